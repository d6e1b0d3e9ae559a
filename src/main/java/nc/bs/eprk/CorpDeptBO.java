/*
 * Saves departments through CodeListBO's saveCode on dept_code, and deletes them with pk_corp_dept
 * as the referencing column.
 */
package nc.bs.eprk;

import nc.itf.eprk.CorpDept;
import nc.vo.eprk.Corp_deptVO;

/**
 * 企业部门
 */
public class CorpDeptBO extends CodeListBO implements CorpDept {

	public Corp_deptVO save(Corp_deptVO vo) {
		return (Corp_deptVO) saveCode(vo, "dept_code", "部门编码");
	}

	public void delete(Corp_deptVO vo) {
		deleteUnused(vo, "pk_corp_dept");
	}
}
