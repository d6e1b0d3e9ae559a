/*
 * Describes one data column of a worksheet entry as an ELEMENT_FIELD DataEntity. It carries
 * reading options used by ExcelToXml.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.model.DataEntity;

public class WorksheetEntryItem extends DataEntity {
	/**
	 * When a cell is empty, the nearest non-empty cell above it in the same column is used.
	 */
	boolean followPre;
	private String memo;
	private boolean deleteWhitespace;

    /**
     * A missing column with this flag is recorded in no_col_set without the "missing required
     * column" error.
     */
    private boolean isNotNeedCol;
	
	public boolean isNotNeedCol() {
		return isNotNeedCol;
	}
	public void setNotNeedCol(boolean isNotNeedCol) {
		this.isNotNeedCol = isNotNeedCol;
	}
	public Boolean getIsCustomField() {
		return isCustomField;
	}
	public void setIsCustomField(Boolean isCustomField) {
		this.isCustomField = isCustomField;
	}
	private Boolean isCustomField;
	/**
	 * An excelType of "BigDecimal" reads the cell through the numeric path, whatever the data
	 * type.
	 */
	private String excelType, excelFormat;
	
	public boolean isFollowPre() {
		return followPre;
	}
	public void setFollowPre(boolean followPre) {
		this.followPre = followPre;
	}
	public WorksheetEntryItem() {
		super.setEntityType(ELEMENT_FIELD);
	}
	@Override
	public void setEntityType(int entityType) {
		if(entityType!=ELEMENT_FIELD) throw new IllegalStateException("Page EntityType is ELEMENT_FIELD");
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public boolean isDeleteWhitespace() {
		return deleteWhitespace;
	}
	public void setDeleteWhitespace(boolean deleteWhitespace) {
		this.deleteWhitespace = deleteWhitespace;
	}
	public String getExcelType() {
		return excelType;
	}
	public void setExcelType(String excelType) {
		this.excelType = excelType;
	}
	public String getExcelFormat() {
		return excelFormat;
	}
	public void setExcelFormat(String excelFormat) {
		this.excelFormat = excelFormat;
	}
}
