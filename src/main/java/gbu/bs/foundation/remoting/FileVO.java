package gbu.bs.foundation.remoting;

import java.io.Serializable;

/**
 * One file of the client update check: the client sends its list, ClientUpdateServlet compares it
 * with the server folder by name, type, size and modification time.
 */
public class FileVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String path;

	private long size;

	private String type;

	private long modify_date;

	public FileVO(String name, String path, long size, String type, long modify_date) {
		this.name = name;
		this.path = path;
		this.size = size;
		this.type = type;
		this.modify_date = modify_date;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public long getModify_date() {
		return modify_date;
	}
}
