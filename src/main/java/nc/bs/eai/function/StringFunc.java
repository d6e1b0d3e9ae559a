package nc.bs.eai.function;

/**
 * Makes the gbu.bs.eai.function.StringFunc base class available in this package without adding
 * members.
 */
public class StringFunc extends gbu.bs.eai.function.StringFunc {

}
