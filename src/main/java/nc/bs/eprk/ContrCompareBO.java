/*
 * Builds a display-only comparison between one contribution list and the latest earlier finished
 * list of the same org. Rows of the two lists are matched by person and account type through a
 * map. Each match is removed from the map, so the keys left at the end are the persons dropped
 * this period. Result rows are detached from the session, so their memos are never written back.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.ContrCompare;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 缴费比对：一份缴费清单（流水号、操作机构）与同机构上一份处理完毕的缴费清单逐人逐账户比对。
 * 结果为清单行（只供显示，不保存），备注写比对结果：一致、金额不一致（上期金额）、本期新增、本期减少。
 */
public class ContrCompareBO extends BaseBusinessBO implements ContrCompare {

	/**
	 * 界面按 流水号, 操作机构, 标志 的次序传入；标志为 "1" 时只给出不一致的行。
	 */
	public List getChanegeContr(String serialNo, String operateOrg, String flag) {
		List current = getHibernateTemplate().find(
				"from Contr_listVO vo where vo.pk_info_manage.serial_no = ? and vo.pk_info_manage.operate_org.pk = ?"
						+ " order by vo.pk_person.code", new Object[] { serialNo, operateOrg });
		// The subquery picks the highest earlier serial number of the same org that is finished
		// and of business type ContrList. If there is none, the previous list is empty and every
		// current row is marked new.
		List previous = getHibernateTemplate().find(
				"from Contr_listVO vo where vo.pk_info_manage.serial_no = (select max(i.serial_no) from Info_manageVO i"
						+ " where i.serial_no < ? and i.operate_org.pk = ? and i.info_status = ? and i.pk_businesstype.pk = 'ContrList')"
						+ " and vo.pk_info_manage.operate_org.pk = ? order by vo.pk_person.code",
				new Object[] { serialNo, operateOrg, Info_status.OVER.getShort(), operateOrg });
		Map before = new HashMap();
		for (Iterator it = previous.iterator(); it.hasNext();) {
			Contr_listVO vo = (Contr_listVO) it.next();
			before.put(key(vo), vo);
		}
		List result = new ArrayList();
		for (Iterator it = current.iterator(); it.hasNext();) {
			Contr_listVO vo = (Contr_listVO) it.next();
			// Evicting first means setting the memo below changes only this in-memory copy.
			getHibernateTemplate().evict(vo);
			// Removing the match leaves only unmatched previous rows in the map for the decrease
			// pass.
			Contr_listVO old = (Contr_listVO) before.remove(key(vo));
			// Amounts compare with compareTo, so 10.0 and 10.00 agree. Two nulls agree, and
			// exactly one null counts as a difference. The earlier amount is shown rounded half-up
			// to two places, so 12.345 shows as 12.35.
			if (old == null)
				vo.setMemo("本期新增");
			else if (old.getCash() == null ? vo.getCash() != null : vo.getCash() == null || old.getCash().compareTo(vo.getCash()) != 0)
				vo.setMemo("金额不一致（上期 " + (old.getCash() == null ? "无" : old.getCash().setScale(2, BigDecimal.ROUND_HALF_UP).toString()) + "）");
			else if ("1".equals(flag))
				continue;
			else
				vo.setMemo("一致");
			result.add(vo);
		}
		// Walking the previous list rather than the map keeps decreased rows in person-code order,
		// after all current rows.
		for (Iterator it = previous.iterator(); it.hasNext();) {
			Contr_listVO vo = (Contr_listVO) it.next();
			if (before.containsKey(key(vo))) {
				getHibernateTemplate().evict(vo);
				vo.setMemo("本期减少");
				result.add(vo);
			}
		}
		return result;
	}

	/** 全部比对结果：params 为界面的 op、serial_no、operate_org、pk_info_manage。 */
	public List getAllChangeContr(Map params) {
		// Flag "0" keeps matching rows as well; only the serial number and org are read from
		// params.
		return getChanegeContr((String) params.get("serial_no"), (String) params.get("operate_org"), "0");
	}

	private static String key(Contr_listVO vo) {
		// A missing account type becomes an empty string, so rows without one still pair by
		// person.
		return vo.getPk_person().getPk() + "/" + (vo.getPk_accounttype() == null ? "" : vo.getPk_accounttype().getPk());
	}
}
