/*
 * Keeps the renewal contribution rows of an information collection package and the package's
 * recorded totals in step. Rows are added by save, by obtain (which pulls not-yet-extracted
 * calculated person details and marks them extracted) or by getMonthContr (which copies a finished
 * month's rows). Each of these adding paths runs checkRepeated before writing and ends with
 * updateInfoRecord, which recounts persons, amounts and account codes with plain SQL, so pending
 * Hibernate writes are flushed first. deleteAll, deleteObtain and deleteCantContrPerson reset the
 * source details before removing rows, so those details can be extracted again.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nc.itf.eprk.ContrList;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Contr_person_detailVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Sumstatus;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 缴费清单（续期缴费，eprk_contr_list，信息采集包业务类型 ContrList）：逐人逐账户的缴费，手工录入、导入，
 * 或从缴费计算的人员明细（eprk_contr_person_detail，未提取的）获取。每次增删后重算所在信息采集包的已录入人数、
 * 已录入金额（个人账户 4 开头、单位账户 3 开头）和所含账户（编码以 | 连接）。
 * 同一人同一账户同一期间只能在一个未作废的清单中缴费。
 */
public class ContrListBO extends BaseBusinessBO implements ContrList {

	/** 业务类型（信息采集包 pk_businesstype、互斥校验的业务名）。 */
	protected String getBusinesstypeCode() {
		// The same code selects mutex rules in checkMutex, filters packages in monthInfoHql and
		// tags the obtain log entry, so overriding it changes all three.
		return "ContrList";
	}

	/**
	 * A row without a period takes its package's yearmoth; with the period still null,
	 * checkRepeated would skip the duplicate check.
	 */
	public Contr_listVO save(Contr_listVO vo) {
		if (vo.getPeriod() == null)
			vo.setPeriod(vo.getPk_info_manage().getYearmoth());
		checkRepeated(vo);
		return (Contr_listVO) saveRow(vo);
	}

	/** 保存一行（经办人、经办日期时间），并重算所在采集包。 */
	protected AbstractValueObject saveRow(AbstractValueObject vo) {
		// Operator and operation date and time are overwritten on every save, so an edit records
		// the last editor rather than the creator.
		vo.set("pk_operator", getClientENV().getCurUser());
		vo.set("operate_date", getWorkday());
		vo.set("operate_time", getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		// The flush pushes the pending insert or update to the database before updateInfoRecord
		// recounts with JDBC; without it the new amount would be missing from the totals.
		getHibernateTemplate().flush();
		// The row must carry its package, since that key decides which package's totals are
		// recalculated.
		updateInfoRecord(((Info_manageVO) vo.get("pk_info_manage")).getPk_info_manage());
		return vo;
	}

	public void delete(Contr_listVO vo) {
		deleteAll(new Object[] { vo });
	}

	/** 删除这些行（取自计算的，计算明细恢复为未提取），并重算所在采集包。 */
	public void deleteAll(Object[] itemVos) {
		// Each affected package is collected once, so a batch spanning two packages recounts both,
		// and each only once.
		List infos = new ArrayList();
		for (int i = 0; i < itemVos.length; i++) {
			// Rows are reloaded by class and key, so callers may pass stubs that hold only a
			// primary key (as deleteCalPerson does); keys no longer in the database are skipped.
			AbstractValueObject vo = (AbstractValueObject) getHibernateTemplate().get(itemVos[i].getClass(),
					((AbstractValueObject) itemVos[i]).getPrimaryKey());
			if (vo == null)
				continue;
			String pk_info_manage = ((Info_manageVO) vo.get("pk_info_manage")).getPk_info_manage();
			if (!infos.contains(pk_info_manage))
				infos.add(pk_info_manage);
			// This has to run before the delete reaches the database, because restoreDetails finds
			// the details through this list row's key in eprk_contr_list.
			restoreDetails("pk_contr_list", vo.getPrimaryKey());
			getHibernateTemplate().delete(vo);
		}
		// The flush makes the deletes visible to the JDBC recount below.
		getHibernateTemplate().flush();
		for (Iterator it = infos.iterator(); it.hasNext();)
			updateInfoRecord((String) it.next());
	}

	/**
	 * 把所选机构、所选期间（messages[i] 为 orgs[i] 的期间）未提取的计算明细逐人取进清单，明细标为已提取。
	 * 正在办理互斥业务的人员不取，返回其提示（并记入操作日志“获取缴费账单人员明细提示”）。
	 */
	public String obtain(Info_manageVO infoManageVO, List orgs, List[] messages) {
		String pk_info_manage = infoManageVO.getPk_info_manage();
		Info_manageVO info = getHibernateTemplate().get(Info_manageVO.class, pk_info_manage);
		StringBuffer error = new StringBuffer();
		String minPeriod = null;
		String maxPeriod = null;
		for (int i = 0; i < orgs.size(); i++) {
			// An org may come as OrgVO or OrgRefVO; anything else is taken as its toString value.
			String pk_org = orgPk(orgs.get(i));
			// messages[i] holds the periods for orgs[i]. A null or short array leaves that org
			// with no periods, so it contributes nothing.
			List periods = messages == null || i >= messages.length || messages[i] == null ? new ArrayList() : messages[i];
			for (Iterator p = periods.iterator(); p.hasNext();) {
				String period = (String) p.next();
				List details = getHibernateTemplate().find(
						"from Contr_person_detailVO vo where vo.pk_org = ? and vo.period = ? and vo.sumstatus = ?",
						new Object[] { pk_org, period, Sumstatus.NOTSUMED.getShort() });
				for (Iterator it = details.iterator(); it.hasNext();) {
					Contr_person_detailVO d = (Contr_person_detailVO) it.next();
					// A person found in a mutually exclusive open package is skipped and their
					// message kept. Their detail stays not extracted, so a later obtain can still
					// take it.
					String mutex = checkMutex(d.getPk_person());
					if (mutex.length() > 0) {
						error.append(mutex);
						continue;
					}
					Contr_listVO vo = (Contr_listVO) newFormObject(info);
					vo.setPk_person(d.getPk_person());
					// The org comes from the person record and falls back to the selected org only
					// when the person has none.
					vo.setPk_org(d.getPk_person().getPk_org() != null ? d.getPk_person().getPk_org() : new OrgRefVO(pk_org));
					vo.setPk_accounttype(d.getPk_accounttype());
					vo.setPeriod(period);
					vo.setCash(d.getCash());
					vo.setCash_before(d.getCash_before());
					vo.setCash_tax(d.getCash_tax());
					// A duplicate makes checkRepeated throw, which stops the whole obtain at this
					// person.
					checkRepeated(vo);
					vo.setPk_operator(getClientENV().getCurUser());
					vo.setOperate_date(getWorkday());
					vo.setOperate_time(getDateTime());
					getHibernateTemplate().save(vo);
					// save has assigned the generated key, which links the detail to its new list
					// row so that restoreDetails can later find it.
					d.setPk_contr_list(vo.getPk_contr_list());
					d.setSumstatus(Sumstatus.SUMED.getShort());
					getHibernateTemplate().update(d);
				}
				// The org-level summary rows for this org and period are marked extracted and tied
				// to this package in one statement, including when some persons were skipped
				// above.
				getJdbcTemplate().update(
						"update eprk_contr_detail set sumstatus = ?, pk_info_manage = ? where pk_org = ? and period = ? and sumstatus = ?",
						new Object[] { Sumstatus.SUMED.getShort(), pk_info_manage, pk_org, period, Sumstatus.NOTSUMED.getShort() });
				// Periods are compared as strings. The smallest and largest become the package's
				// yearmoth_start and yearmoth. With no periods at all, the package's range is left
				// unchanged.
				if (minPeriod == null || period.compareTo(minPeriod) < 0)
					minPeriod = period;
				if (maxPeriod == null || period.compareTo(maxPeriod) > 0)
					maxPeriod = period;
			}
		}
		// The flush makes the new list rows visible to the SQL range update and recount.
		getHibernateTemplate().flush();
		if (minPeriod != null)
			getJdbcTemplate().update("update eprk_info_manage set yearmoth_start = ?, yearmoth = ? where pk_info_manage = ?",
					new Object[] { minPeriod, maxPeriod, pk_info_manage });
		updateInfoRecord(pk_info_manage);
		// The log entry is written only when there are messages and is cut to 2000 characters; the
		// caller still gets the full text.
		if (error.length() > 0)
			log("获取缴费账单人员明细提示", pk_info_manage, getBusinesstypeCode(), getClientENV().getCurUser().getPk(), null,
					getWorkday(), getClientENV().getPk_org(), StringUtils.left(error.toString(), 2000));
		return error.toString();
	}

	/** 获取时新建的清单行：与界面新增的一样（录入、初始化、续期缴费）。 */
	protected Object newFormObject(Info_manageVO info) {
		Contr_listVO vo = new Contr_listVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		vo.setContr_type(Contrtype_status.CONTRLIST.getShort());
		vo.setPk_info_manage(info);
		return vo;
	}

	/** 人员是否在与本业务互斥（eprk_client_mutex）的业务的未完结信息采集包中；返回提示，没有时为空串。 */
	public String checkMutex(PersonRefVO personRefVO) {
		// Reads the enabled rules (mutex_state '1') whose operation is this business type, keeping
		// only business types that name a table.
		List types = getJdbcTemplate().queryForList(
				"select b.pk_businesstype, b.business_name, b.table_name from eprk_client_mutex m"
						+ " inner join eprk_businesstype b on b.pk_businesstype = m.business_type"
						+ " where m.business_operation = ? and m.mutex_state = '1' and b.table_name is not null",
				new Object[] { getBusinesstypeCode() });
		StringBuffer error = new StringBuffer();
		for (Iterator it = types.iterator(); it.hasNext();) {
			Map type = (Map) it.next();
			// For each such business, counts this person's rows in its table whose package has
			// that business type and a billstatus outside the listed values. Each hit adds one
			// line, so a person busy in two businesses yields two lines.
			if (getJdbcTemplate().queryForInt("select count(*) from " + type.get("table_name")
					+ " vo inner join eprk_info_manage info on info.pk_info_manage = vo.pk_info_manage"
					+ " where info.pk_businesstype = ? and info.billstatus not in (5,6) and vo.pk_person = ?",
					new Object[] { type.get("pk_businesstype"), personRefVO.getPk() }) > 0)
				error.append(name(personRefVO) + " 正在 " + type.get("business_name") + " 业务中！\n");
		}
		// Returns an empty string when nothing matches; callers test its length.
		return error.toString();
	}

	/** 各流水号的采集包中正在办理互斥业务的人员（无则为空串）。 */
	public String[] checkMutexSubmit(String pk_orgs, String[] Serialnos) {
		// Results follow the order of Serialnos. A serial number that matches several packages
		// gets all their messages joined into one entry.
		String[] result = new String[Serialnos.length];
		for (int i = 0; i < Serialnos.length; i++) {
			StringBuffer sb = new StringBuffer();
			List pks = getJdbcTemplate().queryForList("select pk_info_manage from eprk_info_manage where serial_no = ?",
					new Object[] { Serialnos[i] }, String.class);
			for (Iterator it = pks.iterator(); it.hasNext();)
				for (Iterator m = getMutexPerson((String) it.next()).iterator(); m.hasNext();)
					sb.append(((Map) m.next()).get("error"));
			result[i] = sb.toString();
		}
		return result;
	}

	/** 该人员该账户在该采集包中还没有缴费（界面按 人员, 采集包, 账户 的次序传入）。 */
	public boolean notAccounttype(String pk_person, String pk_info_manage, String pk_accounttype) {
		// Returns true when the count is zero, that is, when this person has no row for this
		// account in the package.
		return getJdbcTemplate().queryForInt(
				"select count(*) from " + getTable() + " where pk_person = ? and pk_info_manage = ? and pk_accounttype = ?",
				new Object[] { pk_person, pk_info_manage, pk_accounttype }) == 0;
	}

	/** 采集包所列机构下计算明细中已提取、而采集包已作废的，恢复为未提取。 */
	public void updateContr_detail(String pk_corp) {
		// Only summary rows tied to discarded packages of the given operate_org are reset, and
		// their package key is cleared.
		getJdbcTemplate().update(
				"update eprk_contr_detail set sumstatus = ?, pk_info_manage = null where sumstatus = ? and pk_info_manage in"
						+ " (select pk_info_manage from eprk_info_manage where operate_org = ? and billstatus = ?)",
				new Object[] { Sumstatus.NOTSUMED.getShort(), Sumstatus.SUMED.getShort(), pk_corp, Billstatus.DISCARDED.getShort() });
	}

	/** 同上，人员明细。 */
	public void updateContr_detail2(String pk_corp) {
		// The person details are found through the list rows of discarded packages of the given
		// operate_org.
		getJdbcTemplate().update(
				"update eprk_contr_person_detail set sumstatus = ?, pk_contr_list = null where sumstatus = ? and pk_contr_list in"
						+ " (select l.pk_contr_list from eprk_contr_list l inner join eprk_info_manage i on l.pk_info_manage = i.pk_info_manage"
						+ " where i.operate_org = ? and i.billstatus = ?)",
				new Object[] { Sumstatus.NOTSUMED.getShort(), Sumstatus.SUMED.getShort(), pk_corp, Billstatus.DISCARDED.getShort() });
	}

	/** 提交、上报前：所选信息采集包数为 0 时不能操作，返回提示；可以操作时返回空串。 */
	public String getOperCount(int uploadrows) {
		return uploadrows > 0 ? "" : "请选择要操作的信息采集包！";
	}

	public List getPersonForInfo(String pk_info_manage) {
		// The IN subquery returns each person once, even when the person has rows for several
		// accounts.
		return getHibernateTemplate().find(
				"from PersonRefVO p where p.pk in (select l.pk_person.pk from Contr_listVO l where l.pk_info_manage.pk_info_manage = ?)",
				pk_info_manage);
	}

	public List getOrgForInfo(String pk_info_manage) {
		return getHibernateTemplate().find(
				"from OrgRefVO o where o.pk in (select l.pk_org.pk from Contr_listVO l where l.pk_info_manage.pk_info_manage = ?)",
				pk_info_manage);
	}

	/** 删除采集包中获取的全部清单，计算明细恢复为未提取。 */
	public void deleteObtain(String pk_info_manage) {
		// Details are restored first because restoreDetails finds them through the list rows that
		// deleteMonth then removes. deleteMonth also recounts the package.
		restoreDetails("pk_info_manage", pk_info_manage);
		getJdbcTemplate().update("update eprk_contr_detail set sumstatus = ?, pk_info_manage = null where pk_info_manage = ?",
				new Object[] { Sumstatus.NOTSUMED.getShort(), pk_info_manage });
		deleteMonth(pk_info_manage);
	}

	/** 机构下生效人员中本机构未提取的计算明细里没有的人员（姓名，以逗号分隔）。 */
	public String getObtainChangePerson(String pkOrg) {
		// The detail check matches on person and status only. An empty result joins to an empty
		// string.
		List names = getJdbcTemplate().queryForList(
				"select p.name from eprk_person p where p.pk_org = ? and p.person_status = ? and not exists"
						+ " (select 1 from eprk_contr_person_detail d where d.pk_person = p.pk_person and d.sumstatus = ?) order by p.code",
				new Object[] { pkOrg, PersonStatus.EFFECT.getShort(), Sumstatus.NOTSUMED.getShort() }, String.class);
		return StringUtils.join(names, ",");
	}

	/** 登录机构及其下属机构缴费人员（生效、计划内保留）的清单：zip 中一个 csv（编号、姓名、证件号码、机构、缴费状态）。 */
	public byte[] ExportContrlistPerson(String pk_info_manage, String tradedate) {
		// Persons are taken from the login org and every org that eprk_v_suborg lists under it as
		// root, ordered by org code and then by person code.
		List rows = getJdbcTemplate().queryForList(
				"select p.code, p.name, p.identity_no, o.org_name, p.contr_status from eprk_person p inner join sm_org o on p.pk_org = o.pk_org"
						+ " where p.pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = ?) and p.person_status in (?, ?)"
						+ " order by o.org_code, p.code",
				new Object[] { getClientENV().getPk_org(), PersonStatus.EFFECT.getShort(), PersonStatus.PLAN_KEEP.getShort() });
		StringBuffer csv = new StringBuffer("编号,姓名,证件号码,机构,缴费状态\r\n");
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map m = (Map) it.next();
			csv.append(StringUtils.defaultString((String) m.get("code"))).append(',')
					.append(StringUtils.defaultString((String) m.get("name"))).append(',')
					.append(StringUtils.defaultString((String) m.get("identity_no"))).append(',')
					.append(StringUtils.defaultString((String) m.get("org_name"))).append(',')
					.append(ContrStatus.PAUSE.getShort().toString().equals(String.valueOf(m.get("contr_status"))) ? "冻结" : "正常")
					.append("\r\n");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The CSV is encoded in GBK and stored as a single entry named after tradedate.
			// zip.close finishes the archive before the bytes are read; without it the zip would
			// be incomplete.
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry(tradedate + ".csv"));
			zip.write(csv.toString().getBytes("GBK"));
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new BusinessException("导出缴费人员信息失败：" + e.getMessage());
		}
	}

	/** 把该月已处理完毕的缴费清单复制到当前采集包，返回复制的清单行。 */
	public List getMonthContr(String yearMonth, Info_manageVO infovo) {
		Info_manageVO info = getHibernateTemplate().get(Info_manageVO.class, infovo.getPk_info_manage());
		// Source rows come from this business type's packages of the login org for yearMonth whose
		// info_status is OVER, ordered by person code. The four parameters follow monthInfoHql's
		// order.
		List source = getHibernateTemplate().find(
				"from Contr_listVO vo where vo.pk_info_manage.pk_info_manage in (" + monthInfoHql() + ") order by vo.pk_person.code",
				new Object[] { getBusinesstypeCode(), getClientENV().getPk_org(), yearMonth, Info_status.OVER.getShort() });
		List result = new ArrayList();
		for (Iterator it = source.iterator(); it.hasNext();) {
			Contr_listVO old = (Contr_listVO) it.next();
			Contr_listVO vo = (Contr_listVO) newFormObject(info);
			vo.setPk_person(old.getPk_person());
			vo.setPk_org(old.getPk_org());
			// Unlike obtain, the copy carries the source row's plan.
			vo.setPk_plan(old.getPk_plan());
			vo.setPk_accounttype(old.getPk_accounttype());
			// The copied row takes the target package's month, so checkRepeated tests the new
			// month and not the source month.
			vo.setPeriod(info.getYearmoth());
			vo.setCash(old.getCash());
			vo.setCash_before(old.getCash_before());
			vo.setCash_tax(old.getCash_tax());
			// One duplicate throws and stops the copy at that row.
			checkRepeated(vo);
			vo.setPk_operator(getClientENV().getCurUser());
			vo.setOperate_date(getWorkday());
			vo.setOperate_time(getDateTime());
			getHibernateTemplate().save(vo);
			result.add(vo);
		}
		// Flushes so that the recount sees the copied rows.
		getHibernateTemplate().flush();
		updateInfoRecord(info.getPk_info_manage());
		return result;
	}

	/** 登录机构该月（yyyyMM）已处理完毕的缴费清单采集包个数。 */
	public int getInfoManageCount(String yearMonth) {
		List list = getHibernateTemplate().find("select count(*) from Info_manageVO info where info.pk_info_manage in (" + monthInfoHql() + ")",
				new Object[] { getBusinesstypeCode(), getClientENV().getPk_org(), yearMonth, Info_status.OVER.getShort() });
		// A count(*) query returns a single row holding a Number.
		return ((Number) list.get(0)).intValue();
	}

	private String monthInfoHql() {
		// Takes four positional parameters in this order: business type, org, year-month,
		// info_status.
		return "select i.pk_info_manage from Info_manageVO i where i.pk_businesstype.pk = ? and i.operate_org.pk = ? and i.yearmoth = ?"
				+ " and i.info_status = ?";
	}

	/** 所选年月须为 yyyyMM 且早于当前会计月份，正确时返回 "true"。 */
	public String getCompareDate(String yearMonth) {
		String month = yearMonth == null ? "" : yearMonth.trim();
		// Accepts four digits followed by a month from 01 to 12, so a month of 13 or 00 is
		// rejected.
		if (!month.matches("\\d{4}(0[1-9]|1[0-2])"))
			return "所选年月" + month + "格式应为yyyyMM（例200808）！";
		// Takes characters 0 to 3 and 5 to 6 of the workday, which gives yyyyMM for a yyyy-MM-dd
		// string.
		String cur = getWorkday().substring(0, 4) + getWorkday().substring(5, 7);
		// Both strings are six digits, so string order matches numeric order, and the current
		// month itself is rejected.
		if (month.compareTo(cur) >= 0)
			return "所选年月" + month + "应早于当前业务月份" + cur + "！";
		return "true";
	}

	/** 删除采集包（界面传入采集包主键）中的全部清单。 */
	public void deleteMonth(String pk_info_manage) {
		// Only list rows are deleted here; callers that need details released reset them first, as
		// deleteObtain does.
		getJdbcTemplate().update("delete from " + getTable() + " where pk_info_manage = ?", new Object[] { pk_info_manage });
		updateInfoRecord(pk_info_manage);
	}

	/** 采集包中正在办理互斥业务的人员：pk_person、error（提示）。 */
	public List getMutexPerson(String pk_info_manage) {
		// Each person gets one map only when checkMutex returned a message; persons with no
		// conflict are left out.
		List result = new ArrayList();
		for (Iterator it = getPersonForInfo(pk_info_manage).iterator(); it.hasNext();) {
			PersonRefVO p = (PersonRefVO) it.next();
			String error = checkMutex(p);
			if (error.length() > 0) {
				Map m = new java.util.HashMap();
				m.put("pk_person", p.getPk());
				m.put("error", error);
				result.add(m);
			}
		}
		return result;
	}

	/** 删除采集包中正在办理互斥业务的人员的清单。 */
	public void deleteAllMutex(String pk_info_manage) {
		// Deletes every row of each conflicting person in the package, for all accounts, without
		// touching the calculated details.
		for (Iterator it = getMutexPerson(pk_info_manage).iterator(); it.hasNext();)
			getJdbcTemplate().update("delete from " + getTable() + " where pk_info_manage = ? and pk_person = ?",
					new Object[] { pk_info_manage, ((Map) it.next()).get("pk_person") });
		updateInfoRecord(pk_info_manage);
	}

	/** 采集包所属机构中可缴费（生效、缴费正常）却不在采集包中的人员（姓名，以逗号分隔）。 */
	public String canContrButNotPerson(String pk_info_manage) {
		// Orgs come from the package's own rows, and a null contr_status counts as normal.
		// pk_info_manage is bound twice, once for each subquery.
		List names = getJdbcTemplate().queryForList(
				"select p.name from eprk_person p where p.pk_org in (select l.pk_org from " + getTable() + " l where l.pk_info_manage = ?)"
						+ " and p.person_status = ? and (p.contr_status is null or p.contr_status = ?) and not exists (select 1 from "
						+ getTable() + " l where l.pk_info_manage = ? and l.pk_person = p.pk_person) order by p.code",
				new Object[] { pk_info_manage, PersonStatus.EFFECT.getShort(), ContrStatus.NORMAL.getShort(), pk_info_manage }, String.class);
		return StringUtils.join(names, ",");
	}

	/** 采集包中不能缴费（非生效、计划内保留状态）的人员。 */
	public List cantContrButInPerson(String pk_info_manage) {
		// distinct lists a person with several account rows once.
		return getJdbcTemplate().queryForList(
				"select distinct p.pk_person, p.code, p.name from eprk_person p inner join " + getTable()
						+ " l on l.pk_person = p.pk_person where l.pk_info_manage = ? and p.person_status not in (?, ?)",
				new Object[] { pk_info_manage, PersonStatus.EFFECT.getShort(), PersonStatus.PLAN_KEEP.getShort() });
	}

	public void deleteCantContrPerson(String pk_info_manage) {
		// Details are reset before the delete because this statement finds them through the list
		// rows that the next statement removes.
		getJdbcTemplate().update(
				"update eprk_contr_person_detail set sumstatus = ?, pk_contr_list = null where pk_contr_list in"
						+ " (select l.pk_contr_list from " + getTable() + " l inner join eprk_person p on l.pk_person = p.pk_person"
						+ " where l.pk_info_manage = ? and p.person_status not in (?, ?))",
				new Object[] { Sumstatus.NOTSUMED.getShort(), pk_info_manage, PersonStatus.EFFECT.getShort(), PersonStatus.PLAN_KEEP.getShort() });
		getJdbcTemplate().update(
				"delete from " + getTable() + " where pk_info_manage = ? and pk_person in (select p.pk_person from eprk_person p"
						+ " where p.person_status not in (?, ?))",
				new Object[] { pk_info_manage, PersonStatus.EFFECT.getShort(), PersonStatus.PLAN_KEEP.getShort() });
		updateInfoRecord(pk_info_manage);
	}

	/** 删除这些清单行（主键以逗号分隔）。 */
	public void deleteCalPerson(String pks) {
		// Quotes are stripped and the string is split on commas; StringUtils.split drops empty
		// pieces, so "'a','b'," yields a and b. The stubs carry only keys, and deleteAll reloads
		// them.
		String[] keys = StringUtils.split(pks.replace("'", ""), ',');
		List vos = new ArrayList();
		for (int i = 0; i < keys.length; i++) {
			Contr_listVO vo = new Contr_listVO();
			vo.setPk_contr_list(keys[i].trim());
			vos.add(vo);
		}
		deleteAll(vos.toArray());
	}

	/** 采集包中续期缴费已冻结的人员。 */
	public List contrPauseButInPerson(String pk_info_manage) {
		return getJdbcTemplate().queryForList(
				"select distinct p.pk_person, p.code, p.name from eprk_person p inner join " + getTable()
						+ " l on l.pk_person = p.pk_person where l.pk_info_manage = ? and p.contr_status = ?",
				new Object[] { pk_info_manage, ContrStatus.PAUSE.getShort() });
	}

	/** 采集包中已有缴费的账户对应的账管账户（CODE, ACCOUNT_TYPE）。 */
	public List<Map<String, Object>> getAccByContrInfoManage(String pkInfoManage) {
		// Takes two steps: from the package's list rows to their contribution accounts, then from
		// those accounts' pk_account_acc to the linked account-management accounts.
		return getJdbcTemplate().queryForList(
				"select distinct acc.code, acc.account_type from eprk_accounttype acc where acc.pk_accounttype in"
						+ " (select a.pk_account_acc from eprk_accounttype a where a.pk_accounttype in"
						+ " (select pk_accounttype from eprk_contr_list where pk_info_manage = ?))",
				new Object[] { pkInfoManage });
	}

	/** 缴费账户关联的账管账户，没有关联时为 null。 */
	public AccounttypeVO getAccAccountVOByPk(String pk_accounttype) {
		AccounttypeVO acc = getHibernateTemplate().get(AccounttypeVO.class, pk_accounttype);
		// Returns null when the account does not exist or has no linked account.
		if (acc == null || acc.getPk_account_acc() == null)
			return null;
		return getHibernateTemplate().get(AccounttypeVO.class, acc.getPk_account_acc());
	}

	/** 采集包中缴费金额合计为零的人员，每人一行 mes（编号,姓名,证件号码）。 */
	public List getZeroPerson(String pk_info_manage) {
		List list = getJdbcTemplate().queryForList(
				"select p.code, p.name, p.identity_no from eprk_person p inner join " + getTable() + " l on l.pk_person = p.pk_person"
						+ " where l.pk_info_manage = ? group by p.code, p.name, p.identity_no having coalesce(sum(l.cash), 0) = 0",
				new Object[] { pk_info_manage });
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map m = (Map) it.next();
			// Adds a mes entry to each returned map, for example "P1,name," when identity_no is
			// null.
			m.put("mes", m.get("code") + "," + m.get("name") + "," + StringUtils.defaultString((String) m.get("identity_no")));
		}
		return list;
	}

	protected String getTable() {
		return "eprk_contr_list";
	}

	/** 同一人同一账户同一期间只能在一个未作废的清单中缴费。 */
	protected void checkRepeated(Contr_listVO vo) {
		// Rows missing a person, an account or a period are not checked.
		if (vo.getPk_person() == null || vo.getPk_accounttype() == null || vo.getPeriod() == null)
			return;
		// Other rows in discarded packages and in PaySpecial packages do not count as duplicates;
		// the message shows the first conflicting serial number found.
		List names = getJdbcTemplate().queryForList(
				"select i.serial_no from eprk_contr_list l inner join eprk_info_manage i on l.pk_info_manage = i.pk_info_manage"
						+ " where l.pk_person = ? and l.pk_accounttype = ? and l.period = ? and i.billstatus <> ? and l.pk_contr_list <> ?"
						+ " and i.pk_businesstype <> ?",
				// 新增时主键为空（Oracle 中 '' 即 null，不能拿来比较），用一个不会出现的主键
				new Object[] { vo.getPk_person().getPk(), vo.getPk_accounttype().getPk(), vo.getPeriod(), Billstatus.DISCARDED.getShort(),
						vo.getPk_contr_list() == null ? "-" : vo.getPk_contr_list(), "PaySpecial" }, String.class);
		if (!names.isEmpty()) {
			throw new BusinessException(name(vo.getPk_person()) + " 在 " + vo.getPeriod()
					+ " 已有该账户的缴费清单（采集流水号 " + names.get(0) + "），不能重复缴费！");
		}
	}

	/** 这些清单行（或采集包）取自的计算人员明细恢复为未提取。 */
	private void restoreDetails(String column, String pk) {
		// column is inserted into the SQL as text, and callers pass pk_contr_list or
		// pk_info_manage. It has to run while the matching list rows still exist.
		getJdbcTemplate().update(
				"update eprk_contr_person_detail set sumstatus = ?, pk_contr_list = null where pk_contr_list in"
						+ " (select pk_contr_list from eprk_contr_list where " + column + " = ?)",
				new Object[] { Sumstatus.NOTSUMED.getShort(), pk });
	}

	/** 重算采集包的已录入人数、金额（个人账户 4 开头，单位账户 3 开头）与所含账户编码（以 | 连接）。 */
	protected void updateInfoRecord(String pk_info_manage) {
		// The left join keeps rows without an account, so they still count toward persons and the
		// total.
		List rows = getJdbcTemplate().queryForList(
				"select l.pk_person, acc.code, l.cash from " + getTable()
						+ " l left join eprk_accounttype acc on l.pk_accounttype = acc.pk_accounttype where l.pk_info_manage = ?",
				new Object[] { pk_info_manage });
		List persons = new ArrayList();
		List codes = new ArrayList();
		BigDecimal total = BigDecimal.ZERO, pc = BigDecimal.ZERO, corp = BigDecimal.ZERO;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Map m = (Map) it.next();
			if (!persons.contains(m.get("pk_person")))
				persons.add(m.get("pk_person"));
			String code = StringUtils.defaultString((String) m.get("code"));
			if (code.length() > 0 && !codes.contains(code))
				codes.add(code);
			// Cash passes through toString into BigDecimal, whatever numeric type the driver
			// returns; null counts as zero.
			BigDecimal cash = m.get("cash") == null ? BigDecimal.ZERO : new BigDecimal(m.get("cash").toString());
			total = total.add(cash);
			// Example: rows with account codes 401 (cash 100), 301 (cash 50) and 201 (cash 20)
			// give total 170, personal 100 and unit 50. The 201 row counts only in the total.
			if (code.startsWith("4"))
				pc = pc.add(cash);
			else if (code.startsWith("3"))
				corp = corp.add(cash);
		}
		// Sorted codes give a stable joined value, for example 201|301|401. With no codes the
		// column is set to null.
		java.util.Collections.sort(codes);
		getJdbcTemplate().update(
				"update eprk_info_manage set record_persons = ?, record_cash = ?, record_pcacc_cash = ?, record_corpacc_cash = ?,"
						+ " account_type = ?, ts = ? where pk_info_manage = ?",
				new Object[] { Integer.valueOf(persons.size()), total, pc, corp, codes.isEmpty() ? null : StringUtils.join(codes, "|"),
						getTs(), pk_info_manage });
	}

	private String name(PersonRefVO p) {
		// Uses the name already on the reference. Otherwise it loads the person by key and falls
		// back to the key when no person is found.
		PersonRefVO loaded = p.getName() != null ? p : getHibernateTemplate().get(PersonRefVO.class, p.getPk());
		return loaded == null ? p.getPk() : loaded.getName();
	}

	private static String orgPk(Object org) {
		if (org instanceof gbu.vo.sm.OrgVO)
			return ((gbu.vo.sm.OrgVO) org).getPk_org();
		if (org instanceof OrgRefVO)
			return ((OrgRefVO) org).getPk();
		return org.toString();
	}
}
