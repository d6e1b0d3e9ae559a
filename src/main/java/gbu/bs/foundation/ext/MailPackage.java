/*
 * Holds a mail attachment's name and bytes with a file list and a count, as public fields with
 * accessors.
 */
package gbu.bs.foundation.ext;

import java.io.File;

public class MailPackage {
	
	public  File[] filelist;
	
	public String filename;
	
	public  long filezie;
	
	public byte[] bytes;
	
	public int filesum;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public File[] getFilelist() {
		return filelist;
	}

	public void setFilelist(File[] filelist) {
		this.filelist = filelist;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Returns the length of bytes, or 0 when bytes is null; the filezie field is not read here.
	 */
	public long getFilezie() {
		return bytes == null?0l:bytes.length;
	}

	public void setFilezie(long filezie) {
		this.filezie = filezie;
	}

	public int getFilesum() {
		return filesum;
	}

	public void setFilesum(int filesum) {
		this.filesum = filesum;
	}
}
