/*
 * BusinessException subtype that only forwards its message, so callers can catch this case apart.
 */
package gbu.vo.foundation;


public class WorkDayException extends BusinessException {

  public WorkDayException(String msg) {
    super(msg);
  }
}
