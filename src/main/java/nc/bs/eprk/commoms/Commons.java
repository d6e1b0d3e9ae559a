/*
 * Static helpers: typed readers for maps such as JDBC result rows, a Y/N flag test, and reflective
 * bean copying. The readers return a default instead of null for absent or null values. The
 * copiers move each non-null field of one object onto another through BeanUtils and wrap any
 * failure in RuntimeException.
 */
package nc.bs.eprk.commoms;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class Commons {
	private Commons() {
	}

	/**
	 * Each reader parses the value's toString, so numbers and numeric strings both work and
	 * non-numeric text throws NumberFormatException. A missing or null value gives an empty string
	 * or zero.
	 */
	public static String getString(Map map, String key) {
		Object val = map.get(key);
		if (val == null) {
			return "";
		}
		return new String(val.toString());
	}

	public static BigDecimal getBigDecimal(Map map, String key) {
		Object val = map.get(key);
		if (val == null) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(val.toString());
	}

	public static Short getShort(Map map, String key) {
		Object val = map.get(key);
		if (val == null) {
			return new Short((short) 0);
		}
		return new Short(val.toString());
	}

	public static Integer getInteger(Map map, String key) {
		Object val = map.get(key);
		if (val == null) {
			return new Integer(0);
		}
		return new Integer(val.toString());
	}


	public static Long getLong(Map map, String key) {
		Object val = map.get(key);
		if (val == null) {
			return new Long(0);
		}
		return new Long(val.toString());
	}

	
	/**
	 * True only for "Y" in either case; null, blank or any other text gives false.
	 */
	public static boolean isTrue(String flag) {
		if (StringUtils.isBlank(flag)) {
			return false;
		}
		return StringUtils.equalsIgnoreCase("Y", flag);
	}

	/**
	 * Reads only fields declared on the source's runtime class, not inherited ones, and sets each
	 * non-null value by name on the target through BeanUtils, so nulls never overwrite target
	 * values. A null bean throws, wrapped as RuntimeException.
	 */
	public static void corpyBean(Object fromBean, Object toBean) {
		try {
			if (fromBean == null) {
				throw new IllegalAccessException("the fromBean is null!");
			}
			if (toBean == null) {
				throw new IllegalAccessException("the toBean is null!");
			}

			Field[] declaredFields = fromBean.getClass().getDeclaredFields();
			for (int i=0;i<declaredFields.length;i++){
			
				declaredFields[i].setAccessible(true);
				String name=declaredFields[i].getName();	
				Object val=declaredFields[i].get(fromBean);
				if(val!=null){
					BeanUtils.setProperty(toBean, name, val);
				}
			}
				
		} catch (Exception e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Same as corpyBean, except that the eight names listed below are never copied, so the target
	 * keeps its own values for them.
	 */
	public static void copyPersonVO(Object fromBean, Object toBean) {
		try {
			if (fromBean == null) {
				throw new IllegalAccessException("the fromBean is null!");
			}
			if (toBean == null) {
				throw new IllegalAccessException("the toBean is null!");
			}

			
			Field[] declaredFields = fromBean.getClass().getDeclaredFields();
			for (int i=0;i<declaredFields.length;i++){
				declaredFields[i].setAccessible(true);
				String name=declaredFields[i].getName();
				if("pk_prizemultiple".equals(name)||"multiple".equals(name)||"meno".equals(name)||
						"billstatus".equals(name)||"datastatus".equals(name)||"operate_date".equals(name)||
						"operate_time".equals(name)||"pk_operator".equals(name)  ){
				continue;
				}
				Object val=declaredFields[i].get(fromBean);
				if(val!=null){
					BeanUtils.setProperty(toBean, name, val);
				}
			}
				
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
