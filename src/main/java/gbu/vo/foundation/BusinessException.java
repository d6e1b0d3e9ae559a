/*
 * Unchecked exception that carries only a message and serves as the base for the business
 * exceptions that subclass it.
 */
package gbu.vo.foundation;

public class BusinessException extends RuntimeException {

  public BusinessException(String msg) {
    super(msg);
  }
}
