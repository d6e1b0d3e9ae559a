/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): holds the open package and the frame, and sends change events
 * (XPDLElementChangeInfo) to the registered components. update(Observable, Object) takes either such an event or
 * a list of elements to select (the current activities).
 */
package org.enhydra.jawe.base.controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.enhydra.jawe.JaWEComponent;
import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.XPDLElementChangeInfo;
import org.enhydra.shark.xpdl.elements.Package;

public class JaWEController implements JaWEComponent {

	protected final ControllerSettings settings;
	protected JFrame jaweFrame;
	protected Package mainPackage;
	protected boolean updateInProgress;
	protected final List components = new ArrayList();

	public JaWEController(ControllerSettings settings) {
		this.settings = settings;
	}

	public void init() {
	}

	public JFrame getJaWEFrame() {
		return jaweFrame;
	}

	public Package getMainPackage() {
		return mainPackage;
	}

	public void setUpdateInProgress(boolean updateInProgress) {
		this.updateInProgress = updateInProgress;
	}

	public boolean isUpdateInProgress() {
		return updateInProgress;
	}

	public void registerComponent(JaWEComponent c) {
		if (!components.contains(c)) {
			components.add(c);
		}
	}

	public List getComponents() {
		return components;
	}

	/** Reads the XPDL package in bytes (with the manager's XPDL handler), makes it the main package, tells the components. */
	public void openPackageFromStream(byte[] bytes) throws Exception {
		mainPackage = JaWEManager.getInstance().getXPDLHandler().parse(bytes);
		send(new XPDLElementChangeInfo(XPDLElementChangeInfo.PACKAGE_OPENED, mainPackage, null));
	}

	public void update(Observable o, Object arg) {
		if (arg instanceof XPDLElementChangeInfo) {
			send((XPDLElementChangeInfo) arg);
		} else if (arg instanceof List && mainPackage != null) {
			send(new XPDLElementChangeInfo(XPDLElementChangeInfo.SELECTED, mainPackage, (List) arg));
		}
	}

	public JComponent getView() {
		return null;
	}

	protected void send(XPDLElementChangeInfo info) {
		for (Iterator it = new ArrayList(components).iterator(); it.hasNext();) {
			((JaWEComponent) it.next()).update(null, info);
		}
	}
}
