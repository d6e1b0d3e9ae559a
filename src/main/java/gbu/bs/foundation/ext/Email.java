/*
 * Holds the sender, recipient, subject, body and attachments of one mail; attachments are an
 * ordered vector of paths, with optional in-memory bytes looked up by the same path.
 */
package gbu.bs.foundation.ext;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 邮件对象：EmailUtil 据此生成 EML 邮件文件。
 * file 中是附件路径；已读入内存的附件内容可以按路径缓存在 fileData 中。
 */
public class Email {

	private String from;
	private String displayName;
	private String to;
	private String subject;
	/**
	 * The body defaults to empty plain text in UTF-8 until it is set.
	 */
	private Object content = "";
	private String contentType = "text/plain";
	private String charset = "UTF-8";
	/** 附件路径 */
	private Vector file = new Vector();
	/** 当前附件文件名 */
	private String filename;
	/** PDF 附件内容 */
	private byte[] bytepdf;
	/** 按附件路径缓存的附件内容 */
	private Map<String, byte[]> fileData = new HashMap<String, byte[]>();

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public Vector getFile() {
		return file;
	}

	/** 添加一个附件路径 */
	public void addFile(String path) {
		// Only the path is recorded; getFileData returns null for it unless content was added
		// under the same path.
		file.addElement(path);
	}

	/** 添加一个内容已在内存中的附件 */
	public void addFile(String path, byte[] data) {
		// The path is appended even if already listed, so adding one path twice gives two entries
		// sharing the latest bytes.
		file.addElement(path);
		fileData.put(path, data);
	}

	/** 附件的缓存内容，没有缓存时返回 null */
	public byte[] getFileData(String path) {
		// Paths are compared exactly as given, so the lookup needs the same string that was passed
		// to addFile.
		return fileData.get(path);
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public byte[] getBytepdf() {
		return bytepdf;
	}

	public void setBytepdf(byte[] bytepdf) {
		this.bytepdf = bytepdf;
	}
}
