package nc.bs.foundation.queryInterface;

import java.io.Serializable;

/**
 * The query interface configuration read from queryInfo.xml by
 * XMLConfigUtil.getQyInfo: one QueryItem per trade code, in file order.
 */
public class QueryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private QueryItem[] queryItems;

	public QueryItem[] getQueryItems() {
		return queryItems;
	}

	public void setQueryItems(QueryItem[] queryItems) {
		this.queryItems = queryItems;
	}
}
