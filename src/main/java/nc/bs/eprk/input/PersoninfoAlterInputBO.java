/*
 * Finds the person for a row by name, identity type and number within the operator's org subtree,
 * and creates an alteration bill attached to the package. The person's general fields are copied
 * onto the bill. For each changeable item with a filled cell, the new value is written and
 * addChange records a detail line with the old and new values. PersoninfoAlterBO then saves the
 * bill.
 */
package nc.bs.eprk.input;

import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.util.List;
import java.util.Map;

import nc.bs.eprk.PersonBO;
import nc.bs.eprk.PersoninfoAlterBO;
import nc.vo.eprk.PersonInfoInputVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.Personinfo_alter_bVO;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.JoinStatus;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 个人信息变更导入（导入编号 1）：每行按姓名、证件类型（名称）、证件号码指本机构及下级机构的一个人员，填了的列是新值（性别、岗位状态按名称），
 * 空列保留人员的值；单据带人员的一般信息（同界面选人时），与人员不同的项目成为明细行，进入界面传来的信息采集包，由 PersoninfoAlterBO 保存
 */
public class PersoninfoAlterInputBO extends BaseInputBO {

	/** 单据从人员带出的字段。 */
	private static final String[] PERSON_FIELDS = { "birthday", "gender", "code", "pk_corp_dept", "person_type", "retire_age", "last_wage_sum", "telephone",
			"email", "address", "postcode", "employed_date", "ajust_age", "join_plan_date", "ajust_year", "join_date", "join_status" };

	/** 行中可变更的字段及其名称（界面的标签）。 */
	private static final String[][] ITEMS = { { "birthday", "出生日期" }, { "gender", "性别" }, { "address", "通讯地址" }, { "postcode", "邮编" },
			{ "telephone", "电话" }, { "employed_date", "参加工作日期" }, { "join_date", "参加公司日期" }, { "join_plan_date", "参加计划日期" },
			{ "join_status", "岗位状态" } };

	public void singleProcess(AbstractValueObject vo, Map param) {
		PersonInfoInputVO row = (PersonInfoInputVO) vo;
		// Resolved by name; null when the name matches no type.
		Identity_typeRefVO type = new PersonBO().getIdentityTypeRefVO(row.getPk_identity_type().getPk());
		// With a null type the identity condition matches no row in SQL, so the row ends in the
		// not-found error below.
		List pks = getJdbcTemplate().queryForList(
				"select pk_person from eprk_person where name = ? and pk_identity_type = ? and identity_no = ? and pk_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { row.getName(), type == null ? null : type.getPk(), row.getIdentity_no(), getClientENV().getPk_org() }, String.class);
		if (pks.isEmpty())
			throw new BusinessException("人员" + row.getName() + "（" + row.getPk_identity_type().getPk() + row.getIdentity_no() + "）不存在！");
		PersoninfoAlterBO bo = new PersoninfoAlterBO();
		Personinfo_alterVO bill = new Personinfo_alterVO();
		// When several persons match, the first key returned is used.
		bill.setPk_person(new PersonRefVO((String) pks.get(0)));
		PersonVO person = intoPackage(bo, bill, param);
		// Person values are copied first, so each filled item below overrides only its own field.
		for (int i = 0; i < PERSON_FIELDS.length; i++)
			bill.set(PERSON_FIELDS[i], person.get(PERSON_FIELDS[i]));
		bill.setMemo(row.getMemo());
		bill.setPersoninfo_alter_bset(new ArraySet());
		for (int i = 0; i < ITEMS.length; i++) {
			String field = ITEMS[i][0], text = (String) row.get(field);
			if (StringUtils.isBlank(text))
				continue;
			// Only gender and join_status hold enum codes and are converted between label and
			// code; other fields are set from the cell text.
			Class labels = "gender".equals(field) ? Gender.class : "join_status".equals(field) ? JoinStatus.class : null;
			Object was = person.get(field);
			// Example: a gender cell with the FEMALE label stores its short code on the bill,
			// while addChange receives the person's old code turned back into its label and the
			// cell text as the new value.
			bill.set(field, labels == null ? text : EnumUtil.getShort(labels, text.trim()));
			addChange(bill, "pk_personinfo_alter", bill.getPersoninfo_alter_bset(), new Personinfo_alter_bVO(), ITEMS[i][1], field,
					labels == null || was == null ? (String) was : EnumUtil.getLabel(labels, (Short) was), text);
		}
		bo.save(bill);
	}

	/** 作废导入：删除 pk_org 及其下级机构录入中的个人信息变更采集包里的单据。 */
	public void inputdiscard(String pk_org) {
		discardOpenBills(new PersoninfoAlterBO(), Personinfo_alterVO.class, "eprk_personinfo_alter", "pk_personinfo_alter", "PersoninfoAlter", pk_org);
	}
}
