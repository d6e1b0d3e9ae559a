/*
 * Declares a hook that builds a FormatDefVO from a dom4j XML element.
 */
package gbu.ui.foundation.querymodel.repair;

import gbu.vo.foundation.querymodel.FormatDefVO;

import org.dom4j.Element;

public interface CustomModify {
	
	public FormatDefVO getCustomFormatDefVO(Element formatElement);
}
