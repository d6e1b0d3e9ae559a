/*
 * A wizard step for editing the components of a FormatDefVO. The left tree holds one child node
 * per ComponentVO, each wrapped in a DataWrapper whose text is code followed by name. Selecting a
 * node copies its VO into the top panel (code, name, query, type) and into the active property
 * panel cf. The add, edit, save and delete buttons drive the iscreatnew and onedit flags: onSave
 * uses them to decide between appending a node and replacing the selected node's VO, and check
 * uses them to refuse leaving while edits are unsaved.
 */
package gbu.util.foundation.querymodel.querydeftool;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FormatDefVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class FormatsetStep extends JPanel implements GuideStep,
		TreeSelectionListener, ActionListener {
	JSplitPane main_panel;
	JToolBar toolbar;
	private JButton add_bn, del_bn, edit_bn, save_bn;
	JTree tree;
	/**
	 * Only the root node has a String user object; its children hold DataWrappers, so every cast
	 * below first tests node != root.
	 */
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("所有控件");

	JPanel right_panel;
	CardLayout cardlayout;
	JPanel right_botom_panel;
	TopPanel right_top_panel;
	Table_proper_panel table_proper_panel;
	/**
	 * Active type-specific property panel; stays null until getCf or showComPropertites assigns
	 * it.
	 */
	ComsFather cf;
	/**
	 * Set by onAdd so onSave appends a new node instead of replacing the selected one;
	 * TopPanel.clear also keeps code and quote query while it is true.
	 */
	boolean iscreatnew = false;
	/**
	 * True from add or edit until save; check refuses to leave the step while it is set.
	 */
	boolean onedit = false;
	/**
	 * Entries are "value:label" pairs; getDatas splits at the colon, shows the label and keeps the
	 * value as the wrapper's object.
	 */
	final String table_type[] = { "normal_table:普通表格",
			"tree_table:树状表格" };
	final String chart_type[] = { "barChart:柱图", "pieChart:饼图",
			"lineChart:折线图", "customChart:自定义图表" };
	final String runqian_type = "normalRunqian:普通润乾;customRunqian:自定义润乾";
	/**
	 * The position of each entry equals its numeric prefix, which TopPanel relies on: it indexes
	 * this array by ComponentVO.getType() and parses the prefix back into the type, e.g. type 1 ->
	 * "1:图表" -> "1".
	 */
	final String com_type[] = { "0:表格", "1:图表", "2:润乾" };

	public FormatsetStep() {
		init();
	}

	public void init() {
		main_panel = new JSplitPane();
		main_panel.setOneTouchExpandable(true);
		main_panel.setDividerSize(7);
		main_panel.setDividerLocation(140);
		toolbar = new JToolBar();
		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 2));
		toolbar.setFloatable(false);
		add_bn = new JButton("增加");
		edit_bn = new JButton("编辑");
		save_bn = new JButton("保存");
		del_bn = new JButton("删除");
		add_bn.addActionListener(this);
		edit_bn.addActionListener(this);
		save_bn.addActionListener(this);
		del_bn.addActionListener(this);
		toolbar.add(add_bn);
		toolbar.add(save_bn);
		toolbar.add(edit_bn);
		toolbar.add(del_bn);

		tree = new JTree(root);
		tree.addTreeSelectionListener(this);
		right_panel = new JPanel(new BorderLayout());
		right_top_panel = new TopPanel();

		// 设置右边的下面部分
		cardlayout = new CardLayout();
		// The bottom part is a CardLayout whose only card, "table", is shown by name in
		// showComPropertites.
		right_botom_panel = new JPanel(cardlayout);
		table_proper_panel = new Table_proper_panel();
		right_botom_panel.add("table", table_proper_panel);
		right_panel.add(right_top_panel, (BorderLayout.NORTH));
		right_panel.add(right_botom_panel, (BorderLayout.CENTER));

		main_panel.setLeftComponent(tree);
		JScrollPane sp = new JScrollPane(right_panel);
		sp.setBorder(null);
		main_panel.setRightComponent(sp);
		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		add(main_panel, BorderLayout.CENTER);
	}

	/**
	 * Falls back to the table panel, so callers get a panel even before any type is chosen.
	 */
	public ComsFather getCf() {
		if (cf == null) {
			cf = table_proper_panel;
		}
		return cf;
	}

	/**
	 * The children are removed straight from the node without notifying the tree model, so
	 * updateUI is used to repaint the tree.
	 */
	public void clear() {
		root.removeAllChildren();
		right_top_panel.clear();
		if (cf != null) {
			cf.clear();
		}
		tree.updateUI();
	}

	/**
	 * Appends to the existing children without clearing them, then selects the last row so that
	 * valueChanged shows that component.
	 */
	public void injectData(ComponentVO[] comvos) {
		for (int i = 0; i < comvos.length; i++) {
			DataWrapper dw = new DataWrapper(comvos[i].getCode()
					+ comvos[i].getName(), comvos[i]);
			root.add(new DefaultMutableTreeNode(dw));
		}
		tree.setSelectionRow(tree.getRowCount() - 1);
		tree.updateUI();
	}

	/**
	 * Returns the VOs in tree order; each child must wrap a ComponentVO.
	 */
	public ComponentVO[] getComponentVOs() {
		ComponentVO coms[] = new ComponentVO[root.getChildCount()];
		for (int i = 0; i < coms.length; i++) {
			DataWrapper dw = (DataWrapper) ((DefaultMutableTreeNode) root
					.getChildAt(i)).getUserObject();
			coms[i] = (ComponentVO) dw.getObj();
		}
		return coms;
	}

	/**
	 * The path is null when the selection is cleared; selecting the root empties both panels
	 * instead of loading a VO.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		if (tree.getSelectionPath() == null) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getSelectionPath().getLastPathComponent();
		if (node != root) {
			ComponentVO comvo = (ComponentVO) ((DataWrapper) node
					.getUserObject()).getObj();
			right_top_panel.injectData(comvo);
			getCf().injectData(comvo);
		} else {
			right_top_panel.clear();
			getCf().clear();
		}

	}

	/**
	 * iscreatnew must be set before right_top_panel.clear, so that clear keeps the code and quote
	 * query already filled in (for example by setCodeAndQuery).
	 */
	public void onAdd() {
		iscreatnew = true;
		onedit = true;
		right_top_panel.clear();
		right_top_panel.setEditble(true);
		getCf().clear();
		getCf().setEditable(true);
	}

	/**
	 * The VO is built in two stages: TopPanel creates it with code, name, query id and type, then
	 * cf adds its own properties to the same object.
	 */
	public void onSave() {
		onedit = false;
		right_top_panel.setEditble(false);
		getCf().setEditable(false);
		if (iscreatnew) {
			ComponentVO comvo = getCf().getComponentVO(
					right_top_panel.getComponentVO());
			DataWrapper dw = new DataWrapper(comvo.getCode() + comvo.getName(),
					comvo);
			root.add(new DefaultMutableTreeNode(dw));
			// Selecting the new last row runs valueChanged, which reloads the panels from the
			// saved VO.
			tree.setSelectionRow(tree.getRowCount() - 1);
		} else {
			// When editing an existing node, the wrapper is updated in place. If nothing or only
			// the root is selected, nothing is stored, but the panels are still locked.
			if (tree.getSelectionPath() != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
						.getSelectionPath().getLastPathComponent();
				if (node != root) {
					DataWrapper dw = (DataWrapper) node.getUserObject();
					ComponentVO comvo = getCf().getComponentVO(
							right_top_panel.getComponentVO());
					dw.setObj(comvo);
					// The display name is refreshed because the tree shows DataWrapper.toString.
					dw.setDisname(comvo.getCode() + comvo.getName());
					tree.setSelectionPath(tree.getSelectionPath());
				}
			}
		}
		tree.updateUI();
	}

	/**
	 * With no selection this does nothing. For a component node it unlocks both panels and clears
	 * iscreatnew, so the next save replaces that node's VO.
	 */
	public void onEdit() {
		if (tree.getSelectionPath() == null) {
			return;
		}
		onedit = true;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getSelectionPath().getLastPathComponent();
		if (node != root) {
			iscreatnew = false;
			right_top_panel.setEditble(true);
			getCf().setEditable(true);

		}
	}

	/**
	 * The root cannot be removed. After removing a node, selecting the last row shows the last
	 * remaining component, or the root when none are left.
	 */
	public void onDelete() {
		if (tree.getSelectionPath() != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
					.getSelectionPath().getLastPathComponent();
			if (node != root) {
				root.remove(node);
			}
			tree.updateUI();
			tree.setSelectionRow(tree.getRowCount() - 1);
		}
	}

	/**
	 * Dispatches on which toolbar button fired the event.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(add_bn)) {
			onAdd();
		} else if (e.getSource().equals(save_bn)) {
			onSave();
		} else if (e.getSource().equals(edit_bn)) {
			onEdit();
		} else if (e.getSource().equals(del_bn)) {
			onDelete();
		}

	}

	public boolean check() {
		if (onedit) {
			JOptionPane.showMessageDialog(this, "请先保存!");
			return false;
		}
		return true;
	}

	/**
	 * Unlike injectData(ComponentVO[]), this clears first, so the tree ends up holding exactly the
	 * FormatDefVO's components.
	 */
	public void injectData(Object obj) {
		this.clear();
		FormatDefVO fdvo = (FormatDefVO) obj;
		ComponentVO[] comvos = fdvo.getComponents();
		for (int i = 0; i < comvos.length; i++) {
			DataWrapper dw = new DataWrapper(comvos[i].getCode()
					+ comvos[i].getName(), comvos[i]);
			root.add(new DefaultMutableTreeNode(dw));
		}
		tree.setSelectionRow(tree.getRowCount() - 1);
		tree.updateUI();
	}

	/**
	 * Overwrites the FormatDefVO's component array with the tree's children, in display order.
	 */
	public void bindProper2VO(Object obj) {
		FormatDefVO fdvo = (FormatDefVO) obj;
		ComponentVO coms[] = new ComponentVO[root.getChildCount()];
		for (int i = 0; i < coms.length; i++) {
			DataWrapper dw = (DataWrapper) ((DefaultMutableTreeNode) root
					.getChildAt(i)).getUserObject();
			coms[i] = (ComponentVO) dw.getObj();
		}
		fdvo.setComponents(coms);
	}

	public void setEdit(boolean flag) {

	}

	/**
	 * Both the code field and the quote query field are set from vo.getCode(). Because onAdd keeps
	 * these two fields, new components start with these values.
	 */
	public void setCodeAndQuery(FormatDefVO vo) {
		right_top_panel.setCode(vo.getCode());
		right_top_panel.setQuotequery(vo.getCode());
	}

	/**
	 * toString returns disname, which is how JTree and JComboBox render the wrapper while obj
	 * carries the real value.
	 */
	class DataWrapper {// 此类封装树形节点的显示值和实际表达式
		private String disname;
		private Object obj;

		public DataWrapper(String disname, Object obj) {
			this.disname = disname;
			this.obj = obj;
		}

		public String getDisname() {
			return disname;
		}

		public void setDisname(String disname) {
			this.disname = disname;
		}

		public Object getObj() {
			return obj;
		}

		public void setObj(Object obj) {
			this.obj = obj;
		}

		public String toString() {
			return disname;
		}
	}

	/**
	 * Holds the fields common to every component type; changing the type combo box switches the
	 * property card below.
	 */
	class TopPanel extends javax.swing.JPanel implements ItemListener {

		private javax.swing.JLabel code_la = new javax.swing.JLabel();
		private javax.swing.JTextField code_tf = new javax.swing.JTextField();
		private javax.swing.JLabel name_la = new javax.swing.JLabel();
		private javax.swing.JTextField name_tf = new javax.swing.JTextField();
		private javax.swing.JLabel quote_query_la = new javax.swing.JLabel();
		private javax.swing.JTextField quote_query_tf = new javax.swing.JTextField();
		private javax.swing.JLabel com_type_la = new javax.swing.JLabel();
		/**
		 * Initialised in field order from getDatas, which reads the outer com_type array. That
		 * array is already set before init builds this panel.
		 */
		private javax.swing.JComboBox com_type_box = new javax.swing.JComboBox(
				getDatas());
		private JComponent separator1;

		public TopPanel() {
			com_type_box.addItemListener(this);
			CellConstraints cc = new CellConstraints();
			DefaultComponentFactory compFactory = DefaultComponentFactory
					.getInstance();
			separator1 = compFactory.createSeparator("详细");

			// Columns 2/4 and 6/8 are label/field pairs separated by 5dlu gaps; rows 2 and 4 carry
			// fields, and row 6 has the separator spanning columns 2 to 8.
			setLayout(new FormLayout(
					"5dlu, default, 5dlu, 22dlu:grow, 5dlu, default, 5dlu, default:grow, 5dlu",
					"5dlu, fill:default, 5dlu, fill:12dlu, 5dlu, default, 5dlu"));

			code_la.setText("编码:");
			add(code_la, cc.xywh(2, 2, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(code_tf, cc.xy(4, 2));

			name_la.setText("名称:");
			add(name_la, cc.xywh(6, 2, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(name_tf, cc.xy(8, 2));

			quote_query_la.setText("引用查询:");
			add(quote_query_la, cc.xywh(2, 4, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(quote_query_tf, cc.xy(4, 4));

			com_type_la.setText("控件类型:");
			add(com_type_la, cc.xywh(6, 4, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));


			add(com_type_box, cc.xy(8, 4));

			add(separator1, cc.xywh(2, 6, 7, 1));

			// Starts read-only; only onAdd and onEdit unlock it.
			setEditble(false);
		}

		public javax.swing.JComboBox getCom_type_box() {
			return com_type_box;
		}

		/**
		 * Splits each com_type entry into a wrapper, e.g. "2:润乾" becomes display "润乾" with object
		 * "2".
		 */
		public DataWrapper[] getDatas() {
			DataWrapper dws[] = new DataWrapper[com_type.length];
			for (int i = 0; i < dws.length; i++) {
				String cn[] = com_type[i].split(":");
				dws[i] = new DataWrapper(cn[1], cn[0]);
			}
			return dws;
		}

		public void setEditble(boolean flag) {
			code_tf.setEditable(flag);
			name_tf.setEditable(flag);
			quote_query_tf.setEditable(flag);
			com_type_box.setEnabled(flag);
		}

		/**
		 * Resetting the combo box to index 0 fires itemStateChanged when the selection actually
		 * changes, which re-runs showComPropertites.
		 */
		public void clear() {
			if (!iscreatnew) {
				code_tf.setText("");
				quote_query_tf.setText("");
			}
			name_tf.setText("");
			com_type_box.setSelectedIndex(0);
		}

		/**
		 * comvo.getType() must be 0 to 2, otherwise indexing com_type throws
		 * ArrayIndexOutOfBoundsException. The combo box is reset to 0 and then moved to the entry
		 * whose stored value equals the type prefix.
		 */
		public void injectData(ComponentVO comvo) {
			code_tf.setText(comvo.getCode());
			name_tf.setText(comvo.getName());
			quote_query_tf.setText(comvo.getProperty("queryid"));
			com_type_box.setSelectedIndex(0);
			String type = com_type[comvo.getType()].split(":")[0];
			int size = com_type_box.getModel().getSize();
			for (int i = 0; i < size; i++) {
				DataWrapper dw = (DataWrapper) com_type_box.getModel()
						.getElementAt(i);
				String code = dw.getObj().toString();
				if (code.equals(type)) {
					com_type_box.setSelectedIndex(i);
				}
			}
		}

		/**
		 * Always returns a new VO with trimmed text. The type is parsed from the selected
		 * wrapper's value, e.g. "1" -> 1.
		 */
		public ComponentVO getComponentVO() {
			ComponentVO vo = new ComponentVO();
			vo.setCode(code_tf.getText().trim());
			vo.setName(name_tf.getText().trim());
			vo.setProperty("queryid", quote_query_tf.getText().trim());
			DataWrapper dw = (DataWrapper) com_type_box.getSelectedItem();
			vo.setType(Integer.parseInt(dw.getObj().toString()));
			return vo;
		}

		/**
		 * For value "0" it shows the "table" card and makes the table panel the active cf.
		 */
		public void showComPropertites() {
			DataWrapper dw = (DataWrapper) com_type_box.getSelectedItem();
			String code = dw.getObj().toString();
			if (code.equals("0")) {
				cardlayout.show(FormatsetStep.this.right_botom_panel, "table");
				cf = table_proper_panel;
			} else if (code.equals("1")) {
			} else if (code.equals("2")) {
			}
		}

		public void itemStateChanged(ItemEvent e) {
			showComPropertites();
		}

		public void setCode(String code) {
			this.code_tf.setText(code);

		}

		public void setQuotequery(String quotequery) {
			this.quote_query_tf.setText(quotequery);

		}

	}

	/**
	 * Contract for type-specific property panels. getComponentVO receives the VO that TopPanel
	 * built and returns it with this panel's properties added.
	 */
	private interface ComsFather {
		public ComponentVO getComponentVO(ComponentVO vo);

		public void setEditable(boolean flag);

		public void clear();

		public void injectData(ComponentVO comvo);
	}

	class Table_proper_panel extends javax.swing.JPanel implements ComsFather {

		private javax.swing.JLabel table_type_la = new javax.swing.JLabel();
		private javax.swing.JComboBox table_type_box = new javax.swing.JComboBox(
				getDatas());
		private javax.swing.JLabel is_page_la = new javax.swing.JLabel();
		private javax.swing.JCheckBox is_page_cb = new javax.swing.JCheckBox();
		private javax.swing.JLabel group_la = new javax.swing.JLabel();
		private javax.swing.JScrollPane scrollPane2 = new javax.swing.JScrollPane();
		private javax.swing.JTextArea group_ta = new javax.swing.JTextArea();
		private javax.swing.JLabel headerinfo_la = new javax.swing.JLabel();
		private javax.swing.JScrollPane scrollPane1 = new javax.swing.JScrollPane();
		private javax.swing.JTextArea headerinfo_ta = new javax.swing.JTextArea();
		private javax.swing.JLabel invisiable_la = new javax.swing.JLabel();
		private javax.swing.JTextField invisiable_tf = new javax.swing.JTextField();
		private javax.swing.JLabel sub_table_la = new javax.swing.JLabel();
		private javax.swing.JComboBox sub_table_box = new javax.swing.JComboBox();
		private javax.swing.JLabel relation_la = new javax.swing.JLabel();
		private javax.swing.JScrollPane scrollPane3 = new javax.swing.JScrollPane();
		private javax.swing.JTextArea relation_ta = new javax.swing.JTextArea();

		public Table_proper_panel() {

			CellConstraints cc = new CellConstraints();

			// Rows 6, 8 and 12 grow with a 27dlu minimum and hold the scrollable text areas; the
			// other rows keep their default height.
			setLayout(new FormLayout(
					"5dlu, default, 5dlu, default:grow, 5dlu, default, 5dlu, default:grow, 5dlu",
					"5dlu, default, 5dlu, default, 5dlu, fill:27dlu:grow, 5dlu, fill:27dlu:grow, 5dlu, default, 5dlu, fill:27dlu:grow, 5dlu"));

			table_type_la.setText("表格类型:");
			add(table_type_la, cc.xywh(2, 2, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(table_type_box, cc.xy(4, 2));

			is_page_la.setText("是否分页:");
			add(is_page_la, cc.xywh(6, 2, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(is_page_cb, cc.xywh(8, 2, 1, 1, CellConstraints.LEFT,
					CellConstraints.DEFAULT));

			sub_table_la.setText("子表:");
			add(sub_table_la, cc.xywh(2, 4, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(sub_table_box, cc.xywh(4, 4, 5, 1));

			group_la.setText("分组信息:");
			add(group_la, cc.xywh(2, 6, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			scrollPane2.setViewportView(group_ta);

			add(scrollPane2, cc.xywh(4, 6, 5, 1));

			headerinfo_la.setText("表头信息:");
			add(headerinfo_la, cc.xywh(2, 8, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			scrollPane1.setViewportView(headerinfo_ta);

			add(scrollPane1, cc.xywh(4, 8, 5, 1));

			invisiable_la.setText("隐藏字段:");
			add(invisiable_la, cc.xywh(2, 10, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			add(invisiable_tf, cc.xywh(4, 10, 5, 1));

			relation_la.setText("关联关系:");
			add(relation_la, cc.xywh(2, 12, 1, 1, CellConstraints.RIGHT,
					CellConstraints.DEFAULT));

			scrollPane3.setViewportView(relation_ta);

			add(scrollPane3, cc.xywh(4, 12, 5, 1));

			// Read-only until the outer step unlocks it.
			setEditable(false);
		}

		/**
		 * Same "value:label" split as TopPanel.getDatas, applied to table_type.
		 */
		public DataWrapper[] getDatas() {
			List list = new ArrayList();
			for (int d = 0; d < table_type.length; d++) {
				String[] cn = table_type[d].split(":");
				DataWrapper dw = new DataWrapper(cn[1], cn[0]);
				list.add(dw);
			}
			return (DataWrapper[]) list
					.toArray(new DataWrapper[list.size()]);
		}

		/**
		 * The text areas are also disabled, not only made read-only, so they appear greyed out
		 * while locked.
		 */
		public void setEditable(boolean flag) {
			table_type_box.setEnabled(flag);
			is_page_cb.setEnabled(flag);
			group_ta.setEditable(flag);
			group_ta.setEnabled(flag);
			headerinfo_ta.setEditable(flag);
			headerinfo_ta.setEnabled(flag);
			invisiable_tf.setEditable(flag);
			sub_table_box.setEnabled(flag);
			relation_ta.setEditable(flag);
			relation_ta.setEnabled(flag);
		}

		/**
		 * Skips null or empty values, so an empty field leaves the property unset instead of
		 * storing "".
		 */
		private void setProperty(ComponentVO vo, String proper, String value) {
			if (value != null && value.length() > 0) {
				vo.setProperty(proper, value);
			}
		}

		/**
		 * Fills in the VO passed in and returns that same object. isShowPageBar is always written
		 * because "true" and "false" are never empty.
		 */
		public ComponentVO getComponentVO(ComponentVO vo) {
			DataWrapper dw = (DataWrapper) table_type_box.getSelectedItem();
			setProperty(vo, "tabletype", dw.getObj().toString());
			setProperty(vo, "groupInfo", group_ta.getText());
			setProperty(vo, "isShowPageBar",
					is_page_cb.isSelected() ? "true" : "false");
			setProperty(vo, "isShowPageBar",
					is_page_cb.isSelected() ? "true" : "false");
			setProperty(vo, "headerInfo", headerinfo_ta.getText());
			setProperty(vo, "invisiableField", invisiable_tf.getText());
			// sub_table and the join text are stored only when a sub table is selected.
			if (sub_table_box.getSelectedItem() != null) {
				DataWrapper dw2 = (DataWrapper) sub_table_box.getSelectedItem();
				vo.setProperty("sub_table", dw2.getObj().toString());
				setProperty(vo, "master_detail_join", relation_ta.getText());
			}
			return vo;
		}

		public void clear() {
			table_type_box.setSelectedIndex(0);
			is_page_cb.setSelected(false);
			group_ta.setText("");
			headerinfo_ta.setText("");
			invisiable_tf.setText("");
			relation_ta.setText("");
		}

		/**
		 * If no entry matches tabletype, the table type box keeps its current selection.
		 */
		public void injectData(ComponentVO vo) {
			String tabletype = vo.getProperty("tabletype");
			int size = table_type_box.getModel().getSize();
			for (int i = 0; i < size; i++) {
				DataWrapper dw = (DataWrapper) table_type_box.getModel()
						.getElementAt(i);
				String code = dw.getObj().toString();
				if (code.equals(tabletype)) {
					table_type_box.setSelectedIndex(i);
				}
			}
			is_page_cb.setSelected(vo.getProperty("isShowPageBar").equals(
					"true"));
			group_ta.setText(vo.getProperty("groupInfo"));
			headerinfo_ta.setText(vo.getProperty("headerInfo"));
			invisiable_tf.setText(vo.getProperty("invisiableField"));
			relation_ta.setText(vo.getProperty("master_detail_join"));
			// The sub table selection is only searched when the stored sub_table is non-empty.
			if (vo.getProperty("sub_table").length() > 0) {
				String sub_table = vo.getProperty("sub_table");
				for (int i = 0; i < sub_table_box.getModel().getSize(); i++) {
					DataWrapper dw = (DataWrapper) sub_table_box.getModel()
							.getElementAt(i);
					String code = dw.getObj().toString();
					if (code.equals(sub_table)) {
						sub_table_box.setSelectedIndex(i);
					}

				}
			}
		}

	}

	/**
	 * Help text shown for this step.
	 */
	public String getHelpMsg() {
		return "格式设置!";
	}

}
