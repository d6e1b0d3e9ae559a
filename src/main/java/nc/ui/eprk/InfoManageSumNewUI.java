/*
 * Builds the Swing screen for collecting processing packages that are waiting to be summed,
 * viewing each package in a form chosen by its business type, and sending sum, sum-all or back
 * requests to the server. Setting businesstypeValue fires its listener, which calls
 * businesstypeChanged; that method pulls a form, table, info form and bill definition for the type
 * from lazy caches and swaps them into the shared card and edit panels. refreshInfoBillObject sets
 * that value before loading a record, so the record is bound to the form of its own type. onSum
 * and onSumAll check the selected rows locally, then ask infoProcesSum for server-side checks, and
 * only then call process. createControl must build editMainTaskPanel, dateTablesp and managerPanel
 * before businesstypeChanged can use them.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.base.clpc.InfoMaterDetailUI;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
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
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountAdminEnum;
import nc.vo.eprk.enumtype.Back_status;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Info_status;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

public class InfoManageSumNewUI extends InfoMaterDetailUI {
	/**
	 * Each of these five maps is a Spring CachingMapDecorator keyed by BusinesstypeRefVO. The
	 * first get for a key runs create and caches the result. Whether a later key finds that entry
	 * depends on how BusinesstypeRefVO implements equals and hashCode.
	 */
	private Map billDefMap;
	private Map infoformbillDefMap;
	private Map formMap;
	private Map infoformMap;
	private Map billTableMap;
	private ValueModel businesstypeValue; // 当前业务类型;
	/**
	 * Server proxy for info records. It is returned by both business-proxy getters and is also
	 * used to look up the group org's PlanVO.
	 */
	public InfoProcess infoProcess;
	private JScrollPane infoCardScrollPane;
	// 主集合页面的taskpanel
	private JTaskPane editMainTaskPanel;
	/**
	 * Server proxy used for the sum-specific checks and the sumAllCcb call.
	 */
	public InfoProcesSum infoProcesSum;

	/**
	 * Sets up the value holder and the caches, then loads the "Person" type straight away through
	 * businesstypeChanged, without passing through the value holder.
	 */
	public InfoManageSumNewUI() {
		// 添加对业务类型的监听
		businesstypeValue = new ValueHolder();
		// 创建业务数据模版
		billDefMap = new CachingMapDecorator() {
			// Runs only on a cache miss. It loads the definition through getBillDef, which makes a
			// server call, so each business type costs one call.
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getBillDef(businesstypeVO);
			}
		};
		//创建信息管理模版
		infoformbillDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getInfoBillDef(businesstypeVO);
			}
		};

		// 创建业务类型与单据模版的对应
		formMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createBillForm(businesstypeVO);
			}
		};
		// 创建业务类型与单据模版的对应
		billTableMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createBillTable(businesstypeVO);
			}
		};
		// 创建表头、表体页面对应
		infoformMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createInfoBillForm(businesstypeVO);
			}
		};
		
		// 加入对业务数据模版的监听
		businesstypeValue.addValueChangeListener(new PropertyChangeListener() {

			// Any new value set on businesstypeValue lands here. A null value is passed on and
			// ignored by businesstypeChanged.
			public void propertyChange(PropertyChangeEvent evt) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
				businesstypeChanged(businesstypeVO);
			}

		});

		// A hand-built key with pk "Person" and VO class nc.vo.eprk.PersonVO. It has the same
		// shape that getBusinessObject and getBillDef read from a real reference.
		BusinesstypeRefVO initRefVO = new BusinesstypeRefVO();
		initRefVO.setPk("Person");
		initRefVO.setVo_name("nc.vo.eprk.PersonVO");
		businesstypeChanged(initRefVO);
	}

	// 创建业务
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		// Builds the header form for a business type from the cached info definition. When the
		// last form item is the "last_blob_name" field, it is left out. For example, 5 items whose
		// last field is last_blob_name become 4 copied items. formDef is the same object as
		// originalFormDef, so the shortened array is written into the FormDef held by the cached
		// BillDef, and later readers of that BillDef see the trimmed list. The initial
		// Info_processVO gets the key "temp" before the form model is created from it.
		BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		FormDef originalFormDef = billDef.getFormDefs()[0];
		FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();
		FormDef formDef;
		DefaultFormModel formModel;
		BillForm infBillForm;
		int formItemcount = formItemDefs.length;
		if (formItemDefs[formItemDefs.length - 1].getField().equals("last_blob_name")) {
			formItemcount--;
		}
		FormItemDef[] modifiedformItemDefs = new FormItemDef[formItemcount];
		for (int i = 0; i < formItemcount; i++) {
			modifiedformItemDefs[i] = formItemDefs[i];
		}
		formDef = originalFormDef;
		formDef.setFormItemDefs(modifiedformItemDefs);
		AbstractValueObject initObject = new Info_processVO();
		initObject.setPrimaryKey("temp");
		formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		infBillForm = new BillForm(formDef, fds, formModel, this);
		infBillForm.getControl();
		return infBillForm;
	}

	//取得信息管理模版
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		// First tries a file for this type, then falls back to the file named by getInfoDefName.
		// For pk "Person" it tries billdef/InfoManage_Person.xml first, then
		// billdef/InfoManageSumNew.xml. If neither exists, it throws.
		XStream xs = BillDefXStreamFactory.getBillDefXStream();

		InputStream stream = ConfigFactory.getInputStream("billdef/InfoManage_" + businesstypeVO.getPk() + ".xml");
		if (stream == null) {
			stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName() + ".xml");
		}
		if (stream == null)
			throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");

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
		// Each field definition source builds its field map here, before the definition is handed
		// out.
		for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		customQueryDefs(infBillDef.getQueryDefs());

		return infBillDef;

	}

	/**
	 * Returns no child object for any subIndex.
	 */
	@Override
	public Object newChildFormObject(Object bo, int subIndex) {
		return null;
	}

	@Override
	public Object newFormObject() {
		return new Info_processVO();
	}

	/**
	 * Built lazily from the superclass's info definition on first use. businesstypeChanged later
	 * replaces infoBillForm with the form of the current type, so after any type switch this
	 * returns that form, not the one built here.
	 */
	@Override
	public BillForm getInfoBillForm() {
		if (infoBillForm == null) {
			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0];
			DefaultFormModel formModel;

			AbstractValueObject initObject = new Info_processVO();
			initObject.setPrimaryKey("temp");
			formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			infoBillForm = new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}

	//业务代理
	@Override
	public BaseBusiness getBusinessProxy() {
		return infoProcess;
	}

	/*
	 * 更换业务类型
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		// Without a type there is nothing to swap, so the current forms stay in place.
		if (businesstypeVO == null) {
			return;
		}

		// All four lookups may build and cache their objects on first use for this type.
		// billDefMap is filled before formMap and billTableMap read from it.
		TabBillForm billform = (TabBillForm) formMap.get(businesstypeVO); //表单;
		BillTable billtable = (BillTable) billTableMap.get(businesstypeVO); //列表;
		//更换业务类型时候change基础信息
		BillForm inform = (BillForm) infoformMap.get(businesstypeVO); //表单;
		inform.getControl();
		MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();
		// The edit page is rebuilt with this type's header panel on top and the shared detail
		// table panel below. getEditMainPanel returns the same panel each time.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);
		this.infoBillForm = inform;

		// The shared scroll pane now shows this type's table, and billTable and billForm point at
		// this type's objects, so later superclass actions work on the current type.
		dateTablesp.setViewportView(billtable.getTable());
		this.billTable = billtable;
		this.billForm = billform;
		// The form's control is added under the "FORM" card name each time. CardLayout maps the
		// name to the component added last, so "FORM" shows this type's form.
		managerPanel.add(billform.getControl(), "FORM");
		this.billDef = (BillDef) billDefMap.get(businesstypeVO);
	}

	// 表体
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		// getBusinessObject creates a throwaway instance only so that its class can be passed to
		// the table.
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		BillTable billtable = new BillTable(billdef.getTableDefs()[0], billdef
				.getFieldDefSources()[0], getBusinessObject(businesstypeVO).getClass());
		billtable.getSelectionModel().addListSelectionListener(new InfoMaterDetailUI.BillListSelectionListener());
		billtable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Events already consumed by another listener are skipped. A double click opens
				// the card view only when a row object is selected, and then the button states are
				// refreshed.
				if (!evt.isConsumed()) {
					// 双击主表页面进入编辑状态
	                if (evt.getClickCount() >= 2 && getBillObject() != null) {
	                	onCard();
	                    changeButtonState();
	                }
				}
			}
		});
		return billtable;
	}

	/**
	 * Builds two pages and a CardLayout: "INFOVIEW" holds the optional query panel above the list,
	 * and "VIEW" holds the info header above the detail table. "FORM" starts as an empty scroll
	 * pane until businesstypeChanged supplies a form. The list page is shown first.
	 */
	@Override
	protected JComponent createControl() {
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);

		if (getInfoQueryPanel() != null) {
			info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);
		}
		info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);

		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		
		// getControl is called before getCardHeaderPanel, as in businesstypeChanged, so the header
		// panel is in place when it is read.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel = getInfoBillForm().getCardHeaderPanel();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);

		
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		managerPanel.add(new JScrollPane(), "FORM");
		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		
		managerPanel.add(info_tableTaskPanel, "INFOVIEW");
		managerPanel.add(editMainTaskPanel, "VIEW");
		this.layout.show(managerPanel, "INFOVIEW");
		setMinimumSize(new Dimension(0, 0));

		// 设置查询对话框
		queryDialog = getQueryDialog();
		return managerPanel;
	}

	@Override
	public MyTaskPanelGroup getEditMainPanel() {
		// Created once and reused. businesstypeChanged adds this same panel to the edit page for
		// every type and only swaps the table inside dateTablesp.
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane();
			tablePanel.setTitle("详细信息列表", null);

			// A page navigation bar is placed above the table only when pagination is enabled.
			if (isPagination()) {
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}

			billView.add(dateTablesp, BorderLayout.CENTER);

			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);

			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++)
				tablePanel.addTopCommond(editMainPanelButtons[i]);
		}
		return tablePanel;
	}

	/**
	 * A null record clears the business type to null, which businesstypeChanged ignores. The cast
	 * then sends the call to the AbstractValueObject overload, which sets the same business type
	 * again and loads the record.
	 */
	protected void refreshInfoBillObject(Info_processVO infoVO) {
		BusinesstypeRefVO pk_businesstype = infoVO == null ? null : infoVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		refreshInfoBillObject((AbstractValueObject) infoVO);
	}

	/**
	 * Table and field definition 0 describe the header. Every later index becomes a child tab. For
	 * example, 4 table definitions give 3 child tabs from indexes 1 to 3, and the length-2 branch
	 * gives the same result as the general copy. The field definition array is read at the same
	 * indexes as the table array. The finished form starts non-editable.
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];
		TableDef[] childtabledef = null;
		FieldDefSource[] childFielddef = null;
		if (billdef.getTableDefs().length > 2) {
			childtabledef = new TableDef[billdef.getTableDefs().length - 1];
			childFielddef = new FieldDefSource[billdef.getFieldDefSources().length - 1];
			for (int j = 0; j < childtabledef.length; j++) {
				childtabledef[j] = billdef.getTableDefs()[j + 1];
				childFielddef[j] = billdef.getFieldDefSources()[j + 1];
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
		BillRuleSource billRuleSource = this.createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars = new boolean[childtabledef.length];

		for (int i = 0; i < viewChildPnBars.length; i++) {
			// isViewChildToolsBar in this class returns false for every index, so child tabs get
			// no toolbar.
			viewChildToolBars[i] = this.isViewChildToolsBar(i);
			viewChildPnBars[i] = isViewChildPagenavigationBar(i);
			if (viewChildPnBars[i]);
		}

		TabBillForm billform = new TabBillForm(formDef, fds, formModel, childtabledef, childFielddef, viewChildToolBars,
				viewChildPnBars, this);
		billform.getControl();
		billform.setEditable(false);

		// bodyPi is replaced on every call, so it holds the page state of the form built most
		// recently, not of the form currently shown.
		bodyPi = new PageInfo[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			if (viewChildPnBars[i]) {
				NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
				// Each paged child tab starts at page 1 of 0 rows, with 100 rows per page.
				bodyPi[i] = new PageInfo();
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iRowCountPerPage(100);
				childPnBar.setPageInfo(bodyPi[i]);
				// The loop index is copied into a final local so the anonymous adapter can reload
				// the right child tab through bodyPagination.
				final int index = i;
				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i], this) {
					@Override
					public void reLoadPage(PageInfo pageinfo) {
						InfoManageSumNewUI.this.bodyPagination(pageinfo, index);
					}

				};
				childPnBar.addPageNavigationListener(bodyPagena);
			}
		}
		return billform;
	}
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}
	
	private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
		try {
			
			// vo_name must be a fully qualified class with a public no-arg constructor, for
			// example nc.vo.eprk.PersonVO. Any reflection failure is rethrown unchecked with the
			// original cause.
			AbstractValueObject initObject = (AbstractValueObject) Class.forName(businesstypeVO.getVo_name()).newInstance();

			return initObject;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		// The definition XML comes from the server for this type and the client's org, and the
		// type pk is passed as the first two arguments. It is parsed with XStream, and then each
		// field source builds its map, as in getInfoBillDef.
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(),businesstypeVO.getPk(),getClientENV().getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}
	
	@Override
	public String getInfoInitWhere() {
		// HQL filter for the list. It keeps records that are the source bill of a pending 'Sum'
		// workflow execution in the client's org, that are not yet summed, that have no parent
		// bag, and whose status is to-process.
		String init = " vo.pk_info_process in (select execute.source_bill from Workflow_execute2VO execute " +
				"where execute.if_will_execute='Y' and execute.operate_code='Sum'" +
				" and execute.pk_org='"+getClientENV().getPk_org()+"') "+
				" and vo.pk_business_sum is null"+
				" and vo.pk_parent_bag is null"+
				" and vo.info_status =  " +Info_status.TO_PROCESS.getShort();
		return init;
	}

	@Override
	public void init() {
		super.init();

	}

	/**
	 * 退回功能重写
	 */
	public void onBack() {
		// The text field is inside the dialog panel, so the text typed survives when the dialog is
		// shown again.
		final JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		int result = JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
		if (result != JOptionPane.OK_OPTION) {
			return;
		}

		// Blank or whitespace-only opinions are refused, and the dialog returns until text is
		// entered or the user cancels.
		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写退回意见!");
			result = JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
			if (result != JOptionPane.OK_OPTION) {
				return;
			}
		}
		// With a record open, the form is committed and that one record is sent back. Otherwise
		// every selected list row is sent back in one call.
		if (null != getInfoBillObject()) {
			getInfoBillForm().commit();
			Info_processVO fromObject = (Info_processVO) getInfoBillForm().getFormObject();
			// A missing attachment is sent as an empty byte array with no file name.
			if (fromObject.getBlobbytes() == null) {
				fromObject.setBlobbytes(new byte[0]);
				fromObject.setLast_blob_name(null);
			}
			fromObject.setProcess_opinion(field.getText().trim());
			process("back", new Object[] { fromObject });
			this.onInfoReturn();
			this.onInfoQuery();
		} else {
			Object[] selectObjects = this.getInfoBillTable().getSelectedObjects();
			for (int i = 0; i < selectObjects.length; i++) {
				Info_processVO vo = (Info_processVO) selectObjects[i];
				vo.setProcess_opinion(field.getText().trim());
				if (vo.getBlobbytes() == null) {
					vo.setBlobbytes(new byte[0]);
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects = (Object[]) process("backAll", new Object[] { selectObjects });
			this.onInfoQuery();
		}

	}
	
	public void onSum() {
		// An empty selection stops the sum before any check runs.
		if (this.getInfoBillTable().getSelectedObjects().length == 0)
			throw new BusinessException("请选择单据");
		Info_processVO[] toSumvos = new Info_processVO[this.getInfoBillTable().getSelectedObjects().length];
		// 信息采集包业务类型
		String pk_businesstype = ((Info_processVO) this.getInfoBillTable().getSelectedObjects()[0]).getPk_businesstype()
				.getPk();
		// 信息采集包业务截止期
		String yearmonth = null;
		// 信息采集包业务起始期
		String yearmonth_start = null;
		Info_processVO voi;
		// Every selected package must share the same end period and the same start period. The
		// first non-null value of each becomes the one the rest are compared with.
		for (int i = 0, sel = this.getInfoBillTable().getSelectedObjects().length; i < sel; i++) {
			voi = (Info_processVO) this.getInfoBillTable().getSelectedObjects()[i];
			if (yearmonth == null) {
				yearmonth = voi.getYearmoth();
			} else {
				if (!yearmonth.equals(voi.getYearmoth())) {
					throw new BusinessException("只有业务起始期和截止期同时一致的信息采集包才能汇总！");
				}
			}
			if (yearmonth_start == null) {
				yearmonth_start = voi.getYearmoth_start();
			} else {
				if (!yearmonth_start.equals(voi.getYearmoth_start())) {
					throw new BusinessException("只有业务起始期和截止期同时一致的信息采集包才能汇总！");
				}
			}
		}
		List pkInfoList = new ArrayList();
		for (int i = 0; i < toSumvos.length; i++) {
			toSumvos[i] = (Info_processVO) this.getInfoBillTable().getSelectedObjects()[i];
			pkInfoList.add(toSumvos[i].getPk_info_process()); 
			// Only packages still waiting to be processed, and all of the first row's business
			// type, may be summed. Their keys are collected for the server-side checks below.
			if (!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status())) {
				throw new BusinessException("只有待处理的单据才能审核!");
			}
			if (!toSumvos[i].getPk_businesstype().getPk().equals(pk_businesstype))
				throw new BusinessException("只能对同一个业务类型的数据进行汇总!");
			
		}
		
		
		//人员转出只对相同的业务进行汇总
		if("PersonOut".equals(pk_businesstype)){
			// For "PersonOut", the belong_type of the first row returned for each package must
			// match the first package's. The null-aware comparison treats two packages without
			// person rows as matching.
			String belong_type = null;
			String pk_infomanage = toSumvos[0].getPk_info_process();
			List list = infoProcesSum.getPersonInfo(pk_infomanage);
			String belong_type_2 = null;
			for (int i = 0; i < toSumvos.length; i++) {
				Info_processVO vo = toSumvos[i];
				if(list!=null&&list.size()>0){
					belong_type_2 = ((Map)list.get(0)).get("belong_type").toString();
				}
				if(i==0){
					belong_type = belong_type_2;
				}else{
					List lt = infoProcesSum.getPersonInfo(vo.getPk_info_process());
					belong_type_2 = null;
					if(lt!=null&&lt.size()>0){
						belong_type_2 = ((Map)lt.get(0)).get("belong_type").toString();
					}
					if(belong_type == null ? belong_type_2 != null : !belong_type.equals(belong_type_2)){
						throw new BusinessException("人员转出只对归属方式相同的业务进行汇总，请重新选择！");
					}
				}
			}
		}

		// apply_persons is totalled over the selection and capped by type: 100000 for ContrList
		// and PersonTax, 50000 for the rest. For example, 30000 + 15000 + 10000 = 55000 is refused
		// for PersonOut but allowed for ContrList.
		int sum = 0;
		Info_processVO ipVO;
		for (int i = 0, sel = this.getInfoBillTable().getSelectedObjects().length; i < sel; i++) {
			ipVO = (Info_processVO) this.getInfoBillTable().getSelectedObjects()[i];
			sum += ipVO.getApply_persons().intValue();
		}
		if ("ContrList".equals(pk_businesstype) || "PersonTax".equals(pk_businesstype)) {
			if (sum > 100000) {
				throw new BusinessException("汇总人数不能大于10万，请重新选择");
			}
		} else {
			if (sum > 50000) {
				throw new BusinessException("汇总人数不能大于5万，请重新选择");
			}
		}
		//领取类别
		if("RamDraw".equals(pk_businesstype)&&toSumvos.length>=2){
			// A single package needs no draw-type check, so the server is asked only when two or
			// more are selected.
			Info_processVO[] vos = new Info_processVO[toSumvos.length];
			for(int i=0;i<vos.length;i++){
				vos[i] = toSumvos[i];
			}
			
			if(!infoProcesSum.canAuditSum(vos)){
				throw new BusinessException("所选支付信息采集包中的领取类型不一致，请重新选择！");
			}
		}
		
		//冻结解冻汇总校验
		if("FreezeThaw".equals(pk_businesstype)&&toSumvos.length>=2){
			// The server runs the freeze/thaw check on the collected package keys and signals
			// failure itself.
			infoProcesSum.checkFreeThawInfosum((String[]) pkInfoList.toArray(new String[0]));
		}
		
		//个人保留只对归属方式相同的业务进行汇总
		if("Keep".equals(pk_businesstype)){
			// For "Keep", the reserve-person belong_type of each package is compared with the
			// first package's.
			String belong_type = null;
			String pk_infomanage = toSumvos[0].getPk_info_process();
			List list = infoProcesSum.getReservePersonInfo(pk_infomanage);
			String belong_type_2 = null;
			for (int i = 0; i < toSumvos.length; i++) {
				Info_processVO vo = toSumvos[i];
				if(list!=null&&list.size()>0){
					belong_type_2 = ((Map)list.get(0)).get("belong_type").toString();
				}
				if(i==0){
					belong_type = belong_type_2;
				}else{
					List lt = infoProcesSum.getReservePersonInfo(vo.getPk_info_process());
					if(lt!=null&&lt.size()>0){
						belong_type_2 = ((Map)lt.get(0)).get("belong_type").toString();
					}
					if(!belong_type.equals(belong_type_2)){
						throw new BusinessException("个人保留只对归属方式相同的业务进行汇总，请重新选择！");
					}
				}
			}
		}
		
		
		//所选缴费信息采集包账户类型不一致不能一起汇总
		if(("ContrList".equals(pk_businesstype)||"PaySpecial".equals(pk_businesstype))&&toSumvos.length>=2){
			// Account types are compared pair by pair between neighbours. isSameAccount is an
			// order-insensitive equality, so if every neighbour pair matches, all packages match.
			// Two packages that both have a null account type fail the check.
			for(int i=1;i<toSumvos.length;i++){
				Info_processVO voi_1 = toSumvos[i-1];
				Info_processVO voi2 = toSumvos[i];
				if(!isSameAccount(voi_1.getAccount_type(),voi2.getAccount_type())){
					throw new BusinessException("所选缴费信息采集包账户类型不一致不能一起汇总，请重新选择！");
				}
			}
			
		}
		
		if("PersonTax".equals(pk_businesstype)&&toSumvos.length>=2){
			// Server-side check for PersonTax packages, run only for two or more.
			infoProcesSum.checkPersonTaxsum((String[]) pkInfoList.toArray(new String[0]));
		}
		
		//待遇支付只对同一支付类型和同一归属方式的业务进行汇总
		if("PayMonths".equals(pk_businesstype)){
			// For "PayMonths", both belong_type and compensation_mode of each package must equal
			// the first package's.
			String belong_type = null;
			String compensation_mode = null;
			String pk_infomanage = toSumvos[0].getPk_info_process();
			List list = infoProcesSum.getPersonPayInfo(pk_infomanage);
			String belong_type_2 = null;
			String compensation_mode_2 = null;
			for (int i = 0; i < toSumvos.length; i++) {
				Info_processVO sumvo = toSumvos[i];
				if(list!=null&&list.size()>0){
					belong_type_2 = ((Map)list.get(0)).get("belong_type").toString();
					compensation_mode_2 = ((Map)list.get(0)).get("compensation_mode").toString();
				}
				if(i==0){
					belong_type = belong_type_2;
					compensation_mode = compensation_mode_2;
				}else{
					List lt = infoProcesSum.getPersonPayInfo(sumvo.getPk_info_process());
					if(lt!=null&&lt.size()>0){
						belong_type_2 = ((Map)lt.get(0)).get("belong_type").toString();
						compensation_mode_2 = ((Map)lt.get(0)).get("compensation_mode").toString();
					}
					if(!belong_type.equals(belong_type_2) || !compensation_mode.equals(compensation_mode_2)){
						throw new BusinessException("待遇支付只对同一支付类型和同一归属方式的业务进行汇总，请重新选择！");
					}
				}
			}
		}
		
		//归属管理汇总校验
		if("BelongMag".equals(pk_businesstype)&&toSumvos.length>=2){
			infoProcesSum.checkBelongMagInfosum((String[]) pkInfoList.toArray(new String[0]));
		}
		
		// All checks have passed, so the packages are summed on the server and the list is queried
		// again.
		Info_processVO[] vos = (Info_processVO[]) process("sumtoBusiness", new Object[] { toSumvos });
		this.onInfoQuery();
	}
	
	/**
	 * Maps the two retire draw codes to 0 and every other code, null included, to 1.
	 */
	private int getDraw_sum_type(String draw_type) {
		if (Draw_type.RETIRE_MANY_DRAW.getCode().equals(draw_type)
				|| Draw_type.RETIRE_ONE_DRAW.getCode().equals(draw_type)) {
			return 0;
		}
		return 1;
	}

	@Override
	public String getInfoDefName() {
		return "InfoManageSumNew";
	}
	
	/**
	 * True only when at least one row is selected and every selected row is in the UNSUM bill
	 * status with no sum record attached.
	 */
	public boolean isSumable() {
		boolean sumable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_processVO infovo = (Info_processVO) infoBillTable.getSelectedObjects()[i];
				if ((!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus()))
						|| (infovo.getPk_business_sum() != null)) {
					sumable = false;
					break;
				}

			}
		}
		else {
			sumable = false;
		}
		return sumable;
	}
	
	/**
	 * Same as isSumable, except that a row that already has a sum record is allowed when its
	 * back_status is YES.
	 */
	public boolean isBackable() {
		boolean backable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_processVO infovo = (Info_processVO) infoBillTable.getSelectedObjects()[i];
				
				if ((!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus()))
						|| ((infovo.getPk_business_sum() != null) && (!Back_status.YES.getShort().equals(
								infovo.getBack_status())))) {
					backable = false;
					break;
				}
			}
		}
		else {
			backable = false;
		}
		return backable;
	}
	
	/**
	 * Reads the group org's plan and returns the superclass's list only when exactly one plan
	 * exists and its account_admin matches one of the five listed codes. With no plan, several
	 * plans or any other code, it returns only "SumAll".
	 */
	@Override
	protected String[] getFilterInfoListButton() {
		// 获取当前所在组织
		String pk_group = infoProcess.getGroup_org(getClientENV().getPk_org());
		List planList = infoProcess.query("from PlanVO vo where vo.pk_org = '"+pk_group+"'");
		boolean isCCb = false;
		if(planList.size() == 1){
			PlanVO plan = (PlanVO) planList.get(0);
			if(AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())
					||AccountAdminEnum.ADMIN_BCM.getCode().toString().equals(plan.getAccount_admin())
					||AccountAdminEnum.ADMIN_BOC.getCode().toString().equals(plan.getAccount_admin())
					||AccountAdminEnum.ADMIN_CSG.getCode().toString().equals(plan.getAccount_admin())
					||AccountAdminEnum.ADMIN_ICBC.getCode().toString().equals(plan.getAccount_admin())
					){
				isCCb = true;
			} 
		}
		if(isCCb){
			return super.getFilterInfoListButton();
		}else{
			return new String[] { "SumAll" };
		}
		
	}
	
	
	@Override
	protected String[] getFilterListButton() {
		// 按钮处理策略(主列表)
		return filterListButton;
	}
	
	/**
	 * Button keys returned by getFilterListButton for the main list.
	 */
	String[] filterListButton = new String[] { "Query",
		"Cancel",
		"Return",
		"Save",
		"InfoCard",
		"Add",
		"Delete",
		"Sum",
		"Back",
		"SumAll"};
	
	/**
	 * Created on first use by onInfoDetail and reused for later detail dialogs.
	 */
	InfoDetailUI infodetailUI;
	
	/**
	 * A null filter becomes " 1=1 ". Rows are limited to those whose pk_info_manage is in
	 * TempProcessVO, and the marker is followed directly by the open record's pk. For example,
	 * with pk P1 the string ends in "#in_eprk_temp_process#P1". An info record must be open,
	 * because its pk is read.
	 */
	@Override
	public String getFinalSql(String hql) {
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		final Info_processVO info_processvo = (Info_processVO) this.getInfoBillObject();
		return "from "
				+ getBillObjectClass().getName()
				+ "  vo where "
				+ finalsql
				+ " and vo.pk_info_manage in (select tvo.pk_info_process from TempProcessVO tvo)"
				+ " #in_eprk_temp_process#" + info_processvo.getPk_info_process();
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
	 * The business type is set first. Its listener may replace infoBillForm, so the record is
	 * bound to the form of its own type. The form object is cleared before it is set, so the form
	 * rebinds even when the same object is passed again. The form is then made read-only.
	 */
	@Override
	protected void refreshInfoBillObject(AbstractValueObject o) {
		Info_processVO info_prVO = (Info_processVO) o;
		BusinesstypeRefVO pk_businesstype = o == null ? null : info_prVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		infoBillObject = o;
		if (infoBillObject != null) {
			getInfoBillTable().updateTableObject(o);
		}
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(o);
		getInfoBillForm().setEditable(false);
		getInfoBillTable().setEditable(getInfoBillTable().isEditable());
		this.updateUI();
	}
	
	public void onInfoDetail() {
		// The open record becomes the root of the shared detail view, which is then shown in a
		// dialog.
		final Info_processVO info_processvo = (Info_processVO) this.getInfoBillObject();
		if (infodetailUI == null) {
			infodetailUI = new InfoDetailUI();
		}
		infodetailUI.setRootVO(info_processvo);
		ComponentUtil.showDialog(this, infodetailUI, "汇总明细界面");	
	}

	/**
	 * True only when the group org has exactly one plan and its account_admin equals the ADMIN_CCB
	 * code.
	 */
	public boolean beforeSumAllCcb(){
		// 获取当前所在组织
		String pk_group = infoProcess.getGroup_org(getClientENV().getPk_org());
		List planList = infoProcess.query("from PlanVO vo where vo.pk_org = '"+pk_group+"'");
		boolean isCCb = false;
		if(planList.size() == 1){
			PlanVO plan = (PlanVO) planList.get(0);
			if(AccountAdminEnum.ADMIN_CCB.getCode().toString().equals(plan.getAccount_admin())){
				isCCb = true;
			} 
		}
		//账号管理方为建行时返回true
		if(isCCb){
			return true;
		}else{
			return false;
		}
	}
	
	public void onSumAll() {
		// The first selected row fixes the start and end periods, and every selected row must
		// match both and still be waiting to be processed.
		if (this.getInfoBillTable().getSelectedObjects().length == 0) {
			throw new BusinessException("请选择单据");
		}
		StringBuffer businesstypes = new StringBuffer();
		Info_processVO[] toSumvos = new Info_processVO[this.getInfoBillTable().getSelectedObjects().length];
		String yearmonth = ((Info_processVO) this.getInfoBillTable().getSelectedObjects()[0]).getYearmoth();
		String yearmonth_start = ((Info_processVO) this.getInfoBillTable().getSelectedObjects()[0]).getYearmoth_start();
		
		for (int i = 0; i < toSumvos.length; i++) {
			toSumvos[i] = (Info_processVO) this.getInfoBillTable().getSelectedObjects()[i];
			if (!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status())) {
				throw new BusinessException("只有待处理的单据才能审核!");
			}
			if (!( toSumvos[i].getYearmoth().equals(yearmonth) &&  toSumvos[i].getYearmoth_start().equals(yearmonth_start))) {
				throw new BusinessException("只能对相同业务起始期和相同业务截止期的数据进行汇总!");
			}
			// Type keys are joined with a leading comma, which substring(1) removes later. For
			// example, ContrList then PaySpecial gives ",ContrList,PaySpecial", which becomes
			// "ContrList,PaySpecial".
			businesstypes.append(","+toSumvos[i].getPk_businesstype().getPk());
			
		}
		Object[] sumvos = this.getInfoBillTable().getSelectedObjects();
		ClientENV clientENV = getClientENV();
		// The group org from the client environment is used to look up each type's completion
		// status.
		String pk_org = clientENV.getValue("group_org").toString();
		final List business = new ArrayList();
		final StringBuffer errMsg = new StringBuffer();
		// Types are sorted into groups: the contribution list, the payment list, and the rest,
		// which set isAlter. The rest are further split into the person list and any other type.
		List contr = new ArrayList();
		contr.add("ContrList");
		contr.add("PaySpecial");
		contr.add("KeepContr");
		contr.add("CorpContr");
		List pay = new ArrayList();
		pay.add("DeadDraw");
		pay.add("PayMonths");
		pay.add("Pay");
		pay.add("RetireManyDraw");
		pay.add("BasePay");
		pay.add("PersonOut");
		
		List person = new ArrayList();
		person.add("Person");
		person.add("InnerMove");
		person.add("InnerMoveBelong");
		person.add("Keep");
		person.add("FreezeThaw");
		person.add("PersonIn");
		person.add("KeepReturn");
		
		boolean success_status_flag = true;
		Short successstatus = null;
		boolean isPerson = false;
		boolean isChange = false;
		boolean isContr = false;
		boolean isAlter = false;/*变更业务*/
		boolean isPay = false;
		boolean isBCM = false; /*交行*/
		boolean isCSG = false; /*南方*/
		boolean isICBC = false; /*工行*/
		boolean isNotContr = false;
		String firstBusinesstype = null;
		
		// getAccountAdmin queries the plan again on each of these three calls.
		if(AccountAdminEnum.ADMIN_BCM.getCode().toString().equals(getAccountAdmin())){
			isBCM = true;
		}
		if(AccountAdminEnum.ADMIN_CSG.getCode().toString().equals(getAccountAdmin())){
			isCSG = true;
		}
		if(AccountAdminEnum.ADMIN_ICBC.getCode().toString().equals(getAccountAdmin())){
			isCSG = true;
			isICBC = true;
		}
		boolean isFreezeThaw  = false;
		List pkInfoList = new ArrayList();
		
		for (int i = 0; i < sumvos.length; i++) {
			String pk_businesstype = ((Info_processVO)sumvos[i]).getPk_businesstype().getPk();
			pkInfoList.add(((Info_processVO) sumvos[i]).getPk_info_process()); 
			// With the BCM code as account admin, a RamDraw package stops the whole sum.
			if(isBCM && "RamDraw".equals(pk_businesstype)){
				throw new BusinessException("退休、出国、期领改趸领申请 不能使用业务汇总，请重新选择！");
			}
			
			// isNotContr becomes true as soon as any row's type differs from the first row's.
			if(i == 0){
				firstBusinesstype = pk_businesstype;
			}else{
				if(firstBusinesstype != null && (!firstBusinesstype.equals(pk_businesstype))){
					isNotContr = true;
				}
			}
			
			if (contr.contains(pk_businesstype)) {
				isContr = true;
			} else if (pay.contains(pk_businesstype)) {
				isPay = true;
			} else {
				isAlter = true;
				if (person.contains(pk_businesstype)) {
					isPerson = true;
					if("FreezeThaw".equals(pk_businesstype)){
						isFreezeThaw = true;
					}
				} else {
					isChange = true;
				}
			}

			// The completion status is fetched once per distinct type. success_status_flag turns
			// false when any type's status differs from the first type's, with null counted as a
			// value of its own.
			if (!business.contains(pk_businesstype)) {
				business.add(pk_businesstype);
				Short success_status = infoProcesSum.getSuccess_status(pk_businesstype, pk_org);
				if (business.size() == 1) {
					successstatus = success_status;
				} else {
					if (successstatus == null ? success_status != null
							: ((success_status == null) || (successstatus.intValue() != success_status.intValue()))) {
						success_status_flag = false;
					}
				}
			}
		}
		
		// Contribution types may be mixed with each other, but not with any non-contribution type.
		if (isContr && (isAlter || isPay)) {
			throw new BusinessException("缴费业务与非缴费业务不能同时汇总!");
		}
		//除缴费业务外，其他业务类型只能相同业务类型一起汇总
		if (!isContr && isNotContr) {
			// Without contribution types, every selected row must share one business type.
			throw new BusinessException("除缴费业务外，其他业务类型只能相同业务类型一起汇总!");
		}
		
		// The freeze/thaw check runs when any selected row is of type FreezeThaw.
		if(isFreezeThaw){
			infoProcesSum.checkFreeThawInfosum((String[]) pkInfoList.toArray(new String[0]));
		}
		
		if (!success_status_flag) {
			throw new BusinessException("该业务申请包中业务的业务完结状态不相同！");
		}
		
		// Server-side check on the joined type list, before the sum is sent.
		infoProcesSum.checkSumAll(businesstypes.substring(1));
		
		// Unlike onSum, the call goes through infoProcesSum with the "sumAllCcb" operation, and
		// the list is then queried again.
		Info_processVO[] vos = (Info_processVO[]) process(infoProcesSum, "sumAllCcb", new Object[] { toSumvos });
		this.onInfoQuery();
		
	}
	
	
	/**
	 * Returns the account_admin of the group org's plan only when exactly one plan exists, and
	 * null for none or several.
	 */
	public String getAccountAdmin(){
		// 获取当前所在组织
		String pk_group = infoProcess.getGroup_org(getClientENV().getPk_org());
		List planList = infoProcess.query("from PlanVO vo where vo.pk_org = '"+pk_group+"'");
		if(planList.size() == 1){
			PlanVO plan = (PlanVO) planList.get(0);
			return plan.getAccount_admin(); 
		} 
		return  null;
	}
	
	@Override
	public QueryCardPanel getInfoQueryCardPanel() {
		// The panel is built once from the first query definition. When there is no definition, or
		// the first one is null, it stays null and the build is tried again on the next call.
		if ((this.infoQueryCard == null) && (getInfoBillDef().getQueryDefs() != null)
				&& (getInfoBillDef().getQueryDefs().length > 0)) {
			QueryDef def = getInfoBillDef().getQueryDefs()[0];
			if (def != null) {
				this.infoQueryCard = new QueryCardPanelSumNew(def, 2, getClientENV().getPk_org());
			}
		}
		return this.infoQueryCard;
	}
	
	@Override
	public void setInitByPara(String para) {
		// 是否是格式化好的文档型
		if (para.indexOf("=") > 0) {
			// 非清册页面判断是否能查到数据
			if (para.indexOf("ContrSum") == -1 && para.indexOf("PaySum") == -1 && para.indexOf("ChangeSum") == -1
					&& para.indexOf("AlterSum") == -1) {
				// Before any fields are copied, the string is applied as the list filter and must
				// match at least one record. The page names tested above skip this count.
				setCustomInfoWhere(para);
				String finalsql = this.getInfoFinalSql(null);
				int size = getInfoBusinessProxy().queryCount(this.infoClass(), finalsql);
				if (size == 0) {
					throw new BusinessException("没有找到相关联的记录");
				}
			}
			// " and " and " or " are turned into "=", so the string splits into alternating field
			// and value parts. For example, "pk_businesstype='Person' and a='1'" gives
			// pk_businesstype, 'Person', a, '1'.
			para = para.replaceAll(" and ", "=");
			para = para.replaceAll(" or ", "=");
			String[] paras = para.split("=");
			for (int i = 0; i < paras.length; i++) {
				// Even indexes hold field names and the next index holds the value, with its
				// single quotes removed.
				if (i % 2 == 0) {
					String field = paras[i].trim();// 字段
					String value = paras[i + 1].trim().replaceAll("'", "");// 值
					// pk_businesstype
					if ("pk_businesstype".equals(field)) {
						// Only pk_businesstype is copied into the query panel. The field is looked
						// up first as "pk_businesstype", then as "vo.pk_businesstype", and nothing
						// is set if neither exists.
						UIRefPane businesstype = (UIRefPane) getInfoQueryCardPanel()
								.getFieldJComponent("pk_businesstype");
						if (businesstype == null) {
							businesstype = (UIRefPane) getInfoQueryCardPanel().getFieldJComponent("vo.pk_businesstype");
						}
						if (businesstype != null) {
							businesstype.setPK(value);
						}
					}
				}
			}
		}
		else {
			// 单引号转义，防止拼接查询注入
			List list = getInfoBusinessProxy().query(
					"from " + infoClass().getName() + " vo where vo.id ='" + para.replace("'", "''") + "'");
			// A para with no "=", or with "=" only at position 0, is treated as a record id. The
			// first matching record becomes initBillObject.
			if (list.size() == 0) {
				throw new BusinessException("没有找到相关联的记录");
			}
			else {
				initBillObject = list.get(0);
			}
		}
	}
	
	public Map getBillTableMap() {
		return billTableMap;
	}

	/**
	 * businesstypeChanged reads tables from whatever map is set here, so the new map must return a
	 * BillTable for each business type it will be asked for.
	 */
	public void setBillTableMap(Map billTableMap) {
		this.billTableMap = billTableMap;
	}
	
	/**
	 * Compares two "|"-separated account lists as sets in any order. For example, "A|B" and "B|A"
	 * give true, while "A|B" and "A" give false. If either side is null, the result is false.
	 */
	private boolean isSameAccount(String account1,String account2){
		if(account1 != null && account2 != null){
			String[] as1 = account1.split("\\|");
			String[] as2 = account2.split("\\|");
			if(as1.length != as2.length){
				return false;
			}
			Arrays.sort(as1);
			Arrays.sort(as2);
			for(int i=0;i<as1.length;i++){
				if(!as1[i].equals(as2[i])){
					return false;
				}
			}
			return true;
		}
		return false;
		
	}
	
}
