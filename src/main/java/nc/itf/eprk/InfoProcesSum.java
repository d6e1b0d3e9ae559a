package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Info_processVO;

/**
 * Summary and check operations for Info_processVO bills.
 */
public interface InfoProcesSum extends BaseBusiness {
	public  Info_processVO[] sum(final Info_processVO[] vos); 	//汇总(校验),并汇总正式表
	 
	/**
	 * Takes the month yearmoth as a String, while getOperCount elsewhere takes a count as an int.
	 */
	public  byte[] sumMonth(final String yearmoth);
	
	/**
	 * Boxed Short return allows null, and unboxing it without a check would throw
	 * NullPointerException.
	 */
	public  Short getSuccess_status(final String pk_businesstype,final String pk_org);
	                     
	public  Info_processVO[] sumAllCcb(final Info_processVO[] vos); // 并汇总正式表
	public  boolean canAuditSum(final Info_processVO[] vos); // 是否允许批量汇总
	public  String checkSumAll(final String errString); // 校验批量汇总
	public  void checkFreeThawInfosum(final String[] sumTemplistPks); // 冻结信息记录档
	public  List getReservePersonInfo(final String pk_info);	//人员预留档
	public  List getPersonInfo(final String pk_info);	//人员档案
	public  List getPersonPayInfo(final String pk_info); //养老金个人档
	public  void checkPersonOutInfosum(final String[] sumTemplistPks); // 退出信息记录档
	public  void checkKeepInfosum(final String[] sumTemplistPks); //停窜补缴信息档
	public  void checkPayMonthsInfosum(final String[] sumTemplistPks); //补发配期
	public  List getPersonTaxInfo(final String pk_info); //补税信息档
	public  void checkBelongMagInfosum(final String[] sumTemplistPks); //所属考核机构
	public  void checkPersonTaxsum(final String[] sumTemplistPks); //调整缴费基数
}
