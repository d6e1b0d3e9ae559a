/*
 * Asks the contrDetail remote service for the periods each chosen organisation still has, and
 * shows one checkable row per organisation and period, all checked at first. Rows hold the
 * organisation by its index in orgs, so the table reads code and name from that list and
 * getOrgSelectMonthes can group the checked periods back by organisation. Any button closes the
 * dialog; only 获取 sets isExe().
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import nc.itf.eprk.ContrDetail;
import nc.ui.eprk.ContrListUI;
import nc.vo.eprk.Contr_sum_dataModel;

/**
 * 获取缴费明细第二步：所选机构尚未提取的缴费计算期间（每机构每期间一行，预先勾选），确定后
 * getOrgSelectMonthes() 按机构次序给出各机构勾选的期间（List of yyyyMM）。
 */
public class ObtainContrDetaiTableDialog extends UIDialog implements ActionListener {

	private List orgs;

	/** 每行：机构序号、期间、是否勾选 */
	private List rows = new ArrayList();

	private boolean exe = false;

	private JButton btnOK = new JButton("获取");

	private JButton btnCancel = new JButton("取消");

	public ObtainContrDetaiTableDialog(ContrListUI ui, List orgs) {
		super(ui, "选择缴费期间");
		this.orgs = orgs;
		ContrDetail contrDetail = (ContrDetail) RemoteObjectUtil.getRemoteObjec("contrDetail", ContrDetail.class);
		Contr_sum_dataModel model = contrDetail.getContrDetailFromOrgs(orgs);
		for (int i = 0; i < orgs.size(); i++) {
			// Periods are looked up by pk_org; an organisation missing from the map adds no rows.
			List periods = (List) model.getOrg_yerMonthList().get(((OrgVO) orgs.get(i)).getPk_org());
			for (Iterator it = periods == null ? new ArrayList().iterator() : periods.iterator(); it.hasNext();)
				rows.add(new Object[] { Integer.valueOf(i), it.next(), Boolean.TRUE });
		}
		JTable table = new JTable(new AbstractTableModel() {
			private String[] names = { "选择", "机构编码", "机构名称", "缴费年月" };

			public int getRowCount() {
				return rows.size();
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

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}

			public Object getValueAt(int row, int column) {
				Object[] r = (Object[]) rows.get(row);
				OrgVO org = (OrgVO) ObtainContrDetaiTableDialog.this.orgs.get(((Integer) r[0]).intValue());
				// Column 0 is the check box, columns 1 and 2 come from the organisation, column 3
				// is the period itself.
				return column == 0 ? r[2] : column == 1 ? org.getOrg_code() : column == 2 ? org.getOrg_name() : r[1];
			}

			// Any value other than Boolean.TRUE unchecks the row, so the cell always holds a
			// Boolean.
			public void setValueAt(Object value, int row, int column) {
				((Object[]) rows.get(row))[2] = Boolean.valueOf(Boolean.TRUE.equals(value));
			}
		});
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		// With no rows 获取 is disabled and a notice stands above the empty table.
		btnOK.setEnabled(!rows.isEmpty());
		getContentPane().setLayout(new BorderLayout());
		if (rows.isEmpty())
			getContentPane().add(new JLabel("所选机构没有未提取的缴费计算明细！"), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(new Dimension(480, 360));
	}

	public boolean isExe() {
		return exe;
	}

	/** 与所选机构同序：第 i 个为第 i 个机构勾选的期间。 */
	public List[] getOrgSelectMonthes() {
		// Every organisation gets a list, empty when none of its periods is checked: orgs [X,Y]
		// with rows (0,P1,checked), (0,P2,unchecked), (1,P1,checked) give [[P1],[P1]].
		List[] monthes = new List[orgs.size()];
		for (int i = 0; i < monthes.length; i++)
			monthes[i] = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] r = (Object[]) it.next();
			if (Boolean.TRUE.equals(r[2]))
				monthes[((Integer) r[0]).intValue()].add(r[1]);
		}
		return monthes;
	}

	public void actionPerformed(ActionEvent e) {
		// Every button reaches here; only 获取 counts as confirmed.
		exe = e.getSource() == btnOK;
		setVisible(false);
		dispose();
	}
}
