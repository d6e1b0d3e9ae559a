// Stand-in for the JGraphX example editor's EditorActions (not in the jgraphx jar), written from this
// project's calls only: HistoryAction(boolean), which undoes (true) or redoes (false) the last change
// in the undo history of the editor the action is fired in.
package gbu.ui.foundation.mxgraph.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EditorActions {

	public static class HistoryAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		protected boolean undo;

		public HistoryAction(boolean undo) {
			this.undo = undo;
		}

		public void actionPerformed(ActionEvent e) {
			BasicGraphEditor editor = BasicGraphEditor.getEditor(e);
			if (editor != null) {
				if (undo) {
					editor.getUndoManager().undo();
				} else {
					editor.getUndoManager().redo();
				}
			}
		}
	}
}
