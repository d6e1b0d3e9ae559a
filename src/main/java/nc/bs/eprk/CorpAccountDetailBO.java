package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.CorpAccountDetail;

/**
 * 企业账户明细（只读查询，数据由清单导入 id 50 写入）：查询、读取均为 BaseBusinessBO 的方法。
 */
public class CorpAccountDetailBO extends BaseBusinessBO implements CorpAccountDetail {
}
