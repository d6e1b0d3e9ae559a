package gbu.itf.foundation;

import java.util.HashMap;

/**
 * 系统配置接口
 */
public interface ConfigLoader {
	/**
	 * 通过文件名加载系统配置<br>
	 * 
	 * @param filename 文件名
	 * @return byte[] 未找到时，返回为null。
	 */
	public byte[] loadConfigFile(String filename);
	
	/**
	 * 取数据库配置<br>
	 * @return
	 */
	public HashMap getDbConfigs() ;
	
	/**
	 * 清除DB 配置缓存<br>
	 */
	public void resetDbConfigs();
	
}
