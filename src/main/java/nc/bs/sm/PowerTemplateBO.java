/*
 * Manages permission templates and the groups linked to them. Saving checks that the template code
 * and name are unique. Deleting is refused while any group link exists, and the template's
 * function grants are removed before the template row. powerdefault replaces the grants of one
 * template detail row. setGroupTemplate replaces the group links, but only after every detail row
 * has at least one grant. cancelPowerTempate drops one group link; with isCopy set, it first
 * rebuilds the org powers of every org under that group from the template grants. Read methods
 * return first-level orgs and the grant lists.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.oid.OIDGenerator;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.PowerTemplateBVO;
import gbu.vo.sm.PowerTemplateVO;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import nc.itf.sm.PowerTemplate;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Org_level;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.SingleColumnRowMapper;

public class PowerTemplateBO extends BaseBusinessBO implements PowerTemplate {

	/**
	 * Code and name are checked in two separate calls before saveOrUpdate, so a clash on either
	 * field stops the save.
	 */
	public PowerTemplateVO save(PowerTemplateVO vo) {
		this.checkUniqueFields( vo, new String[] { "template_code" }, new String[] { "模板编码" });
		this.checkUniqueFields( vo, new String[] { "template_name" }, new String[] { "模板名称" });
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/**
	 * The reference check throws before anything is deleted. Grants are removed next, and the
	 * template row is deleted last.
	 */
	public void delete(PowerTemplateVO vo) {
		this.checkTempHasReference(vo.getPk_power_template());
		this.deletePowers(vo.getPk_power_template());
		getHibernateTemplate().delete(vo);
	}

	/**
	 * Removes the grants of every detail row of the template in one statement, through the
	 * subquery on sm_power_template_b.
	 */
	private void deletePowers(final String pk_power_template) {
		String  deleteSql = "delete from sm_tl_powers tl\n" +
							" where tl.pk_power_template_b in\n" +
							"       (select pk_power_template_b b\n" +
							"          from sm_power_template_b b\n" +
							"         where b.pk_power_template = ?)";

		getJdbcTemplate().update(deleteSql,new Object[]{pk_power_template});

	}

	private void checkTempHasReference(String pk_power_template) {
		// The CASE/EXISTS over dual yields 1 if at least one eprk_powertempref row points at the
		// template, otherwise 0.
		int ref = getJdbcTemplate().queryForInt(
						"select case when exists ( select 1 from eprk_powertempref r where r.pk_power_template = ?)  then 1 else 0 end from dual ",
						new Object[] { pk_power_template });
		if (ref != 0) {
			throw new BusinessException("模板被引用,不能删除！");
		}
	}

	/**
	 * Replace, not merge: every grant of the detail row is deleted first, then one row is inserted
	 * per function pk. An empty pk_functions array therefore leaves the row with no grants.
	 */
	public void powerdefault(final PowerTemplateBVO bvo, final String[] pk_functions) {

		getJdbcTemplate().update(" delete from sm_tl_powers tl where tl.pk_power_template_b = ?", new Object[] { bvo.getPk_power_template_b() });

		String insertSql =  "insert into sm_tl_powers (pk_tl_powers,pk_power_template_b,pk_founction, pk_operator,operate_date,operate_time,ts)  values(?,?,?,?,?,?,?) " +
							" " ;
		// Exactly one OID is fetched per function, up front, so oids[i] and pk_functions[i] line
		// up in setValues. For three functions there are three OIDs and three inserted rows.
		final String[] oids = OIDGenerator.getOIDs(pk_functions.length);  //获取oid
		final String bvopk = bvo.getPk_power_template_b();

		// Operator, work date, time and ts are captured once, so every row in the batch carries
		// identical audit values. They are final so the anonymous setter can read them.
		final String pk_operator = getClientENV().getCurUser().getPk();       	   	//获取用户主键
		final String operateDate = getClientENV().getWorkDate();      		   		//获取业务日期
		final String operateTime = getDateTime();							  		//系统当前时间
		final String ts = getTs();

		getJdbcTemplate().batchUpdate(insertSql,new BatchPreparedStatementSetter(){
			//功能节点数量
			public int getBatchSize() {
				return pk_functions.length;
			}

			public void setValues(PreparedStatement ps, int i) throws SQLException {

				ps.setString(1, oids[i]);					//主键oid
				ps.setString(2, bvopk);
				ps.setString(3,pk_functions[i]);   //功能节点
				ps.setString(4,pk_operator);       //操作人
				ps.setString(5,operateDate);  //业务日期
				ps.setString(6,operateTime);      //操作时间
				ps.setString(7, ts);                 				//时间戳
			}});
	}

	/**
	 * The precondition check runs before the delete, so a refused call leaves the existing links
	 * untouched. The links are then replaced with exactly the given groups.
	 */
	public void setGroupTemplate(PowerTemplateVO vo, final String[] pk_groups) {
		checkHasSetPowerdefault(vo);
		getJdbcTemplate().update(" delete from eprk_powertempref f where f.pk_power_template = ?",new Object[]{vo.getPk_power_template()});

		String insertSql =  "insert into eprk_powertempref(pk_power_template,pk_group,pk_operator,operate_date,operate_time,ts) values(?,?,?,?,?,?)  " ;

		final String pk = vo.getPk_power_template();

		final String pk_operator = getClientENV().getCurUser().getPk();       	   	//获取用户主键
		final String operateDate = getClientENV().getWorkDate();      		   		//获取业务日期
		final String operateTime = getDateTime();							  		//系统当前时间
		final String ts = getTs();

		getJdbcTemplate().batchUpdate(insertSql,new BatchPreparedStatementSetter(){
			//集团数量
			public int getBatchSize() {
				return pk_groups.length;
			}

			public void setValues(PreparedStatement ps, int i) throws SQLException {

				ps.setString(1, pk);					//模板主键
				ps.setString(2, pk_groups[i]);
				ps.setString(3,pk_operator);       //操作人
				ps.setString(4,operateDate);  //业务日期
				ps.setString(5,operateTime);      //操作时间
				ps.setString(6, ts);                 				//时间戳
			}});
	}

	/**
	 * Counts the template's detail rows that have no grant at all. For example, if 2 of 5 rows
	 * have no sm_tl_powers row, the count is 2 and the exception is thrown.
	 */
	private void checkHasSetPowerdefault(PowerTemplateVO vo) {
		String checksql = "select count(*) from sm_power_template_b  b where b.pk_power_template = ? \n" +
				"and not exists (select 1 from sm_tl_powers tl where tl.pk_power_template_b = b.pk_power_template_b)";
		int notsetcout = getJdbcTemplate().queryForInt(checksql,new Object[]{vo.getPk_power_template()});

		if(notsetcout > 0){
			throw new BusinessException("还有模板类别未设置权限，不能进行关联集团操作！");
		}
	}

	/**
	 * Audit values are read before the branch so that the copy insert can bind them.
	 */
	public void cancelPowerTempate(String pk_group, String pk_power_template,boolean isCopy) {
		String pk_operator = getClientENV().getCurUser().getPk();       	   	//获取用户主键
		String operateDate = getClientENV().getWorkDate();      		   		//获取业务日期
		String operateTime = getDateTime();							  		//系统当前时间
		String ts = getTs();

		if(isCopy){
			// Clears all sm_orgpower rows of every org whose one_level_org is the group, not only
			// rows that came from this template.
			getJdbcTemplate().update("delete from sm_orgpower p where p.pk_org in (select s.pk_org from sm_org s where s.one_level_org = ?) ",new Object[]{pk_group});
			// Selects distinct (function, org) pairs from this template's grants for orgs under
			// the group; DISTINCT avoids duplicates when several detail rows grant the same
			// function. An org gets a grant with template_type 2 if it has a "Sum" workflow step.
			// It gets type 1 if it has "Audit" but no "Sum". It gets type 0 if it has "Save" and
			// neither "Sum" nor "Audit". It gets type 3 if it is the group itself. Keys are padded
			// from seq_oid to 20 characters.
			String copySql = "" +
			"insert into sm_orgpower\n" +
			"  (pk_orgpower,\n" +
			"   pk_founction,\n" +
			"   pk_org,\n" +
			"   pk_operator,\n" +
			"   operate_date,\n" +
			"   operate_time,\n" +
			"   ts)\n" +
			"  select lpad(seq_oid.nextval, 20, '0'),\n" +
			"         pk_founction,\n" +
			"         pk_org,\n" +
			"         ?,\n" +
			"         ?,\n" +
			"         ?,\n" +
			"         ?\n" +
			"  from (select distinct tl.pk_founction,s.pk_org" +
			"     from sm_tl_powers tl inner join sm_power_template_b pb \n" +
			"    on tl.pk_power_template_b = pb.pk_power_template_b\n" +
			"    inner join sm_power_template pa\n" +
			"    on pb.pk_power_template = pa.pk_power_template\n" +
			"    , sm_org s,sm_power_template aa\n" +
			"   where (exists (select 1\n" +
			"                    from eprk_workflow_step st, eprk_trade_operate tr\n" +
			"                   where st.pk_trade_operate = tr.pk_trade_operate\n" +
			"                     and tr.operate_code = ?\n" +
			"                     and st.pk_org = s.pk_org) and exists\n" +
			"          (select 1\n" +
			"             from sm_power_template_b b\n" +
			"            where b.pk_power_template_b = tl.pk_power_template_b\n" +
			"              and b.template_type = 2) or exists\n" +
			"          (select 1\n" +
			"             from eprk_workflow_step st, eprk_trade_operate tr\n" +
			"            where st.pk_trade_operate = tr.pk_trade_operate\n" +
			"              and tr.operate_code = ?\n" +
			"              and st.pk_org = s.pk_org) and not exists\n" +
			"          (select 1\n" +
			"             from eprk_workflow_step st, eprk_trade_operate tr\n" +
			"            where st.pk_trade_operate = tr.pk_trade_operate\n" +
			"              and tr.operate_code = ?\n" +
			"              and st.pk_org = s.pk_org) and exists\n" +
			"          (select 1\n" +
			"             from sm_power_template_b b\n" +
			"            where b.pk_power_template_b = tl.pk_power_template_b\n" +
			"              and b.template_type = 1) or exists\n" +
			"          (select 1\n" +
			"             from eprk_workflow_step st, eprk_trade_operate tr\n" +
			"            where st.pk_trade_operate = tr.pk_trade_operate\n" +
			"              and tr.operate_code = ?\n" +
			"              and st.pk_org = s.pk_org) and not exists\n" +
			"          (select 1\n" +
			"             from eprk_workflow_step st, eprk_trade_operate tr\n" +
			"            where st.pk_trade_operate = tr.pk_trade_operate\n" +
			"              and (tr.operate_code = ? or tr.operate_code = ?)\n" +
			"              and st.pk_org = s.pk_org) and exists\n" +
			"          (select 1\n" +
			"             from sm_power_template_b b\n" +
			"            where b.pk_power_template_b = tl.pk_power_template_b\n" +
			"              and b.template_type = 0) or\n" +
			"          s.one_level_org = s.pk_org and exists\n" +
			"          (select 1\n" +
			"             from sm_power_template_b b\n" +
			"            where b.pk_power_template_b = tl.pk_power_template_b\n" +
			"              and b.template_type = 3))\n" +
			"     and s.one_level_org = ?      and pa.pk_power_template = ? " +
			")";

			// The array must follow the placeholder order exactly: four audit values, then Sum,
			// Audit, Sum, Save, Sum, Audit for the OR branches, then the group and the template.
			getJdbcTemplate().update(copySql,new Object[]{pk_operator,operateDate,operateTime,ts,
						"Sum",//字母业务
						"Audit",//审批节点
						"Sum",//字母业务
						"Save",//保存节点
						"Sum",//字母业务
						"Audit",//审批节点
						pk_group,pk_power_template//集团、模板
						});
		}

		// The link between this group and template is removed whether or not the copy ran.
		getJdbcTemplate().update("delete from eprk_powertempref f where f.pk_power_template = ? and f.pk_group = ?",new Object[]{pk_power_template,pk_group});
	}

	/**
	 * Returns first-level orgs whose billstatus equals the short value of Billstatus.BACK.
	 */
	public OrgVO[] queryAllGroupOrgs() {
		@SuppressWarnings("unchecked")
		java.util.List<OrgVO> orgvos = this.getHibernateTemplate().find("from OrgVO vo where vo.org_level = ? and vo.billstatus = ? ",new Object[]{Org_level.FIRST_LEVEL.getShort(),Billstatus.BACK.getShort()});

		return orgvos.toArray(new OrgVO[orgvos.size()]);
	}

	@SuppressWarnings("unchecked")
	public OrgVO[] queryAllGroupEnabled(String template_id) {
		// A native SQL query that addEntity maps onto OrgVO. It returns the first-level orgs
		// linked to the given template in eprk_powertempref. It uses getCurrentSession, so it
		// needs a Hibernate session bound to the current context.
		List<OrgVO> orgvos = this.getHibernateTemplate().getSessionFactory().getCurrentSession().createSQLQuery("select {o.*} from sm_org o where o.org_level = ? and  exists " +
				"  (select 1 from eprk_powertempref re where re.pk_group = o.pk_org and re.pk_power_template = ? )").addEntity("o",OrgVO.class).
				setShort(0, Org_level.FIRST_LEVEL.getShortCode()).
				setString(1, template_id).list();
		return orgvos.toArray(new OrgVO[orgvos.size()]);
	}

	/**
	 * Returns the function pks granted to one detail row, one string per sm_tl_powers row.
	 */
	public List<String> getDefaultPowers(String pk_power_template_b) {
		return (List<String>)this.getJdbcTemplate().query("select tl.pk_founction from sm_tl_powers tl where tl.pk_power_template_b = ?", new Object[]{pk_power_template_b},new SingleColumnRowMapper(String.class));
	}
}
