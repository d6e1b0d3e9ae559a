/*
 * Wraps a sortable Swing JTable around a BeanTableModel of bill detail rows and sets up each
 * column's width, renderer and editor from field metadata: the TableDef lists the column
 * properties and the FieldDefSource supplies each column's FieldDef. The constructor creates the
 * model first and then configures the table. The configuration reads the model field that the
 * creation step sets, so that order is required. Row add, delete and update calls go through the
 * model. Selection indexes are converted between sorted view rows and data rows by the
 * ShuttleSortableTableModel. Each model change, and each time the table gets a parent, rebuilds a
 * row-number header in the enclosing scroll pane. Validation and the cell-edit hook to the parent
 * UI read the same metadata.
 */
package gbu.ui.foundation.table;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.foundation.util.TableAdapter;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.ShuttleSortableTableModel;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * 单据表体表格
 * 
 */
public class BillTable {
    /**
     * Column definitions. In configureTable the i-th entry of getProperties is set up on column i.
     * In commit and validateDatas the j-th entry of getTrueProperties is read as model column j.
     */
    TableDef tableDef;
    public FieldDefSource pds;
    /**
     * Read on every isCellEditable call by the model subclass, so changing it takes effect without
     * rebuilding the model. isSortable returns the inverse of this flag.
     */
    boolean editable;// 是否可编辑

    /**
     * Maps each FieldDef's field name to its model column index. It is filled in configureTable
     * and read by getPorpAtIndex.
     */
    private Map map;

    // 表格
    private JTable table;

    // 表格模型
    BeanTableModel model;

    // 父UI
    BaseBillUI ui;

    /**
     * 聚合 BeanTableModel 和 JTable
     * 
     * @param tableDef
     * @param pds
     * @param clazz
     */
    public BillTable(TableDef tableDef, FieldDefSource pds, Class clazz) {

        this.tableDef = tableDef;
        this.pds = pds;
        // createTableModel assigns the model field as a side effect, and configureTable reads
        // model.getColumnPropertyNames, so these two calls must stay in this order.
        table = TableUtils.createStandardSortableTable(createTableModel(clazz));

        configureTable(table);

    }

    /**
     * The UI is only used by prepareCellEdit. If it is never set, cell-edit preparation does
     * nothing.
     */
    public void setBillUI(BaseBillUI ui) {
        this.ui = ui;
    }

    /**
     * 获得初始化数据
     * 
     * @return
     */
    protected Object[] getDefaultInitialData() {
        return new Object[0];
    }

    protected BeanTableModel createTableModel(Class clazz) {

        // The anonymous subclass checks the editable flag at call time, so while the table is
        // read-only every cell reports not editable whatever the base model says.
        model = new BeanTableModel(this, tableDef, pds, clazz) {

            public boolean isCellEditable(int row, int column) {

                return BillTable.this.editable ? super.isCellEditable(row, column) : false;
            }

        };
        // Rebuilds the row-number header after every model change, so the numbers shown follow the
        // current row count.
        model.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                createRowNo();

            }

        });
        return model;
    }

    public void configureTable(JTable table) {

        // 改变界面
        table.setUI(new BillTableUI(model.getColumnPropertyNames()));
        // Publishes the column property names on the table so other components can read them from
        // the JTable alone.
        table.putClientProperty("ColumnPropertyNames",
                model.getColumnPropertyNames());
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The row-number header in createRowNo copies this height, so the numbers stay aligned
        // with the rows.
        table.setRowHeight(24);
        // Fires when the table is added to a container. Once it has a parent, the viewport
        // background matches the table and the row header can be attached, because createRowNo
        // needs the table's grandparent to exist.
        table.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if (table.getParent() != null) {
                    table.getParent().setBackground(table.getBackground());
                    createRowNo();
                }
            }

        });

        TableAdapter tableAdapter = new TableAdapter(table);
        table.putClientProperty("TableExporter", tableAdapter);

        TableColumnModel tcm = table.getColumnModel();

        map = new HashMap();

        // Configures one column per property in declaration order, using the column model's
        // position i for property i.
        for (int i = 0; i < tableDef.getProperties().length; i++) {
            FieldDef fd = pds.getFieldDef(tableDef.getProperties()[i]);

            // A property with no metadata fails fast and the exception names the property, instead
            // of leaving a column unconfigured.
            if (fd == null) {
                throw new RuntimeException("在元数据里找不到表格里的字段"
                        + tableDef.getProperties()[i]);
            }
            // The key is the FieldDef's field name, not the raw property string from tableDef, so
            // lookups through getPorpAtIndex must use the field name.
            map.put(fd.getField(), new Integer(i));

            // 按列头文字长度计算列宽
            int lablewidth = fd.getLabel().length() * 14;
            // Allows 14 pixels per label character with a floor of 80. For example, a 4-character
            // label gives 56, which is raised to 80, and an 8-character label gives 112.
            tcm.getColumn(i).setPreferredWidth(lablewidth < 80 ? 80 : lablewidth);
            // The component string selects the setup: ComboBox, Ref, TextField or CheckBox. Any
            // other value leaves the table's default renderer and editor.
            if (fd.getComponent().equals("ComboBox")) { // 如果是枚举类型
                Class propertyType = null;
                try {
                    // For combo columns the parameter holds the class name of the labeled enum. If
                    // the class cannot be found, the exception is wrapped in a RuntimeException.
                    propertyType = Class.forName(fd.getParameter());

                } catch (ClassNotFoundException ex) {
                    throw new RuntimeException(ex);
                }

                // The enum constants are gathered once and used in two places: as an array for
                // both renderers, and as the combo items.
                LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();

                Collection enumCollection = enumResolver
                        .getLabeledEnumSet(propertyType);

                LabeledEnum[] enums = new LabeledEnum[enumCollection.size()];
                enumCollection.toArray(enums);

                tcm.getColumn(i).setCellRenderer(
                        new EnmuTableCellRenderer(enums));

                JComboBox cb = new JComboBox();
                Iterator iter = enumCollection.iterator();
                while (iter.hasNext()) {
                    LabeledEnum item = (LabeledEnum) iter.next();
                    // The combo holds only the codes, so the editor writes a code back to the
                    // model. How each code is displayed is left to EnmuCellRenderer, which
                    // receives the full enum array.
                    cb.addItem(item.getCode());
                }
                cb.setRenderer(new EnmuCellRenderer(enums));

                tcm.getColumn(i).setCellEditor(new DefaultCellEditor(cb));
            } else if (fd.getComponent().equals("Ref")) {

                UIRefPane pane = new UIRefPane();
                String bindingParas = fd.getParameter();

                // A parameter with a dot after its first character is treated as the class name of
                // a ref model and created through its no-argument constructor. The literal "规则"
                // switches to a FormulaRefPane bound to this field. Any other value is passed as
                // the ref node name.
                if (bindingParas.indexOf(".") > 0) {
                    try {
                        Class clazz = Class.forName(bindingParas);
                        pane.setRefModel((AbstractRefModel) clazz.newInstance());
                    } catch (Exception ex) {
                        // Prints the parameter before rethrowing, so the class that failed to load
                        // or instantiate shows on standard output.
                        System.out.println(bindingParas);

                        throw new RuntimeException(ex);
                    }
                } else if (bindingParas.equals("规则")) {
                    pane = new FormulaRefPane(fd.getField());

                } else {
                    pane.setRefNodeName(bindingParas);
                }

                BillTableCellRenderer renderer = new BillTableCellRenderer();
                // For Ref columns the digit setting is reused as a flag: a value of 1 turns on
                // setEditcode in the renderer, and any other value turns it off.
                renderer.setEditcode(fd.getDigit() == 1 ? true : false);
                tcm.getColumn(i).setCellRenderer(renderer);

                tcm.getColumn(i).setCellEditor(new BillRefCellEditor(pane));

            } else if (fd.getComponent().equals("TextField")) {
                UITextField textfield = new UITextField();
                // The editor takes its length limit, data type, decimal places and parameter from
                // the same FieldDef that configures the renderer below.
                textfield.setMaxLength(fd.getMaxLength2());
                textfield.setTextType(fd.getDatatype());
                textfield.setNumPoint(fd.getDigit());
                textfield.setParameter(fd.getParameter());

                BillTableCellRenderer renderer = new BillTableCellRenderer();
                // A "Percent" parameter switches the renderer to percent display. A null parameter
                // is checked first, so it simply leaves percent display off.
                if (fd.getParameter() != null
                        && fd.getParameter().equals("Percent"))
                    renderer.setPercent(true);
                // 设置小数点后面带几位
                renderer.setDecimalDigits(fd.getDigit());
                // Thousands separators are turned off only for Integer columns with zero digits.
                // For example, an Integer column with digit 0 shows 12345 with no separator, while
                // an Integer with digits or any other type shows the separator.
                if (fd.getDatatype().equalsIgnoreCase("Integer")) {
                    if (fd.getDigit() == 0)
                        renderer.setShowThMark(false);
                    else {
                        renderer.setShowThMark(true);
                    }
                } else {
                    renderer.setShowThMark(true);
                }
                renderer.setParameter(fd.getParameter());
                tcm.getColumn(i).setCellEditor(
                        new BillTextFieldCellEditor(textfield, fd.getDatatype()));
                tcm.getColumn(i).setCellRenderer(renderer);

                // String 且定义的是引用类型时按名称排序
                try {
                    // Only plain field names (no dot) with datatype String are checked. If the
                    // bean's public field of that name holds an AbstractRefDataVO, the column
                    // sorts by the referenced name. A missing or non-public field throws here, the
                    // exception is printed, and the default comparator stays.
                    if (fd.getField().indexOf(".") < 0
                            && "String".equals(fd.getDatatype())) {
                        Field field = model.getBeanClass()
                                .getField(fd.getField());
                        if (AbstractRefDataVO.class.isAssignableFrom(field
                                .getType())) {
                            ((ShuttleSortableTableModel) table.getModel())
                                    .setComparator(i, STRINGREFCOMPARATOR);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if (fd.getComponent().equals("CheckBox")) {

                // CheckBox columns use the boolean editor and renderer and skip the width-related
                // metadata handling used by the other branches.
                tcm.getColumn(i).setCellEditor(new BooleanEditor());
                tcm.getColumn(i).setCellRenderer(new BooleanRenderer());
            }
        }
        // Added after all preferred widths are set, so the listener sees the configured widths.
        TableUtils.addColumnResizeListener(table);
    }

    /**
     * 得到选中行对应的Object对象,即VO
     * 
     * @return
     */
    public Object[] getSelectedObjects() {
        // Selected rows are view positions. They are converted to data indexes through the
        // sortable model before reading the beans, so the result follows the real data order. With
        // no selection the result is an empty array.
        int[] selected = getTable().getSelectedRows();
        ShuttleSortableTableModel shuttmodel = (ShuttleSortableTableModel) getTable()
                .getModel();
        int[] indexs = shuttmodel.convertSortedIndexesToDataIndexes(selected);
        Object[] rows = new Object[selected.length];
        for (int i = 0; i < indexs.length; i++) {
            rows[i] = getModel().getRow(indexs[i]);
        }
        return rows;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * 是否可排序
     * 
     * @return isSortable
     */
    public boolean isSortable() {
        // Sorting is offered only while the table is read-only. setEditable also drops any active
        // sort when editing is turned on.
        return !editable;
    }

    /**
     * 返回表格
     * 
     * @return table
     */
    public JTable getTable() {
        return table;
    }

    /**
     * 当调用此方法的时候,将表格里的滚动条设置到初始位置
     */

    public void clearTableScrollPane() {
        // The table's parent is expected to be a viewport and its grandparent a JScrollPane. If
        // either link is missing, or the grandparent is another kind of component, nothing is
        // reset.
        JComponent jc = (JComponent) table.getParent();
        if (jc != null) {
            jc = (JComponent) jc.getParent();
            if (jc != null && jc instanceof JScrollPane) {
                ((JScrollPane) jc).getHorizontalScrollBar().setValue(0);
                ((JScrollPane) jc).getVerticalScrollBar().setValue(0);
            }
        }
    }

    /**
     * 返回模型
     * 
     * @return model
     */
    public BeanTableModel getModel() {
        return model;
    }

    /**
     * 删除元素
     * 
     * @param obj
     */
    public void remove(Object obj) {
        // Looks up the bean's row index in the model first and removes that row.
        model.remove(model.rowOf(obj));
    }

    public void remove(int index) {
        model.remove(index);
    }

    /**
     * 返回行
     * 
     * @return row
     */
    public int getSelectionRow() {
        return getTable().getSelectedRow();
    }

    /**
     * 加入所有
     * 
     * @param list
     */
    public void addAll(List list) {
        // A null list is ignored.
        if (list != null)
            model.addRows(list);
    }

    /**
     * 加入所有
     * 
     * @param coll
     */
    public void addAll(Collection coll) {
        if (coll == null)
            return;
        // Copies the collection into an ArrayList because model.addRows is called with a list.
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(coll);
        model.addRows(arraylist);
    }

    /**
     * 清空
     */

    public void clear() {
        // Cancelling rather than stopping means a value still in an open editor is discarded
        // instead of being written into a row that is about to be cleared.
        canceledEdit(); // 若正在编辑,退出编辑状态

        clearTableScrollPane(); // 清除滚动条的偏移
        if (model.getRowCount() > -1) {
            model.clear(); // 清空
        }
    }

    /**
     * 设置表格是否可编辑
     * 
     * @param editable
     */
    public void setEditable(boolean editable) {
        // Turning editing on resets sorting to no columns and removes the header sort icons, so
        // view rows match data rows while cells are edited. Turning editing off leaves the sort
        // state untouched.
        this.editable = editable;
        // 处理排序
        TableSortIndicator tablesort = (TableSortIndicator) table
                .getClientProperty("TableSortIndicator");
        if (tablesort != null && editable) {
            ShuttleSortableTableModel model = (ShuttleSortableTableModel) table
                    .getModel();
            model.sortByColumns(new ColumnToSort[0]);
            tablesort.removeRendererIcons();
        }
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    public void setModel(BeanTableModel model) {
        this.model = model;
    }

    public void set(Object obj, int index) {
        // Replaces the element in the backing row list directly. No table event is fired here, so
        // call flush to repaint.
        model.getRows().set(index, obj);

    }

    // 重设JTABLE
    public void flush() {
        // A TableModelEvent built from the model alone marks every row as changed. It repaints the
        // table and, through the model listener, rebuilds the row-number header.
        model.fireTableChanged(new TableModelEvent(model));
    }

    /**
     * 取消编辑
     */
    public void canceledEdit() {
        // Cancel drops the editor's pending value, while stopEdit below commits it to the model.
        table.editingCanceled(new ChangeEvent(table));
    }

    /**
     * 停止编辑
     */
    public void stopEdit() {
        table.editingStopped(new ChangeEvent(table));
    }

    // 刷新界面物体 更新ID

    public void updateTableObject(Object obj) {
        // Matching is tried in order: first by equals, then by primary key, casting both sides to
        // AbstractValueObject. If neither matches, the index from rowOf is kept, and a result of
        // -1 ends the call. The replacement is a remove and insert at the same position with no
        // event fired.
        int index = getModel().rowOf(obj);
        boolean isfind = false;
        for (int i = 0; i < getModel().getRowCount(); i++) {

            if (getModel().getRow(i).equals(obj)) {
                index = i;
                isfind = true;
                break;
            }
        }
        if (!isfind) { // 找ID
            for (int i = 0; i < getModel().getRowCount(); i++) {
                String pk = ((AbstractValueObject) getModel().getRow(i))
                        .getPrimaryKey();
                if (pk != null && pk.equals(((AbstractValueObject) obj).getPrimaryKey())) {
                    index = i;
                    isfind = true;
                    break;
                }
            }
        }

        if (index == -1)
            return;

        getModel().getRows().remove(index);
        getModel().getRows().add(index, obj);
    }

    public void handleNewObject(Object object) {

        // Committing any open edit before the row is added keeps the pending value on the row it
        // was entered for.
        if (table.isEditing()) {
            // 若正处于编辑状态
            stopEdit();
        }

        model.addRow(object);

        int index = model.rowOf(object);

        if (index >= 0) {

            ShuttleSortableTableModel shuttmodel = (ShuttleSortableTableModel) getTable()
                    .getModel();
            // rowOf gives a model index, but selection works on view rows, so the index is
            // converted through the sortable model. Calling the table's own selection handler
            // makes it repaint the newly selected row.
            index = shuttmodel.convertModelToRowIndex(index); // 转为可视索引
            table.setRowSelectionInterval(index, index); // 设置选中行为新增加行

            // 通知选择变化
            table.valueChanged(new ListSelectionEvent(table, index, index,
                    false));
        }

    }

    public void handleDeletedObject(Object object) {
        if (table.isEditing()) {
            // 若正在编辑,就取消编辑
            canceledEdit();
        }

        // The selected view row is captured before removal. If it was 3, row 2 becomes selected
        // afterwards. If it was 0 and rows remain, row 0 stays selected. If there was no selection
        // (-1), nothing is selected.
        int index = table.getSelectedRow();

        // 删除数据
        model.remove(model.rowOf(object));

        if (index > 0) {
            // 设置表格的选中行：
            table.setRowSelectionInterval(index - 1, index - 1);
            // 通知选择变化
            table.valueChanged(new ListSelectionEvent(table, index,
                    index - 1, false));
        } else if (index == 0 && table.getRowCount() > 0) {
            // 设置表格的选中行：
            table.setRowSelectionInterval(0, 0);
            // 通知选择变化
            table.valueChanged(new ListSelectionEvent(table, 0, 0, false));
        }

    }

    /**
     * 删除全部选择的对象
     * 
     * @param vos
     */
    public void handleDeleteAllObject(Object[] vos) {
        if (table.isEditing()) {
            canceledEdit();
        }
        // Each bean is removed from the row list by equality, and one full change event then
        // refreshes the table and the row header.
        int[] selectrows = table.getSelectedRows();
        int lastIndex = selectrows.length > 0 ? selectrows[selectrows.length - 1]
                : -1;
        for (int i = 0; i < vos.length; i++) {
            model.getRows().remove(vos[i]);
        }
        model.fireTableChanged(new TableModelEvent(model));
        lastIndex = lastIndex - vos.length;

    }

    public int getPorpAtIndex(String name) {

        // A name missing from the map yields null, and unboxing it throws a NullPointerException.
        return ((Integer) map.get(name)).intValue();

    }

    public ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    /**
     * Builds a fresh JList of numbers 1 to n, where n is read live from the table model. It
     * replaces both the scroll pane's row header and its upper-left corner, so every call assumes
     * the table sits inside a JScrollPane.
     */
    void createRowNo() {
        final TableModel tm = table.getModel();
        ListModel lm = new AbstractListModel() {
            public int getSize() {
                return tm.getRowCount();
            }

            public Object getElementAt(int index) {
                return new Integer(index + 1);
            }
        };

        JList rowHeader = new JList(lm);
        rowHeader.setBackground(table.getTableHeader().getBackground());
        rowHeader.setFixedCellHeight(table.getRowHeight());
        // 计算行头宽度
        rowHeader
                .setFixedCellWidth(tm.getRowCount() == 0 ? 15 : ((String
                        .valueOf(tm.getRowCount()).length()) * 6 + 10));
        rowHeader.setCellRenderer(new RowHeaderRenderer(table));
        ((JScrollPane) table.getParent().getParent())
                .setRowHeaderView(rowHeader);
        // 角落
        JLabel corner = new JLabel("", JLabel.CENTER);
        corner.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        ((JScrollPane) table.getParent().getParent()).setCorner(
                ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
    }

    /**
     * 根据字段取到CELLEDITOR
     * 
     * @param field
     * @return
     */
    public TableCellEditor getTableCellEditor(String field) {
        // The map holds a model column index, but the column model is indexed by view position, so
        // the index is converted first in case columns were reordered.
        return table.getColumnModel().getColumn(
                table.convertColumnIndexToView(getPorpAtIndex(field)))
                .getCellEditor();
    }

    /**
     * 根据字段取到选中行的CellEditor
     * 
     * @param field
     * @return
     */
    public TableCellEditor getSelectedColumnTableCellEditor(String field) {
        // Looks up the editor for the selected view row. With no selection the row is -1.
        return table.getCellEditor(getSelectionRow(),
                table.convertColumnIndexToView(getPorpAtIndex(field)));
    }

    /**
     * Checks every true property in every row and throws on the first failure. Blank text after
     * trimming counts as empty. BigDecimal columns allow one character more than the defined
     * maximum, and Short columns are capped at 3. For example, a BigDecimal column with maximum 10
     * accepts 11 characters, and the message still reports 10.
     */
    public void commit() {
        for (int j = 0; j < tableDef.getTrueProperties().length; j++) {
            FieldDef childfielddef = pds
                    .getFieldDef(tableDef.getTrueProperties()[j]);
            int count = getTable().getRowCount();
            for (int k = 0; count != 0 && k < count; k++) {
                Object obj = getModel().getValueAt(k, j);
                if (!childfielddef.isAllowNull()
                        && (obj == null || obj.toString().trim().equals(""))) {
                    throw new BusinessException(tableDef.getName() + ": ["
                            + childfielddef.getLabel() + "] 不可为空!");
                }
                int maxlength = childfielddef.getMaxLength2();
                if (childfielddef.getDatatype().equals("BigDecimal")) {
                    maxlength++;
                }
                if (childfielddef.getDatatype().equals("Short")) {
                    maxlength = 3;
                }
                if (obj != null && obj.toString().length() > maxlength) {
                    throw new BusinessException(tableDef.getName() + ": ["
                            + childfielddef.getLabel() + "] 超过最大长度!"
                            + childfielddef.getMaxLength2());
                }

            }
        }

    }

    /**
     * 校验数据必输项 ,数据合法性
     * 
     * @return
     */
    public String validateDatas() {
        // Applies the same empty and length rules as commit, but collects every failure with a
        // 1-based row number and the column's header text. It returns an empty string when all
        // checks pass. Otherwise it returns the table name followed by one error per line, each
        // ending in CRLF.
        List errList = new ArrayList();
        int count = getTable().getRowCount();
        for (int k = 0; count != 0 && k < count; k++) {
            for (int j = 0; j < tableDef.getTrueProperties().length; j++) {
                FieldDef childfielddef = pds.getFieldDef(tableDef
                        .getTrueProperties()[j]);
                Object obj = getModel().getValueAt(k, j);
                int vindex = table.convertColumnIndexToView(j);
                if (!childfielddef.isAllowNull()
                        && (obj == null || obj.toString().trim().equals(""))) {
                    errList.add("第" + (k + 1) + "行" + ": ["
                            + table.getColumnModel().getColumn(vindex).getHeaderValue()
                            + "] 不可为空!");
                }
                int maxlength = childfielddef.getMaxLength2();
                if (childfielddef.getDatatype().equals("BigDecimal")) {
                    maxlength++;
                }
                if (childfielddef.getDatatype().equals("Short")) {
                    maxlength = 3;
                }
                if (obj != null && obj.toString().length() > maxlength) {
                    errList.add("第" + (k + 1) + "行" + ": ["
                            + table.getColumnModel().getColumn(vindex).getHeaderValue()
                            + "] 超过最大长度!" + childfielddef.getMaxLength2());
                }

            }
        }
        StringBuffer errStrBuf = new StringBuffer();
        if (errList.size() > 0) {
            errStrBuf.append(tableDef.getName() + "\r\n");
            for (Iterator iterator = errList.iterator(); iterator.hasNext();) {
                String err = (String) iterator.next();
                errStrBuf.append(err + "\r\n");
            }
        }

        return errStrBuf.toString();

    }

    // 按名称以中文排序规则比较
    private static final Comparator STRINGREFCOMPARATOR = new Comparator() {

        // Compares the names of two reference beans with the Chinese-locale collator, getting a
        // collator instance on each comparison.
        public int compare(Object arg0, Object arg1) {
            return Collator.getInstance(Locale.CHINA).compare(
                    ((AbstractRefDataVO) arg0).getName(),
                    ((AbstractRefDataVO) arg1).getName());
        }

    };

    /**
     * @return Returns the tableDef.
     */
    public TableDef getTableDef() {
        return tableDef;
    }

    /**
     * @return Returns the pds.
     */
    public FieldDefSource getPds() {
        return pds;
    }

    /**
     * 准备单元格编辑，创建具体编辑器
     */
    public void prepareCellEdit(Component editorComp, int row, int column) {
        // 表格
        JTable childjtable = getTable();
        // Converts the editing cell to data coordinates in two steps: JTable's view-to-model row,
        // then the sortable model's sorted-to-data index. The view column is converted to a model
        // column to find the property name, and the result is passed to the parent UI if one was
        // set.
        ShuttleSortableTableModel cModel = (ShuttleSortableTableModel) childjtable
                .getModel();
        // 转为模型的行号
        int smodeRow = childjtable.convertRowIndexToModel(row);
        // 获得真实行号（考虑排序之后）
        int realRow = cModel.convertSortedIndexToDataIndex(smodeRow);
        // 转为模型的列号
        int modeCol = childjtable.convertColumnIndexToModel(column);
        String colName = tableDef.getProperties()[modeCol];

        if (ui != null) {
            ui.prepareCellEdit(this, editorComp, realRow, colName);
        }
    }
}
