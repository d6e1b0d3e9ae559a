/*
 * Shows the detail of one information-collection process: a tree of Info_processVO records on the
 * left, and on the right a card holding a read-only info form above a detail panel for the
 * process's business type. setRootVO drives everything. It pushes the root's business type into
 * businesstypeValue, whose listener switches the right-hand card. It then queries the linked
 * sub-processes, rebuilds the tree and fills the form and detail panel. Templates, forms and
 * detail panels are built lazily, once per BusinesstypeRefVO, through caching maps.
 * createRightPanel must have run before any business type change, since that change uses
 * editMainTaskPanel, rightPanel and layout.
 */
package gbu.ui.foundation.base.clpc;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.base.BaseQueryTreeManageUI;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.FieldChangeListener;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.vo.eprk.Info_processVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

/**
 * 信息采集明细界面
 */
public class InfoDetailUI extends BaseQueryTreeManageUI {

	/**
	 * Filled on first get by getBillDef, which loads from the server. formMap, detailPanelMap,
	 * createQueryDialog and createBillTable all read it, so each business type's template is
	 * fetched at most once.
	 */
	private Map billDefMap;// 定义要显示的模板数据 key:businesstype,value:BillDef
	/**
	 * Templates read from local config files by getInfoBillDef; only createInfoBillForm uses them.
	 */
	private Map infoformbillDefMap;
	private Map formMap;// 表头界面模板 key:businesstype, value:TabBillForm

	/**
	 * One read-only BillForm per business type built by createInfoBillForm; businesstypeChanged
	 * copies the current type's entry into currentInfoForm.
	 */
	private Map infoformMap;
	protected Map detailPanelMap;// 表体界面模板 key:businesstype,value:InfoDetailPanel

	public InfoProcess infoProcess = (InfoProcess) RemoteObjectUtil.getRemoteObjec("infoProcess",
			InfoProcess.class);// 信息处理远程服务

	/**
	 * A single task pane created in createRightPanel; its contents are replaced on every business
	 * type change rather than one pane being kept per type.
	 */
	private JTaskPane editMainTaskPanel;// 编辑界面主面板
	public InfoProcesSum infoProcesSum;

	/**
	 * One shared listener instance is handed to every form built here, so field changes in these
	 * read-only forms trigger nothing.
	 */
	private NullFieldChangeListener nullFieldChangeListener = new NullFieldChangeListener();

	/** 当前界面 */
	protected String currentView;
	/** 界面布局 */
	protected CardLayout layout;

	@SuppressWarnings("unchecked")
	private class ShowDetailListener extends MouseAdapter {
		InfoDetailPanel detailPanel;

		public ShowDetailListener(InfoDetailPanel detailPanel) {
			this.detailPanel = detailPanel;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Consumed events, single clicks and clicks with nothing selected are ignored; with
			// several rows selected only the first is shown.
			if (e.isConsumed()) {
				return;
			}
			if (e.getClickCount() < 2) {
				return;
			}
			if (detailPanel.getBillTable().getSelectedObjects().length < 1) {
				return;
			}
			AbstractValueObject valueObject = (AbstractValueObject) detailPanel
					.getBillTable().getSelectedObjects()[0];
			setFormVO(detailPanel.getBusinesstype(), valueObject);
		}
	}

	public InfoDetailUI() {
		super();
		// Each CachingMapDecorator calls create the first time a key is requested and returns the
		// stored value afterwards. Every key passed to these maps must therefore be a
		// BusinesstypeRefVO, or the cast in create fails.
		this.billDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getBillDef(businesstypeVO);
			}
		};
		this.infoformbillDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getInfoBillDef(businesstypeVO);
			}
		};
		this.formMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createBillForm(businesstypeVO);
			}
		};
		this.infoformMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return createInfoBillForm(businesstypeVO);
			}
		};
		// Building a detail panel also forces the BillDef for the type to load through billDefMap.
		// Because create runs once per key, each panel gets exactly one ShowDetailListener.
		this.detailPanelMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				InfoDetailPanel reportUI = new InfoDetailPanel(businesstypeVO,
						(BillDef) billDefMap.get(businesstypeVO));
				reportUI.getBillTable().getTable().addMouseListener(
						new ShowDetailListener(reportUI));
				return reportUI;
			}
		};

		// Re-setting a business type with the same pk does nothing, so the card is not rebuilt. If
		// either the old or the new value is null, the change goes through, and
		// businesstypeChanged then returns early for a null new value.
		businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getOldValue() != null && evt.getNewValue() != null) {
					BusinesstypeRefVO oldValue = (BusinesstypeRefVO) evt
							.getOldValue();
					BusinesstypeRefVO newValue = (BusinesstypeRefVO) evt
							.getNewValue();
					if (oldValue.getPk().equals(newValue.getPk())) {
						return;
					}
				}
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt
						.getNewValue();
				businesstypeChanged(businesstypeVO);
			}
		});

	}

	/*
	 * 当前业务类型对应的信息表单
	 */
	private BillForm currentInfoForm;

	/**
	 * The businesstype argument is not used; the object goes into currentInfoForm, which stays
	 * null until businesstypeChanged has run at least once.
	 */
	public void setInfoFormVO(BusinesstypeRefVO businesstype,
			AbstractValueObject vo) {
		BillForm billform = currentInfoForm;
		billform.setFormObject(null);
		billform.setFormObject(vo);
		billform.setEditable(false);
	}

	/**
	 * Reuses the cached TabBillForm for the type, swaps in the clicked record, locks it read-only
	 * and shows its control in a dialog.
	 */
	public void setFormVO(BusinesstypeRefVO businesstype, AbstractValueObject vo) {
		TabBillForm billform = (TabBillForm) formMap.get(businesstype);
		billform.setFormObject(null);
		billform.setFormObject(vo);
		billform.setEditable(false);
		ComponentUtil.showDialog(InfoDetailUI.this, billform.getControl(),
				"汇总明细界面");

	}

	/**
	 * Only the first query definition of the template is used, so a template without query
	 * definitions fails here with an index error.
	 */
	protected Object createQueryDialog(BusinesstypeRefVO businesstypeVO) {
		BillDef billDef = (BillDef) billDefMap.get(businesstypeVO);
		BaseQueryDialog queryDialog = new BaseQueryDialog(this, null, billDef
				.getQueryDefs()[0]);
		queryDialog.initData();
		return queryDialog;
	}

	/**
	 * 业务类型改变
	 * 
	 * @param businesstypeVO
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		// A null business type leaves the current card and form unchanged.
		if (businesstypeVO == null) {
			return;
		}

		currentInfoForm = (BillForm) infoformMap.get(businesstypeVO);
		currentInfoForm.getControl();
		MyTaskPanelGroup cardHeaderPanel = currentInfoForm
				.getCardHeaderPanel();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);

		// Clearing the shared pane drops the previous type's header and detail panel (and the
		// header just added above), so the pane ends up holding only the current type's two
		// components.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		InfoDetailPanel detailPanel = (InfoDetailPanel) detailPanelMap
				.get(businesstypeVO);
		editMainTaskPanel.add(detailPanel.getEditMainPanel(),
				java.awt.BorderLayout.CENTER);

		// The same pane object is added each time under the new pk as card name. AWT removes a
		// component from its current parent before re-adding it, so the pane ends up registered
		// only under the latest pk, and show then brings that card to the front.
		rightPanel.add(editMainTaskPanel, businesstypeVO.getPk());
		layout.show(rightPanel, businesstypeVO.getPk());

	}

	private JPanel rightPanel;

	@Override
	protected JPanel createRightPanel() {
		// Replaces the superclass panel's layout with a CardLayout and keeps the panel in
		// rightPanel, so businesstypeChanged can switch cards on it.
		JPanel panel = super.createRightPanel();
		layout = new CardLayout();
		panel.setLayout(layout);
		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		rightPanel = panel;
		/* 设置最小尺寸界面 */
		setMinimumSize(new Dimension(0, 0));
		return panel;
	}

	/**
	 * Looks first for billdef/InfoManage_<pk>.xml for the given type, then falls back to
	 * billdef/<getBaseInfoDefName()>.xml, which is billdef/InfoManageSum.xml by default. If
	 * neither exists, it throws. setFieldDefToMap is called on every field source before the
	 * parsed definition is returned.
	 */
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory
				.getInputStream("billdef/InfoManage_" + businesstypeVO.getPk()
						+ ".xml");
		if (stream == null) {
			// 加载默认数据
			stream = ConfigFactory.getInputStream("billdef/"
					+ this.getBaseInfoDefName() + ".xml");
		}
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + this.getBaseInfoDefName() + ".xml");
		}

		BillDef infBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return infBillDef;
	}

	/**
	 * 子类可以重写该方法,显示不同的子界面.
	 * 獲得默認的模板名稱
	 * 
	 * @return
	 */
	public String getBaseInfoDefName() {
		return "InfoManageSum";
	}

	/**
	 * 获得业务模板，从服务器加载
	 * 
	 * @param businesstypeVO
	 * @return
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		// Asks simpleBusiness for the template XML, passing the type pk twice and the client's org
		// pk, then parses it with the shared XStream and prepares every field source as
		// getInfoBillDef does.
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(),
				businesstypeVO.getPk(), this.getClientENV().getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}

	/**
	 * 生成表头面板的Formmodel
	 * 
	 * @param businesstypeVO
	 * @return
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		// Table and field source 0 describe the header; every later table becomes a child tab.
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		FormDef formDef = billdef.getFormDefs()[0];
		FieldDefSource fds = billdef.getFieldDefSources()[0];
		TableDef[] childtabledef = null;
		FieldDefSource[] childFielddef = null;
		// 组织子表参数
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

		// The template object is instantiated from the type's vo_name and given the primary key
		// "temp" before the form model is built around it.
		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
		initvo.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

		// The validator takes its rules from createRulesSource, bound to the header field source
		// only.
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);// 将模板中的[FieldDefSource]设置到规则源中
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);

		// One flag per child tab comes from the two overridable hooks, both of which return false
		// here, so no child toolbars or paging bars are shown.
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars = new boolean[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			viewChildToolBars[i] = isViewChildToolsBar(i);
			viewChildPnBars[i] = isViewChildPagenavigationBar(i);
			if (viewChildPnBars[i]) {
			}
		}
		TabBillForm billform = new TabBillForm(formDef, fds,
				formModel, childtabledef, childFielddef, viewChildToolBars,
				viewChildPnBars, nullFieldChangeListener);
		// The control is built eagerly and locked read-only; setFormVO later only swaps the
		// displayed object.
		billform.getControl();
		billform.setEditable(false);

		return billform;

	}

	/**
	 * Builds a list table from the type's first table definition. A double-click on a selected row
	 * passes the first selected object to onCard, which does nothing unless a subclass overrides
	 * it.
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef) billDefMap.get(businesstypeVO);
		final BillTable billtable = new BillTable(billdef.getTableDefs()[0],
				billdef.getFieldDefSources()[0], getBusinessObject(
						businesstypeVO).getClass());
		billtable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Selection is checked before the consumed flag and the click count, so a click
				// with nothing selected is dropped whatever its type.
				if (billtable.getSelectedObjects().length == 0) {
					return;
				}
				AbstractValueObject billObject = (AbstractValueObject) billtable
						.getSelectedObjects()[0];
				if (evt.isConsumed()) {
					return;
				}
				if (evt.getClickCount() < 2) {
					return;
				}
				if (billObject == null) {
					return;
				}
				onCard(billObject);
			}
		});
		return billtable;
	}

	/**
	 * 子类重写此方法，做自己的双击事件
	 * 
	 * @param billObject
	 */
	public void onCard(AbstractValueObject billObject) {
	}

	/**
	 * Keeps only the form items whose field is a property of Info_processVO and drops
	 * last_blob_name. For example, items [a, last_blob_name, b], where b is not a property, leave
	 * just [a]. formItemcount ends equal to the number kept, so toArray fills an exactly sized
	 * array.
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		CachedIntrospectionResults cir = CachedIntrospectionResults
				.forClass(Info_processVO.class);
		BillDef billDef = (BillDef) infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		FormDef originalFormDef = billDef.getFormDefs()[0];
		FormItemDef[] formItemDefs = originalFormDef.getFormItemDefs();
		int formItemcount = formItemDefs.length;
		List modifiedItemsList = new ArrayList();
		// 只保留在VO中存在对应属性的表单项
		for (int i = 0; i < formItemDefs.length; i++) {
			if (formItemDefs[i].getField().equals("last_blob_name")) {
				formItemcount--;
			} else if (cir.getPropertyDescriptor(formItemDefs[i].getField()) == null) {
				formItemcount--;
			} else {
				modifiedItemsList.add(formItemDefs[i]);
			}
		}
		FormItemDef[] modifiedformItemDefs = (FormItemDef[]) modifiedItemsList
				.toArray(new FormItemDef[formItemcount]);
		// The FormDef is changed in place, so the template cached in infoformbillDefMap keeps the
		// filtered item list too.
		FormDef formDef = originalFormDef;
		formDef.setFormItemDefs(modifiedformItemDefs);

		// The form model always wraps a fresh Info_processVO, whatever the business type's own VO
		// class is.
		AbstractValueObject initObject = new Info_processVO();

		initObject.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
				.createFormModel(initObject);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);

		BillForm infBillForm = new BillForm(formDef, fds,
				formModel, nullFieldChangeListener);
		infBillForm.getControl();
		return infBillForm;

	}

	/**
	 * 按业务类型的VO类名创建[businessObject]
	 * 
	 * @param businesstypeVO
	 * @return
	 */
	private AbstractValueObject getBusinessObject(
			BusinesstypeRefVO businesstypeVO) {
		try {
			AbstractValueObject initObject = (AbstractValueObject) Class
					.forName(businesstypeVO.getVo_name()).newInstance();
			return initObject;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 是否显示子表的toolbar的按钮,返回false的情况下,不显示toolbar
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}

	// 是否显示子表的分页导航栏,返回false的情况下,不显示分页导航栏
	public boolean isViewChildPagenavigationBar(int subIndex) {
		return false;
	}

	@Override
	public Class getParentClass() {
		return Info_processVO.class;
	}

	@Override
	public String getTitle() {
		return "信息采集明细";
	}

	@Override
	public void onButtonClicked(ButtonObject bo) {

	}

	/**
	 * 字段值改变时的监听,不做任何处理
	 * 
	 */
	private class NullFieldChangeListener implements FieldChangeListener {
		public void afterFieldChanger(String field) {
		}

		public void setFieldState() {
		};

		@Override
		public void changeFieldState(String fieldName) {

		}

	}

	/* 设置[TreeRoot]对象 */
	public void setRootVO(Info_processVO rootVO) {
		// rootVO must be non-null, since afterRootVOchange reads it immediately.
		this.rootVO = rootVO;
		afterRootVOchange();
	}

	/* 获取[TreeRoot]对象 */
	public Info_processVO getRootVO() {
		return rootVO;
	}

	protected Info_processVO rootVO;
	protected ValueModel businesstypeValue = new ValueHolder();

	/* [TreeRoot]対象が切り替えられた */
	@SuppressWarnings("unchecked")
	private void afterRootVOchange() {

		// Setting the value fires the business type listener first, which switches the card and
		// sets currentInfoForm; setInfoFormVO further down relies on that order.
		businesstypeValue.setValue(this.rootVO.getPk_businesstype());
		// Loads every Info_processVO linked to this root through SubInfoProcess rows; the root's
		// pk is concatenated directly into the query text.
		List infoList = getBusinessProxy()
				.query(
						"from Info_processVO vo where "
								+ " exists (select si from SubInfoProcess si where si.root_pk_info = '"
								+ rootVO.getPk_info_process()
								+ "'"
								+ " and si.pk_info_process = vo.pk_info_process) ");
		rebuildTree(infoList);
		setInfoFormVO(this.rootVO.getPk_businesstype(), this.rootVO);
		InfoDetailPanel panel = (InfoDetailPanel) detailPanelMap.get(this.rootVO.getPk_businesstype());
		panel.setInfoVO(this.rootVO);
		panel.clear();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void rebuildTree(List list) {
		// Drops the old children before rebuilding; updateUI only runs once the JTree exists, so
		// calling this before the tree is created just fills the model.
		treeRoot.removeAllChildren();
		// 构造ROOT节点的子树
		expandeNode(treeRoot, list);

		if (tree != null) {
			tree.updateUI();
		}
	}

	@Override
	protected Object createRootObject() {
		return new Info_processVO();
	}

	@Override
	public TreeCellRenderer createTreeRenderer() {
		return new UITreeRenderer();
	}

	@SuppressWarnings("unchecked")
	protected void expandeNode(DefaultMutableTreeNode parentNode, List docItemlist) {
		for (int i = 0; i < docItemlist.size(); i++) {
			Info_processVO vo = (Info_processVO) docItemlist.get(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(vo);
			Info_processVO parentvo = (Info_processVO) parentNode.getUserObject();
			String pk_parent = parentNode == treeRoot ? "" : (parentvo == null ? "" : parentvo.getPrimaryKey()); // 父节点的pk_parent(当前子节点的pk_parent_bag)

			String pk_cur_parent = ""; // 当前节点的pk_parent
			if (vo.getPk_parent_bag() != null) {
				pk_cur_parent = vo.getPk_parent_bag();
			}

			// pk_parent==pk_cur_parent则添加子节点
			if (pk_parent.equals(pk_cur_parent)) {
				parentNode.add(node);
				expandeNode(node, docItemlist);
			} else if (parentNode == this.treeRoot && vo.getPk_info_process().equals(this.rootVO.getPk_info_process())) { // 根节点
				parentNode.add(node);
				expandeNode(node, docItemlist);
			}
		}
	}

	/* 功能树生成 */
	@Override
	protected void createTree() {

	}

	@Override
	protected void afterNodeChanged(DefaultMutableTreeNode oldNode, DefaultMutableTreeNode seleTreeNode) {
		InfoDetailPanel detailPanel = (InfoDetailPanel) detailPanelMap
				.get(rootVO.getPk_businesstype());
		detailPanel.clear();
		if (seleTreeNode.getUserObject() instanceof Info_processVO) {
			Info_processVO userVO = (Info_processVO) seleTreeNode.getUserObject();
			detailPanel.setInfoVO(userVO);
			setInfoFormVO(userVO.getPk_businesstype(),userVO);
		}
	}

	@Override
	protected boolean isRootVisible() {
		return false;
	}

	/** 树节点绘制 */
	protected class UITreeRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Info_processVO processvo = (Info_processVO) node.getUserObject();
			String text;
			// A record with no serial number, such as the empty object from createRootObject, is
			// labelled " 所有 ". Otherwise the label uses the summary org, unless the infotype is
			// "InfoManage", in which case it uses the operating org. For example, operating org A
			// with serial 001 gives "(A)001".
			if (processvo.getSerial_no() == null) {
				text = " 所有 ";
			} else {
				String originalOrg;
				if (!processvo.getInfotype().equals("InfoManage")) {
					originalOrg = processvo.getSum_org().getName();
				} else {
					originalOrg = processvo.getOperate_org().getName();
				}
				text = "(" + originalOrg + ")" + processvo.getSerial_no();
			}
			this.setText(text);
			return this;
		}
	}

	/**
	 * 显示一个自己的界面
	 */
	public void showPanel(Container parent, ButtonObject[] buttons) {
		try {
			FramePanel fp = new FramePanel();
			fp.initialize();
			setButtons(buttons);
			fp.addClientPanel(this);
			ComponentUtil.showDialog(parent, fp, this.rootVO.getPk_businesstype().getName() + "汇总明细界面", 1000, 600);
		} catch (Exception ee) {
			throw new RuntimeException(ee);
		}
	}
}
