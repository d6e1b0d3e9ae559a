/*
 * Shows query results as a report instead of a table. The constructor reads the raqFilePath
 * component property and puts an empty scroll pane in the centre. Each bindResultList call turns
 * the first two result lists into data sets "ds0" and "ds1", builds the report from the definition
 * file, and replaces the panel's content with a fresh PrintPanel. ShowHideControlAction then
 * toggles that panel's control bar. Grouping and sorting do nothing here. Export and print reuse
 * the bound list held by the superclass.
 */
package gbu.ui.foundation.querymodel.runqian;

import com.runqian.report4.control.PrintPanel;
import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.model.ReportDefine2;
import com.runqian.report4.usermodel.IReport;

import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.util.foundation.ExportUtils;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;

/**
 * @see 基于润乾报表工具类
 */
public class BaseQueryRunqian extends QueryComponent {

	private JScrollPane rootPane;

	private String raqFilePath;

	// 报表核心对象
	IReport iReport;

	private PrintPanel printPanel;

	public BaseQueryRunqian(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		setLayout(new BorderLayout());
		this.raqFilePath = componentvo.getProperty("raqFilePath");
		initReport();
	}

	public IReport getIReport() {
		return iReport;
	}

	private void initReport() {
		new ReportDefine2();
		try {
			rootPane = new JScrollPane();
			// Only the height of 400 matters as a preference here, because the width is left to
			// the BorderLayout centre.
			rootPane.setPreferredSize(new Dimension(0, 400));
			this.add(rootPane, BorderLayout.CENTER);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void bindResultList(List result) {
		DataSet rqdss0;
		try {
			// dss0为主报表
			rqdss0 = ExportUtils.makeRqdss((List) result.get(0), "ds0");
			// dss1为二维报表
			DataSet rqdss1 = ExportUtils.makeRqdss((List) result.get(1), "ds1");
			// The result must hold at least two lists, with the main rows at index 0 and the
			// two-dimensional rows at index 1. Output parameters are derived from the main rows
			// only. A shorter list fails here and is rethrown as a RuntimeException.
			iReport = RQPrintUtil.makeReport(raqFilePath, new DataSet[] { rqdss0, rqdss1 }, getQueryModelUI().getOutputtParam((List) result.get(0)));
			iReport.setDispRatio(140);
			// rootPane is set in the constructor and never cleared, so every bind removes all
			// children, including the previous PrintPanel.
			if (rootPane != null) {
				this.removeAll();
			}
			PrintPanel f = new PrintPanel(iReport, null, null, null, false);
			this.printPanel = f;
			// A new action is created on each bind, but it reads the printPanel field when it
			// fires, so it always toggles the latest panel.
			controlAction = new ShowHideControlAction();
			this.add(f, BorderLayout.CENTER);
			this.updateUI();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 工具条显示/隐藏 如果没有初始化查询,显示状态为undefined
	 */
	public ShowHideControlAction controlAction;

	/**
	 * Flips the visibility of the current print panel's control bar. lastvisible records the state
	 * after the most recent toggle and stays at its default false until the first toggle.
	 */
	public class ShowHideControlAction extends AbstractAction {
		public boolean lastvisible;

		public void actionPerformed(ActionEvent e) {
			// Clicking before the first bind is a no-op, because no panel exists yet.
			if (printPanel == null) {
				return;
			}
			if (printPanel.getControlJPanel1().isVisible()) {
				printPanel.getControlJPanel1().setVisible(false);
				lastvisible = false;
			} else {
				printPanel.getControlJPanel1().setVisible(true);
				lastvisible = true;
			}
		}
	}
	
	@Override
	public void group(FieldVO[] groupFields) {
		
	}
	
	public List getSelectList() {
		return null;
	}
	

	@Override
	public void sort(QuerySortFld[] sortFields) {
		
	}

	/**
	 * Export and print both hand back the list last given to bindResultList through the
	 * superclass.
	 */
	@Override
	public List getExportResultList() {
		return getBindResultList();
	}

	@Override
	public List getPrintResultList() {
		return getBindResultList();
	}
}
