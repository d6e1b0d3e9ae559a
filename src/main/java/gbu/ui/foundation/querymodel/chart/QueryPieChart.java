/*
 * 3D pie chart with one slice per distinct x value, sized by its y value. The constructor resolves
 * the x and y fields named by the x_field and y_field properties. It then creates the chart over a
 * pie dataset registered as the chart dataset, draws slices half transparent, and calls initChart.
 * Each bindResultList clears and refills the dataset before the base class stores the rows and
 * repaints.
 */
package gbu.ui.foundation.querymodel.chart;

import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 饼形图表控件
 */
public class QueryPieChart extends BaseQueryChart {
	DefaultPieDataset dpds;
	String title;
	FieldVO x_fieldvo;
	FieldVO y_fieldvo;
	

	public QueryPieChart(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		this.setLayout(new BorderLayout());
		title = this.getProperty("title");
		String x_field = this.getProperty("x_field");
		String y_field = this.getProperty("y_field");
		x_fieldvo = (FieldVO) queryFieldMap.get(x_field);
		y_fieldvo = (FieldVO) queryFieldMap.get(y_field);
		dpds = new DefaultPieDataset();
		
		this.setChartDs(dpds);
		
		JFreeChart chart = ChartFactory.createPieChart3D(
				title, // 图表标题
				dpds, // data_name
				true, // 是否显示图例
				true, // 是否生成提示
				false // 是否生成URL链接
		);
		 
		Plot plot = chart.getPlot();
		// 设置plot的前景色透明度
		plot.setForegroundAlpha(0.5f);
		this.setChart(chart);
		super.initChart();
	}

	@Override
	public void bindResultList(List result) {
		if (this.getChartDs() == null) {
			this.setChartDs(new DefaultPieDataset());
		}
		this.transformDs(result);
		super.bindResultList(result);
	}

	public void transformDs(List result) {
		dpds.clear();
		for (int i = 0; i < result.size(); i++) {
			Map one = (Map) result.get(i);
			String x_value = one.get(x_fieldvo.getCode()) == null ? "" : one
					.get(x_fieldvo.getCode()).toString();
			// y is read under the upper-cased field code and becomes zero when absent. x uses the
			// code unchanged, and a missing x gives a slice keyed by the empty string.
			Object obj = one.get(y_fieldvo.getCode().toUpperCase());
			Number y_value = obj == null ? new BigDecimal(0) : (Number) obj;
			// setValue replaces the value of an existing key, so rows repeating an x value leave
			// only the last y.
			dpds.setValue(x_value, y_value);

		}
	}
}
