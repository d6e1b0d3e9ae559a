/*
 * Builds a wizard step form for the base info and output parameters of a FormatDefVO, and moves
 * values between that form and the VO. injectData fills the fields from a VO and bindProper2VO
 * writes them back. check requires code and name, clear resets the fields and setEdit toggles
 * editing. bindProper2VO puts the step's own query first in the VO's quote query array, which is
 * why injectData lists only entries from index 1 onward. Output settings travel through the VO's
 * output_param map under string keys.
 */
package gbu.util.foundation.querymodel.querydeftool;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class BaseInfoStep extends JPanel implements GuideStep {
	private JComponent separator2;
	private JLabel code_la;
	private JTextField code_tf;
	private JLabel name_la;
	private JTextField name_tf;
	private JLabel quote_query_la;
	private JTextField quote_query_tf;
	private JComponent separator1;
	private JLabel raq_path_la;
	private JTextField raq_path_tf;
	private JLabel raq_paramrepair_la;
	private JTextField raq_paramrepair_tf;
	private JLabel export_filters_la;
	private JComboBox export_filters_box;
	private JLabel print_selected_la;
	private JCheckBox print_selected_cb;
	private JLabel export_selected_la;
	private JCheckBox export_selected_cb;

	/**
	 * Default filter list; it is item 0 of the combo, which clear() and injectData select when no
	 * other value applies.
	 */
	String export_filters_item = ".xls;.pdf;.doc;.html";

	public BaseInfoStep() {
		init();
	}

	private void init() {
		DefaultComponentFactory fc = DefaultComponentFactory.getInstance();

		separator2 = fc.createSeparator("基本信息");
		code_la = new JLabel();
		code_tf = new JTextField();
		name_la = new JLabel();
		name_tf = new JTextField();
		quote_query_la = new JLabel();
		quote_query_tf = new JTextField();
		separator1 = fc.createSeparator("输出参数");
		raq_path_la = new JLabel();
		raq_path_tf = new JTextField();
		raq_paramrepair_la = new JLabel();
		raq_paramrepair_tf = new JTextField();
		export_filters_la = new JLabel();
		// The combo starts with only the default item, and because it is made editable below, the
		// user can type any other list.
		export_filters_box = new JComboBox(new Object[] { 
				export_filters_item
		});
		print_selected_la = new JLabel();
		print_selected_cb = new JCheckBox();
		export_selected_la = new JLabel();
		export_selected_cb = new JCheckBox();

		CellConstraints cc = new CellConstraints();
		// Nine columns and seventeen rows, where odd indices are 5dlu gaps, so components sit on
		// columns 2, 4, 6, 8 and even rows; a width of 7 from column 2 or 5 from column 4
		// stretches a component through column 8.
		setLayout(new FormLayout("5dlu, default, 5dlu, default:grow, 5dlu, default, 5dlu, default:grow, 5dlu",
				"5dlu, default, 5dlu, default, 5dlu, 12dlu, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu"));
		add(separator2, cc.xywh(2, 2, 7, 1));

		code_la.setText("\u7f16\u7801:");
		add(code_la, cc.xywh(2, 4, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(code_tf, cc.xy(4, 4));

		name_la.setText("\u540d\u79f0:");
		add(name_la, cc.xywh(6, 4, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(name_tf, cc.xy(8, 4));

		quote_query_la.setText("\u5916\u90e8\u5f15\u7528\u67e5\u8be2:");
		add(quote_query_la, cc.xywh(2, 6, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(quote_query_tf, cc.xywh(4, 6, 5, 1));
		add(separator1, cc.xywh(2, 8, 7, 1));

		raq_path_la.setText("\u6da6\u4e7e\u6a21\u677f\u8def\u5f84:");
		add(raq_path_la, cc.xywh(2, 10, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(raq_path_tf, cc.xywh(4, 10, 5, 1));

		raq_paramrepair_la.setText("\u6da6\u4e7e\u53c2\u6570\u6574\u7406:");
		add(raq_paramrepair_la, cc.xywh(2, 12, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(raq_paramrepair_tf, cc.xywh(4, 12, 5, 1));

		export_filters_la.setText("\u5bfc\u51fa\u8fc7\u6ee4:");
		add(export_filters_la, cc.xywh(2, 14, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		export_filters_box.setEditable(true);
		add(export_filters_box, cc.xywh(4, 14, 5, 1));

		print_selected_la.setText("\u6253\u5370\u5f53\u524d\u9009\u62e9:");
		add(print_selected_la, cc.xywh(2, 16, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(print_selected_cb, cc.xy(4, 16));

		export_selected_la.setText("\u5bfc\u51fa\u5f53\u524d\u9009\u62e9:");
		add(export_selected_la, cc.xywh(6, 16, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
		add(export_selected_cb, cc.xy(8, 16));
	}

	/**
	 * Expects a FormatDefVO, and any other object makes the cast throw ClassCastException.
	 */
	public void injectData(Object obj) {
		FormatDefVO fdvo = (FormatDefVO) obj;
		code_tf.setText(fdvo.getCode());
		name_tf.setText(fdvo.getName());
		QueryVO[] querys = fdvo.getQuote_querys();
		// Index 0 is the VO's own query, so only later entries are listed, each as code:quoteId
		// with ';' between them; e.g. two extra entries with codes a, b and quote ids X, Y give
		// "a:X;b:Y". With one or no entries the field is not written.
		if (querys.length > 1) {
			String result = "";
			for (int i = 1; i < querys.length; i++) {
				result += querys[i].getCode() + ":" + querys[i].getQuoteId() + (i == querys.length - 1 ? "" : ";");
			}
			quote_query_tf.setText(result);
		}
		Map map = fdvo.getOutput_param();
		// A missing key shows as empty text, and a present value is shown through toString().
		raq_path_tf.setText(map.get("raq_path") == null ? "" : map.get("raq_path").toString());
		raq_paramrepair_tf.setText(map.get("raq_param_class") == null ? "" : map.get("raq_param_class").toString());

		/**
		 * 导出过滤
		 */
		Object filterValue = map.get("export_filters");
		// Re-adding the default would show it twice in the combo. An empty or missing value selects
		// the default.
		if (filterValue != null && filterValue.toString().length() > 0 && !filterValue.toString().equals(export_filters_item)) {
			// A non-default value already in the combo is selected rather than added a second
			// time.
			if (((DefaultComboBoxModel) export_filters_box.getModel()).getIndexOf(filterValue.toString()) < 0)
				export_filters_box.addItem(filterValue.toString());
			export_filters_box.setSelectedItem(filterValue.toString());
		} else {
			export_filters_box.setSelectedIndex(0);
		}
		if (map.get("is_print_selected") != null) {
			// Only the String "true" selects the box, any other non-null value clears it, and a
			// missing key leaves the box as it was.
			print_selected_cb.setSelected(map.get("is_print_selected").equals("true") ? true : false);
		}
		if (map.get("is_export_selected") != null) {
			export_selected_cb.setSelected(map.get("is_export_selected").equals("true") ? true : false);
		}
	}

	/**
	 * Overwrites the VO's code, name and whole quote query array, whose first entry is a new
	 * QueryVO taking its code and quoteId from the code field.
	 */
	public void bindProper2VO(Object obj) {
		FormatDefVO fdvo = (FormatDefVO) obj;
		fdvo.setCode(code_tf.getText());
		fdvo.setName(name_tf.getText());
		QueryVO qs = new QueryVO();
		qs.setCode(code_tf.getText());
		qs.setName(name_tf.getText());
		/**
		 * 本查询
		 */
		qs.setQuoteId(code_tf.getText());
		fdvo.setQuote_querys(new QueryVO[] {
			qs
		});
		/**
		 * 外部查询
		 */
		if (quote_query_tf.getText().length() > 0) {
			// Each ';'-separated entry reads as file:code, e.g. "ordA:q1" loads
			// /query/querydef/ordA.xml from the classpath, parses it with QueryUtils.xml2FormatDef
			// and appends every quote query in it whose code equals q1.
			String[] quote_querys = quote_query_tf.getText().split(";");
			for (int i = 0; i < quote_querys.length; i++) {
				// Entries without a ':' are skipped, because querys[1] is read below.
				String[] querys = quote_querys[i].split(":");
				if (querys.length < 2)
					continue;
				QueryVO[] queryvos = QueryUtils.xml2FormatDef(
						BaseInfoStep.class.getResourceAsStream("/query/querydef/" + querys[0] + ".xml"))
						.getQuote_querys();
				for (int q = 0; q < queryvos.length; q++) {
					String code = queryvos[q].getCode();
					if (code.equals(querys[1])) {
						// The array is copied into a list and rebuilt for each match, so matches
						// follow the own query in the order they are found.
						List list = new ArrayList();
						QueryVO[] qvos = fdvo.getQuote_querys();
						for (int c = 0; c < qvos.length; c++) {
							list.add(qvos[c]);
						}
						list.add(queryvos[q]);
						fdvo.setQuote_querys((QueryVO[]) list.toArray(new QueryVO[list.size()]));
					}
				}
			}
		}

		/**
		 * 设置输出参数
		 */
		Map map = fdvo.getOutput_param() == null ? new HashMap() : fdvo.getOutput_param();
		// An existing output map is reused, so keys this step does not write keep their values;
		// only a null map is replaced with a new HashMap.
		fdvo.setOutput_param(map);
		// raq_path and raq_param_class are put only when their fields are non-empty, so an empty
		// field leaves any earlier value in the map.
		if (raq_path_tf.getText().length() > 0)
			map.put("raq_path", raq_path_tf.getText());
		// Reading the editor's item rather than the selected item captures text typed into the
		// editable combo even if it was not committed.
		map.put("export_filters", export_filters_box.getEditor().getItem());
		// Flags are stored as the Strings "true" or "false", the form injectData compares against.
		map.put("is_print_selected", print_selected_cb.isSelected() ? "true" : "false");
		map.put("is_export_selected", export_selected_cb.isSelected() ? "true" : "false");
		if (raq_paramrepair_tf.getText().length() > 0)
			map.put("raq_param_class", raq_paramrepair_tf.getText());

	}

	/**
	 * Selecting index 0 restores the default filter list, while items added by injectData stay in
	 * the combo.
	 */
	public void clear() {
		code_tf.setText("");
		name_tf.setText("");
		quote_query_tf.setText("");
		raq_path_tf.setText("");
		raq_paramrepair_tf.setText("");
		export_filters_box.setSelectedIndex(0);
		print_selected_cb.setSelected(false);
		export_selected_cb.setSelected(false);
	}

	/**
	 * Code is checked before name and only the first empty one is reported; whitespace-only text
	 * counts as filled.
	 */
	public boolean check() {
		if (code_tf.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "编码必填!");
			return false;
		}

		if (name_tf.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, "名称必填!");

			return false;
		}

		return true;
	}

	/**
	 * Text fields become read-only, while the combo and check boxes are disabled.
	 */
	public void setEdit(boolean flag) {
		code_tf.setEditable(flag);
		name_tf.setEditable(flag);
		quote_query_tf.setEditable(flag);
		raq_path_tf.setEditable(flag);
		raq_paramrepair_tf.setEditable(flag);
		export_filters_box.setEnabled(flag);
		print_selected_cb.setEnabled(flag);
		export_selected_cb.setEnabled(flag);
	}

	/**
	 * Text field with a "..." button that opens a file chooser and writes the chosen path into its
	 * own raq_path_tf, a field separate from the outer step's raq_path_tf.
	 */
	class FileChooserEditor extends JPanel implements ActionListener {

		private JTextField raq_path_tf;
		private JButton bn;
		private JFileChooser chooser;

		public FileChooserEditor() {
			super();
			this.setLayout(new BorderLayout());
			raq_path_tf = new JTextField();
			chooser = new JFileChooser();
			// Directories pass so the user can navigate, and files pass when the text after the
			// last '.' is raq in any case; a name like ".raq" (dot at index 0) or one ending in
			// '.' fails.
			chooser.addChoosableFileFilter(new FileFilter() {

				public boolean accept(File f) {
					if (f.isDirectory()) {
						return true;
					}
					String filename = f.getName();
					int index = filename.lastIndexOf('.');
					if (index > 0 && index < filename.length() - 1) {
						String suffix = filename.substring(index + 1).toLowerCase();
						if (suffix.equals("raq"))
							return true;
					}
					return false;
				}

				public String getDescription() {
					return " 润乾模板文件 (*.raq) ";
				}
			});
			bn = new JButton("...");
			bn.addActionListener(this);
			this.add(raq_path_tf, BorderLayout.CENTER);
			this.add(bn, BorderLayout.EAST);
		}

		public void actionPerformed(ActionEvent e) {
			int result = chooser.showOpenDialog(this);
			// Cancelling or closing the chooser leaves the text unchanged.
			if (result == JFileChooser.APPROVE_OPTION) {
				raq_path_tf.setText(chooser.getSelectedFile().getPath());
			}

		}
	}

	public String getHelpMsg() {
		return "基本信息!";
	}

}
