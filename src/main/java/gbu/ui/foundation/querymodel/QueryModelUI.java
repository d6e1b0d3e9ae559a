/*
 * Builds a query screen from an XML format definition chosen by a query code, runs the configured
 * queries through a remote QueryDataPicker and shows, groups, finds, exports and prints their
 * results. init reads the definition, builds the parameter panel and one task group per table,
 * chart or report component, and, when a table has sub-tables, adds a DETAIL card beside the LIST
 * card. A query collects the panel's values, optionally passes them through a configurable
 * ParamRepair class, wraps them, fetches each component's rows and binds them on the event thread.
 * The results then feed export and print, using a report template when one exists in configuration
 * and table-based output when it does not. The shared state is formatdefvo, the component list
 * allActComs (index 0 is treated as the master), the last condition and bound list, and
 * currentview. formatdefvo must be loaded before getButtons returns anything.
 */
package gbu.ui.foundation.querymodel;

import com.l2fprod.common.swing.JTaskPane;
import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.querymodel.QueryDataPicker;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.chart.QueryBarChart;
import gbu.ui.foundation.querymodel.chart.QueryLineChart;
import gbu.ui.foundation.querymodel.chart.QueryPieChart;
import gbu.ui.foundation.querymodel.param.ParamComponent;
import gbu.ui.foundation.querymodel.param.ParamWrapper;
import gbu.ui.foundation.querymodel.repair.ParamRepair;
import gbu.ui.foundation.querymodel.repair.Raq_param_repair;
import gbu.ui.foundation.querymodel.runqian.BaseQueryRunqian;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTable;
import gbu.ui.foundation.querymodel.table.QueryTableExporter;
import gbu.ui.foundation.querymodel.table.QueryTreeTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.foundation.util.TableAdapter;
import gbu.util.foundation.ExportUtils;
import gbu.util.foundation.ExportUtils2;
import gbu.util.foundation.IReportPrintManager;
import gbu.util.foundation.IReportPrintManager2;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.DataModelVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.FormatDefVO;
import gbu.vo.foundation.querymodel.ParamVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class QueryModelUI extends ToftPanel
{
	/**
	 * Remote service fetched in init; every query, count and report list call in this class goes
	 * through it.
	 */
	QueryDataPicker queryDataPicker ;
	JPanel main_panel ;
	JTaskPane main_taskPane ;
	protected ValidateParamPanel param_panel ;
	MyTaskPanelGroup paramGroup ;
	/**
	 * QueryComponents created by init in format-definition order; export, print and find treat
	 * element 0 as the master component.
	 */
	List allActComs = new ArrayList() ;
	/**
	 * AreaWrapper entries from regComArea; a table with sub-tables registers twice, once with its
	 * own group and once with the detail panel.
	 */
	List allActAreas = new ArrayList() ;
	FormatDefVO formatdefvo ;
	/**
	 * query_bn is fired by the icon button in the parameter group; expall_bn, collall_bn and
	 * turn_to_bn are created in getButtons but never placed in the returned array.
	 */
	ButtonObject query_bn , group_bn , sort_bn , expall_bn , collall_bn , find_bn , export_bn , print_bn , turn_to_bn , custom_param_bn , return_bn ;
	String queryCode ;
	private int turn_to_count = 0 ;
	/**
	 * Result list of the last component bound by a query; onPrint refuses to print while it is
	 * null or empty.
	 */
	List willBindDataList ;
	PenetrateTaskArea penetrate_area ;
	/**
	 * Map from query id to custom condition, filled by onCustomParam and reset to null by onQuery
	 * before a plain query.
	 */
	Map customCondition ;
	
	/**
	 * Raw, unrepaired parameter map of the latest newgoquery; getOutputtParam copies it into the
	 * report parameters.
	 */
	Map curCondition ;
	  
	/**
	 * Switches this panel between the LIST card (task pane) and the DETAIL card (master-detail
	 * view).
	 */
	private CardLayout layout;
	public static final String LIST = "LIST";
	public static final String DETAIL = "DETAIL";
	/**
	 * Only ever assigned LIST or DETAIL, so the reference comparisons with these constants in
	 * onFind, goExportWithOutRaq2 and goPrintWithOutRaq match.
	 */
	public String currentview;
	
	/**
	 * Built only when a table has sub-tables; getButtons adds return_bn only when this is set.
	 */
	private MyTaskPanelGroup detailPanel;

	/**
	 * Shows the selected master row as a form; the first tab of detailTab.
	 */
	private QueryDetailForm detailForm;

	/**
	 * Tab 0 holds the master form and tab i+1 holds subTables[i]; onFind relies on that offset.
	 */
	private JTabbedPane detailTab;

	/**
	 * Sub-tables of the master-detail table seen last in init; export and print switch to their
	 * master-detail paths when this is non-empty.
	 */
	private BaseQueryTable[] subTables;
	
	/**
	 * Cached result of getButtons; onDetail and the Return branch toggle visibility on these same
	 * objects.
	 */
	private ButtonObject[] buttonObjects;
	
	/**
	 * Builds the whole screen at once for the given format code.
	 */
	public QueryModelUI(String query_code)
	{
		queryCode = query_code ;
		init() ;
	}
	
	/**
	 * Leaves everything unset; the frame supplies the query code later through postInit.
	 */
	public QueryModelUI()
	{
	}

	@Override
	public void postInit()
	{
		queryCode = getParameter("queryCode") ;
		init() ;
		// The frame asked for the buttons before the format definition was read.
		setButtons(getButtons()) ;
	}

	/**
	 * Loads the format definition, then builds the parameter group, one task group per component
	 * and the LIST and DETAIL cards, in an order where later steps read fields set by earlier
	 * ones.
	 */
	private void init()
	{
		System.out.println("queryCode:" + queryCode) ;
		// Looked up once here; all later data access uses this instance.
		queryDataPicker = (QueryDataPicker)RemoteObjectUtil.getRemoteObjec("queryDataPicker", QueryDataPicker.class) ;
		layout = new CardLayout();
        this.setLayout(layout) ;
		
		// The definition path comes from the code, e.g. code "sales" reads
		// "query/formatdef/sales.xml".
		formatdefvo = QueryUtils.xml2FormatDef("query/formatdef/" + queryCode + ".xml") ;
		ComponentVO[] components = formatdefvo.getComponents() ;
		// Needs formatdefvo set above, because getParamsFormFormatDef reads it and subclasses may
		// override it.
		param_panel = new ValidateParamPanel(getParamsFormFormatDef()) ;
		paramGroup = new MyTaskPanelGroup();
		paramGroup.getContentPane().setBorder(null);
		// Must exist before getQueryComponent runs, since tables are bound to it there; it starts
		// hidden.
		penetrate_area = new PenetrateTaskArea(queryDataPicker, formatdefvo);
		paramGroup.setTitle("查询条件", new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/param.png")));
		paramGroup.getContentPane().add(param_panel);
		query_bn = new ButtonObject("查询", "Query", "Query") ;
		JButton query = new JButton(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/查询.png")));
		// Goes through onButtonClicked rather than onQuery directly so updateButtons runs
		// afterwards.
		query.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				onButtonClicked(query_bn) ;
			}
		});
		paramGroup.addTopCommond(query);
		JButton clear = new JButton(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/重置.png")));
		// Clears only the parameter inputs; results already bound to components stay.
		clear.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				param_panel.clear();
			}
		});
		query.setBorderPainted(false);
		clear.setBorderPainted(false);
		query.setContentAreaFilled(false);
		clear.setContentAreaFilled(false);
		query.setPressedIcon(new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/查询blue2.png")));
		clear.setPressedIcon(new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/重置blue2.png")));
		paramGroup.addTopCommond(clear);

		this.penetrate_area.setVisible(false);
		QueryComponent com ;
		MyTaskPanelGroup oneGroup ;
		main_taskPane = new JTaskPane() ;
		main_taskPane.add(paramGroup);
		// One group per component that getQueryComponent can build; unknown types return null and
		// get no group or entry in allActComs.
		for(int i = 0 ; i < components.length ; i++)
		{
			// The component's queryid property picks the QueryVO it runs.
			String quote_id = components[i].getProperty("queryid") ;
			QueryVO queryvo = QueryUtils.getQueryVOInComs(formatdefvo , quote_id) ;
			com = this.getQueryComponent(components[i] , queryvo) ;
			if(com != null)
			{
				com.setParamRepairClass(formatdefvo.getParamRepairClass()) ;
				oneGroup = new MyTaskPanelGroup() ;
				
				// A report component gets a toggle button that delegates to its controlAction and
				// then flips its label between ">>>" and "<<<" from controlAction.lastvisible;
				// nothing happens while controlAction is null.
				if (com instanceof BaseQueryRunqian){
					final BaseQueryRunqian rqun=(BaseQueryRunqian) com;
					final JButton showhidebutton =new JButton();
					showhidebutton.setText(">>>  ");
					showhidebutton.addActionListener(new ActionListener() {						
						@Override
						public void actionPerformed(ActionEvent e) {
							if(rqun.controlAction==null) return;
							rqun.controlAction.actionPerformed(e);
							if(rqun.controlAction.lastvisible){
								showhidebutton.setText(">>>  ");
							}else{
								showhidebutton.setText("<<<  ");
							}
						}
					});
					oneGroup.addTopCommond(showhidebutton);
				}
				oneGroup.setTitle(components[i].getName(), getIcon(com));
				oneGroup.getContentPane().setBorder(null);
				oneGroup.getContentPane().setLayout(new BorderLayout());
				oneGroup.getContentPane().add(com);
				// With a height property the component gets that fixed preferred height and is
				// added without a constraint; otherwise it is added with the "*" constraint.
				if (StringUtils.isNotBlank(components[i].getProperty("height")))
				{
					// A non-numeric height throws NumberFormatException and stops init.
					int height = new Integer(components[i].getProperty("height"));
					com.setPreferredSize(new Dimension(com.getPreferredSize().width,height));
					main_taskPane.add( oneGroup);
				}
				else
					main_taskPane.add( oneGroup , "*") ;
				this.regComArea( oneGroup , com) ;
				
				if( com instanceof BaseQueryTable )
				{
					final BaseQueryTable table = (BaseQueryTable) com ;
					// No reference to the exporter is kept here.
					new QueryTableExporter(table) ;
					
					// Only master tables with sub-tables open the detail view, on a double click
					// with exactly one row selected.
					if (table.getSubTables() != null && table.getSubTables().length>0){ 
						table.getTable().addMouseListener(new MouseAdapter(){											
							@Override
							public void mouseClicked(MouseEvent e) {
								if (e.getClickCount()>=2 && table.getSelectList().size()==1){
									onDetail(table);									
								}
							}						
						});
					
						// When several tables have sub-tables, subTables, detailPanel and
						// detailForm end up tied to the last one.
						subTables=table.getSubTables();
						detailPanel = createDetailPanel(com,subTables);
						add(detailPanel,DETAIL);	
						regComArea( detailPanel , com) ;
					}
				}
				
				if (i != 0){
					oneGroup.setCollapsed(false);
				}
				
				allActComs.add(com) ;
			}
		}
		
		// The task pane is wrapped in a plain panel that becomes the LIST card; the LIST card is
		// shown first.
		JPanel p = new JPanel(new BorderLayout());
		this.main_taskPane.setOpaque(false);
		p.add(main_taskPane);
		add(p,LIST);
		
		this.setMinimumSize(new Dimension(0, 0));		
		layout.show(this, LIST);
		this.currentview=LIST;		
	}	
	
	
	/**
	 * Shows the first selected row of the table in the detail form, switches to the DETAIL card
	 * and leaves only the Return button visible; buttonObjects must already be built by
	 * getButtons, which also makes return_bn non-null since detailPanel exists.
	 */
	protected void onDetail(BaseQueryTable table) {
		Map rowMap=(Map) table.getSelectList().get(0);
		
		layout.show(this, DETAIL);
		currentview=DETAIL;
		detailForm.setFormObject(rowMap);
		return_bn.setVisible(true);
		for (int i = 0; i < buttonObjects.length; i++)
		{
			if (buttonObjects[i]!= return_bn)
				buttonObjects[i].setVisible(false);
		}
		// Needed so the frame redraws the toolbar with the new visibility.
		updateButtons();
	}


	/**
	 * Builds the DETAIL group: a tab with the master row form first, then one tab per sub-table in
	 * the order given, which onFind depends on.
	 */
	private MyTaskPanelGroup createDetailPanel(QueryComponent com,BaseQueryTable[] subs ){
		MyTaskPanelGroup sub_group = new MyTaskPanelGroup();
		sub_group.setTitle("明细信息", getIcon(com));
		sub_group.getContentPane().setBorder(null);
			
		detailTab=new JTabbedPane();
		// The form is built from the master component's QueryVO, so its fields are the master
		// query's fields.
		detailForm = new QueryDetailForm(com.getQueryvo());
		
		JScrollPane detailformSp=new JScrollPane(detailForm.getControl());	
		
		detailTab.add(com.getQueryvo().getName(),detailformSp);
		
		JPanel p  =new JPanel(new BorderLayout());		
		p.add(detailTab);
		
		for (int s=0;s<subs.length;s++){
			String name = subs[s].getComponentvo().getName();
			new TableAdapter(subs[s].getTable());
			detailTab.add(name, subs[s]);
		}
		
		sub_group.getContentPane().setLayout(new BorderLayout());
		sub_group.getContentPane().add(p);
		return sub_group;
	}
	
	/**
	 * Hook for subclasses that want a different parameter list than the format definition's.
	 */
	protected ParamVO[] getParamsFormFormatDef()
	{
		return formatdefvo.getParams() ;
	}
	
	
	/**
	 * Picks the group title icon by component class; any component matching none of the five
	 * checks, such as a custom chart class not derived from the three chart classes, gets null.
	 */
	public Icon getIcon(QueryComponent com)
	{
		Icon result = null;
		if (com instanceof BaseQueryTable)
		{
			result = new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/table.png"));
		}
		else
			if (com instanceof QueryBarChart)
			{
				result = new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/bar_chart.gif"));
			}
			else
				if (com instanceof QueryPieChart)
				{
					result = new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/pine_chart.png"));
				}
				else
					if (com instanceof QueryLineChart)
					{
						result = new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/line_chart.gif"));
					}
					else
						if (com instanceof BaseQueryRunqian)
						{
							result = new ImageIcon(QueryModelUI.class.getResource("/style/0000/images/querycomponent/runqian.gif"));
						}
		return result;
	}
	/**
	 * Maps a component definition to a component: type 0 is a table, type 1 a chart and type 2 a
	 * report; any other type, or an unmatched sub-type, yields null.
	 */
	public QueryComponent getQueryComponent(ComponentVO comvo , QueryVO queryvo)
	{
		QueryComponent com = null ;
		int comtype = comvo.getType() ;
		if(comtype == 0)
		{
			// tabletype must be present; equalsIgnoreCase on a missing value throws
			// NullPointerException.
			String tabletype = comvo.getProperty("tabletype") ;
			BaseQueryTable table = null ;
			if(tabletype.equalsIgnoreCase("normal_table"))
			{
				table = new QueryNormalTable(queryvo , comvo) ;
				table.bindPenetrateArea(this.penetrate_area) ;
			}
			else if(tabletype.equalsIgnoreCase("tree_table"))
			{
				table = new QueryTreeTable(queryvo , comvo) ;
				table.bindPenetrateArea(this.penetrate_area) ;
			}
			// sub_table lists sub-table component codes separated by ";", e.g. "d1;d2" builds two
			// sub-tables from components d1 and d2.
			if(this.isMasterDetailTable(comvo))
			{
				String[] sub_tables = comvo.getProperty("sub_table").split(";") ;
				ComponentVO sub_tablecomvo ;
				BaseQueryTable sub_table ;
				List bqts = new ArrayList() ;
				QueryVO sub_queryvo ;
				for(int c = 0 ; c < sub_tables.length ; c++)
				{
					sub_tablecomvo = this.getSubTableComVO(sub_tables[c]) ;
					if(sub_tablecomvo == null)
						throw new RuntimeException("找不到子表!") ;
					sub_queryvo = QueryUtils.getQueryVOInComs(formatdefvo , sub_tablecomvo.getProperty("queryid")) ;
					// Sub-tables are always built as tree tables and are not bound to the
					// penetrate area.
					sub_table = new QueryTreeTable(sub_queryvo , sub_tablecomvo) ;
					if (StringUtils.isNotBlank(sub_tablecomvo.getProperty("height")))
					{
						int height = new Integer(sub_tablecomvo.getProperty("height"));
						sub_table.setPreferredSize(new Dimension(sub_table.getPreferredSize().width,height));
					}
					bqts.add(sub_table) ;
				}
				table.setSubTables((BaseQueryTable[]) bqts.toArray(new BaseQueryTable[bqts.size()])) ;
			}
			com = table ;
		}
		else if(comtype == 1)
		{
			String chartType = comvo.getProperty("chartType") ;
			if(chartType.equalsIgnoreCase("barChart"))
				com = new QueryBarChart(queryvo , comvo) ;
			else if(chartType.equalsIgnoreCase("pieChart"))
				com = new QueryPieChart(queryvo , comvo) ;
			else if(chartType.equalsIgnoreCase("lineChart"))
				com = new QueryLineChart(queryvo , comvo) ;
			else if(chartType.equalsIgnoreCase("customChart"))
			{
				BaseQueryChart chart = null ;
				try
				{
					// Custom charts are built by reflection through the no-arg constructor of
					// chartClass; any failure there becomes a RuntimeException.
					chart = (BaseQueryChart)Class.forName(comvo.getProperty("chartClass")).newInstance() ;
					com = chart ;
				}
				catch(Exception ex)
				{
					throw new RuntimeException(ex) ;
				}
			}
		}
		else if(comtype == 2)
		{
			String runqianType = comvo.getProperty("runqianType") ;
			// A missing or empty runqianType is treated as normalRunqian.
			if(runqianType == null || "".equals(runqianType))
				runqianType = "normalRunqian" ;
			String raq_path = comvo.getProperty("raqFilePath") ;
			// Without raqFilePath the template defaults to "query/printdef/<format code>.raq" and
			// is written back into the definition so the component reads the same path.
			if(raq_path == null || raq_path.length() == 0)
			{
				raq_path = "query/printdef/" + formatdefvo.getCode() + ".raq" ;
				comvo.setProperty("raqFilePath" , raq_path) ;
			}
			if(runqianType.equalsIgnoreCase("normalRunqian"))
			{
				com = new BaseQueryRunqian(queryvo , comvo) ;
			}
			else if(runqianType.equalsIgnoreCase("customRunqian"))
			{
				
				BaseQueryRunqian customrq = null ;
				try
				{
					customrq = (BaseQueryRunqian) Class.forName(comvo.getProperty("runqianClass")).newInstance() ;
					com = customrq ;
				}
				catch(Exception ex)
				{
					throw new RuntimeException(ex) ;
				}
			}
		}
		// Gives the component a back-reference to this screen.
		if(com != null)
			com.setQueryModelUI(this) ;
		return com ;
	}
	/**
	 * Remembers which task group holds which component.
	 */
	public void regComArea(MyTaskPanelGroup oneGroup , QueryComponent com)
	{
		AreaWrapper areawrapper = new AreaWrapper(com , oneGroup) ;
		this.allActAreas.add(areawrapper) ;
	}
	/**
	 * True only for a non-empty sub_table property.
	 */
	public boolean isMasterDetailTable(ComponentVO comvo)
	{
		return comvo.getProperty("sub_table") != null && comvo.getProperty("sub_table").length() > 0 ;
	}
	/**
	 * Finds a component definition by exact, case-sensitive code; null when none matches, which
	 * getQueryComponent turns into an exception.
	 */
	public ComponentVO getSubTableComVO(String sub_table_id)
	{
		ComponentVO[] coms = this.formatdefvo.getComponents() ;
		for(int i = 0 ; i < coms.length ; i++)
			if(sub_table_id.equals(coms[i].getCode()))
				return coms[i] ;
		return null ;
	}
	
	public void bindData2ParamCom(Map map)
	{
		this.param_panel.bindData2Paramcom(map) ;
	}

	@Override
	public String getTitle()
	{
		return getParameter("funName") ;
	}
	/**
	 * Builds the toolbar once and caches it; before the format definition is loaded it returns an
	 * empty array without caching. The first component's filterbutton property lists button codes
	 * to hide, case-insensitively, e.g. "print,Sort" hides Print and Sort. Print and Export become
	 * children of Output; CustomParam, Group, Sort and Find become children of DataDeal.
	 */
	public ButtonObject[] getButtons()
	{  
		if(formatdefvo == null)
			return new ButtonObject[0] ;
		if(this.buttonObjects==null)
		{
			group_bn = new ButtonObject("分组" , "Group" , "Group") ;
			sort_bn = new ButtonObject("排序" , "Sort" , "Sort") ;
			expall_bn = new ButtonObject("展开" , "Expall" , "Expall") ;
			collall_bn = new ButtonObject("折叠" , "Collall" , "Collall") ;
			find_bn = new ButtonObject("查找" , "Find" , "Find") ;
			export_bn = new ButtonObject("导出" , "导出功能" , "Export") ;
			print_bn = new ButtonObject("打印" , "打印功能" , "Print") ;
			turn_to_bn = new ButtonObject("转到" , "Turnto" , "Turnto") ;
			custom_param_bn = new ButtonObject("自定义参数" , "CustomParam" , "CustomParam") ;
			if (detailPanel!= null)
			{
				return_bn = new ButtonObject("返回" , "Return" , "Return");
				return_bn.setVisible(false);
			}
			
			ComponentVO[] components = formatdefvo.getComponents() ;
			
			// The format definition must have at least one component, or this throws
			// ArrayIndexOutOfBoundsException.
			ComponentVO filtervo = components[0] ;
			
			String filterbutton = filtervo.getProperty("filterbutton") ;
			
			// the query designer writes no filterbutton: then no button is hidden
			String[] fbs = filterbutton == null ? new String[0] : filterbutton.split(",") ;

			Set filterbuttons = new HashSet();
			for(int i = 0 ; i < fbs.length ; i++)
				filterbuttons.add(fbs[i].toLowerCase()) ;
			ButtonObject output_bn = new ButtonObject("输出" , "输出功能" , "Output") ;
			ButtonObject dataDeal_bn = new ButtonObject("数据处理" , "数据处理" , "DataDeal") ;
			
			// When the first component is a report, the whole DataDeal group is hidden.
			if(filtervo.getType() == 2)
				filterbuttons.add(dataDeal_bn.getCode().toLowerCase()) ;
			
			ButtonObject[] allbuttons = new ButtonObject[]{ output_bn , dataDeal_bn , print_bn , export_bn , custom_param_bn , group_bn , sort_bn , find_bn} ;
		
			Set buttonset = new HashSet();
			
			ButtonObject btn ;
			for(int i = 0 ; i < allbuttons.length ; i++)
			{
				btn = allbuttons[i] ;
				if(!filterbuttons.contains(btn.getCode().toLowerCase()))
					buttonset.add(allbuttons[i]) ;
			}
			
			// Children are attached only if not hidden; a parent is still shown when all its
			// children are hidden.
			if(buttonset.contains(print_bn))
				output_bn.addChildButton(print_bn) ;
			
			if(buttonset.contains(export_bn))
				output_bn.addChildButton(export_bn) ;
			
			if(buttonset.contains(custom_param_bn))
				dataDeal_bn.addChildButton(custom_param_bn) ;
			
			if(buttonset.contains(group_bn))
				dataDeal_bn.addChildButton(group_bn) ;
			
			if(buttonset.contains(sort_bn))
				dataDeal_bn.addChildButton(sort_bn) ;
			
			if(buttonset.contains(find_bn))
				dataDeal_bn.addChildButton(find_bn) ;

			List buttonObjects = new ArrayList() ;

			// DataDeal appears only together with Output: filterbutton "Output" leaves neither,
			// and only the Return button if there is one.
			if(buttonset.contains(output_bn) && buttonset.contains(dataDeal_bn))
			{
				buttonObjects.add(output_bn) ;
				buttonObjects.add(dataDeal_bn) ;
			}
			else if(buttonset.contains(output_bn))
				buttonObjects.add(output_bn) ;
			
			// Return is appended last and starts invisible; onDetail shows it.
			if(return_bn!=null)
				buttonObjects.add(return_bn) ;

			ButtonObject[] buttons = (ButtonObject[]) buttonObjects.toArray(new ButtonObject[0]) ;
			this.buttonObjects=buttons;
		}
		
		return this.buttonObjects ;
	}
	
	/**
	 * Dispatches a toolbar or query button by equality with the stored button objects and always
	 * calls updateButtons afterwards so visibility changes take effect.
	 */
	public void onButtonClicked(ButtonObject bo)
	{
		if(bo.equals(this.query_bn))
			this.onQuery() ;
		else if(bo.equals(this.group_bn))
			this.onGroup() ;
		else if(bo.equals(this.expall_bn))
			this.onExpAll() ;
		else if(bo.equals(this.collall_bn))
			this.onCollAll() ;
		else if(bo.equals(this.find_bn))
			this.onFind() ;
		else if(bo.equals(this.export_bn))
			this.onExport() ;
		else if(bo.equals(this.print_bn))
			this.onPrint() ;
		else if(bo.equals(this.turn_to_bn))
			this.onTurnTo() ;
		else if(bo.equals(this.custom_param_bn))
			this.onCustomParam() ;
		else if(bo.equals(this.sort_bn))
			this.onSort() ;
		else if(bo.equals(return_bn))
		{
			// Return goes back to the list card and shows every other cached button again, undoing
			// onDetail.
			layout.show(this, LIST);
			currentview=LIST;
			return_bn.setVisible(false);
			for (int i = 0; i < buttonObjects.length; i++)
			{
				if (buttonObjects[i]!= return_bn)
					buttonObjects[i].setVisible(true);
			}
		}
		
		updateButtons();
	}
	/**
	 * Sorting works on all components through the dialog.
	 */
	public void onSort()
	{
		IReportSortDlg.sort(this , this.getAllActComs()) ;
	}
	/**
	 * Asks for custom conditions per query id; only a non-empty answer triggers a new query, and
	 * the conditions stay in effect for later queries until onQuery clears them.
	 */
	public void onCustomParam()
	{
		this.customCondition = IReportCustomParamDlg.getCustomParam(this , this.formatdefvo.getQuote_querys()) ;
		if(this.customCondition != null && this.customCondition.size() > 0)
		{
			RunnableWithReturn run = new RunnableWithReturn()
			{
				@Override
				public Object run()
				{
					newgoquery() ;
					return null;
				}
			} ;
			BannerDialog.processAutoClose(run , this);
		}
	}
	/**
	 * In the detail view with a sub-table tab selected, searches that sub-table (tab index minus
	 * one because of the form tab); otherwise searches the first component when a detail panel
	 * exists, else opens the dialog with no component.
	 */
	public void onFind()
	{
		FindDialog findDialog;
		if (currentview=="DETAIL" && detailTab.getSelectedIndex()>0){
			findDialog = new FindDialog(this,subTables[detailTab.getSelectedIndex()-1]);
		}else{
			if (detailTab!=null)
				findDialog = new FindDialog(this,(QueryComponent) this.allActComs.get(0));
			else 
				findDialog= new FindDialog(this);			
		}
		findDialog.setVisible(true);
	}
	/**
	 * validateParam returns 1 when a required parameter is empty, and then nothing is queried.
	 */
	public void onQuery()
	{  
		int result = this.validateParam() ;  
		if(result != 1)
		{
        	// newgoquery hands UI work to SwingUtilities.invokeAndWait, which fails on the event
        	// dispatch thread, so it must run off that thread; both callers here use
        	// BannerDialog.processAutoClose.
        	RunnableWithReturn run = new RunnableWithReturn()
        	{
				@Override
				public Object run()
				{
					// A plain query drops any custom conditions from an earlier custom-parameter
					// query.
					customCondition = null ;
					newgoquery() ;
					return null;
				}
        	} ;
        	BannerDialog.processAutoClose(run , this);
		}
	}
	/**
	 * Queries every component with the current panel values and binds the results. The raw
	 * conditions are kept in curCondition, optionally repaired by the configured ParamRepair
	 * class, then wrapped once and shared by all components.
	 */
	public void newgoquery()
	{
		final Map condition = this.collectConditions() ;

		
		Map wrapper_con ;
		QueryComponent qc;
		PageInfo pageInfo ;
			curCondition = condition ;
			Map con = condition;
			// A new ParamRepair instance is created by reflection for each call; any failure
			// becomes a RuntimeException and stops the query.
			if(formatdefvo.getParamRepairClass() != null && formatdefvo.getParamRepairClass().length() > 0)
			{
				try
				{
					ParamRepair paramrepair = (ParamRepair) Class.forName(formatdefvo.getParamRepairClass()).newInstance();
					con = paramrepair.repair(con);
				}
				catch(Exception ex)
				{
					throw new RuntimeException(ex);
				}
			}
			wrapper_con = ParamWrapper.wrapperParam(con);
			for (Iterator iter = allActComs.iterator(); iter.hasNext();)
			{
				final List result = new ArrayList();
				Object item = iter.next() ;
				if(item instanceof QueryComponent)
				{
					qc = (QueryComponent)item ;
					
					if(qc instanceof BaseQueryTable)
					{
						
						// The same wrapped map is reused for every table, so custom_condition is
						// overwritten per table, with null when customCondition has no entry for
						// that query id.
						if(customCondition != null && customCondition.size() > 0)
							wrapper_con.put("custom_condition" , customCondition.get(qc.getQueryId())) ;
						
						// Paging restarts at page 1 with 1000 rows per page, so the query asks for
						// rows from index 0, at most 1000.
						pageInfo = qc.getPageInfo();
						
						if(pageInfo != null){
							pageInfo.setM_iTotalRow(0);
							pageInfo.setM_iCurrentPage(1);
							pageInfo.setM_iStartRow(0);
							pageInfo.setM_iRowCountPerPage(1000) ;
						}
						
						// Without page info both bounds are passed as -1.
						int begain_index = pageInfo == null ? -1 : (pageInfo.getM_iStartRow() < 0 ? 0 : pageInfo.getM_iStartRow());
						int end_index = pageInfo == null ? -1 : pageInfo.getM_iRowCountPerPage() ;
						
						DataModelVO dmvo = queryDataPicker.colligationQuery(qc.getQueryId() , wrapper_con , begain_index , end_index) ;
						result.addAll(dmvo.getResult()) ;
						int total_rows = dmvo.getTotal_rows() ;
						
						if(pageInfo != null)
						{
							int perpaycount = pageInfo.getM_iRowCountPerPage();
							// Page count rounds up: 2500 rows at 1000 per page gives 3 pages, 2000
							// gives 2 and 0 gives 0; start row is 1000*(1-1)=0 and end row 0 plus
							// the rows fetched.
							pageInfo.setM_iTotalPage(total_rows == 0 ?  0 : total_rows  % perpaycount != 0?total_rows / perpaycount +1:total_rows / perpaycount);
							pageInfo.setM_iTotalRow(total_rows);
							int nowrow =  pageInfo.getM_iRowCountPerPage()*(pageInfo.getM_iCurrentPage()-1);
							pageInfo.setM_iStartRow(nowrow);
							pageInfo.setM_iEndRow(nowrow+result.size());
							qc.setPageInfo(pageInfo);
						}
						
					}
					// The report's queryid lists ids separated by ",". result gets two entries:
					// the first query's rows if its id equals queryCode, else an empty list, then
					// the union of the others; with "q1,q2" and queryCode "q1" it is [rows(q1),
					// union(rows(q2))].
					if(qc instanceof BaseQueryRunqian)
					{
						List all_result = new ArrayList() ;
						
						String[] queryids = qc.getProperty("queryid").split(",") ;
						if(queryids.length > 0)
						{
							for(int i = 0 ; i < queryids.length ; i++)
							{
								List one_result = queryDataPicker.rqQueryForList(queryids[i] , wrapper_con) ;
								if(i == 0)
								{
									if(!queryids[i].equals(this.queryCode))
									{
										result.add(new ArrayList()) ;
										all_result.add(one_result) ;
									}
									else
									{
										result.add(one_result) ;
									}
								}
								else
								{
									all_result.add(one_result) ;
								}
							}
							result.add(ExportUtils.union2DataList(all_result)) ;
						}
					}
					
					// Final copy so the runnable below can reach the current component.
					final QueryComponent temp_qc=qc;
					
					try {
						// Binding runs on the event thread and the loop waits for it, so
						// components are bound one after another; interruption or a failure inside
						// is only printed and the loop continues with the next component.
						SwingUtilities.invokeAndWait(new Runnable() {						
							@Override
							public void run() {				
								temp_qc.bindResultList(result);
								setWillBindDataList(result);
								// Conditions are collected again here, on the event thread, rather
								// than reusing the map above.
								temp_qc.bindParamMap(collectConditions());
								temp_qc.setConditonMap(getContitionMap());						
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}				
			}
	}
	
	/**
	 * Queries like newgoquery but on the calling thread and with the components' current page info
	 * instead of a reset. A count comes first; a zero count leaves the result empty and the page
	 * info unchanged. A report component merges its extra queries only when its queryid lists more
	 * than one id.
	 */
	public void goQuery()
	{
		List result ;
		Map condition = this.collectConditions() ;
		
		Map con = condition ;
		
		if(formatdefvo.getParamRepairClass() != null && formatdefvo.getParamRepairClass().length() > 0)
		{
			try
			{
				ParamRepair paramrepair = (ParamRepair) Class.forName(formatdefvo.getParamRepairClass()).newInstance() ;
				con = paramrepair.repair(con) ;
			}
			catch(Exception ex)
			{
				throw new RuntimeException(ex) ;
			}
		}
		
		Map wrapper_con = ParamWrapper.wrapperParam(con) ;
		Iterator iter = this.allActComs.iterator() ;
		while(iter.hasNext())
		{
			result = new ArrayList() ;
			Object item = iter.next() ;
			if(item instanceof QueryComponent)
			{
				QueryComponent qc = (QueryComponent)item ;
				PageInfo pageInfo = qc.getPageInfo();
				if(pageInfo != null){
					int total = queryDataPicker.query_count(qc.getQueryId(), wrapper_con);
					if(total>0){
						// A negative start row is read as the first row.
						if(pageInfo.getM_iStartRow()<0){
							result.addAll(queryDataPicker.page_query(qc.getQueryId(), wrapper_con , 0 , pageInfo.getM_iRowCountPerPage())) ;
						}else
							result.addAll(queryDataPicker.page_query(qc.getQueryId() ,wrapper_con , pageInfo.getM_iStartRow() , pageInfo.getM_iRowCountPerPage())) ; 
						int perpaycount = pageInfo.getM_iRowCountPerPage();
						// Same round-up page count as in newgoquery, e.g. 1001 rows at 1000 per
						// page gives 2 pages.
						pageInfo.setM_iTotalPage(total == 0 ?  0 : total  % perpaycount != 0?total / perpaycount +1:total / perpaycount);
						pageInfo.setM_iTotalRow(total);
						int nowrow =  pageInfo.getM_iRowCountPerPage()*(pageInfo.getM_iCurrentPage()-1);
						pageInfo.setM_iStartRow(nowrow);
						pageInfo.setM_iEndRow(nowrow+result.size());
						qc.setPageInfo(pageInfo);
					}
				}
				else
					result = this.queryDataPicker.queryForList(qc.getQueryId() , wrapper_con) ;
				if(qc instanceof BaseQueryRunqian)
				{
					List all_result = new ArrayList() ;
					
					String[] queryids = qc.getProperty("queryid").split(",") ;
					if(queryids.length > 1)
					{
						for(int i = 0 ; i < queryids.length ; i++)
						{
							List one_result = this.queryDataPicker.rqQueryForList(queryids[i] , wrapper_con) ;
							if(i == 0)
							{
								if(!queryids[i].equals(this.queryCode))
								{
									result.add(new ArrayList()) ;
									all_result.add(one_result) ;
								}
								else
								{
									result.add(one_result) ;
								}
							}
							else
							{
								all_result.add(one_result) ;
							}
						}
						result.add(ExportUtils.union2DataList(all_result)) ;
					}
				}
				
				qc.bindResultList(result);
				this.setWillBindDataList(result);
				qc.bindParamMap(this.collectConditions());
				qc.setConditonMap(this.getContitionMap());
			}
		}
	}
	
	/**
	 * Runs the current panel values through the same repair and wrap steps as a query, giving the
	 * map components receive through setConditonMap.
	 */
	protected Map getContitionMap()
	{
		Map condition = this.collectConditions() ;
		
		Map con = condition ;
		
		if(formatdefvo.getParamRepairClass() != null && formatdefvo.getParamRepairClass().length() > 0)
		{
			try
			{
				ParamRepair paramrepair = (ParamRepair) Class.forName(formatdefvo.getParamRepairClass()).newInstance() ;
				con = paramrepair.repair(con) ;
			}
			catch(Exception ex)
			{
				throw new RuntimeException(ex) ;
			}
		}
		
		Map wrapper_con = ParamWrapper.wrapperParam(con) ;
		
		return wrapper_con ;
	}
	
	/**
	 * Binds one list and the current conditions to every component; an entry that is not a
	 * QueryComponent throws.
	 */
	public void bindDatasetAndParam(List result)
	{
		QueryComponent qc ;
		Iterator iter = this.allActComs.iterator() ;
		
		Object item ;

		while(iter.hasNext())
		{
			item = iter.next() ;
			if(item instanceof QueryComponent)
			{
				qc = (QueryComponent)item ;
				qc.bindResultList(result);
				qc.bindParamMap(this.collectConditions());
			}
			else
				throw new RuntimeException("不支持的控件类型 " + item.getClass()) ;
		}
	}
	/**
	 * Scrolls only when the task pane sits directly in a JViewport; otherwise it does nothing.
	 */
	public void scroRect2visiable(Rectangle rec)
	{
		final Container container = main_taskPane.getParent();
		if (container instanceof JViewport)
		{
			JViewport view = (JViewport) container;
			view.scrollRectToVisible(rec);
		}
	}
	/**
	 * The dialog returns a map with the chosen QueryVO under "queryvo" and the fields under
	 * "flds", or null on cancel; only components whose query code matches case-insensitively are
	 * grouped.
	 */
	public void onGroup()
	{
		Map map = Groupchooser.showGroupDialog(this , "请选择分组字段" , formatdefvo.getQuote_querys()) ;
		QueryVO squeryvo ;
		FieldVO[] group_fields ;
		if(map != null)
		{
			squeryvo = (QueryVO)map.get("queryvo") ;
			group_fields = (FieldVO[]) map.get("flds") ;
			Iterator iter = this.allActComs.iterator() ;
			
			QueryComponent qc ;
			while(iter.hasNext())
			{
				qc = (QueryComponent)iter.next() ;
				if(qc.getQueryvo().getCode().equalsIgnoreCase(squeryvo.getCode()))
					qc.group(group_fields) ;
			}
		}
	}
	/**
	 * Returns the first component whose queryid equals the given id ignoring case, or null;
	 * queryId must not be null.
	 */
	public ComponentVO getComByBindQyId(String queryId)
	{
		ComponentVO[] coms = this.formatdefvo.getComponents() ;
		String id ;
		for(int i = 0 ; i < coms.length ; i++)
		{
			id = coms[i].getProperty("queryid") ;
			if(queryId.equalsIgnoreCase(id))
				return coms[i] ;
		}
		return null ;
	}
	public void onExpAll()
	{
		
	}
	public void onCollAll()
	{
		
	}
	/**
	 * Asks for a target file among the configured formats. When the report template (raq_path or
	 * "query/printdef/<code>.raq") is not found in configuration, it exports without a template,
	 * using the master-detail path if sub-tables exist. The chosen folder becomes the next default
	 * export folder.
	 */
	public void onExport()
	{
		ExportChooser chooser = new ExportChooser(getChooserFilters()) ;
		
		chooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir()) ;
		
		String dest_path = chooser.getSelectedPath(this) ;
		
		if(dest_path != null)
		{
        	
        	final String temp_dest_path = dest_path ;
        	
        	final ChooserFilter filter = chooser.getSelectedFilter() ;
        	
        	String raq_path = this.formatdefvo.getOutput_property("raq_path") ;
			if(raq_path == null || raq_path.length() == 0)
				raq_path = "query/printdef/" + this.formatdefvo.getCode() + ".raq" ;
			if(ConfigFactory.getInputStream(raq_path) == null)
			{
				if (subTables != null && subTables.length>0){
					goExportWithOutRaq2(temp_dest_path, filter);
				}else
					goExportWithOutRaq(temp_dest_path, filter) ;
			}
			else
				goExportWithRaq(temp_dest_path , raq_path , filter) ;
			
			ClientENV.getInstance().setUserExportDir(chooser.getSelectedFile().getParentFile()) ;
		}
	}
	/**
	 * Exports the selected master record with its sub-tables in the detail view, otherwise the
	 * master table; the first component must be a BaseQueryTable. The format goes in as the file
	 * suffix under "filter".
	 */
	public void goExportWithOutRaq2(String export_path,ChooserFilter filter){
		boolean flag = false;
		QueryComponent[] allComs = (QueryComponent[]) allActComs.toArray(new QueryComponent[allActComs.size()]);
		String title = this.formatdefvo.getName();
		Map param = new HashMap();
		param.put("export_path", export_path);
		param.put("title", title);
		param.put("filter", filter.getSuffix());

		BaseQueryTable mastertable = (BaseQueryTable) allActComs.get(0);		
		if (currentview == DETAIL){
			flag = ExportUtils2.exportOneRecordAndDetail(mastertable,subTables,param);
		}else{
			flag = ExportUtils2.exportMasterTabel(mastertable,param);
		}
		if (flag){
			JOptionPane.showMessageDialog(this, "导出成功！");			
		}
	}
	
	/**
	 * Picks the exporter by suffix; a suffix matching none of the four gives no export and no
	 * success message.
	 */
	public void goExportWithOutRaq(String export_path , ChooserFilter filter)
	{
		boolean flag = false ;
		QueryComponent[] allComs = (QueryComponent[]) this.allActComs.toArray(new QueryComponent[this.allActComs.size()]) ;
		String title = this.formatdefvo.getName() ;
		
		Map param = new HashMap() ;
		
		param.put("export_path" , export_path) ;
		param.put("title" , title) ;
		param.put("allComs" , allComs) ;
		
		if(filter.getSuffix().equals(".xls"))
			flag = ExportUtils.export2ExcelWithOutRaq(param) ;
		else if(filter.getSuffix().equals(".pdf"))
			flag = ExportUtils.export2PdfWithOutRaq(param) ;
		else if(filter.getSuffix().equals(".doc"))
			flag = ExportUtils.export2WordWithOutRaq(param) ;
		else if(filter.getSuffix().equals(".html"))
			flag = ExportUtils.export2HtmlWithOutRaq(param) ;
		
		if(flag)
			JOptionPane.showMessageDialog(this , "导出成功！") ;
	}
	/**
	 * Builds the report and exports a copy of it. A report component first in the list supplies
	 * its own IReport; otherwise table and sub-table rows are gathered and fed to the template as
	 * datasets ds0 and ds1, with parameters from getOutputtParam.
	 */
	public void goExportWithRaq(String export_path , String raq_path , ChooserFilter filter)
	{
		try
		{
			IReport iReport = null ;
			
			if(this.allActComs.get(0) instanceof BaseQueryRunqian)
			{
				BaseQueryRunqian rq = (BaseQueryRunqian)this.allActComs.get(0) ;
				iReport = rq.getIReport() ;
			}
			else
			{
				List master_list = new ArrayList() ;
				List detail_list = new ArrayList() ;
				
				Iterator iter = this.allActComs.iterator() ;
				
				while(iter.hasNext())
				{
					QueryComponent com = (QueryComponent)iter.next() ;
					if(com instanceof BaseQueryTable)
					{
						BaseQueryTable table_com = (BaseQueryTable)com ;
						master_list.add(table_com.getExportResultList()) ;
						BaseQueryTable[] sub_tables = table_com.getSubTables() ;
						if(sub_tables != null && sub_tables.length > 0)
						{
							for(int i = 0 ; i < sub_tables.length ; i++)
								detail_list.add(sub_tables[i].getExportResultList()) ;
						}
					}
				}
				
				List real_master_list = master_list ;
				List real_detail_list = detail_list ;
				
				// With more than one table, all master and detail lists are unioned into the
				// master set; with one table and several sub-tables, only the detail lists are
				// unioned.
				if(master_list.size() > 1)
				{
					master_list.addAll(detail_list) ;
					real_master_list = ExportUtils.union2DataList(master_list) ;
				}
				else if(detail_list.size() > 1)
					real_detail_list = ExportUtils.union2DataList(detail_list) ;
				
				DataSet ds0 = ExportUtils.makeRqdss(this.getInnerResult(real_master_list) , "ds0") ;
				DataSet ds1 = ExportUtils.makeRqdss(this.getInnerResult(real_detail_list) , "ds1") ;
				Map param = this.getOutputtParam(this.getInnerResult(real_master_list)) ;
				iReport = RQPrintUtil.makeReport(raq_path , new DataSet[]{ds0 , ds1} , param) ;
			}
			
			// Each format exports a deep clone, so the component's own report is left as it was.
			if(filter.getSuffix().equals(".xls"))
				ReportUtils.exportToExcel(export_path, (IReport)iReport.deepClone() , false);
			else if(filter.getSuffix().equals(".pdf"))
				ReportUtils.exportToPDF(export_path, (IReport)iReport.deepClone());
			else if(filter.getSuffix().equals(".doc"))
				ReportUtils.exportToDOC(export_path, (IReport)iReport.deepClone());
			else if(filter.getSuffix().equals(".html"))
				ReportUtils.exportToHTML(export_path, (IReport)iReport.deepClone());
			
			JOptionPane.showMessageDialog(this , "导出成功！") ;
		}
		catch(NullPointerException ex)
		{
			throw new RuntimeException("没有数据!") ;
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex.getMessage()) ;
		}
	}
	/**
	 * Needs rows from a previous query (the last component's bound list); then prints with the
	 * report template if it exists in configuration, otherwise without.
	 */
	public void onPrint()
	{
		List data = this.getWillBindDataList() ;

		if(data == null || data.size() == 0)
		{
			JOptionPane.showMessageDialog(this , "请先查询数据！") ;
			return ;
		}
		else
		{
			String raq_path = this.formatdefvo.getOutput_property("raq_path") ;
			if(raq_path == null || raq_path.length() == 0)
				raq_path = "query/printdef/" + this.formatdefvo.getCode() + ".raq" ;
			if(ConfigFactory.getInputStream(raq_path) == null)
				this.goPrintWithOutRaq() ;
			else
				this.goPrintWithRaq(raq_path) ;
		}
	}

	/**
	 * When the given list is empty, appends one row with every query field code mapped to null
	 * plus "__blank" set to "true", so the template still has a row to lay out.
	 */
	private void insertBlankRowWhenNull(QueryComponent com, List data)
	{
		if (data == null)
		{
			data = new ArrayList();
		}
		if (data.size() == 0)
		{
			QueryVO queryvo = QueryUtils.getQueryVOInComs(formatdefvo, com.getQueryId());
			FieldVO[] flds = queryvo.getQuery_fields();
			LinkedHashMap map = new LinkedHashMap();
			for (int i = 0; i < flds.length; i++)
			{
				map.put(flds[i].getCode(), null);
			}
			map.put("__blank", "true");
			data.add(map);
		}
	}
	/**
	 * A report component first in the list is previewed directly, after applying its ZoomMode
	 * property parsed to a byte to the print setup. Otherwise it collects print rows like
	 * goExportWithRaq, padding empty tables with a blank row first.
	 */
	public void goPrintWithRaq(String raq_path)
	{
		if(this.allActComs.get(0) instanceof BaseQueryRunqian)
		{
			BaseQueryRunqian rq = (BaseQueryRunqian) this.allActComs.get(0);
			if (StringUtils.isNotBlank(rq.getProperty("ZoomMode"))) {				
				rq.getIReport().getPrintSetup().setZoomMode(new Integer(rq.getProperty("ZoomMode")).byteValue());
			}			
			RQPrintUtil.show(this, rq.getIReport()) ;
		}
		else
		{
			List master_list = new ArrayList() ;
			List detail_list = new ArrayList() ;
			
			Iterator iter = this.allActComs.iterator() ;
			
			while(iter.hasNext())
			{
				QueryComponent com = (QueryComponent)iter.next() ;
				if(com instanceof BaseQueryTable)
				{
					BaseQueryTable table_com = (BaseQueryTable)com ;
					List m_list = table_com.getPrintResultList() ;
					this.insertBlankRowWhenNull(table_com, m_list) ;
					master_list.add(m_list) ;
					BaseQueryTable[] sub_tables = table_com.getSubTables() ;
					if(sub_tables != null && sub_tables.length > 0)
					{
						for(int i = 0 ; i < sub_tables.length ; i++)
						{
							List s_list = sub_tables[i].getPrintResultList();
							this.insertBlankRowWhenNull(sub_tables[i], s_list) ;
							detail_list.add(s_list) ;
						}
					}
				}
			}
			
			List real_master_list = master_list ;
			List real_detail_list = detail_list ;
			
			if(master_list.size() > 1)
			{
				master_list.addAll(detail_list) ;
				real_master_list = ExportUtils.union2DataList(master_list) ;
			}
			else if(detail_list.size() > 1)
				real_detail_list = ExportUtils.union2DataList(detail_list) ;
			
			DataSet ds0 = ExportUtils.makeRqdss(this.getInnerResult(real_master_list) , "ds0") ;
			DataSet ds1 = ExportUtils.makeRqdss(this.getInnerResult(real_detail_list) , "ds1") ;
			try
			{
				Map param = this.getOutputtParam(this.getInnerResult(real_master_list)) ;
				RQPrintUtil.show(this, raq_path , new DataSet[]{ds0 , ds1} , param);
			}
			catch(Exception ex)
			{
				throw new RuntimeException(ex) ;
			}
		}
	}
	/**
	 * Flattens one level: list elements are spread, other elements kept, e.g. [[a, b], c] becomes
	 * [a, b, c].
	 */
	private List getInnerResult(List allList)
	{
		List result = new ArrayList() ;
		Object obj ;
		for(int i = 0 ; i < allList.size() ; i++)
		{
			obj = allList.get(i) ;
			if(obj instanceof List)
			{
				List one = (List)allList.get(i) ;
				result.addAll(one) ;
			}
			else
				result.add(obj) ;
		}
		return result ;
	}
	/**
	 * With sub-tables, prints the master table through IReportPrintManager2, limited to the
	 * selected row when the detail view is showing; otherwise prints all components.
	 */
	public void goPrintWithOutRaq()
	{
		try
		{
			if (subTables != null && subTables.length>0){
				BaseQueryTable mastertable = (BaseQueryTable) allActComs.get(0);
				IReportPrintManager2 p = new IReportPrintManager2(getTitle(), mastertable, 1);
				if (this.currentview==DETAIL)
					p.setMasterOnlySelected(true);
				else 
					p.setMasterOnlySelected(false);				
				p.work();	
			}else{
				IReportPrintManager p = new IReportPrintManager(this.getTitle(), this.getAllActComs(), 1);
				p.work() ;
			}
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex) ;
		}
	}
	
	/**
	 * True when no component has bound rows, and for an empty array.
	 */
	private boolean isCleanData(QueryComponent[] allComs)
	{
		boolean is_clean = true ;
		for(int i = 0 ; i < allComs.length ; i++)
		{
			if(allComs[i].getBindResultList() != null && allComs[i].getBindResultList().size() > 0)
			{
				is_clean = false ;
				break ;
			}
		}
		return is_clean ;
	}
	public void onTurnTo()
	{
		
	}
	/**
	 * Lets the user pick one component by its definition name; returns null on cancel.
	 */
	public QueryComponent getPrintCom(QueryComponent[] allComs)
	{
		QueryComponent result = null ;
		JPanel panel = new JPanel(new GridLayout(2,1)) ;
		JLabel com_la = new JLabel("请选择控件:") ;
		JComboBox box = new JComboBox() ;
		for(int i = 0 ; i < allComs.length ; i++)
			box.addItem(new SimpleComWrapper(allComs[i])) ;
		panel.add(com_la) ;
		panel.add(box) ;
		int r = JOptionPane.showConfirmDialog(this , panel , "请选择" , JOptionPane.OK_CANCEL_OPTION) ;
		if(r == JOptionPane.OK_OPTION)
			result = ((SimpleComWrapper)box.getSelectedItem()).getCom() ;
		return result ;
	}
	/**
	 * export_filters lists suffixes separated by ";", kept in the given order, e.g. ".pdf;.xls"
	 * offers PDF then Excel; unknown entries are dropped. Without the property, Excel, Word and
	 * PDF are offered.
	 */
	public ChooserFilter[] getChooserFilters()
	{
		ChooserFilter[] result = null ;
		String export_filters = this.formatdefvo.getOutput_property("export_filters") ;
		if(export_filters != null && export_filters.length() > 0)
		{
			List list = new ArrayList() ;
			String[] filters = export_filters.split(";") ;
			for(int i = 0 ; i < filters.length ; i++)
			{
				if(filters[i].equals(".xls"))
					list.add(ChooserFilter.XLS_FILTER) ;
				else if(filters[i].equals(".pdf"))
					list.add(ChooserFilter.PDF_FILTER) ;
				else if(filters[i].equals(".doc"))
					list.add(ChooserFilter.DOC_FILTER) ;
				else if(filters[i].equals(".html"))
					list.add(ChooserFilter.HTML_FILTER) ;
			}
			result = (ChooserFilter[]) list.toArray(new ChooserFilter[list.size()]) ;
		}
		else
			result = new ChooserFilter[]{ChooserFilter.XLS_FILTER , ChooserFilter.DOC_FILTER , ChooserFilter.PDF_FILTER} ;
		return result ;
	}
	/**
	 * Per-component template path from the component code, e.g. code "m1" gives
	 * "query/printdef/m1.raq".
	 */
	public String getRaqFilePath(QueryComponent com)
	{
		return "query/printdef/" + com.getComponentvo().getCode() + ".raq" ;
	}
	/**
	 * Builds report parameters in layers, each overriding earlier keys: the barcode string,
	 * RQPrintUtil's output parameters, the optional raq_param_class parameters and finally the
	 * last query's conditions. ParamVO keys become their codes and Boolean values become "是" or
	 * "否".
	 */
	public Map getOutputtParam(List data) throws Exception
	{
		Map param = new HashMap() ;
		String barcode_str = null ;
		
		Object obj = this.formatdefvo.getOutput_property("barcode_flds") ;
		if(obj != null)
		{
			String[] barcode_flds = obj.toString().split(";") ;
			barcode_str = getBarcodeStr(data , Arrays.asList(barcode_flds)) ;
		}
		else
		{
			barcode_str = getBarcodeStr(data , null) ;
		}
		// Over 300 characters, the string is cut at the first ";" at or after index 300, so no
		// value is split.
		barcode_str = barcode_str.length() > 300 ? barcode_str.substring(0 , barcode_str.indexOf(";" , 300)) : barcode_str ;
		
		param.put("barCodeStr" , barcode_str) ;
		
		param.putAll(RQPrintUtil.getRaqOutputParam()) ;
		
		String raq_param_class = this.formatdefvo.getOutput_property("raq_param_class") ;
		if(raq_param_class != null && raq_param_class.length() > 0)
		{
			Map p = ((Raq_param_repair) Class.forName(raq_param_class).newInstance()).getRaqParam() ;
			param.putAll(p) ;
		}
		
		if(this.curCondition != null)
		{
			Iterator iterator = this.curCondition.entrySet().iterator() ;
			while(iterator.hasNext())
			{
				Map.Entry con = (Map.Entry)iterator.next() ;
				if(con.getKey() instanceof ParamVO)
				{
					ParamVO pavo = (ParamVO) con.getKey() ;
					param.put(pavo.getCode() , con.getValue()) ;
					if(con.getValue() instanceof Boolean)
						param.put(pavo.getCode() , (Boolean)con.getValue() ? "是" : "否") ;
				}
				else
					param.put(con.getKey() , con.getValue()) ;
			}
		}
		
		return param ;
	}
	
	/**
	 * Joins the listed fields' values of every row, each followed by ";", skipping null values and
	 * empty field names. Without a field list, the first row's keys are used. Rows {a=1, b=2} and
	 * {a=3} with fields [a] give "1;3;".
	 */
	private String getBarcodeStr(List data , List barcode_flds)
	{
		String barcode_str = "" ;

		if(barcode_flds == null && data.size() > 0)
		{
			Map first = (Map)data.get(0) ;
			barcode_flds = new ArrayList(first.keySet()) ;
		}

		Map one ;
		String fld ;
		Object value_obj ;
		
		for(int i = 0 ; i < data.size() ; i++)
		{
			one = (Map)data.get(i) ;
			
			for(int b = 0 ; b < barcode_flds.size() ; b++)
			{
				fld = barcode_flds.get(b).toString() ;
				
				if(fld.length() > 0)
				{
					value_obj = one.get(fld) ;
					if(value_obj != null)
						barcode_str = barcode_str + value_obj.toString() + ";";
				}
			}
		}
		return barcode_str ;
	}
	/**
	 * Returns 1 after showing one message naming every required parameter whose value is null or
	 * prints as empty, otherwise 0.
	 */
	public int validateParam()
	{
		int status = 0 ;
		String message = "" ;
		Map condition = this.collectConditions() ;
		Iterator iter = condition.keySet().iterator() ;
		Object obj ;
		ParamVO param ;
		Object value ;
		while(iter.hasNext())
		{
			obj = iter.next() ;
			if(obj instanceof ParamVO)
			{
				param = (ParamVO)obj ;
				value = condition.get(param) ;
				if(param.isIsMust() && (value == null || value.toString().length() == 0))
					message = message + param.getName() + " 不可为空！" + "\n" ;
			}
		}
		if(message.length() > 0)
		{
			JOptionPane.showMessageDialog(this , message) ;
			status = 1 ;
		}
		return status ;
	}
	/**
	 * Reads the panel's ParamVO-keyed components into a new ordered map of ParamVO to current
	 * value; keys that are not ParamVO are skipped.
	 */
	public Map collectConditions()
	{
		Map map = new LinkedHashMap() ;
		Map params_map = param_panel.collectParams();
		Iterator iter = params_map.keySet().iterator() ;
		Object obj ;
		ParamVO key ;
		ParamComponent com ;
		while(iter.hasNext())
		{
			obj = iter.next() ;
			if(obj instanceof ParamVO)
			{ 
				key = (ParamVO) obj ;
				com = (ParamComponent) params_map.get(key) ;
				map.put(key , com.getParamValue()) ;
			}
		}
		return map ;
	}
	/**
	 * Combo-box item whose label is the component definition's name.
	 */
	class SimpleComWrapper
	{
		private QueryComponent com ;
		public SimpleComWrapper(QueryComponent com)
		{this.com = com ;}
		public QueryComponent getCom(){return com ;}
		public String toString(){return com.getComponentvo().getName() ;}
	}
	/**
	 * Ties a component to the task group that shows it.
	 */
	class AreaWrapper
	{
		private QueryComponent com ;
		private MyTaskPanelGroup group ;
		public AreaWrapper(QueryComponent com , MyTaskPanelGroup group)
		{
			this.com = com ;
			this.group = group ;
		}
		public QueryComponent getCom(){return com ;}
		public MyTaskPanelGroup getGroup(){return group ;}
	}
	public List getWillBindDataList()
	{
		return willBindDataList;
	}
	/**
	 * Set by each query for every component in turn, so the last component's list remains.
	 */
	public void setWillBindDataList(List willBindDataList)
	{
		this.willBindDataList = willBindDataList;
	}
	public List getAllActAreas()
	{
		return allActAreas;
	}
	public void setAllActAreas(List allActAreas)
	{
		this.allActAreas = allActAreas;
	}
	public List getAllActComs()
	{
		return allActComs;
	}
	/**
	 * Replacing this list changes what query, export, print and find act on, including which
	 * component counts as the master at index 0.
	 */
	public void setAllActComs(List allActComs)
	{
		this.allActComs = allActComs;
	}
	
}
