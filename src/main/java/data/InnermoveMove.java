/*
 * Copies confirmed staff displacement bills from another schema into inner-move batches and
 * records, using the yz_sg_info_paylist table as a staging list of batches. The steps depend on
 * each other in this order: clear the staging table, fill it with one row per year-month of
 * confirmed bills, give each row a batch key and serial number, copy those rows into
 * eprk_info_manage, then insert eprk_inner_move rows per batch and set each batch's distinct
 * applicant count. Each public step opens its own connection from MyCon and reads the group prefix
 * from the static MoveRun.pkGroupOrg. SQL errors are printed and the step returns 0 instead of
 * throwing.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class InnermoveMove {
	OrgMove orgm = new OrgMove();
	/**
	 * Set when the object is built, so constructing this class already runs a sequence query; only
	 * updateInnermoveInfoManage reads this field.
	 */
	String pk_info_manage = getPkStr();
	
	/**
	 ** 得到批次号操作
	 * 
	 * @return
	 */
	public String getPkStr() {
		Statement sta = null;
		ResultSet rs = null;
		Connection conn = MyCon.getCon();
		String pkStr = "";
		try {
			sta = conn.createStatement();
			// 得到一个主键字符串
			rs = sta.executeQuery("select  'YZ' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
			// The query on dual yields one row, so the loop keeps that value, e.g. 'YZ' followed
			// by sequence value 42 padded to '000000000000000042'.
			while (rs.next()) {
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, rs);
		}
		// Stays the empty string when the query fails.
		return pkStr;
	}
	
	/**
	 * 清空批次表（临时表）
	 * @return
	 */
	public int deleteInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			// Removes every staged row so that batches from an earlier run are no longer treated
			// as current by the later steps; returns the number removed.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	/**
	 * 查询年月存入到批次表中（临时表）
	 * @param dbUser
	 * @return
	 */
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		// dbUser is spliced in as the schema that owns the bill table; only bills with status 3
		// and affirm state 1 are taken.
		sql.append("  select to_char(b.doperate_date,'yyyymm') from "+dbUser+".Sg_Psn_Displace_Bill b where b.ibill_status=3 and b.iaffirm_state=1  ");
		// Grouping gives one staging row per month, so bills operated on several days of the same
		// month yield a single 'yyyymm' row.
		sql.append(" group by to_char(b.doperate_date,'yyyymm') ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		
		return count;
	}
	/**
	 * 更新批次号
	 * @return
	 */
	public int updateInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Oracle draws a fresh NEXTVAL for each updated row, so each staged month gets its own
			// key (group prefix plus a 16-digit padded number) and a serial such as 'SN000007'
			// from sequence value 7. Every row is updated, so this must run after
			// insertInfoPayList.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = '"
					+ pkGroupOrg
					+ "' || lpad(SEQ_OID.Nextval, 16, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	/**
	 * 生成eprk_info_manage批次表的数据
	 * 
	 * @param dbUser
	 * @return
	 */
	public int insertInnermoveInfoManage(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage     ");
		sqlBuff.append("   (pk_info_manage,serial_no,             ");
		sqlBuff.append("    info_status,             ");
		sqlBuff.append("    billstatus,             ");
		sqlBuff.append("    datastatus,             ");
		sqlBuff.append("    pk_businesstype,             ");
		sqlBuff.append("    YEARMOTH_START,             ");
		sqlBuff.append("    YEARMOTH,             ");
		sqlBuff.append("    reply_date,             ");// 生效日期
		sqlBuff.append("    operate_org,             ");// 申请集团
		sqlBuff.append("    lastaudit_org,             ");
		sqlBuff.append("    process_org,             ");
		sqlBuff.append("    ts)             ");
		// Each staged month becomes one batch that reuses its key and serial; the month string
		// fills the start month, month and reply date, and the group fills all three org columns.
		sqlBuff.append("         select t.pk_info_manage,t.serial_no,   ");
		sqlBuff.append("          4," );// info_status
		sqlBuff.append("          5," );// billstatus
		sqlBuff.append("          1," );// datastatus
		sqlBuff.append("          'InnerMove',                      ");
		sqlBuff.append("          t.vpaycode  YEARMOTH_START,    ");
		sqlBuff.append("          t.vpaycode  YEARMOTH,          ");
		sqlBuff.append("          t.vpaycode  effect_date,       "); // 生效日期
		sqlBuff.append("          '" + pkGroupOrg + "',   ");
		sqlBuff.append("          '" + pkGroupOrg + "',   ");
		sqlBuff.append("          '" + pkGroupOrg + "',   ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')       "); // ts 
		sqlBuff.append("     from yz_sg_info_paylist t ");

		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 获取内部转移的数据
	 * @param dbUser
	 * @return
	 */
	public int insertInnerMoveInfos(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		// Collects '<key>_<yyyymm>' strings so that all rows are read before
		// updateInfoManageSumInfo reuses sta after the loop.
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			// Reads only the group's InnerMove batches listed in the current batch table, leaving
			// batches of earlier runs out.
			result = sta.executeQuery("select e.pk_info_manage,e.yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'InnerMove' and s.one_level_org = '" + pkGroupOrg + "' and e.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
			}
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				// Splitting on '_' gives the batch key first and the month second.
				String[] strs = ((String)iterator.next()).split("_");
				// Local key that shadows the field of the same name.
				String pk_info_manage = strs[0];
				String yearmoths = strs[1];
				// Sums the rows inserted across batches; a batch that fails adds 0 and the loop
				// goes on.
				count += insertInnvermoveInfo(dbUser, sta, pkGroupOrg, pk_info_manage, yearmoths);
			}
			// Runs after every batch is inserted, so each count covers all rows just added, on the
			// outer statement, which is still open.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
}
    /**
     * 按批次和年月插入内部转移单据
     * @param dbUser
     * @param sta
     * @param pkGroupOrg
     * @param pk_info_manage
     * @param yearmoths
     * @return
     */
	public int insertInnvermoveInfo(String dbUser,Statement sta,String pkGroupOrg,String pk_info_manage,String yearmoths) {
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_inner_move  ");
		sqlBuff.append("    (pk_org,  ");
		sqlBuff.append("     pk_person, ");
		sqlBuff.append("     pk_new_org,");
		sqlBuff.append("     apply_date, ");
		sqlBuff.append("     movestatus, ");
		sqlBuff.append("     pk_inner_move,                                                 ");
		sqlBuff.append("     pk_info_manage,                                                ");
		sqlBuff.append("     billstatus,                                                    ");
		sqlBuff.append("     ts                                                             ");
		sqlBuff.append("     )                                                              ");
		sqlBuff.append("  select s.pk_org,                                                  ");
		sqlBuff.append("         p.pk_person,                                               ");
		sqlBuff.append("         s2.pk_org,                                                 ");
		sqlBuff.append("         to_char(d.displace_date, 'yyyy-MM-dd') as displace_date,   ");
		sqlBuff.append("         1 as movestatus,                                           ");
		// Each inserted row draws its own key from SEQ_OID, in the same 'YZ' plus 18-digit format
		// as getPkStr.
		sqlBuff.append("         'YZ' || lpad(SEQ_OID.Nextval, 18, '0') as pk_inner_move,   ");
		sqlBuff.append("         '" + pk_info_manage + "',                                    ");
		sqlBuff.append("         5,                                                         ");
		sqlBuff.append("         to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts            ");
		sqlBuff.append("    from "+dbUser+".Sg_Psn_Displace_Bill d                       "); //转移单据表
		sqlBuff.append("   inner join sm_org s                                              ");
		// The bill's current corp, matched to an org by code, gives the source org.
		sqlBuff.append("      on d.pk_now_corp = s.org_code                                 ");
		sqlBuff.append("   inner join yz_sg_info_paylist t                                              ");
		sqlBuff.append("      on t.vpaycode = to_char(d.doperate_date,'yyyymm')   ");
		sqlBuff.append("   inner join eprk_person p                                         ");
		// The person is matched by external code, limited to orgs of the group, so the same code
		// in another group is not picked.
		sqlBuff.append("      on d.vperson_code = p.out_code and p.pk_org in (select so.pk_org from sm_org so where so.one_level_org = '" + pkGroupOrg + "')                          ");
		sqlBuff.append("    left join sm_org s2                                             ");
		sqlBuff.append("      on d.pk_goto_corp = s2.org_code                               ");
		// The condition on s2 also drops bills whose target corp matches no org, even though s2 is
		// left-joined.
		sqlBuff.append("   where  s.one_level_org = '" + pkGroupOrg + "' and s2.one_level_org = '" + pkGroupOrg + "'");
		sqlBuff.append(" and p.pk_org in (select pk_org from sm_org sos where sos.one_level_org='" + pkGroupOrg + "') ");
		sqlBuff.append(" and d.ibill_status=3 and d.iaffirm_state=1 ");
		// The staging join plus this month filter keep only bills operated in the batch's month,
		// and every such row is tagged with the given batch key.
		sqlBuff.append(" and t.vpaycode = '"+yearmoths +"' ");
		Connection conn = MyCon.getCon();
		try {
			// The passed statement is replaced by one on a new connection, so the caller's
			// statement is not used or closed here.
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		System.out.println("内部转移信息："+count);
		return count;
	}
	
	//更新申请人数
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons) =                                                  ");
		// Counts distinct persons, so a person moved twice in one batch counts once.
		sqlBuff.append("            (select count(distinct l.pk_person)                                  ");
		sqlBuff.append("               from eprk_inner_move l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) "); //只能更新这批次的生成的单号数据
		try {
			// Errors are only printed; the statement belongs to the caller and is closed there.
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// 更新批次的申请人数和记录人数
	public int updateInnermoveInfoManage() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			// Keyed on the field built at construction, not on the staged keys; count(*) counts
			// inner-move rows rather than distinct persons and sets both person columns to the
			// same value, and both month columns get a fixed literal.
			count = sta.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_inner_move  where pk_info_manage = '"
					+ pk_info_manage + "' ) ,i.yearmoth = '201312' ,i.yearmoth_start = '201312' where pk_info_manage = '"+pk_info_manage+"'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
}
