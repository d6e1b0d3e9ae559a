/*
 * Migrates bills from the source schema's Sg_Psn_Displace_Bill into InnerMove info-management
 * headers, one per operation month, and their eprk_inner_move detail rows, staged through
 * yz_sg_info_paylist. Here the staging column vpaycode holds a yyyymm month; after
 * deleteInfoPayList, insertInfoPayList and updateInfoPayList key each month,
 * insertInnermoveInfoManage creates the headers and insertInnerMoveInfos fills in details and
 * person counts. Building an instance already draws one YZ key through getPkStr, which only
 * updateInnermoveInfoManage uses.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class UInnermoveMove {
	/**
	 * Declared before pk_info_manage because field initializers run in order and getPkStr needs
	 * this connection.
	 */
	Connection conn = MyCon.getCon();
	OrgMove orgm = new OrgMove();
	/**
	 * Drawn once per instance at construction; it stays empty if the query throws.
	 */
	String pk_info_manage = getPkStr();
	
	/**
	 * Reads one SEQ_OID value from dual and formats it, e.g. 42 becomes YZ000000000000000042; the
	 * loop keeps the last row, and dual yields one.
	 */
	public String getPkStr() {
		Statement sta = null;
		ResultSet rs = null;
		String pkStr = "";
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery("select  'YZ' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
			while(rs.next()){
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	}
	
	
	public int deleteInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Clears the staging rows so only this run's months are keyed and joined later.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
	
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");  
		sql.append("  (VPAYCODE)                                       ");
		// One staging row per distinct operation month, as yyyymm text, among bills with status 3,
		// export state 1 and affirm state 0; insertInnvermoveInfo repeats these three filters so
		// its details match the months staged here.
		sql.append("  select to_char(b.doperate_date,'yyyymm') from "+dbUser+".Sg_Psn_Displace_Bill b where b.ibill_status=3 and b.iexport_state=1 and b.iaffirm_state=0  group by to_char(b.doperate_date,'yyyymm') "); 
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
	
	public int updateInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// IM-prefixed header keys, e.g. SEQ_OID value 123 gives IM000000000000000123, plus SN
			// serial numbers padded to six digits.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'IM' || lpad(SEQ_OID.Nextval, 18, '0'), t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
	
	public int insertInnermoveInfoManage(String dbUser) {
		Statement sta = null;
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		StringBuffer sqlBuff = new StringBuffer();  
		sqlBuff.append(" insert into eprk_info_manage     ");  
		sqlBuff.append("   (pk_info_manage,serial_no,             ");
		sqlBuff.append("    info_status,             ");
		sqlBuff.append("    billstatus,             ");
		sqlBuff.append("    datastatus,             ");
		sqlBuff.append("    pk_businesstype,             ");
		sqlBuff.append("    YEARMOTH_START,             ");
		sqlBuff.append("    YEARMOTH,             ");
		sqlBuff.append("    reply_date,             ");
		sqlBuff.append("    operate_org,             ");
		sqlBuff.append("    lastaudit_org,             ");
		sqlBuff.append("    process_org,             ");
		sqlBuff.append("    ts)             ");
		sqlBuff.append("         select t.pk_info_manage,t.serial_no,   ");
		sqlBuff.append("          0,                                ");
		sqlBuff.append("          1,                                ");
		sqlBuff.append("          1,                                ");
		sqlBuff.append("          'InnerMove',                      ");
		// The staged month fills YEARMOTH_START, YEARMOTH and reply_date alike, so reply_date
		// holds yyyymm text rather than a full date.
		sqlBuff.append("          t.vpaycode  YEARMOTH_START,    ");
		sqlBuff.append("          t.vpaycode  YEARMOTH,          ");
		sqlBuff.append("          t.vpaycode  effect_date,       ");
		sqlBuff.append("          '"+pkGroupOrg+"',                                                          ");
		sqlBuff.append("          '"+pkGroupOrg+"',                                                          ");
		sqlBuff.append("          '"+pkGroupOrg+"',                                                          ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')                        ");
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
	
	
	
	
	
	public int insertInnerMoveInfos(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
		    // Selects the InnerMove headers with billstatus 1 for the group whose key is in the
		    // current staging table.
		    result = sta.executeQuery("select e.pk_info_manage,e.yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'InnerMove' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"' and e.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while(result.next()){
				// Key and month are joined with an underscore so one set entry carries both; the
				// split below relies on neither part containing an underscore, which holds for the
				// IM-plus-digits keys restricted to staging.
				pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
			}
			Iterator iterator = pkInfoManageSet.iterator();
			while(iterator.hasNext()){
				String str = (String) iterator.next();
				String strs[] = str.split("_");
				String pk_info_manage = strs[0];
				String yearmoths = strs[1];
				// Adds up inserted detail rows; a failing month adds 0 and the loop goes on, since
				// the helper catches its own SQLException.
				count += insertInnvermoveInfo(dbUser, sta, pkGroupOrg, pk_info_manage,yearmoths);
			}
			 // Runs after all months so the person counts include every detail row just inserted.
			 updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
	//插入内部调动明细
	public int insertInnvermoveInfo(String dbUser, Statement sta,
			String pkGroupOrg, String pk_info_manage,String yearmoths) {
		// Inserts one row per matching bill of the given month: the current corp must map to a
		// group sm_org and the person to eprk_person by out_code or the bill is dropped, while the
		// destination corp is a left join, so an unknown destination still inserts with a null
		// pk_new_org.
		int count= 0;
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
		// Detail keys share the YZ plus 18-digit padded SEQ_OID format used by getPkStr.
		sqlBuff.append("         'YZ' || lpad(SEQ_OID.Nextval, 18, '0') as pk_inner_move,   ");
		sqlBuff.append("         '"+pk_info_manage+"',                                    ");
		sqlBuff.append("         1,                                                         ");
		sqlBuff.append("         to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts            ");
		sqlBuff.append("    from "+dbUser+".Sg_Psn_Displace_Bill d                       ");
		sqlBuff.append("   inner join sm_org s                                              ");
		sqlBuff.append("      on d.pk_now_corp = s.org_code                                 ");
		sqlBuff.append("   inner join yz_sg_info_paylist t                                              ");
		// Joining staging on the bill's month and then requiring t.vpaycode to equal yearmoths
		// keeps only the bills of this header's month.
		sqlBuff.append("      on t.vpaycode = to_char(d.doperate_date,'yyyymm')   ");
		sqlBuff.append("   inner join eprk_person p                                         ");
		sqlBuff.append("      on d.vperson_code = p.out_code                                ");
		sqlBuff.append("    left join sm_org s2                                             ");
		sqlBuff.append("      on d.pk_goto_corp = s2.org_code                               ");
		sqlBuff.append("   where  s.one_level_org = '" + pkGroupOrg + "'  and d.ibill_status=3 and d.iexport_state=1 and d.iaffirm_state=0  and t.vpaycode = '" + yearmoths + "' ");
		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		System.out.println("内部转移信息："+ count);
		return count;
	}
	//更新 信息管理人数信息
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons,i.record_persons) =                                                  ");
		sqlBuff.append("            (select count(distinct l.pk_person),count(distinct l.pk_person)                                  ");
		sqlBuff.append("               from eprk_inner_move l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
		try {
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Uses count(*), which counts rows rather than distinct persons, for the key drawn at
	 * construction, and writes a fixed literal into both year-month columns; no header with that
	 * key means zero rows updated.
	 */
	public int updateInnermoveInfoManage() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_inner_move  where pk_info_manage = '"+pk_info_manage+"' ) ,i.yearmoth = '201308' ,i.yearmoth_start = '201308' where pk_info_manage = '"+pk_info_manage+"'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
}
