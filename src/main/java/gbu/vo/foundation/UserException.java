/*
 * BusinessException subtype that only forwards its message, so callers can catch this case
 * separately.
 */
package gbu.vo.foundation;

public class UserException extends BusinessException {

  public UserException(String message) {
    super(message);
  }
}
