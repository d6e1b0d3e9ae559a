/*
 * Lock record holding a lock key and a user key. The primary-key accessors read and write pk_lock,
 * so getPrimaryKey and getPk_lock always agree.
 */
package gbu.vo.foundation.base;

public class BusinessLockVO extends AbstractValueObject{

	String pk_lock;
	String pk_user;

	@Override
	public String getPrimaryKey() {
		return pk_lock;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_lock=key;
	}

	public String getPk_lock() {
		return pk_lock;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_lock(String pk_lock) {
		this.pk_lock = pk_lock;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

}
