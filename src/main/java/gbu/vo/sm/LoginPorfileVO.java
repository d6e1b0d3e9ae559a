/*
 * Carries login and password policy values: the lock-out count, password lifetime, reminder lead
 * times and password composition rules. load builds an instance from a properties stream. It
 * parses each of four integer keys on its own and falls back to a fixed value when a key is
 * missing or not a number. The composition fields (minlenth and the three must flags) are not read
 * by load, so they stay 0 or false unless their setters are called.
 */
package gbu.vo.sm;

import gbu.vo.foundation.ValueObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 登录配置文件的VO
 *
 */
@SuppressWarnings("all")
public class LoginPorfileVO extends ValueObject {

    /**
     * 密码连续输入错误多少次后锁死
     */
    private int errPasswdLockCount = 5;

    /**
     * 密码过期天数
     */
    private int passwdDays = 30;

    /**
     * 密码离过期剩余X天时提醒变更
     */
    private int remindChangePasswdDays = 5;

    /**
     * 用户到期D前多少天进行提醒
     */
    private int remindUserEndDays=6;

    public int getErrPasswdLockCount() {
        return errPasswdLockCount;
    }

    public void setErrPasswdLockCount(int errPasswdLockCount) {
        this.errPasswdLockCount = errPasswdLockCount;
    }

    public int getPasswdDays() {
        return passwdDays;
    }

    public void setPasswdDays(int passwdDays) {
        this.passwdDays = passwdDays;
    }

    public int getRemindChangePasswdDays() {
        return remindChangePasswdDays;
    }

    public void setRemindChangePasswdDays(int remindChangePasswdDays) {
        this.remindChangePasswdDays = remindChangePasswdDays;
    }

	public int getRemindUserEndDays() {
		return remindUserEndDays;
	}

	public void setRemindUserEndDays(int remindUserEndDays) {
		this.remindUserEndDays = remindUserEndDays;
	}

	/**
	 * The caller owns the stream: it is read but not closed here, and an IOException from
	 * Properties.load propagates. A missing key makes get return null, and Integer.parseInt(null)
	 * throws NumberFormatException, which is caught, so absent and malformed values are handled
	 * alike; for example, login.password.change_days=abc yields passwdDays 30.
	 */
	public static LoginPorfileVO load(InputStream file) throws FileNotFoundException, IOException {
		LoginPorfileVO proVO=new LoginPorfileVO();
        Properties pp = new Properties();
        pp.load(file);
        String temp=null;
        //最大登陆未通过次数
        temp=(String)pp.get("login.password.err_lock_count");
        try{
        	// Any integer, including 0 or a negative number, is stored as read.
        	proVO.errPasswdLockCount=Integer.parseInt(temp);
        }catch(Exception e){
        	// The fallback here is 6, while the field initialiser is 5, so a loaded profile and a
        	// newly constructed one differ when this key is absent.
        	proVO.errPasswdLockCount=6;
        }
        //密码变更时间
        temp=(String)pp.get("login.password.change_days");
        try{
        	proVO.passwdDays=Integer.parseInt(temp);
        }catch(Exception e){
        	proVO.passwdDays=30;
        }
        //密码变更提醒时间
        temp=(String)pp.get("login.password.change_remind_days");
        try{
        	proVO.remindChangePasswdDays=Integer.parseInt(temp);
        }catch(Exception e){
        	proVO.remindChangePasswdDays=5;
        }
        //用户到期提醒D天前提醒
        temp=(String)pp.get("login.user.remind_end_date");
        try{
        	proVO.remindUserEndDays=Integer.parseInt(temp);
        }catch(Exception e){
        	// The fallback here is 5, while the field initialiser is 6.
        	proVO.remindUserEndDays=5;
        }
        return proVO;
	}
	
	
    private int minlenth;
    
    private boolean mustContainLetter;
    
    private boolean mustContainNumber;
    
    private boolean mustCodeNotEqualPwd;

	public int getMinlenth() {
		return minlenth;
	}

	public void setMinlenth(int minlenth) {
		this.minlenth = minlenth;
	}

	public boolean isMustContainLetter() {
		return mustContainLetter;
	}

	public void setMustContainLetter(boolean mustContainLetter) {
		this.mustContainLetter = mustContainLetter;
	}

	public boolean isMustContainNumber() {
		return mustContainNumber;
	}

	public void setMustContainNumber(boolean mustContainNumber) {
		this.mustContainNumber = mustContainNumber;
	}

	public boolean isMustCodeNotEqualPwd() {
		return mustCodeNotEqualPwd;
	}

	public void setMustCodeNotEqualPwd(boolean mustCodeNotEqualPwd) {
		this.mustCodeNotEqualPwd = mustCodeNotEqualPwd;
	}
	
    
    
}
