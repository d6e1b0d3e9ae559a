/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): validator settings as properties; the stand-in has none set.
 */
package org.enhydra.jawe.base.xpdlvalidator;

import java.util.Properties;

public class XPDLValidatorSettings {

	protected final Properties properties = new Properties();

	public void init(Object owner) {
	}

	public Properties getProperties() {
		return properties;
	}
}
