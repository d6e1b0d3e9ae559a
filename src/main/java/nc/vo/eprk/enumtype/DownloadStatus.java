/*
 * Two-state integer code for download status: 0 means not downloaded and 1 means downloaded, each
 * with a Chinese label.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class DownloadStatus extends EnumType {
	private static final long serialVersionUID = -5941190925416165812L;
	public DownloadStatus(int code, String label) {
		super(code, label);
	}

	/**
	 * 表示未下载
	 */
	public final static DownloadStatus UNDOWNLOAD = new DownloadStatus(0,"未下载");
	/**
	 * 表示已下载
	 */
	public final static DownloadStatus DOWNLOAD = new DownloadStatus(1,"已下载");
}
