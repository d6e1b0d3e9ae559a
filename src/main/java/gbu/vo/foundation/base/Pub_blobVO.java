/*
 * Record for a stored binary item. It links a Blob to a source key, source table and column, and
 * carries a file name and path. The primary-key accessors map onto pk_pub_blob.
 */
package gbu.vo.foundation.base;

import java.sql.Blob;

public class Pub_blobVO extends AbstractValueObject {
	/**
	 * Fields are public, so they can be set directly as well as through the setters.
	 */
	public String pk_pub_blob;

	public String pk_source;

	public String source_table;

	/**
	 * Marked transient, so default Java serialization skips the Blob and a deserialized copy has
	 * null data.
	 */
	public transient Blob data;

	public String filename;

	public String column_name;

	public String filepath;

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public Pub_blobVO() {
		super();
	}

	public String getPrimaryKey() {
		return pk_pub_blob;

	}

	public void setPrimaryKey(String key) {
		pk_pub_blob = key;
	}

	public Blob getData() {
		return data;
	}

	public String getPk_pub_blob() {
		return pk_pub_blob;
	}

	public String getPk_source() {
		return pk_source;
	}

	public String getSource_table() {
		return source_table;
	}

	public String getFilename() {
		return filename;
	}

	public void setData(Blob datas) {
		this.data = datas;
	}

	public void setPk_pub_blob(String newPk_pub_blob) {
		this.pk_pub_blob = newPk_pub_blob;
	}

	public void setPk_source(String newPk_source) {
		this.pk_source = newPk_source;
	}

	public void setSource_table(String newSource_table) {
		this.source_table = newSource_table;
	}

	public void setFilename(String newFileName) {
		this.filename = newFileName;
	}
}
