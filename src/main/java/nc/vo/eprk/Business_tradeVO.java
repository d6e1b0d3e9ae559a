/*
 * Holds one trade record, its code, name and a single child set of operation rows, exposed through
 * ParentValueObject. getChildren and setChildren both use index 0 for trade_operateset, and
 * getParentTableName returns a fixed table name.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

public class Business_tradeVO extends AbstractValueObject implements ParentValueObject {
  
  public String pk_business_trade;
//主键
  public String trade_code;
//交易代码
  public String trade_name;
//交易名称
  public Set trade_operateset;
//交易操作子表

  @Override
  public String getPrimaryKey() {
    return this.pk_business_trade;
  }

  @Override
  public void setPrimaryKey(String key) {
    this.pk_business_trade = key;
  }

  public String getPk_business_trade()
  {
    return this.pk_business_trade;
  }

  public void setPk_business_trade(String pkBusinessTrade)
  {
    this.pk_business_trade = pkBusinessTrade;
  }

  public String getTrade_code()
  {
    return this.trade_code;
  }

  public void setTrade_code(String tradeCode)
  {
    this.trade_code = tradeCode;
  }

  public String getTrade_name()
  {
    return this.trade_name;
  }

  public void setTrade_name(String tradeName)
  {
    this.trade_name = tradeName;
  }

  public Set getTrade_operateset()
  {
    return this.trade_operateset;
  }

  public void setTrade_operateset(Set tradeOperateset)
  {
    this.trade_operateset = tradeOperateset;
  }
/**
 * Builds a new one-element array on each call; the set inside is the field itself, so changes to
 * it reach this object.
 */
public Set[] getChildren() {
    return new Set[] { this.trade_operateset };
  }

  public String getParentTableName() {
    return "eprk_business_trade";
  }

  /**
   * Reads only set[0]; extra elements are ignored, an empty array throws
   * ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
   */
  public void setChildren(Set[] set)
  {
    setTrade_operateset(set[0]);
  }
}
