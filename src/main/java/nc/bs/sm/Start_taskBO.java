/*
 * Starts background work once per JVM, using the "design" data source. Four threads are started:
 * one runs UserCache.run, two run NoticeTaskBO's run and reflush, and one loops forever, scanning
 * pay, encash and balance orders through beans from the application context and sleeping between
 * passes. setApplicationContext has to run before start, because every thread binds the captured
 * ServletContext to SessionContext before it initializes the data source.
 */
package nc.bs.sm;

import gbu.bs.foundation.util.ServerBeanFactoryUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.bs.sm.UserCache;

import javax.servlet.ServletContext;

import nc.bs.eprk.NoticeTaskBO;
import nc.itf.eprk.BalanceContr;
import nc.itf.eprk.Encashorder;
import nc.itf.eprk.Payorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.WebApplicationContext;

public class Start_taskBO implements ApplicationContextAware {

	private final Log _logger = LogFactory.getLog(this.getClass());

	/**
	 * A static flag, so every start call after the first does nothing, whichever instance it is
	 * made on.
	 */
	public static boolean isstart = false;

	ServletContext servletContext = null ;

	public Start_taskBO() {
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Requires a WebApplicationContext. It also stores the context under the root attribute,
        // so it can be looked up from the servlet context.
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
						// Each thread binds the servlet context and data source itself before
						// doing its own work.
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

			new Thread()     //自动扫描托管人目录，读入缴费通知书、支付单和短溢缴单；之后每 eprk.scan.minutes 分钟（默认 10）一次
			{
				@Override
				public void run()
				{
					// Unlike the other threads, a failure here is not caught, so an exception
					// during setup ends this thread.
					SessionContext.getSessionContext().setServletContext(servletContext) ;
					SessionContext.getSessionContext().initDataSourceByName("design") ;
					ApplicationContext context = ServerBeanFactoryUtils.getApplicationContext();
					while (true) {
						// Each scan runs through scan(), so one failing scan neither skips the
						// others nor ends the loop. Beans are fetched from the context again on
						// every pass.
						scan(() -> ((Payorder) context.getBean("payorderBO")).scanPayOrder());
						scan(() -> ((Encashorder) context.getBean("encashorderBO")).scanEncashOrder());
						scan(() -> ((BalanceContr) context.getBean("balanceContrBO")).scanBalanceContr());
						try {
							// The property is read on every pass and is in minutes; the default of
							// 10 gives 10 × 60 × 1000 = 600000 ms. An interrupt ends the loop and
							// the thread.
							Thread.sleep(Long.getLong("eprk.scan.minutes", 10).longValue() * 60 * 1000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}.start();

			// The calling thread also binds the context and data source, after starting the four
			// threads.
			String dataSourceName = "design";
			SessionContext.getSessionContext().setServletContext(servletContext) ;
			SessionContext.getSessionContext().initDataSourceByName(dataSourceName) ;

		}
	}

	/**
	 * Logs and swallows any Exception from one scan. An Error still propagates and ends the
	 * scanning thread.
	 */
	private void scan(Runnable scan) {
		try {
			scan.run();
		} catch (Exception ex) {
			_logger.error("托管人目录扫描失败", ex);
		}
	}
}
