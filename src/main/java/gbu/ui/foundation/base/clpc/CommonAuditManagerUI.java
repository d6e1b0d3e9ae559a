/*
 * Implements an audit screen for information-collection records (Info_manageVO) whose card form,
 * detail table and bill definition all depend on the record's business type. Per-type definitions,
 * forms and tables are built on first use through caching maps. businesstypeChanged swaps them
 * into the shared layout and into the inherited billTable, billForm, infoBillForm and billDef
 * fields, so inherited list, query and export code always works on the current type. A ValueHolder
 * drives that swap, and refreshInfoBillObject feeds it each record's type. Audit, back, submit-to
 * and sum actions gather input through JOptionPane dialogs, call process with an operation name,
 * and put the returned records back into the list table or card.
 */
package gbu.ui.foundation.base.clpc;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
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
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.query.ConditionVO;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.itf.eprk.InfoManage;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Org_beprocess;
import nc.vo.eprk.refvo.TradeOperateRefVO;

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

/**
 * Fills the BaseMasterDetailUI hooks with behaviour keyed by business type: definition loading,
 * form and table creation, workflow filtering, button state and the audit actions.
 */
public class CommonAuditManagerUI extends BaseMasterDetailUI {

	/**
	 * The caches must exist before the listener is attached and before the first
	 * businesstypeChanged call, because that call reads from them.
	 */
	public CommonAuditManagerUI() {
		super();
		businesstypeValue = new ValueHolder();
		// CachingMapDecorator calls create on a lookup miss and stores the result, so each
		// business type's definition is built once per screen instance; hits rely on
		// BusinesstypeRefVO's equals and hashCode.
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
		// formMap and billTableMap each read billDefMap inside create, so building a form or table
		// for a new type also loads and caches that type's definition.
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
		// infoformMap draws on infoformbillDefMap, which reads configuration files, while formMap
		// and billTableMap draw on billDefMap, which asks the server.
		infoformMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createInfoBillForm(businesstypeVO);
			}
		};
		// Every value that businesstypeValue reports as changed goes to businesstypeChanged; a
		// null new value is passed on and ignored there.
		businesstypeValue
				.addValueChangeListener(new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt
								.getNewValue();
						businesstypeChanged(businesstypeVO);
					}
				});
		// The starting type is applied directly rather than through businesstypeValue, so the
		// holder keeps its initial value until refreshInfoBillObject sets one. Its pk "Person"
		// selects the server bill definition, and its vo_name is the class that getBusinessObject
		// instantiates.
		BusinesstypeRefVO initRefVO = new BusinesstypeRefVO();
		initRefVO.setPk("Person");
		initRefVO.setVo_name("nc.vo.eprk.PersonVO");
		businesstypeChanged(initRefVO);
	}

	/**
	 * Builds the info form for one type from the first field source and first form def of the
	 * type's info definition. The definition must contain a last_blob_name item rendered as a
	 * BlobRefPane, or the cast or the setter calls below fail.
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		FormDef formDef = billDef.getFormDefs()[0];
		// 创建FormModel
		AbstractValueObject initObject = new Info_manageVO();
		initObject.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
				.createFormModel(initObject);
		// The converter pair passes last_blob_name between its blob reference object and text in
		// both directions, and names the same table, key column and blob column that the
		// BlobRefPane is given below.
		formModel.registerPropertyConverter("last_blob_name",
				new Pub_blobRefVOToStringConverter(formModel, "blobbytes"),
				new ToPub_blobRefVOConverter(formModel,
						"eprk_info_manage", "pk_info_manage", "last_blob"));

		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);
		BillForm infBillForm = new BillForm(formDef, fds, formModel, this);
		// getControl builds the Swing components; without it getFormComponent has nothing to
		// return for last_blob_name.
		infBillForm.getControl();

		BlobRefPane refPane = (BlobRefPane) infBillForm
				.getFormComponent("last_blob_name");
		refPane.setTable_name("eprk_info_manage");
		refPane.setBlob_fieldName("last_blob");
		refPane.setPk_fieldName("pk_info_manage");
		refPane.setFile_path("filepath");
		return infBillForm;
	}

	/**
	 * Reads the info definition from billdef/InfoManage_<pk>.xml and falls back to
	 * billdef/CommonAuditManager.xml. For pk "Person" the first try is
	 * billdef/InfoManage_Person.xml. Each call parses afresh; infoformbillDefMap is what limits
	 * this to once per type.
	 */
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {

		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory.getInputStream("billdef/"
				+ "InfoManage_" + businesstypeVO.getPk() + ".xml");
		if (stream == null) {

			stream = ConfigFactory.getInputStream("billdef/"
					+ getInfoDefName() + ".xml");

		}

		// Reached only when both files are missing; the message names just the fallback file.
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
		}
		BillDef infBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		// setFieldDefToMap runs on every field source before the definition is used.
		for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}

		// Matching uses endsWith, so a prefixed field also counts. If several items match
		// last_blob_name, the last one sets blobSearchIndex; an item counted as last_blob_name is
		// never also counted as flow_blobcount.
		FormItemDef[] formItemDef = infBillDef.getFormDefs()[0]
				.getFormItemDefs();
		int blobSearchIndex = -1;
		boolean hasblobcount = false;
		for (int i = 0; i < formItemDef.length; i++) {
			if (formItemDef[i].getField().endsWith("last_blob_name")) {
				blobSearchIndex = i;
			} else if (formItemDef[i].getField().endsWith("flow_blobcount")) {
				hasblobcount = true;
			}
		}
		// Inserts a flow_blobcount item just before the blob item when the template lacks one.
		// Example: items [a, b, last_blob_name, c] give blobSearchIndex 2; the first copy moves a
		// and b, slot 2 gets flow_blobcount, and the second copy moves 4-2=2 items to slots 3 and
		// 4, giving [a, b, flow_blobcount, last_blob_name, c].
		if (blobSearchIndex >= 0 && !hasblobcount) {
			FormItemDef[] newFormItemDefs = new FormItemDef[formItemDef.length + 1];
			System.arraycopy(formItemDef, 0, newFormItemDefs, 0,
					blobSearchIndex);

			FormItemDef blobcountItem = new FormItemDef("flow_blobcount",
					"Binding", "colspan=1", "", true);
			newFormItemDefs[blobSearchIndex] = blobcountItem;
			System.arraycopy(formItemDef, blobSearchIndex, newFormItemDefs,
					blobSearchIndex + 1, formItemDef.length - blobSearchIndex);
			infBillDef.getFormDefs()[0].setFormItemDefs(newFormItemDefs);
		}
		// customQueryDefs gets the query defs to adjust before the definition is returned and
		// cached.
		customQueryDefs(infBillDef.getQueryDefs());
		return infBillDef;
	}

	/**
	 * Builds the info form lazily from the no-argument getInfoBillDef, without calling getControl
	 * or setting up the BlobRefPane. Once businesstypeChanged has stored a per-type form in
	 * infoBillForm, this returns that form.
	 */
	public BillForm getInfoBillForm() {
		if (infoBillForm == null) {
			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0];
			// 创建FormModel
			AbstractValueObject initObject = new Info_manageVO();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			formModel.registerPropertyConverter("last_blob_name",
					new Pub_blobRefVOToStringConverter(formModel, "blobbytes"),
					new ToPub_blobRefVOConverter(formModel,
							"eprk_info_manage", "pk_info_manage", "last_blob"));

			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);
			infoBillForm = new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}

	/**
	 * Every process, invoke, isStepMatch and getGroup_org call made through the proxy goes to the
	 * public infoManage field.
	 */
	@Override
	public BaseBusiness getBusinessProxy() {
		return infoManage;
	}

	/**
	 * 业务类型改变时处理事件
	 * 
	 * @param businesstypeVO
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		if (businesstypeVO == null)
			return;
		// 获取相关对象
		TabBillForm billform = (TabBillForm) formMap.get(businesstypeVO);
		BillTable billtable = (BillTable) billTableMap.get(businesstypeVO);

		// 信息采集界面
		BillForm inform = (BillForm) infoformMap.get(businesstypeVO);
		// getControl must run first because getCardHeaderPanel returns a panel built as part of
		// the form's control.
		inform.getControl();

		MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();

		// Clearing first stops the previous type's card header from staying next to the new one.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER);

		infoBillForm = inform;

		dateTablesp.setViewportView(billtable.getTable());
		billTable = billtable;
		billForm = billform;
		// Registers the type's form under the card name FORM, which createControl first gave to an
		// empty scroll pane.
		managerPanel.add(billform.getControl(), "FORM");
		billDef = (BillDef) billDefMap.get(businesstypeVO);
	}

	/**
	 * Builds the detail table from the first table def and field source of the type's bill
	 * definition. The row class comes from a new instance of the type's VO class.
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);

		BillTable billtable = new BillTable(billdef.getTableDefs()[0],
				billdef.getFieldDefSources()[0],
				getBusinessObject(businesstypeVO).getClass());
		billtable.getSelectionModel().addListSelectionListener(
				new BillListSelectionListener());
		// A double click opens the card view only when a bill object is current and the event has
		// not already been consumed, then refreshes button states for that view.
		billtable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// double click
				if (!evt.isConsumed() && evt.getClickCount() >= 2) {
					if (getBillObject() != null) {
						onCard();
						changeButtonState();
					}
				}
			}
		});
		return billtable;
	}

	public Object newFormObject() {
		return new Info_manageVO();
	}

	/**
	 * Builds three CardLayout cards: FORM, a placeholder that businesstypeChanged later replaces;
	 * INFOVIEW, the record list with an optional query panel above it; and VIEW, the edit pane
	 * with the info form header above the shared detail panel. INFOVIEW is shown first.
	 */
	protected JComponent createControl() {
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);
		if (getInfoQueryPanel() != null)
			info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);
		info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);

		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		// getControl runs before getCardHeaderPanel for the same reason as in businesstypeChanged.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel = getInfoBillForm()
				.getCardHeaderPanel();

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

		setMinimumSize(new Dimension(0, 0));
		// queryDialog is taken at the end, after the panels it may refer to exist.
		queryDialog = getQueryDialog();
		return managerPanel;
	}

	/**
	 * Built once and shared by every business type. businesstypeChanged swaps only the table
	 * inside dateTablesp, so the title, optional page bar and top buttons stay the same across
	 * types.
	 */
	@Override
	public MyTaskPanelGroup getEditMainPanel() {
		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane();
			tablePanel.setTitle("详细信息列表", null);

			if (isPagination())
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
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

	/**
	 * The record's type is pushed into businesstypeValue before the inherited refresh, so the
	 * listener has already swapped in that type's forms and table when the record is shown. A null
	 * record pushes null, which businesstypeChanged ignores.
	 */
	protected void refreshInfoBillObject(Info_manageVO infoVO) {
		BusinesstypeRefVO pk_businesstype = infoVO == null ? null : infoVO
				.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		super.refreshInfoBillObject(infoVO);
	}

	/**
	 * 根据业务类型创建单据卡片表单
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];
		// 第一个表定义为主表，其余为子表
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
			childFielddef = new FieldDefSource[] { billdef
					.getFieldDefSources()[1] };
		} else {
			childtabledef = new TableDef[0];
			childFielddef = new FieldDefSource[0];
		}
		// 创建FormModel
		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
		initvo.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
				.createFormModel(initvo);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);
		// One toolbar flag and one page-bar flag per child tab, taken from the overridable
		// isViewChild hooks.
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars = new boolean[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			viewChildToolBars[i] = isViewChildToolsBar(i);
			viewChildPnBars[i] = isViewChildPagenavigationBar(i);
			if (viewChildPnBars[i]) {
			}
		}
		final TabBillForm billform = new TabBillForm(billdef.getFormDefs()[0],
				fds, formModel, childtabledef, childFielddef,
				viewChildToolBars, viewChildPnBars, this);
		// The form starts read-only; onAddline and onDeleteline below check isEditable, so they do
		// nothing until an edit mode enables it.
		billform.getControl();
		billform.setEditable(false);
		// 子表分页
		bodyPi = new PageInfo[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			if (viewChildPnBars[i]) {
				NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
				bodyPi[i] = new PageInfo();
				bodyPi[i].setM_iTotalRow(0);
				bodyPi[i].setM_iCurrentPage(1);
				bodyPi[i].setM_iRowCountPerPage(200);
				childPnBar.setPageInfo(bodyPi[i]);
				// The loop index is copied into a final local so that each adapter asks
				// bodyPagination to reload its own child tab.
				final int index = i;
				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(
						bodyPi[i], this) {
					@Override
					public void reLoadPage(PageInfo pageinfo) {
						bodyPagination(pageinfo, index);
					}
				};
				childPnBar.addPageNavigationListener(bodyPagena);
			}
		}
		// 子表增行、删行按钮
		for (int i = 0; i < viewChildToolBars.length; i++) {
			if (viewChildToolBars[i]) {
				JButton addLine = billform.getAddLineButtons()[i];
				JButton delLine = billform.getDelLineButtons()[i];
				if (addLine != null) {
					addLine.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (billform.isEditable()) {
								onAddline();
							}
						}
					});
				}
				if (delLine != null) {
					delLine.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							if (billform.isEditable()) {
								onDeleteline();
							}
						}
					});
				}
			}
		}
		return billform;
	}

	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}

	/**
	 * Creates the business VO reflectively through its no-argument constructor. A missing class, a
	 * failed constructor, a null vo_name or a class that is not an AbstractValueObject each end in
	 * a RuntimeException that wraps the cause.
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
	 * Fetches the bill definition as XML text from simpleBusiness, passing the type pk twice plus
	 * the client's org, then parses it and builds each field source's map. Through billDefMap the
	 * org in effect at a type's first use is the one its cached definition keeps.
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(),
				businesstypeVO.getPk(), getClientENV().getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}

	/**
	 * Server bill definitions per business type, used for the card form and the detail table.
	 */
	private Map billDefMap;

	/**
	 * Info form definitions per business type, read from configuration files by getInfoBillDef.
	 */
	private Map infoformbillDefMap;

	private Map formMap;

	private Map infoformMap;

	private Map billTableMap;

	/**
	 * Holds the business type of the record on screen; its listener keeps the per-type components
	 * in step with it.
	 */
	private ValueModel businesstypeValue;

	public InfoManage infoManage;

	private JScrollPane infoCardScrollPane;

	/**
	 * Edit card container; businesstypeChanged refills it with the current type's header above the
	 * shared detail panel.
	 */
	private JTaskPane editMainTaskPanel;

	/**
	 * Caches infoManage.isSumOrg per business type pk as a Boolean for the client org. Entries are
	 * never removed, so each type is asked once per screen instance.
	 */
	private Map isSumOrgMap = new HashMap();

	/**
	 * Leaves out records still in ADD status and records in TO_DISCARDED status; conditions use
	 * the alias vo.
	 */
	public String getInfoInitWhere() {
		return " vo.info_status != "
				+ Info_status.ADD.getShort()
				+ " and vo.info_status != "
				+ Info_status.TO_DISCARDED.getShort();
	}

	public Object newChildFormObject(Object obj, int index) {
		return null;
	}

	/**
	 * 批量审核
	 */
	public void onAuditAll() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(
						voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
				}
			}
		}

		final JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		field.setText("审核通过!");
		panel.add(field, BorderLayout.CENTER);

		// Cancel or closing the dialog ends the action before any record is touched.
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		// A blank or all-space opinion shows a message and reopens the same panel, keeping the
		// typed text, until the user gives text or cancels.
		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null) != JOptionPane.OK_OPTION) {
				return;
			}

		}

		// The length is checked on the untrimmed text, so 512 or more characters are rejected,
		// including padding spaces, and the action ends without asking again.
		if (field.getText().length() >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}

		// Every selected record gets the trimmed opinion and an empty byte array as blob content
		// before it is sent.
		for (int i = 0; i < infovos.length; i++) {
			Info_manageVO vo = (Info_manageVO) infovos[i];
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}

		// The selection array is wrapped in an Object[] so the server operation receives it as one
		// argument; each returned record replaces its row in the list.
		Object[] newinfovos = (Object[]) process("auditAll",
				new Object[] { infovos });
		for (int i = 0; i < newinfovos.length; i++) {
			getInfoBillTable().updateTableObject(newinfovos[i]);
		}

		// The card is refreshed only when exactly one record comes back.
		if (newinfovos.length == 1) {
			refreshInfoBillObject((Info_manageVO) newinfovos[0]);
		}
	}

	/**
	 * 审核
	 */
	public void onAudit() {
		// The server returns the next org and operation for this type and the client's org under
		// the Audit operation, as [OrgRefVO, TradeOperateRefVO]; both names go into the
		// confirmation text.
		Object[] nextOperate = infoManage.getNextOrgAndOperate(
				getInfoBillObject().getPk_businesstype().getPk(),
				getClientENV().getPk_org(), "Audit");
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n该信息采集业务将流转至【"
				+ nextorg.getName()
				+ "】机构"
				+ nextStep.getName()
				+ "\r\n"
				+ "\r\n"
				+ "（若该信息采集需要流转至其他机构，请点击【取消】按钮后再进行转上级功能操作）"
				+ "\r\n";
		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 100));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		final JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		field.setText("审核通过!");
		panel.add(field, BorderLayout.NORTH);
		panel.add(jspane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null) != JOptionPane.OK_OPTION) {
				return;
			}

		}

		// Same limit as in onAuditAll: 512 or more characters on the untrimmed text ends the
		// action.
		if (field.getText().length() >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}
		getInfoBillObject().setProcess_opinion(field.getText().trim());

		// The opinion is set on the current bill object, then the form is committed so the edited
		// fields reach the form object, and that form object is what is sent.
		getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO) getInfoBillForm()
				.getFormObject();
		// A missing blob is replaced by an empty array before the record is sent, as in the batch
		// actions.
		if (fromObject.getBlobbytes() == null) {
			fromObject.setBlobbytes(new byte[0]);
		}
		// The business type's toString value picks the operation: PersoninfoAlter goes to spAudit,
		// every other value to audit.
		String type = fromObject.getPk_businesstype().toString();
		Object newobj = null;
		if ("PersoninfoAlter".equals(type)) {
			newobj = process("spAudit", new Object[] { fromObject });
		} else {
			newobj = process("audit", new Object[] { fromObject });
		}
		// After the refresh the form goes back to read-only, and the list is re-queried without
		// the query dialog so the audited record's new state shows.
		refreshInfoBillObject((Info_manageVO) newobj);
		getInfoBillForm().setEditable(false);
		onQueryNoDialog();
	}

	/**
	 * Needs a selection, and every selected record must have TO_PROCESS status; the first record
	 * that does not stops the whole action before the server is called.
	 */
	public void onSum() {
		if (this.getInfoBillTable().getSelectedObjects().length == 0) {
			throw new BusinessException("请选择单据");
		}
		Info_manageVO[] toSumvos = new Info_manageVO[this.getInfoBillTable()
				.getSelectedObjects().length];
		for (int i = 0; i < toSumvos.length; i++) {
			toSumvos[i] = (Info_manageVO) this.getInfoBillTable()
					.getSelectedObjects()[i];
			if (!Info_status.TO_PROCESS.getShort().equals(
					toSumvos[i].getInfo_status())) {
				throw new BusinessException("只有待处理的单据才能审核!");
			}
		}

		// The server result must be an Info_manageVO[] for this cast. The records are refreshed in
		// order, so the last one is left on the card.
		Info_manageVO[] vos = (Info_manageVO[]) process("sum",
				new Object[] { toSumvos });

		for (int i = 0; i < vos.length; i++) {
			refreshInfoBillObject(vos[i]);
		}

	}

	/**
	 * These three cached where-clauses are built on first use with the org and default step of
	 * that moment, then reused for the life of the screen.
	 */
	String workflowflowWhereToAndHasGO;

	String workflowflowWhereNotGO;

	String workflowflowWhereHasTO;

	/**
	 * Builds the workflow filter from the org_beprocess combo. Index 0 matches pending, handled or
	 * forwarded records; a value mapped to YES matches only forwarded ones; a value mapped to NO
	 * matches pending or handled records that are not forwarded. Pending means an execute row with
	 * excute_status 1 for this org and the default step. Handled means a log row from this org
	 * with status OVER. Forwarded means an execute row with if_will_execute 'Y'.
	 */
	public String getWorkFlowSql() {
		// Without a node map or a workflow_default_step entry the filter is the always-true " 1 =
		// 1 ".
		if (getNodeMap() == null) {
			return " 1 = 1 ";
		}
		String default_step = (String) getNodeMap().get("workflow_default_step");
		if (default_step == null) {
			return " 1 = 1 ";
		}
		String pk_field = (String) getNodeMap().get("workflow_pk_field");
		String billDefName = "InfoManage";

		JComboBox beProcessbox = (JComboBox) getInfoQueryCardPanel()
				.getFieldJComponent("org_beprocess");
		String seletcteditem = (String) beProcessbox.getSelectedItem();
		if (beProcessbox.getSelectedIndex() >= 1) {
			Short seletcteditemShort = EnumUtil.getShort(Org_beprocess.class,
					seletcteditem);
			if (Org_beprocess.YES.getShort().equals(seletcteditemShort)) {

				if (workflowflowWhereHasTO == null) {
					String sqlwhere = " vo."
							+ pk_field
							+ " in (select wl.source_bill "
							+ "  from Workflow_execute2VO wl where wl.billdefname = '"
							+ billDefName + "' " + "  and wl.source_bill = vo."
							+ pk_field + " and wl.operate_code = '"
							+ default_step
							+ "' and wl.if_will_execute = 'Y' and wl.pk_org='"
							+ getClientENV().getPk_org() + "') ";

					workflowflowWhereHasTO = sqlwhere;
				}

				return workflowflowWhereHasTO;

			} else if (Org_beprocess.NO.getShort().equals(seletcteditemShort)) {

				if (workflowflowWhereNotGO == null) {
					// 待处理
					String sqlwhere = " exists (select wl.source_bill from Workflow_execute2VO wl "
							+ " where wl.billdefname = '"
							+ billDefName
							+ "' and wl.source_bill = vo."
							+ pk_field
							+ " "
							+ " and wl.excute_status = 1 and wl.pk_org = '"
							+ getClientENV().getPk_org()
							+ "' and wl.operate_code = '" + default_step + "')";
					sqlwhere = sqlwhere
							// 已办理
							+ "  or ( vo in (select wl.pk_info_manage "
							+ "  from Info_manage_logVO wl "
							+ " where wl.pk_info_manage = vo.pk_info_manage "
							+ "  and wl.operate_org = '"
							+ getClientENV().getPk_org() + "' ) "
							+ "and vo.info_status = " + Info_status.OVER.getShort()
							+ ") ";
					// Wrapping the pending-or-handled part in brackets keeps the or from
					// swallowing the following and, so the not-forwarded test applies to both
					// alternatives.
					sqlwhere = " (" + sqlwhere + ")"
							// (待处理 或 已办理) and not (已转上级)
							+ " and vo." + pk_field
							+ " not in (  select wl.source_bill "
							+ "  from Workflow_execute2VO wl "
							+ " where wl.billdefname = '" + billDefName + "' "
							+ "  and wl.source_bill = vo." + pk_field
							+ " and wl.operate_code = '"
							+ default_step
							+ "' and wl.if_will_execute = 'Y' and wl.pk_org='"
							+ getClientENV().getPk_org() + "') ";
					sqlwhere = " (" + sqlwhere + ")";

					workflowflowWhereNotGO = sqlwhere;
				}

				return workflowflowWhereNotGO;
			}
		} else if (beProcessbox.getSelectedIndex() == 0) {
			if (workflowflowWhereToAndHasGO == null) {
				// 待处理
				String sqlwhere = " exists (select wl.source_bill "
						+ " from Workflow_execute2VO wl "
						+ " where wl.billdefname = '"
						+ billDefName
						+ "' "
						+ " and wl.source_bill = vo."
						+ pk_field
						+ " and wl.excute_status = 1 "
						+ "   and wl.pk_org = '"
						+ getClientENV().getPk_org()
						+ "' and wl.operate_code = '" + default_step + "')";
				sqlwhere = sqlwhere
						// 已办理
						+ "  or ( vo in (select wl.pk_info_manage "
						+ "  from Info_manage_logVO wl"
						+ " where wl.pk_info_manage = vo.pk_info_manage "
						+ "   and wl.operate_org = '" + getClientENV().getPk_org()
						+ "') " + "and vo.info_status = "
						+ Info_status.OVER.getShort() + ") ";

				sqlwhere = " ("
						+ sqlwhere
						// 待处理 或 已办理 或 已转上级
						+ " or vo." + pk_field + " in (select wl.source_bill "
						+ "  from Workflow_execute2VO wl "
						+ " where wl.billdefname = '" + billDefName + "' "
						+ "  and wl.source_bill = vo." + pk_field
						+ "  and wl.operate_code = '" + default_step
						+ "' and wl.if_will_execute = 'Y' and wl.pk_org='"
						+ getClientENV().getPk_org() + "') )";

				workflowflowWhereToAndHasGO = sqlwhere;
			}

			return workflowflowWhereToAndHasGO;
		}
		// Reached when the combo has no selection (index -1) or the selected text maps to neither
		// YES nor NO.
		return null;
	}

	/**
	 * After the inherited update, Audit stays enabled only if the step map has its code, a record
	 * is current, Audit was already enabled and isStepMatch confirms the record sits at one of
	 * those steps. When the step map lacks the Audit code, Audit keeps the state the inherited
	 * update gave it.
	 */
	public void changeButtonState() {
		super.changeButtonState();
		BaseButton auditButton = (BaseButton) buttonObjectsMap.get("Audit");
		if (getStepButtonMap() != null
				&& getStepButtonMap().get(auditButton.getCode()) != null) {
			boolean isEnabled = false;
			if (getInfoBillObject() != null && auditButton.isEnabled()) {
				List step_codes = (List) getStepButtonMap().get(
						auditButton.getCode());
				isEnabled = getBusinessProxy().isStepMatch(getBillDefName(),
						getClientENV().getPk_org(),
						getInfoBillObject().getPrimaryKey(), step_codes);
			} else {
				isEnabled = false;
			}
			if (isEnabled) {
				auditButton.setEnabled(true);
			} else {
				auditButton.setEnabled(false);
			}

			updateButton(auditButton);
		}
		BaseButton backButton = (BaseButton) buttonObjectsMap.get("Back");
		BaseButton submitToButton = (BaseButton) buttonObjectsMap
				.get("SubmitTo");
		// Back always follows Audit. SubmitTo follows Audit except in the INFOVIEW list view,
		// where it keeps its earlier state.
		backButton.setEnabled(auditButton.isEnabled());
		if (!"INFOVIEW".equals(currentView)) {
			submitToButton.setEnabled(auditButton.isEnabled());
		}
		// When Audit is enabled for a current record, SubmitTo is turned off for orgs that
		// isSumOrg reports as summary orgs for this type; the answer is cached in isSumOrgMap.
		if (getInfoBillObject() != null && auditButton.isEnabled()) {
			String pk_businesstype = getInfoBillObject().getPk_businesstype()
					.getPk();
			if (isSumOrgMap.get(pk_businesstype) == null) {
				boolean isSum = infoManage.isSumOrg(getClientENV().getPk_org(),
						pk_businesstype);
				isSumOrgMap.put(pk_businesstype, new Boolean(isSum));
			}
			Boolean isSumOrg = (Boolean) isSumOrgMap.get(pk_businesstype);
			submitToButton.setEnabled(!isSumOrg.booleanValue());
		}
		updateButton(backButton);
		updateButton(submitToButton);

	}

	/**
	 * 转上级
	 */
	public void onSubmitTo() {
		// Two or more selected rows go to the batch version; otherwise the current bill object is
		// forwarded.
		if (this.getInfoBillTable().getSelectedObjects().length >= 2) {
			onAllSubmitTo();
			return;
		}

		Info_manageVO infovo = getInfoBillObject();

		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(
				getClientENV().getPk_org());

		OrgRef orgref = new OrgRef();
		// Oracle CONNECT BY query: it starts at this org's Audit step in the group's workflow
		// definition with no business type, follows next_step links, and keeps orgs of later Audit
		// steps other than the client's own. Only those orgs can be picked in the reference field.
		String orgwhere = " select st.pk_org "
				+ " from eprk_workflow_step st "
				+ " inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '"
				+ pk_group
				+ "' "
				+ " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate "
				+ " where tr.operate_code = 'Audit' and st.pk_org!= '"
				+ getClientENV().getPk_org()
				+ "' "
				+ "start with tr.operate_code = 'Audit' "
				+ " and st.pk_org = '"
				+ getClientENV().getPk_org()
				+ "' "
				+ "connect by st.pk_workflow_step = prior st.next_step "
				+ " and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);

		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		// Empty reference text counts as no choice; otherwise the selected org's pk is sent with
		// the record.
		if (field.getText().trim().equals("")) {
			show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}
		String pk_org = field.getRefPK();

		Object o = process("submitTo", new Object[] { infovo, pk_org });
		refreshInfoBillObject((Info_manageVO) o);
	}

	/**
	 * Batch form of onSubmitTo: same type check and org choice, then allSubmitTo receives the
	 * whole selection and the chosen org pk, and each returned record replaces its row.
	 */
	public void onAllSubmitTo() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(
						voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起转上级");
				}
			}
		}

		UIRefPane field = new UIRefPane();
		String pk_group = getBusinessProxy().getGroup_org(
				getClientENV().getPk_org());

		OrgRef orgref = new OrgRef();
		String orgwhere = " select st.pk_org "
				+ " from eprk_workflow_step st "
				+ " inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define and de.pk_businesstype is null and de.pk_org = '"
				+ pk_group
				+ "' "
				+ " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate "
				+ " where tr.operate_code = 'Audit' and st.pk_org!= '"
				+ getClientENV().getPk_org()
				+ "' "
				+ "start with tr.operate_code = 'Audit' "
				+ " and st.pk_org = '"
				+ getClientENV().getPk_org()
				+ "' "
				+ "connect by st.pk_workflow_step = prior st.next_step "
				+ " and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in (" + orgwhere + " ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);

		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		if (field.getText().trim().equals("")) {
			show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}
		String pk_org = field.getRefPK();

		Object[] newinfovos = (Object[]) process("allSubmitTo", new Object[] {
				infovos, pk_org });
		for (int i = 0; i < newinfovos.length; i++) {
			getInfoBillTable().updateTableObject(newinfovos[i]);
		}

		if (newinfovos.length == 1) {
			refreshInfoBillObject((Info_manageVO) newinfovos[0]);
		}
	}

	/**
	 * 批量回退到上一级
	 */
	public void onBackAll() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(
						voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起回退");
				}
			}
		}

		final JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, BorderLayout.CENTER);

		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null) != JOptionPane.OK_OPTION) {
				return;
			}

		}

		if (field.getText().length() >= 512) {
			show_MSG_DLG("退回意见内容超过允许的最大长度512!");
			return;
		}

		for (int i = 0; i < infovos.length; i++) {
			Info_manageVO vo = (Info_manageVO) infovos[i];
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}

		Object[] newinfovos = (Object[]) process("backAll",
				new Object[] { infovos });
		for (int i = 0; i < newinfovos.length; i++) {
			getInfoBillTable().updateTableObject(newinfovos[i]);
		}

		if (newinfovos.length == 1) {
			refreshInfoBillObject((Info_manageVO) newinfovos[0]);
		}
	}

	/**
	 * 回退到上级
	 */
	public void onBack() {

		Object[] nextOperate = infoManage
				.getPriorOrgAndOperate(getInfoBillObject()
						.getPk_info_manage());
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，已核对请点击【确定】，\r\n该信息采集业务将回退至【"
				+ nextorg.getName()
				+ "】机构"
				+ "\r\n"
				+ "\r\n";

		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 80));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		final JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, BorderLayout.NORTH);
		panel.add(jspane);

		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION) {
			return;
		}

		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
					null) != JOptionPane.OK_OPTION) {
				return;
			}

		}

		// Same length limit as the audit dialogs: 512 or more untrimmed characters ends the
		// action.
		if (field.getText().length() >= 512) {
			show_MSG_DLG("退回意见内容超过允许的最大长度512!");
			return;
		}

		getInfoBillObject().setProcess_opinion(field.getText().trim());

		getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO) getInfoBillForm()
				.getFormObject();
		if (fromObject.getBlobbytes() == null) {
			fromObject.setBlobbytes(new byte[0]);
		}

		// Unlike onAudit there is no per-type operation choice and no switch to read-only before
		// the list is re-queried.
		Object newobj = process("back", new Object[] { fromObject });
		refreshInfoBillObject((Info_manageVO) newobj);
		onQueryNoDialog();
	}

	/**
	 * 当前界面是信息清单界面 设置不可见按钮
	 */
	protected String[] getFilterInfoListButton() {
		return new String[] { "Audit", "Back", "InfoReturn" };
	}

	/**
	 * 当前界面是台帐表格查询界面 设置不可见按钮
	 */
	protected String[] getFilterListButton() {
		return new String[] { "AuditAll", "BackAll", "MultiDetail" };
	}

	/**
	 * 信息采集包信息卡界面点击编辑按钮
	 */
	public void onAuditEdit() {
		super.onInfoEdit();
	}

	/**
	 * Base name of the fallback info template that getInfoBillDef reads when no type-specific file
	 * exists.
	 */
	public String getInfoDefName() {
		return "CommonAuditManager";
	}

	public void afterFieldChanger(String fieldName) {
		if (!getInfoBillForm().isEditable())
			return;
		Info_manageVO infoVO = (Info_manageVO) getInfoBillForm().getFormObject();
	}

	/**
	 * Editability comes from isStepMatch with the Audit step codes, so getStepButtonMap must hold
	 * an entry here; unlike changeButtonState, this method does not test for null. In edit mode
	 * the attachment name is cleared, and every item of the current type's info definition is
	 * disabled except last_blob_name, the added flow_blobcount item included.
	 */
	@Override
	public void switchEditMainView(Object formObject) {
		super.switchEditMainView(formObject);
		List step_codes = (List) getStepButtonMap().get("Audit");
		boolean isEnabled = getBusinessProxy().isStepMatch(getBillDefName(),
				getClientENV().getPk_org(),
				getInfoBillObject().getPrimaryKey(), step_codes);
		getInfoBillForm().setEditable(isEnabled);
		if (getInfoBillForm().isEditable()) {
			getInfoBillForm().setValue("last_blob_name", null);
			// The type comes from businesstypeValue, and the definition is re-read from its file
			// on each call rather than taken from infoformbillDefMap.
			BillDef infoBillDef = getInfoBillDef((BusinesstypeRefVO) businesstypeValue
					.getValue());
			for (int i = 0; i < infoBillDef.getFormDefs()[0].getFormItemDefs().length; i++) {
				FormItemDef formItemDef = infoBillDef.getFormDefs()[0]
						.getFormItemDefs()[i];
				JComponent formComponent = getInfoBillForm().getFormComponent(
						formItemDef.getField());
				if ("last_blob_name".equals(formItemDef.getField())) {
					formComponent.setEnabled(true);
				} else {
					formComponent.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Needs at least one selected row, since the first one becomes infoBillObject. The detail
	 * table is cleared at once, and the reload is queued with invokeLater so it runs after the
	 * current event has finished switching the view.
	 */
	public void onInfoCard() {
		infoCreatingNew = false;
		infoBillObject = (Info_manageVO) getInfoBillTable()
				.getSelectedObjects()[0];
		switchEditMainView(infoBillObject);
		billTable.clear();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (infoBillObject != null) {
					// SQLWhere is reset so the query dialog's initData and the following query
					// start from its defaults rather than from the previous filter.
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

	/**
	 * 审核之前处理逻辑
	 * 
	 * @return
	 */
	public boolean beforeAudit() {
		String oper = infoBillObject.getPk_businesstype().getPk();
		String str = infoManage.getOperCount(1, oper);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return true;
	}

	/**
	 * 批量审核之前的处理逻辑
	 * 
	 * @return
	 */
	public boolean beforeAuditAll() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(
						voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
				}
			}
		}
		String oper = ((Info_manageVO) infovos[0]).getPk_businesstype().getPk();
		String str = infoManage.getOperCount(infovos.length, oper);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return true;
	}

	/**
	 * 信息清单界面点击查询按钮
	 */
	public void onInfoQuery() {
		if (infopageInfo != null) {
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(200);
		}
		if (infoQueryCard != null) {
			infoSQLWhere = getInfoQueryCardSql();
		}
		if (isInfoPagination()) {
			infoPaginationQuery(getInfoSQLWhere());
		} else {
			List list = infoquery(getInfoSQLWhere());
			infoBillTable.clear();
			infoBillTable.addAll(list);
		}
	}

	/**
	 * commit comes first so the condition VOs reflect what is in the card's fields at that moment.
	 */
	public String getInfoQueryCardSql() {
		infoQueryCard.commit();
		return getWhereSQL(infoQueryCard.getConditionVOs());
	}

	/**
	 * Returns null for no conditions. org_beprocess is skipped because getWorkFlowSql handles it.
	 * Each other field code is given the vo. prefix only while getSQLStr runs and is then
	 * restored, so the condition objects keep their codes: info_status becomes vo.info_status for
	 * that one call. If every condition is org_beprocess, the result is just " 1 = 1 ".
	 */
	private String getWhereSQL(ConditionVO[] conditions) {
		if (conditions == null || conditions.length == 0) {
			return null;
		}
		String str = "";
		for (int i = 0; i < conditions.length; i++) {
			String oldfieldcode = conditions[i].getFieldCode();
			// 《是否已处理》条件不拼入SQL
			if (!oldfieldcode.equals("org_beprocess")) {
				if (!conditions[i].getFieldCode().startsWith("vo.")) {
					conditions[i].setFieldCode("vo."
							+ conditions[i].getFieldCode());
				}
				str = str + conditions[i].getSQLStr();
				conditions[i].setFieldCode(oldfieldcode);
			}
		}
		str = " 1 = 1 " + str;

		return str;
	}

	/**
	 * False for an empty selection; true only when every selected record has TO_AUDIT status.
	 */
	public boolean isAuditAllable() {
		Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		if (infovos.length == 0)
			return false;
		for (int i = 0; i < infovos.length; i++) {
			Info_manageVO vo = (Info_manageVO) infovos[i];
			if (!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status()))
				return false;
		}

		return true;
	}

	/**
	 * Exports the detail table of the current type. An empty table or a blank destination path
	 * stops before any query runs, and the full list is fetched through processAutoClose rather
	 * than taken from the rows on screen.
	 */
	@Override
	public void onExport() {
		if (getBillTable().getModel().getRowCount() == 0) {
			show_MSG_DLG("没有可导出的清单数据!");
			return;
		}
		BillTableExportAll export = getDefaulBillExport();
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

	private BillTableExportAll getDefaulBillExport() {
		return new BillTableExportAll(getBillTable());
	}

	/**
	 * Adds an order by clause from the table's sort indicator, levels in ascending order, each
	 * column mapped through the current type's first table def. Example: level 0 on column 2
	 * descending and level 1 on column 0 give " order by vo.<prop 2> desc,vo.<prop 0>".
	 */
	private Object queryExportList() {
		String sql = getFinalSql(SQLWhere);
		TableSortIndicator sortIndicator = (TableSortIndicator) getBillTable()
				.getTable().getClientProperty("TableSortIndicator");
		if (sortIndicator != null) {
			ColumnToSort[] sorters = sortIndicator.getColumnSortList()
					.getSortLevels();
			if (sorters.length > 0) {
				// 按照优先级排列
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
					String order = sorter.getSortOrder() == SortOrder.DESCENDING ? " desc"
							: "";
					if (i > 0) {
						sql += ",";
					}
					sql += "vo."
							+ tabledef.getProperties()[sorter.getColumnIndex()]
							+ order;
				}
			}
		}
		return (List) invoke("query", getBusinessProxy(),
				new Object[] { sql });
	}

	/**
	 * Created on first use and then reused, so later calls only pass it a new selection.
	 */
	AuditBackUI infodetailUI;

	/**
	 * Same type check as the batch actions. The AuditAll and BackAll buttons are enabled and
	 * handed to the detail panel with the selection, and the record list is re-queried after
	 * showPanel returns.
	 */
	public void onInfoDetail() {
		Object[] infovos = getInfoBillTable().getSelectedObjects();
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_manageVO voi_1 = (Info_manageVO) infovos[i - 1];
				Info_manageVO voi = (Info_manageVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(
						voi.getPk_businesstype())) {
					throw new BusinessException("必须同一业务类型的信息采集包才能查看明细");
				}
			}
		}
		if (infodetailUI == null) {
			infodetailUI = new AuditBackUI();
		}
		Object[] seletedObjs = getInfoBillTable().getSelectedObjects();

		infodetailUI.setInfo_manages(seletedObjs);
		BaseButton auditAllButton = (BaseButton) buttonObjectsMap
				.get("AuditAll");
		auditAllButton.setEnabled(true);
		BaseButton backAllButton = (BaseButton) buttonObjectsMap.get("BackAll");
		backAllButton.setEnabled(true);
		infodetailUI.showPanel(CommonAuditManagerUI.this, new BaseButton[] {
				auditAllButton, backAllButton });
		onInfoQuery();
	}

	/**
	 * Runs the same detail view as onInfoDetail.
	 */
	public void onMultiDetail() {
		onInfoDetail();
	}
}
