package gbu.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

/**
 * 配置文件 (table eprk_configfile); the content is in the BLOB column file_content, bytes carries it to and from the client.
 */
public class ConfigfileVO extends AbstractValueObject {

	public String pk_configfile;	// 主键
	public String file_name;	// 文件名(相对路径)
	public String file_type;	// 扩展名
	public Long file_size;	// 文件大小
	public String last_time;	// 修改时间
	public byte[] bytes;	// 文件内容 (not stored)

	public String getPrimaryKey() {
		return pk_configfile;
	}

	public void setPrimaryKey(String key) {
		this.pk_configfile = key;
	}

	public String getPk_configfile() {
		return pk_configfile;
	}

	public void setPk_configfile(String pk_configfile) {
		this.pk_configfile = pk_configfile;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public Long getFile_size() {
		return file_size;
	}

	public void setFile_size(Long file_size) {
		this.file_size = file_size;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
