/*
 * Starts the mapped database and puts a client environment into the session. The environment names
 * the admin user, org, work date, method, operation and bill. It then builds a user service proxy
 * whose LogInterceptor advice wraps the transactional UserBO. Two memo edits on the admin user
 * must leave two business-log rows and two change-log rows, each holding XML of the user before
 * that edit. A group rename must likewise log the old group name, and findFile on a log key that
 * does not exist must throw BusinessException.
 */
package nc.bs.eprk;

import static gbu.bs.eprk.ConfigfileBOTest.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.XMLVOUtil;
import gbu.bs.foundation.log.LogInterceptor;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.Business_logVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.UserVO;
import java.io.ByteArrayInputStream;
import java.util.List;
import nc.bs.sm.UserBO;
import nc.itf.eprk.Alteratelog;
import nc.itf.eprk.Business_log;
import nc.itf.sm.User;
import nc.vo.eprk.AlteratelogVO;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

/** Editing a user or a group writes a business-log row and a change-log row holding the record as it was before. */
public class AlteratelogBOTest {

	/**
	 * The admin user's key. It is both the record edited and the bill key the environment and the
	 * log queries use.
	 */
	static final String ADMIN = "0001AA00000000000001";

	@Test
	public void userEditIsLoggedWithOldAndNewValues() throws Exception {
		DatabaseMappingTest.start();
		ClientENV env = new ClientENV();
		UserRefVO admin = new UserRefVO();
		admin.setPk(ADMIN);
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		env.setWorkDate("2024-05-06");
		env.setCurMethodName("updateUser");
		env.setCurOperate("修改");
		env.setCurBillPk(ADMIN);
		env.setCurBillType("UserManage");
		SessionContext.getSessionContext().setClientenv(env);
		LogInterceptor log = new LogInterceptor(); // as the server: log after the transactional call
		// The interceptor writes its business-log rows through its own transactional
		// SimpleBusiness.
		log.setSimpleBusiness((SimpleBusiness) tx(new SimpleBusinessBO()));
		ProxyFactory pf = new ProxyFactory(tx(new UserBO()));
		pf.addAdvice(log);
		User user = (User) pf.getProxy();
		Business_log business_log = (Business_log) tx(new Business_logBO());
		Alteratelog alteratelog = (Alteratelog) tx(new AlteratelogBO());

		UserVO u = (UserVO) user.load(UserVO.class, ADMIN);
		u.setMemo("first");
		// The returned user is edited next, so the second update starts from what the first one
		// saved.
		u = user.updateUser(u);
		u.setMemo("second");
		user.updateUser(u);

		// Ordering by id makes index 1 the log row of the second edit.
		List logs = business_log.queryWithParams("from Business_logVO vo where vo.source_bill = ? order by vo.id", new Object[] { ADMIN });
		assertEquals(2, logs.size());
		assertEquals("修改", ((Business_logVO) logs.get(1)).getBusiness_name());
		assertEquals("UserManage", ((Business_logVO) logs.get(1)).getSource_billtype().getPk());
		List changes = alteratelog.getAllContext(ADMIN);
		assertEquals(2, changes.size());
		XMLVOUtil xml = new XMLVOUtil();
		// The change rows come back in edit order: the first holds the user before any edit (memo
		// null), the second the user after the first edit.
		UserVO before1 = (UserVO) xml.getAlterateVOFormXML(new ByteArrayInputStream(((AlteratelogVO) changes.get(0)).getBytes_context()));
		UserVO before2 = (UserVO) xml.getAlterateVOFormXML(new ByteArrayInputStream(((AlteratelogVO) changes.get(1)).getBytes_context()));
		assertNull(before1.getMemo());
		assertEquals("系统管理员", before1.getUser_name());
		assertEquals("first", before2.getMemo());
		// The bill definition name reported after parsing the change XML.
		assertEquals("User", xml.getBillDefName());
		// Loading through the change-log service gives the current stored user, with the last
		// memo.
		assertEquals("second", ((UserVO) alteratelog.load(UserVO.class, ADMIN)).getMemo());
		assertEquals(2, alteratelog.getDetail(ADMIN).size());
		GroupVO g = (GroupVO) user.load(GroupVO.class, "0001AA00000000000003");
		g.setGroup_name("经办组");
		user.updateGroup(g);
		GroupVO gbefore = (GroupVO) xml.getAlterateVOFormXML(new ByteArrayInputStream(
				((AlteratelogVO) alteratelog.getAllContext(g.getPk_group()).get(0)).getBytes_context()));
		assertEquals("系统管理员组", gbefore.getGroup_name()); // the group as it was, not as saved
		try {
			AlteratelogVO gone = new AlteratelogVO();
			gone.setPk_alteratelog("no such log");
			// A log key with no row.
			alteratelog.findFile(gone);
			fail();
		} catch (BusinessException expected) {
		}
	}
}
