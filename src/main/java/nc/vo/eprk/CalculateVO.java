/*
 * Holds one calculation record: inputs such as join and retire age, current wage, payment period,
 * employer and personal monthly contribution percentages, account balances and expected growth and
 * return rates, beside result fields such as retire wage, account sum at retirement, total
 * received and replace rate. Nothing is computed here; every setter stores its argument unchanged,
 * so result fields hold whatever the caller last set. Operator, checker and grantor each pair a
 * user reference with separate date and time strings. getPrimaryKey and setPrimaryKey alias
 * pk_calculate.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class CalculateVO extends AbstractValueObject {
	
  /**
   * Backs both the pk_calculate accessors and the overridden key accessors, so a key set through
   * setPrimaryKey is what getPk_calculate returns.
   */
  public String pk_calculate;
//主键
  public Integer join_age;
//入职年龄
  public Integer retire_age;
//退休年龄
  public BigDecimal curr_wage;
//现工资
  public Short pay_period;
//缴费期限
  public BigDecimal com_pay_percent;
//单位月缴比例
  public BigDecimal person_pay_percent;
//个人月缴比例
  public BigDecimal per_year_sum;
//账户累计
  public BigDecimal curr_acc_overage;
//账户当前余额
  public BigDecimal expect_increase_rate;
//预期工资增长率
  public BigDecimal expect_return_rate;
//预期收益率
  public Short receive_way;
//受领方式
  public Integer receive_limit;
//受领期限
  public BigDecimal retire_wage;
//退休后月工资
  public BigDecimal acc_sum;
//退休时账户金额
  public BigDecimal receive_sum;
//受领总额
  public BigDecimal replace_rate;
//替代率
  public Short datastatus;
//数据状态
  public Short billstatus;
//单据状态
  public UserRefVO pk_operator;
//操作员
  public String operate_date;
//操作日期
  public String operate_time;
//操作时间
  public UserRefVO pk_checker;
//审核员
  public String check_date;
//审核日期
  public String check_time;
//审核时间
  public UserRefVO pk_grantor;
//审批员
  public String grant_date;
//审批日期
  public String grant_time;
//审批时间
  public OrgRefVO pk_org;
//所属机构
  public String memo;
//备注
  public PersonRefVO pk_person;
//个人
  
  
  @Override
  public String getPrimaryKey() {
    return this.pk_calculate;
  }

  @Override
  public void setPrimaryKey(String key) {
    this.pk_calculate = key;
  }

  public String getPk_calculate()
  {
    return this.pk_calculate;
  }

  public void setPk_calculate(String pkCalculate)
  {
    this.pk_calculate = pkCalculate;
  }

  /**
   * join_age, retire_age and receive_limit are Integer wrappers that stay null until set; unboxing
   * a null into int throws NullPointerException, so check before arithmetic such as retire_age
   * minus join_age, e.g. 60 minus 25 gives 35.
   */
  public Integer getJoin_age()
  {
    return this.join_age;
  }

  public void setJoin_age(Integer joinAge)
  {
    this.join_age = joinAge;
  }

  public Integer getRetire_age()
  {
    return this.retire_age;
  }

  public void setRetire_age(Integer retireAge)
  {
    this.retire_age = retireAge;
  }

  public BigDecimal getCurr_wage()
  {
    return this.curr_wage;
  }

  public void setCurr_wage(BigDecimal currWage)
  {
    this.curr_wage = currWage;
  }

  /**
   * pay_period and the status codes are Short, capped at 32767; their meanings are not defined in
   * this class.
   */
  public Short getPay_period()
  {
    return this.pay_period;
  }

  public void setPay_period(Short payPeriod)
  {
    this.pay_period = payPeriod;
  }

  /**
   * Percent fields are BigDecimal with no scale fixed here; equals treats 0.08 and 0.080 as
   * different while compareTo treats them as equal, so compare rates with compareTo.
   */
  public BigDecimal getCom_pay_percent()
  {
    return this.com_pay_percent;
  }

  public void setCom_pay_percent(BigDecimal comPayPercent)
  {
    this.com_pay_percent = comPayPercent;
  }

  public BigDecimal getPerson_pay_percent()
  {
    return this.person_pay_percent;
  }

  public void setPerson_pay_percent(BigDecimal personPayPercent)
  {
    this.person_pay_percent = personPayPercent;
  }

  public BigDecimal getPer_year_sum()
  {
    return this.per_year_sum;
  }

  public void setPer_year_sum(BigDecimal perYearSum)
  {
    this.per_year_sum = perYearSum;
  }

  public BigDecimal getCurr_acc_overage()
  {
    return this.curr_acc_overage;
  }

  public void setCurr_acc_overage(BigDecimal currAccOverage)
  {
    this.curr_acc_overage = currAccOverage;
  }

  public BigDecimal getExpect_increase_rate()
  {
    return this.expect_increase_rate;
  }

  public void setExpect_increase_rate(BigDecimal expectIncreaseRate)
  {
    this.expect_increase_rate = expectIncreaseRate;
  }

  /**
   * No range check is applied, so zero or negative rates are stored as given.
   */
  public BigDecimal getExpect_return_rate()
  {
    return this.expect_return_rate;
  }

  public void setExpect_return_rate(BigDecimal expectReturnRate)
  {
    this.expect_return_rate = expectReturnRate;
  }

  public Short getReceive_way()
  {
    return this.receive_way;
  }

  public void setReceive_way(Short receiveWay)
  {
    this.receive_way = receiveWay;
  }

  public Integer getReceive_limit()
  {
    return this.receive_limit;
  }

  public void setReceive_limit(Integer receiveLimit)
  {
    this.receive_limit = receiveLimit;
  }

  /**
   * Returns only the stored value; changing curr_wage or the rates does not update this or
   * acc_sum, receive_sum and replace_rate.
   */
  public BigDecimal getRetire_wage()
  {
    return this.retire_wage;
  }

  public void setRetire_wage(BigDecimal retireWage)
  {
    this.retire_wage = retireWage;
  }

  public BigDecimal getAcc_sum()
  {
    return this.acc_sum;
  }

  public void setAcc_sum(BigDecimal accSum)
  {
    this.acc_sum = accSum;
  }

  public BigDecimal getReceive_sum()
  {
    return this.receive_sum;
  }

  public void setReceive_sum(BigDecimal receiveSum)
  {
    this.receive_sum = receiveSum;
  }

  public BigDecimal getReplace_rate()
  {
    return this.replace_rate;
  }

  public void setReplace_rate(BigDecimal replaceRate)
  {
    this.replace_rate = replaceRate;
  }

  /**
   * datastatus and billstatus are separate Short codes; setting one never changes the other.
   */
  public Short getDatastatus()
  {
    return this.datastatus;
  }

  public void setDatastatus(Short datastatus)
  {
    this.datastatus = datastatus;
  }

  public Short getBillstatus()
  {
    return this.billstatus;
  }

  public void setBillstatus(Short billstatus)
  {
    this.billstatus = billstatus;
  }

  /**
   * Operator, checker and grantor references are independent; nothing here orders the check after
   * the operate step or requires a checker before a grantor.
   */
  public UserRefVO getPk_operator()
  {
    return this.pk_operator;
  }

  public void setPk_operator(UserRefVO pkOperator)
  {
    this.pk_operator = pkOperator;
  }

  /**
   * Dates and times are plain strings with no format check, so string comparison orders them
   * correctly only when callers write a fixed-width, year-first format.
   */
  public String getOperate_date()
  {
    return this.operate_date;
  }

  public void setOperate_date(String operateDate)
  {
    this.operate_date = operateDate;
  }

  public String getOperate_time()
  {
    return this.operate_time;
  }

  public void setOperate_time(String operateTime)
  {
    this.operate_time = operateTime;
  }

  public UserRefVO getPk_checker()
  {
    return this.pk_checker;
  }

  public void setPk_checker(UserRefVO pkChecker)
  {
    this.pk_checker = pkChecker;
  }

  public String getCheck_date()
  {
    return this.check_date;
  }

  public void setCheck_date(String checkDate)
  {
    this.check_date = checkDate;
  }

  public String getCheck_time()
  {
    return this.check_time;
  }

  public void setCheck_time(String checkTime)
  {
    this.check_time = checkTime;
  }

  public UserRefVO getPk_grantor()
  {
    return this.pk_grantor;
  }

  public void setPk_grantor(UserRefVO pkGrantor)
  {
    this.pk_grantor = pkGrantor;
  }

  public String getGrant_date()
  {
    return this.grant_date;
  }

  public void setGrant_date(String grantDate)
  {
    this.grant_date = grantDate;
  }

  public String getGrant_time()
  {
    return this.grant_time;
  }

  public void setGrant_time(String grantTime)
  {
    this.grant_time = grantTime;
  }

  public OrgRefVO getPk_org()
  {
    return this.pk_org;
  }

  public void setPk_org(OrgRefVO pkOrg)
  {
    this.pk_org = pkOrg;
  }

  public String getMemo()
  {
    return this.memo;
  }

  public void setMemo(String memo)
  {
    this.memo = memo;
  }

  public PersonRefVO getPk_person()
  {
    return this.pk_person;
  }

  /**
   * Accepts null and stores it as given.
   */
  public void setPk_person(PersonRefVO pkPerson)
  {
    this.pk_person = pkPerson;
  }
}
