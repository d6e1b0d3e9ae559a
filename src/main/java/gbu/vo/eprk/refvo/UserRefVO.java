package gbu.vo.eprk.refvo;

/**
 * 用户信息
 */
public class UserRefVO extends nc.vo.eprk.refvo.UserRefVO {
	
	
}
