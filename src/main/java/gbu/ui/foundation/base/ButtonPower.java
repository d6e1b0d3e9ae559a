/*
 * Empty marker interface with no methods.
 */
package gbu.ui.foundation.base;

public interface ButtonPower {

}
