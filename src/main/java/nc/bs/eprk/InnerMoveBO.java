/*
 * Handles inner-move bills on top of PersonAlterBO, to which it supplies the business type and
 * bill class. save validates the person and the target org, then uses the inherited
 * belong-proportion and bill-saving steps. toAnswer moves a package's RECORD moves to TO_ANSWER
 * and writes one log per move. answer and refuse go through reply, which updates the log and every
 * matching pending move. afterBack moves the person only for answered bills. setInnerMovePsnStatus
 * closes packages once no moves remain unanswered.
 */
package nc.bs.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.InnerMove;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.InnerMoveLogVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Movesend_status;
import nc.vo.eprk.enumtype.Movestatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.CorporationRefVO;

/**
 * 人员内部调动（业务类型 InnerMove，带归属比例的为 InnerMoveBelong）：生效或计划内保留的人员从原机构调到集团内另一机构。
 * 录入的调动单（录入）转应答后为 待接收，并为接收方写一条调动记录（eprk_innermovelog）；接收方同意或拒绝（内部调动应答），
 * 调动单随之为 同意接收 或 拒绝接收。全部应答后信息采集包提交处理，同意接收的人员转到新机构及其单位。
 */
public class InnerMoveBO extends PersonAlterBO implements InnerMove {

	protected String getBusinesstype() {
		return "InnerMove";
	}

	protected Class getBillClass() {
		return Inner_moveVO.class;
	}

	public Inner_moveVO save(Inner_moveVO vo) {
		// Returns the person, whose current org is used for the same-org check and becomes
		// pk_old_org.
		PersonVO person = checkPersonStatus(vo.getPk_person(), "内部调动", PersoninfoAlterBO.ALLOWED);
		if (vo.getPk_new_org() == null)
			throw new BusinessException("请选择转入机构！");
		// The orgs are compared by pk, so two different reference objects for the same org still
		// match.
		if (vo.getPk_new_org().getPk().equals(person.getPk_org().getPk()))
			throw new BusinessException("人员" + person.getName() + "的转入机构与原机构相同，不能调动！");
		// The old org always comes from the person's current org, and any value sent by the client
		// is overwritten.
		vo.setPk_old_org(person.getPk_org());
		// Only a missing status defaults to RECORD, so a status the caller supplied is kept.
		if (vo.getMovestatus() == null)
			vo.setMovestatus(Movestatus.RECORD.getShort());
		// prepareBelong runs before the bill is saved. linkBelong runs after saveChange and
		// receives the move's pk.
		prepareBelong(vo.getBelong_proportion(), vo.getPk_person());
		saveChange(vo);
		linkBelong(vo.getBelong_proportion(), vo.getPk_inner_move());
		return vo;
	}

	public void delete(Inner_moveVO vo) {
		deleteBill(vo);
	}

	/** 调动单在同意接收时，人员转到新机构及其单位。 */
	protected void afterBack(AbstractValueObject bill) {
		Inner_moveVO move = (Inner_moveVO) bill;
		// Refused or still pending moves leave the person unchanged.
		if (!Movestatus.ANSWERED.getShort().equals(move.getMovestatus()))
			return;
		PersonVO person = person(move.getPk_person());
		person.setPk_org(move.getPk_new_org());
		CorporationVO corp = new CorporationBO().queryCorpVO(move.getPk_new_org().getPk());
		// The corporation is replaced only when the new org maps to a corporation pk. Otherwise
		// the person keeps the old one.
		if (corp.getPk_corporation() != null) {
			CorporationRefVO ref = new CorporationRefVO();
			ref.setPk(corp.getPk_corporation());
			person.setPk_corporation(ref);
		}
	}

	/** 人员是否在其他未完结的内部调动中。 */
	public boolean checkApply(String pk_person) {
		// Counts the person's moves in RECORD, TO_ANSWER or ANSWERED status whose package
		// billstatus is not 5 or 6. Refused moves never count.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_inner_move m inner join eprk_info_manage info on info.pk_info_manage = m.pk_info_manage"
				+ " where m.pk_person = ? and info.billstatus not in (5,6) and m.movestatus in (?, ?, ?)",
				new Object[] { pk_person, Movestatus.RECORD.getShort(), Movestatus.TO_ANSWER.getShort(), Movestatus.ANSWERED.getShort() }) > 0;
	}

	/** 转应答：包中录入的调动单为 待接收，并为接收方各写一条调动记录。 */
	public Info_manageVO toAnswer(Info_manageVO vo) {
		// Only RECORD moves of this package are picked up. A second call on the same package finds
		// none and throws.
		List moves = getHibernateTemplate().find("from Inner_moveVO vo where vo.pk_info_manage.pk_info_manage = ? and vo.movestatus = ?",
				new Object[] { vo.getPk_info_manage(), Movestatus.RECORD.getShort() });
		if (moves.isEmpty())
			throw new BusinessException("没有待发送接收方的内部调动记录！");
		for (Iterator it = moves.iterator(); it.hasNext();) {
			Inner_moveVO move = (Inner_moveVO) it.next();
			move.setMovestatus(Movestatus.TO_ANSWER.getShort());
			InnerMoveLogVO log = new InnerMoveLogVO();
			log.setPk_person(move.getPk_person());
			log.setPk_old_org(move.getPk_old_org());
			log.setPk_new_org(move.getPk_new_org());
			log.setMovestatus(Movestatus.TO_ANSWER.getShort());
			log.setLeave_date(move.getLeave_date());
			log.setApply_date(move.getApply_date());
			// The log's pk_org is the receiving org, which is where the receiver's side looks for
			// it.
			log.setPk_org(move.getPk_new_org());
			log.setBillstatus(Billstatus.NORMAL.getShort());
			log.setDatastatus(move.getDatastatus());
			log.setPk_operator(getClientENV().getCurUser());
			log.setOperate_date(getWorkday());
			log.setOperate_time(getDateTime());
			getHibernateTemplate().save(log);
		}
		// Returns the reloaded package with its send status changed, not the argument.
		Info_manageVO info = getHibernateTemplate().get(Info_manageVO.class, vo.getPk_info_manage());
		info.setMovesend_status(Movesend_status.SENDED.getShort());
		return info;
	}

	/** 接收方同意：调动记录与其调动单为 同意接收。 */
	public InnerMoveLogVO answer(InnerMoveLogVO vo) {
		return reply(vo, Movestatus.ANSWERED);
	}

	public InnerMoveLogVO refuse(InnerMoveLogVO vo) {
		return reply(vo, Movestatus.REFUSED);
	}

	public Object[] answerAll(Object[] vos) {
		for (int i = 0; i < vos.length; i++)
			vos[i] = answer((InnerMoveLogVO) vos[i]);
		return vos;
	}

	public Object[] refuseAll(Object[] vos) {
		for (int i = 0; i < vos.length; i++)
			vos[i] = refuse((InnerMoveLogVO) vos[i]);
		return vos;
	}

	/** 同意登录机构及其下属机构所有待接收的调动记录，返回条数。 */
	public int answerAllPage(Object[] vos) {
		// Every pending log whose new org lies under the login org is answered. The count returned
		// is the number of logs found.
		List logs = getHibernateTemplate().find("from InnerMoveLogVO vo where vo.movestatus = ? and vo.pk_new_org.pk in"
				+ " (select sub.pk_org from OrgSub sub where sub.root_org = ?)", new Object[] { Movestatus.TO_ANSWER.getShort(), getClientENV().getPk_org() });
		answerAll(logs.toArray());
		return logs.size();
	}

	InnerMoveLogVO reply(InnerMoveLogVO vo, Movestatus status) {
		// The log is reloaded by key, so the status check sees the stored state, not the client's
		// copy.
		InnerMoveLogVO log = getHibernateTemplate().get(InnerMoveLogVO.class, vo.getPk_innermovelog());
		if (!Movestatus.TO_ANSWER.getShort().equals(log.getMovestatus()))
			throw new BusinessException("人员" + log.getPk_person().getName() + "的调动记录不是待接收状态！");
		log.setMovestatus(status.getShort());
		log.setPk_answer(getClientENV().getCurUser());
		log.setAnswer_date(getWorkday());
		log.setAnswer_time(getDateTime());
		// Moves are matched by person and new org, not by a link from the log. For example, two
		// pending moves of one person to the same org are both answered by one reply.
		List moves = getHibernateTemplate().find("from Inner_moveVO vo where vo.pk_person.pk = ? and vo.pk_new_org.pk = ? and vo.movestatus = ?",
				new Object[] { log.getPk_person().getPk(), log.getPk_new_org().getPk(), Movestatus.TO_ANSWER.getShort() });
		for (Iterator it = moves.iterator(); it.hasNext();) {
			Inner_moveVO move = (Inner_moveVO) it.next();
			move.setMovestatus(status.getShort());
			move.setPk_answer(log.getPk_answer());
			move.setAnswer_date(log.getAnswer_date());
			move.setAnswer_time(log.getAnswer_time());
			// The answering org is the login org, not the log's pk_org.
			move.setAnswer_org(new OrgRefVO(getClientENV().getPk_org()));
		}
		return log;
	}

	/** 所选信息采集包中还有未应答（录入、待接收）的调动单时返回提示。 */
	public String checkAllvoAnswers(Object[] vos) {
		StringBuffer error = new StringBuffer();
		for (int i = 0; i < vos.length; i++) {
			Info_manageVO info = (Info_manageVO) vos[i];
			// Each package with RECORD or TO_ANSWER moves adds one line to the message. An empty
			// result means every move is answered.
			int count = getJdbcTemplate().queryForInt("select count(*) from eprk_inner_move where pk_info_manage = ? and movestatus in (?, ?)",
					new Object[] { info.getPk_info_manage(), Movestatus.RECORD.getShort(), Movestatus.TO_ANSWER.getShort() });
			if (count > 0)
				error.append("采集流水号: " + info.getSerial_no() + " 中有 " + count + " 条内部调动记录尚未应答！\n");
		}
		return error.toString();
	}

	/** 所选信息采集包中的调动单。 */
	public List getInnerMove(Object[] infoVos) {
		List result = new ArrayList();
		for (int i = 0; i < infoVos.length; i++)
			result.addAll(getHibernateTemplate().find("from Inner_moveVO vo where vo.pk_info_manage.pk_info_manage = ?",
					((Info_manageVO) infoVos[i]).getPk_info_manage()));
		return result;
	}

	public void updateLog(List innerMoveLogs) {
		getHibernateTemplate().saveOrUpdateAll(innerMoveLogs);
	}

	/** 人员最近一次调入本单位（处理完毕、同意接收）的申请日期：apply_date，没有时为空。 */
	public Map getApply_date(String pk_person) {
		// An aggregate with no matching rows still returns one row, so the map holds apply_date
		// mapped to null.
		return getJdbcTemplate().queryForMap("select max(apply_date) apply_date from eprk_inner_move where pk_person = ? and billstatus = ? and movestatus = ?",
				new Object[] { pk_person, Billstatus.BACK.getShort(), Movestatus.ANSWERED.getShort() });
	}

	/** 不走审核流程时提交：包中调动单全部应答后处理完毕，同意接收的人员转到新机构；返回处理后的信息采集包。 */
	public Object[] setInnerMovePsnStatus(String[] innerMoveInfos) {
		Object[] result = new Object[innerMoveInfos.length];
		for (int i = 0; i < innerMoveInfos.length; i++) {
			Info_manageVO info = getHibernateTemplate().get(Info_manageVO.class, innerMoveInfos[i]);
			// The first package with unanswered moves throws, after earlier packages in the array
			// were already updated in this call.
			String error = checkAllvoAnswers(new Object[] { info });
			if (error.length() > 0)
				throw new BusinessException(error);
			// The inherited last-audit step runs before the package is marked OVER and BACK.
			afterInfoLastAudit(info);
			info.setInfo_status(Info_status.OVER.getShort());
			info.setBillstatus(Billstatus.BACK.getShort());
			info.setProcess_date(getWorkday());
			info.setProcess_time(getDateTime());
			result[i] = info;
		}
		return result;
	}
}
