/*
 * Abstract serializable, cloneable base for value objects. validate is an empty hook, and
 * handleException only prints the stack trace.
 */
package gbu.vo.foundation;

import java.io.Serializable;

public abstract class ValueObject implements Cloneable, Serializable {

  protected static void handleException(Throwable e) {
    e.printStackTrace();
  }

  public ValueObject() {

  }

  public void validate() {
  }

}
