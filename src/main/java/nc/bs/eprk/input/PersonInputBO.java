/*
 * Turns each row into a new PersonVO. Same-named fields are copied, and gender, identity type,
 * work number, retire age, last wage and person type are converted from text. newPerson then sets
 * the package and starting statuses and rejects a person already in the group, before PersonBO
 * saves the record. newPerson is also used by the transfer-in and summary imports with their own
 * mapped bills. Discarding selects persons in open Person packages under the org and its
 * descendants, and deletes each through PersonBO.
 */
package nc.bs.eprk.input;

import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.PersonBO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonInputVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.LevelRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 新增人员导入（导入编号 3，开户模板的 66 列，lxy.test.HuaNengXLS 转出的文件同样）：每行一个人员，机构编号指人员的机构（其企业由 PersonBO 补上），
 * 证件类型按名称查，进入界面传来的信息采集包（param 的 pk_info_manage），状态同界面新增的人员，表中的工号记为 out_code，集团内已有同一人员（证件类型、号码相同）的行不收，由 PersonBO 保存（人员编号由 prc_gen_person_no 生成，采集包的已录入人数随之重算）
 */
public class PersonInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		PersonInputVO row = (PersonInputVO) vo;
		PersonBO bo = new PersonBO();
		PersonVO person = new PersonVO();
		for (int i = 0; i < FIELDS.length; i++)
			person.set(FIELDS[i], row.get(FIELDS[i]));
		// Only the exact FEMALE label gives female; any other text, blank included, gives male.
		person.setGender(Gender.FEMALE.getLabel().equals(row.getGender()) ? Gender.FEMALE.getShort() : Gender.MALE.getShort());
		person.setPk_identity_type(bo.getIdentityTypeRefVO(row.getPk_identity_type().getPk())); // 列中是证件类型的名称
		// A name that matches no identity type stops the row here, before newPerson casts the
		// reference.
		if (person.getPk_identity_type() == null)
			throw new BusinessException("证件类型[" + row.getPk_identity_type().getPk() + "]不存在！");
		person.setOut_code(row.getCode()); // 工号；人员编号保存时生成
		if (StringUtils.isNotBlank(row.getRetire_age()))
			person.setRetire_age(Integer.valueOf(row.getRetire_age().trim()));
		if (StringUtils.isNotBlank(row.getLast_wage_sum()))
			person.setLast_wage_sum(new BigDecimal(row.getLast_wage_sum().trim()));
		if (StringUtils.isNotBlank(row.getPerson_type())) {
			List levels = getHibernateTemplate().find("from LevelRefVO vo where vo.code = ?", row.getPerson_type().trim());
			// Looked up by code; with no match the type stays null instead of rejecting the row,
			// and with several matches the first one returned is used.
			person.setPerson_type(levels.isEmpty() ? null : (LevelRefVO) levels.get(0));
		}
		// Called after the identity type and number are set, because the duplicate check reads
		// them.
		newPerson(person, param);
		bo.save(person);
	}

	/**
	 * 新的人员（新增、转入）进入界面传来的信息采集包（param 的 pk_info_manage），状态同界面新增的人员；集团内已有同一人员
	 * （证件类型、号码相同）时不收。
	 */
	protected void newPerson(AbstractValueObject person, Map param) {
		// The package key comes from param; the other values are the fixed starting states of a
		// new person.
		person.set("pk_info_manage", getHibernateTemplate().get(Info_manageVO.class, (String) param.get("pk_info_manage")));
		person.set("billstatus", Billstatus.NORMAL.getShort());
		person.set("datastatus", Datastatus.NORMAL.getShort());
		person.set("person_status", PersonStatus.ADD.getShort());
		person.set("contr_status", ContrStatus.NORMAL.getShort());
		person.set("account_status", AccountStatus.INVALID.getCode().toString());
		person.set("data_source", Integer.valueOf(1));
		// The search covers the group org from the client environment, not just the row's org; the
		// number is uppercased and passed through converIdNo2Seventeen before comparing.
		List same = new PersonBO().checkSamePerson((String) getClientENV().getValue("group_org"), ((Identity_typeRefVO) person.get("pk_identity_type")).getPk(),
				PublicCheck.converIdNo2Seventeen(((String) person.get("identity_no")).toUpperCase()));
		if (!same.isEmpty())
			throw new BusinessException("要新增的人员 " + person.get("name") + " 相同的证件类型，证件号码已经在[" + ((Map) same.get(0)).get("ORG_NAME") + "]中存在！");
	}

	/** 行中与人员同名同类型的字段。 */
	private static final String[] FIELDS = { "name", "identity_no", "birthday", "employed_date", "join_date", "join_plan_date",
			"join_status", "telephone", "email", "address", "postcode", "pk_org" };

	/** 作废导入：删除 pk_org 及其下级机构录入中的新增人员采集包里的人员（已录入人数随之重算）。 */
	public void inputdiscard(String pk_org) {
		// start with / connect by prior covers pk_org and every org below it; only packages of
		// business type Person still in ADD status qualify.
		List pks = getJdbcTemplate().queryForList(
				"select p.pk_person from eprk_person p inner join eprk_info_manage i on i.pk_info_manage = p.pk_info_manage"
						+ " where i.pk_businesstype = 'Person' and i.info_status = ? and i.operate_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { Info_status.ADD.getShort(), pk_org }, String.class);
		PersonBO bo = new PersonBO();
		for (Iterator it = pks.iterator(); it.hasNext();)
			bo.delete(getHibernateTemplate().get(PersonVO.class, (String) it.next()));
	}
}
