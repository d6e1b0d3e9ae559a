/*
 * Provides a workflow-definition screen with two cards in a CardLayout: a query panel and table
 * listing Workflow_defineVO records (VIEW), and a graph editor (EDIT) where a record's diagram is
 * loaded, edited, laid out and saved as XML through graphAdaptor. Diagrams hang vertices under
 * three swimlane cells with ids 3, 4 and 5, each vertex carrying a CellModelVO whose operate is
 * the Save, Audit or Sum operate; edges are kept under cell 1. onAdd builds a fresh diagram from
 * an org tree picked in a dialog, and formatGraph re-lays an existing one. Both share the same
 * stacking, centring and adustst passes. postInit must run before any button, menu or query
 * handler, because it creates editor, layout and editorGroup and fills defaultOperate. Button
 * enablement is driven by the two changeButtonState overloads, one keyed by the selected record's
 * status and one by the button just pressed.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.l2fprod.common.swing.JTaskPane;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.view.mxICellEditor;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;
import com.thoughtworks.xstream.XStream;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.ButtonPower;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.export.ExportDocument;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.mxgraph.GraphAdaptor;
import gbu.ui.foundation.mxgraph.GraphEditor;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import nc.vo.eprk.Trade_operateVO;
import nc.vo.eprk.Workflow_defineVO;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * Acts as the toolbar's ButtonPower, as the listener for the editor's property changes, and as the
 * ActionListener for the org-tree popup menu items.
 */
public class WorkflowGraphUI extends ToftPanel implements PropertyChangeListener,ButtonPower,ActionListener{
	/**
	 * Created in postInit; every graph method below dereferences it, so none may run before
	 * postInit.
	 */
	GraphEditor editor;
	/**
	 * The buttons are matched by equals in onButtonClicked and changeButtonState, and their
	 * enabled flags form the screen's state machine.
	 */
	ButtonObject readbtn =new ButtonObject("查看","查看功能","read");
	ButtonObject deletebtn =new ButtonObject("删除","删除功能","delete");
	ButtonObject editbtn =new ButtonObject("修改","修改功能","edit");
	ButtonObject addbtn =new ButtonObject("增加","增加功能","add");
	ButtonObject savebtn =new ButtonObject("保存","保存功能","save");
	ButtonObject cancelbtn =new ButtonObject("取消","取消功能","cancel");
	ButtonObject returnbtn =new ButtonObject("返回","返回功能","return");
	/**
	 * Passed to graphAdaptor.loadDefaultOperate when a default diagram has to be generated.
	 */
	private String flow_code;
	/**
	 * Card names for the CardLayout; filterButton compares them with ==, so callers must pass
	 * these constants and not equal strings built elsewhere.
	 */
	public static final String EDIT = "EDIT";
	public static final String VIEW = "VIEW";
	private BillTable   billTable;
	protected BillDef billDef;
	private QueryCardPanel queryCard;
	public SimpleBusiness simpleBusiness;
	private CardLayout layout;
	/**
	 * The record selected in the table; it is set by BillListSelectionListener and replaced by the
	 * VO returned from save and clearDefine.
	 */
	public Workflow_defineVO billObject;
	/**
	 * Maps operate code to Trade_operateVO, filled in postInit; onAdd reads the keys "Sum", "Save"
	 * and "Audit", and a missing key makes its operateVO dereference throw a NullPointerException.
	 */
	public Map defaultOperate = new HashMap();
	/**
	 * Taken once from the GraphUtils singleton; it performs every read, save, query, delete and
	 * default-operate lookup for this panel.
	 */
	public GraphAdaptor graphAdaptor =GraphUtils.getInstance().getGraphAdaptor();
	public BusinesstypeRefVO pk_businesstype;
	/**
	 * Holds the editor in the EDIT card; showGraph sets its title to the current flow name.
	 */
	private MyTaskPanelGroup editorGroup;
	@Override
	public String getTitle() {
		// The title comes from the funName launch parameter, not from the bill definition.
		return getParameter("funName");
		
	};
	/**
	 * Dispatches toolbar buttons. Each branch acts on billObject, and afterwards the button-keyed
	 * changeButtonState sets the next state. An optimistic-locking failure from the adaptor shows
	 * a message and returns with the buttons left as they were.
	 */
	public void onButtonClicked(ButtonObject bo) {
		try{
			if (bo.equals(editbtn)) {
				// Editing always restarts from the stored XML, so unsaved changes from an earlier
				// session are dropped before the component is enabled and marked modified.
				loadGraph();
				editor.getGraphComponent().setEnabled(true);
				editor.setModified(true);
				showGraph();
				adjustgraphheight();
				placementOptimalPosition();
			} else if (bo.equals(savebtn)) {
				mxGraphComponent graphComponent = editor.getGraphComponent();
				mxGraph graph = graphComponent.getGraph();
				// Saving encodes the whole model with OverRideMxCodec. The VO returned by the
				// adaptor then replaces both the table row and billObject, so later save or delete
				// calls work on the returned object rather than the stale one.
				OverRideMxCodec codec = new OverRideMxCodec();
				String xml = mxUtils.getXml(codec.encode(graph.getModel()));
				Workflow_defineVO vo = graphAdaptor.save(billObject, xml);
				billTable.updateTableObject(vo);
				billObject = vo;
				editor.setModified(false);
				show_MSG_DLG("保存成功！");
				// Reloading after the save makes the editor show exactly the XML that was stored.
				loadGraph();
			} else if (bo.equals(cancelbtn)) {
				// Cancel only clears the modified flag; propertyChange then disables the component
				// and clears the selection, but the graph is not reloaded.
				editor.setModified(false);
			} else if (bo.equals(readbtn)) {
				// Read mode first disables every button; the changeButtonState(readbtn) call at
				// the end then re-enables only edit and return.
				changeButtonState((Workflow_defineVO)null);
				loadGraph();
				editor.getGraphComponent().setEnabled(false);
				editor.setModified(false);
				showGraph();
				adjustgraphheight();
				placementOptimalPosition();
			} else if (bo.equals(returnbtn)) {
				// Return goes back to the list and recomputes the state from the record. The
				// trailing changeButtonState(returnbtn) repeats that same computation.
				layout.show(this, VIEW);
				changeButtonState(billObject);
				filterButton(VIEW);
			} else if (bo.equals(addbtn)) {
				onAdd();
			} else if (bo.equals(deletebtn)) {
				// Any answer other than YES, including closing the dialog, leaves the record and
				// the buttons untouched.
				if (show_YESNO_DLG("是否确定删除?") != JOptionPane.YES_OPTION) {
					return;
				}  
				// clearDefine returns the updated record; updateUI repaints the table so the
				// changed row shows at once.
				Workflow_defineVO vo = graphAdaptor.clearDefine(billObject);
				billTable.updateTableObject(vo);
				billTable.getTable().updateUI();
				billObject = vo;
			}
			// Add is skipped here because onAdd sets its own button state, depending on whether
			// the dialog was confirmed.
			if (!bo.equals(addbtn)) {
				changeButtonState(bo);
			}
		}catch(HibernateOptimisticLockingFailureException e){
			show_MSG_DLG("此单据已经被其他人修改请重新查询后再进行操作。");
			return;
		} 

	}

	/**
	 * Any value other than the VIEW constant selects the card buttons.
	 */
	private void filterButton(String currentview){
		if(currentview==VIEW){
			setButtons(listButtons);
		}else{
			setButtons(cardButtons);
		}
	}
	/**
	 * cardButtons serve the EDIT card and listButtons the list card; getButtons hands listButtons
	 * to the toolbar as the initial set.
	 */
	private ButtonObject cardButtons[] = new ButtonObject[] {editbtn,savebtn,cancelbtn,returnbtn};
	private ButtonObject listButtons[] = new ButtonObject[] {deletebtn,editbtn,addbtn};

	/**
	 * Needs a non-null billObject, because the group title is read from its flow name.
	 */
	private void showGraph() {
		layout.show(this, EDIT);
		editorGroup.setTitle(billObject.getFlow_name(),null);
		filterButton(EDIT);
	}

	/***
	 *  根据泳道内节点的最大纵坐标调整泳道高度和垂直页数
	 */
	private void adjustgraphheight() {
		// Takes the largest child Y across lanes 3, 4 and 5 and sets each lane's height to that Y
		// plus 100, with a minimum of 1100. The page count is then that height divided by 1100,
		// rounded up. Example: a deepest child at Y 1250 gives height 1350, so count is 1, the
		// remainder check raises it, and the component shows 2 vertical pages.
		mxGraphModel graphmodel = (mxGraphModel )editor.getGraphComponent().getGraph().getModel();
		mxCell edgeParentCell = (mxCell )graphmodel.getCell("1");
		mxCell addCell = (mxCell )graphmodel.getCell("3");
		mxCell auditCell = (mxCell )graphmodel.getCell("4");
		mxCell sumCell = (mxCell )graphmodel.getCell("5");
		
		// Starting at 0 means empty lanes still get height 1100 and one page.
		double lastcelly = 0.0d;
		for (int i = 0; i < addCell.getChildCount(); i++) {
			mxCell cell = (mxCell )addCell.getChildAt(i);
			if(cell.getGeometry().getY()>lastcelly){
				lastcelly=cell.getGeometry().getY();
			}
		}
		for (int i = 0; i < auditCell.getChildCount(); i++) {
			mxCell cell = (mxCell )auditCell.getChildAt(i);
			if(cell.getGeometry().getY()>lastcelly){
				lastcelly=cell.getGeometry().getY();
			}
		}
		for (int i = 0; i < sumCell.getChildCount(); i++) {
			mxCell cell = (mxCell )sumCell.getChildAt(i);
			if(cell.getGeometry().getY()>lastcelly){
				lastcelly=cell.getGeometry().getY();
			}
		}
		addCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		auditCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		sumCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		// Integer division plus the remainder test together compute the ceiling, so a height of
		// exactly 2200 stays at 2 pages.
		int count = (int)(addCell.getGeometry().getHeight()/1100);
		int pagecount = count;
		if(addCell.getGeometry().getHeight()>1100*count){
			pagecount++;
		}
		editor.getGraphComponent().setVerticalPageCount(pagecount); 
	}
	private void onAdd() {
		// The business reference field is disabled in the dialog, and the result is read through
		// isExe once setVisible returns.
		AddWorkflowDialog dialog = new AddWorkflowDialog(this);
		dialog.getBusinessRefPane().setEnabled(false);
		ComponentUtil.center(dialog);
		dialog.setVisible(true);
		if(dialog.isExe()){
			// The base model, with its lanes and edge parent, comes from the default-operate
			// template; the vertices and edges generated below are added into it.
			List list = graphAdaptor.loadDefaultOperate(flow_code);
			String xml = loadDefaultOperateXml(list);
			
			GraphUtils.getInstance().installGraphModelFromXml(xml, editor.getGraphComponent().getGraph());
			
			mxGraphModel graphmodel = (mxGraphModel )editor.getGraphComponent().getGraph().getModel();
			mxCell rootCell = (mxCell )graphmodel.getRoot();
			mxCell edgeParentCell = (mxCell )graphmodel.getCell("1");
			mxCell addCell = (mxCell )graphmodel.getCell("3");
			mxCell auditCell = (mxCell )graphmodel.getCell("4");
			mxCell sumCell = (mxCell )graphmodel.getCell("5");
			// New vertex and edge ids are numbered upward from 10, above the fixed ids 1, 3, 4 and
			// 5 looked up here.
			int start_id = 10;
			// Keyed by OrgVO in insertion order, so later passes visit vertices in the same
			// depth-first order; two tree nodes with equal OrgVOs would share one entry.
			Map cellMap = new LinkedHashMap();
			List leafList = new ArrayList();
			ExTreeNode rootNode =  dialog.getValidTreeRoot();
			int orgcount = dialog.getOrgNodes().length;
			// A depth-first enumeration returns children before their parent and ends with the
			// root, so each vertex is created only after all of its children.
			Enumeration enumeration = rootNode.depthFirstEnumeration();
	
			int tempi = 0;
			while(enumeration.hasMoreElements()){
				ExTreeNode item = (ExTreeNode)enumeration.nextElement();
				
				if(item.isLeaf()){
					leafList.add(item);
				}
				CellModelVO cellVO = new CellModelVO();
				OrgVO orgVO = (OrgVO)item.getVO();
				Trade_operateVO operateVO = null;
				mxCell parentCell = null;
				// Lane choice: tag nodes go to the Sum lane (5), non-tag leaves go to the Save
				// lane (3), and every other node, including the root, goes to the Audit lane (4).
				if(item.isTag()){  
					operateVO = (Trade_operateVO)defaultOperate.get("Sum");
					parentCell = sumCell;
				}else if(item.isLeaf()&&!item.isTag()){
					operateVO = (Trade_operateVO)defaultOperate.get("Save"); 
					parentCell = addCell;
				}else{
					operateVO = (Trade_operateVO)defaultOperate.get("Audit");
					parentCell = auditCell;
				}
				 
				// The operate is copied into a reference VO, which is what CellModelVO stores.
				TradeOperateRefVO tradeRefVO = new TradeOperateRefVO();
				tradeRefVO.setPk(operateVO.getPk_trade_operate());
				tradeRefVO.setCode(operateVO.getOperate_code());
				tradeRefVO.setName(operateVO.getOperate_name());
				
				cellVO.setOperate(tradeRefVO);
				cellVO.setPk_org(orgVO);
				
				mxCell vertexCell = new mxCell();
				vertexCell.setVertex(true);
				vertexCell.setStyle("roundImage;image=/gbu/ui/foundation/mxgraph/images/dude3.png"); 
				vertexCell.setValue(cellVO);
				vertexCell.setId(""+(start_id++));
				mxGeometry cellGeo = new mxGeometry();
 
				vertexCell.setParent(parentCell);
				// Vertices in a lane are stacked 75 apart, starting at Y 50 below the lane's
				// current last child. For example, three vertices get 50, 125 and 200. Each is
				// centred horizontally: a lane 200 wide gives X (200-50)/2 = 75.
				double geo_y = 0;
				if(parentCell.getChildCount()==0){
					geo_y = 50;
				}else{
					geo_y = parentCell.getChildAt(parentCell.getChildCount()-1).getGeometry().getY()+75;
				}
				cellGeo.setY(geo_y);
				cellGeo.setHeight(50);
				cellGeo.setWidth(50);
				cellGeo.setX((parentCell.getGeometry().getWidth()-cellGeo.getWidth())/2);
				vertexCell.setGeometry(cellGeo);
				parentCell.insert(vertexCell,parentCell.getChildCount());
 
			   cellMap.put(orgVO, vertexCell);
			}
			
			
			// 先从叶子开始从后向前，先处理好关系
			
			Set visitedNodes = new HashSet();
			List edgeList = new ArrayList();
			// Each leaf walks up towards the root, adding an edge from every non-tag node to its
			// parent. The walk stops at the first node already visited, so the chain above a
			// shared ancestor is built only once; the root, having no parent, gets no outgoing
			// edge.
			Iterator iterator1 = leafList.iterator();
			while(iterator1.hasNext()){
				ExTreeNode leafNode = (ExTreeNode)iterator1.next();
				
				ExTreeNode parentNode = (ExTreeNode)leafNode.getParent();
				ExTreeNode currentNode =leafNode; 
				while(parentNode!=null&&!visitedNodes.contains(currentNode)){
					if(!currentNode.isTag()){
						mxCell currentCell = (mxCell )cellMap.get(currentNode.getVO());
						mxCell parentCell =  (mxCell )cellMap.get(parentNode.getVO());
						// The first child to reach a parent lying in another lane moves that
						// parent level with itself, so a parent starts beside its first child.
						if(parentCell.getEdgeCount()==0&&currentCell.getParent()!=parentCell.getParent()){
							parentCell.getGeometry().setY(currentCell.getGeometry().getY());
						}
						mxCell edgeCell = new mxCell();
						edgeCell.setEdge(true);
						mxGeometry cellGeo = new mxGeometry();
						cellGeo.setRelative(true);
						edgeCell.setGeometry(cellGeo);
						// Edges live under cell 1, with the child as source and the parent as
						// target; this is the direction the centring pass and adustst rely on.
						edgeCell.setParent(edgeParentCell);
						edgeCell.setId(""+(start_id++));
						edgeList.add(edgeCell);
						edgeParentCell.insert(edgeCell, edgeParentCell.getChildCount());
						currentCell.insertEdge(edgeCell, true);
						parentCell.insertEdge(edgeCell, false);
					}
					// Tag nodes are still marked visited even though they get no edge, so later
					// walks stop on reaching them.
					visitedNodes.add(currentNode);
					currentNode = parentNode;
					parentNode = (ExTreeNode)parentNode.getParent();
				}
			} 
			// adustst runs before and after the centring pass, so unattached vertices are
			// restacked below the ones the centring moved.
			adustst(auditCell,sumCell); 
			Iterator iterator2 = cellMap.values().iterator(); 
			while (iterator2.hasNext()) {
				mxCell cell = (mxCell)iterator2.next();
				// Save-lane vertices keep their stacked places. Every other connected vertex moves
				// to the midpoint of its first and last child's Y; for example, children at 50 and
				// 200 put it at 125. If its last edge is its own outgoing edge and it has more
				// than one edge, that edge is left out of the child set.
				if(cell.getEdgeCount()>=1&&cell.getParent()!=addCell){
					mxCell lastedge=(mxCell)cell.getEdgeAt(cell.getEdgeCount()-1);
					mxCell firstchild = null;
					mxCell lastchild = null;
					int childcount = 0;
					if(lastedge.getSource()==cell&&cell.getEdgeCount()>1){
						firstchild =  (mxCell)((mxCell)cell.getEdgeAt(0)).getSource();
						lastchild =  (mxCell)((mxCell)cell.getEdgeAt(cell.getEdgeCount()-2)).getSource();
						childcount = cell.getEdgeCount()-1;
					}else{
						firstchild =  (mxCell)((mxCell)cell.getEdgeAt(0)).getSource();
						lastchild =  (mxCell)((mxCell)cell.getEdgeAt(cell.getEdgeCount()-1)).getSource();
						childcount = cell.getEdgeCount();
					}
					double minchildx =((mxCell) cell.getParent()).getGeometry().getWidth();
					double maxchildx = 0;
					for (int i = 0; i < childcount; i++) {
						mxCell child = (mxCell)((mxCell)cell.getEdgeAt(i)).getSource();
						if(child.getGeometry().getX()>maxchildx){
							maxchildx= child.getGeometry().getX();
						}
						if(child.getGeometry().getX()<minchildx){
							minchildx= child.getGeometry().getX();
						}
					} 
					cell.getGeometry().setY((firstchild.getGeometry().getY()+lastchild.getGeometry().getY())/2);
					// Only when the first child sits in the same lane is the vertex shifted right,
					// to 50 past the rightmost child. A child at X 75 gives 125; if that would
					// pass 200, it falls back to X 50.
					if((firstchild.getParent()==cell.getParent())){
						if(maxchildx+50>200){
							cell.getGeometry().setX(50);
						}else
							cell.getGeometry().setX(maxchildx+50);
					}
				}
			} 
			adustst(auditCell,sumCell); 
			// The deepest generated vertex sets the lane heights, using the same 1100 minimum and
			// page size as adjustgraphheight.
			double lastcelly = 0.0d;
			Iterator iterator3 = cellMap.values().iterator();
			while(iterator3.hasNext()){
				mxCell cell = (mxCell)iterator3.next();
				if(cell.getGeometry().getY()>lastcelly){
					lastcelly=cell.getGeometry().getY();
				}
			}
			

			
			// The cells were added with mxCell.insert, bypassing the model. Setting the root again
			// registers them in the model's id map, which getCell and locateOrgCell use, and fires
			// a change so the view redraws.
			graphmodel.setRoot(rootCell);
			addCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
			auditCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
			sumCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
			editor.getGraphComponent().setVerticalPageCount((int)Math.ceil(addCell.getGeometry().getHeight()/1100));;
			editor.getGraphComponent().getGraph().setModel(graphmodel);
			editor.setModified(true);
			editor.getGraphComponent().setEnabled(true);
			// Clearing the undo history stops an undo from stepping back into the half-built
			// template.
			editor.getUndoManager().clear(); 
			showGraph();
			placementOptimalPosition();
			// Passing editbtn leaves save and cancel enabled, as after pressing Edit.
			changeButtonState(editbtn);
		}else{
			// A cancelled dialog restores the state for the selected record.
			changeButtonState(billObject);
		}
	}
	
	/**
	 * Re-lays the current diagram, and is bound to Ctrl+Shift+F in initTreeListner. Each lane's
	 * vertices are sorted by centre Y and restacked from Y 50 in steps of 75, centred using the
	 * width of lane 3 for all lanes. The same adustst and parent-centring passes as onAdd then
	 * follow, and the diagram ends modified and editable.
	 */
	public void formatGraph(){
		mxGraphModel graphmodel = (mxGraphModel )editor.getGraphComponent().getGraph().getModel();
		mxCell rootCell = (mxCell )graphmodel.getRoot();
		mxCell addCell = (mxCell )graphmodel.getCell("3");
		mxCell auditCell = (mxCell )graphmodel.getCell("4");
		mxCell sumCell = (mxCell )graphmodel.getCell("5");
		
		// 各泳道内的节点按纵坐标由上至下排序
		List cells = new ArrayList();
		// The combined list runs Save lane first, then Audit, then Sum, so during centring a
		// parent is usually processed after its children have settled.
		List firstLineCells =  yOrderCells(addCell); 
		List secondLineCells = yOrderCells(auditCell); 
		List thirdLineCells  = yOrderCells(sumCell); 
		for (int i = 0; i < firstLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)firstLineCells.get(i);
			cells.add(vertexCell);
		}
		for (int i = 0; i < secondLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)secondLineCells.get(i);
			cells.add(vertexCell);
		}
		for (int i = 0; i < thirdLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)thirdLineCells.get(i); 
			cells.add(vertexCell);
		}
  
		
		for (int i = 0; i < firstLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)firstLineCells.get(i); 
			mxGeometry cellGeo = vertexCell.getGeometry();
			double geo_y = 0;
			if(i==0){
				geo_y = 50;
			}else{
				geo_y = ((mxCell)firstLineCells.get(i-1)).getGeometry().getY() +75;
			}
			cellGeo.setY(geo_y);
			cellGeo.setHeight(50);
			cellGeo.setWidth(50);
			cellGeo.setX((addCell.getGeometry().getWidth()-cellGeo.getWidth())/2);
			vertexCell.setGeometry(cellGeo);
		}
		for (int i = 0; i < secondLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)secondLineCells.get(i);
			mxGeometry cellGeo = vertexCell.getGeometry();
			double geo_y = 0;
			if(i==0){
				geo_y = 50;
			}else{
				geo_y = ((mxCell)secondLineCells.get(i-1)).getGeometry().getY() +75;
			}
			cellGeo.setY(geo_y);
			cellGeo.setHeight(50);
			cellGeo.setWidth(50);
			cellGeo.setX((addCell.getGeometry().getWidth()-cellGeo.getWidth())/2);
			vertexCell.setGeometry(cellGeo);
		}
		for (int i = 0; i < thirdLineCells.size(); i++) {
			mxCell vertexCell = (mxCell)thirdLineCells.get(i);
			mxGeometry cellGeo = vertexCell.getGeometry();
			double geo_y = 0;
			if(i==0){
				geo_y = 50;
			}else{
				geo_y = ((mxCell)thirdLineCells.get(i-1)).getGeometry().getY() +75;
			}
			cellGeo.setY(geo_y);
			cellGeo.setHeight(50);
			cellGeo.setWidth(50);
			cellGeo.setX((addCell.getGeometry().getWidth()-cellGeo.getWidth())/2);
			vertexCell.setGeometry(cellGeo);
		} 
		adustst(auditCell, sumCell); 
		Iterator iterator = cells.iterator(); 
		while (iterator.hasNext()) {
			mxCell cell = (mxCell)iterator.next();
			if(cell.getEdgeCount()>=1&&cell.getParent()!=addCell){
				mxCell lastedge=(mxCell)cell.getEdgeAt(cell.getEdgeCount()-1);
				mxCell firstchild = null;
				mxCell lastchild = null;
				int childcount = 0;
				if(lastedge.getSource()==cell&&cell.getEdgeCount()>1){
					firstchild =  (mxCell)((mxCell)cell.getEdgeAt(0)).getSource();
					lastchild =  (mxCell)((mxCell)cell.getEdgeAt(cell.getEdgeCount()-2)).getSource();
					childcount = cell.getEdgeCount()-1;
				}else{
					firstchild =  (mxCell)((mxCell)cell.getEdgeAt(0)).getSource();
					lastchild =  (mxCell)((mxCell)cell.getEdgeAt(cell.getEdgeCount()-1)).getSource();
					childcount = cell.getEdgeCount();
				}
				double minchildx =((mxCell) cell.getParent()).getGeometry().getWidth();
				double maxchildx = 0;
				for (int i = 0; i < childcount; i++) {
					mxCell child = (mxCell)((mxCell)cell.getEdgeAt(i)).getSource();
					if(child.getGeometry().getX()>maxchildx){
						maxchildx= child.getGeometry().getX();
					}
					if(child.getGeometry().getX()<minchildx){
						minchildx= child.getGeometry().getX();
					}
				} 
				cell.getGeometry().setY((firstchild.getGeometry().getY()+lastchild.getGeometry().getY())/2);
				if((firstchild.getParent()==cell.getParent())){
					if(maxchildx+50>200){
						cell.getGeometry().setX(50);
					}else
						cell.getGeometry().setX(maxchildx+50);
				}
			}
		} 
		adustst(auditCell,sumCell); 
		double lastcelly = 0.0d;
		Iterator iterator3 = cells.iterator();
		while(iterator3.hasNext()){
			mxCell cell = (mxCell)iterator3.next();
			if(cell.getGeometry().getY()>lastcelly){
				lastcelly=cell.getGeometry().getY();
			}
		}
		

		
		// The finish matches onAdd: re-register the root, size the lanes with a 1100 minimum, set
		// the pages, and clear undo, so the reformat itself cannot be undone.
		graphmodel.setRoot(rootCell);
		addCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		auditCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		sumCell.getGeometry().setHeight(lastcelly+100<=1100?1100:lastcelly+100);
		editor.getGraphComponent().setVerticalPageCount((int)Math.ceil(addCell.getGeometry().getHeight()/1100));;
		editor.getGraphComponent().getGraph().setModel(graphmodel);
		editor.setModified(true);
		editor.getGraphComponent().setEnabled(true);
		editor.getUndoManager().clear(); 
		showGraph();
		placementOptimalPosition();
		changeButtonState(editbtn);
	}
	/**
	 * Collects only the vertex children of the given lane, skipping edges, and sorts them top to
	 * bottom by centre Y. Differences are truncated to int, so centres less than 1 apart compare
	 * equal and keep their child order, because the sort is stable.
	 */
	private List yOrderCells(mxCell addCell) {
		int addCellCounts = addCell.getChildCount();
		List firstLineCells = new ArrayList();
		for (int i = 0; i < addCellCounts; i++) {
			mxCell vertexCell = (mxCell)addCell.getChildAt(i); 
			if(vertexCell.isVertex()){
				firstLineCells.add(vertexCell);
			}
		}
		Collections.sort(firstLineCells, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				mxCell vertexCell0 = (mxCell) arg0;
				mxCell vertexCell1 = (mxCell) arg1;
				mxGeometry cellGeo0 = vertexCell0.getGeometry();
				mxGeometry cellGeo1 = vertexCell1.getGeometry();
				return (int)(cellGeo0.getCenterY() - cellGeo1.getCenterY());
				
			}
		});
		return firstLineCells;
	}
	/**
	 * For the Audit lane a vertex is unattached when it has exactly one edge whose target is in
	 * another lane; for the Sum lane, when it has no edges. Every other vertex raises lasty to its
	 * Y. Unattached vertices are then restacked 75 apart below lasty; for example, with lasty 200,
	 * two of them land at 275 and 350. If nothing is attached, they start at 75.
	 */
	private void adustst(mxCell auditCell,mxCell sumCell) {
		mxCell swimlines[] = new mxCell[] {auditCell,sumCell};
		int secount[] = new int[] {1,0};
		for (int i = 0; i < swimlines.length; i++) {
			List startlist = new ArrayList();
			int childcount = swimlines[i].getChildCount();
			double lasty = 0.0d;
			for (int j = 0; j <childcount; j++) {
				
				mxCell vcell = (mxCell)swimlines[i].getChildAt(j);
				 // getTerminal(false) returns the edge's target, so a single edge pointing back
				 // into the same lane counts as attached.
				 if(vcell.getEdgeCount()!=secount[i]||(vcell.getEdgeCount()==1&&vcell.getEdgeAt(0).getTerminal(false).getParent()==swimlines[i])||vcell.getEdgeCount()>1){
					 if(vcell.getGeometry().getY()>lasty){
						 lasty=vcell.getGeometry().getY();
					 }
				 }else{
					 startlist.add(vcell);
				 }
			}
			
			int k = 0;
			Iterator iterator = startlist.iterator();
			while(iterator.hasNext()){
				mxCell  vcell = (mxCell)iterator.next();
				 mxGeometry geometry = vcell.getGeometry();
				 k++;
				 geometry.setY(lasty+75*k);
			}
		}
	}
	
	
	
	private void loadGraph() {
		// Uses the stored XML of billObject, falling back to the default-operate template when it
		// is blank, and clears undo so the load cannot be undone.
		String xml = graphAdaptor.read(billObject);
		if(StringUtils.isBlank(xml)){
			List list = graphAdaptor.loadDefaultOperate(flow_code);
			xml = loadDefaultOperateXml(list);
		}
		mxGraph graph = editor.getGraphComponent().getGraph();
		GraphUtils.getInstance().installGraphModelFromXml(xml, graph);
		editor.getUndoManager().clear();   
	}
	/** 
	 * 
	 * @param vo
	 * if null disable all buttons
	 */
	private void changeButtonState(Workflow_defineVO vo) {
		if(vo ==null){
			savebtn.setEnabled(false);
			cancelbtn.setEnabled(false);
			editbtn.setEnabled(false);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(false);
			readbtn.setEnabled(false);
			deletebtn.setEnabled(false);
		}else{
			// For a record, save and cancel start disabled. A NOT_DEFINED record allows only add
			// and read; any other status allows edit, delete and read. Return is off because the
			// list is showing.
			savebtn.setEnabled(false);
			cancelbtn.setEnabled(false);
			editbtn.setEnabled(false);
			if(Workflow_status.NOT_DEFINED.getShort().equals(vo.getWorkflow_status())){
				addbtn.setEnabled(true); 
				editbtn.setEnabled(false);
				deletebtn.setEnabled(false);
			}else{
				addbtn.setEnabled(false);
				editbtn.setEnabled(true);
				deletebtn.setEnabled(true);
			}
			if(Workflow_status.TO_BEMODIFED.getShort().equals(vo.getWorkflow_status())){
				
			}
			returnbtn.setEnabled(false);
			readbtn.setEnabled(true);
		}
		// updateButtons pushes the changed flags to the toolbar; without it the visible buttons
		// would not change.
		updateButtons();
		
	}

	/**
	 * Sets the state that follows the button just handled: after edit only save and cancel are
	 * available; after save, cancel or read, edit and return are. Return and delete recompute the
	 * state from billObject.
	 */
	private void changeButtonState(ButtonObject btn) {
		// Add and delete are switched off first, so they end disabled unless a branch recomputes
		// the state from the record.
		addbtn.setEnabled(false);
		 deletebtn.setEnabled(false);
		if(btn==null){
			savebtn.setEnabled(false);
			cancelbtn.setEnabled(false);
			editbtn.setEnabled(false);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(false);   
			readbtn.setEnabled(false);  
		}else if(btn.equals(savebtn)){
			savebtn.setEnabled(false);
			cancelbtn.setEnabled(false); 
			editbtn.setEnabled(true);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(true);
			readbtn.setEnabled(false);
		}else if(btn.equals(cancelbtn)){
			cancelbtn.setEnabled(false);
			savebtn.setEnabled(false);
			editbtn.setEnabled(true);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(true);
			readbtn.setEnabled(false);
		}else if(btn.equals(editbtn)){
			savebtn.setEnabled(true);
			cancelbtn.setEnabled(true);
			editbtn.setEnabled(false);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(false);
			readbtn.setEnabled(false); 
		}else if(btn.equals(returnbtn)){
			changeButtonState(billObject);
		}else if(btn.equals(deletebtn)){
			changeButtonState(billObject);
		}else if(btn.equals(readbtn)){
			savebtn.setEnabled(false);
			cancelbtn.setEnabled(false); 
			editbtn.setEnabled(true);
			addbtn.setEnabled(false);
			returnbtn.setEnabled(true); 
			readbtn.setEnabled(false);
		}else if(btn.equals(addbtn)){
 
		}
		updateButtons();
		
	}

	public ButtonObject[] getButtons() {
		// The list buttons form the initial toolbar, matching the VIEW card that postInit shows
		// first.
		return listButtons;
	}

	public void postInit() {
		// Setup order matters: the list card is built first (createQueryPanel loads billDef), then
		// the CardLayout, the editor and its listeners, both cards, the operate map, and finally
		// the first query.
		JTaskPane tablePanel = new JTaskPane();
		tablePanel.setOpaque(false);
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(createQueryPanel(),BorderLayout.NORTH);
		tablePanel.add(createListMainPanel(),BorderLayout.CENTER);
		layout = new CardLayout();
		setLayout(layout);
		// This is a static field in JGraphX, so the shadow colour changes for every graph
		// component in the JVM.
		com.mxgraph.swing.util.mxSwingConstants.SHADOW_COLOR = Color.LIGHT_GRAY;
		editor = new GraphEditor();
		editor.addPropertyChangeListener(this); 
		// With createTarget off, dropping a new connection on empty space does not create a new
		// target vertex.
		editor.getGraphComponent().getConnectionHandler().setCreateTarget(false);
		
		editor.getGraphComponent().getGraph().setSwimlaneNesting(true); 
		
		
		
		// Listens to every executed model change. When a vertex is placed in a swimlane, or a cell
		// whose parent holds a CellModelVO changes geometry, the parent's operate is copied onto
		// the vertex. Dragging a vertex into another lane therefore changes its operate; a
		// non-CellModelVO value on either cell makes the cast throw.
		editor.getGraphComponent().getGraph().getModel().addListener("execute", new mxEventSource.mxIEventListener() {
			
			public void invoke(Object arg0, mxEventObject meo) {
				if(meo.getProperty("change") instanceof mxGraphModel.mxChildChange){
					mxGraphModel.mxChildChange mxchange = (mxGraphModel.mxChildChange)meo.getProperty("change");
					if(((mxCell )mxchange.getChild()).isVertex()&&(mxchange.getParent()!=null&&GraphUtils.getInstance().isSwimlane((mxCell)mxchange.getParent()))){
						CellModelVO cellmodelp = (CellModelVO)((mxCell)mxchange.getParent()).getValue();
						CellModelVO cellmodelc = (CellModelVO)((mxCell )mxchange.getChild()).getValue();
						cellmodelc.setOperate(cellmodelp.getOperate());
					} 
					
				}
				if(meo.getProperty("change") instanceof mxGraphModel.mxGeometryChange){
					mxGraphModel.mxGeometryChange mxchange = (mxGraphModel.mxGeometryChange)meo.getProperty("change");
					if(((mxCell)mxchange.getCell()).getValue() instanceof CellModelVO&&(((mxCell)mxchange.getCell()).getParent()!=null&&( ((mxCell)((mxCell)mxchange.getCell()).getParent()).getValue() instanceof CellModelVO))){
						CellModelVO cellmodelp = (CellModelVO)(((mxCell)mxchange.getCell()).getParent().getValue());
						CellModelVO cellmodelc = (CellModelVO)(((mxCell)mxchange.getCell()).getValue());
						cellmodelc.setOperate(cellmodelp.getOperate());
					} 
				}
				
			}
		});
		// Cards are registered under the VIEW and EDIT names that layout.show and filterButton
		// use.
		add(tablePanel,VIEW);
		editorGroup = new MyTaskPanelGroup();
		editorGroup.add(editor);
		editorGroup.getCollapseButton().setVisible(false);
		add(editorGroup,EDIT);
		layout.show(this, VIEW);
		// Everything starts disabled until a row is selected.
		changeButtonState((Workflow_defineVO)null);
		
		filterButton(VIEW);
		// Operates are keyed by operate code; when codes repeat, the later entry replaces the
		// earlier one.
		List operates = graphAdaptor.loadDefaultOperate(null);
		Iterator iterator  = operates.iterator();
		while(iterator.hasNext()){
			Trade_operateVO operateVO = (Trade_operateVO)iterator.next();
			defaultOperate.put(operateVO.getOperate_code(), operateVO);
		} 
		editor.getGraphComponent().setKeepSelectionVisibleOnZoom(true); 
		// Unless ClientENV holds Boolean.TRUE for isGroupOrg, the modifying buttons are hidden,
		// leaving only the viewing ones.
		if(!Boolean.TRUE.equals(ClientENV.getInstance().getValue("isGroupOrg"))){
			deletebtn.setVisible(false);
			editbtn.setVisible(false);
			addbtn.setVisible(false);
			savebtn.setVisible(false);
			cancelbtn.setVisible(false);
			updateButtons();
		} 
		returnbtn.setPowerContrl(true);
		// Query runs last, after the table, query card and editor all exist.
		initTreeListner();
		onQuery();
		
		
	}
	/**
	 * The org-tree popup menu; currentPopMenuNode records the node it was opened on, for
	 * actionPerformed.
	 */
	JPopupMenu menu =  new JPopupMenu(); 
	JMenuItem menuitem_selectcurrent = new JMenuItem("选择此机构");
	JMenuItem menuitem_selectallsub = new JMenuItem("选择连接到此机构");
	
	ExTreeNode currentPopMenuNode;
	/**
	 * Right-clicking a tree node opens the menu only while the graph component is enabled, that
	 * is, while editing. Presses within 20 pixels of the node's left edge, where its icon sits,
	 * are ignored. Ctrl+Shift+F runs formatGraph while the graph has focus. This adds listeners,
	 * so it is called once, from postInit.
	 */
	public void initTreeListner() {
		final JTree tree = editor.getOrgTree();
		tree.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e) {
				if (!editor.getGraphComponent().isEnabled()) {// 不可编辑状态
					return;
				} 
				if (e.getButton() == MouseEvent.BUTTON3) {// 弹出菜单
					TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					if (path == null) {
						return;
					}
					if (e.getX() <= tree.getPathBounds(path).x + 20) { // 点在图标上不弹出菜单
						return;
					}
					currentPopMenuNode = (ExTreeNode) path.getLastPathComponent();
					menu.show(tree, e.getX(), e.getY());
				}
			}
		});
		menu.add(menuitem_selectcurrent); 
		menu.add(menuitem_selectallsub); 
		menuitem_selectcurrent.addActionListener(this);
		menuitem_selectallsub.addActionListener(this);
		
		editor.getGraphComponent().registerKeyboardAction(new ActionListener(){
			public void actionPerformed(ActionEvent e) { 
				formatGraph();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, false), JComponent.WHEN_FOCUSED); 
	}
	public void actionPerformed(ActionEvent e) {
		 // Nothing happens for the root or before any menu has been opened.
		 if(currentPopMenuNode==null||currentPopMenuNode.isRoot()){
			 return;
		 }
		OrgVO  selOrgVO = (OrgVO)currentPopMenuNode.getVO();
		// Selecting the current org clears the graph selection, scrolls to that org's vertex and
		// selects it; an org without a vertex is ignored.
		if(e.getSource()==menuitem_selectcurrent){
			mxCell orgCell = locateOrgCell(selOrgVO);
			if(orgCell!=null){
				editor.getGraphComponent().getGraph().getSelectionModel().clear();
				editor.getGraphComponent().scrollCellToVisible(orgCell);
				editor.getGraphComponent().getGraph().setSelectionCell(orgCell);
			}
			
		}else if(e.getSource()==menuitem_selectallsub){
			mxCell orgCell = locateOrgCell(selOrgVO);
			if(orgCell!=null){
				Object[] selectionCells = editor.getGraphComponent().getGraph().getSelectionCells();
				// Edges are drawn only if every selected cell is a plain vertex with no edges. An
				// empty selection passes this check and adds nothing.
				boolean isAllinAddSwimn = true;
				for (int i=0;i<selectionCells.length;i++) {
					 mxCell perCell = (mxCell)selectionCells[i];
					if(!perCell.isVertex()||GraphUtils.getInstance().isSwimlane(perCell)||perCell.getEdgeCount()!=0){
						isAllinAddSwimn = false;
						break;
					} 
				}
				if(isAllinAddSwimn){
					mxGraphModel graphmodel = (mxGraphModel )editor.getGraphComponent().getGraph().getModel();
					// The begin and end update pair make all new edges one model change and one
					// undo step; the finally block closes the update even if an insert throws.
					graphmodel.beginUpdate();
					try {
						mxCell edgeParentCell = (mxCell )graphmodel.getCell("1");
						for (int i = 0; i < selectionCells.length; i++) {
							mxCell currentCell = (mxCell)selectionCells[i]; 
							mxCell edgeCell = new mxCell();
							edgeCell.setEdge(true);
							mxGeometry cellGeo = new mxGeometry();
							cellGeo.setRelative(true);
							edgeCell.setGeometry(cellGeo);
							edgeCell.setParent(edgeParentCell);
							// Ids are the current time plus the loop index, so edges created in
							// one batch get distinct ids.
							edgeCell.setId(""+(new Date().getTime()+i));
							edgeParentCell.insert(edgeCell, edgeParentCell.getChildCount());
							// Each selected vertex becomes the source and the org's vertex the
							// target, the same direction that onAdd uses.
							currentCell.insertEdge(edgeCell, true);
							orgCell.insertEdge(edgeCell, false);
							editor.getGraphComponent().getGraph().addCell(edgeCell, edgeParentCell);
						}
					} finally {
						graphmodel.endUpdate();
					}
				} 
			}
			
		}
	}
	private mxCell locateOrgCell(OrgVO selOrgVO) {
		// Scans the model's id map for a non-swimlane vertex whose CellModelVO org has an equal
		// pk_org, and returns the first match in map order or null. Every such vertex must hold a
		// CellModelVO, or the cast throws.
		mxGraphModel model = (mxGraphModel)editor.getGraphComponent().getGraph().getModel();
		Collection allCells = model.getCells().values();
		Iterator iterator  = allCells.iterator();
		while(iterator.hasNext()){
			mxCell cell = (mxCell)iterator.next();
			if(cell.isVertex()&&!GraphUtils.getInstance().isSwimlane(cell)&&((CellModelVO)cell.getValue()).getPk_org()!=null){
				 OrgVO orgvo = ((CellModelVO)cell.getValue()).getPk_org();
				 if(orgvo.getPk_org().equals(selOrgVO.getPk_org())){
					 
					 return cell;
				 }
			}
		}
		return null;
	}

	public MyTaskPanelGroup createQueryPanel() {
		// getQueryPaneButton runs first and loads billDef through getBillDef; the later direct
		// read of the billDef field depends on that. The definition must hold at least one
		// QueryDef.
		MyTaskPanelGroup queryCardPanel = new MyTaskPanelGroup();
		queryCardPanel.setTitle("查询条件", null);
		JButton[] btns = getQueryPaneButton();
		if(btns!=null){
			for(int i=0;i<btns.length;i++){
				queryCardPanel.addTopCommond(btns[i]);
			} 
		}
		QueryDef def =  billDef.getQueryDefs()[0];
		queryCard  = new QueryCardPanel(def,2,null); 
		queryCardPanel.addComponent(queryCard.getPanel()); 
		return queryCardPanel;
	}
	public JButton[] getQueryPaneButton() {
		// Returns the query and reset icon buttons, or null when the bill definition has no query
		// defs, in which case the panel gets no top commands.
		JButton query = null;
		ButtonObject queryBtn  = null; 
		JButton clear = null;
		QueryDef qd[] = getBillDef().getQueryDefs();
		if (qd != null && qd.length > 0) {
			queryBtn  = new ButtonObject("Query"); 
			queryBtn.setIconURL("query");
			queryBtn.setName("查询");
			
			query = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询.png")));
			query.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 onQuery();
				}
			});
			
			clear = new JButton(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置.png")));
			clear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					queryCard.clear();
				}
			}); 
			query.setBorderPainted(false);
			clear.setBorderPainted(false);
			query.setContentAreaFilled(false);
			clear.setContentAreaFilled(false);
			
			query.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/查询blue2.png")));
			clear.setPressedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/重置blue2.png")));
			 
			return  new JButton[] { query,clear };
		} else {
			return null;
		}
	}
	/**
	 * Builds "from Workflow_defineVO vo where 1 = 1", then the org clause, then the query card's
	 * clause. The "1 = 1" lets every added clause start with "and". Results are sorted by their
	 * natural order and replace the table contents.
	 */
	public void onQuery() {
		String SQLWhere = "";  
		if(queryCard!=null){
			SQLWhere =queryCard.getWhereSql();
		}
		String sql = " from Workflow_defineVO vo ";
		String whereSql = " where 1 = 1 ";
		if(getInitWhere()!=null){
			whereSql+=" and "+getInitWhere();
		}
		if(SQLWhere!=null){
			whereSql+=" and "+SQLWhere;
		}
		sql+=whereSql; 
		List list =  graphAdaptor.query(sql); 
		Collections.sort(list);
		billTable.clear();
		billTable.addAll(list);
	}
	public String getInitWhere() {
		ClientENV instance = ClientENV.getInstance();
		ClientENV.getInstance();
		String pk_group_org = (String)instance.getValue("group_org");
		// Limits the list to the org stored as group_org in ClientENV and to definitions without a
		// business type; the org value is concatenated into the query text.
		return " pk_org = '"+pk_group_org+"' and "+" vo.pk_businesstype is null ";
		
		
	}
	public JPanel createListMainPanel(){
		// The table uses the first table def and field def source from the bill definition.
		billTable = new BillTable(getBillDef().getTableDefs()[0],
				getBillDef().getFieldDefSources()[0],Workflow_defineVO.class);
		billTable.getSelectionModel().addListSelectionListener(new BillListSelectionListener());
		billTable.getTable().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {//双击
				if(evt.isConsumed()){
					return;
				}
	    	  	// Selection changes on the press, so the listener has already set billObject when
	    	  	// the double-click arrives. NOT_DEFINED records do not open, because they have no
	    	  	// diagram.
	    	  	if (evt.getClickCount() >=2){//双击后进入查看状态
	    	  		if(billObject!=null&&billObject.getWorkflow_status().compareTo(Workflow_status.NOT_DEFINED.getShort())!=0){
	    	  			onButtonClicked(readbtn);
	    	  		} 
	    	  	} 
			}
		});
		JPanel billView  = new JPanel(new BorderLayout()); 
		JScrollPane sp = new JScrollPane(billTable.getTable());
		billView.add(sp,BorderLayout.CENTER);
		sp.setPreferredSize(new Dimension(774,489));
		return billView; 
		
		
		
	}
	protected  class BillListSelectionListener implements ListSelectionListener {
		/**
		 * Intermediate adjusting events are ignored. Exactly one selected row sets billObject;
		 * zero or several clear it, which disables every button.
		 */
		public void  valueChanged (ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = WorkflowGraphUI.this.billTable.getTable().getSelectedRowCount();
				if(selectedRowCount==1){
					billObject = (Workflow_defineVO)WorkflowGraphUI.this.billTable.getSelectedObjects()[0];
				}else{
					billObject = null;
				}
				changeButtonState(billObject);
			}
		}
	}
	public BillDef getBillDef() {
		// Loaded lazily once through XStream; a missing resource throws a RuntimeException. Each
		// field def source then builds its field map, which the table and query card rely on.
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			
			InputStream stream = ConfigFactory.getInputStream("billdef/WorkflowDefine.xml");
			if(stream==null){
				throw new RuntimeException("找不到指定的模版:"+"WorkflowDefine.xml");  
			}
			billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			for (int i=0;i<billDef.getFieldDefSources().length;i++) { 
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			} 
		}
		return billDef;
	} 
	
	public void placementOptimalPosition() { 
	    // Centres both axes and zooms, then scrolls to the top later through invokeLater, so the
	    // top position is applied after the Swing events already queued, such as the relayout from
	    // the zoom, have been handled.
	    editor.getGraphComponent().scrollToCenter(true);
	    editor.getGraphComponent().scrollToCenter(false);
	    editor.getGraphComponent().zoomAndCenter();
	    final JScrollBar bar = editor.getGraphComponent().getVerticalScrollBar();
	    SwingUtilities.invokeLater(new Runnable() {
	      public void run() {
	        bar.setValue(0);
	      }
	    });
	}
    public void openFile(String flow_code) {  
    	mxGraph graph = editor.getGraphComponent().getGraph();
    	if (graph != null) { 
    		// An unknown flow code throws a BusinessException.
    		Workflow_defineVO define = graphAdaptor.loadDefine(flow_code);
    		if(define == null){
				throw new BusinessException("没有流程号为 "+flow_code+" 的流程定义");  
    		}
    		String xml = graphAdaptor.read(define);
    		// Fallback order: stored XML, then a template built from the step set, then the
    		// default-operate template. Whitespace-only stored XML is not empty, so it skips the
    		// step template but is blank, so it falls through to the operate template.
    		if(StringUtils.isEmpty(xml)&&define.getWorkflow_stepset()!=null&&define.getWorkflow_stepset().size()>0){
    			xml = loadDefaultXml(define.getWorkflow_stepset());
    		}
    		if(StringUtils.isBlank(xml)){
    			List list = graphAdaptor.loadDefaultOperate(flow_code);
    			xml = loadDefaultOperateXml(list);
    		} 
    		GraphUtils.getInstance().installGraphModelFromXml(xml, graph);  
    		editor.setModified(false);
    		// An opened file is read-only: not modified and disabled.
    		editor.getGraphComponent().setEnabled(false); 
    	}
    }
 
    private String loadDefaultXml(Set steps) {
		try {
			// A new FreeMarker configuration loads the template from the classpath root through
			// ExportDocument's class, passing the step set as "steps". Any template or processing
			// error is rethrown unchecked.
			Configuration config = new Configuration();
			ClassTemplateLoader ctl = new ClassTemplateLoader(
					ExportDocument.class, "/");
			config.setTemplateLoader(ctl);
			Template template = config.getTemplate("gbu/ui/foundation/mxgraph/editor/default.xml");
			Map data = new LinkedHashMap();
			data.put("steps", steps);
			StringWriter sw = new StringWriter();
			template.process(data, sw);
			return sw.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    private String loadDefaultOperateXml( List operates) {
		try {
			// Same as loadDefaultXml, but with the default-operate template and the operate list
			// exposed as "operates".
			Configuration config = new Configuration();
			ClassTemplateLoader ctl = new ClassTemplateLoader(
					ExportDocument.class, "/");
			config.setTemplateLoader(ctl);
			Template template = config.getTemplate("gbu/ui/foundation/mxgraph/editor/default_operate.xml");
			Map data = new LinkedHashMap();
			data.put("operates", operates);
			StringWriter sw = new StringWriter();
			template.process(data, sw);
			return sw.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void propertyChange(PropertyChangeEvent evt) {
    	// On every modified change the custom cell editor is told, the component is enabled only
    	// while modified, and the selection is cleared on leaving edit mode. This is why
    	// setModified(false) after save, cancel and read also locks the graph.
    	if (evt.getPropertyName().equals("modified")) {
    		mxICellEditor cellEditor = editor.getGraphComponent().getCellEditor();
      if (cellEditor instanceof CustomGraphCellEditor) {
       ((CustomGraphCellEditor)cellEditor).fireModifiedChanged(editor.isModified());
      } 
      editor.getGraphComponent().setEnabled(editor.isModified());
      if (!editor.isModified()) {
    	  editor.getGraphComponent().getGraph().clearSelection();
      } 
    }
	}
	public int show_YESNO_DLG(String message){
		// Shows the message in a read-only 360 by 120 editor pane with the frame's background,
		// inside a borderless scroll pane. It returns the JOptionPane result, which is
		// CLOSED_OPTION when the dialog is closed rather than answered.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message); 
		editpane.setBackground((JOptionPane.getFrameForComponent(this).getBackground()));
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane =  new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this,jspane,"请确定", JOptionPane.YES_NO_OPTION);  
	} 
}
