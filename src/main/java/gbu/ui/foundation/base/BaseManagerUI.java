/*
 * Provides an abstract Swing screen that manages a list of bill objects alongside a card form for
 * a single object, and switches between the two views with a CardLayout. createControl puts
 * together the optional query panel, the bill table with its paging bar, and a BillForm that is
 * built on first use, and shows the list first. Queries pass from the query card's where clause
 * through onQuery into paginationQuery or the plain query, and both refill the table. Selecting a
 * row changes the current bill object through refreshBillObject. The add, edit, save, delete,
 * cancel and return actions move that object between the table and the form, and filterButton
 * hides button codes according to the iscard flag.
 */
package gbu.ui.foundation.base;

import com.l2fprod.common.swing.JTaskPane;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.query.ConditionVO;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ognl.Ognl;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 单据列表管理类
 *
 */
public abstract class BaseManagerUI extends BaseBillUI {

    /**
     * The logger is keyed to the runtime subclass, so its messages carry the concrete screen's
     * class name.
     */
    private final Log _logger = LogFactory.getLog(this.getClass());

    /**
     * Rows per page. getMainPagenavigationBar and onQuery both set the page size back to this
     * value, so a different size on pageInfo lasts only until the next query.
     */
    private static final int MAXROWCOUNT = 100;

    protected JPanel managerPanel;

    protected JPanel billView;

    protected BillTable billTable;

    protected  BillForm billForm;

    JScrollPane sp;

    BaseQueryDialog queryDialog;

    protected CardLayout layout;

    /**
     * 分页导航条
     */
    protected NewPageNavigationBar pnbar;

    /**
     * 页模型
     */
    protected PageNavigationAdapter pagena;

    /**
     * 分页信息对象
     */
    protected PageInfo pageInfo;

    /**
     * True while the card form is shown. filterButton reads it to pick the list of hidden codes,
     * so it must be set before filterButton runs, as both switch methods do.
     */
    boolean iscard = false;

    /**
     * FORM and VIEW are the card names used with layout.show for the form card and the list card.
     */
    public static final String FORM = "FORM";

    public static final String VIEW = "VIEW";

    MyTaskPanelGroup queryCardPanel;

    MyTaskPanelGroup tablePanel;

    protected QueryCardPanel queryCard;

    protected JScrollPane cardScrollPane;

    protected JScrollPane listScrollPane;

    /**
     * filterButton runs with iscard still false, so the list-view button filter applies from the
     * start.
     */
    public BaseManagerUI() {
        super();
        filterButton();
    }

    /**
     * 获取查询面板查询构造的接口
     * @return
     */
    public ConditionVO[] getConditionVO(){
        // Returns null when no query definition produced a query card.
        if (queryCard != null) {
            return queryCard.getConditionVOs();
        } else {
            return null;
        }
    }

    /**
     * 获取主分页导航条
     * @return
     */
    public NewPageNavigationBar getMainPagenavigationBar() {
        // Built on first call: the page info starts at page 1 with zero rows and MAXROWCOUNT rows
        // per page, and the adapter's reLoadPage reruns paginationQuery with the current where
        // clause.
        if (pnbar == null) {
            pnbar = new NewPageNavigationBar();
            pageInfo = new PageInfo();
            pageInfo.setM_iTotalRow(0);
            pageInfo.setM_iCurrentPage(1);
            pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
            pnbar.setPageInfo(pageInfo);
            pagena = new PageNavigationAdapter(pageInfo, this) {
                @Override
                public void reLoadPage(PageInfo pageinfo) {// 加载页
                    // The pageinfo argument is not read; paginationQuery takes the page number
                    // from the shared pageInfo field, the same object that was given to the bar
                    // and the adapter.
                    paginationQuery(getSQLWhere());
                }
            };
            pnbar.addPageNavigationListener(pagena);
        }
        return pnbar;
    }

    /**
     * 列表选中监听
     *
     */
    protected class BillListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Intermediate events are skipped while the selection is still changing. Exactly one
            // selected row becomes the current bill object, while zero or several selected rows
            // set it to null, and the button states are refreshed afterwards.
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

    public void addButtonToQueryPanel(JButton btn) {
        // Must run after getQueryPanel has built queryCardPanel, which only happens when a query
        // definition exists.
        this.queryCardPanel.addTopCommond(btn);
    }

    @Override
    public void init() {
        // Once the base initialization is done, onQuery loads the first page so the table is
        // filled when the screen opens.
        super.init();
        // 初始化表格
        onQuery();
    }

    public MyTaskPanelGroup getListMainPanel() {
        // Built once, from the first table definition and the first field definition source only.
        // A null group label becomes an empty title.
        if (tablePanel == null) {
            tablePanel = new MyTaskPanelGroup();
            String groupLabel = getBillDef().getTableDefs()[0].getGroupLabel() == null ? ""
                    : getBillDef().getTableDefs()[0].getGroupLabel();
            tablePanel.setTitle(groupLabel, null);
            billTable = new BillTable(getBillDef().getTableDefs()[0],
                    getBillDef().getFieldDefSources()[0], getBillObjectClass());
            billView = new JPanel(new BorderLayout());
            sp = new JScrollPane(billTable.getTable());

            billTable.getSelectionModel().addListSelectionListener(
                    new BillListSelectionListener());
            // 双击进入卡片
            billTable.getTable().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    // A double-click opens the card only when a current bill object exists, that
                    // is, when the selection listener saw exactly one selected row.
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
            // Calling getMainPagenavigationBar here also creates pageInfo and pagena, and
            // paginationQuery reads both of them.
            if (isPagination()) {
                billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
            }
            billView.add(sp, BorderLayout.CENTER);

            tablePanel.getContentPane().setLayout(new BorderLayout());
            tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
        }
        return tablePanel;
    }

    private boolean hasCardButton() {
        // Compares codes after lowercasing them, so "Card" and "CARD" both count. A null button
        // array gives false.
        ButtonObject[] bo = getBtnbarButtons();
        if (bo == null)
            return false;
        else {
            for (int i = 0; i < bo.length; i++) {
                if (bo[i].getCode().toLowerCase().equals("card"))
                    return true;
            }
            return false;
        }
    }

    public MyTaskPanelGroup getQueryPanel() {

        // Built only once, and only when getQueryCardPanel returns a panel. Without a query
        // definition this returns null, and createControl leaves out the query area.
        if (queryCardPanel == null && getQueryCardPanel() != null) {
            queryCardPanel = new MyTaskPanelGroup();
            queryCardPanel.setTitle("查询条件", null);
            JButton[] btns = getQueryPaneButton();
            if (btns != null) {
                for (int i = 0; i < btns.length; i++) {
                    queryCardPanel.addTopCommond(btns[i]);
                }
            }
            queryCardPanel.addComponent(queryCard.getPanel());
        }
        return queryCardPanel;
    }

    public QueryCardPanel getQueryCardPanel() {
        // Created only when the bill definition has at least one query definition and the first
        // one is non-null. Later definitions are ignored.
        if (queryCard == null
                && billDef.getQueryDefs() != null
                && billDef.getQueryDefs().length > 0) {
            QueryDef def = billDef.getQueryDefs()[0];
            if (def != null) {
                queryCard = new QueryCardPanel(def, 2,
                        getClientENV().getPk_org());
            }
        }
        return queryCard;
    }

    protected JComponent createControl() {

        // This local JTaskPane has the same name as the tablePanel field. It holds the query group
        // in the north and the list group in the center.
        JTaskPane tablePanel = new JTaskPane();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setOpaque(false);
        if (getQueryPanel() != null) {
            tablePanel.add(getQueryPanel(), BorderLayout.NORTH);
        }
        tablePanel.add(getListMainPanel(), BorderLayout.CENTER);

        layout = new CardLayout();
        managerPanel = new JPanel(layout);

        // Building the card here through getBillForm means billForm exists before
        // switchToCardView, which uses the field directly.
        cardScrollPane = new JScrollPane(getBillForm().getControl());
        managerPanel.add(cardScrollPane, FORM);

        listScrollPane = new JScrollPane(tablePanel);
        managerPanel.add(tablePanel, VIEW);

        // The list card is shown first, which matches iscard starting as false.
        layout.show(managerPanel, VIEW);
        setMinimumSize(new Dimension(0, 0));
        return managerPanel;
    }


    /**
     * 新建表单对象
     * @return 新实例化的表单业务对象
     */
    public abstract Object newFormObject();

    /**
     * 数据分页查询
     * @param hql
     * @return 数据库分页查询记录
     */
    public List paginationQuery(final String hql) {
        // The work runs inside BannerDialog.processAutoClose with this screen as owner. Checked
        // exceptions are wrapped in RuntimeException.
        RunnableWithReturn run = new RunnableWithReturn() {
            public Object run() {
                try {
                    // The count and the page query use the same final string, so the row total and
                    // the rows that come back describe the same selection.
                    String finalsql = getFinalSql(hql);
                    int size = getBusinessProxy().queryCount(getBillObjectClass(),
                            finalsql);
                    int perpaycount = pageInfo.getM_iRowCountPerPage();
                    int oldpagecount = pageInfo.getM_iTotalPage();
                    // Ceiling division: 250 rows at 100 per page gives 2 with remainder 50, so 3
                    // pages. 200 rows gives exactly 2 pages, and 0 rows gives 0 pages.
                    int newpagecount = size == 0 ? 0
                            : (size % perpaycount != 0 ? size / perpaycount + 1
                                    : size / perpaycount);
                    pageInfo.setM_iTotalPage(newpagecount);
                    pageInfo.setM_iTotalRow(size);

                    // Zero-based offset of the page's first row: page 3 at 100 per page gives 100
                    // * 2 = 200.
                    int nowrow = pageInfo.getM_iRowCountPerPage()
                            * (pageInfo.getM_iCurrentPage() - 1);
                    List rslist = getBusinessProxy().pageQuery(finalsql, nowrow,
                            pageInfo.getM_iRowCountPerPage());

                    pageInfo.setM_iStartRow(nowrow);
                    // A short last page starting at 200 with 50 rows gives an end row of 250.
                    pageInfo.setM_iEndRow(nowrow + rslist.size());

                    // Tells listeners on the table the old and new page counts. Swing only fires
                    // this when the two values differ.
                    billTable.getTable().firePropertyChange("pagecount",
                            oldpagecount, newpagecount);
                    return rslist;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        };
        // The rows that come back replace the table contents, then the bar view is refreshed. Both
        // pnbar and pageInfo must already exist.
        List list = (List) BannerDialog.processAutoClose(run,this);
        billTable.clear();
        billTable.addAll(list);
        pnbar.updateView();
        return list;
    }

    /**
     * 过滤卡片不可见按钮code
     * @return 按钮code
     */
    protected String[] getFilterCardButton() {
        // Codes hidden while the card is shown. Matching is exact and case-sensitive.
        return new String[] { "Query", "Card", "Link" };
    }

    /**
     * 过滤列表不可见按钮code
     * @return 按钮code
     */
    protected String[] getFilterListButton() {
        // Codes hidden while the list is shown, mostly editing actions that only apply in the
        // card.
        return new String[] { "Query", "Addline", "Deleteline", "Cancel",
                "Return", "Save", "AlterSave" };
    }

    /**
     * 创建验证规则
     * @return 验证规则源
     */
    public BillRuleSource createRulesSource() {
        // Override to supply custom validation rules. getBillForm attaches the field definitions
        // to whatever is returned.
        return new BillRuleSource();
    }

    public BillForm getBillForm() {
        // Built once, from the first field definition source and the first form definition. The
        // object from newFormObject gets the primary key "temp" before the form model is created
        // around it.
        if (billForm == null) {
            // listener
            FieldDefSource fds = getBillDef().getFieldDefSources()[0];
            FormDef formDef = getBillDef().getFormDefs()[0];
            AbstractValueObject initObject = (AbstractValueObject) newFormObject();
            initObject.setPrimaryKey("temp");
            DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
                    .createFormModel(initObject);
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            // 信息采集包的附件（last_blob_name）：所选文件随包保存（blobbytes → eprk_info_manage.last_blob），同任务卡片
            if (formModel.getFieldFace("last_blob_name") != null)
                formModel.registerPropertyConverter("last_blob_name", new Pub_blobRefVOToStringConverter(formModel, "blobbytes"),
                        new ToPub_blobRefVOConverter(formModel, "eprk_info_manage", "pk_info_manage", "last_blob"));

            // validator
            BillRuleSource billRuleSource = createRulesSource();
            // The rule source needs the field definitions before the RulesValidator is attached to
            // the model.
            billRuleSource.setFieldDefSource(fds);
            RulesValidator rulesValidator = new RulesValidator(formModel,
                    billRuleSource);
            formModel.setValidator(rulesValidator);

            billForm = new BillForm(formDef, fds, formModel, this);
        }
        return billForm;
    }

    public BillTable getBillTable() {
        return billTable;
    }

    public void switchToCardView(Object formObject) {
        // Scrolls the card back to the top-left, clears the form object and then sets the new one.
        // iscard is switched on before filterButton so the card filter applies, and then the form
        // card is shown.
        if (formObject == null)
            throw new IllegalStateException("formObject is null");
        this.cardScrollPane.getHorizontalScrollBar().setValue(0);
        this.cardScrollPane.getVerticalScrollBar().setValue(0);
        this.billForm.setFormObject(null);
        billForm.setFormObject(formObject);
        setIscard(true);
        filterButton();
        layout.show(managerPanel, FORM);
    }

    public void filterButton() {
        // Builds a new array of the inherited buttonObjects whose codes are not in the current
        // view's filter, keeping their order. In list view "Save" is dropped; in card view "Query"
        // is dropped.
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
            if (!flag)
                list.add(buttonObjects[i]);
        }
        ButtonObject[] buttons = (ButtonObject[]) list
                .toArray(new ButtonObject[0]);
        setButtons(buttons);
    }

    public JButton[] getQueryPaneButton() {
        JButton query = null;
        ButtonObject queryBtn = null;
        JButton clear = null;
        QueryDef qd[] = getBillDef().getQueryDefs();
        // Returns null when no query definition exists. Otherwise it builds icon-only Query and
        // Reset buttons loaded from classpath resources and registers them in codeToJButton under
        // those codes.
        if (qd != null && qd.length > 0) {
            queryBtn = new ButtonObject("Query");
            queryBtn.setIconURL("query");
            queryBtn.setName("查询");
            query = new JButton(new ImageIcon(this.getClass().getResource(
                    "/style/0000/images/buttonbar/查询.png")));
            query.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onQuery();
                }
            });
            clear = new JButton(new ImageIcon(this.getClass().getResource(
                    "/style/0000/images/buttonbar/重置.png")));
            clear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Reset only clears the query card's inputs; it does not run a new query.
                    queryCard.clear();
                }
            });
            query.setBorderPainted(false);
            clear.setBorderPainted(false);
            query.setContentAreaFilled(false);
            clear.setContentAreaFilled(false);

            query.setPressedIcon(new ImageIcon(this.getClass().getResource(
                    "/style/0000/images/buttonbar/查询blue2.png")));
            clear.setPressedIcon(new ImageIcon(this.getClass().getResource(
                    "/style/0000/images/buttonbar/重置blue2.png")));

            codeToJButton.put("Query", query);
            codeToJButton.put("Reset", clear);
            return new JButton[] { query, clear };
        } else
            return null;
    }

    public void switchToListView() {
        // Turns iscard off before filterButton so the list filter applies, resets the list scroll
        // position and makes the form read-only.
        layout.show(managerPanel, VIEW);
        setIscard(false);
        filterButton();
        this.listScrollPane.getHorizontalScrollBar().setValue(0);
        this.listScrollPane.getVerticalScrollBar().setValue(0);
        this.billForm.setEditable(false);
    }

    public void onAdd() {
        // Clearing the selection fires the selection listener, which sets the current bill object
        // to null before the new object is opened as editable.
        this.getBillTable().getTable().getSelectionModel().clearSelection();
        setCreatingNew(true);
        Object obj = newFormObject();
        switchToCardView(obj);
        this.billForm.setFormObject(obj);
        billForm.setEditable(true);
    }

    public void onAlterSave() {
        onSave();
    }

    @SuppressWarnings("rawtypes")
    public void onSave() {
        // Form edits are committed into the object before it is read, validated and saved. The
        // object that save returns is used from here on.
        this.getBillForm().commit();
        Object fromObject = getBillForm().getFormObject();
        validate();
        Object o = save(fromObject);
        // A new object becomes current, is handed to the table through handleNewObject and is
        // bound to the form again. An existing one goes through refreshBillObject, which updates
        // its table row.
        if (isCreatingNew()) {
            billObject = o;
            getBillTable().handleNewObject(o);
            getBillForm().setFormObject(null);
            getBillForm().setFormObject(o);
        } else
            refreshBillObject(o);
        billForm.setEditable(false);
    }

    @SuppressWarnings("unchecked")
    protected void refreshBillObject(Object o) {
        // Only a non-null object updates its table row, and the form is bound again only in card
        // view. The form always ends up read-only, and the table's editable flag is set again to
        // its own current value.
        billObject = o;
        if (billObject != null)
            getBillTable().updateTableObject(o);
        if(isIscard()){
            billForm.setFormObject(null);
            getBillForm().setFormObject(o);
        }
        getBillForm().setEditable(false);
        getBillTable().setEditable(getBillTable().isEditable());
        updateUI();
    }

    public void onDelete() {
        // Only a YES answer goes on. The object is deleted, removed from the table, and the screen
        // returns to the list.
        if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION)
            return;
        delete(billObject);
        getBillTable().handleDeletedObject(billObject);
        switchToListView();
    }

    public void onDiscard() {
        if (show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION)
            return;
        // Discarding goes through process("discard"), and the object that comes back becomes the
        // current bill object.
        Object newobj = process("discard", new Object[] { getBillObject() });
        refreshBillObject(newobj);
    }

    @SuppressWarnings("unchecked")
    public void onCard() {
        // Opens the current object read-only. switchToCardView throws IllegalStateException when
        // no object is current.
        setCreatingNew(false);
        switchToCardView(billObject);
        getBillForm().setEditable(false);
    }

    public void onCancel() {
        // Binds the form to billObject again. After onEdit this drops the edited clone, because
        // the clone is a separate object.
        this.getBillForm().setFormObject(billObject);
        getBillForm().setEditable(false);
    }

    public void onReturn() {
        // Cancels, shows the list, and then queries again from page 1.
        onCancel();
        switchToListView();
        onQuery();
    }
    
    @SuppressWarnings("unchecked")
    public void onEdit() {
        // Edits a clone from ValueObjectUtil.cloneBean, so the object behind the table row is left
        // alone until save. Null key fields make the whole form editable; otherwise only the
        // fields named are editable.
        Object newobj = ValueObjectUtil.cloneBean(billObject);
        BeanWrapperImpl dw = new BeanWrapperImpl(newobj);
        setCreatingNew(false);
        switchToCardView(newobj);
        if(getKeyFields() == null ){
            billForm.setEditable(true);
        }else{
            billForm.setEditable(getKeyFields());
        }
    }



    @SuppressWarnings("unchecked")
    public void onAlteration() {
        // Same flow as onEdit: a clone is opened in the card, with either every field or only the
        // key fields editable.
        Object newobj = ValueObjectUtil.cloneBean(billObject);
        setCreatingNew(false);
        switchToCardView(newobj);
        if(getKeyFields() == null ){
            billForm.setEditable(true);
        }else{
            billForm.setEditable(getKeyFields());
        }
    }

    /**
     * change 方式下使用，指定可编辑字段
     * @return
     */
    public String[] getKeyFields() {
        // The default of null makes onEdit and onAlteration open every field for editing.
        return null;
    }

    public void onQuery() {
        // Sends paging back to page 1 with the default size, but only once the paging bar has
        // created pageInfo.
        if (pageInfo != null) {
            pageInfo.setM_iTotalRow(0);
            pageInfo.setM_iCurrentPage(1);
            pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
        }

        // 重新回设where语句
        if (this.queryCard != null) {
            // The query card's where clause replaces the inherited SQLWhere, and both query
            // branches read it through getSQLWhere.
            this.SQLWhere = queryCard.getWhereSql();
        }

        // isPagination returns true here, so the paged branch runs unless a subclass overrides it.
        if (isPagination()) {
            paginationQuery(getSQLWhere());
        } else {
            List list = query(getSQLWhere());
            billTable.clear();
            billTable.addAll(list);
        }
    }

    @SuppressWarnings("unchecked")
    protected void refresh() {
        // The query dialog is created on first use from the first query definition. The query then
        // runs again with the current where clause and the current page, unlike onQuery, which
        // resets paging.
        if (queryDialog == null)
            queryDialog = new BaseQueryDialog(this, null, billDef
                    .getQueryDefs()[0]);

        List billlist = null;
        if (isPagination()) {
            billlist = paginationQuery(getSQLWhere());
        } else {
            billlist = query(getSQLWhere());
            billTable.clear();
            billTable.addAll(billlist);
        }
    }

    public void onExport(){
        super.onExport();
    }

    @SuppressWarnings("unchecked")
    public void onCheck(){
        // Does nothing when there are no check field codes. CHECK_OK runs process("check") and
        // UNPASS runs process("unPass"), each followed by refreshBillObject; EXIT and any other
        // status change nothing.
        if(null != this.getCheckFieldsCode()){
            int status = BaseCheckDialog.showCheckDialog(this.getCheckFieldsCode(),this.getDisplayFieldsCode(),this,null);
            if(status == BaseCheckDialog.CHECK_OK ){  //审核
                Object o = process("check",new Object[]{getBillObject()});
                refreshBillObject(o);
            }else if(status == BaseCheckDialog.UNPASS){  //反审核
                Object o = process("unPass",new Object[]{getBillObject()});
                refreshBillObject(o);
            }else if(status == BaseCheckDialog.EXIT){
                return;
            }
        }
    }

    public boolean isIscard() {
        return iscard;
    }

    public BaseQueryDialog getQueryDialog() {
        return queryDialog;
    }

    public boolean isPagination() {
        // Override to return false so that onQuery and refresh use the unpaged query and fill the
        // whole table at once.
        return true;
    }

    public void setIscard(boolean iscard) {
        this.iscard = iscard;
    }

    public void setQueryDialog(BaseQueryDialog queryDialog) {
        this.queryDialog = queryDialog;
    }

//*********************钩子方法***************************//
    public boolean beforeSave(){
        // Runs validateONGL and then returns true, so saving goes ahead whenever validateONGL
        // returns normally.
        validateONGL();
        System.out.println("beforeSave");
        return true;
    }
    public void afterSave(){

    }
    public boolean beforeDelete(){
        // The default delete hooks allow the delete and do nothing afterwards.
        return true;
    }
    public void afterDelete(){

    }

    public CardLayout getCardLayout() {
        return layout;
    }


    public JPanel getManagerPanel() {
        return managerPanel;
    }


    public NewPageNavigationBar getPnbar() {
        return pnbar;
    }


    public void setPnbar(NewPageNavigationBar pnbar) {
        this.pnbar = pnbar;
    }


    public PageInfo getPi() {
        return pageInfo;
    }


    public void setPi(PageInfo pi) {
        this.pageInfo = pi;
    }
    public void changeFieldState(String fieldName){
        // Goes through every form item of the first form definition that has a field. A non-blank
        // regulation is evaluated as OGNL to a Boolean: it sets the field's editability, and false
        // also clears the value. For enabled items, a default-value expression fills the field. A
        // RuntimeException is printed and the loop moves on.
        FormItemDef[] formItems = getBillDef().getFormDefs()[0].getFormItemDefs();
        for(int i =0;i<formItems.length;i++){
            FormItemDef formItem = formItems[i];
            if(StringUtils.isBlank(formItem.getField())){continue;}
            String field = formItem.getField();
            try{
                boolean enable = true;
                if(!StringUtils.isBlank(formItem.getRegulation())){
                    // This screen is the OGNL root, so expressions refer to its properties.
                    Boolean result = (Boolean) Ognl.getValue(formItem.getRegulation(), this);
                    this.getBillForm().setFieldEditable(field, result);
                    if(!result){this.getBillForm().setValue(field, null);}
                    enable = result;
                }
                if(enable){
                    if(!StringUtils.isBlank(formItem.getDefaultValue())){
                        Object value = Ognl.getValue(formItem.getDefaultValue(), this);
                        Object o = this.getBillForm().getValue(field);
                        // A blank fieldName marks a full pass, which fills only empty fields and
                        // only with non-null values.
                        if(StringUtils.isBlank(fieldName)){
                            if(o == null&& value != null){
                                this.getBillForm().setValue(field, value);
                            }
                        }else{
                            String ef = buildFieldName(formItem.getAffectDefaultValueField());
                            // The match looks for the whole name as an entry of the comma-joined
                            // list built by buildFieldName.
                            if( !formItem.getField().equals(fieldName)&&(","+ef+",").indexOf(","+fieldName+",") != -1){
                                this.getBillForm().setValue(field, value);
                            }
                        }
                    }
                }
            }catch(RuntimeException re){
                System.out.println(re.getMessage());
            }catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    public String buildFieldName(String field){
        // Splits the comma list and keeps plain entries as they are. An entry starting with # is
        // replaced by getFieldByFieldCode on the rest, so "a,#b" gives "a," plus the form's field
        // for code b. Blank input gives "".
        if(StringUtils.isBlank(field)){return "";}
        StringBuffer r = new StringBuffer();
        String[] fields = field.split(",");
        for(int i =0;i<fields.length;i++){
             if(fields[i].startsWith("#")){
                 r.append(","+this.getBillForm().getFieldByFieldCode(fields[i].substring(1)));
             }else{
                 r.append(","+fields[i]);
             }
        }
        // Each entry was added with a leading comma, so dropping the first character leaves the
        // entries joined by commas.
        return r.substring(1);
    }
}
