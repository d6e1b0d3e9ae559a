package gbu.bs.eai.excel;

import gbu.bs.eai.model.DataEntity;

/**
 * Single cell of a sheet outside the data rows (a heading value such as the corporation code or
 * the period). Row and column are 1-based when positive and count back from the last row/column
 * when negative, like WorksheetEntry. The entity type is fixed at ELEMENT_FIELD.
 */
public class WorksheetHeadItem extends DataEntity {
	int row = 1;
	int col = 1;

	public WorksheetHeadItem() {
		super.setEntityType(ELEMENT_FIELD);
	}

	@Override
	public void setEntityType(int entityType) {
		if (entityType != ELEMENT_FIELD) throw new IllegalStateException("WorksheetHeadItem EntityType is ELEMENT_FIELD");
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}
}
