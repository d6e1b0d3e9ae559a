/*
 * Carries one cell to a check: its row number for messages, the DataEntity describing the column,
 * and the raw text value, plus the inherited message buffers.
 */
package gbu.bs.eai.convert.check.vo;

import gbu.bs.eai.model.DataEntity;

public class SingleCheckVO extends AbstractCheckVO {

    private int rowNum;
    private DataEntity dataEntity;
    private String value;

    public SingleCheckVO() {
    }

    /**
     * The message buffers are not set here; callers set them separately, or messages go to buffers
     * private to this object.
     */
    public SingleCheckVO(int rowNum, DataEntity dataEntity, String value) {
        this.rowNum = rowNum;
        this.dataEntity = dataEntity;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataEntity getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }
}
