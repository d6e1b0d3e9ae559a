/*
 * Standalone Swing frame that builds an mxGraph with two swimlanes, each holding two connected
 * vertices, and shows it in a graph component. All inserts run between beginUpdate and endUpdate,
 * so the model reports the whole batch as one change. The "group" lane style is registered before
 * the lanes that name it are inserted. A layout manager stacks the top-level lanes vertically.
 * Double-clicking a cell prints its label and shows it in a message dialog. main opens the frame
 * at 400x320 and exits the program when the frame is closed.
 */
package gbu.ui.foundation.mxgraph;

import com.mxgraph.layout.mxIGraphLayout;
import com.mxgraph.layout.mxStackLayout;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxIGraphModel;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxConstants;
import com.mxgraph.view.mxGraph;
import com.mxgraph.view.mxLayoutManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Workflow extends JFrame 
{
	private static final long serialVersionUID = -2707712944901661771L;

	public Workflow() 
	{
		super("工作流!");
		Vector<Object> editList = new Vector<Object>();
		mxGraph graph = new mxGraph();
		// Edges must have both ends attached. Swimlanes may be placed inside swimlanes.
		graph.setAllowDanglingEdges(false);
		graph.setSwimlaneNesting(true);
		Object parent = graph.getDefaultParent();
		graph.getModel().beginUpdate();
		try
		{
			//样式
			java.util.Map style0 = graph.getStylesheet().getDefaultVertexStyle();
			style0.put(mxConstants.STYLE_FONTFAMILY, "宋体,Arial");
			
			//定义一个泳道的显示样式
			java.util.Map style = new java.util.HashMap(style0);
			// The lane style map is a copy of the default vertex style, so it keeps the font
			// family set above, and its own changes do not alter the default.
			style.put(mxConstants.STYLE_SHAPE,"swimlane");
			style.put(mxConstants.STYLE_VERTICAL_ALIGN,"top");
			style.put(mxConstants.STYLE_FONTSIZE,new Integer(11));//字体大小
			style.put(mxConstants.STYLE_STARTSIZE, new Integer(22));//标题高度
			style.put(mxConstants.STYLE_HORIZONTAL , Boolean.FALSE);//标题竖排
			style.put(mxConstants.STYLE_FONTCOLOR,"black");
			style.put(mxConstants.STYLE_STROKECOLOR, "black");
			// The insertVertex calls for the lanes refer to this style by the name "group".
			graph.getStylesheet().putCellStyle("group", style);
			
			//创建泳道
			mxCell pool1 = (mxCell)graph.insertVertex(parent,
					null,"操作员",0.0,0.0,640,110,"group");
			// Lanes are not connectable, so edges can only join the vertices inside them.
			pool1.setAttribute("", "");
			pool1.setConnectable(false);
			//在泳道内加元素
			mxCell v1 = (mxCell)graph.insertVertex(pool1,
				null,"录入",20,20,80,30);
			// Child coordinates are relative to the lane, so (240,150) is measured from the lane's
			// top-left corner.
			mxCell v2 = (mxCell)graph.insertVertex(pool1,
					null,"保存!",240,150,80,30);

			graph.insertEdge(pool1,null,"",v1,v2);
			
			//创建泳道
			mxCell pool2 = (mxCell)graph.insertVertex(parent,
					null,"复核员",0,110,640,110,"group");
			pool2.setAttribute("", "");
			pool2.setConnectable(false);
			//在泳道内加元素
			Object v21 = graph.insertVertex(pool2,
				null,"复核",20,20,80,30);
			Object v22 = graph.insertVertex(pool2,
					null,"入账!",240,150,80,30);
			graph.insertEdge(pool2, null, "", v21,v22);
			
			 mxStackLayout stackLayout = new mxStackLayout(graph, false)
		        {
		            {
		                this.fill = false;
		                this.resizeParent = true;
		            }
		        };
		        mxIGraphModel model = graph.getModel();
		        
		        // getLayout is asked for a parent cell, and only a cell directly under the model
		        // root (the default layer that holds the lanes) gets the vertical stack layout.
		        // Lane contents get no layout.
		        mxLayoutManager layoutManager = new mxLayoutManager(graph)
		        {
		            mxStackLayout stackLayout2 = new mxStackLayout(graph, false)
		            {
		                {
		                    this.resizeParent = true;
		                }
		            };

		            protected mxIGraphLayout getLayout(Object cell)
		            {
		                if (model.getParent(cell) == model.getRoot())
		                {
		                    return stackLayout2;
		                }

		                return null;
		            }

		        };
		        
		}
		finally{
			// endUpdate runs in finally, so the update level stays balanced even if an insert
			// throws.
			graph.getModel().endUpdate();
		}
		final mxGraphComponent graphComponent = new mxGraphComponent(graph);
		getContentPane().add(graphComponent);
		//添加一个监听器，当双击时，获取到单元格的值
		graphComponent.getGraphControl().addMouseListener(new MouseAdapter()
		{
		    public void mouseReleased(MouseEvent e)
		    {
				// Single clicks are ignored; only the release that ends a double click reacts.
				if (e.getClickCount() < 2)
					return;
		    	Object cell = graphComponent.getCellAt(e.getX(), e.getY());
		    	// A click on empty background finds no cell and does nothing.
		    	if (cell != null)
		    	{
		    		System.out.println("cell="+graph.getLabel(cell));
		    		JOptionPane.showMessageDialog(Workflow.this, graph.getLabel(cell));
		    	}
		    }
		});
		
		
	}

	public static void main(String[] args) 
	{
		Workflow frame = new Workflow();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(400, 320);
		frame.setVisible(true);
	}

}
