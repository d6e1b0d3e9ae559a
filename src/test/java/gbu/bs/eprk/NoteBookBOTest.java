/*
 * Saves a notebook entry under a session user and org, loads it back and checks the fields that
 * save fills from the session and the status it sets. Adding a reply moves the status on, and an
 * empty entry is refused.
 */
package gbu.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.eprk.NoteBook;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.eprk.NoteBookVO;
import gbu.vo.eprk.enumtype.Leave_status;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import org.junit.Test;

public class NoteBookBOTest {

	@Test
	public void addNoteThenReply() throws Exception {
		DatabaseMappingTest.start();
		ClientENV env = new ClientENV();
		UserRefVO admin = new UserRefVO();
		admin.setPk("0001AA00000000000001");
		env.setCurUser(admin);
		env.setCurOrg(new OrgRefVO("0001"));
		// NoteBookBO takes the current user and org from this session context, so it must be set
		// before save; pk_org and pk_operator are read back from it.
		SessionContext.getSessionContext().setClientenv(env);
		NoteBook nb = (NoteBook) ConfigfileBOTest.tx(new NoteBookBO());

		NoteBookVO vo = new NoteBookVO();
		vo.setLeave_title("call back");
		NoteBookVO saved = nb.save(vo);
		NoteBookVO back = (NoteBookVO) nb.load(NoteBookVO.class, saved.getPk_notebook());
		assertEquals("call back", back.getLeave_title());
		assertEquals("0001", back.getPk_org());
		assertEquals("0001AA00000000000001", back.getPk_operator().getPk());
		assertEquals(Leave_status.UNREPLY.getShort(), back.getLeave_status());
		// Giving the loaded entry a back_content and saving again turns UNREPLY into REPLY.
		back.setBack_content("done");
		assertEquals(Leave_status.REPLY.getShort(), nb.save(back).getLeave_status());
		try {
			nb.save(new NoteBookVO());
			fail();
		} catch (BusinessException expected) {
		}
	}
}
