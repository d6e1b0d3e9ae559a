/*
 * Moves business applications through their states. save assigns the apply number, submit packs
 * and uploads the generated apply files so the application awaits a reply, and confirmByReply
 * completes it or returns it to pending. The confirmfile variants, backStatus and backFailStatus
 * store reply files through saveConfirmFiles before calling confirmByReply. cancelsumWithRemark
 * undoes a pending application's summary. On success, updateInfoList and updateBills finish its
 * packages and give their bills the group's configured success status.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.querymodel.PlanApplyQueryBO;
import gbu.bs.foundation.util.PropertiesUtils;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.SendEmail;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.UserVO;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nc.itf.eprk.BusinessSum;
import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Info_processVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.IsUpload;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Sum_process_status;
import nc.vo.eprk.enumtype.SuccessStatus;

import org.springframework.jdbc.core.ConnectionCallback;

import com.runqian.report4.usermodel.IReport;

/**
 * 业务申请（业务汇总单 eprk_business_sum）：申请书下载上传、报送管理人（生成申请数据文件并上传受托人 FTP）、反馈确认。
 */
public class BusinessSumBO extends BaseBusinessBO implements BusinessSum {

	/** 保存；申请第一次保存（申请书下载）时以汇总批号为业务申请编号 */
	public Business_sumVO save(Business_sumVO mainvo) {
		// Only a missing apply number is filled in, so the number taken from the sum serial number
		// on first save never changes afterwards.
		if (mainvo.getBusiness_apply_no() == null)
			mainvo.setBusiness_apply_no(mainvo.getSum_serialno());
		getHibernateTemplate().saveOrUpdate(mainvo);
		return mainvo;
	}

	public Business_sumVO getBusinesssumVO(String pk_business_sum) {
		return getHibernateTemplate().get(Business_sumVO.class, pk_business_sum);
	}

	/** 申请的处理档（信息包） */
	public List getInfoList(String pk_business_sum) {
		// Returns the processing packages linked to the application; an unknown key gives an empty
		// list.
		return getHibernateTemplate().find("from Info_processVO vo where vo.pk_business_sum = ?", pk_business_sum);
	}

	/**
	 * 报送管理人：只有待处理的申请可报送（业务申请反馈列出的，含管理人处理失败退回的）；按计划的账户管理人生成申请数据文件，打包存为申请的数据文件（sum_blob），
	 * 各文件上传到受托人 FTP 的 &lt;申请编号&gt; 目录，申请转为待反馈。
	 */
	public Business_sumVO submit(Business_sumVO mainvo) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		// The status is checked on the stored copy, not on the caller's object, so only
		// applications currently pending can be submitted.
		if (!Sum_process_status.SUMED.getShort().equals(vo.getSum_process_status()))
			throw new BusinessException("业务申请" + vo.getSum_serialno() + "不是待处理状态，不能提交！");
		// Only the processor details, apply serial number and contribution period are taken from
		// the caller; everything else comes from the stored application.
		vo.setProcessor(mainvo.getProcessor());
		vo.setProcessor_identitytype(mainvo.getProcessor_identitytype());
		vo.setProcessor_phone(mainvo.getProcessor_phone());
		vo.setApply_serialno(mainvo.getApply_serialno());
		vo.setContr_period(mainvo.getContr_period());
		save(vo);
		// Flush so that queries made while generating the apply files see the fields just saved.
		getHibernateTemplate().flush();
		Map files = new GenApplyDataBO().genApplyFiles(vo.getPk_business_sum());
		String zipName = vo.getBusiness_apply_no() + ".zip";
		// The generated files are zipped and stored under the businesssum folder as <apply
		// number>.zip, and the stored path is kept on the application.
		vo.setBlob_filepath(saveFileToDir(zip(files), zipName, "PubBlobFilePath", "businesssum").getPath());
		vo.setBlob_filename(zipName);
		try {
			// Each file goes to the trustee FTP under the apply-number directory; the status
			// becomes SUBMITED only after every upload returns, because an upload error throws
			// before that point.
			for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
				Map.Entry file = (Map.Entry) it.next();
				ShouTuoOperate.upload(vo.getBusiness_apply_no(), (String) file.getKey(), (byte[]) file.getValue());
			}
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new BusinessException("上传受托人FTP失败：" + e.getMessage());
		}
		vo.setSum_process_status(Sum_process_status.SUBMITED.getShort());
		vo.setPk_submit(getClientENV().getCurUser());
		vo.setSubmit_date(getClientENV().getWorkDate());
		vo.setSubmit_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	static byte[] zip(Map files) {
		// Each map entry becomes one zip entry, named by its key, holding its bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
				Map.Entry file = (Map.Entry) it.next();
				zip.putNextEntry(new ZipEntry((String) file.getKey()));
				zip.write((byte[]) file.getValue());
				zip.closeEntry();
			}
			// close writes the zip's central directory, so it must come before toByteArray or the
			// archive would be incomplete.
			zip.close();
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		}
		return bytes.toByteArray();
	}

	public Object[] submitAll(Object[] mainvos) {
		Object[] result = new Object[mainvos.length];
		// Applications are submitted one by one; an exception stops the loop, leaving later ones
		// unsubmitted.
		for (int i = 0; i < mainvos.length; i++)
			result[i] = submit((Business_sumVO) mainvos[i]);
		return result;
	}

	public Object[] sumSubmit(Object[] mainvos) {
		return submitAll(mainvos);
	}

	/** 各申请的信息包数 */
	public int[] getSubmitCounts(Object[] mainvos) {
		// Counts are parallel to the input: counts[i] is the number of processing packages of
		// mainvos[i].
		int[] counts = new int[mainvos.length];
		for (int i = 0; i < mainvos.length; i++)
			counts[i] = getInfoList(((Business_sumVO) mainvos[i]).getPk_business_sum()).size();
		return counts;
	}

	public void asynchExec(final Business_sumVO mainvo, final ClientENV env) {
		// Runs submit directly on the calling thread.
		submit(mainvo);
	}

	public Business_sumVO cancelsum(Business_sumVO mainvo) {
		return cancelsumWithRemark(mainvo, null);
	}

	/** 撤销汇总：只有待处理的申请可撤销，其信息包退回汇总步骤，申请作废，其待下发的缴费单删去。 */
	public Business_sumVO cancelsumWithRemark(Business_sumVO mainvo, String remark) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		// Only pending applications can be cancelled; submitted or completed ones throw.
		if (!Sum_process_status.SUMED.getShort().equals(vo.getSum_process_status()))
			throw new BusinessException("业务申请" + vo.getSum_serialno() + "不是待处理状态，不能撤销汇总！");
		InfoManageSumBO infoManageSum = new InfoManageSumBO();
		// Every package linked through Info_manageVO goes back to the summary step with the given
		// remark.
		List infos = getHibernateTemplate().find("from Info_manageVO vo where vo.pk_business_sum = ?", vo.getPk_business_sum());
		for (int i = 0; i < infos.size(); i++)
			infoManageSum.backBusinessWithRemark(vo.getPk_business_sum(), ((Info_manageVO) infos.get(i)).getPk_info_manage(), null, remark);
		// 信息处理汇总（InfoProcessBO.sumtoBusiness）的申请：顶层处理档（包或袋）退回汇总步骤，与其中的信息一同转为待处理
		List roots = getJdbcTemplate().queryForList("select pk_info_process from eprk_info_process where pk_business_sum = ? and pk_parent_bag is null",
				new Object[] { vo.getPk_business_sum() }, String.class);
		for (int i = 0; i < roots.size(); i++)
			infoManageSum.backToSum((String) roots.get(i));
		// After backToSum, any processing rows still linked are detached and reset to TO_PROCESS
		// and UNSUM in one statement.
		getJdbcTemplate().update("update eprk_info_process set pk_business_sum = null, info_status = ?, billstatus = ? where pk_business_sum = ?",
				new Object[] { Info_status.TO_PROCESS.getShort(), Billstatus.UNSUM.getShort(), vo.getPk_business_sum() });
		// Only payment orders still in the SUMED status are deleted; orders that have moved on
		// stay.
		getJdbcTemplate().update("delete from eprk_payment_order where pk_business_sum = ? and payment_status = ?",
				new Object[] { vo.getPk_business_sum(), Payment_status.SUMED.getShort() });
		// The JDBC updates bypass the session, so the application is reloaded before its status is
		// set to DISCARDED and saved.
		getHibernateTemplate().refresh(vo);
		vo.setSum_process_status(Sum_process_status.DISCARDED.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void backBusiness_sumVO(Business_sumVO mainvo) {
		cancelsumWithRemark(mainvo, null);
	}

	public void backBusiness_sumVO(Business_sumVO mainvo, String remark) {
		cancelsumWithRemark(mainvo, remark);
	}

	public void batchBackBusiness_sumVO(Object[] mainvos, String remark) {
		for (int i = 0; i < mainvos.length; i++)
			cancelsumWithRemark((Business_sumVO) mainvos[i], remark);
	}

	/** 机构某期全部待处理的信息包汇总成业务申请（按业务类型各一笔） */
	public void sumAll(String pkorg, String period, boolean batch) {
		// Packages of the org and period in TO_PROCESS are grouped by business type key, and each
		// group is summed in one call. Three packages of two types give two sum calls, run in
		// HashMap order rather than query order.
		List infos = getHibernateTemplate().find(
				"from Info_manageVO vo where vo.operate_org.id = ? and vo.yearmoth = ? and vo.info_status = ? order by vo.pk_businesstype",
				new Object[] { pkorg, period, Info_status.TO_PROCESS.getShort() });
		Map byType = new HashMap();
		for (int i = 0; i < infos.size(); i++) {
			Info_manageVO info = (Info_manageVO) infos.get(i);
			List list = (List) byType.get(info.getPk_businesstype().getPk());
			if (list == null)
				byType.put(info.getPk_businesstype().getPk(), list = new ArrayList());
			list.add(info);
		}
		InfoManageSumBO infoManageSum = new InfoManageSumBO();
		for (Iterator it = byType.values().iterator(); it.hasNext();) {
			List list = (List) it.next();
			infoManageSum.sum((Info_manageVO[]) list.toArray(new Info_manageVO[list.size()]));
		}
	}

	public Business_sumVO confirm(Business_sumVO mainvo, List values) {
		// Reloads the application by key and confirms it as a success.
		return confirmByReply(getBusinesssumVO(mainvo.getPk_business_sum()), true);
	}

	/**
	 * 反馈文件：第一行为“申请编号,成功|失败”。编号须与申请一致；失败时返回 FALSE（由 backStatus 退回），
	 * 成功时存反馈文件和附件并确认申请。
	 */
	public Object confirmfileForUI(Business_sumVO mainvo, String confirmname, byte[] input, String inputname, byte[] input2) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		// The first line's apply number must equal the stored one, or the method throws before
		// anything is saved.
		String[] reply = readReply(input);
		if (!reply[0].equals(vo.getBusiness_apply_no()))
			throw new BusinessException("反馈文件中的业务申请编号" + reply[0] + "与业务申请" + vo.getBusiness_apply_no() + "不一致！");
		// A failure reply returns FALSE without saving files or changing status; the caller is
		// expected to follow up through backStatus.
		if ("失败".equals(reply[1]))
			return Boolean.FALSE;
		saveConfirmFiles(vo, confirmname, input, inputname, input2);
		return confirmByReply(vo, true);
	}

	/** 反馈文件第一行的申请编号和结果（GBK） */
	static String[] readReply(byte[] input) {
		try {
			// Only the first line is read. "A01,失败" gives {"A01","失败"}, "A01" gives {"A01",""},
			// and empty input gives {"",""}.
			String line = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(input), "GBK")).readLine();
			String[] fields = (line == null ? "" : line).split(",");
			return new String[] { fields[0].trim(), fields.length > 1 ? fields[1].trim() : "" };
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	private void saveConfirmFiles(Business_sumVO vo, String confirmname, byte[] input, String inputname, byte[] input2) {
		// The names and bytes are set on the VO and saved, then flushed so the row is written
		// before the JDBC blob updates touch the same row.
		vo.setConfirm_filename(confirmname);
		vo.setConfirm_blobbytes(input);
		vo.setConfirm_filename2(inputname);
		vo.setConfirm_blobbytes2(input2);
		getHibernateTemplate().saveOrUpdate(vo);
		getHibernateTemplate().flush();
		saveBlobBytes(vo.getPk_business_sum(), "confirm_blob", input);
		saveBlobBytes(vo.getPk_business_sum(), "confirm_blob2", input2);
	}

	private void saveBlobBytes(String pk_business_sum, String column, byte[] bytes) {
		// Null bytes leave the column as it is; the column name is put into the SQL directly, and
		// the callers here pass only confirm_blob and confirm_blob2.
		if (bytes != null)
			getJdbcTemplate().update("update eprk_business_sum set " + column + " = ? where pk_business_sum = ?", new Object[] { bytes, pk_business_sum });
	}

	public Object confirmfile(Business_sumVO mainvo, String biz_action, String filename_confirmed, Map top, String filename_non_comfirmed, byte[] buffer) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		saveConfirmFiles(vo, filename_confirmed, buffer, filename_non_comfirmed, null);
		// The reply counts as a success only when no non-confirmed file name is given.
		return confirmByReply(vo, filename_non_comfirmed == null);
	}

	public Object confirmfileForO81(Business_sumVO mainvo, String biz_action, String filename_confirmed, Map outObjects, String errors, byte[] datas) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		saveConfirmFiles(vo, filename_confirmed, datas, null, null);
		// The reply counts as a success when errors is null or empty.
		return confirmByReply(vo, errors == null || errors.length() == 0);
	}

	/** 管理人处理失败：存反馈文件，申请退回待处理（处理岗） */
	public Business_sumVO backStatus(Business_sumVO mainvo, String backConfirmfileName, byte[] backcontent, String backConfirmReportFileName,
			byte[] backReportcontent) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		saveConfirmFiles(vo, backConfirmfileName, backcontent, backConfirmReportFileName, backReportcontent);
		// backStatus always confirms as a failure, returning the application to pending after its
		// reply files are stored.
		return confirmByReply(vo, false);
	}

	public void backFailStatus(Business_sumVO mainvo) {
		confirmByReply(getBusinesssumVO(mainvo.getPk_business_sum()), false);
	}

	/** 各申请按其邮件设置发送，返回 申请主键 -&gt; 发送结果（空串为成功） */
	public Map sendEmail(Object[] mainvos, UserVO currentUser) {
		Map result = new HashMap();
		for (int i = 0; i < mainvos.length; i++) {
			Business_sumVO vo = (Business_sumVO) mainvos[i];
			// Results are keyed by application key, each holding what SendEmail.send returned for
			// that application.
			result.put(vo.getPk_business_sum(), new SendEmail(vo).send());
		}
		return result;
	}

	public void saveAndEmailLog(Business_sumVO mainvo) {
		save(mainvo);
		log("发送邮件", mainvo.getPk_business_sum(), "BusinessSum", getClientENV().getCurUser().getPk(), null, getClientENV().getWorkDate());
	}

	/** 表的列名 */
	public String[] getInputFields(final String tableName) {
		return (String[]) getJdbcTemplate().execute(new ConnectionCallback() {
			public Object doInConnection(Connection con) throws SQLException {
				List names = new ArrayList();
				// The table name is upper-cased for the metadata lookup and column names are
				// returned in lower case; catalog and schema are not restricted, so
				// "eprk_business_sum" is looked up as EPRK_BUSINESS_SUM in any schema.
				ResultSet rs = con.getMetaData().getColumns(null, null, tableName.toUpperCase(), null);
				while (rs.next())
					names.add(rs.getString("COLUMN_NAME").toLowerCase());
				rs.close();
				return names.toArray(new String[names.size()]);
			}
		});
	}

	public Properties getPropertiesInfo() {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = PropertiesUtils.class.getResourceAsStream("/trust_app_config.properties");
			// The properties come from the classpath root; the stream is closed in finally and
			// errors while closing are ignored.
			properties.load(in);
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return properties;
	}

	public IReport downloadApply(Business_sumVO sumvo) {
		// The report is built from the application's key and business type; downloadCLPCApply and
		// downloadApplyBCM return the same report.
		return new PlanApplyQueryBO().onExportClpcFile(sumvo.getPk_business_sum(), sumvo.getPk_businesstype().getPk());
	}

	public IReport downloadCLPCApply(Business_sumVO sumvo) {
		return downloadApply(sumvo);
	}

	public IReport downloadApplyBCM(Business_sumVO sumvo) {
		return downloadApply(sumvo);
	}

	/** 申请书上传：存申请书（submit_blob）和其他附件（other_blob），exParams 中为 false 的附件清除。 */
	public Business_sumVO saveApply(Business_sumVO mainvo, Map exParams) {
		if (mainvo.getSubmit_blobbytes() != null)
			mainvo.setSubmit_filepath(saveFileToDir(mainvo.getSubmit_blobbytes(), mainvo.getPk_business_sum() + "_" + mainvo.getSubmit_blobname(),
					"PubBlobFilePath", "businesssum").getPath());
		if (mainvo.getOther_blobbytes() != null)
			mainvo.setOther_blob_filepath(saveFileToDir(mainvo.getOther_blobbytes(), mainvo.getPk_business_sum() + "_" + mainvo.getOther_blobname(),
					"PubBlobFilePath", "businesssum").getPath());
		// These checks run after the uploads, so an explicit false in exParams clears the path
		// even of a file uploaded in this call.
		if (Boolean.FALSE.equals(exParams.get("submit_blobname")))
			mainvo.setSubmit_filepath(null);
		if (Boolean.FALSE.equals(exParams.get("other_blobname")))
			mainvo.setOther_blob_filepath(null);
		return save(mainvo);
	}

	/** 申请书上传前：取存储的申请 */
	public Business_sumVO beforeUploadApply(Business_sumVO mainvo) {
		return getBusinesssumVO(mainvo.getPk_business_sum());
	}

	/** 提交处理岗：申请书已上传的申请（仍待处理）转为已提交处理岗，由业务申请反馈报送管理人 */
	public Business_sumVO updateIsUpload(Business_sumVO mainvo) {
		Business_sumVO vo = getBusinesssumVO(mainvo.getPk_business_sum());
		vo.setIsUpload(IsUpload.No.getShort());
		return save(vo);
	}

	/** 受托人处理状态：argFlag 为 Y 时按申请编号，否则按受托人业务号 */
	public void updateStatus(String serialno, String argFlag, Short status) {
		// "Y" picks the apply-number column; any other flag, null included, matches on
		// trustee_busino. Every application matching the value is updated.
		getJdbcTemplate().update("update eprk_business_sum set trustee_status = ? where " + ("Y".equals(argFlag) ? "business_apply_no" : "trustee_busino") + " = ?",
				new Object[] { status, serialno });
	}

	public Business_sumVO getSumVOBySerialno(String parentserialno) {
		return getSumVOByApplyNo(parentserialno);
	}

	/** 受托人的处理记录写入业务日志 */
	public void addConfirmInfo(String parentSerialNo, String operator, String operateDate, String operateSource, String operMsg, String operResultPk,
			Short operStatus, String pk_business_sum) {
		// The log entry combines the source and message as "source:message"; the trustee status is
		// updated only when a status is given, matched by apply number.
		log(operateSource + ":" + operMsg, pk_business_sum, "BusinessSum", operator, operResultPk, operateDate);
		if (operStatus != null)
			updateStatus(parentSerialNo, "Y", operStatus);
	}


	/**
	 * 申请确认后其信息包处理完毕，包内单据改为该业务类型设置的成功状态（eprk_billstatus_set），
	 * 没有设置的为 5。
	 */
	public void updateInfoList(List infoList) {
		for (int i = 0; i < infoList.size(); i++) {
			Info_processVO info = (Info_processVO) infoList.get(i);
			// Each package is marked OVER with today's reply date, and its bills are then updated
			// using the package's own key as the pk_info_manage value.
			info.setInfo_status(Info_status.OVER.getShort());
			info.setReply_date(getClientENV().getWorkDate());
			getHibernateTemplate().saveOrUpdate(info);
			updateBills(info.getPk_businesstype().getPk(), info.getPk_businesstype().getTable_name(), info.getPk_info_process());
		}
	}

	/** 信息包的单据改为业务类型设置的成功状态 */
	private void updateBills(String pk_businesstype, String table, String pk_info_manage) {
		// A business type without a bill table has no bills to update.
		if (table == null)
			return;
		// The setting is looked up for the group org of the current client org.
		List status = getJdbcTemplate().queryForList("select success_status from eprk_billstatus_set where pk_type = ? and pk_org = ?",
				new Object[] { pk_businesstype, getGroup_org(getClientENV().getPk_org()) });
		// Exactly one setting row supplies its success status; with no rows or several,
		// Billstatus.BACK is used.
		Object success = status.size() == 1 ? ((Map) status.get(0)).get("success_status") : Billstatus.BACK.getShort();
		// The table name comes from the business type record and goes into the SQL directly; all
		// bills of the package get the same status.
		getJdbcTemplate().update("update " + table + " set billstatus = ? where pk_info_manage = ?", new Object[] { success, pk_info_manage });
	}

	/** 申请编号对应的业务申请，没有时为 null */
	public Business_sumVO getSumVOByApplyNo(String business_apply_no) {
		List list = getHibernateTemplate().find("from Business_sumVO vo where vo.business_apply_no = ?", business_apply_no);
		// When several applications share an apply number, the first one returned is used.
		return list.size() == 0 ? null : (Business_sumVO) list.get(0);
	}

	/**
	 * 受托人的反馈：只有待反馈（已报送）的申请可确认；成功时申请处理完毕、其信息包处理完毕，
	 * 失败时申请退回待处理。
	 */
	public Business_sumVO confirmByReply(Business_sumVO sumvo, boolean success) {
		// Only applications awaiting a reply can be confirmed; the reply user, date and time are
		// stamped for both outcomes.
		if (!Sum_process_status.SUBMITED.getShort().equals(sumvo.getSum_process_status()))
			throw new BusinessException("业务申请" + sumvo.getBusiness_apply_no() + "不是待反馈状态，不能确认！");
		sumvo.setPk_reply(getClientENV().getCurUser());
		sumvo.setReply_date(getClientENV().getWorkDate());
		sumvo.setReply_time(getDateTime());
		if (success) {
			// On success the application becomes REPPLAYED and CHECKED, and both its processing
			// packages and its Info_manageVO packages are finished.
			sumvo.setSum_process_status(Sum_process_status.REPPLAYED.getShort());
			sumvo.setReply_flag(SuccessStatus.CHECKED.getShort());
			getHibernateTemplate().saveOrUpdate(sumvo);
			updateInfoList(getHibernateTemplate().find("from Info_processVO where pk_business_sum = ?", sumvo.getPk_business_sum()));
			List infos = getHibernateTemplate().find("from Info_manageVO vo where vo.pk_business_sum = ?", sumvo.getPk_business_sum());
			for (int i = 0; i < infos.size(); i++) {
				Info_manageVO info = (Info_manageVO) infos.get(i);
				info.setInfo_status(Info_status.OVER.getShort());
				// The package's own bill status becomes BACK, while updateBills sets the bills in
				// the type's table to the configured success status.
				info.setBillstatus(Billstatus.BACK.getShort());
				getHibernateTemplate().saveOrUpdate(info);
				updateBills(info.getPk_businesstype().getPk(), info.getPk_businesstype().getTable_name(), info.getPk_info_manage());
			}
		} else {
			// On failure the application returns to SUMED, where it can be submitted again or
			// cancelled, and its packages are left unchanged.
			sumvo.setSum_process_status(Sum_process_status.SUMED.getShort());
			sumvo.setReply_flag(SuccessStatus.UNAUDITING.getShort());
			getHibernateTemplate().saveOrUpdate(sumvo);
		}
		return sumvo;
	}
}
