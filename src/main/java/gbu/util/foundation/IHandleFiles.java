/*
 * Single-method callback taking a File and a string-keyed parameter map; no checked exceptions.
 */
package gbu.util.foundation;

import java.io.File;
import java.util.Map;

public interface IHandleFiles {
	void handleFile(File file, Map<String, Object> params);
}
