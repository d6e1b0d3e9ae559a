/*
 * Builds a Swing editing form for a master record and its optional child tables on top of Spring
 * Rich Client's AbstractForm. createFormControl builds the view once through createForm. That step
 * moves operation-info fields into their own card and binds each remaining field through
 * BillFormBuilder. It also creates a BillTable per child definition, pads incomplete rows and
 * draws grid borders, then wires listeners. Build-time maps from field name to editor, field name
 * to label, and field code to field name back every later lookup. Editing state, loaded data and
 * field changes go through setEditable, setFormObject and fieldChange, which report to the
 * FieldChangeListener. commit throws BusinessException with the collected validation text.
 */
package gbu.ui.foundation.beans;

import com.l2fprod.common.swing.JTaskPane;

import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ExceptionHandle;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.foundation.table.BillRefCellEditor;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.table.BillTextFieldCellEditor;
import gbu.ui.foundation.table.BooleanEditor;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.ParentValueObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.richclient.form.AbstractForm;
import org.springframework.richclient.form.binding.swing.SwingBindingFactory;

/**
 * 表头编辑表单 <br>
 * <br>
 */
public class BillForm extends AbstractForm {
    
    /**
     * Vertical split pane created only by the seven-argument constructor, with its divider placed
     * from the form item count.
     */
    JSplitPane parent;

    JScrollPane parentpanel;

    /**
     * Holds the child tables. With more than one child definition it is a JPanel around the tabbed
     * pane, otherwise a JScrollPane around the single table. It stays null when no "Table" item
     * exists, and then the body card is not added.
     */
    JComponent childrenpanel;

    /**
     * Notified after field changes and asked to refresh field states. setEditable(true),
     * setFormObject and setManagerFormObject call it unconditionally, so it must be non-null.
     */
    FieldChangeListener fieldChangeListener;

    /**
     * The full definition, including operation-info items. createForm lays out a split copy, but
     * setEditable, addListener, commit and formIndex iterate this full list.
     */
    FormDef formDef;

    /**
     * Master-table metadata, looked up by field name when binding, enabling and validating fields.
     */
    FieldDefSource fds;

    /**
     * Cast to DefaultFormModel in several methods, so callers must supply that implementation.
     */
    FormModel formModel;

    /**
     * Card holding the master field grid, created in createForm.
     */
    MyTaskPanelGroup cardHeaderPanel;

    /**
     * Card holding the child tables; its top buttons follow the editable flag.
     */
    MyTaskPanelGroup cardBodyPanel; 
    
    /**
     * Card for operation-info fields. It is null until createForm runs, or when
     * createOperationForm finds no fields.
     */
    MyTaskPanelGroup operationPanel; 
    
    /**
     * 存放子表定义集合的引用
     */
    TableDef[] childtabledefs;

    /**
     * 存放子表动态元数据的引用(包括新加的列)
     */
    FieldDefSource[] childfds;

    /**
     * Index i of this array lines up with index i of ParentValueObject.getChildren() in
     * setFormObject, addLine, deleteLine and the clear methods.
     */
    BillTable[] childBillTables; // 子表,如果有一个则是列表，如果有两个则是多页签表

    /**
     * Filled with scroll panes only in the multi-table case; for a single table the one-element
     * array is allocated but its slot stays null.
     */
    JScrollPane[] chilbsps;

    /**
     * Created only when there is more than one child table definition.
     */
    JTabbedPane tab;

    /**
     * Only placed above the child tables if it is set before createFormControl first builds the
     * view.
     */
    NewPageNavigationBar bodyPnbar;   //表体分页工具条
    
    // 注册主列表的复合组件,比如参照,ComBox,以便在监听器中能够按名称获取到
    private Map component = new HashMap();

    /**
     * Field name to its label component (comps[0] from addBinding), filled alongside the component
     * map.
     */
    private Map labelcomponent = new HashMap();

    /**
     * Gates setFieldEditable and fieldChange. While false, value changes do not reach the
     * FieldChangeListener.
     */
    boolean editable = false;

    // 对于表体是列表形式的是否需要显示工具条
    boolean viewChildToolsBar = false;

    /**
     * Cached result of the first createFormControl call, so the view and the maps are built once.
     */
    JComponent mainJCompenent;

    /**
     * Wraps the optional navigation bar (north) and the child panel (center); removeBodyPnbar
     * removes the bar from it.
     */
    JPanel bodyPanel;
    
    /**
     * 字段编码与字段名称的对应关系
     */
    private Map fieldCodeToField = new HashMap();
    
    /**
     * 操作信息卡片的字段
     */
    String[] operatePageField = new String[] { "pk_operator","operate_date", "operate_time", "pk_checker",
            "check_date", "check_time", "pk_grantor", "grant_date","grant_time", "billstatus", "datastatus",
            "pk_alterator","alterate_time","alterate_date","pk_t_operator","pk_c_operator",
            "pk_t_affirm","pk_c_affirm","affirm_time","affirm_date"
    };

    /**
     * 获取表头卡片
     * @return
     */
    public MyTaskPanelGroup getCardHeaderPanel() {
        return cardHeaderPanel;
    }

    /**
     * 获取表体卡片
     * @return
     */
    public MyTaskPanelGroup getCardBodyPanel() {
        return cardBodyPanel;
    }

    public MyTaskPanelGroup getOperationPanel() {
		return operationPanel;
	}

	/**
     * 设置主表可编辑
     * 
     * @param editable
     */
    public void setEditable(boolean editable) {
        // The order is fixed: first the flag, then the model, child tables and card buttons, then
        // per-field editability, then listener state. Later steps depend on the flag being set,
        // because setFieldEditable ignores calls while it is false.
        this.editable = editable;
        ((DefaultFormModel) formModel).setEnabled(editable);
        // Child tables are absent when the two-argument constructor was used or no "Table" item
        // was built.
        if(childBillTables != null){
	        for(int i = 0;i < childBillTables.length ;i++){
	        	childBillTables[i].setEditable(editable);
	        }
        }
        //设置表体卡片按钮
        List buttons = null;
        // Every top button of the card is cast to JButton, so the card must hold only buttons
        // there.
        if(getCardBodyPanel() != null){
        	buttons = getCardBodyPanel().getTopButtons();
	        for(int i =0;i<buttons.size();i++){
	        	JButton b = (JButton)buttons.get(i);
	        	b.setEnabled(editable);
	        }
        }
        //设置表头卡片按钮
        if(getCardHeaderPanel() != null){ 
        	buttons = getCardHeaderPanel().getTopButtons();
        	for(int i =0;i<buttons.size();i++){
	        	JButton b = (JButton)buttons.get(i);
	        	b.setEnabled(editable);
	        }
        }
        //设置字段是否可编辑
        if(editable){                	
        	// Only when enabling: each field's enabled state is reset from its metadata, so fds
        	// must define every field named in formDef.
        	for(int i = 0; i < formDef.getFormItemDefs().length; i ++){
        		String field = formDef.getFormItemDefs()[i].getField();
        		//支持非数据库字段配置
        		if(field == null || field.equals("") || formDef.getFormItemDefs()[i].getFormItemType().equals("Table")){
        			continue;
        		}
        		setFieldEditable(field,fds.getFieldDef(field).isEditable());
        	}
        }
        //设置字段的状态（是否隐藏或可见）
        if(editable){
        	// Field state is refreshed only when enabling; changeFieldState(null) means no
        	// particular field triggered it.
        	fieldChangeListener.setFieldState();
        	fieldChangeListener.changeFieldState(null);
        }
    }
    
    public String[] getOperatePageField() {
		return operatePageField;
	}
    
	/**
	 * Does nothing while the form is not editable, so it only narrows what setEditable(true)
	 * opened up.
	 */
	public void setFieldEditable(String fieldName,boolean eidtable){
		if(!editable)
			return;
		JComponent jcomponent = getFormComponent(fieldName);
		// A registered JScrollPane is treated as a wrapped text area; the inner JTextArea is
		// toggled and the scroll pane is left alone.
		if(jcomponent instanceof JScrollPane){
			Component view = ((JScrollPane)jcomponent).getViewport().getView();		
			if(view instanceof JTextArea){
				((JTextArea)view).setEnabled(eidtable);
			}
		}
		else
		{
			jcomponent.setEnabled(eidtable);
		}
	}
    
    
    /**
     * 设置表单可编辑，并将指定字段设为不可编辑
     * @param uipanlnames 不可编辑的字段
     */
    public void setEditable(String[] uipanlnames) {
    	//全部设置可编
    	setEditable(true);
    	
    	// Runs after setEditable(true) so the metadata-driven enabling does not overwrite these
    	// fields being turned off.
    	for(int i= 0; i < uipanlnames.length; i ++){
    		setFieldEditable(uipanlnames[i],false);
    	}
    }

    /**
     * 返回表单是否可编辑
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Master-only form: no child definitions are stored, the split pane is not created and
     * childBillTables stays null.
     */
    public BillForm(FormDef formDef, FieldDefSource fds, FormModel formModel,
            FieldChangeListener fieldChangeListener) {
        super(formModel);
        this.formModel = formModel;
        this.fieldChangeListener = fieldChangeListener;

        this.formDef = formDef; // 表单定义
        this.fds = fds; // 主表的元源数据

        ((DefaultFormModel) formModel).setId(formDef.getId());
    }

    public BillForm(FormDef formDef, FieldDefSource fds, FormModel formModel,
            TableDef[] childtabledef, FieldDefSource[] subfds,
            boolean viewChildToolsBar, FieldChangeListener fieldChangeListener) {
        super(formModel);

        this.viewChildToolsBar = viewChildToolsBar;
        this.formModel = formModel;
        this.fieldChangeListener = fieldChangeListener;

        this.formDef = formDef; // 表单定义
        this.fds = fds; // 主表的元源数据
        this.childtabledefs = childtabledef;
        this.childfds = subfds;
        parent = new JSplitPane();
        parent.setLayout(new BorderLayout());
        // The divider height grows by 35 pixels per three items, plus 20, with a floor of 200. For
        // 15 items that is 15/3*35+20 = 195, raised to 200. For 30 items it is 10*35+20 = 370.
        int size = formDef.getFormItemDefs().length / 3 * 35 + 20;
        parent.setDividerLocation(size < 200 ? 200 : size);
        parent.setDividerSize(2);
        parent.setOrientation(JSplitPane.VERTICAL_SPLIT);

        ((DefaultFormModel) formModel).setId(formDef.getId());
    }

    /**
     * 设置表体分页工具条
     * @param bar
     */
    public void setBodyPageNavigationBar(NewPageNavigationBar bar){
    	bodyPnbar = bar;
    }
    
    /**
     * Called at the end of createForm. setEditable(false) first disables the model, so no change
     * notifications run during setup.
     */
    protected void addListener() {
    	setEditable(false);
        for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
            // A final copy lets each anonymous listener report its own field name to fieldChange.
            final String fieldname = formDef.getFormItemDefs()[i].getField();
            if (fieldname != null && fieldname.trim().length() > 0) {
                this.addFormValueChangeListener(fieldname,
                        new PropertyChangeListener() {
                            public void propertyChange(PropertyChangeEvent evt) {
                                fieldChange(fieldname);
                            }
                        });
            }

        }

    }

    /**
     * 分离出表头录入和操作信息卡片的def
     * @return
     */
    public FormDef[] getMainAndOperationDef(FormDef formDef){
    	// Splits one definition into header items and operation items. Both copies share the
    	// column count, id and label attributes, and each keeps the original item order.
    	ArrayList operas = new ArrayList();
    	ArrayList mains = new ArrayList();
    	
    	FormDef mainForm = new FormDef();
    	mainForm.setColNum(formDef.getColNum());
    	mainForm.setId(formDef.getId());
		mainForm.setLabelAttributes(formDef.getLabelAttributes());
    	
		FormDef operaForm = new FormDef();
		operaForm.setColNum(formDef.getColNum());
		operaForm.setId(formDef.getId());
		operaForm.setLabelAttributes(formDef.getLabelAttributes());
		
    	boolean isFilter = false;
    	for(int i =0;i < formDef.getFormItemDefs().length;i++){
    		FormItemDef tempfid = formDef.getFormItemDefs()[i];
    		isFilter = false;

    		for(int j=0; j < operatePageField.length; j++){	    			
    			// Items with a null field never match, so they stay in the header list.
    			if(operatePageField[j].equals(tempfid.getField())){
    				isFilter = true;
    				break;
    			}
    		}
    		
    		if(isFilter)
    			operas.add(tempfid);
    		else
    			mains.add(tempfid);
    	}
	    mainForm.setFormItemDefs((FormItemDef[])mains.toArray(new FormItemDef[mains.size()]));
		operaForm.setFormItemDefs((FormItemDef[])operas.toArray(new FormItemDef[operas.size()]));
	    // The result always has two entries: index 0 the header items, index 1 the operation
	    // items, which may be empty.
	    return new FormDef[]{mainForm,operaForm};
    }
    
    // 创建表单
    protected JComponent createFormControl() {
        // Built only on the first call; later calls return the same component, so the maps are not
        // filled twice.
        if (mainJCompenent == null) {
            SwingBindingFactory bf = (SwingBindingFactory) getBindingFactory();
            BillFormBuilder formBuilder = new BillFormBuilder(bf);
            mainJCompenent = createForm(getFormModel(), formDef, fds,
                    formBuilder, this.childtabledefs, this.childfds);
        }
        return mainJCompenent;

    }

    /**
     * 创建操作信息卡片
     * @param formDef
     * @param pds
     * @param formBuilder
     * @param subfds
     * @return 没有字段时返回null
     */
    public MyTaskPanelGroup createOperationForm(FormDef formDef, FieldDefSource pds,
            BillFormBuilder formBuilder, FieldDefSource[] subfds){
     // 设置标签宽度
        formBuilder.setLabelAttributes(formDef.getLabelAttributes());

        ArrayList compTable = new ArrayList();
        MyTaskPanelGroup cardOperationPanel = new MyTaskPanelGroup();
        // A column count of 0 in the definition means three columns.
        int colNum = formDef.getColNum() == 0 ? 3 : formDef.getColNum();	//一行多少列
		int count = 0;	//每一行中的字段数目
        for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
            final FormItemDef formItemDef = formDef.getFormItemDefs()[i];
				// Every operation item must have metadata, or a RuntimeException naming the field
				// is thrown.
				FieldDef fd = pds.getFieldDef(formItemDef.getField());
				if (fd == null)
					throw new RuntimeException("在元数据中找不到 "
							+ formItemDef.getField());
            final JComponent[] comps = formBuilder.addBinding(formItemDef, fd);
            // Here count is raised before the row check, so a row break comes after the field that
            // fills the row. With colNum 3, the third field makes count 3, 3 % 3 == 0, and ti is
            // 0, so there is no padding, then row() runs.
            count++;		//处理字段数目
            //换行处理
            if (formItemDef.isNewRow() || (count > 0 && count % colNum == 0)) {
            	//不是整排状态下，需要补充空的显示
            	int ti = colNum - count%colNum;
            	// ti equals colNum when the row is exactly full, and then no padding is added.
            	// Each missing column is padded with two blank labels in the border list only, one
            	// for the label and one for the editor.
            	if(ti > 0 && ti < colNum){
            		for(int c = 0;c < ti;c ++){
            			compTable.add(new JLabel());
            			compTable.add(new JLabel());
            		}	
            	}
                formBuilder.row();
                count = 0;
            }
            // 构建一个列表
            for(int x=0;x<comps.length;x++){
	            if ((comps[x]  instanceof JCheckBox)) {
	            	// A check box is listed through its parent container, so the border lands on
	            	// the holder.
	            	compTable.add(comps[x].getParent());
	            }
	            else{
	            	compTable.add(comps[x] );
	            }
            }
            
            // Shares the component and label maps with the header form, so names must be unique
            // across both cards.
            component.put(formItemDef.getField(), comps[1]);
            fieldCodeToField.put(formItemDef.getFieldCode(), formItemDef.getField());
            
            // 把标签记录起来
            labelcomponent.put(formItemDef.getField(), comps[0]);
        }

        // 设置表格边框
        if (component.size() <= 0)
            return null;
        setComponetTableBorder((JComponent[])compTable.toArray(new JComponent[compTable.size()]), colNum,
                formBuilder);

        JComponent form = formBuilder.getForm();
        form.validate();
        cardOperationPanel.addComponent(form);
        cardOperationPanel.setTitle("操作信息", null);
        return cardOperationPanel;
        
    }
    
    public JComponent createForm(FormModel formModel, FormDef formDef, FieldDefSource pds,
            BillFormBuilder formBuilder, TableDef[] childtabledef, FieldDefSource[] subfds) {
        // 设置标签宽度
        formBuilder.setLabelAttributes(this.formDef.getLabelAttributes());

        JTaskPane cardTaskPanel = new JTaskPane();
       
        cardTaskPanel.setOpaque(false);

        ArrayList compTable = new ArrayList();

        cardHeaderPanel = new MyTaskPanelGroup();
        cardHeaderPanel.setTitle(this.formDef.getGroupLabel() == null ? "主表信息" : this.formDef.getGroupLabel() , null);
        
        cardBodyPanel = new MyTaskPanelGroup();

        cardBodyPanel.setTitle("子表信息", null);

        cardBodyPanel.setCollapsed(false);
        // With exactly one child table, its non-blank group label replaces the default body title.
        if (childtabledef != null && childtabledef.length == 1
                && StringUtils.isNotBlank(childtabledef[0].getGroupLabel()))
            cardBodyPanel.setTitle(childtabledef[0].getGroupLabel(), null);
        int colNum = formDef.getColNum() == 0 ? 3 : formDef.getColNum();	//一行多少列
		int count = 0;	//每一行中的字段数目
		
		// From here the local formDef holds only header items, so operation fields never enter the
		// header grid.
		FormDef[] defs = getMainAndOperationDef(formDef);
		formDef = defs[0];
		
		// 操作信息
        if (defs.length > 1) {
            SwingBindingFactory bf = (SwingBindingFactory) getBindingFactory();
            BillFormBuilder formBuilder1 = new BillFormBuilder(bf);
            operationPanel = createOperationForm(defs[1],pds, formBuilder1, subfds);
        }
        
        JComponent form;

        // 处理分割线及换行判断
        for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
            final FormItemDef formItemDef = formDef.getFormItemDefs()[i];
            // A separator adds a gap of 4 (except at the very start), then the separator, then
            // another gap. The current partial row is padded in the border list with null pairs,
            // the column counter is reset, and one null stands for the separator slot.
            if (formItemDef.getFormItemType().equals("Separator")) {
                if (i > 0)
                    formBuilder.row(4);
                String attributes = formItemDef.getLayout() == null ? ""
                        : formItemDef.getLayout();
                formBuilder.addSeparator(formItemDef.getParameter(),
                        attributes);
                if (count > 0) {
                    for (int c = 0; c < colNum - count; c++) {
                        compTable.add(null);
                        compTable.add(null);
                    }
                }
                count = 0;
                formBuilder.row(4);
                compTable.add(null);
            } else if (formItemDef.getFormItemType().equals("Table")) {

                // A "Table" item requires non-null child definitions and metadata arrays of
                // matching length. Each row class is loaded by name, and a missing class is
                // rethrown as RuntimeException.
                if (childtabledef.length > 1) {
                    // 如果有多个子表,以多页签形式显示
                    tab = new JTabbedPane();
                    childBillTables = new BillTable[childtabledef.length];
                    for (int j = 0; j < childBillTables.length; j++) {
                        try {
                            childBillTables[j] = new BillTable(
                                    childtabledef[j],
                                    subfds[j],
                                    Class.forName(childtabledef[j].getClazz()));
                        } catch (ClassNotFoundException ex) {
                            throw new RuntimeException(ex);
                        }
                        // The child's JTable is registered under the child table name in the same
                        // map as the header fields.
                        this.component.put(childtabledef[j].getName(),
                                childBillTables[j].getTable());
                    }
                    this.chilbsps = new JScrollPane[childBillTables.length];
                    for (int j = 0; j < childBillTables.length; j++) {
                        // The table is configured before it is wrapped in its scroll pane; the tab
                        // title is the child table name.
                        childBillTables[j].configureTable(childBillTables[j]
                                .getTable());
                        chilbsps[j] = new JScrollPane(childBillTables[j]
                                .getTable());
                        tab.add(childtabledef[j].getName(), chilbsps[j]);
                    }
                    childrenpanel = new JPanel();
                    ((JPanel) childrenpanel).setLayout(new BorderLayout());
                    ((JPanel) childrenpanel).add(tab, BorderLayout.CENTER);

                } else {
                    // A single child table is shown directly in a scroll pane, with no tabs.
                    try {
                    	//单子表情况
                        childBillTables = new BillTable[]{new BillTable(childtabledef[0],
                        		subfds[0], Class
                                .forName(childtabledef[0].getClazz()))};
                        	
                    } catch (ClassNotFoundException ex1) {
                        throw new RuntimeException(ex1);
                    }
                    this.component.put(childtabledef[0].getName(),
                            childBillTables[0].getTable());
                    this.chilbsps = new JScrollPane[childBillTables.length];
                    childrenpanel = new JScrollPane(childBillTables[0]
                            .getTable());
                }
            } else {
            	//普通字段，需要在元数据中找到相应的定义
            		FieldDef fd = pds.getFieldDef(formItemDef.getField());
            		if (fd == null)
						throw new RuntimeException("在元数据中找不到 "
								+ formItemDef.getField());

                final JComponent[] comps = formBuilder.addBinding(formItemDef,
                        fd);
                for(int x=0;x<comps.length;x++){
    	            if ((comps[x]  instanceof JCheckBox)) {
    	            	compTable.add(comps[x].getParent());
    	            }
    	            else{
    	            	compTable.add(comps[x] );
    	            }
                }
            	// Here count is raised after binding. The new-row check then pads the rest of the
            	// current row.
            	count++;		//处理字段数目
                
                // Example with colNum 3 and a new-row field first in its row: count is 1, ti is 2,
                // so two pad pairs. With count 3, ti is 3, which is not less than colNum, so
                // nothing is padded.
                if (formItemDef.isNewRow()) {
                	//不是整排状态下，需要补充空的显示
                	int ti = colNum - count%colNum;
                	// With a column span of 1, real blank cells (a background-coloured label and a
                	// read-only text field) go into both the layout and the border list. Otherwise
                	// only nulls are added to the border list.
                	if(getColspan(formItemDef.getLayout()) == 1){
                		if(ti > 0 && ti < colNum){
                			for(int c = 0;c < ti;c ++){
                				JLabel jl = new JLabel("");
                				jl.setBackground((Color)UIManager.get("UILabel.background"));
                				jl.setOpaque(true);
                				formBuilder.getLayoutBuilder().cell(jl);
                				
                				JTextField jl1 = new JTextField("");
                				jl1.setEditable(false);
                				formBuilder.getLayoutBuilder().cell(jl1);
                				compTable.add(jl);
                				compTable.add(jl1);
	                		}	
	                	}
                	}else{
                		//不是整排状态下，需要补充空的显示
	                	if(ti > 0 && ti < colNum){
	                		for(int c = 0;c < ti;c ++){
	                			compTable.add(null);
	                			compTable.add(null);
		                	}	
	                	}
                	}
                    formBuilder.row();
                    count = 0;
                }
                // After a full row of colNum fields the builder moves on to the next row.
                if (count > 0 && count % colNum == 0) {
                    formBuilder.row();
                    count = 0;
                }
                // comps[1] is the editor and comps[0] the label, as returned by addBinding.
                component.put(formItemDef.getField(), comps[1]);
                fieldCodeToField.put(formItemDef.getFieldCode(), formItemDef.getField());
                
                // 把标签记录起来
                labelcomponent.put(formItemDef.getField(), comps[0]);

            }
        }

        // 设置表格边框
        setComponetTableBorder((JComponent[])compTable.toArray(new JComponent[compTable.size()]), colNum,
                formBuilder);

        // 增加主表相关的监听器
        addListener();
        //添加带多级结构属性的组件监听器
        
        addMultilevelAttributeListener();

        form = formBuilder.getForm();
        form.validate();

        cardHeaderPanel.addComponent(form);

        cardTaskPanel.add(cardHeaderPanel);

        // The child area gets a fixed preferred height of 260. The navigation bar sits above the
        // tables only if it was set before this point.
        if (childrenpanel != null) {
            childrenpanel.setPreferredSize(new Dimension(0,260));
            bodyPanel = new JPanel(new BorderLayout());
            if(bodyPnbar != null){
            	bodyPanel.add(bodyPnbar, BorderLayout.NORTH);
            }
            
            bodyPanel.add(childrenpanel,BorderLayout.CENTER);
            
            cardBodyPanel.getContentPane().setLayout(new BorderLayout());
            cardBodyPanel.addComponent(bodyPanel);

            cardTaskPanel.add(cardBodyPanel, "*");
        }

        // The operation card is added last, below the header and the body.
        if (operationPanel != null) {
        	cardTaskPanel.add(operationPanel);
        }
        return cardTaskPanel;
    }
    
    public void removeBodyPnbar(){
    	// Only acts if the body panel was built and a bar was set.
    	if(bodyPanel != null && bodyPnbar != null){
    		bodyPanel.remove(bodyPnbar);
    	}
    }

    /**
     * Groups cells into grid rows and pads short rows with blank cells added to the layout. Each
     * cell then gets a matte border, chosen so neighbouring cells share single lines.
     */
    public void setComponetTableBorder(JComponent[] comps, int colNum,
            BillFormBuilder builder) {
        // One line colour is shared by every border built below.
        Color c1 = new Color(12309150);
        Border topAndRight = new MatteBorder(1, 0, 0, 1, c1);
        Border noBottom = new MatteBorder(1, 1, 0, 1, c1);
        
        Border noLeft = new MatteBorder(1, 0, 1, 1, c1);

        Border all = new MatteBorder(1, 1, 1, 1, c1);
        Border noborder = new MatteBorder(0, 0, 0, 0, c1);
        
        Border border = null;

        // Each form column takes two cells, label and editor, so a row holds colNum*2 entries.
        colNum = colNum * 2;

        ArrayList rows = new ArrayList();
        ArrayList cols = new ArrayList();

        int coli = 0;
        for (int i = 0; i < comps.length; i++) {

            // When a row is full, the current element starts a new row. With colNum 3 (6 slots),
            // 14 cells become rows of 6, 6 and 2.
            if (coli == colNum) {
                rows.add(cols);
                cols = new ArrayList();
                coli = 0;

                cols.add(comps[i]);
                coli++;
            } else {
                cols.add(comps[i]);
                coli++;
            }

            // The last element closes the final row; with no cells, rows stays empty and nothing
            // is styled.
            if (i == comps.length - 1) {
                rows.add(cols);
                coli = 0;
            }
        }

        ArrayList nextRow = null;
        ArrayList curRow = null;
        //补充空的位置，显示界面应整齐
        for(int i = rows.size() - 1;i >= 0;i--){
        	curRow = (ArrayList) rows.get(i);
        	if(curRow.size() > 0 && curRow.size() < colNum){
        		int count = colNum - curRow.size();
        		for(int j = 0;j < count;j=j+2){
        			JLabel jl = new JLabel("");
        			jl.setBackground((Color)UIManager.get("UILabel.background"));
        			jl.setOpaque(true);
        			builder.getLayoutBuilder().cell(jl);
        			
        			JTextField jl1 = new JTextField("");
    				jl1.setEditable(false);
    				builder.getLayoutBuilder().cell(jl1);
        			curRow.add(jl);
        			curRow.add(jl1);
        			
        		}	
        	}
        }
        
        
        for (int i = 0; i < rows.size(); i++) {
            curRow = (ArrayList) rows.get(i);

            if (i == rows.size() - 1) {
                nextRow = null;
            } else {
                nextRow = (ArrayList) rows.get(i + 1);
            }

            // A row with no row beneath gets top, bottom and right lines. Other rows get only top
            // and right, because the row below draws the shared line.
            if (nextRow == null || nextRow.size() == 0)
                border = noLeft;
            else
                border = topAndRight;
            JComponent jc;
            for (int col = 0; col < curRow.size(); col++) {
            	jc = (JComponent) curRow.get(col);
                if (jc != null){
                // Inner components of a BlobRefPane, two levels down, lose their borders so only
                // the cell border shows.
                if(jc instanceof BlobRefPane ){
                	Component[] childPanels = jc.getComponents();
                	for(int j = 0;j<childPanels.length;j++){
                		JComponent panel = (JComponent) childPanels[j];
                		Component[] jcps = panel.getComponents();
                		for(int k = 0;k<jcps.length;k++){
                			((JComponent)jcps[k]).setBorder(noborder);
                		}
                	}
                	
                }
                Component[] jcps = jc.getComponents();
                if(jcps !=null && jcps.length>0){
                	for(int j = 0;j < jcps.length;j++){
                		// Direct children lose their own borders, except viewports, so a scroll
                		// pane's view keeps its look.
                		if(jcps[j] instanceof JComponent  && !(jcps[j] instanceof JViewport))
                			((JComponent)jcps[j]).setBorder(noborder);
                	}
                }
                // The first cell of a row also needs a left line: full box on the last row,
                // otherwise all sides but bottom.
                if(col == 0){
                	if(border == noLeft)
                		jc.setBorder(all);
                	else
                		jc.setBorder(noBottom);
                }
            	else
                	jc.setBorder(border);
                }

            }

            // Cells of this row that have nothing below them, because the next row is shorter, get
            // a bottom line.
            if (nextRow != null && nextRow.size() > 0
                    && nextRow.size() < curRow.size()) {
                for (int col = nextRow.size(); col < curRow.size(); col++) {
                    jc = (JComponent) curRow.get(col);
                    if (jc != null){
                    	 Component[] jcps = jc.getComponents();
                         if(jcps !=null && jcps.length>0){
                        	 for(int j = 0;j < jcps.length;j++){
                        		 if(jcps[j] instanceof JComponent && !(jcps[j] instanceof JViewport))
                        			 ((JComponent)jcps[j]).setBorder(noborder);
                        	 }
                         }
                    	jc.setBorder(noLeft);
                    }

                }

            }

            
        }

    }
    

    /**
     * Returns null for names that were never registered.
     */
    public JComponent getFormComponent(String name) {
        return (JComponent) component.get(name);
    }

    public JLabel getFormComponentLabel(String name) {
        return (JLabel) labelcomponent.get(name);
    }

    public JComponent getSubTableComponent(int index, String name) {
        // The column is found by the metadata label, which must match the column identifier. The
        // editor returned is the one for the currently selected row.
        String colname = childfds[index].getFieldDef(name).getLabel();

        int col = this.getChildBillTables()[index].getTable()
                .getColumnModel().getColumnIndex(colname);
        JTable table = this.getChildBillTables()[index].getTable();
        TableCellEditor editor = table.getCellEditor(table.getSelectedRow(),
                col);

        // Only these four editor kinds yield a component; any other editor gives null.
        if (editor instanceof BillRefCellEditor) {
            BillRefCellEditor refeditor = (BillRefCellEditor) editor;
            return (JComponent) refeditor.getComponent();
        } else if (editor instanceof DefaultCellEditor) {
            DefaultCellEditor defeditor = (DefaultCellEditor) editor;
            return (JComponent) defeditor.getComponent();
        } else if (editor instanceof BillTextFieldCellEditor) {
            BillTextFieldCellEditor texteditor = (BillTextFieldCellEditor) editor;
            return (JComponent) texteditor.getComponent();
        } else if (editor instanceof BooleanEditor) {
            BooleanEditor booleaneditor = (BooleanEditor) editor;
            return (JComponent) booleaneditor.getComponent();
        }

        return null;
    }

    /**
     * 设置界面初始化值,子表显示数据和主表的可编辑应同步
     * 
     * @param formObject
     */
    public void setFormObject(Object formObject) {
    	// The form is disabled before loading, so the value-change events caused by binding the
    	// new object are ignored by fieldChange.
    	setEditable(false);
        super.setFormObject(formObject);

        // 主子表VO时刷新子表数据
        if (formObject instanceof ParentValueObject) {
            if (getChildBillTables() != null) {
                for (int i = 0; i < getChildBillTables().length; i++) {
                    getChildBillTables()[i].clear();
                    if (formObject != null)
                        getChildBillTables()[i]
                                .addAll(((ParentValueObject) formObject)
                                        .getChildren()[i]);

                    getChildBillTables()[i].flush();
                }
            }
        }

        // Field states are refreshed even though the form is now read-only.
        fieldChangeListener.setFieldState();
        fieldChangeListener.changeFieldState(null);
    }
    
    /**
     * 设置管理界面初始化值,子表不需要显示
     * 
     * @param formObject
     */
    public void setManagerFormObject(Object formObject) {
    	setEditable(false);
        super.setFormObject(formObject);
        fieldChangeListener.setFieldState();
        fieldChangeListener.changeFieldState(null);
    }

    /**
     * 获取主表所有动态子表对象的引用
     * @return
     */
    public BillTable[] getChildBillTables() {
        return childBillTables;
    }

    public JScrollPane[] getChilbsps() {
        return chilbsps;
    }

    public JTabbedPane getTab() {
        return tab;
    }

    public void revert() {
        // The child tables are emptied and their editing cancelled rather than reloaded from the
        // reverted object.
        formModel.revert();
        for (int i = 0; this.getChildBillTables() != null
                && i < this.getChildBillTables().length; i++) {
            this.getChildBillTables()[i].clear();
            this.getChildBillTables()[i].flush();
            this.getChildBillTables()[i].canceledEdit();
        }
    }

    public void commit() {
        // When the model is not committable, every validation message is sorted by the position of
        // its field in formDef. They are joined with tab-newline and thrown as one
        // BusinessException.
        if (!formModel.isCommittable()) {
            Set set = ((DefaultFormModel) formModel).getValidationResults()
                    .getMessages();

            String error = "";
            ArrayList errList = new ArrayList();
            errList.addAll(set);
            Collections.sort(errList, new Comparator() {

                public int compare(Object arg0, Object arg1) {
                    ValidationMessage val0 = (ValidationMessage) arg0;
                    ValidationMessage val1 = (ValidationMessage) arg1;

                    // Properties not found in formDef get -1 and sort before all known fields.
                    int index0 = formIndex(val0.getProperty());
                    int index1 = formIndex(val1.getProperty());
                    return index0 - index1;
                }
            });
            Iterator iter = errList.iterator();
            while (iter.hasNext()) {
                ValidationMessage item = (ValidationMessage) iter.next();
                error += item.getMessage() + "\t\n";
            }
            throw new BusinessException(error);
        }
        // Values are committed before the length and child checks, so those checks read committed
        // values.
        super.commit();

        FormItemDef[] fieldItems = formDef.getFormItemDefs();
        for (int i = 0; i < fieldItems.length; i++) {
            if (fieldItems[i].getFormItemType().equals("Binding")) {
                FieldDef fielddef = fds
                        .getFieldDef(fieldItems[i].getField());
                // Only "Binding" items rendered as TextArea are checked. The text length of a
                // non-null value must not exceed the metadata maximum.
                if (fielddef.getComponent().equals("TextArea")
                        && getValue(fieldItems[i].getField()) != null
                        && getValue(fieldItems[i].getField()).toString()
                                .length() > fielddef.getMaxLength()) {
                    throw new BusinessException(fielddef.getLabel() + " 超过最大长度"
                            + fielddef.getMaxLength());
                }
            }
        }

        // Each child table's validation text is appended without separators, and one exception
        // carries all of it.
        StringBuffer suberrs = new StringBuffer();
        if (childBillTables != null) {
            for (int i = 0; i < childBillTables.length; i++) {
                String subvalidate = childBillTables[i].validateDatas();
                if (subvalidate.length() > 0)
                    suberrs.append(subvalidate);
            }
        }
        if (suberrs.length() > 0)
            throw new BusinessException(suberrs.toString());

    }

    /**
     * Returns the first item index whose field equals property, or -1. With items [a, b, c], "b"
     * gives 1.
     */
    private int formIndex(String property) {
        int index = -1;
        for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
            if (property.equals(formDef.getFormItemDefs()[i].getField())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void deleteLine(int index) {
        // The selected rows are removed from both the form object's child set and the table. The
        // form object must be a ParentValueObject.
        Object[] childs = getChildBillTables()[index].getSelectedObjects();

        for (int i = 0; i < childs.length; i++) {
            ((ParentValueObject) getFormObject()).getChildren()[index]
                    .remove(childs[i]);
            getChildBillTables()[index].handleDeletedObject(childs[i]);
        }
        
        //看是否需要展开子表片组
        if(cardBodyPanel != null && cardBodyPanel.isCollapsed())
        	cardBodyPanel.setCollapsed(false);
    }

    public void addLine(int index, Object obj) {
        ((ParentValueObject) getFormObject()).getChildren()[index].add(obj);
        getChildBillTables()[index].handleNewObject(obj);
        
        //看是否需要展开子表片组
        if(cardBodyPanel != null && cardBodyPanel.isCollapsed())
        	cardBodyPanel.setCollapsed(false);
    }

    public void addAll(int index, Collection collection) {
        ((ParentValueObject) getFormObject()).getChildren()[index]
                .addAll(collection);
        getChildBillTables()[index].addAll(collection);
    }

    /**
     * The table is cleared even when the object has no child set at that index.
     */
    public void clearChildTable(int index) {
        getChildBillTables()[index].clear();
        Set set = ((ParentValueObject) getFormObject()).getChildren()[index];
        if (set != null)
            set.clear();
    }

    public void clearAllChildTable() {
        // Requires child tables to exist and the form object to be a ParentValueObject with at
        // least as many child sets.
        for (int i = 0; i < this.getChildBillTables().length; i++) {
            this.getChildBillTables()[i].clear();
            Set set = ((ParentValueObject) getFormObject()).getChildren()[i];
            if (set != null)
                set.clear();
        }

    }

    public void fieldChange(String fieldname) {
        // 编辑状态下才能触发事件
        if (this.isEditable()) {
            getFormComponent(fieldname);
            formModel.getValueModel(fieldname).getValue();
            try {
                // Post-change handling comes first, then state recalculation with the changed
                // field name. A RuntimeException is printed and handed to ExceptionHandle, not
                // rethrown into the Swing event chain.
                fieldChangeListener.afterFieldChanger(fieldname);
                fieldChangeListener.setFieldState();
                fieldChangeListener.changeFieldState(fieldname);
            } catch (RuntimeException e) {
            	e.printStackTrace();
                new ExceptionHandle().handle(e);

            }
        }
    }

    public void setValue(final String fieldname, Object value) {
        // The model is set first; the sub-properties below are then derived from the same value.
        formModel.getValueModel(fieldname).setValue(value);
        
        JComponent jcomponent = this.getFormComponent(fieldname);

        if (jcomponent instanceof UIRefPane) {
            UIRefPane pane = (UIRefPane) getFormComponent(fieldname);
            // Formula panes and panes whose node name is "日历" only get their own value set.
            if (pane instanceof FormulaRefPane
                    || "日历".equalsIgnoreCase(pane.getRefNodeName()))
                return;
            // For other reference panes the value must be an AbstractRefDataVO or null.
            AbstractRefDataVO refvo = (AbstractRefDataVO) value;
            // 处理有关联关系的值,这里跟多级属性代码有些相同，将值放到对应的字段中
            FieldDef[] fields = fds.getFieldDefs();
            for (int i = 0; i < fields.length; i++) {
                String strField = fields[i].getField();
                if (strField.equals(fieldname))
                    continue;

                // Each metadata field "x.y" under this field gets refvo.get("y"), or null without
                // a value. The cut is after the first dot, so "x.y.z" reads "y.z".
                if (strField.startsWith(fieldname + "."))
                    formModel
                            .getValueModel(strField)
                            .setValue(
                                    (refvo != null) ? refvo.get(strField
                                            .substring(
                                                    strField.indexOf(".") + 1,
                                                    strField.length())) : null);
            }
        }

    }

    /**
     * 向界面元素上增加多级显示属性的监听Model
     * 
     */
    public void addMultilevelAttributeListener() {
        // 对于多级属性
        FieldDef[] fields = fds.getFieldDefs();
        for (int i = 0; i < fields.length; i++) {
            final String strField = fields[i].getField();
            if (strField.indexOf(".") > 0) {
                JComponent component = getFormComponent(strField.substring(0,
                        strField.indexOf(".")));
                if (component instanceof UIRefPane) {
                    final UIRefPane ref = (UIRefPane) component;
                    AbstractRefDataVO vo = ref.getVO();
                    setValue(strField.substring(0, strField.indexOf(".")), vo);

                    ref.addValueChangedListener(new ValueChangedListener() {

                        // The listener reads the pane's VO at event time and sets only this one
                        // dotted field.
                        public void valueChanged(ValueChangedEvent event) {
                            AbstractRefDataVO vo = ref.getVO();
                            getValueModel(strField)
                                    .setValue(
                                            (vo != null) ? vo.get(strField
                                                    .substring(strField
                                                            .indexOf(".") + 1,
                                                            strField.length())) : null);
                        }

                    });
                }

            }
        }
    }
    
    /**
     * 获取列布局列跨度
     * @param layout
     * @return
     */
    private int getColspan(String layout){
    	// Takes the text after the last "=" in the layout string. Empty text or a non-number gives
    	// a span of 1; for example, a layout ending in "=2" gives 2.
    	String[]strs = gbu.bs.eai.util.StringUtils.split(layout, "=");
    	String colspan = strs[strs.length - 1].trim();
    	int ret = 1;
    	if(colspan.length() > 0){
    		try{
    			ret = Integer.parseInt(colspan);
    		}catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
    	return ret;
    }

    public Map getLabelcomponent() {
        return labelcomponent;
    }
    
    /**
     * 通过字段编码获取字段名称
     * @param fieldCode
     * @return
     */
    public String getFieldByFieldCode(String fieldCode){
    	// Returns null for codes of fields that were not laid out; the three methods below pass
    	// that null on.
    	return (String)fieldCodeToField.get(fieldCode);
    }
    
    /**
     * 通过字段编码设置值
     * @param fieldCode
     * @param value
     */
    public void setValueByFieldCode(String fieldCode,Object value){
    	setValue(getFieldByFieldCode(fieldCode), value);
    }
    
    /**
     * 通过字段编码获取值
     * @param fieldCode
     */
    public Object getValueByFieldCode(String fieldCode){
    	return getValue(getFieldByFieldCode(fieldCode));
    }
    
    /**
     * 通过字段编码获取组件
     * @param fieldCode
     * @return
     */
    public JComponent getFormComponentByFieldCode(String fieldCode){
    	return getFormComponent(getFieldByFieldCode(fieldCode));
    }
    
}
