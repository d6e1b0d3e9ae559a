/*
 * Reference model for attachment records in the eprk_pub_blob table, listing file name and source
 * table. getVO returns the selected pk, code and name when a pk value is selected. Otherwise it
 * falls back to the locally set pk, code, name and file bytes, and only that branch carries file
 * content.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.ref.Pub_blobRefVO;

public class BlobRefModel extends BaseRefModel{

	public byte[] file ;
	public String name ;
	public String code ;
	public String pk;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BlobRefModel(){
		// Two default fields, matching the two entries returned by getFieldCode.
		setDefaultFieldCount(2);
		
	}
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new Pub_blobRefVO();
	}

	public String[] getFieldCode() {
		
		return new String[]{"file_name", "source_table"};
	}

	public String[] getFieldName() {
		return new String[]{"文件名", "来源表"};
	
	}

	public String getPkFieldCode() {
		return "pk_pub_blob";
	}

	public String getRefTitle() {
		return "附件";
	}

	@Override
	public String getWherePart() {
		 // An always-true condition, so the query filters out no rows.
		 return " 1 = 1 ";
	}

	public String getTableName() {
		return "eprk_pub_blob";
	}
	
	@Override
	public AbstractRefDataVO getVO(){
		Pub_blobRefVO vo = new Pub_blobRefVO();
		// The selection takes precedence: once a pk value exists, the locally set fields and file
		// bytes are ignored.
		if (this.getPkValue() != null){
			vo.setPk(this.getPkValue());
			vo.setCode(this.getRefCodeValue());
			vo.setName(this.getRefNameValue());
			
		} else {
			vo.setPk(pk);
			vo.setCode(code);
			vo.setName(name);
			vo.setTempfile(file);
		}
		return vo;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}
	

}
