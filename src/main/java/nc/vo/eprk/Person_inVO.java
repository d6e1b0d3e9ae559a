/*
 * Holds one person record in memory: identity and contact details, organisation and plan data,
 * workflow stamps, custom slots, and three child sets. Plain getters and setters read and write
 * the public fields directly, and nothing here validates or converts a value. The key is reachable
 * through two accessor pairs that share one field. getChildren and setChildren pack and unpack the
 * child sets through a three-slot array in a fixed order. Because every field is public, code that
 * writes a field directly and code that goes through a setter change the same state.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.LevelRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * As a ParentValueObject this is the parent side of a parent/child record. Most reference fields
 * hold typed RefVO objects, but pk_corp_dept holds a plain String and pk_info_manage holds a full
 * Info_manageVO. Every field is an object type, so any field left unset reads as null rather than
 * as zero or false.
 */
public class Person_inVO extends AbstractValueObject implements ParentValueObject {

	/**档案主键*/
	public String pk_person_in;
	/** 流水号*/
	public String serial_no;
	/**所在单位*/
	public CorporationRefVO pk_corporation;
	/** 人员编号*/
	public String code;
	/** 姓名 */
	public String name;
	/** 性别*/
	public Short gender;
	/**证件类型*/
	public Identity_typeRefVO pk_identity_type;
	/**证件号*/
	public String identity_no;
	/** 出生日期*/
	public String birthday;
	/** 参战人员类型*/
	public LevelRefVO person_type;
	/** 所在部门*/
	public String pk_corp_dept;
	/**退休年龄*/
	public Integer retire_age;
	/** 最近一年工资总额 */
	public BigDecimal last_wage_sum;
	/**联系地址*/
	public String address;
	/**邮编 */
	public String postcode;
	/**电子邮件*/
	public String email;
	/** 联系电话*/
	public String telephone;
	/** 参加工作日期*/
	public String employed_date;
	/** 实际加入日期*/
	public String join_date;
	/**计划加入日期 */
	public String join_plan_date;
	/**调整年龄*/
	public Integer ajust_age;
	/**加入状态*/
	public Short join_status;
	/**调整年*/
	public Integer ajust_year;
	/** 缴费状态*/
	public Short contr_status;
	/**计划编码*/
	public String plan_code;
	/** 附件*/
	public byte[] attach_file;
	/** 数据状态*/
	public Short datastatus;
	/**单据状态*/
	public Short billstatus;
	/**制单人*/
	public UserRefVO pk_operator;
	/**制单日期 */
	public String operate_date;
	/**制单时间*/
	public String operate_time;
	/** 审批人*/
	public UserRefVO pk_checker;
	/** 审批日期*/
	public String check_date;
	/**审批时间 */
	public String check_time;
	/** 交核人*/
	public UserRefVO pk_grantor;
	/** 交核日期*/
	public String grant_date;
	/**交核时间 */
	public String grant_time;
	/** 所属组织*/
	public OrgRefVO pk_org;
	/**备注*/
	public String memo;
	/**档案信息管理*/
	public Info_manageVO pk_info_manage;
	/**人员状态*/
	public Short person_status;
	/**账户状态*/
	public String account_status;
	/**生效日期*/
	public String effect_date;
	


	 /** 自定义项1*/
	public Custom_refdataRefVO pk_define1;
	/** 自定义项2*/
	public Custom_refdataRefVO pk_define2;
	/** 自定义项3*/
	public Custom_refdataRefVO pk_define3;
	/** 自定义项1*/
	public String char_define1;
	/** 自定义项2*/
	public String char_define2;
	/** 自定义项3*/
	public String char_define3;
	/** 自定义项1*/
	public BigDecimal num_define1;
	/** 自定义项2*/
	public BigDecimal num_define2;
	/** 自定义项3*/
	public BigDecimal num_define3;
	/** 自定义项1*/
	public String date_define1;
	/** 自定义项2*/
	public String date_define2;
	/** 自定义项4*/
	public Custom_refdataRefVO pk_define4;
	/** 自定义项5*/
	public Custom_refdataRefVO pk_define5;
	/** 自定义项6*/
	public Custom_refdataRefVO pk_define6;
	/** 自定义项4*/
	public String char_define4;
	/** 自定义项5*/
	public String char_define5;
	/** 自定义项6*/
	public String char_define6;
	/** 自定义项4*/
	public BigDecimal num_define4;
	/** 自定义项5*/
	public BigDecimal num_define5;
	/** 自定义项6*/
	public BigDecimal num_define6;
	/** 自定义项3*/
	public String date_define3;
	/** 自定义项4*/
	public String date_define4;
	/** 自定义项7*/
	public Custom_refdataRefVO pk_define7;
	/** 自定义项8*/
	public Custom_refdataRefVO pk_define8;
	/** 自定义项9*/
	public Custom_refdataRefVO pk_define9;
	/** 自定义项10*/
	public Custom_refdataRefVO pk_define10;
	/** 自定义项7*/
	public String char_define7;
	/** 自定义项8*/
	public String char_define8;
	/** 自定义项9*/
	public String char_define9;
	/** 自定义项10*/
	public String char_define10;
	/** 自定义项7*/
	public BigDecimal num_define7;
	/** 自定义项8*/
	public BigDecimal num_define8;
	/** 自定义项9*/
	public BigDecimal num_define9;
	/** 自定义项10*/
	public BigDecimal num_define10;
	/** 自定义项5*/
	public String date_define5;
	/** 自定义项6*/
	public String date_define6;
	/** 自定义项7*/
	public String date_define7;
	/** 自定义项8*/
	public String date_define8;
	
	
	 /** 人员缴费子表*/
	 public Set person_contrset;
	 /** 人员受益人子表*/
	 public Set person_beneficiaryset;
	/**缴费项目子表*/
	public Set person_fundset;
	 
	/**来源编码*/
	public Integer data_source;
	/**初始化组织*/
	public OrgRefVO init_org;	
	/**NC来源系统人员*/
	public String out_code;
	
	/**
	 * Plain accessor pair. out_code is a String and is kept apart from code and serial_no; setting
	 * one never changes the others.
	 */
	public String getOut_code() {
		return out_code;
	}

	public void setOut_code(String out_code) {
		this.out_code = out_code;
	}
	/**
	 * init_org has the same OrgRefVO type as pk_org but is a separate field, so assigning one
	 * leaves the other untouched.
	 */
	public OrgRefVO getInit_org() {
		return init_org;
	}

	public void setInit_org(OrgRefVO init_org) {
		this.init_org = init_org;
	}

	/**
	 * data_source is an Integer wrapper, so an unset value reads as null and auto-unboxing it into
	 * an int would throw a NullPointerException.
	 */
	public Integer getData_source() {
		return data_source;
	}

	public void setData_source(Integer data_source) {
		this.data_source = data_source;
	}

	/**
	 * 获取父主键的值
	 */
	@Override
	public String getPrimaryKey(){
		// Reads the same field as getPk_person_in, so both getters always return the same value.
		return this.pk_person_in;
	}

	/**
	 * 设置父主键的值
	 */
	@Override
	public void setPrimaryKey(String key) {
		// Writes pk_person_in with no check, so null or an empty string is stored as given and
		// changes what getPk_person_in returns.
		this.pk_person_in = key;		
	}


	/**
	 * 返回pk_person_in属性。
	 * @return String
	 */
	public String getPk_person_in() {
		// Same field as getPrimaryKey.
		return pk_person_in;
	}

	/**
	 * 设置pk_person_in属性值。
	 * @param pk_person String
	 */
	public void setPk_person_in(String pk_person) {
		// The parameter name differs from the field name, but the value goes to pk_person_in. It
		// is the same write that setPrimaryKey makes.
		pk_person_in = pk_person;
	}
	
	/**
	 * serial_no is independent of the primary key and of code; nothing here generates or checks
	 * it.
	 */
	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	
	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}
		
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * gender is a Short wrapper with no range check, so null and any short value are accepted.
	 */
	public Short getGender() {
		return gender;
	}

	public void setGender(Short gender) {
		this.gender = gender;
	}
	
	public Identity_typeRefVO getPk_identity_type() {
		return pk_identity_type;
	}

	public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
		this.pk_identity_type = pk_identity_type;
	}
	
	public String getIdentity_no() {
		return identity_no;
	}
	
	public void setIdentity_no(String identity_no) {
		this.identity_no = identity_no;
	}
	
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public LevelRefVO getPerson_type() {
		return person_type;
	}

	public void setPerson_type(LevelRefVO person_type) {
		this.person_type = person_type;
	}
	
	public String getPk_corp_dept() {
		return pk_corp_dept;
	}

	public void setPk_corp_dept(String pk_corp_dept) {
		this.pk_corp_dept = pk_corp_dept;
	}
	
	/**
	 * retire_age is stored as given. Nothing here derives it from birthday or ajust_age.
	 */
	public Integer getRetire_age() {
		return retire_age;
	}
	
	public void setRetire_age(Integer retire_age) {
		this.retire_age = retire_age;
	}
	
	/**
	 * The BigDecimal reference is shared with the caller; because BigDecimal is immutable, the
	 * caller cannot change the stored amount through that reference.
	 */
	public BigDecimal getLast_wage_sum() {
		return last_wage_sum;
	}

	public void setLast_wage_sum(BigDecimal last_wage_sum) {
		this.last_wage_sum = last_wage_sum;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getTelephone() {
		return telephone;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	/**
	 * All dates in this class are kept as Strings. No format is parsed or enforced, so any text,
	 * including an empty string, is stored unchanged.
	 */
	public String getEmployed_date() {
		return employed_date;
	}
	
	public void setEmployed_date(String employed_date) {
		this.employed_date = employed_date;
	}
	
	public String getJoin_date() {
		return join_date;
	}
	
	public void setJoin_date(String join_date) {
		this.join_date = join_date;
	}
	
	public String getJoin_plan_date() {
		return join_plan_date;
	}
	
	public void setJoin_plan_date(String join_plan_date) {
		this.join_plan_date = join_plan_date;
	}
	
	public Integer getAjust_age() {
		return ajust_age;
	}
	
	public void setAjust_age(Integer ajust_age) {
		this.ajust_age = ajust_age;
	}
	
	/**
	 * join_status, contr_status, datastatus, billstatus and person_status are Short codes; this
	 * class checks none of their values.
	 */
	public Short getJoin_status() {
		return join_status;
	}

	public void setJoin_status(Short join_status) {
		this.join_status = join_status;
	}
	
	public Integer getAjust_year() {
		return ajust_year;
	}
	
	public void setAjust_year(Integer ajust_year) {
		this.ajust_year = ajust_year;
	}
	
	public Short getContr_status() {
		return contr_status;
	}

	public void setContr_status(Short contr_status) {
		this.contr_status = contr_status;
	}
	
	public String getPlan_code() {
		return plan_code;
	}
	
	public void setPlan_code(String plan_code) {
		this.plan_code = plan_code;
	}
	
    /**
     * datastatus and billstatus are two separate fields, and setting one does not touch the other.
     */
    public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * Each user reference (operator, checker, grantor) has its own date and time strings. Setting
	 * the user does not stamp the date or time, so callers must set all three of a group.
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}
	
	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
	
	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
	}
	
	public String getGrant_date() {
		return grant_date;
	}

	public void setGrant_date(String grant_date) {
		this.grant_date = grant_date;
	}
	
	public String getGrant_time() {
		return grant_time;
	}
	public void setGrant_time(String grant_time) {
		this.grant_time = grant_time;
	}
	
	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	/**
	 * Unlike the RefVO fields, this holds a whole Info_manageVO object, and the setter stores the
	 * reference passed in.
	 */
	public Info_manageVO getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}
	
    public Short getPerson_status() {
		return person_status;
	}

	/**
	 * Assigns without this because the parameter name differs from the field name.
	 */
	public void setPerson_status(Short personStatus) {
		person_status = personStatus;
	}

	/**
	 * account_status is a String, unlike the other status fields, which are Short.
	 */
	public String getAccount_status() {
		return account_status;
	}

	public void setAccount_status(String accountStatus) {
		account_status = accountStatus;
	}

	public String getEffect_date() {
		return effect_date;
	}

	public void setEffect_date(String effectDate) {
		effect_date = effectDate;
	}
	
	 /**
	  * Raw Set with no element type, so any object can be stored. The getter hands back the live
	  * set, and changes made through it change this record.
	  */
	 public Set getPerson_contrset() {
		  return person_contrset;
	   }
	  
	   public void setPerson_contrset(Set  person_contrset) {
		      this.person_contrset=  person_contrset;
	   }
	   
		   /**
		    * Beneficiary set, read by getChildren into slot 0 and written by setChildren from slot
		    * 0.
		    */
		   public Set getPerson_beneficiaryset() {
			  return person_beneficiaryset;
		   }
		  
		   public void setPerson_beneficiaryset(Set  person_beneficiaryset) {
			      this.person_beneficiaryset=  person_beneficiaryset;
		   }
		   
		   /**
		    * Fund-item set, which uses slot 2 of the children array.
		    */
		   public Set getPerson_fundset() {
				  return person_fundset;
			   }
			  
			   public void setPerson_fundset(Set  person_fundset) {
				      this.person_fundset=  person_fundset;
			   }
			   
	
		   /** 子表顺序：受益人、缴费、缴费项目 */
		   public Set[] getChildren(){
			   // A new three-slot array is built on each call, in the order beneficiary,
			   // contribution, fund. That order differs from the order the fields are declared in.
			   // Index 0 is beneficiary, 1 is contribution and 2 is fund, and setChildren reads
			   // the slots in the same order.
			   Set[] childrens=new Set[3];
			   childrens[0]=person_beneficiaryset;
			   childrens[1]=person_contrset;
			   childrens[2]=person_fundset;
			 // The array is new, but its slots point at the same Set objects. Editing a set
			 // through the array edits this record, while replacing an array slot does not change
			 // the field.
			 return childrens ;
		   }
		   
		   
		   public String getParentTableName(){
				// Returns a fixed table name that does not depend on any field value.
				return "eprk_person";
			}
		   
		   public void setChildren(Set[] set){
			   // A null or zero-length array takes the else branch and clears all three child
			   // sets.
			   if((set!=null)&&(set.length>0)){
				   // A null slot leaves the current set unchanged rather than clearing it. For
				   // example, setChildren(new Set[]{a, null, b}) sets the beneficiary set to a and
				   // the fund set to b, and keeps the existing contribution set.
				   if(set[0]!=null){
					   person_beneficiaryset=set[0];
				   }
				   // Indexes 1 and 2 are read without checking the array length, so any non-empty
				   // array passed in needs at least three slots.
				   if(set[1]!=null){
					   person_contrset=set[1];
				   }
				   if(set[2]!=null){
					   person_fundset=set[2];
				   }
			   }else{
				   // Clearing happens only when the whole array is null or empty. To clear a
				   // single set, use its own setter.
				   person_contrset=null;
				   person_beneficiaryset=null;
				   person_fundset=null;
			   }
		   }
		   
	
		/**
		 * The byte array is stored and returned by reference with no copy, so writes to the
		 * caller's array show up in this record.
		 */
		public byte[] getAttach_file() {
			return attach_file;
		}
		public void setAttach_file(byte[] attach_file) {
			this.attach_file = attach_file;
		}

		   /**
		    * The custom slots come in four kinds: pk_define1 to 10 hold Custom_refdataRefVO,
		    * char_define1 to 10 hold Strings, num_define1 to 10 hold BigDecimals, and date_define1
		    * to 8 hold date Strings. Each slot is a plain field with a getter and setter and no
		    * logic.
		    */
		   public Custom_refdataRefVO getPk_define1() {
			  return pk_define1;
		   }
		  
		   public void setPk_define1(Custom_refdataRefVO pk_define1) {
			      this.pk_define1= pk_define1;
		   }
		  
		   public Custom_refdataRefVO getPk_define2() {
			  return pk_define2;
		   }
		  
		   public void setPk_define2(Custom_refdataRefVO pk_define2) {
			      this.pk_define2= pk_define2;
		   }
		  
		   public Custom_refdataRefVO getPk_define3() {
			  return pk_define3;
		   }
		  
		   public void setPk_define3(Custom_refdataRefVO pk_define3) {
			      this.pk_define3= pk_define3;
		   }
		  
		   /**
		    * Text custom slot, stored as given. Null and empty strings are both kept.
		    */
		   public String getChar_define1() {
			  return char_define1;
		   }
		  
		   public void setChar_define1(String char_define1) {
			      this.char_define1= char_define1;
		   }
		  
		   public String getChar_define2() {
			  return char_define2;
		   }
		  
		   public void setChar_define2(String char_define2) {
			      this.char_define2= char_define2;
		   }
		  
		   public String getChar_define3() {
			  return char_define3;
		   }
		  
		   public void setChar_define3(String char_define3) {
			      this.char_define3= char_define3;
		   }
		  
		   /**
		    * Numeric custom slot. No scale or rounding is applied.
		    */
		   public BigDecimal getNum_define1() {
			  return num_define1;
		   }
		  
		   public void setNum_define1(BigDecimal num_define1) {
			      this.num_define1= num_define1;
		   }
		  
		   public BigDecimal getNum_define2() {
			  return num_define2;
		   }
		  
		   public void setNum_define2(BigDecimal num_define2) {
			      this.num_define2= num_define2;
		   }
		  
		   public BigDecimal getNum_define3() {
			  return num_define3;
		   }
		  
		   public void setNum_define3(BigDecimal num_define3) {
			      this.num_define3= num_define3;
		   }
		  
		   /**
		    * Date custom slot kept as a String, with no parsing.
		    */
		   public String getDate_define1() {
			  return date_define1;
		   }
		  
		   public void setDate_define1(String date_define1) {
			      this.date_define1= date_define1;
		   }
		  
		   public String getDate_define2() {
			  return date_define2;
		   }
		  
		   public void setDate_define2(String date_define2) {
			      this.date_define2= date_define2;
		   }
		  
		   /**
		    * Same pattern as pk_define1 to 3, continued for slots 4 to 6.
		    */
		   public Custom_refdataRefVO getPk_define4() {
			  return pk_define4;
		   }
		  
		   public void setPk_define4(Custom_refdataRefVO pk_define4) {
			      this.pk_define4= pk_define4;
		   }
		  
		   public Custom_refdataRefVO getPk_define5() {
			  return pk_define5;
		   }
		  
		   public void setPk_define5(Custom_refdataRefVO pk_define5) {
			      this.pk_define5= pk_define5;
		   }
		  
		   public Custom_refdataRefVO getPk_define6() {
			  return pk_define6;
		   }
		  
		   public void setPk_define6(Custom_refdataRefVO pk_define6) {
			      this.pk_define6= pk_define6;
		   }
		  
		   public String getChar_define4() {
			  return char_define4;
		   }
		  
		   public void setChar_define4(String char_define4) {
			      this.char_define4= char_define4;
		   }
		  
		   public String getChar_define5() {
			  return char_define5;
		   }
		  
		   public void setChar_define5(String char_define5) {
			      this.char_define5= char_define5;
		   }
		  
		   public String getChar_define6() {
			  return char_define6;
		   }
		  
		   public void setChar_define6(String char_define6) {
			      this.char_define6= char_define6;
		   }
		  
		   public BigDecimal getNum_define4() {
			  return num_define4;
		   }
		  
		   /**
		    * Stores the given BigDecimal reference as is.
		    */
		   public void setNum_define4(BigDecimal num_define4) {
			      this.num_define4= num_define4;
		   }
		  
		   public BigDecimal getNum_define5() {
			  return num_define5;
		   }
		  
		   public void setNum_define5(BigDecimal num_define5) {
			      this.num_define5= num_define5;
		   }
		  
		   public BigDecimal getNum_define6() {
			  return num_define6;
		   }
		  
		   public void setNum_define6(BigDecimal num_define6) {
			      this.num_define6= num_define6;
		   }
		  
		   public String getDate_define3() {
			  return date_define3;
		   }
		  
		   public void setDate_define3(String date_define3) {
			      this.date_define3= date_define3;
		   }
		  
		   public String getDate_define4() {
			  return date_define4;
		   }
		  
		   public void setDate_define4(String date_define4) {
			      this.date_define4= date_define4;
		   }
		  
		   /**
		    * Reference slots 7 to 10 follow the same plain pattern.
		    */
		   public Custom_refdataRefVO getPk_define7() {
			  return pk_define7;
		   }
		  
		   public void setPk_define7(Custom_refdataRefVO pk_define7) {
			      this.pk_define7= pk_define7;
		   }
		  
		   public Custom_refdataRefVO getPk_define8() {
			  return pk_define8;
		   }
		  
		   public void setPk_define8(Custom_refdataRefVO pk_define8) {
			      this.pk_define8= pk_define8;
		   }
		  
		   public Custom_refdataRefVO getPk_define9() {
			  return pk_define9;
		   }
		  
		   public void setPk_define9(Custom_refdataRefVO pk_define9) {
			      this.pk_define9= pk_define9;
		   }
		  
		   public Custom_refdataRefVO getPk_define10() {
			  return pk_define10;
		   }
		  
		   public void setPk_define10(Custom_refdataRefVO pk_define10) {
			      this.pk_define10= pk_define10;
		   }
		  
		   public String getChar_define7() {
			  return char_define7;
		   }
		  
		   public void setChar_define7(String char_define7) {
			      this.char_define7= char_define7;
		   }
		  
		   public String getChar_define8() {
			  return char_define8;
		   }
		  
		   public void setChar_define8(String char_define8) {
			      this.char_define8= char_define8;
		   }
		  
		   public String getChar_define9() {
			  return char_define9;
		   }
		  
		   public void setChar_define9(String char_define9) {
			      this.char_define9= char_define9;
		   }
		  
		   public String getChar_define10() {
			  return char_define10;
		   }
		  
		   public void setChar_define10(String char_define10) {
			      this.char_define10= char_define10;
		   }
		  
		   /**
		    * Numeric slots 7 to 10 take any BigDecimal, including null.
		    */
		   public BigDecimal getNum_define7() {
			  return num_define7;
		   }
		  
		   public void setNum_define7(BigDecimal num_define7) {
			      this.num_define7= num_define7;
		   }
		  
		   public BigDecimal getNum_define8() {
			  return num_define8;
		   }
		  
		   public void setNum_define8(BigDecimal num_define8) {
			      this.num_define8= num_define8;
		   }
		  
		   public BigDecimal getNum_define9() {
			  return num_define9;
		   }
		  
		   public void setNum_define9(BigDecimal num_define9) {
			      this.num_define9= num_define9;
		   }
		  
		   public BigDecimal getNum_define10() {
			  return num_define10;
		   }
		  
		   public void setNum_define10(BigDecimal num_define10) {
			      this.num_define10= num_define10;
		   }
		  
		   /**
		    * Date slots 5 to 8 close the custom set, and date_define8 is the last of them.
		    */
		   public String getDate_define5() {
			  return date_define5;
		   }
		  
		   public void setDate_define5(String date_define5) {
			      this.date_define5= date_define5;
		   }
		  
		   public String getDate_define6() {
			  return date_define6;
		   }
		  
		   public void setDate_define6(String date_define6) {
			      this.date_define6= date_define6;
		   }
		  
		   public String getDate_define7() {
			  return date_define7;
		   }
		  
		   public void setDate_define7(String date_define7) {
			      this.date_define7= date_define7;
		   }
		  
		   public String getDate_define8() {
			  return date_define8;
		   }
		  
		   /**
		    * Last setter in the class. Like the others, it writes the field directly with no side
		    * effects.
		    */
		   public void setDate_define8(String date_define8) {
			      this.date_define8= date_define8;
		   }
	
		
}
