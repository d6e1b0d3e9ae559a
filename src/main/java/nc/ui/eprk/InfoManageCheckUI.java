/*
 * Drives a screen for checking, auditing, returning, summing and forwarding information-collection
 * records (Info_processVO), with a list view and an edit view that pairs the open record's header
 * form with a table of its detail bills. The detail layout depends on the record's business type.
 * Five caching maps build the bill definitions, forms and tables once per BusinesstypeRefVO key,
 * and businesstypeValue's listener swaps them into the shared panels through businesstypeChanged.
 * Actions collect an opinion or target through dialogs, patch the records, pass them to process
 * with an operation name, then re-query the list. Workflow where-fragments are built once and
 * cached in fields.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.base.clpc.InfoMaterDetailUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.TabBillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.itf.eprk.InfoProcesSum;
import nc.itf.eprk.InfoProcess;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Org_beprocess;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

public class InfoManageCheckUI extends InfoMaterDetailUI{

	/**
	 * Each map is a Spring CachingMapDecorator keyed by BusinesstypeRefVO: the first get for a key
	 * runs the create override set in the constructor, and later gets return the stored value.
	 * billDefMap holds server-supplied bill definitions; infoformbillDefMap holds header-form
	 * definitions read from billdef XML resources.
	 */
	private Map billDefMap ;
	private Map infoformbillDefMap;
    /**
     * formMap holds the tabbed detail forms, infoformMap the header forms and billTableMap the
     * detail tables, each built from the matching definition map, so a definition is parsed once
     * per business type however many components use it.
     */
    private Map formMap;
    private Map infoformMap;
    private Map billTableMap;
    /**
     * Holds the current record's business type; setting it runs businesstypeChanged through the
     * listener added in the constructor.
     */
    private ValueModel businesstypeValue= new ValueHolder();
    /**
     * Returned by both getBusinessProxy and getInfoBusinessProxy, so every process call and server
     * lookup here goes through it; infoProcesSum is used only by onSumAll for the monthly export.
     */
    public InfoProcess infoProcess;
    public InfoProcesSum infoProcesSum;
    /**
     * Created on the first onInfoDetail and reused for later ones.
     */
    InfoDetailUI infodetailUI;
	/**
	 * The maps are created before the listener and the initial call because businesstypeChanged
	 * reads all five of them. The initial call goes to businesstypeChanged directly, so
	 * businesstypeValue itself stays null until a record is shown.
	 */
	public InfoManageCheckUI() {
		super();
        billDefMap=new CachingMapDecorator(){
    		protected Object create(Object key){
    			final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) key;
    			return getBillDef(businesstypeVO);
    		}
        };
        
        infoformbillDefMap=new CachingMapDecorator(){
    		protected Object create(Object key){
    			final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) key;
    			return getInfoBillDef(businesstypeVO);
    		}
        };
        
        formMap=new CachingMapDecorator(){
    		protected Object create(Object key){
    			final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) key;
    			return createBillForm(businesstypeVO);
    		}
        };

        billTableMap=new CachingMapDecorator(){
    		protected Object create(Object key){
    			final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) key;
    			return createBillTable(businesstypeVO);
    		}
        };
        infoformMap=new CachingMapDecorator(){
    		protected Object create(Object key){
    			final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) key;
    			return createInfoBillForm(businesstypeVO);
    		}
        };
        
		// A null new value, from a cleared record, makes businesstypeChanged return without
		// touching the layout.
		businesstypeValue.addValueChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				final BusinesstypeRefVO businesstypeVO=(BusinesstypeRefVO) evt.getNewValue();
				businesstypeChanged(businesstypeVO);
			}});
        //控件加载第一次执行
        BusinesstypeRefVO initRefVO=new BusinesstypeRefVO();
        // The initial layout uses the business type with pk Person; its value class is
        // instantiated by reflection when the detail form and table are built.
        initRefVO.setPk("Person");
        initRefVO.setVo_name("nc.vo.eprk.PersonVO");
        businesstypeChanged(initRefVO);
    }

	/**
	 * Builds the header form for a business type from the first field source and first form of its
	 * header definition. The model starts on a placeholder Info_processVO keyed temp, and
	 * last_blob_name is bound through a converter pair built with blobbytes and the eprk_info_xxx
	 * table, pk_info_process key and last_blob column. getControl builds the components at
	 * creation time.
	 */
	protected Object createInfoBillForm(final BusinesstypeRefVO businesstypeVO) {
		BillDef billDef=(BillDef) infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds=billDef.getFieldDefSources()[0];
		FormDef formDef=billDef.getFormDefs()[0];
		AbstractValueObject initObject=new Info_processVO();
		initObject.setPrimaryKey("temp");
		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);  
		formModel.registerPropertyConverter("last_blob_name",new Pub_blobRefVOToStringConverter(formModel,"blobbytes"),new ToPub_blobRefVOConverter(formModel,"eprk_info_xxx","pk_info_process","last_blob"));
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds)); 
		// The RulesValidator takes its rules from a BillRuleSource bound to the same field source
		// that supplies the form's field descriptors.
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource); 
		formModel.setValidator(rulesValidator);
		BillForm infBillForm=new BillForm(formDef, fds, formModel, this);
		infBillForm.getControl();
		return infBillForm;
	}

	/**
	 * Reads the header-form definition: first billdef/InfoManage_<pk>.xml, e.g.
	 * billdef/InfoManage_Person.xml for pk Person, then the shared billdef/InfoManageCheck.xml
	 * named by getInfoDefName. A RuntimeException is thrown when neither resource exists.
	 */
	private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs=BillDefXStreamFactory.getBillDefXStream();
		InputStream stream=ConfigFactory.getInputStream("billdef/InfoManage_"+businesstypeVO.getPk()+".xml");
		if(stream==null){
			stream=ConfigFactory.getInputStream("billdef/"+getInfoDefName()+".xml");
		}
		if(stream==null)
			throw new RuntimeException("找不到指定的模版:"+getInfoDefName()+".xml");
		BillDef infBillDef;
		try{
			infBillDef=(BillDef) xs.fromXML(new InputStreamReader(stream));
		}finally{
			try{stream.close();}catch(Exception e){}
		}
		// setFieldDefToMap runs on every field source after parsing, as getBillDef also does,
		// before any form uses them.
		for(int i=0;i<infBillDef.getFieldDefSources().length;i++){
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		//需要汇总时去掉最后的附件字段
		FormDef originalFormDef =infBillDef.getFormDefs()[0];
		FormItemDef[] formItemDefs=originalFormDef.getFormItemDefs();
		int formItemcount=formItemDefs.length;
		if(formItemDefs[formItemDefs.length-1].getField().equals("last_blob_name")&&isNeedSum()){
			formItemcount--;
		}
		FormItemDef[] modifiedformItemDefs=new FormItemDef[formItemcount];
		for(int i=0;i<formItemcount;i++){
			modifiedformItemDefs[i]=formItemDefs[i];
		}
		FormDef formDef =originalFormDef;
		formDef.setFormItemDefs(modifiedformItemDefs);
		// The query defs pass through customQueryDefs before the definition is returned and
		// cached.
		customQueryDefs(infBillDef.getQueryDefs());
		return infBillDef;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		return null;
	}
	@Override
	public Object newFormObject() {
		return new Info_processVO();
	}
	/**
	 * Lazily builds a header form from getInfoBillDef(), without the last_blob_name converter that
	 * createInfoBillForm registers; businesstypeChanged later replaces infoBillForm with the
	 * per-type form from infoformMap.
	 */
	@Override
	public BillForm getInfoBillForm(){ 
	   	if(infoBillForm==null){
			FieldDefSource fds=getInfoBillDef().getFieldDefSources()[0];
			FormDef formDef=getInfoBillDef().getFormDefs()[0];
			AbstractValueObject initObject=new Info_processVO();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);  
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds)); 
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource); 
			formModel.setValidator(rulesValidator);
			infoBillForm=new BillForm(formDef, fds, formModel, this);
		}
		return infoBillForm;
	}
	@Override
	public BaseBusiness getBusinessProxy() {
		return infoProcess;
	}
	 /**
     * 切换业务类型
     * @param businesstypeVO
     */
    public void businesstypeChanged(final BusinesstypeRefVO businesstypeVO){
    	// Swaps per-type components into the shared views: the header form's card header goes on
    	// top of the edit panel, the detail table goes into dateTablesp, and the tabbed form is
    	// added under the FORM card. Needs editMainTaskPanel, dateTablesp and managerPanel to
    	// exist. A null type leaves the layout as it is; the first call for a type builds its
    	// cached components, and later calls reuse them.
    	if(businesstypeVO==null){
    		return;
    	}
        TabBillForm  billform =(TabBillForm)formMap.get(businesstypeVO);
        BillTable billtable=(BillTable) billTableMap.get(businesstypeVO);		
		BillForm inform=(BillForm) infoformMap.get(businesstypeVO);
		inform.getControl();
        MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();
        // removeAll and then re-adding getEditMainPanel keeps the single shared detail panel under
        // the new header instead of stacking headers.
        editMainTaskPanel.removeAll();
        editMainTaskPanel.add(cardHeaderPanel,java.awt.BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(),java.awt.BorderLayout.CENTER);
		this.infoBillForm=inform;
		this.dateTablesp.setViewportView(billtable.getTable());
		//动态替换需要改变的控件
		this.billTable=billtable;
		this.billForm=billform;
		// CardLayout maps the FORM name to the component most recently added under it, so showing
		// FORM displays this type's form.
		this.managerPanel.add(billform.getControl(), "FORM");
	    // billDef is set last, from the cached definition already used to build this type's form
	    // and table.
	    this.billDef = (BillDef)billDefMap.get(businesstypeVO);		
    }
    /**
     * Builds a detail table from the first table and field definitions; the row class comes from a
     * fresh instance of the type's value class, so a bad vo_name fails here. A double click not
     * already consumed opens the card view and refreshes buttons, but only while a bill object is
     * selected.
     */
    protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef=(BillDef) billDefMap.get(businesstypeVO);
		final BillTable billtable=new BillTable(billdef.getTableDefs()[0], billdef.getFieldDefSources()[0],this.getBusinessObject(businesstypeVO).getClass());
		billtable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());
        billtable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
	            if (!evt.isConsumed() && evt.getClickCount() >=2) 
	            { 
	            	if(InfoManageCheckUI.this.getBillObject()!=null){
	            		onCard();
	            		changeButtonState();
	            	}
	            }
			}});
		return billtable;
	}
    /**
     * Lays out a CardLayout with three cards: INFOVIEW holds the query panel and info list, VIEW
     * holds the header form over the detail panel, and FORM starts as an empty scroll pane that
     * businesstypeChanged replaces. INFOVIEW is shown first. editMainTaskPanel is created here, so
     * later businesstypeChanged calls find it.
     */
    @Override
    protected  JComponent createControl()
    {
        JTaskPane info_tableTaskPanel = new JTaskPane();      
        info_tableTaskPanel.setLayout(new BorderLayout());
        info_tableTaskPanel.setOpaque(false);
        if(getInfoQueryPanel()!=null){
            info_tableTaskPanel.add(getInfoQueryPanel(), BorderLayout.NORTH);          
        }
        info_tableTaskPanel.add(getInfoListMainPanel(), BorderLayout.CENTER);
        
        editMainTaskPanel =new JTaskPane();
        editMainTaskPanel.setLayout(new BorderLayout());
        editMainTaskPanel.setOpaque(false);
        // getControl runs first so the form's components exist when its card header panel is
        // taken.
        getInfoBillForm().getControl();
        MyTaskPanelGroup cardHeaderPanel = getInfoBillForm().getCardHeaderPanel();
		editMainTaskPanel.add(cardHeaderPanel,java.awt.BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(),java.awt.BorderLayout.CENTER);
		
        layout = new CardLayout();
        managerPanel =  new JPanel(layout);
        managerPanel.add(new JScrollPane(), "FORM");
        infoListScrollPane = new JScrollPane(info_tableTaskPanel); 
        editListScrollPane = new JScrollPane(editMainTaskPanel);
         
        managerPanel.add(info_tableTaskPanel, "INFOVIEW");
        managerPanel.add(editMainTaskPanel, "VIEW");
        layout.show(managerPanel, "INFOVIEW");

        setMinimumSize(new Dimension(0, 0));

        // The query dialog is fetched once here and kept in queryDialog.
        queryDialog = this.getQueryDialog();
        return managerPanel;
    }
    /**
     * Lazily builds the shared detail panel: an optional page bar on top, dateTablesp in the
     * centre (its viewport is filled by businesstypeChanged with the current detail table) and the
     * edit-panel buttons in the title bar. Built once and reused for every business type.
     */
    @Override
    public  MyTaskPanelGroup getEditMainPanel(){
    	if(tablePanel == null)
    	{
    		tablePanel = new MyTaskPanelGroup();
    		billView = new JPanel(new BorderLayout());
			dateTablesp=new JScrollPane();	
    		tablePanel.setTitle("详细信息列表",null);
			if(isPagination()){
			    billView.add(getMainPagenavigationBar(), java.awt.BorderLayout.NORTH);
			}	
			billView.add(dateTablesp, java.awt.BorderLayout.CENTER);
			tablePanel.getContentPane().setLayout(new BorderLayout());
    		tablePanel.getContentPane().add(billView, BorderLayout.CENTER);
    			JButton[] editMainPanelButtons =this.getEditMainPanelButton();
	    		for (int i=0;i<editMainPanelButtons.length;i++){
	    			tablePanel.addTopCommond(editMainPanelButtons[i]);
	    		}
    	}
    	return tablePanel;
    }

    /**
     * A null record sets a null business type, which businesstypeChanged ignores; otherwise the
     * type's components are swapped in through the value listener.
     */
    protected void refreshInfoBillObject(Info_processVO infoVO) {
    	BusinesstypeRefVO pk_businesstype=infoVO==null?null:infoVO.getPk_businesstype();
    	businesstypeValue.setValue(pk_businesstype);
    }
    
    /**
     * Builds the read-only tabbed form for a business type: table and field source 0 are the
     * header, the rest become child tabs. With 3 table defs the children are defs 1 and 2; with 2
     * only def 1; with 1 or 0 there are none. The model starts on a new instance of the type's
     * value class keyed temp.
     */
    public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO){
		BillDef billdef=(BillDef) billDefMap.get(businesstypeVO);
    		FormDef formDef=billdef.getFormDefs()[0];
    		FieldDefSource fds=billdef.getFieldDefSources()[0];
    		TableDef[] childtabledef =null;
    		FieldDefSource[] childFielddef = null;
    		if(billdef.getTableDefs().length>2){
    			childtabledef = new TableDef[billdef.getTableDefs().length-1];
    			childFielddef = new FieldDefSource[billdef.getFieldDefSources().length-1];
    			for(int i=0;i<childtabledef.length;i++){
    				childtabledef[i]=billdef.getTableDefs()[i+1];
    				childFielddef[i]=billdef.getFieldDefSources()[i+1];
    			}
    		}else if(billdef.getTableDefs().length>1){
    			childtabledef = new TableDef[]{billdef.getTableDefs()[1]};
    			childFielddef = new FieldDefSource[]{billdef.getFieldDefSources()[1]};
    		}else{
    			childtabledef = new TableDef[0];
    			childFielddef = new FieldDefSource[0];
    		}
    		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
    		initvo.setPrimaryKey("temp");
    		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);  
    		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds)); 
    		BillRuleSource billRuleSource = createRulesSource();
    		billRuleSource.setFieldDefSource(fds);
    		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource); 
    		formModel.setValidator(rulesValidator);
 
    		// Child tool bars come from isViewChildToolsBar, which returns false here, and page
    		// bars from isViewChildPagenavigationBar, each asked per child index.
    		boolean viewChildToolBars[] = new boolean[childtabledef.length];
    		boolean viewChildPnBars[] = new boolean[childtabledef.length];
    		for(int i=0;i<viewChildPnBars.length;i++){
    			viewChildToolBars[i] = this.isViewChildToolsBar(i);
    			viewChildPnBars[i] = this.isViewChildPagenavigationBar(i);
    			if(viewChildPnBars[i]){
    			}
    		}
    		TabBillForm billform =new TabBillForm(formDef,fds,formModel,childtabledef, childFielddef,viewChildToolBars,viewChildPnBars,this);
    		billform.getControl();
    		billform.setEditable(false);
    		// bodyPi is a single field, so each call replaces the page infos of the form built
    		// before it. Each child with a page bar starts at page 1 of 0 rows, with 100 rows per
    		// page.
    		bodyPi = new PageInfo[childtabledef.length];
    		for(int i=0;i<viewChildPnBars.length;i++){
    			if(viewChildPnBars[i]){
    				NewPageNavigationBar childPnBar = this.getListBodyPagenavigationBar(i);
    				bodyPi[i] = new PageInfo();
    				bodyPi[i].setM_iTotalRow(0);
    				bodyPi[i].setM_iCurrentPage(1);
    				bodyPi[i].setM_iRowCountPerPage(100);
    				childPnBar.setPageInfo(this.bodyPi[i]);
    				// The loop index is copied to a final local so each adapter reloads its own
    				// child; e.g. the adapter for child 1 calls bodyPagination(pageinfo, 1).
    				final int index  = i ; 
    				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(bodyPi[i],this){
    					@Override
    					public void reLoadPage(PageInfo pageinfo) {
    						bodyPagination(pageinfo, index);
    					}
    				};
    				childPnBar.addPageNavigationListener(bodyPagena);	
    			}
    		}
    		return billform;
    	}
    
   
	@Override
    public boolean isViewChildToolsBar(int subIndex) {
       return false;
    }
    
	
	/**
	 * Creates the type's value object by class name, e.g. nc.vo.eprk.PersonVO for the initial
	 * Person type; a missing class, a missing no-arg constructor or any other failure is rethrown
	 * as a RuntimeException wrapping the cause.
	 */
	private AbstractValueObject getBusinessObject(final BusinesstypeRefVO businesstypeVO) {
		AbstractValueObject initObject=null;
		try{
			initObject=(AbstractValueObject) Class.forName(businesstypeVO.getVo_name()).newInstance();		
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return initObject;
	}
	
	/**
	 * Fetches the bill definition XML from simpleBusiness, passing the type's pk twice with the
	 * client organization, parses it with the shared XStream setup and builds each field source's
	 * field map. Unlike getInfoBillDef, there is no local resource fallback.
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs=BillDefXStreamFactory.getBillDefXStream();	
		
		String xml=simpleBusiness.getBillDef(businesstypeVO.getPk(), businesstypeVO.getPk(),getClientENV().getPk_org());
		BillDef billDef=(BillDef) xs.fromXML(new StringReader(xml));

		for(int i=0;i<billDef.getFieldDefSources().length;i++){
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}
	/**
	 * Base list filter: records in TO_AUDIT state that belong to no sum and no parent bag, and
	 * either have infotype InfoManage or a sum_org other than the client's organization.
	 */
	@Override
	public String getInfoInitWhere() {
		return "     vo.info_status = "+Info_status.TO_AUDIT.getShort()+" and vo.pk_business_sum is null and vo.pk_parent_bag is null and (vo.infotype = 'InfoManage'" +
				" or vo.sum_org != '"+getClientENV().getPk_org()+"') "+"  ";
	}
	/**
	 * Reads the sum setting, loads the list with the query card's where clause, then sets the
	 * button-name lists handed to filterButton. Without summing, Check is in both lists. With
	 * summing, the info list adds AuditAll, BackAll and SubmitTo instead of Check, and the main
	 * list adds Audit and SubmitTo instead of Check.
	 */
	@Override
	public void init() {
		need_sum=isNeedSum();
		List list = this.infoquery(this.infoQueryCard.getWhereSql());
		getInfoBillTable().clear();
		getInfoBillTable().addAll(list);
	    if(!need_sum){
	    	filterInfoButton=new String[]{"Audit","InfoReturn","Check"};
	    	filterListButton=new String[]{"Query","Cancel","Return","Save","InfoCard","Add","Delete","Sum","SumAll","AuditAll","BackAll","MultiDetail","Check"};
	    }else{
	    	filterInfoButton=new String[]{"Audit","InfoReturn","AuditAll","BackAll","SubmitTo"};
	    	filterListButton=new String[]{"Query","Cancel","Return","Save","InfoCard","Add","Delete","Sum","SumAll","AuditAll","BackAll","MultiDetail","Audit","SubmitTo"};
	    	}
		filterButton();
	}
	
	
	/**
	 * Loads the client's organization on each call and returns its need_sum flag, reading null as
	 * false.
	 */
	private Boolean isNeedSum(){
		OrgVO orgvo=(OrgVO) getBusinessProxy().load(OrgVO.class, getClientENV().getPk_org());
		Boolean needSum=orgvo.getNeed_sum();
		if(needSum==null)
			needSum=Boolean.FALSE;
		return needSum;
	}
	
	
	/**
	 * Returns a where fragment for workflow state, or 1 = 1 when the node map or
	 * workflow_default_step is missing. Without the org_beprocess combo, or with its YES entry,
	 * records with a step pending here (if_will_execute Y) match. The NO entry matches records
	 * executed here, or logged here and OVER, that are not pending; index 0 matches either. Any
	 * other selection, including none, returns null.
	 */
	@Override
	public String getWorkFlowSql(){
		if(this.getNodeMap()==null){
			return " 1 = 1 ";
		}
		String default_step = (String) this.getNodeMap().get("workflow_default_step");
		if(default_step == null)
			return " 1 = 1 ";
		String pk_field = (String) this.getNodeMap().get("workflow_pk_field");
		JComboBox beProcessbox = (JComboBox) this.getInfoQueryCardPanel().getFieldJComponent("org_beprocess");
        if(beProcessbox==null){
			// Each fragment is built on first use and kept in its field, so later calls reuse the
			// pk_field, default step and organization read at that time.
			if(workflowflowWhereHasTO==null){
				String sqlwhere =  " vo."+pk_field+" in (select wl.source_bill "+
						"  from Workflow_execute2VO wl where "+
						"   wl.source_bill = vo."+pk_field+" and wl.operate_code = '"+default_step+"'" +
							" and wl.if_will_execute = 'Y' and wl.pk_org='"+this.getClientENV().getPk_org()+"') " ;
				workflowflowWhereHasTO=sqlwhere;
			}
	        return workflowflowWhereHasTO;
        }else{
        	// The item text is mapped to an Org_beprocess value through EnumUtil before it is
        	// compared with YES and NO.
        	String seletcteditem = (String) beProcessbox.getSelectedItem();
        if(beProcessbox.getSelectedIndex()>=1){
        	Short seletcteditemShort=EnumUtil.getShort(Org_beprocess.class, seletcteditem);
        	if(Org_beprocess.YES.getShort().equals(seletcteditemShort)){
	        	if(workflowflowWhereHasTO==null){
					String sqlwhere =  " vo."+pk_field+" in (select wl.source_bill "+
							"  from Workflow_execute2VO wl where "+
							"   wl.source_bill = vo."+pk_field+" and wl.operate_code = '"+default_step+"'" +
								" and wl.if_will_execute = 'Y' and wl.pk_org='"+this.getClientENV().getPk_org()+"') " ;
					workflowflowWhereHasTO=sqlwhere;
				}
				return workflowflowWhereHasTO;	
        	}else if(Org_beprocess.NO.getShort().equals(seletcteditemShort)){
        		if(workflowflowWhereNotGO==null){
	        		String sqlwhere = " exists (select wl.source_bill from Workflow_execute2VO wl "+
	        			" where wl.source_bill = vo."+pk_field+"  and wl.excute_status = 1 and wl.pk_org = '"+this.getClientENV().getPk_org()+"' and wl.operate_code = '"+default_step+"')";
	   
				    sqlwhere += "  or ( vo in (select wl.pk_info_process "+
				          "  from Info_manage_logVO wl  where wl.pk_info_process = vo.pk_info_process "+
				          "  and wl.operate_org = '"+this.getClientENV().getPk_org()+"' ) and vo.info_status = "+Info_status.OVER.getShort()+") ";//已处理

		    		  // The outer parentheses group the executed-or-logged condition before the
		    		  // not-pending test is added with and.
		    		  sqlwhere = " (("+sqlwhere + ") and vo."+pk_field+" not in (  select wl.source_bill "+
		    		  		"  from Workflow_execute2VO wl  where "+
		    		  		"   wl.source_bill = vo."+pk_field+" and wl.operate_code = '"+default_step+"'" +
		    			" and wl.if_will_execute = 'Y' and wl.pk_org='"+this.getClientENV().getPk_org()+"') )";
				    workflowflowWhereNotGO=sqlwhere;
				} 
	        	  return workflowflowWhereNotGO;
            }
        }else if(beProcessbox.getSelectedIndex()==0){
        	if(workflowflowWhereToAndHasGO==null){
				String sqlwhere = " exists (select wl.source_bill "+
				" from Workflow_execute2VO wl  where  wl.source_bill = vo."+pk_field+
				" and wl.excute_status = 1 "+
				"   and wl.pk_org = '"+this.getClientENV().getPk_org()+"'"+
				" and wl.operate_code = '"+default_step+"')";
				
				sqlwhere += "  or ( vo in (select wl.pk_info_process "+
				          "  from Info_manage_logVO wl where wl.pk_info_process = vo.pk_info_process "+
				          "   and wl.operate_org = '"+this.getClientENV().getPk_org()+"') and vo.info_status = "+Info_status.OVER.getShort()+") ";//已处理

			    // Adding the pending case with or makes this fragment match pending, executed, or
			    // logged-and-OVER records.
			    sqlwhere = " ("+sqlwhere + " or vo."+pk_field+" in (select wl.source_bill "+
				"  from Workflow_execute2VO wl  where "+
	        	"   wl.source_bill = vo."+pk_field+"  and wl.operate_code = '"+default_step+"'" +
					" and wl.if_will_execute = 'Y' and wl.pk_org='"+this.getClientENV().getPk_org()+"') )";
			    workflowflowWhereToAndHasGO=sqlwhere;
			}
        	return workflowflowWhereToAndHasGO;
        }
        }
        return null;
	}
	/**
	 * Asks for a return opinion and repeats until it is non-blank or the dialog is cancelled. With
	 * a record open in the card view, the form is committed and its object sent as back. Otherwise
	 * each selected row gets the opinion, all are sent as backAll, and the returned rows replace
	 * their table rows. Either way it then returns to the list and re-queries.
	 */
	public void onBack() {
		JTextField field = new JTextField();
		JPanel panel= new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if(JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
			return;
		while(field.getText().trim().equals("")){
			show_MSG_DLG("请填写退回意见!");
			if(JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
				return;
		}
		if(getInfoBillObject()!=null){
			getInfoBillForm().commit();
			Info_processVO fromObject=(Info_processVO) getInfoBillForm().getFormObject();
			// A record with no attachment bytes is sent with an empty array and no attachment name
			// rather than null bytes.
			if(fromObject.getBlobbytes()==null){
				fromObject.setBlobbytes(new byte[]{});
				fromObject.setLast_blob_name(null);
			}
			fromObject.setProcess_opinion(field.getText().trim());
			Object newobj=this.process("back", new Object[]{fromObject});	
			// refreshInfoBillObject also resets businesstypeValue from the returned record.
			this.refreshInfoBillObject((AbstractValueObject)newobj);	
		}else{
			Object[] selectObjects=getInfoBillTable().getSelectedObjects();
			for(int i=0;i<selectObjects.length;i++){
				Info_processVO vo=(Info_processVO) selectObjects[i];
				vo.setProcess_opinion(field.getText().trim());
				if(vo.getBlobbytes()==null){
					vo.setBlobbytes(new byte[]{});
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects=(Object[]) this.process("backAll", new Object[]{selectObjects});	
			for(int i=0;i<retrunObjects.length;i++){
				getInfoBillTable().updateTableObject(retrunObjects[i]);
			}
		}
		onInfoReturn();
		onInfoQuery();
	}
	  /**
	   * Same card-or-list split as onBack but with no opinion: check for the open record, checkAll
	   * for the selection, then return to the list and re-query; returned rows are not written
	   * back to the table.
	   */
	  @Override
	  public void onCheck() {

		if(getInfoBillObject()!=null){
			getInfoBillForm().commit();
			Info_processVO fromObject=(Info_processVO) getInfoBillForm().getFormObject();
			if(fromObject.getBlobbytes()==null){
				fromObject.setBlobbytes(new byte[]{});
				fromObject.setLast_blob_name(null);
			}
			this.process("check", new Object[]{fromObject});	
		}else{
			Object[] selectObjects=getInfoBillTable().getSelectedObjects();
			for(int i=0;i<selectObjects.length;i++){
				Info_processVO vo=(Info_processVO) selectObjects[i];
				if(vo.getBlobbytes()==null){
					vo.setBlobbytes(new byte[]{});
					vo.setLast_blob_name(null);
				}
			}
			Object[] retrunObjects=(Object[]) this.process("checkAll", new Object[]{selectObjects});	
		}
		onInfoReturn();
		onInfoQuery();
	  }
		/**
		 * Validates before calling sum: the selection must be non-empty, every row must be
		 * TO_PROCESS, and all rows must share the first row's business type pk. The first failing
		 * row throws a BusinessException and nothing is sent; after a sum the list is re-queried.
		 */
		public void onSum() {
			if(getInfoBillTable().getSelectedObjects().length==0)
				throw new BusinessException("请选择单据");
			Info_processVO[] toSumvos=new Info_processVO[getInfoBillTable().getSelectedObjects().length];
			String pk_businesstype=  ((Info_processVO)getInfoBillTable().getSelectedObjects()[0]).getPk_businesstype().getPk();
			for(int i=0;i<toSumvos.length;i++){
				toSumvos[i]=(Info_processVO) getInfoBillTable().getSelectedObjects()[i];
				if(!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status()))
					throw new BusinessException("只有待处理的单据才能审核!");
	            if(!toSumvos[i].getPk_businesstype().getPk().equals(pk_businesstype))
	            		throw new BusinessException("只能对同一个业务类型的数据进行汇总!");
			}
			Info_processVO[] vos=(Info_processVO[]) process("sum", new Object[]{toSumvos});
			onInfoQuery();
		}
		/**
		 * Returns 0 for the two retire draw codes and 1 for any other code, including null.
		 */
		private int getDraw_sum_type(String draw_type){
			if((Draw_type.RETIRE_MANY_DRAW.getCode()).equals(draw_type)||(Draw_type.RETIRE_ONE_DRAW.getCode()).equals(draw_type))
				return 0;
			else
				return 1;
		}
	@Override
	public String getInfoDefName() {
		return "InfoManageCheck";
	}
	 /**
	  * True only when rows are selected and each one is UNSUM with no pk_business_sum; an empty
	  * selection gives false.
	  */
	 public boolean isSumable(){
	    	boolean sumable=true;
	    	if(infoBillTable.getSelectedObjects().length>0){
	    		for(int i=0;i<infoBillTable.getSelectedObjects().length;i++){
	    			Info_processVO infovo=(Info_processVO) infoBillTable.getSelectedObjects()[i];
	    			if(!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus())
	    					||infovo.getPk_business_sum()!=null){
	    				sumable=false;
	    	    		break;
	    	    		}
	    		}
	    	}else{
	    		sumable=false;
	    	}
	    	return sumable;
	    }
	  /**
	   * Applies the same rule as isSumable.
	   */
	  public boolean isBackable(){
	    	boolean backable=true;
	    	if(infoBillTable.getSelectedObjects().length>0){
	    		for(int i=0;i<infoBillTable.getSelectedObjects().length;i++){
	    			Info_processVO infovo=(Info_processVO) infoBillTable.getSelectedObjects()[i];
	    			if(!Billstatus.UNSUM.getShort().equals(infovo.getBillstatus())
	    					||infovo.getPk_business_sum()!=null){
	    				backable=false;
	    	    		break;
	    	    		}
	    		}
	    	}else{
	    		backable=false;
	    	}
	    	return backable;
	    }
	  /**
	   * Before init runs filterInfoButton is null, and each getter returns an empty array.
	   */
	  @Override
	  protected String[] getFilterInfoListButton() {
		  if(filterInfoButton==null)
			  return new String[]{};
			return filterInfoButton;
		}
	@Override
	protected String[] getFilterListButton() {
		  if(filterInfoButton==null)
			  return new String[]{};
			return filterListButton;
		}
	  /**
	   * Button-name lists chosen by init from the need_sum setting.
	   */
	  String[] filterInfoButton;
	  String[] filterListButton;
	/**
	 * Exports one month's sum data as a zip: asks for a yyyyMM month, defaulting to the first six
	 * characters of the work date with hyphens removed, then for a target file, then runs
	 * infoProcesSum.sumMonth behind a BannerDialog and writes the returned bytes to that file.
	 */
	public void onSumAll() {
		 JTextField field = new JTextField();
		 field.setText(this.getClientENV().getWorkDate().replaceAll("-", "").substring(0, 6));
		 JPanel panel= new JPanel();
		 panel.setOpaque(false);
		 field.setPreferredSize(new Dimension(200, 25));
		 panel.add(field);
		 int option;
		 // The loop re-prompts on a blank or non-six-digit entry, e.g. a five-digit one, and ends
		 // on a valid entry or a cancel; option then tells the two apart.
		 while((option=JOptionPane.showConfirmDialog(this, panel, " 请选择年月！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null))==JOptionPane.OK_OPTION){
			 if(field.getText().trim().equals(""))
			     show_MSG_DLG("请选择年月!");
			 else if(!field.getText().trim().matches("\\d{4}\\d{2}"))
				 show_MSG_DLG("缴费年月格式不正确");
			 else
				 break;	  
		 }
		 if(option   !=JOptionPane.OK_OPTION)
			 return;
		 final String month=field.getText().trim();
		 JFileChooser fileChooser=new JFileChooser();
		 fileChooser.setFileFilter(new ExportFilter("zip"));
		 final String destexportpath=getDestPath(fileChooser, "导出文件"+month+".zip");
		 // getDestPath returns an empty string when the save dialog is cancelled and null when
		 // overwriting is declined; both stop here.
		 if(destexportpath==null||destexportpath.trim().length()==0)
			 return;
		 
		 RunnableWithReturn run=new RunnableWithReturn(){

			@Override
			public Object run() {
				// Any failure in the sum call or the write is rethrown as a RuntimeException, and
				// the stream is closed after the write either way; only a TRUE result shows the
				// success message.
				try{
					byte[] bytes=infoProcesSum.sumMonth(month);
					FileOutputStream zipoutput=new FileOutputStream(new File(destexportpath)) ;
					try{
						zipoutput.write(bytes);
					}finally{
						zipoutput.close();
					}
					return true;
				}catch(Exception ex){
					throw new RuntimeException(ex);
				}
			}};
		 Object ret=BannerDialog.process(run, this);
		 if(Boolean.TRUE.equals(ret)){
			JOptionPane.showMessageDialog(this, "导出成功！");
		 }
}
	/**
	 * Opens a save dialog in the user's export directory with the suggested name preselected, adds
	 * .zip if missing and records the chosen folder as the new export directory. Returns the path;
	 * null when an overwrite is declined; an empty string when the dialog is cancelled or the
	 * overwrite prompt is closed.
	 */
	private String getDestPath(JFileChooser fileChooser, String defaultfileName) {
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		File exportfile=new File(fileChooser.getCurrentDirectory(),defaultfileName);
		if(!exportfile.isDirectory())
			fileChooser.setSelectedFile(exportfile);
		int result=fileChooser.showSaveDialog(null);
		File file=fileChooser.getSelectedFile();
		String fPath = "";
		if(file!= null && result==JFileChooser.APPROVE_OPTION){
			File tFile = new File(addSuffix(file));
			ClientENV.getInstance().setUserExportDir(tFile.getParentFile());
			
			if(tFile.exists()){
				int subResult = JOptionPane.showConfirmDialog(null,"文件已存在,是否覆盖?", "请注意!",JOptionPane.YES_NO_OPTION);
				if(subResult==JOptionPane.YES_OPTION){
					fPath = tFile.getPath();
				}else if(subResult==JOptionPane.NO_OPTION){
					fPath = null;
				}
			}else{
				fPath = tFile.getPath();
			}
		}
		return fPath;
	}
	/**
	 * The check ignores case: out.ZIP stays as is, out becomes out.zip.
	 */
	private String addSuffix(File file) {
		if(!file.getPath().toLowerCase().endsWith(".zip"))
			return file.getPath()+".zip";
		return file.getPath();
	}
	/**
	 * Builds the HQL for the detail table: a null condition becomes 1=1, and rows are limited to
	 * those whose pk_info_manage appears in SubInfoProcess under the open record's
	 * pk_info_process. The open record's key is read without a null check, so one must be open.
	 */
	@Override
	public String getFinalSql(String hql) {
		String finalsql=hql;
		if(finalsql==null)
	      finalsql=" 1=1 ";	

		Info_processVO info_processvo=(Info_processVO) this.getInfoBillObject();
		return "from "+this.getBillObjectClass().getName()+"  vo where "+finalsql+" and exists (select si from SubInfoProcess si where si.root_pk_info = '"+info_processvo.getPk_info_process()+"'" +
				" and si.pk_info_process = vo.pk_info_manage) ";
	}
	@Override
	public BaseBusiness getInfoBusinessProxy() {
		return infoProcess;
	}
	@Override
	public Class infoClass() {
		return Info_processVO.class;
	}
	@Override
	public AbstractValueObject newInfoVO() {
		return new Info_processVO();
	}
	/**
	 * The business type is set first so the matching per-type form is already infoBillForm before
	 * it is filled. Setting the form object to null and then to the record makes the second set
	 * always a change from null; the form is left read-only.
	 */
	@Override
	protected void refreshInfoBillObject(AbstractValueObject o) {
		Info_processVO info_prVO=(Info_processVO) o;
		BusinesstypeRefVO pk_businesstype=o==null?null:info_prVO.getPk_businesstype();
		businesstypeValue.setValue(pk_businesstype);
		infoBillObject=o;
		if(infoBillObject!=null)
			getInfoBillTable().updateTableObject(o);
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(o);
		getInfoBillForm().setEditable(false);
		// Re-applies the table's current editable flag.
		getInfoBillTable().setEditable(getInfoBillTable().isEditable());
		updateUI();
	}
	/**
	 * Reuses one InfoDetailUI across calls, giving it the open record as root before showing it in
	 * a dialog.
	 */
	public void onInfoDetail() {
		Info_processVO info_processvo=(Info_processVO) this.getInfoBillObject();
		if(infodetailUI==null)
			infodetailUI=new InfoDetailUI();
		infodetailUI.setRootVO(info_processvo);
		ComponentUtil.showDialog(this, infodetailUI, "汇总明细界面");
	}
	/**
	 * True only when rows are selected and none has checked set to TRUE; a null checked flag
	 * counts as unchecked.
	 */
	public boolean isCheckable(){
    	boolean checkable=true;
    	if(infoBillTable.getSelectedObjects().length>0){
    		for(int i=0;i<infoBillTable.getSelectedObjects().length;i++){
    			Info_processVO infovo=(Info_processVO) infoBillTable.getSelectedObjects()[i];
    			if(Boolean.TRUE.equals(infovo.getChecked())){
    				checkable=false;
    	    		break;
    	    		}
    		}
    	}else{
    		checkable=false;
    	}
    	return checkable;
	}
	
	/**
	 * Audits the open record: fetches the next organization and step for Audit to show where it
	 * will go, asks for an opinion that must be non-blank and under 512 characters, commits the
	 * form, and sends it as spAudit when the business type's string form is PersoninfoAlter,
	 * otherwise as audit. Then it returns to the list and re-queries.
	 */
	public void onAudit() {
		Info_processVO infovo=(Info_processVO) getInfoBillObject();
		Object[] nextOperate=infoProcess.getNextOrgAndOperate(infovo.getPk_businesstype().getPk(),getClientENV().getPk_org(),"Audit");
		OrgRefVO nextorg=((OrgRefVO) nextOperate[0]);
		TradeOperateRefVO nextStep=(TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n该信息采集业务将流转至"+nextorg.getName()+"机构"+nextStep.getName();
		JEditorPane editpane=new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 100));
		JScrollPane jspane= new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		 JTextField field = new JTextField();
		 JPanel panel= new JPanel(new BorderLayout(0, 5));
		 panel.setOpaque(false);
		 field.setPreferredSize(new Dimension(200, 25));
		 panel.add(field, BorderLayout.NORTH);
		 panel.add(jspane);
		 if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
				return;
			while(field.getText().trim().equals("")){
				show_MSG_DLG("请填写审核意见!");
				if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
					return;
			}
			// Length is measured before trimming, so 512 characters including spaces are rejected;
			// cancelling or hitting the limit leaves the record unchanged.
			if(field.getText().length()>=512){
				show_MSG_DLG("审核意见内容超过允许最大长度512!");
				return;
			}
			// The opinion is set on the object from getInfoBillObject, while the object sent is
			// the form object read after commit.
			infovo.setProcess_opinion(field.getText().trim());
			getInfoBillForm().commit();
			Info_processVO fromObject=(Info_processVO) getInfoBillForm().getFormObject();
			if(fromObject.getBlobbytes()==null)
				fromObject.setBlobbytes(new byte[]{});
			String type = fromObject.getPk_businesstype().toString();
			Object newobj=null;
			if("PersoninfoAlter".equals(type)){
				newobj = this.process("spAudit", new Object[]{fromObject});
			}else{
				newobj = this.process("audit", new Object[]{fromObject});
			}
			onInfoReturn();
			this.onInfoQuery();
	}
	  /**
	   * Comparing each row with the one before it requires one business type across the whole
	   * selection. The opinion defaults to the approval text and has the same non-blank and 512
	   * limits as onAudit; each row then gets the opinion and an empty attachment array before
	   * auditAll. An empty selection skips the check and still opens the dialog.
	   */
	  public void onAuditAll() {
			Object[] infovos=this.getInfoBillTable().getSelectedObjects();
			if(infovos.length>=2){
				for(int i=1;i<infovos.length;i++){
					Info_processVO voi_1=(Info_processVO)infovos[i-1];
					Info_processVO voi=(Info_processVO)infovos[i];
					if(!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())){
						throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
					}
				}
			}
			
			JTextField field = new JTextField();
			 JPanel panel= new JPanel(new BorderLayout(0, 5));
			 panel.setOpaque(false);
			 field.setPreferredSize(new Dimension(200, 25));
			 field.setText("审核通过!");
			 panel.add(field, BorderLayout.CENTER);
			 if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
					return;
				while(field.getText().trim().equals("")){
					show_MSG_DLG("请填写审核意见!");
					if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
						return;
				}
				if(field.getText().length()>=512){
					show_MSG_DLG("审核意见内容超过允许最大长度512!");
					return;
				}
			for(int i=0;i<infovos.length;i++){
				Info_processVO vo=(Info_processVO) infovos[i];
				vo.setProcess_opinion(field.getText().trim());
				vo.setBlobbytes(new byte[]{});
			}
			Object[] newinfovos=(Object[]) this.process("auditAll", new Object[]{infovos});
			onInfoQuery();
	      }
	  

		/**
		 * Same flow as onAuditAll, but the rows are sent as auditSumAll.
		 */
		public void onAuditSumAll() {
			Object[] infovos=this.getInfoBillTable().getSelectedObjects();
			if(infovos.length>=2){
				for(int i=1;i<infovos.length;i++){
					Info_processVO voi_1=(Info_processVO)infovos[i-1];
					Info_processVO voi=(Info_processVO)infovos[i];
					if(!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())){
						throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
					}
				}
			}
			
			JTextField field = new JTextField();
			 JPanel panel= new JPanel(new BorderLayout(0, 5));
			 panel.setOpaque(false);
			 field.setPreferredSize(new Dimension(200, 25));
			 field.setText("审核通过!");
			 panel.add(field, BorderLayout.CENTER);
			 if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
					return;
				while(field.getText().trim().equals("")){
					show_MSG_DLG("请填写审核意见!");
					if(JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
						return;
				}
				if(field.getText().length()>=512){
					show_MSG_DLG("审核意见内容超过允许最大长度512!");
					return;
				}
			for(int i=0;i<infovos.length;i++){
				Info_processVO vo=(Info_processVO) infovos[i];
				vo.setProcess_opinion(field.getText().trim());
				vo.setBlobbytes(new byte[]{});
			}
			Object[] newinfovos=(Object[]) this.process("auditSumAll", new Object[]{infovos});
			onInfoQuery();
		} 
		/**
		 * True only when rows are selected and all are TO_AUDIT.
		 */
		public boolean isAuditAllable(){
			Object[] infovos=this.getInfoBillTable().getSelectedObjects();
			if(infovos.length==0)
				return false;
			for(int i=0;i<infovos.length;i++){
				Info_processVO vo=(Info_processVO) infovos[i];
				if(!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status()))
					return false;
			}
			return true;
		}
	/**
	 * Forwards the open record to a chosen organization; two or more selected rows go to
	 * onAllSubmitTo instead. Choices are limited to organizations reached by walking the group's
	 * workflow steps whose definition has no business type, starting at the Audit step of the
	 * client's organization and following next_step within the same definition, excluding the
	 * client's own organization.
	 */
	public void onSubmitTo() {
		if(getInfoBillTable().getSelectedObjects().length>=2){
			onAllSubmitTo();
			return;
		}
		Info_processVO infovo=(Info_processVO) getInfoBillObject();
		UIRefPane field = new UIRefPane();
		String pk_group = this.getBusinessProxy().getGroup_org(getClientENV().getPk_org());
		OrgRef orgref =new OrgRef();
		String orgwhere =" select st.pk_org  from eprk_workflow_step st " +
				" inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define and " +
				"de.pk_businesstype is null and de.pk_org = '"+pk_group+"' " +
				" inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " +
				" where tr.operate_code = 'Audit' and st.pk_org!= '"+this.getClientENV().getPk_org()+"' start with tr.operate_code = 'Audit' " +
				" and st.pk_org = '"+getClientENV().getPk_org()+"' connect by st.pk_workflow_step = prior st.next_step " +
				"" +
				" and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in ("+orgwhere+" ) ");
		field.setRefModel(orgref);
		JPanel panel= new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if(JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
			return;
		// Empty reference text means nothing was chosen; otherwise the chosen pk from getRefPK is
		// sent with the record as submitTo.
		if(field.getText().trim().equals("")){
			show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}
		String pk_org = field.getRefPK();
		this.process("submitTo", new Object[]{infovo,pk_org});
        onInfoReturn();
        onInfoQuery();
		}
	 /**
	  * Same business-type check and organization choice as onSubmitTo, for the whole selection,
	  * sent together as allSubmitTo; it re-queries without calling onInfoReturn.
	  */
	 public void onAllSubmitTo() {
			Object[] infovos=this.getInfoBillTable().getSelectedObjects();
			if(infovos.length>=2){
				for(int i=1;i<infovos.length;i++){
					Info_processVO voi_1=(Info_processVO)infovos[i-1];
					Info_processVO voi=(Info_processVO)infovos[i];
					if(!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())){
						throw new BusinessException("必须是同一业务类型的信息采集包才能一起转上级");
					}
				}
			}
			
			UIRefPane field = new UIRefPane();
			String pk_group = this.getBusinessProxy().getGroup_org(getClientENV().getPk_org());
			OrgRef orgref =new OrgRef();
			String orgwhere =" select st.pk_org  from eprk_workflow_step st " +
					" inner join eprk_workflow_define de on st.pk_workflow_define =  de.pk_workflow_define and " +
					"de.pk_businesstype is null and de.pk_org = '"+pk_group+"' " +
					" inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " +
					" where tr.operate_code = 'Audit' and st.pk_org!= '"+this.getClientENV().getPk_org()+"' start with tr.operate_code = 'Audit' " +
					" and st.pk_org = '"+getClientENV().getPk_org()+"' connect by st.pk_workflow_step = prior st.next_step " +
					
					" and st.pk_workflow_define = prior st.pk_workflow_define ";
			orgref.addWherePart(" pk_org in ("+orgwhere+" ) ");
			field.setRefModel(orgref);
			JPanel panel= new JPanel();
			panel.setOpaque(false);
			field.setPreferredSize(new Dimension(200, 25));
			panel.add(field);
			if(JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) !=JOptionPane.OK_OPTION)
				return;
			if(field.getText().trim().equals("")){
				show_MSG_DLG("没有选择要跳转的流程步骤");
				return;
			}
			String pk_org = field.getRefPK();
			Object[] newinfovos=(Object[]) this.process("allSubmitTo", new Object[]{infovos,pk_org});
			onInfoQuery();
	      }
	 
    /**
     * Opens the first selected row in the edit view, so a row must be selected. The form is locked
     * when summing is required and the detail table is emptied at once. The detail query is queued
     * with invokeLater after pending UI events; it resets SQLWhere to null, reinitialises the
     * query dialog and uses paging when isPagination is on.
     */
    @Override
    public void onInfoCard() {
        this.infoCreatingNew = false;
        infoBillObject = (AbstractValueObject) this.getInfoBillTable().getSelectedObjects()[0];
        switchEditMainView(infoBillObject);
        if(isNeedSum())
        	getInfoBillForm().setEditable(false);
        this.billTable.clear();
        SwingUtilities.invokeLater(new Runnable(){

            public void run()
            {
                if(infoBillObject != null)
                {
                    SQLWhere = null;
                    getQueryDialog().initData();
                    if(isPagination()){
                        paginationQuery(SQLWhere);
                    } else
                    {                       
                    	List billlist=query(SQLWhere);
                    	billTable.clear();
                    	billTable.addAll(billlist);
                    }
                }
            }
        });
    }
	/**
	 * After the base switch, the header form is editable only when the server matches the record's
	 * current step at the client's organization to Audit. Then last_blob_name is cleared and each
	 * field of the per-type header definition is disabled, except last_blob_name, enabled only
	 * without summing; with summing getInfoBillDef drops that item when it is last.
	 */
	@Override
	public void switchEditMainView(Object formObject) {
		super.switchEditMainView(formObject);
		List step_codes = new ArrayList<String>();
		step_codes.add("Audit");
		boolean isEnabled = this.getBusinessProxy().isStepMatch(getBillDefName(), getClientENV().getPk_org(), this.getInfoBillObject().getPrimaryKey(), step_codes);
		this.getInfoBillForm().setEditable(isEnabled);
		if(this.getInfoBillForm().isEditable()){
			this.getInfoBillForm().setValue("last_blob_name", null);
			BillDef	infoBillDef =(BillDef) infoformbillDefMap.get((BusinesstypeRefVO) businesstypeValue.getValue());
			for(int i=0;i<infoBillDef.getFormDefs()[0].getFormItemDefs().length;i++){
				FormItemDef formItemDef=infoBillDef.getFormDefs()[0].getFormItemDefs()[i];
				JComponent formComponent=this.getInfoBillForm().getFormComponent(formItemDef.getField());
				if("last_blob_name".equals(formItemDef.getField())&&!isNeedSum())
					formComponent.setEnabled(true);
				else
					formComponent.setEnabled(false);
			}
		}
	}
	   /**
	    * Asks infoProcess.getOperCount for a count of 1 and the record's business type pk; a
	    * non-empty answer is shown and blocks the audit, an empty one lets it go ahead.
	    */
	   public boolean beforeAudit() {
			Info_processVO infovo=(Info_processVO) infoBillObject;
			String oper = infovo.getPk_businesstype().getPk();
			String str=infoProcess.getOperCount(1, oper);	
			if(!str.equals("")){
				show_MSG_DLG(str);
				return false;
			}
			return true;
		}
		/**
		 * Same limit check as beforeAudit, sized by the selection count after requiring one
		 * business type; it reads row 0, so the selection must not be empty.
		 */
		public boolean beforeAuditAll() {
			Object[] infovos=this.getInfoBillTable().getSelectedObjects();
			if(infovos.length>=2){
				for(int i=1;i<infovos.length;i++){
					Info_processVO voi_1=(Info_processVO)infovos[i-1];
					Info_processVO voi=(Info_processVO)infovos[i];
					if(!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())){
						throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
					}
				}
			}
			String oper = ((Info_processVO)infovos[0]).getPk_businesstype().getPk();
			String str=infoProcess.getOperCount(infovos.length, oper);	
			if(!str.equals("")){
				show_MSG_DLG(str);
				return false;
			}
			return true;
		}
		/**
		 * Set by init from isNeedSum.
		 */
		private Boolean need_sum;
		 /**
		  * Where fragments cached by getWorkFlowSql, one per combo case.
		  */
		 String workflowflowWhereToAndHasGO;
		 String workflowflowWhereNotGO;
		 String workflowflowWhereHasTO;
	private JScrollPane infoCardScrollPane;
	/**
	 * Created in createControl and refilled by businesstypeChanged.
	 */
	private JTaskPane editMainTaskPanel;
	/**
	 * After the base update, and only with an open record, Audit stays enabled only if the base
	 * left it enabled and the server matches the record's step to Audit; Back and SubmitTo then
	 * copy Audit's state. The Audit, Back and SubmitTo buttons must be present in
	 * buttonObjectsMap.
	 */
	@Override
	public void changeButtonState() {
		super.changeButtonState();
		Info_processVO infovo=(Info_processVO) getInfoBillObject();
		if(infovo != null){
			BaseButton auditButton=(BaseButton) buttonObjectsMap.get("Audit");
			boolean isEnabled = false;
			if(infovo!=null && auditButton.isEnabled()){
				List step_codes = new ArrayList<String>();
				step_codes.add("Audit");
				isEnabled = this.getBusinessProxy().isStepMatch(getBillDefName(), getClientENV().getPk_org(), infovo.getPrimaryKey(), step_codes);
			}else{
				isEnabled = false;
			}
			if(isEnabled)
				auditButton.setEnabled(true);
			else
				auditButton.setEnabled(false);
			updateButton(auditButton);
			
			BaseButton backButton=(BaseButton) buttonObjectsMap.get("Back");
			BaseButton subButton=(BaseButton) buttonObjectsMap.get("SubmitTo");
			backButton.setEnabled(auditButton.isEnabled());
			subButton.setEnabled(auditButton.isEnabled());
			updateButton(backButton);
			updateButton(subButton);
		}
	}
}
