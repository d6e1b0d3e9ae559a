/*
 * Shows a modal dialog where the user builds SQL where-clause conditions, one tab per QueryVO, and
 * returns the finished clauses keyed by each query's quote id. Each tab holds a condition table
 * with the columns logic, left parenthesis, field, relation, value and right parenthesis, above a
 * read-only text preview. When a cell edit ends on a row whose value column is filled, that row
 * becomes a Condition in the tab's MyTextArea. On OK, each tab's conditions are sorted by row and
 * joined into SQL by getSqlWhere, while the preview uses the display names from toString.
 * StrWrapper pairs each SQL code with the label shown in the combo boxes.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Acts as the listener for all five buttons, which actionPerformed tells apart by event source.
 */
public class IReportCustomParamDlg extends JDialog implements ActionListener{
	private JPanel dialogPane;
	private JPanel contentPanel;
	private JPanel right_panel;
	private JButton clear_bn; //删除条件
	private JButton add_bn;
	private JButton delete_bn;
	private JPanel center_panel;
	private JTabbedPane main_tabb_panel; //报表名称+字段
	private JPanel bottom_panel;
	private JButton ok_bn;
	private JButton cancel_bn;
	QueryVO[] queryvos;
	
	
	/**
	 * All tabs share these option arrays, and index 0 is the default placed in new rows, so
	 * reordering them changes the defaults.
	 */
	private final StrWrapper[] logic_str={
		new StrWrapper("and","并且"),
		new StrWrapper("or","或者")};
	
	//left_quote,fld,relation,value,right_quote
	private final StrWrapper[] left_quote_str={
		new StrWrapper("",""),
		new StrWrapper("(","（")};
	
	/**
	 * The relation codes go straight into the SQL; only "like" gets special value handling in
	 * Condition.
	 */
	private final StrWrapper[] relation_str={
		new StrWrapper("=","等于"),
		new StrWrapper("like","相似"),
		new StrWrapper(">","大于"),
		new StrWrapper(">=","大于等于"),
		new StrWrapper("<","小于"),
		new StrWrapper("<=","小于等于"),
		new StrWrapper("<>","不等于")};
	
	/**
	 * The empty first entry lets the user pick "no parenthesis" again after choosing one.
	 */
	private final StrWrapper[] right_quote_str={
		new StrWrapper("",""),
		new StrWrapper(")","）")};
	
	/**
	 * Set to true only by the OK button; closing with Escape, Cancel or the window close button
	 * leaves it false, so getCustomResult returns null.
	 */
	public boolean isok;
	
	/**
	 * The dialog is modal, so setVisible blocks until dispose and the result is read only after
	 * the user has closed it.
	 */
	public static Map getCustomParam(Component owner,QueryVO[] queryvos){
		IReportCustomParamDlg dlg = new IReportCustomParamDlg(owner, queryvos);
		dlg.setVisible(true);
		return dlg.getCustomResult();
	}
	
	/**
	 * The owner's frame becomes the parent of the modal dialog; setSize runs after the pack inside
	 * initComs, so the fixed 600x420 size wins.
	 */
	public IReportCustomParamDlg(Component owner,QueryVO[] queryvos) {
		super(JOptionPane.getFrameForComponent(owner), "自定义查询条件",true);		
		this.queryvos=queryvos;
		initComs();
		initKeyMap();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
		setSize(600, 420);
	}

	/**
	 * Binds Escape at window level so it works whatever has focus; it disposes without setting
	 * isok, which makes it act like Cancel.
	 */
	private void initKeyMap() {
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "esc_dispose");
		getRootPane().getActionMap().put("esc_dispose", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {				
				dispose();
			}
		});
	}

	private void initComs() {
		dialogPane = new JPanel();
		contentPanel = new JPanel();
		right_panel = new JPanel();
		clear_bn = new JButton();
		add_bn = new JButton();
		delete_bn = new JButton();
		center_panel = new JPanel();
		main_tabb_panel = new JTabbedPane();
		bottom_panel = new JPanel();
		ok_bn = new JButton();
		cancel_bn = new JButton();
		CellConstraints cc = new CellConstraints();
		Container contentPane=getContentPane();
		contentPane.setLayout(new BorderLayout());
		dialogPane.setBorder(null);
		dialogPane.setLayout(new BorderLayout());
		contentPanel.setLayout(new BorderLayout());
		// The 22dlu top row pushes the buttons down; the buttons sit in rows 3, 5 and 7 with 5dlu
		// gaps between them.
		right_panel
				.setLayout(new FormLayout(
						"default, 5dlu",	
						"22dlu, "
								+ "5dlu, default, 5dlu, default, 5dlu, default, 5dlu"));
		clear_bn.setText("\u6e05\u9664\u6761\u4ef6");
		right_panel.add(clear_bn, cc.xy(1, 3));
		clear_bn.addActionListener(this);
		add_bn.setText("\u589e\u52a0");
		right_panel.add(add_bn, cc.xy(1, 5));
		add_bn.addActionListener(this);
		delete_bn.setText("\u5220\u9664");
		right_panel.add(delete_bn, cc.xy(1, 7));
		delete_bn.addActionListener(this);
		contentPanel.add(right_panel, BorderLayout.EAST);
		center_panel
				.setLayout(new FormLayout(
						"5dlu, default:grow, 5dlu",	
						"5dlu, "
								+ "default:grow, 5dlu"));
		// Tabs must be added before the tabbed pane is placed, because pack below sizes the dialog
		// from them.
		initCenterTabbPanel();
		center_panel.add(main_tabb_panel, cc.xy(2, 2));
		contentPanel.add(center_panel, BorderLayout.CENTER);
		dialogPane.add(contentPanel, BorderLayout.CENTER);
		// OK is right-aligned in the left column and Cancel left-aligned in the right one, so both
		// grow equally and the buttons meet at the 5dlu gap in the middle.
		bottom_panel
				.setLayout(new FormLayout(
						"default:grow, 5dlu, default:grow", "default, " + "5dlu"));
		ok_bn.setText("\u786e\u5b9a");
		bottom_panel.add(ok_bn, cc.xywh(1, 1, 1, 1, CellConstraints.RIGHT,
				CellConstraints.DEFAULT));
		ok_bn.addActionListener(this);
		cancel_bn.setText("\u53d6\u6d88");
		bottom_panel.add(cancel_bn, cc.xywh(3, 1, 1, 1, CellConstraints.LEFT,
				CellConstraints.DEFAULT));
		cancel_bn.addActionListener(this);
		dialogPane.add(bottom_panel, BorderLayout.SOUTH);
		contentPane.add(dialogPane, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Tab i is built from queryvos[i], so tab order follows the array order.
	 */
	private void initCenterTabbPanel() {
		for(int i=0;i<queryvos.length;i++){
			QueryVO queryvo=queryvos[i];
			main_tabb_panel.addTab(queryvo.getName(), new OneTabbPanel(queryvo));
		}
	}
	
	/**
	 * Returns null unless OK was pressed; otherwise it maps quote id to SQL for each tab with at
	 * least one condition, so a tab whose getSql is empty is left out rather than mapped to "".
	 */
	public Map getCustomResult(){
		Map result=null;
		if(isok){
			result=new HashMap();
			for(int i=0;i<main_tabb_panel.getTabCount();i++){
				// Each tab's component is the OneTabbPanel added in initCenterTabbPanel.
				OneTabbPanel one=(OneTabbPanel)main_tabb_panel.getComponent(i);
				String sql=one.getSql();
				if(sql.length()>0){
					result.put(one.getQueryvo().getQuoteId(), one.getSql());
				}
			}		
		}
		return result;
	}
	
	/**
	 * Every button acts on the currently selected tab only, so it is looked up first.
	 */
	public void actionPerformed(ActionEvent e) {
		OneTabbPanel curr=(OneTabbPanel)main_tabb_panel.getComponent(main_tabb_panel.getSelectedIndex());
		if(e.getSource().equals(ok_bn)){
			// Commits an edit still in progress so its condition reaches the text area before the
			// result is read.
			curr.stopEditing();
			isok=true;
			dispose();
		}else if(e.getSource().equals(cancel_bn)){
			dispose();
		}else if(e.getSource().equals(clear_bn)){	
			curr.clear();
		}else if(e.getSource().equals(add_bn)){
			curr.addRow();
		}else if(e.getSource().equals(delete_bn)){
			curr.delRow();
		}
	}
	

	/**
	 * Keeps rows in its own Object[][] of six columns instead of DefaultTableModel's vectors,
	 * overriding every accessor; cells in columns 0, 1, 3 and 5 hold StrWrapper, column 2 holds a
	 * FieldVO, and column 4 holds the typed value.
	 */
	class SimpleTableModel extends DefaultTableModel{
		private final String[] head_name = new String[] { "逻辑", "（",  "字段名称", "条件", "值","）"};
		private Object[][] data;
		
		private QueryVO queryvo;
		
		public SimpleTableModel(QueryVO queryvo){
			this.queryvo=queryvo; 		
			initData();
		}
		
		/**
		 * Builds one row per query field with logic "and" and relation "=", leaving both
		 * parentheses and the value null; clear reuses this to restore the starting rows.
		 */
		private void initData() {
			FieldVO[] flds=queryvo.getQuery_fields();
			data = new Object[flds.length][6];
			for(int i=0;i<flds.length;i++){
				data[i][0]=logic_str[0];
				data[i][2]=flds[i]; //初始化字段
				data[i][3]=relation_str[0];
			}			
		}

		/**
		 * The new last row gets default logic and relation but no field. Example: with 3 rows,
		 * data grows to 4 and row index 3 is the new one.
		 */
		public void addRow(){
			Object[][] oldData = data;			
			int old_row_size=data.length;	
			data=new Object[old_row_size+1][getColumnCount()];
			data[old_row_size][0]=logic_str[0];
			data[old_row_size][3]=relation_str[0];
			// Copies references to the old row arrays, so Conditions that already wrap those
			// arrays keep seeing later edits.
			System.arraycopy(oldData, 0, data, 0, oldData.length);				
			fireTableDataChanged();
		}
		
		/**
		 * Rows after the removed one move up by one index, which OneTabbPanel.delRow mirrors on
		 * the stored conditions.
		 */
		public void delRow(int row){			
			List d=new ArrayList(Arrays.asList(data));
			d.remove(row);
			Object[] ndata=d.toArray();
		   
		    System.out.println(d.size());
		    
			data=new Object[d.size()][getColumnCount()];			
			System.arraycopy(ndata, 0, data, 0, ndata.length);	
			
			fireTableDataChanged();
		}
		
		/**
		 * Returns the live row array, not a copy; Condition relies on this to reflect edits made
		 * later.
		 */
		public Object[] getRowData(int row){
			return data[row];
		}
		
		public Object[][] getData(){
			return data;
		}
		
		public void clear(){
			initData();
			fireTableDataChanged();
		}		
		

		public int getColumnCount() {
			return head_name.length;
		}

		public String getColumnName(int columnIndex) {
			return head_name[columnIndex];
		}

		/**
		 * This can be called while data is still null, for example during construction before
		 * initData runs, so null becomes an empty array.
		 */
		public int getRowCount() {
			if (data == null) {
				data = new Object[0][];
			}
			return data.length;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return data[rowIndex][columnIndex];
		}
		
		public void setValueAt(Object aValue, int row, int column) {
			data[row][column] = aValue;
	    }		
	}
	
	/**
	 * Centers cell text; OneTabbPanel returns it for every column class.
	 */
	class SimpleTableRender extends DefaultTableCellRenderer {
		public SimpleTableRender() {
			super.setHorizontalAlignment(SwingConstants.CENTER);
		}		
	}
	
	/**
	 * Splits a tab into the condition table on top and its SQL-style preview below, and keeps the
	 * table rows and the preview's condition row indexes in step.
	 */
	class OneTabbPanel extends JSplitPane {
		private QueryVO queryvo;
		private JTable table;
		private MyTextArea textarea;
		private SimpleTableModel model;
		public OneTabbPanel(QueryVO queryvo) {
			super(JSplitPane.VERTICAL_SPLIT);
			this.queryvo=queryvo;
			setOneTouchExpandable(true);
			setDividerLocation(210);
			JScrollPane textarea_sp = new JScrollPane();
			textarea = new MyTextArea();
			textarea.setEditable(false);			
			JScrollPane table_sp = new JScrollPane();
			model = new SimpleTableModel(this.queryvo);			
			// editingStopped is overridden so that committing an edit can also record the row as a
			// condition.
			table = new JTable(model){
				public void editingStopped(ChangeEvent e) {
					int row=editingRow;
					int col=editingColumn;
					TableCellEditor editor = getCellEditor();	
					removeEditor();
					// The editor is removed before the value is stored, so the table no longer
					// counts as editing while the condition is built.
					setValueAt(editor.getCellEditorValue(),row,col);
					
					// Only rows with a non-empty value become conditions; a row whose value is
					// still blank stays out of the preview and the SQL.
					Object obj=getValueAt(row, 4); //如果存在值						
					if(obj!=null && !obj.equals("")){
						Condition c=new Condition(row,model.getRowData(row));		
						textarea.addCondition(c);
					}
				}
				// Returns a new centered renderer for every class, so all columns render as
				// centered text.
				public TableCellRenderer getDefaultRenderer(Class columnClass){
					return new SimpleTableRender();
				}
			}; 
			table.setRowHeight(22);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			initColumnEditor(table,queryvo);
			setColumnWidth(table);			
			table_sp.setViewportView(table);
			
			setTopComponent(table_sp);
			textarea_sp.setViewportView(textarea);
			setBottomComponent(textarea_sp);
		}
		
		public String getSql(){
			return textarea.getSql();
		}
		
		public QueryVO getQueryvo() {
			return queryvo;
		}

		public void addRow(){
			model.addRow();
		}
		
		/**
		 * Removes the selected row and its condition, then shifts later conditions up to match.
		 * Example: deleting row 1 turns a condition at row 3 into row 2.
		 */
		public void delRow(){
			int row=table.getSelectedRow();
			if(row!=-1){
				model.delRow(table.getSelectedRow());		
				textarea.delCondition(row);
				for(int i=0;i<textarea.conditions.size();i++){
					Condition con=(Condition)textarea.conditions.get(i);
					if(con.getRow()>row){
						con.row--;
					}
				}
			}			
		}		
		
		public void clear(){
			model.clear();
			textarea.clearConditions();
		}
		
		public Object[][] getData(){
			return model.getData();
		}
		
		public JTable getTable() {
			return table;
		}

		/**
		 * Stopping the editor ends up in the overridden editingStopped, which records the
		 * condition.
		 */
		public void stopEditing(){
			if(table.isEditing()){
				TableCellEditor editor=table.getCellEditor(table.getEditingRow(), table.getEditingColumn());
				editor.stopCellEditing();
			}		
		}
		
		/**
		 * Logic, both parentheses and relation get fixed widths; the field and value columns share
		 * the remaining space.
		 */
		private void setColumnWidth(JTable table) {
			table.getColumnModel().getColumn(0).setMaxWidth(45);
			table.getColumnModel().getColumn(0).setMinWidth(45);
			table.getColumnModel().getColumn(1).setMaxWidth(28);
			table.getColumnModel().getColumn(1).setMinWidth(28);
			
			table.getColumnModel().getColumn(3).setMaxWidth(65);
			table.getColumnModel().getColumn(3).setMinWidth(65);
			table.getColumnModel().getColumn(5).setMaxWidth(28);
			table.getColumnModel().getColumn(5).setMinWidth(28);			
		}

		/**
		 * Column 4 gets no combo box, so the value is typed as free text with the table's default
		 * editor.
		 */
		private void initColumnEditor(JTable table,QueryVO queryvo){
			TableColumnModel tm=table.getColumnModel();
		
			DefaultCellEditor c0_editor=new DefaultCellEditor(new JComboBox(logic_str));
			tm.getColumn(0).setCellEditor(c0_editor);
			
			DefaultCellEditor c1_editor=new DefaultCellEditor(new JComboBox(left_quote_str));
			tm.getColumn(1).setCellEditor(c1_editor);
			
			DefaultCellEditor c2_editor=new DefaultCellEditor(new JComboBox(queryvo.getQuery_fields()));
			tm.getColumn(2).setCellEditor(c2_editor);
			
			DefaultCellEditor c3_editor=new DefaultCellEditor(new JComboBox(relation_str));
			tm.getColumn(3).setCellEditor(c3_editor);
			
			DefaultCellEditor c5_editor=new DefaultCellEditor(new JComboBox(right_quote_str));
			tm.getColumn(5).setCellEditor(c5_editor);
			
			// Sets each row's logic and relation to the first combo item, the same StrWrapper
			// objects initData already stored.
			for(int r=0;r<table.getRowCount();r++){
				JComboBox ec=(JComboBox)((DefaultCellEditor)tm.getColumn(0).getCellEditor()).getComponent();
				table.setValueAt(ec.getItemAt(0), r, 0);
				JComboBox ec2=(JComboBox)((DefaultCellEditor)tm.getColumn(3).getCellEditor()).getComponent();
				table.setValueAt(ec2.getItemAt(0), r, 3);
			}		
		}		
	}
	
	/**
	 * Keeps the list of conditions for one tab and renders it both as readable preview text and as
	 * SQL.
	 */
	class MyTextArea extends JTextArea{
		private List conditions;
		public MyTextArea(){
			super();
			setEditable(false);
			setLineWrap(true);
			conditions=new ArrayList();
		}
		public void resetText(){
			String text="";
			Iterator iter=conditions.iterator();	
			while(iter.hasNext()){
				Condition one_con=(Condition)iter.next();
				text+=one_con.toString();
			}			
			setText(text);
		}
		/**
		 * equals compares rendered text, and a Condition built from a row shares that row's live
		 * array. So re-editing a recorded row matches its old entry, which is replaced at the same
		 * index rather than appended.
		 */
		public void addCondition(Condition con){
			if(conditions.contains(con)){
				int i=conditions.indexOf(con);
				conditions.remove(con); //先移出再加进去，保持原位置
				conditions.add(i,con);
			}else{
				conditions.add(con);
			}
			resetText();
		}
		/**
		 * Removes only the first condition recorded for that row; the break also stops the loop
		 * right after the list is changed.
		 */
		public void delCondition(int conIndex){
			Iterator iter=conditions.iterator();
			while(iter.hasNext()){
				Condition con=(Condition)iter.next();
				if(conIndex==con.getRow()){
					conditions.remove(con);				
					resetText();
					break;
				}
			}
		}
		public void delConditions(int[] conIndexs){
			for(int i=0;i<conIndexs.length;i++){
				delCondition(conIndexs[i]);
			}			
		}		
		
		public void clearConditions(){
			conditions.clear();
			resetText();
		}		
		/**
		 * Sorts a copy by row so the SQL follows table order whatever order the edits happened in;
		 * only the first condition leaves out its and/or. Example: conditions at rows 2 and 0 give
		 * row 0's clause first, then "and ..." for row 2.
		 */
		public String getSql() {	
			String result="";
			List sorted=new ArrayList(conditions);
			Collections.sort(sorted, new Comparator(){
				public int compare(Object o1, Object o2){
					return ((Condition)o1).getRow()-((Condition)o2).getRow();
				}
			});
			for(int i=0;i<sorted.size();i++){
				Condition con=(Condition)sorted.get(i);
				result+=con.getSqlWhere(i!=0)+" ";
			}			
			return result;
		}		
	}
	
	
	/**
	 * Wraps one table row by index together with its live cell array; row is decremented directly
	 * by OneTabbPanel.delRow when earlier rows are deleted.
	 */
	class Condition{
		private int row;
		private Object[] datas;
		
		public Condition(int row,Object[] datas){
			this.row=row;
			this.datas=datas;
		}
		
		public boolean equals(Object obj){
			if(obj instanceof Condition){
				return ((Condition)obj).toString().equals(toString());
			}else{
				return obj.equals(this);
			}
		}		

		/**
		 * Builds the preview text from display names and the FieldVO name. A coltype of 0 is
		 * treated as text and quoted, and "like" adds % on both sides. Example: like with abc
		 * gives '%abc%'.
		 */
		public String toString(){
			String logic=((StrWrapper)datas[0]).toString();
			String left_quote=datas[1]==null?"":((StrWrapper)datas[1]).toString();
			FieldVO fieldvo=(FieldVO)datas[2]; //字段名
			String fld=fieldvo.getName();
			int fldtype=fieldvo.getColtype();
			String condition=((StrWrapper)datas[3]).toString();
			String vlaue=datas[4]==null?"":datas[4].toString();
			String right_quote=datas[5]==null?"":((StrWrapper)datas[5]).toString();
			
			String value_str="";
			if(fldtype==0){//字段类型是字符型	
				boolean flag=condition.trim().equals("like");
				value_str="'"+(flag? "%":"")+vlaue+(flag?"%":"")+"'"; // like '%
			}else{				
				value_str=vlaue;
			}
			
			return logic+" "+left_quote+" "+fld+" "+condition+" "+value_str+" "+right_quote+" ";
		}
		public int getRow() {
			return row;
		}		
		
		/**
		 * Builds the SQL from codes instead of names, with no space between the left parenthesis
		 * and the field code. Example: and, "(", a text field, like, ab and ")" give "and (CODE
		 * like '%ab%')" with the field's code in place of CODE.
		 */
		public String getSqlWhere(boolean needRelation){
			String logic=((StrWrapper)datas[0]).getCode();
			String left_quote=datas[1]==null?"":((StrWrapper)datas[1]).getCode();
			FieldVO fieldvo=(FieldVO)datas[2]; //字段名
			String fld=fieldvo.getCode();
			int fldtype=fieldvo.getColtype();
			String condition=((StrWrapper)datas[3]).getCode();
			String vlaue=datas[4]==null?"":datas[4].toString();
			String right_quote=datas[5]==null?"":((StrWrapper)datas[5]).getCode();
			
			String value_str="";
			if(fldtype==0){//字段类型是字符型，单引号转义
				boolean flag=condition.trim().equals("like");
				// Single quotes in text values are doubled. Example: O'Neil becomes 'O''Neil'.
				value_str="'"+(flag? "%":"")+vlaue.replace("'", "''")+(flag?"%":"")+"'"; // like '%
			}else{//非字符型：数值照原样，其余作为一个字符串常量
				// Non-text values are trimmed and then passed through ConditionVO.unquote and
				// ConditionVO.number before being placed in the SQL.
				value_str=ConditionVO.number(ConditionVO.unquote(vlaue.trim()));
			}
			
			return (needRelation?logic+" ":"")+left_quote+fld+" "+condition+" "+value_str+right_quote;
		}
	}
	
	
	/**
	 * Pairs an SQL code with a display name; toString returns the name, so combo boxes and table
	 * cells show the name while getSqlWhere uses the code.
	 */
	class StrWrapper {
		private String code;
		private String name;

		public StrWrapper(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return this.name;
		}		
	}	
	
}
