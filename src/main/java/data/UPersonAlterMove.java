/*
 * Moves accepted person modification data from a source schema into the info-manage tables, one
 * step per public method. Each step runs its SQL on the shared connection, prints SQL errors
 * instead of throwing them, and returns an int. The staging table yz_sg_info_paylist links the
 * steps: it is emptied, filled with one row per export code, and given keys and serial numbers,
 * and later steps read those keys back. Headers in eprk_info_manage are built from the staging
 * rows, then person rows in eprk_personinfo_alter are created per header and the headers get
 * year/month and person counts, and last, detail rows in eprk_personinfo_alter_b are added per
 * person row. A later step finds nothing to work on unless the earlier ones have run.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class UPersonAlterMove {

	/**
	 * One connection is opened when the object is built and shared by every method; each public
	 * method creates its Statement from it and hands both to MyCon.closeConnection in its finally
	 * block.
	 */
	Connection conn = MyCon.getCon();

	OrgMove orgm = new OrgMove();

	/**
	 * Empties the staging table; the returned count is the number of rows removed, or 0 when the
	 * table was already empty or the delete failed.
	 */
	public int deleteInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("delete from yz_sg_info_paylist");

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Adds one staging row per export code that has at least one modification with status 3
	 * outside the eight excluded fields; a code with three such modification rows still yields a
	 * single row because of the group by. Rows whose field name is null also fail the <> tests and
	 * are left out. Only VPAYCODE is filled here; keys and serial numbers come from
	 * updateInfoPayList.
	 */
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		sql.append("  select spm.vperson_mod_exp_code                  ");
		// dbUser is pasted in as the schema that holds the source tables, so it must be a valid
		// schema name.
		sql.append("    from " + dbUser + ".sg_person_mod spm          ");
		sql.append("   where  spm.ibillstatus = 3 and spm.vmodi_field <> 'UNPAY_REASON'         ");
		sql.append("     and spm.vmodi_field <> 'IPAY_STATE'           ");
		sql.append("     and spm.vmodi_field <> 'VEXTERNAL_CODE'       ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY_CE'      ");
		sql.append("     and spm.vmodi_field <> 'VCERTIFICATE_NO'      ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY'         ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'  ");
		sql.append("     and spm.vmodi_field <> 'SYRPHONE'             ");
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
	
	/**
	 * Gives every staging row its own key and serial number, since each sequence advances once per
	 * updated row: a SEQ_OID value of 42 becomes 'PA' followed by 000000000000000042, and a
	 * SEQ_SERIAL_NO value of 7 becomes SN000007. Later steps look up vpaycode with a single-row
	 * subquery on pk_info_manage, so they depend on these keys being distinct.
	 */
	public int updateInfoPayList() {
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'PA' || lpad(SEQ_OID.Nextval, 18, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0')  ");

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Creates one header per staging row, reusing the staging key and serial number, so header and
	 * staging keys stay equal and the later joins on pk_info_manage line up. Each header gets
	 * info_status 0, billstatus 1, datastatus 1, business type PersoninfoAlter and the group org
	 * in all three org columns; insertPersonAlter later selects headers by exactly that type,
	 * billstatus and org.
	 */
	public int insertPersonAlterInfoManage(String dbUser) {
		Statement sta = null;
		int count = 0;
		// The group org is read from a static field of UMoveRun at call time, so it must be set
		// before this runs.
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
		sqlBuff.append("          'PersoninfoAlter',    "); 
		// rownum = 1 keeps this subquery to one row when several export rows share a code. With
		// no match, reply_date is null.
		sqlBuff.append("          (select to_char(spme.dcenter_mod,'yyyy-mm-dd')         ");
		sqlBuff.append("             from " + dbUser + ".sg_person_mod_export spme   ");
		sqlBuff.append("            where spme.vperson_mod_exp_code = t.vpaycode and rownum = 1) effect_date,   ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		// ts is the current database time as text in yyyy-mm-dd hh24:mi:ss form.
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
	
	/**
	 * Collects the header keys before running any per-header insert, because the loop reuses the
	 * same Statement, and executing on a Statement closes its open ResultSet. The selection takes
	 * every PersoninfoAlter header with billstatus 1 under the group org, not only staged ones;
	 * for a header whose key is no longer staged, the vpaycode lookup yields no row and its insert
	 * adds nothing.
	 */
	public int insertPersonAlter(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		
		try {
			sta = conn.createStatement();
			result = sta.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PersoninfoAlter' "+
					"and e.billstatus = 1 and s.one_level_org = '" + pkGroupOrg + "'  ");
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_info_manage"));
		
			}
			
			// set the year/month fields of the info manage records
			updateInfoManageYearMonths(dbUser, sta, pkGroupOrg);
			
			// This loop runs after the year/month update and before the person count update, so
			// the counts see the rows it inserts.
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				String pk_info_manage = (String) iterator.next();
				insertPersonAlter(dbUser, sta, pkGroupOrg, pk_info_manage);
				// getUpdateCount reads the count of the insert just run on this Statement, so the
				// returned total is the sum over all headers. An insert failure throws out of the
				// loop into the catch, which skips the remaining headers and the person count
				// update.
				count += sta.getUpdateCount();
				
			}
			
			// update the person counts of the info manage records
			updateInfoManageSumInfo(pkGroupOrg, sta);
			

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}


	/**
	 * Sets both person counts of each staged header to the number of distinct persons among its
	 * alter rows; a header with no alter rows gets 0, because count over no rows is 0. Headers
	 * outside the staging table are left unchanged. Errors are printed, and the caller goes on.
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff;
		sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons,i.record_persons) =                                                  ");
		sqlBuff.append("            (select count(distinct l.pk_person),count(distinct l.pk_person)                     ");
		sqlBuff.append("               from eprk_personinfo_alter l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
		try {
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Inserts one alter row per person whose code appears in a status 3 modification outside the
	 * excluded fields under the header's export code, and whose org has the group org as its
	 * one_level_org. A person with several qualifying modification rows still gets one row, since
	 * codes are matched with IN. The person code fills both code and SERIAL_NO, and each row gets
	 * billstatus 1, which insertPersonAlterSub filters on. A SQL error is thrown to the caller.
	 */
	private void insertPersonAlter(String dbUser, Statement sta, String pkGroupOrg,
			String pk_info_manage) throws SQLException {

		StringBuffer sqlBuff;
		sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_personinfo_alter                 ");
		sqlBuff.append("       (pk_personinfo_alter,                               "); 
		sqlBuff.append("        pk_person,                                         "); 
		sqlBuff.append("        code,                                              "); 
		sqlBuff.append("        SERIAL_NO,                                              "); 
		sqlBuff.append("        GENDER,                                            "); 
		sqlBuff.append("        PK_CORP_DEPT,                                      "); 
		sqlBuff.append("        BIRTHDAY,                                          "); 
		sqlBuff.append("        EMPLOYED_DATE,                                     "); 
		sqlBuff.append("        JOIN_DATE,                                         ");
		sqlBuff.append("        ADDRESS,                                           "); 
		sqlBuff.append("        POSTCODE,                                          "); 
		sqlBuff.append("        TELEPHONE,                                         "); 
		sqlBuff.append("        EMAIL,                                             ");
		sqlBuff.append("        pk_org,                                            "); 
		sqlBuff.append("        pk_info_manage,                                    "); 
		sqlBuff.append("        billstatus,                                        "); 
		sqlBuff.append("        datastatus)                                        ");

		sqlBuff.append("       select 'PA' || lpad(SEQ_OID.Nextval, 18, '0'),      ");
		sqlBuff.append("              p.pk_person,                                 "); 
		sqlBuff.append("              p.code,                                      "); 
		sqlBuff.append("              p.code,                                      "); 
		sqlBuff.append("              p.GENDER,                                    "); 
		sqlBuff.append("              p.PK_CORP_DEPT,                              ");
		sqlBuff.append("              p.BIRTHDAY,                                  "); 
		sqlBuff.append("              p.EMPLOYED_DATE,                             "); 
		sqlBuff.append("              p.JOIN_DATE,                                 "); 
		sqlBuff.append("              p.ADDRESS,                                   ");
		sqlBuff.append("              p.POSTCODE,                                  "); 
		sqlBuff.append("              p.TELEPHONE,                                 ");
		sqlBuff.append("              p.EMAIL,                                     "); 
		sqlBuff.append("              s.pk_org,                                    "); 
		sqlBuff.append("             '" + pk_info_manage + "',             "); 
		sqlBuff.append("              1,                                           "); 
		sqlBuff.append("              0                                            ");
		sqlBuff.append("         from eprk_person p                                ");
		sqlBuff.append("        inner join sm_org s                                ");
		sqlBuff.append("           on p.pk_org = s.pk_org                          "); 
		sqlBuff.append("        where p.code in                                    ");
		sqlBuff.append("              (select spm.vperson_code                       ");
		sqlBuff.append("                 from " + dbUser + ".sg_person_mod spm       "); 
		sqlBuff.append("                where spm.VPERSON_MOD_EXP_CODE =             ");
		// This subquery must return at most one row; it does because updateInfoPayList gives each
		// staging row a distinct key.
		sqlBuff.append("                      (select vpaycode                     "); 
		sqlBuff.append("                         from yz_sg_info_paylist           ");
		sqlBuff.append("                        where pk_info_manage = '" + pk_info_manage + "')  ");
		sqlBuff.append("                  and spm.ibillstatus = 3              "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'UNPAY_REASON'              "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'IPAY_STATE'                "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'VEXTERNAL_CODE'          "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY_CE'         "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'VCERTIFICATE_NO'         "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY'            "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'    "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'SYRPHONE')  "); 
		sqlBuff.append("          and s.one_level_org = '" + pkGroupOrg + "'  ");
		int count = sta.executeUpdate(sqlBuff.toString());
		
		// Prints the number of rows inserted for this header.
		System.out.println("\u4eba\u5458\u4fe1\u606f\u53d8\u66f4\u4e3b\u8868\uff1a\u6570\u636e\u6761\u6570\uff1a" + count);
	}
	
	/**
	 * Sets the year/month and start year/month of each staged header to the dcenter_mod of its
	 * export row, formatted yyyymm as a four-digit year then a two-digit month. The rownum = 1
	 * filter picks one export row when several share the code; a header with no matching export
	 * row gets null in both columns. A failure is printed, and the caller still goes on to the
	 * person inserts.
	 */
	private void updateInfoManageYearMonths(String dbUser, Statement sta,
			String pkGroupOrg) {
		StringBuffer sqlBuff;
		sqlBuff = new StringBuffer();
		int count = 0;
		sqlBuff.append(" update eprk_info_manage i                               ");
		sqlBuff.append("  set (i.yearmoth, i.yearmoth_start) =                     ");
		sqlBuff.append("      (select to_char(spme.dcenter_mod, 'yyyymm'),        ");
		sqlBuff.append("              to_char(spme.dcenter_mod, 'yyyymm')         ");
		sqlBuff.append("         from " + dbUser + ".sg_person_mod_export spme        ");
		sqlBuff.append("        where spme.vperson_mod_exp_code =     ");
		sqlBuff.append("              (select vpaycode                             ");
		sqlBuff.append("                 from yz_sg_info_paylist                   ");
		sqlBuff.append("                where pk_info_manage = i.pk_info_manage ) ");
		sqlBuff.append("          and rownum = 1) ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");

		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println(count);
	}
	
	/**
	 * Builds one key per alter row by joining its two keys with an underscore, then splits them
	 * apart again for each detail insert; this relies on neither key containing an underscore.
	 * Keys are gathered before the loop because the loop reuses the Statement, which would close
	 * the open ResultSet.
	 */
	public int insertPersonAlterSub(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		
		try {
			sta = conn.createStatement();
			// Takes the alter rows with billstatus 1 under the group org whose record is in the
			// current staging table.
			result = sta.executeQuery("select pk_personinfo_alter, pk_person from eprk_personinfo_alter epa inner join sm_org s on epa.pk_org = s.pk_org where epa.billstatus = 1 and s.one_level_org = '" + pkGroupOrg + "' and epa.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_personinfo_alter") + "_" + result.getString("pk_person"));
		
			}
			
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				String strKey = (String) iterator.next();
				// Index 0 is the alter key and index 1 the person key, matching the order in which
				// they were joined.
				String pk_personinfo_alter = strKey.split("_")[0];
				String pk_person = strKey.split("_")[1];
				insertPersonAlterSub(dbUser, sta, pk_person, pk_personinfo_alter);
				
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	/**
	 * Copies every qualifying modification of the person, matched on code, across all export
	 * codes. A failed insert is printed and the caller's loop goes on.
	 */
	private void insertPersonAlterSub(String dbUser, Statement sta, String pk_person, String pk_personinfo_alter) {
		// Adds one detail row per qualifying modification, each with its own SEQ_OID key and all
		// pointing at the given alter row.
		StringBuffer sql = new StringBuffer();
		
		int count = 0;
		
		sql.append(" insert into eprk_personinfo_alter_b                   ");
		sql.append("      (PK_PERSONINFO_ALTER_B,                                  "); 
		sql.append("       PK_PERSONINFO_ALTER,                                    ");
		sql.append("       alter_pre,                                              ");
		sql.append("       alter_sub,                                              ");
		sql.append("       validate_date,                                          ");
		sql.append("      ALTER_ITEM,                                              ");
		sql.append("       alter_field)                                            ");
		sql.append("      select 'PA' || lpad(SEQ_OID.Nextval, 18, '0'),           ");
		sql.append("             '" + pk_personinfo_alter + "',        ");
		sql.append("             spm.vmodify_value,                                ");
		sql.append("             spm.vmodify_field,                                ");
		sql.append("         spm.Dperson_Mod_Check_Date,    ");
		// This decode maps the seven listed source field codes to a label for alter_item; any
		// other field code gets null.
		sql.append("         decode(spm.vmodi_field,                           ");
		sql.append("                 'FSALARY',                                ");
		sql.append("                 '\u4e0a\u5e74\u5de5\u8d44\u603b\u989d',                                 ");
		sql.append("                 'VNAME',                                  ");
		sql.append("                 '\u59d3\u540d',                                     ");
		sql.append("                 'DJOIN_DATE',                             ");
		sql.append("                 '\u53c2\u52a0\u516c\u53f8\u65e5\u671f',                                 ");
		sql.append("                 'DEPT_CODE',                              ");
		sql.append("                 '\u90e8\u95e8',                                     ");
		sql.append("                 'DWORK_DATE',                             ");
		sql.append("                 '\u53c2\u52a0\u5de5\u4f5c\u65e5\u671f',                                 ");
		sql.append("                 'DBIRTH_DATE',                            ");
		sql.append("                 '\u51fa\u751f\u65e5\u671f',                                   ");
		sql.append("                 'DJOIN_GROUP',                            ");
		sql.append("                 '\u53c2\u52a0\u8ba1\u5212\u65e5\u671f'                                  ");
		sql.append("                 ) alter_item,                             ");
		// The second decode maps the same seven codes to the target column name stored in
		// alter_field, so FSALARY becomes LAST_WAGE_SUM and DWORK_DATE becomes EMPLOYED_DATE; any
		// other code gets null.
		sql.append("             decode(spm.vmodi_field,                           ");
		sql.append("                    'FSALARY',                                 ");
		sql.append("                    'LAST_WAGE_SUM',                           ");
		sql.append("                    'VNAME',                                   ");
		sql.append("                    'NAME',                                    ");
		sql.append("                    'DJOIN_DATE',                              ");
		sql.append("                    'JOIN_DATE',                               ");
		sql.append("                    'DEPT_CODE',                               ");
		sql.append("                    'PK_CORP_DEPT',                            ");
		sql.append("                    'DWORK_DATE',                              ");
		sql.append("                    'EMPLOYED_DATE',                           ");
		sql.append("                    'DBIRTH_DATE',                             ");
		sql.append("                    'BIRTHDAY',                                ");
		sql.append("                    'DJOIN_GROUP',                             ");
		sql.append("                    'JOIN_PLAN_DATE'                           ");
		sql.append("                    )                                          ");
		sql.append("        from " + dbUser + ".sg_person_mod spm                  ");
		// The join on code links the source modification rows to the person selected below by
		// pk_person.
		sql.append("       inner join eprk_person ep                               ");
		sql.append("          on spm.vperson_code = ep.code                        ");
		sql.append("       where ep.pk_person = '" + pk_person + "'    ");
		sql.append("         and spm.ibillstatus = 3                  ");
		sql.append("         and spm.vmodi_field <> 'UNPAY_REASON'                 ");
		sql.append("         and spm.vmodi_field <> 'IPAY_STATE'                   ");
		sql.append("         and spm.vmodi_field <> 'VEXTERNAL_CODE'               ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY_CE'              ");
		sql.append("         and spm.vmodi_field <> 'VCERTIFICATE_NO'              ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY'                 ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'         ");
		sql.append("         and spm.vmodi_field <> 'SYRPHONE' ");
		
		try {
			count = sta.executeUpdate(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Prints the inserted count, which stays 0 when the insert fails.
		System.out.println("\u4e00\u822c\u4fe1\u606f\u53d8\u66f4\u5b50\u8868\u66f4\u65b0\uff0c\u6570\u636e\u6761\u6570\uff1a" + count);
	}
}
