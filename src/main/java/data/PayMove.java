/*
 * Moves pay records from the legacy schema named by dbUser into the eprk tables for the group org
 * held in MoveRun.pkGroupOrg, and each public method opens its own MyCon connection and closes it
 * in finally. One path stages export codes that have status-12 applies in yz_sg_info_paylist,
 * gives each staged row a key and serial, and copies them into eprk_info_manage batches. It then
 * writes eprk_draw rows per batch and eprk_belong_proportion rows, linked back through the staging
 * table. The BOC path skips staging: it makes one batch per export month of status-6
 * SG_ENCASH_APPLY_ZH applies, fills draws and beneficiaries for batches that have no draws yet,
 * then adds belong rows. Each step reads what earlier steps wrote, so the calls must follow that
 * order. SQL errors are printed, and the method returns whatever it had counted.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class PayMove {
	OrgMove orgm = new OrgMove();
	/**
	 * Drawn from SEQ_OID once per instance, while the object is being built, so
	 * insertPersonInfoManage and updatePayInfoManage on the same instance address the same batch
	 * row; a new PayMove means a new key, and a failed query leaves it as the empty string.
	 */
	String pk_info_manage = getPkStr();

	/**
	 * Returns the group prefix followed by SEQ_OID's next value, left-padded with zeros to 16
	 * digits, which is the same key format the other statements build inline; each call uses up
	 * one sequence value.
	 */
	public String getPkStr() {
		Statement sta = null;
		ResultSet rs = null;
		Connection conn = MyCon.getCon();
		// The group org is read from MoveRun on each call, and the field initializer calls this
		// method during construction; if the value is still null at that point, the key starts
		// with the text null.
		String pkGourpOrg = MoveRun.pkGroupOrg;
		String pkStr = "";
		try {
			sta = conn.createStatement();
			// dual has one row, so the loop reads the single generated value, and pkStr stays
			// empty only if the query throws.
			rs = sta.executeQuery("select  '" + pkGourpOrg
					+ "' || lpad(SEQ_OID.Nextval, 16, '0') from dual ");
			while (rs.next()) {
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	}

	/**
	 * 清空中间表中的数据
	 */
	public int deleteInfoPayList() {
		// Empties the staging table so insertInfoPayList starts from nothing; otherwise rows from
		// an earlier run would get fresh keys from updateInfoPayList and be copied into
		// eprk_info_manage again. Returns the number of rows deleted.
		Statement sta = null;
		Connection conn = MyCon.getCon();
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
	 * 插入支付信息 支付信息中间表
	 */
	public int insertInfoPayList(String dbUser) {
		// Fills only VPAYCODE; pk_info_manage and serial_no stay empty until updateInfoPayList
		// runs. Returns the number of rows inserted.
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		sql.append("  select see.vencash_export_code from " + dbUser
				+ ".sg_encash_export see ");
		// 要支付的单子状态为12
		sql.append("  where see.vencash_export_code  in (select e.vencash_export_code from  " + dbUser + ".Sg_Encash_Apply  e where  ");
		// The group by lists each export code once, and the IN keeps one staging row per
		// sg_encash_export row, so an export with five status-12 applies still gives a single
		// staging row.
		sql.append("   e.ibill_status = '12' group by e.vencash_export_code ) ");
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
	 * 插入唯一键
	 */
	public int updateInfoPayList() {
		// Has no where clause, so every staging row gets a fresh key and serial, and both
		// sequences advance once per row; it must run after insertInfoPayList and before
		// insertPayInfoManage, which copies these two columns.
		Statement sta = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		try {
			sta = conn.createStatement();
			// lpad cuts values longer than its width, so a serial value of 1234567 becomes
			// SN123456; keys are held to 16 digits the same way.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = '"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;

	}

	/**
	 * 插入数据到公积金信息批次管理
	 */
	public int insertPersonInfoManage(String dbUser) {
		// Inserts a single batch row from dual with the group org as operate, last-audit and
		// process org, the current time as ts, and the same 4, 5 and 1 status values as
		// insertPayInfoManage; updatePayInfoManage later fills its counts and months by the same
		// key.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org ");
		sqlBuff.append(" \t,process_org,ts) ");
		// pk_info_manage here is the instance field set at construction, not a new sequence value,
		// so calling this twice on one instance reuses that key.
		sqlBuff.append(" \tselect '"+pk_info_manage+"',4,5,1,'PayMonths','"+pkGourpOrg+"','"+pkGourpOrg+"','"+pkGourpOrg+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ");
		sqlBuff.append(" \tfrom dual");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	/**
	 * 插入支付信息批次管理
	 */
	public int insertPayInfoManage(String dbUser) {
		// Copies each staging row into eprk_info_manage, one batch per export code, and reuses the
		// key and serial set by updateInfoPayList; that shared key is the link insertPayInfo and
		// insertBelongInfos follow back to vpaycode.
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
		sqlBuff.append("    reply_date,             ");
		sqlBuff.append("    operate_org,             ");
		sqlBuff.append("    lastaudit_org,             ");
		sqlBuff.append("    process_org,             ");
		sqlBuff.append("    ts)             ");
		sqlBuff.append("         select t.pk_info_manage,t.serial_no,   ");
		sqlBuff.append("          4,                                ");
		sqlBuff.append("          5,                                ");
		sqlBuff.append("          1,                                ");
		sqlBuff.append("          'PayMonths',                      ");
		// Each of the three scalar subqueries looks up the export by vpaycode. No match gives
		// null. An export code held by more than one sg_encash_export row makes Oracle reject the
		// whole insert, which is printed, and the method returns 0. YEARMOTH_START and YEARMOTH
		// get the same yyyymm.
		sqlBuff.append("          (select to_char(see.DENCASH_EXPORT_DATE,'yyyymm')                ");
		sqlBuff.append("             from " + dbUser + ".sg_encash_export see                       ");
		sqlBuff.append("            where see.vencash_export_code = t.vpaycode) YEARMOTH_START,    ");
		sqlBuff.append("            (select to_char(see.DENCASH_EXPORT_DATE,'yyyymm')              ");
		sqlBuff.append("             from " + dbUser + ".sg_encash_export see                       ");
		sqlBuff.append("            where see.vencash_export_code = t.vpaycode) YEARMOTH,          ");
		sqlBuff.append("          (select to_char(see.DENCASH_EXPORT_DATE,'yyyy-mm-dd')            ");
		sqlBuff.append("             from " + dbUser + ".sg_encash_export see                       ");
		// The alias effect_date has no effect; the value goes into reply_date by its position,
		// formatted yyyy-mm-dd.
		sqlBuff.append("            where see.vencash_export_code = t.vpaycode) effect_date,       ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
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

	/**
	 * 插入支付信息
	 */
	public int insertPayInfos(String dbUser) {
		// Reads every PayMonths batch whose operate org lies under the group, inserts draws for
		// each through insertPayInfo, and sums their counts. Batches that are not in the staging
		// table are visited too, but for them insertPayInfo's subquery finds no vpaycode and
		// inserts nothing.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			result = sta.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PayMonths' and s.one_level_org = '"+pkGroupOrg+"'  ");
			// All keys are copied out before any insert, because updateInfoManageSumInfo later
			// executes on sta, and executing a statement closes its open result set.
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_info_manage"));
			}
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				String pk_info_manage = (String) iterator.next();
				count += insertPayInfo(dbUser,sta,pkGroupOrg,pk_info_manage);
			}
			// Runs once after the loop and sets apply_persons for the staging batches from the
			// draws just written; its own errors are printed and leave the returned count
			// unchanged.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	/**
	 * Inserts one eprk_draw row per status-12 Sg_Encash_Apply under the batch's export code, for
	 * applies whose company code maps to an org in the group and whose person has an eprk_person
	 * row there. Runs on its own connection and returns the rows inserted, or 0 after a printed
	 * SQLException.
	 */
	public int insertPayInfo(String dbUser,Statement sta,String pkGroupOrg,String pk_info_manage){
		int count=0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_draw(                                                  ");
		sqlBuff.append("   pk_draw,                                                                     ");
		sqlBuff.append("   draw_type,                                                                   ");
		sqlBuff.append("   belong_type,                                                                 ");
		sqlBuff.append("   pk_org,                                                                      ");
		sqlBuff.append("   pk_person,                                                                   ");
		sqlBuff.append("   draw_mode,                                                                   ");
		sqlBuff.append("   draw_freq,                                                                   ");
		sqlBuff.append("   fix_draw_num,                                                                ");
		sqlBuff.append("   once_draw_sum,                                                               ");
		sqlBuff.append("   draw_avenue,                                                                 ");
		sqlBuff.append("   other_account_bank,                                                          ");
		sqlBuff.append("   account_name,                                                                ");
		sqlBuff.append("   account_code,                                                                ");
		sqlBuff.append("   vest_mode,                                                                   ");
		sqlBuff.append("   pk_info_manage,                                                              ");
		sqlBuff.append("   billstatus,                                                                  ");
		sqlBuff.append("   ts,compensation_mode,if_drop                                                                      ");
		sqlBuff.append("   )                                                                            ");
		sqlBuff.append("   select                                                                       ");
		sqlBuff.append("   '" + pkGroupOrg + "' || lpad(SEQ_OID.Nextval, 16, '0') as pk_draw,                           ");
		// These DECODEs have no default, so any unlisted code gives null: reason 1 gives draw_type
		// 2, reason 3 gives 8, and reason 5 gives null; mode 2 gives '01'; period 3 gives '05';
		// IDEFINED_ENCASH_RATE 'Y' gives vest_mode 2.
		sqlBuff.append("   decode(e.IENCASH_REASON,0,0,1,2,2,3,3,8) as draw_type,                       ");
		sqlBuff.append("   0 as belong_type,                                                           ");
		sqlBuff.append("   s.pk_org as pk_org,                                                          ");
		sqlBuff.append("   p.pk_person as pk_person,                                                    ");
		sqlBuff.append("   decode(e.IENCASH_MODE,0,'05',1,'06',2,'01',3,'02') as draw_mode,             ");
		sqlBuff.append("   decode(e.IENCASH_PERIOD,1,'02',2,'03',3,'05') as draw_freq,                  ");
		sqlBuff.append("   e.iperiod_num as fix_draw_num,                                               ");
		sqlBuff.append("   e.fbelong_money as once_draw_sum,                                            ");
		sqlBuff.append("   3 as draw_avenue,                                                            ");
		sqlBuff.append("   ep.vbank,                                                                    ");
		sqlBuff.append("   ep.VACCOUNT_NAME,                                                            ");
		sqlBuff.append("   ep.VBANK_ACCOUNT,                                                            ");
		sqlBuff.append("   decode(e.IDEFINED_ENCASH_RATE,'N',1,'Y',2) as vest_mode,                     ");
		sqlBuff.append("   '"
				+ pk_info_manage
				+ "',                                                      ");
		sqlBuff.append("   5,                                                                           ");
		sqlBuff.append("   to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts,0,1                           ");
		sqlBuff.append("                                                                                ");
		sqlBuff.append("   from " + dbUser + ".Sg_Encash_Apply e                                         ");
		sqlBuff.append("   inner join " + dbUser
				+ ".Sg_Person ep on e.vperson_code = ep.vperson_code    ");
		sqlBuff.append("   inner join sm_org s on e.co_code = s.org_code                                ");
		// The person join only looks at orgs under the group, so a person code found only in
		// another group's orgs matches nothing, and that apply yields no draw.
		sqlBuff.append("   inner join eprk_person p on e.vperson_code = p.out_code and p.pk_org in  (select so.pk_org from sm_org so where so.one_level_org = '"+pkGroupOrg+"') ");
		sqlBuff.append("   where e.vencash_export_code =                                                 ");
		// The subquery has to return at most one row. If no staging row has this key, the
		// comparison with null matches nothing; if two rows share the key, the insert fails.
		sqlBuff.append("             (select vpaycode                                             ");
		sqlBuff.append("                from yz_sg_info_paylist                                   ");
		sqlBuff.append("               where pk_info_manage = '" + pk_info_manage
				+ "')    ");
		sqlBuff.append("  and s.one_level_org = '" + pkGroupOrg + "'  and  e.ibill_status='12' ");
		Connection conn = null;
		Statement ownSta = null;
		try {
			conn =MyCon.getCon();  
			ownSta= conn.createStatement();
			count = ownSta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, ownSta, null);
		}
		System.out.println("支付信息："+count);
		return count;
	}
	
	/**
	 * 插入支付信息
	 */
	public int insertPayInfosForBOC(String dbUser) {
		// Follows the same loop as insertPayInfos, but for the batches made by
		// insertPayInfoManageForBOC; each batch key carries its month, which insertPayInfoForBOC
		// uses to pick that month's applies.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			// This reads the group's PayMonths batches that have no draws yet and are not listed
			// in yz_sg_info_paylist.
			result = sta.executeQuery("select pk_info_manage,e.yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PayMonths' and s.one_level_org = '"+pkGroupOrg+"' and not exists (select 1 from eprk_draw d where d.pk_info_manage = e.pk_info_manage) and not exists (select 1 from yz_sg_info_paylist y where y.pk_info_manage = e.pk_info_manage) ");
			while (result.next()) {
				// Key and month are joined with an underscore and split again below; a null
				// yearmoth becomes the text null, which matches no export month, so that batch
				// gets no draws.
				pkInfoManageSet.add(result.getString("pk_info_manage") +"_"+result.getString("yearmoth"));
			}
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				String pkManage_month = (String) iterator.next();
				// The code reads only the first two parts of the split, so neither the key nor the
				// month may contain an underscore.
				String[] strs = pkManage_month.split("_");
				String pk_info_manage = strs[0];
				String yearmoth = strs[1];
				count += insertPayInfoForBOC(dbUser, sta,pkGroupOrg,pk_info_manage,yearmoth);
				// Sets apply_persons for this batch right after its draws, as the count of
				// distinct persons: three draws for two persons give 2. Executing on sta here does
				// not disturb the loop, which walks the copied set rather than result.
				sta.executeUpdate("update eprk_info_manage i set i.apply_persons = (select count(distinct l.pk_person) from eprk_draw l where l.pk_info_manage = i.pk_info_manage) where i.pk_info_manage = '" + pk_info_manage + "'");
			}
			// Also recounts the batches listed in the staging table, so after the loop both kinds
			// of batch hold current person counts.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * 插入支付信息批次管理
	 */
	public int insertPayInfoManageForBOC(String dbUser) {
		// Creates one PayMonths batch per export month of status-6 SG_ENCASH_APPLY_ZH rows, with
		// both month columns set to that yyyymm and reply_date set to the latest export day in the
		// month.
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
		sqlBuff.append("    reply_date,             ");
		sqlBuff.append("    operate_org,             ");
		sqlBuff.append("    lastaudit_org,             ");
		sqlBuff.append("    process_org,             ");
		sqlBuff.append("    ts)             ");
		// The key takes SEQ_OID and the serial takes SEQ_SERIAL_NO, as in updateInfoPayList. With
		// SEQ_OID 42 the key is the group prefix plus 0000000000000042, and SEQ_SERIAL_NO 7 gives
		// the serial SN000007.
		sqlBuff.append("        select '"+pkGroupOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0'),   ");
		sqlBuff.append("          4,                                ");
		sqlBuff.append("          5,                                ");
		sqlBuff.append("          1,                                ");
		sqlBuff.append("          'PayMonths',YEARMOTH_START,YEARMOTH,reply_date, ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
		sqlBuff.append("          '" + pkGroupOrg + "',                                                          ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')                        ");
		sqlBuff.append(" from (                     ");
		sqlBuff.append("    select      TO_CHAR(SEAZ.EXP_DATE,'YYYYMM') YEARMOTH_START,TO_CHAR(SEAZ.EXP_DATE,'YYYYMM') YEARMOTH,");
		sqlBuff.append("  TO_CHAR(Max(SEAZ.EXP_DATE),'YYYY-MM-dd') reply_date ");
		sqlBuff.append("  FROM "
				+ dbUser
				+ ".SG_ENCASH_APPLY_ZH SEAZ ");
		sqlBuff.append("   WHERE SEAZ.IBILL_STATUS=6 ");
		// Grouping by the month string in the inline view lets the outer select draw one key and
		// serial pair per month, so two applies exported in the same month share one batch.
		sqlBuff.append("    GROUP BY TO_CHAR(SEAZ.EXP_DATE,'YYYYMM') )");
		try {
			sta = conn.createStatement();
			// These batches are not written to yz_sg_info_paylist, so insertPayInfosForBOC sets
			// their apply_persons itself.
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Writes the draws of one BOC batch and then their beneficiaries, both limited to status 6 and
	 * the batch month, on a connection of its own; it returns the draw count, while the
	 * beneficiary count is only printed.
	 */
	public int insertPayInfoForBOC(String dbUser,Statement sta,String pkGroupOrg,String pk_info_manage,String yearmonth){
		int count=0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_draw(                                                  ");
		sqlBuff.append("   pk_draw,                                                                     ");
		sqlBuff.append("   draw_type,                                                                   ");
		sqlBuff.append("   belong_type,                                                                 ");
		sqlBuff.append("   pk_org,                                                                      ");
		sqlBuff.append("   pk_person,                                                                   ");
		sqlBuff.append("   draw_mode,                                                                   ");
		sqlBuff.append("   draw_freq,                                                                   ");
		sqlBuff.append("   fix_draw_num,                                                                ");
		sqlBuff.append("   once_draw_sum,                                                               ");
		sqlBuff.append("   draw_avenue,                                                                 ");
		sqlBuff.append("   other_account_bank,                                                          ");
		sqlBuff.append("   account_name,                                                                ");
		sqlBuff.append("   account_code,                                                                ");
		sqlBuff.append("   vest_mode,                                                                   ");
		sqlBuff.append("   pk_info_manage,                                                              ");
		sqlBuff.append("   billstatus,                                                                  ");
		sqlBuff.append("   ts,compensation_mode,if_drop                                                            ");
		sqlBuff.append("   )                                                                            ");
		sqlBuff.append("   select                                                                       ");
        sqlBuff.append("   '" + pkGroupOrg + "' || lpad(SEQ_OID.Nextval, 16, '0') as pk_draw,                           ");
        // Unlike insertPayInfo, these DECODEs have defaults: reason 5 gives draw_type 8, reasons 3
        // and 4 give 0, and any other reason gives 1; type 3 gives '06', and unlisted types give
        // '05'. The beneficiary join and insertBelongInfosForBOC repeat both expressions to find
        // these draws again, so all copies must match.
        sqlBuff.append("   DECODE(SEAZ.ENCASH_REASON, 1, 2, 2, 3, 3, 0, 4, 0, 5, 8, 1) draw_type,");
        sqlBuff.append("          0 belong_type, ");
        sqlBuff.append("         s.pk_org PK_ORG,");
        sqlBuff.append("         p.pk_person PK_PERSON,");
        sqlBuff.append("          DECODE(SEAZ.ENCASH_TYPE,1,'05',2,'01',3,'06','05') draw_mode,");
        sqlBuff.append("          NULL DRAW_FREQ,");
        sqlBuff.append("          NULL FIX_DRAW_NUM,");
        sqlBuff.append("          SEAZ.ENCASH_SUM once_draw_sum,");
        sqlBuff.append("          3 draw_avenue,");
        sqlBuff.append("          NULL   other_account_bank,");
        // ROWNUM=1 takes any one beneficiary row of the apply for the account name and code; an
        // apply without beneficiaries gets nulls in both.
        sqlBuff.append("          (SELECT SEAZB.BEN_NAME FROM "+ dbUser +".SG_ENCASH_APPLY_ZH_B SEAZB WHERE SEAZB.PK_ENCASH=SEAZ.PK_ENCASH AND ROWNUM=1) account_name,");
        sqlBuff.append("           (SELECT SEAZB.BEN_BANK_ACCOUNT FROM "+ dbUser +".SG_ENCASH_APPLY_ZH_B SEAZB WHERE SEAZB.PK_ENCASH=SEAZ.PK_ENCASH AND ROWNUM=1) account_code,");
        sqlBuff.append( "          2 vest_mode,");
        sqlBuff.append( "          '" + pk_info_manage + "', ");
        sqlBuff.append("   5 billstatus,                                                                           ");
        sqlBuff.append("   to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts,                         ");
        sqlBuff.append("          0 compensation_mode,1 if_drop");
        sqlBuff.append("     FROM "
                + dbUser
                + ".SG_ENCASH_APPLY_ZH SEAZ  ");
        sqlBuff.append("   inner join eprk_person p on SEAZ.vperson_code = p.out_code  and p.pk_org in  (select so.pk_org from sm_org so where so.one_level_org = '"+pkGroupOrg+"')  ");
        // The org here comes from the person's org, whereas insertPayInfo joins sm_org on the
        // company code of the apply.
        sqlBuff.append("   inner join sm_org s on p.pk_org = s.pk_org                              ");
        sqlBuff.append("    WHERE SEAZ.IBILL_STATUS = 6  and s.one_level_org = '" + pkGroupOrg + "' and TO_CHAR(SEAZ.EXP_DATE,'YYYYMM') = '"+yearmonth+"' ");
		StringBuffer benSql = new StringBuffer();
		benSql.append("insert into eprk_beneficiary_info  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");
		benSql.append("  (pk_beneficiary_info,                                                 ");
        benSql.append("   pk_dead_draw,                                                        ");
        benSql.append("   beneficiary_name,                                                    ");
        benSql.append("   beneficiary_gender,                                                  ");
        benSql.append("   pk_identity_type,                                                    ");
        benSql.append("   identity_no,                                                         ");
        benSql.append("   birthday,                                                            ");
        benSql.append("   relation,                                                            ");
        benSql.append("   beneficiary_order,                                                   ");
        benSql.append("   beneficiary_percent,                                                 ");
        benSql.append("   draw_avenue,                                                         ");
        benSql.append("   pk_bank,                                                             ");
        benSql.append("   branch_bank_name,                                                    ");
        benSql.append("   account_name,                                                        ");
        benSql.append("   account_code,                                                        ");
        benSql.append("   province,                                                            ");
        benSql.append("   city)                                                                 ");
        benSql.append("  select '" +pkGroupOrg +"'||lpad(SEQ_OID.Nextval, 16, '0'),                                ");
        benSql.append("         ed.pk_draw,                                                    ");
        benSql.append("         seazb.ben_name,                                                ");
        // A simple CASE never matches a null, so a null gender falls to else along with every
        // nonzero value and gives 1; only 0 gives 2.
        benSql.append("         case seazb.ben_gender                                          ");
        benSql.append("           when 0 then                                                  ");
        benSql.append("            2                                                           ");
        benSql.append("           else                                                         ");
        benSql.append("            1                                                           ");
        benSql.append("         end,                                                           ");
        // Only the certificate value 'SID' selects the first identity-type key; every other value,
        // null included, takes the second.
        benSql.append("         case seazb.ben_certificate                                     ");
        benSql.append("           when 'SID' then                                              ");
        benSql.append("            '0001AA1000000000IK7N'                                      ");
        benSql.append("           else                                                         ");
        benSql.append("            '0001AA1000000500IK7N'                                      ");
        benSql.append("         end,                                                           ");
        benSql.append("         seazb.ben_certificate_no,                                      ");
        benSql.append("         null,                                                          ");
        benSql.append("         '22',                                                          ");
        benSql.append("         1,                                                             ");
        benSql.append("         seazb.ben_rate,                                                ");
        benSql.append("         '3',                                                           ");
        benSql.append("         eb.pk_bank,                                                    ");
        benSql.append("         seazb.ben_mesh_point,                                                          ");
        benSql.append("         seazb.ben_bank_account_name,                                   ");
        benSql.append("         seazb.ben_bank_account,                                        ");
        benSql.append("         null,                                                          ");
        benSql.append("         null                                                           ");
        benSql.append("    from " + dbUser + ".sg_encash_apply_zh_b seazb                       ");
        // The left joins keep each beneficiary row even when no person, draw or bank matches,
        // leaving pk_dead_draw or pk_bank null; the where on seaz columns still drops rows that
        // have no status-6 parent apply in the month.
        benSql.append("    left join " + dbUser + ".sg_encash_apply_zh seaz                     ");
        benSql.append("      on seazb.pk_encash = seaz.pk_encash                               ");
        benSql.append("    left join eprk_person ep                                            ");
        benSql.append("      on ep.out_code = seaz.vperson_code                                ");
        benSql.append("     and ep.pk_org in                                                   ");
        benSql.append("         (select so.pk_org from sm_org so where so.one_level_org = '" + pkGroupOrg + "')  ");
        benSql.append("    left join eprk_draw ed                                              ");
        // A draw is found again by person, batch key and the recomputed draw type and mode,
        // because the draw insert stores no reference to its source apply.
        benSql.append("      on ep.pk_person = ed.pk_person and ed.pk_info_manage = '" + pk_info_manage + "' and DECODE(SEAZ.ENCASH_REASON, 1, 2, 2, 3, 3, 0, 4, 0, 5, 8, 1) =ed.draw_type and DECODE(SEAZ.ENCASH_TYPE,1,'05',2,'01',3,'06','05') = ed.draw_mode  ");
        benSql.append("    left join eprk_bank eb                                              ");
        benSql.append("      on eb.bank_code = seazb.ben_bank    where seaz.IBILL_STATUS = 6  and TO_CHAR(seaz.EXP_DATE,'YYYYMM') = '"+yearmonth+"'  ");
		Connection conn = null;
		Statement ownSta = null;
		try {
			conn =MyCon.getCon();  
			ownSta= conn.createStatement();
			count = ownSta.executeUpdate(sqlBuff.toString());
			// The beneficiary insert runs after the draw insert because it reads eprk_draw to find
			// pk_draw. Swapping the two leaves every pk_dead_draw null. This query filters on
			// status 6 and the month passed in, and links only draws of the batch key passed in.
			int benCount = ownSta.executeUpdate(benSql.toString());
			System.out.println("支付受益人："+benCount);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, ownSta, null);
		}
		System.out.println("支付信息："+count);
		return count;
	}

	/**
	 * Works only on the batch under this instance's key from insertPersonInfoManage. apply_persons
	 * and record_persons both get the number of draw rows under it, counted as rows rather than
	 * distinct persons, and both month columns get one fixed value. If no draws exist for the key
	 * yet, both counts are 0.
	 */
	public int updatePayInfoManage() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta
					.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_draw  where pk_info_manage = '"
							+ pk_info_manage
							+ "' ) "
							+ ",i.yearmoth = '201312' "
							+ ",i.yearmoth_start = '201312' where pk_info_manage = '"
							+ pk_info_manage + "'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 插入归属比例表
	 */
	public int insertBelongInfos(String dbUser) {
		// Must run after insertPayInfos and while the staging table still holds its batches, since
		// each draw is tied back to its export only through yz_sg_info_paylist; a draw whose org
		// has two qualifying account types gets two rows with the same rate.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_belong_proportion(PK_BELONG,pk_person,SOURCE_BILL,pk_accounttype,belong_rate)");
		// The key is 'YZ' plus an 18-digit pad, 20 characters in all. Nextval 42 gives
		// YZ000000000000000042. This produces one row per draw of the batches in the staging
		// table, per equity account type (equity_subject 1, code not '3999'), from the status-12
		// apply of that person in the draw's export.
		sqlBuff.append("\tselect 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),d.pk_person,d.pk_draw,        ");
		sqlBuff.append("\tacct.pk_accounttype,e.fcorp_unbelong_rate as belong_rate        ");
		sqlBuff.append("\t from eprk_draw d inner join eprk_person p on d.pk_person = p.pk_person inner join sm_org s        ");
		sqlBuff.append("\t on p.pk_org = s.pk_org        ");
		sqlBuff.append("\tinner join eprk_accounttype acct on s.pk_org = acct.pk_org and acct.equity_subject = 1 and acct.code <> '3999'        ");
		sqlBuff.append("\tinner join "+dbUser+".Sg_Encash_Apply e on e.vperson_code = p.out_code        ");
		sqlBuff.append("\tinner join yz_sg_info_paylist y on y.pk_info_manage = d.pk_info_manage and y.vpaycode = e.vencash_export_code        ");
		sqlBuff.append("\t where s.one_level_org = '"+pkGourpOrg+"'  and  e.ibill_status='12'        ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta,result);
		}
		return count;
	}
	
	/**
	 * 插入归属比例表
	 */
	public int insertBelongInfosForBOC(String dbUser) {
		// Does not read the staging table, so it depends only on the draws and batches written by
		// the BOC path; returns the number of rows inserted.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_belong_proportion(PK_BELONG,pk_person,SOURCE_BILL,pk_accounttype,belong_rate)");
		// This uses the same key format and account types as insertBelongInfos, but writes rows only
		// for draws without belong rows yet, each with the rate of its status-6 SG_ENCASH_APPLY_ZH
		// apply, found as the beneficiary insert finds it: person, export month of the draw's batch,
		// draw type and draw mode.
		sqlBuff.append("\tselect 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),d.pk_person,d.pk_draw,        ");
		sqlBuff.append("\tacct.pk_accounttype,e.encash_rate as belong_rate        ");
		sqlBuff.append("\t from eprk_draw d inner join eprk_person p on d.pk_person = p.pk_person inner join sm_org s        ");
		sqlBuff.append("\t on p.pk_org = s.pk_org        ");
		sqlBuff.append("\tinner join eprk_accounttype acct on s.pk_org = acct.pk_org and acct.equity_subject = 1 and acct.code <> '3999'        ");
		sqlBuff.append("\tinner join "+dbUser+".Sg_Encash_Apply_ZH e on e.vperson_code = p.out_code        ");
		sqlBuff.append("\tinner join eprk_info_manage i on i.pk_info_manage = d.pk_info_manage and i.yearmoth = TO_CHAR(e.EXP_DATE,'YYYYMM')        ");
		sqlBuff.append("\t and DECODE(e.ENCASH_REASON, 1, 2, 2, 3, 3, 0, 4, 0, 5, 8, 1) = d.draw_type and DECODE(e.ENCASH_TYPE,1,'05',2,'01',3,'06','05') = d.draw_mode        ");
		// The not exists check sees the table as it stood before this statement began, so within
		// one run a draw still gets one row per qualifying account type, while a second run adds
		// nothing for draws already covered.
		sqlBuff.append("\t where s.one_level_org = '"+pkGourpOrg+"'  and  e.ibill_status='6'  and not exists (select 1 from eprk_belong_proportion b where b.source_bill = d.pk_draw)        ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta,result);
		}
		return count;
	}
	
	/**
     * 更新eprk_info_manage表的汇总信息
     */
    private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
        // Runs on the caller's statement, so the caller owns and closes it; an SQLException is
        // printed and swallowed. Counts distinct persons per batch, so two draws of one person
        // count once and a batch with no draws gets 0, and it only touches batches whose key is in
        // the staging table.
        StringBuffer sqlBuff = new StringBuffer();
        sqlBuff.append(" update eprk_info_manage i                                               ");
        sqlBuff.append("        set (i.apply_persons) =                                                  ");
        sqlBuff.append("            (select count(distinct l.pk_person)                                  ");
        sqlBuff.append("               from eprk_draw l                                      ");
        sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
        sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
        try {
            sta.executeUpdate(sqlBuff.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
