package ftpstandin;

import gbu.bs.foundation.util.PropertiesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Replaces the trustee's FTP server (nc.bs.eprk.ShouTuoOperate, BusinessSumBO, BusinessBatchconfirmBO): Apache FtpServer
 * on 127.0.0.1 at the port, with the user and password, that trust_app_config.properties names (ShoutuoFtp*); the
 * user's home is a local directory, so the uploaded files land there and confirmation files are put into its
 * ShoutuoFtpBackPath folder.
 *
 * java -cp target/classes:$(cat target/runtime-cp.txt) ftpstandin.TrusteeFtpServer [home directory]
 */
public class TrusteeFtpServer {

	public static FtpServer start(File home) throws Exception {
		PropertiesUtils p = PropertiesUtils.getProjectProperties();
		home.mkdirs();
		new File(home, p.getProperty("ShoutuoFtpBackPath")).mkdirs();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(Integer.parseInt(p.getProperty("ShoutuoFtpPort")));
		serverFactory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(p.getProperty("ShoutuoFtpUser"));
		user.setPassword(p.getProperty("ShoutuoFtpPassword"));
		user.setHomeDirectory(home.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		serverFactory.getUserManager().save(user);
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		File home = new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/trustee-ftp");
		start(home);
		System.out.println("trustee FTP stand-in on 127.0.0.1:" + PropertiesUtils.getProjectProperties().getProperty("ShoutuoFtpPort") + ", home "
				+ home.getAbsolutePath());
	}
}
