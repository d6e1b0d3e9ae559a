/*
 * Builds a right-click menu for the graph editor with swimlane, undo, clipboard, delete, format,
 * shape, edit and selection entries, and supplies the actions that select a vertex together with
 * its outgoing or incoming edges. Cut, copy, delete and edit are enabled according to whether the
 * graph had a selection when the menu was constructed, so the menu must be rebuilt to reflect a
 * later selection. SelectEdgeAction picks its behaviour from its action name and works on the
 * graph taken from the event.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.util.mxGraphActions;
import com.mxgraph.util.mxResources;
import com.mxgraph.view.mxGraph;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

public class EditorPopupMenu extends JPopupMenu
{
	private static final long serialVersionUID = -3132749140550242191L;

	public EditorPopupMenu(BasicGraphEditor editor)
	{
		// Read once here; later selection changes do not update the enabled state of the items
		// below.
		boolean selected = !editor.getGraphComponent().getGraph()
				.isSelectionEmpty();
		


		add(editor.bind(mxResources.get("addSwimlane"),
				new PlusOperateSwimlaneAction(editor), "/gbu/ui/foundation/mxgraph/images/swimlane_menu.png"));
		this.addSeparator();
		add(editor.bind(mxResources.get("undo"),
				new EditorActions.HistoryAction(true),
				"/gbu/ui/foundation/mxgraph/images/undo.gif"));
		
		
		
		addSeparator();

		add(editor.bind(mxResources.get("cut"), TransferHandler.getCutAction(),
				"/gbu/ui/foundation/mxgraph/images/cut.gif")).setEnabled(selected);
		add(editor.bind(mxResources.get("copy"), TransferHandler.getCopyAction(),
				"/gbu/ui/foundation/mxgraph/images/copy.gif")).setEnabled(selected);
		add(editor.bind(mxResources.get("paste"),
				TransferHandler.getPasteAction(),
				"/gbu/ui/foundation/mxgraph/images/paste.gif"));
		add(editor.bind(mxResources.get("delete"),
				mxGraphActions.getDeleteAction(),
				"/gbu/ui/foundation/mxgraph/images/delete.gif")).setEnabled(selected);
		addSeparator();

		// The format and shape submenus are filled by EditorMenuBar's static helpers for the same
		// editor.
		JMenu menu = (JMenu) add(new JMenu(mxResources.get("format")));
		EditorMenuBar.populateFormatMenu(menu, editor);

		menu = (JMenu) add(new JMenu(mxResources.get("shape")));
		EditorMenuBar.populateShapeMenu(menu, editor);

		addSeparator();

		add(editor.bind(mxResources.get("edit"), mxGraphActions.getEditAction()))
				.setEnabled(selected);
		
		addSeparator();
		
		add(editor.bind(mxResources.get("selectVertices"),
				mxGraphActions.getSelectVerticesAction()));
		add(editor.bind(mxResources.get("selectEdges"),
				mxGraphActions.getSelectEdgesAction()));
		add(editor.bind(mxResources.get("selectOutEdges"),
				getSelectOutEdgesAction()));
		add(editor.bind(mxResources.get("selectInEdges"),
				getSelectInEdgesAction()));
		
		addSeparator();
		
		add(editor.bind(mxResources.get("selectAll"),
				mxGraphActions.getSelectAllAction()));
		
		
	}
	
	/**
	 * Single shared instances whose names "selectOut" and "selectIn" choose the branch in
	 * actionPerformed.
	 */
	final static Action selectOutEdgesAction = new SelectEdgeAction("selectOut");
	
	final static Action selectInEdgesAction = new SelectEdgeAction("selectIn");
	
	
	public static Action getSelectOutEdgesAction() {
		return selectOutEdgesAction;
	}
	
	public static Action getSelectInEdgesAction() {
		return selectInEdgesAction;
	}
	
	
	
	public static class SelectEdgeAction extends AbstractAction {
		
		
		private static final long serialVersionUID = 6501585024845668187L;

		public SelectEdgeAction(String name)
		{
			super(name);
		}

		public void actionPerformed(ActionEvent e)
		{
			mxGraph graph = mxGraphActions.getGraph(e);
			
			if (graph != null)
			{
				// Names are compared ignoring case, and a name that matches no branch falls
				// through to selectChildCell.
				String name = getValue(Action.NAME).toString();
				
				if (name.equalsIgnoreCase("selectOut")) {
					// Only the primary selection cell is kept before its outgoing edges are added.
					// With vertex A selected and edges A→B and C→A, selectOut ends with A and A→B
					// selected, and selectIn ends with A and C→A selected.
					Object cell = graph.getSelectionCell();
					graph.clearSelection();
					graph.getSelectionModel().addCell(cell);
					if (cell != null && cell instanceof mxCell) {
						mxCell vertex = (mxCell)cell;
						// An edge, or a value that is not an mxCell, ends with just the kept cell
						// selected.
						if (vertex.isVertex()) {
							for (int i = 0;i < vertex.getEdgeCount();i++) {
								mxCell edgeCell = (mxCell)vertex.getEdgeAt(i);
								if (edgeCell.getSource() == vertex) {
									graph.getSelectionModel().addCell(edgeCell);
								}
							}
						}
					}
					
					
				} else if (name.equalsIgnoreCase("selectIn")) {
					Object cell = graph.getSelectionCell();
					graph.clearSelection();
					graph.getSelectionModel().addCell(cell);
					if (cell != null && cell instanceof mxCell) {
						mxCell vertex = (mxCell)cell;
						if (vertex.isVertex()) {
							for (int i = 0;i < vertex.getEdgeCount();i++) {
								mxCell edgeCell = (mxCell)vertex.getEdgeAt(i);
								if (edgeCell.getTarget() == vertex) {
									graph.getSelectionModel().addCell(edgeCell);
								}
							}
						}
					}
				} else if (name.equalsIgnoreCase("selectAll")) {
					// Adds every edge at the vertex whatever its direction, so in the example
					// above A, A→B and C→A end up selected.
					Object cell = graph.getSelectionCell();
					graph.clearSelection();
					graph.getSelectionModel().addCell(cell);
					if (cell != null && cell instanceof mxCell) {
						mxCell vertex = (mxCell)cell;
						if (vertex.isVertex()) {
							for (int i = 0;i < vertex.getEdgeCount();i++) {
								mxCell edgeCell = (mxCell)vertex.getEdgeAt(i);
								graph.getSelectionModel().addCell(edgeCell);
							}
						}
					}
				}else {
					graph.selectChildCell();
				}
				
			}
		}
	}

}
