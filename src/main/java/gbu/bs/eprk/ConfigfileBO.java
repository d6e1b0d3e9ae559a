/*
 * Stores configuration files as rows of eprk_configfile, keyed by a normalized relative file name,
 * with the content in a BLOB column that is written and read over plain JDBC beside the
 * Hibernate-mapped record. Upload inserts or overwrites by name, delete removes by key, and
 * download returns the records with their bytes filled in. Upload and delete both end by dropping
 * the database file table that ConfigLoaderBO caches, so the next configuration read sees the
 * change.
 */
package gbu.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.eprk.Configfile;
import gbu.vo.eprk.ConfigfileVO;
import gbu.vo.foundation.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 配置文件管理：文件存于 eprk_configfile（内容在 BLOB 列 file_content），
 * 上传后 ConfigLoaderBO 以库中文件代替 classpath 中的同名文件。
 */
public class ConfigfileBO extends BaseBusinessBO implements Configfile {

	/**
	 * Table, BLOB column and key column that BlobUtils uses to reach the content outside
	 * Hibernate.
	 */
	private static final String TABLE = "eprk_configfile";
	private static final String CONTENT = "file_content";
	private static final String PK = "pk_configfile";

	/**
	 * 上传：按文件名（相对路径）新增或覆盖，返回保存后的记录（不带内容）
	 */
	public List upload(List list) {
		if (list == null || list.size() == 0) {
			throw new BusinessException("请选择要上传的文件");
		}
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			ConfigfileVO vo = (ConfigfileVO) list.get(i);
			String name = normalize(vo.getFile_name());
			byte[] bytes = vo.getBytes();
			if (bytes == null) {
				throw new BusinessException("文件没有内容,请先扫描本地文件:" + name);
			}
			// An existing record with the same normalized name is reused, so uploading "eai/a.xml"
			// twice overwrites one row instead of adding a second.
			ConfigfileVO old = find(name);
			ConfigfileVO save = old != null ? old : new ConfigfileVO();
			save.setFile_name(name);
			int dot = name.lastIndexOf(".");
			// Without a given type, the extension including the dot is taken, e.g.
			// "datadict/default.pdm" gives ".pdm"; a name without a dot gets null.
			save.setFile_type(vo.getFile_type() != null ? vo.getFile_type()
					: (dot >= 0 ? name.substring(dot) : null));
			save.setFile_size(new Long(bytes.length));
			save.setLast_time(vo.getLast_time() != null ? vo.getLast_time() : getDateTime());
			getHibernateTemplate().saveOrUpdate(save);
			// Flushing writes the record before the BLOB is set through JDBC, so that update finds
			// the row by its key.
			getHibernateTemplate().flush();
			BlobUtils.resetBlob(TABLE, CONTENT, save.getPk_configfile(), PK, bytes, getJdbcTemplate());
			result.add(save);
		}
		getHibernateTemplate().clear();
		resetDbConfigs();
		return result;
	}

	public void delete(List list) {
		if (list == null || list.size() == 0) {
			throw new BusinessException("请选择要删除的文件");
		}
		for (int i = 0; i < list.size(); i++) {
			ConfigfileVO vo = (ConfigfileVO) list.get(i);
			if (vo.getPk_configfile() == null) {
				throw new BusinessException("文件尚未上传:" + vo.getFile_name());
			}
			getJdbcTemplate().update("delete from eprk_configfile where pk_configfile = ?",
					new Object[] { vo.getPk_configfile() });
		}
		resetDbConfigs();
	}

	/**
	 * 下载：返回带文件内容（bytes）的记录
	 */
	public List download(List list) {
		List result = new ArrayList();
		if (list == null) {
			return result;
		}
		for (int i = 0; i < list.size(); i++) {
			ConfigfileVO vo = (ConfigfileVO) list.get(i);
			if (vo.getPk_configfile() == null) {
				throw new BusinessException("文件尚未上传:" + vo.getFile_name());
			}
			ConfigfileVO db = getHibernateTemplate().get(ConfigfileVO.class, vo.getPk_configfile());
			if (db == null) {
				throw new BusinessException("文件已被删除:" + vo.getFile_name());
			}
			db.setBytes(BlobUtils.queryByte(TABLE, CONTENT, db.getPk_configfile(), PK, getJdbcTemplate()));
			result.add(db);
		}
		return result;
	}

	private ConfigfileVO find(String name) {
		List l = getHibernateTemplate().find("from ConfigfileVO vo where vo.file_name = ?", name);
		return l.size() > 0 ? (ConfigfileVO) l.get(0) : null;
	}

	/** 相对路径统一为 "/" 分隔、无开头的 "/"，且不得跳出配置目录 */
	private static String normalize(String name) {
		if (StringUtils.isBlank(name)) {
			throw new BusinessException("文件名称不能为空");
		}
		// Example: " \dir\a.xml" becomes "dir/a.xml", while "x/../y" is rejected below because
		// "/x/../y/" contains "/../"; the added slashes also catch a leading or trailing "..".
		String n = name.trim().replace('\\', '/');
		while (n.startsWith("/")) {
			n = n.substring(1);
		}
		if (("/" + n + "/").indexOf("/../") >= 0) {
			throw new BusinessException("文件名称无效:" + name);
		}
		return n;
	}

	/** ConfigLoaderBO 缓存的库中文件表失效，下次读取时重新装载 */
	private void resetDbConfigs() {
		SessionContext.setAttributeForServletContext(ConfigLoaderBO.DB_CONFIG, null);
	}
}
