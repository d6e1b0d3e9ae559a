/*
 * Holds the header data of one plan record: plan identity, managing organization and trustee,
 * retirement-age and contribution settings, the operator, checker and grantor trail, and custom
 * items, as public fields with matching accessors. It implements ParentValueObject. getPrimaryKey
 * and setPrimaryKey read and write pk_plan, getChildren wraps the single invest_assignset child
 * collection, and getParentTableName supplies a fixed table name. Nothing here validates or copies
 * values: the field setters store their argument as given and the getters return the stored
 * reference, so callers share state with the object.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 个人养老金计划信息
 */
public class PlanInvestVO extends AbstractValueObject implements ParentValueObject{
    /**
     * pk_plan is the key that getPrimaryKey and getPk_plan both return, and setPrimaryKey and
     * setPk_plan both overwrite it. The two pairs are therefore interchangeable, and a change made
     * through one is visible through the other. Because the field is public, code can also assign
     * it directly without either setter.
     */
    public String pk_plan;

    /**
     * 计划序号
     */
    public String serial_no;

    /**
     * 计划编号
     */
    public String code;

    /**
     * 计划名称
     */
    public String name;

    /**
     * 管理机构编码
     */
    public OrgRefVO trust_code;

    /**
     * 管理机构名称
     */
    public String trust_name;

    /**
     * 托管人名称
     */
    public String trustee_name;

    /**
     * 加入计划时间
     */
    public String join_plan_date;

    /**
     * 是否为企业年金
     */
    public Boolean is_group_plan;

    /**
     * 企业年金计划编号
     */
    public String group_plan_code;

    /**
     * 缴费退休年龄类型
     */
    public Short retiring_age_type;

    /**
     * 男职工缴费退休年龄
     */
    public Integer male_retiring_age;

    /**
     * 女职工缴费退休年龄
     */
    public Integer female_retiring_age;

    /**
     * 最后一次缴存基数
     */
    public BigDecimal last_wage;

    /**
     * 缴费周期
     */
    public Short pay_period;

    /**
     * 缴费日期
     */
    public Short pay_day;

    /**
     * 数据状态
     */
    public Short datastatus;

    /**
     * 单据状态
     */
    public Short billstatus;

    /**
     * 制单人
     */
    public UserRefVO pk_operator;

    /**
     * 制单日期
     */
    public String operate_date;

    /**
     * 制单时间
     */
    public String operate_time;

    /**
     * 审核人
     */
    public UserRefVO pk_checker;

    /**
     * 审核日期
     */
    public String check_date;

    /**
     * 审核时间
     */
    public String check_time;

    /**
     * 生效人
     */
    public UserRefVO pk_grantor;

    /**
     * 生效日期
     */
    public String grant_date;

    /**
     * 生效时间
     */
    public String grant_time;

    /**
     * 所属组织
     */
    public OrgRefVO pk_org;

    /**
     * 备注
     */
    public String memo;

    /**
     * 托管人类型
     */
    public Short trustee_type;

    /**
     * 自定义项1
     */
    public Custom_refdataRefVO pk_define1;

    /**
     * 自定义项2
     */
    public Custom_refdataRefVO pk_define2;

    /**
     * 自定义项3
     */
    public Custom_refdataRefVO pk_define3;

    /**
     * 字符型自定义项1
     */
    public String char_define1;

    /**
     * 字符型自定义项2
     */
    public String char_define2;

    /**
     * 字符型自定义项3
     */
    public String char_define3;

    /**
     * 数值型自定义项1
     */
    public BigDecimal num_define1;

    /**
     * 数值型自定义项2
     */
    public BigDecimal num_define2;

    /**
     * 数值型自定义项3
     */
    public BigDecimal num_define3;

    /**
     * 日期型自定义项1
     */
    public String date_define1;

    /**
     * 日期型自定义项2
     */
    public String date_define2;

    /**
     * 自定义项4
     */
    public Custom_refdataRefVO pk_define4;

    /**
     * 自定义项5
     */
    public Custom_refdataRefVO pk_define5;

    /**
     * 自定义项6
     */
    public Custom_refdataRefVO pk_define6;

    /**
     * 字符型自定义项4
     */
    public String char_define4;

    /**
     * 字符型自定义项5
     */
    public String char_define5;

    /**
     * 字符型自定义项6
     */
    public String char_define6;

    /**
     * 数值型自定义项4
     */
    public BigDecimal num_define4;

    /**
     * 数值型自定义项5
     */
    public BigDecimal num_define5;

    /**
     * 数值型自定义项6
     */
    public BigDecimal num_define6;

    /**
     * 日期型自定义项3
     */
    public String date_define3;

    /**
     * 日期型自定义项4
     */
    public String date_define4;
    /**
     * 职工投资信息子集
     */
    public Set invest_assignset;

    /**
     * The accessors for the reference-typed custom items pk_define1 to pk_define6 hand back the
     * same Custom_refdataRefVO instance that was stored. Changing that instance's state therefore
     * changes what this object reports. A stored null comes back as null.
     */
    public Custom_refdataRefVO getPk_define1() {
        return pk_define1;
    }

    public void setPk_define1(Custom_refdataRefVO pk_define1) {
        this.pk_define1 = pk_define1;
    }

    public Custom_refdataRefVO getPk_define2() {
        return pk_define2;
    }

    public void setPk_define2(Custom_refdataRefVO pk_define2) {
        this.pk_define2 = pk_define2;
    }

    public Custom_refdataRefVO getPk_define3() {
        return pk_define3;
    }

    public void setPk_define3(Custom_refdataRefVO pk_define3) {
        this.pk_define3 = pk_define3;
    }

    /**
     * The string custom items char_define1 to char_define6 are kept exactly as set. This class
     * does not trim, bound or check them, so no length limit is enforced here.
     */
    public String getChar_define1() {
        return char_define1;
    }

    public void setChar_define1(String char_define1) {
        this.char_define1 = char_define1;
    }

    public String getChar_define2() {
        return char_define2;
    }

    public void setChar_define2(String char_define2) {
        this.char_define2 = char_define2;
    }

    public String getChar_define3() {
        return char_define3;
    }

    public void setChar_define3(String char_define3) {
        this.char_define3 = char_define3;
    }

    /**
     * The numeric custom items are BigDecimal, which is immutable, so returning the stored
     * reference cannot let a caller alter it; the setter replaces the value wholesale. Scale is
     * kept as passed: 1.50 stays 1.50 rather than becoming 1.5.
     */
    public BigDecimal getNum_define1() {
        return num_define1;
    }

    public void setNum_define1(BigDecimal num_define1) {
        this.num_define1 = num_define1;
    }

    public BigDecimal getNum_define2() {
        return num_define2;
    }

    public void setNum_define2(BigDecimal num_define2) {
        this.num_define2 = num_define2;
    }

    public BigDecimal getNum_define3() {
        return num_define3;
    }

    public void setNum_define3(BigDecimal num_define3) {
        this.num_define3 = num_define3;
    }

    /**
     * The date custom items are plain Strings, so nothing here parses them. A value in any format,
     * or an empty string, is stored and returned unchanged.
     */
    public String getDate_define1() {
        return date_define1;
    }

    public void setDate_define1(String date_define1) {
        this.date_define1 = date_define1;
    }

    public String getDate_define2() {
        return date_define2;
    }

    public void setDate_define2(String date_define2) {
        this.date_define2 = date_define2;
    }

    public Custom_refdataRefVO getPk_define4() {
        return pk_define4;
    }

    public void setPk_define4(Custom_refdataRefVO pk_define4) {
        this.pk_define4 = pk_define4;
    }

    public Custom_refdataRefVO getPk_define5() {
        return pk_define5;
    }

    public void setPk_define5(Custom_refdataRefVO pk_define5) {
        this.pk_define5 = pk_define5;
    }

    public Custom_refdataRefVO getPk_define6() {
        return pk_define6;
    }

    public void setPk_define6(Custom_refdataRefVO pk_define6) {
        this.pk_define6 = pk_define6;
    }

    public String getChar_define4() {
        return char_define4;
    }

    public void setChar_define4(String char_define4) {
        this.char_define4 = char_define4;
    }

    public String getChar_define5() {
        return char_define5;
    }

    public void setChar_define5(String char_define5) {
        this.char_define5 = char_define5;
    }

    public String getChar_define6() {
        return char_define6;
    }

    public void setChar_define6(String char_define6) {
        this.char_define6 = char_define6;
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
     * trustee_type is a Short code whose meanings are not defined in this class. Null means unset,
     * and unboxing that null into a short would throw NullPointerException.
     */
    public Short getTrustee_type() {
        return trustee_type;
    }

    public void setTrustee_type(Short trustee_type) {
        this.trustee_type = trustee_type;
    }

    /**
     * getPrimaryKey fulfils the AbstractValueObject contract by reading pk_plan. Code that works
     * through the base type therefore sees the same value as getPk_plan.
     */
    @Override
    public String getPrimaryKey() {
        return pk_plan;
    }

    /**
     * setPrimaryKey writes pk_plan directly. Passing null clears the key, and getPrimaryKey and
     * getPk_plan then both report null.
     */
    @Override
    public void setPrimaryKey(String key) {
        this.pk_plan = key;
    }

    public String getPk_plan() {
        return pk_plan;
    }

    public void setPk_plan(String pk_plan) {
        this.pk_plan = pk_plan;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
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

    public String getTrust_name() {
        return trust_name;
    }

    public void setTrust_name(String trust_name) {
        this.trust_name = trust_name;
    }

    public String getTrustee_name() {
        return trustee_name;
    }

    public void setTrustee_name(String trustee_name) {
        this.trustee_name = trustee_name;
    }

    public String getJoin_plan_date() {
        return join_plan_date;
    }

    public void setJoin_plan_date(String join_plan_date) {
        this.join_plan_date = join_plan_date;
    }

    /**
     * is_group_plan is a Boolean wrapper with three states: TRUE, FALSE, and null when never set.
     * Using the null result directly in an if condition throws NullPointerException.
     * group_plan_code is an independent field, and nothing here ties it to this flag.
     */
    public Boolean getIs_group_plan() {
        return is_group_plan;
    }

    public void setIs_group_plan(Boolean is_group_plan) {
        this.is_group_plan = is_group_plan;
    }

    public String getGroup_plan_code() {
        return group_plan_code;
    }

    public void setGroup_plan_code(String group_plan_code) {
        this.group_plan_code = group_plan_code;
    }

    public Short getRetiring_age_type() {
        return retiring_age_type;
    }

    public void setRetiring_age_type(Short retiring_age_type) {
        this.retiring_age_type = retiring_age_type;
    }

    /**
     * The male and female retiring ages are Integer wrappers that stay null when unset. This class
     * does not check them against retiring_age_type or against any range.
     */
    public Integer getMale_retiring_age() {
        return male_retiring_age;
    }

    public void setMale_retiring_age(Integer male_retiring_age) {
        this.male_retiring_age = male_retiring_age;
    }

    public Integer getFemale_retiring_age() {
        return female_retiring_age;
    }

    public void setFemale_retiring_age(Integer female_retiring_age) {
        this.female_retiring_age = female_retiring_age;
    }

    /**
     * last_wage is stored exactly as passed, including its scale and sign; no rounding or
     * non-negative check happens here.
     */
    public BigDecimal getLast_wage() {
        return last_wage;
    }

    public void setLast_wage(BigDecimal last_wage) {
        this.last_wage = last_wage;
    }

    public Short getPay_period() {
        return pay_period;
    }

    public void setPay_period(Short pay_period) {
        this.pay_period = pay_period;
    }

    public Short getPay_day() {
        return pay_day;
    }

    public void setPay_day(Short pay_day) {
        this.pay_day = pay_day;
    }

    /**
     * datastatus and billstatus are separate Short codes. Their setters do not check transitions
     * between states, so any order of updates is accepted.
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
     * The operator, checker and grantor each pair with a date String and a time String. The class
     * does not require these to be set together, so a record can carry a checker with no
     * check_date.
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
     * getInvest_assignset returns the live Set, not a copy. Adding to or removing from it changes
     * this object's child collection, which getChildren also exposes. The raw Set type means
     * elements are not type-checked at compile time.
     */
    public Set getInvest_assignset() {
        return invest_assignset;
    }

    public void setInvest_assignset(Set invest_assignset) {
        this.invest_assignset = invest_assignset;
    }

    /**
     * getChildren builds a fresh one-element array on each call, holding the same invest_assignset
     * reference. Replacing an array slot leaves this object unchanged, but mutating the set does
     * not. If the set was never assigned, the array still has one element, and that element is
     * null.
     */
    public Set[] getChildren() {
        return new Set[]{invest_assignset};
    }

    public void setChildren(Set[] set) {
    }

    /**
     * Returns the same fixed table name on every call, independent of the object's field values.
     */
    public String getParentTableName() {
        return "eprk_plan";
    }

    /**
     * trust_code is an OrgRefVO reference, while trust_name is a separate String. The two are set
     * independently and are not kept in step here.
     */
    public OrgRefVO getTrust_code() {
        return trust_code;
    }

    public void setTrust_code(OrgRefVO trust_code) {
        this.trust_code = trust_code;
    }
}
