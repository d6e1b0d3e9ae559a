/*
 * Drives a screen over Info_processVO records whose detail form, bill table and bill definition
 * are swapped by business type. Five caching maps keyed by BusinesstypeRefVO build definitions,
 * forms and tables lazily, and a map's builder may read another map, for example billDefMap.
 * Setting businesstypeValue fires businesstypeChanged, which installs the type's pieces into
 * editMainTaskPanel, dateTablesp and managerPanel, so those containers from createControl and
 * getEditMainPanel must exist first. The action handlers send selected or current records to the
 * business proxy through process and then refresh. getWorkFlowSql builds workflow filter clauses
 * once per mode and caches them in fields.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.base.clpc.InfoMaterDetailUI;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Org_beprocess;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

public class InfoManageBagUI  extends InfoMaterDetailUI{
	/**
	 * Business type to the BillDef parsed from the server-supplied XML in getBillDef;
	 * CachingMapDecorator calls create on the first get of a key and returns the stored value
	 * afterwards.
	 */
	private Map billDefMap;
	/**
	 * Business type to the info-record BillDef read from a bundled XML template by getInfoBillDef.
	 */
	private Map infoformbillDefMap;
	/**
	 * Business type to the read-only TabBillForm that createBillForm builds.
	 */
	private  Map formMap;
	/**
	 * Business type to the info header BillForm from createInfoBillForm, whose built control
	 * businesstypeChanged takes its card header from.
	 */
	private  Map infoformMap;
	/**
	 * Business type to the BillTable built by createBillTable and placed in dateTablesp.
	 */
	private Map billTableMap;
	/**
	 * Holds the current business type; any change event is forwarded to businesstypeChanged by the
	 * listener added in the constructor.
	 */
	private ValueModel businesstypeValue;
	/**
	 * Serves as the proxy for both getBusinessProxy and getInfoBusinessProxy, so init and every
	 * process call go through this object.
	 */
	public InfoProcess infoProcess;
	private JScrollPane infoCardScrollPane;
	/**
	 * Card-view container, created in createControl and emptied and refilled by
	 * businesstypeChanged.
	 */
	private JTaskPane editMainTaskPanel;

	/**
	 * The maps use BusinesstypeRefVO as the key, so its equals and hashCode decide whether two
	 * type objects share a cached form, table and definition.
	 */
	public InfoManageBagUI() {
		businesstypeValue = new ValueHolder();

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
		// A null new value reaches businesstypeChanged, which returns at once and leaves the
		// current type's pieces installed.
		businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
						businesstypeChanged(businesstypeVO);
					}
				});
		// The initial type is applied by a direct call, not through businesstypeValue, so the
		// holder still has no value afterwards.
		BusinesstypeRefVO initRefVO=new BusinesstypeRefVO();
		initRefVO.setPk("Person");
		initRefVO.setVo_name("nc.vo.eprk.PersonVO");
		businesstypeChanged(initRefVO);
		}
	

	/**
	 * Builds the info header form for one business type from the first field source and first form
	 * of its info BillDef. When the form's last item has field "last_blob_name", only the items
	 * before it are kept; for five items ending in that field, four are copied. formDef is the
	 * same object as originalFormDef, so the shortened array is stored on the cached definition
	 * itself. The result is cached in infoformMap, so this runs once per key.
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		
				BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
				FieldDefSource fds = billDef.getFieldDefSources()[0];
				FormDef originalFormDef = billDef.getFormDefs()[0];
				FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();
				int formItemcount=formItemDefs.length;
				if(formItemDefs[formItemDefs.length-1].getField().equals("last_blob_name")){
					formItemcount--;
				}
				FormItemDef[] modifiedformItemDefs=new FormItemDef[formItemcount];
				for(int i=0;i<formItemcount;i++){
					modifiedformItemDefs[i]=formItemDefs[i];
				}
				FormDef formDef = originalFormDef;
				formDef.setFormItemDefs(modifiedformItemDefs);
				
				//*****************************创建FormModel**********************
				AbstractValueObject initObject = new Info_processVO();
				initObject.setPrimaryKey("temp");

				DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
				formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));//设置字段框架元素
				// 设置校验
				BillRuleSource billRuleSource = createRulesSource();
				billRuleSource.setFieldDefSource(fds);
				RulesValidator rulesValidator = new RulesValidator(formModel,billRuleSource);
				formModel.setValidator(rulesValidator);// 设置校验规则
				
				BillForm infBillForm= new BillForm(formDef, fds, formModel, this);
				// The control is built here so businesstypeChanged can read getCardHeaderPanel
				// right after fetching the form.
				infBillForm.getControl();
				return infBillForm;
}
	/**
	 * Looks for billdef/InfoManage_<pk>.xml first, so the type with pk Person reads
	 * billdef/InfoManage_Person.xml, and falls back to billdef/InfoManageBag.xml from
	 * getInfoDefName. The stream is closed in a finally block and any close error is ignored.
	 */
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory.getInputStream(
				"billdef/InfoManage_" + businesstypeVO.getPk() + ".xml");
		if (stream == null)
			stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName()
					+ ".xml");
		if (stream == null) {
			// The message names only the fallback template, although the per-type file was tried
			// first.
			throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
		}
		BillDef infBillDef;
		try {
			infBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
		// setFieldDefToMap runs on every field source, and customQueryDefs then adjusts the query
		// definitions before the definition is cached.
		for(int i=0;i<infBillDef.getFieldDefSources().length;i++){
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		customQueryDefs(infBillDef.getQueryDefs());
		return infBillDef;
	}

	

	/**
	 * No child records are created for this screen; callers receive null for any index.
	 */
	@Override
	public Object newChildFormObject(Object obj, int index) {
		return null;
	}

	@Override
	public Object newFormObject() {
		return new Info_processVO();
	}
	/**
	 * Builds, once, a default info form from getInfoBillDef() without a business type; unlike
	 * createInfoBillForm it trims no items and does not build the control. businesstypeChanged
	 * later overwrites infoBillForm with the per-type form.
	 */
	@Override
	public BillForm getInfoBillForm() {
		if (infoBillForm == null) {

			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0]; 
			// *****************************创建FormModel**********************
			AbstractValueObject initObject = new Info_processVO();
			initObject.setPrimaryKey("temp");

			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));// 设置字段框架元素
			// 设置校验
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);// 设置校验规则

			infoBillForm = new BillForm(formDef, fds, formModel,this);
		}
		return infoBillForm;
	}
	
	/**
	 * 获取默认代理类 返回：BaseBusiness
	 */
	@Override
	public BaseBusiness getBusinessProxy() {
		// Returns infoProcess, the same object getInfoBusinessProxy returns.
		return infoProcess;
	}



	/**
	 * 说明：业务类型改变的时候 重新加载单据模板
	 * 
	 * @param businesstypeVO
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		// Each call fetches the type's form, table and info form, building them on first use, then
		// rebuilds the card view and repoints the shared fields billTable, billForm, infoBillForm
		// and billDef to that type.
		if (businesstypeVO == null)
			return;

		TabBillForm billform = (TabBillForm)formMap.get(businesstypeVO);
		BillTable billtable = (BillTable)billTableMap.get(businesstypeVO);
		BillForm inform = (BillForm)infoformMap.get(businesstypeVO);
		
		// The header panel exists only once the form's control is built, so this call must come
		// before getCardHeaderPanel.
		inform.getControl();
		

		MyTaskPanelGroup cardHeaderPanel=inform.getCardHeaderPanel();
		// Clearing first keeps exactly one header and one edit panel in the card view after
		// repeated type changes.
		editMainTaskPanel.removeAll();
		
    editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
    // getEditMainPanel returns the same cached panel each time, so only the header part changes
    // between types.
    editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);
		infoBillForm = inform;
		dateTablesp.setViewportView(billtable.getTable());
		billTable = billtable;
		billForm = billform;

		// The type's form control is added under the card name "FORM" on every call.
		managerPanel.add(billform.getControl(), "FORM");
		// This lookup is already filled by createBillForm or createBillTable for the same key, so
		// it returns the cached definition.
		billDef = (BillDef)billDefMap.get(businesstypeVO);
		
	}

	/**
	 * 说明：创建表体列表
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		// The table uses the first table and field definitions, and its row class comes from
		// instantiating the type's vo_name. A double click that is not consumed and happens while
		// a bill object exists switches to the card view and refreshes button states.
		BillDef billdef = (BillDef)billDefMap.get(businesstypeVO);
		BillTable billtable = new BillTable(billdef.getTableDefs()[0],billdef.getFieldDefSources()[0],getBusinessObject(businesstypeVO).getClass());
		billtable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());
		billtable.getTable().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent evt) {
						if (!evt.isConsumed() && evt.getClickCount()>=2 && getBillObject()!=null) {
							onCard();
							changeButtonState();
						}
					}
				});
		return billtable;
	}

	// 重写框架节点
	@Override
	protected JComponent createControl() {
		// 列表视图
		JTaskPane info_tableTaskPanel = new JTaskPane();
		// The list view places the query panel, when present, above the info list. The manager
		// panel uses a CardLayout with cards "FORM", "INFOVIEW" and "VIEW" and shows "INFOVIEW"
		// first. "FORM" starts as an empty scroll pane until businesstypeChanged adds a typed
		// form.
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);

		if (getInfoQueryPanel() != null)
			info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);
		info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);

		// 卡片视图
		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		// The default info form's control is built before its header panel is read for the card
		// view.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel=getInfoBillForm().getCardHeaderPanel();
        editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
        editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		managerPanel.add(new JScrollPane(), "FORM");
		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		managerPanel.add(info_tableTaskPanel, "INFOVIEW");
		managerPanel.add(editMainTaskPanel, "VIEW");
		layout.show(managerPanel, "INFOVIEW");
		// A zero minimum size lets enclosing layouts shrink this panel freely.
		this.setMinimumSize(new Dimension(0, 0));
		queryDialog = getQueryDialog();
		return managerPanel;
	}
	
	 /**
	    * 获取表体面板
	    * 
	    * @return
	    */
	 @Override
	 public MyTaskPanelGroup getEditMainPanel() {
	    // Built once and cached in tablePanel. It also creates dateTablesp, the scroll pane that
	    // businesstypeChanged fills with the current type's table. The paging bar goes above the
	    // table only when isPagination is true, and each button from getEditMainPanelButton is
	    // added to the panel's title bar.
	    if (tablePanel == null) {
	      tablePanel = new MyTaskPanelGroup();

	      billView = new JPanel(new BorderLayout());
	      dateTablesp = new JScrollPane();
	      tablePanel.setTitle("详细信息列表", null);

	      if (isPagination()) {
	        billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);// 添加表体分页条
	      }
	      billView.add(dateTablesp, BorderLayout.CENTER);
	      tablePanel.getContentPane().setLayout(new BorderLayout());
	      tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
	      JButton[] editMainPanelButtons = getEditMainPanelButton();
	      for (int i = 0; i < editMainPanelButtons.length; i++) {
	        tablePanel.addTopCommond(editMainPanelButtons[i]);
	      }
	    }
	    return tablePanel;
	  }

	protected void refreshInfoBillObject(Info_processVO infoVO) {
		// The business type is set before delegating, so the matching form and table are installed
		// first; a null record gives a null type, which businesstypeChanged ignores.
		BusinesstypeRefVO pk_businesstype=infoVO==null?null:infoVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		refreshInfoBillObject((AbstractValueObject) infoVO);
	}

	/**
	 * 说明：根据业务类型获得数据模板
	 * 
	 * @param businesstypeVO 业务类型VO
	 * @return TabBillForm 返回BillForm创建完成 形成有主子表数据模板
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		// Table definition 0 is the header and any later ones become child tabs paired with the
		// field source at the same index. Four definitions give children 1 to 3, two give child 1,
		// and one gives no children.
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];
		
		TableDef[] childtabledef = null;
		FieldDefSource[] childFielddef = null;
		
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
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		
		// 设置校验
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);// 设置校验规则

		// Child toolbars are off for every index because isViewChildToolsBar returns false here.
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars   = new boolean[childtabledef.length];
		
		for(int i=0;i<viewChildPnBars.length;i++){
			viewChildToolBars[i]=isViewChildToolsBar(i);
			viewChildPnBars[i]=isViewChildPagenavigationBar(i);
			if(viewChildPnBars[i]){
			}
		}
		
		 TabBillForm billform = new TabBillForm(formDef,fds, formModel,childtabledef, childFielddef,viewChildToolBars,viewChildPnBars,this);
				// 创建TabBillForm UI控件
		billform.getControl();
		// The typed form starts read-only.
		billform.setEditable(false);
		// bodyPi is a shared field, so it is replaced by a new array sized to this type's children
		// each time a form is built.
		bodyPi = new PageInfo[childtabledef.length];

		for (int i=0;i<viewChildPnBars.length;i++){
			if(viewChildPnBars[i]){
				NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
				// Each paged child starts at page 1 with no rows and 100 rows per page.
				bodyPi[i] = new PageInfo();
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iRowCountPerPage(100);
				childPnBar.setPageInfo(bodyPi[i]);
				// The loop index is copied into a final local so each adapter reloads its own
				// child through bodyPagination.
				final int index = i;
				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i], this) {
					@Override
					public void reLoadPage(PageInfo pageinfo) {
						bodyPagination(pageinfo, index);
					}
				};
				childPnBar.addPageNavigationListener(bodyPagena);
			}
		}

		return billform;

	}

	/**
	 * Hides the toolbar of every child tab regardless of index.
	 */
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}


	/**
	 * Creates an instance of the class named by vo_name through its no-argument constructor. A
	 * missing class, a failed constructor or a class that is not an AbstractValueObject all
	 * surface as a RuntimeException wrapping the cause.
	 */
	private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
		try {
			AbstractValueObject initObject = (AbstractValueObject) Class
					.forName(businesstypeVO.getVo_name()).newInstance();
			return initObject;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Fetches the definition XML from simpleBusiness, passing the type pk twice plus the client
	 * organization, and parses it with the shared XStream. Unlike getInfoBillDef, it applies no
	 * customQueryDefs step.
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
	String xml=simpleBusiness.getBillDef(businesstypeVO.getPk(), businesstypeVO.getPk(),getClientENV().getPk_org());
	BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
	for(int i=0;i<billDef.getFieldDefSources().length;i++){
		billDef.getFieldDefSources()[i].setFieldDefToMap();
	}
	return billDef;
	}
	
	/**
	 * Restricts the info list to records in TO_AUDIT status that are not yet in a sum, have no
	 * parent bag and are marked checked 'Y'.
	 */
	@Override
	public String getInfoInitWhere(){
		return new StringBuilder().append(" vo.info_status = ").
				append(Info_status.TO_AUDIT.getShort()).
				append(" and vo.pk_business_sum is null and vo.pk_parent_bag is null ").
				append(" and vo.checked = 'Y' ").toString();
	}
	
	/**
	 * 初始化单据框架
	 * 
	 */
	@Override
	public void init() {
		// Loads the current organization through the business proxy and stops with a
		// BusinessException unless need_sum is Boolean.TRUE, so a null flag also blocks;
		// super.init runs only after this check passes.
		OrgVO orgvo=(OrgVO)getBusinessProxy().load(OrgVO.class, getClientENV().getPk_org());
		if(!Boolean.TRUE.equals(orgvo.getNeed_sum())){
			throw new BusinessException("当前机构不需要汇总和提交！");
		}
		super.init();
	}

	/**
	 * The three workflow clauses are each built on first use and then reused, so they keep the
	 * field name, default step and organization in effect at that moment.
	 */
	String workflowflowWhereToAndHasGO;
	String workflowflowWhereNotGO;
	String workflowflowWhereHasTO;
	/**
	 * Returns " 1 = 1 " when there is no node map or no workflow_default_step. Without an
	 * org_beprocess combo, the clause selects records with a pending step for this organization
	 * (if_will_execute 'Y'). Index 0 selects records whose step has executed, or that are finished
	 * and logged by this organization, or that are pending. YES selects pending records, and NO
	 * selects executed or finished ones that are not pending.
	 */
	@Override
	public String getWorkFlowSql() {
		if(getNodeMap()==null)
			return " 1 = 1 ";
		String  default_step=(String)getNodeMap().get("workflow_default_step");
		if(default_step==null)
			return " 1 = 1 ";
		String  pk_field=(String)getNodeMap().get("workflow_pk_field");
		JComboBox beProcessbox = (JComboBox) getInfoQueryCardPanel().getFieldJComponent("org_beprocess");
		if(beProcessbox==null){
			 if(workflowflowWhereHasTO==null){
				 String sqlwhere =
				     " vo." + pk_field + " in (select wl.source_bill " + 
				     "  from Workflow_execute2VO wl where " + 
				     "   wl.source_bill = vo." + pk_field +" and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') ";
				 workflowflowWhereHasTO=sqlwhere;
			 }
			return workflowflowWhereHasTO;
		}
		// The selected display text is mapped back to its Org_beprocess short code through
		// EnumUtil.
		String seletcteditem=(String)beProcessbox.getSelectedItem();
 
		if(beProcessbox.getSelectedIndex()>=1){
			Short seletcteditemShort=EnumUtil.getShort(Org_beprocess.class, seletcteditem);
			if(Org_beprocess.YES.getShort().equals(seletcteditemShort)){
				if(workflowflowWhereHasTO==null){
				 String sqlwhere =
				     " vo." + pk_field + " in (select wl.source_bill " + 
				     "  from Workflow_execute2VO wl where " + 
				     "   wl.source_bill = vo." + pk_field +" and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') ";
				 workflowflowWhereHasTO=sqlwhere;
				}
				return workflowflowWhereHasTO;
			}
			if(Org_beprocess.NO.getShort().equals(seletcteditemShort)){
				if(workflowflowWhereNotGO==null){
				String sqlwhere =
				     " exists (select wl.source_bill from Workflow_execute2VO wl" + 
				     "  where wl.source_bill = vo." + pk_field + "  and wl." +
				     "excute_status = 1 and wl.pk_org = '"+getClientENV().getPk_org()+"' and wl.operate_code = '"+default_step+"')";
				sqlwhere+="  or ( vo in (select wl.pk_info_process "+
						     "  from Info_manage_logVO wl  where wl.pk_info_process = vo.pk_info_process "+
						     "  and wl.operate_org = '"+getClientENV().getPk_org()+
						     "' ) and vo.info_status = "+
						     Info_status.OVER.getShort()+") ";
			    sqlwhere=" (("+sqlwhere+") and vo." + pk_field +" not in (  select wl.source_bill " + 
				     "  from Workflow_execute2VO wl  where " + 
				     "   wl.source_bill = vo." + pk_field +" and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') )";
				workflowflowWhereNotGO=sqlwhere;
				}
				return workflowflowWhereNotGO;
				}
		}
		else if(beProcessbox.getSelectedIndex()==0){
			if(workflowflowWhereToAndHasGO==null){
				String sqlwhere =
				     " exists (select wl.source_bill " + 
				     " from Workflow_execute2VO wl  where " + 
				     " wl.source_bill = vo." + pk_field + " and wl.excute_status = 1 " + 
				     "   and wl.pk_org = '"+getClientENV().getPk_org()+"' and wl.operate_code = '"+default_step+"')";
				 sqlwhere+="  or ( vo in (select wl.pk_info_process "+
				     "  from Info_manage_logVO wl where wl.pk_info_process = vo.pk_info_process "+
				     "   and wl.operate_org = '"+getClientENV().getPk_org()+
				     "') and vo.info_status = "+Info_status.OVER.getShort()+") "; 
				 sqlwhere=" ("+sqlwhere+" or vo." + pk_field +" in (select wl.source_bill " + 
				     "  from Workflow_execute2VO wl  where " + 
				     "   wl.source_bill = vo." + pk_field +"  and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') )";
					
				workflowflowWhereToAndHasGO=sqlwhere;
			}
			return workflowflowWhereToAndHasGO;
		}
		// Reached when nothing is selected (index -1) or when a chosen value matches neither YES
		// nor NO.
		return null;
	}
	
	/**
	 * With a current info record, the form is committed and that record is sent as "uncheck".
	 * Otherwise every selected row is sent at once as "uncheckAll". A null blob becomes an empty
	 * byte array with last_blob_name cleared before sending, and the info list is queried again at
	 * the end.
	 */
	public void onCancelCheck(){
		if(getInfoBillObject()!=null){
			getInfoBillForm().commit();
			Info_processVO fromObject = (Info_processVO)getInfoBillForm().getFormObject();
		
			if(fromObject.getBlobbytes()==null){
				fromObject.setBlobbytes(new byte[0]);
				fromObject.setLast_blob_name(null);
			}
			process("uncheck", new Object[]{ fromObject });
		}
		else{
			Object[] selectObjects=getInfoBillTable().getSelectedObjects();
			for (int i=0;i<selectObjects.length;i++) {
				Info_processVO vo=(Info_processVO)selectObjects[i];
				if(vo.getBlobbytes()==null){
					vo.setBlobbytes(new byte[0]);
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects=(Object[])process("uncheckAll",
					new Object[] { selectObjects });
			
		}
		onInfoQuery();//刷新
	}
	
	//退回
	public void onBack()
	{
		// Asks for a return opinion before anything is sent; Cancel at either prompt ends the
		// action.
		JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}
		// The same panel is shown again, so the text already typed stays in the field while the
		// user retries.
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}
		
		// The single-record path refreshes the screen from the object that "back" returns. The
		// batch path sets the opinion on every selected row, sends them as "backAll" and updates
		// each returned row in the table.
		if(getInfoBillObject()!=null){
			getInfoBillForm().commit();
			Info_processVO fromObject = (Info_processVO)getInfoBillForm().getFormObject();
		
			if(fromObject.getBlobbytes()==null){
				fromObject.setBlobbytes(new byte[0]);
				fromObject.setLast_blob_name(null);
			}
			fromObject.setProcess_opinion(field.getText().trim());
			AbstractValueObject newobj=(AbstractValueObject)process("back", new Object[]{ fromObject });
			refreshInfoBillObject(newobj);
		}
		else{
			Object[] selectObjects=getInfoBillTable().getSelectedObjects();
			for (int i=0;i<selectObjects.length;i++) {
				Info_processVO vo=(Info_processVO)selectObjects[i];
				vo.setProcess_opinion(field.getText().trim());
				if(vo.getBlobbytes()==null){
					vo.setBlobbytes(new byte[0]);
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects=(Object[])process("backAll",
					new Object[] { selectObjects });
			
			for(int i=0;i<retrunObjects.length;i++){
				getInfoBillTable().updateTableObject(retrunObjects[i]);
			}
		}
		
	}
	
	/**
	 * Requires at least one selected row, and every row must share the first row's business type
	 * pk. For rows with pks X and Y the loop throws at the second row before anything is sent to
	 * "sum".
	 */
	public void onSum(){
		if(getInfoBillTable().getSelectedObjects().length==0){
			throw new BusinessException("请选择单据");
		}
		Info_processVO[] toSumvos=new Info_processVO[getInfoBillTable().getSelectedObjects().length];
		// 获取选中单据
		
		String pk_businesstype=
		((Info_processVO)getInfoBillTable().getSelectedObjects()[0]).getPk_businesstype().getPk();
		for (int i=0;i<toSumvos.length;i++) {
			toSumvos[i]=
			(Info_processVO)getInfoBillTable().getSelectedObjects()[i];
			if(!toSumvos[i].getPk_businesstype().getPk().equals(pk_businesstype))
				throw new BusinessException("只能对同一个业务类型的数据进行汇总!");
		}
		Info_processVO vos=(Info_processVO)process("sum",
				new Object[] { toSumvos });
		onInfoQuery();//刷新
	}
	/**
	 * Returns 0 for the two retire draw codes and 1 for any other code, including null.
	 */
	private int getDraw_sum_type(String draw_type){
		if(Draw_type.RETIRE_MANY_DRAW.getCode().equals(draw_type)||Draw_type.RETIRE_ONE_DRAW.getCode().equals(draw_type)) return 0;
		return 1;
	}

	
	
	
	
	@Override
	public String getInfoDefName() {
		return "InfoManageBag";
	}
	/**
	 * True only when at least one row is selected and every selected row has checked equal to
	 * Boolean.TRUE; a null flag counts as unchecked.
	 */
	public boolean isSumable(){
		boolean sumable=true;
		if(infoBillTable.getSelectedObjects().length>0){
			for(int i=0;i<infoBillTable.getSelectedObjects().length;i++){
			Info_processVO infovo=(Info_processVO)infoBillTable.getSelectedObjects()[i];
			if(!(Boolean.TRUE.equals(infovo.getChecked()))){
				sumable=false;
				return sumable;
			}
			}
			return sumable;
		}
		else{
			sumable=false;
			return sumable;
		}
	}
	/**
	 * True only when at least one row is selected and every selected row has billstatus UNSUM and
	 * no pk_business_sum.
	 */
	public boolean isBackable(){
		boolean backable=true;
		if(infoBillTable.getSelectedObjects().length>0){
			for(int i=0;i<infoBillTable.getSelectedObjects().length;i++){
			Info_processVO infovo=(Info_processVO)infoBillTable.getSelectedObjects()[i];
			if(!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus())||infovo.getPk_business_sum()!=null){
				backable=false;
				return backable;
			}
			}
			return backable;
		}
		else{
			backable=false;
			return backable;
		}
	}
	   /**
	    * Returns the fixed array of button codes declared just below.
	    */
	   @Override
	    protected String[] getFilterListButton(){
	    	return filterListButton;}
	    String[] filterListButton=new String[]{    
	    		"Query",
	    		"Cancel",
	    		"Return",
	    		"Save",
	    		"InfoCard",
	    		"Add",
	    		"Delete",
	    		"Sum",
	    		"Back",
	    		"SumAll",
	    		};

	    /**
	     * Asks for a year and month, offering the work date with dashes removed cut to its first
	     * six characters. A blank entry or one that is not exactly six digits shows a message and
	     * asks again, and Cancel ends the action. The chosen zip path is then written with the
	     * bytes from infoProcesSum.sumMonth inside a BannerDialog run. The success message appears
	     * only when the run returns Boolean.TRUE; any failure is rethrown as a RuntimeException.
	     */
	    public void onSumAll(){
	    	 JTextField field = new JTextField();
             field.setText(getClientENV().getWorkDate().
            		 replaceAll("-", "").
            		 substring(0, 6));
             JPanel panel = new JPanel();
             panel.setOpaque(false);
             field.setPreferredSize(new Dimension(200, 25));
             panel.add(field);
             final String month;
             int option;
             while((option = JOptionPane.showConfirmDialog(this, panel, " 请选择年月！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)) == JOptionPane.OK_OPTION)
             {
                 if(field.getText().trim().equals(""))
                 {
                     show_MSG_DLG("请选择年月!");
                     continue;
                 } else
                 if(field.getText().trim().matches("\\d{4}\\d{2}"))
                     break;
                 show_MSG_DLG("缴费年月格式不正确");
             }
             // The loop also ends when the dialog returns anything other than OK, so this check
             // separates a cancel from a valid entry.
             if(option != JOptionPane.OK_OPTION)
                 return;
             month = field.getText().trim();
             JFileChooser fileChooser = new JFileChooser();
             fileChooser.setFileFilter(new ExportFilter("zip"));
             String destexportpath = getDestPath(fileChooser, "导出文件" + month + ".zip");            	

             // getDestPath returns null when overwrite is refused and an empty string when the
             // chooser is cancelled; both end the export here.
             if(destexportpath == null || destexportpath.trim().length() == 0)
                 return;
            RunnableWithReturn run = new RunnableWithReturn() {

                 public Object run()
                 {
                     Boolean boolean1;
                     try
                     {
 	byte[] bytes = infoProcesSum.sumMonth(month);
                 		 FileOutputStream zipoutput = new FileOutputStream(new File(destexportpath));
                		  try {
                		  zipoutput.write(bytes);
                		  } finally {
                		  zipoutput.close();
                		  }
                         boolean1 = Boolean.TRUE;
                     }
                     catch(Exception ex)
                     {
                         throw new RuntimeException(ex);
                     }
                     return boolean1;
                 }

        };
        Object ret = BannerDialog.process(run, this);
        if(Boolean.TRUE.equals(ret))
            JOptionPane.showMessageDialog(this, "导出成功！");
	 }



InfoDetailUI infodetailUI;
/**
 * Produces the month summary bytes for onSumAll.
 */
public InfoProcesSum infoProcesSum;
    /**
     * Opens the chooser in the remembered export directory and preselects the default name unless
     * that path is a directory. On approval it appends ".zip" where missing, remembers the parent
     * directory and asks before overwriting an existing file. The result is the path, null on No,
     * or an empty string when the chooser is cancelled or the overwrite prompt is closed.
     */
    private String getDestPath(JFileChooser fileChooser, String defaultfileName)
    {
        fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
        File exportfile = new File(fileChooser.getCurrentDirectory(), defaultfileName);
        if(!exportfile.isDirectory())
            fileChooser.setSelectedFile(exportfile);
        int result = fileChooser.showSaveDialog(null);
        File file = fileChooser.getSelectedFile();
        String fPath = "";
        if(file != null && result == JFileChooser.APPROVE_OPTION)
        {
            File tFile = new File(addSuffix(file));
            ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
            if(tFile.exists())
            {
                int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
                if(subResult == JOptionPane.YES_OPTION)
                    fPath = tFile.getPath();
                else
                if(subResult == JOptionPane.NO_OPTION)
                    fPath = null;
            } else
            {
                fPath = tFile.getPath();
            }
        }
        return fPath;
    }

    /**
     * The check ignores case, so "out.ZIP" is kept as it is while "out" becomes "out.zip".
     */
    private String addSuffix(File file)
    {
        if(!file.getPath().toLowerCase().endsWith(".zip"))
            return file.getPath() + ".zip";
        else
            return file.getPath();
    }

    /**
     * A null hql becomes " 1=1 ". The query selects the bill object class aliased vo and keeps
     * rows whose pk_info_manage appears in SubInfoProcess under the current info record's
     * pk_info_process. Input "vo.a=1" gives "from <class>  vo where vo.a=1 and exists (...)". A
     * current info record must exist, since its key is read without a null check.
     */
    @Override
    public String getFinalSql(String hql)
	{
		String finalsql = hql;
		if (finalsql == null)
		{
			finalsql = " 1=1 ";
		}
		Info_processVO info_processvo = (Info_processVO)getInfoBillObject();
		return (new StringBuilder()).append("from ").append(getBillObjectClass().getName()).append("  vo where ").append(finalsql).append(" and exists (from SubInfoProcess si where si.root_pk_info = '").append(info_processvo.getPk_info_process()).append("'").append(" and si.pk_info_process = vo.pk_info_manage) ").toString();
	}

	@Override
	public BaseBusiness getInfoBusinessProxy() {
		return infoProcess;
	}

	@Override
	public Class infoClass() {
		return Info_processVO.class;
	}

	@Override
	public AbstractValueObject newInfoVO() {
		return new Info_processVO();
	}

	/**
	 * Sets the business type before anything else so the record is shown in its own type's form
	 * and table. The table row is updated only for a non-null record. The form object is cleared
	 * before the new record is set, and the form is left read-only.
	 */
	@Override
	protected void refreshInfoBillObject(AbstractValueObject o) {
		Info_processVO info_prVO=(Info_processVO)o;
		BusinesstypeRefVO pk_businesstype=o==null?null:info_prVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		infoBillObject = o;
		if (infoBillObject != null) {
			getInfoBillTable().updateTableObject(o);
		}
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(o);
		getInfoBillForm().setEditable(false);
		getInfoBillTable().setEditable(getInfoBillTable().isEditable());
		updateUI();
	}

	/**
	 * Reuses one detail panel, created on first use, pointing it at the current info record before
	 * showing it in a dialog.
	 */
	public void onInfoDetail() {
		Info_processVO info_processvo = (Info_processVO)getInfoBillObject();

			if(infodetailUI==null)
				infodetailUI=new InfoDetailUI();
			infodetailUI.setRootVO(info_processvo);
			ComponentUtil.showDialog(this, infodetailUI, "汇总明细界面");
	}

}
