/*
 * Builds a tabbed Swing bill form on Spring Rich Client's AbstractForm. Tab 0 holds the master
 * record's bound fields, laid out as a bordered grid in a task pane, with the operator and audit
 * fields split into a second "operation" group; each later tab holds a child BillTable with an
 * optional add/delete-line toolbar and paging bar. createFormControl drives construction, and the
 * component, label and field-code maps it fills are what setEditable, setValue and fieldChange
 * later use. setFormObject loads the master into the form model and the children into the tables
 * positionally, and commit runs model, text-length and child-table validation, throwing
 * BusinessException. A FieldChangeListener is told to recompute field states after loading, after
 * enabling, and after each edited field changes.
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
import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.table.BillRefCellEditor;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.table.BillTextFieldCellEditor;
import gbu.ui.foundation.table.BooleanEditor;
import gbu.ui.foundation.util.LazyCollectionUtil;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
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
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.richclient.form.AbstractForm;
import org.springframework.richclient.form.binding.swing.SwingBindingFactory;

public class TabBillForm extends AbstractForm {

	/**
	 * Created and configured only by the constructor that takes child table definitions; it stays
	 * null with the other constructor.
	 */
	JSplitPane parent;
	// 主表面板
	JScrollPane parentpanel;

	// 字段变更监听
	FieldChangeListener fieldChangeListener;

	/**
	 * Master form definition; its item order is also the sort order for validation messages in
	 * commit.
	 */
	FormDef formDef;

	FieldDefSource fds;

	FormModel formModel;

	MyTaskPanelGroup cardHeaderPanel;

	MyTaskPanelGroup operationPanel;

	/**
	 * Parallel to childfds; index j here matches index j of childBillTables, chilbsps, the button
	 * arrays, bodyPnbars and both view-flag arrays, and child j is shown in tab j+1.
	 */
	TableDef[] childtabledefs;

	FieldDefSource[] childfds;

	// 明细表
	BillTable[] childBillTables;

	JScrollPane[] chilbsps;

	/**
	 * Field name to the editor component (the second element from addBinding), for both master and
	 * operation fields.
	 */
	private Map<String, JComponent> component = new HashMap<String, JComponent>();

	/**
	 * Keyed by child table name, so two child tables with the same name leave only the later one
	 * here.
	 */
	private Map childBillTableMap = new HashMap();

	/**
	 * Field name to the label component (the first element from addBinding).
	 */
	private Map labelcomponent = new HashMap();

	/**
	 * Gates setFieldEditable and fieldChange; both do nothing while this is false.
	 */
	boolean editable = false;

	/**
	 * Read by index in addSubTables, so it needs an entry for every child table definition.
	 */
	private boolean[] viewChildToolsBars;

	private boolean[] viewChildPnBars;

	/**
	 * Entries stay null for children whose paging bar or toolbar flag is false.
	 */
	private NewPageNavigationBar[] bodyPnbars;

	private JButton[] addLineButtons;

	private JButton[] delLineButtons;

	JComponent mainJCompenent;

	/**
	 * Built lazily once; tab 0 is the master form and tab i+1 is child table i.
	 */
	JTabbedPane control;

	private boolean atForm;

	private int currentSubIndex;
	
	/**
	 * Maps a FormItemDef field code to its field name, for the ByFieldCode accessors.
	 */
	private Map fieldCodeToField = new HashMap();

	public MyTaskPanelGroup getCardHeaderPanel() {
		return cardHeaderPanel;
	}

	public MyTaskPanelGroup getOperationPanel() {
		return operationPanel;
	}

	// 设置编辑状态，所有字段
	public void setEditable(boolean editable) {
		// Order matters: the model is enabled or disabled as a whole first, then buttons, then
		// per-field metadata is reapplied, and the listener runs last so its rules override
		// metadata.
		this.editable = editable;
		((DefaultFormModel) formModel).setEnabled(editable);
		// Null until addSubTables has run, which only happens when child definitions were
		// supplied.
		if (childBillTables != null) {
			for (int i = 0; i < childBillTables.length; i++) {
				childBillTables[i].setEditable(editable);
			}
		}
		List buttons = null;
		// 子表的按钮
		if (addLineButtons != null) {
			for (int i = 0; i < addLineButtons.length; i++) {
				if (addLineButtons[i] != null)
					addLineButtons[i].setEnabled(editable);
			}
		}
		if (delLineButtons != null) {
			for (int i = 0; i < delLineButtons.length; i++) {
				if (delLineButtons[i] != null)
					delLineButtons[i].setEnabled(editable);
			}
		}
		// 主表按钮
		if (getCardHeaderPanel() != null) {
			buttons = getCardHeaderPanel().getTopButtons();
			for (int i = 0; i < buttons.size(); i++) {
				JButton b = (JButton) buttons.get(i);
				b.setEnabled(editable);
			}
		}
		// 按元数据重新设置各字段的可编辑状态
		if (editable) {
			for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
				String field = formDef.getFormItemDefs()[i].getField();
				if ((field != null) && (!field.equals("")) && (!formDef.getFormItemDefs()[i].getFormItemType().equals("Table"))) {
					setFieldEditable(field, fds.getFieldDef(field).isEditable());
				}
			}
		}
		if (editable) {
			fieldChangeListener.setFieldState();
			fieldChangeListener.changeFieldState(null);
		}
	}

	public String[] getOperatePageField() {
		return operatePageField;
	}

	/**
	 * 设置某个字段是否可编辑
	 */
	public void setFieldEditable(String fieldName, boolean eidtable) {
		// Per-field enabling has no effect in read-only mode, so it cannot turn fields on while
		// the whole form is disabled.
		if (!editable)
			return;
		JComponent jcomponent = getFormComponent(fieldName);
		// Text areas are bound inside a scroll pane, so the view is enabled rather than the pane;
		// a scroll pane holding any other view is left as is.
		if (jcomponent instanceof JScrollPane) {
			Component view = ((JScrollPane) jcomponent).getViewport().getView();
			if ((view instanceof JTextArea)) {
				((JTextArea) view).setEnabled(eidtable);
			}
		} else {
			// A name absent from the component map yields null here and throws
			// NullPointerException.
			jcomponent.setEnabled(eidtable);
		}
	}

	/**
	 * setEditable(true) has already run the listener's state rules, so the fields named here are
	 * disabled after those rules and stay disabled.
	 */
	public void setEditable(String[] uipanlnames) {
		setEditable(true);
		for (int i = 0; i < uipanlnames.length; i++) {
			setFieldEditable(uipanlnames[i], false);
		}

	}

	// 需要忽律该字段，因为是在另一个布局中的ITEM
	String[] operatePageField = { 
			"pk_operator",
			"operate_date",
			"operate_time",
			"pk_checker",
			"check_date",
			"check_time",
			"pk_grantor",
			"grant_date",
			"grant_time",
			"billstatus",
			"datastatus",
			"pk_alterator",
			"alterate_time",
			"alterate_date",
			"pk_t_operator",
			"pk_c_operator",
			"pk_t_affirm",
			"pk_c_affirm",
			"affirm_time",
			"affirm_date"
		};

	public boolean isEditable() {
		return editable;
	}

	/**
	 * No child definitions are kept, so childBillTables stays null and every child-table branch is
	 * skipped.
	 */
	public TabBillForm(FormDef formDef, FieldDefSource fds, FormModel formModel, FieldChangeListener fieldChangeListener) {
		super(formModel);
		this.formModel = formModel;
		this.fieldChangeListener = fieldChangeListener;
		this.formDef = formDef;
		this.fds = fds;
		((DefaultFormModel) formModel).setId(formDef.getId());
	}

	public TabBillForm(FormDef formDef, FieldDefSource fds, FormModel formModel, TableDef[] childtabledef, FieldDefSource[] subfds, boolean[] viewChildToolsBar, boolean[] viewChildPnBar, FieldChangeListener fieldChangeListener) {
		super(formModel);
		this.viewChildToolsBars = viewChildToolsBar;
		this.viewChildPnBars = viewChildPnBar;
		this.formModel = formModel;
		this.fieldChangeListener = fieldChangeListener;
		this.formDef = formDef;
		this.fds = fds;
		this.childtabledefs = childtabledef;
		this.childfds = subfds;
		this.parent = new JSplitPane();
		this.parent.setLayout(new BorderLayout());

		// Estimates the master area height as 35 px per three items plus 20, with a floor of 200.
		// For example, 18 items give 6*35+20 = 230, while 10 items give 10/3 = 3 rows, so 125,
		// which is raised to 200.
		int size = formDef.getFormItemDefs().length / 3 * 35 + 20;
		this.parent.setDividerLocation(size < 200 ? 200 : size);
		this.parent.setDividerSize(2);
		this.parent.setOrientation(JSplitPane.VERTICAL_SPLIT);
		((DefaultFormModel) formModel).setId(formDef.getId());
	}

	/**
	 * Runs after all bindings exist. It starts read-only so that values set while loading do not
	 * reach the FieldChangeListener, because fieldChange returns while the form is not editable.
	 */
	protected void addListener() {
		setEditable(false);
		for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
			final String fieldname = formDef.getFormItemDefs()[i].getField();
			if ((fieldname != null) && (fieldname.trim().length() > 0)) {
				// One listener per item with a non-blank field name, covering operation fields
				// too, because it walks the unsplit formDef.
				addFormValueChangeListener(fieldname, new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						fieldChange(fieldname);
					}
				});
			}
		}
	}

	/**
	 * 此处没有考虑页签和分组
	 */
	public FormDef[] getMainAndOperationDef(FormDef formDef1) {
		// Splits items by exact field name. Names in operatePageField go to the second FormDef,
		// everything else to the first. Both keep the source column count, id and label
		// attributes. Items without a field go to the first. The result always has two elements.
		ArrayList operas = new ArrayList();
		ArrayList mains = new ArrayList();
		FormDef mainForm = new FormDef();
		mainForm.setColNum(formDef1.getColNum());
		mainForm.setId(formDef1.getId());
		mainForm.setLabelAttributes(formDef1.getLabelAttributes());
		FormDef operaForm = new FormDef();
		operaForm.setColNum(formDef1.getColNum());
		operaForm.setId(formDef1.getId());
		operaForm.setLabelAttributes(formDef1.getLabelAttributes());
		boolean isFilter = false;
		for (int i = 0; i < formDef1.getFormItemDefs().length; i++) {
			FormItemDef tempfid = formDef1.getFormItemDefs()[i];
			isFilter = false;
			// The comparison calls equals on the list entry, so an item with a null field never
			// matches and stays in the main group.
			for (int j = 0; j < this.operatePageField.length; j++) {
				if (this.operatePageField[j].equals(tempfid.getField())) {
					isFilter = true;
					break;
				}
			}
			if (isFilter)
				operas.add(tempfid);
			else
				mains.add(tempfid);
		}
		mainForm.setFormItemDefs((FormItemDef[]) mains.toArray(new FormItemDef[mains.size()]));
		operaForm.setFormItemDefs((FormItemDef[]) operas.toArray(new FormItemDef[operas.size()]));
		return new FormDef[] { mainForm, operaForm };
	}

	/**
	 * Repeated calls return the same pane. The master form is added before addSubTables so that it
	 * takes tab 0; createForm's call to setEditable(false) runs before any child table exists.
	 */
	protected JComponent createFormControl() {
		if (this.control == null) {
			this.control = new JTabbedPane();
			SwingBindingFactory bf = (SwingBindingFactory) getBindingFactory();
			BillFormBuilder formBuilder = new BillFormBuilder(bf);
			this.mainJCompenent = createForm(getFormModel(), this.formDef, this.fds, formBuilder, this.childtabledefs, this.childfds);
			this.control.add(this.formDef.getName(), new JScrollPane(this.mainJCompenent));
			if (this.childtabledefs != null)
				addSubTables();
		}
		return this.control;
	}

	private void addSubTables() {
		this.childBillTables = new BillTable[this.childtabledefs.length];
		this.chilbsps = new JScrollPane[this.childBillTables.length];
		this.addLineButtons = new JButton[this.childBillTables.length];
		this.delLineButtons = new JButton[this.childBillTables.length];
		this.bodyPnbars = new NewPageNavigationBar[this.childBillTables.length];
		for (int j = 0; j < this.childBillTables.length; j++) {
			try {
				// The row class comes from the definition's class name; if it cannot be loaded,
				// construction stops with a RuntimeException and the later entries remain null.
				this.childBillTables[j] = new BillTable(this.childtabledefs[j], this.childfds[j], Class.forName(this.childtabledefs[j].getClazz()));
			} catch (ClassNotFoundException ex) {
				throw new RuntimeException(ex);
			}
			// createSubPanel writes chilbsps, the button arrays and bodyPnbars at index j, so
			// those arrays are allocated above before this loop.
			JPanel subpanel = createSubPanel(j, this.childBillTables[j], this.viewChildToolsBars[j], this.viewChildPnBars[j]);

			this.control.add(this.childtabledefs[j].getName(), subpanel);
			this.childBillTables[j].configureTable(this.childBillTables[j].getTable());
			this.childBillTableMap.put(this.childtabledefs[j].getName(), this.childBillTables[j]);
		}
	}

	/**
	 * Nests the table scroll pane at the center of a panel, puts the optional paging bar north of
	 * it, wraps that with the optional toolbar north, and places the result in the returned panel.
	 */
	private JPanel createSubPanel(int index, BillTable billTable, boolean viewChildToolsBar, boolean viewChildPnBar) {
		JPanel subPanel = new JPanel();
		subPanel.setLayout(new BorderLayout());
		billTable.configureTable(billTable.getTable());

		JScrollPane tablesp = new JScrollPane(billTable.getTable());
		this.chilbsps[index] = tablesp;
		JPanel panBarAndTablePanel = new JPanel();
		panBarAndTablePanel.setLayout(new BorderLayout());
		panBarAndTablePanel.add(tablesp, "Center");

		if (viewChildPnBar) {
			NewPageNavigationBar childPagenavigationBar = createChildPagenavigationBar();
			panBarAndTablePanel.add(childPagenavigationBar, "North");

			this.bodyPnbars[index] = childPagenavigationBar;

			panBarAndTablePanel.add(childPagenavigationBar, "North");
		}

		JPanel buttonAndTablePanel = new JPanel();
		buttonAndTablePanel.setLayout(new BorderLayout());
		buttonAndTablePanel.add(panBarAndTablePanel, "Center");

		if (viewChildToolsBar) {
			JPanel panel = new UIPanel(Style.Color0, Style.Color2);
			panel.setOpaque(true);
			panel.setBackground(Color.GREEN);
			panel.setLayout(new BorderLayout());
			panel.setPreferredSize(new Dimension(0, 22));

			JToolBar buttonPanel = new JToolBar();
			buttonPanel.setFloatable(false);
			buttonPanel.setOpaque(false);
			buttonPanel.setBorder(new MatteBorder(0, 0, 0, 0, Color.black));
			// Right-to-left orientation fills the toolbar from the right edge, so adding delete
			// before add shows "增行" to the left of "删行".
			buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

			JButton addLineButton = getAddLineButton(index);
			JButton delLineButton = getDelLineButton(index);
			buttonPanel.add(delLineButton);
			buttonPanel.add(addLineButton);

			this.delLineButtons[index] = delLineButton;
			this.addLineButtons[index] = addLineButton;

			panel.add(buttonPanel, "Center");

			buttonAndTablePanel.add(panel, "North");
		}

		subPanel.add(buttonAndTablePanel, "Center");

		return subPanel;
	}

	/**
	 * Lays out operation fields as label/editor pairs, using 3 columns when the definition gives
	 * 0. Check boxes are recorded through their parent container, so the grid borders wrap the
	 * whole cell.
	 */
	public MyTaskPanelGroup createOperationForm(FormDef formDef, FieldDefSource pds, BillFormBuilder formBuilder, FieldDefSource[] subfds) {
		formBuilder.setLabelAttributes(formDef.getLabelAttributes());
		ArrayList compTable = new ArrayList();
		MyTaskPanelGroup cardOperationPanel = new MyTaskPanelGroup();
		int colNum = formDef.getColNum() == 0 ? 3 : formDef.getColNum();
		int count = 0;
		for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
			FormItemDef formItemDef = formDef.getFormItemDefs()[i];

			// An item whose field has no metadata aborts building with a RuntimeException naming
			// the field.
			FieldDef fd = pds.getFieldDef(formItemDef.getField());
			if (fd == null)
				throw new RuntimeException("在元数据中找不到 " + formItemDef.getField());
			JComponent[] comps = formBuilder.addBinding(formItemDef, fd);
			for (int x = 0; x < comps.length; x++) {
				if ((comps[x] instanceof JCheckBox))
					compTable.add(comps[x].getParent());
				else
					compTable.add(comps[x]);
			}
			count++;
			// Breaks the row on an explicit new-row item or when a row is full. For example, with
			// 3 columns, a new-row item at count 1 gives ti = 2, so two empty label pairs are
			// added to the border list only. A full row gives ti = 3, which is not below colNum,
			// so nothing is padded.
			if ((formItemDef.isNewRow()) || ((count > 0) && (count % colNum == 0))) {
				int ti = colNum - count % colNum;
				if ((ti > 0) && (ti < colNum)) {
					for (int c = 0; c < ti; c++) {
						compTable.add(new JLabel());
						compTable.add(new JLabel());
					}
				}
				formBuilder.row();
				count = 0;
			}
			// Relies on addBinding returning the label first and the editor second.
			this.component.put(formItemDef.getField(), comps[1]);
			this.fieldCodeToField.put(formItemDef.getFieldCode(), formItemDef.getField());
			this.labelcomponent.put(formItemDef.getField(), comps[0]);
		}
		// createForm calls this before binding master fields, so on the first build the shared map
		// holds only operation fields here, and null means the operation group had none.
		if (this.component.size() <= 0)
			return null;
		setComponetTableBorder((JComponent[]) compTable.toArray(new JComponent[compTable.size()]), colNum, formBuilder);
		JComponent form = formBuilder.getForm();
		form.validate();
		cardOperationPanel.addComponent(form);
		cardOperationPanel.setTitle("操作信息", null);
		return cardOperationPanel;
	}

	/**
	 * The local formDef below shadows the field and holds only the main (non-operation) items,
	 * while the label attributes and group title still come from the field.
	 */
	public JComponent createForm(FormModel formModel, FormDef formDef1, FieldDefSource pds, BillFormBuilder formBuilder, TableDef[] childtabledef, FieldDefSource[] subfds) {

		formBuilder.setLabelAttributes(this.formDef.getLabelAttributes());
		JTaskPane cardTaskPanel = new JTaskPane();
		cardTaskPanel.setOpaque(false);
		ArrayList compTable = new ArrayList();
		this.cardHeaderPanel = new MyTaskPanelGroup();
		this.cardHeaderPanel.setTitle(this.formDef.getGroupLabel() == null ? "主表信息" : this.formDef.getGroupLabel(), null);

		int colNum = formDef1.getColNum() == 0 ? 3 : formDef1.getColNum();
		int count = 0;
		FormDef[] defs = getMainAndOperationDef(formDef1);
		FormDef formDef = defs[0];
		// getMainAndOperationDef always returns two definitions, so this branch always runs;
		// operationPanel stays null when there are no operation items.
		if (defs.length > 1) {
			SwingBindingFactory bf = (SwingBindingFactory) getBindingFactory();
			BillFormBuilder formBuilder1 = new BillFormBuilder(bf);
			this.operationPanel = createOperationForm(defs[1], pds, formBuilder1, subfds);
			if (this.operationPanel != null)
				this.operationPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(84, 141, 188)));
		}
		for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
			FormItemDef formItemDef = formDef.getFormItemDefs()[i];
			// A separator adds a short row before it (except as the first item) and after it. The
			// unfinished row is padded in the border list with null pairs, for example one pair
			// when 2 of 3 columns are used, and then one null stands for the separator itself.
			if (formItemDef.getFormItemType().equals("Separator")) {
				if (i > 0)
					formBuilder.row(4);
				String attributes = formItemDef.getLayout() == null ? "" : formItemDef.getLayout();
				formBuilder.addSeparator(formItemDef.getParameter(), attributes);
				if (count > 0) {
					for (int c = 0; c < colNum - count; c++) {
						compTable.add(null);
						compTable.add(null);
					}
				}
				count = 0;
				formBuilder.row(4);

				compTable.add(null);
			} else if (!formItemDef.getFormItemType().equals("Table")) {
				FieldDef fd = pds.getFieldDef(formItemDef.getField());
				if (fd == null)
					throw new RuntimeException("在元数据中找不到 " + formItemDef.getField());
				JComponent[] comps = formBuilder.addBinding(formItemDef, fd);
				for (int x = 0; x < comps.length; x++) {

					if ((comps[x] instanceof JCheckBox))
						compTable.add(comps[x].getParent());
					else
						compTable.add(comps[x]);
				}

				count++;
				// For a colspan-1 item, the rest of the row is filled with real label and
				// read-only field cells in the layout. For a wider item, which already spans the
				// row, only null placeholders go into the border list. For example, with 3
				// columns, count 1 and colspan 1, two filler pairs are added.
				if (formItemDef.isNewRow()) {
					int ti = colNum - count % colNum;
					if (getColspan(formItemDef.getLayout()) == 1) {
						if ((ti > 0) && (ti < colNum)) {
							for (int c = 0; c < ti; c++) {
								JLabel jl = new JLabel("");
								jl.setBackground((Color) UIManager.get("UILabel.background"));
								jl.setOpaque(true);
								formBuilder.getLayoutBuilder().cell(jl);
								JTextField jl1 = new JTextField("");
								jl1.setEditable(false);
								formBuilder.getLayoutBuilder().cell(jl1);
								compTable.add(jl);
								compTable.add(jl1);
							}
						}
					} else {
						if ((ti > 0) && (ti < colNum)) {
							for (int c = 0; c < ti; c++) {
								compTable.add(null);
								compTable.add(null);
							}
						}
					}
					formBuilder.row();
					count = 0;
				}
				// Only reached when no new-row reset happened, so a row is never broken twice for
				// the same item.
				if ((count > 0) && (count % colNum == 0)) {
					formBuilder.row();
					count = 0;
				}
				this.component.put(formItemDef.getField(), comps[1]);
				this.fieldCodeToField.put(formItemDef.getFieldCode(), formItemDef.getField());
				this.labelcomponent.put(formItemDef.getField(), comps[0]);
			}
		}
		setComponetTableBorder((JComponent[]) compTable.toArray(new JComponent[compTable.size()]), colNum, formBuilder);
		// Both listener setups need the component map complete, so they run after every binding is
		// added.
		addListener();

		addMultilevelAttributeListener();
		JComponent form = formBuilder.getForm();
		form.validate();
		this.cardHeaderPanel.addComponent(form);
		cardTaskPanel.add(this.cardHeaderPanel);
		if (this.operationPanel != null) {
			cardTaskPanel.add(this.operationPanel);
		}

		return cardTaskPanel;
	}

	/**
	 * Splits the cell list into grid rows of colNum*2 cells (label plus editor per column), pads
	 * short rows with filler pairs that are also added to the layout, then sets borders. Each row
	 * draws top and right edges, the first cell adds the left edge, and the last row or cells with
	 * no row below also draw the bottom edge.
	 */
	public void setComponetTableBorder(JComponent[] comps, int colNum, BillFormBuilder builder) {
		Color c1 = new Color(12309150);
		Border topAndRight = new MatteBorder(1, 0, 0, 1, c1);
		Border noBottom = new MatteBorder(1, 1, 0, 1, c1);
		Border noLeft = new MatteBorder(1, 0, 1, 1, c1);
		Border all = new MatteBorder(1, 1, 1, 1, c1);
		Border noborder = new MatteBorder(0, 0, 0, 0, c1);
		Border border = null;
		colNum *= 2;
		ArrayList rows = new ArrayList();
		ArrayList cols = new ArrayList();
		int coli = 0;
		int i = 0;
		// For example, 7 cells with 3 columns (6 per row): cells 0 to 5 fill row 0, cell 6 starts
		// row 1, and the last-index check stores that partial row. An empty array leaves rows
		// empty, and nothing is bordered.
		do {
			if (i >= comps.length)
				break;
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
			if (i == comps.length - 1) {
				rows.add(cols);
				coli = 0;
			}
			i++;
		} while (true);
		ArrayList nextRow = null;
		ArrayList curRow = null;
		// Padding goes in pairs, so an odd gap gets one extra cell.
		for (i = rows.size() - 1; i >= 0; i--) {
			curRow = (ArrayList) rows.get(i);
			if ((curRow.size() > 0) && (curRow.size() < colNum)) {
				int count = colNum - curRow.size();

				// For example, a 1-cell row in a 6-cell grid has a gap of 5; j takes the values 0,
				// 2 and 4, so three pairs are added and the row ends at 7 cells.
				for (int j = 0; j < count; j += 2) {
					JLabel jl = new JLabel("");
					jl.setBackground((Color) UIManager.get("UILabel.background"));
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
		for (i = 0; i < rows.size(); i++) {
			curRow = (ArrayList) rows.get(i);
			if (i == rows.size() - 1)
				nextRow = null;
			else {
				nextRow = (ArrayList) rows.get(i + 1);
			}
			// A row followed by a non-empty row omits its bottom line, since the next row's top
			// line draws it.
			if ((nextRow != null) && (nextRow.size() != 0))
				border = topAndRight;
			else
				border = noLeft;
			for (int col = 0; col < curRow.size(); col++) {
				JComponent jc = (JComponent) curRow.get(col);
				// Null entries are the separator and padding placeholders from the builders; they
				// get no border.
				if (jc == null)
					continue;
				Component[] jcps = jc.getComponents();
				if ((jcps != null) && (jcps.length > 0)) {
					for (int j = 0; j < jcps.length; j++) {
						// Inner components lose their own borders so that only the wrapper draws
						// grid lines; viewports are skipped so scroll content is left unchanged.
						if (((jcps[j] instanceof JComponent)) && (!(jcps[j] instanceof JViewport)))
							((JComponent) jcps[j]).setBorder(noborder);
					}
				}
				if (col == 0) {
					if (border == noLeft)
						jc.setBorder(all);
					else {
						jc.setBorder(noBottom);
					}
				} else
					jc.setBorder(border);
			}
			// When the next row is shorter, the cells past its length have nothing below them and
			// need a bottom line. For example, with a 6-cell row over a 3-cell row, cells 3 to 5
			// get noLeft.
			if ((nextRow == null) || (nextRow.size() <= 0) || (nextRow.size() >= curRow.size()))
				continue;
			for (int col = nextRow.size(); col < curRow.size(); col++) {
				JComponent jc = (JComponent) curRow.get(col);
				if (jc == null)
					continue;
				Component[] jcps = jc.getComponents();
				if ((jcps != null) && (jcps.length > 0)) {
					for (int j = 0; j < jcps.length; j++) {
						if (((jcps[j] instanceof JComponent)) && (!(jcps[j] instanceof JViewport)))
							((JComponent) jcps[j]).setBorder(noborder);
					}
				}
				jc.setBorder(noLeft);
			}
		}
	}

	public JComponent getFormComponent(String name) {
		return this.component.get(name);
	}

	public JLabel getFormComponentLabel(String name) {
		return (JLabel) this.labelcomponent.get(name);
	}

	/**
	 * Finds the column by the field's label, which the column model uses as identifier, and
	 * returns the editor component for the selected row when the editor is one of the four known
	 * types, otherwise null.
	 */
	public JComponent getSubTableComponent(int index, String name) {
		String colname = this.childfds[index].getFieldDef(name).getLabel();
		int col = getChildBillTables()[index].getTable().getColumnModel().getColumnIndex(colname);
		JTable table = getChildBillTables()[index].getTable();
		TableCellEditor editor = table.getCellEditor(table.getSelectedRow(), col);
		if ((editor instanceof BillRefCellEditor)) {
			BillRefCellEditor refeditor = (BillRefCellEditor) editor;
			return (JComponent) refeditor.getComponent();
		}
		if ((editor instanceof DefaultCellEditor)) {
			DefaultCellEditor defeditor = (DefaultCellEditor) editor;
			return (JComponent) defeditor.getComponent();
		}
		if ((editor instanceof BillTextFieldCellEditor)) {
			BillTextFieldCellEditor texteditor = (BillTextFieldCellEditor) editor;
			return (JComponent) texteditor.getComponent();
		}
		if ((editor instanceof BooleanEditor)) {
			BooleanEditor booleaneditor = (BooleanEditor) editor;
			return (JComponent) booleaneditor.getComponent();
		}
		return null;
	}

	/**
	 * Switches to read-only before loading, so the value changes caused by loading are ignored by
	 * fieldChange. Child set i fills table i; a ParentValueObject that resolves to null leaves
	 * every table cleared and flushed empty.
	 */
	public void setFormObject(Object formObject) {
		setEditable(false);
		super.setFormObject(formObject);

		if (((formObject instanceof ParentValueObject)) && (getChildBillTables() != null)) {
			formObject = LazyCollectionUtil.getVO((AbstractValueObject) formObject);
			for (int i = 0; i < getChildBillTables().length; i++) {
				getChildBillTables()[i].clear();
				if (formObject != null)
					getChildBillTables()[i].addAll(((ParentValueObject) formObject).getChildren()[i]);
				getChildBillTables()[i].flush();
			}

		}
		// A null field name asks the listener to evaluate the whole form rather than one field.
		this.fieldChangeListener.setFieldState();
		this.fieldChangeListener.changeFieldState(null);
	}

	/**
	 * Same loading path without touching the child tables.
	 */
	public void setManagerFormObject(Object formObject) {
		setEditable(false);
		super.setFormObject(formObject);
		this.fieldChangeListener.setFieldState();
		this.fieldChangeListener.changeFieldState(null);
	}

	public BillTable[] getChildBillTables() {
		return this.childBillTables;
	}

	public JScrollPane[] getChilbsps() {
		return this.chilbsps;
	}

	/**
	 * Child tables are emptied and their edits canceled; the rows are not refilled from the form
	 * object here.
	 */
	public void revert() {
		this.formModel.revert();
		for (int i = 0; (getChildBillTables() != null) && (i < getChildBillTables().length); i++) {
			getChildBillTables()[i].clear();
			getChildBillTables()[i].flush();
			getChildBillTables()[i].canceledEdit();
		}
	}

	public void commit() {
		// Messages are sorted by the position of their field in formDef, then joined with a tab
		// and newline each. Properties not in formDef get -1 and sort first, and ties keep the
		// set's iteration order because the sort is stable.
		if (!this.formModel.isCommittable()) {
			Set set = ((DefaultFormModel) this.formModel).getValidationResults().getMessages();
			String error = "";
			ArrayList errList = new ArrayList();
			errList.addAll(set);

			Collections.sort(errList, new Comparator() {
				public int compare(Object arg0, Object arg1) {
					ValidationMessage val0 = (ValidationMessage) arg0;
					ValidationMessage val1 = (ValidationMessage) arg1;
					int index0 = TabBillForm.this.formIndex(val0.getProperty());
					int index1 = TabBillForm.this.formIndex(val1.getProperty());
					return index0 - index1;
				}
			});
			Iterator iter = errList.iterator();
			while (iter.hasNext()) {
				ValidationMessage item = (ValidationMessage) iter.next();
				error = error + item.getMessage() + "\t\n";

			}
			throw new BusinessException(error);
		}
		super.commit();

		FormItemDef[] fieldItems = this.formDef.getFormItemDefs();
		for (int i = 0; i < fieldItems.length; i++) {
			// Only plain bindings whose metadata component is TextArea are length-checked,
			// comparing the string form of the value against the max length.
			if (fieldItems[i].getFormItemType().equals("Binding")) {
				FieldDef fielddef = this.fds.getFieldDef(fieldItems[i].getField());
				if ((fielddef.getComponent().equals("TextArea")) && (getValue(fieldItems[i].getField()) != null) && (getValue(fieldItems[i].getField()).toString().length() > fielddef.getMaxLength())) {
					throw new BusinessException(fielddef.getLabel() + " 超过最大长度" + fielddef.getMaxLength());
				}
			}
		}

		StringBuffer suberrs = new StringBuffer();
		if (this.childBillTables != null) {
			// Errors from every child table are gathered before one exception is thrown, so all
			// problems are reported together.
			for (int i = 0; i < this.childBillTables.length; i++) {
				String subvalidate = this.childBillTables[i].validateDatas();
				if (subvalidate.length() > 0) {
					suberrs.append(subvalidate);
				}
			}
		}
		if (suberrs.length() > 0)
			throw new BusinessException(suberrs.toString());
	}

	/**
	 * Returns the first item index whose field equals the property, or -1.
	 */
	private int formIndex(String property) {
		int index = -1;
		for (int i = 0; i < this.formDef.getFormItemDefs().length; i++) {
			if (property.equals(this.formDef.getFormItemDefs()[i].getField())) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Keeps the form object's child set and the table in step: each selected row is removed from
	 * both. This requires the form object to be a ParentValueObject.
	 */
	public void deleteLine(int index) {
		Object[] childs = getChildBillTables()[index].getSelectedObjects();
		for (int i = 0; i < childs.length; i++) {
			((ParentValueObject) getFormObject()).getChildren()[index].remove(childs[i]);
			getChildBillTables()[index].handleDeletedObject(childs[i]);
		}
	}

	public void addLine(int index, Object obj) {
		((ParentValueObject) getFormObject()).getChildren()[index].add(obj);
		getChildBillTables()[index].handleNewObject(obj);
	}

	/**
	 * Adds to the model's child set and to the table, so both hold the same rows.
	 */
	public void addAll(int index, Collection collection) {
		((ParentValueObject) getFormObject()).getChildren()[index].addAll(collection);

		getChildBillTables()[index].addAll(collection);
	}

	/**
	 * A null child set is tolerated; the table is cleared either way.
	 */
	public void clearChildTable(int index) {
		getChildBillTables()[index].clear();
		Set set = ((ParentValueObject) getFormObject()).getChildren()[index];
		if (set != null)
			set.clear();
	}

	public void clearAllChildTable() {
		for (int i = 0; i < getChildBillTables().length; i++) {
			getChildBillTables()[i].clear();
			Set set = ((ParentValueObject) getFormObject()).getChildren()[i];
			if (set != null)
				set.clear();
		}
	}

	/**
	 * The FieldChangeListener sees the change first, then recomputes states for this field. A
	 * RuntimeException it throws is printed and shown through ExceptionHandle instead of
	 * propagating into the binding.
	 */
	public void fieldChange(String fieldname) {
		if (!isEditable())
			return;
		JComponent component = getFormComponent(fieldname);
		Object value = this.formModel.getValueModel(fieldname).getValue();

		try {
			this.fieldChangeListener.afterFieldChanger(fieldname);

			this.fieldChangeListener.setFieldState();
			this.fieldChangeListener.changeFieldState(fieldname);
		} catch (RuntimeException e) {
			e.printStackTrace();
			new ExceptionHandle().handle(e);
		}
	}

	/**
	 * After setting the value, reference panes (except formula panes and the calendar node "日历")
	 * copy the selected record into every dotted sub-field. For example, "pk_dept" updates
	 * "pk_dept.name" with refvo.get("name"). A value that is not an AbstractRefDataVO fails the
	 * cast.
	 */
	public void setValue(String fieldname, Object value) {
		this.formModel.getValueModel(fieldname).setValue(value);
		if (getFormComponent(fieldname) instanceof UIRefPane) {
			UIRefPane pane = (UIRefPane) getFormComponent(fieldname);
			if (((pane instanceof FormulaRefPane)) || ("日历".equalsIgnoreCase(pane.getRefNodeName()))) {
				return;
			}
			AbstractRefDataVO refvo = (AbstractRefDataVO) value;
			FieldDef[] fields = this.fds.getFieldDefs();
			for (int i = 0; i < fields.length; i++) {
				String strField = fields[i].getField();
				if ((strField.equals(fieldname)) || (!strField.startsWith(fieldname + ".")))
					continue;
				// Takes everything after the first dot, so "a.b.c" reads key "b.c".
				this.formModel.getValueModel(strField).setValue(refvo == null ? null : refvo.get(strField.substring(strField.indexOf(".") + 1, strField.length())));
			}
		}
	}

	/**
	 * For each dotted field whose prefix is bound to a reference pane, seeds the sub-fields from
	 * the pane's current record, then updates that one sub-field whenever the pane's value
	 * changes. A leading dot (index 0) is ignored.
	 */
	public void addMultilevelAttributeListener()

	{
		FieldDef[] fields = this.fds.getFieldDefs();
		for (int i = 0; i < fields.length; i++) {
			final String strField = fields[i].getField();
			int index = strField.indexOf(".");
			if (index > 0) {
				JComponent component = getFormComponent(strField.substring(0, strField.indexOf(".")));
				if ((component instanceof UIRefPane)) {
					final UIRefPane ref = (UIRefPane) component;
					AbstractRefDataVO vo = ref.getVO();
					setValue(strField.substring(0, strField.indexOf(".")), vo);
					ref.addValueChangedListener(new ValueChangedListener() {
						public void valueChanged(ValueChangedEvent event) {
							AbstractRefDataVO vo = ref.getVO();
							TabBillForm.this.getValueModel(strField).setValue(vo == null ? null : vo.get(strField.substring(strField.indexOf(".") + 1, strField.length())));
						}
					});
				}
			}
		}
	}

	/**
	 * Reads the text after the last '='. For example, "colspan=2" gives 2; a null or empty layout
	 * gives 1; non-numeric text is printed and also gives 1.
	 */
	private int getColspan(String layout) {
		String[] strs = StringUtils.split(layout, "=");
		String colspan = ((strs == null) || (strs.length == 0)) ? "" : strs[(strs.length - 1)].trim();
		int ret = 1;
		if (colspan.length() > 0) {
			try {
				ret = Integer.parseInt(colspan);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public Map getLabelcomponent() {
		return this.labelcomponent;
	}

	public JPanel createButtonPanel(int subIndex) {
		JPanel panel = new JPanel();

		JButton deleteLineButton = getDelLineButton(subIndex);
		JButton addLineButton = getAddLineButton(subIndex);

		return panel;
	}

	/**
	 * Uses the shared font, border and mouse listener; the second preferred-size call wins,
	 * leaving 25x25.
	 */
	private JButton getAddLineButton(int subIndex) {
		JButton addLine = new JButton();
		addLine.setName("addLine");
		addLine.setText("增行");
		addLine.setMnemonic('a');
		addLine.setToolTipText("增行");

		addLine.setMaximumSize(new Dimension(40, 18));
		addLine.setPreferredSize(new Dimension(40, 18));
		addLine.setMinimumSize(new Dimension(20, 18));

		addLine.setOpaque(false);
		addLine.setPreferredSize(new Dimension(25, 25));
		addLine.setFont(this.subButtonFont);
		addLine.setBorder(this.subButtonBorder);

		addLine.addMouseListener(this.subButtonlistener);

		return addLine;
	}

	private JButton getDelLineButton(int subIndex) {
		JButton delLine = new JButton();
		delLine.setName("delLine");
		delLine.setText("删行");
		delLine.setMnemonic('d');
		delLine.setToolTipText("删行");

		delLine.setMaximumSize(new Dimension(40, 18));
		delLine.setPreferredSize(new Dimension(40, 18));
		delLine.setMinimumSize(new Dimension(20, 18));

		delLine.setOpaque(false);
		delLine.setPreferredSize(new Dimension(25, 25));
		delLine.setFont(this.subButtonFont);
		delLine.setBorder(this.subButtonBorder);
		delLine.addMouseListener(this.subButtonlistener);

		return delLine;
	}

	public NewPageNavigationBar createChildPagenavigationBar() {
		NewPageNavigationBar chilePnbar = new NewPageNavigationBar();

		return chilePnbar;
	}

	public NewPageNavigationBar[] getBodyPnbars() {
		return this.bodyPnbars;
	}

	public JButton[] getAddLineButtons() {
		return this.addLineButtons;
	}

	public JButton[] getDelLineButtons() {
		return this.delLineButtons;
	}

	/**
	 * True only when tab 0, the master form, is selected.
	 */
	public boolean isAtForm() {
		int selIndex = this.control.getSelectedIndex();

		this.atForm = false;
		if (selIndex == 0) {
			this.atForm = true;
		}
		return this.atForm;
	}

	/**
	 * Tab n maps to child n-1, so tab 2 gives 1; the master tab or no selection gives -1.
	 */
	public int getCurrentSubIndex() {
		int selIndex = this.control.getSelectedIndex();

		this.currentSubIndex = -1;
		if (selIndex > 0) {
			this.currentSubIndex = (selIndex - 1);
		}
		return this.currentSubIndex;
	}

	/**
	 * Field initializers run before the constructor bodies, so these are set before any line
	 * button is built.
	 */
	protected Font subButtonFont = new Font("宋体", Font.PLAIN, 13);
	BevelBorder subButtonBorder = ButtonUtils.buttonBevelborder;
	MouseAdapter subButtonlistener = ButtonUtils.buttonMouselistener;

	public JTabbedPane getTab() {
		return this.control;
	}

	/**
	 * Returns null for an unknown code, which the ByFieldCode methods below then pass on as the
	 * field name.
	 */
	public String getFieldByFieldCode(String fieldCode){
		return (String)this.fieldCodeToField.get(fieldCode);
	}
	
	public void setValueByFieldCode(String fieldCode, Object value){
		this.setValue(getFieldByFieldCode(fieldCode), value);
	}
	public Object getValueByFieldCode(String fieldCode){
		return this.getValue(getFieldByFieldCode(fieldCode));
	}
	public JComponent getFormComponentByFieldCode(String fieldCode) {
		return this.getFormComponent(getFieldByFieldCode(fieldCode));
	}
}
