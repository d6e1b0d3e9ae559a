// Stand-in for the JGraphX example editor's EditorMenuBar (not in the jgraphx jar), written from this
// project's calls only: the two static methods that fill the popup's "format" menu (fill, line and
// font colour of the selected cells) and "shape" menu (order, group and alignment of the selection).
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.swing.util.mxGraphActions;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;
import javax.swing.JMenu;

public class EditorMenuBar {

	public static void populateFormatMenu(JMenu menu, BasicGraphEditor editor) {
		menu.add(editor.bind("填充颜色", new ColorAction("填充颜色", mxConstants.STYLE_FILLCOLOR)));
		menu.add(editor.bind("线条颜色", new ColorAction("线条颜色", mxConstants.STYLE_STROKECOLOR)));
		menu.add(editor.bind("字体颜色", new ColorAction("字体颜色", mxConstants.STYLE_FONTCOLOR)));
	}

	public static void populateShapeMenu(JMenu menu, BasicGraphEditor editor) {
		menu.add(editor.bind("置前", mxGraphActions.getToFrontAction()));
		menu.add(editor.bind("置后", mxGraphActions.getToBackAction()));
		menu.addSeparator();
		menu.add(editor.bind("组合", mxGraphActions.getGroupAction()));
		menu.add(editor.bind("取消组合", mxGraphActions.getUngroupAction()));
		menu.addSeparator();
		menu.add(editor.bind("左对齐", new AlignAction(mxConstants.ALIGN_LEFT)));
		menu.add(editor.bind("居中对齐", new AlignAction(mxConstants.ALIGN_CENTER)));
		menu.add(editor.bind("右对齐", new AlignAction(mxConstants.ALIGN_RIGHT)));
	}

	/**
	 * Sets a colour style key of the selected cells to the colour picked in a chooser.
	 */
	static class ColorAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private String title;

		private String key;

		ColorAction(String title, String key) {
			this.title = title;
			this.key = key;
		}

		public void actionPerformed(ActionEvent e) {
			mxGraph graph = mxGraphActions.getGraph(e);
			if (graph != null && !graph.isSelectionEmpty()) {
				Color color = JColorChooser.showDialog(BasicGraphEditor.getEditor(e), title, null);
				if (color != null) {
					graph.setCellStyles(key, mxUtils.hexString(color));
				}
			}
		}
	}

	static class AlignAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		private String align;

		AlignAction(String align) {
			this.align = align;
		}

		public void actionPerformed(ActionEvent e) {
			mxGraph graph = mxGraphActions.getGraph(e);
			if (graph != null && !graph.isSelectionEmpty()) {
				graph.alignCells(align);
			}
		}
	}
}
