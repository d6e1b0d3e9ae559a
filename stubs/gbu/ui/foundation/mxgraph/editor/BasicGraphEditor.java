// Stand-in for the JGraphX example editor's BasicGraphEditor (not in the jgraphx jar), written from
// this project's calls only: a panel around one mxGraphComponent with an undo history of the model and
// view changes, a "modified" flag that fires a property change, and bind(...) that turns a Swing or
// JGraphX action into a menu action acting on the graph component.
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource.mxIEventListener;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class BasicGraphEditor extends JPanel {

	private static final long serialVersionUID = 1L;

	protected mxGraphComponent graphComponent;

	protected mxUndoManager undoManager = new mxUndoManager();

	protected boolean modified = false;

	public BasicGraphEditor(mxGraphComponent component) {
		this.graphComponent = component;
		setLayout(new BorderLayout());
		mxIEventListener undoHandler = new mxIEventListener() {
			public void invoke(Object source, mxEventObject evt) {
				undoManager.undoableEditHappened((mxUndoableEdit) evt.getProperty("edit"));
			}
		};
		component.getGraph().getModel().addListener(mxEvent.UNDO, undoHandler);
		component.getGraph().getView().addListener(mxEvent.UNDO, undoHandler);
	}

	public mxGraphComponent getGraphComponent() {
		return graphComponent;
	}

	public mxUndoManager getUndoManager() {
		return undoManager;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		boolean old = this.modified;
		this.modified = modified;
		firePropertyChange("modified", old, modified);
	}

	public Action bind(String name, Action action) {
		return bind(name, action, null);
	}

	/**
	 * The returned action runs the given one with the graph component as the event source, which
	 * is where mxGraphActions and the TransferHandler actions look for their graph.
	 */
	public Action bind(String name, final Action action, String iconUrl) {
		URL url = iconUrl == null ? null : BasicGraphEditor.class.getResource(iconUrl);
		AbstractAction bound = new AbstractAction(name, url == null ? null : new ImageIcon(url)) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				action.actionPerformed(new ActionEvent(graphComponent, e.getID(), e.getActionCommand()));
			}
		};
		bound.putValue(Action.ACTION_COMMAND_KEY, action.getValue(Action.ACTION_COMMAND_KEY));
		return bound;
	}

	/**
	 * The editor that holds the event's source component (the graph component, or the component
	 * a popup menu was shown on).
	 */
	public static BasicGraphEditor getEditor(ActionEvent e) {
		Object c = e.getSource();
		while (c instanceof java.awt.Component && !(c instanceof BasicGraphEditor)) {
			c = c instanceof javax.swing.JPopupMenu ? ((javax.swing.JPopupMenu) c).getInvoker()
					: ((java.awt.Component) c).getParent();
		}
		return (BasicGraphEditor) c;
	}
}
