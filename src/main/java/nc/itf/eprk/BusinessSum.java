/*
 * Contract built around Business_sumVO, where the submit, cancel, confirm, back-out and save
 * operations mostly take and return that VO. The batch forms instead work on untyped Object
 * arrays. Report downloads return an IReport from the report4 library, and several confirm
 * variants take file names alongside raw byte arrays. Lookups by key or by serial number return a
 * Business_sumVO, while mail sending and submit counts run over the same Object arrays.
 */
package nc.itf.eprk;

import com.runqian.report4.usermodel.IReport;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.sm.UserVO;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import nc.vo.eprk.Business_sumVO;

public interface BusinessSum extends BaseBusiness {

	Business_sumVO submit(Business_sumVO mainvo);

	Object[] submitAll(Object[] mainvos);

	Business_sumVO cancelsum(Business_sumVO mainvo);

	/**
	 * Same shape as cancelsum, but it also carries a free-text remark string.
	 */
	Business_sumVO cancelsumWithRemark(Business_sumVO mainvo, String remark);

	Business_sumVO confirm(Business_sumVO mainvo, List values);

	/**
	 * Takes two separate byte arrays but only one input name, so callers must keep the order of
	 * input and input2 straight.
	 */
	Object confirmfileForUI(Business_sumVO mainvo, String confirmname,
			byte[] input, String inputname, byte[] input2);

	/**
	 * Returns a plain Object, takes outObjects as a raw Map and passes errors as a single string.
	 */
	Object confirmfileForO81(Business_sumVO mainvo, String biz_action,
			String filename_confirmed, Map outObjects, String errors,
			byte[] datas);

	List getInfoList(String pk_business_sum);

	int[] getSubmitCounts(Object[] mainvos);

	Map sendEmail(Object[] mainvos, UserVO currentUser);

	String[] getInputFields(String tableName);

	/**
	 * Two name and content pairs in a row, each a String then a byte array, so swapping the pairs
	 * still compiles.
	 */
	Business_sumVO backStatus(Business_sumVO mainvo, String backConfirmfileName,
			byte[] backcontent, String backConfirmReportFileName,
			byte[] backReportcontent);

	Business_sumVO save(Business_sumVO mainvo);

	IReport downloadApply(Business_sumVO sumvo);

	IReport downloadCLPCApply(Business_sumVO sumvo);

	Properties getPropertiesInfo();

	Business_sumVO saveApply(Business_sumVO mainvo,
			Map exParams);

	Business_sumVO updateIsUpload(Business_sumVO mainvo);

	Business_sumVO getBusinesssumVO(String pk_business_sum);

	void backBusiness_sumVO(Business_sumVO mainvo);
	
	/**
	 * This overload of backBusiness_sumVO adds a remark, and batchBackBusiness_sumVO below takes
	 * one remark for a whole Object array.
	 */
	void backBusiness_sumVO(Business_sumVO mainvo, String remark);

	void batchBackBusiness_sumVO(Object[] mainvos, String remark);

	void sumAll(String pkorg, String period, boolean batch);

	IReport downloadApplyBCM(Business_sumVO sumvo);

	Business_sumVO beforeUploadApply(Business_sumVO mainvo);

	Object[] sumSubmit(Object[] mainvos);

	void updateStatus(String serialno, String argFlag, Short status);

	Business_sumVO getSumVOBySerialno(String parentserialno);

	Object confirmfile(Business_sumVO mainvo, String biz_action,
			String filename_confirmed, Map top, String filename_non_comfirmed,
			byte[] buffer);

	/**
	 * The final modifiers bind nothing on implementers, because final on an interface method
	 * parameter is not part of the signature.
	 */
	void asynchExec(final Business_sumVO mainvo, final ClientENV env);

	/**
	 * Eight positional parameters, seven of them Strings, so a swapped argument still compiles,
	 * and operStatus is the only Short.
	 */
	void addConfirmInfo(String parentSerialNo, String operator,
			String operateDate, String operateSource, String operMsg,
			String operResultPk, Short operStatus, String pk_business_sum);

	void backFailStatus(Business_sumVO mainvo);

	void saveAndEmailLog(Business_sumVO mainvo);




}
