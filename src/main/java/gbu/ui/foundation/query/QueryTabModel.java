/*
 * Table model for a grid of query conditions, with rows kept in an Object[][] and column names in
 * a String[]. Each row has a logic cell, left and right bracket cells, the field, the operator,
 * the value and a COLIMMO cell. Multi-table mode adds a table-name column, and the COL* fields
 * give each column's data index. setColIdentifier, called directly or through setMultiTableFlag,
 * must run before addRow or delRow, which size rows from the name list. An optional display map
 * picks which data columns are shown, and in what order.
 */
package gbu.ui.foundation.query;

import gbu.ui.pub.beans.table.NCTableModel;

public class QueryTabModel extends NCTableModel
{
    
    private String m_sColIdentifier[]=null;
    private Object m_oData[][]=(Object[][])null;
    /**
     * Maps each visible column to a data column; null shows every data column in order. For
     * example, {2,4} shows only data columns 2 and 4.
     */
    private int m_iColDisplay[]=null;
    private boolean m_bEditable=false;
    private boolean m_isMultiTable=false;
    private boolean m_isFixedSet=false;
    
    /**
     * Per-instance data indexes, reset by setMultiTableFlag. COLTABLE is -1 when there is no
     * table-name column.
     */
    public int COLLOGIC = 0;
    public int COLLEFT = 1;
    public int COLTABLE = -1;
    public int COLFIELD = 2;
    public int COLOPERA = 3;
    public int COLVALUE = 4;
    public int COLIMMO = 5;
    public int COLRIGHT = 6;

    public QueryTabModel()
    {

    }
    
    public QueryTabModel(boolean isFixedSet)
    {
    	this.m_isFixedSet=isFixedSet;
    	
    }

    /**
     * Appends a row sized to the current column names, filling only the logic and bracket cells.
     * The first row gets a blank logic cell and later rows the fixed connective text. Existing
     * rows are copied into a new array one row longer.
     */
    public void addRow()
    {
        int iCol = m_sColIdentifier.length;
        
        if(m_oData == null || m_oData.length == 0)
        {
        	m_oData = new Object[1][iCol];
        	m_oData[0][COLLOGIC]=" ";
        	m_oData[0][COLLEFT]=" ";
        	m_oData[0][COLRIGHT]=" ";
        	
        } else {
        	

            Object[][] oData = m_oData;
            int iRow = oData.length;
            
            m_oData = new Object[iRow+1][iCol];
            
        	for(int i=0;i<iRow;i++) {
        		for(int j=0;j<iCol;j++){
        			m_oData[i][j] = oData[i][j];
        		}
        	}

        	m_oData[iRow][COLLOGIC]="并且";
          	m_oData[iRow][COLLEFT]=" ";
        	m_oData[iRow][COLRIGHT]=" ";
        }
        fireTableDataChanged();
    }
    
    /**
     * Negative indexes are ignored, and removing the only row leaves the data null. Otherwise rows
     * are copied column by column, skipping iDelRow: with 3 rows and iDelRow 1, old row 0 stays at
     * 0 and old row 2 moves to 1. iDelRow must be below the row count.
     */
    public void delRow(int iDelRow)
    {
    	if(iDelRow < 0) return;
    	
        if(iDelRow == 0&&m_oData.length == 1)
        {
            this.m_oData = (Object[][])null;
            fireTableDataChanged();
            return;
        }
        
        int iCol = m_sColIdentifier.length;
        int iRow = m_oData.length;
        
        Object[][] oData = m_oData;
        
        m_oData = new Object[iRow-1][iCol];
        
        
        int i=0,j=0;
        for(j=0;j<iCol;j++) {
        	for(i=0;i<iDelRow;i++) { 
        		m_oData[i][j] = oData[i][j];
        	}
         	for(i=i+1;i<iRow;i++) { 
         		m_oData[i-1][j] = oData[i][j];
        	}
        }
        
        fireTableDataChanged();
    }

    /**
     * Takes the class from the first row's value. No data, or a null cell, gives Object. iCol is
     * a visible column, mapped through m_iColDisplay.
     */
    public Class getColumnClass(int iCol)
    {
        try
        {
            int iData = (m_iColDisplay == null) ? iCol : m_iColDisplay[iCol];
            return m_oData[0][iData].getClass();
        }
        catch(Exception e)
        {
            return Object.class;
        }
    }

    /**
     * With a display map, only the mapped columns count.
     */
    public int getColumnCount()
    {
        if(m_iColDisplay != null)
            return m_iColDisplay.length;
        else
            return m_sColIdentifier.length;
    }

    public String getColumnName(int iCol)
    {
        if(m_iColDisplay == null)
            return m_sColIdentifier[iCol];
        else
            return m_sColIdentifier[m_iColDisplay[iCol]];
    }

    public Object[][] getData()
    {
        return m_oData;
    }

    public int getRowCount()
    {
        if(m_oData  == null)
            return 0;
        else
            return m_oData.length;
    }

    /**
     * Visible columns are mapped through m_iColDisplay, as in setValueAt.
     */
    public Object getValueAt(int iRow, int iCol)
    {
        if(m_oData == null)
            return null;
        if(m_iColDisplay == null)
            return m_oData[iRow][iCol];
        else
            return m_oData[iRow][m_iColDisplay[iCol]];
    }

    public boolean isCellEditable(int iRow, int iCol)
    {
        return m_bEditable;
    }

    public boolean isFixedSet()
    {
        return m_isFixedSet;
    }

    public boolean isMultiTable()
    {
        return m_isMultiTable;
    }

    /**
     * The structure event makes attached tables rebuild their columns for the new mapping.
     */
    public void setColDisplay(int iDis[])
    {
        m_iColDisplay = iDis;
        fireTableStructureChanged();
    }

    /**
     * Setting names drops the data and the display map, so no rows of the old width remain.
     */
    public void setColIdentifier(String sColIdentifier[])
    {
        m_iColDisplay = null;
        m_oData = (Object[][])null;
        m_sColIdentifier = sColIdentifier;
        fireTableStructureChanged();
    }

    public void setData(Object oData[][])
    {
        m_oData = oData;
        fireTableDataChanged();
    }

    public void setEditable(boolean bEditable)
    {
        m_bEditable = bEditable;
    }

    /**
     * Switching modes renames the columns through setColIdentifier, which clears all rows. In
     * multi-table mode every column from the field onward moves one place right to make room for
     * the table name.
     */
    public void setMultiTableFlag(boolean isMultiTable)
    {
        m_isMultiTable = isMultiTable;
        if(isMultiTable){
        	COLLOGIC = 0;
	        COLLEFT = 1;
	        COLTABLE = 2;
	        COLFIELD = 3;
	        COLOPERA = 4;
	        COLVALUE = 5;
	        COLIMMO = 6;
	        COLRIGHT = 7;
        } else {
        	COLLOGIC = 0;
    	    COLLEFT = 1;
	        COLFIELD = 2;
	        COLOPERA = 3;
	        COLVALUE = 4;
	        COLIMMO = 5;
	        COLRIGHT = 6;
	        COLTABLE = -1;
        }
        
        String[] columnNames = null;
        if(isMultiTable) {
        	 columnNames = new String[]{"逻辑","（","表名称","项目名称","条件","值","锁定","）"};
        } else {
        	 columnNames = new String[]{"逻辑","（","项目名称","条件","值","锁定","）"};
        }
        this.setColIdentifier(columnNames);
    }

    /**
     * Writes into the array in place and fires no change event; m_oData must already hold the row.
     */
    public void setValueAt(Object oValue, int iRow, int iCol)
    {
        if(m_iColDisplay == null)
            m_oData[iRow][iCol] = oValue;
        else
            m_oData[iRow][m_iColDisplay[iCol]] = oValue;
    }
}
