// Stand-in for the bank's ECTIP SMS / e-mail gateway that FileTransfer2, FileTransfer_Email and
// BatchFileTransfer post their request XML to (form field "xml"). It listens on 127.0.0.1 only,
// stores every request it receives as a file in its folder, and answers with the request's
// message-header, msg_status COMPLETE (FAILURE when the post holds no readable xml).
// Run: java -cp target/classes:$(cat cp) ectip.GatewayServer [port, default 18080] [folder, default <tmp>/ectip-gateway]
package ectip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GatewayServer implements HttpHandler {
	private final File dir;
	private final AtomicInteger seq = new AtomicInteger();

	public GatewayServer(File dir) {
		this.dir = dir;
	}

	/** Starts the gateway on 127.0.0.1:port (0 = any free port); see getAddress().getPort(). */
	public static HttpServer start(int port, File dir) throws IOException {
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new GatewayServer(dir));
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> header = new LinkedHashMap<String, String>();
		String status = "COMPLETE", msg;
		try {
			String xml = formField(ex, "xml");
			if (xml == null)
				throw new IllegalArgumentException("no xml field in the post");
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			NodeList heads = doc.getElementsByTagName("message-header");
			NodeList fields = heads.getLength() == 0 ? null : ((Element) heads.item(0)).getElementsByTagName("field");
			for (int i = 0; fields != null && i < fields.getLength(); i++) {
				Element f = (Element) fields.item(i);
				header.put(f.getAttribute("name"), f.getTextContent());
			}
			String path = ex.getRequestURI().getPath().replaceAll("[^A-Za-z0-9]+", "_");
			File out = new File(dir, String.format("%05d%s.xml", seq.incrementAndGet(), path));
			FileOutputStream fos = new FileOutputStream(out);
			try {
				fos.write(xml.getBytes("UTF-8"));
			} finally {
				fos.close();
			}
			msg = "received as " + out.getName();
		} catch (Exception e) {
			status = "FAILURE";
			msg = String.valueOf(e.getMessage());
		}
		header.put("msg_status", status);
		header.put("msg_resp_code", status.equals("COMPLETE") ? "000000" : "999999");
		header.put("msg_resp_msg", msg);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<message>\n <message-header>\n");
		for (Map.Entry<String, String> e : header.entrySet())
			sb.append("  <field name=\"").append(e.getKey()).append("\" pin=\"false\"><![CDATA[")
					.append(e.getValue() == null ? "" : e.getValue().replace("]]>", "]]]]><![CDATA[>")).append("]]></field>\n");
		sb.append(" </message-header>\n</message>");
		byte[] body = sb.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** A field of an application/x-www-form-urlencoded body, decoded with the charset the post names (ISO-8859-1 if none). */
	private static String formField(HttpExchange ex, String name) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String charset = "ISO-8859-1";
		if (type != null && type.toLowerCase().contains("charset="))
			charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).replaceAll("[;\\s\"].*", "");
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		for (String pair : buf.toString("ISO-8859-1").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), charset).equals(name))
				return URLDecoder.decode(pair.substring(eq + 1), charset);
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dir = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/ectip-gateway");
		HttpServer server = start(port, dir);
		System.out.println("ECTIP gateway stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ storing to " + dir.getAbsolutePath());
	}
}
