/*
 * Contribution calculation dialog built on the org picker. It adds month and cut-off date fields
 * and a select-all box above the org table, and relabels OK as "计算". The month defaults to the
 * current month. The date defaults to the service's default for the current org, or the work date
 * when the screen has no service. The getters return the trimmed text without checking its format.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.util.ClientENV;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.ui.eprk.ContrDetailUI;

/**
 * 缴费计算参数：缴费年月（yyyyMM，默认当前会计月份）、截止日期（默认集团计划的缴费日）和要计算的机构（勾选）。
 * 模态，点“计算”后 isExe() 为真。
 */
public class ContrDetailCalDialog extends AddMultiOrgDialog {

	private JTextField contrMonth = new JTextField(10);

	private JTextField caculateDate = new JTextField(10);

	private JCheckBox all = new JCheckBox("全选");

	public ContrDetailCalDialog(ContrDetailUI ui, final OrgVO[] orgs) {
		super(ui, "缴费计算", orgs);
		btnOK.setText("计算");
		ClientENV env = ClientENV.getInstance();
		contrMonth.setText(env.getCurMonth());
		String date = env.getWorkDate();
		// With no screen or no contrDetail service, the work date stays as the default.
		if (ui != null && ui.contrDetail != null)
			date = ui.contrDetail.getDefaultCaculateDate(env.getPk_org());
		caculateDate.setText(date);

		JPanel params = new JPanel(new GridLayout(2, 2, 4, 4));
		params.add(new JLabel("缴费年月(yyyyMM):"));
		params.add(contrMonth);
		params.add(new JLabel("截止日期(yyyy-MM-dd):"));
		params.add(caculateDate);
		JPanel top = new JPanel(new BorderLayout());
		top.add(params, BorderLayout.CENTER);
		top.add(all, BorderLayout.SOUTH);
		all.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Set pks = new HashSet();
				// Ticked collects every org key, and unticked leaves the set empty, which clears
				// every tick via setSelected.
				for (int i = 0; orgs != null && all.isSelected() && i < orgs.length; i++)
					pks.add(orgs[i].getPk_org());
				setSelected(pks);
				// setSelected changes the tick array directly without firing table events, so a
				// repaint makes the table show the new ticks.
				repaint();
			}
		});
		// Added to NORTH of the BorderLayout set up by the superclass, above the org table in
		// CENTER.
		getContentPane().add(top, BorderLayout.NORTH);
		// Overrides the superclass size to make room for the added fields.
		setSize(new Dimension(440, 400));
	}

	public String getContrMonth() {
		return contrMonth.getText().trim();
	}

	public String getCaculateDate() {
		return caculateDate.getText().trim();
	}
}
