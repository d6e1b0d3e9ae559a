/*
 * Imports draw edits. DrawInputBO.singleProcess puts the row into the package, then save takes the
 * person's newest draw and lets BasePayEditBO.check veto it. Save then copies the draw's key and
 * draw type, records each changed info column as a detail row, and fills any unset edited field
 * from the draw. Finally the shared service saves the bill.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import nc.bs.eprk.BasePayEditBO;
import nc.vo.eprk.BasePayEditVO;
import nc.vo.eprk.BasePayEdit_bVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PersonVO;

/**
 * 待遇领取修改导入（导入编号 56）：每行修改一人最近的领取（同界面选人时带出的，BasePayEditBO.check 不许修改的行被拒），
 * 领取类型取原领取的，由 BasePayEditBO 保存。
 */
public class BasePayEditInputBO extends DrawInputBO {

	/** 文件的领取信息列（界面的标签）：与原领取不同的，同界面记为修改明细（申请文件按明细的 alter_field 报修改） */
	private static final String[][] ITEMS = { { "once_draw_sum", "每期领取金额" }, { "branch_bank_name", "开户网点" }, { "account_name", "户名" },
			{ "account_code", "账号" } };

	/**
	 * The business type and bill class given here are used when discarding open bills.
	 */
	public BasePayEditInputBO() {
		super("BasePayEdit", BasePayEditVO.class, new BasePayEditBO());
	}

	protected void save(AbstractValueObject vo) {
		BasePayEditVO row = (BasePayEditVO) vo;
		// Sorted by operate_date descending, so the first key is the most recent draw; for equal
		// dates the database decides the order.
		List pks = getJdbcTemplate().queryForList("select pk_draw from eprk_draw where pk_person = ? order by operate_date desc",
				new Object[] { row.getPk_person().getPk() }, String.class);
		if (pks.isEmpty())
			throw new BusinessException("人员" + getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getName() + "没有领取业务，不能修改！");
		PayMonthsVO draw = getHibernateTemplate().get(PayMonthsVO.class, (String) pks.get(0));
		// service is the BasePayEditBO passed in the constructor, so the cast holds.
		String error = ((BasePayEditBO) service).check(draw);
		if (error.length() > 0)
			throw new BusinessException(error);
		row.setPk_draw(draw.getPk_pay_month());
		row.setDraw_type(draw.getDraw_type());
		// Detail rows already on the row are kept, and new ones are added to them.
		Set rows = row.getBase_pay_edit_b() == null ? new ArraySet() : row.getBase_pay_edit_b();
		for (int i = 0; i < ITEMS.length; i++) {
			Object pre = draw.get(ITEMS[i][0]), sub = row.get(ITEMS[i][0]);
			// A column left empty in the file records no change; amounts equal by compareTo count
			// as unchanged, so 100 and 100.00 give no row, and other values go to addChange, which
			// drops equal trimmed text.
			if (sub != null && !(sub instanceof BigDecimal && pre != null && ((BigDecimal) sub).compareTo((BigDecimal) pre) == 0))
				addChange(row, "pk_base_pay_edit", rows, new BasePayEdit_bVO(), ITEMS[i][1], ITEMS[i][0], pre == null ? null : pre.toString(), sub.toString());
		}
		row.setBase_pay_edit_b(rows);
		// 文件中没有的领取信息取原领取的（同界面选人时带出的），终审时不清空原领取的
		for (int f = 0; f < BasePayEditBO.EDITED.length; f++)
			if (row.get(BasePayEditBO.EDITED[f]) == null)
				row.set(BasePayEditBO.EDITED[f], draw.get(BasePayEditBO.EDITED[f]));
		((BasePayEditBO) service).save(row);
	}

	/** 作废导入：修改单在 eprk_base_pay_edit 中。 */
	public void inputdiscard(String pk_org) {
		// Edit bills live in eprk_base_pay_edit, not in the eprk_draw table that
		// DrawInputBO.inputdiscard searches.
		discardOpenBills(service, BasePayEditVO.class, "eprk_base_pay_edit", "pk_base_pay_edit", "BasePayEdit", pk_org);
	}
}
