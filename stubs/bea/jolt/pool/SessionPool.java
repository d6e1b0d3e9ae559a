// Stand-in for BEA Jolt's bea.jolt.pool.SessionPool: calls a service with a DataSet through the
// pool's address, which here is always the local TuxFileServer replacement.
package bea.jolt.pool;

import bea.jolt.TuxFileServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SessionPool {
	private final TuxFileServer server;

	SessionPool(TuxFileServer server) {
		this.server = server;
	}

	/** trans (a transaction) is not supported and must be null. A service failure throws ApplicationException. */
	public Result call(String service, DataSet in, Object trans) {
		if (trans != null)
			throw new bea.jolt.JoltException("Transactions are not supported by this Jolt stand-in");
		Map<String, List<Object>> fields = new LinkedHashMap<String, List<Object>>();
		for (Map.Entry<String, Object> e : in.values.entrySet()) {
			List<Object> occ = new ArrayList<Object>();
			occ.add(e.getValue());
			fields.put(e.getKey(), occ);
		}
		return new Result(0, server.call(service, fields));
	}
}
