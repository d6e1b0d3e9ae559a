/*
 * Moves pay-freeze and pay-thaw changes for the group in MoveRun.pkGroupOrg out of the
 * sg_person_mod tables in the schema named by dbUser and into header rows in eprk_info_manage and
 * detail rows in eprk_freeze_thaw. The table yz_sg_info_paylist acts as shared staging: it is
 * cleared, loaded with one row per change code, then given a header key and serial number, and the
 * later steps join back to it through pk_info_manage. So the public methods only give whole
 * results when called in the order they are declared. Each public method opens its own connection,
 * returns a row count, and on SQLException prints the trace and returns what it had counted so
 * far.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class FreezeThawMove {

	OrgMove orgm = new OrgMove();

	//删除中间表数据
	public int deleteInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			// Clears the whole staging table, not only this group's rows, so codes left from an
			// earlier run are not carried into the next load.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	//向中间表插入数据
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;

		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		// Group by leaves one staging row per change code, even when that code has both a
		// pay-state row and a reason row; only rows with ibillstatus 1 are taken.
		sql.append("  select spm.vperson_mod_exp_code                  ");
		sql.append("    from "+dbUser+".sg_person_mod spm          ");
		sql.append("   where ( spm.vmodi_field = 'UNPAY_REASON' ");
		sql.append("  or spm.vmodi_field = 'IPAY_STATE') and spm.ibillstatus = 1 ");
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
	//产生中间表流水号，异动批次号
	public int updateInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Fills in every staging row at once, so it must run after insertInfoPayList and
			// before the header insert that copies these values. The key is the group key plus
			// SEQ_OID padded to 16 digits, and the serial is SN plus SEQ_SERIAL_NO padded to 6
			// digits, so sequence value 7 gives SN000007.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = '"
							+ pkGroupOrg
							+ "' || lpad(SEQ_OID.Nextval, 16, '0'), t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0')");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	//生成停复缴申报信息主表数据
	public int insertFreezeThawInfoManage(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage      ");
		sqlBuff.append("   (pk_info_manage,serial_no,                   ");
		sqlBuff.append("    info_status,                           ");
		sqlBuff.append("    billstatus,                            ");
		sqlBuff.append("    datastatus,                            ");
		sqlBuff.append("    pk_businesstype,                       ");
		sqlBuff.append("    reply_date,                            ");
		sqlBuff.append("    operate_org,                           ");
		sqlBuff.append("    lastaudit_org,                         ");
		sqlBuff.append("    process_org,                           ");
		sqlBuff.append("    ts)                                    ");
		
		// One header per staging row, reusing the key and serial written by updateInfoPayList; the
		// status columns are fixed constants.
		sqlBuff.append("   select t.pk_info_manage,t.serial_no,                ");
		sqlBuff.append("          4,                               ");
		sqlBuff.append("          5,                               ");
		sqlBuff.append("          1,                               ");
		sqlBuff.append("          'FreezeThaw',    ");
		// Reply date is the first matching export row's dcenter_mod as yyyy-mm-dd, or null when
		// the code has no export row.
		sqlBuff
				.append("          (select to_char(spme.dcenter_mod,'yyyy-mm-dd')         ");
		sqlBuff.append("             from "+dbUser+".sg_person_mod_export spme   ");
		sqlBuff	.append("            where spme.vperson_mod_exp_code = t.vpaycode and rownum = 1) effect_date,   ");
		// The same group key is written as the operating, last-audit and processing organization,
		// which is what later queries match on through operate_org.
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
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

	//生成停复缴明细表数据
	public int insertFreezeThaw(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			// Reads every FreezeThaw header of the group, including headers from earlier runs; a
			// header with no staging row later inserts no details, because its vpaycode lookup
			// returns null and the equality matches nothing.
			result = sta
					.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and s.one_level_org = '"
							+ pkGroupOrg + "'  ");
			// The keys must be fully read before sta runs anything else, because executing another
			// statement on the same Statement closes this ResultSet.
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_info_manage"));
			}
			// Sets the headers' months before any details are inserted; it shares this Statement
			// and catches its own SQLException, so a failure there does not stop the detail
			// insert.
			updateInfoManageYearMonths(dbUser,sta, pkGroupOrg);
			int cc = 0;

			for (Iterator iterator = pkInfoManageSet.iterator(); iterator
					.hasNext();) {
				String pk_info_manage = (String) iterator.next();
				// Only the insert text is built here; it runs when the batch is executed.
				sta.addBatch(insertFreezeThaw(dbUser,sta, pkGroupOrg, pk_info_manage));
				cc++;
				// Flushes the batch every 1000 headers and prints a dot as progress; with 2500
				// headers the batch runs at 1000 and 2000, and the final executeBatch below sends
				// the last 500.
				if (cc % 1000 == 0) {
					int[] ss = sta.executeBatch();
					for (int i = 0; i < ss.length; i++) {
						count += ss[i];
					}
					System.out.print(".");
				}
			}
			// Sends whatever is left after the last full thousand; with no headers this is an
			// empty batch.
			int[] ss = sta.executeBatch();
			for (int i = 0; i < ss.length; i++) {
				count += ss[i];
			}
			
			// Runs after all detail rows are in, since it counts them per header.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();

		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons) =                                                  ");
		// Each header's apply_persons becomes the number of distinct people in its detail rows,
		// which is 0 for a header that has none.
		sqlBuff.append("            (select count(distinct l.pk_person)                                  ");
		sqlBuff.append("               from eprk_freeze_thaw l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		// Covers every FreezeThaw header of the group, so headers from earlier runs are recounted
		// too.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and s.one_level_org = '"
				+ pkGroupOrg + "' ) "); 

		try {
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the INSERT ... SELECT that writes one detail row per person for one header; sta is
	 * not used here and nothing is executed.
	 */
	private String insertFreezeThaw(String dbUser,Statement sta, String pkGroupOrg,
			String pk_info_manage) throws SQLException {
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
		sqlBuff.append("       select '"
						+ pkGroupOrg
						+ "' || lpad(SEQ_OID.Nextval, 16, '0'),          "); 
		sqlBuff.append("              ep.pk_person,                                                    ");
		// Pay-state code: a vmodify_value of N gives 1 and Y gives 0; any other value gives null.
		sqlBuff.append("              (select distinct decode(sp.vmodify_value, 'N', 1, 'Y', 0)                 ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                          ");
		sqlBuff.append("                where sp.vmodi_field = 'IPAY_STATE'                            ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                       ");
		sqlBuff.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),      ");
		sqlBuff.append("              (select distinct decode(sp.vmodify_field, 'N', 1, 'Y', 0)                 ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                          ");
		sqlBuff.append("                where sp.vmodi_field = 'IPAY_STATE'                            ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                       ");
		sqlBuff.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),      ");
		// Maps the reason codes 0 to 5 to fixed text labels for the memo column; other codes give
		// null.
		sqlBuff
				.append("              (select distinct decode(sp.vmodify_field,              ");
		sqlBuff.append("                             '0',                                              ");
		sqlBuff.append("                             '集团内调动',                                         ");
		sqlBuff.append("                             '1',                                              ");
		sqlBuff.append("                             '离职',                                            ");
		sqlBuff.append("                             '2',                                              ");
		sqlBuff.append("                             '死亡',                                            ");
		sqlBuff.append("                             '3',                                              ");
		sqlBuff.append("                             '退休',                                            ");
		sqlBuff.append("                             '4',                                              ");
		sqlBuff.append("                             '出境定居',                                          ");
		sqlBuff.append("                             '5',                                              ");
		sqlBuff.append("                             '其他')                                            ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod sp                          ");
		sqlBuff.append("                where sp.vmodi_field = 'UNPAY_REASON'                               ");
		sqlBuff.append("                  and sp.vperson_code = spm.vperson_code                       ");
		sqlBuff
				.append("                  and sp.vperson_mod_exp_code = spm.vperson_mod_exp_code),     ");
		// Ties each detail row to the header it was built for.
		sqlBuff.append("              '" + pk_info_manage + "',                                 ");  
		sqlBuff.append("              ep.pk_org,                                                         ");
		sqlBuff.append("              5,                                                               ");
		sqlBuff.append("              0                                                                ");
		sqlBuff.append("         from "+dbUser+".sg_person_mod spm                              ");
		sqlBuff.append("        inner join eprk_person ep                                     ");
		// A person is taken only if their out_code matches the change's person code and their
		// organization belongs to the group; changes for unmatched people add no rows.
		sqlBuff
				.append("           on spm.vperson_code = ep.out_code  and ep.pk_org in (select pk_org from sm_org so where so.one_level_org='"+pkGroupOrg+"')      ");
		// The header's change code is looked up in staging; rownum = 1 makes the subquery yield at
		// most one code.
		sqlBuff.append("        where spm.vperson_mod_exp_code =                                    ");
		sqlBuff.append("              (select vpaycode                                             ");
		sqlBuff.append("                 from yz_sg_info_paylist                                   ");
		sqlBuff.append("                where pk_info_manage = '" + pk_info_manage + "'         ");   
		sqlBuff.append("                  and rownum = 1)                                           ");
		// One detail row per pay-state change row with ibillstatus 1; reason rows are only read
		// through the subquery above.
		sqlBuff.append("          and spm.vmodi_field =  'IPAY_STATE' and spm.ibillstatus = 1 "); 
		return sqlBuff.toString();
	}

	//修改信息主表的异动月份
	private void updateInfoManageYearMonths(String dbUser,Statement sta, String pkGroupOrg) {
		StringBuffer sqlBuff = new StringBuffer();
		int count = 0;
		sqlBuff.append(" update eprk_info_manage i                               ");
		// Both month columns get the same value, the export's dcenter_mod as yyyymm, so a date in
		// March 2020 gives 202003.
		sqlBuff.append("  set (i.yearmoth, i.yearmoth_start) =                     ");
		sqlBuff.append("      (select to_char(spme.dcenter_mod, 'yyyymm'),        ");
		sqlBuff.append("              to_char(spme.dcenter_mod, 'yyyymm')         ");
		sqlBuff.append("         from "+dbUser+".sg_person_mod_export spme        ");
		// Finds the staging code for the header, then takes the first export row for it; with no
		// export row both months become null.
		sqlBuff.append("        where spme.vperson_mod_exp_code =     ");
		sqlBuff.append("              (select vpaycode                             ");
		sqlBuff.append("                 from yz_sg_info_paylist                   ");
		sqlBuff.append("                where pk_info_manage = i.pk_info_manage ) "); 

		sqlBuff.append("          and rownum = 1) ");
		// Limits the update to group FreezeThaw headers that are still in staging, so headers from
		// earlier runs keep their months.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) and i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'FreezeThaw' and s.one_level_org = '"
										+ pkGroupOrg + "' ) "); 

		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Prints the number of headers updated, which stays 0 if the update failed.
		System.out.println(count);
	}

}
