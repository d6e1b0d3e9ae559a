/*
 * Contract for a titled JFreeChart line chart refilled from a list of rows.
 */
package nc.ui.eprk.chart;

import java.util.List;

import org.jfree.chart.JFreeChart;

public interface BillXYChartL {

	public abstract void updateChart(List vos) ;

	public abstract JFreeChart getJFreeChart();

	String getTitle();

}
