/*
 * Person lookup model. By default it joins eprk_person to identity type and sm_org, keeping
 * persons whose billstatus is 5. If setCustomed(true) is called with a map, the map's
 * DISPLAY_FIELDS, DISPLAY_LABELS and TABLE_SQL supply the columns, labels and source SQL. getVO
 * turns the selected row into a PersonRefVO with nested identity-type and organisation VOs. It
 * then fills any writable property still null from the column of the same name, using the
 * ConversionService.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.CachedIntrospectionResults;

import java.beans.PropertyDescriptor;
import java.util.Map;

import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.springframework.binding.convert.ConversionService;
import org.springframework.richclient.application.ApplicationServicesLocator;

/**
 * <*基本档案*>
 * 
 */
public class PersonRef extends BaseRefModel {
	/**
	 * If customed is true then customedMap must also be set. Otherwise getFieldCode, getFieldName
	 * and getTableName throw NullPointerException.
	 */
	private boolean customed;//是否用自己指定的变量 code标示
	private Map customedMap;//自己指定的变量

	public PersonRef() {
		super();
		setDefaultFieldCount(7);
		init();
	}
	
	private void init(){
		// Most of these columns are kept out of the grid but are still read by getVO.
		setHiddenFieldCode(new String [] {getPkFieldCode(),
				"pk_identity_type",
				"identity_code",
				"identity_no",
				"identity_name",
				"identity_no",
				"pk_corporation",
				"employed_date",
				"join_status",
				"contr_status",
				"gender",
				"contrStatus_lbl",
				"join_status_lbl",
				"ajust_year",
				"account_status",
				"birthday",
				"effect_date",
				"pk_org",
				"person_status",
				"init_org"
                 
		});
		this.setBlurFields(new String[]{"name","identity_no"});
	}
 
	public AbstractRefDataVO createRefDataVO() {
		return new PersonRefVO();
	}
	
	public String [] getFieldCode(){
		if(customed){
			// The map values must be String arrays, or this cast throws ClassCastException.
			return (String [])customedMap.get("DISPLAY_FIELDS");
		}else{
			// getMatchColumns indexes into this order: 2 is name, 0 org_code, 1 org_name, and 3 to
			// 6 run from identity_name through contrStatus_lbl.
			return new String[] { "org_code", "org_name","name", "identity_name", "identity_no", "plan_code","contrStatus_lbl", "join_status_lbl"};
		}
	}

	public String [] getFieldName(){
		if(customed){
			return (String [])customedMap.get("DISPLAY_LABELS");
		}else{
			return new String [] {"机构编号","机构名称","个人姓名","证件类型","证件号码","账管个人计划证明号","缴费状态","参加状态"};
		}
	}

	public String getPkFieldCode() {
		return "pk_person";
	}

	public String getRefTitle() {
		return "个人参照信息表";
	}

	@SuppressWarnings("unchecked")
	public String getTableName() {
		if(customed){
			// A custom TABLE_SQL still has to provide the columns getVO reads by fixed name, and
			// contr_status and person_status must be non-null.
			return (String)customedMap.get("TABLE_SQL");
		}else{
			 // Oracle decode turns the status codes into Chinese labels. A code outside the listed
			 // values gives a null label. The subquery is aliased vo.
			 return "(select i.pk_identity_type," 
			        +"     i.identity_code,"
			        +"     i.identity_name identity_name," 
			        +"     p.identity_no," 
			        +"     p.pk_person," 
			        +"     p.name," 
			        +"     p.code,"  
			        +"     p.plan_code,"  
			        +"     p.billstatus," 
			        +"     p.pk_corporation," 
			        +"     p.join_status,"  
			        +"     p.contr_status," 
			        +"     p.person_status,"  
			        +"     p.pk_org,"  
			        +"     o.org_code,"  
			        +"     o.org_name,"  
			        +"     p.gender,"  
			        +"     p.birthday,"  
			        +"     p.employed_date," 
			        +"     p.effect_date," 
			        +"     ajust_year, " 
			        +"     p.account_status, "
			        +"     decode(p.contr_status, 0,'正常',1,'冻结') as contrStatus_lbl, " 
			        +"     decode(p.contr_status, 0,'正常',1,'计划内保留') as personStatus_lbl, " 
			        +"     decode(join_status, 0,'待参加',1,'不参加',2,'已参加') as join_status_lbl," 
			        +"     p.init_org"  //初始机构
			        +"  from eprk_identity_type i, eprk_person p, sm_org o "
					+" where i.pk_identity_type = p.pk_identity_type"
					+" and p.pk_org = o.pk_org and p.billstatus = 5 ) vo "; 
		}
	}
	
	
	public AbstractRefDataVO getVO() {
		// The base model's key value decides the case: without a selected row the method returns
		// null.
		if (this.getPkValue() != null) {
			PersonRefVO vo = (PersonRefVO) this.createRefDataVO();
			vo.setPk(this.getPkValue());
			vo.setName((String)this.getValue("name"));
			vo.setCode((String)this.getValue("code"));
			vo.setPlan_code((String)this.getValue("plan_code"));
			vo.setIdentity_no((String) this.getValue("identity_no"));
			vo.setPk_corporation((String) this.getValue("pk_corporation"));
			vo.setAccount_status((String)this.getValue("account_status"));
			vo.setBirthday((String)this.getValue("birthday"));
			vo.setEffect_date((String)this.getValue("effect_date"));
			// gender is read as text and parsed to Short, so a non-numeric value throws
			// NumberFormatException.
			if(this.getValue("gender") != null){
				vo.setGender(new Short(this.getValue("gender").toString()));
			}
			Identity_typeRefVO identity_typeRefVO = new Identity_typeRefVO();
			identity_typeRefVO.setCode((String) this.getValue("identity_code"));
			identity_typeRefVO.setName((String) this.getValue("identity_name"));
			identity_typeRefVO.setPk((String) this.getValue("pk_identity_type"));
			vo.setPk_identity_type(identity_typeRefVO);
			vo.setEmployed_date((String)this.getValue("employed_date"));

			OrgRefVO orgRefVO = new OrgRefVO();
			orgRefVO.setPk((String)this.getValue("pk_org"));
			orgRefVO.setCode((String) this.getValue("org_code"));
			orgRefVO.setName((String) this.getValue("org_name"));
			vo.setPk_org(orgRefVO);
            vo.setOrg_name((String) this.getValue("org_name"));
            // These two columns are assumed to be present: a null throws NullPointerException and
            // non-numeric text throws NumberFormatException.
            vo.setContr_status(new Short(this.getValue("contr_status").toString()));
            vo.setPerson_status(new Short(this.getValue("person_status").toString()));
            
            // Generic fallback: properties of PersonRefVO that were not set above are filled from
            // the row columns of the same name.
            ConversionService conversionService = (ConversionService) ApplicationServicesLocator.services().getService(ConversionService.class); 
            CachedIntrospectionResults introspectionResults = CachedIntrospectionResults.forClass(PersonRefVO.class);
    		PropertyDescriptor [] propertyDescriptors = introspectionResults.getBeanInfo().getPropertyDescriptors();    	
    		for(int i=0;i<propertyDescriptors.length;i++){
    			// Properties without a setter are skipped, since vo.set could not store them.
    			if(propertyDescriptors[i].getWriteMethod() == null){
    				continue;
    			}
    			// Only properties still null are touched, so the explicit mappings above take
    			// precedence over same-named columns.
    			if(vo.get(propertyDescriptors[i].getName())==null){
    				if(this.getValue(propertyDescriptors[i].getName()) != null){
    					// Each value is converted from String to the property's type, which
    					// assumes the column value is held as a string.
    					Object value = conversionService.getConversionExecutor(String.class, propertyDescriptors[i].getPropertyType()).execute(this.getValue(propertyDescriptors[i].getName()));
    					vo.set(propertyDescriptors[i].getName(), value);
    				}
    			}
    		}
			return vo;
		} else {
			return null;
		}

	}

	/**
	 * code is selected by the default subquery but is not among the default displayed columns.
	 */
	public String getRefCodeField() {
		return "code";
	}

	public String getRefNameField() {
		return "name";
	}

	public boolean isCustomed() {
		return customed;
	}

	public void setCustomed(boolean customed) {
		this.customed = customed;
	}

	public Map getCustomedMap() {
		return customedMap;
	}

	public void setCustomedMap(Map customedMap) {
		this.customedMap = customedMap;
	}
	/**
	 * 如果是单据上的参照需要重写该方法,重写输入匹配参照列
	 */
	public int[] getMatchColumns(){
		//return new int[]{2,0,1};标识启用输入匹配,且"名称"列为第三列
		//return null标识不启用输入匹配,默认为null
		return new int []{2,0,1,3,4,5,6};
	}
	/**
	 * Returning true asks the base model to show a progress dialog while data loads.
	 */
	public boolean isShowProcessDialog(){
		return true;
	}
}
