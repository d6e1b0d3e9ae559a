/*
 * Loads mxGraph models from XML and answers questions about their cells: swimlanes are recognized
 * by style text and "model cells" by a CellModelVO value. It also collects a cell subtree, orders
 * cells by numeric id to find the highest, renders cells as readable strings and groups vertices
 * into connected components with a union-find. Callers share one instance through getInstance. Its
 * only state is the GraphAdaptor, which is fetched on first use and then cached.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.analysis.mxUnionFind;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.model.mxICell;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import gbu.ui.foundation.mxgraph.GraphAdaptor;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.sm.OrgVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class GraphUtils {
	/**
	 * Null until the first getGraphAdaptor call, then holds the looked-up object for every later
	 * call.
	 */
	private GraphAdaptor adaptor;

	/**
	 * Private so the shared INSTANCE is the only way in.
	 */
	private GraphUtils() {
	}

	public GraphAdaptor getGraphAdaptor() {
		// The lookup runs once, and later calls return the cached field.
		if (adaptor == null) {
			adaptor = (GraphAdaptor) RemoteObjectUtil.getRemoteObjec("graphAdaptor", GraphAdaptor.class);
		}
		return adaptor;
	}

	public static GraphUtils INSTANCE = new GraphUtils();

	public static GraphUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Decodes into the graph's current model, so the XML contents go into that existing model
	 * object; OverRideMxCodec resolves id references through its id index.
	 */
	public void installGraphModelFromXml(String xml, mxGraph graph) {
		Document document = com.mxgraph.util.mxXmlUtils.parseXml(xml);
		OverRideMxCodec codec = new OverRideMxCodec(document);
		codec.decode(document.getDocumentElement(), graph.getModel());
	}

	/**
	 * Same decoding as above, but into a new model that no graph holds yet.
	 */
	public mxGraphModel installGraphModelFromXml(String xml) {
		Document document = com.mxgraph.util.mxXmlUtils.parseXml(xml);
		OverRideMxCodec codec = new OverRideMxCodec(document);
		mxGraphModel model = new mxGraphModel();
		codec.decode(document.getDocumentElement(), model);
		return model;

	}

	/**
	 * A substring test, so any style containing the word counts, e.g. "swimlane;horizontal=0". A
	 * null or empty style gives false.
	 */
	public boolean isSwimlane(mxCell cell) {
		String style = cell.getStyle();
		if (StringUtils.isEmpty(style)) {
			return false;
		}
		return style.indexOf("swimlane") >= 0;
	}

	/**
	 * Null passes silently. It throws for any non-null object that isModelCell rejects, including
	 * an mxCell whose value is not a CellModelVO.
	 */
	public void assertModelCell(Object cell) {
		if (cell != null && !isModelCell(cell)) {
			throw new RuntimeException("The cell object is not instance of com.mxgraph.model.mxCell");
		}
	}

	/**
	 * True only for an mxCell whose value is a CellModelVO; a plain mxCell with a string value
	 * gives false.
	 */
	public boolean isModelCell(Object cell) {
		if (cell != null && (cell instanceof mxCell)) {
			return ((mxCell) cell).getValue() instanceof CellModelVO;
		}
		return false;
	}

	/**
	 * Only the direct parent is checked. A vertex inside a group inside a lane gets null, and so
	 * does a swimlane itself.
	 */
	public mxCell getBelongSwinlane(mxCell cell) {

		if (!isSwimlane(cell)) {
			mxCell parent = (mxCell) cell.getParent();
			if (isSwimlane(parent)) {
				return parent;
			}
		}

		return null;
	}

	/**
	 * Post-order: each child subtree is appended before its parent, so root ends up last in the
	 * caller's list.
	 */
	public void getCascadeCells(mxICell root, List cells) {
		for (int i = 0; i < root.getChildCount(); i++) {
			getCascadeCells(root.getChildAt(i), cells);
		}

		cells.add(root);
	}

	public String getMaxId(List cells) {
		if (cells == null || cells.isEmpty()) {
			return null;
		}

		// Sorts a copy, so the caller's list keeps its order. After the ascending sort the last
		// element holds the highest id, e.g. ids "3","10","7" give "10".
		List list = new ArrayList();
		list.addAll(cells);
		orderCellsById(list);
		Object obj = list.get(list.size() - 1);

		return ((mxCell) obj).getId();
	}

	/**
	 * base on cell.id ascending
	 * 
	 * @param cells
	 */
	public void orderCellsById(List cells) {
		// Numeric ids are compared as numbers, not text, so "2" vs "11" gives -9. Any pair with a
		// non-numeric id, or a non-cell, compares as 0. Collections.sort is stable, so such pairs
		// keep their prior relative order.
		Comparator c = new Comparator() {

			public int compare(Object o1, Object o2) {
				if (o1 != null && o2 != null) {
					if ((o1 instanceof mxICell) && (o2 instanceof mxICell)) {
						mxICell cell1 = (mxICell) o1;
						mxICell cell2 = (mxICell) o2;

						if (StringUtils.isNumeric(cell1.getId()) && StringUtils.isNumeric(cell2.getId())) {
							return Integer.parseInt(cell1.getId()) - Integer.parseInt(cell2.getId());
						}

					}

				}
				return 0;
			}
		};
		Collections.sort(cells, c);
	}

	public static String mxCelltoString(mxCell cell) {
		// Cells with a CellModelVO value get a "SWIMLANE:" or "V:" prefix, then the operation
		// code+name and the org code+name when present.
		if (cell.getValue() != null && cell.getValue() instanceof CellModelVO) {
			CellModelVO modelVO = (CellModelVO) cell.getValue();
			TradeOperateRefVO operateVO = modelVO.getOperate();
			OrgVO orgVO = modelVO.getPk_org();
			StringBuffer bf = new StringBuffer();
			if (GraphUtils.getInstance().isSwimlane(cell)) {
				bf.append("SWIMLANE:");
			} else {
				bf.append("V:");
			}

			if (operateVO != null) {
				bf.append(" operate :" + operateVO.getCode() + operateVO.getName());
			}

			if (orgVO != null) {
				bf.append(" org :" + orgVO.getOrg_code() + orgVO.getOrg_name());
			}

			return bf.toString();
		} else if (cell.isEdge()) {
			StringBuffer bf = new StringBuffer();
			mxCell cellsrc = (mxCell) cell.getSource();
			CellModelVO modelVOsrc = (CellModelVO) cellsrc.getValue();
			TradeOperateRefVO operateVOsrc = modelVOsrc.getOperate();
			OrgVO orgVO = modelVOsrc.getPk_org();

			if (operateVOsrc != null) {
				bf.append(" E:operateSrc :" + operateVOsrc.getCode() + operateVOsrc.getName());
			}

			if (orgVO != null) {
				bf.append(" E:orgSrc :" + orgVO.getOrg_code() + orgVO.getOrg_name());
			}
			bf.append(" --------->");
			mxCell celltar = (mxCell) cell.getTarget();
			CellModelVO modelVOsrc1 = (CellModelVO) celltar.getValue();
			TradeOperateRefVO operateVOsrc1 = modelVOsrc1.getOperate();
			OrgVO orgVO1 = modelVOsrc1.getPk_org();
			if (operateVOsrc1 != null) {
				bf.append(" E:operateTar :" + operateVOsrc1.getCode() + operateVOsrc1.getName());
			}

			if (orgVO1 != null) {
				bf.append("  E:orgTar :" + orgVO1.getOrg_code() + orgVO1.getOrg_name());
			}

			return bf.toString();
		} else {
			return cell.toString();
		}
	}

    /**
     * Returns the connected components in the transition graph of the graph
     * model as an union-find data structure.
     */
    public static mxUnionFind getConnectionComponents(mxGraphModel graphModel,Object[] v,Object[] e)
    {
        // Every vertex in v starts in its own set, and each edge in e then merges the sets of its
        // two terminals.
        mxUnionFind uf = createUnionFind(v);

        for (int i = 0; i < e.length; i++)
        {
            Object source = graphModel.getTerminal(e[i], true);
            Object target = graphModel.getTerminal(e[i], false);

            // getNode maps a cell to its union-find node, and find takes that node's set root
            // before the roots are joined.
            uf.union(uf.find(uf.getNode(source)), uf.find(uf
                    .getNode(target)));
        }

        return uf;
    }
    /**
     * Protected factory so a subclass can supply a different union-find for the same vertices.
     */
    protected static mxUnionFind createUnionFind(Object[] v) {
    	return new mxUnionFind(v);
    }
}
