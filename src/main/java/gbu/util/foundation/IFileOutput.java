/*
 * Single-method callback: implementations receive a File and may throw any exception.
 */
package gbu.util.foundation;

import java.io.File;

public interface IFileOutput {
	void output(File file) throws Exception;
}
