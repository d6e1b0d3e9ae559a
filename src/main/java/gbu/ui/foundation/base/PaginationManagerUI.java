/*
 * Builds a Swing bill-management screen with two views on a CardLayout. The list view holds an
 * optional query panel, the table, an optional page navigation bar and a count label; the card
 * view holds an editable form. Table selection drives the current bill object through
 * refreshBillObject, and a double-click opens the card view. onQuery and refresh load rows with
 * query; when isPagination returns true they cache the full result in queryList and let
 * paginationQuery show one page at a time. createControl must run before the handlers, because it
 * creates the table, form, layout and page state that they use.
 */
package gbu.ui.foundation.base;

import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.CheckDialog;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.export.ExportDocument;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public abstract class PaginationManagerUI extends BaseBillUI {
	private final Log _logger = LogFactory.getLog(getClass());

	public SimpleBusiness simpleBusiness;

	JPanel managerPanel;

	BillTable billTable;

	BillForm billForm;

	JScrollPane sp;

	BaseQueryDialog queryDialog;

	CardLayout layout;

	NewPageNavigationBar pnbar;

	PageNavigationAdapter pagena;
	
	QueryCardPanel queryCard = null;

	MyTaskPanelGroup tableHeaderPanel;

	MyTaskPanelGroup tableBodyPanel;

	/**
	 * Page state shared by the navigation bar, its adapter and paginationQuery; it is only created
	 * when isPagination is true.
	 */
	PageInfo pi;

	public JLabel countLable;

	/**
	 * False means the list view. filterButton reads it to choose between the card and list
	 * filters.
	 */
	boolean iscard = false;

	static final String FORM = "FORM";

	static final String VIEW = "VIEW";

	// 分页查询被查询实体对象集合
	public List queryList;

	/**
	 * filterButton runs with iscard still false, so the list-view filter applies from the start;
	 * buttonObjects must already be set by super().
	 */
	public PaginationManagerUI() {
		super();
		filterButton();
	}

	/**
	 * Acts only once the selection has settled. Exactly one selected row becomes the bill object;
	 * zero or several rows set it to null. Button states are then recomputed.
	 */
	class BillListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {

			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable()
						.getSelectedRowCount();

				if (selectedRowCount == 1) {
					refreshBillObject(billTable.getSelectedObjects()[0]);
				} else {
					refreshBillObject(null);
				}
				changeButtonState();
			}
		}
	}

	@Override
	public void init() {
		// Without pagination the table is filled once, with query(null). The local list shadows
		// the field, so queryList keeps the empty list made in createControl. Paged screens stay
		// empty until onQuery.
		if (!isPagination()) {
			List queryList = query(null);
			billTable.getModel().addRows(queryList);
		}
	}

	public void addQueryCardValuechangedListener(ValueChangedListener l) {
		queryCard.addValuechangedListener(l);
	}

	public void setHeaderPanelTitle() {

	};

	@Override
	protected JComponent createControl() {

		final JTaskPane tableTaskPanel = new JTaskPane();
		tableTaskPanel.setOpaque(false);
		MyTaskPanelGroup queryPanel = null;

		tableHeaderPanel = new MyTaskPanelGroup();
		tableBodyPanel = new MyTaskPanelGroup() ;

		// Only the first field-def source, table def, query def and form def are used.
		FieldDefSource fds = getBillDef().getFieldDefSources()[0];

		// 创建表面板并创建表
		billTable = new BillTable(getBillDef().getTableDefs()[0], getBillDef()
				.getFieldDefSources()[0], getBillObjectClass());
		sp = new JScrollPane(billTable.getTable());

		/** ########################## 创建查询面板及其按钮 开始 ########################## */
		QueryDef def = billDef.getQueryDefs()[0];
		// queryCard is only created in this branch, so addQueryCardValuechangedListener needs a
		// query def to be present.
		if (def != null) {
			JButton button = null;
			ButtonObject[] bos = buttonObjects ;
			ButtonObject queryBtn = null;
			for(int i = 0 ; i < bos.length ; i++){
				if(bos[i].getCode().equals("Query"))
					queryBtn = bos[i] ;
			}
			// An image button is used when buttonObjects contains a button with code "Query",
			// otherwise a plain text button; either one calls onQuery.
			if(queryBtn != null){
				button = new JButton(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/查询.png")));
				button.setPressedIcon(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));
				button.setBorderPainted(false) ;
		        button.setContentAreaFilled(false) ;
			}else{
				button = new JButton("查询") ;
			}
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onQuery();
				}
			});

			queryPanel = new MyTaskPanelGroup();
			queryPanel.setTitle("查询条件", null);
			queryPanel.addTopCommond(button);
			queryCard = new QueryCardPanel(def, 2,this.getClientENV().getPk_org());
		}
		/** ########################## 创建查询面板及其按钮 结束 ########################## */

		/** ########################## 添加各面板到父面板 开始 ########################## */
		if (queryPanel != null) {
			/* 创建对象查询面板 */
			if (queryCard != null) {
				queryPanel.addComponent(queryCard.getPanel());
			}
			tableTaskPanel.add(queryPanel);
		}

		/* 添加一个TaskPane:表格 */
		tableTaskPanel.add(tableHeaderPanel);

		billTable.getSelectionModel().addListSelectionListener(
				new BillListSelectionListener());
		// Opens the card view only when a bill object is set, which the selection listener
		// guarantees for exactly one selected row. Events already consumed are ignored.
		billTable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.isConsumed())
					return;
				if (evt.getClickCount() >= 2) {
					if (getBillObject() != null) {
						onCard();
						changeButtonState();
					}
				}
			}
		});
		// 分页导航
		JPanel header = new JPanel();
		header.setLayout(new BorderLayout());
		queryList = new ArrayList();

		// Paging starts at page 1 with 100 rows per page and 0 rows. reLoadPage re-slices the
		// cached queryList rather than querying again, so page changes never hit the backend.
		if(isPagination()){
			pnbar = new NewPageNavigationBar();
			pi = new PageInfo();
			pi.setM_iTotalRow(0);
			pi.setM_iCurrentPage(1);
			pi.setM_iRowCountPerPage(100);
			pnbar.setPageInfo(pi);
			pagena = new PageNavigationAdapter(pi, this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					paginationQuery(queryList);
				}
			};
	
			pnbar.addPageNavigationListener(pagena);
	
			header.add(pnbar, BorderLayout.NORTH);
		}
		
		header.add(sp, BorderLayout.CENTER);
		tableHeaderPanel.addComponent(header);
		countLable = new JLabel();
		countLable.setPreferredSize(new Dimension(0, 25));
		tableHeaderPanel.addComponent(countLable);

		// 创建表单
		FormDef formDef = getBillDef().getFormDefs()[0];
		// The form model is built from a fresh object given the primary key "temp", before any
		// real bill is bound. Its validator uses the rules from createRulesSource together with
		// the first field-def source.
		AbstractValueObject initObject = (AbstractValueObject) newFormObject();
		initObject.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
				.createFormModel(initObject);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel,
				billRuleSource);
		formModel.setValidator(rulesValidator);
		billForm = new BillForm(formDef, fds, formModel, this);

		/** ########################## 添加各面板到父面中 开始 ########################## */
		layout = new CardLayout();
		managerPanel = new JPanel(layout);

		JTaskPane cardPanel = ((JTaskPane) billForm.getControl());
		cardPanel.setOpaque(false);
		/* 在父面板中添加面板陈列 */
		managerPanel.add(new JScrollPane(cardPanel), FORM);
		managerPanel.add(new JScrollPane(tableTaskPanel), VIEW);
		
		/* 选择卡片显示 */
		layout.show(managerPanel, VIEW);
		/** ########################## 添加各面板到父面中 结束 ########################## */
		
		return managerPanel;
	}

	/**
	 * 子类实现方法：创建一个新的表单对象,由子类通过表单的FormModel 生成一个新的模型对象进行实例化 抽象类
	 */
	public abstract Object newFormObject();

	/**
	 * 
	 * 功能描述:分页查询
	 * 
	 * @param returnList
	 * 		     查询结果集
	 * @return List
	 */
	public List paginationQuery(List returnList) {
		// Total pages is size divided by rows per page, rounded up, or 0 when empty. For example,
		// 250 rows at 100 per page gives 3 pages.
		int size = returnList.size();
		int perpaycount = pi.getM_iRowCountPerPage();
		pi.setM_iTotalPage(size == 0 ? 0 : (size % perpaycount != 0 ? size
				/ perpaycount + 1 : size / perpaycount));
		pi.setM_iTotalRow(size);
		int nowrow = pi.getM_iRowCountPerPage()
				* (pi.getM_iCurrentPage() - 1);
		// Because of operator precedence the whole sum is compared against size, so endrow =
		// min(start + perPage, size). On page 3 of 250 rows this gives start 200 and end 250. A
		// page past the end gives an empty slice.
		int endrow = pi.getM_iRowCountPerPage()
				* (pi.getM_iCurrentPage() - 1)
				+ pi.getM_iRowCountPerPage() >= size ? size : pi
				.getM_iRowCountPerPage()
				* (pi.getM_iCurrentPage() - 1)
				+ pi.getM_iRowCountPerPage();
		List rslist = new ArrayList();

		// Null entries are skipped, so the end row counts only the rows actually added.
		for (int i = nowrow; i < endrow; i++) {
			if (returnList.get(i) != null) {
				rslist.add(returnList.get(i));
			}
		}
		pi.setM_iStartRow(nowrow);
		pi.setM_iEndRow(nowrow + rslist.size());
		// The table is replaced with just this page, so later reads of the table rows see only the
		// current page.
		billTable.getModel().clear();
		billTable.getModel().addRows(rslist);
		if(isPagination()){
			pnbar.updateView();
		}
		return rslist;
	}

	/** 根据页面的分离动态过滤列表态卡片态按钮 */
	protected String[] getFilterCardButton(){
		return new String[] {"Query","Card"} ;
	};

	/**
	 * Button codes hidden while the list view is shown.
	 */
	protected String[] getFilterListButton(){
		return new String[] {"Addline","Deleteline","Cancel","Return","Save"} ;
	};

	// 创建验证规则
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	public BillForm getBillForm() {
		return billForm;
	}

	public BillTable getBillTable() {
		return billTable;
	}

	// ///////////////////////////////////////////////////////////////////////
	// 切换到卡片显示页面
	public void switchToCardView(Object formObject) {

		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}

		billForm.setFormObject(null);
		billForm.setFormObject(formObject);
		// iscard must be set before filterButton so that the card-view filter is chosen.
		setIscard(true);
		filterButton();
		layout.show(managerPanel, FORM);

	}

	/**
	 * Keeps every button whose code is not in the active filter, in the original order. For
	 * example, in list view Add, Save and Query become Add and Query.
	 */
	public void filterButton() {

		List list = new ArrayList();
		String[] filters = iscard ? getFilterCardButton()
				: getFilterListButton();
		for (int i = 0; i < buttonObjects.length; i++) {
			boolean flag = false;
			for (int j = 0; j < filters.length; j++) {
				if (buttonObjects[i].getCode().equals(filters[j])) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				list.add(buttonObjects[i]);
			}
		}
		ButtonObject[] buttons = (ButtonObject[]) list
				.toArray(new ButtonObject[0]);
		setButtons(buttons);

	}

	/** 切换到列表显示 */
	public void switchToListView() {
		layout.show(managerPanel, VIEW);
		setIscard(false);
		filterButton();
		billForm.setEditable(false);
	}

	// ///////////////////////////////////////////////////////////////////////

	/** 新增 */
	public void onAdd() {
		// Clearing a selection fires the listener, which sets billObject to null before the new
		// object is created.
		getBillTable().getTable().getSelectionModel().clearSelection();
		setCreatingNew(true);
		Object obj = newFormObject();
		switchToCardView(obj);
		billForm.setFormObject(obj);
		billForm.setEditable(true);
	}

	/**
	 * The form is committed into its object and validated before save is called. A new object is
	 * appended to the table and becomes the bill object. An existing one goes through
	 * refreshBillObject, which updates its table row.
	 */
	public void onSave() {
		
		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();
		validate();
		
		Object o = save(fromObject);
		if (isCreatingNew()) {
			billObject = o;

			getBillTable().handleNewObject(o);
			// 修改完成后,需要重新绑定到FormModel重新渲染界面
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		} else {
			refreshBillObject(o);
		}
		billForm.setEditable(false);
		
	}

	@Override
	protected void refreshBillObject(Object o) {
		// Also called with null from the selection listener. The table is touched only for a
		// non-null object, and the form is rebound only in card view.
		billObject = o;

		if (billObject != null) {
			getBillTable().updateTableObject(o);
		}
		if(isIscard()){
			billForm.setFormObject(null);
			getBillForm().setFormObject(o);
		}

		getBillForm().setEditable(false);
		// 根据表的多选否，设置其可编辑否
		getBillTable().setEditable(getBillTable().isEditable());
		updateUI();

	}

	/** 删除 */
	public void onDelete() {
		// Anything other than YES leaves the data and the view unchanged.
		int i = this.show_YESNO_DLG("是否确定删除");
		if (i != JOptionPane.YES_OPTION)
			return;

		delete(billObject);
		getBillTable().handleDeletedObject(billObject);
		switchToListView();
	}

	/** 卡片 */
	public void onCard() {
		setCreatingNew(false);
		switchToCardView(billObject);
		getBillForm().setEditable(false);

	}

	/** 取消 */
	@Override
	public void onCancel() {
		getBillForm().setFormObject(billObject);
		getBillForm().setEditable(false);
	}

	/** 返回 */
	public void onReturn() {
		onCancel();
		switchToListView();
		onQuery();
	}

	/** 编辑 */
	public void onEdit() {
		// The form edits a clone, so billObject keeps its old values and onCancel can put it back
		// into the form. The clone's billstatus is set to NORMAL.
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		new BeanWrapperImpl(newobj);
		set(newobj, "billstatus", Billstatus.NORMAL.getShort());

		setCreatingNew(false);
		switchToCardView(newobj);
		getBillForm().setEditable(true);
	}

	/** 变更 */
	public void onAlteration() {
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		// A null key-field list makes the whole form editable; otherwise only the listed fields
		// can be edited.
		if (getKeyFields() == null) {
			// 设置为可编辑
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());// 设置关键字段可编辑
		}
	}

	public String[] getKeyFields() {
		return null;
	}

	/** 查询 */

	public void onQuery() {
		// The dialog is created lazily from the first query def. On OK its where clause is stored
		// in SQLWhere, so refresh can rerun the same query. Paged mode jumps back to page 1.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef
					.getQueryDefs()[0]);
		}
		queryDialog.initData();
		if (queryDialog.showModal() == UIDialog.ID_OK) {// 表示点击查询按钮
			SQLWhere = queryDialog.getWhereSQL();
			List billlist = null;
			if(isPagination()){
				List befbilllist = query(getSQLWhere());
				queryList = befbilllist;
				pi.setM_iCurrentPage(1);
				billlist = paginationQuery(befbilllist);
			}else{
				billlist = query(getSQLWhere());
				queryList = billlist;
			}
			billTable.clear();
			billTable.addAll(billlist);
		}
	}

	@Override
	protected void refresh() {
		// Reruns the last where clause. In paged mode it keeps the current page instead of
		// resetting to page 1.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef
					.getQueryDefs()[0]);
		}
		List billlist = null;
		if(isPagination()){
			List befbilllist = query(getSQLWhere());
			queryList = befbilllist;
			billlist = paginationQuery(befbilllist);
		}else{
			billlist = query(getSQLWhere());
		}
		billTable.clear();
		billTable.addAll(billlist);
	}

	/** 导出 */
	@Override
	public void onExport() {
		// Uses the table rows, so in paged mode only the current page is exported.
		List list = getBillTable().getModel().getRows();
		if (list.size() == 0) {
			this.show_MSG_DLG("未查出任何数据！");
			return;
		}
		ExportDocument doc = new ExportDocument(this);
		doc.export_manager(list);
	}

	/** 打印 */
	@Override
	public void onPrint() {
		List voList = getBillTable().getModel().getRows();
		if (voList.size() == 0) {
			this.show_MSG_DLG("未查出任何数据！");
			return;
		} else {
			if (this.getBillObject() != null) {
				Object pk = this.getBillObject().getPrimaryKey();
			}
		}
	}

	/** 审批 */
	public void onCheck(){
		// Runs only when getCheckFieldsCode is non-null. CHECK_OK passes the bill through check
		// and CHECK_NO through unPass; each result is shown through refreshBillObject, and any
		// other outcome changes nothing.
		if(null != getCheckFieldsCode()){
			UIDialog dialog = new CheckDialog(billObject, getCheckFieldsCode(), getCheckFieldsName(),this);
			dialog.setVisible(true);
			if(((CheckDialog) dialog).getCheckStatue() == CheckDialog.CHECK_OK){
				Object o = check(billObject);
				refreshBillObject(o);
			}
			else if(((CheckDialog) dialog).getCheckStatue() == CheckDialog.CHECK_NO){
				Object o = unPass(billObject);
				refreshBillObject(o);
			}
			else
				return ;
		}
	}
	public boolean isIscard() {
		return iscard;
	}

	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}
	
	/**
	 * Returns false by default; subclasses return true to get the navigation bar and page-by-page
	 * loading.
	 */
	public boolean isPagination(){
		return false;
	}

	public void setIscard(boolean iscard) {
		this.iscard = iscard;
	}

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}
	
	/**在保存前增加业务点
	 * 
	 * @return
	 */
	public boolean beforeSave() {
		System.out.println("beforeSave");
		return true;
	}
	/**在保存后增加业务点
	 * 
	 */
	public void afterSave() {
		System.out.println("afterSave");
	}
	/**在删除前增加业务点
	 * 
	 * @return
	 */
	public boolean beforeDelete() {
		System.out.println("beforeDelete");
		return true;
	}

	/**在删除后增加业务点
	 * 
	 */
	public void afterDelete() {
		System.out.println("afterDelete");
		
	}
}
