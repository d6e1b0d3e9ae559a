/*
 * Plots daily unit net value lines for investment portfolios in a Swing panel using JFreeChart.
 * The constructor looks up the remote InvestMent service, builds a top bar with start and end date
 * pickers and a query button, and then charts an initial range that ends at the client work date.
 * Each query returns a list of series, and each series is a list of row maps. The INVEST_NAME of
 * each series' first row is recorded in resultNote, which lineChart uses as the series names.
 * lineChart swaps whatever chart curRQ holds in the CENTER region, so only one chart is shown at a
 * time.
 */
package nc.ui.eprk;

import com.runqian.report4.usermodel.IReport;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.ExportUtils;
import gbu.vo.foundation.BusinessException;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.itf.eprk.InvestMent;
import nc.ui.eprk.chart.BillXYChartLDefault;
import nc.ui.eprk.ref.InvestCombRef;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeriesCollection;

@SuppressWarnings("deprecation")
public class InvestMentUI extends ToftPanel {
	/**
	 * Remote proxy that both the initial load and every query go through; it is assigned in the
	 * constructor before initGUI because initGUI already queries it.
	 */
	public InvestMent investMent;
	private JLabel jLabel3;
	//类型
	private JLabel jLabel0;
	private JPanel jPanel2;
	private JButton jButton1; // 查询
	private JButton jButtonAdd;
	private JButton jButtonDel;
	private JLabel jLabel6;
	private JLabel jLabel1;
	public String sql;

	private UIRefPane start_refPane;
	private UIRefPane end_refPane;

	private UIRefPane fundRefPane;
	private JTextField frequencyPane;
	
	private JLabel jLabel2;
	IReport iReport = null;
	ButtonObject print = new ButtonObject("打印", "打印", "print");
	ButtonObject export_bn = new ButtonObject("导出", "导出", "export");

	public Short reportType = new Short("2");
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * Chart component now in the CENTER region; lineChart removes it before adding a new one so
	 * charts do not pile up.
	 */
	Component curRQ; // 当前显示报表

	private ExportUtils eu = new ExportUtils(this);
	private JComboBox typeBox;
	private JComboBox typeBoxBase;
	
	private Map baseType = new HashMap();
	
	/**
	 * Series returned by the last successful query; each element is a List of Maps whose first Map
	 * carries INVEST_NAME.
	 */
	private List resultList = new ArrayList();
	private Map fundsMap = new HashMap();
	private Map funds = new HashMap();
	/**
	 * Holds the startDate and endDate of the range currently shown; the query button updates it
	 * only after a query returns data.
	 */
	private Map param = new HashMap();

	public InvestMentUI() {
		investMent = (InvestMent) RemoteObjectUtil.getRemoteObjec("investMent", InvestMent.class);
		initGUI();
		setButtonObjects();
	}

	@Override
    public String getTitle() {
		return null;
	}

    @Override
    public void onButtonClicked(ButtonObject bo) {
	}

	protected void setButtonObjects() {
	}

	private void initGUI() {

		try {

			jLabel2 = new JLabel();
			jLabel2.setText("投资组合");
			jLabel2.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
			// The preferred size is set before the top bar is added, and the top bar is placed in
			// the NORTH region beside the chart's CENTER region.
			setPreferredSize(new java.awt.Dimension(875, 419));
			{
				jPanel2 = new JPanel();
				this.add(jPanel2, BorderLayout.NORTH);
				FlowLayout jPanel2Layout = new FlowLayout();
				jPanel2.setLayout(jPanel2Layout);
				jPanel2.setBorder(BorderFactory.createTitledBorder(""));
				jPanel2.setPreferredSize(new java.awt.Dimension(774, 56));
				{
					fundRefPane = new UIRefPane();
					fundRefPane.setRefModel(new InvestCombRef());
					fundRefPane.addPropertyChangeListener(new PropertyChangeListener() {
						@Override
                        public void propertyChange(PropertyChangeEvent arg0) {
						}
					});

				}
				{
					jLabel1 = new JLabel();
					jPanel2.add(jLabel1);
					jLabel1.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					jLabel1.setPreferredSize(new java.awt.Dimension(74, 14));
					jLabel1.setText("    开始日期");
				}
				{
					start_refPane = new UIRefPane();
					start_refPane.setRefNodeName("日历");
					// Defaults the start to the first day of the work month: the first seven
					// characters of a yyyy-MM-dd work date keep yyyy-MM, and "-01" is appended, so
					// workDate must be at least seven characters long.
					start_refPane.setText(ClientENV.getInstance().workDate.substring(0,7)+"-01");
				}

				{
					end_refPane = new UIRefPane();
					end_refPane.setRefNodeName("日历");
					end_refPane.setText(ClientENV.getInstance().workDate);

				}
				// FlowLayout shows components in add order, which gives start label, start picker,
				// end label, end picker, then the button.
				jPanel2.add(start_refPane);
				{
					jLabel6 = new JLabel();
					jPanel2.add(jLabel6);
					jLabel6.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));

					jLabel6.setText("     截止日期");

				}

				jPanel2.add(end_refPane);

				{
					jButton1 = new JButton();
					jPanel2.add(jButton1);
					jButton1.setText("查询");
					jButton1.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
					jButton1.addActionListener(new java.awt.event.ActionListener() {
						@Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
							jButton1ActionPerformed(evt);
						}
					});
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The first load starts at a fixed start date and ends at the client work date,
		// independent of what the pickers show.
		param.put("startDate", "2010-05-01");
		param.put("endDate", ClientENV.getInstance().workDate);
		
		resultList = investMent.queryBaseLineChart(param);
		
		param.put("baseType", "三年期存款");

		// Registers each series name before charting so that the index of each name in resultNote
		// lines up with its series in resultList.
		for(int i =0; i < resultList.size(); i++){
			List list = (List)resultList.get(i);
			String name = ((Map)list.get(0)).get("INVEST_NAME").toString();
			setFieldDefSource(name,"add");
		}
		lineChart( resultList);
		trimResult();
		lineChart( resultList);

	}
	

	private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
	}

	/**
	 * Checks that both pickers are filled and that start is not after end, then queries. Invalid
	 * input throws BusinessException, and an empty result shows a message and keeps the previous
	 * chart and range.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

		String start_date = start_refPane.getText();
		String end_date = end_refPane.getText();
		String wheresql = "1=1 ";
		if (start_date != null && !"".equals(start_date)) {
			if (end_date != null && !"".equals(end_date)) {
				// Dates are compared as strings; for equal-length yyyy-MM-dd text, lexicographic
				// order equals date order, so a start ending in "-10" sorts after an end ending in
				// "-09".
				if (start_date.compareTo(end_date) > 0) {
					throw new BusinessException("起始日期[" + start_date
							+ "]不能晚于截止日期[" + end_date + "]!");
				} else {
					
					Map tempMap = new HashMap();
					tempMap.put("startDate", start_date);
					tempMap.put("endDate", end_date);
					
					// A fresh map is used so that param still holds the old range if the query
					// comes back empty.
					List list = investMent.queryBaseLineChart(tempMap);
					
					if(null == list || list.size() == 0){
						show_MSG_DLG("查询数据为空");
						return;
					} 
					param.put("startDate", start_date);
					param.put("endDate", end_date);
					resultList = list;
					// setFieldDefSource skips names it already holds, so names from earlier
					// queries stay in resultNote and new ones are appended.
					for(int i =0; i < resultList.size(); i++){
						List lt = (List)resultList.get(i);
						String name = ((Map)lt.get(0)).get("INVEST_NAME").toString();
						setFieldDefSource(name,"add");
					}
					trimResult();
					lineChart( resultList);
					

				}

			} else {
				throw new BusinessException("截止日期不能为空");
			}

		} else {
			throw new BusinessException("起始日期不能为空");
		}

	}
	
	/**
	 * Returns without touching the current chart when result is null or empty. Otherwise it builds
	 * the dataset from every series, keyed by net_date and value and named from resultNote, using
	 * the first series as the template.
	 */
	public  void lineChart( List result) {
		if(null == result || 0 == result.size()){
			return;
		}
		BillXYChartLDefault billxychart = new BillXYChartLDefault("", "估值日期", "指数", (List)result.get(0),new FieldDefSource(), new String[] {"totalunitworth"}, "netdate");
		XYSeriesCollection dateset = billxychart.freeXYdateset(result, resultNote,new String[]{"net_date","value"});
		billxychart.setBaseSpaceVisible(false);
		JFreeChart chart1 = billxychart.createXYLineChart("每日单位净值对比", "估值日期", "单位净值", dateset, PlotOrientation.VERTICAL, true, true, false, new String[0]);
		JFreeChart chart = billxychart.getJFreeChart();
		// The casts rely on createXYLineChart producing an XYPlot with an XYLineAndShapeRenderer,
		// which draws a marker at each point with a thin outline.
		XYPlot categoryplot = (XYPlot) chart1.getPlot();
		XYLineAndShapeRenderer lineandshaperenderer = (XYLineAndShapeRenderer) categoryplot.getRenderer();
		lineandshaperenderer.setBaseShapesVisible(true);
		lineandshaperenderer.setBaseOutlineStroke(new BasicStroke(0.1f));
		ChartPanel panel = new ChartPanel(chart1);
		// The old chart is removed first; without this step the new chart would be added on top of
		// it in the same region.
		if(curRQ != null) {
			this.remove(curRQ);
		}
		try {
			curRQ = (Component) panel;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.add(curRQ, BorderLayout.CENTER);
		// Refreshes the panel so that the swapped chart becomes visible.
		this.updateUI();
		

	}
	
/**
 * Returns resultList as it stands; the empty branch and the non-empty branch both give back the
 * same list.
 */
public List trimResult(){

		
	
	
	if (null != resultList && resultList.size() != 0) {
			
	} else {
		return resultList;
	}
	



	return resultList;

}
	
//列定义表
private String[] resultNote;


/**
 * Keeps resultNote as a set of names in insertion order. The first "add" allocates two slots with
 * the second empty, and later distinct names fill that slot and then grow the array by one. Adding
 * A, B, C and then A again gives [A,null], [A,B], [A,B,C], [A,B,C]. The "del" action copies every
 * entry not equal to str into an array one shorter.
 */
public void setFieldDefSource(String str, String action){
	if(action.equals("add")){
		if(resultNote == null){
			resultNote = new String[2];
			resultNote[0] = str;
			return;
		}
		for(int i = 0; i < resultNote.length; i++){
			if(resultNote[i]!= null && resultNote[i].equals(str)){
				return;
			}
		}
		// Only the last slot can be empty, because the first allocation leaves exactly one
		// trailing null.
		if(resultNote[resultNote.length-1] == null || resultNote[resultNote.length-1].equals("")){
			resultNote[resultNote.length-1] = str;
			return;
		}else{
			String[] temp = new String[resultNote.length + 1];
			System.arraycopy(resultNote, 0, temp, 0, resultNote.length);
			temp[resultNote.length] = str;
			resultNote = temp;
		}
	}else if(action.equals("del")){
		String[] temp = new String[resultNote.length - 1];
		int mark = 0;
		for(int i = 0; i < resultNote.length; i++){
			if(resultNote!= null && !resultNote[i].equals(str)){
				temp[mark++] = resultNote[i];
			}
		}
		resultNote = temp;
	}

}
	
	
	public Short getReportType() {
		return reportType;
	}

	public void setReportType(Short reportType) {
		this.reportType = reportType;
	}


}
