/*
 * Keeps custom field definitions in eprk_custom_field and per-organisation display settings in the
 * blob table. Definitions change only through guarded steps: save and valid run checkValidUnique,
 * invalid runs ruleCheck first, and delete runs beforeDelete, which uses refrececount. Settings
 * pass through readSetting and writeSetting. Both locate a row with findSetting and then read it,
 * insert it or update it, with the XML built and parsed by the shared bill-definition XStream. The
 * nested comparators reorder form items or table columns by a saved order through positions and
 * compareByPosition. customPersonRef widens the person reference with the group's flagged fields.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.Custom_field;
import nc.ui.eprk.ref.PersonRef;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;

import org.apache.commons.lang.StringUtils;

/**
 * 自定义字段服务。
 * 机构的个性化设置（字段是否必输、表单字段顺序、列表列顺序）以 XML 存放在 eprk_pub_blob：
 * pk_source = 机构，source_table = 业务类型，column_name = 设置种类，data = XML。
 */
public class Custom_fieldBO extends BaseBusinessBO implements Custom_field {

	/** 设置种类：字段是否必输（FieldDefSource） */
	public static final String KIND_FIELD_DEF = "CUSTOM_FIELD_DEF";
	/** 设置种类：表单字段顺序（FormDef） */
	public static final String KIND_FORM_ORDER = "CUSTOM_FORM_ORDER";
	/** 设置种类：列表列顺序（TableDef） */
	public static final String KIND_TABLE_ORDER = "CUSTOM_TABLE_ORDER";

	/**
	 * Pattern for a bare identifier (a letter or underscore, then letters, digits or underscores);
	 * refrececount and customPersonRef drop any name that fails it before putting the name into
	 * SQL text.
	 */
	private static final String IDENTIFIER = "^[A-Za-z_][A-Za-z0-9_]*$";

	/**
	 * Rejects a missing business type or a blank field name, then fills the table name, status and
	 * order before saveOrUpdate; a field that ends up VALID must not clash with another valid
	 * field.
	 */
	public Custom_fieldVO save(Custom_fieldVO vo) {
		if (vo.getPk_businesstype() == null) {
			throw new BusinessException("[业务类型]不能为空!");
		}
		if (StringUtils.isBlank(vo.getField_name())) {
			throw new BusinessException("[字段名称]不能为空!");
		}
		// The business type's table name overwrites the VO's only when eprk_businesstype has a row
		// for it; otherwise the VO keeps its own value.
		String table_name = businessTable(vo.getPk_businesstype().getPk());
		if (table_name != null) {
			vo.setTable_name(table_name);
		}
		// A field with no status defaults to VALID, so the uniqueness check below also runs for
		// it.
		if (vo.getField_status() == null) {
			vo.setField_status(Field_status.VALID.getShort());
		}
		if (Field_status.VALID.getShort().equals(vo.getField_status())) {
			checkValidUnique(vo);
		}
		// Order defaults to one past the highest order in the same business type and organisation;
		// for example, existing orders 1 to 4 give 5. The max is null when there is no row, which
		// gives 1.
		if (vo.getField_order() == null) {
			Number max = (Number) getJdbcTemplate().queryForObject(
					"select max(field_order) from eprk_custom_field where pk_businesstype = ? and pk_org = ?",
					new Object[] { vo.getPk_businesstype().getPk(), vo.getPk_org() }, Integer.class);
			vo.setField_order(Integer.valueOf(max == null ? 1 : max.intValue() + 1));
		}
		vo.setOperate_date(getDate());
		vo.setOperate_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public void delete(Custom_fieldVO vo) {
		beforeDelete(vo);
		// Settings rows that point at this field are removed before the field itself, and only
		// after beforeDelete has allowed the delete.
		getJdbcTemplate().update("delete from eprk_custom_field_setting where pk_custom_field = ?",
				new Object[] { vo.getPk_custom_field() });
		getHibernateTemplate().delete(vo);
	}

	/**
	 * 设置当前机构某业务类型下一个字段是否允许为空。
	 * @param businessType 业务类型，如 "Person"
	 * @param field 字段名
	 * @param allowNull "Y"/"true"/"1" 为允许为空，其余为必输
	 */
	public void setFieldAllowNull(String businessType, String field, String allowNull) {
		// The setting belongs to the caller's organisation from the client environment, not to a
		// parameter.
		String pk_org = getClientENV().getPk_org();
		String xml = readSetting(pk_org, businessType, KIND_FIELD_DEF);
		List<FieldDef> defs = new ArrayList<FieldDef>();
		if (xml != null) {
			FieldDefSource saved = (FieldDefSource) BillDefXStreamFactory.getBillDefXStream().fromXML(xml);
			if (saved.getFieldDefs() != null) {
				defs.addAll(Arrays.asList(saved.getFieldDefs()));
			}
		}
		FieldDef def = null;
		// Names match case-insensitively; if the saved list holds a name more than once, the last
		// match is the one changed.
		for (FieldDef d : defs) {
			if (d.getField() != null && d.getField().equalsIgnoreCase(field)) {
				def = d;
			}
		}
		// An unknown field is appended with its name lowercased.
		if (def == null) {
			def = new FieldDef();
			def.setField(field.toLowerCase());
			defs.add(def);
		}
		def.setEditable(true);
		// Only Y or true (in any case), or exactly 1, mean nullable; anything else, null included,
		// makes the field required.
		def.setAllowNull("Y".equalsIgnoreCase(allowNull) || "true".equalsIgnoreCase(allowNull) || "1".equals(allowNull));
		// The whole list, unrelated entries included, is written back as one document that
		// replaces the previous one.
		FieldDefSource source = new FieldDefSource(defs.toArray(new FieldDef[0]));
		writeSetting(pk_org, businessType, KIND_FIELD_DEF, BillDefXStreamFactory.getBillDefXStream().toXML(source));
	}

	/** 机构对业务类型的字段必输设置（FieldDefSource XML），未设置时为 null */
	public String getCustomFieldDefSourc(String pk_org, String businessType) {
		return readSetting(pk_org, businessType, KIND_FIELD_DEF);
	}

	public Custom_fieldVO invalid(Custom_fieldVO vo) {
		// ruleCheck must pass first, so an already invalid field, or one still used by a valid
		// setting, is refused before its status changes.
		ruleCheck(vo);
		vo.setField_status(Field_status.INVALID.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	public Custom_fieldVO valid(Custom_fieldVO vo) {
		if (Field_status.VALID.getShort().equals(vo.getField_status())) {
			throw new BusinessException("该字段已经是生效状态!");
		}
		// The status is set before checkValidUnique so the check runs with the new state; a clash
		// throws before saveOrUpdate.
		vo.setField_status(Field_status.VALID.getShort());
		checkValidUnique(vo);
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 业务表中该字段有值的记录数 */
	public int refrececount(Custom_fieldVO vo) {
		// Uses the VO's table name and falls back to the business type's table; returns 0 without
		// querying when either name is missing or fails IDENTIFIER.
		String table = vo.getTable_name();
		if (table == null && vo.getPk_businesstype() != null) {
			table = businessTable(vo.getPk_businesstype().getPk());
		}
		String field = vo.getField_name();
		if (table == null || field == null || !table.matches(IDENTIFIER) || !field.matches(IDENTIFIER)) {
			return 0;
		}
		// Counts the rows whose column is non-null; the names are concatenated because JDBC cannot
		// bind table or column names as parameters.
		return getJdbcTemplate().queryForInt("select count(*) from " + table + " where " + field + " is not null");
	}

	/** 置为无效前的检查：字段须为生效状态，且不再被任何机构的个性化设置使用 */
	public void ruleCheck(Custom_fieldVO vo) {
		if (Field_status.INVALID.getShort().equals(vo.getField_status())) {
			throw new BusinessException("该字段已经是无效状态!");
		}
		// Only settings whose own status is VALID block the change; invalid settings for this
		// field are ignored.
		int settings = getJdbcTemplate().queryForInt(
				"select count(*) from eprk_custom_field_setting where pk_custom_field = ? and field_status = ?",
				new Object[] { vo.getPk_custom_field(), Field_status.VALID.getShort() });
		if (settings > 0) {
			throw new BusinessException("有" + settings + "个机构的个性化设置正在使用此字段，请先将其置为无效!");
		}
	}

	/** 已被业务数据使用的字段不能删除 */
	public void beforeDelete(Custom_fieldVO vo) {
		int count = refrececount(vo);
		if (count > 0) {
			throw new BusinessException("此自定义字段已被" + count + "条业务数据使用，不能删除!");
		}
	}

	/**
	 * 保存当前机构的字段顺序，表单与列表用同一顺序。
	 * @param fields 按新顺序排列、逗号分隔的字段名
	 */
	public void setFieldOrder(String businessType, String fields) {
		// One list sets both the form order and the table order, and a null old order skips the
		// concurrent-change check.
		setFieldOrder(businessType, fields, fields, null);
	}

	/** 机构对业务类型的表单字段顺序（FormDef XML），未设置时为 null */
	public String getFieldOrderSourc(String pk_org, String businessType) {
		return readSetting(pk_org, businessType, KIND_FORM_ORDER);
	}

	/** 机构对业务类型的列表列顺序（TableDef XML），未设置时为 null */
	public String getTableFieldOrderSourc(String pk_org, String businessType) {
		return readSetting(pk_org, businessType, KIND_TABLE_ORDER);
	}

	/**
	 * 保存当前机构的字段顺序。
	 * @param formFields 表单字段新顺序（逗号分隔）
	 * @param tableFields 列表列新顺序（逗号分隔），为空时不改列表顺序
	 * @param oldFormFields 打开排序界面时的表单顺序；不为空且与已保存的顺序不同时，说明别人已改过，拒绝保存
	 */
	public void setFieldOrder(String businessType, String formFields, String tableFields, String oldFormFields) {
		String pk_org = getClientENV().getPk_org();
		// When the caller supplies the order it started from, that order is compared with the
		// saved form order, both lowercased by split and formFieldNames; any difference in names
		// or sequence refuses the save. The check is skipped when nothing has been saved yet.
		if (!StringUtils.isBlank(oldFormFields)) {
			String savedXml = readSetting(pk_org, businessType, KIND_FORM_ORDER);
			if (savedXml != null) {
				FormDef saved = (FormDef) BillDefXStreamFactory.getBillDefXStream().fromXML(savedXml);
				if (!Arrays.asList(formFieldNames(saved)).equals(Arrays.asList(split(oldFormFields)))) {
					throw new BusinessException("字段顺序已被其他用户修改，请重新打开后再设置!");
				}
			}
		}
		if (!StringUtils.isBlank(formFields)) {
			// Each name becomes a form item with fixed layout attributes, so per-item attributes
			// from the earlier FormDef are replaced, not merged.
			String[] names = split(formFields);
			FormItemDef[] items = new FormItemDef[names.length];
			for (int i = 0; i < names.length; i++) {
				items[i] = new FormItemDef(names[i], "Binding", "colspan=1", "", false);
			}
			FormDef formDef = new FormDef();
			formDef.setFormItemDefs(items);
			writeSetting(pk_org, businessType, KIND_FORM_ORDER, BillDefXStreamFactory.getBillDefXStream().toXML(formDef));
		}
		// A blank tableFields leaves the saved column order untouched.
		if (!StringUtils.isBlank(tableFields)) {
			TableDef tableDef = new TableDef();
			tableDef.setProperties(split(tableFields));
			writeSetting(pk_org, businessType, KIND_TABLE_ORDER, BillDefXStreamFactory.getBillDefXStream().toXML(tableDef));
		}
	}

	/**
	 * 人员参照：在默认列之后加上集团为 Person 业务类型定义的、标记为“个性参照”的生效自定义字段。
	 */
	@SuppressWarnings("unchecked")
	public PersonRef customPersonRef() {
		PersonRef ref = new PersonRef();
		// Custom columns come from the group organisation of the caller's organisation and are
		// limited to valid Person fields flagged inpersonref, in field_order.
		String group_org = getGroup_org(getClientENV().getPk_org());
		List<Custom_fieldVO> list = getHibernateTemplate().find(
				"from Custom_fieldVO vo where vo.pk_businesstype.id = ? and vo.pk_org = ? and vo.field_status = ? and vo.inpersonref = ? order by vo.field_order",
				new Object[] { "Person", group_org, Field_status.VALID.getShort(), Boolean.TRUE });
		List<String> codes = new ArrayList<String>(Arrays.asList(ref.getFieldCode()));
		List<String> labels = new ArrayList<String>(Arrays.asList(ref.getFieldName()));
		StringBuffer columns = new StringBuffer();
		for (Iterator<Custom_fieldVO> it = list.iterator(); it.hasNext();) {
			Custom_fieldVO field = it.next();
			String name = field.getField_name();
			// Names that fail IDENTIFIER or are already among the reference's codes (compared
			// lowercased) are skipped, so no default column is added twice.
			if (name == null || !name.matches(IDENTIFIER) || codes.contains(name.toLowerCase())) {
				continue;
			}
			codes.add(name.toLowerCase());
			labels.add(field.getCustom_name());
			columns.append(", p.").append(name).append(" ").append(name.toLowerCase());
		}
		// With no extra column, the default reference is returned unchanged.
		if (columns.length() == 0) {
			return ref;
		}
		String base = ref.getTableName().trim();
		// Keeps the default table expression up to and including its last closing parenthesis and
		// drops what follows; for example, "(select ...) vo" becomes "(select ...)".
		base = base.substring(0, base.lastIndexOf(')') + 1);
		Map customedMap = new HashMap();
		customedMap.put("DISPLAY_FIELDS", codes.toArray(new String[0]));
		customedMap.put("DISPLAY_LABELS", labels.toArray(new String[0]));
		// The default rows, aliased x, are joined to eprk_person on pk_person, so each custom
		// column is read from p and exposed under the lowercased name that matches the codes added
		// above.
		customedMap.put("TABLE_SQL", "(select x.*" + columns + " from " + base
				+ " x, eprk_person p where x.pk_person = p.pk_person) vo ");
		ref.setCustomedMap(customedMap);
		ref.setCustomed(true);
		return ref;
	}

	/** 同一机构、业务类型下生效的字段，字段名和显示名称都不能重复 */
	private void checkValidUnique(Custom_fieldVO vo) {
		// Counts the other VALID fields of the same business type and organisation; the fifth
		// parameter holds the field name first and is then reused for the display name.
		String hql = "select count(*) from Custom_fieldVO vo where vo.pk_businesstype.id = ? and vo.pk_org = ? and vo.field_status = ? and vo.pk_custom_field <> ? and ";
		Object[] params = new Object[] { vo.getPk_businesstype().getPk(), vo.getPk_org(), Field_status.VALID.getShort(),
				vo.getPk_custom_field() == null ? "" : vo.getPk_custom_field(), vo.getField_name() };
		if (((Number) getHibernateTemplate().find(hql + "vo.field_name = ?", params).get(0)).intValue() > 0) {
			throw new BusinessException("该业务类型下已存在生效的字段:" + vo.getField_name());
		}
		// The display-name check runs only when a display name is set.
		params[4] = vo.getCustom_name();
		if (vo.getCustom_name() != null
				&& ((Number) getHibernateTemplate().find(hql + "vo.custom_name = ?", params).get(0)).intValue() > 0) {
			throw new BusinessException("该业务类型下已存在生效的自定义名称:" + vo.getCustom_name());
		}
	}

	private String businessTable(String pk_businesstype) {
		List list = getJdbcTemplate().queryForList(
				"select table_name from eprk_businesstype where pk_businesstype = ?", new Object[] { pk_businesstype });
		// Null when eprk_businesstype has no row for the key; otherwise the first row's
		// table_name.
		return list.isEmpty() ? null : (String) ((Map) list.get(0)).get("table_name");
	}

	private String findSetting(String pk_org, String businessType, String kind) {
		List list = getJdbcTemplate().queryForList(
				"select pk_pub_blob from eprk_pub_blob where pk_source = ? and source_table = ? and column_name = ?",
				new Object[] { pk_org, businessType, kind });
		// Key of the blob row for the organisation, business type and kind, or null; when several
		// rows match, the first one is used.
		return list.isEmpty() ? null : (String) ((Map) list.get(0)).get("pk_pub_blob");
	}

	private String readSetting(String pk_org, String businessType, String kind) {
		String pk = findSetting(pk_org, businessType, kind);
		if (pk == null) {
			return null;
		}
		byte[] bytes = BlobUtils.queryByte("eprk_pub_blob", "data", pk, "pk_pub_blob", getJdbcTemplate());
		try {
			// Returns null both when no row exists and when its data is empty, so callers see "not
			// set" in either case.
			return bytes == null || bytes.length == 0 ? null : new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private void writeSetting(String pk_org, String businessType, String kind, String xml) {
		byte[] data;
		try {
			data = xml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		// Updates the row found for this organisation, business type and kind in place, or inserts
		// one with a fresh OID when none exists.
		String pk = findSetting(pk_org, businessType, kind);
		if (pk == null) {
			getJdbcTemplate().update(
					"insert into eprk_pub_blob(pk_pub_blob, ts, pk_source, source_table, column_name, data) values(?,?,?,?,?,?)",
					new Object[] { getOID(), getTs(), pk_org, businessType, kind, data });
		} else {
			getJdbcTemplate().update("update eprk_pub_blob set data = ?, ts = ? where pk_pub_blob = ?",
					new Object[] { data, getTs(), pk });
		}
	}

	/**
	 * Trims and lowercases each comma-separated name and drops blanks; for example, " A, ,b "
	 * gives [a, b] and an empty string gives an empty array.
	 */
	private static String[] split(String fields) {
		List<String> names = new ArrayList<String>();
		for (String s : fields.split(",")) {
			if (s.trim().length() > 0) {
				names.add(s.trim().toLowerCase());
			}
		}
		return names.toArray(new String[0]);
	}

	private static String[] formFieldNames(FormDef formDef) {
		// A FormDef without items gives an empty array, and an item without a field keeps a null
		// slot so that indexes still line up.
		FormItemDef[] items = formDef.getFormItemDefs() == null ? new FormItemDef[0] : formDef.getFormItemDefs();
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			names[i] = items[i].getField() == null ? null : items[i].getField().toLowerCase();
		}
		return names;
	}

	/** 位置表：字段名（小写） -> 保存的顺序号 */
	private static Map<String, Integer> positions(String[] names) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; names != null && i < names.length; i++) {
			// Null names are skipped, and for a repeated name the first index is kept.
			if (names[i] != null && !map.containsKey(names[i].toLowerCase())) {
				map.put(names[i].toLowerCase(), Integer.valueOf(i));
			}
		}
		return map;
	}

	private static int compareByPosition(Map<String, Integer> pos, String a, String b) {
		// Known names sort by their saved index, and any unknown or null name sorts after all
		// known ones.
		Integer ia = a == null ? null : pos.get(a.toLowerCase());
		Integer ib = b == null ? null : pos.get(b.toLowerCase());
		if (ia == null && ib == null) {
			return 0; // 都不在保存的顺序中：保持原有先后（排序是稳定的）
		}
		if (ia == null) {
			return 1;
		}
		if (ib == null) {
			return -1;
		}
		return ia.compareTo(ib);
	}

	/** 按保存的表单顺序排列 FormItemDef；不在保存顺序中的字段排在最后，保持原有先后 */
	public static class FieldOrderComparator implements Comparator<FormItemDef> {
		private final Map<String, Integer> pos;

		public FieldOrderComparator(FormDef savedFormDef) {
			// Positions are captured once here, so later changes to the FormDef do not affect this
			// comparator.
			this.pos = positions(formFieldNames(savedFormDef));
		}

		public int compare(FormItemDef o1, FormItemDef o2) {
			return compareByPosition(pos, o1.getField(), o2.getField());
		}
	}

	/** 按保存的列表顺序排列列名；不在保存顺序中的列排在最后，保持原有先后 */
	public static class FieldTableOrderComparator implements Comparator<String> {
		private final Map<String, Integer> pos;

		public FieldTableOrderComparator(TableDef savedTableDef) {
			// A TableDef with null properties gives an empty map, so every column compares equal
			// and keeps its incoming order.
			this.pos = positions(savedTableDef.getProperties());
		}

		public int compare(String o1, String o2) {
			return compareByPosition(pos, o1, o2);
		}
	}
}
