/*
 * Supplies configuration file bytes, preferring copies stored in eprk_configfile over files on the
 * class path. Each new instance registers itself with ConfigFactory as the loader. The map from
 * file name to table key is read once and cached in the servlet context under DB_CONFIG.
 * loadConfigFile checks that map and loadDBConfigFile fetches the blob by key, while
 * resetDbConfigs clears the cache so the next getDbConfigs reloads it.
 */
package gbu.bs.foundation;

import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.ConfigLoader;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class ConfigLoaderBO extends BaseBusinessBO implements ConfigLoader{

	public static final String DB_CONFIG = "DB_CONFIG";

	public ConfigLoaderBO() {
		ConfigFactory.setConfigLoader(this);
	}

	public HashMap getAllConfigFile(){
		JdbcTemplate jt = this.getJdbcTemplate();
		List list = jt.queryForList("select pk_configfile,file_name from eprk_configfile");
		HashMap tempMap = new HashMap();
		for(int i=0;i<list.size();i++){
			Map m = (Map)list.get(i);
			// Keyed by file_name; if two rows share a name, the key of the later row wins.
			tempMap.put(m.get("file_name"), m.get("pk_configfile"));
		}
		return tempMap;
	}
	
	/**
	 * 得到所有的业务单据类型
	 * @return
	 */
	public String[] getAllBillDef(){
		JdbcTemplate jt = this.getJdbcTemplate();
		List list = jt.queryForList("select pk_billtype from eprk_billtype");
		// The array length equals the row count, and its order follows the query, which has no
		// ORDER BY.
		String temp[] = new String[list.size()];
		for(int i=0;i<list.size();i++){
			Map m = (Map)list.get(i);
			temp[i] = (String)m.get("pk_billtype");
		}
		return temp;
	}

	//	***********************下面是读取配置文件的逻辑

	/**
	 * 从文件和数据库中读取配置文件
	 */
	public byte[]  loadConfigFile(String path) {
		HashMap map  = getDbConfigs();
		// The database copy wins whenever the path is a key in the cached map. A null map, when
		// there is no data source, falls through to the class path.
		if(map != null && map.containsKey(path)){
			return loadDBConfigFile(path);
		}
		InputStream in = ConfigLoaderBO.class.getClassLoader().getResourceAsStream(path);
		// A resource that cannot be found returns null instead of throwing.
		if(in == null){
			return null;
		}

		//检查配置文件名称是大小写是否匹配

		if(System.getProperty("test")!=null){
			String file = ConfigLoaderBO.class.getClassLoader().getResource(path).getFile();
			try {
				file = new File(file).getCanonicalFile().getName();
			} catch (IOException e) {
				closeQuietly(in);
				throw new RuntimeException(e);
			}
			if(!path.toLowerCase().endsWith(file.toLowerCase())){
				System.out.println(path+"--"+file);
				closeQuietly(in);
				throw new RuntimeException("文件名称大小写不匹配--"+path+"--"+file);
			}
		}

		return  FileUtils.readFile(in);
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// ignore
		}
	}

	public HashMap getDbConfigs() {
		HashMap dbConfigs = (HashMap) SessionContext
				.getAttributeForServletContext(DB_CONFIG);
		if (dbConfigs == null) {
			// 服务器外(工具的main)没有数据源: 只读类路径上的配置文件
			if (SessionContext.getSessionContext().getDataSource() == null)
				return null;
			// Loaded on first use and stored for later calls.
			dbConfigs = loadDbConfigs();
			SessionContext.setAttributeForServletContext(DB_CONFIG,
					dbConfigs);
		}
		return dbConfigs;
	}

	public HashMap loadDbConfigs() {
		return getAllConfigFile();
	}

	/**
	 * 读eprk_configfile中的blob字段
	 * @param pk
	 * @return
	 */
	public byte[] getFileContent(final String pk) {
		String tableName="eprk_configfile";
		String fieldName="file_content";
		String pkName="pk_configfile";
		return BlobUtils.queryByte(tableName, fieldName, pk, pkName, this.getJdbcTemplate());
	}

	/**
	 *
	 * 从数据库中读取配置文件
	 */
	public byte[] loadDBConfigFile(String path) {
		HashMap map  = getDbConfigs();
		// A path with no key returns null without querying the blob.
		String pk = (String) map.get(path);
		if(pk!=null)
			return getFileContent(pk);
		return null;
	}

	/**
	 * 向servlet上下文中刷新配置文件
	 */
	public void resetDbConfigs() {
		// Setting the attribute to null makes the next getDbConfigs call reload the map from the
		// table.
		SessionContext.setAttributeForServletContext(DB_CONFIG,
		        null);
	}
}
