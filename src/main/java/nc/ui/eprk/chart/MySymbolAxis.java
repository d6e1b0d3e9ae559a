package nc.ui.eprk.chart;

import org.jfree.chart.axis.SymbolAxis;

/**
 * 以字符串（如估值日期）为刻度的横轴：第 i 个值画在 x = i 处（见 BillXYChartLDefault.freeXYdateset 的序号）。
 */
public class MySymbolAxis extends SymbolAxis {

	private static final long serialVersionUID = 1L;

	public MySymbolAxis(String label, String[] symbols) {
		super(label, symbols == null ? new String[0] : symbols);
	}
}
