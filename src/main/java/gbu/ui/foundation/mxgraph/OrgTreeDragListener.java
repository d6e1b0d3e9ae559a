/*
 * Lets the user drag an organization from a JTree onto an mxGraph component as a new vertex. The
 * constructor builds a single 50x50 vertex cell, wraps it in a transferable and reuses it for
 * every drag. When a drag gesture is recognized, the selected node's OrgVO goes into a new
 * CellModelVO that becomes the cell's value, and the drag starts. After a successful drop,
 * dragDropEnd finds the cell under the drop point, takes the operate value from its parent if the
 * parent is a swimlane, and opens inline editing on it. Only the editor-based constructor sets
 * graphEditor; with the component constructor the modified check is skipped.
 */
package gbu.ui.foundation.mxgraph;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.util.mxGraphTransferable;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxRectangle;

import gbu.ui.foundation.mxgraph.editor.BasicGraphEditor;
import gbu.ui.foundation.mxgraph.editor.GraphUtils;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.sm.OrgVO;

import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class OrgTreeDragListener implements DragGestureListener,DragSourceListener 
{
	/**
	 * 拖放动作提供者
	 */
	private mxGraphTransferable transferable;
	
	/**
	 * 树
	 */
	private JTree tree;
	
	/**
	 * 拖放动作接收者
	 */
	private mxGraphComponent component;
	
	/**
	 * An image of a person drawn using shapes and icons for dropping into the graph.
	 */
	private final String image = "roundImage;image=/gbu/ui/foundation/mxgraph/images/dude3.png";
	
	/**
	 * 拖拽场景对应的编辑器
	 */
	private BasicGraphEditor graphEditor;
	
	/**
	 * Delegates to the component constructor, then keeps the editor so dragGestureRecognized can
	 * check its modified flag.
	 */
	public OrgTreeDragListener(BasicGraphEditor graphEditor,JTree tree)
	{
		this(graphEditor.getGraphComponent(),tree);
		this.graphEditor = graphEditor;
	}
	
	public OrgTreeDragListener(mxGraphComponent component,JTree tree)
	{
		this.component = component;
		this.tree = tree;
		//构建我们预定义的拖拽外观图片形状
		mxCell blank = new mxCell("User", new mxGeometry(0, 0, 50, 50),image);
		blank.setVertex(true);
		// The transferable gets its own rectangle, (0,0,50,50), cloned from the cell geometry
		// rather than the cell's geometry object itself.
		mxRectangle bounds = (mxGeometry) blank.getGeometry().clone();
		this.transferable = new mxGraphTransferable(new Object[]{blank}, bounds);
	}
	
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		Object[] cells = transferable.getCells();
		CellModelVO model = new CellModelVO();
		//如果当前编辑器看来还没有被修改过,则不允许机构数据拖拽
		if(graphEditor!=null && !graphEditor.isModified()) 
		{
			return;
		}
		// Nothing is dragged when no node is selected. The casts below expect every node to be an
		// ExTreeNode whose VO is an OrgVO.
		if(tree.getSelectionPath()!=null)
		{
			ExTreeNode node = (ExTreeNode) tree.getSelectionPath().getLastPathComponent();
			OrgVO org = (OrgVO) node.getVO();
			if(org == null) return;
			model.setPk_org(org);//将选择的机构混合到模型对象中
			//将含有机构信息的模型对象设置到默认的拖拽图形上
			for (int i = 0; i < cells.length; i++)
			{
 				// The same cells array is reused on every drag, so each gesture overwrites the
 				// value left by the previous one with a new model.
 				if(cells[i] instanceof mxCell)
 				{
 					((mxCell)cells[i]).setValue(model);
 				}
			}
			//开启了拖拽,等待拖拽接收者接收
			dge.startDrag(null, com.mxgraph.swing.util.mxSwingConstants.EMPTY_IMAGE,new Point(),transferable, null);
		}
		
	}
	
	/**
	 * 拖拽完成的事件处理
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) 
	{
		// A failed or cancelled drop leaves the graph untouched.
		if(!dsde.getDropSuccess()) return;
		//获取最后释放的坐标
		Point point = dsde.getLocation();
		//转换为相对于 Source 的坐标
		SwingUtilities.convertPointFromScreen(point,component.getGraphControl());
		//获取指定的图形对象
		Object obj = component.getCellAt(point.x,point.y);
		// An empty drop point does nothing. A hit cell is expected to carry a CellModelVO value.
		if(obj!=null){
			//获取指定的图形对象
			mxCell cell = (mxCell)obj;
			//获取图形对象上存放的数据
			CellModelVO model = (CellModelVO)cell.getValue();
			//如果释放的元素属于某个泳道,则首先判断操作类型
			mxCell parent = (mxCell)cell.getParent();
			// The operate value is inherited only when the parent is a swimlane. Otherwise the
			// model keeps the operate value it already had.
			if(GraphUtils.getInstance().isSwimlane(parent)){
				CellModelVO swimlaneModel = (CellModelVO)parent.getValue();
				model.setOperate(swimlaneModel.getOperate());
			}
			//开启内联单元格编辑器,由用户输入
			component.startEditingAtCell(cell);
		}
		
		
	}

	/**
	 * The remaining DragSourceListener callbacks need no handling.
	 */
	public void dragEnter(DragSourceDragEvent dsde) {}

	public void dragExit(DragSourceEvent dse) {}

	public void dragOver(DragSourceDragEvent dsde) {}

	public void dropActionChanged(DragSourceDragEvent dsde) {}
	
}
