/*
 * Lists pending Info_manageVO information-collection records, lets the user send them back with an
 * opinion or merge selected ones into a summary through process calls, and shows a detail view for
 * the chosen business type. Per-type bill definitions, browse forms, tables and info forms are
 * built on first use in CachingMapDecorator maps keyed by BusinesstypeRefVO. businesstypeChanged
 * swaps the chosen type's objects into the inherited billTable, billForm, billDef and infoBillForm
 * fields and into the card panels; setting businesstypeValue, as refreshInfoBillObject does,
 * triggers that swap through a listener. The button sets offered depend on whether the group org
 * has exactly one PlanVO whose account_admin is the ADMIN_CCB code. Export re-runs the list query,
 * ordered by the table's current column sort.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.BillTableExportAll;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.itf.eprk.InfoManage;
import nc.itf.eprk.InfoManageSum;
import nc.vo.eprk.Freeze_thawVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.Person_outVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountAdminEnum;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.SuccessStatus;
import nc.vo.eprk.refvo.BankRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;
import org.springframework.util.CachingMapDecorator;

public class InfoManageSumUI extends BaseMasterDetailUI {

	/**
	 * Per-type BillDef parsed from server XML by getBillDef; createBillForm and createBillTable
	 * read from it as well, so each type's definition is fetched and parsed once.
	 */
	private Map billDefMap;
	/**
	 * Per-type BillDef for the info form, read from a config XML by getInfoBillDef and kept apart
	 * from billDefMap because it comes from a different source.
	 */
	private Map infoformbillDefMap;
	/**
	 * Per-type read-only TabBillForm built by createBillForm.
	 */
	private Map formMap;
	/**
	 * Per-type info BillForm built by createInfoBillForm, whose header panel businesstypeChanged
	 * places at the top of the edit view.
	 */
	private Map infoformMap;
	/**
	 * Per-type BillTable built by createBillTable, shown inside dateTablesp when its type is
	 * selected.
	 */
	private Map billTableMap;

	// 增删改界面的业务类型参照
	private ValueModel businesstypeValue;

	/**
	 * Returned by getBusinessProxy, so queryExportList's invoke("query", ...) goes to this object.
	 */
	public InfoManage infoManage;
	private JScrollPane infoCardScrollPane;
	/**
	 * Container for the "VIEW" card: the current type's info-form header sits at the top and the
	 * shared getEditMainPanel group sits in the centre; businesstypeChanged rebuilds its contents.
	 */
	private JTaskPane editMainTaskPanel;
	/**
	 * Service used for the group-org and plan lookups, for the per-record detail checks in onSum,
	 * for success-status checks, and as the target of the sumAll process call.
	 */
	public InfoManageSum infoManageSum;

	public InfoManageSumUI() {
		super();
		
		// 各业务类型的单据定义、表单、表格按需创建并缓存
		businesstypeValue = new ValueHolder();
		// create runs only when get misses a key; the result is stored, so later gets for the same
		// key return the same object.
		billDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getBillDef(businesstypeVO);
			}
		};
		infoformbillDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getInfoBillDef(businesstypeVO);
			}
		};
		formMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createBillForm(businesstypeVO);
			}
		};
		billTableMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createBillTable(businesstypeVO);
			}
		};
		infoformMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createInfoBillForm(businesstypeVO);
			}
		};
		// Any value stored in businesstypeValue drives the view swap; a null new value returns
		// early inside businesstypeChanged.
		businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
				businesstypeChanged(businesstypeVO);
			}
		});
		// The starting type "Person" is applied by calling businesstypeChanged directly rather
		// than through businesstypeValue, so the holder keeps its initial value after
		// construction.
		BusinesstypeRefVO initRefVO = new BusinesstypeRefVO();
		initRefVO.setPk("Person");
		initRefVO.setVo_name("nc.vo.eprk.PersonVO");
		businesstypeChanged(initRefVO);
	}

	/**
	 * Builds the info form from the first field source and first form definition of the type's
	 * info bill definition, leaving out a trailing last_blob_name item.
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
		// 获得所有字段定义
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		// 获得所需form的定义
		FormDef originalFormDef = billDef.getFormDefs()[0];
		
		// 末尾的 last_blob_name 项不显示在界面上
		FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();
		int formItemcount = formItemDefs.length;
		// Only the last item is checked, and the definition must have at least one item. For
		// example, five items ending in last_blob_name give four copied items; if the last item is
		// anything else, all five are kept.
		if (formItemDefs[formItemDefs.length-1].getField().equals("last_blob_name")) {
			formItemcount -=1;
		}
		FormItemDef[] modifiedformItemDefs = new FormItemDef[formItemcount];
		for (int i = 0; i < formItemcount; i++) {
			modifiedformItemDefs[i] = formItemDefs[i];
		}
		// formDef is the cached definition's own FormDef, so the shortened array also replaces the
		// item list inside the BillDef stored in infoformbillDefMap.
		FormDef formDef = originalFormDef;
		formDef.setFormItemDefs(modifiedformItemDefs);

		AbstractValueObject initObject = new Info_manageVO();
		
		initObject.setPrimaryKey("temp");
		// 创建FormModel
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
		//将Form的字段属性信息设置到FormModel
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		// 创建规则管理器
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		// 创建BillForm
		BillForm infBillForm = new BillForm(formDef, fds, formModel, this);
		// Builds the form's Swing control while the form is being created, before it is cached and
		// handed out.
		infBillForm.getControl();
		
		return infBillForm;
	}
	
	/**
	 * Looks for billdef/InfoManage_<pk>.xml first, e.g. billdef/InfoManage_Person.xml for pk
	 * "Person", then falls back to billdef/InfoManageSum.xml via getInfoDefName. If neither file
	 * exists, it throws a RuntimeException naming the fallback file.
	 */
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
        XStream xs = BillDefXStreamFactory.getBillDefXStream();
        InputStream stream = ConfigFactory.getInputStream("billdef/InfoManage_" + businesstypeVO.getPk() + ".xml");
        if (stream == null) {
            stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName() + ".xml");
        }
        if (stream == null) {
            throw new RuntimeException("\u627e\u4e0d\u5230\u6307\u5b9a\u7684\u6a21\u7248:" + getInfoDefName() + ".xml");
        }
		// The reader uses the platform default charset and is closed in finally even when XStream
		// fails; an IOException on close is ignored so the parse error, if any, is the one that
		// surfaces.
		InputStreamReader reader = new InputStreamReader(stream);
		BillDef infBillDef;
		try {
			infBillDef = (BillDef) xs.fromXML(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
        // Each parsed field source gets setFieldDefToMap, the same step getBillDef applies to
        // server definitions.
        for (int i=0;i<infBillDef.getFieldDefSources().length;i++) {
        	infBillDef.getFieldDefSources()[i].setFieldDefToMap();
        }
        customQueryDefs(infBillDef.getQueryDefs());
		return infBillDef;
	}
	
	@Override
	public Object newChildFormObject(Object obj, int index) {
		return null;
	}

	@Override
	public Object newFormObject() {
		return new Info_manageVO();
	}

	/**
	 * Built once from the no-argument getInfoBillDef and then cached in infoBillForm. Once
	 * businesstypeChanged has stored a per-type form in that field, this returns the per-type form
	 * instead. Unlike createInfoBillForm, it neither trims last_blob_name nor calls getControl.
	 */
	@Override
	public BillForm getInfoBillForm() {
        if (infoBillForm == null) {
        	// 获得所有字段定义
    		FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
    		// 获得所需form的定义
    		FormDef formDef = getInfoBillDef().getFormDefs()[0];
    		
    		AbstractValueObject initObject = new Info_manageVO();
    		initObject.setPrimaryKey("temp");
    		// 创建FormModel
    		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
    		//将Form的字段属性信息设置到FormModel
    		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
    		// 创建规则管理器
    		BillRuleSource billRuleSource = createRulesSource();
    		billRuleSource.setFieldDefSource(fds);
    		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
    		formModel.setValidator(rulesValidator);
    		// 创建BillForm
    		infoBillForm = new BillForm(formDef, fds, formModel, this);
        }
		return infoBillForm;
	}
	

	@Override
	public BaseBusiness getBusinessProxy() {
		return infoManage;
	}

	/**
	 * 切换到所选业务类型的表单、表格和单据定义
	 * @param businesstypeVO
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		if (businesstypeVO == null) {
			return;
		}
		//---------------------- 浏览Form部分 --------------------------
		TabBillForm billform = (TabBillForm) formMap.get(businesstypeVO);
		//---------------------- 浏览Table部分 --------------------------
		BillTable billtable = (BillTable) billTableMap.get(businesstypeVO);
		BillForm inform = (BillForm) infoformMap.get(businesstypeVO);
		inform.getControl();
		MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();
		// Clears the previous type's header panel before adding the new one; the centre group from
		// getEditMainPanel is the same object every time and is just re-added.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel,BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(),BorderLayout.CENTER);
		// From here on, getInfoBillForm returns this per-type form.
		infoBillForm = inform;
		
		//---------------------- 显示billtable --------------------------
		dateTablesp.setViewportView(billtable.getTable());
		//---------------------- 初始化业务上下文 --------------------------
		this.billTable = billtable;
		this.billForm = billform;
		// Registered under the card name "FORM", the name createControl first gives to an empty
		// JScrollPane placeholder.
		managerPanel.add(billform.getControl(), "FORM");
		this.billDef = (BillDef) billDefMap.get(businesstypeVO);
	}
	
	/**
	 * The table's columns come from the type's first TableDef and first field source. Its row
	 * class is taken from a fresh instance of the type's vo_name class, so that class must load
	 * and instantiate.
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		BillTable billtable = new BillTable(billdef.getTableDefs()[0], billdef.getFieldDefSources()[0],getBusinessObject(businesstypeVO).getClass());
		billtable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());
		//添加双击事件
		billtable.getTable().addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Any click count of two or more opens the card view, but only when a bill is
				// selected; events already consumed by another listener are skipped.
				if (!evt.isConsumed() && evt.getClickCount() >= 2) {
					if (getBillObject() != null) {
						 onCard();  //换成卡片界面
						 changeButtonState();
					}
				}
			}
		});
		return billtable;
	}
	
	/**
	 * Builds three cards: "INFOVIEW", with an optional query panel above the info list; "VIEW",
	 * the edit pane; and a placeholder "FORM". INFOVIEW is shown first, and queryDialog is set
	 * from getQueryDialog.
	 */
	@Override
	protected JComponent createControl() {
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);
		if (getInfoQueryPanel()!=null) {
			info_tableTaskPanel.add(getInfoQueryPanel(),BorderLayout.NORTH);
		}
		info_tableTaskPanel.add(getInfoListMainPanel(),BorderLayout.CENTER);
		
		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		// As in businesstypeChanged, getControl is called on the info form before its header panel
		// is read.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel = getInfoBillForm().getCardHeaderPanel();
		editMainTaskPanel.add(cardHeaderPanel,BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(),BorderLayout.CENTER);
		
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		managerPanel.add(new JScrollPane(),"FORM");
		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		managerPanel.add(info_tableTaskPanel, "INFOVIEW");
		managerPanel.add(editMainTaskPanel, "VIEW");
		layout.show(managerPanel, "INFOVIEW");
		this.setMinimumSize(new Dimension(0,0));
		queryDialog = getQueryDialog();
		return managerPanel;
	}
	  
	@Override
	public MyTaskPanelGroup getEditMainPanel() {
		// Built once and shared by every business type: a titled group whose content holds an
		// optional page bar above dateTablesp. Each button from getEditMainPanelButton is added as
		// a top command.
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane();
			tablePanel.setTitle("详细信息列表",null);
			if(isPagination()) {
				billView.add(getMainPagenavigationBar(),BorderLayout.NORTH);
			}
			billView.add(dateTablesp,BorderLayout.CENTER);
			
			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView,BorderLayout.CENTER);
			
			// 创建行操作按钮
			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for (int i =0;i<editMainPanelButtons.length;i++) {
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}
		return tablePanel;
	}
	
	@Override
	protected void refreshInfoBillObject(Info_manageVO infoVO) {
		// The business type is set before the base refresh so the listener has already swapped in
		// that type's forms and table when super shows the record. A null record sets null, which
		// leaves the current view in place.
		BusinesstypeRefVO pk_businesstype = infoVO == null ? null : infoVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		super.refreshInfoBillObject(infoVO);
	}
	
	/**
	 * Builds a read-only browse form: the first table and field source describe the header, and
	 * each later TableDef becomes a child tab paired with the field source at the same index.
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];
		//处理表体
		TableDef[] childtabledef = null;
		FieldDefSource[] childFielddef = null;
		// Both non-empty branches take table definitions from index 1 onward; for example, four
		// table definitions give three child tabs built from indexes 1 to 3. Field sources must be
		// at least as many as table definitions, because index i+1 is read from both arrays.
		if (billdef.getTableDefs().length > 2) {
			childtabledef = new TableDef[billdef.getTableDefs().length - 1];
			childFielddef = new FieldDefSource[billdef.getFieldDefSources().length - 1];
			for (int i = 0; i < childtabledef.length; i++) {
				childtabledef[i] = billdef.getTableDefs()[i + 1];
				childFielddef[i] = billdef.getFieldDefSources()[i + 1];
			}
		} else if (billdef.getTableDefs().length > 1) {
			childtabledef = new TableDef[] { billdef.getTableDefs()[1] };
			childFielddef = new FieldDefSource[] { billdef.getFieldDefSources()[1] };
		} else {
			childtabledef = new TableDef[0];
			childFielddef = new FieldDefSource[0];
		}
		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
		initvo.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
		//将Form的字段属性信息设置到FormModel
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		// 创建规则管理器
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		
		// In this class, isViewChildToolsBar returns false for every index, so every
		// viewChildToolBars entry is false and the add/delete-line loop below attaches nothing
		// unless a subclass overrides it.
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars = new boolean[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {				
			viewChildToolBars[i] = isViewChildToolsBar(i);
            viewChildPnBars[i] = isViewChildPagenavigationBar(i);
            if(viewChildPnBars[i]){

            }
		}
		final TabBillForm billform = new TabBillForm(
				formDef, fds, formModel, childtabledef,
				childFielddef, viewChildToolBars, viewChildPnBars ,this);
		billform.getControl();
		// The control is built first, then the form is made non-editable for browsing.
		billform.setEditable(false);
		// -----------------------------table paginate------------------------------
		bodyPi = new PageInfo[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			// 创建分页栏
			if(!viewChildPnBars[i]) {
				continue;
			}
			// Each paged child starts on page 1 with 0 rows and 200 rows per page; reLoadPage
			// forwards to bodyPagination with that child's index.
			NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
			bodyPi[i] = new PageInfo();
			bodyPi[i].setM_iTotalRow(0);
			bodyPi[i].setM_iCurrentPage(1);
            bodyPi[i].setM_iRowCountPerPage(200);
			childPnBar.setPageInfo(bodyPi[i]);
			// The loop variable is copied into a final local so the anonymous adapter can capture
			// it.
			final int index = i;
			PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i],this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					bodyPagination(pageinfo,index);
				}
			};
			childPnBar.addPageNavigationListener(bodyPagena);
		}
		// ---------------------------------table paginate--------------------------------
		for (int i = 0; i < viewChildToolBars.length; i++) {
			//子表添加行按钮监听
			if(!viewChildToolBars[i]) {
				continue;
			}
			// The buttons are looked up by child index; the listeners act only while the form is
			// editable.
			JButton addLine = billform.getAddLineButtons()[i];
			JButton delLine = billform.getDelLineButtons()[i];
			if (addLine != null) {
				addLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billform.isEditable())
							onAddline();
					}
				});
			}
			if (delLine != null) {
				delLine.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (billform.isEditable())
							onDeleteline();
					}
				});
			}
		}
		return billform;
	}
	

    @Override
    public boolean isViewChildToolsBar(int subIndex) {      
        return false;
    }
    
    /**
     * Creates an instance of the class named by vo_name through reflection, e.g.
     * nc.vo.eprk.PersonVO. Any failure, such as a missing class, no accessible no-argument
     * constructor or a class that is not an AbstractValueObject, is rethrown as a
     * RuntimeException.
     */
    private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
		try {
			return (AbstractValueObject) Class.forName(businesstypeVO.getVo_name()).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Fetches the definition XML from simpleBusiness, passing the type pk in both the first and
	 * second arguments along with the client's org pk, then parses it with XStream and calls
	 * setFieldDefToMap on each field source.
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(),businesstypeVO.getPk(), getClientENV().getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
        for (int i=0;i<billDef.getFieldDefSources().length;i++) {
        	billDef.getFieldDefSources()[i].setFieldDefToMap();
        }
		return billDef;
	}
	
	@Override
	public String getInfoInitWhere() {
		// Query condition on alias vo: last audited by the client's org, in TO_PROCESS status and
		// not yet part of a summary. The org pk is concatenated between quotes.
		return new StringBuilder()
			.append("  vo.lastaudit_org = '").append(getClientENV().getPk_org()).append("' ")
			.append(" and vo.info_status = ").append(Info_status.TO_PROCESS.getShort())
			.append(" and vo.pk_business_sum is null ")
			.toString();
	}
	
	@Override
	public void init() {
		// Unlike getInfoInitWhere, this startup query has no org filter. The whole result is shown
		// as one page, with the total row count equal to the list size.
		String initsql = "  vo.info_status =  " + Info_status.TO_PROCESS.getShort() + " and vo.pk_business_sum is null ";
		List list = infoquery(initsql);
		this.getInfoBillTable().clear();
		this.getInfoBillTable().addAll(list);
		infopageInfo.setM_iCurrentPage(1);
		infopageInfo.setM_iTotalPage(1);
		infopageInfo.setM_iTotalRow(list.size());
		infopnbar.updateView();
	}

	/**
	 * 退回
	 */
	public void onBack() {
		JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200,25));
		panel.add(field);
		if(JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
			return;
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写退回意见!");
			if(JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
				return;
		}
		// A non-null info bill object means the user is on the card for a single record, so that
		// record is committed from the form and sent alone.
		if (getInfoBillObject() != null) {
			this.getInfoBillForm().commit();
			Info_manageVO fromObject = (Info_manageVO) getInfoBillForm().getFormObject();
			// A record with null blob bytes is sent with an empty byte array and a null blob name.
			if(fromObject.getBlobbytes() == null){
				fromObject.setBlobbytes(new byte[0]);
				fromObject.setLast_blob_name(null);
			}
			fromObject.setProcess_opinion(field.getText().trim());
			Object newobj = process("back", new Object[] { fromObject });
			refreshInfoBillObject((Info_manageVO)newobj);
		} else {
			// With no selection this sends an empty array to backAll.
			Object[] selectObjects = this.getInfoBillTable().getSelectedObjects();
			for (int i = 0;i<selectObjects.length;i++) {
				Info_manageVO vo = (Info_manageVO) selectObjects[i];
				vo.setProcess_opinion(field.getText().trim());
				if(vo.getBlobbytes() == null){
					vo.setBlobbytes(new byte[0]);
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects = (Object[]) process("backAll", new Object[]{selectObjects});
			// Each returned object replaces its row in the list through updateTableObject.
			for (int i = 0;i<retrunObjects.length;i++) {
				this.getInfoBillTable().updateTableObject(retrunObjects[i]);
			}
		}
	}

	@Override
	protected String[] getFilterInfoListButton() {
		// ADMIN_CCB check: looks up the client org's group org and queries its PlanVO rows. Only
		// when there is exactly one plan and its account_admin equals the ADMIN_CCB code is the
		// base button list returned; zero or several plans fall through to {"SumAll"}.
		String pk_group = infoManageSum.getGroup_org(getClientENV().getPk_org());
		List planList = infoManageSum.query("from PlanVO vo where vo.pk_org = '" + pk_group +"'");
		boolean isCCb = false;
		if(planList.size() == 1){
			PlanVO plan =(PlanVO) planList.get(0);
			if(AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())){
				isCCb = true;
			}
		}
		if(isCCb){
			return super.getFilterInfoListButton();
		}
		return new String[]{"SumAll"};
	}
	/**
	 * 汇总
	 */
	public void onSum() {
		// Every selected record must be TO_PROCESS and share the first record's business type pk
		// and yearmoth, and the type-specific checks below must pass before "sum" runs. The first
		// failure throws a BusinessException and stops the sum.
		if(getInfoBillTable().getSelectedObjects().length == 0){
			throw new BusinessException("请选择单据");
		}
		Info_manageVO[] toSumvos = new Info_manageVO[getInfoBillTable().getSelectedObjects().length];
		String pk_businesstype = ((Info_manageVO)getInfoBillTable().getSelectedObjects()[0]).getPk_businesstype().getPk();
		String yearmonth = ((Info_manageVO)getInfoBillTable().getSelectedObjects()[0]).getYearmoth();
		for (int i = 0;i<toSumvos.length;i++) {
			toSumvos[i] = (Info_manageVO) getInfoBillTable().getSelectedObjects()[i];
			if(!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status())){
				throw new BusinessException("只有待处理的单据才能审核!");
			}
			if(!toSumvos[i].getPk_businesstype().getPk().equals(pk_businesstype)){
				throw new BusinessException("只能对同一个业务类型的数据进行汇总!");
			}
			if(!toSumvos[i].getYearmoth().equals(yearmonth)){
				throw new BusinessException("只能对相同业务截止期的数据进行汇总!");
			}
		}
		// For PersonOut, each record's Person_outVO is compared with the first record's. The plan
		// name and code, assignee, trustee, admin, bank, branch bank, province, city, account name
		// and account code must match. When the first record's bank name is 其他, the org name and
		// other bank must match too. person_mode and benefit_vest_mode must match in every case.
		if("PersonOut".equals(pk_businesstype)) {
			String in_plan_name = null;
			String in_plan_code = null;
			String in_assignee_name = null;
			String in_trustee_name = null;
			String in_admin_name = null;
			String in_org_name = null;
			BankRefVO in_acc_bank = null;
			String other_acc_bank = null;
			String in_branch_bank = null;
			String province = null;
			String city = null;
			String account_name = null;
			String account_code = null;
			Short benefit_vest_mode = null;
			String person_mode = null;
			boolean flag = false;
			Person_outVO outvo = new Person_outVO();
			for (int i = 0;i<toSumvos.length;i++) {
				Info_manageVO vo = toSumvos[i];
				List list = infoManageSum.getPersonInfo(vo.getPk_info_manage());
				// A null list leaves outvo holding the previous record's values, or a blank
				// Person_outVO for the first record.
				if (list != null) {
					outvo = (Person_outVO) list.get(0);
				}
				if(i == 0){
					in_plan_name = outvo.getIn_plan_name();
					in_plan_code = outvo.getIn_plan_code();
					in_assignee_name = outvo.getIn_assignee_name();
					in_trustee_name = outvo.getIn_trustee_name();
					in_admin_name = outvo.getIn_admin_name();
					if(outvo.getIn_org_name() != null){
						in_org_name = outvo.getIn_org_name();
					}
					in_acc_bank = outvo.getIn_acc_bank();
					other_acc_bank = outvo.getOther_acc_bank();
					in_branch_bank = outvo.getIn_branch_bank();
					province = outvo.getProvince();
					city = outvo.getCity();
					account_name = outvo.getAccount_name();
					account_code = outvo.getAccount_code();
					person_mode = outvo.getPerson_mode();
					benefit_vest_mode = outvo.getBenefit_vest_mode();
					
				}else{
					if("其他".equals(in_acc_bank.getName())){
						flag = in_plan_name.equals(outvo.getIn_plan_name())&&
						in_plan_code.equals(outvo.getIn_plan_code())&&
						in_assignee_name.equals(outvo.getIn_assignee_name())&&
						in_trustee_name.equals(outvo.getIn_trustee_name())&&
						in_admin_name.equals(outvo.getIn_admin_name())&&
						in_acc_bank.equals(outvo.getIn_acc_bank())&&
						in_org_name.equals(outvo.getIn_org_name())&&
						other_acc_bank.equals(outvo.getOther_acc_bank())&&
						in_branch_bank.equals(outvo.getIn_branch_bank())&&
						province.equals(outvo.getProvince())&&
						city.equals(outvo.getCity())&&
						account_name.equals(outvo.getAccount_name())&&
						account_code.equals(outvo.getAccount_code());
					}else{
						flag = in_plan_name.equals(outvo.getIn_plan_name())&&
						in_plan_code.equals(outvo.getIn_plan_code())&&
						in_assignee_name.equals(outvo.getIn_assignee_name())&&
						in_trustee_name.equals(outvo.getIn_trustee_name())&&
						in_admin_name.equals(outvo.getIn_admin_name())&&
						in_acc_bank.equals(outvo.getIn_acc_bank())&&
						in_branch_bank.equals(outvo.getIn_branch_bank())&&
						province.equals(outvo.getProvince())&&
						city.equals(outvo.getCity())&&
						account_name.equals(outvo.getAccount_name())&&
						account_code.equals(outvo.getAccount_code());
						if(flag && in_org_name == null && outvo.getIn_org_name() == null){
							flag = true;
						}
					}
					
					if(!person_mode.equals(outvo.getPerson_mode())) {
						throw new BusinessException("个人转出只允许对相同的人员转出类型进行汇总，请重新选择！");
					}
					if(!benefit_vest_mode.equals(outvo.getBenefit_vest_mode())){
						throw new BusinessException("个人转出只允许对相同的权益归属方式进行汇总，请重新选择！");
					}
					if(!flag){
						flag = false;
						throw new BusinessException("个人转出只允许对相同转入计划的信息采集包进行汇总，请重新选择！");
					}
				}
			}
		}
		// For Keep, only vest_mode is compared with the first record's value.
		if("Keep".equals(pk_businesstype)) {
			Short vest_mode = null;
			String contr_mode = null;
			KeepVO keepvo = new KeepVO();
			for (int i = 0;i<toSumvos.length;i++) {
				Info_manageVO vo = toSumvos[i];
				List list = infoManageSum.getReservePersonInfo(vo.getPk_info_manage());
				if (list != null) {
					keepvo = (KeepVO) list.get(0);
				}
				if(i == 0){
					vest_mode = keepvo.getVest_mode();
					contr_mode = keepvo.getContr_mode();
				}else{
					if(!vest_mode.equals(keepvo.getVest_mode())){
						throw new BusinessException("个人保留只对权益归属方式相同的业务进行汇总，请重新选择！");
					}
				}
			}
		}
		// Draw types are grouped by getDraw_sum_type, and all selected records must be in one
		// group. Group 1 may be summed only one record at a time. For example, two RETIRE_ONE_DRAW
		// records pass (group 0), while a RETIRE_MANY_DRAW record mixed with any other code is
		// rejected.
		if("RamDraw".equals(pk_businesstype)) {
			String draw_type = toSumvos[0].getDraw_type();
			int sum_type = this.getDraw_sum_type(draw_type);
			for(int i = 0;i<toSumvos.length;i++){
				if(getDraw_sum_type(toSumvos[i].getDraw_type()) != sum_type){
					throw new BusinessException("所选支付信息采集包不能一起汇总，请重新选择！");
				}
			}
			if(sum_type == 1 && toSumvos.length > 1){
				throw new BusinessException("出国领取和期领改趸领只允许对单个信息采集包进行汇总，请重新选择！");
			}
		}
		if("DeadDraw".equals(pk_businesstype)) {
			if(toSumvos.length > 1){
				throw new BusinessException("死亡领取只允许对单个信息采集包进行汇总，请重新选择！");
			}
		}
		// 冻结/解冻：只允许续期缴费状态相同的信息采集包一起汇总
		if("FreezeThaw".equals(pk_businesstype)) {
			// A single record needs no check. For several records, each returned Freeze_thawVO's
			// cont_status and after_status, compared as strings, must equal those of the first one
			// in the service's list.
			if(toSumvos.length > 1){
				String[] pkInfoManages = new String[toSumvos.length];
				for (int i = 0;i<toSumvos.length;i++) {
					Info_manageVO vo = toSumvos[i];
					pkInfoManages[i] = vo.getPk_info_manage();
				}
				
				boolean flag = true;
				String contrStatus = null;
				String afterContrStatus = null;
				List list = infoManageSum.getFreezeThawInfo(pkInfoManages);
				for (int i = 0;i<list.size();i++) {
					Freeze_thawVO vo = (Freeze_thawVO) list.get(i);
					if(i == 0){
						contrStatus = vo.getCont_status().toString();
						afterContrStatus = vo.getAfter_status().toString();
					}else{
						flag = contrStatus.equals(vo.getCont_status().toString()) && afterContrStatus.equals(vo.getAfter_status().toString());
					}
					if(!flag){
						flag = true;
						throw new BusinessException("员工续期冻结/解冻只允许[续期缴费状态]相同的信息采集包进行汇总，请重新选择！");
					}
				}
			}
		}
		// After the sum, onInfoQuery reloads the list so summed records drop out.
		Info_manageVO[] vos = (Info_manageVO[]) process("sum", new Object[]{toSumvos});
		onInfoQuery();
	}
	/**
	 * Same ADMIN_CCB test as getFilterInfoListButton: true only when the group org has exactly one
	 * plan and its account_admin is the ADMIN_CCB code.
	 */
	public boolean beforeSumAll(){
		String pk_group = infoManageSum.getGroup_org(getClientENV().getPk_org());
		List planList = infoManageSum.query("from PlanVO vo where vo.pk_org = '" + pk_group +"'");
		boolean isCCb = false;
		if(planList.size() == 1){
			PlanVO plan =(PlanVO) planList.get(0);
			if(AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())){
				isCCb = true;
			}
		}
		if(isCCb){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Like onSum, it needs TO_PROCESS records with one yearmoth, but business types may differ.
	 * Contribution types (ContrList, PaySpecial, KeepContr, CorpContr) cannot be mixed with other
	 * types, and each distinct type must have CHECKED success status under the client's group_org.
	 */
	public void onSumAll() {
		if(getInfoBillTable().getSelectedObjects().length == 0){
			throw new BusinessException("请选择单据");
		}
		Info_manageVO[] toSumvos = new Info_manageVO[getInfoBillTable().getSelectedObjects().length];
		String yearmonth = ((Info_manageVO)getInfoBillTable().getSelectedObjects()[0]).getYearmoth();
		for (int i = 0;i<toSumvos.length;i++) {
			toSumvos[i] = (Info_manageVO) getInfoBillTable().getSelectedObjects()[i];
			if(!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status())){
				throw new BusinessException("只有待处理的单据才能审核!");
			}
			if(!toSumvos[i].getYearmoth().equals(yearmonth)){
				throw new BusinessException("只能对相同业务截止期的数据进行汇总!");
			}
		}
		Object[] sumvos = getInfoBillTable().getSelectedObjects();
		ClientENV clientENV = getClientENV();
		String pk_org = clientENV.getValue("group_org").toString();
		List business = new ArrayList();
		StringBuffer msg = new StringBuffer();
		List contr = new ArrayList();
		contr.add("ContrList");
		contr.add("PaySpecial");
		contr.add("KeepContr");
		contr.add("CorpContr");
		boolean isContr = false;
		boolean isAlter = false;
		for(int i = 0;i< sumvos.length;i++){
			String pk_businesstype = ((Info_manageVO)sumvos[i]).getPk_businesstype().getPk();
			if(contr.contains(pk_businesstype)){
				isContr = true;
			}else{
				isAlter = true;
			}
			// Each type is checked once. For example, selected types ContrList, ContrList,
			// KeepContr give two status lookups and set only isContr.
			if(!business.contains(pk_businesstype)){
				business.add(pk_businesstype);
				Short success_status = infoManageSum.getSuccess_status(pk_businesstype,pk_org);
				if(SuccessStatus.CHECKED.getShort().intValue() !=success_status.intValue()){
					// Names of types not in CHECKED status are joined, each followed by a comma,
					// e.g. "A,B,", and reported together in one error.
					msg.append(toSumvos[i].getPk_businesstype().getName() + ",");
				}
			}
		}
		if(isContr && isAlter){
			throw new BusinessException("缴费业务与非缴费业务不能同时汇总!");
		}
		if(!"".equals(msg.toString())){
			throw new BusinessException("请将 " + msg.toString()+ " 的完结状态 设置为\"不需要反馈\"!" +
					"\n或者使用\"汇总\"功能!");
		}
		// Unlike onSum, this call passes infoManageSum explicitly as the target of "sumAll".
		Info_manageVO[] vos = (Info_manageVO[]) process(infoManageSum,"sumAll", new Object[]{toSumvos});
		onInfoQuery();
	}
	
	/**
	 * RETIRE_MANY_DRAW and RETIRE_ONE_DRAW map to 0; every other code, including null, maps to 1.
	 */
	private int getDraw_sum_type(String draw_type){
		if(Draw_type.RETIRE_MANY_DRAW.getCode().equals(draw_type)
				|| Draw_type.RETIRE_ONE_DRAW.getCode().equals(draw_type)){
			return 0;
		}else{
			return 1;
		}
	}
	
	@Override
	public String getInfoDefName() {
		// Used by getInfoBillDef as the fallback definition name, billdef/InfoManageSum.xml.
		return "InfoManageSum";
	}
	
	/**
	 * True only when at least one row is selected and every selected row has UNSUM billstatus and
	 * a null pk_business_sum. The first row that fails returns false at once.
	 */
	public boolean isSumable() {
		boolean sumable = true;
		if ( infoBillTable.getSelectedObjects().length>0) {
			for (int i = 0;i<infoBillTable.getSelectedObjects().length;i++) {
				Info_manageVO infovo = (Info_manageVO) infoBillTable.getSelectedObjects()[i];
				if (!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus()) || infovo.getPk_business_sum()!=null) {
					sumable = false;
					return sumable;
				}
			}
			return sumable;
		} else {
			sumable = false;
			return sumable;
		}
	}
	
	/**
	 * Same rule as isSumable: a selection is required, and every row must be UNSUM with no
	 * pk_business_sum.
	 */
	public boolean isBackable() {
		boolean backable = true;
		if ( infoBillTable.getSelectedObjects().length>0) {
			for (int i = 0;i<infoBillTable.getSelectedObjects().length;i++) {
				Info_manageVO infovo = (Info_manageVO) infoBillTable.getSelectedObjects()[i];
				if (!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus()) || infovo.getPk_business_sum()!=null) {
					backable = false;
					return backable;
				}
			}
			return backable;
		} else {
			backable = false;
			return backable;
		}
	}
	
	@Override
	protected String[] getFilterListButton() {
		// Same ADMIN_CCB plan test. The ADMIN_CCB branch returns the shared filterListButton array
		// itself; the other branch returns a fresh array with the same ten names.
		String pk_group = infoManageSum.getGroup_org(getClientENV().getPk_org());
		List planList = infoManageSum.query("from PlanVO vo where vo.pk_org = '" + pk_group +"'");
		boolean isCCb = false;
		if(planList.size() == 1){
			PlanVO plan =(PlanVO) planList.get(0);
			if(AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())){
				isCCb = true;
			}
		}
		if(isCCb){
			return filterListButton;
		}
		return new String[] { "Query", "Cancel", "Return","Save","InfoCard","Add","Delete","Sum","SumAll","Back" };
	}
	
	String[] filterListButton = new String[] {  "Query", "Cancel",
			"Return","Save","InfoCard","Add","Delete","Sum","SumAll","Back" };
	
	@Override
	public void onExport() {
		// Stops with a message when the table has no rows, and stops silently when the chosen
		// destination path is blank. The query runs inside BannerDialog.processAutoClose before
		// the Excel export.
		if (getBillTable().getModel().getRowCount() == 0) {
			show_MSG_DLG("没有可导出的清单数据!");
			return;
		}

		BillTableExportAll export = this.getDefaulBillExport();
		String destpath = export.reSelectDestPath();
		if (StringUtils.isBlank(destpath)) {
			return;
		}
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				return queryExportList();
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		export.exportDefaultExcel(list);
		show_MSG_DLG("导出完成!");
	}
	
	/**
	 * 全导出
	 * @return
	 */
	private BillTableExportAll getDefaulBillExport() {
		// A new exporter is built on the current billTable on each call, so it follows whichever
		// type's table businesstypeChanged last installed.
		return new BillTableExportAll(getBillTable());
	}
	
	/**
	 * 查询导出数据，按列头的排序规则排序
	 * @return
	 */
	private Object queryExportList() {

		// Starts from the current list condition, then appends the header's sort levels, sorted by
		// level, as an order by on the first TableDef's properties. For example, level 0 on column
		// 2 descending and level 1 on column 0, with properties [code, name, amount], give " order
		// by vo.amount desc,vo.code".
		String sql = getFinalSql(SQLWhere);
		// 按列头显示的排序规则进行排序
		TableSortIndicator sortIndicator = (TableSortIndicator) getBillTable().getTable().getClientProperty("TableSortIndicator");
		if (sortIndicator != null) {
			ColumnToSort[] sorters = sortIndicator.getColumnSortList().getSortLevels();
			if (sorters.length > 0) {
				Arrays.sort(sorters, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						ColumnToSort sortA = (ColumnToSort) arg0;
						ColumnToSort sortB = (ColumnToSort) arg1;
						return sortA.getLevel() - sortB.getLevel();
					}
				});
				sql += " order by ";
				TableDef tabledef = getBillDef().getTableDefs()[0];
				for (int i = 0; i < sorters.length; i++) {
					ColumnToSort sorter = sorters[i];
					// Only DESCENDING adds " desc"; any other order relies on the database default
					// ascending order.
					String order = (sorter.getSortOrder() == SortOrder.DESCENDING) ? " desc" : "";
					if(i>0) sql+=",";
					sql += "vo." + tabledef.getProperties()[sorter.getColumnIndex()] + order;
				}
			}
		}
		// Runs the built query through invoke on the business proxy and returns the full list for
		// export.
		return (List) invoke("query", this.getBusinessProxy(),new Object[] { sql });
	
	}

}
