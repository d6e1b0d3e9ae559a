/*
 * 3D vertical bar chart built from query rows. The constructor reads the title and the x, y and z
 * field names from component properties and resolves them to FieldVOs through queryFieldMap. It
 * then builds the chart over a category dataset, which is also registered as the chart dataset
 * before initChart runs. Each bindResultList clears and refills that dataset from the row maps,
 * then lets the base class store the rows and repaint.
 */
package gbu.ui.foundation.querymodel.chart;

import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 柱状图表控件
 */
public class QueryBarChart extends BaseQueryChart {
	DefaultCategoryDataset dcds;
	String title;
	FieldVO x_fieldvo;
	FieldVO y_fieldvo;
	FieldVO z_fieldvo;

	public QueryBarChart(QueryVO queryvo, ComponentVO componentvo) {
		super(queryvo, componentvo);
		title=this.getProperty("title");
		String x_field=this.getProperty("x_field");
		String y_field=this.getProperty("y_field");
		String z_field=this.getProperty("z_field");
		x_fieldvo=(FieldVO)queryFieldMap.get(x_field);
		y_fieldvo=(FieldVO)queryFieldMap.get(y_field);
		z_fieldvo=(FieldVO)queryFieldMap.get(z_field);
		dcds=new DefaultCategoryDataset();
		this.setChartDs(dcds);
		// The x field's name labels the category axis and the y field's name labels the value
		// axis. The x, y and z properties must each name a field in queryFieldMap, because their
		// FieldVOs are dereferenced here or in transformDs.
		JFreeChart chart = ChartFactory.createBarChart3D(
				title, // 图表标题
				x_fieldvo.getName(), // x_name
				y_fieldvo.getName(), dcds, // data_name
				PlotOrientation.VERTICAL, // 图表方向：水平、垂直
				true, true, // 是否显示图例、是否生成提示
				false // 是否生成URL链接
		);
		this.setChart(chart);
		super.initChart();
	}

	@Override
	public void bindResultList(List result) {
		if(this.getChartDs()==null){
			this.setChartDs(new DefaultCategoryDataset());
		}
		this.transformDs(result);
		super.bindResultList(result);
	}

	public void transformDs(List result) {
		dcds.clear();
		for(int i=0;i<result.size();i++){
			Map one=(Map)result.get(i);
			// Each row is a Map keyed by field code. The x and z values are read under the code as
			// given, and a missing one becomes the empty string.
			String x_value=one.get (x_fieldvo.getCode())==null?"":one.get(x_fieldvo.getCode()).toString();
			// The y value is read under the upper-cased code. It becomes zero when absent and must
			// otherwise be a Number.
			Object obj=one.get(y_fieldvo.getCode().toUpperCase());
			Number y_value=obj==null?new BigDecimal(0):(Number)obj;
			String z_value=one.get(z_fieldvo.getCode())==null?"":one.get(z_fieldvo.getCode()).toString();
			// x is the series key and z the category key. Repeating a pair replaces the earlier
			// value, so two rows with the same x and z and y values 3 then 5 leave one bar of 5.
			dcds.addValue(y_value, x_value, z_value);
		}
	}
}
