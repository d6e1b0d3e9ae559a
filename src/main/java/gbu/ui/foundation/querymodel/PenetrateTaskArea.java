package gbu.ui.foundation.querymodel;

import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTable;
import gbu.ui.foundation.querymodel.table.QueryTreeTable;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

/**
 * Window of a query screen that shows where a penetrate (drill-down) of a table cell leads: the
 * target component of the format definition (PenetrateVO.getDest_code()) as a table, filled by its
 * query with the PENETRATE parameter built from the clicked row. Its tables penetrate into this
 * same window.
 */
public class PenetrateTaskArea extends JDialog {

	private QueryDataPicker queryDataPicker;

	private FormatDefVO formatdefvo;

	public PenetrateTaskArea(QueryDataPicker queryDataPicker, FormatDefVO formatdefvo) {
		this.queryDataPicker = queryDataPicker;
		this.formatdefvo = formatdefvo;
		getContentPane().setLayout(new BorderLayout());
		setSize(800, 500);
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the target of vo with the rows its query returns for the given PENETRATE condition.
	 */
	public void penetrate(PenetrateVO vo, String condition) {
		ComponentVO comvo = null;
		ComponentVO[] coms = formatdefvo.getComponents();
		for (int i = 0; i < coms.length; i++) {
			if (coms[i].getCode().equals(vo.getDest_code())) {
				comvo = coms[i];
			}
		}
		if (comvo == null) {
			throw new RuntimeException("找不到穿透目标:" + vo.getDest_code());
		}
		QueryVO queryvo = QueryUtils.getQueryVOInComs(formatdefvo, comvo.getProperty("queryid"));
		BaseQueryTable table = "tree_table".equalsIgnoreCase(comvo.getProperty("tabletype"))
				? new QueryTreeTable(queryvo, comvo) : new QueryNormalTable(queryvo, comvo);
		table.bindPenetrateArea(this);
		Map param = new HashMap();
		param.put("PENETRATE", condition);
		table.bindResultList(queryDataPicker.queryForList(comvo.getProperty("queryid"), param));
		getContentPane().removeAll();
		getContentPane().add(table, BorderLayout.CENTER);
		setTitle(vo.getDisname());
		validate();
		setVisible(true);
	}
}
