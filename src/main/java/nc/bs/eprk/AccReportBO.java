/*
 * Business object for account reports: downloadReport reads a report file through the path stored
 * in report_route, confirm marks matching normal reports and records a remark, and discard voids
 * every normal report of one batch number. Both confirm and discard select only rows whose
 * datastatus is NORMAL, so a discarded report, which is set to UNUSED, is not touched again by
 * either.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.AccReport;
import nc.vo.eprk.Acc_reportVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 账户报表：报表文件在服务器的 report_route 处；按批号作废，按条件确认。
 */
public class AccReportBO extends BaseBusinessBO implements AccReport {

	public byte[] downloadReport(Acc_reportVO arg) {
		return getBytesFromDir("eprk_acc_report", "pk_acc_report", "report_route", arg.getPk_acc_report());
	}

	/** 确认符合条件（属性名 → 值）的正常报表，记下确认说明；没有符合的报表时返回 false。 */
	public boolean confirm(Map params, String remark) {
		StringBuffer hql = new StringBuffer("from Acc_reportVO vo where vo.datastatus = ?");
		List values = new ArrayList();
		values.add(Datastatus.NORMAL.getShort());
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Each map key is appended as a property name, and its value is bound as a parameter
			// in the same order; for example, {report_no=R1} adds " and vo.report_no = ?" after
			// the status condition and binds R1 second.
			hql.append(" and vo.").append(e.getKey()).append(" = ?");
			values.add(e.getValue());
		}
		List list = queryWithParams(hql.toString(), values.toArray());
		for (Iterator it = list.iterator(); it.hasNext();) {
			Acc_reportVO vo = (Acc_reportVO) it.next();
			// The confirmed state is stored as Billstatus.BACK, and the remark overwrites any
			// earlier memo.
			vo.setBillstatus(Billstatus.BACK.getShort());
			vo.setMemo(remark);
			getHibernateTemplate().update(vo);
		}
		return !list.isEmpty();
	}

	/** 作废一个批号的全部报表 */
	public void discard(String pk) {
		List list = queryWithParams("from Acc_reportVO vo where vo.report_no = ? and vo.datastatus = ?",
				new Object[] { pk, Datastatus.NORMAL.getShort() });
		// An empty result covers both an unknown batch number and one already voided, so one
		// message serves both cases.
		if (list.isEmpty())
			throw new BusinessException("报表批号" + pk + "不存在或已作废！");
		for (Iterator it = list.iterator(); it.hasNext();) {
			Acc_reportVO vo = (Acc_reportVO) it.next();
			vo.setBillstatus(Billstatus.DISCARDED.getShort());
			vo.setDatastatus(Datastatus.UNUSED.getShort());
			getHibernateTemplate().update(vo);
		}
	}
}
