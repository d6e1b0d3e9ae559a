/*
 * Declares summing, querying and export operations over Info_manageVO records. sum and sumAll take
 * and return VO arrays. The monthly and apply-file methods return byte arrays, built from a month
 * string or from a pk_business_sum key with an isAll flag. The two backBusiness variants take the
 * same three keys, one adding a remark, and both return a String.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Info_manageVO;

public interface InfoManageSum extends BaseBusiness {
	public  Info_manageVO[] sum(final Info_manageVO[] vos); 	//汇总(校验),并汇总正式表
	
	/**
	 * Same array-in, array-out shape as sum.
	 */
	public  Info_manageVO[] sumAll(final Info_manageVO[] vos);
	
	/**
	 * Returns a raw List for one info package, so elements must be cast.
	 */
	public  List getPersonInfo(final String pk_info_manage);
	
	/**
	 * Raw List keyed by pk_info_manage, like getPersonInfo.
	 */
	public  List getReservePersonInfo(final String pk_info_manage);	//人员预留档
	 /**
	  * 查询退休人员冻结\解冻信息记录档 	 
	  */
	public  List getFreezeThawInfo(final String[] sumTemplistPks);
	/**
	  *查询导入总数差异 
	  */
	 public  Short getSuccess_status(final String pk_businesstype,final String pk_org);
	 /**
	  *申报 按生成的一定格式的txt文件
	  */
	 public  byte[] sumMonth(final String yearmoth);
	 /**
	  *申请 按生成的一定格式的txt文件
	  */
	 public  byte[] createExportApplyFile(String pk_business_sum,boolean isAll);
	 /**
	  *从信息文档归档中获取数据
	  */
	 public List getAllBlob(final String pk_org,final String pk_info_manage);
	 /**
	  *月结
	  */
	 public byte[] sumallMonth(final String yearmoth,String account_date,String account_end_time);
	 
	 /**
	  *申请 按生成的一定格式的txt文件
	 */
	 public  byte[] createExportApplyFile1(String pk_business_sum,boolean isAll);
	 
	 /**
	  *单据回退
	  */
	 public String backBusiness(String pk_business_sum,String pk_infomanage,String  timestamp);
	 
	 /**
	  *单据回退（带备注）
	  */
	 public String backBusinessWithRemark(String pk_business_sum,String pk_infomanage,String  timestamp,String remark);
}
