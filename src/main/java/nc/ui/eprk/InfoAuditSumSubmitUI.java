/*
 * Drives a Swing screen for auditing collected information packages. A CardLayout panel switches
 * between three cards: the package list ("INFOVIEW"), a package card with its detail list
 * ("VIEW"), and a detail form ("FORM"). Five CachingMapDecorator maps build templates, forms and
 * tables once per business type. Setting businesstypeValue, which refreshInfoBillObject does,
 * triggers businesstypeChanged, which swaps the cached header form, detail table and detail form
 * into the fields it shares with InfoMaterDetailUI. init reads the organisation's need_sum flag
 * and picks which button names to filter. The action handlers gather an opinion or a target
 * organisation through dialogs, stamp the selected VOs, send them to process under an operation
 * name, and then reload the list with onInfoQuery.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.AuditInfoDetailUI;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.base.clpc.InfoMaterDetailUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.ButtonObject;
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
import gbu.vo.eprk.refvo.OrgRefVO;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Org_beprocess;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

/**
 * 
 * 合并审核界面
 * 
 */

@SuppressWarnings({ "restriction", "serial", "unchecked" })
public class InfoAuditSumSubmitUI extends InfoMaterDetailUI {
	// Keyed by BusinesstypeRefVO: on the first get for a key, CachingMapDecorator calls create and
	// stores the result, so getBillDef asks the server only once per business type; formMap and
	// billTableMap both read from this map while they build.
	private Map billDefMap; // 表体明细模板，是动态改变的
	// Filled by getInfoBillDef from XML files on the class path, not from the server;
	// switchEditMainView reads it again to find the header items of the current business type.
	private Map infoformbillDefMap; // 表头模板
	// Holds one read-only TabBillForm per business type, built by createBillForm;
	// businesstypeChanged copies the entry for the active type into billForm.
	private Map formMap; // 表体明细formmap，是动态改变的
	private Map infoformMap; // 表头卡片formmap
	// Holds one detail BillTable per business type; businesstypeChanged puts the active one into
	// dateTablesp and into billTable.
	private Map billTableMap; // 表体明细billtablemap
	// The constructor registers a listener on this holder that calls businesstypeChanged with each
	// new value; both refreshInfoBillObject overloads write to it, and a null value is ignored
	// downstream.
	private ValueModel businesstypeValue = new ValueHolder(); // 当前业务类型
	// Serves as both getBusinessProxy and getInfoBusinessProxy, and carries the list queries, org
	// loading, next-step lookup, step matching and attachment download.
	public InfoProcess infoProcess;
	// 表头卡片的滚动panel
	private JScrollPane infoCardScrollPane;
	private JTaskPane editMainTaskPanel;

	// Used for the monthly sum export in onSumAll and for the per-business-type checks made before
	// onAuditSum.
	public InfoProcesSum infoProcesSum;
	// getWorkFlowSql builds these where fragments once, on first use, and then reuses them; the
	// org pk, the step code and the key field are fixed into each fragment at the time it is
	// built.
	String workflowflowWhereToAndHasGO;
	String workflowflowWhereNotGO;
	String workflowflowWhereHasTO;
	// init fills these two arrays according to need_sum; the getFilter...Button overrides return
	// them.
	String[] filterInfoButton;
	String[] filterListButton;

	// Set only in init; onMultiDetail reads it to choose between the AuditAll and AuditSum
	// buttons.
	private Boolean need_sum;

	public InfoAuditSumSubmitUI() {

		// Each decorator's create only casts the key and calls its builder, so the first get for a
		// new type can cascade: a formMap lookup also fills billDefMap.
		billDefMap = new CachingMapDecorator() {// 表体明细模板map
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				// 从服务端获取BillDef
				return getBillDef(businesstypeVO);
			}
		};

		infoformbillDefMap = new CachingMapDecorator() {// 表头卡片的模板
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getInfoBillDef(businesstypeVO);
			}
		};

		formMap = new CachingMapDecorator() {// 表体明细的formmap，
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

		infoformMap = new CachingMapDecorator() {// 表头卡片的formmap
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createInfoBillForm(businesstypeVO);
			}
		};

		// Any change to businesstypeValue, such as opening a package of another type, swaps the
		// forms and tables through businesstypeChanged.
		businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
				businesstypeChanged(businesstypeVO);
			}
		});

		// 初始化
		BusinesstypeRefVO initRefVO = new BusinesstypeRefVO();
		// Starts with a business type whose pk is "Person", so that the card has a form and a
		// table before any package is opened; getBusinessObject instantiates vo_name by
		// reflection, so the class must exist on the client.
		initRefVO.setPk("Person");
		initRefVO.setVo_name("nc.vo.eprk.PersonVO");

		// Called directly rather than through businesstypeValue, so the holder stays empty and the
		// first real package type still counts as a change.
		businesstypeChanged(initRefVO);

	}

	/**
	 * 创建信息采集包表头卡片表单
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		// Builds the per-type header form from the first field source and the first form def of
		// the header template; unlike getInfoBillForm, it registers converters for last_blob_name
		// so that the attachment name maps to and from the blob reference.
		BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		FormDef formDef = billDef.getFormDefs()[0];

		AbstractValueObject initObject = new Info_processVO();
		initObject.setPrimaryKey("temp");

		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
		// 最后一个字段是附件名称，需要单据级的重写一个转换类Converter处理
		// 转换格式 Pub_blobRefVO -> java.lang.String
		formModel.registerPropertyConverter("last_blob_name",
				new Pub_blobRefVOToStringConverter(formModel, "blobbytes"), // 这个是，从模型转向视图之前的处理
				new ToPub_blobRefVOConverter(formModel, "eprk_info_xxx", "pk_info_process", "last_blob")); // 这个是，从视图转向模型时候的处理

		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

		// Validation rules are bound to the same field source as the face descriptors, so labels
		// and rules come from one template.
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		BillForm infBillForm = new BillForm(formDef, fds, formModel, this);
		// Built eagerly so that businesstypeChanged can take its header panel right after the form
		// comes out of the cache.
		infBillForm.getControl();
		return infBillForm;
	}

	// Tries "billdef/InfoManage_<pk>.xml" first and then falls back to the screen's own template;
	// for example, pk "Person" looks for billdef/InfoManage_Person.xml and then
	// billdef/InfoAuditSumSubmit.xml. If neither is found, it throws.
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		// 根据单据模板名称获取单据模板
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory.getInputStream("billdef/InfoManage_" + businesstypeVO.getPk() + ".xml");
		if (stream == null) {
			stream = ConfigFactory.getInputStream("billdef/" + getInfoDefName() + ".xml");
		}
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
		}

		BillDef infBillDef;
		try {
			// The finally block closes the stream whether or not parsing succeeds; a close failure
			// is only printed.
			infBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Every field source gets setFieldDefToMap before use, the same step getBillDef takes for
		// server templates.
		for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}

		FormDef originalFormDef = infBillDef.getFormDefs()[0];

		FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();

		int formItemcount = formItemDefs.length;
		// When the organisation needs summing and the last header item is last_blob_name, that
		// item is dropped; for example, ten items ending in last_blob_name leave the first nine.
		// isNeedSum makes a server call here on every cache miss.
		if (formItemDefs[formItemDefs.length - 1].getField().equals("last_blob_name") && isNeedSum()) {
			formItemcount--;

		}
		FormItemDef[] modifiedformItemDefs = new FormItemDef[formItemcount];
		for (int i = 0; i < formItemcount; i++) {
			modifiedformItemDefs[i] = formItemDefs[i];
		}
		// Changes the parsed FormDef in place; because the result is cached per business type, the
		// trim happens at most once for each type.
		FormDef formDef = originalFormDef;
		formDef.setFormItemDefs(modifiedformItemDefs);

		// Applies the screen's query customisation to the query definitions of every header
		// template it loads.
		customQueryDefs(infBillDef.getQueryDefs());

		return infBillDef;
	}

	/**
	 * 参照方法说明:新建子VO对象，本界面不创建子VO
	 * 
	 * @param obj 父VO
	 * @param index 子VO对象在父VO对象中的索引号
	 * @return null
	 */
	@Override
	public Object newChildFormObject(Object obj, int index) {
		return null;
	}

	/**
	 * 参照方法说明:新建表头VO
	 * 
	 * @return 返回表头VO的实例
	 */
	@Override
	public Object newFormObject() {
		return new Info_processVO();
	}

	/* 重写父类的getInfoBillForm方法，处理一下formmodel */
	@Override
	public BillForm getInfoBillForm() {

		// Built once, lazily, from the no-argument header template, without the last_blob_name
		// converters and without an eager getControl; businesstypeChanged later overwrites
		// infoBillForm with the cached per-type form.
		if (infoBillForm == null) {
			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0];

			AbstractValueObject initObject = new Info_processVO();
			initObject.setPrimaryKey("temp");

			// 根据初始化VO对象进行创建编辑FormModel
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			infoBillForm = new BillForm(formDef, fds, formModel, this);

		}
		return infoBillForm;

	}

	/*
	 * 获取代理类
	 */
	@Override
	public BaseBusiness getBusinessProxy() {
		// The same proxy also serves the header side through getInfoBusinessProxy.
		return infoProcess;
	}

	// A null type is ignored. Otherwise it fetches, or creates, the detail form, the detail table
	// and the header form for the type, rebuilds the "VIEW" card around the new header, and points
	// the shared fields at the new objects. It uses editMainTaskPanel and dateTablesp, which
	// createControl and getEditMainPanel set up.
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		if (businesstypeVO == null) {
			return;
		}
		TabBillForm billform = (TabBillForm) formMap.get(businesstypeVO);
		BillTable billtable = (BillTable) billTableMap.get(businesstypeVO);
		BillForm inform = (BillForm) infoformMap.get(businesstypeVO); // 表头卡片panel

		// The control is built before its header panel is read, in the same order createControl
		// uses.
		inform.getControl();
		MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();

		// Clearing first keeps the card to a single header panel; the shared detail panel from
		// getEditMainPanel is added back under it.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);

		this.infoBillForm = inform;
		this.dateTablesp.setViewportView(billtable.getTable());
		this.billTable = billtable;
		// 有了单据模板、单据Form、之后可以显示卡片布局了
		this.billForm = billform;
		// CardLayout binds the name "FORM" to the component added last, so the detail form of the
		// new type is what the "FORM" card shows.
		this.managerPanel.add(billform.getControl(), "FORM");
		// 切换了表体明细卡片中的单据模板了
		this.billDef = (BillDef) billDefMap.get(businesstypeVO);
	}

	/**
	 * 创建BillTable
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {

		// Builds the table from the first table def and the first field source of the detail
		// template; the row class comes from a fresh VO made by reflection from vo_name.
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);

		BillTable billtable = new BillTable(billdef.getTableDefs()[0], billdef.getFieldDefSources()[0],
				this.getBusinessObject(businesstypeVO).getClass());

		// Row selection reuses the base class listener, so the current detail object follows the
		// table selection.
		billtable.getSelectionModel().addListSelectionListener(new InfoMaterDetailUI.BillListSelectionListener());
		billtable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Only unconsumed double-clicks open the card, and only when a detail object is
				// current; single clicks do nothing here.
				if (evt.isConsumed())
					return;
				if ((evt.getClickCount() < 2) || (getBillObject() == null))
					return;
				onCard();
				changeButtonState();
			}
		});

		return billtable;
	}

	@Override
	protected JComponent createControl() {
		// Builds three cards. "INFOVIEW" holds the optional query panel above the package list.
		// "VIEW" holds the header panel above the detail panel. "FORM" starts as an empty scroll
		// pane and businesstypeChanged rebinds it. The package list is shown first.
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

		// Reads the lazily built header form from getInfoBillForm; its control has to exist before
		// its header panel is taken.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel = getInfoBillForm().getCardHeaderPanel();

		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);

		layout = new CardLayout();
		this.managerPanel = new JPanel(layout);
		managerPanel.add(new JScrollPane(), "FORM");

		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);

		this.managerPanel.add(info_tableTaskPanel, "INFOVIEW");
		this.managerPanel.add(editMainTaskPanel, "VIEW");

		layout.show(managerPanel, "INFOVIEW");
		setMinimumSize(new Dimension(0, 0));
		// Builds the query dialog up front; onInfoCard later calls initData on it.
		queryDialog = getQueryDialog();
		return managerPanel;
	}

	@Override
	public MyTaskPanelGroup getEditMainPanel() {
		// Built once. A pagination bar sits above the table area only when isPagination holds, and
		// dateTablesp starts empty until businesstypeChanged sets its viewport.
		if (this.tablePanel == null) {
			this.tablePanel = new MyTaskPanelGroup();
			this.billView = new JPanel(new BorderLayout());

			this.dateTablesp = new JScrollPane();
			tablePanel.setTitle("详细信息列表", null);

			if (isPagination())
				this.billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);

			this.billView.add(dateTablesp, BorderLayout.CENTER);

			this.tablePanel.getContentPane().setLayout(new BorderLayout());
			this.tablePanel.getContentPane().add(this.billView, BorderLayout.CENTER);

			JButton[] editMainPanelButtons = getEditMainPanelButton();

			// Each button from getEditMainPanelButton becomes a top command of the detail panel,
			// in array order.
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				this.tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
		}
		return this.tablePanel;
	}

	protected void refreshInfoBillObject(Info_processVO infoVO) {
		// A null VO produces a null type, which businesstypeChanged ignores, so the previous
		// type's forms stay in place.
		BusinesstypeRefVO pk_businesstype = (infoVO == null) ? null : infoVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
	}

	// 创建BillForm
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		// 默认只支持一个表头模板，即默认的BillDef.getFormDefs()[0]
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		// Only the first form def and the first field source describe the header; any further
		// table defs are child tables.
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];

		TableDef[] childtabledef = null; // 表体tabledef
		FieldDefSource[] childFielddef = null; // 表体字段fielddef

		// if tabledef length>2,多子表
		if (billdef.getTableDefs().length > 2) {
			// Child tables start at index 1. Three table defs give two children, with table defs 1
			// and 2 paired with field sources 1 and 2; two give one child; one gives none. The
			// field source array has to be at least as long as the table def array.
			childtabledef = new TableDef[billdef.getTableDefs().length - 1];
			childFielddef = new FieldDefSource[billdef.getFieldDefSources().length - 1];
			for (int i = 0; i < childtabledef.length; i++) {
				childtabledef[i] = billdef.getTableDefs()[i + 1];
				childFielddef[i] = billdef.getFieldDefSources()[i + 1];
			}
		} else if (billdef.getTableDefs().length > 1) {// else if > 1,单子表
			childtabledef = new TableDef[] { billdef.getTableDefs()[1] };
			childFielddef = new FieldDefSource[] { billdef.getFieldDefSources()[1] };
		} else {// else 没子表
			childtabledef = new TableDef[0];
			childFielddef = new FieldDefSource[0];
		}
		// Each form gets its own fresh VO instance, so forms of different types never share a
		// model object.
		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
		initvo.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);

		// billform，本版本子表查看态都没有toolbar （加减行）
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		// Toolbar flags come from isViewChildToolsBar, which is overridden below to return false;
		// pagination flags come per child from isViewChildPagenavigationBar.
		boolean[] viewChildPnBars = new boolean[childtabledef.length];
		// 子表分页
		for (int i = 0; i < viewChildPnBars.length; i++) {
			viewChildToolBars[i] = isViewChildToolsBar(i);
			viewChildPnBars[i] = isViewChildPagenavigationBar(i);
			if (viewChildPnBars[i]) {

			}
		}
		TabBillForm billform = new TabBillForm(formDef, fds, formModel, childtabledef, childFielddef, viewChildToolBars,
				viewChildPnBars, this);
		billform.getControl();
		// Detail forms are always created read-only on this screen.
		billform.setEditable(false);

		// 绑定分页表格数据
		bodyPi = new PageInfo[childtabledef.length];
		// bodyPi is replaced on every call, so the field refers to the page infos of the form
		// built last, while each adapter keeps the PageInfo it was given.
		for (int i = 0; i < viewChildPnBars.length; i++) { // viewChildPnBars的length跟子表有多少个表有关系
			if (viewChildPnBars[i]) {

				NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i); // 获取表体第几个子表的分页条
				// Each paged child table starts at page 1, with 100 rows per page and a total of 0
				// until the first load.
				bodyPi[i] = new PageInfo();
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iRowCountPerPage(100);
				childPnBar.setPageInfo(bodyPi[i]);
				// Copied into a final local so that the anonymous adapter passes its own child
				// index to bodyPagination.
				final int index = i;
				// 添加分页Listener
				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i], this) {
					@Override
					public void reLoadPage(PageInfo pageinfo) { // 子表转页的方法
						bodyPagination(pageinfo, index);
					}

				};
				childPnBar.addPageNavigationListener(bodyPagena);
			}
		}
		return billform;
	}

	// 重写方法，注意：子表如果viewchildPnbar是true，不可以有toolbar
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// Returns false for every child index, so no detail child table shows add or remove row
		// tools.
		return false;
	}

	/*
	 * 根据业务类型的VO类名创建业务对象实例
	 */
	private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
		// Any reflection failure, including an unknown class, a missing no-argument constructor or
		// a class that is not an AbstractValueObject, is rethrown as an unchecked
		// RuntimeException.
		try {
			AbstractValueObject initObject = (AbstractValueObject) java.lang.Class.forName(businesstypeVO.getVo_name())
					.newInstance();
			return initObject;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		// Fetches the template XML from the server for the type's pk and the current org, then
		// parses it with the same XStream setup used for header files.
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(), businesstypeVO.getPk(), getClientENV()
				.getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}

	@Override
	public String getInfoInitWhere() {
		// The initial list shows packages that are awaiting audit, are not yet in a sum and have
		// no parent bag, and that either have infotype 'InfoManage' or were summed at another org;
		// the current org pk is put straight into the text.
		return "     vo.info_status = " + Info_status.TO_AUDIT.getShort() + " and vo.pk_business_sum is null and vo.pk_parent_bag is null and (vo.infotype = 'InfoManage' or vo.sum_org != '"
				+ getClientENV().getPk_org() + "') " + "  ";
	}

	// 重写init，加载列表数据并按是否需要汇总设置过滤按钮
	@Override
	public void init() {
		// Caches the org's sum flag first, because the button lists chosen below depend on it.
		need_sum = isNeedSum();
		// Replaces the package list with the result of the query card's current where clause.
		List list = infoquery(infoQueryCard.getWhereSql());
		getInfoBillTable().clear();
		getInfoBillTable().addAll(list);

		if (!need_sum) {
			// Without summing, only the InfoReturn and AuditSum names go to the package-list
			// filter; with summing, the audit, audit-all and submit names are added to both lists,
			// and "Sum" to the detail list.
			filterInfoButton = new String[] { "InfoReturn", "AuditSum" };
			filterListButton = new String[] { "Query", "Cancel", "Return", "Save", "InfoCard", "Add", "Delete",
					"MultiDetail", "AuditSum" };
		} else {
			filterInfoButton = new String[] { "AuditAll", "Audit", "SubmitTo", "InfoReturn" };
			filterListButton = new String[] { "Query", "Cancel", "Return", "Save", "InfoCard", "Add", "Delete", "Sum",
					"MultiDetail", "AuditAll", "Audit", "SubmitTo", "AuditSum" };
		}

		filterButton();
	}

	private Boolean isNeedSum() {
		// Loads the current org from the server on every call; a null need_sum flag counts as
		// false, so the method never returns null.
		OrgVO orgvo = (OrgVO) getBusinessProxy().load(OrgVO.class, getClientENV().getPk_org());
		Boolean needSum = orgvo.getNeed_sum();
		if (needSum == null) {
			needSum = Boolean.FALSE;
		}
		return needSum;
	}

	/**
	 * 重写了公共的工作流的内容
	 */
	@Override
	public String getWorkFlowSql() {
		// 从map里拿到工作流需要的字段
		if (getNodeMap() == null) {
			// Returns the match-all text " 1 = 1 " when the node has no workflow map or no default
			// step; otherwise it chooses a cached fragment from the org_beprocess combo on the
			// query card.
			return " 1 = 1 ";
		}

		String default_step = (String) getNodeMap().get("workflow_default_step");
		if (default_step == null) {
			return " 1 = 1 ";
		}

		String pk_field = (String) getNodeMap().get("workflow_pk_field");

		// 从查询区域以及审批专用 复选框
		JComboBox beProcessbox = (JComboBox) getInfoQueryCardPanel().getFieldJComponent("org_beprocess");

		// 如果查询区域没有， 那么就显示待审核的
		if (beProcessbox == null) {
			// With no combo on the query card, only packages still pending at the default step for
			// this org are listed. For example, pk field "pk_info_process" and step "Audit" give "
			// vo.pk_info_process in (select wl.source_bill ... wl.operate_code = 'Audit' and
			// wl.if_will_execute = 'Y' and wl.pk_org='<org>') ".
			if (workflowflowWhereHasTO == null) {
				String sqlwhere;
				sqlwhere = " vo." + pk_field + " in (select wl.source_bill " + "  from Workflow_execute2VO wl where "
						+ "   wl.source_bill = vo." + pk_field + " and wl.operate_code = '" + default_step
						+ "' and wl.if_will_execute = 'Y' and wl.pk_org='" + getClientENV().getPk_org() + "') ";
				workflowflowWhereHasTO = sqlwhere;
			}
			return workflowflowWhereHasTO;
		}

		String seletcteditem = (String) beProcessbox.getSelectedItem();

		// 处理已审核
		if (beProcessbox.getSelectedIndex() >= 1) {
			// The selected text is mapped back to its Org_beprocess short value; YES reuses the
			// same pending fragment as the case with no combo, so the two share one cached string.
			Short seletcteditemShort = EnumUtil.getShort(Org_beprocess.class, seletcteditem);
			if (Org_beprocess.YES.getShort().equals(seletcteditemShort)) {

				if (workflowflowWhereHasTO == null) {
					// 当前环节已处理
					String sqlwhere;
					sqlwhere = " vo." + pk_field + " in (select wl.source_bill " + "  from Workflow_execute2VO wl where "
							+ "   wl.source_bill = vo." + pk_field + " and wl.operate_code = '" + default_step
							+ "' and wl.if_will_execute = 'Y' and wl.pk_org='" + getClientENV().getPk_org() + "') ";

					workflowflowWhereHasTO = sqlwhere;
				}

				return workflowflowWhereHasTO;
			} else if (Org_beprocess.NO.getShort().equals(seletcteditemShort)) {
				// For NO, the fragment lists packages executed at this step (excute_status 1), or
				// logged by this org and in OVER status, and then excludes any that are still
				// pending at the step.
				if (workflowflowWhereNotGO == null) {
					String sqlwhere;
					sqlwhere = " exists (select wl.source_bill from Workflow_execute2VO wl  where wl.source_bill = vo."
							+ pk_field + "  and wl.excute_status = 1 " + "and wl.pk_org = '" + getClientENV().getPk_org()
							+ "' and wl.operate_code = '" + default_step + "')";
					sqlwhere += "  or ( vo in (select wl.pk_info_process "
							+ "  from Info_manage_logVO wl  where wl.pk_info_process = vo.pk_info_process "
							+ "  and wl.operate_org = '" + getClientENV().getPk_org() + "' ) "
							+ "and vo.info_status = " + Info_status.OVER.getShort() + ") ";
					sqlwhere = " ((" + sqlwhere + ") and vo." + pk_field + " not in (  select wl.source_bill "
							+ "  from Workflow_execute2VO wl  where " + "   wl.source_bill = vo." + pk_field
							+ " and wl.operate_code = '" + default_step
							+ "' and wl.if_will_execute = 'Y' and wl.pk_org='" + getClientENV().getPk_org() + "') )";

					workflowflowWhereNotGO = sqlwhere;
				}

				return workflowflowWhereNotGO;
			}
		}

		// 处理待审核
		else if (beProcessbox.getSelectedIndex() == 0) {
			// Index 0 combines executed, logged-and-OVER and pending packages, so that choice
			// lists all three.
			if (workflowflowWhereToAndHasGO == null) {
				String sqlwhere;
				sqlwhere = " exists " + "(select wl.source_bill " + " from Workflow_execute2VO wl  where "
						+ " wl.source_bill = vo." + pk_field + " and wl.excute_status = 1 " + "   and wl.pk_org = '"
						+ getClientENV().getPk_org() + "' and wl.operate_code = '" + default_step + "')";

				sqlwhere += "  or ( vo in (select wl.pk_info_process "
						+ "  from Info_manage_logVO wl where wl.pk_info_process = vo.pk_info_process "
						+ "   and wl.operate_org = '" + getClientENV().getPk_org() + "') " + "and vo.info_status = "
						+ Info_status.OVER.getShort() + ") ";
				sqlwhere = " (" + sqlwhere + " or vo." + pk_field + " in (select wl.source_bill "
						+ "  from Workflow_execute2VO wl  where " + "   wl.source_bill = vo." + pk_field
						+ "  and wl.operate_code = '" + default_step
						+ "' and wl.if_will_execute = 'Y' and wl.pk_org='" + getClientENV().getPk_org() + "') )";

				workflowflowWhereToAndHasGO = sqlwhere;
			}

			return workflowflowWhereToAndHasGO;
		}

		// Reached when nothing is selected (index -1) or when a later item maps to neither YES nor
		// NO.
		return null;
	}

	// 退回按键事件,表体明细也可以
	public void onBack() {
		// Asks for a return opinion and keeps asking while it is blank; Cancel at any prompt ends
		// the method without changes.
		JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}

		// With a package open in the card, it commits the header form and returns that one object
		// through "back"; otherwise every selected row in the list goes through "backAll".
		if (getInfoBillObject() != null) {
			getInfoBillForm().commit();
			Info_processVO fromObject = (Info_processVO) getInfoBillForm().getFormObject();
			// A missing attachment is sent as an empty byte array, with its name cleared.
			if (fromObject.getBlobbytes() == null) {
				fromObject.setBlobbytes(new byte[0]);
				fromObject.setLast_blob_name(null);
			}

			fromObject.setProcess_opinion(field.getText().trim());
			Object newobj = process("back", new Object[] { fromObject });
			refreshInfoBillObject(((AbstractValueObject) newobj));
		} else {

			// Each selected VO gets the trimmed opinion and the same attachment default before the
			// batch call.
			Object[] selectObjects = getInfoBillTable().getSelectedObjects();
			for (int i = 0; i < selectObjects.length; i++) {
				Info_processVO vo = (Info_processVO) selectObjects[i];
				vo.setProcess_opinion(field.getText().trim());
				if (vo.getBlobbytes() == null) {
					vo.setBlobbytes(new byte[0]);
					vo.setLast_blob_name(null);
				}

			}

			Object[] retrunObjects = (Object[]) process("backAll", new Object[] { selectObjects });
			// Each returned object updates its row in the package list.
			for (int i = 0; i < retrunObjects.length; i++) {
				getInfoBillTable().updateTableObject(retrunObjects[i]);

			}
		}
		// Goes back to the list card and queries again, so returned packages drop out of the
		// to-audit list.
		onInfoReturn();
		onInfoQuery();
	}

	/*
	 * 定义模板名称
	 */
	@Override
	public String getInfoDefName() {
		// Also serves as the fallback header template, billdef/InfoAuditSumSubmit.xml, in
		// getInfoBillDef.
		return "InfoAuditSumSubmit";

	}

	// True only when at least one row is selected and every selected row has billstatus UNSUM and
	// no pk_business_sum; one failing row makes it false.
	public boolean isSumable() {
		boolean sumable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_processVO infovo = (Info_processVO) infoBillTable.getSelectedObjects()[i];
				if (!(Billstatus.UNSUM.getShort().equals(infovo.getBillstatus())) || infovo.getPk_business_sum() != null) {
					sumable = false;
					break;
				}
			}
		} else {
			sumable = false;
		}

		return sumable;
	}

	// Uses the same rule as isSumable: a non-empty selection, all UNSUM, none already in a sum.
	public boolean isBackable() {
		boolean backable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_processVO infovo = (Info_processVO) infoBillTable.getSelectedObjects()[i];
				if (!(Billstatus.UNSUM.getShort().equals(infovo.getBillstatus())) || infovo.getPk_business_sum() != null) {
					backable = false;
					break;
				}
			}
		} else {
			backable = false;
		}

		return backable;
	}

	// 重写信息采集表体明细的过滤按钮
	@Override
	protected String[] getFilterInfoListButton() {
		// Returns an empty list until init has filled the arrays.
		if (filterInfoButton == null) {
			return new String[] {};
		} else {
			return filterInfoButton;
		}
	}

	@Override
	protected String[] getFilterListButton() {
		if (filterInfoButton == null) {
			return new String[] {};
		} else {
			return filterListButton;
		}
	}

	/*
	 * 年月扎帐按钮实现
	 */
	public void onSumAll() {
		JTextField field = new JTextField();
		// Fills in the year and month from the work date by removing dashes and keeping six
		// characters, so a "yyyy-MM-dd" string becomes "yyyyMM".
		field.setText(getClientENV().getWorkDate().replaceAll("-", "").substring(0, 6));
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		int option;
		// OK with blank text or with anything other than exactly six digits shows a message and
		// asks again; six digits ends the loop; Cancel or closing the dialog ends it with a non-OK
		// option.
		while ((option = JOptionPane.showConfirmDialog(this, panel, " 请选择年月！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)) == JOptionPane.OK_OPTION) {
			if (field.getText().trim().equals("")) {
				show_MSG_DLG("请选择年月!");
			} else if (field.getText().trim().matches("\\d{4}\\d{2}")) {
				break;
			} else {
				show_MSG_DLG("缴费年月格式不正确");
			}
		}

		if (option != JOptionPane.OK_OPTION) {
			return;
		}

		final String month = field.getText().trim();

		JFileChooser fileChooser = new JFileChooser();
		ExportFilter exportfilter = new ExportFilter("zip");
		fileChooser.setFileFilter(exportfilter);

		// Suggests "导出文件<month>.zip"; getDestPath returns an empty string on cancel and null when
		// overwriting is declined, and both end the method here.
		final String destexportpath = getDestPath(fileChooser, "导出文件" + month + ".zip");
		if (destexportpath == null || destexportpath.trim().length() == 0) {
			return;
		}

		// Runs inside BannerDialog.process. sumMonth returns the zip bytes, which are written to
		// the chosen file, and the stream is closed in a finally block. Any failure is wrapped in
		// a RuntimeException, so the success message appears only when TRUE comes back.
		RunnableWithReturn run = new RunnableWithReturn() {
			@Override
			public Object run() {
				try {
					byte[] bytes = infoProcesSum.sumMonth(month);
					FileOutputStream zipoutput = new FileOutputStream(new File(destexportpath));
					try {
						zipoutput.write(bytes);
					} finally {
						zipoutput.close();
					}
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				return Boolean.TRUE;
			}
		};

		Object ret = BannerDialog.process(run, this);
		if (Boolean.TRUE.equals(ret)) {
			JOptionPane.showMessageDialog(this, "导出成功！");
		}

	}

	private String getDestPath(JFileChooser fileChooser, String defaultfileName) {
		// Opens in the last export directory, and pre-selects the suggested name unless that path
		// is a directory.
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		File exportfile = new File(fileChooser.getCurrentDirectory(), defaultfileName);
		if (!exportfile.isDirectory()) {
			fileChooser.setSelectedFile(exportfile);
		}
		int result = fileChooser.showSaveDialog(null);
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		// Only an approved choice with a file yields a path; ".zip" is appended when it is
		// missing, and the parent folder is remembered for the next export.
		if (file != null && result == JFileChooser.APPROVE_OPTION) {
			File tFile = new File(addSuffix(file));
			ClientENV.getInstance().setUserExportDir(tFile.getParentFile());

			// For an existing file, Yes keeps the path, No returns null, and closing the dialog
			// leaves the empty string.
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?", "请注意!",
						JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
				} else if (subResult == JOptionPane.NO_OPTION) {
					fPath = null;
				}
			} else {
				fPath = tFile.getPath();
			}
		}
		return fPath;
	}

	private String addSuffix(File file) {
		// The check ignores case: "a.ZIP" is kept, while "a" becomes "a.zip".
		if (!file.getPath().toLowerCase().endsWith(".zip")) {
			return file.getPath() + ".zip";
		} else {
			return file.getPath();
		}
	}

	@Override
	public String getFinalSql(String hql) {
		// A null clause becomes " 1=1 ". The result is HQL over the bill class, limited to
		// pk_info_manage values in TempProcessVO, with the marker and the current package's pk
		// appended, so a package has to be current.
		String finalsql = hql;
		if (finalsql == null) {
			finalsql = " 1=1 ";
		}
		ClientENV clientENV = getClientENV();

		getClientENV();
		String group = (String) clientENV.getValue("group_org");
		Info_processVO info_processvo = (Info_processVO) getInfoBillObject();
		return "from " + getBillObjectClass().getName() + "  vo where " + finalsql + " and vo."
				+ "pk_info_manage in (select tvo.pk_info_process from TempProcessVO tvo) #in_eprk_temp_process#"
				+ info_processvo.getPk_info_process();
	}

	// 以上是表体卡片部分，下面是表头信息采集包卡片部分

	// 获取表头的业务代理类
	@Override
	public BaseBusiness getInfoBusinessProxy() {
		// The header side uses the same proxy as getBusinessProxy.
		return infoProcess;
	}

	// 获取表头的Class文件
	@Override
	public Class infoClass() {
		return Info_processVO.class;
	}

	// 创建表头实体vo
	@Override
	public AbstractValueObject newInfoVO() {
		return new Info_processVO();
	}

	@Override
	protected void refreshInfoBillObject(final AbstractValueObject o) {
		// Sets the business type first, so the header form of the package's type is installed
		// before the object goes into it; a null object leaves the current forms in place.
		Info_processVO info_prVO = (Info_processVO) o;
		BusinesstypeRefVO pk_businesstype = (o == null) ? null : info_prVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);

		this.infoBillObject = o;

		// Only a non-null object updates its row in the package list.
		if (this.infoBillObject != null)
			getInfoBillTable().updateTableObject(o);

		// Clears the form before setting the new object; the form always stays read-only after a
		// refresh.
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(o);
		getInfoBillForm().setEditable(false);
		getInfoBillTable().setEditable(getInfoBillTable().isEditable());
		updateUI();
	}

	public void onMultiDetail() {
		AuditInfoDetailUI auditDetailUI = null;
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		// Compares each selected package with the one before it, so a single mismatch anywhere in
		// the selection stops the detail view with a BusinessException.
		if (infovos.length >= 2) {			
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i-1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须同一业务类型的信息采集包才能查看明细");
				}
			}
		}
		if (auditDetailUI == null) {
			auditDetailUI = new AuditInfoDetailUI();
		}
		//明细窗口需要
		Object[] seletedObjs = getInfoBillTable().getSelectedObjects();
		// StringUtils.join puts "','" between the string forms of the selected objects; for
		// example, a, b and c give the list ('a','b','c') inside the subquery on root_pk_info.
		String inSqlWhere= StringUtils.join(seletedObjs, "','");
		List treelist =infoProcess.query(" from Info_processVO vo where vo.pk_info_process in         "
				+ "(select info.pk_info_process            "
				+ "from SubInfoProcess info           where info.root_pk_info  in ('"+inSqlWhere+"') "
				+ "         )");
		auditDetailUI.setInfos(treelist.toArray());

		// 针对明细界面去掉操作日志功能
		auditDetailUI.setCanOperateLog(false);
		// The screen's own Back button is enabled and reused in the detail window, next to a new
		// "关联" button with an operation log child.
		ButtonObject backButton = (BaseButton) buttonObjectsMap.get("Back");
		backButton.setEnabled(true);
		ButtonObject linkBtn = new ButtonObject("关联", "关联", "Link");
		ButtonObject logBtn = new ButtonObject("操作日志", "操作日志", "OperateLog");
		linkBtn.addChildButton(logBtn);
		ButtonObject[] detailButtons;
		//如果是不合并的话，直接审核本级，一收到就审核了
		if (!need_sum) {
			// Reads need_sum as cached by init: without summing the detail window offers AuditAll,
			// and with summing it offers AuditSum.
			ButtonObject auditButton = (BaseButton) buttonObjectsMap.get("AuditAll");
			auditButton.setEnabled(true);

			detailButtons = new ButtonObject[] { auditButton, backButton, linkBtn };
		} else {
			
			BaseButton auditsumButton = (BaseButton) buttonObjectsMap.get("AuditSum");
			auditsumButton.setEnabled(true);

			detailButtons = new ButtonObject[] { auditsumButton, backButton, linkBtn };
		}
		auditDetailUI.showPanel(this, detailButtons);
		// Queries the list again after the detail window is shown.
		onInfoQuery();
	}

	public void onInfoDetail() {
		// Needs a current package; the dialog title is its business type name followed by a fixed
		// suffix.
		Info_processVO info_processvo = (Info_processVO) getInfoBillObject();
		InfoDetailUI infodetailUI = null;
		if (infodetailUI == null) {
			infodetailUI = new InfoDetailUI();
		}
		infodetailUI.setRootVO(info_processvo);

		ComponentUtil.showDialog(this, infodetailUI, info_processvo.getPk_businesstype().getName() + "汇总明细界面");
	}

	public boolean isCheckable() {
		// False with an empty selection or when any selected row has checked TRUE; a null checked
		// flag counts as unchecked.
		boolean checkable = true;
		if (infoBillTable.getSelectedObjects().length > 0) {
			for (int i = 0; i < infoBillTable.getSelectedObjects().length; i++) {
				Info_processVO infovo = (Info_processVO) infoBillTable.getSelectedObjects()[i];
				if (Boolean.TRUE.equals(infovo.getChecked())) {
					checkable = false;
					break;
				}
			}
		} else {
			checkable = false;
		}

		return checkable;
	}

	/***************************************************************************
	 * 按钮名称：审核 审核当前选中单据 按钮权限：无，需要代码控制 按钮事件：无 按钮可用性控制：
	 * 当且仅当当前业务类型的当前操作员在信息采集包业务流程指定的流程位置时为可用
	 **************************************************************************/
	public void onAudit() {
		// Two or more selected rows are handled as a batch by onAuditAll.
		if (getInfoBillTable().getSelectedObjects().length >= 2) {
			onAuditAll();
			return;
		}
		Info_processVO infovo = (Info_processVO) getInfoBillObject();
		// The server returns the next organisation and step for this business type after the
		// current org's "Audit" step; index 0 is the OrgRefVO and index 1 the step.
		Object[] nextOperate = infoProcess.getNextOrgAndOperate(infovo.getPk_businesstype().getPk(), getClientENV()
				.getPk_org(), "Audit");
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n该信息采集业务将流转至【" + nextorg.getName() + "】机构" + nextStep.getName();

		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 100));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JTextField field = new JTextField();
		field.setText("审核通过!");
		JPanel panel = new JPanel(new java.awt.BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, java.awt.BorderLayout.NORTH);
		panel.add(jspane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		// Cancel ends the method; blank text shows a message and asks again.
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}
		// Measured before trimming: 512 characters or more are refused, so the limit is 511.
		if (field.getText().length() >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}

		infovo.setProcess_opinion(field.getText().trim());
		getInfoBillForm().commit();
		Info_processVO fromObject = (Info_processVO) getInfoBillForm().getFormObject();
		if (fromObject.getBlobbytes() == null) {
			fromObject.setBlobbytes(new byte[0]);
		}

		// Chooses the operation by the business type's string form: "PersoninfoAlter" goes through
		// "spAudit", and every other type through "audit".
		String type = fromObject.getPk_businesstype().toString();

		Object newobj = null;
		if ("PersoninfoAlter".equals(type)) {
			newobj = process("spAudit", new Object[] { fromObject });
		} else {
			newobj = process("audit", new Object[] { fromObject });
		}

		onInfoReturn();
		onInfoQuery();
	}

	/***************************************************************************
	 * 按钮名称：审核 审核当前选中单据 按钮权限：无，需要代码控制 按钮事件：无 按钮可用性控制：
	 * 当且仅当当前业务类型的当前操作员在信息采集包业务流程指定的流程位置时为可用
	 **************************************************************************/
	public void onAuditAll() {

		// Needs at least one selected row, because the next step is looked up from the first row's
		// business type.
		Object[] infovos = getInfoBillTable().getSelectedObjects();

		Object[] nextOperate = infoProcess.getNextOrgAndOperate(((Info_processVO) infovos[0]).getPk_businesstype()
				.getPk(), getClientENV().getPk_org(), "Audit");
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n该信息采集业务将流转至【" + nextorg.getName() + "】机构" + nextStep.getName();

		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 100));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JTextField field = new JTextField();
		field.setText("审核通过!");
		JPanel panel = new JPanel(new java.awt.BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, java.awt.BorderLayout.NORTH);
		panel.add(jspane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}

		if (field.getText().length() >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}

		// Every selected VO gets the same trimmed opinion and an empty attachment array before one
		// "auditAll" call.
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO vo = (Info_processVO) infovos[i];
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}

		Object[] newinfovos = (Object[]) process("auditAll", new Object[] { infovos });
		onInfoQuery();
	}

	/***************************************************************************
	 * 按钮名称：审核汇总 审核并汇总当前选中单据 按钮权限：无，需要代码控制 按钮事件：无 按钮可用性控制：
	 * 当且仅当当前业务类型的当前操作员在信息采集包业务流程指定的流程位置时为可用
	 **************************************************************************/
	public void onAuditSum() {
		// 如果选中的单据中，缴费年月和 业务起始期限不同时不能进行汇总
		Info_processVO[] toSumvos = new Info_processVO[getInfoBillTable().getSelectedObjects().length];
		// All selected rows have to share the first row's yearmoth and yearmoth_start, or the sum
		// is refused before any dialog opens.
		String yearmonth = ((Info_processVO) getInfoBillTable().getSelectedObjects()[0]).getYearmoth();
		String yearmonth_start = ((Info_processVO) getInfoBillTable().getSelectedObjects()[0]).getYearmoth_start();
		for (int i = 0; i < toSumvos.length; i++) {
			toSumvos[i] = (Info_processVO) getInfoBillTable().getSelectedObjects()[i];
			if (!toSumvos[i].getYearmoth().equals(yearmonth) || !toSumvos[i].getYearmoth_start().equals(yearmonth_start)) {
				throw new BusinessException("只能对相同业务起始期和相同业务截止期的数据进行汇总!");
			}
		}
		
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		// The business type check and the type-specific checks below run only for two or more
		// rows; a single row goes straight to the totals.
		if (infovos.length >= 2) {			
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i-1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核汇总");
				}
			}
			Info_processVO[] vos=new Info_processVO[infovos.length]; 
			List pkInfoList = new ArrayList();
			for (int i = 0; i < vos.length; i++) {
				vos[i]=(Info_processVO)infovos[i];
				pkInfoList.add(((Info_processVO)infovos[i]).getPk_info_process());
			}
			// RamDraw packages need the server's canAuditSum check to pass for the whole
			// selection.
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("RamDraw")&&!infoProcesSum.canAuditSum(vos)){
				throw new BusinessException("所选支付信息采集包不能一起汇总，请重新选择！");
			}
			// For ContrList and PaySpecial, neighbouring rows must have the same account parts per
			// isSameAccount and the same contract type.
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("ContrList")||((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("PaySpecial")){
				 for (int i = 1; i < infovos.length; i++) {
					 Info_processVO voi_1 = toSumvos[i-1];
					 Info_processVO voi = toSumvos[i];
					 if (isSameAccount(voi_1.getAccount_type(),voi.getAccount_type())){
						 // The contract type check fails when exactly one of the two is null or
						 // both are set and differ; for example, null with null passes, while "A"
						 // with null or "A" with "B" fails.
						 if((voi_1.getPk_contr_type()!=null||voi.getPk_contr_type()!=null)&&(voi_1.getPk_contr_type()==null||voi.getPk_contr_type()==null
							||!voi_1.getPk_contr_type().equals(voi.getPk_contr_type()))){
							 throw new BusinessException("所选缴费信息采集包缴费类型不一致不能一起汇总，请重新选择！");
						 }
					 }else{
						throw new BusinessException("所选缴费信息采集包账户类型不一致不能一起汇总，请重新选择！");
					 } 
				}
			}
			// Each remaining type with a server check receives the pk list of all selected
			// packages, and a failing check stops the sum.
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("PersonTax")){
				infoProcesSum.checkPersonTaxsum((String[]) pkInfoList.toArray(new String[0]));
			}
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("FreezeThaw")){
				infoProcesSum.checkFreeThawInfosum((String[]) pkInfoList.toArray(new String[0]));
			}
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("PersonOut")){
				infoProcesSum.checkPersonOutInfosum((String[]) pkInfoList.toArray(new String[0]));
			}
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("Keep")){
				infoProcesSum.checkKeepInfosum((String[]) pkInfoList.toArray(new String[0]));
			}
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("PayMonths")){
				infoProcesSum.checkPayMonthsInfosum((String[]) pkInfoList.toArray(new String[0]));
			}
			if(((Info_processVO)infovos[0]).getPk_businesstype().getPk().equals("BelongMag")){
				infoProcesSum.checkBelongMagInfosum((String[]) pkInfoList.toArray(new String[0]));
			}
		}

		// Counts distinct operating orgs, sums the applicant counts and adds up only non-null cash
		// amounts. For example, two orgs with 5, 3 and 2 applicants and cash of 100, null and 50
		// give 2 units, 3 packages, 10 persons and 150.
		Set orgSet = new HashSet();
		Integer apply_persons = new Integer(0);
		BigDecimal total_cash = new BigDecimal(0);
		for (int i = 0; i < infovos.length; i++) {
			final Info_processVO voi = (Info_processVO) infovos[i];
			orgSet.add(voi.getOperate_org());
			apply_persons = new Integer(apply_persons + voi.getApply_persons());
			if (voi.getTotal_cash() != null) {
				total_cash = total_cash.add(voi.getTotal_cash());
			}
		}

		Object[] nextOperate = infoProcess.getNextOrgAndOperate(((Info_processVO) infovos[0]).getPk_businesstype()
				.getPk(), getClientENV().getPk_org(), "Audit");
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];

		// The cash line is shown only when the total is above zero.
		String sumInfo = "您汇总了 " + orgSet.size() + " 家单位的 " + infovos.length + " 个"
				+ ((Info_processVO) infovos[0]).getPk_businesstype().getName() + "业务的" + "信息采集包" + "\n" + "申请人数合计： "
				+ apply_persons + "\r\n"
				+ ((total_cash.compareTo(new BigDecimal(0)) > 0) ? ("缴费金额合计：" + total_cash.toString()) : "") + "\r\n";
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n该信息采集业务将流转至【" + nextorg.getName() + "】机构"
				+ nextStep.getName() + "\r\n" + "\r\n" + "";
		JEditorPane editpane = new JEditorPane();
		editpane.setText(sumInfo + infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 140));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JTextField field = new JTextField();
		field.setText("审核汇总!");
		JPanel panel = new JPanel(new java.awt.BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, java.awt.BorderLayout.NORTH);
		panel.add(jspane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}

		if (field.getText().length() >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}

		// Uses the same opinion rules as onAudit, then stamps every selected row and sends the
		// whole array as one "auditSumAll" call.
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO vo = (Info_processVO) infovos[i];
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}

		Object[] newinfovos = (Object[]) process("auditSumAll", new Object[] { infovos });
		onInfoQuery();
	}

	
	// Compares two '|'-separated account strings as sorted lists of parts, so order does not
	// matter but repeats do: "A|B" matches "B|A", while "A|A|B" does not match "A|B|B"; null on
	// either side gives false.
	private boolean isSameAccount(String account1, String account2){
		if (account1==null||account2==null){
			return false;
		}else{
			// String.split drops trailing empty parts, so "A|" splits to one part and matches "A".
			String[] as1 = account1.split("\\|");
			String[] as2 = account2.split("\\|");
			if(as1.length!=as2.length){
				return false;
			}else{
				Arrays.sort(as1);
				Arrays.sort(as2);
				for (int i = 0; i < as1.length; i++) {
					if(!as1[i].equals(as2[i])){
						return false;
					}
				}
			}
		}
		return true;
	}
	public boolean isAuditAllable() {
		// True only for a non-empty selection in which every row is in TO_AUDIT status.
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length == 0) {
			return false;
		}
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO vo = (Info_processVO) infovos[i];
			if (!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status())) {
				return false;
			}

		}
		return true;
	}

	/***************************************************************************
	 * 按钮名称：转上级 将当前选中单据转发给上级单位进行审核 按钮权限：无，需要代码控制 按钮事件：无 按钮可用性控制：
	 * 当且仅当当前业务类型的当前操作员在信息采集包业务流程指定的流程位置时为可用
	 **************************************************************************/
	public void onSubmitTo() {
		// Two or more selected rows go to onAllSubmitTo.
		if (getInfoBillTable().getSelectedObjects().length >= 2) {
			onAllSubmitTo();
			return;
		}
		Info_processVO infovo = (Info_processVO) getInfoBillObject();
		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		// The org picker is limited to orgs at "Audit" steps that can be reached from the current
		// org's "Audit" step by following next_step in the group's workflow definition that has no
		// business type; the current org itself is excluded.
		String orgwhere = " select st.pk_org  from eprk_workflow_step st  inner join eprk_workflow_define de on st.pk_workflow_define"
				+ " =  de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '"
				+ pk_group
				+ "' "
				+ " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate "
				+ " where tr.operate_code = 'Audit' and st.pk_org!= '"
				+ getClientENV().getPk_org()
				+ "' start with tr.operate_code = 'Audit' "
				+ " and st.pk_org = '"
				+ getClientENV().getPk_org()
				+ "' connect by st.pk_workflow_step = prior st.next_step "
				+ " and st.pk_workflow_define = prior st.pk_workflow_define ";

		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		// An empty picker text shows a message and stops; otherwise the chosen org pk goes with
		// the committed header object to "submitTo".
		if (field.getText().trim().equals("")) {
			show_MSG_DLG("没有选择要跳转的流程步骤");

			return;
		}

		String pk_org = field.getRefPK();

		getInfoBillForm().commit();
		Info_processVO fromObject = (Info_processVO) getInfoBillForm().getFormObject();
		// A missing attachment is sent as an empty array.
		if (fromObject.getBlobbytes() == null) {
			fromObject.setBlobbytes(new byte[0]);
		}
		process("submitTo", new Object[] { fromObject, pk_org });
		onInfoReturn();
		onInfoQuery();
	}

	public void onAllSubmitTo() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		// All selected rows must share a business type; the picker and its validation match
		// onSubmitTo.
		if (infovos.length >= 2) {			
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i-1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起转上级");
				}
			}
		}
		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		String orgwhere = " select st.pk_org  from eprk_workflow_step st  inner join eprk_workflow_define de on st.pk_workflow_define"
				+ " =  de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '"
				+ pk_group
				+ "' "
				+ " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate "
				+ " where tr.operate_code = 'Audit' and st.pk_org!= '"
				+ getClientENV().getPk_org()
				+ "' start with tr.operate_code = 'Audit' "
				+ " and st.pk_org = '"
				+ getClientENV().getPk_org()
				+ "' connect by st.pk_workflow_step = prior st.next_step "
				+ " and st.pk_workflow_define = prior st.pk_workflow_define ";

		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		if (field.getText().trim().equals("")) {
			show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}

		String pk_org = field.getRefPK();
		// Sends the raw selection and the chosen org pk together as one "allSubmitTo" call.
		Object[] newinfovos = (Object[]) process("allSubmitTo", new Object[] { infovos, pk_org });
		onInfoQuery();
	}

	// 重写查看按钮事件基类
	@Override
	public void onInfoCard() {
		infoCreatingNew = false;
		// Takes the first selected row as the current package, so at least one row must be
		// selected.
		this.infoBillObject = (AbstractValueObject) getInfoBillTable().getSelectedObjects()[0];
		switchEditMainView(this.infoBillObject);
		// With summing on, the header stays read-only whatever switchEditMainView decided from the
		// workflow step.
		if(isNeedSum()){
			getInfoBillForm().setEditable(false);
		}
		billTable.clear();
		// The detail load is deferred to the end of the event queue, after the card switch. It
		// resets SQLWhere, reinitialises the query dialog, and then loads either by page or in
		// full.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (infoBillObject != null) {
					SQLWhere = null;
					getQueryDialog().initData();

					if (isPagination()) {

						paginationQuery(SQLWhere);
					} else {
						List billlist = query(SQLWhere);
						billTable.clear();
						billTable.addAll(billlist);
					}
				}
			}
		});
	}

	// 重写方法，按流程步骤确定卡片是否可编辑
	@Override
	public void switchEditMainView(Object formObject) {
		// The header is editable only when the server confirms that this org is at an "Audit" step
		// for the package.
		super.switchEditMainView(formObject);

		List step_codes = new ArrayList();
		step_codes.add("Audit");
		boolean isEnabled = getBusinessProxy().isStepMatch(getBillDefName(), getClientENV().getPk_org(),
				getInfoBillObject().getPrimaryKey(), step_codes);
		getInfoBillForm().setEditable(isEnabled);
		if (getInfoBillForm().isEditable()) {
			// When editable, the attachment name is cleared and every header component is disabled
			// except last_blob_name, which stays enabled only without summing; with summing,
			// getInfoBillDef has already dropped a trailing last_blob_name item.
			getInfoBillForm().setValue("last_blob_name", null);
			// 再把附件处理一下状态					
				BillDef	infoBillDef =(BillDef) infoformbillDefMap.get((BusinesstypeRefVO)businesstypeValue.getValue());
				for (int i = 0; i < infoBillDef.getFormDefs()[0].getFormItemDefs().length; i++) {
					FormItemDef formItemDef = infoBillDef.getFormDefs()[0].getFormItemDefs()[i];
					JComponent formComponent = getInfoBillForm().getFormComponent(formItemDef.getField());// 是否可编辑组件
					if ("last_blob_name".equals(formItemDef.getField())&&!isNeedSum()) {
						formComponent.setEnabled(true);
					}else {
						formComponent.setEnabled(false);
					}
	
			}
		}
	}

	/**
	 * 审核前
	 */
	public boolean beforeAudit() {
		// Shares its check with beforeAuditAll.
		return beforeAuditAll();
	}

	public boolean beforeAuditAll() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		// Sends the selection size and the first row's business type pk to getOperCount; a
		// non-empty message is shown and false is returned, while an empty string allows the
		// action.
		String oper = ((Info_processVO) infovos[0]).getPk_businesstype().getPk();
		String str = infoProcess.getOperCount(infovos.length, oper);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return true;
	}

	/**
	 * 按流程步骤控制审核、退回、转上级按钮的可用性
	 */
	@Override
	public void changeButtonState() {
		// After the base sets the buttons, the Audit button stays enabled only if it was already
		// enabled and the server matches this org to an "Audit" step for the current package.
		super.changeButtonState();
		Info_processVO infovo = (Info_processVO) getInfoBillObject();
		if (infovo != null) {
			BaseButton auditButton = (BaseButton) buttonObjectsMap.get("Audit");
			if (auditButton != null) {
				boolean isEnabled = false;
				if (infovo != null && auditButton.isEnabled()) {
					List step_codes = new ArrayList();
					step_codes.add("Audit");
					isEnabled = getBusinessProxy().isStepMatch(getBillDefName(), getClientENV().getPk_org(),
							infovo.getPrimaryKey(), step_codes);
				} else {
					isEnabled = false;
				}
				if (isEnabled) {
					auditButton.setEnabled(true);
				} else {
					auditButton.setEnabled(false);
				}
				updateButton(auditButton);

				BaseButton backButton = (BaseButton) buttonObjectsMap.get("Back");
				BaseButton submitToButton = (BaseButton) buttonObjectsMap.get("SubmitTo");

				// Back and SubmitTo always follow the Audit button's enabled state.
				backButton.setEnabled(auditButton.isEnabled());
				submitToButton.setEnabled(auditButton.isEnabled());

				updateButton(backButton);
				updateButton(submitToButton);
			}
		}
	}
	public void onDownloadBlobAll() {
		Object[] selectedvos = getInfoBillTable().getSelectedObjects();
		// Downloads the attachments of all selected packages.
		downloadFiles(selectedvos);
	}
	public void downloadFiles(Object[] selectedvos) {

		JFileChooser jFileChooser = new JFileChooser();
		boolean flag = false;
		String path = "";
		int i = 0;
		int count = 0;
		Info_processVO logvo;
		while (true)
		{
			// Walks the selection in order and skips rows that have no last_blob_name.
			if (i >= selectedvos.length) {
				break;
			}
			logvo = (Info_processVO) selectedvos[i];
			String refcode = logvo.getLast_blob_name();
			if (refcode != null) {
				String fileName = getBaseName(refcode);
				// 第一个有附件的单据时选择保存目录
				if ("".equals(path)) {
					// Only the first row with an attachment opens the chooser, with its file name
					// pre-selected; cancelling there stops all downloads, and later files go to
					// the same folder.
					jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
					jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), fileName));
					if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
						return;
					}

					if (jFileChooser.getSelectedFile() == null) {
						return;
					}

					path = jFileChooser.getSelectedFile().getParent();
					System.out.println(jFileChooser.getSelectedFile().getParentFile());
					ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
				}
				File file = null;

				// Each file is named after the last path part of its attachment name, joined with
				// a backslash; an existing file is given a numbered name by getUFile.
				file = new File(path + "\\" +  fileName );
				if (file.exists()) {
					file = getUFile(file);
				}
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					String pk = logvo.getPk_info_process() ;
					// Fetches the bytes by the package pk and writes them, then counts the file as
					// downloaded.
					byte[] bs = infoProcess.getAccessoriesFromDir(pk);
					out.write(bs);

					if (out == null) {
						// 下载失败
						JOptionPane.showMessageDialog(this, "无附件下载!");
						flag = false;
					}
					flag = true;
					count++;
				} catch (FileNotFoundException e) {
					// A file that cannot be opened is reported and the loop goes on to the next
					// row.
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, e.getMessage());
				} catch (BusinessException ex) {
					ex.printStackTrace();
					// A BusinessException becomes "没有找到文件" and any other exception becomes "下载失败";
					// both stop the remaining downloads, and the stream is closed in finally.
					throw new BusinessException("没有找到文件");
				} catch (Exception ex) {
					ex.printStackTrace();
					throw new BusinessException("下载失败");
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			i++;
		}

		// The summary appears only if at least one file was written.
		if (flag) {
			JOptionPane.showMessageDialog(this, "下载完毕!共下载 " + count + " 个文件。");
		}
	}

	private String getBaseName(String name) {
		// Cuts at the last '/' or '\\', whichever comes later; for example, "d/s\\a.doc" gives
		// "a.doc", and a name with neither separator stays whole.
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(index + 1);
	}

	public File getUFile(File file) {
		int i = 1;
		String fullName = file.getName();
		// Splits at the last dot: "a.b.doc" gives name "a.b" and extension ".doc", a name with no
		// dot has no extension, and ".cfg" has an empty name.
		int index = fullName.lastIndexOf(".");
		String name = (index == -1) ? fullName : fullName.substring(0, index);
		String ex = (index == -1) ? "" : fullName.substring(index);
		// Counts up from 1 until a free name is found, for example "a(1).doc" and then "a(2).doc";
		// ".cfg" becomes "(1).cfg".
		while (file.exists()) {
			file = new File(file.getParent() + File.separator + name + "(" + i + ")" + ex);
			i++;
		}
		return file;
	}

}
