/*
 * Declares a single parameterless find operation returning a MessageVO array.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.pub.msg.MessageVO;

public interface Message extends BaseBusiness {
	public MessageVO[] find();
}
