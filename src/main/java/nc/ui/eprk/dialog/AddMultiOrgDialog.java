/*
 * Modal org picker. The table model reads straight from the orgs and checked arrays, which always
 * have the same length. Column 0 edits a checked flag and the other columns show code and name. OK
 * or Cancel records the choice in exe and disposes the dialog. getSelectedOrgs then returns the
 * ticked orgs in table order. The constructor that takes a title and the protected OK button let
 * subclasses reuse the dialog with other fields.
 */
package nc.ui.eprk.dialog;

import gbu.ui.pub.beans.UIDialog;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * 选择多个机构的对话框:已选机构预先勾选,确定后返回勾选的机构
 */
public class AddMultiOrgDialog extends UIDialog implements ActionListener {

	/**
	 * Never null after construction; a null argument becomes an empty array.
	 */
	private OrgVO[] orgs;

	/**
	 * One flag per entry in orgs, same index; it is the only store of the ticks.
	 */
	private boolean[] checked;

	/**
	 * True only when the dialog was closed with OK; closing the window any other way leaves it
	 * false.
	 */
	private boolean exe = false;

	/**
	 * Protected so a subclass can relabel it, as the calculation dialog does with "计算".
	 */
	protected JButton btnOK = new JButton("确定");

	private JButton btnCancel = new JButton("取消");

	public AddMultiOrgDialog(Container parent, OrgVO[] orgs) {
		this(parent, "选择机构", orgs);
	}

	protected AddMultiOrgDialog(Container parent, String title, OrgVO[] orgs) {
		super(parent, title);
		this.orgs = orgs == null ? new OrgVO[0] : orgs;
		this.checked = new boolean[this.orgs.length];
		JTable table = new JTable(new AbstractTableModel() {
			private String[] names = { "选择", "机构编码", "机构名称" };

			public int getRowCount() {
				return AddMultiOrgDialog.this.orgs.length;
			}

			public int getColumnCount() {
				return names.length;
			}

			public String getColumnName(int column) {
				return names[column];
			}

			public Class getColumnClass(int column) {
				return column == 0 ? Boolean.class : String.class;
			}

			// Only the tick column can be edited, so setValueAt needs no check on the column.
			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}

			public Object getValueAt(int row, int column) {
				OrgVO org = AddMultiOrgDialog.this.orgs[row];
				return column == 0 ? Boolean.valueOf(checked[row]) : column == 1 ? org.getOrg_code() : org.getOrg_name();
			}

			public void setValueAt(Object value, int row, int column) {
				// Anything other than Boolean.TRUE unticks the row.
				checked[row] = Boolean.TRUE.equals(value);
			}
		});
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(new Dimension(420, 360));
	}

	/** 预先勾选这些机构主键 */
	public void setSelected(Set pk_orgs) {
		// Sets every row, so orgs missing from the set are unticked; a null set clears all ticks.
		for (int i = 0; i < orgs.length; i++) {
			checked[i] = pk_orgs != null && pk_orgs.contains(orgs[i].getPk_org());
		}
	}

	public boolean isExe() {
		return exe;
	}

	public List getSelectedOrgs() {
		List list = new ArrayList();
		for (int i = 0; i < orgs.length; i++) {
			if (checked[i]) {
				list.add(orgs[i]);
			}
		}
		return list;
	}

	public void actionPerformed(ActionEvent e) {
		// OK sets exe true, and any other source sets it false.
		exe = e.getSource() == btnOK;
		setVisible(false);
		dispose();
	}
}
