/*
 * Screen for bill-status settings, scoped to the group org that the BillstatusSet service resolves
 * from the client's org. New forms get the group plan reference and the current org. The list and
 * the plan reference are filtered to that group org. Validation rejects the CHECKED success status
 * for three business types, and paging is replaced by a query run under a banner dialog.
 */
package nc.ui.eprk;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.BannerDialog;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;

import java.util.Collections;
import java.util.List;

import nc.itf.eprk.BillstatusSet;
import nc.vo.eprk.Billstatus_setVO;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.SuccessStatus;

/**
 * 单据处理设置
 */

public class BillstatusSetUI extends BaseManagerUI {

	public BillstatusSet billstatusSet;

	@Override
	public Object newFormObject() {
		Billstatus_setVO vo = new Billstatus_setVO();
		vo.setPk_plan(billstatusSet.getGroupPlanRef());
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}

	@Override
	public String getInitWhere() {
		// Keeps rows owned by the group org whose business type lists that org in pk_orgs, matched
		// as the pk in square brackets inside that string.
		String pk_group_org = this.billstatusSet.getGroup_org(getClientENV().getPk_org());
		return " vo.pk_org = '"+pk_group_org+"' and vo.pk_type in ( select rvo.pk from BusinesstypeRefVO rvo where rvo.pk_orgs like '%["
		+pk_group_org+"]%' )";
	}

	public void setFieldState() {
		UIRefPane ref = (UIRefPane) getBillForm().getFormComponent("pk_plan");
		if (ref != null) {
			ref.getRefModel().addWherePart(
					" pk_org='" + this.billstatusSet.getGroup_org(getClientENV().getPk_org()) + "'");
		}
	}

	public String[] getKeyFields() {
		return new String[] { "pk_type" };
	}

	/**
	 * The result of canEdit is not used, and this method always returns true.
	 */
	public boolean beforeEdit() {
		this.billstatusSet.canEdit((Billstatus_setVO) getBillObject());
		return true;
	}

	public void validate() throws BusinessException {
		Billstatus_setVO vo = (Billstatus_setVO) getBillForm().getFormObject();
		// Person, PersonIn and IdentifyinfoAlter may not use CHECKED as the success status; the
		// message names the type by its enum label.
		if (("Person".equals(vo.getPk_type()) || "PersonIn".equals(vo.getPk_type())
				|| "IdentifyinfoAlter"
						.equals(vo.getPk_type()))
				&& SuccessStatus.CHECKED.getShort().equals(
						vo.getSuccess_status())) {
			throw new BusinessException(EnumUtil.getLabel(
					BusinessTypeEnum.class,
					vo.getPk_type()) + "的[成功状态]不能为“" + SuccessStatus.CHECKED.getLabel() + "”！");
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List paginationQuery(final String hql) {
		RunnableWithReturn run = new RunnableWithReturn() {
			@Override
			public Object run() {
				try {
					String finalsql = BillstatusSetUI.this.getFinalSql(hql);
					int size = getBusinessProxy().queryCount(
							getBillObjectClass(), finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					// Page count is size divided by page size, rounded up, and 0 rows give 0
					// pages. Example: 25 rows at 10 per page give 3 pages, and 20 rows give 2.
					int newpagecount = (size == 0 ? 0 : (size % perpaycount) != 0 ? (size
							/ perpaycount + 1)
							: (size / perpaycount));
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);
					// Zero-based row offset of the current page. Example: page 3 at 10 rows per
					// page starts at row 20.
					int nowrow = pageInfo.getM_iRowCountPerPage()
							* (pageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql,
							nowrow, pageInfo.getM_iRowCountPerPage());
					// Only the rows of the fetched page are sorted, so the element type must be
					// Comparable.
					Collections.sort(rslist);
					pageInfo.setM_iStartRow(nowrow);
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					billTable.getTable().firePropertyChange("pagecount", oldpagecount,
							newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		// processAutoClose runs the query; exceptions from inside it arrive wrapped in
		// RuntimeException. The table is then refilled and the pager redrawn.
		List list=  (List) BannerDialog.processAutoClose(run, this);
		billTable.clear();
		billTable.addAll(list);
		pnbar.updateView();
		return list;
	}
}
