/*
 * Builds one account-change bill per imported row. The bill is put into the info package, and its
 * bank reference is reloaded as a full BankRefVO. Draw settings are copied from the person's
 * latest draw bill, and one change line per account item is offered from the old and new values.
 * The bill is then saved with TransferAlterBO. inputdiscard removes open bills through the shared
 * discard helper.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.util.Map;
import java.util.Set;

import nc.bs.eprk.TransferAlterBO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.Transfer_AlterVO;
import nc.vo.eprk.Transfer_Alter_bVO;
import nc.vo.eprk.refvo.BankRefVO;

/**
 * 账户变更导入（导入编号 45）：每行一个领取中人员的新领取账户（开户银行按名称），进入界面传来的信息采集包；领取方式等取人员最近一次
 * 处理完毕的领取单，与其不同的账户项目成为明细行（同界面），由 TransferAlterBO 保存
 */
public class TransferAlterInputBO extends BaseInputBO {

	/** 明细行所记的账户项目及其名称（界面的标签）。 */
	private static final String[][] ITEMS = { { "pk_bank", "开户银行" }, { "province", "省" }, { "city", "市" }, { "account_name", "户名" },
			{ "account_code", "银行账号" }, { "branch_bank_name", "支行名称" } };

	/**
	 * Draw settings copied one to one from the person's latest draw bill onto the new bill, by
	 * property name.
	 */
	private static final String[] DRAW_FIELDS = { "draw_mode", "draw_freq", "fix_draw_num", "once_draw_sum", "first_draw_flag", "first_draw_sum",
			"draw_month", "draw_day", "manager_mode" };

	public void singleProcess(AbstractValueObject vo, Map param) {
		Transfer_AlterVO bill = (Transfer_AlterVO) vo;
		TransferAlterBO bo = new TransferAlterBO();
		intoPackage(bo, bill, param);
		// Swaps the row's bank reference, which holds only its key, for the full bank record, so
		// name() can later compare bank names rather than keys.
		bill.setPk_bank(getHibernateTemplate().get(BankRefVO.class, bill.getPk_bank().getPk()));
		// Looks up the person's latest draw bill; the result may be null, in which case no
		// settings are copied and every old value is null.
		Ram_drawVO draw = bo.getRamdrawVO(bill.getPk_person().getPk(), null);
		Set rows = new ArraySet();
		// The empty detail set is attached before the item loop so that addChange can add lines
		// straight into the bill's own set.
		bill.setTransfer_alterSet(rows);
		for (int i = 0; draw != null && i < DRAW_FIELDS.length; i++)
			bill.set(DRAW_FIELDS[i], draw.get(DRAW_FIELDS[i]));
		// The import value for the draw avenue wins; the old bill's avenue fills it in only when
		// the row left it empty.
		if (bill.getDraw_avenue() == null && draw != null)
			bill.setDraw_avenue(draw.getDraw_avenue());
		for (int i = 0; i < ITEMS.length; i++) {
			Object pre = draw == null ? null : draw.get(ITEMS[i][0]), sub = bill.get(ITEMS[i][0]);
			addChange(bill, "pk_transfer_alter", rows, new Transfer_Alter_bVO(), ITEMS[i][1], ITEMS[i][0], name(pre), name(sub));
		}
		bo.save(bill);
	}

	/**
	 * Bank references compare by bank name and all other items by their string value; a null value
	 * yields null.
	 */
	private static String name(Object value) {
		return value instanceof BankRefVO ? ((BankRefVO) value).getName() : (String) value;
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的账户变更采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new TransferAlterBO(), Transfer_AlterVO.class, "eprk_transfer_alter", "pk_transfer_alter", "TransferAlter", pk_org);
	}
}
