/*
 * One void method taking a data type, input and output streams, and a map.
 */
package gbu.itf.eprk;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public interface GenApplyDataInteface {
	public void genApplyData(String dataType, InputStream in, OutputStream out, Map data);
}
