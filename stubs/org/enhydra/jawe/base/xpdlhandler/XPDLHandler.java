/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): reads packages through its repository handler.
 */
package org.enhydra.jawe.base.xpdlhandler;

import org.enhydra.shark.xpdl.XPDLRepositoryHandler;
import org.enhydra.shark.xpdl.elements.Package;

public class XPDLHandler {

	private XPDLRepositoryHandler repositoryHandler = new XPDLRepositoryHandler();

	public void setXPDLRepositoryHandler(XPDLRepositoryHandler repositoryHandler) {
		this.repositoryHandler = repositoryHandler;
	}

	public Package parse(byte[] xpdl) throws Exception {
		return repositoryHandler.fromXML(xpdl);
	}
}
