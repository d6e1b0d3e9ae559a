package nc.bs.eai.function;

/**
 * Makes the gbu.bs.eai.function.UapFunc base class available in this package without adding
 * members.
 */
public class UapFunc extends gbu.bs.eai.function.UapFunc {

}
