/*
 * Builds a JFreeChart XY line chart whose x axis is categorical. Each row's xproperty value
 * becomes a display label, labels are numbered 0, 1, 2… in row order, and each line property
 * becomes a named series plotting those indexes against its numeric values. getJFreeChart builds
 * the dataset, chart and renderer once. updateChart then clears and refills the same series and
 * installs a fresh label axis, so it needs the chart and seriesMap from an earlier getJFreeChart.
 * freeXYdateset and fixedXYdateset build separate datasets from map rows and fill freeAxisKey,
 * freeAxisValue and freeDate; createXYLineChart uses freeDate as axis labels when the rows give
 * none.
 */
package nc.ui.eprk.chart;

import gbu.ui.foundation.def.FieldDefSource;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.BasicStroke;
import java.awt.geom.Ellipse2D;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.urls.StandardXYURLGenerator;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class BillXYChartLDefault implements BillXYChartL   {
	
	/**
	 * Rows being charted; each must be an AbstractValueObject. updateChart replaces this list.
	 */
	private List vos;

	/**
	 * Property holding each row's x value; rows where it is null are left out of the axis and
	 * every series.
	 */
	private String xproperty;

	/**
	 * When set, series names come from field labels and x values are translated by datatype;
	 * otherwise fieldDefMap supplies the names and x values are used as they are.
	 */
	private FieldDefSource billDefSource;
	private Map fieldDefMap;

	/**
	 * X display labels in row order, one per row with a non-null x value; duplicates are kept.
	 */
	private List xvalueslist ;

	/**
	 * Label to x index. With labels A, B, A the map ends as A→2.0 and B→1.0, because a later
	 * duplicate overwrites the earlier one, while the axis still lists A, B, A.
	 */
	private Map xvaluesMap;

	/**
	 * Cached label array built from xvalueslist; updateChart resets it to null so that it is
	 * rebuilt.
	 */
	private String[] symbolAxis;

	/**
	 * Index-to-label and label-to-index maps for the free and fixed datasets; each of those
	 * builders replaces both.
	 */
	private Map freeAxisKey = new HashMap();

	private Map freeAxisValue = new HashMap();

	/**
	 * Distinct x keys from freeXYdateset, sorted as dates, used as axis labels when the
	 * value-object path supplies none.
	 */
	private String[] freeDate;
	
	/**
	 * Created once by createXYLineChart and reused afterwards; updateChart changes only its domain
	 * axis.
	 */
	private JFreeChart chart ;
	/**
	 * XY轴标识
	 */
	private String xAxisLabel ;
	
	private String yAxisLabel ;

	/**
	 * series属性
	 */
	private String[] lineproperties;

	/**
	 * series名称和series的对应Map
	 */
	private Map seriesMap;
	
	/**
	 * 默认生成的标题
	 */
	private String title;

	/**
	 * 是否显示点值
	 */
	private boolean baseShapesVisible;
	
	
	public BillXYChartLDefault() {
		super();
	}
	
	public BillXYChartLDefault( String title, String xAxisLabel,String yAxisLabel ,List vos, FieldDefSource billDef, String[] lineproperties, String xproperty) {
		super();
		this.xAxisLabel = xAxisLabel ;
		this.yAxisLabel = yAxisLabel ;
		this.title = title ;
		this.vos = vos;
		this.billDefSource = billDef;
		this.lineproperties = lineproperties;
		this.xproperty = xproperty;
		
	}
	
	public BillXYChartLDefault( String title, String xAxisLabel,String yAxisLabel ,List vos, Map fieldDefMap, String[] lineproperties, String xproperty) {
		super();
		this.xAxisLabel = xAxisLabel ;
		this.yAxisLabel = yAxisLabel ;
		this.title = title ;
		this.vos = vos;
		this.fieldDefMap = fieldDefMap;
		this.lineproperties = lineproperties;
		this.xproperty = xproperty;
		
	}
	
	/**
	 * Recomputes labels and indexes the same way createXYDataset does. It clears each existing
	 * series in place, so the plot keeps its dataset, and refills them. It then installs a new
	 * label axis, because the old axis still holds the previous labels.
	 */
	public void updateChart(List vos) {
		this.vos = vos ;
		
		// xvalueslist
		xvalueslist = new ArrayList();
		// Clearing the cache makes getXsymbolAxis rebuild from the new list.
		symbolAxis = null;
		
		Iterator voIterator = vos.iterator();
		while (voIterator.hasNext()) {
			AbstractValueObject vo = (AbstractValueObject) voIterator.next();

			Object xvalue = vo.get(xproperty);
			if (xvalue != null)
				xvalueslist.add(getValueDiscription(vo, xproperty, xvalue));
		}

		// xvaluesMap
		xvaluesMap = new HashMap();
		double i = 0;
		for (Iterator xvalueIterator = xvalueslist.iterator(); xvalueIterator
				.hasNext();) {
			Object xvalue = xvalueIterator.next();
			xvaluesMap.put(xvalue, new Double(i++));
		}

		// 更新显示
		Iterator seriesNameIterator = seriesMap.keySet().iterator();
		while(seriesNameIterator.hasNext()){
			String seriesName = (String) seriesNameIterator.next();
			XYSeries series = (XYSeries) seriesMap.get(seriesName);
			series.clear();
		}
		
		Iterator rowIterator = vos.iterator();
		while (rowIterator.hasNext()) {
			AbstractValueObject vo = (AbstractValueObject) rowIterator.next();
			Object xvalue = vo.get(xproperty);

			for (int j = 0; j < lineproperties.length; j++) {
				// Looks up the series by the same name createXYDataset gave it; a row adds a point
				// only when both its x value and this property's value are non-null.
				String seriesName = billDefSource != null ? billDefSource.getFieldDef(lineproperties[j]).getLabel() : fieldDefMap.get(lineproperties[j]).toString();
				XYSeries series = (XYSeries) seriesMap.get(seriesName);
				if((Number)vo.get(lineproperties[j]) != null && xvalue != null)			
					series.add((Number) xvaluesMap.get(getValueDiscription(vo, xproperty, xvalue)), (Number)vo.get(lineproperties[j]));
			}
		}
		
		
		MySymbolAxis xAxis = new MySymbolAxis(xAxisLabel , getXsymbolAxis());
        xAxis.setAutoRangeIncludesZero(false);
        xAxis.setVerticalTickLabels(true);
        XYPlot plot = (XYPlot) this.chart.getPlot();
        plot.setDomainAxis(xAxis);
    }
	
	/**
	 * 配置XY图形
	 * @param jfreechart
	 */
	public void configXYChart(JFreeChart jfreechart){
		// Shapes follow baseShapesVisible. Tooltips are replaced with
		// ones that map x back to its label.
		XYPlot xyplot = (XYPlot) jfreechart.getPlot();
	
		// The cast requires the plot's renderer to be an XYLineAndShapeRenderer, which
		// createXYLineChart builds.
		XYLineAndShapeRenderer xylineandshaperenderer = null;
		xylineandshaperenderer = (XYLineAndShapeRenderer) xyplot.getRenderer();
		xylineandshaperenderer.setBaseShapesVisible(baseShapesVisible);
		xylineandshaperenderer.setDrawOutlines(true);
		// Only series 0 gets the 1-pixel line; shapes are 6-pixel circles centred on each point.
		xylineandshaperenderer.setSeriesStroke(0, new BasicStroke(1.0F));
		xylineandshaperenderer.setBaseOutlineStroke(new BasicStroke(2.0F));
		xylineandshaperenderer.setBaseShape(new Ellipse2D.Double(-3D, -3D, 6D, 6D));
		xylineandshaperenderer.setBaseToolTipGenerator(new ThisXYToolTipGenerator());
	}
	
	/**
	 * Converts each x label with toString on first use and caches the result; xvalueslist must be
	 * filled first, which createXYDataset or updateChart does.
	 */
	public String[] getXsymbolAxis() {
		if (symbolAxis == null) {
            symbolAxis = new String[xvalueslist.size()];
            int i = 0;
            for (Iterator iterator = xvalueslist.iterator(); iterator.hasNext();) {
                Object xvalue = iterator.next();
                symbolAxis[i++] = xvalue.toString();
            }
        }
		return symbolAxis;
	}
	
	/**
	 * 通过数据集创建折线图
	 * 
	 * @param title
	 *            图表的名称
	 * @param categoryAxisLabel
	 *            x轴的名称
	 * @param valueAxisLabel
	 *            y轴的名称
	 * @param dataset
	 *            数据集合
	 * @param orientation
	 *            画像的方向，是水平绘制还是垂直绘制
	 * @param legend
	 *            是否显示图例
	 * @param tooltips
	 *            是否支持悬停提示
	 * @param urls
	 *            是否支持超链接
	 * @param xSymbolAxis
	 *            X轴的显示的值集合
	 * @return 返回图表
	 */
	public JFreeChart createXYLineChart(String title,
			String categoryAxisLabel, String valueAxisLabel,
			XYDataset dataset ,
			PlotOrientation orientation, boolean legend, boolean tooltips,
			boolean urls, String[] xSymbolAxis) {
		if (orientation == null) {
			throw new IllegalArgumentException(
					"Null 'orientation' argument.");
		}
		// Axis labels are the given array when it is non-empty, else freeDate when it is set, else
		// the given array as it is (null or empty).
		MySymbolAxis xAxis = new MySymbolAxis(categoryAxisLabel,
				xSymbolAxis != null && xSymbolAxis.length != 0 ? xSymbolAxis
						: freeDate == null ? xSymbolAxis : freeDate);
		xAxis.setAutoRangeIncludesZero(false);
		xAxis.setVerticalTickLabels(true);
		NumberAxis yAxis = new NumberAxis(valueAxisLabel);
		// baseShapesVisible is read here, when the renderer is created, and in configXYChart.
		XYItemRenderer renderer = new XYLineAndShapeRenderer(true, baseShapesVisible);
		XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
		
		plot.setOrientation(orientation);

		if (tooltips) {
			renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator());
		}
		if (urls) {
			renderer.setURLGenerator(new StandardXYURLGenerator());
		}
	
		// The chart is also kept in the field; both getJFreeChart methods ignore the return value
		// and rely on this.
		chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT,
				plot, legend);
		
		return chart;
	}
	
	/**
	 * 生成图表 标题、X/Y轴名称和数据集设置为用户输入。
	 * 
	 * @param title
	 *            图表名称
	 * @param xAxixName
	 *            X轴名称
	 * @param yAxixName
	 *            Y轴名称
	 * @return 图表
	 */
	public JFreeChart getJFreeChart(String title, String xAxixName,
			String yAxixName) {
		// Arguments are evaluated left to right, so createXYDataset fills xvalueslist before
		// getXsymbolAxis reads it. The title and axis names matter only on the first call; later
		// calls return the existing chart.
		if (chart == null) {
			createXYLineChart(title, xAxixName, yAxixName,
					createXYDataset(),
					PlotOrientation.VERTICAL, true, true, false,
					getXsymbolAxis());
			configXYChart(chart);
		}
		return chart;
	}
	
	/**
	 * 获得图表
	 */
	public JFreeChart getJFreeChart() {
		// Same one-time build as the three-argument form, using the title and axis labels given to
		// the constructor.
		if (chart == null) {
			createXYLineChart(this.title, xAxisLabel, yAxisLabel,
					createXYDataset(),
					PlotOrientation.VERTICAL, true, true, false,
					getXsymbolAxis());
			configXYChart(chart);
		}
		return chart;
	}

	/**
	 * 解析属性值 x为引用型时，x值为引用的Name属性 x为枚举型时，x值为枚举的Label属性
	 */
	private Comparable getValueDiscription(AbstractValueObject vo,
			String property, Object value) {
		// Without billDefSource, for other datatypes, or when the enum lookup throws
		// IllegalArgumentException or its class is not found, the raw value is returned after
		// printing the error; that value must be Comparable.
		FieldDefSource fieldDef = this.billDefSource;
		try {
			if (null == fieldDef) {
				return (Comparable) value;
			}
			if (fieldDef.getFieldDef(property).getDatatype().equals("RefData")) {
				return ((AbstractRefDataVO) value).getName();
			} else if (fieldDef.getFieldDef(property).getDatatype().equals(
					"Short")) {
				LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();
				Class clazz = Class.forName(fieldDef.getFieldDef(property)
						.getParameter());
				return enumResolver.getLabeledEnumByCode(clazz,
						(Comparable) value).getLabel();
			}
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return (Comparable) value;
	}

	/**
	 * Each entry of list that is itself a list of maps becomes one series: value[0] is the x key
	 * and value[1] the y key in each map, and text[i] names series i. Distinct x keys are sorted
	 * as yyyy-MM-dd dates and numbered from 0. Series are added in reverse list order, and an
	 * entry that is not a list still adds an empty series.
	 */
	public XYSeriesCollection freeXYdateset(List list, String[] text, String[] value) {
		this.freeDate = new String[0];
		Map xValueMap = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof List) {
				List temp = (List) list.get(i);

				for (int j = 0; j < temp.size(); j++) {
					xValueMap.put(((Map) temp.get(j)).get(value[0]), 0);
				}

			}
		}

		if (xValueMap != null && xValueMap.size() > 0) {
			this.freeDate = new String[xValueMap.size()];
			// Copying into a String array requires every x key to be a String.
			xValueMap.keySet().toArray(this.freeDate);
			// Keys that fail to parse print the error and compare as equal to anything.
			Arrays.sort(this.freeDate, new Comparator() {
				public int compare(Object arg0, Object arg1) {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

					try {
						Date key1 = df.parse(arg0.toString());
						Date key2 = df.parse(arg1.toString());

						return key1.compareTo(key2);
					} catch (ParseException e) {
						e.printStackTrace();
						return 0;
					}
				}
			});
		}
		this.freeAxisValue = new HashMap();
		this.freeAxisKey = new HashMap();
		// Example: two keys that parse as an earlier and a later day get indexes 0 and 1, so
		// freeAxisKey maps 0 to the earlier key and freeAxisValue maps the earlier key to 0.
		for (int i = 0; i < this.freeDate.length; i++) {
			this.freeAxisKey.put(i, this.freeDate[i]);
			this.freeAxisValue.put(this.freeDate[i], i);
		}
		XYSeriesCollection dataset = new XYSeriesCollection();
		for (int i = list.size() - 1; i >= 0; i--) {
			XYSeries series = new XYSeries(text[i]);
			if (list.get(i) instanceof List) {
				List temp = (List) list.get(i);
				for (int j = 0; j < temp.size(); j++) {
					// An x key without an index gets the next free index and is added to both
					// maps.
					if (this.freeAxisValue.get(((Map) temp.get(j)).get(value[0])) == null) {
						int size = this.freeAxisValue.size();
						this.freeAxisKey.put(size, ((Map) temp.get(j)).get(value[0]));
						this.freeAxisValue.put(((Map) temp.get(j)).get(value[0]), size);
					}
					series.add((Number) this.freeAxisValue.get(((Map) temp.get(j)).get(value[0])), (Number) ((Map) temp.get(j)).get(value[1]));
				}

			}

			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * Each row map becomes one series, named by its ChartName entry or by a fixed prefix plus the
	 * row index, and plots the value of property j of the xproperty parameter (not the field) at x
	 * = j. For example, with {"q1","q2"} each row gives points at 0 and 1. freeAxisKey maps j to
	 * xAxisRef's label for that property and is rewritten with the same values for every row.
	 */
	public XYSeriesCollection fixedXYdateset(List rows, Map xAxisRef, String[] xproperty) {

		XYSeriesCollection dataset = new XYSeriesCollection();
		this.freeAxisValue = new HashMap();
		this.freeAxisKey = new HashMap();
		for (int i = 0; i < rows.size(); i++) {
			Map temp = (Map) rows.get(i);
			XYSeries series = new XYSeries(temp.get("ChartName") == null ? "线" + i : temp.get("ChartName").toString());
			for (int j = 0; j < xproperty.length; j++) {

				this.freeAxisKey.put(j, xAxisRef.get(xproperty[j]));
				this.freeAxisValue.put(xproperty[j], j);
				series.add(j, (Number) temp.get(xproperty[j]));

			}

			dataset.addSeries(series);

		}
		return dataset;

	}

	/**
	 * 创建数据集
	 * 
	 * @return 数据集
	 */
	public XYSeriesCollection createXYDataset() {
		// xvalueslist
		xvalueslist = new ArrayList();
		
		// seriesMap
		this.seriesMap = new HashMap();
		
		// xyseriescollection
		XYSeriesCollection xySeriesCollection = new XYSeriesCollection ();
		
		// 根据lineproperties初始化 series
		for(int i=0; i<lineproperties.length; i++){
			// Creates one empty series per line property; seriesMap lets the row loop and
			// updateChart find each series by the same name.
			String seriesName = billDefSource != null ? billDefSource.getFieldDef(lineproperties[i]).getLabel() : fieldDefMap.get(lineproperties[i]).toString();
			XYSeries series = new XYSeries(seriesName);
			seriesMap.put(seriesName, series);
			xySeriesCollection.addSeries(series);
		}

		// Fills xvalueslist and xvaluesMap exactly as updateChart does, so both paths give a row
		// the same x index.
		Iterator voIterator = vos.iterator();
		while (voIterator.hasNext()) {
			AbstractValueObject vo = (AbstractValueObject) voIterator.next();

			Object xvalue = vo.get(xproperty);
			if (xvalue != null)
				xvalueslist.add(getValueDiscription(vo, xproperty, xvalue));
		}

		// xvaluesMap
		xvaluesMap = new HashMap();
		double i = 0;
		for (Iterator xvalueIterator = xvalueslist.iterator(); xvalueIterator
				.hasNext();) {
			Object xvalue = xvalueIterator.next();
			xvaluesMap.put(xvalue, new Double(i++));
		}

		Iterator rowIterator = vos.iterator();
		while (rowIterator.hasNext()) {
			AbstractValueObject vo = (AbstractValueObject) rowIterator.next();
			Object xvalue = vo.get(xproperty);

			for (int j = 0; j < lineproperties.length; j++) {
				String seriesName = billDefSource != null ? billDefSource.getFieldDef(lineproperties[j]).getLabel() : fieldDefMap.get(lineproperties[j]).toString();
				XYSeries series = (XYSeries) seriesMap.get(seriesName);
				if((Number)vo.get(lineproperties[j]) != null && xvalue != null)			
					series.add((Number) xvaluesMap.get(getValueDiscription(vo, xproperty, xvalue)), (Number)vo.get(lineproperties[j]));				
			}
		}

		return xySeriesCollection;
	}

	/**
	 * Tooltip items are the series name, the x label and the formatted y. X is a label index, so
	 * it is mapped back through the current symbol axis, which updateChart refreshes.
	 */
	class ThisXYToolTipGenerator extends StandardXYToolTipGenerator implements
	XYToolTipGenerator, Cloneable, Serializable {
		protected Object[] createItemArray(XYDataset dataset, int series,
				int item) {
			Object result[] = new Object[3];
			result[0] = dataset.getSeriesKey(series).toString();
			double x = dataset.getXValue(series, item);
			result[1] = getXsymbolAxis()[(int)x];
			double y = dataset.getYValue(series, item);
			// A missing y is shown as an empty string instead of NaN.
			if (Double.isNaN(y) && dataset.getY(series, item) == null) {
				result[2] = "";
			} else {
				result[2] = this.getYFormat().format(y);
			}
			return result;
		}
		
		public boolean equals(Object obj){
			if(obj == this){
				return true;
			}
			if(!(obj instanceof ThisXYToolTipGenerator)){
				return false;
			}
			// Equality needs the same class and then the parent's field comparison.
			return super.equals(obj);
		}
	}

	
    public String getTitle() {
    	return this.title;
    }

	/**
	 * 取得x轴标识
	 */
    public String getXAxisLabel() {
    	return this.xAxisLabel;
    }
    
    public String getYAxisLabel() {
    	return this.yAxisLabel ;
    }

    /**
     * 设置是否显示折点
     */
	public void setBaseSpaceVisible(boolean b) {
		// Takes effect only when set before the first getJFreeChart call, because the renderer
		// reads the flag when the chart is built.
		this.baseShapesVisible = b;
	}
	
}
