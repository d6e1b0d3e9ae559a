/*
 * Handles personal-information change bills of business type "PersoninfoAlter". save first checks
 * the person's status, then saves through saveChange. discard, commit and report move the bill to
 * DISCARDED, AUDITING and UNSUM through toStatus. When a bill comes back, afterBack calls
 * updatePerson. updatePerson takes the field names listed in the bill's detail rows, reads each
 * new value from the bill header, logs the person and copies the values onto the person.
 * Custom-field lists, plan lookups and rule checks delegate to PersonBO or inherited helpers.
 * exportChangeField turns a package's change rows into a spreadsheet.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.PersoninfoAlter;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 个人信息变更（业务类型 PersoninfoAlter）：生效或计划内保留人员的一般信息。表头是变更后的值，每个明细行是一个变更项目
 * （alter_field 字段的变更前、变更后文字）；处理完毕后明细行所列字段的新值记到人员上，变更前的人员记入变更日志。
 */
public class PersoninfoAlterBO extends PersonAlterBO implements PersoninfoAlter {

	/**
	 * The person statuses save accepts, EFFECT and PLAN_KEEP.
	 */
	static final PersonStatus[] ALLOWED = { PersonStatus.EFFECT, PersonStatus.PLAN_KEEP };

	protected String getBusinesstype() {
		return "PersoninfoAlter";
	}

	protected Class getBillClass() {
		return Personinfo_alterVO.class;
	}

	public Personinfo_alterVO save(Personinfo_alterVO vo) {
		// The status check runs before saveChange, so a bill for a person in another status goes
		// through this check first.
		checkPersonStatus(vo.getPk_person(), "个人信息变更", ALLOWED);
		return (Personinfo_alterVO) saveChange(vo);
	}

	public void delete(Personinfo_alterVO obj) {
		deleteBill(obj);
	}

	public Personinfo_alterVO discard(Personinfo_alterVO vo) {
		// discard, commit and report differ only in the target status passed to toStatus.
		return (Personinfo_alterVO) toStatus(vo, Billstatus.DISCARDED);
	}

	public Personinfo_alterVO commit(Personinfo_alterVO vo) {
		return (Personinfo_alterVO) toStatus(vo, Billstatus.AUDITING);
	}

	public Personinfo_alterVO report(Personinfo_alterVO vo) {
		return (Personinfo_alterVO) toStatus(vo, Billstatus.UNSUM);
	}

	protected void afterBack(AbstractValueObject bill) {
		// Wraps the single returned bill in an array so it uses the same path as a batch call to
		// updatePerson.
		updatePerson(new Object[] { bill });
	}

	/** 各单据明细行所列字段的新值记到人员上（之前的人员记入变更日志）。 */
	public void updatePerson(Object[] vos) {
		for (int i = 0; i < vos.length; i++) {
			Personinfo_alterVO vo = (Personinfo_alterVO) vos[i];
			// Each detail row names one changed field through alter_field. Rows with a null field
			// are skipped, and a field listed twice is kept only once in the map.
			List fields = getHibernateTemplate().find("select b.alter_field from Personinfo_alter_bVO b where b.pk_personinfo_alter.pk_personinfo_alter = ?",
					vo.getPk_personinfo_alter());
			Map values = new HashMap();
			for (Iterator it = fields.iterator(); it.hasNext();) {
				String field = (String) it.next();
				if (field != null)
					values.put(field, vo.get(field));
			}
			// The log is written from the person as loaded before any set call below, so it
			// records the values from before the change.
			saveAlterateLog(person(vo.getPk_person()), "Person");
			PersonVO person = person(vo.getPk_person());
			for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				person.set((String) e.getKey(), e.getValue());
			}
		}
	}

	/** 集团的人员自定义字段：custom_name（显示名）、field_name（字段名）。 */
	public List getCustomInfo() {
		List result = new ArrayList();
		// Builds one map per custom field of "Person", with the keys custom_name and field_name,
		// in the iteration order of the field map's values.
		for (Iterator it = getCustomFieldMap("Person").values().iterator(); it.hasNext();) {
			Custom_fieldVO field = (Custom_fieldVO) it.next();
			Map m = new HashMap();
			m.put("custom_name", field.getCustom_name());
			m.put("field_name", field.getField_name());
			result.add(m);
		}
		return result;
	}

	public PlanVO getPlanInfo(String key) {
		return new PersonBO().getPlanInfo(key);
	}

	public String checkRuleParamHasSet(Personinfo_alterVO vo) {
		// A new PersonVO carrying only the bill's org is passed, so the PersonBO check sees
		// nothing but the org.
		PersonVO person = new PersonVO();
		person.setPk_org(vo.getPk_org());
		return new PersonBO().checkRuleParamHasSet(person);
	}

	/** 信息采集包中各人的变更项目（人员编号、姓名、变更项目、变更前、变更后、变更日期）。 */
	public byte[] exportChangeField(String pk_info_manage) {
		// Each select column matches a key given to toExcel. Rows are ordered by person code, then
		// by change item.
		List rows = getJdbcTemplate().queryForList(
				"select p.code, p.name, b.alter_item, b.alter_pre, b.alter_sub, b.alter_date from eprk_personinfo_alter a"
						+ " inner join eprk_personinfo_alter_b b on b.pk_personinfo_alter = a.pk_personinfo_alter"
						+ " inner join eprk_person p on p.pk_person = a.pk_person where a.pk_info_manage = ? order by p.code, b.alter_item",
				new Object[] { pk_info_manage });
		return toExcel("一般信息变更变更项", new String[] { "人员编号", "姓名", "变更项目", "变更前", "变更后", "变更日期" },
				new String[] { "code", "name", "alter_item", "alter_pre", "alter_sub", "alter_date" }, rows);
	}
}
