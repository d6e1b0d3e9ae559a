package gbu.bs.eai;

/**
 * Failure of the data exchange (import/export mapping, conversion, Excel/CSV reading). Unchecked;
 * a wrapped cause stays available through getCause().
 */
public class EaiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EaiException(String message) {
		super(message);
	}

	public EaiException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	public EaiException(String message, Throwable cause) {
		super(message, cause);
	}
}
