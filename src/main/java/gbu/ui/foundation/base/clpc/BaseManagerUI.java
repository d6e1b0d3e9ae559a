/*
 * Drives a three-view Swing screen for information-collection tasks (Info_manageVO) and the detail
 * records under the selected task. A CardLayout switches between three views. The task list view
 * (INFOVIEW) has a query panel over a paged task table. The task view (VIEW) shows the task header
 * form over a paged table of detail records limited to that task. The card view (FORM) shows one
 * detail record. Table selection listeners keep infoBillObject and billObject current, every view
 * switch calls filterButton, and changeButtonState re-evaluates button rules. Queries build HQL
 * where clauses and fill PageInfo through the business proxy; task actions go through infoManage,
 * and both form definitions are parsed from XML with XStream.
 */
package gbu.ui.foundation.base.clpc;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseCheckDialog;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.ButtonUtils;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.frame.ButtonBar;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.frame.UIButtonBarLayout;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.BillTableExportAll;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.sm.desktop.CommonContext;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.itf.eprk.File_up;
import nc.itf.eprk.InfoManage;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Back_status;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

public abstract class BaseManagerUI extends BaseBillUI{
	private final Log _logger = LogFactory.getLog(getClass());
	
	/**
	 * Used by getBillDef, initEnv and getVo, so it must be assigned before any of them runs.
	 */
	public transient SimpleBusiness simpleBusiness ;
	
	
	//其它信息录入情况下页面最多显示（100）条记录

	private static final int MAXROWCOUNT = 100;
	
	/**
	 * Holds the three views under the FORM, INFOVIEW and VIEW keys of the CardLayout in the layout
	 * field.
	 */
	protected JPanel managerPanel;
    
    protected JPanel infoBillView;//任务列表View
	
	protected JPanel billView;//清单列表View
	
	protected BillTable infoBillTable;//任务列表清单
	
	protected BillTable billTable;//清单列表清单
	
	protected BillForm billForm;//表单
	
	protected BillForm infoBillForm;//录入任务表单

	/**
	 * Scroll pane around the task table; its preferred height is set to 300 in
	 * getInfoListMainPanel.
	 */
	JScrollPane infoTablesp ;
	
	JScrollPane dateTablesp;
    
    /**
     * Created lazily by getQueryDialog or refresh from the first query definition of billDef;
     * createControl stores it once the control is built.
     */
    BaseQueryDialog queryDialog;
    
    /**
     * Switched by switchToCardView, switchEditMainView and switchToListView; created only in
     * createControl.
     */
    CardLayout layout;
    
    /**
     * Task-list navigation bar; infoPaginationQuery calls updateView on it, so it must exist
     * before a paged task query runs.
     */
    protected NewPageNavigationBar infopnbar;
	
	/**
	 * Listener that reruns infoPaginationQuery when the user changes page on the task bar.
	 */
	protected PageNavigationAdapter infopagena;
	
	/**
	 * Paging state shared by the task bar, its adapter and infoPaginationQuery; onInfoQuery resets
	 * it to page 1.
	 */
	protected PageInfo infopageInfo;
    
    /**
     * Paging state for the detail table, shared by pnbar, pagena and both detail pagination
     * queries.
     */
    protected PageInfo pageInfo;
    
    protected NewPageNavigationBar pnbar;
	
	protected PageNavigationAdapter pagena;
    
    /**
     * Query condition card for tasks; it stays null when the task definition has no query
     * definitions, which also disables the query panel.
     */
    protected QueryCardPanel infoQueryCard;
    
    /**
     * Wraps the detail card form; setFrame hooks its show and hide events to toggle the
     * previous/next bar.
     */
    protected JScrollPane cardScrollPane;
    
    JScrollPane infoListScrollPane;
    
    JScrollPane editListScrollPane;
	//当前显示的试图
	protected String currentView = INFOVIEW;
	
    
    /***** 常量 *****/
    //抬头卡片视图
    public static final String FORM = "FORM";
    //任务表体视图
    public static final String VIEW= "VIEW";
    //其它信息录入任务列表视图
    public static final String INFOVIEW = "INFOVIEW";
    
    
    /** 查询条件面板 */
	MyTaskPanelGroup infoQueryCardPanel ;
    
    /** 任务列表面板 */
    MyTaskPanelGroup infoTablePanel;
    
    /**
     * Group panel holding the detail table of the task view, titled from the first table
     * definition.
     */
    MyTaskPanelGroup tablePanel;

	//任务档案物理定义
	protected BillDef infoBillDef;

	//当前任务对象
	protected Info_manageVO infoBillObject;
    
    //多任务录入和编辑的查询SQL
    protected String infoSQLWhere = null;
    
    //是否在新建状态
	public boolean infoCreatingNew = false;
	
	/**
	 * Server interface for task operations (save, load, delete, discard, commit, submit, export
	 * lists); passed by name to process for the batch actions.
	 */
	public InfoManage infoManage;
	
	/**
	 * Codes of buttons hidden in the card view; built lazily as an empty list.
	 */
	private String[] filterCardButton;
    
    private String[] filterListButton;
    
    private String[] filterInfoListButton;
    
    /**
     * Panel holding the previous/next buttons; it is added to the frame's top panel and is visible
     * only while the card scroll pane is shown.
     */
    private JPanel topControlPanel = null;
    
    private JButton prebutton;
    
    private JButton nextbutton;
    
    /**
     * Single listener shared by prebutton and nextbutton; it tells them apart by event source.
     */
    private TopControlActionListener topControlistener = new TopControlActionListener();
    
    /**
     * Buttons for the detail table panel, built from the bill definition's second button set and
     * rendered as JButtons by getEditMainPanelButton.
     */
    private BaseButton[] buttonObjects2;
    
    /**
     * Toolbar buttons used while the card view is active, built from the bill definition's third
     * button set.
     */
    private BaseButton[] buttonObjects3;
    
    /**
     * Maps each BaseButton or ButtonObject to the JButton drawn for it, so changeButtonState can
     * enable or disable the Swing button.
     */
    protected HashMap buttonObjectToJButton;
    
    /**
     * Main toolbar buttons keyed by button code, rebuilt each time setButtonObjects runs.
     */
    protected HashMap buttonObjectsMap;
    
    /**
     * Export helper bound to the detail table, created on first use by getDefaulBillExport.
     */
    private BillTableExportAll defaulBillExport;
    
    /**
     * Extra task where clause set by setInitByPara; getInfoFinalSql ANDs it into every task query.
     */
    private String customInfoWhere;
    
    public File_up file_up;
    
    /**
     * Re-entrance flag so that changeFieldState calls setDefault at most once per outer call.
     */
    private boolean setting;
    
    /**
     * Corporation row of the current org, loaded by initEnv; it stays null if that lookup fails or
     * finds nothing.
     */
    private CorporationVO curOrg;
	
    /**
     * Field initializers run before this body, so filterButton sees INFOVIEW and filters the
     * superclass buttonObjects with the task-list filter. The task form is then built eagerly.
     * When that form has a "last_blob_name" component, that component must be a BlobRefPane, and
     * it is pointed at the attachment table, blob column, key column and path field of the task
     * record.
     */
    public BaseManagerUI(){
    	this.filterButton();
    	
    	BlobRefPane refPane = (BlobRefPane)getInfoBillForm().getFormComponent("last_blob_name");
    	if(refPane != null){
	    	refPane.setTable_name("eprk_info_manage");
			refPane.setBlob_fieldName("last_blob");
			refPane.setPk_fieldName("pk_info_manage");
			refPane.setFile_path("filepath");
    	}
    }
    /**
     *  方法说明：取得当前查询条件VO  
     */
    public ConditionVO[] getInfoConditionVO(){
    	// Returns null until getInfoQueryCardPanel has created the query card.
    	if(infoQueryCard != null)
    		return infoQueryCard.getConditionVOs();
    	return null;
    }
    
    /**
     * Builds the bar once, starting at page 1 with no rows and MAXROWCOUNT rows per page. The
     * adapter reloads with the stored task where clause, so changing page keeps the last query
     * condition.
     */
    public NewPageNavigationBar getInfoMainPagenavigationBar(){
		if(infopnbar==null){
			// 页面导航工具条
			infopnbar = new NewPageNavigationBar();
			infopageInfo=new PageInfo();
			infopageInfo.setM_iTotalRow(0);
			infopageInfo.setM_iCurrentPage(1);
			infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			infopnbar.setPageInfo(infopageInfo);
			// 分页事件
			infopagena =new PageNavigationAdapter(infopageInfo,this){
				public void reLoadPage(PageInfo pageinfo){
					infoPaginationQuery(getInfoSQLWhere());
				}
			};
			infopnbar.addPageNavigationListener(infopagena);
		}
		return infopnbar;
	}
    
    /**
     * Same lazy setup as the task bar, for the detail table; page changes rerun paginationQuery
     * with the inherited SQLWhere.
     */
    public NewPageNavigationBar getMainPagenavigationBar(){
		if(pnbar==null){
			// 页面导航工具条
			pnbar = new NewPageNavigationBar();
			pageInfo=new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
			pnbar.setPageInfo(pageInfo);
			// 分页事件
			pagena =new PageNavigationAdapter(pageInfo,this){
				public void reLoadPage(PageInfo pageinfo){
					paginationQuery(getSQLWhere());
				}
			};
			pnbar.addPageNavigationListener(pagena);
		}
		return pnbar;
	}
	
	/**
	 * 
	 *  说明:选择清单事件(公共)
	 */
	protected class InfoBillListSelectionListener implements ListSelectionListener {
		/**
		 * Acts only on the final event of a selection gesture. Exactly one selected row becomes
		 * the current task. Zero or several selected rows clear it, and the button rules are
		 * re-evaluated either way.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = infoBillTable.getTable().getSelectedRowCount();
				if (selectedRowCount == 1) {
					refreshInfoBillObject((Info_manageVO) infoBillTable.getSelectedObjects()[0]);
				} else {
					refreshInfoBillObject(null);
				}
				changeButtonState();
			}
		}
	}
	
	protected class BillListSelectionListener implements ListSelectionListener {
		/**
		 * Detail-table counterpart. When a single row is selected it becomes billObject, and in
		 * the card view the form is refreshed as well; previous/next navigation relies on this.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable().getSelectedRowCount();
				if (selectedRowCount == 1) {
					refreshBillObject(billTable.getSelectedObjects()[0]);
				} else {
					refreshBillObject(null);
				}
				changeButtonState();
			}
		}
	}
    
    /**
     * Requires getInfoQueryPanel to have built the query panel first; otherwise infoQueryCardPanel
     * is still null.
     */
    public void addButtonToQueryPanel(JButton btn){
    	this.infoQueryCardPanel.addTopCommond(btn);
    }
	/**
     * 主容器设置侯，做持久化布局按钮的初始化
     */
    public void setFrame(FramePanel c){
    	// cardScrollPane is created in createControl, so the control must already exist when the
    	// frame is set. The listener ties the previous/next panel's visibility to whether the card
    	// form is shown.
    	super.setFrame(c);
    	this.getFrame().getTopPanel().add(getTopControlPanel(), BorderLayout.EAST);
        					
		cardScrollPane.addComponentListener(new ComponentAdapter(){
    		
    		public void componentHidden(ComponentEvent e) {
    			BaseManagerUI.this.getTopControlPanel().setVisible(false);
    		}

    		public void componentShown(ComponentEvent e) {
    			BaseManagerUI.this.getTopControlPanel().setVisible(true);
    			
    		}
    		
    		
    	});
    }
	
    /**
     * Loads the task list right after base initialisation, then loads the current org's
     * corporation record.
     */
    public void init(){
    	super.init();
    	onInfoQuery();//初始化查询任务列表
    	initEnv();
    }
    /**
     * 多任务列表界面主面板
     */
    public MyTaskPanelGroup getInfoListMainPanel(){
    	
    	// Built once. The table uses the first table definition and field source of the task
    	// definition. Selection drives the current task, and a double-click with a current task
    	// opens the task view.
    	if (infoTablePanel == null){
    		infoTablePanel = new MyTaskPanelGroup();
    		infoTablePanel.setTitle("任务列表", null);
    		
//				创建需要的帐卡对象(表格、表单……)
    		infoBillTable=new BillTable(getInfoBillDef().getTableDefs()[0], getInfoBillDef().getFieldDefSources()[0], Info_manageVO.class);
				
			infoBillView = new JPanel(new BorderLayout());
			infoTablesp = new JScrollPane(infoBillTable.getTable());
			
			//设置表格Listener(公用功能)
			infoBillTable.getSelectionModel().addListSelectionListener(
					new InfoBillListSelectionListener());
			
			infoBillTable.getTable().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent evt) {
					if (evt.isConsumed())
						return;
					// getClickCount() >= 2 also accepts triple clicks. The task check prevents
					// opening the view when several rows, or none, are selected.
					if (evt.getClickCount() >= 2 && getInfoBillObject() != null){
						onInfoCard();	
						changeButtonState();
						
					}
				}
			});
			// isInfoPagination is true here unless a subclass overrides it, and then the nav bar
			// and its PageInfo are created here.
			if (isInfoPagination()) {
				infoBillView.add(getInfoMainPagenavigationBar(),BorderLayout.NORTH);	
			}
			infoBillView.add(infoTablesp, BorderLayout.CENTER);
			infoTablePanel.getContentPane().setLayout(new BorderLayout());
			infoTablePanel.getContentPane().add(infoBillView, BorderLayout.CENTER);
			
			
			infoTablesp.setPreferredSize(new Dimension(this.getWidth(), 300));
    	}
    	return infoTablePanel;
    }
    
    public MyTaskPanelGroup getEditMainPanel(){
    	
    	// Built once, with an empty title when the first table definition has no group label. The
    	// rows are of getBillObjectClass(). The detail buttons from buttonObjects2 are placed on
    	// the panel header.
    	if (tablePanel == null){
    		tablePanel = new MyTaskPanelGroup();
    		String groupLabel=(getBillDef().getTableDefs()[0].getGroupLabel()==null?"":getBillDef().getTableDefs()[0].getGroupLabel());
    		tablePanel.setTitle(groupLabel, null);
    		
//				创建需要的帐卡对象(表格、表单……)
    		billTable=new BillTable(getBillDef().getTableDefs()[0], getBillDef().getFieldDefSources()[0], getBillObjectClass());
    		billView = new JPanel(new BorderLayout());
			dateTablesp = new JScrollPane(billTable.getTable());
			
			//设置表格Listener(公用功能)
			billTable.getSelectionModel().addListSelectionListener(
					new BillListSelectionListener());
			
			billTable.getTable().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent evt) {
					if (evt.isConsumed())
						return;
					if (evt.getClickCount() >= 2 && getBillObject() != null){
						onCard();	
						changeButtonState();
						
					}
				}
			});
			
			// Creating the bar here also creates pageInfo, which paginationQuery reads.
			if (isPagination()) {
				billView.add(getMainPagenavigationBar(),BorderLayout.NORTH);	
			}
			billView.add(dateTablesp, BorderLayout.CENTER);
			tablePanel.getContentPane().setLayout(new BorderLayout());
			tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
			
			
			dateTablesp.setPreferredSize(new Dimension(this.getWidth(), 250));
			// getEditMainPanelButton registers each button in buttonObjectToJButton, so
			// changeButtonState can later enable or disable them.
			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for(int i=0;i<editMainPanelButtons.length;i++){
				tablePanel.addTopCommond(editMainPanelButtons[i]);
			}
			
    	}
    	return tablePanel;
    }
    
    
    /**
     * Returns true if any toolbar button's code equals "card", ignoring case; false when there are
     * no buttons.
     */
    private boolean hasCardButton(){
    	ButtonObject[] bo = this.getBtnbarButtons();
    	if(bo == null)
    		return false;
    	for(int i = 0 ; i < bo.length; i ++){
    		if(bo[i].getCode().toLowerCase().equals("card"))
    			return true;
    	}
    	return false;
    }
	/**
     * 查询条件面板
     * @return
     */
    public MyTaskPanelGroup getInfoQueryPanel(){
    	// Calling getInfoQueryCardPanel here is what creates infoQueryCard. Without query
    	// definitions this returns null, and createControl leaves the query panel out.
    	if (infoQueryCardPanel==null&&getInfoQueryCardPanel()!=null){
    		
    		infoQueryCardPanel = new MyTaskPanelGroup();
    		infoQueryCardPanel.setTitle("查询条件", null);  
    		
    		//设置查询按钮
    		JButton[] btns = this.getQueryPaneButton();
    		if(btns != null){
    			for(int i = 0; i < btns.length; i++)
    			infoQueryCardPanel.addTopCommond(btns[i]);
    		}
    		
    		infoQueryCardPanel.addComponent(infoQueryCard.getPanel());
    		
    	}
    	return infoQueryCardPanel;
    } 
    
    /**
     * 获取任务查询条件卡片
     */
	public QueryCardPanel getInfoQueryCardPanel(){
		//定义搜索条件模板
		if (infoQueryCard==null&&getInfoBillDef().getQueryDefs()!=null&&getInfoBillDef().getQueryDefs().length>0){
			// Only the first query definition of the task definition is used for the condition
			// card.
			QueryDef def=getInfoBillDef().getQueryDefs()[0];
			if(def != null){
				infoQueryCard = new QueryCardPanel(def, 2, getClientENV().getPk_org());
			}
		}
		return infoQueryCard;
	}
	
	
	
	
	/**
	 * Two JTaskPanes are built: the task list with its query panel, and the task header form over
	 * the detail panel. They are registered with the card form under the three view keys, and the
	 * task list is shown first. The query dialog is created last, so it is ready before the first
	 * detail query.
	 */
	@Override
	protected JComponent createControl() {
		
		//多任务列表面板
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);

		
		if (getInfoQueryPanel() != null) {
			info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);
		}
		info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);
		
		
		//任务表头和清单列表面板
		JTaskPane editMainTaskPanel =  new JTaskPane();
		
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		//创建任务表头信息录入界面
		
		getInfoBillForm().getControl();
		editMainTaskPanel.add(getInfoBillForm().getCardHeaderPanel(),BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(),BorderLayout.CENTER);
		
		//创建卡片布局
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		
		// The card form is wrapped in cardScrollPane, which switchToCardView scrolls back to the
		// top-left on every entry.
		cardScrollPane = new JScrollPane(getBillForm().getControl());
		
		managerPanel.add(cardScrollPane, FORM);
		
		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);
		
		// The task panes are added directly rather than through infoListScrollPane and
		// editListScrollPane.
		managerPanel.add(info_tableTaskPanel, INFOVIEW);
		managerPanel.add(editMainTaskPanel, VIEW);
		
		layout.show(managerPanel, INFOVIEW);
		this.setMinimumSize(new Dimension(0,0));
		
		//定义查询对话框
		queryDialog = getQueryDialog();
		return managerPanel;
	}
	//返回新的抬头对象
	public abstract Object newFormObject();
	
	//返回新的任务对象
	public Info_manageVO newInfo_manageVO(){
		// A new task starts in the current org and work date, with normal data and bill status.
		// Its info status is ADD and its back status is NO. The business type reference carries
		// only the primary key from getBusinesstype().
		Info_manageVO infovo = new Info_manageVO();
		infovo.setOperate_org(getClientENV().getCurOrg());
		infovo.setOperate_date(getClientENV().getWorkDate());
		infovo.setDatastatus(Datastatus.NORMAL.getShort());
		infovo.setBillstatus(Billstatus.NORMAL.getShort());
		BusinesstypeRefVO businesstypeRefVO = new BusinesstypeRefVO();
		businesstypeRefVO.setPk(getBusinesstype());
		infovo.setPk_businesstype(businesstypeRefVO);
		infovo.setInfo_status(Info_status.ADD.getShort());
		infovo.setBack_status(Back_status.NO.getShort());
		
		return infovo;
	}
	/**
	 *  刷新分页信息
	 */
	public List infoPaginationQuery(final String hql){
    	// The count and page fetch run inside BannerDialog.processAutoClose; any exception is
    	// wrapped in a RuntimeException. The table is refilled and the bar redrawn afterwards. For
    	// 250 matching rows at 100 per page: 250 % 100 = 50, so there are 250/100 + 1 = 3 pages.
    	// Page 3 starts at row 100*(3-1) = 200 and ends at 200 + 50 = 250. A count of 0 gives 0
    	// pages.
    	RunnableWithReturn run = new RunnableWithReturn() {
			
			@Override
			public Object run() {
				try {
					
					String finalsql = getInfoFinalSql(hql);
					
					int size = getBusinessProxy().queryCount(Info_manageVO.class,finalsql);
					int perpaycount=infopageInfo.getM_iRowCountPerPage();
					int oldpagecount=infopageInfo.getM_iTotalPage();
					int newpagecount=(size==0?0:(size%perpaycount!=0?(size/perpaycount+1):size/perpaycount));
					infopageInfo.setM_iTotalPage(newpagecount);
					infopageInfo.setM_iTotalRow(size);
					
					//计算当前页
					int nowrow=infopageInfo.getM_iRowCountPerPage()*(infopageInfo.getM_iCurrentPage()-1);
					
					List rslist = getBusinessProxy().pageQuery(finalsql,nowrow,infopageInfo.getM_iRowCountPerPage());
					
					infopageInfo.setM_iStartRow(nowrow);
					
					infopageInfo.setM_iEndRow(nowrow+rslist.size());
					
					// 分页控件的属性有改变，激发分页改变事件，传递更新参数(oldpagecount,newpagecount)
					infoBillTable.getTable().firePropertyChange("pagecount",oldpagecount,newpagecount);
					
					return rslist;
				}  catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
    	};
    	
    	List list = (List)BannerDialog.processAutoClose(run, this);
    	infoBillTable.clear();
		infoBillTable.addAll(list);
		
		// infopnbar must exist at this point, so task paging assumes getInfoMainPagenavigationBar
		// was called first.
		infopnbar.updateView();
		
    	return list;
    }
	/**
	 *  刷新分页信息
	 */
	public List paginationQuery(final String hql){
    	// Same paging arithmetic as infoPaginationQuery, but for detail rows. getFinalSql limits
    	// them to the current task, so infoBillObject must not be null.
    	RunnableWithReturn run = new RunnableWithReturn() {
			
			@Override
			public Object run() {
				try {
					
					String finalsql = getFinalSql(hql);
					
					int size = getBusinessProxy().queryCount(getBillObjectClass(),finalsql);
					int perpaycount=pageInfo.getM_iRowCountPerPage();
					int oldpagecount=pageInfo.getM_iTotalPage();
					int newpagecount=(size==0?0:(size%perpaycount!=0?(size/perpaycount+1):size/perpaycount));
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);
					
					//计算当前页
					int nowrow=pageInfo.getM_iRowCountPerPage()*(pageInfo.getM_iCurrentPage()-1);
					
					List rslist = getBusinessProxy().pageQuery(finalsql,nowrow,pageInfo.getM_iRowCountPerPage());
					
					pageInfo.setM_iStartRow(nowrow);
					
					pageInfo.setM_iEndRow(nowrow+rslist.size());
					
					// 分页控件的属性有改变，激发分页改变事件，传递更新参数(oldpagecount,newpagecount)
					billTable.getTable().firePropertyChange("pagecount",oldpagecount,newpagecount);
					
					return rslist;
				}  catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
    	};
    	
    	List list = (List)BannerDialog.processAutoClose(run, this);
    	billTable.clear();
		billTable.addAll(list);
		
		// Requires pnbar, which only exists once getEditMainPanel has built it with pagination on.
		pnbar.updateView();
		
    	return list;
    }
	/**
	 *  刷新分页信息（不显示等待框）
	 */
	public List paginationQueryNoDialog(final String hql){
					
		// Runs on the caller's thread with no waiting banner. Unlike paginationQuery, it fires the
		// "pagecount" event after the bar has been redrawn.
		String finalsql = getFinalSql(hql);
		
		int size = getBusinessProxy().queryCount(getBillObjectClass(),finalsql);
		int perpaycount=pageInfo.getM_iRowCountPerPage();
		int oldpagecount=pageInfo.getM_iTotalPage();
		int newpagecount=(size==0?0:(size%perpaycount!=0?(size/perpaycount+1):size/perpaycount));
		pageInfo.setM_iTotalPage(newpagecount);
		pageInfo.setM_iTotalRow(size);
		
		//计算当前页
		int nowrow=pageInfo.getM_iRowCountPerPage()*(pageInfo.getM_iCurrentPage()-1);
		
		List rslist = getBusinessProxy().pageQuery(finalsql,nowrow,pageInfo.getM_iRowCountPerPage());
		
		pageInfo.setM_iStartRow(nowrow);
		
		pageInfo.setM_iEndRow(nowrow+rslist.size());
		
		List list = rslist;
	
		billTable.clear();
		billTable.addAll(list);
		
		pnbar.updateView();
		// 分页控件的属性有改变，激发分页改变事件，传递更新参数(oldpagecount,newpagecount)
		billTable.getTable().firePropertyChange("pagecount",oldpagecount,newpagecount);
		
		return list;
    }
	
	/**
	 * A null where clause becomes " 1=1 ", and each non-blank extra clause is ANDed on in
	 * parentheses. For example, with only the init clause present the result is "from
	 * Info_manageVO vo where 1=1 and ( pk_businesstype = '...' and vo.operate_org = '...')".
	 */
	public String getInfoFinalSql(String hql){
		String finalsql = hql; 
		if(finalsql == null)
			finalsql = " 1=1 ";
		if(getInfoInitWhere()!=null&&getInfoInitWhere().trim().length()>0)
			finalsql=finalsql+" and  ("+getInfoInitWhere()+")";
		if(getCustomInfoWhere()!=null&&getCustomInfoWhere().trim().length()>0)
			finalsql=finalsql+" and  ("+getCustomInfoWhere()+")";
		if(getInfoUserWhere()!=null&&getInfoUserWhere().trim().length()>0)
			finalsql=finalsql+" and  ("+getInfoUserWhere()+")";
		if(getWorkFlowSql()!=null&&getWorkFlowSql().trim().length()>0)
			finalsql=finalsql+" and  ("+getWorkFlowSql()+")";			
		return "from Info_manageVO   vo where "+ finalsql;
	}
	
	/**
	 * Never blank, so every task query is limited to this screen's business type and the client's
	 * org.
	 */
	public String getInfoInitWhere() {
		return " pk_businesstype = '" + getBusinesstype()+ "'  and vo.operate_org = '"+ getClientENV().getPk_org()+ "'";
	}
	
	/**
	 * 取得其它信息录入的用户自定义where子句
	 * 主要用于第三方加直接在参数中传入查询语句
	 * @return
	 */
	public String getInfoUserWhere(){
		// Subclasses may return an additional clause; null adds nothing to getInfoFinalSql.
		return null;
	}
	
	//其它信息录入中如有需要在多任务查询页面和卡片状态下隐藏的按钮可以在此方法添加。
	protected String[] getFilterCardButton() {
		// By default an empty list, so every card-view button stays visible.
		if(filterCardButton == null)
			this.filterCardButton = new String[]{};
		return filterCardButton;
	}
	
	protected String[] getFilterListButton() {
		// Applies in the task view (VIEW). "InfoCard" is hidden here but stays visible in the task
		// list. A code listed twice has the same effect as listing it once, because matching stops
		// at the first hit.
		if(filterListButton == null){
			this.filterListButton = new String[]{	"Query",
													"Addline","Deleteline",
													"Cancel","Return",
													"Save","AlterSave",
													"Check",
													
													"Edit","Alteration",
													"Delete",
													
													"InfoCard", //InfoCard按钮在清单状态下隐藏，在多任务状态下显示出来
													
													"Add",
													"Delete"
											};
		}
		return filterListButton;
	}
	
	/**
	 * 多任务的过滤按钮
	 * @return
	 */
	protected String[] getFilterInfoListButton(){
		// Applies in the task list (INFOVIEW). Detail-editing actions and the task editing actions
		// InfoSave/InfoEdit/InfoCancel/InfoReturn are hidden.
		if(filterInfoListButton == null){
			this.filterInfoListButton = new String[]{ 	"Add","Query",
														"Addline", "Deleteline",
														"Cancel", "Return",
														"Save", "AlterSave",
														"InfoSave", "InfoEdit",
														"InfoCancel", "InfoReturn",
														"Check",
														"Edit","Alteration",
														"Delete",
														"Card"
												};
		}
		return this.filterInfoListButton;
	}
	
	/**
	 * Subclasses can override this to supply their own validation rules; both forms bind the
	 * returned source to their field definitions.
	 */
	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}
	
	
	/**
	 * Built once from the first field source and form definition of billDef. The form model wraps
	 * a fresh newFormObject() whose primary key is preset to "temp", and validation comes from
	 * createRulesSource.
	 */
	public BillForm getBillForm() {
		if (billForm == null) {
			//创建一个带验证的FormModel

			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			
			AbstractValueObject initObject = (AbstractValueObject)newFormObject();
            initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel)FormModelHelper.createFormModel(initObject);

			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			
			BillRuleSource billRuleSource=createRulesSource();
			billRuleSource.setFieldDefSource(fds);

			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}
	
	/**
	 * Same construction for the task header, over a new Info_manageVO. When the definition has a
	 * "last_blob_name" field, a converter pair maps between that field and the attachment stored
	 * in the task's last_blob column.
	 */
	public BillForm getInfoBillForm() {
		if (infoBillForm == null) {
			//创建一个带验证的FormModel

			FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef = getInfoBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject)new Info_manageVO();
            initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel)FormModelHelper.createFormModel(initObject);

			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			//定义附件属性转换器
			if(formModel.getFieldFace("last_blob_name")!=null)
				formModel.registerPropertyConverter("last_blob_name",
												    new Pub_blobRefVOToStringConverter(formModel,"blobbytes"),
												    new ToPub_blobRefVOConverter(formModel,"eprk_info_manage","pk_info_manage","last_blob"));
			
			BillRuleSource billRuleSource=createRulesSource();
			billRuleSource.setFieldDefSource(fds);

			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			
			infoBillForm = new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}
	
	public BillTable getInfoBillTable() {
		return infoBillTable;
	}
	
	public BillTable getBillTable() {
		return billTable;
	}

	
	/**
	 * currentView is set before the null check, so a null argument throws after the view has
	 * already been marked FORM. The form is set to null first and then to the object, so the whole
	 * form reloads even if the same object is passed. The card form is left editable; callers that
	 * only display a record switch it back.
	 */
	public void switchToCardView(Object formObject) {
		currentView = FORM;
		if(formObject == null)
			throw new IllegalStateException("formObject is null");
		
		//重置滚动条
		cardScrollPane.getHorizontalScrollBar().setValue(0);
		cardScrollPane.getVerticalScrollBar().setValue(0);
		
		//先设置为null解决富客户端滞后问题
		billForm.setFormObject(null);
		
		billForm.setFormObject(formObject);
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(true);//还原编辑状态
		this.filterButton();
		layout.show(managerPanel, FORM);
		
	}
	
	/**
	 * Loads the task into the header form and makes both forms read-only. Callers that edit the
	 * task (onInfoAdd, onInfoEdit) enable it again afterwards.
	 */
	public void switchEditMainView(Object formObject) {
		currentView = VIEW;
		if(formObject == null)
			throw new IllegalStateException("formObject is null");
		
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(formObject);
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(false);
		this.filterButton();
		layout.show(managerPanel, VIEW);
		
		
		
	}
	
	/**
	 * Both forms end read-only; the list view has no editable form.
	 */
	public void switchToListView(){
		currentView = INFOVIEW;
		layout.show(managerPanel, INFOVIEW);
		this.filterButton();
		this.getInfoBillForm().setEditable(false);
		this.getBillForm().setEditable(false);
	}
	/**
	 * 按当前视图过滤按钮栏中显示的按钮
	 */
	
	public void filterButton(){
		List<ButtonObject> list = new ArrayList();
		String[] filters = this.currentView == FORM ? getFilterCardButton() : (this.currentView == INFOVIEW ? getFilterInfoListButton() : getFilterListButton());
		//卡片状态下使用卡片按钮，其它视图使用列表按钮
		BaseButton[] buttonObjects;
		if(this.currentView == FORM){
			buttonObjects =  this.buttonObjects3;
		}else {
			buttonObjects = this.buttonObjects;
		}
		for(int i = 0; i < buttonObjects.length ;i ++ ){
			boolean flag = false;
			for(int j = 0; j < filters.length ; j ++){
				if(buttonObjects[i].getCode().equals(filters[j])){
					flag = true;
					break;
				}
			}
			if(flag == false)
				list.add(buttonObjects[i]);
		}
		// Only buttons whose code is not in the filter list reach setButtons; order follows the
		// source array.
		ButtonObject[] bs = list.toArray(new ButtonObject[0]);
		this.setButtons(bs);
	}
	
	
	/**
	 * 查询条件面板的按钮
	 * @return
	 */
	public JButton[] getQueryPaneButton(){
		
		//查询
		JButton query = null;
		ButtonObject queryBtn = null;
		//重置
		ButtonObject clearBtn = null;
		JButton clear = null;
		
		QueryDef[] qd = getInfoBillDef().getQueryDefs();
		
		if(qd != null && qd.length > 0){
	
			queryBtn = new ButtonObject("Query");
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");
			query = new JButton(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onInfoQuery();  
				}
			});
			
		
			clearBtn = new ButtonObject("Clear");
			clearBtn.setIconURL("clear");
			clearBtn.setName("重置");
			clear = new JButton(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					infoQueryCard.clear();  
				}
			});		
			
			// The ButtonObjects created here exist only as keys in the map; the JButtons are what
			// is shown.
			this.getButtonObjectToJButton().put(queryBtn, query);
			this.getButtonObjectToJButton().put(clearBtn, clear);
			
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			
			query.setPressedIcon(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));
			clear.setPressedIcon(new ImageIcon(getClass().getResource("/style/0000/images/buttonbar/重置blue2.png")));
			
			return new JButton[]{query,clear};
		}
		
		return null;
	}
	
	/**
	 * Clearing the selection fires BillListSelectionListener, which resets billObject to null
	 * before the new record is built. The new record is linked to the current task through
	 * "pk_info_manage" when a task is open. It is then shown editable in the card view.
	 */
	public void onAdd() {
		//先撤掉所有选中的行
		getBillTable().getTable().getSelectionModel().clearSelection();
		setCreatingNew(true);
		AbstractValueObject obj = (AbstractValueObject)newFormObject();
		if(infoBillObject!=null)
			obj.set("pk_info_manage", infoBillObject);
		
		switchToCardView(obj);
		billForm.setFormObject(obj);
		billForm.setEditable(true);
		changeButtonState();

	}
	
	/** 新增任务 */
	public void onInfoAdd(){
		//先撤掉所有选中的行
		getInfoBillTable().getTable().getSelectionModel().clearSelection();
		
		
		// Clearing the task selection makes InfoBillListSelectionListener set the current task to
		// null. The flag makes onInfoSave treat the next save as an insert. The detail table is
		// emptied because a new task has no detail rows yet.
		this.infoCreatingNew = true;
		Object obj = this.newInfo_manageVO();
		
		switchEditMainView(obj);
		getInfoBillForm().setFormObject(obj);
		getInfoBillForm().setEditable(true);
		getBillTable().clear();
		//从字段配置获取默认值
		this.initInfoManageBillForm();
	}
	
	/**
	 * 其它信息录入增加前事件，根据具体情况定义
	 */
	public boolean beforeInfoAdd(){
		// Returns false, after showing a message, when no workflow is defined for this org and
		// business type. Otherwise it returns true.
		String pk_businesstype = this.getBusinesstype();
		boolean workflowDefined = infoManage.definedWorkflow(this.getClientENV().getPk_org(), pk_businesstype);
		if(!workflowDefined){
			this.show_MSG_DLG("请对当前信息采集业务进行流程定义！");
		}
		return workflowDefined;
	}
	
	/**
	 * 任务档案保存前事件，根据具体需求进行定义
	 */
	public boolean beforeInfoSave(){
		// Committing first makes the form object hold the typed values. validateInfoObject throws
		// on a bad format or order. A Yearmoth different from the current month in yyyyMM form,
		// including null, asks for confirmation, and any answer but Yes cancels the save.
		getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO)getInfoBillForm().getFormObject();
		this.validateInfoObject(fromObject);
		StringBuffer empErrMessage = new StringBuffer();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		String nowDate = sdf.format(calendar.getTime());
		if (!nowDate.equals(fromObject.getYearmoth())) {
			empErrMessage.append("您填写的业务截止期不是当前月，是否保存");
			int status = this.show_YESNO_DLG(empErrMessage.toString());
			if (status != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		return true;
	}
	
	public void onAlterSave(){
		this.onSave();
	}
	/**
	 *  编辑后保存,处理修改的保存,复制的保存和正常新增的保存
	 */
	public void onSave(){
		// Commits, then saves through the inherited save. An inserted record becomes billObject
		// and is added to the table. Existing records go through refreshBillObject. The card form
		// ends read-only.
		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();
		
		Object o = save(fromObject);
		
		if (isCreatingNew()) {
			billObject = o;
			getBillTable().handleNewObject(o);
			getBillForm().setFormObject(null);
			getBillForm().setFormObject(o);
		} else {
			refreshBillObject(o);
		}
		
		//保存成功后设置编辑为false
		billForm.setEditable(false);
	}
	
	/**
	 *  任务档案保存
	 */
	public void onInfoSave(){
		
		// Validates, then saves through infoManage. When infoCreatingNew is set, the returned task
		// becomes current and is added to the task table; otherwise it replaces the matching row.
		// The header form ends read-only.
		getInfoBillForm().commit();
		Info_manageVO fromObject = (Info_manageVO)getInfoBillForm().getFormObject();
		this.validateInfoObject(fromObject);
		
		Object o = this.infoManage.save(fromObject);
		
		if (infoCreatingNew) {
			infoBillObject = (Info_manageVO)o;
			getInfoBillTable().handleNewObject(o);
			getInfoBillForm().setFormObject(null);
			getInfoBillForm().setFormObject(o);
			
		} else {
			refreshInfoBillObject((Info_manageVO)o);
		}
		
		//保存成功后设置编辑为false
		infoBillForm.setEditable(false);
		
	}
	
	/**
	 * 其它信息录入档案保存，对保存的任务档案的各项进行校验
	 * @param fromObject
	 */
	public void validateInfoObject(Info_manageVO fromObject){

		// Each non-blank month must pass PublicCheck.checkYearMonth; the error message shows the
		// current month in the same yyyyMM pattern as an example. When both are present they are
		// compared as integers, which in yyyyMM form orders the same way as calendar months, and a
		// start later than the end throws.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		String nowDate = sdf.format(calendar.getTime());
		
		if(StringUtils.isNotBlank(fromObject.getYearmoth())){
			boolean result = PublicCheck.checkYearMonth(fromObject.getYearmoth());
			if(!result)
				throw new BusinessException("业务截止期格式不正确！（正确格式如："+nowDate+"） ");
		}
		
		if(StringUtils.isNotBlank(fromObject.getYearmoth_start())){
			boolean result = PublicCheck.checkYearMonth(fromObject.getYearmoth_start());
			if(!result)
				throw new BusinessException("业务起始期格式不正确！（正确格式如："+nowDate+"）");
		}
		
		if(StringUtils.isNotBlank(fromObject.getYearmoth())&&StringUtils.isNotBlank(fromObject.getYearmoth_start())){
			String yearmoth = fromObject.getYearmoth();
			String yearmoth_start =fromObject.getYearmoth_start();
			if(Integer.parseInt(yearmoth)<Integer.parseInt(yearmoth_start))
				throw new BusinessException("业务起始期和业务截止期先后不正确！");
		}

	}
	
	/**
	 * A null argument clears the current record but leaves the table alone. The form is reloaded
	 * only in the card view. Re-setting the table's own editable value reapplies it.
	 */
	protected void refreshBillObject(Object o) {
		billObject = o;
		if (billObject != null)
			getBillTable().updateTableObject(o);
		if(isIscard()){//卡片状态下刷新表单
			billForm.setFormObject(null);
		    getBillForm().setFormObject(o);
		}
				
		getBillForm().setEditable(false);
		getBillTable().setEditable(getBillTable().isEditable());
		updateUI();
	}
	
	/**
	 * Besides updating the table row and the header form, every detail row gets its
	 * "pk_info_manage" pointed at the new task object. This keeps the detail rows linked to the
	 * latest copy after a save, commit or reload; with null the links are left as they are.
	 */
	protected void refreshInfoBillObject(Info_manageVO o) {
		    this.infoBillObject = o;
			if (infoBillObject != null) {
				getInfoBillTable().updateTableObject(o);
			}
			
			getInfoBillForm().setFormObject(null);
			getInfoBillForm().setFormObject(o);
			getInfoBillForm().setEditable(false);
			getInfoBillTable().setEditable(getInfoBillTable().isEditable());
			updateUI();
			
			if(o!=null){
				List rows = getBillTable().getModel().getRows();
				Iterator iterator = rows.iterator();
				while (iterator.hasNext()) {
					AbstractValueObject busiVO = (AbstractValueObject) iterator.next();
					busiVO.set("pk_info_manage", getInfoBillObject());
				}
			}
	}
	
	/**
	 * In the card view only the current record is deleted. In other views all selected detail rows
	 * are deleted in one "deleteAll" call, and the prompt shows their count. Either way the screen
	 * returns to the task view for the current task.
	 */
	public void onDelete(){
		if(currentView==FORM){
			if(show_YESNO_DLG("是否确定删除")!=JOptionPane.YES_OPTION){
				return ;
			}
			delete(billObject);
			getBillTable().handleDeletedObject(billObject);
			}
		else{
			Object[] seletedObject = getBillTable().getSelectedObjects();
			if(show_YESNO_DLG("是否确定删除所选"+seletedObject.length+"条记录!")!=JOptionPane.YES_OPTION){//增强提示信息
				return ;
			}
			process("deleteAll", new Object[]{seletedObject});
			getBillTable().handleDeleteAllObject(seletedObject);
		 }
		switchEditMainView(infoBillObject);
		changeButtonState();
	}
	
	public void onInfoDelete(){
		
		// In the task view only the current task is deleted. From the list, every selected task is
		// deleted in one "deleteAll" call, and the prompt warns that all data under those tasks
		// goes too. The screen always ends on the task list.
		if(currentView == VIEW){
			if(show_YESNO_DLG("是否确定删除任务")!=JOptionPane.YES_OPTION){
				return ;
			}
			
			process(this.infoManage, "delete", new Object[]{ infoBillObject });
			getInfoBillTable().handleDeletedObject(infoBillObject);
			
			
		}else{
			
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			if(show_YESNO_DLG("是否确定删除"+selectObject.length+"条任务以及任务下所有的数据")!=JOptionPane.YES_OPTION){
				return ;
			}
			process(this.infoManage, "deleteAll", new Object[]{ selectObject });
			for(int i = 0; i <selectObject.length; i ++)
				getInfoBillTable().handleDeletedObject(selectObject[i]);
		}
		
		switchToListView();
		changeButtonState();
	}
	
	/**
	 * Discards the current detail record after confirmation and shows the returned record.
	 */
	public void onDiscard(){
		if(show_YESNO_DLG("是否确定作废")!=JOptionPane.YES_OPTION){
			return ;
		}
		Object newobj = process("discard", new Object[]{ getBillObject() });
		refreshBillObject(newobj); 
	}
	
	/**
	 * A discard opinion is required. The dialog is shown again after each blank entry until text
	 * is entered or the user cancels. The opinion is stored on each task before the server call.
	 */
	public void onInfoDiscard(){
		
		
		UITextField field = new UITextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);

		if(currentView == VIEW){
			if((JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", 
	                JOptionPane.OK_CANCEL_OPTION, 
	                JOptionPane.PLAIN_MESSAGE, 
	                null) != JOptionPane.OK_OPTION)){
	        	return ;
	        }
			while(field.getText().trim().equals("")){
				show_MSG_DLG("请填写作废意见!");
				 if((JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", 
			                JOptionPane.OK_CANCEL_OPTION, 
			                JOptionPane.PLAIN_MESSAGE, 
			                null) != JOptionPane.OK_OPTION)){
			        	return ;
			        }
			}
			
			this.getInfoBillObject().setProcess_opinion(field.getText().trim());
			
			Object newobj = process(this.infoManage, "discard", new Object[]{ getInfoBillObject() });
			refreshInfoBillObject((Info_manageVO)newobj); 
		}else{
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			// The list variant lays the panel out in two columns and three rows. The opinion field
			// goes in row 1 and the count warning in row 3 of column 2, with row 2 as a spacer.
			panel.setLayout(new FormLayout("fill:14dlu,fill:pref,","fill:max(14dlu;pref), fill:max(7dlu;pref), fill:max(14dlu;pref)"));
			panel.remove(field);
			CellConstraints cc = new CellConstraints();
			JLabel warnLabel = new JLabel();
			warnLabel.setText(" 是否确定所选的"+selectObject.length+"条任务作废 ? " );
			panel.add(field, cc.xy(2, 1));
			panel.add(warnLabel, cc.xy(2, 3));
			
			if((JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", 
	                JOptionPane.OK_CANCEL_OPTION, 
	                JOptionPane.PLAIN_MESSAGE, 
	                null) != JOptionPane.OK_OPTION)){
	        	return ;
	        }
			
			while(field.getText().trim().equals("")){
				show_MSG_DLG("请填写作废意见!");
				 if((JOptionPane.showConfirmDialog(this, panel, " 请填写作废意见！ ", 
			                JOptionPane.OK_CANCEL_OPTION, 
			                JOptionPane.PLAIN_MESSAGE, 
			                null) != JOptionPane.OK_OPTION)){
			        	return ;
			        }
			}
			
			for(int i = 0; i < selectObject.length ; i ++){
				Info_manageVO vo = (Info_manageVO)selectObject[i];
				vo.setProcess_opinion(field.getText().trim());
			}
			
			// Each returned task replaces the row for the selection at the same index, so the
			// server must return the tasks in selection order and at least as many as were sent.
			// When exactly one comes back, it also becomes the current task.
			Object[] returnObject = (Object[])process(this.infoManage, "discardAll", new Object[]{ selectObject });
			for(int i = 0; i <selectObject.length; i ++)
				getInfoBillTable().updateTableObject(returnObject[i]);
			
			if(returnObject.length == 1)
				refreshInfoBillObject((Info_manageVO)returnObject[0]);
			getInfoBillTable().getTable().updateUI();
		}
	}
	
	public boolean beforeCommit(){
		return true;
	}
	/**
	 * 提交
	 */
	public void onCommit(){
		// Any selected task with an unfinished background task stops the commit with a
		// BusinessException before any prompt is shown. This check uses the table selection in
		// both views.
		for(int i = 0; i < this.getInfoBillTable().getSelectedObjects().length; i ++){
			Info_manageVO vo = (Info_manageVO)this.getInfoBillTable().getSelectedObjects()[i];
			if(infoManage.hasBackgroundTask(vo.getPk_info_manage()))   
				throw new BusinessException("有后台未完成的任务。");
		}
		
		
		// Looks up the next org in this business type's workflow so the confirmation can name it.
		// The lookup must return a non-null org.
		OrgRefVO nextorg = infoManage.getCommitOrg(getBusinesstype(), getClientENV().getPk_org());
		
		
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，"
			+ "\r\n该信息采集业务将流转至【" + nextorg.getName() +"】机构"+ "\r\n";
		
		if(currentView == VIEW){
			if (show_commitOKCANCEL_DLG(infoStr)!= JOptionPane.OK_OPTION) {
				return;
			}
			Object newobj = process(this.infoManage, "commit",new Object[] { getInfoBillObject() });	
			refreshInfoBillObject((Info_manageVO) newobj);
		}else{
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			
			// In the list view the opening phrase is replaced so the prompt names how many tasks
			// are selected.
			infoStr = infoStr.replace("您是否对当前任务信息进行了核对", "您是否对当前选择的"+selectObject.length+"条任务信息进行了核对");
			if (show_commitOKCANCEL_DLG(infoStr)!= JOptionPane.OK_OPTION) {
				return;
			}
			
			Object[] returnObject = (Object[])process(this.infoManage, "commitAll", new Object[]{ selectObject });
			for(int i = 0; i <selectObject.length; i ++)
				getInfoBillTable().updateTableObject(returnObject[i]);
			
			if(returnObject.length == 1)
				refreshInfoBillObject((Info_manageVO)returnObject[0]);
			getInfoBillTable().getTable().updateUI();
			
		}
		
		
	}
	
	/**
	 * Shows the message in a read-only, borderless 360x140 editor on the frame's background. It
	 * returns the JOptionPane OK/Cancel result.
	 */
	private int show_commitOKCANCEL_DLG(String message){
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 140));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.OK_CANCEL_OPTION);
	}
	
	/**
	 * 上报
	 */
	public void onReport(){
		// The org picker is limited by a hierarchical CONNECT BY query. It starts from the 'Save'
		// step of the current org in the group's workflow definitions that have no business type,
		// and follows next_step links. The orgs kept are those whose step operation is 'Audit'.
		UIRefPane field = new UIRefPane();
		String pk_group = this.getBusinessProxy().getGroup_org(this.getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		String orgwhere =  " select st.pk_org  from eprk_workflow_step st " + 
						   " inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define"+
						   " and de.pk_businesstype is null "+
						   " and de.pk_org = '"+pk_group+"' "+
						   " inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " +
						   " where tr.operate_code = 'Audit' start with tr.operate_code = 'Save' "+
						   " and st.pk_org = '"+this.getClientENV().getPk_org()+"'"+
						   " connect by st.pk_workflow_step = prior st.next_step " +
						   " and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in ("+orgwhere+" ) ");
		field.setRefModel(orgref);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);

		if(currentView == VIEW){
			if((JOptionPane.showConfirmDialog(this, panel, " 请选择要提交的机构 ", 
	                JOptionPane.OK_CANCEL_OPTION, 
	                JOptionPane.PLAIN_MESSAGE, 
	                null) != JOptionPane.OK_OPTION)){
	        	return ;
	        }
			// Unlike the discard dialog, an empty choice is not asked again; the action simply
			// stops.
			if(field.getText().trim().equals("")){
				show_MSG_DLG("没有选择要提交的机构");
				return;
			}
			Object newobj = process(this.infoManage, "submitTo", new Object[]{ getInfoBillObject(),field.getRefPK() });
			refreshInfoBillObject((Info_manageVO)newobj); 
		}else{
			Object[] selectObject = getInfoBillTable().getSelectedObjects();
			
			
			panel.setLayout(new FormLayout("fill:14dlu,fill:pref,","fill:max(14dlu;pref), fill:max(7dlu;pref), fill:max(14dlu;pref)"));
			panel.remove(field);
			
			CellConstraints cc = new CellConstraints();
			JLabel warnLabel = new JLabel();
			warnLabel.setText(" 是否确定所选的"+selectObject.length+"条任务转到上级 ? " );
			
			panel.add(field, cc.xy(2, 1));
			panel.add(warnLabel, cc.xy(2, 3));

			if((JOptionPane.showConfirmDialog(this, panel, " 请选择要提交的机构 ", 
	                JOptionPane.OK_CANCEL_OPTION, 
	                JOptionPane.PLAIN_MESSAGE, 
	                null) != JOptionPane.OK_OPTION)){
	        	return ;
	        }
			if(field.getText().trim().equals("")){
				show_MSG_DLG("没有选择要提交的机构");
				return;
			}
			
			// The selected tasks and the chosen org's key go to "allSubmitTo". Results are applied
			// back by index, as in the other batch actions.
			Object[] returnObject = (Object[])process(this.infoManage, "allSubmitTo", new Object[]{ selectObject,field.getRefPK() });
			for(int i = 0; i <selectObject.length ; i ++)
				getInfoBillTable().updateTableObject(returnObject[i]);
			
			if(returnObject.length == 1)
				refreshInfoBillObject((Info_manageVO)returnObject[0]);
			getInfoBillTable().getTable().updateUI();
		}
		
	}
	
	/** 清单行双击查看卡片*/
	public void onCard(){
		// Opens the current detail record read-only in the card view; this is the double-click
		// action.
		setCreatingNew(false);
		switchToCardView(billObject);
		getBillForm().setEditable(false);	
		this.getInfoBillForm().setEditable(false);
	}
	
	/** 任务行双击查看卡片*/
	public void onInfoCard(){
		// Uses the first selected task, so at least one row must be selected. The detail load is
		// queued with invokeLater so it runs after the view switch. SQLWhere is reset to null, so
		// getFinalSql uses " 1=1 " and every detail row of the task is loaded.
		infoCreatingNew = false;
		infoBillObject = (Info_manageVO) getInfoBillTable().getSelectedObjects()[0];
		switchEditMainView(infoBillObject);
		getInfoBillForm().setEditable(false);
		
		billTable.clear();
        
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (infoBillObject != null) {
                    SQLWhere = null;
                    getQueryDialog().initData();
                    if(isPagination()){
                    	paginationQuery(SQLWhere);
                    }else{
                    	List billlist = query(SQLWhere);
                    	billTable.clear();
                    	billTable.addAll(billlist);
                    }
                }
            }
        });
	}
	
	@Override
	public void onCancel(){
		// Because onEdit and onAlteration edit a clone, showing billObject again drops any unsaved
		// changes.
		getBillForm().setFormObject(billObject);
		getBillForm().setEditable(false);
		this.getInfoBillForm().setEditable(false);
	}
	
	/**
	 * Puts the current task back into the header form, which drops unsaved edits there, and makes
	 * both forms read-only.
	 */
	public void onInfoCancel(){
		getInfoBillForm().setFormObject(infoBillObject);
		this.getBillForm().setEditable(false);
		this.getInfoBillForm().setEditable(false);
	}
	
	/** 清单卡片取消并返回任务视图*/
	public void onReturn(){
		// Cancels card edits, then returns to the task view of the current task.
		this.onCancel();
		switchEditMainView(infoBillObject);		
	}
	
	/** 任务取消并返回任务列表*/
	public void onInfoReturn(){
		// Cancels task header edits, then returns to the task list.
		this.onInfoCancel();	
		switchToListView();
	}
	
	public void onEdit(){
		// Edits a clone of billObject, so onCancel can restore the original. When getKeyFields
		// returns names, only those fields are handed to the form's editable setting; otherwise
		// the whole form is editable.
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		//未定义主键域时整个表单可编辑，否则按主键域设置编辑状态
		if(getKeyFields() == null)
			billForm.setEditable(true);
		else
			billForm.setEditable(getKeyFields());
	}
	
	/** 任务编辑
	 * */
	public void onInfoEdit(){
		// Works on a clone of the current task, so onInfoCancel can restore the stored task.
		Object newobj = ValueObjectUtil.cloneBean(infoBillObject);
		infoCreatingNew = false;
		switchEditMainView(newobj);
		getInfoBillForm().setEditable(true);
	}
	
	public void onAlteration(){
		// Same flow as onEdit, kept as a separate entry point for the Alteration button.
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		if(getKeyFields() == null)
			billForm.setEditable(true);
		else
			billForm.setEditable(getKeyFields());
	}
	
	/**
	 * 定义要修正的主键域
	 * */
	public String[] getKeyFields(){
		// Null means the whole card form is editable in onEdit and onAlteration. A list also makes
		// changeFieldState lock those fields on records that are not new.
		return null;
	}
	
	public void onInfoQuery(){
		// A new query always restarts at page 1 with MAXROWCOUNT rows per page. Without a
		// condition card the last stored where clause, or "1=1", is reused.
		if(infopageInfo!=null){
			this.infopageInfo.setM_iTotalRow(0);
			this.infopageInfo.setM_iCurrentPage(1);
			this.infopageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if(this.infoQueryCard != null)
			this.infoSQLWhere = this.infoQueryCard.getWhereSql();
		
		//根据是否分页决定使用何种查询
		if(this.isInfoPagination()){   
			infoPaginationQuery(getInfoSQLWhere());
		}else{
			List list = infoquery(getInfoSQLWhere());
			infoBillTable.clear();
			infoBillTable.addAll(list);
		}	
	}
	
	/**
	 * 其它信息录入查询
	 */
	public List infoquery(String hql){
		// Wraps the clause with the task restrictions and runs an unpaged "query" on the business
		// proxy.
		String sql = this.getInfoFinalSql(hql);
		return (List)invoke("query", getBusinessProxy(), new Object[] {sql});
	}
	
	public String getInfoSQLWhere() {
		// A null clause becomes "1=1", so later queries always have a valid condition to AND onto.
		if (this.infoSQLWhere == null) {
			this.infoSQLWhere = "1=1";
		}
		return this.infoSQLWhere;
	}
	
	
	public void onQuery(){
		// Paging is reset before the dialog opens, but the query runs only on OK. A null condition
		// from the dialog becomes "1=1".
		if(this.pageInfo!=null){
			this.pageInfo.setM_iTotalRow(0);
			this.pageInfo.setM_iCurrentPage(1);
			this.pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		if(getQueryDialog().showModal()==UIDialog.ID_OK){
	        SQLWhere = getQueryDialog().getWhereSQL();
	        if(SQLWhere==null)
	        	SQLWhere="1=1";
	        List billlist =  null;
	        if(isPagination()){
	        	paginationQuery(SQLWhere);
	        }else{
	        	 billlist = query(SQLWhere);
	        	billTable.clear();
	        	billTable.addAll(billlist);
	        }
		}
	}
	
	public void onQueryNoDialog(){
		// Same as onQuery, but it reuses the dialog's current condition without showing it.
		if(this.pageInfo!=null){
			this.pageInfo.setM_iTotalRow(0);
			this.pageInfo.setM_iCurrentPage(1);
			this.pageInfo.setM_iRowCountPerPage(MAXROWCOUNT);
		}
		
	        SQLWhere = getQueryDialog().getWhereSQL();
	        if(SQLWhere==null)
	        	SQLWhere="1=1";
	        List billlist =  null;
	        if(isPagination()){
	        	paginationQuery(SQLWhere);
	        }else{
	        	 billlist = query(SQLWhere);
	        	billTable.clear();
	        	billTable.addAll(billlist);
	        }
	}
	
	protected void refresh() {
		// Reloads only the task list with the stored task condition. A query dialog created here
		// skips the initData call that getQueryDialog makes.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]);
		}
		List billlist =  null;
		if(isInfoPagination()){
			billlist = infoPaginationQuery(getInfoSQLWhere());
        }else{
        	billlist = infoquery(getInfoSQLWhere());
        	infoBillTable.clear();
        	infoBillTable.addAll(billlist);
        }
	}
	
	public void onExport() {
		// Stops with a message when the detail table is empty, and silently when no destination is
		// chosen. The full result, not just the visible page, is fetched under a waiting banner
		// before the Excel file is written.
		if (getBillTable().getModel().getRowCount() == 0) {
			this.show_MSG_DLG("没有可导出的清单数据!");
			return;
		}
		
		BillTableExportAll export = getDefaulBillExport();
		String destpath = export.reSelectDestPath();
		if (StringUtils.isBlank(destpath)) {
			return;
		}

		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				return queryExportList();
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, this);
		export.exportDefaultExcel(list);
		this.show_MSG_DLG("导出完成!");
	}

	private BillTableExportAll getDefaulBillExport() {
		if (defaulBillExport == null) {
			defaulBillExport = new BillTableExportAll(this.getBillTable());
		}
		return defaulBillExport;
	}
	
	public void onCheck(){
		// Does nothing when no check fields are configured. CHECK_OK sends "check" and UNPASS
		// sends "unPass"; any other dialog result leaves the record unchanged.
		if(null != this.getCheckFieldsCode()){
			
			int status = BaseCheckDialog.showCheckDialog(getCheckFieldsCode(), getDisplayFieldsCode(), this, null);
	
			Object o = null;
			if(status == BaseCheckDialog.CHECK_OK){
				o = process("check", new Object[] { getBillObject() });
				refreshBillObject(o);
			}
			else if(status == BaseCheckDialog.UNPASS) { //审核不通过 将单据状态记为审核不通过!
				o = process("unPass", new Object[] { getBillObject() });
				refreshBillObject(o);
			}
			else {
				return;
			}
		}
	}
	
	/**
	 * True only while the card view is current; refreshBillObject uses it to decide whether to
	 * reload the form.
	 */
	public boolean isIscard() {
		return currentView == FORM;
	}
	
	
	public BaseQueryDialog getQueryDialog(){
		// Built on first use from the first query definition of billDef, and its data is
		// initialised once.
		if(queryDialog == null){
			queryDialog = new BaseQueryDialog(this, null, 	billDef.getQueryDefs()[0]);
			queryDialog.initData(); 
		}
		return queryDialog;
	}
	
	
	/**
	 * Both paging switches return true here. A subclass returning false gets unpaged full-list
	 * queries and no navigation bar.
	 */
	public boolean isInfoPagination(){
		return true;
	}
	public boolean isPagination(){
		return true;
	}
	
	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}
	
	/**
	 * Commits the form, then runs the inherited field and rule validation. It returns true
	 * whenever both validations return normally.
	 */
	public boolean beforeSave() {
		this.getBillForm().commit();
		validateONGL();
		validate();
		return true;
	}
	/**
	 * 其它信息录入实现同步
	 */
	public void afterSave() {
		
		// Reloads the current task from the server after a detail save, so its status fields match
		// the server. The reload goes through refreshInfoBillObject, which also relinks the detail
		// rows.
		if(this.getInfoBillObject() != null){
			Info_manageVO vo = (Info_manageVO)infoManage.load(Info_manageVO.class,this.getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
		
	}
	
	public boolean beforeDelete(){
		return true;
	}
	/**
	 * 其他信息录入实现删除后更新
	 */
	public void afterDelete() {
		
		// Reloads the current task after a detail delete, in the same way as afterSave.
		if(this.getInfoBillObject() != null){
			Info_manageVO vo = (Info_manageVO)infoManage.load(Info_manageVO.class,this.getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
	}
	public CardLayout getCardLayout() {
		return layout;
	}
	public JPanel getManagerPanel() {
		return managerPanel;
	}
	public NewPageNavigationBar getInfopnbar() {
		return infopnbar;
	}
	public void setInfopnbar(NewPageNavigationBar pnbar) {
		this.infopnbar = pnbar;
	}
	/**
	 * Exposes the task paging state under a short name; setPi replaces only this field, not the
	 * PageInfo the bar and adapter already hold.
	 */
	public PageInfo getPi() {
		return infopageInfo;
	}
	public void setPi(PageInfo pi) {
		this.infopageInfo = pi;
	}
	
	/**
	 * Base name of the task definition XML file; subclasses may return another name.
	 */
	public String getInfoDefName() {
		return "InfoManage";
	}
	
	public BillDef getInfoBillDef() {
		
		// Parsed once. A local client reads clientconfig/billdef/<name>.xml from the classpath. A
		// remote client first tries billdef/InfoManage_<business type>.xml, for example
		// billdef/InfoManage_X.xml for type X, and falls back to billdef/<name>.xml. It throws if
		// neither is found. Each field source then builds its field map, and customQueryDefs can
		// adjust the query definitions.
		if (infoBillDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream = null;
			if (getClientENV().isLocalhost()) {//本地调试
				 stream =getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + getInfoDefName() + ".xml");
			} else {// 远程
				stream =ConfigFactory.getInputStream("billdef/InfoManage_"+ getBusinesstype() + ".xml");
				if(stream == null)
					stream =ConfigFactory.getInputStream("billdef/"+getInfoDefName()+".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版:" + getInfoDefName() + ".xml");
			}
			infoBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			//遍历设置FieldDefToMap

			for(int i=0;i<infoBillDef.getFieldDefSources().length;i++){
				infoBillDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			
			customQueryDefs(infoBillDef.getQueryDefs());
		}
		
		return infoBillDef;
	}	


	public Info_manageVO getInfoBillObject() {
		return this.infoBillObject;
	}
	public void setInfoBillObject(Info_manageVO infoBillObject) {
		this.infoBillObject = infoBillObject;
	}
	
	

	public String getCurrentView() {
		return currentView;
	}
	public void setCurrentView(String currentView) {
		this.currentView = currentView;
	}
	
	
	/**
	 * 主从表子表的按钮
	 * @return
	 */
	public JButton[] getEditMainPanelButton(){
		// Walks buttonObjects2 from last to first, so the returned array is in reverse definition
		// order. Buttons that need a permission are skipped when no function registration exists
		// for funCode plus the button code. Each JButton is registered in the map and calls
		// onButtonClicked.
		ArrayList list = new ArrayList();
		BaseButton[] buttonObjects = this.buttonObjects2;
		for (int i = buttonObjects.length - 1; i >= 0; i--) {
			final BaseButton baseButton = buttonObjects[i];
			if(baseButton.getButtonDef().isPowerNeeded() && CommonContext.getFuncRegisterVO(this.getNodeMap().get("funCode")+baseButton.getCode()) == null ) continue;
			final JButton queryButton = new JButton(" "+ baseButton.getName() + "  ",(baseButton.getIconURL() == null) ? ButtonBar.defaultIcon : new ImageIcon(baseButton.getIconURL()));
			queryButton.setName(baseButton.getCode());
			queryButton.setText(baseButton.getName());
			queryButton.setToolTipText(baseButton.getButtonDef().getTooltip());
			queryButton.setPreferredSize(new Dimension(50,18));
			queryButton.setMinimumSize(new Dimension(50, 18));
			queryButton.setBorder(new EmptyBorder(2,2,2,2));
			queryButton.setMargin(new Insets(1,8,8,2));
			list.add(queryButton);
			queryButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					onButtonClicked(baseButton);  
				}
			});
			this.getButtonObjectToJButton().put(baseButton, queryButton);
		}
		return (JButton[])list.toArray(new JButton[0]);
	}

	public void changeButtonState(){
		// Each registered detail button is enabled according to its OGNL regulation, evaluated
		// against this screen. The expression must yield a non-null Boolean. Previous/next are
		// both disabled while the card form is editable, and otherwise disabled at the table ends.
		// With 5 rows and row 4 selected, only next is disabled. With no rows and no selection, -1
		// equals 0-1, so next is disabled.
		super.changeButtonState();
		
		BaseButton[] buttonObjects = this.buttonObjects2;
		try {
			for(int i=0;i<buttonObjects.length;i++){
				if(this.getButtonObjectToJButton().containsKey(buttonObjects[i])){

					Boolean result = (Boolean)(Ognl.getValue(buttonObjects[i].getRegulation(),this));
					JButton button =(JButton) this.getButtonObjectToJButton().get(buttonObjects[i]);
					button.setEnabled(result);
				}
			}
			
			if(this.prebutton!= null){
				if(this.getBillForm().isEditable()){
					this.prebutton.setEnabled(false);
					this.nextbutton.setEnabled(false);
				}else{
					this.nextbutton.setEnabled(true);
					this.prebutton.setEnabled(true);
					int rows = this.getBillTable().getTable().getRowCount();
					int index = this.getBillTable().getTable().getSelectedRow();
					
					if(index == rows - 1 ){
						this.nextbutton.setEnabled(false);
					}
					if(index == 0){
						this.prebutton.setEnabled(false);
					}
				}
			}
		} catch (OgnlException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Limits detail rows to the current task, so infoBillObject must be set. For a null clause and
	 * a task key K: "from <class> vo where vo.pk_info_manage = 'K' and 1=1 ".
	 */
	public String getFinalSql(String hql){
		String finalsql = hql; 
		if(finalsql == null)
			finalsql = " 1=1 ";
		return "from "+ this.getBillObjectClass().getName() +" " +" vo where vo.pk_info_manage = '"+infoBillObject.getPk_info_manage()+"' and " + finalsql;
	}
	
	/**
	 * Built once and hidden until the card view is shown. Inside this method the local layout is a
	 * UIButtonBarLayout and hides the CardLayout field of the same name. Setup errors go to
	 * handleException.
	 */
	public JPanel getTopControlPanel(){
		if (topControlPanel == null) 
	    {
	    	try 
	    	{
	      		topControlPanel = new JPanel();
	      		topControlPanel.setName("TopControlPanel");
	      		topControlPanel.setPreferredSize(new Dimension(100,26));
	      		UIButtonBarLayout layout= new UIButtonBarLayout();
	      		layout.setLeft(1);
	      		layout.setRight(-1);
	      		layout.setGap(0);
	      		topControlPanel.setLayout(new BorderLayout());
				topControlPanel.setBorder(BorderFactory.createMatteBorder(0,0,1,0,Color.GRAY));
				topControlPanel.setOpaque(false);
				
				JPanel buttonPanel = new JPanel();
				buttonPanel.setOpaque(false);
				buttonPanel.setLayout(null);
				buttonPanel.setLayout(layout);
				topControlPanel.add(buttonPanel);

				this.prebutton = new JButton("上一条");
				prebutton.setBorder(new EmptyBorder(2,2,2,2));
				prebutton.setMargin(new Insets(1, 8, 8, 2));
				prebutton.setHorizontalAlignment(SwingConstants.LEFT);
				prebutton.setFont(new Font("宋体",Font.PLAIN, 13));
				prebutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
				buttonPanel.add(prebutton);
				
				this.nextbutton = new JButton("下一条");
				buttonPanel.add(nextbutton);
				nextbutton.setBorder(new EmptyBorder(2,2,2,2));
				nextbutton.setMargin(new Insets(1, 8, 8, 2));
				nextbutton.setHorizontalAlignment(SwingConstants.LEFT);
				nextbutton.setFont(new Font("宋体",Font.PLAIN, 13));
				nextbutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
				
				prebutton.addMouseListener(ButtonUtils.buttonMouselistener);
				nextbutton.addMouseListener(ButtonUtils.buttonMouselistener);
				
				prebutton.setOpaque(false);
				prebutton.setBorder(ButtonUtils.buttonBevelborder);
				nextbutton.setOpaque(false);
				nextbutton.setBorder(ButtonUtils.buttonBevelborder);
				
				prebutton.addActionListener(topControlistener);
				nextbutton.addActionListener(topControlistener);
				topControlPanel.setVisible(false);
	    	}
	    	catch(Throwable exc) 
	    	{
	    		handleException(exc);
	    	}
	    }

		
	    return topControlPanel;
	}
	
	/**
	 * Moves the detail selection one row up or down, staying within bounds. The selection change
	 * then updates billObject and the card form through BillListSelectionListener. With no
	 * selection (index -1), next selects row 0 and previous does nothing.
	 */
	class TopControlActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			int rows = BaseManagerUI.this.getBillTable().getTable().getRowCount();
			if(e.getSource() == prebutton){
				int index = BaseManagerUI.this.getBillTable().getTable().getSelectedRow();
				if(index > 0){
					BaseManagerUI.this.getBillTable().getTable().getSelectionModel().setSelectionInterval(index-1,index-1);
				}
			}else if(e.getSource() == nextbutton){
				int index = BaseManagerUI.this.getBillTable().getTable().getSelectedRow();
				if(index < rows-1){
					BaseManagerUI.this.getBillTable().getTable().getSelectionModel().setSelectionInterval(index+1,index+1);
				}
			}
		}
	}
	
	/**
	 * Once the inherited buttons exist they are indexed by code, and then both extra button sets
	 * are built. setButtonObjects3 ends by showing the card buttons, so the toolbar holds
	 * buttonObjects3 until filterButton runs again.
	 */
	protected void setButtonObjects() {
		super.setButtonObjects();
		this.buttonObjectsMap = new HashMap();
		for(int i = 0; i < this.buttonObjects.length; i ++){
			this.buttonObjectsMap.put(this.buttonObjects[i].getCode(), this.buttonObjects[i]);
		}
		this.setButtonObjects2();
		this.setButtonObjects3();
	}
	
	protected void setButtonObjects2(){
        // Reads the billDef field directly, so the bill definition must already be loaded. Only
        // one level of child buttons is copied, and children do not get their ButtonDef attached.
        ButtonDef[] buttonDefs = billDef.getButtonDefs2();
    	buttonObjects2 = new BaseButton[buttonDefs.length];
    	for (int i = 0; i < buttonDefs.length; i++) {
    		ButtonDef buttonDef = buttonDefs[i];
    		buttonObjects2[i] =
    			new BaseButton(buttonDef.getText(), buttonDef.getTooltip(), 0, buttonDef.getId(), buttonDef.getRegulation(), buttonDef.isGrantNeeded());
    		buttonObjects2[i].setLink(buttonDef.getLink());
    		buttonObjects2[i].setPara(buttonDef.getPara());
    		buttonObjects2[i].setButtonDef(buttonDef);
    		if (buttonDef.getChildButtons() != null && buttonDef.getChildButtons().length > 0) {
    			for (int j = 0; j < buttonDef.getChildButtons().length; j++) {
    				ButtonDef childDef = buttonDef.getChildButtons()[j];
    				BaseButton child = new BaseButton(childDef.getText(), childDef.getTooltip(), 0, childDef.getId(), childDef.getRegulation(),
    						childDef.isGrantNeeded());
    				child.setLink(childDef.getLink());
    				child.setPara(childDef.getPara());
    				buttonObjects2[i].addChildButton(child);
    			}
    		}
    	}
    }
	
	protected void setButtonObjects3(){
        // Same construction as setButtonObjects2 for the third button set. It then places these
        // buttons on the toolbar.
        ButtonDef[] buttonDefs = billDef.getButtonDefs3();
    	buttonObjects3 = new BaseButton[buttonDefs.length];
    	for (int i = 0; i < buttonDefs.length; i++) {
    		ButtonDef buttonDef = buttonDefs[i];
    		buttonObjects3[i] =
    			new BaseButton(buttonDef.getText(), buttonDef.getTooltip(), 0, buttonDef.getId(), buttonDef.getRegulation(), buttonDef.isGrantNeeded());
    		buttonObjects3[i].setLink(buttonDef.getLink());
    		buttonObjects3[i].setPara(buttonDef.getPara());
    		buttonObjects3[i].setButtonDef(buttonDef);
    		if (buttonDef.getChildButtons() != null && buttonDef.getChildButtons().length > 0) {
    			for (int j = 0; j < buttonDef.getChildButtons().length; j++) {
    				ButtonDef childDef = buttonDef.getChildButtons()[j];
    				BaseButton child = new BaseButton(childDef.getText(), childDef.getTooltip(), 0, childDef.getId(), childDef.getRegulation(),
    						childDef.isGrantNeeded());
    				child.setLink(childDef.getLink());
    				child.setPara(childDef.getPara());
    				buttonObjects3[i].addChildButton(child);
    			}
    		}
    	}
		this.setButtons(buttonObjects3);
    }
	
	/**
	 * 取得From中第一层按钮和JButton的映射关系
	 * @return
	 */
	public HashMap getButtonObjectToJButton() {
		// Created lazily because getQueryPaneButton and getEditMainPanelButton may register
		// buttons before anything else touches the map.
		if(buttonObjectToJButton==null)
			buttonObjectToJButton= new HashMap();
		return buttonObjectToJButton;
	}
	/**
	 * 判断是否能提交
	 * @return
	 */
	public boolean isCommitable(){
		// True only when at least one task is selected and every selected task has NORMAL bill
		// status. An empty selection gives false.
		boolean commitable = true;
		if(infoBillTable.getSelectedObjects().length>0){
			for(int i = 0; i < infoBillTable.getSelectedObjects().length; i ++){
				Info_manageVO infovo = (Info_manageVO)infoBillTable.getSelectedObjects()[i];
				if(!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus())){
					commitable=false;
					break;
				}
			}
		}else
			commitable = false;
		return commitable;
	}
	
	/**
	 * 判断是否可以删除
	 * @return
	 */
	public boolean isDeletable(){
		// Allows deletion only when the selection is non-empty and every selected task is NORMAL
		// or DISCARDED.
		boolean deletable = true;
		if(infoBillTable.getSelectedObjects().length>0){
			for(int i = 0; i < infoBillTable.getSelectedObjects().length; i ++){
				Info_manageVO infovo = (Info_manageVO)infoBillTable.getSelectedObjects()[i];
				if(!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus())&&!Billstatus.DISCARDED.getShort().equals(infovo.getBillstatus())){
					deletable=false;
					break;
				}
			}
		}else
			deletable = false;
		return deletable;
	}
	/**
	 * 判断是否可以作废
	 * @return
	 */
	public boolean isDiscardable(){
		// Same test as isCommitable: a non-empty selection of NORMAL tasks only.
		boolean discardable = true;
		if(infoBillTable.getSelectedObjects().length>0){
			for(int i = 0; i < infoBillTable.getSelectedObjects().length; i ++){
				Info_manageVO infovo = (Info_manageVO)infoBillTable.getSelectedObjects()[i];
				if(!Billstatus.NORMAL.getShort().equals(infovo.getBillstatus())){
					discardable = false;
					break;
				}
			}
		}
		else 
			discardable=false;
		return discardable;
	}
	
	/**
	 * A parameter with "=" after its first character is taken as a where clause. It is stored in
	 * customInfoWhere and must match at least one task. Anything else, including text starting
	 * with "=", is looked up as a task id after SQL escaping, and the first match becomes
	 * initBillObject. No match throws a BusinessException.
	 */
	public void setInitByPara(String para){
		if(para.indexOf("=")>0){
			this.customInfoWhere = para;
			String finalsql = getInfoFinalSql(null);
			int size = this.infoManage.queryCount(Info_manageVO.class, finalsql);
			if(size == 0)
				throw new BusinessException("没有找到相关联的记录");
		}else{		
			List list = this.infoManage.query("from Info_manageVO vo where vo.id =\'" + StringEscapeUtils.escapeSql(para)+"\'");
			if(list.size()==0)
				throw new BusinessException("没有找到相关联的记录");
			initBillObject = list.get(0);
		}
	}
	
	public String getCustomInfoWhere() {
		return customInfoWhere;
	}
	public void setCustomInfoWhere(String customInfoWhere) {
		this.customInfoWhere = customInfoWhere;
	}
	
	//按表格当前排序查询导出清单
	private Object queryExportList() {
		// Uses the last detail query condition, so the export matches the table's filter but
		// covers all pages. When the table has sort levels, they are sorted by level and added as
		// an ORDER BY. Each column index selects a property of the first table definition, so
		// columns must be in property order. For example, level 1 descending on column 2 and level
		// 0 on column 0 give " order by vo.p0,vo.p2 desc".
		String sql = getFinalSql(SQLWhere);
		
		TableSortIndicator sortIndicator = (TableSortIndicator) this
				.getBillTable().getTable().getClientProperty(
						"TableSortIndicator");
		if (sortIndicator != null) {
			ColumnToSort[] sorters = sortIndicator.getColumnSortList()
					.getSortLevels();
			if (sorters.length > 0) {
				Arrays.sort(sorters, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						ColumnToSort sortA = (ColumnToSort) arg0;
						ColumnToSort sortB = (ColumnToSort) arg1;
						return sortA.getLevel() - sortB.getLevel();
					}
				});

				sql += " order by ";
				TableDef tabledef = this.getBillDef().getTableDefs()[0];
				for (int i = 0; i < sorters.length; i++) {
					ColumnToSort sorter = sorters[i];
					String order = sorter.getSortOrder() == SortOrder.DESCENDING ? " desc"
							: "";
					if (i > 0)
						sql = sql + ",";

					sql += "vo."
							+ tabledef.getProperties()[sorter.getColumnIndex()]
							+ order;
				}
			}
		}
		return (List) invoke("query", this.getBusinessProxy(),
				new Object[] { sql });
	}
	/**
	 * Fetched once as an XML string from the server for this definition name, business type and
	 * org, then parsed. Each field source builds its field map. simpleBusiness must be set before
	 * the first call.
	 */
	@Override
	public BillDef getBillDef() { 
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			
			String xml =this.simpleBusiness.getBillDef(this.getBillDefName(),
					this.getBusinesstype(),
					this.getClientENV().getPk_org());
			
			billDef = (BillDef) xs.fromXML(new StringReader(xml));
			//遍历设置FieldDefToMap
			for(int i=0;i<billDef.getFieldDefSources().length;i++){
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}

		}
		return billDef;
	}
	
	/**
	 * The save dialog opens in the user's last export folder with "<title>.xls" preselected. An
	 * existing file is overwritten only after the user confirms. The bytes come from file_up,
	 * built from infoManage's export list for the current task. The stream is closed even if
	 * writing fails, and the folder is remembered only after success.
	 */
	public void infoExport(String title,String id,String type){
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), title + ".xls"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;

		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path))
			return;
		
		try{
			File fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if(subResult!=JOptionPane.YES_OPTION&&subResult!=JOptionPane.YES_OPTION)
					return;
			}
			
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				List list = this.infoManage.getExportList(getInfoBillObject().getPk_info_manage(),type);
				fos.write(this.file_up.getExportByte(title,id,type,list));
				fos.flush();
			} finally {
				fos.close();
			}
			
			this.show_MSG_DLG("导出成功!");
			
			getClientENV().setUserExportDir(fs.getParentFile());
		}catch(Exception e){
			e.printStackTrace();
			this.show_MSG_DLG("导出时发生异常!");
		}
	}
	
	/**
	 *  方法说明：按字段配置设置表单字段的可编辑状态和默认值
	 *  @param fieldName 触发变化的字段名，为空时表示初始化
	 */
	@Override
	public void changeFieldState(String fieldName) {
		// With a blank fieldName (initialisation), each item's OGNL regulation sets its
		// editability. Disabled fields are cleared, and a default value only fills enabled fields
		// that are still null. When fieldName names a changed field, defaults are recomputed and
		// overwritten for other items whose affect list contains that name; the test is a
		// substring search over the comma-joined list.
		FormItemDef[] formItems = this.getBillDef().getFormDefs()[0].getFormItemDefs();
		for(int i=0;i<formItems.length;i++){
			FormItemDef formItem = formItems[i];
			if(!StringUtils.isBlank(formItem.getField())){
				String field=formItem.getField();
				try {
					boolean enable = true;
					if(!StringUtils.isBlank(formItem.getRegulation())){
						Boolean result = (Boolean)(Ognl.getValue(formItem.getRegulation(),this));
						getBillForm().setFieldEditable(field,result);
						if(!result)
							getBillForm().setValue(field, null);
						enable = result;
					}
					if(enable){
						if(!StringUtils.isBlank(formItem.getDefaultValue())){
							Object value = Ognl.getValue(formItem.getDefaultValue(), this);
							Object o = this.getBillForm().getValue(field);
							if(StringUtils.isBlank(fieldName)){
								if(o == null && value != null)
									this.getBillForm().setValue(field, value);
							}else{
								String ef = this.buildFieldName(formItem.getAffectDefaultValueField());
								if(!formItem.getField().equals(fieldName) && ef.indexOf(fieldName) != -1)
									this.getBillForm().setValue(field, value);
							}
						}
					}
				}catch(RuntimeException  re){
					System.out.println(re.getMessage());
				}catch(Exception e){
					throw new RuntimeException(e);
				}
			}
		}
		// For an existing record the key fields are locked after the rules run, so a rule cannot
		// re-enable them.
		if(this.getKeyFields()!=null&&!this.isCreatingNew()){
			for(int i=0;i<this.getKeyFields().length;i++){
				this.getBillForm().setFieldEditable(this.getKeyFields()[i], false);
			}
		}

		// The flag stops a changeFieldState call triggered from within setDefault from calling
		// setDefault again.
		if(!this.setting){
			this.setting = true;
			this.setDefault();
			this.setting = false;
		}
	}
	
	/**
	 *  方法说明：对配置的属性字段进行转换	
	 */
	public String buildFieldName(String field){
		// Splits a comma list. Entries starting with "#" are field codes resolved to field names
		// through the card form, and other entries are kept as given. For example "#c1,amount"
		// gives "<field of c1>,amount"; a blank input gives "".
		if(StringUtils.isBlank(field))
			return "";
		StringBuffer r = new StringBuffer();
		String[] fields = field.split(",");
		for(int i = 0; i < fields.length; i ++){
			if(fields[i].startsWith("#"))
				r.append("," + this.getBillForm().getFieldByFieldCode(fields[i].substring(1)));
			else
				r.append("," + fields[i]);
		}
		return r.substring(1);
	}
	
	public CorporationVO getCurOrg() {
		return curOrg;
	}
	public void setCurOrg(CorporationVO curOrg) {
		this.curOrg = curOrg;
	}
	
	/**
	 * Takes the first corporation row for the client's org. Errors are only printed and leave
	 * curOrg unchanged.
	 */
	public void initEnv(){
		try{
			List r = this.simpleBusiness.hibernateSQLQueryWithParams("select * from eprk_corporation t where t.pk_org=?", new Object[]{this.getClientENV().getPk_org()}, CorporationVO.class);
			if(r != null && r.size() > 0 ){
				CorporationVO vo = (CorporationVO)r.get(0);
				setCurOrg(vo);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 *  方法说明：按查询对象hql获得VO对象
	 */
	public Object getVo(String hql) {
		// Runs the HQL through simpleBusiness and returns the first result, or null when there are
		// none.
		List vos = this.simpleBusiness.query(hql);
		if (vos != null && vos.size() > 0) {
			return vos.get(0);
		} else {
			return null;
		}
	}
	
	/**
    * 按字段配置初始化任务表单的可编辑状态和默认值
    */
	public void initInfoManageBillForm() {
		// Applies the same regulation and default rules as changeFieldState in its initialisation
		// mode, but on the task header form. It does not lock key fields or call setDefault.
		FormItemDef[] formItems = this.getInfoBillDef().getFormDefs()[0].getFormItemDefs();
		for(int i=0;i<formItems.length;i++){
			FormItemDef formItem = formItems[i];
			if(!StringUtils.isBlank(formItem.getField())){
				String field=formItem.getField();
				try {
					boolean enable = true;
					if(!StringUtils.isBlank(formItem.getRegulation())){
						Boolean result = (Boolean)(Ognl.getValue(formItem.getRegulation(),this));
						getInfoBillForm().setFieldEditable(field,result);
						if(!result)
							getInfoBillForm().setValue(field, null);
						enable = result;
					}
					if(enable){
						if(!StringUtils.isBlank(formItem.getDefaultValue())){
							Object value = Ognl.getValue(formItem.getDefaultValue(), this);
							Object o = this.getInfoBillForm().getValue(field);
							if(o == null && value != null)
								this.getInfoBillForm().setValue(field, value);
						}
					}
				}catch(RuntimeException  re){
					System.out.println(re.getMessage());
				}catch(Exception e){
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	/**
	 * Formats the current time with the given SimpleDateFormat pattern, for example "yyyyMM" for
	 * the month form used by the validations.
	 */
	public String formatDate(String formatStr){
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(new Date());
	}
	
	/**
	 * 根据字段获得抬头的值
	 */
	public Object getBillFormValue(String field) {
		// Reads a card form field by name.
		return getBillForm().getValue(field);
	}
	
	/**
	 * 根据字段名判断字段是否可编辑
	 */
	public boolean isFieldEditAble(String fieldName) {
		// The card form must have a component for this field name.
		return getBillForm().getFormComponent(fieldName).isEnabled();
	}
    
	/**
	 * 方法说明：字段默认值	
	 */
	public void setDefault(){
		
	}
}
