/*
 * Holds a one-time password with its key, a validity window given as begin and end date strings,
 * the authorised user reference and a timestamp.
 */
package gbu.vo.eprk;

import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Date;

public class OneTime_PassWordVO extends AbstractValueObject{
 public String pk_onetime_password;
 
 /**
  * 一次性密码 
  */
 public String otp;

 /**
  * 开始时间
  */
 public String begin_date;

 /**
  * 结束时间
  */
 public String end_date;

 /**
  * 授权人员
  */
 public UserRefVO pk_user;

 /**
  * 时间戳
  */
 public Date ts;

	/**
	 * Reports every pair as equal, so any ordering built on compareTo gives these objects no
	 * defined order.
	 */
	@Override
	public int compareTo(Object arg0) {

		return 0;
	}

	/**
	 * The window bounds are plain strings. Nothing here parses them or checks that begin comes
	 * before end.
	 */
	public String getBegin_date() {
		return begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getOtp() {
		return otp;
	}

	@Override
	public String getPrimaryKey() {
		return pk_onetime_password;
	}

	public String getPk_onetime_password() {
		return pk_onetime_password;
	}

	public UserRefVO getPk_user() {
		return pk_user;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_onetime_password = key;
	}

	public void setPk_user(UserRefVO pk_user) {
		this.pk_user = pk_user;
	}

	public void setPk_onetime_password(String pk_onetime_password) {
		this.pk_onetime_password = pk_onetime_password;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}


}
