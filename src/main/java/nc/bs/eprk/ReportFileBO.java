/*
 * Saves report files and writes their uploaded bytes to disk. The record is saved first, so its
 * key can go into the file name "eprk_report_file-<key>-<report name>". The absolute path of the
 * written file is then stored in report_path.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.ReportFile;
import nc.vo.eprk.Report_fileVO;

/**
 * 报表文件：界面选择的文件内容在 report_bytes，存到文件目录，路径记在 report_path；
 * 下载时界面由 getBytesFromDirOrData 按 report_path 读回。
 */
public class ReportFileBO extends BaseBusinessBO implements ReportFile {

	public Report_fileVO save(Report_fileVO report_fileVO) {
		getHibernateTemplate().saveOrUpdate(report_fileVO);
		// The file is written only when new bytes were attached.
		if (report_fileVO.getReport_bytes() != null) {
			report_fileVO.setReport_path(saveFileToDir(report_fileVO.getReport_bytes(),
					"eprk_report_file-" + report_fileVO.getPk_report_file() + "-" + report_fileVO.getReport_name(),
					"PubBlobFilePath", "report_file").getAbsolutePath());
		}
		return report_fileVO;
	}

	public void delete(Report_fileVO report_fileVO) {
		getHibernateTemplate().delete(report_fileVO);
	}
}
