/*
 * Stand-in for the Together Workflow Editor (JaWE) interface of the same name, written from the calls in
 * nc.ui.sm.flow (no JaWE release is served by a registry): a part of the editor window. The controller sends
 * it XPDLElementChangeInfo objects through update(Observable, Object).
 */
package org.enhydra.jawe;

import java.util.Observer;

import javax.swing.JComponent;

public interface JaWEComponent extends Observer {

	/** What the component shows in the frame; null when it shows nothing. */
	JComponent getView();
}
