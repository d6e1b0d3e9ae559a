/*
 * Fetches the Spring web application context through the servlet context held by SessionContext,
 * and uses it to tell whether a designDataSource bean of type BasicDataSource is defined.
 */
package gbu.bs.foundation.util;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 获取spring的应用上下文.
 */
public class ServerBeanFactoryUtils {
	
	static WebApplicationContext ac = null;
	
	public static synchronized WebApplicationContext getApplicationContext(){
		return WebApplicationContextUtils.getWebApplicationContext(SessionContext
				.getSessionContext().getServletContext());
			
	}
	
	/*
	 * 判断是否是设计环境
	 */
	public static boolean isDesignSystem() {
		// A designDataSource bean of any other type still yields false.
		if(getApplicationContext().containsBean("designDataSource")){
			Object o=getApplicationContext().getBean("designDataSource");
			if(o instanceof BasicDataSource){
				return true;
			}
		}
		return false;
	}
		
	
}
