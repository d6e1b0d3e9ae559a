/*
 * Starts an embedded Tomcat server. main sets several system properties and picks the JAXP
 * DocumentBuilderFactory implementation from the running Java version, then builds the server with
 * createTomcat and starts it. createTomcat wires the engine, the virtual host and the root context
 * in that order and registers the engine. It then adds a client-certificate HTTPS connector on
 * 8443 and a plain HTTP one on 8088, and returns null if connector setup throws.
 */
package gbu.bs.foundation.server;

import java.net.InetAddress;

import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;

public class StartServer {

	public static void main(String[] args) throws LifecycleException {
		System.setProperty("DbmsOutput", "true");
		System.setProperty("test", "test");
		
		System.setProperty("server", "true");
		
		//1.4中jaxp解析器指向crimson
		if(System.getProperty("java.version").startsWith("1.4")){
			// Java 1.4 runtimes get the Crimson parser, and every other version string falls
			// through to the JDK's internal Xerces factory.
			System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");
		}else{
			System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
		}

		 createTomcat("webapps").start();
	} 

	 /**
	  * 给tomcat分配一个根上下文，并将此上下文部署在上面得到的虚拟主机上，添加到系统中，然后创建该根上下文的诸多连接参数，最后添加连接器，建立服务器端监听端口
	  * 完成整个服务器的创建。
	  */
	 static Embedded createTomcat(String path) {

	        Embedded tomcat = new Embedded();
	        // The path is relative, so the Tomcat home resolves against the process working
	        // directory.
	        tomcat.setCatalinaHome(path);

	        Engine engine = tomcat.createEngine();
	        engine.setName("NC_Server");

	        //创建一个虚拟主机
	        Host host = tomcat.createHost("localhost", "");
	        engine.addChild(host);
	        engine.setDefaultHost(host.getName());

   
	        //创建根上下文
	        Context ctxtRoot = tomcat.createContext("", "/nc_web");
	        // A privileged context may use container-internal servlets and classes that normal web
	        // applications cannot load.
	        ctxtRoot.setPrivileged(true);
	        host.addChild(ctxtRoot);

	        tomcat.addEngine(engine);
	        
	        
	        // 创建安全连接器
	        try {
	            // A null address binds on all local interfaces, and the third argument marks the
	            // connector as secure, so it serves HTTPS.
	            Connector c=tomcat.createConnector((InetAddress) null, 8443, true);
	            c.setURIEncoding("GBK");
	            
	            c.setAttribute("keyAlias", "eprk-server");
        		c.setAttribute("keystoreFile", "/nc_web/WEB-INF/eprk");
        		c.setAttribute("keystorePass", "<KEYSTORE_PASSWORD>");
        		// Requires every HTTPS client to present a certificate that the truststore
        		// configured below accepts.
        		c.setAttribute("clientAuth", "true");
        		c.setAttribute("truststoreFile", "/nc_web/WEB-INF/server.truststore");
        		c.setAttribute("truststorePass", "<TRUSTSTORE_PASSWORD>"); 
	            tomcat.addConnector(c);
	            
	            //添加普通连接器
	            Connector c2=tomcat.createConnector((InetAddress) null, 8088, false);
	            c2.setURIEncoding("GBK");
	            tomcat.addConnector(c2);
	        } catch (Exception e) {
	            System.err.println("Bind tomcat server to 127.0.0.1:8080 failed.");
	            e.printStackTrace();
	            tomcat = null;
	            return tomcat;
	        }
	        return tomcat;
	}
	
}
