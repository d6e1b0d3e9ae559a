package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.Draw;

/** 支取（eprk_draw 的领取单据，只查询）：只用 BaseBusiness 的查询。 */
public class DrawBO extends BaseBusinessBO implements Draw {
}
