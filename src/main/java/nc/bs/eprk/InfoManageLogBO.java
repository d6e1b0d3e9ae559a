/*
 * Serves attachment downloads for information-collection logs by reading one log row's
 * process_blob by its key, passing the filepath column to getBytesFromDirOrData.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.InfoManageLog;

/**
 * 信息采集日志（eprk_info_manage_log）：信息采集各步骤写入，界面查询并下载日志中的附件。
 */
public class InfoManageLogBO extends BaseBusinessBO implements InfoManageLog {

	public byte[] getAccessoriesFromDir(final String filePK) {
		return getBytesFromDirOrData("eprk_info_manage_log", "pk_info_manage_log", "process_blob", filePK, "filepath");
	}
}
