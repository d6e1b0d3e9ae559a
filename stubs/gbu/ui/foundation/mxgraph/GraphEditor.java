// Stand-in for the workflow editor panel that was built on the JGraphX example's GraphEditor (not in
// the jgraphx jar), written from this project's calls only: a BasicGraphEditor with the organisation
// tree (dragged onto the graph through OrgTreeDragListener) on the left and the graph on the right;
// lanes ("swimlane") and org steps ("roundImage") get their styles, cells are edited through
// CustomGraphCellEditor and the right button opens EditorPopupMenu.
package gbu.ui.foundation.mxgraph;

import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxResources;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxStylesheet;

import gbu.ui.foundation.mxgraph.editor.BasicGraphEditor;
import gbu.ui.foundation.mxgraph.editor.CustomGraphCellEditor;
import gbu.ui.foundation.mxgraph.editor.EditorPopupMenu;
import gbu.ui.foundation.mxgraph.editor.GraphUtils;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public class GraphEditor extends BasicGraphEditor {

	private static final long serialVersionUID = 1L;

	static {
		mxResources.add("gbu/ui/foundation/mxgraph/resources/editor");
	}

	private JTree orgTree;

	public GraphEditor() {
		super(new mxGraphComponent(new mxGraph()));
		mxGraph graph = graphComponent.getGraph();
		graph.setAllowDanglingEdges(false);
		mxStylesheet stylesheet = graph.getStylesheet();
		Map lane = new HashMap(stylesheet.getDefaultVertexStyle());
		lane.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_SWIMLANE);
		lane.put(mxConstants.STYLE_VERTICAL_ALIGN, mxConstants.ALIGN_TOP);
		lane.put(mxConstants.STYLE_STARTSIZE, Integer.valueOf(30));
		lane.put(mxConstants.STYLE_FONTCOLOR, "black");
		lane.put(mxConstants.STYLE_STROKECOLOR, "black");
		stylesheet.putCellStyle("swimlane", lane);
		Map step = new HashMap(stylesheet.getDefaultVertexStyle());
		step.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_IMAGE);
		step.put(mxConstants.STYLE_PERIMETER, mxConstants.PERIMETER_ELLIPSE);
		step.put(mxConstants.STYLE_VERTICAL_LABEL_POSITION, mxConstants.ALIGN_BOTTOM);
		step.put(mxConstants.STYLE_VERTICAL_ALIGN, mxConstants.ALIGN_TOP);
		step.put(mxConstants.STYLE_FONTCOLOR, "black");
		stylesheet.putCellStyle("roundImage", step);

		graphComponent.setCellEditor(new CustomGraphCellEditor(graphComponent));
		graphComponent.getGraphControl().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});

		OrgTreeDragListener listener = new OrgTreeDragListener(this, getOrgTree());
		DragSource dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(orgTree, DnDConstants.ACTION_COPY, listener);
		dragSource.addDragSourceListener(listener);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(orgTree), graphComponent);
		split.setDividerLocation(200);
		add(split, BorderLayout.CENTER);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger() && graphComponent.isEnabled()) {
			new EditorPopupMenu(this).show(graphComponent.getGraphControl(), e.getX(), e.getY());
		}
	}

	/**
	 * The organisations of loadOrgs under a root without an org; an org whose parent is not among
	 * them hangs under the root.
	 */
	public JTree getOrgTree() {
		if (orgTree == null) {
			ExTreeNode root = new ExTreeNode("全部机构");
			OrgVO[] orgs = GraphUtils.getInstance().getGraphAdaptor().loadOrgs();
			Map nodes = new HashMap();
			for (int i = 0; i < orgs.length; i++) {
				nodes.put(orgs[i].getPk_org(), new ExTreeNode(orgs[i].getOrg_code() + " " + orgs[i].getOrg_name(), orgs[i]));
			}
			for (int i = 0; i < orgs.length; i++) {
				ExTreeNode parent = orgs[i].getParent_pk() == null ? null : (ExTreeNode) nodes.get(orgs[i].getParent_pk().getPk());
				(parent == null ? root : parent).add((ExTreeNode) nodes.get(orgs[i].getPk_org()));
			}
			orgTree = new JTree(new DefaultTreeModel(root));
			for (int i = 0; i < orgTree.getRowCount(); i++) {
				orgTree.expandRow(i);
			}
		}
		return orgTree;
	}
}
