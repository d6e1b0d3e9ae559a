/*
 * Builds a rule editor with a formula text area and operator buttons on the left, the sorted field
 * list and a combo of the selected field's option values on the right, and 测算, OK and Cancel
 * below. The field list is filled only by initContext or initParameters, so callers set the maps
 * first and then call one of those. Every button, double click or popup choice goes through
 * insert, which writes at the caret. OK and 测算 both translate the text with the same
 * longest-name-first replacement. OK then checks the result against formulaMaxLen and keeps both
 * strings for the getters.
 */
package gbu.ui.foundation.ref.dialog;

import gbu.ui.pub.beans.UIDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * 规则设置对话框。
 * <p>
 * The user writes the rule with the display names of the topic fields (the "ref" map: display
 * name → variable, e.g. 职级 → p_level__name); double-clicking a field or an option value, or
 * pressing an operator button, inserts it at the caret. OK stores the description and its
 * expression, where every display name is replaced by its variable (longest names first), and
 * closes with result 1. "测算" opens TestDialog for the variables the rule uses.
 */
public class FormulaSetDialog extends UIDialog implements ActionListener {

	/**
	 * and/or carry surrounding spaces so an inserted operator stays apart from neighbouring names,
	 * while the button label shows the trimmed word; 14 entries give a 2 x 7 button grid.
	 */
	private static final String[] OPERATORS = { "+", "-", "*", "/", "(", ")", ">", "<", "=", ">=", "<=", "<>",
			" and ", " or " };

	private String pkBillType;

	/**
	 * Display name to variable; it drives the field list, translate and onTest, and setRef swaps a
	 * null for an empty map.
	 */
	private Map ref = new HashMap();

	private Map topicParams;

	private Map customFieldMap;

	/**
	 * Field display name to an Object[] of its option values for the combo; values of any other
	 * type give an empty combo.
	 */
	private Map m_paramitemscontext;

	/**
	 * Upper bound on the translated expression's length checked by OK; the description's own
	 * length is not checked.
	 */
	private int formulaMaxLen = 4000;

	/**
	 * Set by OK or setFormulaDesc; Cancel leaves it unchanged.
	 */
	private String formulaDesc;

	private String formulaSql;

	private JTextArea ivjUITextAreaFormula = null;

	private JList ivjUIListFields = null;

	private DefaultListModel fieldListModel = new DefaultListModel();

	private JComboBox ivjUIComboBoxValues = null;

	private JButton ivjUIButtonOK = null;

	private JButton ivjUIButtonCancel = null;

	private JButton ivjUIButtonTest = null;

	public FormulaSetDialog(Container parent, String pkBillType) {
		super(parent, "\u89c4\u5219\u8bbe\u7f6e");
		this.pkBillType = pkBillType;
		initialize();
	}

	private void initialize() {
		setSize(640, 420);
		JPanel content = new JPanel(new BorderLayout());
		JPanel ops = new JPanel(new GridLayout(2, OPERATORS.length / 2));
		for (int i = 0; i < OPERATORS.length; i++) {
			JButton b = new JButton(OPERATORS[i].trim());
			// The command keeps the untrimmed operator, which the last branch of actionPerformed
			// inserts, e.g. " and " rather than "and".
			b.setActionCommand(OPERATORS[i]);
			b.setMargin(new java.awt.Insets(0, 0, 0, 0));
			b.addActionListener(this);
			ops.add(b);
		}
		JPanel left = new JPanel(new BorderLayout());
		left.add(new JScrollPane(getUITextAreaFormula()), BorderLayout.CENTER);
		left.add(ops, BorderLayout.SOUTH);
		JPanel right = new JPanel(new BorderLayout());
		right.add(new JLabel("\u9879\u76ee"), BorderLayout.NORTH);
		right.add(new JScrollPane(getUIListFields()), BorderLayout.CENTER);
		right.add(getUIComboBoxValues(), BorderLayout.SOUTH);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		split.setDividerLocation(400);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(getUIButtonTest());
		south.add(getUIButtonOK());
		south.add(getUIButtonCancel());
		content.add(split, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
	}

	protected JTextArea getUITextAreaFormula() {
		if (ivjUITextAreaFormula == null) {
			ivjUITextAreaFormula = new JTextArea();
			ivjUITextAreaFormula.setLineWrap(true);
		}
		return ivjUITextAreaFormula;
	}

	protected JList getUIListFields() {
		if (ivjUIListFields == null) {
			ivjUIListFields = new JList(fieldListModel);
			// Each selection change refills the value combo for the newly selected field.
			ivjUIListFields.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					fillValues();
				}
			});
			ivjUIListFields.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Inserts the display name, not the variable; the variable replaces it only
					// when translate runs.
					if (e.getClickCount() == 2 && getUIListFields().getSelectedValue() != null)
						insert(getUIListFields().getSelectedValue().toString());
				}
			});
		}
		return ivjUIListFields;
	}

	protected JComboBox getUIComboBoxValues() {
		if (ivjUIComboBoxValues == null) {
			ivjUIComboBoxValues = new JComboBox();
			ivjUIComboBoxValues.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only a choice made from the open popup is inserted, so selections fired
					// while fillValues refills the combo with the popup closed add no text.
					if ("comboBoxChanged".equals(e.getActionCommand()) && getUIComboBoxValues().isPopupVisible()
							&& getUIComboBoxValues().getSelectedItem() != null)
						insert(getUIComboBoxValues().getSelectedItem().toString());
				}
			});
		}
		return ivjUIComboBoxValues;
	}

	protected JButton getUIButtonOK() {
		if (ivjUIButtonOK == null) {
			ivjUIButtonOK = new JButton("\u786e\u5b9a");
			ivjUIButtonOK.addActionListener(this);
		}
		return ivjUIButtonOK;
	}

	protected JButton getUIButtonCancel() {
		if (ivjUIButtonCancel == null) {
			ivjUIButtonCancel = new JButton("\u53d6\u6d88");
			ivjUIButtonCancel.addActionListener(this);
		}
		return ivjUIButtonCancel;
	}

	protected JButton getUIButtonTest() {
		if (ivjUIButtonTest == null) {
			ivjUIButtonTest = new JButton("\u6d4b\u7b97");
			ivjUIButtonTest.addActionListener(this);
		}
		return ivjUIButtonTest;
	}

	private void insert(String text) {
		// replaceSelection overwrites highlighted text or inserts at the caret; focus returns to
		// the text area so typing continues there.
		getUITextAreaFormula().replaceSelection(text);
		getUITextAreaFormula().requestFocus();
	}

	/** option values of the selected field (from m_paramitemscontext) */
	private void fillValues() {
		getUIComboBoxValues().removeAllItems();
		Object field = getUIListFields().getSelectedValue();
		// The lookup key is the selected display name; with no selection or no map the combo stays
		// empty.
		Object values = field == null || m_paramitemscontext == null ? null : m_paramitemscontext.get(field);
		if (values instanceof Object[]) {
			Object[] items = (Object[]) values;
			for (int i = 0; i < items.length; i++)
				if (items[i] != null)
					getUIComboBoxValues().addItem(items[i]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getUIButtonOK()) {
			String desc = getUITextAreaFormula().getText();
			String sql = translate(desc);
			// sql is null only for null text; a too-long expression keeps the dialog open and
			// stores nothing.
			if (sql != null && sql.length() > formulaMaxLen) {
				JOptionPane.showMessageDialog(this, "\u89c4\u5219\u957f\u5ea6\u4e0d\u80fd\u8d85\u8fc7" + formulaMaxLen);
				return;
			}
			formulaDesc = desc;
			formulaSql = sql;
			closeOK();
		} else if (e.getSource() == getUIButtonCancel()) {
			closeCancel();
		} else if (e.getSource() == getUIButtonTest()) {
			onTest();
		} else if (e.getActionCommand() != null) {
			insert(e.getActionCommand());
		}
	}

	/** Display names sorted longest first, so "职级权重" is replaced before "职级". */
	private List sortedNames() {
		List names = new ArrayList(ref.keySet());
		Collections.sort(names, new Comparator() {
			public int compare(Object a, Object b) {
				// Positive when b is longer, so longer names come first; equal lengths compare as
				// 0 and keep their HashMap iteration order.
				return b.toString().length() - a.toString().length();
			}
		});
		return names;
	}

	/** description → expression: each display name becomes its variable */
	public String translate(String desc) {
		if (desc == null)
			return null;
		String sql = desc;
		for (Iterator it = sortedNames().iterator(); it.hasNext();) {
			String name = (String) it.next();
			Object var = ref.get(name);
			// Empty names are skipped because String.replace with an empty target would put the
			// variable between every character; names without a variable stay as typed.
			if (var != null && name.length() > 0)
				sql = sql.replace(name, var.toString());
		}
		return sql;
	}

	/** opens TestDialog for the fields the rule uses */
	private void onTest() {
		String desc = getUITextAreaFormula().getText();
		List strs = new ArrayList();
		List names = new ArrayList();
		// Each name found is blanked out of rest so a shorter name inside a longer one is not
		// counted again: with 职级权重 matched first, the 职级 inside it no longer matches.
		String rest = desc == null ? "" : desc;
		for (Iterator it = sortedNames().iterator(); it.hasNext();) {
			String name = (String) it.next();
			if (name.length() > 0 && rest.indexOf(name) >= 0) {
				names.add(name);
				strs.add(String.valueOf(ref.get(name)));
				rest = rest.replace(name, " ");
			}
		}
		// Passes the raw text, its translation, the variables and their display names in matching
		// order, and an empty value map.
		TestDialog dlg = new TestDialog(desc, translate(desc), (String[]) strs.toArray(new String[0]),
				(String[]) names.toArray(new String[0]), new HashMap(), this);
		dlg.showModal();
	}

	/** fills the field list from the "ref" map */
	public void initContext() {
		initParameters();
	}

	/** refreshes the field list after the maps changed */
	public void initParameters() {
		fieldListModel.clear();
		List names = new ArrayList(ref.keySet());
		// Natural ordering, so the keys must be mutually comparable, as Strings are.
		Collections.sort(names);
		for (int i = 0; i < names.size(); i++)
			fieldListModel.addElement(names.get(i));
	}

	public String getPkBillType() {
		return pkBillType;
	}

	public void setRef(Map ref) {
		// Never null afterwards, so sortedNames, translate and initParameters can iterate without
		// checks.
		this.ref = ref == null ? new HashMap() : ref;
	}

	public Map getTopicParams() {
		return topicParams;
	}

	public void setTopicParams(Map topicParams) {
		this.topicParams = topicParams;
	}

	public Map getCustomFieldMap() {
		return customFieldMap;
	}

	public void setCustomFieldMap(Map customFieldMap) {
		this.customFieldMap = customFieldMap;
	}

	public void setM_paramitemscontext(Map paramitems) {
		m_paramitemscontext = paramitems;
	}

	public void setFormulaMaxLen(int formulaMaxLen) {
		this.formulaMaxLen = formulaMaxLen;
	}

	public String getFormulaDesc() {
		return formulaDesc;
	}

	public void setFormulaDesc(String formulaDesc) {
		this.formulaDesc = formulaDesc;
		// Also puts the text into the editor, so calling it before showing the dialog opens an
		// existing rule for editing.
		getUITextAreaFormula().setText(formulaDesc);
	}

	public String getFormulaSql() {
		return formulaSql;
	}

	public void setFormulaSql(String formulaSql) {
		// Stores only; nothing on screen changes and OK overwrites it with a new translation.
		this.formulaSql = formulaSql;
	}
}
