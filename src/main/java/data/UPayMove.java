/*
 * Moves pay data from a source schema, named by the dbUser argument, into eprk tables through the
 * staging table yz_sg_info_paylist. Staging is emptied and filled with export codes of applies in
 * ibill_status '16', and each row then gets its own header key and serial from Oracle sequences.
 * insertPayInfoManage turns staging rows into eprk_info_manage headers, insertPayInfos adds
 * eprk_draw rows per header and fills person counts, and insertBelongInfos adds
 * eprk_belong_proportion rows per draw. These steps must run in that order, because each step's
 * SQL joins on keys written by the step before. All methods share one connection from MyCon and
 * the group org in UMoveRun.pkGroupOrg; each catches SQLException, prints it and returns the count
 * reached so far.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class UPayMove {

	/**
	 * Field initializers run in textual order, so conn is set before getPkStr runs for
	 * pk_info_manage below; every method uses this one connection and passes it to
	 * MyCon.closeConnection in its finally block.
	 */
	Connection conn = MyCon.getCon();
	
	OrgMove orgm = new OrgMove();;
	
	/**
	 * One key per instance, taken from SEQ_OID when the object is built; only
	 * insertPersonInfoManage and updatePayInfoManage use it, while staging rows carry their own
	 * 'PY' keys.
	 */
	String pk_info_manage = getPkStr();
	
	/**
	 * Builds 'YZ' plus the next SEQ_OID value left-padded with zeros to 18 characters, so value 42
	 * gives YZ000000000000000042; dual yields one row, so the loop keeps that value, and on
	 * SQLException the empty string is returned.
	 */
	public String getPkStr(){
		Statement sta =null;
		ResultSet rs = null;
		String pkStr = "";
		try {
			sta = conn.createStatement();
			rs= sta.executeQuery("select  'YZ' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
			while(rs.next()){
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	}
	
	/**
	 * Empties staging so a run starts with no export codes; returns the rows removed, or 0 on
	 * failure.
	 */
	public int deleteInfoPayList(){
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Fills staging with the export codes from the dbUser schema that have at least one apply in
	 * ibill_status '16'; dbUser is pasted in as the schema prefix, and only VPAYCODE is set here,
	 * the keys come from updateInfoPayList.
	 */
	public int insertInfoPayList(String dbUser){
		Statement sta = null;
		int count = 0;
		
		StringBuffer sql = new StringBuffer();   
	    sql.append(" insert into yz_sg_info_paylist            ");   
	    sql.append("  (VPAYCODE)                                       ");   
	    sql.append("  select see.vencash_export_code from "+dbUser+".sg_encash_export see ");   
	    sql.append("  where see.vencash_export_code  in (select e.vencash_export_code from  "+dbUser+".Sg_Encash_Apply  e where  ");   
	    // The group by only removes duplicates from the IN list; a code is still inserted once per
	    // sg_encash_export row carrying it.
	    sql.append("   e.ibill_status = '16' group by e.vencash_export_code ) ");   
		
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Oracle takes a new sequence value for each updated row, so every staging row gets a distinct
	 * 'PY' key and an 'SN' serial; SEQ_SERIAL_NO value 7 gives SN000007, and lpad cuts longer
	 * values to six characters. Must run after insertInfoPayList and before insertPayInfoManage,
	 * which copies these columns.
	 */
	public int updateInfoPayList(){
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			count  = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'PY' || lpad(SEQ_OID.Nextval, 18, '0'), t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Writes one PayMonths header keyed by this instance's pk_info_manage, with status fields 0,
	 * 1, 1 and the group org as operate, last-audit and process org; serial and month columns stay
	 * unset. Returns 1 on success.
	 */
	public int insertPersonInfoManage(String dbUser){
		Statement sta = null;
		ResultSet rs = null;
		String pkGourpOrg = UMoveRun.pkGroupOrg;
		int count = 0;
		
		StringBuffer sqlBuff = new StringBuffer();   
		sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org ");
		sqlBuff.append(" 	,process_org,ts) ");
		sqlBuff.append(" 	select '" + pk_info_manage + "',0,1,1,'PayMonths','"+pkGourpOrg+"','"
								+ pkGourpOrg + "','"+pkGourpOrg+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ");
		sqlBuff.append(" 	from dual");
		
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, rs);
		}
		return count;
	}
	
	/**
	 * Copies each staging row into a header with its PY key and SN serial; both month columns get
	 * the export's DENCASH_EXPORT_DATE as yyyymm and reply_date gets it as yyyy-mm-dd. An export
	 * code with no export row leaves those fields null, and one with two rows makes the scalar
	 * subqueries fail, so 0 is returned.
	 */
	public int insertPayInfoManage(String dbUser){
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
	    sqlBuff.append("          'PayMonths',                      ");
	    // Subquery aliases are ignored; values fill the column list by position, so the third one
	    // lands in reply_date.
	    sqlBuff.append("          (select to_char(see.DENCASH_EXPORT_DATE,'yyyymm')                ");
	    sqlBuff.append("             from "+dbUser+".sg_encash_export see                       ");
	    sqlBuff.append("            where see.vencash_export_code = t.vpaycode) YEARMOTH_START,    ");              
	    sqlBuff.append("            (select to_char(see.DENCASH_EXPORT_DATE,'yyyymm')              ");
	    sqlBuff.append("             from "+dbUser+".sg_encash_export see                       ");
	    sqlBuff.append("            where see.vencash_export_code = t.vpaycode) YEARMOTH,          ");
	    sqlBuff.append("          (select to_char(see.DENCASH_EXPORT_DATE,'yyyy-mm-dd')            ");
	    sqlBuff.append("             from "+dbUser+".sg_encash_export see                       ");
	    sqlBuff.append("            where see.vencash_export_code = t.vpaycode) effect_date,       ");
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
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Reads every PayMonths header with billstatus 1 whose operate org lies under the group org,
	 * which can include headers from earlier runs or the one from insertPersonInfoManage; those
	 * have no staging row, so insertPayInfo writes nothing for them. Keys are collected into the
	 * ArraySet first because running another statement on the same Statement closes its open
	 * ResultSet.
	 */
	public int insertPayInfos(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		ArraySet  pkInfoManageSet = new ArraySet();
		int count = 0;
		
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		
		try {
			sta = conn.createStatement();
			//查询集团组织下的信息批次
			result = sta.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PayMonths' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"'  ");
			while(result.next()){
				pkInfoManageSet.add(result.getString("pk_info_manage"));
			}
			//遍历信息批次插入支付信息
			Iterator iterator = pkInfoManageSet.iterator();
			while(iterator.hasNext()){
				// This local shadows the instance field of the same name.
				String pk_info_manage = (String) iterator.next();
				count += insertPayInfo(dbUser, sta, pkGroupOrg, pk_info_manage);
			}
			// Runs after all draws exist, since the counts are taken from eprk_draw.
			updateInfoManageSumInfo(pkGroupOrg,sta);
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		
		return count;
	}

	/**
	 * Inserts eprk_draw rows for one header using the caller's Statement, which it leaves open.
	 * Rows are the status-'16' applies of the header's export code whose person exists in the
	 * source Sg_Person and in eprk_person by out_code and whose company code matches an sm_org
	 * under the group org; an apply missing any match is skipped. Each row gets its own 'YZ' key.
	 */
	public int insertPayInfo(String dbUser, Statement sta,
			String pkGroupOrg, String pk_info_manage) {
		int count =0;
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
		sqlBuff.append("   ts,compensation_mode                                                                           ");
		sqlBuff.append("   )                                                                            ");
		sqlBuff.append("   select                                                                       ");
		sqlBuff.append("   'YZ' || lpad(SEQ_OID.Nextval, 18, '0') as pk_draw,                           ");
		// decode maps listed codes and gives null for any other: IENCASH_REASON 1, IENCASH_MODE 2
		// and IENCASH_PERIOD 3 yield draw_type 2, draw_mode '01' and draw_freq '05', and
		// IDEFINED_ENCASH_RATE 'N' yields vest_mode 1.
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
		sqlBuff.append("   '" + pk_info_manage + "',                                                      ");
		sqlBuff.append("   1,                                                                           ");
		sqlBuff.append("   to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts,0                            ");
		sqlBuff.append("                                                                                ");
		sqlBuff.append("   from "+dbUser+".Sg_Encash_Apply e                                         ");
		sqlBuff.append("   inner join "+dbUser+".Sg_Person ep on e.vperson_code = ep.vperson_code    ");
		sqlBuff.append("   inner join sm_org s on e.co_code = s.org_code                                ");
		sqlBuff.append("   inner join eprk_person p on e.vperson_code = p.out_code                      ");
		sqlBuff.append("   where e.vencash_export_code =                                                 ");
		// The scalar subquery expects at most one staging row per key, which holds because keys
		// come from a sequence; a key absent from staging gives null, and the equality then
		// matches no apply.
		sqlBuff.append("             (select vpaycode                                             ");
		sqlBuff.append("                from yz_sg_info_paylist                                   ");
		sqlBuff.append("               where pk_info_manage = '" + pk_info_manage
				+ "')    ");
		sqlBuff.append("  and s.one_level_org = '"+pkGroupOrg+"'  and  e.ibill_status='16' ");
		
		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Printed once per header, zeros included.
		System.out.println("支付信息："+count);
		return count;
	}
	
	/**
	 * Sets both apply_persons and record_persons to the number of distinct persons among each
	 * staged header's draws; a header with no draws gets 0, since count over no rows is 0.
	 * Failures are only printed.
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
	    sqlBuff.append(" update eprk_info_manage i                                               ");   
	    sqlBuff.append("        set (i.apply_persons,i.record_persons) =                                                  ");   
	    sqlBuff.append("            (select count(distinct l.pk_person),count(distinct l.pk_person) ");   
	    sqlBuff.append("               from eprk_draw l                                      ");   
	    sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");   
	    sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");   
	    
	    try {
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts this instance header's draws with count(*), so a person with two draws counts twice,
	 * unlike updateInfoManageSumInfo, and writes a fixed month literal into both month columns.
	 * Returns 1 when the header exists, else 0.
	 */
	public int updatePayInfoManage(){
		Statement sta = null;
		int count = 0;
		
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_draw  where pk_info_manage = '"+pk_info_manage+"' ) ,i.yearmoth = '201308' ,i.yearmoth_start = '201308' where pk_info_manage = '"+pk_info_manage+"'");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * Must run after insertPayInfos, since it reads eprk_draw and links draws back to staging;
	 * each row gets its own 'YZ' key and takes the apply's fcorp_unbelong_rate as belong_rate.
	 * Returns the total rows written.
	 */
	public int insertBelongInfos(String dbUser){
		Statement sta = null;
		ResultSet rs = null;
		String pkGourpOrg = UMoveRun.pkGroupOrg;
		int count = 0;
		
		StringBuffer sqlBuff = new StringBuffer();   
		// This covers the draws of the headers in the current staging table. One row is written per
		// draw, per matching account type (equity_subject 1, code not '3999') and per status-'16'
		// apply of that person in the draw's export. A person with two such applies in one export
		// gets two rows for each draw and account.
		sqlBuff.append("insert into eprk_belong_proportion(PK_BELONG,pk_person,SOURCE_BILL,pk_accounttype,belong_rate)");
		sqlBuff.append("	select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),d.pk_person,d.pk_draw,        ");
		sqlBuff.append("	acct.pk_accounttype,e.fcorp_unbelong_rate as belong_rate        ");
		sqlBuff.append("	 from eprk_draw d inner join eprk_person p on d.pk_person = p.pk_person inner join sm_org s        ");
		sqlBuff.append("	 on p.pk_org = s.pk_org        ");
		sqlBuff.append("	inner join eprk_accounttype acct on s.pk_org = acct.pk_org and acct.equity_subject = 1 and acct.code <> '3999'      ");
		sqlBuff.append("	inner join "+dbUser+".Sg_Encash_Apply e on e.vperson_code = p.out_code        ");
		sqlBuff.append("	inner join yz_sg_info_paylist y on y.pk_info_manage = d.pk_info_manage and y.vpaycode = e.vencash_export_code        ");
		sqlBuff.append("	 where s.one_level_org = '" + pkGourpOrg + "'   and e.ibill_status='16'   ");
		
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, rs);
		}
		return count;
	}

	
	
	
}
