/*
 * Replaces in-place editing with property dialogs. An edit started on an edge does nothing, and a
 * vertex is checked as a model cell, then sent to SwimlanePropertiesEditor or
 * CellPropertiesEditor. The graph is refreshed afterwards to show any written values. The dialogs
 * open editable only while the modified flag, pushed in through fireModifiedChanged, is true.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.swing.view.mxCellEditor;

import gbu.ui.foundation.mxgraph.vo.CellModelVO;

import java.util.EventObject;

/**
 * 
 * 自定义的单元格编辑器
 * 
 */
public class CustomGraphCellEditor extends mxCellEditor {
	
	/**
	 * Starts false, so dialogs stay read-only until a true flag is pushed in.
	 */
	private boolean modified;

	public CustomGraphCellEditor(mxGraphComponent graphComponent) {
		super(graphComponent);
	}

	@Override
	public void startEditing(Object cell, EventObject trigger) {
		if (cell instanceof mxCell) {
			mxCell c = (mxCell) cell;
			if (c.isEdge()) {
				
			} else {
				GraphUtils.getInstance().assertModelCell(cell);
				
				if (GraphUtils.getInstance().isSwimlane(c)) {
					editAtSwimlane(c);
				} else {
					editAtOrgCell(c);
				}
				graphComponent.refresh();
			}
			
		}
		
	}
	
	public void editAtOrgCell(mxCell orgCell){
		Object obj = orgCell.getValue();
		if (obj instanceof CellModelVO) {
			CellModelVO model = (CellModelVO) obj;
			CellPropertiesEditor.edit(model,modified);
		}
	}
	
	public void editAtSwimlane(mxCell orgCell){
		Object obj = orgCell.getValue();
		if (obj instanceof CellModelVO) {
			CellModelVO model = (CellModelVO) obj;
			SwimlanePropertiesEditor.edit(model,modified);
		}
	}

	/**
	 * @param modified the modified to set
	 */
	public void fireModifiedChanged(boolean modified) {
		this.modified = modified;
	}
	

}
