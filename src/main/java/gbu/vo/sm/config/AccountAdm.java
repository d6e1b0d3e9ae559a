package gbu.vo.sm.config;

import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.lang.UFDate;

/**
 * Administrator counterpart of Account, holding validity dates, a lock flag, code, name and
 * password. Code, name and password start as empty strings, not null.
 */
public class AccountAdm {
  /** 管理员管理的第一个管理日期. */
  public UFDate m_effectDate = null;

  /** 管理员管理的最后一个管理日期. */
  public UFDate m_expireDate = null;

  /** 管理员的管理状态,当帐户锁后,则管理员不能进入管理系统. */
  public UFBoolean m_isLocked = new UFBoolean(false);

  /**
   * 返回管理日起始时间.
   * 
   * @return 返回管理日期起始时间.
   */
  public UFDate getEffectDate() {
    return m_effectDate;
  }

  /**
   * 返回持久化EJB名称.
   * 
   * @return 返回持久化EJB名称.
   */
  public String getEntityName() {
    // Always returns null.
    return null;
  }

  /**
   * 返回管理日期终止时间.
   * 
   * @return 返回管理日期终止时间.
   */
  public UFDate getExpireDate() {
    return m_expireDate;
  }

  /**
   * 判断当前管理员是否锁定.
   * 
   * @return 判断当前管理员是否锁定.
   */
  public boolean isLocked() {
    // Throws NullPointerException if setLocked was handed null.
    return m_isLocked.booleanValue();
  }

  /**
   * 设置帐户是否被锁定.
   * 
   * @param newIsLocked
   *          传入的参数 newIsLocked.
   */
  public void setLocked(UFBoolean newIsLocked) {
    m_isLocked = newIsLocked;
  }

  /** 系统管理员的管理员代码. */
  public String m_accountAdmCode = "";

  /** 系统管理员名称. */
  public String m_accountAdmName = "";

  /** 系统管理员的登录密码. */
  public String m_password = "";

  /**
   * 返回管理员代码.
   * 
   * @return 返回管理员代码.
   */
  public String getAccountAdmCode() {
    return m_accountAdmCode;
  }

  /**
   * 返回管理员名称.
   * 
   * @return 返回管理员名称.
   */
  public String getAccountAdmName() {
    return m_accountAdmName;
  }

  /**
   * 返回管理员登录密码.
   * 
   * @return 返回管理员登录密码.
   */
  public String getPassword() {
    return m_password;
  }

  /**
   * 设置管理员代码.
   * 
   * @param newCode
   *          传入的参数 newCode.
   */
  public void setAccountAdmCode(String newCode) {
    m_accountAdmCode = newCode;
  }

  /**
   * 设置管理员名称.
   * 
   * @param newName
   *          传入的参数 newName.
   */
  public void setAccountAdmName(String newName) {
    m_accountAdmName = newName;
  }

  /**
   * 设置管理员管理的第一个管理日期.
   * 
   * @param newEffectDate
   *          传入的参数 newEffectDate.
   */
  public void setEffectDate(String newEffectDate) {
    // A null argument is ignored and the earlier date is kept, so a date cannot be reset to null
    // here.
    if (newEffectDate != null) {
      m_effectDate = new UFDate(newEffectDate);
    }
  }

  /**
   * 设置管理员管理的最后一个管理日期.
   * 
   * @param newExpireDate
   *          传入的参数 newExpireDate.
   */
  public void setExpireDate(String newExpireDate) {
    // Follows the same null rule as setEffectDate.
    if (newExpireDate != null) {
      m_expireDate = new UFDate(newExpireDate);
    }
  }

  /**
   * 设置管理员的帐户密码.
   * 
   * @param newPassword
   *          传入的参数 newPassword.
   */
  public void setPassword(String newPassword) {
    m_password = newPassword;
  }
}
