/*
 * Declares an empty interface with no methods and no parent type.
 */
package nc.itf.sm;

public interface WorkflowInteface {
}
