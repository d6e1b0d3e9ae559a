package nc.bs.foundation.queryInterface;

import java.io.Serializable;

/**
 * One entry of queryInfo.xml: the trade code of a query and the SQL that answers it.
 */
public class QueryItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeCode;
	private String sql;

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
