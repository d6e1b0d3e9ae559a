package gbu.vo.sm.config;

import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.lang.UFDate;

/**
 * 账户于数据库对应的数据对象.
 */

public class Account {
  /** 账户ID. */
  public String m_accountCode = null;

  /** 账户名称. */
  public String m_accountName = null;

  /** 帐户生效日期. */
  public UFDate m_effectDate = null;

  /** 帐户失效日期. */
  public UFDate m_expireDate = null;

  /** 帐户封锁标志,若帐户被封锁,则用户不能登录系统. */
  public UFBoolean m_isLocked = new UFBoolean(false);

  /** 缺省数据源ID. */
  public String m_dataSourceName = null;

  /** 帐户缺省语言. */
  public String m_lang = null;

  /**
   * 返回账户ID.
   * 
   * @return 返回账户ID.
   */
  public String getAccountCode() {
    return m_accountCode;
  }

  /**
   * 返回账户名称.
   * 
   * @return 返回账户名称.
   */
  public String getAccountName() {
    return m_accountName;
  }

  /**
   * 返回缺省数据源ID.
   * 
   * @return 返回缺省数据源ID.
   */
  public String getDataSourceName() {
    return m_dataSourceName;
  }

  /**
   * 返回帐户生效日期.
   * 
   * @return 返回帐户生效日期.
   */
  public UFDate getEffectDate() {
    return m_effectDate;
  }

  /**
   * 获取EJB实体Bean名称.
   * 
   * @return 获取EJB实体Bean名称.
   */
  public String getEntityName() {
    // Always returns null.
    return null;
  }

  /**
   * 返回失效日期.
   * 
   * @return 返回失效日期.
   */
  public UFDate getExpireDate() {
    return m_expireDate;
  }

  /**
   * 返回帐户缺省语言.
   * 
   * @return 返回帐户缺省语言.
   */
  public String getLang() {
    return m_lang;
  }

  /**
   * 判断账户是否锁定.
   * 
   * @return 判断账户是否锁定.
   */
  public boolean isLocked() {
    // Throws NullPointerException if setLocked was given null, since the flag is read without a
    // check.
    return m_isLocked.booleanValue();
  }

  /**
   * 设置帐户ID.
   * 
   * @param newAccountCode
   *          帐户ID.
   */
  public void setAccountCode(String newAccountCode) {
    m_accountCode = newAccountCode;
  }

  /**
   * 设置帐户名称.
   * 
   * @param newAccountName
   *          帐户名称.
   */
  public void setAccountName(String newAccountName) {
    m_accountName = newAccountName;
  }

  /**
   * 设置帐户缺省数据源ID.
   * 
   * @param newDataSourceName
   *          帐户缺省数据源ID.
   */
  public void setDataSourceName(String newDataSourceName) {
    m_dataSourceName = newDataSourceName;
  }

  /**
   * 设置帐户生效日期.
   * 
   * @param newEffectDate
   *          帐户生效日期.
   */
  public void setEffectDate(String newEffectDate) {
    // A null argument leaves the previous date in place, so this setter can never clear a date.
    // Other strings go to the UFDate constructor to parse.
    if (newEffectDate != null) {
      m_effectDate = new UFDate(newEffectDate);
    }
  }

  /**
   * 设置帐户失效日期.
   * 
   * @param newExpireDate
   *          传入的参数 newExpireDate.
   */
  public void setExpireDate(String newExpireDate) {
    // Follows the same null rule as setEffectDate, so an expiry date once set cannot be reset to
    // null here.
    if (newExpireDate != null) {
      m_expireDate = new UFDate(newExpireDate);
    }
  }

  /**
   * 设置帐户语言.
   * 
   * @param newLang
   *          传入的参数 newLang.
   */
  public void setLang(String newLang) {
    m_lang = newLang;
  }

  /**
   * 设置账户是否锁定.
   * 
   * @param newIsLocked
   *          传入的参数 newIsLocked.
   */
  public void setLocked(UFBoolean newIsLocked) {
    // Null is accepted here, but it makes a later isLocked call throw. The field starts as a false
    // UFBoolean.
    m_isLocked = newIsLocked;
  }
}
