// Stand-in for RunQian report4's com.runqian.report4.control.PrintFrame: a print-preview window
// (PrintPanel) whose print button calls print(). modal: setVisible waits until it is closed. The
// three Object arguments are vendor options this stand-in does not use.
package com.runqian.report4.control;

import com.runqian.report4.usermodel.IReport;

import java.awt.Frame;

import javax.swing.JDialog;

public class PrintFrame extends JDialog {
	private final IReport report;

	public PrintFrame(IReport report, Object o1, Object o2, Object o3, boolean modal, Frame owner) {
		super(owner, modal);
		this.report = report;
		PrintPanel panel = new PrintPanel(report, o1, o2, o3, false);
		panel.printAction = new Runnable() {
			public void run() {
				print();
			}
		};
		setContentPane(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 600);
		setLocationRelativeTo(owner);
	}

	/** Prints the report (licensed, see ExtCellSet.checkLicense). */
	public void print() {
		PrintPanel.printReport(this, report);
	}
}
