// Stand-in for RunQian report4's com.runqian.report4.control.PrintPanel: report preview with a
// control bar (getControlJPanel1) holding the print button. Showing a report is rendering it, so
// the panel refuses without the engine's licence file (ExtCellSet.checkLicense). The three Object
// arguments and the flag are vendor options this stand-in does not use.
package com.runqian.report4.control;

import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.usermodel.IReport;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class PrintPanel extends JPanel {
	private final IReport report;
	private final JPanel controlPanel = new JPanel();
	Runnable printAction = new Runnable() {
		public void run() {
			printReport(PrintPanel.this, report);
		}
	};

	public PrintPanel(final IReport report, Object o1, Object o2, Object o3, boolean flag) {
		super(new BorderLayout());
		ExtCellSet.checkLicense();
		this.report = report;
		JButton print = new JButton("打印");
		print.addActionListener(e -> printAction.run());
		controlPanel.add(print);
		add(controlPanel, BorderLayout.NORTH);
		JTable table = new JTable(new AbstractTableModel() {
			public int getRowCount() {
				return report.getRowCount();
			}

			public int getColumnCount() {
				return report.getColCount();
			}

			public Object getValueAt(int r, int c) {
				return report.getCellValue(r + 1, c + 1);
			}
		});
		table.setTableHeader(null);
		Font f = table.getFont();
		table.setFont(f.deriveFont(f.getSize2D() * report.getDispRatio() / 100f));
		table.setRowHeight(table.getFontMetrics(table.getFont()).getHeight() + 4);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public JPanel getControlJPanel1() {
		return controlPanel;
	}

	/** Prints the report's grid through the printer dialog (licensed). */
	static void printReport(java.awt.Component parent, final IReport report) {
		ExtCellSet.checkLicense();
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat pf, int page) {
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(pf.getImageableX(), pf.getImageableY());
				g2.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 9));
				FontMetrics fm = g2.getFontMetrics();
				int lineH = fm.getHeight() + 2, perPage = Math.max(1, (int) (pf.getImageableHeight() / lineH));
				if (page * perPage >= Math.max(1, report.getRowCount()))
					return NO_SUCH_PAGE;
				int colW = (int) (pf.getImageableWidth() / Math.max(1, report.getColCount()));
				for (int i = 0; i < perPage && page * perPage + i < report.getRowCount(); i++)
					for (int c = 1; c <= report.getColCount(); c++) {
						Object v = report.getCellValue(page * perPage + i + 1, c);
						if (v != null)
							g2.drawString(String.valueOf(v), (c - 1) * colW, (i + 1) * lineH);
					}
				return PAGE_EXISTS;
			}
		});
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				JOptionPane.showMessageDialog(parent, e.getMessage());
			}
		}
	}
}
