/*
 * Edits a finished draw. Edit bills of type BasePayEdit are saved like other bills. When
 * processing completes, afterBack calls updateDrawInfo, which copies the EDITED fields onto the
 * PayMonthsVO named by pk_draw and the MODE_EDITED fields onto its matching draw-mode rows. check
 * decides beforehand whether a draw may be edited, and convert bridges the differing number types
 * of the two bills.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.itf.eprk.BasePayEdit;
import nc.vo.eprk.BasePayEditVO;
import nc.vo.eprk.DrawModeEditVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayMonthsDrawModeVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.enumtype.Draw_type_base;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 待遇领取修改（业务类型 BasePayEdit）：修改人员最近一笔已处理完毕的领取（pk_draw）的领取信息；
 * 信息采集包终审通过后修改记到原领取单据上。
 */
public class BasePayEditBO extends DrawBusinessBO implements BasePayEdit {

	/** 修改记到原领取单据上的属性。 */
	public static final String[] EDITED = { "pk_bank", "other_account_bank", "province", "city", "branch_bank_name", "account_name",
			"account_code", "dead_date", "draw_avenue", "draw_mode", "draw_freq", "fix_draw_num", "first_draw_flag", "first_draw_sum",
			"once_draw_sum", "compensation_mode", "once_offset_sum", "if_drop", "if_stop" };

	/** 修改后领取方式记到原领取单据同一账户的领取方式上的属性。 */
	public static final String[] MODE_EDITED = { "draw_mode", "first_draw_flag", "draw_freq", "fix_draw_num", "once_offset_sum",
			"first_draw_sum", "once_draw_sum", "draw_month", "draw_day", "max_draw_num", "max_draw_sum", "offset_corp_no", "offset_code" };

	protected String getBusinesstype() {
		return "BasePayEdit";
	}

	protected Class getBillClass() {
		return BasePayEditVO.class;
	}

	public BasePayEditVO save(BasePayEditVO vo) {
		return (BasePayEditVO) saveBill(vo);
	}

	public void delete(BasePayEditVO vo) {
		deleteBill(vo);
	}

	/** 本业务的自定义字段。 */
	public List getCustomInfo() {
		return new ArrayList(getCustomFieldMap(getBusinesstype()).values());
	}

	/** 本业务的自定义字段名。 */
	public List getCustomFieldInfo() {
		return new ArrayList(getCustomFieldMap(getBusinesstype()).keySet());
	}

	/** 修改单的领取信息记到原领取单据上；修改后领取方式记到原领取单据同一账户（归属账户或账户编号）的领取方式上，其余领取方式不变。 */
	public void updateDrawInfo(Object[] objs) {
		for (int i = 0; i < objs.length; i++) {
			BasePayEditVO edit = (BasePayEditVO) objs[i];
			PayMonthsVO draw = getHibernateTemplate().get(PayMonthsVO.class, edit.getPk_draw());
			// A field is written only when the draw or the edit has a value, so a field empty on
			// both is left alone, while a value present on the draw but empty on the edit is
			// cleared.
			for (int f = 0; f < EDITED.length; f++)
				if (value(draw, EDITED[f]) != null || value(edit, EDITED[f]) != null)
					draw.set(EDITED[f], convert(edit.get(EDITED[f]), draw.get(EDITED[f])));
			for (Iterator m = edit.getDrawModeEditset().iterator(); m.hasNext();) {
				DrawModeEditVO row = (DrawModeEditVO) m.next();
				for (Iterator r = draw.getPayMonthsDrawModeset().iterator(); r.hasNext();) {
					PayMonthsDrawModeVO rule = (PayMonthsDrawModeVO) r.next();
					// An edit row matches a rule by account type or, failing that, by account
					// code; every matching rule is overwritten, including with nulls, and an edit
					// row with no match changes nothing.
					if (row.getPk_accounttype() != null && row.getPk_accounttype().equals(rule.getPk_accounttype())
							|| row.getCode() != null && row.getCode().equals(rule.getCode()))
						for (int f = 0; f < MODE_EDITED.length; f++)
							rule.set(MODE_EDITED[f], row.get(MODE_EDITED[f]));
				}
			}
		}
	}

	/** 两种单据中期数的类型不同（BigDecimal、Integer）。 */
	private Object convert(Object value, Object old) {
		// For example, BigDecimal 12 written to a field holding an Integer becomes Integer 12, and
		// Integer 3 written to a BigDecimal field becomes BigDecimal 3; when the old value is null
		// the new value passes through unchanged.
		if (value instanceof Number && old instanceof Integer)
			return Integer.valueOf(((Number) value).intValue());
		if (value instanceof Number && old instanceof java.math.BigDecimal)
			return new java.math.BigDecimal(value.toString());
		return value;
	}

	/** 只能修改已处理完毕的领取，特殊领取不能修改；可以修改时返回空串。 */
	public String check(PayMonthsVO payVO) {
		Info_manageVO info = payVO.getPk_info_manage();
		// A draw with no package, or whose package is not yet in the OVER state, cannot be edited.
		if (info == null || !Info_status.OVER.getShort().equals(info.getInfo_status()))
			return payVO.getPk_person().getName() + "的领取业务尚未处理完毕，不能修改！";
		// The draw type is stored as a string, so the special-draw code is converted to a string
		// before comparing.
		if (Draw_type_base.SPECIAL_DRAW.getCode().toString().equals(payVO.getDraw_type()))
			return payVO.getPk_person().getName() + "的领取为特殊领取，不能修改！";
		// Callers treat the empty string as "may edit" and any other text as the message to show.
		return "";
	}

	protected void afterBack(AbstractValueObject bill) {
		updateDrawInfo(new Object[] { bill });
	}
}
