/*
 * Records unit payments into public accounts per org and account, and keeps the package totals in
 * step. save stamps the operator, fills the period from the package and copies the account code,
 * then flushes and recounts. Deleting also recounts after each row.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.CorpContr;
import nc.vo.eprk.Corp_contrVO;
import nc.vo.eprk.CorporationVO;

/**
 * 企业缴费（公共账户缴费，业务类型 CorpContr，eprk_corp_contr）：单位向其公共账户（2 开头）的缴费，逐机构逐账户录入。
 * 每次增删后重算采集包的已录入机构数（record_persons）与已录入缴费总额（record_cash）。
 */
public class CorpContrBO extends BaseBusinessBO implements CorpContr {

	public Corp_contrVO save(Corp_contrVO vo) {
		vo.setPk_operator(getClientENV().getCurUser());
		vo.setOperate_date(getWorkday());
		vo.setOperate_time(getDateTime());
		if (vo.getPeriod() == null)
			vo.setPeriod(vo.getPk_info_manage().getYearmoth());
		if (vo.getPk_accounttype() != null)
			vo.setAcc_code(vo.getPk_accounttype().getCode());
		getHibernateTemplate().saveOrUpdate(vo);
		// The flush makes the saved row visible to the JDBC recount.
		getHibernateTemplate().flush();
		updateInfoRecord(vo.getPk_info_manage().getPk_info_manage());
		return vo;
	}

	public void delete(Corp_contrVO vo) {
		deleteAll(new Object[] { vo });
	}

	public void deleteAll(Object[] itemVos) {
		for (int i = 0; i < itemVos.length; i++) {
			Corp_contrVO vo = getHibernateTemplate().get(Corp_contrVO.class, ((Corp_contrVO) itemVos[i]).getPk_corp_contr());
			if (vo == null)
				continue;
			getHibernateTemplate().delete(vo);
			// Each row is flushed and recounted on its own, so a batch recounts once per deleted
			// row.
			getHibernateTemplate().flush();
			updateInfoRecord(vo.getPk_info_manage().getPk_info_manage());
		}
	}

	/** 该采集包中还没有该账户的缴费（界面按 采集包, 账户 的次序传入）。 */
	public boolean notAccounttype(String pk_info_manage, String pk_accounttype) {
		return getJdbcTemplate().queryForInt("select count(*) from eprk_corp_contr where pk_info_manage = ? and pk_accounttype = ?",
				new Object[] { pk_info_manage, pk_accounttype }) == 0;
	}

	/** 机构的企业（会计主体）的客户号，机构没有企业时为 null。 */
	public String getAccount_corp_no(String pk_org) {
		CorporationVO corp = getAccount_corp(pk_org);
		return corp == null ? null : corp.getAccount_corp_no();
	}

	/** 提交、上报前：所选信息采集包数为 0 时不能操作，返回提示；可以操作时返回空串。 */
	public String getOperCount(int uploadrows) {
		return uploadrows > 0 ? "" : "请选择要操作的信息采集包！";
	}

	public CorporationVO getAccount_corp(String pk_org) {
		List list = getHibernateTemplate().find("from CorporationVO vo where vo.pk_org = ?", pk_org);
		// When several units match an org, the first row returned is used.
		return list.isEmpty() ? null : (CorporationVO) list.get(0);
	}

	/** 已录入机构数、已录入缴费总额（单位缴费总额同）。 */
	private void updateInfoRecord(String pk_info_manage) {
		Map m = getJdbcTemplate().queryForMap(
				"select count(distinct pk_org) orgs, sum(corp_contr) cash from eprk_corp_contr where pk_info_manage = ?",
				new Object[] { pk_info_manage });
		BigDecimal cash = m.get("cash") == null ? BigDecimal.ZERO : new BigDecimal(m.get("cash").toString());
		getJdbcTemplate().update(
				"update eprk_info_manage set record_persons = ?, record_cash = ?, record_corpacc_cash = ?, ts = ? where pk_info_manage = ?",
				new Object[] { Integer.valueOf(((Number) m.get("orgs")).intValue()), cash, cash, getTs(), pk_info_manage });
	}
}
