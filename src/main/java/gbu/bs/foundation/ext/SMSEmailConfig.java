/*
 * Loads srv.conf once through ConfigLoaderBO into Properties and shares it through a lazily
 * created single instance.
 */
package gbu.bs.foundation.ext;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.vo.foundation.BusinessException;

import java.io.ByteArrayInputStream;
import java.util.Properties;

public class SMSEmailConfig {
	static SMSEmailConfig config = null;

	Properties properties = null;

	private SMSEmailConfig() {

		ConfigLoaderBO loader = new ConfigLoaderBO();
		byte[] buf = loader.loadConfigFile("srv.conf");
		ByteArrayInputStream input = new ByteArrayInputStream(buf);
		// Any load failure is rethrown as a BusinessException with only the original message.
		try {
			properties = new Properties();
			properties.load(input);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}

	}

	/**
	 * Synchronized so concurrent first callers get one instance; if construction throws, config
	 * stays null and a later call tries again.
	 */
	public synchronized static SMSEmailConfig getInstance() {
		if (config == null) {
			config = new SMSEmailConfig();
		}
		return config;
	}

	public Object getProperty(String key) {
		// Returns null for an absent key.
		return properties.get(key);
	}
}
