/*
 * Holds the values of one draw-arrangement record as a plain value object. Every field is public,
 * and each property getter and setter reads or writes its field directly, with no validation,
 * defaulting or conversion. The record's key is pk_retire_many_draw, which getPrimaryKey and
 * setPrimaryKey share with the dedicated accessors. One child collection, draw_mode_children, is
 * exposed at index 0 through getChildren, setChildren and getChildrenClass, with DrawModeVO as its
 * element class, and getParentTableName always answers eprk_draw. Several amounts, limits and
 * schedule fields exist twice, plain and with a 2 suffix, and each copy is stored on its own, so
 * setting one never changes the other.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

 /**
 *
 * 领取方式：EPRK_DRAW  领取方式  一对多
 *
 */
@SuppressWarnings("all")
public class RetireManyDrawInputVO  extends AbstractValueObject implements ParentValueObject{
    
    /**
     * Only calls the superclass constructor, so every field of this class starts null. Callers
     * must set each value they need, and any getter returns null for a value never set.
     */
    public  RetireManyDrawInputVO () {
        super();	
    }    
	/**   
    * 属性pk_retire_many_draw的Getter方法.属性名：主键   
    * @return String 
    */   
  	public String getPk_retire_many_draw () {
		// Reads the same field that getPrimaryKey returns, so the two calls always report the same
		// key.
		return pk_retire_many_draw;
	}   
	
	/**   
    * 属性pk_retire_many_draw的Setter方法.属性名：主键   
    * @param newPk_retire_many_draw String 
    */   
	public void setPk_retire_many_draw (String newPk_retire_many_draw ) {
	 	// Writes the same field that setPrimaryKey writes, so whichever of the two is called last
	 	// decides the key.
	 	this.pk_retire_many_draw = newPk_retire_many_draw ;
	} 	  
	
	/** 主键  **/
	public String pk_retire_many_draw;     	
	/**   
    * 属性serial_no的Getter方法.属性名：序号   
    * @return String 
    */   
  	public String getSerial_no () {
		// The number is held as text, so sorting by it compares characters: "10" sorts before "9"
		// unless callers pad the values.
		return serial_no;
	}   
	
	/**   
    * 属性serial_no的Setter方法.属性名：序号   
    * @param newSerial_no String 
    */   
	public void setSerial_no (String newSerial_no ) {
	 	this.serial_no = newSerial_no ;
	} 	  
	
	/** 序号  **/
	public String serial_no;     
	/**   
    * 属性pk_person的Getter方法.属性名：人员   
    * @return PersonRefVO 
    */   
  	public PersonRefVO getPk_person () {
		return pk_person;
	}   
	
	/**   
    * 属性pk_person的Setter方法.属性名：人员   
    * @param newPk_person PersonRefVO 
    */   
	public void setPk_person (PersonRefVO newPk_person ) {
	 	// Stores the PersonRefVO reference as given, not a copy, so later changes made through the
	 	// caller's object show up in this record too.
	 	this.pk_person = newPk_person ;
	} 	  
	
	/** 人员  **/
	public PersonRefVO pk_person;     
	/**   
    * 属性vest_mode的Getter方法.属性名：归属方式   
    * @return Short 
    */   
  	public Short getVest_mode () {
		// A boxed Short, so null means unset; unboxing a null into a short throws
		// NullPointerException, so callers should check for null first.
		return vest_mode;
	}   
	
	/**   
    * 属性vest_mode的Setter方法.属性名：归属方式   
    * @param newVest_mode Short 
    */   
	public void setVest_mode (Short newVest_mode ) {
	 	this.vest_mode = newVest_mode ;
	} 	  
	
	/** 归属方式  **/
	public Short vest_mode;   
	
	
	/**属性vest_percent的Getter方法.属性名：归属比例 
	* @return BigDecimal
	*/ 
	public BigDecimal getVest_percent() { 
		return vest_percent;
	} 
	/**属性vest_percent的Setter方法.属性名：归属比例 
	* @param vest_percent BigDecimal
	*/ 
	public void setVest_percent(BigDecimal vest_percent) { 
		// BigDecimal keeps the scale it was given, so 0.5 and 0.50 are stored as different values:
		// equals() tells them apart while compareTo() returns 0.
		this.vest_percent = vest_percent;
	} 
	/** 归属比例 **/
	public BigDecimal vest_percent; 
     	
	/**   
    * 属性draw_type的Getter方法.属性名：支用类型   
    * @return String 
    */   
  	public String getDraw_type () {
		return draw_type;
	}   
	
	/**   
    * 属性draw_type的Setter方法.属性名：支用类型   
    * @param newDraw_type String 
    */   
	public void setDraw_type (String newDraw_type ) {
	 	this.draw_type = newDraw_type ;
	} 	  
	
	/** 支用类型  **/
	public String draw_type;     
	/**   
    * 属性draw_mode的Getter方法.属性名：支用方式   
    * @return String 
    */   
  	public String getDraw_mode () {
		return draw_mode;
	}   
	
	/**   
    * 属性draw_mode的Setter方法.属性名：支用方式   
    * @param newDraw_mode String 
    */   
	public void setDraw_mode (String newDraw_mode ) {
	 	this.draw_mode = newDraw_mode ;
	} 	  
	
	/** 支用方式  **/
	public String draw_mode;     
	/**   
    * 属性draw_freq的Getter方法.属性名：支用频率   
    * @return String 
    */   
  	public String getDraw_freq () {
		return draw_freq;
	}   
	
	/**   
    * 属性draw_freq的Setter方法.属性名：支用频率   
    * @param newDraw_freq String 
    */   
	public void setDraw_freq (String newDraw_freq ) {
	 	this.draw_freq = newDraw_freq ;
	} 	  
	
	/** 支用频率  **/
	public String draw_freq;     
	/**   
    * 属性fix_draw_num的Getter方法.属性名：固定支取次数   
    * @return BigDecimal 
    */   
  	public BigDecimal getFix_draw_num () {
		// This fixed count is a BigDecimal, while max_draw_num is an Integer, so code that
		// compares the two has to convert one of them first.
		return fix_draw_num;
	}   
	
	/**   
    * 属性fix_draw_num的Setter方法.属性名：固定支取次数   
    * @param newFix_draw_num BigDecimal 
    */   
	public void setFix_draw_num (BigDecimal newFix_draw_num ) {
	 	this.fix_draw_num = newFix_draw_num ;
	} 	  
	
	/** 固定支取次数  **/
	public BigDecimal fix_draw_num;   
	
	
	/**属性first_draw_flag的Getter方法.属性名：首次支用标志 
	* @return Short
	*/ 
	public Short getFirst_draw_flag() { 
		// The flag is a Short, not a boolean, so any short value or null can be stored; no range
		// is enforced here.
		return first_draw_flag;
	} 
	/**属性first_draw_flag的Setter方法.属性名：首次支用标志 
	* @param first_draw_flag Short
	*/ 
	public void setFirst_draw_flag(Short first_draw_flag) { 
		this.first_draw_flag = first_draw_flag;
	} 
	/** 首次支用标志 **/
	public Short first_draw_flag; 
     	
	
	/**属性first_draw_sum的Getter方法.属性名：首次支用金额 
	* @return BigDecimal
	*/ 
	public BigDecimal getFirst_draw_sum() { 
		return first_draw_sum;
	} 
	/**属性first_draw_sum的Setter方法.属性名：首次支用金额 
	* @param first_draw_sum BigDecimal
	*/ 
	public void setFirst_draw_sum(BigDecimal first_draw_sum) { 
		this.first_draw_sum = first_draw_sum;
	} 
	/** 首次支用金额 **/
	public BigDecimal first_draw_sum; 
     	
	/**   
    * 属性once_draw_sum的Getter方法.属性名：每次支用金额   
    * @return BigDecimal 
    */   
  	public BigDecimal getOnce_draw_sum () {
		// Returns the amount exactly as stored, with no rounding or scale applied, so callers
		// choose the scale for any arithmetic on it.
		return once_draw_sum;
	}   
	
	/**   
    * 属性once_draw_sum的Setter方法.属性名：每次支用金额   
    * @param newOnce_draw_sum BigDecimal 
    */   
	public void setOnce_draw_sum (BigDecimal newOnce_draw_sum ) {
	 	this.once_draw_sum = newOnce_draw_sum ;
	} 	  
	
	/** 每次支用金额  **/
	public BigDecimal once_draw_sum;     
	/**   
    * 属性draw_avenue的Getter方法.属性名：支用渠道   
    * @return Short 
    */   
  	public Short getDraw_avenue () {
		// Short code with no range check; null means no channel has been set.
		return draw_avenue;
	}   
	
	/**   
    * 属性draw_avenue的Setter方法.属性名：支用渠道   
    * @param newDraw_avenue Short 
    */   
	public void setDraw_avenue (Short newDraw_avenue ) {
	 	this.draw_avenue = newDraw_avenue ;
	} 	  
	
	/** 支用渠道  **/
	public Short draw_avenue;   
	
	
	/**属性pk_bank的Getter方法.属性名：开户银行 
	* @return BankRefVO
	*/ 
	public BankRefVO getPk_bank() { 
		// Returns the BankRefVO reference or null. The branch name, account name and account code
		// fields are separate Strings and are not filled from this reference here.
		return pk_bank;
	}
	
	
	
	/**属性pk_bank的Setter方法.属性名：开户银行 
	* @param pk_bank BankRefVO
	*/ 
	public void setPk_bank(BankRefVO pk_bank) { 
		this.pk_bank = pk_bank;
	} 
	/** 开户银行 **/
	public BankRefVO pk_bank; 
     	
	/**   
    * 属性branch_bank_name的Getter方法.属性名：分行名称   
    * @return String 
    */   
  	public String getBranch_bank_name () {
		return branch_bank_name;
	}   
	
	/**   
    * 属性branch_bank_name的Setter方法.属性名：分行名称   
    * @param newBranch_bank_name String 
    */   
	public void setBranch_bank_name (String newBranch_bank_name ) {
	 	this.branch_bank_name = newBranch_bank_name ;
	} 	  
	
	/** 分行名称  **/
	public String branch_bank_name;     
	/**   
    * 属性account_name的Getter方法.属性名：开户名   
    * @return String 
    */   
  	public String getAccount_name () {
		return account_name;
	}   
	
	/**   
    * 属性account_name的Setter方法.属性名：开户名   
    * @param newAccount_name String 
    */   
	public void setAccount_name (String newAccount_name ) {
	 	this.account_name = newAccount_name ;
	} 	  
	
	/** 开户名  **/
	public String account_name;     
	/**   
    * 属性account_code的Getter方法.属性名：账号   
    * @return String 
    */   
  	public String getAccount_code () {
		return account_code;
	}   
	
	/**   
    * 属性account_code的Setter方法.属性名：账号   
    * @param newAccount_code String 
    */   
	public void setAccount_code (String newAccount_code ) {
	 	this.account_code = newAccount_code ;
	} 	  
	
	/** 账号  **/
	public String account_code;     
	/**   
    * 属性province的Getter方法.属性名：省   
    * @return String 
    */   
  	public String getProvince () {
		return province;
	}   
	
	/**   
    * 属性province的Setter方法.属性名：省   
    * @param newProvince String 
    */   
	public void setProvince (String newProvince ) {
	 	this.province = newProvince ;
	} 	  
	
	/** 省  **/
	public String province;     
	/**   
    * 属性city的Getter方法.属性名：市   
    * @return String 
    */   
  	public String getCity () {
		return city;
	}   
	
	/**   
    * 属性city的Setter方法.属性名：市   
    * @param newCity String 
    */   
	public void setCity (String newCity ) {
	 	this.city = newCity ;
	} 	  
	
	/** 市  **/
	public String city;     
	/**   
    * 属性dead_date的Getter方法.属性名：信息采集（截止日期）   
    * @return String 
    */   
  	public String getDead_date () {
		// Dates and times in this class are plain Strings, so no format or calendar check happens
		// on set, and comparing two of them compares text rather than time.
		return dead_date;
	}   
	
	/**   
    * 属性dead_date的Setter方法.属性名：信息采集（截止日期）   
    * @param newDead_date String 
    */   
	public void setDead_date (String newDead_date ) {
	 	this.dead_date = newDead_date ;
	} 	  
	
	/** 信息采集（截止日期）  **/
	public String dead_date;     
	/**   
    * 属性proposer_name的Getter方法.属性名：委托人_姓名   
    * @return String 
    */   
  	public String getProposer_name () {
		return proposer_name;
	}   
	
	/**   
    * 属性proposer_name的Setter方法.属性名：委托人_姓名   
    * @param newProposer_name String 
    */   
	public void setProposer_name (String newProposer_name ) {
	 	this.proposer_name = newProposer_name ;
	} 	  
	
	/** 委托人_姓名  **/
	public String proposer_name;     
	/**   
    * 属性proposer_id_type的Getter方法.属性名：委托人_证件类型   
    * @return Identity_typeRefVO 
    */   
  	public Identity_typeRefVO getProposer_id_type () {
		return proposer_id_type;
	}   
	
	/**   
    * 属性proposer_id_type的Setter方法.属性名：委托人_证件类型   
    * @param newProposer_id_type Identity_typeRefVO 
    */   
	public void setProposer_id_type (Identity_typeRefVO newProposer_id_type ) {
	 	// Stores the Identity_typeRefVO reference as given; proposer_id_no is kept in its own
	 	// field, so changing the type does not clear or check the number.
	 	this.proposer_id_type = newProposer_id_type ;
	} 	  
	
	/** 委托人_证件类型  **/
	public Identity_typeRefVO proposer_id_type;     
	/**   
    * 属性proposer_id_no的Getter方法.属性名：委托人_证件号码   
    * @return String 
    */   
  	public String getProposer_id_no () {
		// Held as text, so leading zeros and letters are kept exactly as passed in.
		return proposer_id_no;
	}   
	
	/**   
    * 属性proposer_id_no的Setter方法.属性名：委托人_证件号码   
    * @param newProposer_id_no String 
    */   
	public void setProposer_id_no (String newProposer_id_no ) {
	 	this.proposer_id_no = newProposer_id_no ;
	} 	  
	
	/** 委托人_证件号码  **/
	public String proposer_id_no;     
	/**   
    * 属性proposer_address的Getter方法.属性名：委托人_地址   
    * @return String 
    */   
  	public String getProposer_address () {
		return proposer_address;
	}   
	
	/**   
    * 属性proposer_address的Setter方法.属性名：委托人_地址   
    * @param newProposer_address String 
    */   
	public void setProposer_address (String newProposer_address ) {
	 	this.proposer_address = newProposer_address ;
	} 	  
	
	/** 委托人_地址  **/
	public String proposer_address;     
	/**   
    * 属性proposer_post的Getter方法.属性名：委托人_邮编   
    * @return String 
    */   
  	public String getProposer_post () {
		return proposer_post;
	}   
	
	/**   
    * 属性proposer_post的Setter方法.属性名：委托人_邮编   
    * @param newProposer_post String 
    */   
	public void setProposer_post (String newProposer_post ) {
	 	this.proposer_post = newProposer_post ;
	} 	  
	
	/** 委托人_邮编  **/
	public String proposer_post;     
	/**   
    * 属性proposer_phone的Getter方法.属性名：委托人_电话   
    * @return String 
    */   
  	public String getProposer_phone () {
		return proposer_phone;
	}   
	
	/**   
    * 属性proposer_phone的Setter方法.属性名：委托人_电话   
    * @param newProposer_phone String 
    */   
	public void setProposer_phone (String newProposer_phone ) {
	 	this.proposer_phone = newProposer_phone ;
	} 	  
	
	/** 委托人_电话  **/
	public String proposer_phone;   
	
	
	/**   
    * 属性datastatus的Getter方法.属性名：数据状态标志   
    * @return Short 
    */   
  	public Short getDatastatus () {
		// Status code stored as a Short with no range check; the meaning of each value is not
		// defined in this class.
		return datastatus;
	}   
	
	/**   
    * 属性datastatus的Setter方法.属性名：数据状态标志   
    * @param newDatastatus Short 
    */   
	public void setDatastatus (Short newDatastatus ) {
	 	this.datastatus = newDatastatus ;
	} 	  
	
	/** 数据状态标志  **/
	public Short datastatus;     
	/**   
    * 属性billstatus的Getter方法.属性名：单据状态   
    * @return Short 
    */   
  	public Short getBillstatus () {
		// Kept apart from datastatus; setting either status leaves the other unchanged.
		return billstatus;
	}   
	
	/**   
    * 属性billstatus的Setter方法.属性名：单据状态   
    * @param newBillstatus Short 
    */   
	public void setBillstatus (Short newBillstatus ) {
	 	this.billstatus = newBillstatus ;
	} 	  
	
	/** 单据状态  **/
	public Short billstatus;     
	/**   
    * 属性pk_operator的Getter方法.属性名：录入人   
    * @return UserRefVO 
    */   
  	public UserRefVO getPk_operator () {
		return pk_operator;
	}   
	
	/**   
    * 属性pk_operator的Setter方法.属性名：录入人   
    * @param newPk_operator UserRefVO 
    */   
	public void setPk_operator (UserRefVO newPk_operator ) {
	 	// Stores the UserRefVO reference as given; no operate_date or operate_time is filled in by
	 	// this call, so callers set those separately.
	 	this.pk_operator = newPk_operator ;
	} 	  
	
	/** 录入人  **/
	public UserRefVO pk_operator;     
	/**   
    * 属性operate_date的Getter方法.属性名：录入日期   
    * @return String 
    */   
  	public String getOperate_date () {
		return operate_date;
	}   
	
	/**   
    * 属性operate_date的Setter方法.属性名：录入日期   
    * @param newOperate_date String 
    */   
	public void setOperate_date (String newOperate_date ) {
	 	// Date and time live in two fields, operate_date and operate_time; setting one leaves the
	 	// other as it was.
	 	this.operate_date = newOperate_date ;
	} 	  
	
	/** 录入日期  **/
	public String operate_date;     
	/**   
    * 属性operate_time的Getter方法.属性名：录入时间   
    * @return String 
    */   
  	public String getOperate_time () {
		return operate_time;
	}   
	
	/**   
    * 属性operate_time的Setter方法.属性名：录入时间   
    * @param newOperate_time String 
    */   
	public void setOperate_time (String newOperate_time ) {
	 	this.operate_time = newOperate_time ;
	} 	  
	
	/** 录入时间  **/
	public String operate_time;     
	/**   
    * 属性pk_checker的Getter方法.属性名：复核人   
    * @return UserRefVO 
    */   
  	public UserRefVO getPk_checker () {
		return pk_checker;
	}   
	
	/**   
    * 属性pk_checker的Setter方法.属性名：复核人   
    * @param newPk_checker UserRefVO 
    */   
	public void setPk_checker (UserRefVO newPk_checker ) {
	 	this.pk_checker = newPk_checker ;
	} 	  
	
	/** 复核人  **/
	public UserRefVO pk_checker;     
	/**   
    * 属性check_date的Getter方法.属性名：复核日期   
    * @return String 
    */   
  	public String getCheck_date () {
		// Same split as the operate fields: check_date and check_time are set independently of
		// each other and of pk_checker.
		return check_date;
	}   
	
	/**   
    * 属性check_date的Setter方法.属性名：复核日期   
    * @param newCheck_date String 
    */   
	public void setCheck_date (String newCheck_date ) {
	 	this.check_date = newCheck_date ;
	} 	  
	
	/** 复核日期  **/
	public String check_date;     
	/**   
    * 属性check_time的Getter方法.属性名：复核时间   
    * @return String 
    */   
  	public String getCheck_time () {
		return check_time;
	}   
	
	/**   
    * 属性check_time的Setter方法.属性名：复核时间   
    * @param newCheck_time String 
    */   
	public void setCheck_time (String newCheck_time ) {
	 	this.check_time = newCheck_time ;
	} 	  
	
	/** 复核时间  **/
	public String check_time;     
	
	
	
	public BigDecimal getFirst_offset_sum() {
		// Plain accessor for a BigDecimal amount; null when unset, and the scale is kept as given.
		return first_offset_sum;
	}
	
	public void setFirst_offset_sum(BigDecimal first_offset_sum) {
		this.first_offset_sum = first_offset_sum;
	}
	
	/** 首次离休司公司抵消手续费 **/
	public BigDecimal first_offset_sum;	
	/**属性pk_grantor的Getter方法.属性名：复核人 
	* @return UserRefVO
	*/ 
	public UserRefVO getPk_grantor() { 
		return pk_grantor;
	} 
	/**属性pk_grantor的Setter方法.属性名：复核人 
	* @param pk_grantor UserRefVO
	*/ 
	public void setPk_grantor(UserRefVO pk_grantor) { 
		// Stored apart from pk_checker even though both hold a UserRefVO; setting one never
		// changes the other.
		this.pk_grantor = pk_grantor;
	} 
	/** 复核人 **/
	public UserRefVO pk_grantor; 
     	
	/**   
    * 属性grant_date的Getter方法.属性名：复核日期   
    * @return String 
    */   
  	public String getGrant_date () {
		return grant_date;
	}   
	
	/**   
    * 属性grant_date的Setter方法.属性名：复核日期   
    * @param newGrant_date String 
    */   
	public void setGrant_date (String newGrant_date ) {
	 	// Independent of check_date; the two date fields are not kept in step.
	 	this.grant_date = newGrant_date ;
	} 	  
	
	/** 复核日期  **/
	public String grant_date;     
	/**   
    * 属性grant_time的Getter方法.属性名：复核时间   
    * @return String 
    */   
  	public String getGrant_time () {
		return grant_time;
	}   
	
	/**   
    * 属性grant_time的Setter方法.属性名：复核时间   
    * @param newGrant_time String 
    */   
	public void setGrant_time (String newGrant_time ) {
	 	this.grant_time = newGrant_time ;
	} 	  
	
	/** 复核时间  **/
	public String grant_time;    
	
	/**属性pk_org的Getter方法.属性名：组织 
	* @return OrgRefVO
	*/ 
	public OrgRefVO getPk_org() { 
		// Returns the OrgRefVO reference or null; offset_corp_no uses the same reference type,
		// while offset_corp_no2 holds a plain String instead.
		return pk_org;
	} 
	/**属性pk_org的Setter方法.属性名：组织 
	* @param pk_org OrgRefVO
	*/ 
	public void setPk_org(OrgRefVO pk_org) { 
		this.pk_org = pk_org;
	} 
	/** 组织 **/
	public OrgRefVO pk_org; 
     	
	/**   
    * 属性memo的Getter方法.属性名：备注   
    * @return String 
    */   
  	public String getMemo () {
		return memo;
	}   
	
	/**   
    * 属性memo的Setter方法.属性名：备注   
    * @param newMemo String 
    */   
	public void setMemo (String newMemo ) {
	 	this.memo = newMemo ;
	} 	  
	
	/** 备注  **/
	public String memo;     
	
	/** 档案管理 **/
	public Info_manageVO pk_info_manage;     	
    /**
      * 获取档案管理的值
      * @return Info_manageVO
      */
    public Info_manageVO getPk_info_manage() {
        // Holds a whole Info_manageVO object rather than a key String, and returns that same
        // object, so changes made through the result alter what this record holds.
        return pk_info_manage;
      }
  
    /**
      * 设置档案管理的值
      * @param pk_info_manage Info_manageVO
      */ 
	public void setPk_info_manage(Info_manageVO pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	/**
	 * Free-text bank name kept apart from pk_bank; nothing here ties the two together.
	 */
	public String other_account_bank;     
	/**
      * 其他银行 的Getter方法
      * @return String
      */
  	public String getOther_account_bank () {
		return other_account_bank;
	}   
	
	/**
     * 其他银行 的Setter方法
     * @param param String 
     */   
	public void setOther_account_bank (String param ) {
	  	this.other_account_bank = param ;
	} 	
	
  /**
   * Raw Set with no declared element type, so any object can be added and readers must cast its
   * elements. It is not part of the array that getChildren returns.
   */
  public Set belong_proportion;    
  
  /**
   	 * 父子关系 的Getter方法：归属比例
  */
  public Set getBelong_proportion() {
	return belong_proportion;
  }

    /**
   	 * 父子关系 的Setter方法：归属比例
  */
public void setBelong_proportion(Set belong_proportion) {
	// Stores the caller's set itself, so later adds or removes on that set show up through
	// getBelong_proportion.
	this.belong_proportion = belong_proportion;
  }  
  
	/**属性draw_month的Getter方法.属性名：月 
	* @return Short
	*/ 
	public Short getDraw_month() { 
		return draw_month;
	} 
	/**属性draw_month的Setter方法.属性名：月 
	* @param draw_month Short
	*/ 
	public void setDraw_month(Short draw_month) { 
		// Month stored as a Short with no 1 to 12 check, while draw_month2 is an Integer, so
		// moving a value between them needs conversion.
		this.draw_month = draw_month;
	} 
	/** 月 **/
	public Short draw_month; 
     	
	/**属性draw_day的Getter方法.属性名：日 
	* @return Short
	*/ 
	public Short getDraw_day() { 
		return draw_day;
	} 
	/**属性draw_day的Setter方法.属性名：日 
	* @param draw_day Short
	*/ 
	public void setDraw_day(Short draw_day) { 
		// No check against draw_month, so a day that does not exist in that month can still be
		// stored.
		this.draw_day = draw_day;
	} 
	/** 日 **/
	public Short draw_day; 
     
        /**
         * Overrides the key accessor of a supertype and returns pk_retire_many_draw, the same
         * field getPk_retire_many_draw reads.
         */
        @Override
        public String getPrimaryKey() {
            return pk_retire_many_draw;
        }
  
        /**
         * Writes pk_retire_many_draw, so this and setPk_retire_many_draw are interchangeable and
         * the later call wins.
         */
        @Override
        public void setPrimaryKey(String pk_retire_many_draw) {
            this.pk_retire_many_draw = pk_retire_many_draw;
        }
	/**属性manager_mode的Getter方法.属性名：管理方式 
	* @return String
	*/ 
	public String getManager_mode() { 
		return manager_mode;
	} 
	/**属性manager_mode的Setter方法.属性名：管理方式 
	* @param manager_mode String
	*/ 
	public void setManager_mode(String manager_mode) { 
		this.manager_mode = manager_mode;
	} 
	/** 管理方式 **/
	public String manager_mode; 
     	
	
	/**属性max_draw_sum的Getter方法.属性名：最高支取金额 
	* @return BigDecimal
	*/ 
	public BigDecimal getMax_draw_sum() { 
		return max_draw_sum;
	} 
	/**属性max_draw_sum的Setter方法.属性名：最高支取金额 
	* @param max_draw_sum BigDecimal
	*/ 
	public void setMax_draw_sum(BigDecimal max_draw_sum) { 
		// Stored independently of max_draw_sum2; nothing here derives one from the other or keeps
		// them equal.
		this.max_draw_sum = max_draw_sum;
	} 
	/** 最高支取金额 **/
	public BigDecimal max_draw_sum; 
     	
	/**属性max_draw_num的Getter方法.属性名：最高支取次数 
	* @return Integer
	*/ 
	public Integer getMax_draw_num() { 
		return max_draw_num;
	} 
	/**属性max_draw_num的Setter方法.属性名：最高支取次数 
	* @param max_draw_num Integer
	*/ 
	public void setMax_draw_num(Integer max_draw_num) { 
		// Integer, so null means unset; unboxing a null into an int throws NullPointerException.
		this.max_draw_num = max_draw_num;
	} 
	/** 最高支取次数 **/
	public Integer max_draw_num; 
     	
	/**属性offset_corp_no的Getter方法.属性名：应补交公司 
	* @return OrgRefVO
	*/ 
	public OrgRefVO getOffset_corp_no() { 
		return offset_corp_no;
	} 
	/**属性offset_corp_no的Setter方法.属性名：应补交公司 
	* @param offset_corp_no OrgRefVO
	*/ 
	public void setOffset_corp_no(OrgRefVO offset_corp_no) { 
		// Holds an OrgRefVO, while offset_corp_no2 is a String; the two are not converted into
		// each other here.
		this.offset_corp_no = offset_corp_no;
	} 
	/** 应补交公司 **/
	public OrgRefVO offset_corp_no; 
     	
	/**属性offset_code的Getter方法.属性名：应补交账户 
	* @return String
	*/ 
	public String getOffset_code() { 
		return offset_code;
	} 
	/**属性offset_code的Setter方法.属性名：应补交账户 
	* @param offset_code String
	*/ 
	public void setOffset_code(String offset_code) { 
		this.offset_code = offset_code;
	} 
	/** 应补交账户 **/
	public String offset_code; 
     	
	/**属性once_offset_sum的Getter方法.属性名：每次补交金额 
	* @return BigDecimal
	*/ 
	public BigDecimal getOnce_offset_sum() { 
		return once_offset_sum;
	} 
	/**属性once_offset_sum的Setter方法.属性名：每次补交金额 
	* @param once_offset_sum BigDecimal
	*/ 
	public void setOnce_offset_sum(BigDecimal once_offset_sum) { 
		// Amount stored as given, with no check against max_draw_sum or once_draw_sum.
		this.once_offset_sum = once_offset_sum;
	} 
	/** 每次补交金额 **/
	public BigDecimal once_offset_sum; 
    /**
      * 获取公司名称
      * @return String
      */
    public String getCorp_name() {
        return corp_name;
      }
  
    /**
      * 设置公司名称
      * @param corp_name String
      */ 
	public void setCorp_name(String corp_name) {
		// Kept apart from corp_no and corp_name2; setting the name changes no other field.
		this.corp_name = corp_name;
	}
	/** 公司名称 **/
	public String corp_name;     	
 
	
	
    public String getCorp_no() {
		return corp_no;
	}

	public void setCorp_no(String corp_no) {
		// Plain String accessor with no format check; corp_no2 is stored separately.
		this.corp_no = corp_no;
	}
	/** 公司编号 **/
	public String corp_no;
	
	/**属性reason_draw的Getter方法.属性名：领取原因 
	* @return String
	*/ 
	public String getReason_draw() { 
		return reason_draw;
	} 
	/**属性reason_draw的Setter方法.属性名：领取原因 
	* @param reason_draw String
	*/ 
	public void setReason_draw(String reason_draw) { 
		// Free text stored as given, with no length limit applied here.
		this.reason_draw = reason_draw;
	} 
	/** 领取原因 **/
	public String reason_draw; 
	
	
	/**
	 * Six generic numeric fields with no meaning assigned in this class; each has a plain getter
	 * and setter below, and all start null.
	 */
	public BigDecimal num_define1;
	
	public BigDecimal num_define2;
	
	public BigDecimal num_define3;
	
	public BigDecimal num_define4;
	
	public BigDecimal num_define5;
	
	public BigDecimal num_define6;
	
	/**
	 * Four generic date fields held as Strings, so no date format is checked on set.
	 */
	public String date_define1;
	
	public String date_define2;
	
	public String date_define3;
	
	public String date_define4;
	
	
	/**
	 * @return num_define1
	 */
	
	public BigDecimal getNum_define1() {
		// Returns num_define1 as stored, with no default for null.
		return num_define1;
	}

	/**
	 * @param num_define1
	 */
	public void setNum_define1(BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}

	
	public BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}

	/**
	 * @return num_define3
	 */
	
	public BigDecimal getNum_define3() {
		return num_define3;
	}

	/**
	 * @param num_define3
	 */
	public void setNum_define3(BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}

	
	public BigDecimal getNum_define4() {
		return num_define4;
	}

	
	public void setNum_define4(BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}

	
	public BigDecimal getNum_define5() {
		return num_define5;
	}

	
	public void setNum_define5(BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}

	
	public BigDecimal getNum_define6() {
		return num_define6;
	}

	
	public void setNum_define6(BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}


	
	public BigDecimal getMax_draw_sum2() {
		// Reads max_draw_sum2, which is stored apart from max_draw_sum and has no link to it here.
		return max_draw_sum2;
	}

	public void setMax_draw_sum2(BigDecimal max_draw_sum2) {
		this.max_draw_sum2 = max_draw_sum2;
	}


	/**
	 * Integer like max_draw_num, but a separate field; changing one leaves the other unchanged.
	 */
	public Integer getMax_draw_num2() {
		return max_draw_num2;
	}

	public void setMax_draw_num2(Integer max_draw_num2) {
		this.max_draw_num2 = max_draw_num2;
	}

	/**
	 * Returns a String, unlike getOffset_corp_no, which returns an OrgRefVO.
	 */
	public String getOffset_corp_no2() {
		return offset_corp_no2;
	}

	public void setOffset_corp_no2(String offset_corp_no2) {
		this.offset_corp_no2 = offset_corp_no2;
	}

	public String getOffset_code2() {
		return offset_code2;
	}

	public void setOffset_code2(String offset_code2) {
		this.offset_code2 = offset_code2;
	}

	/**
	 * Amount kept apart from once_offset_sum; nothing here adds the two together.
	 */
	public BigDecimal getOnce_offset_sum2() {
		return once_offset_sum2;
	}

	public void setOnce_offset_sum2(BigDecimal once_offset_sum2) {
		this.once_offset_sum2 = once_offset_sum2;
	}

	
	public String getCorp_name2() {
		return corp_name2;
	}

	public void setCorp_name2(String corp_name2) {
		this.corp_name2 = corp_name2;
	}

	public String getCorp_no2() {
		return corp_no2;
	}

	public void setCorp_no2(String corp_no2) {
		this.corp_no2 = corp_no2;
	}
	/**
	 * @return date_define1
	 */
	
	public String getDate_define1() {
		// Returns the text as stored; comparing two such values compares strings, not dates.
		return date_define1;
	}

	/**
	 * @param date_define1
	 */
	public void setDate_define1(String date_define1) {
		this.date_define1 = date_define1;
	}

	
	public String getDate_define2() {
		return date_define2;
	}

	
	public void setDate_define2(String date_define2) {
		this.date_define2 = date_define2;
	}

	
	public String getDate_define3() {
		return date_define3;
	}

	
	public void setDate_define3(String date_define3) {
		this.date_define3 = date_define3;
	}

	
	public String getDate_define4() {
		return date_define4;
	}

	
	public void setDate_define4(String date_define4) {
		this.date_define4 = date_define4;
	}

	/**
	 * Backs getCorp_no2 and setCorp_no2 and is separate from corp_no.
	 */
	public String corp_no2;
	/**
	 * 领取方式表体内容
	 */
	public Set draw_mode_children;
	
	/**
	 * Returns the live set, not a copy, so adding or removing elements through the result changes
	 * this record's children.
	 */
	public Set getDraw_mode_children() {
		return draw_mode_children;
	}

	
	/**
	 * Replaces the child set directly, with the same effect as setChildren(0, set); a null
	 * argument clears the children.
	 */
	public void setDraw_mode_children(Set draw_mode_children) {
		this.draw_mode_children = draw_mode_children;
	}

	/** 子表集合，下标0为领取方式表体 **/
	public Set[] getChildren() {
		// Builds a new one-element array on every call, with index 0 holding draw_mode_children,
		// which may be null. The array is fresh, but the set inside is the live one: after
		// setDraw_mode_children(s), getChildren()[0] == s.
		return new Set[]{draw_mode_children};
	}

	public String getParentTableName() {
		// Returns the same fixed name for every instance, whatever the field values are.
		return "eprk_draw";
	}

	public void setChildren(Set[] set) {
		// A null or empty array clears the children. A non-empty array uses only element 0 and
		// ignores the rest, so setChildren(new Set[]{a, b}) keeps a and drops b.
		if (set != null && set.length > 0) {
			// A null first element leaves the current set unchanged rather than clearing it, so
			// setChildren(new Set[]{null}) keeps whatever set was there before.
			if (set[0] != null) {
				draw_mode_children = set[0];
			}
		} else {
			// Reached only when the array is null or has length 0.
			draw_mode_children = null;
		}
	}

	public void setChildren(int i, Set set) {
		// Only index 0 is accepted; any other index, such as 1 or -1, is ignored without error.
		// Unlike setChildren(Set[]), a null set passed here does clear the children.
		if (i == 0) {
			draw_mode_children = set;
		}
	}

	public Class getChildrenClass(int i) {
		// Index 0 maps to DrawModeVO, the element class of the single slot that getChildren
		// returns.
		if (i == 0) {
			return DrawModeVO.class;
		}
		// Every other index returns null, so callers must check before using the class.
		return null;
	}

	/**属性code的Getter方法.属性名：离休不分公司号 
	* @return String
	*/ 
	public String getCode() { 
		return code;
	} 
	/**属性code的Setter方法.属性名：离休不分公司号 
	* @param code String
	*/ 
	public void setCode(String code) { 
		// Stored as text with no check that it matches corp_no or corp_no2.
		this.code = code;
	} 
	/** 离休不分公司号 **/
	public String code; 
     	
	/**属性pk_accounttypes的Getter方法.属性名：账户大类 
	* @return List
	*/ 
	public List getPk_accounttypes() { 
		// Returns the raw List itself, so element types are unchecked and changes made through the
		// result alter this record.
		return pk_accounttypes;
	} 
	/**属性pk_accounttypes的Setter方法.属性名：账户大类 
	* @param pk_accounttypes List
	*/ 
	public void setPk_accounttypes(List pk_accounttypes) { 
		// Keeps the caller's list instead of copying it, so later changes to that list show
		// through the getter.
		this.pk_accounttypes = pk_accounttypes;
	} 
	/** 账户大类 **/
	public List pk_accounttypes; 
    
	/**
	 * Backs getBack_flag and setBack_flag; stored as a String with no fixed set of values.
	 */
	public String back_flag;
	
	
	/**属性pk_define6的Getter方法.属性名：渠道 
	* @return Custom_refdataRefVO
	*/ 
	public Custom_refdataRefVO getPk_define6() { 
		// Returns the Custom_refdataRefVO reference or null; pk_define1 through pk_define6 are
		// independent fields.
		return pk_define6;
	} 
	/**属性pk_define6的Setter方法.属性名：渠道 
	* @param pk_define6 Custom_refdataRefVO
	*/ 
	public void setPk_define6(Custom_refdataRefVO pk_define6) { 
		this.pk_define6 = pk_define6;
	} 
	/** 渠道 **/
	public Custom_refdataRefVO pk_define6; 
     	
	/**
	 * Plain accessor with no Javadoc, following the same pattern as the other pk_define fields.
	 */
	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public Custom_refdataRefVO pk_define4;

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public Custom_refdataRefVO pk_define5;

	/**属性pk_define1的Getter方法.属性名：渠道 
	* @return Custom_refdataRefVO
	*/ 
	public Custom_refdataRefVO getPk_define1() { 
		return pk_define1;
	} 
	/**属性pk_define1的Setter方法.属性名：渠道 
	* @param pk_define1 Custom_refdataRefVO
	*/ 
	public void setPk_define1(Custom_refdataRefVO pk_define1) { 
		this.pk_define1 = pk_define1;
	} 
	/** 渠道 **/
	public Custom_refdataRefVO pk_define1; 
     	
	/**属性pk_define2的Getter方法.属性名：类型 
	* @return Custom_refdataRefVO
	*/ 
	public Custom_refdataRefVO getPk_define2() { 
		return pk_define2;
	} 
	/**属性pk_define2的Setter方法.属性名：类型 
	* @param pk_define2 Custom_refdataRefVO
	*/ 
	public void setPk_define2(Custom_refdataRefVO pk_define2) { 
		this.pk_define2 = pk_define2;
	} 
	/** 类型 **/
	public Custom_refdataRefVO pk_define2; 
     	
	/**属性pk_define3的Getter方法.属性名：事由 
	* @return Custom_refdataRefVO
	*/ 
	public Custom_refdataRefVO getPk_define3() { 
		return pk_define3;
	} 
	/**属性pk_define3的Setter方法.属性名：事由 
	* @param pk_define3 Custom_refdataRefVO
	*/ 
	public void setPk_define3(Custom_refdataRefVO pk_define3) { 
		this.pk_define3 = pk_define3;
	} 
	/** 事由 **/
	public Custom_refdataRefVO pk_define3; 
     	
	/**属性char_define1的Getter方法.属性名：异地 
	* @return String
	*/ 
	public String getChar_define1() { 
		return char_define1;
	} 
	/**属性char_define1的Setter方法.属性名：异地 
	* @param char_define1 String
	*/ 
	public void setChar_define1(String char_define1) { 
		// Flag held as a String, so any marker the callers use is stored as given; no check limits
		// it to particular values.
		this.char_define1 = char_define1;
	} 
	/** 异地 **/
	public String char_define1; 
     	
	/**属性char_define2的Getter方法.属性名：死亡 
	* @return String
	*/ 
	public String getChar_define2() { 
		return char_define2;
	} 
	/**属性char_define2的Setter方法.属性名：死亡 
	* @param char_define2 String
	*/ 
	public void setChar_define2(String char_define2) { 
		this.char_define2 = char_define2;
	} 
	/** 死亡 **/
	public String char_define2; 
     	
	/**属性char_define3的Getter方法.属性名：工伤 
	* @return String
	*/ 
	public String getChar_define3() { 
		return char_define3;
	} 
	/**属性char_define3的Setter方法.属性名：工伤 
	* @param char_define3 String
	*/ 
	public void setChar_define3(String char_define3) { 
		this.char_define3 = char_define3;
	} 
	/** 工伤 **/
	public String char_define3; 
     	
	/**属性offsetcodeacc的Getter方法.属性名：抵消账户(对账期间） 
	* @return AccounttypeRefVO
	*/ 
	public AccounttypeRefVO getOffsetcodeacc() { 
		return offsetcodeacc;
	} 
	/**属性offsetcodeacc的Setter方法.属性名：抵消账户(对账期间） 
	* @param offsetcodeacc AccounttypeRefVO
	*/ 
	public void setOffsetcodeacc(AccounttypeRefVO offsetcodeacc) { 
		this.offsetcodeacc = offsetcodeacc;
	} 
	/** 抵消账户(对账期间） **/
	public AccounttypeRefVO offsetcodeacc; 
     	
	/**属性char_define4的Getter方法.属性名：是否初次领取 
	* @return String
	*/ 
	public String getChar_define4() { 
		return char_define4;
	} 
	/**属性char_define4的Setter方法.属性名：是否初次领取 
	* @param char_define4 String
	*/ 
	public void setChar_define4(String char_define4) { 
		// Same String flag pattern as the other char_define fields, with no check against
		// first_draw_flag.
		this.char_define4 = char_define4;
	} 
	/** 是否初次领取 **/
	public String char_define4; 
     	
	/**属性char_define5的Getter方法.属性名：是否智能核算 
	* @return String
	*/ 
	public String getChar_define5() { 
		return char_define5;
	} 
	/**属性char_define5的Setter方法.属性名：是否智能核算 
	* @param char_define5 String
	*/ 
	public void setChar_define5(String char_define5) { 
		this.char_define5 = char_define5;
	} 
	/** 是否智能核算 **/
	public String char_define5; 
     	
	/**属性char_define6的Getter方法.属性名：线上是否收费 
	* @return String
	*/ 
	public String getChar_define6() { 
		return char_define6;
	} 
	/**属性char_define6的Setter方法.属性名：线上是否收费 
	* @param char_define6 String
	*/ 
	public void setChar_define6(String char_define6) { 
		this.char_define6 = char_define6;
	} 
	/** 线上是否收费 **/
	public String char_define6; 
	
	/**
	 * Backs getIsPay and setIsPay; it is a String, not a boolean, so any text or null can be
	 * stored.
	 */
	public String isPay;

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getBack_flag() {
		return back_flag;
	}

	public void setBack_flag(String back_flag) {
		this.back_flag = back_flag;
	}
	
	/**
	 * Reads draw_mode2, which is separate from draw_mode; nothing here copies one into the other.
	 */
	public String getDraw_mode2() {
		return draw_mode2;
	}

	public void setDraw_mode2(String draw_mode2) {
		this.draw_mode2 = draw_mode2;
	}

	public String getDraw_freq2() {
		return draw_freq2;
	}

	public void setDraw_freq2(String draw_freq2) {
		this.draw_freq2 = draw_freq2;
	}

	/**
	 * Integer, unlike the Short returned by getDraw_month, so moving a value between the two needs
	 * conversion.
	 */
	public Integer getDraw_month2() {
		return draw_month2;
	}

	public void setDraw_month2(Integer draw_month2) {
		this.draw_month2 = draw_month2;
	}

	/**
	 * Integer with no range check against draw_month2.
	 */
	public Integer getDraw_day2() {
		return draw_day2;
	}

	public void setDraw_day2(Integer draw_day2) {
		this.draw_day2 = draw_day2;
	}

	public BigDecimal getOnce_draw_sum2() {
		return once_draw_sum2;
	}

	public void setOnce_draw_sum2(BigDecimal once_draw_sum2) {
		this.once_draw_sum2 = once_draw_sum2;
	}

	/**
	 * These fields back the suffixed accessors above, and each one is independent of its
	 * unsuffixed counterpart.
	 */
	public String draw_mode2;
	
	public String draw_freq2;
	
	public Integer draw_month2;
	
	public Integer draw_day2;
	
	public BigDecimal once_draw_sum2;
	
	public BigDecimal max_draw_sum2;
	
	public Integer max_draw_num2;
	
	/**
	 * A String, while offset_corp_no is an OrgRefVO.
	 */
	public String offset_corp_no2;
	
	public String offset_code2;
	
	/**
	 * Backs getCorp_name2 and setCorp_name2 and is separate from corp_name.
	 */
	public BigDecimal once_offset_sum2;
	/** 公司名称 **/
	public String corp_name2;
}
