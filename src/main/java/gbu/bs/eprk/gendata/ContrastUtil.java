/*
 * Translates this system's code values into an account administrator's codes through the mapping
 * table eprk_contrast, one query per call.
 */
package gbu.bs.eprk.gendata;

import gbu.bs.foundation.util.SessionContext;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 本系统代码与各账户管理人代码的对照（表 eprk_contrast）。
 */
public class ContrastUtil {

	/**
	 * 账户管理人 accountAdmin 的项目 item（如 证件类型）中与本系统值 value 对照的值；没有对照时为原值。
	 */
	public static String getStaticContrast(String accountAdmin, String item, String value) {
		List list = new JdbcTemplate(SessionContext.getSessionContext().getDataSource()).queryForList(
				"select contrast_value from eprk_contrast where account_admin = ? and contrast_item = ? and sys_value = ?",
				new Object[] { accountAdmin, item, value });
		// With no mapping row the input value is returned unchanged; with several rows, the first
		// one wins.
		return list.size() == 0 ? value : (String) ((Map) list.get(0)).get("contrast_value");
	}
}
