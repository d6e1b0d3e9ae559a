package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.PersonBalance;

/** 个人余额（eprk_balance 的人员账户余额，导入后只查询）：只用 BaseBusiness 的查询。 */
public class PersonBalanceBO extends BaseBusinessBO implements PersonBalance {
}
