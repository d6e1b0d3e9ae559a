package gbu.util.foundation.config;

import gbu.itf.foundation.ConfigLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Entry point for configuration files (function registry, bill definitions, query definitions,
 * properties, images). The server reads them through ConfigLoaderBO (table eprk_configfile, then
 * the class path); the client through the remote "configLoader" service set by LoginUI.
 */
public class ConfigFactory {

	private static ConfigLoader configLoader;

	/**
	 * Sets the loader all reads go through. ConstantUtil's class-path loader is only a default: it
	 * does not replace a loader that is already set (server ConfigLoaderBO, client remote loader).
	 */
	public static synchronized void setConfigLoader(ConfigLoader loader) {
		if (configLoader != null && loader != null && loader.getClass().getEnclosingClass() == ConstantUtil.class) {
			return;
		}
		configLoader = loader;
	}

	public static synchronized ConfigLoader getConfigLoader() {
		return configLoader;
	}

	/** The file's bytes, or null when the loader knows no such file. */
	public static byte[] getBytes(String path) {
		ConfigLoader loader = getConfigLoader();
		if (loader == null) {
			throw new IllegalStateException("No ConfigLoader set, cannot read " + path);
		}
		return loader.loadConfigFile(path);
	}

	/** The file as a stream, or null when it does not exist. */
	public static InputStream getInputStream(String path) {
		byte[] bytes = getBytes(path);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	/** The file parsed as XML, or null when it does not exist. */
	public static Document getXmlConfig(String path) {
		byte[] bytes = getBytes(path);
		if (bytes == null) {
			return null;
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			throw new RuntimeException("Cannot parse configuration file " + path, e);
		}
	}
}
