/*
 * Shared base for the chart components. A subclass builds a JFreeChart over its own dataset,
 * stores both with setChart and setChartDs, then calls initChart, which wraps the chart in a
 * ChartPanel placed in the centre of the component's BorderLayout. Bound query rows are stored
 * through the inherited setBindResultList and returned unchanged for selection, export and
 * printing. Grouping and sorting have no effect on charts.
 */
package gbu.ui.foundation.querymodel.chart;

import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.QuerySortFld;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.AbstractDataset;

/**
 * 所有图表控件的基类
 */
public abstract class BaseQueryChart extends QueryComponent{
	private AbstractDataset chart_ds;
	private ChartPanel chartpanel;
	private JFreeChart chart;
	public BaseQueryChart(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		this.setLayout(new BorderLayout());
	}

	/**
	 * 图表和chartPanel初始化
	 */
	public void initChart() {
		
		// The first call creates the panel. Later calls reuse it, removing its child components
		// before giving it the current chart, so initChart can run again after setChart.
		if (getChartpanel() == null) {
			setChartpanel(new ChartPanel(getChart()));
		} else {
			getChartpanel().removeAll();
			getChartpanel().setChart(getChart());
		}
		this.add(getChartpanel(), BorderLayout.CENTER);
	}

	@Override
	public void bindResultList(List result) {
		setBindResultList(result);
		// Subclasses refill their dataset before calling this, so the repaint shows the new
		// values.
		this.repaint();
	}

	public void setChartDs(AbstractDataset chart_ds) {
		this.chart_ds = chart_ds;
	}

	public AbstractDataset getChartDs() {
		return chart_ds;
	}

	@Override
	public void group(FieldVO[] groupFields) {
		
	}

	@Override
	public void sort(QuerySortFld[] sortFields) {
		
	}

	public List getSelectList() {
		 return getBindResultList();
	}


	public JFreeChart getChart() {
		return chart;
	}

	public ChartPanel getChartpanel() {
		return chartpanel;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public void setChartpanel(ChartPanel chartpanel) {
		this.chartpanel = chartpanel;
	}

	@Override
	public List getExportResultList() {
		return getBindResultList();
	}

	@Override
	public List getPrintResultList() {
		return getBindResultList();
	}

}
