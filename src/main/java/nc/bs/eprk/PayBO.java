/*
 * Pay bills plus the pay edit, back-flag and sum steps, which act on draw bills of any draw
 * business. Each such bill is routed to the DrawBusinessBO of its info package's business type,
 * found by class name, so the steps use that business's bill class, schedule and take logic. sum
 * checks that each bill is submitted, pays out its schedule against the person's current balance,
 * resets it to normal and builds one export row per payee. The resulting file is stored with bill
 * count, org and operator in a Draw_sumVO.
 */
package nc.bs.eprk;

import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.Pay;
import nc.vo.eprk.Draw_sumVO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.PayVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

import org.hibernate.Hibernate;

/**
 * 支付（业务类型 Pay）；支付修改、回退、汇总作用于所有已处理的领取单据（PayBackVO，同在 eprk_draw）：
 * 银行退回的支付回退（记回余额，已退回）→ 修改领取信息（已修改）→ 提交汇总机构（已提交）→ 支付汇总：
 * 按单据的支付计划重新支出（正常），汇总文件记入支取汇总（eprk_draw_sum）。
 */
public class PayBO extends DrawBusinessBO implements Pay {

	protected String getBusinesstype() {
		return "Pay";
	}

	protected Class getBillClass() {
		return PayVO.class;
	}

	public PayVO save(PayVO vo) {
		return (PayVO) saveDraw(vo);
	}

	public void delete(PayVO vo) {
		deleteBill(vo);
	}

	/** 支付回退、修改、提交、汇总的单据为各领取业务的单据。 */
	public void updateBackFlag(Object[] objs, String status) {
		for (int i = 0; i < objs.length; i++) {
			// The business is looked up per element, so one call may mix bills of different draw
			// businesses.
			DrawBusinessBO bo = forBill(((AbstractValueObject) objs[i]).getPrimaryKey());
			// For a pay bill the inherited method is called directly, because bo.updateBackFlag on
			// a PayBO would come back into this override and look the bill up again without end.
			if (bo instanceof PayBO)
				super.updateBackFlag(new Object[] { objs[i] }, status);
			else
				bo.updateBackFlag(new Object[] { objs[i] }, status);
		}
	}

	/** 单据所在信息采集包的业务类型的领取业务对象。 */
	DrawBusinessBO forBill(String pk_draw) {
		// The value of pk_businesstype becomes part of a class name, e.g. Pay gives
		// nc.bs.eprk.PayBO; queryForObject expects exactly one row.
		String type = getJdbcTemplate().queryForObject("select info.pk_businesstype from eprk_draw d"
				+ " inner join eprk_info_manage info on info.pk_info_manage = d.pk_info_manage where d.pk_draw = ?", new Object[] { pk_draw },
				String.class);
		try {
			// Failing to load or instantiate the class, or a class that is not a DrawBusinessBO,
			// all end in the same not-a-draw-business message.
			return (DrawBusinessBO) Class.forName("nc.bs.eprk." + type + "BO").newInstance();
		} catch (Exception e) {
			throw new BusinessException("业务类型" + type + "不是领取业务！");
		}
	}

	/** 支付修改：保存修改的领取信息，记为已修改。 */
	public Object payEdit(PayBackVO vo) {
		// The flag is stored as the string form of the code, the same form sum compares against.
		vo.setBack_flag(Back_flag.EDITED.getCode().toString());
		return savePayEdit(vo);
	}

	public PayBackVO savePayEdit(PayBackVO vo) {
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	private static final String[] TITLES = { "人员编号", "姓名", "证件号码", "领取类型", "领款人", "开户银行", "户名", "账号", "金额" };

	/**
	 * 支付汇总：已提交的单据按其支付计划重新支出，回退标志为正常；汇总文件（xls，每个领款人一行，死亡领取为各受益人的份额）
	 * 记入支取汇总，并返回文件内容。
	 */
	public byte[] sum(String fileName, Object[] objs) {
		List rows = new ArrayList();
		String pk_org = null;
		for (int i = 0; i < objs.length; i++) {
			String pk = ((AbstractValueObject) objs[i]).getPrimaryKey();
			DrawBusinessBO bo = forBill(pk);
			AbstractValueObject bill = (AbstractValueObject) getHibernateTemplate().get(bo.getBillClass(), pk);
			// The flag is read from the stored bill, not the client object, and must be SUBMIT;
			// one unsubmitted bill stops the whole sum with an exception.
			if (!Back_flag.SUBMIT.getCode().toString().equals(bill.get("back_flag")))
				throw new BusinessException("单据没有提交，不能汇总！");
			PersonVO person = person((PersonRefVO) bill.get("pk_person"));
			// The schedule is built on the person's balance at this moment; each entry is a date
			// string followed by an amount.
			List schedule = bo.schedule(bill, bo.personBalance(person.getPk_person()));
			BigDecimal total = BigDecimal.ZERO;
			for (int p = 0; p < schedule.size(); p++) {
				Object[] period = (Object[]) schedule.get(p);
				// Periods are numbered from 1 in schedule order; total adds up the amounts paid
				// and becomes the amount of the export row.
				bo.take(bill, person, p + 1, (String) period[0], (BigDecimal) period[1]);
				total = total.add((BigDecimal) period[1]);
			}
			bill.set("back_flag", Back_flag.NORMAL.getCode().toString());
			// Overwritten for each bill, so the summary record carries the org of the last bill's
			// person; with an empty array it stays null.
			pk_org = person.getPk_org().getPk();
			String type = EnumUtil.getLabel(Draw_type.class, (String) bill.get("draw_type"));
			if (Draw_type.DEAD_DRAW.getCode().toString().equals(bill.get("draw_type"))) {
				// For a death draw the beneficiaries are read through PayBackVO with the same key,
				// and beneficiaryShares splits the total among them; each gets a row with its own
				// name and bank data.
				Map shares = beneficiaryShares(getHibernateTemplate().get(PayBackVO.class, pk).getBeneficiary_infoset(), total);
				for (Iterator it = shares.keySet().iterator(); it.hasNext();) {
					AbstractValueObject b = (AbstractValueObject) it.next();
					rows.add(row(person, type, (String) b.get("beneficiary_name"), b, (BigDecimal) shares.get(b)));
				}
			} else
				rows.add(row(person, type, person.getName(), bill, total));
		}
		// The rows form the sheet body under TITLES, whose nine headings match the nine columns
		// that row() builds.
		byte[] bytes = new File_upBO().getExportByteTitles(TITLES, "支付汇总", getWorkday(), (List[]) rows.toArray(new List[0]));
		Draw_sumVO sum = new Draw_sumVO();
		// The count is the number of bills passed in, not of rows, which can be higher when death
		// draws have several beneficiaries.
		sum.setDraw_count(Integer.valueOf(objs.length));
		sum.setSum_date(getWorkday());
		sum.setSum_time(getDateTime());
		sum.setPk_org(new gbu.vo.eprk.refvo.OrgRefVO(pk_org));
		sum.setPk_operator(getHibernateTemplate().get(UserRefVO.class, getClientENV().getCurUser().getPk()));
		sum.setFile_name(fileName);
		sum.setFile_blob(Hibernate.createBlob(bytes));
		getHibernateTemplate().save(sum);
		return bytes;
	}

	private List row(PersonVO person, String type, String payee, AbstractValueObject account, BigDecimal cash) {
		AbstractRefDataVO bank = (AbstractRefDataVO) account.get("pk_bank");
		// The bank column is the referenced bank's name, or the free-text other_account_bank when
		// none is referenced; the amount drops trailing zeros, e.g. 100.50 prints 100.5 and 200.00
		// prints 200.
		return Arrays.asList(new Object[] { person.getCode(), person.getName(), person.getIdentity_no(), type, payee,
				bank == null ? account.get("other_account_bank") : bank.getName(), account.get("account_name"), account.get("account_code"),
				cash.stripTrailingZeros().toPlainString() });
	}
}
