package nc.bs.sm;

import gbu.bs.foundation.util.SessionContext;
import gbu.bs.sm.UserCache;

import javax.servlet.ServletContext;

import nc.bs.eprk.NoticeTaskBO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.WebApplicationContext;

public class Start_taskBO implements ApplicationContextAware {

	private final Log _logger = LogFactory.getLog(this.getClass());

	public static boolean isstart = false;

	ServletContext servletContext = null ;

	public Start_taskBO() {
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        servletContext = ((WebApplicationContext) applicationContext).getServletContext();
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, applicationContext);
    }

	public void start(){
		 if(!isstart){
			isstart = true;
			new Thread()     //开一个异步线程
			{
				@Override
				public void run()
				{
					try {
						String dataSourceName = "design";
						SessionContext.getSessionContext().setServletContext(servletContext) ;
						SessionContext.getSessionContext().initDataSourceByName(dataSourceName) ;

						UserCache.run();
					} catch (Exception ex) {
						_logger.error(ex);
						ex.printStackTrace();
					}
				}
			}.start();
			new Thread()     //开一个异步线程
			{
				@Override
				public void run()
				{
					try {
						String dataSourceName = "design";
						SessionContext.getSessionContext().setServletContext(servletContext) ;
						SessionContext.getSessionContext().initDataSourceByName(dataSourceName) ;
						NoticeTaskBO noticetask =  new NoticeTaskBO() ;
						noticetask.run();
					} catch (Exception ex) {
						_logger.error(ex);
						ex.printStackTrace();
					}
				}
			}.start();
			new Thread()     //开一个异步线程
			{
				@Override
				public void run()
				{
					try {
						String dataSourceName = "design";
						SessionContext.getSessionContext().setServletContext(servletContext) ;
						SessionContext.getSessionContext().initDataSourceByName(dataSourceName) ;
						NoticeTaskBO noticetask =  new NoticeTaskBO() ;
						noticetask.reflush();
					} catch (Exception ex) {
						_logger.error(ex);
						ex.printStackTrace();
					}
				}
			}.start();

			String dataSourceName = "design";
			SessionContext.getSessionContext().setServletContext(servletContext) ;
			SessionContext.getSessionContext().initDataSourceByName(dataSourceName) ;

		}
	}
}
