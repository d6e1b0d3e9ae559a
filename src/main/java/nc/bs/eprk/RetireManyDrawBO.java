/*
 * Retirement multiple-draw bills of business type "RetireManyDraw". save goes through saveDraw,
 * and package draws are read through getPaynfo. Plan lookups delegate to a new PersonBO. The class
 * also offers two account-type lookups: an org's account types ordered by code, and the org owning
 * a given account type.
 */
package nc.bs.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;

import java.util.List;

import nc.itf.eprk.RetireManyDraw;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.RetireManyDrawVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/** 退休多次领取（业务类型 RetireManyDraw），带各领取单位、账户的领取方式（eprk_draw_mode）。 */
public class RetireManyDrawBO extends DrawBusinessBO implements RetireManyDraw {

	protected String getBusinesstype() {
		return "RetireManyDraw";
	}

	protected Class getBillClass() {
		return RetireManyDrawVO.class;
	}

	public RetireManyDrawVO save(RetireManyDrawVO vo) {
		return (RetireManyDrawVO) saveDraw(vo);
	}

	public void delete(RetireManyDrawVO vo) {
		deleteBill(vo);
	}

	public List getRetireManyDrawInfo(String pk_info_manage) {
		return getPaynfo(pk_info_manage);
	}

	public PlanVO getPlanInfo(String pk_plan) {
		return new PersonBO().getPlanInfo(pk_plan);
	}

	/** 机构的账户类型。 */
	public List getAccounttypeVOs(String pk_org) {
		return getHibernateTemplate().find("from AccounttypeRefVO vo where vo.pk_org.pk = ? order by vo.code", pk_org);
	}

	/** 账户类型所属的机构。 */
	public OrgRefVO getOrgRefVOByPkaccounttype(String pk_accounttype) {
		AccounttypeRefVO account = getHibernateTemplate().get(AccounttypeRefVO.class, pk_accounttype);
		// An unknown account-type key gives null rather than an exception.
		return account == null ? null : account.getPk_org();
	}
}
