/*
 * Handles trustee reply files in two stages. readFileinfos downloads each new file from the FTP
 * reply directory and records it as an unconfirmed Business_batchconfirmVO, with the bytes in
 * confirm_blob. batchConfirm later reads those bytes back and runs them through ApplayConfirmBO,
 * storing the outcome on the record. Names already recorded are skipped, so rerunning the read
 * only picks up new files. deleteAll removes records by key.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.PropertiesUtils;
import gbu.util.foundation.FtpUtils;
import gbu.vo.foundation.BusinessException;

import java.util.List;

import nc.itf.eprk.BusinessBatchconfirm;
import nc.vo.eprk.Business_batchconfirmVO;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.enumtype.AcctProcessResult;
import nc.vo.eprk.enumtype.ConfrimProcessResult;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * 批量反馈确认：受托人放回 FTP 反馈目录（ShoutuoFtpBackPath）的反馈文件逐个登记，再按文件确认业务申请。
 */
public class BusinessBatchconfirmBO extends BaseBusinessBO implements BusinessBatchconfirm {

	/** 反馈目录中尚未登记的文件登记为未处理的反馈，按文件中的申请编号关联业务申请 */
	public void readFileinfos() {
		try {
			FTPClient ftp = ShouTuoOperate.connect(PropertiesUtils.getProjectProperties().getProperty("ShoutuoFtpBackPath"));
			try {
				FTPFile[] files = FtpUtils.getFileList(ftp);
				for (int i = 0; i < files.length; i++) {
					// Directories and file names already present in eprk_business_batchconfirm are
					// skipped, so each reply file is recorded once however often the directory is
					// read.
					if (!files[i].isFile() || getJdbcTemplate().queryForInt(
							"select count(*) from eprk_business_batchconfirm where confirm_filename = ?", new Object[] { files[i].getName() }) > 0)
						continue;
					byte[] content = FtpUtils.downloadFile(ftp, files[i].getName());
					// The application is found from the apply number on the first line; when none
					// matches, the record is still saved, without an application.
					Business_sumVO sumvo = new BusinessSumBO().getSumVOByApplyNo(BusinessSumBO.readReply(content)[0]);
					Business_batchconfirmVO vo = new Business_batchconfirmVO();
					vo.setPk_org(getClientENV().getCurOrg());
					vo.setPk_operator(getClientENV().getCurUser());
					vo.setOperate_date(getClientENV().getWorkDate());
					vo.setOperate_time(getDateTime());
					vo.setPk_business_sum(sumvo);
					vo.setConfirm_filename(files[i].getName());
					vo.setProcess_result(ConfrimProcessResult.UNCONFIRM.getShort());
					// Save and flush first so the row and its generated key exist before the file
					// bytes are written to the blob column with plain JDBC.
					getHibernateTemplate().save(vo);
					getHibernateTemplate().flush();
					getJdbcTemplate().update("update eprk_business_batchconfirm set confirm_blob = ? where pk_business_batchconfirm = ?",
							new Object[] { content, vo.getPk_business_batchconfirm() });
				}
			} finally {
				// Logout and disconnect are nested so the connection is closed even when logout
				// throws.
				try {
					ftp.logout();
				} finally {
					ftp.disconnect();
				}
			}
		} catch (BusinessException e) {
			// BusinessException messages pass through unchanged; any other failure, such as an FTP
			// error, is wrapped with a read-failure prefix.
			throw e;
		} catch (Exception e) {
			throw new BusinessException("读取受托人反馈文件失败：" + e.getMessage());
		}
	}

	/**
	 * 每个反馈按其文件确认业务申请（ApplayConfirmBO）；不能确认的记为处理失败，提示存为失败回执。
	 */
	public Object[] batchConfirm(Object[] objs) {
		Object[] result = new Object[objs.length];
		for (int i = 0; i < objs.length; i++) {
			// The record is reloaded by key, so the client only needs to supply keys.
			Business_batchconfirmVO vo = getHibernateTemplate().get(Business_batchconfirmVO.class,
					((Business_batchconfirmVO) objs[i]).getPk_business_batchconfirm());
			byte[] content = getBytes("eprk_business_batchconfirm", "pk_business_batchconfirm", "confirm_blob", vo.getPk_business_batchconfirm());
			try {
				// Without a linked application no business type is passed, and ApplayConfirmBO
				// then skips its type check.
				new ApplayConfirmBO().confirm(vo.getPk_business_sum() == null ? null : vo.getPk_business_sum().getPk_businesstype().getPk(), content);
				vo.setAcct_process_result(AcctProcessResult.SUCESESS.getShort());
				// The account result records that the file was processed, while the process result
				// follows the file: a first line ending in 失败 is stored as FAIL even though
				// confirmation itself succeeded. Only the first line decides this, though every
				// line was confirmed.
				vo.setProcess_result("失败".equals(BusinessSumBO.readReply(content)[1]) ? ConfrimProcessResult.FAIL.getShort()
						: ConfrimProcessResult.SUCESESS.getShort());
				vo.setMemo(null);
			} catch (BusinessException e) {
				// On error both results are FAIL, the message goes to memo, and the error file is
				// named after the reply file plus ".err.txt".
				vo.setAcct_process_result(AcctProcessResult.FAIL.getShort());
				vo.setProcess_result(ConfrimProcessResult.FAIL.getShort());
				vo.setMemo(e.getMessage());
				vo.setProcessfail_filename(vo.getConfirm_filename() + ".err.txt");
				// Flush before the JDBC update so the pending field changes reach the row before
				// its blob is written.
				getHibernateTemplate().flush();
				getJdbcTemplate().update("update eprk_business_batchconfirm set processfail_blob = ? where pk_business_batchconfirm = ?",
						new Object[] { e.getMessage().getBytes(), vo.getPk_business_batchconfirm() });
			}
			// The record is saved on both paths, and the updated record is returned in the
			// caller's order.
			getHibernateTemplate().saveOrUpdate(vo);
			result[i] = vo;
		}
		return result;
	}

	public Object[] batchConfirm2(Object[] objs) {
		return batchConfirm(objs);
	}

	/** 反馈的当前处理结果 */
	public Object[] querySeccessConfirmed(Object[] objs) {
		Object[] result = new Object[objs.length];
		for (int i = 0; i < objs.length; i++)
			result[i] = getHibernateTemplate().get(Business_batchconfirmVO.class, ((Business_batchconfirmVO) objs[i]).getPk_business_batchconfirm());
		return result;
	}

	public void deleteAll(Object[] objs) {
		for (int i = 0; i < objs.length; i++)
			getHibernateTemplate().delete(
					getHibernateTemplate().get(Business_batchconfirmVO.class, ((Business_batchconfirmVO) objs[i]).getPk_business_batchconfirm()));
	}
}
