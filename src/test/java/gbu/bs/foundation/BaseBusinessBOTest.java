/*
 * Exercises SimpleBusinessBO and its helpers against the test database: walking an org tree down
 * and up, writing and reading back LOBs, refusing loads of a class other than the query class,
 * paging by row range, drawing successive person numbers and counting with a package marker. The
 * class setup builds a chain T1 under 0001, T2 under T1 and T3 under T2, which the tree, load and
 * paging tests read.
 */
package gbu.bs.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gbu.bs.foundation.querymodel.QueryDataPickerBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.Pub_blobVO;
import gbu.vo.foundation.querymodel.QueryDefVO;
import gbu.vo.sm.OrgVO;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import nc.bs.eprk.commoms.CheckInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Business-object database work on the Oracle stand-in: CONNECT BY org trees, LOBs written
 * through a row selected FOR UPDATE, ROWNUM paging and the person number procedure.
 */
public class BaseBusinessBOTest {

	static SimpleBusinessBO bo;
	/**
	 * Keys of the three chained orgs, shared by the tests and set only once orgChain has run.
	 */
	static String t1, t2, t3;

	@BeforeClass
	public static void orgChain() throws Exception {
		DatabaseMappingTest.start();
		bo = new SimpleBusinessBO();
		t1 = saveOrg("T1", "0001");
		t2 = saveOrg("T2", t1);
		t3 = saveOrg("T3", t2);
	}

	static String saveOrg(String code, String parent) {
		OrgVO org = new OrgVO();
		org.setOrg_code(code);
		org.setPk_org("00" + code); // a 4-character key like OrgBO.save gives, which it reads back for the next one
		org.setParent_pk(new OrgRefVO(parent));
		// The identifier returned by save becomes the parent of the next org in the chain.
		return (String) bo.getHibernateTemplate().save(org);
	}

	@Test
	public void orgTreeDownAndUp() {
		// Walking down from t1 includes t1 itself and gives the whole chain in tree order.
		assertEquals(Arrays.asList(t1, t2, t3), Arrays.asList(bo.getQueryPk_orgs_n(t1)));
		assertEquals(t1, bo.getGroup_org(t3)); // the ancestor right under the group 0001
	}

	@Test
	public void blobWrittenAndReadBack() {
		final byte[] bytes = new byte[20000];
		new java.util.Random(7).nextBytes(bytes);
		final Pub_blobVO vo = new Pub_blobVO();
		// The write goes through a row locked for update, so it runs inside one transaction that
		// holds the lock until the LOB is written.
		new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(status -> {
			BlobUtils.insertPublicBlob(vo, bytes, bo.getHibernateTemplate(), bo.getJdbcTemplate());
			return null;
		});
		// 20000 seeded random bytes must come back byte for byte under the key that
		// insertPublicBlob stored on vo.
		assertArrayEquals(bytes, bo.getBytes(vo.getPk_pub_blob()));
	}

	@Test
	public void queryClassLetsOnlyItsOwnClassBeLoaded() {
		// Overriding getQueryClass limits load: OrgVO loads, while any other class throws
		// RuntimeException with the message 非法操作.
		SimpleBusinessBO orgs = new SimpleBusinessBO() {
			protected Class getQueryClass() {
				return OrgVO.class;
			}
		};
		assertEquals("T1", ((OrgVO) orgs.load(OrgVO.class, t1)).getOrg_code());
		try {
			orgs.load(Pub_blobVO.class, t1);
			fail("a blob loaded through the org business object");
		} catch (RuntimeException e) {
			assertEquals("非法操作", e.getMessage());
		}
	}

	@Test
	public void rownumPage() {
		QueryDataPickerBO picker = new QueryDataPickerBO() {
			public QueryDefVO getQueryDefVO(String queryId) {
				QueryDefVO def = new QueryDefVO();
				def.setSql("select org_code from sm_org where org_code like 'T%' order by org_code");
				return def;
			}
		};
		List page = picker.page_query("orgs", new HashMap(), 2, 2); // from row 2, 2 rows
		// Rows count from 1: rows 2 and 3 of T1, T2, T3 in code order are T2 and T3.
		assertEquals(2, page.size());
		assertEquals("T2", ((Map) page.get(0)).get("org_code"));
		assertEquals("T3", ((Map) page.get(1)).get("org_code"));
	}

	@Test
	public void personNumbersFromProcedure() {
		// The first number is drawn without DbmsOutput and the second with it. The second must be
		// exactly one more, so both call paths share one sequence.
		long first = Long.parseLong(CheckInfo.i.genPersonCode());
		System.setProperty("DbmsOutput", "true"); // as StartServer sets it: the call runs inside DBMS_OUTPUT
		try {
			assertEquals(first + 1, Long.parseLong(CheckInfo.i.genPersonCode()));
		} finally {
			// Cleared in finally so the property does not reach later tests in the same JVM.
			System.clearProperty("DbmsOutput");
		}
	}

	@Test
	public void countOfAPackageFillsItsTempRowsOnce() {
		// With one package row TP1, the marker must fill exactly one temp row, and the count must
		// read 1, not a doubled 2.
		bo.getJdbcTemplate().update("insert into eprk_info_process (pk_info_process) values ('TP1')");
		try {
			// the info package screens count their bills with the package marker, as InfoDetailPanel does
			assertEquals(1, bo.queryCount(null, "from nc.vo.eprk.TempProcessVO vo where vo.pk_info_process = 'TP1' #in_eprk_temp_process#TP1"));
		} finally {
			// Both tables are cleaned whether or not the count passed, so other tests see neither
			// row.
			bo.getJdbcTemplate().update("delete from eprk_temp_process");
			bo.getJdbcTemplate().update("delete from eprk_info_process where pk_info_process = 'TP1'");
		}
	}

	@Test
	public void blobOfDatabaseTypeWrittenAndReadBack() {
		final byte[] bytes = new byte[20000];
		new java.util.Random(8).nextBytes(bytes);
		final Pub_blobVO vo = new Pub_blobVO();
		new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(status -> {
			// Same round trip as blobWrittenAndReadBack, but with the database type named
			// explicitly and seed 8 giving different bytes.
			BlobUtils.insertPublicBlob(vo, bytes, bo.getHibernateTemplate(), bo.getJdbcTemplate(), "ORACLE");
			return null;
		});
		assertArrayEquals(bytes, bo.getBytes(vo.getPk_pub_blob()));
	}
}
