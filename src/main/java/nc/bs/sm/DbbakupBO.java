/*
 * Backs up and restores the database by running shell scripts named in /dbbakup.properties, and
 * lists or deletes files in the configured backup directory. bakup, resume and delectFile pass the
 * file name through isPlainName first, and loadProps supplies the filepath, dbbakup and dbresume
 * keys. bakup and resume start "ksh <script> <filepath>/<name>", read the process's error stream,
 * then wait for it to end. resume also drops every table first and marks the servlet context with
 * dbbakupState while it runs.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDateTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import nc.itf.sm.Dbbakup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DbbakupBO extends BaseBusinessBO implements Dbbakup {
	private final Log _logger = LogFactory.getLog(getClass());

	public String bakup(String fileName) {
		// Names reach Runtime.exec, which splits the command on whitespace, and are joined to
		// filepath, so isPlainName keeps each name a single argument inside the backup directory.
		if (!isPlainName(fileName)) {
			throw new BusinessException("文件名无效");
		}
		Properties prop = new Properties();
		Process process = null;
		try {
			loadProps(prop);// 加载配置文件
			String newfilename = (String) prop.get("filepath");// 备份文件目录
			java.io.File file = new java.io.File(newfilename);
			file.mkdir();
			file.mkdirs();
			String dbbakup = (String) prop.get("dbbakup");// 获得备份命令
			System.out.println("dbakupfile:" + dbbakup + " " + newfilename + "/"
					+ fileName);
			_logger.info("执行备份命令");
			process = Runtime.getRuntime().exec(
					"ksh " + dbbakup + " " + newfilename + "/" + fileName);// 执行备份
			_logger.info("执行备份命令完成");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		boolean close = false;
		String s = "";
		_logger.info("开始等待备份结果");
		BufferedReader br = null;
		try {
			InputStreamReader isr = new InputStreamReader(process
					.getErrorStream());
			br = new BufferedReader(isr);
			String temp;
			_logger.info("开始打印输出");
			// Any error-stream line containing "EXP-" aborts: the catch sets close, the process is
			// destroyed and BusinessException is thrown. Other lines are logged and returned
			// joined by the literal text "/s/t".
			while ((temp = br.readLine()) != null) {
				if (temp.indexOf("EXP-") >= 0) {
					throw new Exception("备份失败");
				}
				_logger.info(temp);
				s = s + temp + "/s/t";
			}
		} catch (Exception ioe) {
			_logger.warn("err", ioe);
			close = true;
		} finally {
			closeQuietly(br);
		}
		_logger.info("等待备份结果结束");
		if (close) {
			_logger.info("强制结束备份进程");
			process.destroy();
			_logger.info("强制结束备份进程结束");
			throw new BusinessException("备份失败");
		}
		try {
			_logger.info("等待备份进程结束");
			// The exit value is only printed; success is judged by whether filepath/fileName.dmp
			// exists after the process ends.
			int exitVal = process.waitFor();
			_logger.info("备份进程结束");
			// 验证备份文件
			File file = new File((String) prop.get("filepath") + "/" + fileName
					+ ".dmp");
			_logger.info("备份文件:" + (String) prop.get("filepath") + "/"
					+ fileName + ".dmp");
			if (!file.exists()) {
				throw new BusinessException("备份错误");
			}
			System.out.println("exitVal:" + exitVal);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		return s;
	}

	public boolean resume(String fileName) {// 恢复
		if (!isPlainName(fileName)) {
			throw new BusinessException("文件名无效");
		}
		// dbbakupState stays true until the finally block resets it, and the user cache is
		// replaced by an empty map before the restore starts.
		SessionContext.setAttributeForServletContext("dbbakupState", new Boolean(true));
		SessionContext.setAttributeForServletContext("UserCache", new HashMap());
		try {
			try {
				// Waits two minutes (2*60*1000 ms) before touching the database.
				Thread.sleep(2 * 60 * 1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			// Lists the schema's objects from the tab view and drops each one whose TABTYPE is
			// TABLE, so the restore loads into an emptied schema.
			List list = getJdbcTemplate().queryForList("select * from tab");
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				System.out.println(map);
				String tablename = (String) map.get("TNAME");
				if ("TABLE".equals(map.get("TABTYPE"))) {
					System.out.println("dorp " + tablename);
					getJdbcTemplate().execute("drop table " + tablename);
				}
			}
			Process process = null;
			Properties prop = new Properties();
			boolean close;
			String s;
			try {
				loadProps(prop);// 加载配置文件
				String newfilename = (String) prop.get("filepath") + "/"
						+ fileName;// 备份文件路径
				String dbresume = (String) prop.get("dbresume");// 获得恢复命令
				_logger.info("dbresumefile:" + dbresume + " " + newfilename);
				_logger.info("开始执行恢复");
				process = Runtime.getRuntime().exec(
						"ksh " + dbresume + " " + newfilename);// 执行恢复命令
				close = false;
				s = "";
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			BufferedReader br = null;
			try {
				InputStreamReader isr = new InputStreamReader(process
						.getErrorStream());
				br = new BufferedReader(isr);
				String temp;
				_logger.info("读取返回信息");
				// Error-stream lines are collected with <br> separators; a read failure throws at
				// once.
				while ((temp = br.readLine()) != null) {
					s = s + temp + "<br>";
				}
				System.out.println(s);
			} catch (Exception ioe) {
				close = true;
				throw new RuntimeException(ioe);
			} finally {
				closeQuietly(br);
			}
			if (close) {
				process.destroy();
			}
			try {
				_logger.info("等待恢复");
				int exitVal = process.waitFor();
				// A nonzero exit returns false, which still runs the finally block that clears
				// dbbakupState and calls setWorkday.
				if (exitVal != 0) {
					_logger.error("恢复失败 exitVal:" + exitVal);
					return false;
				}
				_logger.info("恢复成功");
				System.out.println("exitVal:" + exitVal);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			try {
				// Another two-minute pause follows a successful restore, before the flag is
				// cleared.
				Thread.sleep(2 * 60 * 1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}finally{
			SessionContext.setAttributeForServletContext("dbbakupState", new Boolean(false));
			this.setWorkday();
		}
		return true;
	}

	// 删除某文件
	// 返回值：true标志删除存在并删除成功
	// false为删除失败或文件不存在
	public boolean delectFile(String fileName) {
		// Returns false for an invalid name or a missing file; otherwise returns the result of
		// File.delete.
		if (!isPlainName(fileName)) {
			return false;
		}
		Properties prop = new Properties();
		try {
			loadProps(prop);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		File file = new File(prop.getProperty("filepath") + "/" + fileName);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	// 遍历备份目录下的文件
	// String [][]mm
	// mm[][0]文件名，mm[][1]文件大小（字节），mm[][2]文件修改日期
	public String[][] findFile() {
		Properties prop = new Properties();
		try {
			loadProps(prop);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		// The directory is created if absent, so a fresh setup yields an empty array.
		File file = new File((String) prop.get("filepath"));
		file.mkdir();
		file.mkdirs();
		File[] files = file.listFiles();
		// One row per entry: the name, the size as "<length> byte", and the last modified time
		// through UFDateTime.
		String[][] f = new String[files.length][3];
		for (int i = 0; i < files.length; i++) {
			f[i][0] = files[i].getName();
			f[i][1] = files[i].length() + " byte";
			f[i][2] = new UFDateTime(files[i].lastModified()).toString();
		}
		return f;
	}

	/**
	 * Reads dbbakup.properties from the classpath root and closes the stream even when loading
	 * fails.
	 */
	private void loadProps(Properties prop) throws IOException {
		java.io.InputStream in = getClass().getResource("/dbbakup.properties")
				.openStream();
		try {
			prop.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Close failures are ignored so they cannot replace the outcome being reported.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Accepts a non-empty name with no whitespace, not "." or "..", and with no directory part,
	 * since File.getName must return it unchanged; "a/b" fails and "db1" passes.
	 */
	private static boolean isPlainName(String fileName) {
		return fileName != null && fileName.length() > 0
				&& !fileName.matches(".*\\s.*") && !".".equals(fileName)
				&& !"..".equals(fileName)
				&& new File(fileName).getName().equals(fileName);
	}

}
