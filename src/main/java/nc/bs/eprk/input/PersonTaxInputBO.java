/*
 * Builds a Person_taxVO from the row and attaches it to the package to get the person. It then
 * checks account status, person status and amount, and resolves one or two account-type codes
 * against the person's org. Codes this person already paid tax on in the same package are rejected
 * before PersonTaxBO saves the bill.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.AccounttypeBO;
import nc.bs.eprk.PersonTaxBO;
import nc.vo.eprk.PersonTaxInputVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_taxVO;
import nc.vo.eprk.enumtype.PersonAccountStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 个人缴税导入（导入编号 58）：每行一个生效或领取中人员按账户类型（人员机构的账户编号，多选时 3001|3002）补缴的税额，进入界面传来的
 * 信息采集包；界面保存前的校验同样（税额大于 0，包中同一人员同一账户只缴一次），由 PersonTaxBO 保存
 */
public class PersonTaxInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		PersonTaxInputVO row = (PersonTaxInputVO) vo;
		PersonTaxBO bo = new PersonTaxBO();
		Person_taxVO bill = new Person_taxVO();
		bill.setPk_person(row.getPk_person());
		bill.setCash_tax(row.getCash_tax());
		bill.setMemo(row.getMemo());
		PersonVO person = intoPackage(bo, bill, param);
		// Account status is checked first, so a closed account is reported even when the person
		// status would also fail.
		if (PersonAccountStatus.LOGOUT.getCode().toString().equals(person.getAccount_status()))
			throw new BusinessException("当前人员账户状态为销户，不能进行缴税业务！");
		if (!PersonStatus.EFFECT.getShort().equals(person.getPerson_status()) && !PersonStatus.RETIR_DRAW.getShort().equals(person.getPerson_status()))
			throw new BusinessException("当前人员状态不是 生效或退休领取中 状态，不能进行缴税业务！");
		// Zero and negative amounts are both rejected.
		if (bill.getCash_tax().compareTo(BigDecimal.ZERO) <= 0)
			throw new BusinessException("[缴税金额(元)]必须大于0！");
		// Spaces are removed before splitting: "3001 | 3002" gives ["3001", "3002"].
		String[] codes = StringUtils.split(row.getPk_accounttype().replace(" ", ""), "|");
		// More than two codes, or two that are not exactly 3001 and 3002 (for example
		// "3001|3001"), are refused; a single code of any value passes.
		if (codes.length > 2 || codes.length == 2 && !Arrays.asList(codes).containsAll(Arrays.asList("3001", "3002")))
			throw new BusinessException("缴税账户多选时,只能选择 3001|3002 账户");
		String[] names = new String[codes.length];
		for (int i = 0; i < codes.length; i++) {
			// Each code must be an account of the person's org; the first account becomes the
			// bill's account type, and the names are kept in code order.
			AccounttypeRefVO account = new AccounttypeBO().getAccounttypeRefVOByCodesAndPKOrg(new String[] { codes[i] }, person.getPk_org());
			if (account == null)
				throw new BusinessException("[账户类型]" + codes[i] + "不是人员所在机构的账户！");
			if (i == 0)
				bill.setPk_accounttype(account);
			names[i] = account.getName();
		}
		// Codes and names are stored joined by "|" in input order, which is the form the duplicate
		// check below splits again.
		bill.setCode(StringUtils.join(codes, "|"));
		bill.setPk_accounttypes(StringUtils.join(names, "|"));
		List taxes = bo.queryByInfoManagerAndPk_person(bill.getPk_info_manage(), person.getPk_person());
		for (Iterator it = taxes.iterator(); it.hasNext();) {
			// Each earlier bill's codes are split the same way. Example: if "3001" was already
			// paid and the new row has "3001|3002", "3001" is collected and the row is rejected.
			List paid = Arrays.asList(((Person_taxVO) it.next()).getCode().replace(" ", "").split("\\|"));
			StringBuffer twice = new StringBuffer();
			for (int i = 0; i < codes.length; i++)
				if (paid.contains(codes[i]))
					twice.append(twice.length() == 0 ? "" : "|").append(codes[i]);
			if (twice.length() > 0)
				throw new BusinessException("在本信息采集包中 " + person.getName() + " 已经对账户" + twice + "缴过税，不能重复缴税！");
		}
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的个人缴税采集包里的单据（已录入人数与缴税总额随之重算）。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new PersonTaxBO(), Person_taxVO.class, "eprk_person_tax", "pk_person_tax", "PersonTax", pk_org);
	}
}
