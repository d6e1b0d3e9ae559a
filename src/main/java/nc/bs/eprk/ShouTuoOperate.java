/*
 * Base for reporting to the trustee. Subclasses implement operate, which returns Main, Detail and
 * File, and operateBag falls back to it. The upload helpers open an FTP session from the project
 * properties, write the content into the target directory and close the session whether or not the
 * write succeeds. They then return the file description that goes into the report.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.PropertiesUtils;
import gbu.util.foundation.FtpUtils;
import gbu.vo.foundation.BusinessException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 受托人报送处理的基类：operate 由业务汇总单（或打包单，basinfoMap 中 is_bag 为 true）读出报送给受托人的数据，
 * 返回的 Map 含 Main（主信息）、Detail（明细行）和 File（随附文件）。
 */
public abstract class ShouTuoOperate extends BaseBusinessBO {

	/**
	 * pk_business_sum may also be a package key when basinfoMap marks is_bag.
	 */
	public abstract Map operate(String pk_business_sum, String pk_businesstype, Map basinfoMap) throws Exception;

	/** 打包单的报送数据；没有单独处理的按业务汇总单处理。 */
	public Map operateBag(String pk_business_bag, String pk_businesstype, Map basinfoMap) throws Exception {
		// Subclasses without package handling treat the package key as a business summary key.
		return operate(pk_business_bag, pk_businesstype, basinfoMap);
	}

	/**
	 * 把本系统存放的文件（localFilePath，saveFileToDir 存放的位置）上传到受托人 FTP 的 path/fileName，
	 * 返回报送的文件信息：FileName、FilePath、FileType、OrganNo。FTP 地址取自 trust_app_config.properties 的
	 * ShoutuoFtpServer、ShoutuoFtpPort、ShoutuoFtpUser、ShoutuoFtpPassword、ShoutuoFtpCharset。
	 */
	protected Map uploadFile(String path, String fileName, String localFilePath, String fileType, String organNo) throws Exception {
		// Reads the whole file into memory before uploading.
		return uploadFile(path, fileName, Files.readAllBytes(new File(localFilePath).toPath()), fileType, organNo);
	}

	/** 内容 content 上传到受托人 FTP 的 path/fileName，返回报送的文件信息 */
	protected Map uploadFile(String path, String fileName, byte[] content, String fileType, String organNo) throws Exception {
		// The file map is built only after the upload returns; a failed upload propagates and
		// yields no entry.
		upload(path, fileName, content);
		Map file = new HashMap();
		file.put("FileName", fileName);
		file.put("FilePath", path);
		file.put("FileType", fileType);
		file.put("OrganNo", organNo);
		return file;
	}

	/** 内容上传到受托人 FTP 的 path/fileName（目录不存在时建立，同名文件覆盖） */
	public static void upload(String path, String fileName, byte[] content) throws Exception {
		FTPClient ftp = connect(path);
		try {
			FtpUtils.uploadFile(ftp, fileName, content, true);
		} finally {
			// A failed logout is ignored so that disconnect still runs and the connection is
			// always released.
			try {
				ftp.logout();
			} catch (IOException e) {
				// 登出失败不影响上传结果，连接仍须断开
			} finally {
				ftp.disconnect();
			}
		}
	}

	/** 登录受托人 FTP 并进入目录 path（不存在时建立） */
	public static FTPClient connect(String path) throws Exception {
		PropertiesUtils p = PropertiesUtils.getProjectProperties();
		// Settings are read again on each connection; a missing or non-numeric port makes
		// Integer.parseInt throw.
		FTPClient ftp = FtpUtils.getFTPClient(p.getProperty("ShoutuoFtpServer"), Integer.parseInt(p.getProperty("ShoutuoFtpPort")),
				p.getProperty("ShoutuoFtpUser"), p.getProperty("ShoutuoFtpPassword"), p.getProperty("ShoutuoFtpCharset"), null, path, true);
		// FtpUtils signals a failed login or directory change with null.
		if (ftp == null)
			throw new BusinessException("连接受托人FTP服务器失败！");
		return ftp;
	}
}
