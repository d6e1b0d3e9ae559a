/*
 * Builds and drives a Spring Rich Client form from FormDef metadata. createFormControl builds the
 * component once through createForm, which walks the form items in order. A separator starts a new
 * group, a Table item creates the child BillTables, and any other item is bound through
 * BillFormBuilder in colNum columns (3 when unset). Editors and child tables are stored by name in
 * the component map, which setFieldEditable, setEditable(String[]) and the dotted-field listeners
 * read. Value changes reach the FieldChangeListener only while the form is editable. commit
 * rejects a model with validation errors before committing the form and its child tables.
 */
package gbu.ui.foundation.beans;

import com.l2fprod.common.swing.JTaskPane;

import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.richclient.form.AbstractForm;
import org.springframework.richclient.form.binding.swing.SwingBindingFactory;

public class SimpleForm extends AbstractForm {
	JScrollPane parentpanel;

	/**
	 * Receives afterFieldChanger and setFieldState calls; every editable switch and object load
	 * calls it, so it must be non-null.
	 */
	FieldChangeListener fieldChangeListener;

	FormDef formDef;

	FieldDefSource fds;

	/**
	 * @return the cardHeaderPanel
	 */
	public JPanel getCardHeaderPanel() {
		return cardHeaderPanel;
	}

	FormModel formModel;

	JPanel cardHeaderPanel;

	/**
	 * Passed by createFormControl to createForm as the child table definitions.
	 */
	TableDef[] childtabledefs;

	FieldDefSource[] childfds;

	BillTable[] childBillTables;

	JScrollPane[] chilbsps;

	JTabbedPane tab;

	/**
	 * Keys are form field names or child table names; values are the bound editor or the child
	 * JTable.
	 */
	private Map component = new HashMap();

	boolean editable = false;

	/**
	 * Cached root built by createForm and returned on every later createFormControl call.
	 */
	JComponent mainJCompenent;

	JPanel bodyPanel;// 表体面板

	/**
	 * The model must be a DefaultFormModel. Child tables follow the same flag, and turning editing
	 * on lets the listener reapply per-field states.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		((DefaultFormModel) formModel).setEnabled(editable);
		if (childBillTables != null) {
			for (int i = 0; i < childBillTables.length; i++) {
				childBillTables[i].setEditable(editable);
			}
		}
		if (editable) {
			fieldChangeListener.setFieldState();
		}

	}

	/**
	 * fieldName must be registered in the component map, otherwise the lookup yields null.
	 */
	public void setFieldEditable(String fieldName, boolean eidtable) {
		JComponent jcomponent = this.getFormComponent(fieldName);
		jcomponent.setEnabled(eidtable);

	}

	/**
	 * Enables the whole form first, then disables the named fields; the reverse order would
	 * re-enable them.
	 */
	public void setEditable(String[] uipanlnames) {
		setEditable(true);
		for (int i = 0; i < uipanlnames.length; i++) {
			JComponent jcomponent = this.getFormComponent(uipanlnames[i]);
			jcomponent.setEnabled(false);
		}
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * The FieldDefSource class becomes the form object class, and the model takes the FormDef id.
	 */
	public SimpleForm(FormDef formDef, FieldDefSource fds, FormModel formModel,
			FieldChangeListener fieldChangeListener) {
		super(formModel, fds.getClazz());
		this.formModel = formModel;
		this.fieldChangeListener = fieldChangeListener;
		this.formDef = formDef;
		this.fds = fds;
		((DefaultFormModel) formModel).setId(formDef.getId());// 将formDef的ID给formModel
	}

	/**
	 * Starts read-only and registers one change listener per item with a non-blank field, so
	 * separators and tables without a field get none.
	 */
	protected void addListener() {
		setEditable(false);
		for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
			final String fieldname = formDef.getFormItemDefs()[i].getField();
			if (fieldname != null && fieldname.trim().length() > 0) {
				// 增加属性值变化监听
				addFormValueChangeListener(fieldname,
						new PropertyChangeListener() {
							public void propertyChange(PropertyChangeEvent evt) {
								fieldChange(fieldname);

							}
						});
			}
		}
	}

	@Override
	protected JComponent createFormControl() {
		// Builds only once.
		if (mainJCompenent == null) {
			SwingBindingFactory bf = (SwingBindingFactory) getBindingFactory();
			BillFormBuilder formBuilder = new BillFormBuilder(bf);
			mainJCompenent = createForm(getFormModel(), formDef, fds,
					formBuilder, childtabledefs, childfds);

		}
		return mainJCompenent;

	}

	public JComponent createForm(FormModel formModel, FormDef formDef1,
			FieldDefSource pds, BillFormBuilder formBuilder,
			TableDef[] childtabledef, FieldDefSource[] subfds) {
		formBuilder.setLabelAttributes(formDef.getLabelAttributes());
		JTaskPane cardTaskPanel = new JTaskPane(); // 分组
		cardTaskPanel.setOpaque(false);// 分组背景设置为透明
		ArrayList compTable = new ArrayList();

		cardHeaderPanel = new MyTaskPanelGroup();// 设置卡片的表头

		cardHeaderPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(84,
				141, 188)));

		// Example: a colNum of 0 in the definition gives 3 columns.
		int colNum = formDef1.getColNum() == 0 ? 3 : formDef1.getColNum();
		int count = 0;
		for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
			FormItemDef formItemDef = formDef.getFormItemDefs()[i];
			// A separator leaves a gap row when it is not the first item, adds the separator and
			// restarts the column count.
			if (formItemDef.getFormItemType().equals("Separator")) {
				if (i > 0) {
					formBuilder.row(4);
				}
				String attributes = formItemDef.getLayout() == null ? ""
						: formItemDef.getLayout();
				formBuilder.addSeparator(formItemDef.getParameter(), attributes);
				count = 0;
				formBuilder.row(4);
				// The null marks a group break for setComponetTableBorder.
				compTable.add(null);
			} else if (formItemDef.getFormItemType().equals("Table")) {
				// Several child definitions give one tab per table, each in a scroll pane; the tab
				// pane is not put into the form here and is reached through getTab. A missing
				// table class is rethrown unchecked.
				if (childtabledef.length > 1) {

					childBillTables = new BillTable[childtabledef.length];
					for (int j = 0; j < childBillTables.length; j++) {
						try {
							childBillTables[j] = new BillTable(
									childtabledef[j],
									subfds[j],
									Class
											.forName(childtabledef[j].getClazz()));

						} catch (ClassNotFoundException ex) {
							throw new RuntimeException(ex);
						}
						this.component.put(childtabledef[j].getName(),
								childBillTables[j].getTable());
					}
					tab = new JTabbedPane();
					chilbsps = new JScrollPane[childBillTables.length];
					for (int j = 0; j < childBillTables.length; j++) {

						childBillTables[j].configureTable(childBillTables[j]
								.getTable());
						chilbsps[j] = new JScrollPane(childBillTables[j]
								.getTable());
						tab.add(childtabledef[j].getName(), chilbsps[j]);
					}

				} else {
					try {
						childBillTables = new BillTable[] { new BillTable(
								childtabledef[0],
								subfds[0],
								Class.forName(childtabledef[0].getClazz())) };

					} catch (ClassNotFoundException ex) {
						throw new RuntimeException(ex);
					}
					this.component.put(childtabledef[0].getName(),
							childBillTables[0].getTable());
					chilbsps = new JScrollPane[childBillTables.length];
				}

			} else {
				// A form field absent from the metadata stops the build with an exception naming
				// it.
				FieldDef fd = pds.getFieldDef(formItemDef.getField());
				if (fd == null)
					throw new RuntimeException("在元数据中找不到 "
							+ formItemDef.getField());
				JComponent[] comps = formBuilder.addBinding(formItemDef, fd);

				count++;
				// With colNum 3, the third field gives count 3 and ti 3, so there is no padding
				// before the new row. A forced new row at count 1 gives ti 2, so two label pairs
				// pad the list.
				if (formItemDef.isNewRow()
						|| (count > 0 && (count % colNum) == 0)) {
					int ti = colNum - (count % colNum);
					if (ti > 0 && ti < colNum) {
						for (int c = 0; c < ti; c++) {
							compTable.add(new JLabel());
							compTable.add(new JLabel());
						}
					}

					formBuilder.row();
					count = 0;
				}
				for (int x = 0; x < comps.length; x++) {
					// For a check box its parent goes into the list, so the parent receives the
					// cell border.
					if (comps[x] instanceof JCheckBox) {
						compTable.add(comps[x].getParent());
					} else
						compTable.add(comps[x]);
				}
				// The second bound component is registered as the field's editor.
				this.component.put(formItemDef.getField(), comps[1]);

			}

		}

		// Runs after every item, so the list holds the full layout including group breaks.
		setComponetTableBorder((JComponent[]) compTable
				.toArray(new JComponent[compTable.size()]), colNum, formBuilder);

		addListener();

		// Must follow the loop, because it looks up editors that the loop registered.
		addMultilevelAttributeListener();

		JComponent form = formBuilder.getForm();
		form.validate();
		cardHeaderPanel.setLayout(new BorderLayout());
		cardHeaderPanel.add(form, BorderLayout.CENTER);
		cardTaskPanel.add(cardHeaderPanel);
		return cardTaskPanel;

	}

	/**
	 * Groups the components into rows and fills short rows with blank cells. It then gives each
	 * cell a border so the whole form reads as a single grid.
	 */
	public void setComponetTableBorder(JComponent[] comps, int colNum,
			BillFormBuilder builder) {
		Color c1 = new Color(124, 185, 208);
		Border topAndRight = new MatteBorder(1, 0, 0, 1, c1);
		Border noBottom = new MatteBorder(1, 1, 0, 1, c1);
		Border noLeft = new MatteBorder(1, 0, 1, 1, c1);
		Border all = new MatteBorder(1, 1, 1, 1, c1);
		Border noborder = new MatteBorder(0, 0, 0, 0, c1);

		Border border = null;
		// Each field takes a label and an editor, so 3 columns give 6 cells per row.
		colNum *= 2;
		ArrayList rows = new ArrayList();
		ArrayList cols = new ArrayList();
		int coli = 0;
		for (int i = 0; i < comps.length; i++) {
			// A break closes the current row and adds an empty row, which later marks the end of a
			// group.
			if (comps[i] == null) {
				rows.add(cols);
				rows.add(new ArrayList());
				cols = new ArrayList();
				coli = 0;
			} else if (coli == colNum) {
				rows.add(cols);
				cols = new ArrayList();
				coli = 0;
				cols.add(comps[i]);
				coli++;
			} else {
				cols.add(comps[i]);
				coli++;
			}

			// Flushes the last row, which the loop would otherwise drop.
			if (i == comps.length - 1) {
				rows.add(cols);
				coli = 0;
			}
		}

		ArrayList nextRow = null, curRow = null;
		// 填补表格列
		for (int i = rows.size() - 1; i >= 0; i--) {
			curRow = (ArrayList) rows.get(i);
			// Example: with 6 cells per row, a row of 2 gets two pairs of blank label and
			// read-only text field, which also go into the layout builder.
			if (curRow.size() > 0 && curRow.size() < colNum) {
				int count = colNum - curRow.size();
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
		for (int i = 0; i < rows.size(); i++) {
			curRow = (ArrayList) rows.get(i);
			if (i == rows.size() - 1)
				nextRow = null;
			else
				nextRow = (ArrayList) rows.get(i + 1);
			// A row followed by an empty row, or by nothing, closes its bottom edge; other rows
			// leave the bottom to the next row's top line.
			if (nextRow == null || nextRow.size() == 0)
				border = noLeft;
			else
				border = topAndRight;
			for (int col = 0; col < curRow.size(); col++) {
				JComponent jc = (JComponent) curRow.get(col);
				Component[] jcps = jc.getComponents();
				// Inner borders are cleared so only the cell's border shows; viewports are
				// skipped.
				if (jcps != null && jcps.length > 0) {
					for (int j = 0; j < jcps.length; j++) {
						if (jcps[j] instanceof JComponent
								&& !(jcps[j] instanceof JViewport))
							((JComponent) jcps[j]).setBorder(noborder);
					}
				}
				// Only the first column draws a left edge.
				if (col == 0) {
					if (border == noLeft)
						jc.setBorder(all);
					else
						jc.setBorder(noBottom);
				} else
					jc.setBorder(border);
			}
			// Cells beyond the end of a shorter next row close their bottom edge, since no next
			// cell draws a line under them.
			if (nextRow != null && nextRow.size() > 0
					&& nextRow.size() < curRow.size()) {
				for (int col = nextRow.size(); col < curRow.size(); col++) {
					JComponent jc = (JComponent) curRow.get(col);
					Component[] jcps = jc.getComponents();
					if (jcps != null && jcps.length > 0) {
						for (int j = 0; j < jcps.length; j++) {
							if (jcps[j] instanceof JComponent
									&& !(jcps[j] instanceof JViewport))
								((JComponent) jcps[j]).setBorder(noborder);
						}
					}
					jc.setBorder(noLeft);
				}
			}
		}

	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public JComponent getFormComponent(String name) {
		return (JComponent) component.get(name);
	}

	/**
	 * Loads the object read-only, then lets the listener reapply field states.
	 */
	public void setFormObject(Object formObject) {
		setEditable(false);
		super.setFormObject(formObject);
		fieldChangeListener.setFieldState();

	}

	public void setManagerFormObject(Object formObject) {
		setEditable(false);
		super.setFormObject(formObject);
		fieldChangeListener.setFieldState();

	}

	public JScrollPane[] getChilbsps() {
		return chilbsps;
	}

	public JTabbedPane getTab() {
		return tab;
	}

	public void revert() {
		formModel.revert();
	}

	public void commit() {
		// Every validation message is joined, each followed by a tab and newline, into the
		// exception; nothing is committed in that case.
		if (!formModel.isCommittable()) {
			Set set = ((DefaultFormModel) formModel).getValidationResults()
					.getMessages();
			String error = "";
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				ValidationMessage item = (ValidationMessage) iter.next();
				error += item.getMessage() + "\t\n";
			}

			throw new BusinessException(error);
		}
		super.commit();
		if (childBillTables != null) {
			for (int i = 0; i < childBillTables.length; i++) {
				childBillTables[i].commit();
			}
		}
	}

	/**
	 * 当用户改变主表字段后的事件分派程序
	 * 
	 * @param fieldname
	 */
	public void fieldChange(String fieldname) {
		// Changes made while read-only, such as loading an object, are not dispatched.
		if (isEditable()) {
			fieldChangeListener.afterFieldChanger(fieldname);
			fieldChangeListener.setFieldState();
		}

	}

	/**
	 * Goes through the value model, so bound editors and change listeners see the new value.
	 */
	public void setValue(String fieldname, Object value) {
		formModel.getValueModel(fieldname).setValue(value);
	}

	/**
	 * 添加多级属性监听
	 */
	public void addMultilevelAttributeListener() {
		FieldDef[] fields = fds.getFieldDefs();
		for (int i = 0; i < fields.length; i++) {
			final String strField = fields[i].getField();
			// For a field such as a.b.c, the editor registered as a is looked up. If it is a
			// UIRefPane, each value change copies the selected VO's b.c entry into the a.b.c
			// model, or null when nothing is selected. A dot at position 0 is skipped.
			if (strField.indexOf(".") > 0) {
				JComponent component = getFormComponent(strField.substring(0,
						strField.indexOf(".")));
				if (component instanceof UIRefPane) {
					final UIRefPane ref = (UIRefPane) component;
					ref.addValueChangedListener(new ValueChangedListener() {

						public void valueChanged(ValueChangedEvent event) {
							AbstractRefDataVO vo = ref.getVO();
							getValueModel(strField)
									.setValue(
											vo == null ? null
													: vo.get(strField
															.substring(
																	strField
																			.indexOf(".") + 1,
																	strField
																			.length())));
						}
					});
				}
			}
		}
	}
}
