package gbu.vo.sm;

import java.io.Serializable;

/**
 * Failed password attempts of one user, kept in memory by UserCache (not stored). count is the
 * number of failures so far, lastDate the work day of the last one.
 */
public class LoginErrVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pk_user;
	private int count;
	private String lastDate;

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
}
