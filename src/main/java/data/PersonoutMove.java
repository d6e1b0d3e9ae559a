/*
 * Copies confirmed person-out bills (ibill_status 3, iaffirm_state 1) from the schema named by
 * dbUser into the eprk_info_manage header table and the eprk_person_out detail table for the group
 * in MoveRun.pkGroupOrg. The staging table yz_sg_info_paylist drives the run and its methods go in
 * order: deleteInfoPayList empties it, insertInfoPayList adds one row per bill month,
 * updateInfoPayList gives each row a key and serial, insertPersonoutInfoManage turns each row into
 * a header, and insertPersonoutInfos fills the details and head counts. The pk_info_manage field
 * links insertInnermoveInfoManage to updatePersonoutInfoManage, so that pair must also run in that
 * order. Most methods open their own connection through MyCon and close it in finally.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class PersonoutMove {

	OrgMove orgm = new OrgMove();
	
	/**
	 * Set by insertInnermoveInfoManage and read by updatePersonoutInfoManage, so the update only
	 * reaches the header made by an earlier insert call on the same object.
	 */
	String pk_info_manage = "";
	
	/**
	 * Reads the next SEQ_OID value and pads it to 18 digits behind 'YZ', so value 42 gives
	 * YZ000000000000000042; returns "" if the query fails.
	 */
	public String getPkStr(){
		
		Statement sta=null;
		ResultSet rs=null;
		Connection conn=MyCon.getCon();
		String pkStr = "";
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery("select  'YZ' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
			while(rs.next()){
				pkStr = rs.getString(1);
			}
	    }
		catch (SQLException e){
			e.printStackTrace();
			return pkStr;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	}
	
	/**
	 * Clears the staging rows of a previous run so that they do not get new headers again; returns
	 * the number of rows deleted, or 0 on failure.
	 */
	public int deleteInfoPayList(){
		Statement sta=null;
		Connection conn=MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Adds one staging row per distinct yyyymm of the bills' operate dates, so bills from
	 * 2013-05-03 and 2013-05-20 yield a single '201305'.
	 */
	public int insertInfoPayList(String dbUser){
		Statement sta=null;
		Connection conn=MyCon.getCon();
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		sql.append("  select to_char(b.doperate_date,'yyyymm') from "+dbUser+".SG_PSN_OUTDIS_BILL b where b.ibill_status=3 and b.iaffirm_state=1  group by to_char(b.doperate_date,'yyyymm') ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sql.toString());
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Each staging row takes its own sequence values: the key is the group org code followed by a
	 * 16-digit SEQ_OID value, and the serial is 'SN' plus six digits, so value 7 gives SN000007;
	 * this must run before insertPersonoutInfoManage, which copies both values.
	 */
	public int updateInfoPayList(){
		Statement sta=null;
		Connection conn=MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = '"+ pkGourpOrg +"' || lpad(SEQ_OID.Nextval, 16, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
		
	//为当前集团生成一条人员转出业务记录
	public int insertInnermoveInfoManage(String dbUser){
		Statement sta=null;
		ResultSet result=null;
		Connection conn=MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		// The key is kept in the field so updatePersonoutInfoManage can later find this header.
		pk_info_manage = getPkStr();
		StringBuffer sqlBuff = new StringBuffer();
	    sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org ");
	    sqlBuff.append(" \t,process_org,ts) ");
	    sqlBuff.append(" \tselect '"+pk_info_manage+"',4,5,1,'PersonOut','" + pkGourpOrg + "','" + pkGourpOrg + "','" + pkGourpOrg + "',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ");
	    sqlBuff.append(" \tfrom dual");
	    try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
		
	/**
	 * Creates one PersonOut header per staging row with the staging key and serial; insert-select
	 * maps columns by position, so the month code fills YEARMOTH_START, YEARMOTH and reply_date,
	 * and the alias effect_date has no effect.
	 */
	public int insertPersonoutInfoManage(String dbUser){
		Statement sta=null;
		Connection conn=MyCon.getCon();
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
		sqlBuff.append("    reply_date,             ");
		sqlBuff.append("    operate_org,             ");
		sqlBuff.append("    lastaudit_org,             ");
		sqlBuff.append("    process_org,             ");
		sqlBuff.append("    ts)             ");
		sqlBuff.append("         select t.pk_info_manage,t.serial_no,   ");
		sqlBuff.append("          4,                                ");
		sqlBuff.append("          5,                                ");
		sqlBuff.append("          1,                                ");
		sqlBuff.append("          'PersonOut',                      ");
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
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Finds the PersonOut headers of operating orgs under the current group whose keys are in the
	 * staging table, inserts detail rows for each, then recounts persons per header; returns the
	 * total details inserted.
	 */
	public int insertPersonoutInfos(String dbUser){
		Statement sta=null;
		ResultSet result=null;
		Connection conn=MyCon.getCon();
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			// Collects the PersonOut headers of the current group that are listed in the current
			// batch table, leaving headers of earlier runs out.
			result = sta.executeQuery("select e.pk_info_manage,e.yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PersonOut' and s.one_level_org = '"+pkGroupOrg+"' and e.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while(result.next()){
				// Key and month travel as one string such as key_201305 and are split again below.
				pkInfoManageSet.add(result.getString("pk_info_manage") + "_" + result.getString("yearmoth"));
			}
			
			Iterator iterator=pkInfoManageSet.iterator();
			while(iterator.hasNext()){
				// Assumes neither part contains an underscore; otherwise strs[0] and strs[1] would
				// not be the key and the month.
				String[] strs = ((String)iterator.next()).split("_");
				String pk_info_manage = strs[0];
				String yearmoths = strs[1];

				// A failure here is thrown as a RuntimeException, which the catch below does not
				// take, so it leaves this method after finally closes the connection.
				count += insertPersonOutInfo(dbUser,sta,pkGroupOrg,pk_info_manage,yearmoths);
				
			}
			// Runs only after all months are inserted, on the same statement, so the counts
			// include every detail row.
			updateInfoManageSumInfo(pkGroupOrg,sta);
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
		
	}

	/**
	 * Inserts one detail per matching bill for a single header and month, and opens its own
	 * connection and statement for the insert. A bill needs its current corp in sm_org and its
	 * person code in eprk_person to be copied. Failures are rethrown instead of being printed.
	 */
	public int insertPersonOutInfo(String dbUser,Statement sta,String pkGroupOrg,String pk_info_manage,String yearmoths){
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_person_out ");
		sqlBuff.append("  (pk_org,  ");
		sqlBuff.append("   pk_person,");
		sqlBuff.append("   PERSON_OUT_MODE,");
		sqlBuff.append("   belong_type, ");
		sqlBuff.append("  RESERVE_ACCOUNT_PLAN,");
		sqlBuff.append("   in_plan_name,");
		sqlBuff.append("   in_plan_code, ");
		sqlBuff.append("   in_assignee_name,");
		sqlBuff.append("   in_trustee_name,");
		sqlBuff.append("   in_admin_name,");
		sqlBuff.append("   in_org_name,");
		sqlBuff.append("   in_acc_bank,");
		sqlBuff.append("   other_acc_bank,");
		sqlBuff.append("   in_branch_bank, ");
		sqlBuff.append("   province,");
		sqlBuff.append("   city, ");
		sqlBuff.append("   account_name,");
		sqlBuff.append("   account_code,");
		sqlBuff.append("   benefit_vest_mode, ");
		sqlBuff.append("   memo,");
		sqlBuff.append("   leave_date, ");
		sqlBuff.append("   pk_person_out,");
		sqlBuff.append("   pk_info_manage,");
		sqlBuff.append("   billstatus,");
		sqlBuff.append("   ts");
		sqlBuff.append("   )");
		sqlBuff.append("   select s.pk_org,");
		sqlBuff.append("   p.pk_person,");
		// VTYPE 0 becomes '02' and 1 becomes '01'; any other value gives null.
		sqlBuff.append("   decode(d.VTYPE,0,'02',1,'01'),");
		sqlBuff.append("   '' as belong_type,");
		sqlBuff.append("  '' as account_plan,");
		sqlBuff.append("   'N' as in_plan_name,");
		sqlBuff.append("   'N' as in_plan_code,");
		sqlBuff.append("   'N' as in_assignee_name,                                     ");
		sqlBuff.append("   'N' as in_trustee_name,                                      ");
		sqlBuff.append("   'N' as in_admin_name,                                        ");
		sqlBuff.append("   d.vgoto_corp_name as in_org_name,                            ");
		sqlBuff.append("   'I001AA10000000000S44' as in_acc_bank,                  ");
		sqlBuff.append("   d.vgoto_corp_bank as other_acc_bank,                         ");
		sqlBuff.append("   'N' as in_branch_bank,                                       ");
		sqlBuff.append("   'N' as province,                                             ");
		sqlBuff.append("   'N' as city,                                                 ");
		// A missing account name or number becomes 'N'.
		sqlBuff.append("   nvl(d.vgoto_corp_account,'N') as account_name,               ");
		sqlBuff.append("   nvl(d.VGOTO_CORP_ACCOUNT_NUM,'N') as account_code,           ");
		// IDEFINED_OUT_RATE 1 maps to 2 and 0 to 1; other values give null.
		sqlBuff.append("   decode(d.IDEFINED_OUT_RATE,1,2,0,1) as benefit_vest_mode,    ");
		sqlBuff.append("   d.vmemo,                                                     ");
		sqlBuff.append("   to_char(d.displace_date,'yyyy-MM-dd') as leave_date,         ");
		// Each row draws its own SEQ_OID value, so every detail gets a distinct key.
		sqlBuff.append("   'YZ' || lpad(SEQ_OID.Nextval, 18, '0') as pk_person_out,     ");
		sqlBuff.append("   '"+pk_info_manage+"' as pk_info_manage,                    ");
		sqlBuff.append("   5 as billstatus,                                             ");
		sqlBuff.append("   to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts              ");
		sqlBuff.append("    from "+dbUser+".SG_PSN_OUTDIS_BILL d                     ");
		sqlBuff.append("   inner join yz_sg_info_paylist t                                              ");
		sqlBuff.append("      on t.vpaycode = to_char(d.doperate_date,'yyyymm')   ");
		sqlBuff.append("   inner join sm_org s on d.pk_now_corp = s.org_code            ");
		sqlBuff.append("   inner join eprk_person p on d.vperson_code = p.out_code   ");
		// Both the bill's corp and the person's org must lie under the group, and the month filter
		// keeps each header to bills of its own month.
		sqlBuff.append("   where s.one_level_org = '"+pkGroupOrg+"' and p.pk_org in (select pk_org from sm_org sos where sos.one_level_org='"+pkGroupOrg+"') and d.ibill_status=3 and d.iaffirm_state=1  and t.vpaycode = '"+yearmoths+"' ");
		Connection conn=MyCon.getCon();
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		System.out.println("人员转出信息："+count);
		return count;
	}
	
	/**
	 * Sets apply_persons to the count of distinct persons in each staged header's details; it uses
	 * the caller's statement without closing it, and prints errors without rethrowing, so the
	 * caller still returns its count.
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg,Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		sqlBuff.append("        set (i.apply_persons) =                                                  ");
		sqlBuff.append("            (select count(distinct l.pk_person)                                  ");
		sqlBuff.append("               from eprk_person_out l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
		try {
		  sta.executeUpdate(sqlBuff.toString());
	    }
	    catch (SQLException e){
		  e.printStackTrace();
	    }
	}

	//统计当前单据的转出人数，并将年月设为201312
	public int updatePersonoutInfoManage(){
		Statement sta=null;
		Connection conn=MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			// count(*) counts detail rows, not distinct persons, and fills both apply_persons and
			// record_persons.
			count = sta.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_person_out  where pk_info_manage = '"+ pk_info_manage +"' ) ,i.yearmoth = '201312' ,i.yearmoth_start = '201312' where pk_info_manage = '" + pk_info_manage + "'");
	    }
		catch (SQLException e){
			e.printStackTrace();
			return count;
		}
		finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
}
