package gbu.bs.eai.util;

import gbu.bs.eai.EaiException;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

/**
 * Access to the data-exchange configuration files ("eai-root/…": mapping definitions, XSLT
 * stylesheets, context.ini, contrast.xml, sql.xml, data dictionaries). They are read through
 * ConfigFactory when a configuration loader is set (on the server: table eprk_configfile, then the
 * class path), otherwise from the class path.
 */
public class EaiFileUtils {

	private static final Pattern XML_ENCODING = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([A-Za-z0-9._\\-]+)[\"']");

	private EaiFileUtils() {
	}

	/** The file's bytes, or null when there is no such file. */
	public static byte[] getFileBytes(String path) {
		if (ConfigFactory.getConfigLoader() != null) {
			return ConfigFactory.getBytes(path);
		}
		String p = path.startsWith("/") ? path.substring(1) : path;
		InputStream in = EaiFileUtils.class.getClassLoader().getResourceAsStream(p);
		return in == null ? null : FileUtils.readFile(in);
	}

	public static boolean fileExists(String path) {
		return getFileBytes(path) != null;
	}

	/** The file as a stream, or null when there is no such file. */
	public static InputStream getFileInputStream(String path) {
		byte[] bytes = getFileBytes(path);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	/**
	 * The file's text, decoded with the encoding its XML declaration names (UTF-8 otherwise).
	 * EaiException when there is no such file.
	 */
	public static String getFileContent(String path) {
		byte[] bytes = getFileBytes(path);
		if (bytes == null) {
			throw new EaiException("配置文件未找到: " + path);
		}
		String charset = "UTF-8";
		int head = Math.min(bytes.length, 200);
		Matcher m = XML_ENCODING.matcher(new String(bytes, 0, head, java.nio.charset.StandardCharsets.ISO_8859_1));
		if (m.find()) {
			charset = m.group(1);
		}
		try {
			String s = new String(bytes, charset);
			return s.length() > 0 && s.charAt(0) == '\uFEFF' ? s.substring(1) : s;
		} catch (UnsupportedEncodingException e) {
			throw new EaiException(e);
		}
	}

	/** The file parsed as XML. EaiException when there is no such file or it is no XML. */
	public static Document parseXmlFile(String path) {
		InputStream in = getFileInputStream(path);
		if (in == null) {
			throw new EaiException("配置文件未找到: " + path);
		}
		try {
			return XMLUtils.getDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new EaiException("配置文件解析失败: " + path, e);
		}
	}

	/** All bytes of a local file (an uploaded data file). */
	public static byte[] readFile(File file) {
		return FileUtils.readFile(file);
	}
}
