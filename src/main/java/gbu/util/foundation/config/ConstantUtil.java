/*
 * Keeps one shared Properties object, filled from Constant.properties when the class loads, after
 * first giving ConfigFactory a loader that reads files from the classpath. The two-argument lookup
 * loads another file into that same object, so its keys override same-named ones and stay visible
 * to every later lookup.
 */
package gbu.util.foundation.config;

import gbu.itf.foundation.ConfigLoader;
import gbu.util.foundation.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public abstract class ConstantUtil {
	public final static Properties p = new Properties();
	static {
		try {
			ConfigFactory.setConfigLoader(new ConfigLoader() {
				public byte[] loadConfigFile(String path) {
					InputStream in = ConfigLoader.class.getClassLoader().getResourceAsStream(
							path);
					// A resource missing from the classpath yields null instead of file bytes.
					if (in == null)
						return null;
					else
						return FileUtils.readFile(in);
				}

				public HashMap getDbConfigs() {
					return null;
				}

				public void resetDbConfigs() {
				}

			});
			p.load(ConfigFactory.getInputStream("Constant.properties"));
		} catch (IOException e) {
			// A load failure is only printed, which leaves p empty and makes getValue return null.
			e.printStackTrace();
		}
	}

	public static String getValue(String constant_name) {
		return p.getProperty(constant_name);
	}

	public static String getValue(String file_name, String constant_name) {
		try {
			p.load(ConfigFactory.getInputStream(file_name));
			return p.getProperty(constant_name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
