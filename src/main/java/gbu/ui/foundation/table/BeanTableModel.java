package gbu.ui.foundation.table;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.TableDef;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import org.springframework.binding.value.support.ObservableList;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.richclient.table.BaseTableModel;
import org.springframework.richclient.table.ShuttleSortableTableModel;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

public class BeanTableModel extends BaseTableModel
{
    private MessageSourceAccessor messages;

    private FieldDefSource pds;

    private TableDef tableDef;

    private Class beanClass;

    private String[] columnPropertyNames;

    private BillTable table;

    /**
     * Creates a table model whose columns are described by the given table definition.
     * 
     * @param beanClass
     *            the type of the row objects
     */
    public BeanTableModel(BillTable table, TableDef tableDef, FieldDefSource pds, Class beanClass)
    {
        this.table = table;
        this.beanClass = beanClass;
        messages = new MessageSourceAccessor(new ResourceBundleMessageSource());
        this.tableDef = tableDef;
        this.pds = pds;
        // This must run after tableDef, pds and messages are assigned, because building the
        // columns reads all three.
        createColumnInfo();
        setRowNumbers(false);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.springframework.richclient.table.BaseTableModel#createColumnInfo()
     */
    protected void createColumnInfo()
    {
        // Property names are filled in before the base class builds the rest of the column info.
        columnPropertyNames = createColumnPropertyNames();
        super.createColumnInfo();
    }

    public int getColumnPropertyIndex(String colName)
    {
        for (int i = 0; i < columnPropertyNames.length; i++)
        {
            if (columnPropertyNames[i].equals(colName))
            {
                return i;
            }
        }
        // Returns -1 when no column has this property name.
        return -1;
    }

    protected Class[] createColumnClasses()
    {
        Class[] classes = new Class[tableDef.getProperties().length];
        String field = "";
        try
        {
            for (int i = 0; i < tableDef.getProperties().length; i++)
            {
                // 表示类型与Java中一致
                field = tableDef.getProperties()[i];
                // Datatype names are simple class names. "BigDecimal" resolves in java.math,
                // "RefData" in gbu.vo.foundation.base, and anything else in java.lang, so "String"
                // becomes java.lang.String.
                if (pds.getFieldDef(field).getDatatype().equals("BigDecimal"))
                {
                    classes[i] = Class.forName("java.math." + pds.getFieldDef(field).getDatatype());

                }
                else if (pds.getFieldDef(field).getDatatype().equals("RefData"))
                {
                    classes[i] = Class.forName("gbu.vo.foundation.base." + pds.getFieldDef(field).getDatatype());
                }
                else
                {
                    classes[i] = Class.forName("java.lang." + pds.getFieldDef(field).getDatatype());
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println("找不到的" + field + "定义");
            // An unknown datatype or missing definition stops model creation; field names the
            // property being processed.
            throw new RuntimeException(ex);
        }
        return classes;
    }

    protected String[] createColumnPropertyNames()
    {
        String[] strs = new String[tableDef.getProperties().length];
        for (int i = 0; i < tableDef.getProperties().length; i++)
        {
            strs[i] = tableDef.getProperties()[i];
        }        
        return strs;
    }

    public String[] createColumnNames()
    {
        String[] columnPropertyNames = new String[tableDef.getProperties().length];
        for (int i = 0; i < columnPropertyNames.length; i++)
        {
            // Message keys are built from the field labels, not the property names.
            columnPropertyNames[i] = pds.getFieldDef(tableDef.getProperties()[i]).getLabel();
        }
        String[] columnNames = new String[tableDef.getProperties().length];
        Assert.notNull(messages);
        for (int i = 0; i < columnPropertyNames.length; i++)
        {
            String className = ClassUtils.getShortNameAsProperty(beanClass);
            String columnPropertyName = columnPropertyNames[i];
            try
            {
                // First tries the key "<bean short name as property>.<label>", where the short
                // name is a lower-camel form such as "fooBar" for FooBar.
                columnNames[i] = messages.getMessage(className + '.' + columnPropertyName);
            }
            catch (NoSuchMessageException e)
            {
                // Falls back to the bare label key, and to the label text itself when no message
                // exists.
                columnNames[i] = messages.getMessage(columnPropertyName, columnPropertyName);
            }
        }
        return columnNames;
    }

    protected String[] getColumnPropertyNames()
    {
        return columnPropertyNames;
    }

    public BillTable getTable()
    {
        return table;
    }

    public String getColumnPropertyName(int index)
    {
        return columnPropertyNames[index];
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        String colname = getColumnPropertyName(columnIndex);
        // The "selected" column is not read from the bean; it mirrors the table's current row
        // selection.
        if (colname.equals("selected"))
        {
            // The "selected" column reflects the current selection of the table, mapped back to data indexes
            int[] selected = table.getTable().getSelectedRows();
            ShuttleSortableTableModel shuttmodel = (ShuttleSortableTableModel) table.getTable().getModel();
            // The view may be sorted, so the selected view rows are mapped to model rows before
            // comparing with rowIndex.
            int[] indexs = shuttmodel.convertSortedIndexesToDataIndexes(selected);
            for (int i = 0; i < indexs.length; i++)
            {
                if (indexs[i] == rowIndex)
                    return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        else
        {
            return super.getValueAt(rowIndex, columnIndex);
        }
    }

    protected Object getValueAtInternal(Object row, int columnIndex)
    {
        AbstractValueObject vo = (AbstractValueObject) row;

        FieldDef field = pds.getFieldDef(getColumnPropertyName(columnIndex));
        // Percent fields hold a fraction on the value object but show it times 100 at the field's
        // digit scale. For example, 0.1234 with digit 2 shows as 12.34. Null values pass through
        // unchanged.
        if (field.getParameter() != null && field.getParameter().equals("Percent")
                && vo.get(columnPropertyNames[columnIndex]) != null)
        {
            BigDecimal decimal = (BigDecimal) vo.get(columnPropertyNames[columnIndex]);
            decimal = decimal.multiply(new BigDecimal(100));
            decimal = decimal.setScale(field.getDigit(), BigDecimal.ROUND_DOWN);
            return decimal;
        }
        else
            return vo.get(columnPropertyNames[columnIndex]);
    }

    /**
     * Indicates whether the a given {@link javax.swing.table.TableModel} cell is editable. The table's UI is asked
     * first; if it has no UI or the UI returns -1, this is determined by the
     * {@link #isCellEditableInternal(Object, int)}method.
     * 
     * @param rowIndex
     *            The table cell row index
     * @param columnIndex
     *            The table cell column index
     * @return <code>true</code>if the table cell is editable, otherwise <code>false</code>
     * @see #isCellEditableInternal(Object, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if (hasRowNumbers())
        {
            if (columnIndex == 0)
                return false;
            // With row numbers shown, view column 0 is the number column, so the index is shifted
            // to the property index.
            columnIndex--;
        }
        if(table.ui!=null){
            // A result of -1 defers to the field definition, 0 means not editable, and any other
            // value means editable.
            int ret=table.ui.isChildTableCellEditable(table, rowIndex, columnIndex);            
            if(ret==-1)
                return isCellEditableInternal(getRow(rowIndex), columnIndex);
            else
                return (ret!=0);
        }else
            return isCellEditableInternal(getRow(rowIndex), columnIndex);
    
    }

    /**
     * Indicates whether the a given {@link javax.swing.table.TableModel} cell is editable. The implementation of this
     * method in this base-class consults the field definition of the column's property.
     * 
     * @param row
     *            The relevant row object
     * @param columnIndex
     *            The relevant column index
     * @return <code>true</code>if the table cell is editable, otherwise <code>false</code>
     */
    protected boolean isCellEditableInternal(Object row, int columnIndex)
    {
        return (pds.getFieldDef(getColumnPropertyName(columnIndex)).isEditable());
    }

    /**
     * Does nothing.
     * 
     * @param row
     *            The relevant row object
     * @param columnIndex
     *            The relevant column index
     */
    public void setCellEditableInternal(Object row, int columnIndex)
    {
    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.table.TableModel#setValueAt( java.lang.Object, int, int)
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        if (hasRowNumbers())
        {
            // Shifts past the row-number column so the index matches columnPropertyNames.
            columnIndex--;
        }
        Object bean = getRow(rowIndex);
        // The old value is read before the write so the UI can be told both the before and after
        // values.
        Object oldValue = ((AbstractValueObject) bean).get(getColumnPropertyName(columnIndex));
        setValueAtInternal(value, getRow(rowIndex), columnIndex);
        Object newValue = ((AbstractValueObject) bean).get(getColumnPropertyName(columnIndex));
        if(table.ui!=null){
            // The UI is notified only when the value really changed; if both values are null,
            // nothing is sent.
            if(newValue!=null && oldValue!=null ){
                if(!newValue.equals(oldValue))
                   table.ui.childTableValueChanged(table,rowIndex,columnIndex,newValue,oldValue);
            }else if(newValue!=null || oldValue!=null){
                table.ui.childTableValueChanged(table,rowIndex,columnIndex,newValue,oldValue);
            }
        }
        // let the object notify its listeners.
        if (getRows() instanceof ObservableList)
        {
            ((ObservableList) getRows()).getIndexAdapter(rowIndex).fireIndexedObjectChanged();
        }

        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * Sets the internal value of a row object's cell on the value object.
     * 
     * @param value
     *            The new value for the item
     * @param bean
     *            The relevant row object
     * @param columnIndex
     *            The relevant column index
     */
    protected void setValueAtInternal(Object value, Object bean, int columnIndex)
    {
        AbstractValueObject vo = (AbstractValueObject) bean;
        // Writes to the "selected" column are ignored because its value comes from the table
        // selection.
        if ("selected".equals(getColumnPropertyName(columnIndex)))
        {
            return;

        }
        FieldDef field = pds.getFieldDef(getColumnPropertyName(columnIndex));
        if (field.getParameter() != null && field.getParameter().equals("Percent") && value != null)
        {
            BigDecimal decimal = (BigDecimal) value;
            // Divides back to a fraction, keeping two more decimals than the field's digit so that
            // multiplying by 100 restores the shown scale; extra digits are truncated. For
            // example, 12.345 entered with digit 2 becomes 0.1234.
            decimal = decimal.divide(new BigDecimal(100), field.getDigit() + 2, BigDecimal.ROUND_DOWN);

            vo.set(getColumnPropertyName(columnIndex), decimal);
        }
        else
            vo.set(getColumnPropertyName(columnIndex), value);
    }

    public Class getBeanClass()
    {
        return beanClass;
    }
}
