/*
 * Sums and checks batches of processing records before they become a business application. sum and
 * sumAllCcb pass the batch to InfoProcessBO.sumtoBusiness, and sumMonth and getSuccess_status go
 * to InfoManageSumBO. Each check*sum method runs checkType with a fixed business-type code and
 * throws if any selected record has another type. The get*Info bill readers query one bill table
 * for every record that the eprk_v_sub_info_process view lists under a given root.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.util.List;

import nc.itf.eprk.InfoProcesSum;
import nc.vo.eprk.Info_processVO;

/**
 * 信息处理档汇总到业务申请及汇总前的校验：同一批汇总的信息必须是同一业务类型。
 */
public class InfoProcesSumBO extends BaseBusinessBO implements InfoProcesSum {

	/**
	 * Returns the array that sumtoBusiness returns, which is the same array it was given, after
	 * its records are updated.
	 */
	public Info_processVO[] sum(final Info_processVO[] vos) {
		return new InfoProcessBO().sumtoBusiness(vos);
	}

	/**
	 * 某月（业务截止期）本集团业务申请的文件打成的 zip（同 InfoManageSumBO.sumMonth）。
	 */
	public byte[] sumMonth(final String yearmoth) {
		return new InfoManageSumBO().sumMonth(yearmoth);
	}

	public Short getSuccess_status(final String pk_businesstype, final String pk_org) {
		return new InfoManageSumBO().getSuccess_status(pk_businesstype, pk_org);
	}

	public Info_processVO[] sumAllCcb(final Info_processVO[] vos) {
		// Takes the same path as sum.
		return sum(vos);
	}

	/**
	 * 同一业务类型、同一业务截止期的信息才能一起汇总。
	 */
	public boolean canAuditSum(final Info_processVO[] vos) {
		// Compares each record with the first one. An empty or one-element array returns true.
		// Because yearmoth goes through String.valueOf, two null periods both become "null" and
		// count as equal.
		for (int i = 1; i < vos.length; i++) {
			if (!vos[i].getPk_businesstype().getPk().equals(vos[0].getPk_businesstype().getPk())
					|| !String.valueOf(vos[i].getYearmoth()).equals(String.valueOf(vos[0].getYearmoth())))
				return false;
		}
		return true;
	}

	/**
	 * 批量汇总的校验结果：有错误信息时返回它，否则返回空串。
	 */
	public String checkSumAll(final String errString) {
		// Turns null into an empty string, so callers can test the length without a null check.
		return errString == null ? "" : errString;
	}

	public void checkFreeThawInfosum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "FreezeThaw");
	}

	/** 信息（包，或汇总包中的各包）的保留单据，每行 belong_type（业务申请汇总（新）只比归属方式）。 */
	public List getReservePersonInfo(final String pk_info) {
		return bills("belong_type", "eprk_keep", pk_info);
	}

	/** 信息中的人员转出单据，每行 belong_type。 */
	public List getPersonInfo(final String pk_info) {
		return bills("belong_type", "eprk_person_out", pk_info);
	}

	/** 信息中的待遇支付单据，每行 belong_type、compensation_mode。 */
	public List getPersonPayInfo(final String pk_info) {
		return bills("belong_type, compensation_mode", "eprk_draw", pk_info);
	}

	/**
	 * The column and table names are joined into the SQL text, and only pk_info is bound. Each row
	 * is a map of the requested columns for one bill of any record under that root.
	 */
	private List bills(String columns, String table, String pk_info) {
		return getJdbcTemplate().queryForList("select " + columns + " from " + table
				+ " where pk_info_manage in (select pk_info_process from eprk_v_sub_info_process where root_pk_info = ?)", new Object[] { pk_info });
	}

	public void checkPersonOutInfosum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "PersonOut");
	}

	public void checkKeepInfosum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "Keep");
	}

	public void checkPayMonthsInfosum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "PayMonths");
	}

	public List getPersonTaxInfo(final String pk_info) {
		// Unlike the view-based readers, this goes through Hibernate and matches only Person_taxVO
		// rows linked directly to pk_info, not its sub-records.
		return getHibernateTemplate().find("from Person_taxVO vo where vo.pk_info_manage.pk_info_manage = ?", pk_info);
	}

	public void checkBelongMagInfosum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "BelongMag");
	}

	public void checkPersonTaxsum(final String[] sumTemplistPks) {
		checkType(sumTemplistPks, "PersonTax");
	}

	private void checkType(String[] pks, String pk_businesstype) {
		// pks is bound as a list for the in-clause. The query returns every selected record whose
		// business-type pk differs from the expected code.
		List other = getHibernateTemplate().findByNamedParam(
				"from Info_processVO vo where vo.pk_info_process in (:pks) and vo.pk_businesstype.pk <> :type", new String[] { "pks", "type" },
				new Object[] { pks, pk_businesstype });
		// Keys that match no row cannot make the list non-empty, so they pass without an error.
		if (!other.isEmpty())
			throw new BusinessException("所选信息的业务类型不一致，不能一起汇总！");
	}
}
