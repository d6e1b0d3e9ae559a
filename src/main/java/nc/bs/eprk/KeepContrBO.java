/*
 * Keep-account contributions reuse the contribution-list logic of ContrListBO under their own
 * business type code. newFormObject marks each new row with the keep-contribution type, and the
 * other methods are lookups for the form.
 */
package nc.bs.eprk;

import nc.itf.eprk.KeepContr;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Contrtype_status;

/**
 * 保留缴费（保留账户缴费，业务类型 KeepContr）：计划内保留人员的个人账户（4 开头）缴费，同缴费清单一样记在
 * eprk_contr_list（缴费类型为保留账户缴费），同样重算采集包、同样每人每账户每月只缴一次。
 */
public class KeepContrBO extends ContrListBO implements KeepContr {

	protected String getBusinesstypeCode() {
		return "KeepContr";
	}

	protected Object newFormObject(Info_manageVO info) {
		// Takes the row built by the parent and overrides only its contribution type, so all other
		// defaults come from ContrListBO.
		Contr_listVO vo = (Contr_listVO) super.newFormObject(info);
		vo.setContr_type(Contrtype_status.KEEPCONTR.getShort());
		return vo;
	}

	/** 该人员在该采集包中还没有该编码账户的缴费（界面按 人员, 采集包, 账户编码 的次序传入）。 */
	public boolean notAccounttype(String pk_person, String pk_info_manage, String acc_code) {
		// The join matches the account by code, so true means no row exists for that person,
		// package and account code; arguments are bound in the placeholder order person, package,
		// code.
		return getJdbcTemplate().queryForInt(
				"select count(*) from eprk_contr_list l inner join eprk_accounttype acc on l.pk_accounttype = acc.pk_accounttype"
						+ " where l.pk_person = ? and l.pk_info_manage = ? and acc.code = ?",
				new Object[] { pk_person, pk_info_manage, acc_code }) == 0;
	}

	public PersonVO getPersonInfo(String pk_person) {
		return getHibernateTemplate().get(PersonVO.class, pk_person);
	}
}
