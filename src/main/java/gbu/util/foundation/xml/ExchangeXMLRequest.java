/*
 * Builds an XML request message from ordered lists of header and body field names plus
 * name-to-value maps, posts it over HTTP, and reads the fields of the response message back into
 * maps. The static factories copy the shared header list and either the SMS or the mail body list
 * into a new instance. They then prefill the header values, including the current date and time
 * and the host address resolved once at class load. createXML walks the name lists in order, so
 * the lists decide which fields appear and in what order, while the maps only supply values.
 * sendHttpPostRequest sends that XML as the form parameter "xml" and turns a FAILURE status into a
 * message string.
 */
package gbu.util.foundation.xml;

import gbu.vo.foundation.BusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ExchangeXMLRequest {
	static String EMPTY_CODE = "";
	public static final String MSG_STATUS_FAILED = "FAILURE";
	public static final String MSG_STATUS_COMPLETE = "COMPLETE";
	private final Log _logger = LogFactory.getLog(getClass());
	
	/**
	 * Resolved once when the class loads; if the lookup fails it stays null, and createXML then
	 * writes msg_req_address as an empty CDATA.
	 */
	static String localAddress;
	static {
		try {
			localAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field-name lists that fix output order; the constructor replaces them with the caller's list
	 * objects, so addXMLHeaderField and addXMLBodyField modify those same lists.
	 */
	ArrayList headerField = new ArrayList();
	ArrayList bodyField = new ArrayList();
	
	
	/**
	 * Values keyed by field name; a value whose name is not in the matching list is never written.
	 */
	HashMap xmlHeader = new HashMap();
	HashMap xmlBody = new HashMap();
	
	static String[] header = {
		"msg_version_id",
		"msg_content_type",
		"msg_ext_system_id",
		"msg_sub_system_id",
		"msg_serv_acct_no",
		"msg_branch_id",
		"msg_req_date",
		"msg_req_time",
		"msg_req_flow_no",
		"msg_ectip_date",
		"msg_ectip_time",
		"msg_ectip_flow_no",
		"msg_req_address",
		"msg_chanl_trad_no",
		"msg_command_id",
		"msg_send_flg",
		"msg_status",
		"msg_resp_code",
		"msg_resp_msg"
	};

	static String[] smsbody = {
		"msg_type",
		"msg_priority",
		"msg_login_id",
		"msg_file_name",
		"msg_file_len",
		"msg_file_count",
	};
	static String[] mailbody = {
		"msg_type",
		"msg_priority",
		"msg_file_path",
		"msg_file_name",
		"msg_file_len",
		"msg_file_count",
		"msg_file_format",
		"msg_receiver_count",
		"msg_departcode",
		"msg_departname",
	};
	public ExchangeXMLRequest(ArrayList header, ArrayList body) {
		headerField = header;
		bodyField = body;
	}

	public void addXMLHeaderField(String field) {
		headerField.add(field);
	}

	public void addXMLBodyField(String field) {
		bodyField.add(field);
	}
	
	public void setBodyFieldValue(String field, String value) {
		xmlBody.put(field, value);
	}

	public void setHeaderFieldValue(String field, String value) {
		xmlHeader.put(field, value);
	}

	public String createXML() {
		return createXML(xmlHeader, xmlBody);
	}

	/**
	 * Expects the keys "header" and "body", the shape parseRespondXML returns; a missing "header"
	 * map throws NullPointerException when header fields are listed, while a missing "body" just
	 * omits the body element.
	 */
	public String createXML(Map map) {
		Map header = (Map)map.get("header");
		Map body = (Map)map.get("body");
		return createXML(header, body);
		
	}

	/**
	 * Writes one field element per listed name, e.g. msg_version_id with value "100" becomes
	 * <field name="msg_version_id" pin="false"><![CDATA[100]]></field>.
	 */
	private String createXML(Map header, Map body) {
		StringBuffer buf = new StringBuffer();
		buf.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n");
		buf.append("<message>\n");
		buf.append(" <message-header>\n");
		for (int i = 0; i < headerField.size(); i++) {
			String field = (String) headerField.get(i);
			String value = (String) header.get(field);
			// A name with no value still appears, with an empty CDATA, so every listed field is
			// present in the message.
			value = (value == null ? "" : value);
			buf.append("  ").append(
					"<field name=\"" + field + "\" pin=\"false\">").append(
					"<![CDATA[" + value + "]]>").append("</field>\n");
		}
		buf.append(" </message-header>\n");
		
		// The header element is always written; a null body map leaves out message-body entirely.
		if(body!=null){
			buf.append(" <message-body>\n");
			for (int i = 0; i < bodyField.size(); i++) {
				String field = (String) bodyField.get(i);
				String value = (String) body.get(field);
				value = (value == null ? "" : value);
				buf.append("  ").append(
						"<field name=\"" + field + "\" pin=\"false\">").append(
						"<![CDATA[" + value + "]]>").append("</field>\n");
			}
			buf.append(" </message-body>\n");
		}
		buf.append("</message>");
		return buf.toString();
	}

	/**
	 * Builds new lists on each call so that instances never share or modify the static name
	 * arrays.
	 */
	public static ExchangeXMLRequest getDefaultSMSRequestUtil() {
		ArrayList b = new ArrayList();
		for (int i = 0; i < smsbody.length; i++) {
			b.add(smsbody[i]);
		}
		ArrayList h = new ArrayList();
		for (int i = 0; i < header.length; i++) {
			h.add(header[i]);
		}
		ExchangeXMLRequest xml = new ExchangeXMLRequest(h, b);
		xml.initSMSHeaderFieldValue();
		return xml;
	}

	public static ExchangeXMLRequest getDefaultMailRequestUtil() {
		ArrayList b = new ArrayList();
		for (int i = 0; i < mailbody.length; i++) {
			b.add(mailbody[i]);
		}
		ArrayList h = new ArrayList();
		for (int i = 0; i < header.length; i++) {
			h.add(header[i]);
		}
		ExchangeXMLRequest xml = new ExchangeXMLRequest(h, b);
		xml.initMailHeaderFieldValue();
		return xml;
	}

	/**
	 * Matches the mail header values except msg_chanl_trad_no (M00002 vs M10002) and msg_send_flg
	 * (01 vs 02).
	 */
	private void initSMSHeaderFieldValue() {
		Date date = new Date();
		setHeaderFieldValue("msg_version_id",	"100");
		setHeaderFieldValue("msg_content_type","0100");
		setHeaderFieldValue("msg_ext_system_id","20");
		setHeaderFieldValue("msg_sub_system_id",EMPTY_CODE);
		setHeaderFieldValue("msg_serv_acct_no","qynj_yw");
		setHeaderFieldValue("msg_branch_id","000026");
		// Date and time come from one Date instance, so the two fields describe the same moment.
		setHeaderFieldValue("msg_req_date",new SimpleDateFormat("yyyyMMdd").format(date));
		setHeaderFieldValue("msg_req_time",new SimpleDateFormat("HHmmss").format(date));
		setHeaderFieldValue("msg_req_flow_no",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_date",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_time",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_flow_no",EMPTY_CODE);
		setHeaderFieldValue("msg_req_address",localAddress);
		setHeaderFieldValue("msg_chanl_trad_no","M00002");
		setHeaderFieldValue("msg_command_id","0000000001");
		setHeaderFieldValue("msg_send_flg","01");
		setHeaderFieldValue("msg_status",EMPTY_CODE);
		setHeaderFieldValue("msg_resp_code",EMPTY_CODE);
		setHeaderFieldValue("msg_resp_msg",EMPTY_CODE);
	}

	private void initMailHeaderFieldValue() {
		Date date = new Date();
		setHeaderFieldValue("msg_version_id",	"100");
		setHeaderFieldValue("msg_content_type","0100");
		setHeaderFieldValue("msg_ext_system_id","20");
		setHeaderFieldValue("msg_sub_system_id",EMPTY_CODE);
		setHeaderFieldValue("msg_serv_acct_no","qynj_yw");
		setHeaderFieldValue("msg_branch_id","000026");
		setHeaderFieldValue("msg_req_date",new SimpleDateFormat("yyyyMMdd").format(date));
		setHeaderFieldValue("msg_req_time",new SimpleDateFormat("HHmmss").format(date));
		setHeaderFieldValue("msg_req_flow_no",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_date",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_time",EMPTY_CODE);
		setHeaderFieldValue("msg_ectip_flow_no",EMPTY_CODE);
		setHeaderFieldValue("msg_req_address",localAddress);
		setHeaderFieldValue("msg_chanl_trad_no","M10002");
		setHeaderFieldValue("msg_command_id","0000000001");
		setHeaderFieldValue("msg_send_flg","02");
		setHeaderFieldValue("msg_status",EMPTY_CODE);
		setHeaderFieldValue("msg_resp_code",EMPTY_CODE);
		setHeaderFieldValue("msg_resp_msg",EMPTY_CODE);
	}

	/**
	 * Always returns a map with "header" and "body" maps, which stay empty when the matching
	 * element is absent.
	 */
	public static HashMap parseRespondXML(InputStream bin)
			throws SAXException, IOException {
		HashMap message = new HashMap();

		HashMap header = new HashMap();
		HashMap body = new HashMap();
		message.put("header", header);
		message.put("body", body);
		


		DocumentBuilder db = XMLUtils.getDocumentBuilder();
		// Every external entity or DTD reference resolves to empty input, so nothing is fetched
		// while parsing the response.
		db.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = db.parse(bin);

		Element msgEle = XMLUtils.getFirstChildElement(doc, "message");
		Element headerEle = XMLUtils.getFirstChildElement(msgEle,
				"message-header");
		// The header is taken from the first message-header child, but the body from the last
		// message-body child.
		Element bodyEle = XMLUtils.getLastChildElement(msgEle, "message-body");

		Element field = null;
		if (headerEle != null) {
			field = XMLUtils.getFirstChildElement(headerEle);
			while (field != null) {
				String f = field.getAttribute("name");
				String v = field.getTextContent();
				// getTextContent includes the CDATA text; if a name repeats, the later field
				// overwrites the earlier one.
				if (v != null)
					header.put(f, v);
				field = XMLUtils.getNextSiblingElement(field);
			}
		}
		if (bodyEle != null) {
			field = XMLUtils.getFirstChildElement(bodyEle);
			while (field != null) {
				String f = field.getAttribute("name");
				String v = field.getTextContent();
				if (v != null)
					body.put(f, v);
				field = XMLUtils.getNextSiblingElement(field);
			}
		}
		return message;
	}

	
	/**
	 * Returns null unless msg_status equals FAILURE, in which case it returns the error text; any
	 * exception, including network or parse errors, is rethrown as BusinessException carrying the
	 * original message.
	 */
	public String sendHttpPostRequest(String theURL) {
		String result = null;
		try {
			PostMethod method = new PostMethod(theURL);

			String reportdata = this.createXML();

			NameValuePair[] data = { new NameValuePair("xml", reportdata), };

			_logger.info("发送请求XML：");
			_logger.info(reportdata);

			method.setRequestBody(data);

			HttpClient client = new HttpClient();
			// Socket read timeout of 2*60*1000 = 120000 ms, i.e. two minutes.
			client.getParams().setSoTimeout(2 * 60 * 1000);

			try {
			client.executeMethod(method);
			InputStream in = method.getResponseBodyAsStream();
			Map resultMap = parseRespondXML(in);

			Map header = (Map)resultMap.get("header");
			String msg_status = (String)header.get("msg_status");
			// A response without msg_status throws NullPointerException here, which the outer
			// catch wraps as BusinessException.
			if (msg_status.equals(MSG_STATUS_FAILED)) {
				result = (String)header.get("msg_resp_msg");
				// Falls back from msg_resp_msg to msg_resp_code, then to a fixed message.
				if (result == null) {
					result = (String)header.get("msg_resp_code");
					if (result == null) {
						result = "未知错误";
					}
				}
			}

			return result;
			} finally {
				// Runs on both the return path and the exception path, so the connection is
				// released either way.
				method.releaseConnection();
			}
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}
	}
}
