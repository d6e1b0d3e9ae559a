package gbu.vo.sm;

import gbu.vo.foundation.BusinessException;

/**
 * Business error that carries only a message, passed straight to the superclass.
 */
public class UserException extends BusinessException {

	/**
	 * <p>
	 * 创建一个新的实例 UserException.
	 * </p>
	 * 
	 * @param msg
	 */
	public UserException(String msg) {
		super(msg);
	}
}
