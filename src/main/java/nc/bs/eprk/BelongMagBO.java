/*
 * Vesting bills of type BelongMag. save checks the vesting rate, and checkBeforeCommit and
 * countPersonInInfoManage give the counts behind the package rules of one account combination and
 * one bill per person. When processing completes, afterBack reads the person's balance in the
 * pending account through balance and zeroes it. It then splits that amount between the vested and
 * unvested accounts through add.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.itf.eprk.BelongMag;
import nc.vo.eprk.Belong_magVO;
import nc.vo.eprk.Person_balanceVO;
import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 归属管理（业务类型 BelongMag）：离开计划的生效人员待归属账户中的金额，按归属比例（%，不大于 100）记入归属账户，其余记入
 * 未归属账户；同一信息采集包中一个人员只有一张，三个账户相同。
 */
public class BelongMagBO extends PersonBusinessBO implements BelongMag {

	protected String getBusinesstype() {
		return "BelongMag";
	}

	protected Class getBillClass() {
		return Belong_magVO.class;
	}

	public Belong_magVO save(Belong_magVO vo) {
		if (vo.getBelong_rate() != null)
			checkVestRate(vo.getPk_acc_belong().getCode(), vo.getBelong_rate().movePointLeft(2));
		return (Belong_magVO) saveBill(vo);
	}

	public void delete(Belong_magVO vo) {
		deleteBill(vo);
	}

	/** 提交前：信息采集包中归属单据的（待归属、归属、未归属）账户组合数。 */
	public int checkBeforeCommit(String parent_vo_id) {
		// Counts distinct (pending, vested, unvested) account triples in the package; a result
		// above 1 means its bills do not all use the same three accounts.
		return getJdbcTemplate().queryForInt("select count(*) from (select distinct pk_acc_belong, pk_acc_belong_yet, pk_acc_belong_notyet"
				+ " from eprk_belong_mag where pk_info_manage = ?)", new Object[] { parent_vo_id });
	}

	/** 与这张单据同一信息采集包的其他归属单据。 */
	public List<Belong_magVO> queryByInfoManag(Belong_magVO parent) {
		if (parent.getPk_info_manage() == null)
			return new ArrayList<Belong_magVO>();
		// Bills are returned in key order, and the bill passed in is removed from the list.
		List<Belong_magVO> list = getHibernateTemplate().find("from Belong_magVO vo where vo.pk_info_manage.pk_info_manage = ? order by vo.pk_belong_mag",
				parent.getPk_info_manage().getPk_info_manage());
		for (Iterator<Belong_magVO> it = list.iterator(); it.hasNext();)
			if (it.next().getPk_belong_mag().equals(parent.getPk_belong_mag()))
				it.remove();
		return list;
	}

	public int countPersonInInfoManage(String pk_info_manage, String pk_person) {
		return getJdbcTemplate().queryForInt("select count(*) from eprk_belong_mag where pk_info_manage = ? and pk_person = ?",
				new Object[] { pk_info_manage, pk_person });
	}

	/** 处理完毕：待归属账户余额按归属比例转入归属账户，其余转入未归属账户。 */
	protected void afterBack(AbstractValueObject bill) {
		Belong_magVO vo = (Belong_magVO) bill;
		Person_balanceVO from = balance(vo, vo.getPk_acc_belong());
		BigDecimal cash = from.getCash() == null ? BigDecimal.ZERO : from.getCash();
		// Example: cash 1000.00 at rate 75 vests 750.00 and leaves 250.00 unvested. Rounding is
		// half up to two places, and the unvested share is cash minus the vested share, so the two
		// parts always add back to cash. A null rate vests nothing.
		BigDecimal belong = cash.multiply(vo.getBelong_rate() == null ? BigDecimal.ZERO : vo.getBelong_rate()).movePointLeft(2)
				.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The pending balance is emptied before the transfers; the changed entities are not saved
		// explicitly here, so the updates are picked up through the persistence session they were
		// loaded in.
		from.setCash(BigDecimal.ZERO);
		add(balance(vo, vo.getPk_acc_belong_yet()), belong);
		add(balance(vo, vo.getPk_acc_belong_notyet()), cash.subtract(belong));
	}

	private void add(Person_balanceVO balance, BigDecimal cash) {
		// A null balance simply takes the amount, and the balance date is moved to the current
		// workday on every transfer.
		balance.setCash(balance.getCash() == null ? cash : balance.getCash().add(cash));
		balance.setBalance_date(getWorkday());
	}

	/** 人员在该账户的余额（没有时新建）。 */
	private Person_balanceVO balance(Belong_magVO vo, AccounttypeRefVO account) {
		// The first balance found for the person and account is used; when there is none, a zero
		// balance is created and saved so the transfer has a row to add to.
		List list = getHibernateTemplate().find("from Person_balanceVO vo where vo.pk_person.pk = ? and vo.pk_accounttype.pk = ?",
				new Object[] { vo.getPk_person().getPk(), account.getPk() });
		if (!list.isEmpty())
			return (Person_balanceVO) list.get(0);
		Person_balanceVO balance = new Person_balanceVO();
		balance.setPk_person(vo.getPk_person());
		balance.setPk_org(vo.getPk_org());
		balance.setPk_accounttype(account);
		balance.setCash(BigDecimal.ZERO);
		getHibernateTemplate().save(balance);
		return balance;
	}
}
