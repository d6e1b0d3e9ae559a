package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.PlanContract;
import nc.vo.eprk.Plan_contractVO;

/**
 * 计划合同：合同文件（界面选择的文件内容在 contract_file_bytes）存到文件目录，路径记在 contract_file_path，
 * 下载时由 getBytesFromDirOrData 读回。
 */
public class PlanContractBO extends BaseBusinessBO implements PlanContract {

	public Plan_contractVO save(Plan_contractVO plan_contractVO) {
		getHibernateTemplate().saveOrUpdate(plan_contractVO);
		// The file is written only when new content was attached. Otherwise the existing path
		// stays as it is.
		if (plan_contractVO.getContract_file_bytes() != null) {
			plan_contractVO.setContract_file_path(saveFileToDir(plan_contractVO.getContract_file_bytes(),
					"eprk_plan_contract-" + plan_contractVO.getPk_plan_contract() + "-" + plan_contractVO.getContract_file_name(),
					"PubBlobFilePath", "plan_contract").getAbsolutePath());
		}
		return plan_contractVO;
	}

	public void delete(Plan_contractVO plan_contractVO) {
		getHibernateTemplate().delete(plan_contractVO);
	}
}
