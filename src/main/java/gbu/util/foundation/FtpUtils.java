package gbu.util.foundation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP 工具类：连接、列目录、上传和下载文件
 */
public class FtpUtils {

	/**
	 * 连接ftp服务
	 * 
	 * @description
	 * @param ftpServer
	 *            ftpip
	 * @param ftpPort
	 *            ftp端口
	 * @param userName
	 *            ftp用户名
	 * @param passwd
	 *            ftp密码
	 * @param ftpCharset
	 *            ftp控制连接字符集编码
	 * @param ftpFilePath
	 *            ftp跟目录
	 * @param path
	 *            ftpFilePath目录下的子目录
	 * @param isCreate
	 *            不存在时，是否创建
	 * @param isLog
	 *            是否打印操作明细【推荐开发和调试阶段使用,实际环境要关闭】
	 * @return FTPClient，连接或登录失败时返回 null
	 */
	public static FTPClient getFTPClient(String ftpServer, int ftpPort, String userName, String passwd,
			String ftpCharset, String ftpFilePath, String path, boolean isCreate, boolean isLog) throws Exception {
		// Non-positive ftpPort means the client's default port is used, both here and in the log
		// lines.
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.setListHiddenFiles(false);
			if (isLog) {
				ProtocolCommandListener cl = new PrintCommandListener(new PrintWriter(System.out), true);
				ftpClient.addProtocolCommandListener(cl);
			}
			// 设置字符集编码（控制连接在 connect 时按它建立）
			if (ftpCharset == null || ftpCharset.trim().length() == 0) {
				ftpClient.setControlEncoding("utf8");
			} else {
				ftpClient.setControlEncoding(ftpCharset.trim());
			}
			System.out.println("正在连接到  " + ftpServer + " 端口 " + ((ftpPort > 0) ? ftpPort : ftpClient.getDefaultPort()));
			if (ftpPort > 0) {
				ftpClient.connect(ftpServer, ftpPort);
			} else {
				ftpClient.connect(ftpServer);
			}
			// 检查服务器响应码
			int reply = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftpClient.disconnect();
				System.err.println("连接失败");
				return null;
			}

			// 用户名、密码登录FTP
			if (!ftpClient.login(userName, passwd)) {
				ftpClient.logout();
				ftpClient.disconnect();
				System.err.println("登录失败");
				return null;
			}
			System.out.println("成功连接到  " + ftpServer + " 端口 " + ((ftpPort > 0) ? ftpPort : ftpClient.getDefaultPort()));

			// Binary type makes transfers byte-for-byte, with no line-ending conversion.
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			// Passive mode affects only data connections opened after this call, such as listings
			// and transfers.
			ftpClient.enterLocalPassiveMode(); // 设置连接方式为被动模式

			// 进入路径，按需创建
			if (ftpFilePath != null && !"".equals(ftpFilePath)) {
				// Example: ftpFilePath "root" and path "a/b" give "root/a/b".
				path = (path == null) ? ftpFilePath : ftpFilePath + "/" + path;
			}
			// With no path, the client stays in the directory the server gives after login.
			if (path == null || path.trim().length() == 0) {
				return ftpClient;
			}
			path = path.trim();
			String[] f = path.split("/");
			// Each segment is entered relative to the previous one. "root/a/b" becomes cwd root,
			// then a, then b.
			for (int i = 0; i < f.length; i++) {
				String t = converFileCode(f[i]);
				if (ftpClient.changeWorkingDirectory(t)) {
					continue;
				}
				if (!isCreate) {
					// Without isCreate, the first missing segment sends the client back to "/" and
					// stops. The client is still returned.
					ftpClient.changeWorkingDirectory("/");
					break;
				}
				if (!ftpClient.makeDirectory(t)) {
					throw new RuntimeException("create ftp dir " + path + " failed!");
				}
				if (!ftpClient.changeWorkingDirectory(t)) {
					throw new RuntimeException("cwd ftp dir " + path + " failed!");
				}
			}
		} catch (Exception e) {

			// Any failure drops the connection before rethrowing, so a caller never gets a
			// half-opened client from an exception.
			if (ftpClient.isConnected()) {
				ftpClient.disconnect();
			}
			System.err.println("Could not connect to server.");
			throw e;
		}
		return ftpClient;
	}

	/**
	 * 连接ftp服务
	 * 
	 * @description
	 * @param ftpServer
	 *            ftpip
	 * @param ftpPort
	 *            ftp端口
	 * @param userName
	 *            ftp用户名
	 * @param passwd
	 *            ftp密码
	 * @param ftpCharset
	 *            ftp控制连接字符集编码
	 * @param ftpFilePath
	 *            ftp跟目录
	 * @param path
	 *            ftpFilePath目录下的子目录
	 * @param isCreate
	 *            不存在时，是否创建
	 * @return FTPClient 【isLog=false，不打印操作明细】
	 */
	public static FTPClient getFTPClient(String ftpServer, int ftpPort, String userName, String passwd, String ftpCharset,
			String ftpFilePath, String path, boolean isCreate) throws Exception {
		return getFTPClient(ftpServer, ftpPort, userName, passwd, ftpCharset, ftpFilePath, path, isCreate, false);
	}

	/**
	 * 查询文件
	 * 
	 * @param ftp
	 * @return
	 * @throws Exception
	 */
	public static FTPFile[] getFileList(FTPClient ftp) throws Exception {
		// Lists the current working directory only.
		if (!ftp.isConnected()) {
			throw new RuntimeException("ftp is disconnect");
		}
		return ftp.listFiles();
	}

	/**
	 * Returns true only for a regular file in the current directory whose name matches, ignoring
	 * case. A directory with that name does not count.
	 */
	public static boolean fileExists(FTPClient ftp, String fileName) throws Exception {
		FTPFile[] files = getFileList(ftp);
		for (int i = 0; i < files.length; i++) {
			FTPFile file = files[i];
			if (!file.isFile()) {
				continue;
			}
			if (fileName.equalsIgnoreCase(file.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true only for a subdirectory of the current directory whose name matches, ignoring
	 * case.
	 */
	public static boolean dirExists(FTPClient ftp, String dirName) throws Exception {
		FTPFile[] files = getFileList(ftp);
		for (int i = 0; i < files.length; i++) {
			FTPFile file = files[i];
			if (!file.isDirectory()) {
				continue;
			}
			if (dirName.equalsIgnoreCase(file.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 上传文件
	 * 
	 * @param ftp
	 * @param remote
	 *            远程文件名
	 * @param local
	 *            上传文件输入流
	 * @param replace
	 *            是否替换
	 * @throws Exception
	 */
	public static void uploadFile(FTPClient ftp, String remote, InputStream local, boolean replace) throws Exception {
		if (!ftp.isConnected()) {
			throw new RuntimeException("ftp is disconnect");
		}
		try {
			// The existence check runs before storing. With replace true, the upload proceeds
			// whether or not the file exists.
			if (fileExists(ftp, remote) && !replace) {
				throw new RuntimeException("ftp file " + remote + " has exists");
			}
			String re = converFileCode(remote);
			if (!ftp.storeFile(re, local)) {
				throw new RuntimeException("ftp file " + remote + " upload Exception");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param ftp
	 * @param remote
	 *            远程文件名
	 * @param local
	 *            上传文件路径
	 * @param replace
	 *            是否替换
	 * @throws Exception
	 */
	public static void uploadFile(FTPClient ftp, String remote, String local, boolean replace) throws Exception {
		InputStream input = new FileInputStream(local);
		try {
			uploadFile(ftp, remote, input, replace);
		} finally {
			input.close();
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param ftp
	 * @param remote
	 *            远程文件名
	 * @param localfile
	 *            上传文件二进制
	 * @param replace
	 *            是否替换
	 * @throws Exception
	 */
	public static void uploadFile(FTPClient ftp, String remote, byte[] localfile, boolean replace) throws Exception {
		InputStream input = new ByteArrayInputStream(localfile);
		uploadFile(ftp, remote, input, replace);
		input.close();
	}

	/**
	 * 下载文件
	 * 
	 * @param ftp
	 * @param remote
	 *            远程文件名
	 * @return 文件二进制
	 * @throws Exception
	 */
	public static byte[] downloadFile(FTPClient ftp, String remote) throws Exception {
		byte[] bytes = null;
		if (!ftp.isConnected()) {
			throw new RuntimeException("ftp is disconnect");
		}
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The file must appear in the current directory listing (case-insensitive), but
			// retrieval uses the given name.
			if (!fileExists(ftp, remote)) {
				throw new RuntimeException("ftp file " + remote + " not found");
			}
			String re = converFileCode(remote);
			if (!ftp.retrieveFile(re, output)) {
				throw new RuntimeException("ftp file " + remote + " download Exception");
			}
			bytes = output.toByteArray();
			output.close();
		} catch (IOException e) {
			throw e;
		}
		return bytes;
	}

	/**
	 * 下载文件
	 * 
	 * @param ftp
	 * @param remote
	 *            远程文件名
	 * @param local
	 *            下载输出流
	 * @throws Exception
	 */
	public static void downloadFile(FTPClient ftp, String remote, OutputStream local) throws Exception {
		// The whole file is held in memory before writing. The caller keeps ownership of local,
		// which is neither flushed nor closed here.
		byte[] bytes = downloadFile(ftp, remote);
		if (bytes != null) {
			local.write(bytes);
		}
	}

	/**
	 * Encodes as UTF-8, then decodes as UTF-8, so the result equals the input whatever the
	 * platform default charset is.
	 */
	public static String converFileCode(String str) throws UnsupportedEncodingException {
		return new String(str.getBytes("UTF-8"), "UTF-8");
	}

	public static void main(String[] args) {
		try {
			FTPClient ftp = getFTPClient("203.0.113.10", 21, "FTP_USERNAME", "FTP_PASSWORD", "gbk", null, "", false);

			FTPFile[] fs = getFileList(ftp);
			for (int i = 0; i < fs.length; i++) {
				System.out.println(fs[i]);
			}
			ftp.noop();
			ftp.logout();
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
