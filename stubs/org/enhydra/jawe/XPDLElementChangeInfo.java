/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): one change event sent by the controller to its components.
 * Action codes as nc.ui.sm.flow.NCFlowNavigatorPanel reads them: 8 selection (its test of 20 is never sent here);
 * PACKAGE_OPENED is the stand-in's own.
 */
package org.enhydra.jawe;

import java.util.List;

import org.enhydra.shark.xpdl.XMLElement;

public class XPDLElementChangeInfo {

	public static final int PACKAGE_OPENED = 1;
	public static final int SELECTED = 8;

	private final int action;
	private final XMLElement changedElement;
	private final List changedSubElements;

	public XPDLElementChangeInfo(int action, XMLElement changedElement, List changedSubElements) {
		this.action = action;
		this.changedElement = changedElement;
		this.changedSubElements = changedSubElements;
	}

	public int getAction() {
		return action;
	}

	public XMLElement getChangedElement() {
		return changedElement;
	}

	public List getChangedSubElements() {
		return changedSubElements;
	}
}
