/*
 * Saves a contract with its document lines. Each line is pointed back at the contract before
 * saveCode, using contract_code as the code field.
 */
package nc.bs.eprk;

import java.util.Iterator;

import nc.itf.eprk.Contract;
import nc.vo.eprk.ContractVO;
import nc.vo.eprk.Document_listVO;

/**
 * 合同：表头合同，表体为合同文档清单。
 */
public class ContractBO extends CodeListBO implements Contract {

	public ContractVO save(ContractVO vo) {
		// 增行加入的文档行还没有指向合同
		if (vo.getDocument_listset() != null)
			for (Iterator it = vo.getDocument_listset().iterator(); it.hasNext();)
				((Document_listVO) it.next()).setPk_contract(vo);
		return (ContractVO) saveCode(vo, "contract_code", "合同编号");
	}
}
