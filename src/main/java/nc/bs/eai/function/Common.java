/*
 * Makes the gbu.bs.eai.function.Common base class available in this package without adding
 * members.
 */
package nc.bs.eai.function;

public class Common extends gbu.bs.eai.function.Common {

}
