/*
 * Configures one shared HTTP invoker executor at class load: proxy, proxy credentials, a client
 * certificate for https, and the read timeout. It builds Spring HTTP-invoker proxies for named
 * remote services on the ClientENV server. Each proxy gets its own NcRemoteInvocationFactory,
 * remembered in a static map keyed by the proxy object. remoteInvoke looks that factory up and
 * registers the caller's environment under the method name. It then calls the method reflectively
 * and removes the environment in finally, so the environment applies to that one call.
 */
package gbu.ui.foundation.util;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseBillUI;

import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.protocol.Protocol;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

public class RemoteObjectUtil {
	/**
	 * Filled only by getRemoteObjec; entries are never removed.
	 */
	private static Map<Object,NcRemoteInvocationFactory> remoteFactoryMap = new HashMap<Object,NcRemoteInvocationFactory>();
	
    /**
     * Shared by every proxy, so the static settings below apply to all remote calls made through
     * it.
     */
    static HttpInvokerRequestExecutor httpInvokerRequestExecutor = new CommonsHttpInvokerRequestExecutor();
    static {

		//判断是否存在代理配置，如果存在就使用它
		if(System.getProperty("http.proxyUser")!=null&&System.getProperty("http.proxyUser").trim().length()>0){
			// Serves the proxy user and password, read from system properties on each request, to
			// java.net connections; a missing password becomes an empty one.
			Authenticator.setDefault(new Authenticator(){
				public PasswordAuthentication getPasswordAuthentication(){
					String proxyPassword = System.getProperty("http.proxyPassword");
					return new PasswordAuthentication(System.getProperty("http.proxyUser"),proxyPassword == null ? new char[0] : proxyPassword.toCharArray());
				}
			});
		}
        //判断如果是https地址的话,就使用客户端证书连接
        if (ClientENV.getInstance().getUrl().getProtocol().equalsIgnoreCase("https")) {
        	KeyManager[] keys = new KeyManager[0];
        	try {
        		// Windows-MY is the current Windows user's certificate store; if loading fails,
        		// keys stays empty and no client certificate is offered.
        		KeyStore keystore = KeyStore.getInstance("Windows-MY");
        		keystore.load(null, null);
        		KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        		kmfactory.init(keystore, null);
        		keys = kmfactory.getKeyManagers();
        	} catch (Exception e) {
        		System.err.println(e.getMessage());
        	}
        	
        	// Routes commons-httpclient https traffic, default port 443, through a socket factory
        	// built with those key managers.
        	Protocol protocol = new Protocol("https", new SSLProtocolSocketFactory(keys), 443);
        	Protocol.registerProtocol("https", protocol);
        	
        	//连接https使用默认的证书及地址校验
        	// Install the default trust managers
        	SSLContext sc = null;
        	try {
        		sc = SSLContext.getInstance("SSL");
        		// Null trust managers make the context use the platform's default trust store.
        		sc.init(keys, null, new java.security.SecureRandom());
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
    	//初始化代理
        if (System.getProperty("http.proxyHost") != null && System.getProperty("http.proxyHost").trim().length() > 0) {
			String proxyHost = System.getProperty("http.proxyHost");
			// Defaults to 80 when the property is absent or unparsable; for example " 8080 "
			// becomes 8080, while "abc" leaves 80.
			int proxyPort = 80;
			if (System.getProperty("http.proxyPort") != null && System.getProperty("http.proxyPort").trim().length() > 0) {
				try {
					proxyPort = Integer.parseInt(System.getProperty("http.proxyPort").trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			((CommonsHttpInvokerRequestExecutor) httpInvokerRequestExecutor).getHttpClient().getHostConfiguration().setProxy(proxyHost, proxyPort);
			if (System.getProperty("http.proxyUser") != null && System.getProperty("http.proxyUser").trim().length() > 0) {
				String proxyUser = System.getProperty("http.proxyUser");
				String proxyPassword = "";
				if (System.getProperty("http.proxyPassword") != null && System.getProperty("http.proxyPassword").trim().length() > 0) {
					proxyPassword = System.getProperty("http.proxyPassword").trim();
				}
				// Applies to any host and realm on the proxy; the password is empty unless one is
				// set.
				UsernamePasswordCredentials creds = new UsernamePasswordCredentials(proxyUser, proxyPassword);
				((CommonsHttpInvokerRequestExecutor) httpInvokerRequestExecutor).getHttpClient().getState().setProxyCredentials(AuthScope.ANY, creds);
			}
		}
        ((CommonsHttpInvokerRequestExecutor) httpInvokerRequestExecutor).getHttpClient().getParams().setSoTimeout(Integer.MAX_VALUE);
    }

    public static Object getRemoteObjec(String name, Class type) {
        HttpInvokerProxyFactoryBean proxy = new HttpInvokerProxyFactoryBean();
        NcRemoteInvocationFactory remoteInvocationFactory = new NcRemoteInvocationFactory();
        proxy.setRemoteInvocationFactory(remoteInvocationFactory);
        proxy.setHttpInvokerRequestExecutor(httpInvokerRequestExecutor);
        String server_path = ClientENV.getInstance().getUrl().toString();
        if (!server_path.endsWith("/")) {
            server_path = server_path + "/";
        }
        proxy.setServiceUrl(server_path + "remoting/" + name);
       
            proxy.setServiceInterface(type);
         
        
        try {
            // Builds the proxy; any setup failure is rethrown wrapped in a RuntimeException.
            proxy.afterPropertiesSet();
            Object object = proxy.getObject();
            remoteFactoryMap.put(object, remoteInvocationFactory);
            return object;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The proxy must have come from getRemoteObjec so that its factory is in the map. The method
     * is found through BaseBillUI.getMethod by name and arguments. Reflection failures, including
     * exceptions thrown by the call itself, come back wrapped in a RuntimeException.
     */
    public static Object remoteInvoke(BaseBusiness proxy, String methodName, Object[] args, Map invokeEnv) {
        NcRemoteInvocationFactory invocationFactory = remoteFactoryMap.get(proxy);
        invocationFactory.putMethodInocationEnv(methodName, invokeEnv);
        Method invokemethod = BaseBillUI.getMethod(methodName, proxy.getClass(), args);
        if (invokemethod == null) {
        	throw new RuntimeException(proxy.getClass()+"找不到"+methodName+"方法");
        }
        try {
            return invokemethod.invoke(proxy, args);
        } catch (Exception ex) {
            throw  new RuntimeException(ex);
        }finally {
            invocationFactory.romoveMethodInocationEnv(methodName);
        }
    }
    /**
     * Same as the name-based variant, but the Method is given, so no lookup is done.
     */
    public static Object remoteInvoke(BaseBusiness proxy, Method method, Object[] args, Map invokeEnv) {
        NcRemoteInvocationFactory invocationFactory = remoteFactoryMap.get(proxy);
        invocationFactory.putMethodInocationEnv(method.getName(), invokeEnv);
        try {
            return method.invoke(proxy, args);
        } catch (Exception ex) {
        	  throw new RuntimeException(ex);
        }finally {
            invocationFactory.romoveMethodInocationEnv(method.getName());
        }
    }
}
