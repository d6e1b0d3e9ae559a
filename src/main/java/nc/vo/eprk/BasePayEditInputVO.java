/*
 * Keeps one record as plain mutable state: public fields, each read and written by a one-line
 * getter or setter, so code that touches a field directly and code that uses its accessor share
 * the same storage. The record's key is held in pk_base_pay_edit and is also reachable through the
 * inherited primary-key methods. Two child collections are exchanged as an ordered array, slot 0
 * for belong_proportion and slot 1 for base_pay_edit_b, and getChildren and both setChildren forms
 * keep that order. No method validates, converts or copies what it stores.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 基础养老金待遇录入VO
 */
public class BasePayEditInputVO extends AbstractValueObject {

  /**
   * Backing field for both getPrimaryKey/setPrimaryKey and
   * getPk_base_pay_edit/setPk_base_pay_edit, so writing through either pair changes what the other
   * returns.
   */
  public String pk_base_pay_edit;/*待遇录入编码*/
  /**
   * Wrapper type, so it starts as null and stays null until set; nothing in this class assigns or
   * increments it.
   */
  public Long serial_no;/*流水号*/
  public PersonRefVO pk_person;/*人员编码*/
  public String vest_mode;/*计发方式*/
  /**
   * Numeric ratio kept as BigDecimal, unlike the numbered vest_percent1 to vest_percent4 further
   * down, which are Strings and are separate fields with no link to this one.
   */
  public BigDecimal vest_percent;/*归属比例*/
  public String draw_type;/*领取类型*/
  public BankRefVO pk_bank;/*领款帐号银行名称*/
  public String other_account_bank;/*领款帐号其他银行名称*/
  public String branch_bank_name;/*支行名称*/
  public String account_name;/*领款帐号户名*/
  public String account_code;/*领款帐号号码*/
  public String province;/*领款帐号开户行省份*/
  public String city;/*领款帐号开户行地市*/
  /**
   * Dates, months and times in this class are held as text and passed through unchanged, so any
   * format rule must be enforced by whoever fills them.
   */
  public String dead_date;/*身故日期*/
  public String pay_begin_month;/*开始领取待遇所属月度*/
  public String proposer_name;/*申请人姓名*/
  public String proposer_id_type;/*申请人证件类别*/
  public String proposer_id_no;/*申请人证件号码*/
  public String proposer_address;/*申请人地址*/
  public String proposer_post;/*申请人邮政编码*/
  public String proposer_phone;/*申请人联系电话*/

  /**
   * Short wrappers rather than primitives, so an unset status reads as null, not 0; callers
   * comparing with a number must handle null first.
   */
  public Short datastatus;/*数据状态flag*/
  public Short billstatus;/*审批状态*/
  /**
   * Each user reference here is paired with its own date and time strings; the class does not keep
   * the pairs in step, so setting one does not touch the other two.
   */
  public UserRefVO pk_operator;/*制单人*/
  public String operate_date;/*制单日期*/
  public String operate_time;/*制单时间*/
  public UserRefVO pk_checker;/*审批人*/
  public String check_date;/*审批日期*/
  public String check_time;/*审批时间*/
  public UserRefVO pk_grantor;/*发放人*/
  public String grant_date;/*发放日期*/
  public String grant_time;/*发放时间*/
  public OrgRefVO pk_org;/*管理部门*/
  public Info_manageVO pk_info_manage;/*人员信息管理*/
  /**
   * Raw Set with no element type, so any object can be added; it is slot 0 in getChildren and in
   * both setChildren forms.
   */
  public Set belong_proportion;
  /**
   * Raw Set, slot 1 in getChildren and in both setChildren forms.
   */
  public Set base_pay_edit_b;
  //基础养老金待遇录入表体属性
  public String plan_code;
  /**
   * The flat draw fields below hold single values beside the two child sets; nothing here copies
   * them into or out of base_pay_edit_b.
   */
  public String draw_freq;
  /**
   * Integer, so "not set" (null) is distinct from a count of 0.
   */
  public Integer fix_draw_num;
  public BigDecimal once_draw_sum;
  /**
   * Kept as String with no boolean conversion; whatever text is set is returned as is.
   */
  public String if_drop;
  public String if_stop;

  /**
   * First of four groups suffixed _1 to _4 with an underscore; these are different fields from
   * acc_code1 to acc_code4 below, so getAcc_code_1 and getAcc_code1 never return the same value
   * unless both were set to it.
   */
  public String acc_code_1;
  public String acc_draw_freq_1;
  public Integer acc_fix_draw_num_1;
  public BigDecimal acc_once_draw_sum_1;

  public String acc_code_2;
  public String acc_draw_freq_2;
  public Integer acc_fix_draw_num_2;
  public BigDecimal acc_once_draw_sum_2;

  public String acc_code_3;
  public String acc_draw_freq_3;
  public Integer acc_fix_draw_num_3;
  public BigDecimal acc_once_draw_sum_3;

  public String acc_code_4;
  public String acc_draw_freq_4;
  public Integer acc_fix_draw_num_4;
  public BigDecimal acc_once_draw_sum_4;

  /**
   * Second set of numbered account fields, suffixed without an underscore and all typed String,
   * including the percentages.
   */
  public String acc_code1;
  public String acc_name1;
  public String vest_percent1;
  public String acc_code2;
  public String acc_name2;
  public String vest_percent2;
  public String acc_code3;
  public String acc_name3;
  public String vest_percent3;
  public String acc_code4;
  public String acc_name4;
  public String vest_percent4;


  /**
   * Only one beneficiary slot, suffix 1, exists; a second beneficiary has no fields in this class.
   */
  public String bene_name1;
  public String bene_gender1;
  public String bene_id_type1;
  public String bene_id_code1;
  public String bene_birthday1;
  public String bene_relation1;
  public String bene_order1;
  public String bene_percent1;
  public String bene_draw_avenue1;
  public String bene_acc_bank1;
  public String bene_other_acc_bank1;
  public String bene_branch_name1;
  public String bene_acc_name1;
  public String bene_acc_code1;
  public String bene_province1;
  public String bene_city1;

  //自定义项字段
  public Custom_refdataRefVO pk_define1;
  public Custom_refdataRefVO pk_define2;
  public Custom_refdataRefVO pk_define3;
  /**
   * Free-form custom slots by type: references, text, BigDecimal numbers and text dates; the
   * numbered groups are not linked to each other.
   */
  public String char_define1;
  public String char_define2;
  public String char_define3;
  public BigDecimal num_define1;
  public BigDecimal num_define2;
  public BigDecimal num_define3;
  public String date_define1;
  public String date_define2;
  public String date_define3;
  public String date_define4;

  public Custom_refdataRefVO pk_define4;
  public Custom_refdataRefVO pk_define5;
  public Custom_refdataRefVO pk_define6;
  public String char_define4;
  public String char_define5;
  public String char_define6;
  public BigDecimal num_define4;
  public BigDecimal num_define5;
  public BigDecimal num_define6;
  /**
   * pk_define and char_define both run to 10, num_define to 10, while date_define stops at 8.
   */
  public Custom_refdataRefVO pk_define7;
  public Custom_refdataRefVO pk_define8;
  public Custom_refdataRefVO pk_define9;
  public Custom_refdataRefVO pk_define10;
  public String char_define7;
  public String char_define8;
  public String char_define9;
  public String char_define10;
  public BigDecimal num_define7;
  public BigDecimal num_define8;
  public BigDecimal num_define9;
  public BigDecimal num_define10;
  public String date_define5;
  public String date_define6;
  public String date_define7;
  public String date_define8;


  /**
   * Maps the inherited key accessor onto pk_base_pay_edit, so generic code using the key and code
   * using the named getter see one value.
   */
  @Override
  public String getPrimaryKey() {
    return pk_base_pay_edit;
  }

  /**
   * Stores the key as given, null included; getPk_base_pay_edit returns it right after.
   */
  @Override
  public void setPrimaryKey(String key) {
    pk_base_pay_edit = key;
  }

  public String getPk_base_pay_edit() {
    return pk_base_pay_edit;
  }

  public void setPk_base_pay_edit(String pk_base_pay_edit) {
    this.pk_base_pay_edit = pk_base_pay_edit;
  }

  /**
   * Returns null when no serial number was set, because the field is a Long wrapper.
   */
  public Long getSerial_no() {
    return serial_no;
  }

  public void setSerial_no(Long serial_no) {
    this.serial_no = serial_no;
  }

  public PersonRefVO getPk_person() {
    return pk_person;
  }

  public void setPk_person(PersonRefVO pk_person) {
    this.pk_person = pk_person;
  }

  /**
   * Returns the BigDecimal reference itself; BigDecimal is immutable, so sharing it cannot change
   * this record.
   */
  public BigDecimal getVest_percent() {
    return vest_percent;
  }

  public void setVest_percent(BigDecimal vest_percent) {
    this.vest_percent = vest_percent;
  }

  public String getDraw_type() {
    return draw_type;
  }

  public void setDraw_type(String draw_type) {
    this.draw_type = draw_type;
  }

  public String getVest_mode() {
    return vest_mode;
  }

  public void setVest_mode(String vest_mode) {
    this.vest_mode = vest_mode;
  }

  public String getBranch_bank_name() {
    return branch_bank_name;
  }

  public void setBranch_bank_name(String branch_bank_name) {
    this.branch_bank_name = branch_bank_name;
  }

  public String getAccount_name() {
    return account_name;
  }

  public void setAccount_name(String account_name) {
    this.account_name = account_name;
  }

  public String getAccount_code() {
    return account_code;
  }

  public void setAccount_code(String account_code) {
    this.account_code = account_code;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getDead_date() {
    return dead_date;
  }

  public void setDead_date(String dead_date) {
    this.dead_date = dead_date;
  }

  public String getPay_begin_month() {
    return pay_begin_month;
  }

  public void setPay_begin_month(String pay_begin_month) {
    this.pay_begin_month = pay_begin_month;
  }

  public String getProposer_name() {
    return proposer_name;
  }

  public void setProposer_name(String proposer_name) {
    this.proposer_name = proposer_name;
  }

  public String getProposer_id_type() {
    return proposer_id_type;
  }

  public void setProposer_id_type(String proposer_id_type) {
    this.proposer_id_type = proposer_id_type;
  }

  public String getProposer_id_no() {
    return proposer_id_no;
  }

  public void setProposer_id_no(String proposer_id_no) {
    this.proposer_id_no = proposer_id_no;
  }

  public String getProposer_address() {
    return proposer_address;
  }

  public void setProposer_address(String proposer_address) {
    this.proposer_address = proposer_address;
  }

  public String getProposer_post() {
    return proposer_post;
  }

  public void setProposer_post(String proposer_post) {
    this.proposer_post = proposer_post;
  }

  public String getProposer_phone() {
    return proposer_phone;
  }

  public void setProposer_phone(String proposer_phone) {
    this.proposer_phone = proposer_phone;
  }

  /**
   * May return null, because the field is a Short wrapper with no default.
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

  /**
   * Returns the stored reference; changes made to that object through it are seen by every holder
   * of the same reference.
   */
  public Info_manageVO getPk_info_manage() {
    return pk_info_manage;
  }

  public void setPk_info_manage(Info_manageVO pk_info_manage) {
    this.pk_info_manage = pk_info_manage;
  }

  public String getOther_account_bank() {
    return other_account_bank;
  }

  /**
   * The parameter is named differently from the field, and the field is qualified with this, so
   * the assignment reaches the field.
   */
  public void setOther_account_bank(String otherAccountBank) {
    this.other_account_bank = otherAccountBank;
  }

  public BankRefVO getPk_bank() {
    return pk_bank;
  }

  public void setPk_bank(BankRefVO pkBank) {
    this.pk_bank = pkBank;
  }

  /**
   * Returns the live Set, not a copy, so adding or removing elements through the result changes
   * this record's child collection.
   */
  public Set getBelong_proportion() {
    return belong_proportion;
  }

  public void setBelong_proportion(Set belongProportion) {
    this.belong_proportion = belongProportion;
  }

  public Set getBase_pay_edit_b() {
    return base_pay_edit_b;
  }

  /**
   * Stores the caller's Set reference; later changes to that Set by the caller are seen here.
   */
  public void setBase_pay_edit_b(Set base_pay_edit_b) {
    this.base_pay_edit_b = base_pay_edit_b;
  }

  /**
   * Builds a new two-slot array on every call, always in the order belong_proportion,
   * base_pay_edit_b, with null slots for unset sets; replacing an array slot does not affect this
   * record, but changing a Set inside it does.
   */
  public Set[] getChildren() {
    return new Set[]{this.belong_proportion,this.base_pay_edit_b};
  }

  /**
   * Returns a fixed table-name string; the value does not depend on any field.
   */
  public String getParentTableName() {
    return "eprk_base_pay_edit";
  }

  /**
   * Copies non-null slots 0 and 1 into the two child fields and ignores any later slots. For
   * example {A, null} sets belong_proportion to A and leaves base_pay_edit_b as it was; {null, B}
   * keeps belong_proportion and sets base_pay_edit_b to B; a null or zero-length array clears
   * belong_proportion only. Passing back an array from getChildren leaves both fields as they
   * were.
   */
  public void setChildren(Set[] set) {
    if (set!= null && set.length > 0) {
      // A null slot 0 is skipped, so it never clears belong_proportion; only the outer null or
      // empty array does that.
      if (set[0] != null) {
        this.belong_proportion = set[0];
      }
      // The length check comes first so a one-element array does not throw
      // ArrayIndexOutOfBoundsException.
      if (set.length > 1 && set[1] != null) {
        this.base_pay_edit_b = set[1];
      }
    }else {
      // Reached for a null or zero-length array; base_pay_edit_b is not touched on this path.
      this.belong_proportion = null;
    }
  }

  /**
   * Assigns by index: 0 for belong_proportion, 1 for base_pay_edit_b, and any other index,
   * negative or above 1, changes nothing and does not throw. Unlike the array form, a null Set
   * here does clear the chosen field, so setChildren(1, null) empties base_pay_edit_b.
   */
  public void setChildren(int i, Set set) {
    if (i == 0) {
      this.belong_proportion = set;
    }else if (i == 1) {
      this.base_pay_edit_b = set;
    }
  }

  public String getAcc_code1() {
    return acc_code1;
  }

  /**
   * The field is assigned without this, which works only because the parameter name differs;
   * renaming the parameter to acc_code1 would turn this into a self-assignment that leaves the
   * field unchanged.
   */
  public void setAcc_code1(String accCode1) {
    acc_code1 = accCode1;
  }

  public String getAcc_name1() {
    return acc_name1;
  }

  public void setAcc_name1(String accName1) {
    acc_name1 = accName1;
  }


  public String getAcc_code2() {
    return acc_code2;
  }

  public void setAcc_code2(String accCode2) {
    acc_code2 = accCode2;
  }

  public String getAcc_name2() {
    return acc_name2;
  }

  public void setAcc_name2(String accName2) {
    acc_name2 = accName2;
  }

  public String getAcc_code3() {
    return acc_code3;
  }

  public void setAcc_code3(String accCode3) {
    acc_code3 = accCode3;
  }

  public String getAcc_name3() {
    return acc_name3;
  }

  public void setAcc_name3(String accName3) {
    acc_name3 = accName3;
  }

  public String getAcc_code4() {
    return acc_code4;
  }

  public void setAcc_code4(String accCode4) {
    acc_code4 = accCode4;
  }

  public String getAcc_name4() {
    return acc_name4;
  }

  public void setAcc_name4(String accName4) {
    acc_name4 = accName4;
  }

  /**
   * Returns the String slot, not the BigDecimal vest_percent, so the two never share a value.
   */
  public String getVest_percent1() {
    return vest_percent1;
  }

  public void setVest_percent1(String vest_percent1) {
    this.vest_percent1 = vest_percent1;
  }

  public String getVest_percent2() {
    return vest_percent2;
  }

  public void setVest_percent2(String vest_percent2) {
    this.vest_percent2 = vest_percent2;
  }

  public String getVest_percent3() {
    return vest_percent3;
  }

  public void setVest_percent3(String vest_percent3) {
    this.vest_percent3 = vest_percent3;
  }

  public String getVest_percent4() {
    return vest_percent4;
  }

  public void setVest_percent4(String vest_percent4) {
    this.vest_percent4 = vest_percent4;
  }

  public String getPlan_code() {
    return plan_code;
  }

  public void setPlan_code(String plan_code) {
    this.plan_code = plan_code;
  }

  /**
   * The beneficiary setters assign the field without this, which relies on the parameter names
   * differing from the field names.
   */
  public String getBene_name1() {
    return bene_name1;
  }

  public void setBene_name1(String beneName1) {
    bene_name1 = beneName1;
  }

  public String getBene_gender1() {
    return bene_gender1;
  }

  public void setBene_gender1(String beneGender1) {
    bene_gender1 = beneGender1;
  }

  public String getBene_id_type1() {
    return bene_id_type1;
  }

  public void setBene_id_type1(String beneIdType1) {
    bene_id_type1 = beneIdType1;
  }

  public String getBene_id_code1() {
    return bene_id_code1;
  }

  public void setBene_id_code1(String beneIdCode1) {
    bene_id_code1 = beneIdCode1;
  }

  public String getBene_birthday1() {
    return bene_birthday1;
  }

  public void setBene_birthday1(String beneBirthday1) {
    bene_birthday1 = beneBirthday1;
  }

  public String getBene_relation1() {
    return bene_relation1;
  }

  public void setBene_relation1(String beneRelation1) {
    bene_relation1 = beneRelation1;
  }

  public String getBene_order1() {
    return bene_order1;
  }

  public void setBene_order1(String beneOrder1) {
    bene_order1 = beneOrder1;
  }

  public String getBene_percent1() {
    return bene_percent1;
  }

  public void setBene_percent1(String benePercent1) {
    bene_percent1 = benePercent1;
  }

  public String getBene_draw_avenue1() {
    return bene_draw_avenue1;
  }

  public void setBene_draw_avenue1(String beneDrawAvenue1) {
    bene_draw_avenue1 = beneDrawAvenue1;
  }

  public String getBene_acc_bank1() {
    return bene_acc_bank1;
  }

  public void setBene_acc_bank1(String beneAccBank1) {
    bene_acc_bank1 = beneAccBank1;
  }

  public String getBene_other_acc_bank1() {
    return bene_other_acc_bank1;
  }

  public void setBene_other_acc_bank1(String beneOtherAccBank1) {
    bene_other_acc_bank1 = beneOtherAccBank1;
  }

  public String getBene_branch_name1() {
    return bene_branch_name1;
  }

  public void setBene_branch_name1(String beneBranchName1) {
    bene_branch_name1 = beneBranchName1;
  }

  public String getBene_acc_name1() {
    return bene_acc_name1;
  }

  public void setBene_acc_name1(String beneAccName1) {
    bene_acc_name1 = beneAccName1;
  }

  public String getBene_acc_code1() {
    return bene_acc_code1;
  }

  public void setBene_acc_code1(String beneAccCode1) {
    bene_acc_code1 = beneAccCode1;
  }

  public String getBene_province1() {
    return bene_province1;
  }

  public void setBene_province1(String beneProvince1) {
    bene_province1 = beneProvince1;
  }

  public String getBene_city1() {
    return bene_city1;
  }

  public void setBene_city1(String beneCity1) {
    bene_city1 = beneCity1;
  }

  /**
   * Stores and returns the reference object itself; the custom-reference accessors perform no
   * lookup.
   */
  public Custom_refdataRefVO getPk_define1() {
    return pk_define1;
  }

  public void setPk_define1(Custom_refdataRefVO pkDefine1) {
    pk_define1 = pkDefine1;
  }

  public Custom_refdataRefVO getPk_define2() {
    return pk_define2;
  }

  public void setPk_define2(Custom_refdataRefVO pkDefine2) {
    pk_define2 = pkDefine2;
  }

  public Custom_refdataRefVO getPk_define3() {
    return pk_define3;
  }

  public void setPk_define3(Custom_refdataRefVO pkDefine3) {
    pk_define3 = pkDefine3;
  }

  public String getChar_define1() {
    return char_define1;
  }

  public void setChar_define1(String charDefine1) {
    char_define1 = charDefine1;
  }

  public String getChar_define2() {
    return char_define2;
  }

  public void setChar_define2(String charDefine2) {
    char_define2 = charDefine2;
  }

  public String getChar_define3() {
    return char_define3;
  }

  public void setChar_define3(String charDefine3) {
    char_define3 = charDefine3;
  }

  public BigDecimal getNum_define1() {
    return num_define1;
  }

  public void setNum_define1(BigDecimal numDefine1) {
    num_define1 = numDefine1;
  }

  public BigDecimal getNum_define2() {
    return num_define2;
  }

  public void setNum_define2(BigDecimal numDefine2) {
    num_define2 = numDefine2;
  }

  public BigDecimal getNum_define3() {
    return num_define3;
  }

  public void setNum_define3(BigDecimal numDefine3) {
    num_define3 = numDefine3;
  }

  public String getDate_define1() {
    return date_define1;
  }

  public void setDate_define1(String dateDefine1) {
    date_define1 = dateDefine1;
  }

  public String getDate_define2() {
    return date_define2;
  }

  public void setDate_define2(String dateDefine2) {
    date_define2 = dateDefine2;
  }

  public Custom_refdataRefVO getPk_define4() {
    return pk_define4;
  }

  public void setPk_define4(Custom_refdataRefVO pkDefine4) {
    pk_define4 = pkDefine4;
  }

  public Custom_refdataRefVO getPk_define5() {
    return pk_define5;
  }

  public void setPk_define5(Custom_refdataRefVO pkDefine5) {
    pk_define5 = pkDefine5;
  }

  public Custom_refdataRefVO getPk_define6() {
    return pk_define6;
  }

  public void setPk_define6(Custom_refdataRefVO pkDefine6) {
    pk_define6 = pkDefine6;
  }

  public String getChar_define4() {
    return char_define4;
  }

  public void setChar_define4(String charDefine4) {
    char_define4 = charDefine4;
  }

  public String getChar_define5() {
    return char_define5;
  }

  public void setChar_define5(String charDefine5) {
    char_define5 = charDefine5;
  }

  public String getChar_define6() {
    return char_define6;
  }

  public void setChar_define6(String charDefine6) {
    char_define6 = charDefine6;
  }

  public BigDecimal getNum_define4() {
    return num_define4;
  }

  public void setNum_define4(BigDecimal numDefine4) {
    num_define4 = numDefine4;
  }

  public BigDecimal getNum_define5() {
    return num_define5;
  }

  public void setNum_define5(BigDecimal numDefine5) {
    num_define5 = numDefine5;
  }

  public BigDecimal getNum_define6() {
    return num_define6;
  }

  public void setNum_define6(BigDecimal numDefine6) {
    num_define6 = numDefine6;
  }

  public String getDate_define3() {
    return date_define3;
  }

  public void setDate_define3(String dateDefine3) {
    date_define3 = dateDefine3;
  }

  public String getDate_define4() {
    return date_define4;
  }

  public void setDate_define4(String dateDefine4) {
    date_define4 = dateDefine4;
  }

  public Custom_refdataRefVO getPk_define7() {
    return pk_define7;
  }

  /**
   * Here the parameter has the field's own name, so this is needed; without it the assignment
   * would target the parameter and the field would stay unchanged.
   */
  public void setPk_define7(Custom_refdataRefVO pk_define7) {
    this.pk_define7 = pk_define7;
  }

  public Custom_refdataRefVO getPk_define8() {
    return pk_define8;
  }

  public void setPk_define8(Custom_refdataRefVO pk_define8) {
    this.pk_define8 = pk_define8;
  }

  public Custom_refdataRefVO getPk_define9() {
    return pk_define9;
  }

  public void setPk_define9(Custom_refdataRefVO pk_define9) {
    this.pk_define9 = pk_define9;
  }

  public Custom_refdataRefVO getPk_define10() {
    return pk_define10;
  }

  public void setPk_define10(Custom_refdataRefVO pk_define10) {
    this.pk_define10 = pk_define10;
  }

  public String getChar_define7() {
    return char_define7;
  }

  public void setChar_define7(String char_define7) {
    this.char_define7 = char_define7;
  }

  public String getChar_define8() {
    return char_define8;
  }

  public void setChar_define8(String char_define8) {
    this.char_define8 = char_define8;
  }

  public String getChar_define9() {
    return char_define9;
  }

  public void setChar_define9(String char_define9) {
    this.char_define9 = char_define9;
  }

  public String getChar_define10() {
    return char_define10;
  }

  public void setChar_define10(String char_define10) {
    this.char_define10 = char_define10;
  }

  public BigDecimal getNum_define7() {
    return num_define7;
  }

  public void setNum_define7(BigDecimal num_define7) {
    this.num_define7 = num_define7;
  }

  public BigDecimal getNum_define8() {
    return num_define8;
  }

  public void setNum_define8(BigDecimal num_define8) {
    this.num_define8 = num_define8;
  }

  public BigDecimal getNum_define9() {
    return num_define9;
  }

  public void setNum_define9(BigDecimal num_define9) {
    this.num_define9 = num_define9;
  }

  public BigDecimal getNum_define10() {
    return num_define10;
  }

  public void setNum_define10(BigDecimal num_define10) {
    this.num_define10 = num_define10;
  }

  public String getDate_define5() {
    return date_define5;
  }

  public void setDate_define5(String date_define5) {
    this.date_define5 = date_define5;
  }

  public String getDate_define6() {
    return date_define6;
  }

  public void setDate_define6(String date_define6) {
    this.date_define6 = date_define6;
  }

  public String getDate_define7() {
    return date_define7;
  }

  public void setDate_define7(String date_define7) {
    this.date_define7 = date_define7;
  }

  public String getDate_define8() {
    return date_define8;
  }

  public void setDate_define8(String date_define8) {
    this.date_define8 = date_define8;
  }

  /**
   * Reads the flat draw_freq field, separate from the numbered acc_draw_freq_1 to acc_draw_freq_4.
   */
  public String getDraw_freq() {
    return draw_freq;
  }

  public void setDraw_freq(String draw_freq) {
    this.draw_freq = draw_freq;
  }

  /**
   * Null means unset; callers doing arithmetic must check it before unboxing, or they get a
   * NullPointerException.
   */
  public Integer getFix_draw_num() {
    return fix_draw_num;
  }

  public void setFix_draw_num(Integer fix_draw_num) {
    this.fix_draw_num = fix_draw_num;
  }

  /**
   * Returns the BigDecimal as stored, including null, with no rounding or scale change.
   */
  public BigDecimal getOnce_draw_sum() {
    return once_draw_sum;
  }

  public void setOnce_draw_sum(BigDecimal once_draw_sum) {
    this.once_draw_sum = once_draw_sum;
  }

  /**
   * Returns the text exactly as set; there is no mapping to true or false.
   */
  public String getIf_drop() {
    return if_drop;
  }

  public void setIf_drop(String if_drop) {
    this.if_drop = if_drop;
  }

  public String getIf_stop() {
    return if_stop;
  }

  public void setIf_stop(String if_stop) {
    this.if_stop = if_stop;
  }

  /**
   * Underscore-suffixed group 1; its getter is distinct from getAcc_code1 above.
   */
  public String getAcc_code_1() {
    return acc_code_1;
  }

  public void setAcc_code_1(String acc_code_1) {
    this.acc_code_1 = acc_code_1;
  }

  public String getAcc_draw_freq_1() {
    return acc_draw_freq_1;
  }

  public void setAcc_draw_freq_1(String acc_draw_freq_1) {
    this.acc_draw_freq_1 = acc_draw_freq_1;
  }

  /**
   * Integer wrapper, so null and 0 stay distinct for each numbered group.
   */
  public Integer getAcc_fix_draw_num_1() {
    return acc_fix_draw_num_1;
  }

  public void setAcc_fix_draw_num_1(Integer acc_fix_draw_num_1) {
    this.acc_fix_draw_num_1 = acc_fix_draw_num_1;
  }

  public BigDecimal getAcc_once_draw_sum_1() {
    return acc_once_draw_sum_1;
  }

  public void setAcc_once_draw_sum_1(BigDecimal acc_once_draw_sum_1) {
    this.acc_once_draw_sum_1 = acc_once_draw_sum_1;
  }

  public String getAcc_code_2() {
    return acc_code_2;
  }

  public void setAcc_code_2(String acc_code_2) {
    this.acc_code_2 = acc_code_2;
  }

  public String getAcc_draw_freq_2() {
    return acc_draw_freq_2;
  }

  public void setAcc_draw_freq_2(String acc_draw_freq_2) {
    this.acc_draw_freq_2 = acc_draw_freq_2;
  }

  public Integer getAcc_fix_draw_num_2() {
    return acc_fix_draw_num_2;
  }

  public void setAcc_fix_draw_num_2(Integer acc_fix_draw_num_2) {
    this.acc_fix_draw_num_2 = acc_fix_draw_num_2;
  }

  public BigDecimal getAcc_once_draw_sum_2() {
    return acc_once_draw_sum_2;
  }

  public void setAcc_once_draw_sum_2(BigDecimal acc_once_draw_sum_2) {
    this.acc_once_draw_sum_2 = acc_once_draw_sum_2;
  }

  public String getAcc_code_3() {
    return acc_code_3;
  }

  public void setAcc_code_3(String acc_code_3) {
    this.acc_code_3 = acc_code_3;
  }

  public String getAcc_draw_freq_3() {
    return acc_draw_freq_3;
  }

  public void setAcc_draw_freq_3(String acc_draw_freq_3) {
    this.acc_draw_freq_3 = acc_draw_freq_3;
  }

  public Integer getAcc_fix_draw_num_3() {
    return acc_fix_draw_num_3;
  }

  public void setAcc_fix_draw_num_3(Integer acc_fix_draw_num_3) {
    this.acc_fix_draw_num_3 = acc_fix_draw_num_3;
  }

  public BigDecimal getAcc_once_draw_sum_3() {
    return acc_once_draw_sum_3;
  }

  public void setAcc_once_draw_sum_3(BigDecimal acc_once_draw_sum_3) {
    this.acc_once_draw_sum_3 = acc_once_draw_sum_3;
  }

  public String getAcc_code_4() {
    return acc_code_4;
  }

  public void setAcc_code_4(String acc_code_4) {
    this.acc_code_4 = acc_code_4;
  }

  public String getAcc_draw_freq_4() {
    return acc_draw_freq_4;
  }

  public void setAcc_draw_freq_4(String acc_draw_freq_4) {
    this.acc_draw_freq_4 = acc_draw_freq_4;
  }

  public Integer getAcc_fix_draw_num_4() {
    return acc_fix_draw_num_4;
  }

  public void setAcc_fix_draw_num_4(Integer acc_fix_draw_num_4) {
    this.acc_fix_draw_num_4 = acc_fix_draw_num_4;
  }

  public BigDecimal getAcc_once_draw_sum_4() {
    return acc_once_draw_sum_4;
  }

  /**
   * Last of the four underscore-suffixed groups; a fifth group would need new fields and
   * accessors, because no loop or array backs them.
   */
  public void setAcc_once_draw_sum_4(BigDecimal acc_once_draw_sum_4) {
    this.acc_once_draw_sum_4 = acc_once_draw_sum_4;
  }
}
