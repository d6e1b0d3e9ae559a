/*
 * DispatcherServlet subclass whose doDispatch only delegates to the parent, so dispatching behaves
 * exactly as in Spring's DispatcherServlet.
 */
package gbu.bs.foundation.remoting;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.DispatcherServlet;

public class RemoteCallServlet extends DispatcherServlet{

	@Override
	protected void doDispatch(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
			super.doDispatch(request, response);
		
			
	}
	
	

}
