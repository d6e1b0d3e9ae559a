/*
 * Runs the audit screen for information-collection packages (Info_processVO) at an organization
 * that summarizes data, with a package list card and an edit card that shows one package's header
 * form above a table of its detail records. Templates, forms and tables are built on first use for
 * each business type and cached in maps keyed by BusinesstypeRefVO. Setting businesstypeValue
 * fires businesstypeChanged, which swaps that type's components into the shared panels and into
 * the inherited billForm, billTable, infoBillForm and billDef fields. Action handlers (audit,
 * back, submit-to, sum and their batch forms) gather an opinion or a target organization through
 * dialogs, call process with an operation name, then re-query or refresh. getWorkFlowSql,
 * getWhereSQL and getFinalSql build the HQL filters for the list and detail queries.
 */
package gbu.ui.foundation.base.clpc;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.MyTaskPanelGroup;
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
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.itf.eprk.InfoProcess;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Org_beprocess;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.ValueHolder;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.util.CachingMapDecorator;

/**
 * Audit controller on top of InfoMaterDetailUI; the package list comes from infoProcess, and each
 * package's detail rows use the business type's own value object class and template.
 */
public class InfoAuditManagerUI extends InfoMaterDetailUI {
	/**
	 * Bill template per business type, filled on the first get by getBillDef and read by
	 * createBillForm, createBillTable and businesstypeChanged.
	 */
	private Map billDefMap;
	/**
	 * Package header template per business type, filled on the first get by getInfoBillDef;
	 * switchEditMainView reads it again to enable form fields.
	 */
	private Map infoformbillDefMap;
	/**
	 * TabBillForm per business type, built by createBillForm on the first lookup.
	 */
	private Map formMap;
	private Map infoformMap;
	/**
	 * Detail list table per business type, built by createBillTable on the first lookup.
	 */
	private Map billTableMap;
	/**
	 * Business type of the package on show; the listener added in the constructor rebuilds the
	 * views when it is set.
	 */
	private ValueModel businesstypeValue;
	/**
	 * Service behind getBusinessProxy and getInfoBusinessProxy, and also called directly for next
	 * or prior organizations, operation counts and the summarizing-organization check.
	 */
	public InfoProcess infoProcess;
	private JScrollPane infoCardScrollPane;
	private JTaskPane editMainTaskPanel;
	/**
	 * Maps a business type pk to the Boolean from infoProcess.isSumOrg for the client
	 * organization, so changeButtonState asks the service at most once per type.
	 */
	private Map isSumOrgMap = new HashMap();
	/**
	 * Cached WHERE fragments from getWorkFlowSql, one per filter choice; once built they are
	 * returned as is, so they keep the organization and default step from their first build.
	 */
	String workflowflowWhereToAndHasGO;
	String workflowflowWhereNotGO;
	String workflowflowWhereHasTO;
	
	/**
	 * Detail dialog content, created by onInfoDetail on first use and reused afterwards.
	 */
	InfoDetailUI infodetailUI;

	/**
	 * Refuses to build unless the client's organization needs summarizing, then prepares the
	 * caches and shows an initial business type.
	 */
	public InfoAuditManagerUI() {
		/* 汇总机构 */
		OrgVO orgvo = (OrgVO)getBusinessProxy().load(OrgVO.class, getClientENV().getPk_org());
		
		// Boolean.TRUE.equals counts both null and false as not needed, so either case throws
		// BusinessException.
		if(!Boolean.TRUE.equals(orgvo.getNeed_sum()))
			throw new BusinessException("当前机构不需要汇总和提交！");
		
		
		this.businesstypeValue = new ValueHolder();

		// Each CachingMapDecorator subclass runs create on the first get of a key and keeps the
		// result, so every value is built once per business type, found by the key's equals and
		// hashCode.
		this.billDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getBillDef(businesstypeVO);
			}
		};
		
		this.infoformbillDefMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return getInfoBillDef(businesstypeVO);
			}
		};
		
		
		// formMap and billTableMap read billDefMap inside create, so a first lookup in either also
		// loads the bill template for that type.
		this.formMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return InfoAuditManagerUI.this.createBillForm(businesstypeVO);
				
			}
		};
		this.billTableMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return InfoAuditManagerUI.this.createBillTable(businesstypeVO);
			}
		};
		
		this.infoformMap = new CachingMapDecorator() {
			protected Object create(Object key) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) key;
				return InfoAuditManagerUI.this.createInfoBillForm(businesstypeVO);
			}
		};

		// A null new value reaches businesstypeChanged, which returns without touching the views.
		this.businesstypeValue.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				BusinesstypeRefVO businesstypeVO = (BusinesstypeRefVO) evt.getNewValue();
				businesstypeChanged(businesstypeVO);
			}
			
		});
			// Starts from a fixed "Person" type whose value object class is nc.vo.eprk.PersonVO,
			// passed straight to businesstypeChanged, so businesstypeValue itself stays empty
			// until a package is refreshed.
			BusinesstypeRefVO initRefVO = new BusinesstypeRefVO();
			initRefVO.setPk("Person");
			initRefVO.setVo_name("nc.vo.eprk.PersonVO");
			businesstypeChanged(initRefVO);
		
	}

	
	/**
	 * Builds a header form for one type from the template cached in infoformbillDefMap, using its
	 * first field definition source and first form definition. The model wraps a placeholder
	 * Info_processVO with primary key "temp", gets rules from createRulesSource for validation,
	 * and getControl is called once so the card header panel exists when businesstypeChanged reads
	 * it.
	 */
	protected Object createInfoBillForm(BusinesstypeRefVO businesstypeVO) {
		
		BillDef billDef = (BillDef) this.infoformbillDefMap.get(businesstypeVO);
		FieldDefSource fds = billDef.getFieldDefSources()[0];
		FormDef formDef = billDef.getFormDefs()[0];

		AbstractValueObject initObject = new Info_processVO();
		initObject.setPrimaryKey("temp");

		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
		// The converter pair for last_blob_name is set up with the blobbytes property and with the
		// eprk_info_process table, pk_info_process and last_blob names for the reverse direction.
		formModel.registerPropertyConverter("last_blob_name", new Pub_blobRefVOToStringConverter(formModel, "blobbytes"),
				new ToPub_blobRefVOConverter(formModel, "eprk_info_process", "pk_info_process", "last_blob"));
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);

		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);
		BillForm infBillForm = new BillForm(formDef, fds, formModel, this);
		infBillForm.getControl();
		
		return infBillForm;
	}
	
	
	/**
	 * 
	 * 功能描述：得到信息采集包的模板
	 * 
	 * @param businesstypeVO
	 * @return
	 */
	 private BillDef getInfoBillDef(BusinesstypeRefVO businesstypeVO) {
		
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		// A type-specific file is tried first, then the screen default; e.g. pk "Person" tries
		// billdef/InfoManage_Person.xml and then billdef/InfoAuditManager.xml from getInfoDefName.
		InputStream stream = ConfigFactory.getInputStream("billdef/InfoManage_" + businesstypeVO.getPk() + ".xml");

		if (stream == null) {
			stream = ConfigFactory.getInputStream("billdef/" + this.getInfoDefName() + ".xml");
		}

		// The message names only the fallback file, since both lookups have failed by this point.
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + this.getInfoDefName() + ".xml");
		}
		BillDef infBillDef = (BillDef) xs.fromXML(new InputStreamReader(stream));

		// Each field definition source gets setFieldDefToMap after parsing, as getBillDef also
		// does.
		for (int i = 0; i < infBillDef.getFieldDefSources().length; i++) {
			infBillDef.getFieldDefSources()[i].setFieldDefToMap();
		} 

		// blobSearchIndex ends at the last item whose field ends with last_blob_name, and
		// hasblobcount records any item ending with flow_blobcount.
		FormItemDef[] formItemDef = infBillDef.getFormDefs()[0].getFormItemDefs();
		int blobSearchIndex = -1;
		boolean hasblobcount = false;
		for (int i = 0; i < formItemDef.length; i++) {
			if (formItemDef[i].getField().endsWith("last_blob_name")) {
				blobSearchIndex = i;
			} else if (formItemDef[i].getField().endsWith("flow_blobcount")) {
				hasblobcount = true;
			}
		}
		// With a blob item and no count item, a flow_blobcount item goes in just before the blob
		// item; e.g. [a, b, last_blob_name] gives index 2 and the new array [a, b, flow_blobcount,
		// last_blob_name].
		if (blobSearchIndex >= 0 && !hasblobcount) {
			FormItemDef[] newFormItemDefs = new FormItemDef[formItemDef.length + 1];
			// The first copy takes indexes 0 to blobSearchIndex-1, and the second shifts the blob
			// item and everything after it one place right.
			System.arraycopy(formItemDef, 0, newFormItemDefs, 0, blobSearchIndex);
			FormItemDef blobcountItem = new FormItemDef("flow_blobcount", "Binding", "colspan=1", "", true);
			newFormItemDefs[blobSearchIndex] = blobcountItem;
			System.arraycopy(formItemDef, blobSearchIndex, newFormItemDefs, blobSearchIndex + 1, formItemDef.length - blobSearchIndex);
			infBillDef.getFormDefs()[0].setFormItemDefs(newFormItemDefs);
		} 

		// Query definitions are adjusted by customQueryDefs before the template is returned and
		// cached by infoformbillDefMap.
		customQueryDefs(infBillDef.getQueryDefs());
		return infBillDef;
	}

	
	@Override
	public BillForm getInfoBillForm() { 
		 if(infoBillForm == null){ 
		  
		 FieldDefSource fds = getInfoBillDef().getFieldDefSources()[0]; 
		 FormDef formDef = getInfoBillDef().getFormDefs()[0]; 
		 
		 AbstractValueObject initObject = new Info_processVO(); 
		 initObject.setPrimaryKey("temp");  
		  
		 DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);  
		 formModel.registerPropertyConverter("last_blob_name", new Pub_blobRefVOToStringConverter(formModel, "blobbytes"), new ToPub_blobRefVOConverter(formModel, "eprk_info_process", "pk_info_process", "last_blob"));  
		 
		 formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds)); 
		 BillRuleSource billRuleSource = createRulesSource(); 
		 billRuleSource.setFieldDefSource(fds);  
		  
		 RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		 formModel.setValidator(rulesValidator); 
		 infoBillForm = new BillForm(formDef, fds, formModel, this); 
		 }
		 
		 return infoBillForm; 
	}
	 
	 @Override
	 public BaseBusiness getBusinessProxy() {
		 return this.infoProcess;
		 }
	
	/**
	 * Swaps in the cached components for one business type, building them on first use, and points
	 * the inherited fields at them. It uses editMainTaskPanel and managerPanel from createControl
	 * and dateTablesp from getEditMainPanel, so those must already exist.
	 */
	public void businesstypeChanged(BusinesstypeRefVO businesstypeVO) {
		if(businesstypeVO == null){
			return;
		}
		
		TabBillForm billform = (TabBillForm)formMap.get(businesstypeVO);  
		BillTable billtable = (BillTable)billTableMap.get(businesstypeVO);    
		BillForm inform = (BillForm)infoformMap.get(businesstypeVO);   
		// getControl comes before getCardHeaderPanel, because the header panel is read from the
		// built form.
		inform.getControl();
		
		MyTaskPanelGroup cardHeaderPanel = inform.getCardHeaderPanel();
		// The edit card is emptied and refilled with this type's header and the one shared detail
		// panel from getEditMainPanel.
		editMainTaskPanel.removeAll();
		editMainTaskPanel.add(cardHeaderPanel, BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), BorderLayout.CENTER); 
		
		this.infoBillForm= inform; 
		
		//控件替换  同时维护两个billtable billform 一个处理list 一个处理edit   
		dateTablesp.setViewportView(billtable.getTable());
		this.billTable = billtable;
		this.billForm= billform; 
		 // The form is added under the card name FORM, which createControl first fills with an
		 // empty scroll pane.
		 managerPanel.add(billform.getControl(),"FORM");
		 
		 this.billDef=(BillDef)billDefMap.get(businesstypeVO);  
		
	}
	
	
	/**
	 * Builds the detail list from the first table definition and field source of the type's
	 * template, with the row class taken from a new instance of the type's vo_name.
	 */
	protected BillTable createBillTable(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef)billDefMap.get(businesstypeVO);
		BillTable billtable = new BillTable( billdef.getTableDefs()[0],billdef.getFieldDefSources()[0],getBusinessObject(businesstypeVO).getClass());
		
		billtable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());

		billtable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Only an unconsumed double or higher click with a current bill opens the card,
				// and button states follow the switch.
				if (!evt.isConsumed() && evt.getClickCount() >= 2 && (getBillObject() != null)) {
					onCard();
					changeButtonState();
				}
			}

		});
		
		return billtable;
	} 
	
	@Override
	public Object  newFormObject(){
		return new Info_processVO();
	}

	@Override
	protected JComponent createControl() { 
		JTaskPane info_tableTaskPanel = new JTaskPane();
		info_tableTaskPanel.setLayout(new BorderLayout());
		info_tableTaskPanel.setOpaque(false);
		if (getInfoQueryPanel() != null) {
			info_tableTaskPanel.add(getInfoQueryPanel(), java.awt.BorderLayout.NORTH);
	}
		info_tableTaskPanel.add(getInfoListMainPanel(), java.awt.BorderLayout.CENTER);
		editMainTaskPanel = new JTaskPane();
		editMainTaskPanel.setLayout(new BorderLayout());
		editMainTaskPanel.setOpaque(false);
		
		// getControl is called before the header panel is read, in the same order
		// businesstypeChanged uses.
		getInfoBillForm().getControl();
		MyTaskPanelGroup cardHeaderPanel = getInfoBillForm().getCardHeaderPanel();
		
			
		editMainTaskPanel.add(cardHeaderPanel, java.awt.BorderLayout.NORTH);
		editMainTaskPanel.add(getEditMainPanel(), java.awt.BorderLayout.CENTER);
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		managerPanel.add(new JScrollPane(), "FORM");

		infoListScrollPane = new JScrollPane(info_tableTaskPanel);
		editListScrollPane = new JScrollPane(editMainTaskPanel);

		managerPanel.add(info_tableTaskPanel, "INFOVIEW");
		managerPanel.add(editMainTaskPanel, "VIEW");
		layout.show(managerPanel, "INFOVIEW");
		setMinimumSize(new Dimension(0, 0));
		
		// The query dialog is fetched once here and stored in queryDialog.
		queryDialog = this.getQueryDialog(); 
		return managerPanel;
	} 
  
	@Override
	public MyTaskPanelGroup getEditMainPanel() {
		if (null == tablePanel) {
			this.tablePanel = new MyTaskPanelGroup();
			billView = new JPanel(new BorderLayout());
			this.dateTablesp = new JScrollPane();
			this.tablePanel.setTitle("详细信息列表", null);
			if (isPagination()) {
				this.billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}
			this.billView.add(this.dateTablesp, BorderLayout.CENTER);
			this.tablePanel.getContentPane().setLayout(new BorderLayout());
			this.tablePanel.getContentPane().add(this.billView, BorderLayout.CENTER);
			JButton[] editMainPanelButtons = getEditMainPanelButton();
			for (int i = 0; i < editMainPanelButtons.length; i++) {
				this.tablePanel.addTopCommond(editMainPanelButtons[i]);
			} 
		}
		
		return tablePanel;
	}
	
	/**
	 * Setting businesstypeValue first lets the listener switch to the package's type, so the
	 * getInfoBillForm calls below reach that type's form; a null package sets the type to null,
	 * which leaves the current views in place.
	 */
	protected void refreshInfoBillObject(Info_processVO infoVO) {
		Info_processVO info_prVO = infoVO;
		BusinesstypeRefVO pk_businesstype = (infoVO == null) ? null : info_prVO.getPk_businesstype();
		this.businesstypeValue.setValue(pk_businesstype);
		this.infoBillObject = infoVO;
		if(infoBillObject!=null){
		// The list row is updated only for a non-null package.
		getInfoBillTable().updateTableObject(infoVO);}
		getInfoBillForm().setFormObject(null);
		getInfoBillForm().setFormObject(infoVO);
		getInfoBillForm().setEditable(false);
		getInfoBillTable().setEditable(this.getInfoBillTable().isEditable());
		updateUI();
	}
	

	
	/**
	 * Splits the type's template into a head and child tabs: table and field definition 0 form the
	 * head, and the later ones become children.
	 */
	public TabBillForm createBillForm(BusinesstypeRefVO businesstypeVO) {
		BillDef billdef = (BillDef)billDefMap.get(businesstypeVO);
		   FormDef formDef = billdef.getFormDefs()[0];
			FieldDefSource fds = billdef.getFieldDefSources()[0];
		TableDef[] childtabledef = null;
		FieldDefSource[] childFielddef = null;
		// More than two table definitions make every one after the first a child, exactly two make
		// only index 1 a child, and one makes none; e.g. four give children at indexes 1 to 3.
		// Child i uses field source i+1, so the template needs a field source for each child
		// table.
		if (billdef.getTableDefs().length > 2) {
			childtabledef = new TableDef[billdef.getTableDefs().length - 1];
			childFielddef = new FieldDefSource[billdef.getFieldDefSources().length - 1];
			for (int i = 0; i < childtabledef.length; i++) {
				childtabledef[i] = billdef.getTableDefs()[i + 1];
				childFielddef[i] = billdef.getFieldDefSources()[i + 1];
			}
		} else if (billdef.getTableDefs().length > 1) {
			childtabledef = new TableDef[] { billdef.getTableDefs()[1] };
			childFielddef = new FieldDefSource[] { billdef.getFieldDefSources()[1] };
		} else {
			childtabledef = new TableDef[0];
			childFielddef = new FieldDefSource[0];
		}

		// The form model wraps a new instance of the type's vo_name with placeholder key "temp",
		// validated by rules from createRulesSource.
		AbstractValueObject initvo = getBusinessObject(businesstypeVO);
		initvo.setPrimaryKey("temp");

		DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
		formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		BillRuleSource billRuleSource = createRulesSource();
		billRuleSource.setFieldDefSource(fds);
		RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
		formModel.setValidator(rulesValidator);

		// For each child, the tool bar flag comes from isViewChildToolsBar, false here, and the
		// paging flag from isViewChildPagenavigationBar.
		boolean[] viewChildToolBars = new boolean[childtabledef.length];
		boolean[] viewChildPnBars = new boolean[childtabledef.length];
		for (int i = 0; i < viewChildPnBars.length; i++) {
			viewChildToolBars[i] = isViewChildToolsBar(i);
			viewChildPnBars[i] = isViewChildPagenavigationBar(i);
			if (viewChildPnBars[i])
				;
		}

		TabBillForm billform = new TabBillForm(billdef.getFormDefs()[0], fds, formModel, childtabledef,
				childFielddef, viewChildToolBars, viewChildPnBars, this);
		billform.getControl();
		billform.setEditable(false);
		
		// bodyPi is replaced with one slot per child of the form built most recently, since cached
		// forms do not run this again; children without paging keep a null slot.
		this.bodyPi = new PageInfo[childtabledef.length];
		
		
		for (int i = 0; i < viewChildPnBars.length; i++) {
			if (viewChildPnBars[i]) {
				final NewPageNavigationBar childPnBar = getListBodyPagenavigationBar(i);
				// Each paged child starts at page 1 with 0 total rows and 100 rows per page, and
				// reLoadPage passes the child index, held in the final local index, to
				// bodyPagination.
				this.bodyPi[i] = new PageInfo();
				this.bodyPi[i].setM_iTotalRow(0);
				this.bodyPi[i].setM_iCurrentPage(1);
				this.bodyPi[i].setM_iRowCountPerPage(100);
				childPnBar.setPageInfo(this.bodyPi[i]);
				final int index = i;
				PageNavigationAdapter bodyPagena = new PageNavigationAdapter(this.bodyPi[i], this) {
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
	 * Creates an instance through the no-argument constructor of the class named by vo_name; any
	 * failure, including a class that is not an AbstractValueObject, comes back as a
	 * RuntimeException wrapping the cause.
	 */
	private AbstractValueObject getBusinessObject(BusinesstypeRefVO businesstypeVO) {
		try {
			return (AbstractValueObject) Class.forName(businesstypeVO.getVo_name()).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Fetches the template XML for a type from simpleBusiness, passing the type pk twice and the
	 * client organization, and parses it with the shared XStream. Unlike getInfoBillDef, there is
	 * no file fallback.
	 */
	public BillDef getBillDef(BusinesstypeRefVO businesstypeVO) {
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		String xml = simpleBusiness.getBillDef(businesstypeVO.getPk(), businesstypeVO.getPk(), getClientENV().getPk_org());
		BillDef billDef = (BillDef) xs.fromXML(new StringReader(xml));
		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		
		return billDef;

	}

	@Override
	public String getInfoInitWhere() {
		return " vo.info_status != " + Info_status.ADD.getShort() + " and vo.info_status != " + Info_status.TO_DISCARDED.getShort() + " and vo.infotype ='InfoBag'" + " and sum_org ='" + getClientENV().getPk_org()
				+ "' ";

	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		return null;
	}

	/**
	 * Batch audit of the selected packages with one shared opinion.
	 */
	public void onAuditAll() {
		Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		// 选中大于2的数据进行批量的处理
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i - 1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
				}
			}
		}
		
		
		JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));

		// The opinion starts with a default approval text that the user can change.
		field.setText("审核通过!");
		panel.add(field, BorderLayout.CENTER);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		// The dialog comes back for as long as the trimmed opinion is empty, and a cancel at any
		// point leaves without changes.
		while (field.getText().trim().equals("")) { 
			this.show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		} 
		// The limit is checked on the untrimmed text, so 511 characters pass and 512 fail, while
		// the stored opinion is trimmed.
		if (field.getText().length()  >= 512) {
			show_MSG_DLG("审核意见内容超过允许最大长度512!");
			return;
		}
			
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO vo = (Info_processVO) infovos[i];

			// Every package gets the same opinion and an empty blobbytes array before the batch
			// call.
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}
		
		// The whole array goes to process as one argument under "auditAll", and the list is
		// re-queried afterwards.
		Object[] newinfovos = (Object[]) this.process("auditAll", new Object[] { infovos });
		this.onInfoQuery();
	}


	public void onAudit() {
		Info_processVO infovo = (Info_processVO) this.getInfoBillObject();
		
		// The service returns the next organization and step for an Audit from this organization,
		// an OrgRefVO at index 0 and a TradeOperateRefVO at index 1, and both are used only to
		// word the confirmation text.
		Object[] nextOperate = infoProcess.getNextOrgAndOperate(infovo.getPk_businesstype().getPk(), this.getClientENV().getPk_org(), "Audit"); 
		
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		
		
		String infoStr = "您是否对当前任务信息进行了核对，若确认无误请点击【确定】，\r\n" + 
				"该信息采集业务将流转至【"+nextorg.getName()+"】机构"+nextStep.getName()+ "\r\n"
						+ "\r\n"
				+ "（若该信息采集需要流转至其他机构，请点击【取消】按钮后再进行转上级功能操作）\r\n"; 
		
		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360,120));
		
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JTextField field = new JTextField();
		
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, BorderLayout.NORTH);
		panel.add(jspane);
		
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写审核意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		}  
		if( field.getText().length() >= 512){
			show_MSG_DLG("审核意见内容超过允许最大长度512!"); 
			return;
		}
		
		// The opinion is written on the bill object, while what is sent is the form's object after
		// commit.
		infovo.setProcess_opinion(field.getText().trim());

		this.getInfoBillForm().commit();

		Info_processVO fromObject = (Info_processVO) this.getInfoBillForm().getFormObject();

		 // A null blobbytes becomes an empty array before the call.
		 if (fromObject.getBlobbytes() == null) {

		 fromObject.setBlobbytes(new byte[0]);
		
		 }
		 // The type string comes from BusinesstypeRefVO.toString; "PersoninfoAlter" goes to
		 // "spAudit" and every other type to "audit".
		 String type=fromObject.getPk_businesstype().toString();
		  Object newobj = null;
		 if("PersoninfoAlter".equals(type)){
		 newobj = this.process("spAudit",new Object[] { fromObject });
		 }else{
			 newobj = this.process("audit",new Object[] { fromObject });
		 }
		// Returns from the card and reloads the package list.
		this.onInfoReturn();
		this.onInfoQuery();
	}

	

	/**
	 * Summarizes the selected packages; an empty selection throws before any service call.
	 */
	public void onSum() {
		if (getInfoBillTable().getSelectedObjects().length == 0) {
			throw new BusinessException("请选择单据");
		}
		Info_processVO[] toSumvos = new Info_processVO[getInfoBillTable().getSelectedObjects().length];
		for (int i = 0; i < toSumvos.length; i++) {
			toSumvos[i] = (Info_processVO) getInfoBillTable().getSelectedObjects()[i];
			// Any package not in TO_PROCESS status throws, so nothing is sent unless every
			// selected package is pending.
			if (!Info_status.TO_PROCESS.getShort().equals(toSumvos[i].getInfo_status())) {
				throw new BusinessException("只有待处理的单据才能审核!");
			}
		}
		Info_processVO[] vos = (Info_processVO[]) this.process("sum", new Object[] { toSumvos });
		for (int i = 0; i < vos.length; i++) {
			// Each returned package is refreshed in turn, so the last one is left as the current
			// bill.
			refreshInfoBillObject(vos[i]);
		}
	}

	public void onCancelSum() {
		// Unsummarizing runs on the current bill only after a yes answer, then the list reloads.
		if (this.show_YESNO_DLG("是否确定取消汇总") != JOptionPane.YES_OPTION) {
			return;
		}
		this.process("unsum", new Object[] { getInfoBillObject() });
		this.onInfoQuery();
	}

	@Override
	public String getWorkFlowSql() {
		if(this.getNodeMap() == null)
			return " 1 = 1 ";
		String default_step = (String)this.getNodeMap().get("workflow_default_step");
		if(default_step == null)
			return " 1 = 1 ";
		String pk_field = (String)this.getNodeMap().get("workflow_pk_field");
		String sqlwhere;
		JComboBox beProcessbox = (JComboBox)this.getInfoQueryCardPanel().getFieldJComponent("org_beprocess");
		if(beProcessbox ==null){
		if(workflowflowWhereHasTO==null){
		// Pending here means an execute row for this organization and default step with
		// if_will_execute 'Y', on a package with no parent bag.
		sqlwhere=" vo."+pk_field+" in (select wl.source_bill "+
		"  from Workflow_execute2VO wl where "+"   wl.source_bill = vo."+pk_field+" and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') "+
		"  and vo.pk_parent_bag is null ";
		workflowflowWhereHasTO=sqlwhere;
		}
			return workflowflowWhereHasTO;
		}else{
		String seletcteditem = (String)beProcessbox.getSelectedItem();	
		if(beProcessbox.getSelectedIndex() >= 1){
			// The selected text is turned into its enum short through EnumUtil and compared with
			// Org_beprocess YES and NO.
			Short seletcteditemShort = EnumUtil.getShort(Org_beprocess.class, seletcteditem);
			if(Org_beprocess.YES.getShort().equals(seletcteditemShort)){

				if(workflowflowWhereHasTO==null){
				sqlwhere=" vo."+pk_field+" in (select wl.source_bill "+
							"  from Workflow_execute2VO wl where "+"   wl.source_bill = vo."+pk_field+" and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') "+
							"  and vo.pk_parent_bag is null ";
				
				workflowflowWhereHasTO=sqlwhere;
				}
				return workflowflowWhereHasTO;
				
			}else if(Org_beprocess.NO.getShort().equals(seletcteditemShort)){
			
				
				
				if(workflowflowWhereNotGO==null){
					
				// Processed means an execute row for this organization and step with excute_status
				// 1, or a manage log entry by this organization on a package whose status is OVER.
				sqlwhere=" exists (select wl.source_bill from Workflow_execute2VO wl  where wl.source_bill = vo."+pk_field+"  and wl.excute_status = 1" +
						" and wl.pk_org = '"+getClientENV().getPk_org()+"' and wl.operate_code = '"+default_step+"')";
				sqlwhere=sqlwhere+"  or ( vo in (select wl.pk_info_process " 
									+"  from Info_manage_logVO wl  where wl.pk_info_process = vo.pk_info_process "
									+"  and wl.operate_org = '"+getClientENV().getPk_org()+"' ) and vo.info_status = "+Info_status.OVER.getShort()+") " ;			
				
				// The processed conditions are then ANDed with a NOT IN on the pending rows, which
				// leaves out packages still waiting here.
				sqlwhere=" ((" +sqlwhere+ ")"+
						" and vo." + pk_field + 
						" not in (  select wl.source_bill "+//没有的数据
						"  from Workflow_execute2VO wl  where " +
								"   wl.source_bill = vo." + pk_field + " and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') )";
				
				workflowflowWhereNotGO=sqlwhere;
				}
				return workflowflowWhereNotGO;
			}				
		}else 	if(beProcessbox.getSelectedIndex() == 0){
			if(workflowflowWhereToAndHasGO==null){
			sqlwhere=" exists (select wl.source_bill  from Workflow_execute2VO wl  where  wl.source_bill = vo."+pk_field+" and wl.excute_status = 1 "+
			"   and wl.pk_org = '"+getClientENV().getPk_org()+"' and wl.operate_code = '"+default_step+"') ";
			sqlwhere=sqlwhere+
			"  or ( vo in (select wl.pk_info_process "+ 
			"  from Info_manage_logVO wl where wl.pk_info_process = vo.pk_info_process "
			+"   and wl.operate_org = '"+getClientENV().getPk_org()+"') and vo.info_status = "+Info_status.OVER.getShort()+") ";
			// As AND binds tighter than OR in HQL, the pk_parent_bag test here limits only the
			// pending branch, not the two processed branches.
			sqlwhere=" ("+sqlwhere+
					      " or vo."+pk_field+" in (select wl.source_bill " +
					
					"  from Workflow_execute2VO wl  where " + "   wl.source_bill = vo."+pk_field+
					"  and wl.operate_code = '"+default_step+"' and wl.if_will_execute = 'Y' and wl.pk_org='"+getClientENV().getPk_org()+"') "+
					"\t and vo.pk_parent_bag is null )";	
			workflowflowWhereToAndHasGO=sqlwhere;
			}
			return workflowflowWhereToAndHasGO;
		}  
	}	
	
		return null;
	}
	

	@Override
	public void changeButtonState() {
		super.changeButtonState();

		Info_processVO infovo = (Info_processVO) this.getInfoBillObject();
		if (infovo != null) {
			BaseButton auditButton = (BaseButton) this.buttonObjectsMap.get("Audit");
			boolean isEnabled = false;
			// Audit stays on only if it was already on and isStepMatch confirms the Audit step for
			// this bill name, organization and package key.
			if (infovo != null && auditButton.isEnabled()) {
				List step_codes = new ArrayList();
				step_codes.add("Audit");
				isEnabled = this.getBusinessProxy().isStepMatch(this.getBillDefName(), this.getClientENV().getPk_org(),
						infovo.getPrimaryKey(), step_codes);
			} else { 
				
				isEnabled = false;
			}
			if (isEnabled) {
				auditButton.setEnabled(true);  
			} else {
				auditButton.setEnabled(false);
			}   
			
			updateButton(auditButton);
			
			
			BaseButton backButton = (BaseButton) this.buttonObjectsMap.get("CancelSum");
			BaseButton submitToButton = (BaseButton)buttonObjectsMap.get("SubmitTo");
			
			// In the list card, CancelSum and SubmitTo keep their superclass states; elsewhere
			// they follow Audit.
			if(!"INFOVIEW".equals(currentView)){
				backButton.setEnabled(auditButton.isEnabled());
				
				submitToButton.setEnabled(auditButton.isEnabled());
			}
			// Even in the list card, an enabled Audit turns SubmitTo off when the client
			// organization is the summarizing one for the package's type.
			if (infovo != null && auditButton.isEnabled()) {
				String pk_businesstype = infovo.getPk_businesstype().getPk();
				if(isSumOrgMap.get(pk_businesstype) == null){
					boolean isSum = this.infoProcess.isSumOrg(this.getClientENV().getPk_org(), pk_businesstype);
					isSumOrgMap.put(pk_businesstype, new Boolean(isSum));
				}
				Boolean isSumOrg = (Boolean)isSumOrgMap.get(pk_businesstype);
				submitToButton.setEnabled(!isSumOrg.booleanValue());
			}
			
			updateButton(backButton);
			updateButton(submitToButton);
		}
	}

	
	/**
	 * Forwards a selection of two or more packages to onAllSubmitTo; otherwise it sends the
	 * current package to an organization the user picks.
	 */
	public void onSubmitTo() {
		if (getInfoBillTable().getSelectedObjects().length >= 2) {
			onAllSubmitTo();
			return;
		}
		
		Info_processVO infovo = (Info_processVO) this.getInfoBillObject();

		UIRefPane field = new UIRefPane();
		//参照把自己本身过滤掉
		
		String pk_group = this.getBusinessProxy().getGroup_org(this.getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		// Oracle hierarchical query: starting from the client organization's Audit step in the
		// group's workflow definitions with no business type, it follows next_step within the same
		// definition and keeps the Audit steps of every other organization.
		String orgwhere = " select st.pk_org " +
				" from eprk_workflow_step st  inner join eprk_workflow_define de " +
				"on st.pk_workflow_define =  de.pk_workflow_define " +
				"and de.pk_businesstype is null " +
				"and de.pk_org = '"+pk_group+"' " +
				" inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " +
				" where tr.operate_code = 'Audit'" +
				" and st.pk_org!= '"+getClientENV().getPk_org()+"' start with tr.operate_code = 'Audit' "+ 
				" and st.pk_org = '"+getClientENV().getPk_org()+"' connect by st.pk_workflow_step = prior st.next_step " +
				" and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in ("+orgwhere+" ) ");	
		field.setRefModel(orgref);
		
		
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		// An empty reference text stops with a message before any call.
		if (field.getText().trim().equals("")) {
			this.show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}
		String pk_org = field.getRefPK();
		// In the edit card the form is committed and its blobbytes, or an empty array when null,
		// are copied onto the bill object that is sent.
		if(currentView == "VIEW"){
			getInfoBillForm().commit();

			Info_processVO fromObject = (Info_processVO) getInfoBillForm().getFormObject();
            
			if (fromObject.getBlobbytes() == null) {
				infovo.setBlobbytes(new byte[0]);
			}else{
				infovo.setBlobbytes(fromObject.getBlobbytes());
			}
			
		}
		this.process("submitTo", new Object[] { infovo, pk_org });

		this.onInfoReturn();
		this.onInfoQuery();
	}
	
	/**
	 * Batch form of submit-to: same type check and organization picker, then one "allSubmitTo"
	 * call with the array and the chosen organization pk, and a list reload; blobbytes are not
	 * touched here.
	 */
	public void onAllSubmitTo() {
		Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		// 选中大于2的数据进行批量的处理
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i - 1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起转上级");
				}
			}
		}
		
		UIRefPane field = new UIRefPane();
		//参照把自己本身过滤掉
		
		String pk_group = this.getBusinessProxy().getGroup_org(this.getClientENV().getPk_org());
		OrgRef orgref = new OrgRef();
		String orgwhere = " select st.pk_org " +
				" from eprk_workflow_step st  inner join eprk_workflow_define de " +
				"on st.pk_workflow_define =  de.pk_workflow_define " +
				"and de.pk_businesstype is null " +
				"and de.pk_org = '"+pk_group+"' " +
				" inner join eprk_trade_operate tr on tr.pk_trade_operate = st.pk_trade_operate " +
				" where tr.operate_code = 'Audit'" +
				" and st.pk_org!= '"+getClientENV().getPk_org()+"' start with tr.operate_code = 'Audit' "+ 
				" and st.pk_org = '"+getClientENV().getPk_org()+"' connect by st.pk_workflow_step = prior st.next_step " +
				" and st.pk_workflow_define = prior st.pk_workflow_define ";
		orgref.addWherePart(" pk_org in ("+orgwhere+" ) ");	
		field.setRefModel(orgref);
		
		
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要跳转的流程步骤 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		if (field.getText().trim().equals("")) {
			this.show_MSG_DLG("没有选择要跳转的流程步骤");
			return;
		}
		String pk_org = field.getRefPK();

		Object[] newinfovos = (Object[]) this.process("allSubmitTo", new Object[] { infovos, pk_org });
		this.onInfoQuery();
	}
	
	/**
	 * Batch return with one shared opinion, typed from an empty field, under the same type check,
	 * empty-text loop and 512-character limit as onAuditAll.
	 */
	public void onBackAll() {
		Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		// 选中大于2的数据进行批量的处理
		if (infovos.length >= 2) {
			for (int i = 1; i < infovos.length; i++) {
				Info_processVO voi_1 = (Info_processVO) infovos[i - 1];
				Info_processVO voi = (Info_processVO) infovos[i];
				if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
					throw new BusinessException("必须是同一业务类型的信息采集包才能一起回退");
				}
			}
		}
		
		
		JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));

		panel.add(field, BorderLayout.CENTER);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		} 
		if (field.getText().length()  >= 512) {
			show_MSG_DLG("退回意见内容超过允许的最大长度512!");
			return;
		}
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO vo = (Info_processVO) infovos[i];
			vo.setProcess_opinion(field.getText().trim());
			vo.setBlobbytes(new byte[0]);
		}
		
		
		
		Object[] newinfovos = (Object[]) this.process("backAll", new Object[] { infovos });
		
		// Each returned package replaces its row, and a lone result also becomes the current bill.
		for (int i = 0; i < newinfovos.length; i++) {
			this.getInfoBillTable().updateTableObject(newinfovos[i]);
		}
		
		if (newinfovos.length == 1) {
			this.refreshInfoBillObject((Info_processVO)newinfovos[0]);
		}
	}

	public void onBack() {
		Info_processVO infovo = (Info_processVO) this.getInfoBillObject();
		
		
		
		// The prior organization is looked up by the package key, and only its name, at index 0,
		// appears in the message.
		Object[] nextOperate = infoProcess.getPriorOrgAndOperate(infovo.getPk_info_process()); 
		
		OrgRefVO nextorg = (OrgRefVO) nextOperate[0];
		TradeOperateRefVO nextStep = (TradeOperateRefVO) nextOperate[1];
		String infoStr = "您是否对当前任务信息进行了核对，已核对请点击【确定】，\r\n" + 
				"该信息采集业务将回退至【"+nextorg.getName()+"】机构"+ "\r\n"
						+ "\r\n"
				; 
		
		JEditorPane editpane = new JEditorPane();
		editpane.setText(infoStr);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360,80));
		
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
		JTextField field = new JTextField();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field, BorderLayout.NORTH);
		panel.add(jspane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		while (field.getText().trim().equals("")) {
			this.show_MSG_DLG("请填写退回意见!");
			if (JOptionPane.showConfirmDialog(this, panel, " 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return;
			}
		} 
		if (field.getText().length()  >= 512 ) {
			show_MSG_DLG("退回意见内容超过允许的最大长度512!");
			return;
		}
		infovo.setProcess_opinion(field.getText().trim());

		this.getInfoBillForm().commit();

		Info_processVO fromObject = (Info_processVO) this.getInfoBillForm().getFormObject();

		if (fromObject.getBlobbytes() == null) {
			fromObject.setBlobbytes(new byte[0]);

		}
		// The returned package becomes current, and the details reload through onQueryNoDialog
		// rather than onInfoQuery.
		Object newobj = this.process("back", new Object[] { fromObject });
		this.refreshInfoBillObject((Info_processVO) newobj);
		this.onQueryNoDialog();
	}

	
	@Override
	protected String[] getFilterInfoListButton() {
		return new String[] { "Audit", "Back", "InfoReturn" };
	}

	@Override
	protected String[] getFilterListButton() {
		return new String[] { "AuditAll","BackAll","MultiDetail" };
	}

	 
	
	@Override
	public String getInfoDefName() {
		return "InfoAuditManager";
	}

	@Override
	public void afterFieldChanger(java.lang.String fieldName) {
		if (getInfoBillForm().isEditable()){
			Info_processVO infoVO = (Info_processVO) this.getInfoBillForm().getFormObject();
		}
	}
	 
	@Override
	public void switchEditMainView(Object formObject) {
		super.switchEditMainView(formObject);
		List step_codes = new ArrayList();
		step_codes.add("Audit");
		boolean isEnabled = this.getBusinessProxy().isStepMatch(this.getBillDefName(), this.getClientENV().getPk_org(),
				 this.getInfoBillObject().getPrimaryKey(), step_codes);
		
		this.getInfoBillForm().setEditable(isEnabled);
		if(this.getInfoBillForm().isEditable()){
			this.getInfoBillForm().setValue("last_blob_name", null);
			BillDef infoBillDef = (BillDef) this.infoformbillDefMap.get((BusinesstypeRefVO)this.businesstypeValue.getValue()); 
			for (int i = 0; i < infoBillDef.getFormDefs()[0].getFormItemDefs().length; i++) {
				FormItemDef formItemDef = infoBillDef.getFormDefs()[0].getFormItemDefs()[i];
				JComponent formComponent = this.getInfoBillForm().getFormComponent(formItemDef.getField());
				if("last_blob_name".equals(formItemDef.getField())){
					formComponent.setEnabled(true);
				}else{
					formComponent.setEnabled(false);
				}
			}
		}
	}

	
    @Override
	public void onInfoCard() {
		 infoCreatingNew = false;
		  infoBillObject = (Info_processVO) this.getInfoBillTable().getSelectedObjects()[0];
		
		this.switchEditMainView(infoBillObject);
		billTable.clear();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (infoBillObject != null) {
					SQLWhere = null; 
					getQueryDialog().initData();

					if (isPagination()) {
						paginationQuery(SQLWhere);
					} else {
						List billlist = query(SQLWhere);
						billTable.clear();
						billTable.addAll(billlist);
					}

				}
			}
		});
	}
    
    /**
     * Asks infoProcess, for one package of the current type, whether it may be audited; a
     * non-empty reply is shown and blocks the action.
     */
    public boolean beforeAudit(){
    	Info_processVO infovo = (Info_processVO) infoBillObject;
    	String oper = infovo.getPk_businesstype().getPk();
    	String str = infoProcess.getOperCount(1,oper);
    	if(!str.equals("")){
    		show_MSG_DLG(str);
    		return false;
    	}
    	return true;
    }
    
	/**
	 * Same check as beforeAudit for the whole selection, after the single-type rule, using the
	 * selection size and the first package's type.
	 */
	public boolean beforeAuditAll(){
		Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		
			if (infovos.length >= 2) {
				for (int i = 1; i < infovos.length; i++) {
					Info_processVO voi_1 = (Info_processVO) infovos[i - 1];
					Info_processVO voi = (Info_processVO) infovos[i];
					if (!voi_1.getPk_businesstype().equals(voi.getPk_businesstype())) {
						throw new BusinessException("必须是同一业务类型的信息采集包才能一起审核");
					}
				}
			}
		
		String oper = ((Info_processVO) infovos[0]).getPk_businesstype().getPk();
    	String str = infoProcess.getOperCount(infovos.length,oper);
    	if(!str.equals("")){
    		show_MSG_DLG(str);
    		return false;
    	}
    	return true;
	}
	
	@Override
	public void onInfoQuery() { 
		if(this.infopageInfo != null){
			this.infopageInfo.setM_iTotalRow(0);
			this.infopageInfo.setM_iCurrentPage(1);
			this.infopageInfo.setM_iRowCountPerPage(100);
		}
		
		if(this.infoQueryCard != null){
			
			this.infoSQLWhere = this.getInfoQueryCardSql();
}
		
		if (isInfoPagination()) {
			this.infoPaginationQuery(getInfoSQLWhere());
		} else {
			List list = this.infoquery(getInfoSQLWhere());
			this.infoBillTable.clear();
			this.infoBillTable.addAll(list);
		}
		
			}
	
    public String getInfoQueryCardSql()
    {
        // The card is committed first so its conditions hold the values just entered.
        infoQueryCard.commit();
        return getWhereSQL(infoQueryCard.getConditionVOs());
    }
	
	  /**
	   * Turns query card conditions into one HQL string, or null when there are none. The
	   * org_beprocess condition is skipped, as getWorkFlowSql covers it.
	   */
	  private String getWhereSQL(ConditionVO conditions[])
	    {
	        if(conditions == null || conditions.length == 0)
	            return null;
	        String str = "";
	        for(int i = 0; i < conditions.length; i++)
	        {
	            String oldfieldcode = conditions[i].getFieldCode();
	            if(oldfieldcode.equals("org_beprocess"))
	            	continue;
	            // Codes without "vo." are prefixed only while getSQLStr runs and restored after,
	            // so the condition objects end unchanged; e.g. code name yields its fragment
	            // against vo.name, appended with no separator added here after " 1 = 1 ".
	            if(!conditions[i].getFieldCode().startsWith("vo."))
	                conditions[i].setFieldCode((new StringBuilder()).append("vo.").append(conditions[i].getFieldCode()).toString());
	            str = (new StringBuilder()).append(str).append(conditions[i].getSQLStr()).toString();
	            conditions[i].setFieldCode(oldfieldcode);
	        }
	        str = (new StringBuilder()).append(" 1 = 1 ").append(str).toString();
	        return str;
	    }
	
	  /**
	   * True only for a non-empty selection in which every package has status TO_AUDIT.
	   */
	  public boolean isAuditAllable(){
		  Object[] infovos = this.getInfoBillTable().getSelectedObjects();
		  if(infovos.length == 0)
			  return false;
		  
		  for (int i = 0; i < infovos.length; i++) {
				Info_processVO vo = (Info_processVO) infovos[i];
				if (!Info_status.TO_AUDIT.getShort().equals(vo.getInfo_status())) {
					return false;
				}
			}
		  return true;
	  }
	  
	  @Override
	  public String getFinalSql(String hql) {
			String finalsql = hql;
			if (finalsql == null) finalsql = " 1=1 ";
			Info_processVO info_processvo =  (Info_processVO)this.getInfoBillObject();
			return "from " + this.getBillObjectClass().getName() + "  vo where " + finalsql + " and exists (from SubInfoProcess si where si.root_pk_info = '" + info_processvo.getPk_info_process()
					+ "'"+" and si.pk_info_process = vo.pk_info_manage) ";
		}


		@Override
		public BaseBusiness getInfoBusinessProxy() {
			return this.infoProcess;
		}

		@Override
		public Class infoClass() {
			return Info_processVO.class;
		}

		@Override
		public AbstractValueObject newInfoVO() {
			return new Info_processVO();
		}


		@Override
		protected void refreshInfoBillObject(AbstractValueObject infoVO) {
			Info_processVO info_prVO = (Info_processVO)infoVO;
			BusinesstypeRefVO pk_businesstype = (infoVO == null) ? null : info_prVO.getPk_businesstype();
			this.businesstypeValue.setValue(pk_businesstype);
			this.infoBillObject = (Info_processVO )infoVO;
			if(infoBillObject!=null){
			getInfoBillTable().updateTableObject(infoVO);}
			getInfoBillForm().setFormObject(null);
			getInfoBillForm().setFormObject(infoVO);
			getInfoBillForm().setEditable(false);
			getInfoBillTable().setEditable(this.getInfoBillTable().isEditable());
			updateUI();
		}
		 
		/**
		 * Shows the summary detail dialog rooted at the current package, reusing one InfoDetailUI
		 * across calls.
		 */
		public void onInfoDetail(){
			Info_processVO info_processvo =  (Info_processVO)this.getInfoBillObject();
		  
	        if (infodetailUI == null){
	            infodetailUI = new InfoDetailUI();
	        }
	        infodetailUI.setRootVO(info_processvo);
	        ComponentUtil.showDialog(this, infodetailUI, "汇总明细界面");
		}

}
