package gbu.vo.eprk.refvo;

/**
 * 计划信息 (same as nc.vo.eprk.refvo.PlanRefVO, as gbu UserRefVO is for users)
 */
public class PlanRefVO extends nc.vo.eprk.refvo.PlanRefVO {

}
