/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry). Instead of a drawn graph, the stand-in lists each process's
 * activities with the activities its transitions lead to; current activities are marked.
 */
package org.enhydra.jawe.components.graph;

import java.util.Iterator;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.enhydra.jawe.JaWEComponent;
import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.XPDLElementChangeInfo;
import org.enhydra.shark.xpdl.XMLElement;
import org.enhydra.shark.xpdl.elements.Activity;
import org.enhydra.shark.xpdl.elements.Package;
import org.enhydra.shark.xpdl.elements.Transition;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;

public class GraphController implements JaWEComponent {

	protected final Object settings;
	private final JTextArea text = new JTextArea(20, 40);
	private JScrollPane view;

	public GraphController(Object settings) {
		this.settings = settings;
		text.setEditable(false);
	}

	public JComponent getView() {
		if (view == null) {
			view = new JScrollPane(text);
		}
		return view;
	}

	public void update(Observable o, Object arg) {
		if (arg instanceof XPDLElementChangeInfo) {
			text.setText(describe(JaWEManager.getInstance().getJaWEController().getMainPackage()));
		}
	}

	static String describe(Package pkg) {
		StringBuffer b = new StringBuffer();
		if (pkg == null) {
			return "";
		}
		for (Iterator ps = pkg.getWorkflowProcesses().toElements().iterator(); ps.hasNext();) {
			WorkflowProcess wp = (WorkflowProcess) ps.next();
			b.append(wp).append('\n');
			XMLElement acts = wp.get("Activities");
			XMLElement trans = wp.get("Transitions");
			for (Iterator as = acts == null ? null : acts.getChildren().iterator(); as != null && as.hasNext();) {
				Activity a = (Activity) as.next();
				b.append(a.isCrrActivity() ? "  \u25b6 " : "    ").append(a);
				String sep = "  \u2192 ";
				for (Iterator ts = trans == null ? null : trans.getChildren().iterator(); ts != null && ts.hasNext();) {
					Transition t = (Transition) ts.next();
					if (a.getId() != null && a.getId().equals(t.getFrom())) {
						XMLElement to = acts.find(t.getTo());
						b.append(sep).append(to != null ? to.toString() : t.getTo());
						sep = ", ";
					}
				}
				b.append('\n');
			}
		}
		return b.toString();
	}
}
