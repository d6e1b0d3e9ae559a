package gbu.vo.foundation.query;

import java.io.Serializable;

/**
 * Header of a saved query template: the function node it belongs to and the corp ("@@@@" for
 * all corps).
 */
public class QueryTempletVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nodeCode;
	private String pkCorp;

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getPkCorp() {
		return pkCorp;
	}

	public void setPkCorp(String pkCorp) {
		this.pkCorp = pkCorp;
	}
}
