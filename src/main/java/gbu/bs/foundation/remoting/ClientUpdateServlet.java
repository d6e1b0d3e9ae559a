/*
 * Serves client self-update from the webapp's /webstart folder. A request whose query string
 * contains version= gets a text fingerprint of that folder, computed once and cached. Any other
 * request must post a serialized List of FileVO describing the client's files. compare2local
 * matches them by name against getLocalFilevos, zip packs the differing server files into a
 * temporary archive, and service streams that archive back and deletes it. When nothing differs,
 * no body is written.
 */
package gbu.bs.foundation.remoting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 服务器检查更新处理事物 如果收到version=就直接返回由文件列表生成的版本信息
 */
public class ClientUpdateServlet extends HttpServlet {

	/**
	 * Filled from the servlet context's real path in init, so the scan folder only resolves
	 * correctly after init has run.
	 */
	private String PROJECT_REAL_PATH = "";
	// 请注意，更新目录必须将webstart也拷贝到webapp中去
	private final String SCAN_FOLDER = "/webstart"; // 要扫描的目录
	/**
	 * Cached folder fingerprint, built once by getVersion and not refreshed while the servlet
	 * lives.
	 */
	String version;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		PROJECT_REAL_PATH = config.getServletContext().getRealPath("/");
	}

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		try {
			if (request.getQueryString() != null && request.getQueryString().indexOf("version=") > -1) {
				response.getOutputStream().write(getVersion().getBytes());
				return;
			}
			
			ObjectInputStream ois = new ObjectInputStream(request.getInputStream()) {
				// Only FileVO, java.util, java.lang and array classes may be deserialized; any
				// other class aborts reading with InvalidClassException, which the outer catch
				// prints.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(FileVO.class.getName()) && !name.startsWith("java.util.")
							&& !name.startsWith("java.lang.") && !name.startsWith("[")) {
						throw new InvalidClassException(name, "unexpected class");
					}
					return super.resolveClass(desc);
				}
			};
			List filevos = (List) ois.readObject();
			List alldiff = compare2local(filevos);
			if (alldiff.size() > 0) {
				File zipfile = zip(alldiff);
				try {
					OutputStream os = response.getOutputStream();
					// Content length comes from the temp archive's size, cast to int.
					response.setContentLength((int) zipfile.length());
					FileInputStream in = new FileInputStream(zipfile);
					try {
						byte[] by = new byte[1024];
						int c;
						while ((c = in.read(by)) != -1)
							os.write(by, 0, c);
					} finally {
						in.close();
					}
					os.flush();
					os.close();
				} finally {
					// The temporary archive is removed even when streaming fails.
					zipfile.delete();
				}
			}
		} catch (Exception e) {
			// Any failure is only printed; the client then gets whatever was already written,
			// possibly nothing.
			e.printStackTrace();
		}
	}

	// 将客户端的文件集合与本地的文件集合进行比较，如果发现客户端没有或者不同计算出与服务器相同的文件列表
	public List compare2local(List clientFilevos) throws Exception {
		List alldif = new ArrayList();
		List local_filevos = getLocalFilevos();
		// 1.将客户端的文件列表转换为Map,因为它是以文件名为键值的
		Map clientFiles = wrapperClientFilevos(clientFilevos);
		// 2.如果没有这个文件则就是需要更新的服务器中文件
		for (Iterator iterator = local_filevos.iterator(); iterator.hasNext();) {
			FileVO local_file = (FileVO) iterator.next();
			// Files are matched by name only, and client files that the server lacks are ignored.
			Object obj = clientFiles.get(local_file.getName());
			if (obj == null) {
				alldif.add(local_file);
				System.out.println("服务器本地文件（客户端无此文件）：" + local_file.getName() + "文件大小：" + local_file.getSize()
						+ "文件修改时间：" + local_file.getModify_date());
			} else {
				FileVO filevo = (FileVO) obj; // 客户端的文件
				String type = filevo.getType(); // 客户端文件类型
				// Positive when the client copy is newer.
				long timediff = filevo.getModify_date() - local_file.getModify_date(); // 客户端比服务器文件修改时间差

				// 服务器的类型与客户端一致时
				if (type.equals(local_file.getType())) {
					// 如果修改时间相差不到3秒并且文件大小一样则视为没有变化
					if (filevo.getSize() != local_file.getSize() || (timediff >= 3000 || timediff <= -3000)) {
						// A same-type file is resent when sizes differ or modification times are
						// 3000 ms or more apart; with equal sizes a 2999 ms gap counts as
						// unchanged but a 3000 ms gap does not. A file whose type differs from the
						// client's is not resent.
						alldif.add(local_file);
						System.out.println("服务器本地文件：" + local_file.getName() + "文件大小：" + local_file.getSize()
								+ "文件修改时间：" + local_file.getModify_date());
						System.out.println("客户端文件：" + filevo.getName() + "文件大小：" + filevo.getSize() + "文件修改时间："
								+ filevo.getModify_date());
					}
				}
			} // end if(null == obj)
		}
		return alldif;
	}

	// 获得要扫描的本地文件集合
	public List getLocalFilevos() throws Exception {
		List result = new ArrayList();
		// Only the direct children of the folder are listed; a subdirectory becomes one FileVO,
		// which zipOneFile later expands.
		File update_scan_folder = new File(PROJECT_REAL_PATH + SCAN_FOLDER);
		// 1.得到指定文件夹下所有文件
		File[] files = update_scan_folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			result.add(getOneFileVO(files[i]));
			System.out.print(files[i].getName() + ";");
		}
		System.out.println("服务器本地JAR包地址:" + update_scan_folder.getAbsolutePath() + "共" + files.length + "文件");
		return result;
	}

	private synchronized String getVersion() {
		if (version == null) {
			version = new Date().toString();

			StringBuffer sb = new StringBuffer(1000);
			List alldif = new ArrayList();
			File update_scan_folder = new File(PROJECT_REAL_PATH + SCAN_FOLDER);
			// 1.得到指定文件夹下所有文件
			File[] files = update_scan_folder.listFiles();
			// Sorting by path keeps the fingerprint independent of listing order, so an unchanged
			// folder yields the same text.
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String file_name = file.getName();
				String type = file_name.substring(file_name.lastIndexOf(".") + 1, file_name.length());
				// One line per file concatenates name, byte length, extension and last-modified
				// millis, so any size or timestamp change alters the version string.
				sb.append(file_name + file.length() + type + file.lastModified() + "\n");
			}
			version = sb.toString();
		}
		return version;
	}

	// 将一个File封装为一个FileVO
	private FileVO getOneFileVO(File file) {
		String file_name = file.getName();
		// The extension is the text after the last dot; a name with no dot, such as readme, yields
		// the whole name because lastIndexOf returns -1.
		String type = file_name.substring(file_name.lastIndexOf(".") + 1, file_name.length());
		return new FileVO(file_name, file.getPath(), file.length(), type, file.lastModified());
	}

	// 将客户端的文件集合融入到map中
	public Map wrapperClientFilevos(List clientFilevos) {
		Map result = new HashMap();
		for (int i = 0; i < clientFilevos.size(); i++) {
			FileVO one = (FileVO) clientFilevos.get(i);
			// A later entry with the same name replaces an earlier one.
			result.put(one.getName(), one);
		}
		return result;
	}

	// 将本地服务器文件列表按客户端文件名转化为本地文件VO
	public FileVO getLocalFilevoFromClientName(List local_filevos, String clientName) {
		// Linear scan returning the first FileVO whose name matches exactly, or null.
		for (int i = 0; i < local_filevos.size(); i++) {
			FileVO localFile = (FileVO) local_filevos.get(i);
			if (localFile.getName().equals(clientName))
				return localFile;
		}
		return null;
	}

	// 将不同的文件生成一个zip文件include所有文件
	public File zip(List will_zip_files) throws Exception {
		// Created in the system temp directory; service deletes it after sending.
		File zipfile = File.createTempFile("zip_temp", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
		for (int i = 0; i < will_zip_files.size(); i++) {
			FileVO one = (FileVO) will_zip_files.get(i);
			File one_file = new File(one.getPath());
			// Entries are named by the FileVO name, so each top-level file sits at the archive
			// root.
			zipOneFile(one_file, out, one.getName());
		}
		out.flush();
		out.close();
		return zipfile;
	}

	// 将一个文件压缩至相关对列中
	private void zipOneFile(File inputFile, ZipOutputStream out, String base) throws IOException {
		if (inputFile.isDirectory()) {
			File[] inputFiles = inputFile.listFiles();
			// A directory gets its own entry ending in a slash, then each child is zipped
			// recursively under base/childName.
			out.putNextEntry(new ZipEntry(base + "/"));
			base = base.length() == 0 ? "" : base + "/";
			for (int i = 0; i < inputFiles.length; i++)
				zipOneFile(inputFiles[i], out, base + inputFiles[i].getName());
		} else {
			// The entry time copies the file's modification time, which matters because
			// compare2local later compares timestamps against the client's copies.
			if (base.length() > 0) {
				ZipEntry ze = new ZipEntry(base);
				ze.setTime(inputFile.lastModified());
				out.putNextEntry(ze);
			} else {
				// With an empty base the bare file name is used and a fixed entry comment is
				// attached.
				ZipEntry ze = new ZipEntry(inputFile.getName());
				ze.setComment("brightfield");
				ze.setTime(inputFile.lastModified());
				out.putNextEntry(ze);
			}
			FileInputStream in = new FileInputStream(inputFile);
			try {
				byte[] by = new byte[1024];
				int c;
				while ((c = in.read(by)) != -1)
					out.write(by, 0, c);
			} catch (IOException e) {
				throw e;
			} finally {
				in.close();
			}
		}
	}

}
