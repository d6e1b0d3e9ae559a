/*
 * Abstract Swing panel that drives one bill editing screen from an XML bill definition.
 * Construction wires remote business proxies into public fields, loads and adjusts the definition,
 * builds button objects from it and adds the subclass's control. A button click is routed by its
 * code through reflection to optional before, on and after methods on the subclass; failing an on
 * method, it goes to a link target or to a same-named method on the business proxy, with grant
 * checks, log info and ClientENV state set around the call. Remote calls go through process,
 * processLong or processBack, which resolve the proxy method by name and argument values. Query
 * text is built by getFinalSql, and button enablement is recomputed after clicks by evaluating
 * each button's OGNL regulation against this panel.
 */
package gbu.ui.foundation.base;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.FieldChangeListener;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ExceptionHandle;
import gbu.ui.foundation.frame.MessageEvent;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.querymodel.ChooserFilter;
import gbu.ui.foundation.querymodel.ExportChooser;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.BackgroundableBannerDialog;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.CallResult;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.foundation.util.ResultCallBack;
import gbu.ui.sm.GrantDialog;
import gbu.ui.sm.desktop.DeskTop;
import gbu.util.foundation.BillStatusFilter;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.encode.Encode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.WorkDayException;
import gbu.vo.foundation.asyn.ClientTaskInfo;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import nc.itf.sm.Grant;
import nc.vo.eprk.refvo.UserRefVO;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.StaleObjectStateException;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;
import org.springframework.richclient.factory.ControlFactory;
import org.springframework.util.ClassUtils;

/**
 * 单据UI基类
 * 
 */
public abstract class BaseBillUI extends ToftPanel implements
		InitializingBean, ApplicationListener, ControlFactory,FieldChangeListener ,ButtonPower {

	/**
	 * Loaded lazily by getBillDef and then cached; setBillDef replaces it, and getBillDef returns
	 * the replacement without reloading.
	 */
	protected BillDef billDef;
	// 当前的单据对象
	protected Object billObject;

	/**
	 * Built from billDef's button definitions by setButtonObjects; filterButton always filters
	 * from this full array rather than from the buttons currently shown.
	 */
	protected BaseButton[] buttonObjects;

	/**
	 * When true, getControl creates the control once and caches it in control; when false, every
	 * getControl call builds a new one.
	 */
	private boolean singleton = true;

	private JComponent control;
	//初始化的业务实体
	protected Object initBillObject;
	//初始化业务实体顺带的查询条件
	public  String initWhere;
	//自定义条件
	public String customWhere;
	
	/**
	 * Used by grant(ButtonObject) to check a grantor's code and encoded password for a button
	 * code; it must be set before a grant is requested, since grant dereferences it.
	 */
	public Grant grant;

	/**
	 * Stays true until postInit has run init(); while it is true, selection changes in the status
	 * combo box do not call refresh, so setCustomWhere can preselect an entry during setup without
	 * querying.
	 */
	public boolean init=true;
	
	/**
	 * Created lazily by getBillstatusbox; when its selected index is not -1 and the box is shown,
	 * that selection overrides customWhere in getCustomWhere.
	 */
	public JComboBox billstatusbox;

	/**
	 * Null means unset; getSQLWhere replaces it with "1=1" on its first read.
	 */
	protected String SQLWhere=null;

	/**
	 * Maps a button code to its Swing button; getButton returns null for a code with no entry.
	 */
	protected HashMap codeToJButton=new HashMap();
	
	public JButton getButton(String code){
		return (JButton) codeToJButton.get(code);
	}
	
	/**
	 * Fetched once from the business proxy in postInit when the node map names a workflow default
	 * step; otherwise it stays null.
	 */
	private Map stepButtonMap;
	
	/**
	 * Joined with commas into the order by clause of getFinalSql; postInit fills it from the node
	 * map's orderbyFields entry.
	 */
	protected String[] orderbyFields;
	
	/**
	 * Set before a save so that save stamps the creation fields and setLogInfo logs a creation
	 * instead of a modification.
	 */
	public void setCreatingNew(boolean creatingNew) {
		this.creatingNew = creatingNew;
	}

	// 保存事件是否是新增
	public boolean creatingNew = false;

	/**
	 * Method names, first letter lower-cased, that setLogInfo records with the button name and the
	 * bill's primary key; save and alterSave are handled before this list is checked.
	 */
	static String[] logMethods = new String[] { "save", "check", "delete",
			"unPass", "discard", "rollback", "confirm", "start", "batchadd","alterSave" };

	/**
	 * These calls run while a subclass is still being constructed, so overrides of getBillDefName,
	 * getFilterFields and createControl see subclass fields before their initializers run; a
	 * subclass field with an explicit initializer is reassigned afterwards, overwriting what
	 * autoWire put there. setButtonObjects reads billDef, so getBillDef must run before it.
	 */
	public BaseBillUI() {
		autoWire();
		getBillDef();
		setButtonObjects();
		add(getControl());
	}	

	protected void setButtonObjects() {
		// One BaseButton per top-level definition, in definition order; child definitions become
		// child buttons of their parent, and unlike the parents the children get no ButtonDef
		// attached.
		buttonObjects = new BaseButton[billDef.getButtonDefs().length];
		for (int i = 0; i < billDef.getButtonDefs().length; i++) {
			ButtonDef buttonDef = billDef.getButtonDefs()[i];			
			buttonObjects[i] = new BaseButton(buttonDef.getText(),
					buttonDef.getTooltip(), 0, buttonDef.getId(), buttonDef
							.getRegulation(),buttonDef.isGrantNeeded());
			buttonObjects[i].setLink(buttonDef.getLink());
			buttonObjects[i].setPara(buttonDef.getPara());
			buttonObjects[i].setButtonDef(buttonDef);
			if (buttonDef.getChildButtons() != null
					&& buttonDef.getChildButtons().length > 0) {
				for (int j = 0; j < buttonDef.getChildButtons().length; j++) {
					ButtonDef childDef = buttonDef.getChildButtons()[j];
					BaseButton child=new BaseButton(childDef.getText(),
							childDef.getTooltip(), 0, childDef.getId(), childDef
									.getRegulation(),childDef.isGrantNeeded());
					child.setLink(childDef.getLink());
					child.setPara(childDef.getPara());
					buttonObjects[i].addChildButton(child);
				}
			}
		}
		// Registers the array with the frame; changeButtonState and filterButton later read the
		// buttons back through getButtons.
		setButtons(buttonObjects);
	}
	
	protected void initHotkeys() {
	}

	/**
	 * A billDefName entry in the node map wins; otherwise the simple class name minus its last two
	 * characters is used, e.g. gbu.ui.x.OrderUI gives ".OrderUI" and then "Order". The result
	 * names the definition XML, the business proxy field, the query definition and the print and
	 * export templates, so renaming a subclass changes all of them.
	 */
	public String getBillDefName() {
		
		if(getNodeMap()!=null && getNodeMap()!=null){
			String billDefName= (String) getNodeMap().get("billDefName");
			if(billDefName!=null){
				return billDefName;
			}
		}
		
		String classname = this.getClass().getName().substring(
				this.getClass().getName().lastIndexOf("."));
		return classname.substring(1, classname.length() - 2);
	}
	
	/**
	 * The bill class is the clazz of the first field definition source; a class that cannot be
	 * loaded surfaces as a RuntimeException wrapping the lookup error.
	 */
	public Class getBillObjectClass() {
		try {
			return Class.forName(getBillDef().getFieldDefSources()[0]
					.getClazz());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void afterPropertiesSet() throws Exception {
	}
	
	public void onApplicationEvent(ApplicationEvent event) {
		// excuted by sub class
	}
	
	/**
	 * Loads only on the first call. On a localhost client the XML comes from the classpath under
	 * clientconfig/billdef, otherwise from ConfigFactory under billdef; a missing file throws a
	 * RuntimeException naming it.
	 */
	public BillDef getBillDef() {
		if (billDef == null) {
			InputStream stream;
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			if (getClientENV().isLocalhost()) {
				stream = this.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"clientconfig/billdef/" + getBillDefName() + ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/" + getBillDefName() + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版:" + getBillDefName()
						+ ".xml");
			}
			try {
				billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			
			// Each field source builds its field map before any later step reads the definition.
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			
			// Query defaults and reference conditions are OGNL expressions resolved against this
			// panel once, at load time, not per query.
			customQueryDefs(billDef.getQueryDefs());
			
			// With an AlteratelogLinkUI value in ClientENV, the alteration columns are appended
			// before filtering, so getFilterFields can remove them as well.
			if(getClientENV().getValue("AlteratelogLinkUI")!=null){
				uniteBillDef(billDef);
			}
			filterField(billDef, getFilterFields());	
		}
		return billDef;
	}

	/**
	 * Each non-null default value and reference condition is replaced in place by the String its
	 * OGNL expression yields against this panel, so every expression must evaluate to a String or
	 * null. A failing expression prints its trace and clears that item to null instead of stopping
	 * the load.
	 */
	protected void customQueryDefs(QueryDef[] queryDefs) {

		for (int i = 0; i < queryDefs.length; i++) {
			QueryDef queryDef = queryDefs[i];
			for (int j = 0; j < queryDef.getQueryItemDefs().length; j++) {
				QueryItemDef queryitemDef = queryDef.getQueryItemDefs()[j];
				if(queryitemDef.getDefaultValue()!=null){
					try {
						String defaultValue= (String) Ognl.getValue(queryitemDef.getDefaultValue(), this);
						queryitemDef.setDefaultValue(defaultValue);
					} catch (OgnlException e) {
						e.printStackTrace();
						queryitemDef.setDefaultValue(null);
					}
				}
				if(queryitemDef.getRefWhere()!=null){
					try {
						String refWhere= (String) Ognl.getValue(queryitemDef.getRefWhere(), this);
						queryitemDef.setRefWhere(refWhere);
					} catch (OgnlException e) {
						e.printStackTrace();
						queryitemDef.setRefWhere(null);
					}
				}
			}
		}
	}
	
	/**
	 * The node map's businesstype entry, falling back to the bill definition name.
	 */
	public String getBusinesstype() {
		
		if(getNodeMap()!=null && getNodeMap().get("businesstype")!=null){
			return (String) getNodeMap().get("businesstype");
		}else{
			return getBillDefName();
		}
	}
	
	/**
	 * Appends operator, alteration time and alteration date to the first field source, the first
	 * form and the first table of def. The leading getBillDef call returns at once when reached
	 * from getBillDef, because billDef is already assigned by then. Calling this twice adds the
	 * three entries twice.
	 */
	public void uniteBillDef(BillDef def){
		getBillDef();
		ArrayList fdsList=new ArrayList();
		ArrayList fdList=new ArrayList();
		ArrayList ftList=new ArrayList();
		
		for(int i=0;i<def.getFieldDefSources()[0].getFieldDefs().length;i++){
			fdsList.add(def.getFieldDefSources()[0].getFieldDefs()[i]);
		}

		for(int i=0;i<def.getFormDefs()[0].getFormItemDefs().length;i++){
			fdList.add(def.getFormDefs()[0].getFormItemDefs()[i]);
		}
		
		for(int i=0;i<def.getTableDefs()[0].getProperties().length;i++){
			ftList.add(def.getTableDefs()[0].getProperties()[i]);
		}
		
		fdsList.add(new FieldDef("pk_alterator", "RefData", "Ref","nc.ui.eprk.ref.UserRef", "操作员", "",20, 0,false, false));
		fdsList.add(new FieldDef("alterate_time", "String", "TextField","Time", "变更时间", "",19, 0,false, false));
		fdsList.add(new FieldDef("alterate_date", "String", "Ref","日历", "变更日期", "",10, 0,false, false));

		ftList.add("pk_alterator");
		ftList.add("alterate_time");
		ftList.add("alterate_date");
		
		fdList.add(new FormItemDef("pk_alterator","Binding","colspan=1","",false));
		fdList.add(new FormItemDef("alterate_time","Binding","colspan=1","",false));
		fdList.add(new FormItemDef("alterate_date","Binding","colspan=1","",false));
		
		def.getFieldDefSources()[0].setFieldDef((FieldDef[])fdsList.toArray(new FieldDef[0]));
		def.getFormDefs()[0].setFormItemDefs((FormItemDef[])fdList.toArray(new FormItemDef[0]));
		def.getTableDefs()[0].setProperties((String[])ftList.toArray(new String[0]));
	}
	
	/**
	 * Casts the current bill to AbstractValueObject, so a bill of another type set through
	 * setBillObject fails here with ClassCastException.
	 */
	public AbstractValueObject getBillObject() {
		return (AbstractValueObject) billObject;
	}

	public boolean isCreatingNew() {
		return this.creatingNew;
	}

	public void setBillDef(BillDef billDef) {
		this.billDef = billDef;
	}

	public void setBillObject(Object billObject) {
		this.billObject = billObject;
	}

	protected final boolean isSingleton() {
		return singleton;
	}

	protected final void setSingleton(boolean singleton) {
		this.singleton = singleton;
	}

	public void setInitBillObject(Object initBillObject) {
		this.initBillObject = initBillObject;
	}

	/**
	 * A numeric string is taken as an index into BillStatusFilter.list when the status box is
	 * shown: "2" selects entry 2 in the box and stores that row's condition from its second
	 * column. Anything else, including a number while the box is hidden, is stored unchanged; a
	 * non-number leaves i at -1.
	 */
	public void setCustomWhere(String customWhere) {
		int i=-1;
		try {
			i=Integer.parseInt(customWhere);
		} catch (NumberFormatException e) {
		}
		
		if(isShowBillstatusbox() && customWhere!=null && i!=-1){
			getBillstatusbox().setSelectedIndex(i);
			this.customWhere = BillStatusFilter.list[i][1];
		}else{
			this.customWhere = customWhere;
		}
	}

	/**
	 * A parameter with '=' after its first character is treated as a where condition and only
	 * checked for at least one match via queryCount; anything else is taken as the bill's id, and
	 * the first matching record becomes initBillObject for postInit to show. Either way, no match
	 * throws a BusinessException.
	 */
	public void setInitByPara(String para){
		
		if(para.indexOf("=")>0){
			setCustomWhere(para);
			String finalsql=getFinalSql(null);
			int size=getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
			if(size==0){
				throw new BusinessException("没有找到相关联的记录");
			}
		}else{
			// 转义单引号，避免破坏查询语句
			List list=getBusinessProxy().query("from " +getBillObjectClass().getName()+" vo where vo.id ='"+para.replace("'", "''")+"'");
			if(list.size()==0){
				throw new BusinessException("没有找到相关联的记录");
			}else{
				this.initBillObject=list.get(0);
			}
		}		
	}
	
	
	/**
	 * In singleton mode the first call creates and caches the control; otherwise every call builds
	 * a fresh one, so callers in that mode must keep the instance they add.
	 */
	public final JComponent getControl() {
		if (isSingleton()) {
			if (control == null) {
				control = createControl();
			}
			return this.control;
		} else {
			return createControl();
		}
	}

	public String getInitWhere() {
		return initWhere;
	}

	/**
	 * The status box selection takes precedence only when isShowBillstatusbox is overridden to
	 * return true; with nothing selected the stored customWhere is returned.
	 */
	public String getCustomWhere() {
		
		if(isShowBillstatusbox()){
			int i = getBillstatusbox().getSelectedIndex();
			if(i!=-1){
				return BillStatusFilter.list[i][1];
			}
		}
		return customWhere;
	}
	
	/**
	 * Subclasses return true to let the status combo box drive the custom condition.
	 */
	public boolean isShowBillstatusbox(){
		return false;
	}

	/**
	 * Never true in non-singleton mode, since no control is kept then.
	 */
	public final boolean isControlCreated() {
		if (isSingleton()) {
			return control != null;
		} else {
			return false;
		}
	}

	protected void createControlIfNecessary() {
		if (isSingleton() && control == null) {
			getControl();
		}
	}

	/**
	 * Called with the bill to display, both for initBillObject in postInit and with the proxy's
	 * return value after a fallback button call.
	 */
	abstract protected void refreshBillObject(Object bill);

	/**
	 * Called from the constructor through getControl, before subclass field initializers have run.
	 */
	abstract protected JComponent createControl();

	public String getTitle() {
		
		if(getNodeMap()!=null && getNodeMap().get("funName")!=null){
			return (String) getNodeMap().get("funName");
		}else{
			return "";
		}
	}

	public void validate() throws BusinessException {
	}

	//需检查前台输入是否有效的字段code数组，子类应该实现
	public String[] getCheckFieldsCode(){
		return new String[0];
	}
	
	//按最终顺序显示的字段code数组，子类必须实现
	public String[] getDisplayFieldsCode(){
		return new String[0];
	}
	
	//需检查前台输入是否有效的字段name数组，子类应该实现
	public String[] getCheckFieldsName(){
		return new String[0];
	}
	
	/**
	 * ClientENV state is reset at the start and again in finally, so a grantor or bill type never
	 * carries over to the next click. For a code such as Save, beforeSave runs first and cancels
	 * the click if it returns false, then onSave runs; without it the button's link is opened, or
	 * else the proxy's save method is called with the bill and its result redisplayed; afterSave
	 * runs last.
	 */
	public void onButtonClicked(ButtonObject bo) {
		ClientENV.getInstance().setCurPk_grantor(null);
		ClientENV.getInstance().setCurBillType(getBillDefName());

		boolean isGrantneed=false;
		// A grant is needed only off localhost, when the node map's funCode plus the button code,
		// e.g. F01 and Save giving F01Save, is in the grant button set.
		if(getNodeMap()!=null){
			String buttoncode= getNodeMap().get("funCode")+bo.getCode();
			Set grantButtonSet= ClientENV.getInstance().grantButtonSet;
			isGrantneed=(!ClientENV.getInstance().isLocalhost() && grantButtonSet!=null && grantButtonSet.contains(buttoncode));
		}
		
		// This return comes before the try, so a refused grant also skips the finally block and
		// changeButtonState.
		if(isGrantneed && !grant(bo)){
			return;
		}

		ClientENV.getInstance().setCurOperate(bo.getName());
		String code = bo.getCode();
		String method = "on" + code;
		Class clazz = this.getClass();
		try {
			setLogInfo(bo);
			// 执行前驱动作
			Method beforeMethod = BaseBillUI.getMethod("before" + code, this
					.getClass());
			if (beforeMethod != null) {
				// 如果方法返回boolean
				if (beforeMethod.getReturnType().getName().equals(
						"boolean")) {
					Boolean flag = (Boolean) beforeMethod.invoke(this);
					if (!flag) {
						return;
					}
				} else {
					beforeMethod.invoke(this);
				}
			}
			// 执行按钮动作
			Method onbutton = BaseBillUI.getMethod(method, clazz);
			if (onbutton != null) {
				onbutton.invoke(this);
			} else if (((BaseButton) bo).getLink() != null) {
				// 链接单据
				onLinkBill(bo);
			} else {
				// 如果界面上没有对应方法则自动查找BO中的方法
				String method_name = bo.getCode().substring(0, 1)
						.toLowerCase()
						+ bo.getCode().substring(1, bo.getCode().length());
				Method bomethod = BaseBillUI.getMethod(method_name,
						getBusinessProxy().getClass());
				if (bomethod == null) {
					throw new RuntimeException("前台方法" + method
							+ "无法找到并且BO中也没有对应的方法" + code);
				}
				ClientENV.getInstance().setLogInfo(method_name, bo.getName(),this.getBillObject().getPrimaryKey());
				Object obj = this
						.process(method_name,
								new Object[] { this.getBillObject() });

				refreshBillObject(obj);
			}
			// 执行后驱动作
			Method afterMethod = BaseBillUI.getMethod("after" + code, this
					.getClass());
			if (afterMethod != null) {
				afterMethod.invoke(this);
			}

		} catch (InvocationTargetException e) {
			handleException(e);
		} catch (RuntimeException ex) {
			Throwable e1 = ex.getCause();
			if (e1 != null && e1 instanceof InvocationTargetException) {
				handleException(e1);
			} else {
				handleException(ex);
			}
		} catch (Throwable th) {
			// Network errors get a short retry message; any other checked error goes to the
			// detailed error dialog.
			if (th instanceof SocketException) {
				JOptionPane.showMessageDialog(this,
						"网络链接错误请重新尝试");
				th.printStackTrace();
			} else {
				reportError(th);
			}

		} finally {
			ClientENV.getInstance().setCurOperate(null);
			ClientENV.getInstance().setCurBillType(null);
			ClientENV.getInstance().setCurBillPk(null);
			ClientENV.getInstance().setCurPk_grantor(null);
			changeButtonState();
		}
	}

	/**
	 * Walks up to four levels of causes, since business exceptions reach here wrapped by
	 * reflection and by process. User and workday exceptions at the first two levels show their
	 * message and log the desktop out; business, optimistic-locking, stale-object and
	 * object-not-found failures at deeper levels map to fixed or extracted messages; anything
	 * unmatched opens the detailed error dialog. The checks run top to bottom and the first match
	 * wins.
	 */
	protected void handleException(Throwable e) {
		Throwable e1 = e.getCause();
		Throwable e2=(e1!=null?e1.getCause():null);
		Throwable e3=(e2!=null?e2.getCause():null);
		Throwable e4=(e3!=null?e3.getCause():null);
		e.printStackTrace();

		if (e instanceof UserException || (e1 != null && e1 instanceof UserException)) {
			//异常并退出应用
			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
			if(DeskTop.desktop != null){
				DeskTop.desktop.logout();
			}
		} else if(e instanceof WorkDayException || (e1 != null && e1 instanceof WorkDayException)){
			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
			if(DeskTop.desktop != null){
				DeskTop.desktop.logout();
			}
		}else if (e instanceof BusinessException
				|| (e1 instanceof BusinessException) || (e1 instanceof WorkDayException)) {
			show_MSG_DLG(e.getCause() != null ? e.getCause().getMessage() : e
					.getMessage());
		} else if (e1 instanceof HibernateOptimisticLockingFailureException || e2 instanceof HibernateOptimisticLockingFailureException|| e2!=null&&e3 instanceof HibernateOptimisticLockingFailureException || e1 instanceof ObjectNotFoundException || e2 instanceof ObjectNotFoundException|| e2!=null&&e3 instanceof ObjectNotFoundException) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		}else if (e1 instanceof StaleObjectStateException || e2 instanceof StaleObjectStateException|| e2!=null&&e3 instanceof StaleObjectStateException) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		}else if (e1 instanceof HibernateObjectRetrievalFailureException) {
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException)e1);
		}else if(e2 instanceof HibernateObjectRetrievalFailureException){
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException)e2);
		}else if(e3 instanceof HibernateObjectRetrievalFailureException){
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException)e3);
		} else if ((e1 instanceof BusinessException)
				|| e2 instanceof BusinessException) {
			show_MSG_DLG(e2 != null ? e2.getMessage() : e1.getMessage());
		} else if ((e3 instanceof BusinessException)
				|| e4 instanceof BusinessException) {
			show_MSG_DLG(e4 instanceof BusinessException ? e4.getMessage() : e3.getMessage());
		} else {
			reportError(e);
		}

	}

	/**
	 * For save, a new bill is logged as a creation with no key and an existing one as a
	 * modification with its key, skipped when the key is blank; with no bill it warns on stderr
	 * and logs nothing. alterSave is logged under save as an alteration.
	 */
	private void setLogInfo(ButtonObject bo) {
		
		String method_name = bo.getCode().substring(0, 1)
				.toLowerCase()
				+ bo.getCode().substring(1, bo.getCode().length());
		
		if("save".equals(method_name)){
			if (this.isCreatingNew()) {
				ClientENV.getInstance().setLogInfo(method_name, "新建", null);
			}else{
				if(getBillObject()==null){
					System.err.println("警告!非新增且无BillObject");
					return;
				}
				if(StringUtils.isNotBlank(getBillObject().getPrimaryKey())){
					ClientENV.getInstance().setLogInfo(method_name, "修改", getBillObject().getPrimaryKey());
				}
			}
			
		}else if("alterSave".equals(method_name)){
			ClientENV.getInstance().setLogInfo("save", "变更", getBillObject().getPrimaryKey());
		}else{ 

			// Other codes are logged only if they appear in logMethods and a bill is loaded.
			for(int i=0;i<logMethods.length;i++){
				if(logMethods[i].equals(method_name)){
					if (this.getBillObject()!=null) {
						ClientENV.getInstance().setLogInfo(method_name, bo.getName(), getBillObject().getPrimaryKey());
					}
					break;
				}
			}
		}
	}
	
	/**
	 * The button's link names a BaseBillUI subclass: for the AlterateLog code it needs a public
	 * constructor taking a String, which receives this panel's class name, otherwise a public
	 * no-argument one. The button's para is an OGNL expression on this panel that must yield the
	 * String key passed to showBillUI; a BusinessException from opening it is shown as a message
	 * instead of propagating.
	 */
	protected void onLinkBill(ButtonObject bo) {
		String linkuiname = ((BaseButton) bo).getLink();
		BaseBillUI linkui=null;
		try{
			if(bo.getCode().equals("AlterateLog")){
				Constructor c= Class.forName(linkuiname).getConstructor(new Class[]{String.class});
				linkui =(BaseBillUI)c.newInstance(new Object[]{this.getClass().getName()});
			}else{
				linkui = (BaseBillUI) Class.forName(linkuiname).newInstance();
			}
		}catch (Exception ex2){
			throw new RuntimeException(ex2);
		}
		String para = ((BaseButton) bo).getPara();
		String pk=null;
		try {
			pk = (String) Ognl.getValue(para, this);
		} catch (OgnlException ex) {
			throw new RuntimeException(ex);
		}
		try {
			ComponentUtil.showBillUI(this, bo.getName(), linkui, pk);
		} catch (BusinessException ex1) {
			JOptionPane.showMessageDialog(this, ex1.getMessage());
		}
	}

	/**
	 * Prints through the template named after the bill definition, passing the bill's primary key
	 * with empty parameter and condition maps.
	 */
	public void onPrint() {
		
		if (getBillObject() == null) {
			showErrorMessage("请选择要打印的单据");
			return;
		}
		
		BillQueryOutputUtil util=new BillQueryOutputUtil(this);
		HashMap raqhashMap=new HashMap();
		HashMap conditonMap=new HashMap();
		util.print(this.getBillDefName(), this.getBillDefName(), raqhashMap, conditonMap, getBillObject().getPrimaryKey());		
	}
	
	/**
	 * Offers XLS, DOC and PDF; subclasses can override this to change the choices used by onExport
	 * and raqexportToPath.
	 */
	protected ExportChooser getExportChooser(){
		ChooserFilter[] filters={ChooserFilter.XLS_FILTER,ChooserFilter.DOC_FILTER,ChooserFilter.PDF_FILTER};
		return new ExportChooser(filters);
	}

	/**
	 * Cancelling the chooser yields a null path, and then nothing is exported.
	 */
	public void onExport() {
		
        if (getBillObject() == null) {
            showErrorMessage("请选择要导出的单据");
            return;
        }
        ExportChooser chooser= getExportChooser();
        String dest_path=chooser.getSelectedPath(this);
        if(dest_path!=null){
        	ChooserFilter filter= chooser.getSelectedFilter();
            String billName=this.getBillDefName();
            BillQueryOutputUtil util=new BillQueryOutputUtil(this);
            HashMap raqhashMap=new HashMap();
            HashMap conditonMap=new HashMap();
            util.export(billName, billName, raqhashMap, conditonMap, getBillObject().getPrimaryKey(),dest_path,filter);
        }
	}
	
	/**
	 * The table name shown is the class's simple name with RefVO or VO removed, e.g. a.b.CorpRefVO
	 * gives Corp and a.b.DeptVO gives Dept.
	 */
	public void reportObjectNotFoundException(HibernateObjectRetrievalFailureException e){
		String className= e.getPersistentClassName();
		String tablename="";
		if(className.endsWith("RefVO")){
			tablename= className.split("\\.")[className.split("\\.").length-1].replaceAll("RefVO","");
		}else{
			tablename= className.split("\\.")[className.split("\\.").length-1].replaceAll("VO","");
		}
		show_MSG_DLG("表中引用"+tablename+"表中的记录已经被删除");
		e.printStackTrace();
	}

	/**
	 * Asks the grant service with the grantor's code, encoded password, the funCode-plus-button
	 * code and the current org. It succeeds only for a grantor other than the current user, whose
	 * key is then kept in ClientENV for the call; a cancelled dialog, a failed check or a
	 * self-grant returns false. Needs a node map holding funCode.
	 */
	public boolean grant(ButtonObject bo){
		String funcode= (String) getNodeMap().get("funCode");
		String buttoncode= funcode+bo.getCode();
		GrantDialog dlg=new GrantDialog(this);
		dlg.setVisible(true);
		if(dlg.getCheckStatue()==GrantDialog.CHECK_OK){
			String user= dlg.getUsercode();
			String password= new Encode().encode(dlg.getPassword());
			String pk_grantor=grant.grantSucessfull(user, password, buttoncode, getClientENV().getPk_org());
			if(pk_grantor==null){
				show_WARNING_DLG("授权失败,授权人用户名密码错误或无权限！");
				return false;
			}else if(ClientENV.getInstance().getCurUser().getPk().equals(pk_grantor)){
				show_WARNING_DLG("当前操作员不能执行授权操作！");
				return false;
			}else{
				ClientENV.getInstance().setCurPk_grantor(pk_grantor);
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * 展示异常错误
	 * 
	 * @param th
	 */
	public void reportError(Throwable th) {
		th.printStackTrace();
		ExceptionHandle.showErrDlgWithDetail(th, JOptionPane
				.getFrameForComponent(this));
	}
	/**
	 * The hql is a condition fragment, not a full query; getFinalSql turns it into a complete from
	 * ... where statement before the proxy's query method runs it.
	 */
	public List query(String hql) {
		String sql = getFinalSql(hql);
		return (List) BaseBillUI.invoke("query", getBusinessProxy(),
				new Object[] { sql });
	}
	//得到全部查询条件，用于高级查询条件1=1，初始查询条件，自定义查询条件 ,用户的业务范围，工作流的条件
	public String getFinalSql(String hql) {
		// Each non-blank extra condition is ANDed in parentheses, e.g. hql vo.x=1, initWhere
		// vo.y=2, empty custom and user conditions and orderbyFields [vo.id] give "from <class>
		// vo where vo.x=1 and  (vo.y=2) and  ( 1 = 1 ) order by vo.id". A null hql starts from "
		// 1=1 ". The order by is appended here, so a fragment must not carry its own.
		String finalsql = hql;
		if (finalsql == null) {
			finalsql=" 1=1 ";
		}
		
		if(this.getInitWhere()!=null && this.getInitWhere().trim().length()>0){
			finalsql = finalsql + " and  (" + this.getInitWhere() + ")";
		}
		if(this.getCustomWhere()!=null && this.getCustomWhere().trim().length()>0){
			finalsql = finalsql + " and  (" + this.getCustomWhere() + ")";
		}
		if(this.getUserWhere()!=null && this.getUserWhere().trim().length()>0){
			finalsql = finalsql + " and  (" + this.getUserWhere() + ")";
		}
		if(this.getWorkFlowSql()!=null && this.getWorkFlowSql().trim().length()>0){
			finalsql = finalsql + " and  (" + this.getWorkFlowSql() + ")";
		}
		
		if(this.getOrderbyFields()!=null && this.getOrderbyFields().length>0){
			finalsql = finalsql+" order by " + StringUtils.join(this.getOrderbyFields(),",");
		}
		
		return "from " + this.getBillObjectClass().getName() + "  vo where "
				+ finalsql;
	}

	/**
	 * Returns " 1 = 1 " on every path, so it adds no restriction to getFinalSql.
	 */
	public String getWorkFlowSql(){
		
		if(getNodeMap() == null){
			return " 1 = 1 ";
		}
		String default_step=(String) getNodeMap().get("workflow_default_step");
		if(default_step == null){
			return " 1 = 1 ";
		}
		return " 1 = 1 ";
	}
	
	/**
	 * For a new bill, the client work date, the time from getDateTime and the current user are
	 * stamped first; set skips any of these the bill has no writable property for.
	 */
	public Object save(Object o) {
		if (isCreatingNew()) {
			set(o, "operate_date", getClientENV().getWorkDate());
			set(o, "operate_time", getDateTime());
			set(o, "pk_operator", getClientENV().getCurUser());
		}
		return process("save", new Object[] { o });
	}
	
	/**
	 * Sets the current method name to save in ClientENV, then calls the proxy's save without
	 * stamping the creation fields.
	 */
	public Object alterSave(Object o) {
		ClientENV.getInstance().setCurMethodName("save");
		return process("save", new Object[] { o });
	}

	public Object check(Object o) {
		return process("check", new Object[] { o });
	}

	/**
	 * Calls the proxy directly through invoke rather than process, so no BannerDialog wraps this
	 * call.
	 */
	public Object unPass(Object o) {
		return BaseBillUI.invoke("unPass", getBusinessProxy(),
				new Object[] { o });
	}

	public void delete(Object o) {
		process("delete", new Object[] { o });
	}
	
	/**
	 * Reads the public field named after the bill definition with its first letter lowered, e.g.
	 * Order gives field order, which autoWire fills. A missing or non-public field, or one of
	 * another type, becomes a RuntimeException.
	 */
	public BaseBusiness getBusinessProxy() {
		String businessName = this.getBillDefName().substring(0, 1)
				.toLowerCase()
				+ this.getBillDefName().substring(1);
		try {
			return (BaseBusiness) this.getClass().getField(businessName).get(
					this);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Notifies listeners with a BUTTONS_CHANGED message after enablement or the button list
	 * changes.
	 */
	protected void updateButtons() {
        firePostMessage(new MessageEvent(this, MessageEvent.BUTTONS_CHANGED, null));
    }

	/**
	 * Every public field and every writable bean property whose type is a BaseBusiness gets the
	 * remote object RemoteObjectUtil returns for that name and type. Properties are handled after
	 * fields, so a field and property with the same name each trigger a lookup. Any failure to set
	 * one aborts with a RuntimeException.
	 */
	public void autoWire(){
		Field[] fds=this.getClass().getFields();
		for(int i=0;i<fds.length;i++){
			String name= fds[i].getName();
			Class type= fds[i].getType();
			if(BaseBusiness.class.isAssignableFrom(type)){
				Object target=RemoteObjectUtil.getRemoteObjec(name,type);
				try {
					fds[i].set(this, target);
				} catch (Exception ex) {
					throw new RuntimeException(ex );
				}
			}
		}
		
		CachedIntrospectionResults cir = CachedIntrospectionResults.forClass(this.getClass());
		PropertyDescriptor[] pds= cir.getBeanInfo().getPropertyDescriptors();
		for(int i=0;i<pds.length;i++){
			if(pds[i].getWriteMethod()!=null){
				String name = pds[i].getName();
				Class type = pds[i].getPropertyType();
				if(BaseBusiness.class.isAssignableFrom(type)){
					Object target=RemoteObjectUtil.getRemoteObjec(name,type);
					try {
						pds[i].getWriteMethod().invoke(this,target);
					} catch (Exception ex) {
						throw new RuntimeException(ex );
					}
				}
			}
		}
	}
	
	/**
	 * Each regulation is an OGNL expression on this panel that must yield a Boolean, and children
	 * are set before their parent. An OgnlException stops the loop with a RuntimeException,
	 * leaving later buttons unchanged and skipping updateButtons.
	 */
	public void changeButtonState() {
		int numberOfButton = getButtons().length;
		ButtonObject[] buttons = getButtons();
		int i = 0;
		while (i < numberOfButton) {
			Boolean result = null;
			try {
				ButtonObject[] childBtns = ((BaseButton) buttons[i])
						.getChildButtonGroup();
				if (childBtns != null && childBtns.length > 0) {
					for (int j = 0; j < childBtns.length; j++) {
						result = (Boolean) Ognl.getValue(
								((BaseButton) childBtns[j]).getRegulation(),
								this);
						childBtns[j].setEnabled(result);
					}
				}
				result = (Boolean) Ognl.getValue(((BaseButton) buttons[i])
						.getRegulation(), this);
				buttons[i].setEnabled(result);
				i++;
			} catch (OgnlException ex) {
				throw new RuntimeException(ex);
			}
		}
		updateButtons();
	}

	public void init(){ }
	
	/**
	 * The custom condition is reapplied first so the status box shows it, then the step button map
	 * and sort fields are read from the node map, then the subclass init runs, and only after that
	 * is init cleared so status-box changes start refreshing. A preset initBillObject is then
	 * shown, switched to the card view when an onCard method exists, and the Query, Add, Card and
	 * Return buttons are hidden. Button state is recomputed in finally even after an
	 * object-not-found report.
	 */
	public void postInit(){
		try {
			super.postInit();
			
			if(customWhere != null && customWhere.trim().length() > 0){
				this.setCustomWhere(customWhere.trim());
			}
			if(getNodeMap() != null){
				String default_step = (String)getNodeMap().get("workflow_default_step");
				if(default_step != null && stepButtonMap == null){
					stepButtonMap = getBusinessProxy().getStepButtonMap(getClientENV().getPk_org(),this.getBillDefName());
				}
				if(getNodeMap() != null && getNodeMap().get("orderbyFields")!=null){
					String str= (String) getNodeMap().get("orderbyFields");
					setOrderbyFields(str.split(","));
				}
			}
			
			init();
			
			init = false;
			
			if(initBillObject != null){
				refreshBillObject(initBillObject);
				
				Method method = BaseBillUI.getMethod("onCard", this
						.getClass());
				if(method!=null)
				BaseBillUI.invoke("onCard", this, new Object[]{});
				
				this.filterButton(new String[]{"Query","Add","Card","Return"});
			}
		} catch(HibernateObjectRetrievalFailureException e){
			reportObjectNotFoundException(e);
		} finally {
			changeButtonState();
		}
	}

	/**
	 * Keeps each button from buttonObjects whose code is not listed; since it starts from the full
	 * array, each call replaces the previous filter instead of adding to it.
	 */
	public void filterButton(String[] filters){
		List list=new ArrayList();
		ButtonObject[] buttons=getButtons();
		for(int i=0;i<buttonObjects.length;i++){
			boolean flag=false;
			for(int j=0;j<filters.length;j++){
				if(buttonObjects[i].getCode().equals(filters[j])){
					flag=true;
					break;
				}
			}
			if(!flag){
				list.add(buttonObjects[i]);
			}
		}
		buttons= (ButtonObject[]) list.toArray(new ButtonObject[0]);
		setButtons(buttons);
		updateButtons();
	}
	
	/**
	 * Same as the three-argument form with null args, so overloads are not told apart and the
	 * first match found is returned.
	 */
	public static Method getMethod(String methodName, Class clazz) {
		return getMethod(methodName, clazz, null);
	}

	/** With args given, only the overloads whose parameters take those args are counted. */
	public static Method getMethod(String methodName, Class clazz, Object[] args) {
		// getMethods lists public methods only, inherited ones included, so before, on and after
		// handlers must be public to be found.
		Method[] method = clazz.getMethods();
		Method temp = null;
		int count = 0;
		for (int i = 0; i < method.length; i++) {
			if (methodName.equals(method[i].getName()) && (args == null || fits(method[i].getParameterTypes(), args))) {
				count++;
				if (temp == null) {
					temp = method[i];
				}
			}
		}
		// When several methods match, a stack trace is printed as a warning and the first one
		// getMethods listed is still returned; the platform does not fix that order.
		if (count > 1) {
			new Exception(clazz + ":" + methodName
					+ "一个方法名对应多个方法,可能引发不可预料的结果").printStackTrace();
		}
		return temp;
	}

	/**
	 * Arity must match exactly, and each arg must be assignable to its parameter type; Spring's
	 * isAssignableValue accepts null for non-primitive parameters and matches wrapper values to
	 * primitive ones.
	 */
	private static boolean fits(Class[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (!ClassUtils.isAssignableValue(types[i], args[i]))
				return false;
		}
		return true;
	}

	public ClientENV getClientENV() {
		return ClientENV.getInstance();
	}

	/**
	 * Resolves the method by name and by the argument values, then calls it; a RuntimeException
	 * thrown inside it is rethrown unwrapped, and any other failure is wrapped in a new
	 * RuntimeException.
	 */
	public static Object invoke(String methodName, Object base, Object[] o) {
		Method method = BaseBillUI.getMethod(methodName, base.getClass(), o);
		if (method == null) {
			throw new RuntimeException(base.getClass() + "找不到" + methodName
					+ "方法");
		}
		try {
			return method.invoke(base, o);
		} catch (Exception ex) {
			if (ex.getCause() != null
					&& ex.getCause() instanceof RuntimeException) {
				throw (RuntimeException) ex.getCause();
			} else {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * Returns null both for an unreadable property and for a readable property whose value is
	 * null.
	 */
	public Object get(Object vo, String fieldNamd) {
		BeanWrapper beanWrapper = new BeanWrapperImpl(vo);
		if (beanWrapper.isReadableProperty(fieldNamd)) {
			return beanWrapper.getPropertyValue(fieldNamd);
		} else {
			return null;
		}
	}

	/**
	 * Does nothing when the property is not writable.
	 */
	public void set(Object vo, String fieldNamd, Object fieldValue) {
		BeanWrapper beanWrapper = new BeanWrapperImpl(vo);
		if (beanWrapper.isWritableProperty(fieldNamd)) {
			beanWrapper.setPropertyValue(fieldNamd, fieldValue);
		}
	}

	/**
	 * On localhost the date comes from UFDate and the time from characters 11 to 18 of
	 * Date.toString, which hold HH:mm:ss; otherwise the time comes from the business proxy.
	 */
	public String getDateTime(){
		if (ClientENV.getInstance().isLocalhost()) {
			return new UFDate(new java.util.Date())
					.toString()
					+ " "
					+ new Date().toString().substring(11, 19);
		} else {
			return getBusinessProxy().getDateTime();
		}
	}

	/**
	 * Returns the JOptionPane option constant chosen; the message sits in a read-only 360x120
	 * scrolling pane so long texts scroll.
	 */
	public int show_YESNO_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this, jspane, "请确定",
				JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Same pane as show_YESNO_DLG, with OK and Cancel options; returns the chosen constant.
	 */
	public int show_OKCANCEL_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this, jspane, "请确定",
				JOptionPane.OK_CANCEL_OPTION);
	}

	/**
	 * Same read-only scrolling pane as the confirm dialogs, shown as an information message.
	 */
	public void show_MSG_DLG(String message) {

		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "提示",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public void show_WARNING_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "警告",
				JOptionPane.WARNING_MESSAGE);
	}

	public void show_Err_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "错误",
				JOptionPane.ERROR_MESSAGE);
	}

	public void afterFieldChanger(String fieldName) {
	}

	public void setFieldState() {
	}

	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
	}

	public int isChildTableCellEditable(BillTable table, int row, int col) {					
		return -1;
	}
	
	/**
	 * Built on the first call with one entry per BillStatusFilter.list row, labelled from the
	 * row's first column, and with nothing selected. Selection changes call refresh only after
	 * postInit has cleared init, and failures go through handleException.
	 */
	public JComboBox getBillstatusbox() {
		if (billstatusbox == null) {
			billstatusbox = new JComboBox();
			String[][] list = BillStatusFilter.list;
			for (int i = 0; i < list.length; i++) {
				((DefaultComboBoxModel) billstatusbox.getModel())
						.addElement(list[i][0]);
			}
			billstatusbox.setSelectedIndex(-1);
			billstatusbox.setPreferredSize(new Dimension(140, 20));
			billstatusbox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if(!init){
						try{
							refresh();
						}catch(Exception ex){
							handleException(ex);
						}
					}
				}
			});
		}
		return billstatusbox;
	}

	/**
	 * Called by the status box listener after setup; empty by default.
	 */
	protected void refresh(){
	}
	
	/**
	 * Returns true on every path, so the check action is not cancelled here.
	 */
	public boolean beforeCheck (){
		if(System.getProperty("isDesign")==null && getBillObject()!=null){
			Object pk_operator=get(getBillObject(), "pk_operator");
			if(pk_operator!=null && pk_operator instanceof UserRefVO){
				String pk=((UserRefVO)pk_operator).getPk();
				if(ClientENV.getInstance().getCurUser().getPk().equals(pk)){
				}
			}
		}
		return true;
	}

	
	/**
	 * Uses the bill's own business proxy and a background value of 60, passed on to
	 * BackgroundableBannerDialog.
	 */
	protected void processLong(String methodName, Object[] obj, ClientTaskInfo taskinfo,ResultCallBack callBack) {
		processLong(getBusinessProxy(), methodName, obj, taskinfo,60,callBack);
	}

	protected void processLong(String methodName, Object[] obj, ClientTaskInfo taskinfo,int backgroud,ResultCallBack callBack) {
		processLong(getBusinessProxy(), methodName, obj, taskinfo,backgroud,callBack);
	}

	/**
	 * The proxy method is resolved from the argument values before anything runs, so a missing
	 * method throws at once on the caller's thread. The task info reaches
	 * RemoteObjectUtil.remoteInvoke in an environment map under ClientTaskInfo.CLIENT_TASK_INFO.
	 */
	protected void processLong(final BaseBusiness proxy, final String methodName, final Object[] obj, final ClientTaskInfo taskinfo,final int backgroud,final ResultCallBack callBack) {
		final Method method = BaseBillUI.getMethod(methodName, proxy.getClass(), obj);
		if (method == null) {
			throw new RuntimeException(proxy.getClass() + "找不到" + methodName
					+ "方法");
		}
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				HashMap<String,Object> invokeEnv=new HashMap<String,Object>();
				invokeEnv.put(ClientTaskInfo.CLIENT_TASK_INFO, taskinfo);
				return RemoteObjectUtil.remoteInvoke(proxy, method, obj,invokeEnv);
			}
		};
		BackgroundableBannerDialog.processAutoClose(run, this,backgroud,callBack);
	}

	/**
	 * Runs the remote call on a new plain thread and returns at once. The callback, if any, runs
	 * on that thread, not the Swing event thread, and receives a CallResult marked background,
	 * holding either success with the return value or failure with the thrown error.
	 */
	protected void processBack(final BaseBusiness proxy, final String methodName, final Object[] obj, final ClientTaskInfo taskinfo,final ResultCallBack callBack) {
		final Method method = BaseBillUI.getMethod(methodName, proxy.getClass(), obj);
		if (method == null) {
			throw new RuntimeException(proxy.getClass() + "找不到" + methodName
					+ "方法");
		}
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				HashMap<String,Object> invokeEnv=new HashMap<String,Object>();
				invokeEnv.put(ClientTaskInfo.CLIENT_TASK_INFO, taskinfo);
				return RemoteObjectUtil.remoteInvoke(proxy, method, obj,invokeEnv);
			}
		};
		Runnable runBack = new Runnable() {
			public void run() {
				CallResult cr = new CallResult();
				cr.setBackgroud(true);
				try {
					Object obj = run.run();
					cr.setCallResult(obj);
					cr.setSuccess(true);
				} catch (Throwable e) {
					e.printStackTrace();
					cr.setCallResult(e);
					cr.setSuccess(false);
				}finally{
					if(callBack!=null){
						callBack.callback(cr);
					}
				}
			}
		};
		new Thread(runBack).start();
	}
	
	/**
	 * Uses the bill's own business proxy.
	 */
	protected Object process(String methodName, Object[] obj) {
		return process(getBusinessProxy(), methodName, obj);
	}

	/**
	 * Reflection failures, including exceptions thrown by the proxy method, are wrapped in a
	 * RuntimeException, which is why onButtonClicked and handleException look through several
	 * cause levels.
	 */
	protected Object process(final BaseBusiness proxy, final String methodName,
			final Object[] obj) {
		final Method method = BaseBillUI
				.getMethod(methodName, proxy.getClass(), obj);
		if (method == null) {
			throw new RuntimeException(proxy.getClass() + "找不到" + methodName
					+ "方法");
		}
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					return method.invoke(proxy, obj);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		return BannerDialog.process(run, this);
	}
	
	/**
	 * The bill definition name lower-cased, e.g. Order gives order.
	 */
	public String getQueryDefName() {
		return this.getBillDefName().toLowerCase();
	}
	
	protected void setSQLWhere(String SQLWhere){
		this.SQLWhere=SQLWhere;
	}
	
	public String getSQLWhere(){
		if(this.SQLWhere==null){
			this.SQLWhere="1=1";
		}
		return SQLWhere;
	}
	
	protected String getUserWhere() {
		boolean fg = false;
		if (getClientENV().corporationlogin)
			fg = false;
		if (getClientENV().trusteelogin)
			fg = false;
		if(fg){
			if("pk_corp_plan".equals(getUserWhereField())){
				return " vo.pk_corp_plan.pk_corporation in(select u_cVO.pk_corporation from User_corporationVO u_cVO where u_cVO.pk_user='"+getClientENV().getCurUser().getPk()+"')";
				
			}else if("pk_corporation".equals(getUserWhereField())){
				return " vo.pk_corporation in(select u_cVO.pk_corporation from User_corporationVO u_cVO where u_cVO.pk_user='"+getClientENV().getCurUser().getPk()+"')";
			}
		}
		return null;
	}

	/**
	 * Creates a throwaway instance of the bill class, which therefore needs an accessible
	 * no-argument constructor; pk_corporation is preferred when both properties are readable.
	 */
	protected String getUserWhereField() {
		try {
			AbstractValueObject formvo=(AbstractValueObject)getBillObjectClass().newInstance();
			PropertyUtilsBean pUtils=new PropertyUtilsBean();
			if(pUtils.isReadable(formvo, "pk_corporation")){
				return "pk_corporation";
			}else if(pUtils.isReadable(formvo, "pk_corp_plan")){
				return "pk_corp_plan";
			}else{
				return null;
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Field names to drop from the first form and first table; called during getBillDef, so
	 * overrides run before subclass fields are initialized.
	 */
	protected String[] getFilterFields(){
		return new String[0];
	}
	
	/**
	 * Only the first form definition and the first table definition are filtered, matching on
	 * field name; the field sources keep every definition.
	 */
	protected void filterField(BillDef billDef,String[] filterfields){
		List filters=Arrays.asList(filterfields);
		
		FormItemDef[] formItemDefs=billDef.getFormDefs()[0].getFormItemDefs();
		
		List newformItemDefs=new ArrayList();
		
		for(int i=0;i<formItemDefs.length;i++){
			if(!filters.contains(formItemDefs[i].getField())){
				newformItemDefs.add(formItemDefs[i]);
			}
		}
		
		String[] tablepropeties=billDef.getTableDefs()[0].getProperties();
		
		List newtablepropeties=new ArrayList();
		
		for(int i=0;i<tablepropeties.length;i++){
			if(!filters.contains(tablepropeties[i])){
				newtablepropeties.add(tablepropeties[i]);
			}
		}
		
		billDef.getFormDefs()[0].setFormItemDefs((FormItemDef[])newformItemDefs.toArray(new FormItemDef[0]));
		billDef.getTableDefs()[0].setProperties((String[])newtablepropeties.toArray(new String[0]));
	}
	
	public void changeFieldState(String fieldName) {
		
	}
	
	
	/**
	 * The chooser's selected suffix picks Excel, PDF, Word or HTML output, and with no path or no
	 * filter nothing is built. An IOException becomes a BusinessException with its message; other
	 * failures are wrapped in RuntimeException.
	 */
	public void raqexportToPath(Map raqhashMap, String raq_path,DataSet[] datasets){
        try {
        	
    		ExportChooser chooser= getExportChooser();
            String dest_path=chooser.getSelectedPath(this);
            
            ChooserFilter filter= chooser.getSelectedFilter();
			
			if(dest_path==null || filter==null){
				return;
			}
			IReport iReport = RQPrintUtil.makeReport(raq_path,datasets, raqhashMap);
            
			if(filter.getSuffix().equals(".xls")){
				ReportUtils.exportToExcel(dest_path, iReport, false);
			}else if(filter.getSuffix().equals(".pdf")){
				ReportUtils.exportToPDF(dest_path, iReport);
			}else if(filter.getSuffix().equals(".doc")){
				ReportUtils.exportToDOC(dest_path, iReport);
			}else if(filter.getSuffix().equals(".html")){
				ReportUtils.exportToHTML(dest_path, iReport);
			}
            JOptionPane.showMessageDialog(this, "导出成功！");
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new BusinessException(ex.getMessage());
		} catch (Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
	public Map getStepButtonMap(){
		return this.stepButtonMap;
	}	
	public String[] getOrderbyFields() {
		return orderbyFields;
	}

	public void setOrderbyFields(String[] orderbyFields) {
		this.orderbyFields = orderbyFields;
	}

	/**
	 * getFinalSql applied to SQLWhere, which defaults to "1=1".
	 */
	public String getManagerQuerySql(){
		return getFinalSql(getSQLWhere());
	}

	public void prepareCellEdit(BillTable billTable, Component editorComp,int row, String colName) {
	}
	/**
	 * Each form item with a validation expression is evaluated against this panel: false adds a
	 * line with the field label saying it is filled wrongly, any other non-null value is appended
	 * as the message, and null passes. All lines are thrown together as one BusinessException so
	 * every failing field is reported at once; an evaluation error aborts with a RuntimeException.
	 */
	public void validateONGL(){
		StringBuffer vali_err=new StringBuffer();
		FormItemDef[] formItems=getBillDef().getFormDefs()[0].getFormItemDefs();
		for(int i=0;i<formItems.length;i++){
			if(StringUtils.isNotBlank(formItems[i].getValidateOGNL())){
				try{
					Object r=Ognl.getValue(formItems[i].getValidateOGNL(), this);
					String fieldLabel=getBillDef().getFieldDefSources()[0].getFieldDef(formItems[i].getField()).getLabel();
					if(r!=null){
						if(r instanceof Boolean){
							if(Boolean.FALSE==(Boolean) r){
								vali_err.append("\n【"+fieldLabel+"】 填写错误");
							}
						}else{
							vali_err.append("\n【"+fieldLabel+"】"+r);
						}
					}
				}catch (Exception e){
					throw new RuntimeException(e);
				}
			}
		}
		if(vali_err.length()>0){
			throw new BusinessException(vali_err.toString());
		}
	}
	/**
	 * Null, or any object whose toString is empty or whitespace, counts as blank.
	 */
	public boolean isBlank(Object o){
		if(o == null){
			return true;
		}else{
			return StringUtils.isBlank(o.toString());
		}
	}
}
