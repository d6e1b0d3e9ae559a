package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.ContrDetailErr;

/**
 * 缴费计算错误日志（eprk_contr_detail_err 及人员错误 eprk_contr_person_detail_err）：由缴费计算写入，界面只查询导出，
 * 用 BaseBusinessBO 的查询即可。
 */
public class ContrDetailErrBO extends BaseBusinessBO implements ContrDetailErr {
}
