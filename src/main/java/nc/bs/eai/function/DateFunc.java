/*
 * Makes the gbu.bs.eai.function.DateFunc base class available in this package without adding
 * members.
 */
package nc.bs.eai.function;

public class DateFunc extends gbu.bs.eai.function.DateFunc {

}
