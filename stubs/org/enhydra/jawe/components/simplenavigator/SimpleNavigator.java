/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the navigator component. It rebuilds its panel's tree when a
 * package is opened and hands every other change event to the panel's handleXPDLChangeEvent.
 */
package org.enhydra.jawe.components.simplenavigator;

import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.enhydra.jawe.JaWEComponent;
import org.enhydra.jawe.XPDLElementChangeInfo;

public class SimpleNavigator implements JaWEComponent, TreeSelectionListener {

	protected final SimpleNavigatorSettings settings;
	private SimpleNavigatorPanel panel;
	private JScrollPane view;

	public SimpleNavigator(SimpleNavigatorSettings settings) {
		this.settings = settings;
	}

	/** The panel this navigator shows; subclasses may return their own. */
	protected SimpleNavigatorPanel createPanel() {
		return new SimpleNavigatorPanel(this);
	}

	public SimpleNavigatorPanel getPanel() {
		if (panel == null) {
			panel = createPanel();
		}
		return panel;
	}

	public JComponent getView() {
		if (view == null) {
			view = new JScrollPane(getPanel());
		}
		return view;
	}

	public void update(Observable o, Object arg) {
		if (!(arg instanceof XPDLElementChangeInfo)) {
			return;
		}
		XPDLElementChangeInfo info = (XPDLElementChangeInfo) arg;
		if (info.getAction() == XPDLElementChangeInfo.PACKAGE_OPENED) {
			getPanel().showPackage(info.getChangedElement());
		} else {
			getPanel().handleXPDLChangeEvent(info);
		}
		getPanel().refreshNodes();
	}

	/** The stand-in only views the package: a selection in the tree changes nothing else. */
	public void valueChanged(TreeSelectionEvent e) {
	}
}
