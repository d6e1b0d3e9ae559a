/*
 * Migrates freeze/thaw payment-state changes from a source schema into FreezeThaw info-management
 * headers and their eprk_freeze_thaw detail rows, staged through yz_sg_info_paylist. A run calls
 * deleteInfoPayList, insertInfoPayList, updateInfoPayList, insertFreezeThawInfoManage and then
 * insertFreezeThaw in that order, because later steps read what earlier ones wrote: the staging
 * table gets one row per export code, then gets keys, then seeds the headers, which the last step
 * fills with details and person counts. dbUser is spliced into table names as the source schema
 * prefix, and the group org key is read from UMoveRun.pkGroupOrg.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class UFreezeThawMove {
	/**
	 * One connection shared by every method; each public method passes it to MyCon.closeConnection
	 * in its finally block.
	 */
	Connection conn = MyCon.getCon();
	OrgMove orgm = new OrgMove();
	//清空冻结解冻 结果表
	public int deleteInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Empties the staging table so keys from an earlier run are not picked up by the
			// header and detail steps that read it.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
	//插入冻结解冻 结果表
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");  
		sql.append("  (VPAYCODE)                                       ");
		// Grouping by export code gives each code with an UNPAY_REASON or IPAY_STATE change in
		// bill status 3 exactly one staging row, whether it has one of the two fields or both.
		sql.append("  select spm.vperson_mod_exp_code                  ");
		sql.append("    from "+dbUser+".sg_person_mod spm          ");
		sql.append("   where ( spm.vmodi_field = 'UNPAY_REASON' ");
		sql.append("  or spm.vmodi_field = 'IPAY_STATE') and spm.ibillstatus = 3 ");
		sql.append("   group by spm.vperson_mod_exp_code  ");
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
	//更新结果表数据
	public int updateInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Gives every staging row a header key and a serial number from two sequences; for
			// example SEQ_OID value 42 gives FT000000000000000042 and SEQ_SERIAL_NO value 7 gives
			// SN000007. insertFreezeThawInfoManage copies these columns, so this must run before
			// it.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'FT' || lpad(SEQ_OID.Nextval, 18, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0')  ");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	}
	//插入信息管理 
	public int insertFreezeThawInfoManage(String dbUser) {
		Statement sta = null;
		int count = 0;
		// The value held at call time is spliced into the SQL as a quoted literal.
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		StringBuffer sqlBuff = new StringBuffer();  
		sqlBuff.append(" insert into eprk_info_manage      ");  
		sqlBuff.append("   (pk_info_manage,serial_no,                        ");
		sqlBuff.append("    info_status,                           ");
		sqlBuff.append("    billstatus,                            ");
		sqlBuff.append("    datastatus,                            ");
		sqlBuff.append("    pk_businesstype,                       ");
		sqlBuff.append("    reply_date,                            ");
		sqlBuff.append("    operate_org,                           ");
		sqlBuff.append("    lastaudit_org,                         ");
		sqlBuff.append("    process_org,                           ");
		sqlBuff.append("    ts)                                    ");
		sqlBuff.append("   select t.pk_info_manage,t.serial_no,                ");
		sqlBuff.append("          0,                               ");
		sqlBuff.append("          1,                               ");
		sqlBuff.append("          1,                               ");
		sqlBuff.append("          'FreezeThaw',    ");
		// reply_date is the export record's dcenter_mod as yyyy-mm-dd text; the scalar subquery
		// must match at most one export row per code or the whole insert fails, and no match
		// leaves it null.
		sqlBuff.append("          (select to_char(spme.dcenter_mod,'yyyy-mm-dd')         ");
		sqlBuff.append("             from "+dbUser+".sg_person_mod_export spme   ");
		sqlBuff.append("            where spme.vperson_mod_exp_code = t.vpaycode) effect_date,   ");
		// operate_org, lastaudit_org and process_org all get the group org; the later steps find
		// these headers by joining operate_org to sm_org and testing one_level_org against the
		// same group key.
		sqlBuff.append("          '"+pkGroupOrg+"',          ");
		sqlBuff.append("          '"+pkGroupOrg+"',          ");
		sqlBuff.append("          '"+pkGroupOrg+"',          ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')   ");
		sqlBuff.append("     from yz_sg_info_paylist t  ");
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
	//插入冻结解冻明细，并更新信息管理的年月与人数
	public int insertFreezeThaw(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
		    // Collects every FreezeThaw header in bill status 1 whose operating org belongs to the
		    // group, including headers made by earlier runs, not only those keyed in the current
		    // staging table.
		    result = sta.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"'  ");
			// The keys are copied out before the same Statement runs updates, because executing a
			// Statement again closes its open ResultSet.
			while(result.next()){
				pkInfoManageSet.add(result.getString("pk_info_manage"));
			}
			// Sets year-months on all matching headers in one statement; the helper catches its
			// own SQLException, so a failure there does not stop the detail inserts.
			updateInfoManageYearMonths(dbUser, sta, pkGroupOrg);
			Iterator iterator = pkInfoManageSet.iterator();
			while(iterator.hasNext()){
				String pk_info_manage = (String) iterator.next();
				insertFreezeThaw(dbUser, sta, pkGroupOrg, pk_info_manage);
				// getUpdateCount returns the row count of the insert the helper just ran on this
				// Statement, so count totals detail rows across all headers.
				count += sta.getUpdateCount();
			}
			// Runs after the loop because it counts the detail rows just inserted; an SQLException
			// from any detail insert jumps to the catch and skips the remaining headers and this
			// update.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		} 
		return count;
	} 
	
	//更新 信息管理人数信息
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons,i.record_persons) =                                                  ");
		sqlBuff.append("            (select count(distinct l.pk_person),count(distinct l.pk_person)                                   ");
		sqlBuff.append("               from eprk_freeze_thaw l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"' ) ");
		try {
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	//插入冻结解冻
	private void insertFreezeThaw(String dbUser, Statement sta,String pkGroupOrg, String pk_info_manage) throws SQLException {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_freeze_thaw   ");  
		sqlBuff.append("       (PK_FREEZE_THAW,                 ");
		sqlBuff.append("        pk_person,                      ");
		sqlBuff.append("        CONT_STATUS,                    ");
		sqlBuff.append("        AFTER_STATUS,                   ");
		sqlBuff.append("        memo,                           ");
		sqlBuff.append("        pk_info_manage,                 ");
		sqlBuff.append("        pk_org,                         ");
		sqlBuff.append("        billstatus,                     ");
		sqlBuff.append("        datastatus)                     ");
		// Detail keys use the same FT plus 18-digit padded sequence format as the header keys.
		sqlBuff.append("       select 'FT' || lpad(SEQ_OID.Nextval, 18, '0'),                          ");
		sqlBuff.append("              ep.pk_person,                                                    ");
		// CONT_STATUS maps vmodify_value N to 1 and Y to 0, anything else to null; distinct
		// collapses repeated equal rows, but two different values for one person and code make the
		// scalar subquery fail.
		sqlBuff.append("              (select distinct decode(sp.vmodify_value, 'N', 1, 'Y', 0)                 ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                          ");
		sqlBuff.append("                where sp.vmodi_field = 'IPAY_STATE'                            ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                       ");
		sqlBuff.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),     ");
		// AFTER_STATUS applies the same N/Y mapping to vmodify_field.
		sqlBuff.append("              (select distinct decode(sp.vmodify_field, 'N', 1, 'Y', 0)                 ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                          ");
		sqlBuff.append("                where sp.vmodi_field = 'IPAY_STATE'                            ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                       ");
		sqlBuff.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),     ");
		// memo turns UNPAY_REASON codes 0 to 5 into text labels; a code outside that range, or no
		// UNPAY_REASON row, gives null.
		sqlBuff.append("              (select distinct decode(sp.vmodify_field,                                ");
		sqlBuff.append("                             '0',                                             ");
		sqlBuff.append("                             '集团内调动',                                         ");
		sqlBuff.append("                             '1',                                             ");
		sqlBuff.append("                             '离职',                                            ");
		sqlBuff.append("                             '2',                                             ");
		sqlBuff.append("                             '死亡',                                            ");
		sqlBuff.append("                             '3',                                             ");
		sqlBuff.append("                             '退休',                                            ");
		sqlBuff.append("                             '4',                                             ");
		sqlBuff.append("                             '出境定居',                                          ");
		sqlBuff.append("                             '5',                                             ");
		sqlBuff.append("                             '其他')                                            ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                         ");
		sqlBuff.append("                where sp.vmodi_field = 'UNPAY_REASON'                         ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                      ");
		sqlBuff.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),    ");
		sqlBuff.append("              '"+pk_info_manage+"',                                ");
		sqlBuff.append("              '"+pkGroupOrg+"',                                                         ");
		sqlBuff.append("              1,                                                              ");
		sqlBuff.append("              0                                                               ");
		sqlBuff.append("         from "+dbUser+".sg_person_mod spm                                ");
		sqlBuff.append("        inner join eprk_person ep                                             ");
		sqlBuff.append("           on spm.vperson_code = ep.out_code                                  ");
		// rownum = 1 takes one staging row for the header key, so the equality compares against a
		// single export code; a header with no staging row gets null here and inserts nothing.
		sqlBuff.append("        where spm.vperson_mod_exp_code =                                      ");
		sqlBuff.append("              (select vpaycode                                                ");
		sqlBuff.append("                 from yz_sg_info_paylist                                      ");
		sqlBuff.append("                where pk_info_manage = '"+pk_info_manage+"'        ");
		sqlBuff.append("                  and rownum = 1)                                             ");
		sqlBuff.append("          and spm.vmodi_field =  'IPAY_STATE' and spm.ibillstatus = 3 ");
		int count = sta.executeUpdate(sqlBuff.toString());
		System.out.println(count);
	}
	
	
	//更新信息管理 年月
	private void updateInfoManageYearMonths(String dbUser, Statement sta,
			String pkGroupOrg) {
		// Writes the export record's dcenter_mod as yyyymm into both yearmoth and yearmoth_start
		// for every group FreezeThaw header in bill status 1. The innermost subquery must return
		// at most one staging row per key, and rownum = 1 keeps one export row. Headers with no
		// staging row, such as those from earlier runs, get null in both columns.
		StringBuffer sqlBuff = new StringBuffer();
		int count = 0;
		sqlBuff.append(" update eprk_info_manage i                               ");
		sqlBuff.append("  set (i.yearmoth, i.yearmoth_start) =                     ");
		sqlBuff.append("      (select to_char(spme.dcenter_mod, 'yyyymm'),        ");
		sqlBuff.append("              to_char(spme.dcenter_mod, 'yyyymm')         ");
		sqlBuff.append("         from "+dbUser+".sg_person_mod_export spme        ");
		sqlBuff.append("        where spme.vperson_mod_exp_code =     ");
		sqlBuff.append("              (select vpaycode                             ");
		sqlBuff.append("                 from yz_sg_info_paylist                   ");
		sqlBuff.append("                where pk_info_manage = i.pk_info_manage ) ");
		sqlBuff.append("          and rownum = 1) "); 
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"' ) ");
		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e1) {
			e1.printStackTrace();
		} 
		System.out.println(count);
	}
	
	
}
