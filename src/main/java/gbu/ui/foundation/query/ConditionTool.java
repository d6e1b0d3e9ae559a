/*
 * Provides a panel for entering query condition rows for a node: the user fills form fields, and
 * toolbar buttons add, edit, delete, save or query rows shown in a nine-column table. Each table
 * row is mirrored by a QueryConditionVO in m_tabDatas and by its field code in m_tabFieldCodes at
 * the same index, while m_fieldCode maps each code to its name for the duplicate checks.
 * onButtonClicked dispatches to the action methods, and add and edit validate the form with
 * dataCheck before changing anything. Selecting a row fires valueChanged, which copies that row
 * back into the form for editing, and deleted rows that already have a primary key are queued in
 * m_delDatas so that actionSave can split rows into update, insert and delete arrays.
 */
package gbu.ui.foundation.query;

import gbu.ui.bd.ref.IBusiType;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UICheckBox;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UITable;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.UITextField;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.query.QueryConditionVO;
import gbu.vo.foundation.query.QueryTempletVO;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own table selection listener; the form controls and the table are created lazily by
 * the getter methods and placed with absolute bounds in initialize.
 */
public class ConditionTool extends ToftPanel
	implements ListSelectionListener, IBusiType
{
	private UICheckBox ivjUICheckBoxDefault = null;
	private UIComboBox ivjUIComboBoxConsult = null;
	private UILabel ivjUILabelCode = null;
	private UILabel ivjUILabelConsult = null;
	private UILabel ivjUILabelName = null;
	private UILabel ivjUILabelNode = null;
	private UITextField ivjUITextFieldCode = null;
	private UITextField ivjUITextFieldName = null;
	private UITextField ivjUITextFieldNode = null;
	private UIComboBox ivjUIComboBoxType = null;
	private UILabel ivjUILabelOperaCode = null;
	private UILabel ivjUILabelOperaName = null;
	private UITextField ivjUITextFieldOpCode = null;
	private UITextField ivjUITextFieldOpName = null;
	private UITablePane ivjUITablePane = null;

	private UILabel ivjUILabelDataType = null;
	/**
	 * Values for m_state; dataCheck relaxes its duplicate checks when the state is EDIT.
	 */
	private final int ADD=0;
	private final int EDIT=1;


	/**
	 * Maps each listed field code to its trimmed name; containsKey and containsValue on it drive
	 * the duplicate code and name checks in dataCheck, so every add, edit, delete and query result
	 * must keep it in step with the table.
	 */
	private Hashtable m_fieldCode = null;
	/**
	 * Holds one QueryConditionVO per table row at the same index as the row; actionMod and
	 * actionSave rely on that alignment.
	 */
	private Vector m_tabDatas = null;                         //list中的数据
	/**
	 * Field codes in row order; indexOf on it turns a code into the row index used for m_tabDatas.
	 */
	private Vector m_tabFieldCodes = null;                    //list中的所有字段代码
	/**
	 * Only rows that already carry a primary key are queued here, since new rows have nothing
	 * stored to remove.
	 */
	private Vector m_delDatas = null;                         //要删除的数据
	private Hashtable m_nodeCode = null;

	/**
	 * Set by actionAdd and actionMod just before they call dataCheck.
	 */
	private int m_state=ADD;

	private ButtonObject m_buAdd = new ButtonObject("增加", "增加到列表中", 1);
	private ButtonObject m_buEdit = new ButtonObject("修改", "修改选择的内容", 2);
	private ButtonObject m_buDel = new ButtonObject("删除", "删除选择的项目", 3);
	private ButtonObject m_buSave = new ButtonObject("保存", "保存列表中的内容", 4);
	private ButtonObject m_buQuery = new ButtonObject("查询", "查询数据", 5);

	/**
	 * Order of the toolbar buttons passed to setButtons; onButtonClicked compares against the
	 * individual button fields by identity, not by position.
	 */
	private ButtonObject[] m_buttonGroup = { m_buAdd, m_buEdit, m_buDel, m_buSave,m_buQuery };

	private TableModelList m_tabModList=null;

	public ConditionTool() {
		super();
		initialize();
	}

	/**
	 * Validates the form, then appends one table row and a matching QueryConditionVO, updating all
	 * three lookup stores so they stay index-aligned with the table.
	 */
	private void actionAdd()
	{
		m_state=ADD;
		if (!dataCheck())
		 return;

	    String fieldCode=getUITextFieldCode().getText().trim();
        String fieldName=getUITextFieldName().getText().trim();

        // The code is registered before the row is inserted, so a later add of the same code fails
        // the containsKey check in dataCheck.
        m_fieldCode.put(fieldCode,fieldName);
        m_tabFieldCodes.addElement(fieldCode);

		// Cell order follows the nine table columns; the two fixed false values fill the columns
		// that only query results populate from their flags.
		Vector data=new Vector(1,1);
		data.addElement(fieldCode);
		data.addElement(fieldName);
		data.addElement(getUITextFieldOpCode().getText().trim());
        data.addElement(getUITextFieldOpName().getText().trim());
        data.addElement(new Boolean(getUICheckBoxDefault().isSelected()));
        data.addElement(new Boolean(false));
        data.addElement(new Boolean(false));
        data.addElement(getUIComboBoxConsult().getSelectedItem());
        data.addElement(getUIComboBoxType().getSelectedItem());
		// Inserting at getRowCount appends, so the new row's index equals the index the VO gets
		// when it is appended to m_tabDatas below.
		getTabModList().insertRow(getTabModList().getRowCount(),data);


		// No primary key is set here, so actionDel will not queue this row for deletion and
		// actionSave treats it as an insert; the template key is left null for actionSave to fill.
		QueryConditionVO items=new QueryConditionVO();
		items.setPkCorp("@@@@");
		items.setPkTemplet(null);

		items.setFieldCode(fieldCode);
		items.setFieldName(fieldName);
		items.setOperaCode(getUITextFieldOpCode().getText().trim());
        items.setOperaName(getUITextFieldOpName().getText().trim());
        items.setIfDefault(new UFBoolean(getUICheckBoxDefault().isSelected()));
        items.setConsultCode(getUIComboBoxConsult().getSelectedItem()==null?null:getUIComboBoxConsult().getSelectedItem().toString().trim());


        //数据类型编码与类型下拉框中的顺序一致
        String dataType=getUIComboBoxType().getSelectedItem().toString().trim();
        // Maps the selected label to codes 0 to 6, for example 日期 gives 3; actionQuery maps the
        // same codes back to labels, and a label outside the seven would leave the data type
        // unset.
        if (dataType.equals("字符"))
         items.setDataType(new Integer(0));
         else if (dataType.equals("整数"))
            items.setDataType(new Integer(1));
         else if (dataType.equals("小数"))
                 items.setDataType(new Integer(2));
              else if (dataType.equals("日期"))
                      items.setDataType(new Integer(3));
                   else if (dataType.equals("逻辑"))
                           items.setDataType(new Integer(4));
                        else if (dataType.equals("参照"))
                              items.setDataType(new Integer(5));
                        else if (dataType.equals("其它"))
                              items.setDataType(new Integer(6));

		// The remaining flags and numbers start at false or zero; no form control edits them.
		items.setIfUsed(new UFBoolean(false));
		items.setIfMust(new UFBoolean(false));
		items.setIfAutocheck(new UFBoolean(false));
		items.setIfImmobility(new UFBoolean(false));

		items.setDispType(new Integer(0));
		items.setReturnType(new Integer(0));
		items.setDispSequence(new Integer(0));

        items.setIfSum(new UFBoolean(false));
        items.setIfGroup(new UFBoolean(false));
        items.setIfOrder(new UFBoolean(false));
        items.setOrderSequence(new Integer(0));

		m_tabDatas.addElement(items);

	}

    /**
     * Deletes the selected row after a yes/no confirmation; the confirmation is shown even with no
     * selection, and then nothing changes.
     */
    private void actionDel()
    {
	   int row=getUITabList().getSelectedRow();
	   if (MessageDialog.showYesNoDlg(this,"警告！","你确信要删除数据吗？")==MessageDialog.ID_YES&&row>=0)
	   {
	      String fieldCode=getTabModList().getValueAt(row,0).toString().trim();

		  // The VO index is looked up before the code is removed from m_tabFieldCodes, because
		  // after that removal indexOf would return -1 for the code.
		  QueryConditionVO delVO=(QueryConditionVO)m_tabDatas.elementAt(m_tabFieldCodes.indexOf(fieldCode));

		  m_tabDatas.remove(m_tabFieldCodes.indexOf(fieldCode));
		  m_tabFieldCodes.remove(fieldCode);


          // Dropping the key frees both the code and its name for a later add.
          m_fieldCode.remove(fieldCode);


          getTabModList().removeRow(row);

          // Rows never saved, with no primary key, disappear entirely; saved rows are kept in
          // m_delDatas for the delete array built by actionSave.
          if (delVO.getPrimaryKey()==null||delVO.getPrimaryKey().trim().length()==0)
          return;
          else
          {
           m_delDatas.addElement(delVO);
          }
      }
      else
      return;


    }


    /**
     * Overwrites the selected row and its VO in place with the form values after confirmation and
     * validation; the row keeps its index, so the parallel stores are updated with setElementAt
     * rather than remove and add.
     */
    private void actionMod()
    {
	  if (MessageDialog.showYesNoDlg(this,"警告！","你确信要修改数据吗？")==MessageDialog.ID_YES)
	  {
	     // EDIT state skips the duplicate name check and accepts the selected row's own code, so
	     // keeping a row's own code or name passes validation.
	     m_state=EDIT;
	     if (!dataCheck())
	     return;

	     // Validation runs before this selection check, so with no selected row the warnings can
	     // still appear but nothing is changed.
	     int row=getUITabList().getSelectedRow();
         if (row<0)
         return;

         String fieldCode= getUITextFieldCode().getText().trim();
	     getTabModList().setValueAt(fieldCode,row,0);
         // Table cells for name and operator take the untrimmed text, while m_fieldCode and the VO
         // below receive trimmed text; columns 5 and 6 keep their values.
         getTabModList().setValueAt(getUITextFieldName().getText(),row,1);
         getTabModList().setValueAt(getUITextFieldOpCode().getText(),row,2);
         getTabModList().setValueAt(getUITextFieldOpName().getText(),row,3);
         getTabModList().setValueAt(new Boolean(getUICheckBoxDefault().isSelected()),row,4);

         getTabModList().setValueAt(getUIComboBoxConsult().getSelectedItem(),row,7);
         getTabModList().setValueAt(getUIComboBoxType().getSelectedItem(),row,8);

         // The old key is removed before the new one is put so a renamed code releases its old
         // entry; renaming row 0 from A to C leaves C mapped to the new name and no entry for A.
         m_fieldCode.remove(m_tabFieldCodes.elementAt(row));
         m_fieldCode.put(fieldCode,getUITextFieldName().getText().trim());
         m_tabFieldCodes.setElementAt(fieldCode,row);
         QueryConditionVO newVO=(QueryConditionVO)m_tabDatas.elementAt(row);

         newVO.setFieldCode(fieldCode);
         newVO.setFieldName(getUITextFieldName().getText().trim());
         newVO.setOperaCode(getUITextFieldOpCode().getText().trim());
         newVO.setOperaName(getUITextFieldOpName().getText().trim());
         newVO.setIfDefault(new UFBoolean(getUICheckBoxDefault().isSelected()));
         newVO.setConsultCode(getUIComboBoxConsult().getSelectedItem()==null?null:getUIComboBoxConsult().getSelectedItem().toString().trim());

        // The combo index equals the data type code because the list is built in code order, so 小数
        // at index 2 stores 2, matching the label mapping in actionAdd.
        newVO.setDataType(new Integer(getUIComboBoxType().getSelectedIndex()));


       m_tabDatas.setElementAt(newVO,row);
	  }
    }

	/**
	 * Requires a node code, then either clears the table, lookup stores and form when there are no
	 * matching conditions, or fills one table row per returned VO.
	 */
	private void actionQuery()
	{
	  if (getUITextFieldNode().getText()==null
		   ||getUITextFieldNode().getText().trim().length()==0)
	  {
	     showErrorMessage("没有录入节点编码，查询不能进行！");
	     return;
	  }

      getUITextFieldNode().getText().trim();

	  QueryConditionVO[] datas=null;

	  // On an empty result the table and every index-aligned store are emptied together, so later
	  // adds start from row 0 and no stale code blocks the duplicate checks.
	  if (datas==null||datas.length==0)
	  {
	    showWarningMessage("没有匹配的记录！");
        getTabModList().setNumRows(0);
        m_tabDatas.removeAllElements();
        m_tabFieldCodes.removeAllElements();
        m_fieldCode.clear();
        getUITextFieldCode().setText("");
        getUITextFieldName().setText("");
        getUITextFieldOpCode().setText("");
        getUITextFieldOpName().setText("");
        getUICheckBoxDefault().setSelected(false);
        getUIComboBoxConsult().setSelectedIndex(-1);
        getUIComboBoxType().setSelectedIndex(0);
        return;

	  }
	  else
	  {
	   // setNumRows sizes the table first so setValueAt can address rows 0 to length minus 1.
	   getTabModList().setNumRows(datas.length);
	    for (int i=0;i<datas.length;i++)
	    {
	      getTabModList().setValueAt(datas[i].getFieldCode(),i,0);
          getTabModList().setValueAt(datas[i].getFieldName(),i,1);
          getTabModList().setValueAt(datas[i].getOperaCode(),i,2);
          getTabModList().setValueAt(datas[i].getOperaName(),i,3);
          // Flags are stored as Boolean cells because valueChanged casts column 4 to Boolean.
          getTabModList().setValueAt(new Boolean(datas[i].getIfDefault().booleanValue()),i,4);

          getTabModList().setValueAt(new Boolean(datas[i].getIfImmobility().booleanValue()),i,5);

          getTabModList().setValueAt(new Boolean(datas[i].getIfUsed().booleanValue()),i,6);
          getTabModList().setValueAt(datas[i].getConsultCode(),i,7);

          // Inverse of the label mapping in actionAdd; code 4 puts 逻辑 in column 8, and a code
          // outside 0 to 6 leaves the cell unset.
          int dataType=datas[i].getDataType().intValue();
          if (dataType==0)
          getTabModList().setValueAt("字符",i,8);
          if (dataType==1)
          getTabModList().setValueAt("整数",i,8);
          if (dataType==2)
          getTabModList().setValueAt("小数",i,8);
          if (dataType==3)
          getTabModList().setValueAt("日期",i,8);
          if (dataType==4)
          getTabModList().setValueAt("逻辑",i,8);
          if (dataType==5)
          getTabModList().setValueAt("参照",i,8);
          if (dataType==6)
          getTabModList().setValueAt("其它",i,8);


          // Each result is appended to the three stores in table order, keeping index alignment
          // with its row.
          m_tabDatas.addElement(datas[i]);
          m_fieldCode.put(datas[i].getFieldCode(),datas[i].getFieldName());
          m_tabFieldCodes.addElement(datas[i].getFieldCode());
	    }

	    return;
	  }



    }


	/**
	 * Stamps one template key on every row, then splits the rows into update, insert and delete
	 * arrays.
	 */
	private void actionSave()
	{
		Vector oldData=new Vector(1,1);
        Vector newData=new Vector(1,1);

        String pkT=null;

        // Keeps the trimmed template key of the last row that has a non-empty one; for rows
        // carrying T1, none and T2 it yields T2.
        for (int i=0;i<m_tabDatas.size();i++)
	    {
	     QueryConditionVO temp=(QueryConditionVO)m_tabDatas.elementAt(i);
         if(temp.getPkTemplet() !=null&&temp.getPkTemplet().length()>0)
          {
           pkT=temp.getPkTemplet().trim();
          }
        }
        // With no existing key a template VO is built from the node field text and the fixed
        // corporation value, and pkT stays null for the rows.
        if(pkT==null)
        {
         QueryTempletVO tVO=new QueryTempletVO();
         tVO.setNodeCode(getUITextFieldNode().getText());
         tVO.setPkCorp("@@@@");
        }
        // A non-empty primary key marks a row already stored, so it goes to the update list;
        // otherwise it goes to the insert list.
        for (int i=0;i<m_tabDatas.size();i++)
	    {

	     QueryConditionVO temp=(QueryConditionVO)m_tabDatas.elementAt(i);

	     temp.setPkTemplet(pkT);


         if (temp.getPrimaryKey()!=null&&temp.getPrimaryKey().trim().length()!=0)
         {
          oldData.addElement(temp);
         }
         else
         {
          newData.addElement(temp);
         }
        }
	    //%1 取原来已经存在的数据，修改其中内容。
		QueryConditionVO[] updateDatas=new QueryConditionVO[oldData.size()];

		//%2  取原来不存在的数据，新增到数据库。
		QueryConditionVO[] insertDatas=new QueryConditionVO[newData.size()];

		//%3 列出要删除的数据。
		QueryConditionVO[] deleteDatas=new QueryConditionVO[m_delDatas.size()];

		// copyInto needs a target at least as long as the vector; each array is sized exactly from
		// its source, and copying is skipped for empty sources.
		try {
			if (oldData.size()!=0)
			oldData.copyInto(updateDatas);
			if (newData.size()!=0)
			newData.copyInto(insertDatas);
			if (m_delDatas.size()!=0)
			m_delDatas.copyInto(deleteDatas);

		} catch (Throwable exc) {
			exc.printStackTrace();
		}
	}



    /**
     * Checks node code, field code, field name, operator code and operator name in that order,
     * showing a warning over the table and returning false at the first failure.
     */
    private boolean dataCheck()
    {
	   if (getUITextFieldNode().getText()==null
         ||getUITextFieldNode().getText().trim().length()==0)
         {
           MessageDialog.showWarningDlg(getUITabList(),"注意","节点编码为空！");
	       return false;
         }

       if (getUITextFieldCode().getText()==null
         ||getUITextFieldCode().getText().trim().length()==0)
         {
           MessageDialog.showWarningDlg(getUITabList(),"注意","字段编码为空！");
	       return false;
         }
         else
         {
           // With codes A and B listed and row 1 selected for edit, entering B passes since
           // indexOf gives 1, while entering A fails since indexOf gives 0.
           String fieldCode=getUITextFieldCode().getText().trim();
		  // A code is a duplicate when it is already a key in m_fieldCode, unless in EDIT state it
		  // belongs to the selected row itself.
		  if (m_fieldCode.containsKey(fieldCode)&&(m_state==ADD||m_tabFieldCodes.indexOf(fieldCode)!=getUITabList().getSelectedRow()))
		   {
		     MessageDialog.showWarningDlg(getUITabList(),"注意","字段编码重复！");
		     return false;
		   }
         }

       if (getUITextFieldName().getText()==null
         ||getUITextFieldName().getText().trim().length()==0)
         {
           MessageDialog.showWarningDlg(getUITabList(),"注意","字段名称为空！");
	       return false;
         }
         else
         {
           String fieldName=getUITextFieldName().getText().trim();
		  // Names are checked against the values in m_fieldCode only when adding, so an edit may
		  // reuse any existing name.
		  if (m_state==ADD&&m_fieldCode.containsValue(fieldName))
		   {
		     MessageDialog.showWarningDlg(getUITabList(),"注意","字段名称重复！");
		     return false;
		   }
         }

       if (getUITextFieldOpCode().getText()==null
         ||getUITextFieldOpCode().getText().trim().length()==0)
         {
           MessageDialog.showWarningDlg(getUITabList(),"注意","操作符编码为空！");
	       return false;
         }


       if (getUITextFieldOpName().getText()==null
         ||getUITextFieldOpName().getText().trim().length()==0)
         {
           MessageDialog.showWarningDlg(getUITabList(),"注意","操作符名称为空！");
	       return false;
         }

		return true;
    }

	/**
	 * valueChanged selects a consult code only if it appears in the vector returned here; a new
	 * vector is built on each call.
	 */
	private Vector getConsultCode()
	{
	  Vector consultType=new Vector(1,1);

	  return consultType;

	}




	/**
	 * Lazily creates the model with zero rows and nine columns; every setValueAt and getValueAt in
	 * the class uses these positions, 0 for field code through 8 for data type.
	 */
	private TableModelList getTabModList()
	{
		if (m_tabModList == null) {

			String[] columnNames = {"字段代码","字段名称","操作符","操作名称","是否缺省","是否必选","是否选择","参照编码","数据类型"};

			m_tabModList = new TableModelList(columnNames, 0);

		}

		return m_tabModList;
	}

	@Override
	public String getTitle() {
		return "条件输入/设置__初始化数据录入工具";
	}

	/**
	 * Like the other component getters, creates the control once and returns the same instance
	 * afterwards; construction errors are printed by handleException rather than thrown.
	 */
	private UICheckBox getUICheckBoxDefault() {
		if (ivjUICheckBoxDefault == null) {
			try {
				ivjUICheckBoxDefault = new UICheckBox();
				ivjUICheckBoxDefault.setName("UICheckBoxDefault");
				ivjUICheckBoxDefault.setText("是否缺省");
				ivjUICheckBoxDefault.setBackground(Color.white);

				ivjUICheckBoxDefault.setBounds(542,100,100, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUICheckBoxDefault;
	}

	private UIComboBox getUIComboBoxConsult() {
		if (ivjUIComboBoxConsult == null) {
			try {
				ivjUIComboBoxConsult = new UIComboBox();
				ivjUIComboBoxConsult.setName("UIComboBoxConsult");
				ivjUIComboBoxConsult.setBackground(Color.white);

				ivjUIComboBoxConsult.setBounds(192,100,92, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUIComboBoxConsult;
	}

    /**
     * The item order fixes the data type codes 0 to 6 used by actionAdd, actionMod, actionQuery
     * and valueChanged; index 1 is selected initially.
     */
    private UIComboBox getUIComboBoxType() {
	 if (ivjUIComboBoxType==null)
	 {
		try{
			ivjUIComboBoxType=new UIComboBox();
			ivjUIComboBoxType.setName("UIComboBoxType");
			ivjUIComboBoxType.setBackground(Color.white);
			ivjUIComboBoxType.setBounds(392,100,100,22);

			Vector type=new Vector(1,1);
			type.addElement("字符");
			type.addElement("整数");
			type.addElement("小数");
			type.addElement("日期");
			type.addElement("逻辑");
			type.addElement("参照");
			type.addElement("其它");

			ivjUIComboBoxType.setModel(new DefaultComboBoxModel(type));
			ivjUIComboBoxType.setSelectedIndex(1);
		}
		catch(Throwable ivjExc)
		{
		 handleException(ivjExc);
		}
	 }
     return ivjUIComboBoxType;
	}

	private UILabel getUILabelCode() {
		if (ivjUILabelCode == null) {
			try {
				ivjUILabelCode = new UILabel();
				ivjUILabelCode.setName("UILabelCode");
				ivjUILabelCode.setText("字段代码：");
				ivjUILabelCode.setBounds(132, 60, 60, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelCode;
	}

	private UILabel getUILabelConsult() {
		if (ivjUILabelConsult == null) {
			try {
				ivjUILabelConsult = new UILabel();
				ivjUILabelConsult.setName("UILabelConsult");
				ivjUILabelConsult.setText("参照代码：");

				ivjUILabelConsult.setBounds(132, 100,60, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelConsult;
	}
   private UILabel getUILabelDataType() {
	if (ivjUILabelDataType==null)
	{
		try{
			ivjUILabelDataType=new UILabel();
			ivjUILabelDataType.setName("UILabelDataType");
			ivjUILabelDataType.setText("数据类型：");
			ivjUILabelDataType.setBounds(332,100,60,22);
		}catch(Throwable ivjExc)
		{
		 handleException(ivjExc);
		}
	}
     return ivjUILabelDataType;
	}

	private UILabel getUILabelName() {
		if (ivjUILabelName == null) {
			try {
				ivjUILabelName = new UILabel();
				ivjUILabelName.setName("UILabelName");
				ivjUILabelName.setText("字段名称：");
				ivjUILabelName.setBounds(382, 60, 60, 92);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelName;
	}

	private UILabel getUILabelNode() {
		if (ivjUILabelNode == null) {
			try {
				ivjUILabelNode = new UILabel();
				ivjUILabelNode.setName("UILabelNode");
				ivjUILabelNode.setText("节点代码：");
				ivjUILabelNode.setBounds(287,30,60, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelNode;
	}

	private UILabel getUILabelOperaCode() {
		if (ivjUILabelOperaCode == null) {
			try {
				ivjUILabelOperaCode = new UILabel();
				ivjUILabelOperaCode.setName("UILabelOperaCode");
				ivjUILabelOperaCode.setText("操作符编码组：");
				ivjUILabelOperaCode.setBounds(132, 140, 85, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelOperaCode;
	}

	private UILabel getUILabelOperaName() {
		if (ivjUILabelOperaName == null) {
			try {
				ivjUILabelOperaName = new UILabel();
				ivjUILabelOperaName.setName("UILabelOperaName");
				ivjUILabelOperaName.setText("操作符名称组：");
				ivjUILabelOperaName.setBounds(134, 180, 85, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUILabelOperaName;
	}

	/**
	 * Single selection makes getSelectedRow name the one row that edit and delete act on, and
	 * registering this panel routes selection changes to valueChanged.
	 */
	private UITablePane getUITablePane() {
		if (ivjUITablePane == null) {
			try {
				ivjUITablePane = new UITablePane();
				ivjUITablePane.setName("UITablePane");

				ivjUITablePane.setBounds(60, 210, 654, 180);


				ivjUITablePane.getTable().setModel(getTabModList());
                ivjUITablePane.getTable().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				ivjUITablePane.getTable().getSelectionModel().addListSelectionListener(this);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITablePane;
	}

	/**
	 * Goes through getUITablePane, so the table and its model exist after the first call.
	 */
	private UITable getUITabList()
	{
		return getUITablePane().getTable();
	}


	private UITextField getUITextFieldCode() {
		if (ivjUITextFieldCode == null) {
			try {
				ivjUITextFieldCode = new UITextField();
				ivjUITextFieldCode.setName("UITextFieldCode");
				ivjUITextFieldCode.setBounds(192, 60, 150, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITextFieldCode;
	}

	private UITextField getUITextFieldName() {
		if (ivjUITextFieldName == null) {
			try {
				ivjUITextFieldName = new UITextField();
				ivjUITextFieldName.setName("UITextFieldName");
				ivjUITextFieldName.setBounds(442,60, 200, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITextFieldName;
	}
	private UITextField getUITextFieldNode() {
		if (ivjUITextFieldNode == null) {
			try {
				ivjUITextFieldNode = new UITextField();
				ivjUITextFieldNode.setName("UITextFieldNode");
				ivjUITextFieldNode.setBounds(347, 30, 150, 20);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITextFieldNode;
	}

	private UITextField getUITextFieldOpCode() {
		if (ivjUITextFieldOpCode == null) {
			try {
				ivjUITextFieldOpCode = new UITextField();
				ivjUITextFieldOpCode.setName("UITextFieldOpCode");
				ivjUITextFieldOpCode.setBounds(217, 142, 319, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITextFieldOpCode;
	}

	private UITextField getUITextFieldOpName() {
		if (ivjUITextFieldOpName == null) {
			try {
				ivjUITextFieldOpName = new UITextField();
				ivjUITextFieldOpName.setName("UITextFieldOpName");
				ivjUITextFieldOpName.setBounds(217, 182, 319, 22);
			} catch (Throwable ivjExc) {
			handleException(ivjExc);
			}
		}
		return ivjUITextFieldOpName;
	}


	/**
	 * Prints to standard output rather than rethrowing, so callers carry on after a failure.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}


	/**
	 * Uses a null layout, so each control's position comes from the setBounds in its getter; the
	 * shared collections are created after the controls and buttons.
	 */
	private void initialize() {
		try {
			setName("ConditionTool");
			setLayout(null);
			setSize(774, 419);
			add(getUITextFieldNode(), getUITextFieldNode().getName());
			add(getUITextFieldCode(), getUITextFieldCode().getName());
			add(getUITextFieldName(), getUITextFieldName().getName());
			add(getUICheckBoxDefault(), getUICheckBoxDefault().getName());
			add(getUIComboBoxConsult(), getUIComboBoxConsult().getName());
			add(getUILabelNode(), getUILabelNode().getName());
			add(getUILabelCode(), getUILabelCode().getName());
			add(getUILabelName(), getUILabelName().getName());
			add(getUILabelConsult(), getUILabelConsult().getName());
			add(getUILabelDataType(), getUILabelDataType().getName());
			add(getUIComboBoxType(), getUIComboBoxType().getName());
			add(getUILabelOperaCode(), getUILabelOperaCode().getName());
			add(getUITextFieldOpCode(), getUITextFieldOpCode().getName());
			add(getUILabelOperaName(), getUILabelOperaName().getName());
			add(getUITextFieldOpName(), getUITextFieldOpName().getName());
			add(getUITablePane(), getUITablePane().getName());

		} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}

        // Registers the button group with the panel; onButtonClicked dispatches these buttons.
        setButtons(m_buttonGroup);


		m_fieldCode=new Hashtable();

		m_tabDatas = new Vector(1, 1);
		m_tabFieldCodes = new Vector(1, 1);
        m_delDatas=new Vector(1,1);
	}
	/**
	 * Shows the panel alone in a frame that exits the process when closed.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new JFrame();
			ConditionTool aConditionTool;
			aConditionTool = new ConditionTool();
			frame.setContentPane(aConditionTool);
			frame.setSize(aConditionTool.getSize());
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
			// Insets are known only once the frame is shown, so the frame is enlarged by them
			// afterwards to give the panel its full 774 by 419 area.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.ToftPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}


	/**
	 * Dispatches by reference equality against the five button fields; any other button is
	 * ignored.
	 */
	@Override
	public void onButtonClicked(ButtonObject bo) {

		if (bo == m_buAdd){
			actionAdd();
			return ;
			};


		if (bo == m_buEdit){
			actionMod();
			return ;
			};

		if (bo==m_buDel){
		    actionDel();
			return ;
			};
        if (bo==m_buSave){
			actionSave();
			return ;
			};
        if (bo==m_buQuery){
  		 	actionQuery();
			return;
		}
	}


	/**
	 * Copies the selected row back into the form so actionMod can edit it.
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// Skips intermediate events while a selection is still changing, so the form is filled
		// once per final selection.
		if (event.getValueIsAdjusting())
			return;

		if (event.getSource() == getUITabList().getSelectionModel())
		{
			int row = getUITabList().getSelectedRow();
			//选择被清空时（如删除或清空行后）没有可显示的行
			if (row < 0)
				return;
            // Columns 0 to 3 and 8 of the selected row must be non-null, since toString is
            // called on each of them.
            getUITextFieldCode().setText(getTabModList().getValueAt(row, 0).toString());
            getUITextFieldName().setText(getTabModList().getValueAt(row, 1).toString());
            getUITextFieldOpCode().setText(getTabModList().getValueAt(row, 2).toString().trim());
            getUITextFieldOpName().setText(getTabModList().getValueAt(row, 3).toString().trim());
            // The cast relies on actionAdd, actionMod and actionQuery all storing Boolean values
            // in column 4.
            boolean ifDefault=((Boolean)getUITabList().getValueAt(row,4)).booleanValue();
            if (ifDefault)
            getUICheckBoxDefault().setSelected(true);
            else
            getUICheckBoxDefault().setSelected(false);

            // Only codes listed by getConsultCode are selected; any other value, including a null
            // cell, clears the consult selection.
            Object consultValue=getTabModList().getValueAt(row, 7);
            String consult=consultValue==null?"":consultValue.toString().trim();
            if (getConsultCode().indexOf(consult)>=0)
            getUIComboBoxConsult().setSelectedItem(consult);
            else
            getUIComboBoxConsult().setSelectedIndex(-1);
            // Maps the label back to its combo index, the reverse of the list built in
            // getUIComboBoxType; an unknown label keeps the current selection.
            String dataType=getTabModList().getValueAt(row,8).toString().trim();
            if (dataType.equals("字符"))
            getUIComboBoxType().setSelectedIndex(0);
            else if (dataType.equals("整数"))
                 getUIComboBoxType().setSelectedIndex(1);
            else if (dataType.equals("小数"))
                 getUIComboBoxType().setSelectedIndex(2);
            else if (dataType.equals("日期"))
                 getUIComboBoxType().setSelectedIndex(3);
            else if (dataType.equals("逻辑"))
                 getUIComboBoxType().setSelectedIndex(4);
            else if (dataType.equals("参照"))
                 getUIComboBoxType().setSelectedIndex(5);
            else if (dataType.equals("其它"))
                 getUIComboBoxType().setSelectedIndex(6);
          }
    }



	/**
	 * Writes the string to a fixed file path, replacing any existing contents since FileWriter is
	 * opened without append; failures are passed to handleException.
	 */
	public void writeToFile(String data)
    {
     try{

	 FileWriter fileOutStream = new FileWriter("c:/OutFile.sql");
	 PrintWriter dataOutStream = new PrintWriter(fileOutStream);

	 dataOutStream.write(data);

	 fileOutStream.close();
	 dataOutStream.close();

    }
	 catch(Throwable exc)
	 {
	  handleException(exc);
	 }


    }

}
