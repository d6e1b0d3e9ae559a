/*
 * Contract mapping a string value to an arbitrary replacement object.
 */
package gbu.ui.pub.beans.util;

public interface Replacer {
    public Object replace(String value);
}
