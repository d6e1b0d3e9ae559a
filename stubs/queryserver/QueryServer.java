// Stand-in for the query server that LoginBO.LoginQueryServer signs on to over HTTP
// (Constant.properties QueryServerAdress/Port/Context/ReqAction/CheckAction). It listens on 127.0.0.1 only:
// <context>/login.do?...&custno=C&grplcno=G answers the sign-on number (ISN) it issues for that customer and
// group plan (a new one each time), and <context>/check.do?isn=N answers Y when it issued N, else N.
// Run: java -cp target/classes:$(cat target/runtime-cp.txt) queryserver.QueryServer [port, default 8080] [context, default query]
package queryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class QueryServer implements HttpHandler {
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000);
	private final Map<String, String> issued = new ConcurrentHashMap<String, String>();

	/** Starts the query server on 127.0.0.1:port (0 = any free port) under /context. */
	public static HttpServer start(int port, String context) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/" + context + "/", new QueryServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = params(ex.getRequestURI().getRawQuery());
		String answer;
		int code = 200;
		if (path.endsWith("/login.do") && params.get("custno") != null && params.get("grplcno") != null) {
			answer = "ISN" + seq.incrementAndGet();
			issued.put(answer, params.get("custno") + "/" + params.get("grplcno"));
		} else if (path.endsWith("/check.do")) {
			answer = params.get("isn") != null && issued.containsKey(params.get("isn")) ? "Y" : "N";
		} else {
			answer = "";
			code = 404;
		}
		byte[] body = answer.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String context = args.length > 1 ? args[1] : "query";
		start(port, context);
		System.out.println("query server stand-in on 127.0.0.1:" + port + "/" + context + "/");
	}
}
