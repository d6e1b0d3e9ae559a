/*
 * Drives ConfigfileBO through a transactional proxy against the database that DatabaseMappingTest
 * starts. It compares what ConfigLoaderBO returns for version.properties before upload, after each
 * upload and after deletion. The second test checks that each bad upload raises BusinessException
 * and leaves eprk_configfile empty.
 */
package gbu.bs.eprk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gbu.bs.foundation.ConfigLoaderBO;
import gbu.bs.foundation.transaction.TransactionInterceptor;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.itf.eprk.Configfile;
import gbu.vo.eprk.ConfigfileVO;
import gbu.vo.foundation.BusinessException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

/** An uploaded configuration file is served by ConfigLoaderBO instead of the class-path one until deleted. */
public class ConfigfileBOTest {

	static Configfile cf;

	@BeforeClass
	public static void start() throws Exception {
		DatabaseMappingTest.start();
		cf = (Configfile) tx(new ConfigfileBO());
	}

	/** The business object behind the server's transaction interceptor. */
	public static Object tx(Object bo) {
		TransactionInterceptor ti = new TransactionInterceptor();
		Properties p = new Properties();
		// Every method ("*") joins or opens a transaction and rolls back on any Exception, so a
		// refused upload leaves no row behind; the empty-table check relies on this.
		p.setProperty("*", "PROPAGATION_REQUIRED,-Exception");
		ti.setTransactionAttributes(p);
		ProxyFactory pf = new ProxyFactory(bo);
		pf.addAdvice(ti);
		return pf.getProxy();
	}

	static ConfigfileVO file(String name, String content) {
		ConfigfileVO vo = new ConfigfileVO();
		vo.setFile_name(name);
		vo.setBytes(content == null ? null : content.getBytes());
		return vo;
	}

	@Test
	public void uploadReadBackDownloadDelete() {
		ConfigLoaderBO loader = new ConfigLoaderBO();
		// Read before any upload, so it is the class-path copy that deletion must bring back.
		byte[] classpath = loader.loadConfigFile("version.properties");
		List saved = cf.upload(Arrays.asList(file("version.properties", "version=uploaded, a longer text")));
		assertArrayEquals("version=uploaded, a longer text".getBytes(), loader.loadConfigFile("version.properties"));
		// A leading backslash still names the same record (same pk), and the shorter content
		// replaces the longer one with no leftover bytes.
		List again = cf.upload(Arrays.asList(file("\\version.properties", "version=2")));
		assertEquals(((ConfigfileVO) saved.get(0)).getPk_configfile(), ((ConfigfileVO) again.get(0)).getPk_configfile());
		assertArrayEquals("version=2".getBytes(), loader.loadConfigFile("version.properties"));
		assertArrayEquals("version=2".getBytes(), ((ConfigfileVO) cf.download(again).get(0)).getBytes());
		cf.delete(again);
		assertArrayEquals(classpath, loader.loadConfigFile("version.properties"));
		try {
			// Once the record is deleted, downloading it raises BusinessException.
			cf.download(again);
			fail();
		} catch (BusinessException expected) {
		}
	}

	@Test
	public void refusesFilesWithoutContentOrOutsideTheConfigTree() {
		// Three refusals: no content, a path climbing out with "..", and a blank name.
		for (ConfigfileVO bad : new ConfigfileVO[] { file("billdef/X.xml", null), file("../x.xml", "x"), file(" ", "x") }) {
			try {
				cf.upload(Arrays.asList(bad));
				fail(bad.getFile_name());
			} catch (BusinessException expected) {
			}
		}
		assertEquals(0, cf.jdbcQuery("select * from eprk_configfile").size());
	}
}
