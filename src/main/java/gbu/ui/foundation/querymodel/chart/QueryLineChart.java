/*
 * Line chart built from query rows with an optional z field. When the z property resolves to no
 * field, the legend is switched off and every row goes into a single series. configChart styles
 * the renderer before the chart is stored and initChart runs. bindResultList clears and refills
 * the category dataset from the rows, then hands the rows to the base class, which repaints.
 */
package gbu.ui.foundation.querymodel.chart;

import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.geom.Ellipse2D;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 曲线表类
 */
public class QueryLineChart extends BaseQueryChart {
	String title;
	FieldVO x_fieldvo;
	FieldVO y_fieldvo;
	Object z_fieldvo;

	DefaultCategoryDataset dcds;

	public QueryLineChart(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		this.setLayout(new BorderLayout());
		title = this.getProperty("title");
		String x_field = this.getProperty("x_field");
		String y_field = this.getProperty("y_field");
		String z_field = this.getProperty("z_field");
		x_fieldvo = (FieldVO) queryFieldMap.get(x_field);
		y_fieldvo = (FieldVO) queryFieldMap.get(y_field);
		// Kept as a plain Object, so null marks the one-series layout both at chart creation and
		// in transformDs.
		z_fieldvo = queryFieldMap.get(z_field);
		dcds = new DefaultCategoryDataset();
		this.setChartDs(dcds);
		 // 创建折线图对象
		JFreeChart chart = ChartFactory.createLineChart(
				title, // 图表标题
				x_fieldvo.getName(), y_fieldvo.getName(), // x_name, y_name
				dcds, // data_name
				PlotOrientation.VERTICAL, // 图表方向：水平、垂直
				z_fieldvo != null, true, // 是否显示图例、是否生成提示
				false // 是否生成URL链接
		);
		// configChart depends on createLineChart having installed a CategoryPlot with a
		// LineAndShapeRenderer, since it casts to both.
		this.configChart(chart);
		this.setChart(chart);
		super.initChart();
	}

	@Override
	public void bindResultList(List result) {
		if (this.getChartDs() == null) {
			this.setChartDs(new DefaultCategoryDataset());
		}
		this.transformDs(result);
		super.bindResultList(result);
	}

	public void transformDs(List result) {
		dcds.clear();
		for (int i = 0; i < result.size(); i++) {
			Map one = (Map) result.get(i);
			String x_value = one.get(x_fieldvo.getCode()) == null ? "" : one
					.get(x_fieldvo.getCode()).toString();
			// y is read under the upper-cased field code while x and z use the code unchanged. A
			// missing y plots as zero.
			Object obj = one.get(y_fieldvo.getCode().toUpperCase());
			Number y_value = obj == null ? new BigDecimal(0) : (Number) obj;
			// With a z field, x is the series key and z the category key, giving one line per x
			// value across the z categories. Without it, every point shares the series key
			// "series" and the x values become the categories. For example, rows x=Jan, y=2 and
			// x=Feb, y=4 give one line through two points.
			if (z_fieldvo != null) {
				String z_value = one.get(((FieldVO) z_fieldvo).getCode()) == null ? "": one.get(((FieldVO) z_fieldvo).getCode()).toString();
				
				dcds.addValue(y_value, x_value, z_value);
			} else {
				dcds.addValue(y_value, "series", x_value);
			}
		}
	}

	/**
	 * 配置线图的样式
	 * 
	 * @param chart
	 */
	public void configChart(JFreeChart chart) {
		CategoryPlot plot = (CategoryPlot) chart.getPlot();
		
		// 设置数据点在折线上显示出来，这样显示的图表更易于阅读
		LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		// Draws a shape at each data point as well as the line.
		renderer.setBaseShapesVisible(true); // series 点（即数据点）可见
		// 设置plot显示的线样式
		BasicStroke realLine = new BasicStroke(1.0f);
		// Only series 0 gets this stroke, outline and 6-pixel circle centred on the point. Other
		// series keep the renderer defaults.
		renderer.setSeriesStroke(0, realLine); // 设置实线
		renderer.setSeriesOutlineStroke(0, new BasicStroke(2.0f)); // 设置轮廓曲线
		renderer.setSeriesShape(0, new Ellipse2D.Double(-3, -3, 6, 6));// 设置点的样式
	}

}
