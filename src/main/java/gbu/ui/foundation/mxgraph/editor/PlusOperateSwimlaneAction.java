/*
 * Swing action that appends a new swimlane to the editor's graph, and only when the editor reports
 * unsaved changes. It gathers every cell under the model root and places the new lane at the right
 * edge of the swimlane with the highest numeric id. The new lane gets an id one above the highest
 * numeric id, is added to the graph and then opened for in-place editing.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxICell;
import com.mxgraph.view.mxGraph;

import gbu.ui.foundation.mxgraph.vo.CellModelVO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractAction;

import org.apache.commons.lang.StringUtils;

public class PlusOperateSwimlaneAction extends AbstractAction {

	private BasicGraphEditor editor;

	public PlusOperateSwimlaneAction(BasicGraphEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		// With no modifications the action does nothing at all.
		if (!editor.isModified()) {
			return;
		}

		mxGraph graph = editor.getGraphComponent().getGraph();
		if (graph.getModel().getRoot() instanceof mxICell) {
			mxICell root = (mxICell) graph.getModel().getRoot();
			List cells = new ArrayList();
			// find all cells
			GraphUtils.getInstance().getCascadeCells(root, cells);
			// Stays 0 when no swimlane qualifies, so the first lane starts at the left edge.
			double x = 0;
			if (!noneSwimlane(cells)) {
				mxICell lastSwimlane = getLastSwimlane(cells);
				if (lastSwimlane != null) {
					// Right edge of that lane, e.g. x=300 and width=150 give 450.
					x = lastSwimlane.getGeometry().getX() + lastSwimlane.getGeometry().getWidth();
				}
			}

			// Every new lane is 150 wide and 1110 tall, with its top at y=0.
			mxGeometry geometry = new mxGeometry(x, 0, 150, 1110);
			CellModelVO model = new CellModelVO();
			mxCell cell = new mxCell(model, geometry, "swimlane");
			cell.setVertex(true);

			String maxId = GraphUtils.getInstance().getMaxId(cells);
			// For example, maxId "12" gives "13". A null maxId (no cells) or a non-numeric one
			// fails isNumeric, so a random number from 0 to 99 is used instead.
			String newId = StringUtils.isNumeric(maxId) ? String.valueOf(Integer.parseInt(maxId) + 1) : getRandomId();
			cell.setId(newId);
			editor.getGraphComponent().getGraph().addCell(cell);

			this.editor.getGraphComponent().startEditingAtCell(cell);

		}

	}

	/**
	 * Keeps only swimlanes with a CellModelVO value, sorts them by numeric id and returns the last
	 * one, or null if there are none. noneSwimlane also counts swimlanes without a CellModelVO, so
	 * this method can still return null after that check passes.
	 */
	private mxICell getLastSwimlane(List cells) {
		List swimlanes = new ArrayList();

		for (Object obj : cells) {
			if (GraphUtils.getInstance().isModelCell(obj)) {
				mxCell cell = (mxCell) obj;
				if (GraphUtils.getInstance().isSwimlane(cell)) {
					swimlanes.add(cell);
				}
			}

		}

		if (!swimlanes.isEmpty()) {
			Collections.sort(swimlanes, new Comparator() {

				public int compare(Object o1, Object o2) {
					if (GraphUtils.getInstance().isModelCell(o1) && GraphUtils.getInstance().isModelCell(o2)) {
						mxCell cell1 = (mxCell) o1;
						mxCell cell2 = (mxCell) o2;

						if (GraphUtils.getInstance().isSwimlane(cell1) && GraphUtils.getInstance().isSwimlane(cell2)) {
							if (StringUtils.isNumeric(cell1.getId()) && StringUtils.isNumeric(cell2.getId())) {
								return Integer.parseInt(cell1.getId()) - Integer.parseInt(cell2.getId());
							}
						}
					}
					return 0;
				}
			});

			return (mxICell) swimlanes.get(swimlanes.size() - 1);

		}
		return null;
	}

	/**
	 * True when no mxCell in the list has a swimlane style; cells of other types are ignored.
	 */
	public boolean noneSwimlane(List cells) {

		for (Object obj : cells) {
			if (obj instanceof mxCell && GraphUtils.getInstance().isSwimlane((mxCell) obj)) {
				return false;
			}
		}

		return true;
	}

	public String getRandomId() {
		Random random = new Random();

		return String.valueOf(random.nextInt(100));
	}

}
