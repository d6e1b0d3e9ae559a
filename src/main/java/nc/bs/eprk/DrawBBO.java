package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.DrawB;

/** 支取明细（eprk_draw_b，领取单据每期、每个账户的支出）：只用 BaseBusiness 的查询。 */
public class DrawBBO extends BaseBusinessBO implements DrawB {
}
