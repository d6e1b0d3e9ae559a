/*
 * Copies department and person records from a source schema, named by the caller, into the eprk
 * tables for the group organization held in MoveRun.pkGroupOrg. Each method opens a connection
 * from MyCon, builds one SQL string by concatenation, runs it, and closes everything in finally.
 * It returns the affected or counted rows. On SQLException it prints the stack trace, and the
 * result keeps its initial 0 or empty string if the failure comes before it is set. Order matters:
 * departments should exist before persons so the department join can match, and the info-manage
 * row with info_status 4 must exist before insertPersons, which looks up its key and stamps it on
 * every person row.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class PersonMove {
	OrgMove orgm = new OrgMove();
	/**
	 * Inserts one eprk_corp_dept row per source department whose co_code matches an sm_org
	 * org_code under the group. The inner join drops departments with no matching organization,
	 * and the method returns the inserted row count.
	 */
	public int insertCorpDept(String dbUser){
		Statement sta = null;
		ResultSet result=null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_corp_dept(pk_corp_dept,pk_org,dept_code,dept_name,billstatus,ts)    ");
		// The key is the group prefix followed by SEQ_OID padded to 16 digits, e.g. group 00NF and
		// sequence value 123 give 00NF0000000000000123; every key in this class is built this way.
		// billstatus is fixed at 1, and ts is stored as formatted text rather than a date.
		sqlBuff.append("    select '"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),s.pk_org,dept.vdeptcode,dept.vdeptname,1,to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')    ");
		sqlBuff.append("    from "+dbUser+".Sg_Deptdoc dept  inner join sm_org s on dept.co_code = s.org_code and s.one_level_org = '"+pkGourpOrg+"'   ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	
	/*
	 * 获取在缴人员的数量
	 */
	public int getPersonNumber(String dbUser){
		// Counts source persons that have both an account state and a person code, which is the
		// same filter insertPersons uses to pick the rows it copies.
		Statement sta = null;
		ResultSet result =null;
		Connection conn = MyCon.getCon();
		int count=0;
		try {
			sta = conn.createStatement();
			// count(*) yields a single row, so the loop reads it once, and the alias count is what
			// getInt looks up by name below.
			result = sta.executeQuery(" select count(*) count from "+dbUser+".Sg_Person sp  where sp.iaccount_state is not null and sp.vperson_code is not null ");
			while(result.next()){
				count = result.getInt("count");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	
	/*
	 * 将人员信息录入到信息维护表
	 * 人员信息录入状态为已完成
	 */
	public int insertPersonInfoManage(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		// The head count is fetched before the insert and embedded as a literal, so apply_persons
		// and record_persons both get the same number.
		int personNum = getPersonNumber(dbUser);
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,serial_no,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org,yearmoth,yearmoth_start, ");
		sqlBuff.append("    apply_persons,record_persons,ts)");
		// serial_no is 'SN' plus SEQ_SERIAL_NO padded to 6 digits, e.g. 42 gives SN000042.
		// info_status 4 is the value getPersonPkInfoManage searches for, so this is the row
		// insertPersons links persons to. operate_org and lastaudit_org are both the group.
		sqlBuff.append("    values('"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0'),4,5,1,'Person','"+pkGourpOrg+"','"+pkGourpOrg+"','201312','201312',"+personNum+","+personNum+",to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')) ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	/*
	 * 将人员信息录入到信息维护表
	 * 人员信息录入状态为未完成
	 */
	public int insertPersonUnFinishInfoManage(String dbUser){
		// Works like insertPersonInfoManage but records persons not yet accounted: info_status 0,
		// billstatus 1, no serial number, and a head count from getPersonUnfinishNumber. Because
		// getPersonPkInfoManage only matches info_status 4, insertPersons never picks up this row.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int personNum = getPersonUnfinishNumber(dbUser);
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org,yearmoth,yearmoth_start, ");
		sqlBuff.append("    apply_persons,record_persons,ts)");
		sqlBuff.append("    values('"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),0,1,1,'Person','"+pkGourpOrg+"','"+pkGourpOrg+"','201312','201312',"+personNum+","+personNum+",to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')) ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	/**
	 * Counts source persons with a person code, no account state and export state 1. The
	 * account-state test is the opposite of getPersonNumber's, so no person is counted by both.
	 */
	private int getPersonUnfinishNumber(String dbUser) {
		Statement sta = null;
		ResultSet result =null;
		Connection conn = MyCon.getCon();
		int count=0;
		try {
			sta = conn.createStatement();
			result = sta.executeQuery(" select count(*) count from "+dbUser+".Sg_Person sp  where sp.vperson_code is not null and sp.iaccount_state is null and sp.iexport_state =1 ");
			while(result.next()){
				count = result.getInt("count");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	/*
	 * 获取人员信息维护录入表的主键
	 */
	public String getPersonPkInfoManage(){
		// Returns the key of the group's Person info-manage row with info_status 4. With no match
		// it returns the empty string. With several matches the last one read wins, and with no
		// ORDER BY which one that is is not defined.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		String pkInfo="";
		
		try {
			sta = conn.createStatement();
			result = sta.executeQuery(" select i.pk_info_manage from eprk_info_manage i where i.pk_businesstype = 'Person' and i.info_status = 4 and i.operate_org = '"+pkGourpOrg+"'");
			while(result.next()){
				pkInfo = result.getString("pk_info_manage");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return pkInfo;
	}
	
	/*
	 * 新增人员
	 */
	public int insertPersons(String dbUser){
		// Copies accounted source persons into EPRK_PERSON, then adds one beneficiary row per
		// copied person who names a beneficiary, running both on one Statement. The return value
		// counts only person rows, and the beneficiary count is only printed. If the person insert
		// throws, the beneficiary insert is skipped.
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		// The info-manage key is looked up before the SQL is built, so insertPersonInfoManage must
		// already have run or the lookup finds nothing to stamp on the rows.
		String pkInfoManage = getPersonPkInfoManage();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into EPRK_PERSON  ");
		sqlBuff.append("  (pk_person,                     ");
		sqlBuff.append("   pk_info_manage,                ");
		sqlBuff.append("   Serial_No,                     ");
		sqlBuff.append("   PLAN_CODE,                     ");
		sqlBuff.append("   code,                          ");
		sqlBuff.append("   NAME,                          ");
		sqlBuff.append("   GENDER,                        ");
		sqlBuff.append("   PK_ORG,                        ");
		sqlBuff.append("   PK_CORP_DEPT,                  ");
		sqlBuff.append("   PK_IDENTITY_TYPE,              ");
		sqlBuff.append("   IDENTITY_NO,                   ");
		sqlBuff.append("   BIRTHDAY,                      ");
		sqlBuff.append("   EMPLOYED_DATE,                 ");
		sqlBuff.append("   JOIN_DATE,                     ");
		sqlBuff.append("   CONTR_STATUS,                  ");
		sqlBuff.append("   ACCOUNT_STATUS,                ");
		sqlBuff.append("   PERSON_STATUS,                 ");
		sqlBuff.append("   ADDRESS,                       ");
		sqlBuff.append("   POSTCODE,                      ");
		sqlBuff.append("   TELEPHONE,                     ");
		sqlBuff.append("   EMAIL,                         ");
		sqlBuff.append("   OUT_CODE,                      ");
		sqlBuff.append("   CUSTOMER_NO,                   ");
		sqlBuff.append("   DISABLE_DATE,                  ");
		sqlBuff.append("   MEMO,                          ");
		sqlBuff.append("   JOIN_PLAN_DATE,                ");
		sqlBuff.append("   billstatus,                    ");
		sqlBuff.append("   data_source,                   ");
		sqlBuff.append("   EFFECT_DATE ,                   ");
		sqlBuff.append("   ts,num_define1,num_define10,CHAR_DEFINE1)                            ");
		// The selected values map to the insert column list by position, so adding or moving a
		// column needs the same change in both lists.
		sqlBuff.append("  select                          ");
		sqlBuff.append("         '"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),                                           ");
		sqlBuff.append("         '"+pkInfoManage+"',                                                           ");
		sqlBuff.append("         p.vperson_id,                                                        ");
		sqlBuff.append("         p.vperson_plan_code,                                                              ");
		sqlBuff.append("         p.vperson_code,                      ");
		// Removes every space from the name, e.g. 'A B' becomes 'AB'.
		sqlBuff.append("         replace(VNAME,' ',''),                                                                            ");
		// IGENDER 0 maps to 2 and 1 maps to 1. decode has no default here, so any other value,
		// including null, stores null.
		sqlBuff.append("         decode(IGENDER,0,2,1,1) GENDER,                                                   ");
		sqlBuff.append("         s.pk_org,                                                                         ");
		sqlBuff.append("         dept.pk_corp_dept,                                                                ");
		// Certificate type 'SID' takes the first identity-type key, and every other value,
		// including null, takes the second.
		sqlBuff.append("         case when PK_CERTIFICATE = 'SID' then '0001AA1000000000IK7N' else '0001AA1000000500IK7N' end PK_IDENTITY_TYPE,          ");
		sqlBuff.append("         VCERTIFICATE_NO,                                                                                                        ");
		sqlBuff.append("         to_char(DBIRTH_DATE,'yyyy-MM-dd') DBIRTH_DATE,                                                                          ");
		sqlBuff.append("         to_char(DWORK_DATE,'yyyy-MM-dd') DWORK_DATE,                                                                            ");
		sqlBuff.append("         to_char(DJOIN_DATE,'yyyy-MM-dd') DJOIN_DATE,                                                                            ");
		// A pay state of 'N' gives contribution status '1'; any other value, including null, gives
		// '0'.
		sqlBuff.append("         case when IPAY_STATE = 'N' then '1' else '0' end CONTR_STATUS,                                                          ");
		sqlBuff.append("         '10' ACCOUNT_STATUS,                                                                                           ");
		// Account states 0 and 4 map to 0, 1 maps to 6, 2 maps to 1, 3 maps to 8, and anything
		// else maps to 0; e.g. a source state of 3 stores person_status 8.
		sqlBuff.append("         case when p.iaccount_state = 0 then 0 when p.iaccount_state = 4 then 0 when p.iaccount_state = 1 then 6 when p.iaccount_state = 2 then 1 when p.iaccount_state = 3 then 8  else 0 end  person_status, ");
		sqlBuff.append("         VADDRESS,                                                ");
		sqlBuff.append("         CPOSTAL_CODE,                                            ");
		sqlBuff.append("         VPHONE,                                                  ");
		sqlBuff.append("         VEMAIL,                                                  ");
		// The person code is written to OUT_CODE as well as code, because the beneficiary insert
		// below finds copied persons by OUT_CODE.
		sqlBuff.append("         VPERSON_CODE,            ");
		sqlBuff.append("         VCUSTOMER_CODE,                                          ");
		sqlBuff.append("         to_char(DCANCEL_DATE,'yyyy-MM-dd') DCANCEL_DATE,         ");
		sqlBuff.append("         VNOTE,                                                   ");
		sqlBuff.append("         to_char(DJOIN_GROUP,'yyyy-MM-dd') DJOIN_GROUP,           ");
		// These two constants fill billstatus (5) and data_source (0).
		sqlBuff.append("         5,                                                       ");
		sqlBuff.append("         0,                                                       ");
		sqlBuff.append("         to_char(p.daudit_date_person,'yyyy-MM-dd') EFFECT_DATE,     ");//生效日期取自身信表
		// fsalary, vwork_length and work_fashion fill num_define1, num_define10 and CHAR_DEFINE1
		// in that order.
		sqlBuff.append("         to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ,fsalary,vwork_length,work_fashion    ");
		// Uses the same filter as getPersonNumber, so only persons with both an account state and
		// a code are copied.
		sqlBuff.append("    from (select * from "+dbUser+".Sg_Person sp where sp.iaccount_state is not null and sp.vperson_code is not null   )");
		// The inner join drops persons whose co_code matches no sm_org org_code. The left join
		// keeps persons with no matching department, storing a null PK_CORP_DEPT, which is why
		// insertCorpDept should run first.
		sqlBuff.append("     p inner join sm_org s on p.co_code = s.org_code                                                                      ");
		sqlBuff.append("    left join eprk_corp_dept dept on dept.pk_org = s.pk_org and dept.dept_code = p.dept_code                              ");
		sqlBuff.append("    where s.one_level_org = '"+pkGourpOrg+"' ");
		
		//受益人增加
		StringBuffer benSql = new StringBuffer();
		// Beneficiary gender, percent and sequence are fixed at 1, and birthday, relation and
		// branch name are left null.
		benSql.append("insert into eprk_beneficiary (pk_beneficiary,pk_person,name,gender,pk_identity_type,identity_no,birthday,relation,percent,sequence,pk_bank,branch_bank_name,account_name,account_code)");
		benSql.append("select '"+pkGourpOrg+"' || lpad(SEQ_OID.Nextval, 16, '0'),                                                                                                                                      ");
		benSql.append("       ep.pk_person,                                                                                                                                                                  ");
		benSql.append("       sp.Vbeneficiary,                                                                                                                                                               ");
		benSql.append("       1 gender,                                                                                                                                                                      ");
		benSql.append("       case sp.vbeneficiary_ce                                                                                                                                                        ");
		benSql.append("         when 'SID' then                                                                                                                                                              ");
		benSql.append("          '0001AA1000000000IK7N'                                                                                                                                                      ");
		benSql.append("         else                                                                                                                                                                         ");
		benSql.append("          '0001AA1000000500IK7N'                                                                                                                                                      ");
		benSql.append("       end as vbeneficiary_ce,                                                                                                                                                        ");
		benSql.append("       sp.vbeneficiary_ce_code,                                                                                                                                                       ");
		benSql.append("       null birthday,                                                                                                                                                                 ");
		benSql.append("       null relation,                                                                                                                                                                 ");
		benSql.append("       1 percent,                                                                                                                                                                     ");
		benSql.append("       1 sequence,                                                                                                                                                                    ");
		benSql.append("       eb.pk_bank,                                                                                                                                                                    ");
		benSql.append("       null branch_bank_name,                                                                                                                                                         ");
		benSql.append("       sp.vaccount_name,                                                                                                                                                              ");
		benSql.append("       sp.vbank_account                                                                                                                                                               ");
		benSql.append("  from "+dbUser+".sg_person sp                                                                                                                                                      ");
		// Copied persons are found by matching the source person code to OUT_CODE within the
		// group's organizations. The ep.pk_person not-null filter then drops any source row with
		// no copied person, so despite the left join only persons already in EPRK_PERSON get a
		// beneficiary.
		benSql.append("  left join eprk_person ep                                                                                                                                                            ");
		benSql.append("    on sp.vperson_code = ep.out_code                                                                                                                                                  ");
		benSql.append("   and ep.pk_org in                                                                                                                                                                   ");
		benSql.append("       (select so.pk_org from sm_org so where so.one_level_org = '"+pkGourpOrg+"')                                                                                                              ");
		// Banks are matched by exact name. With no match the beneficiary is still inserted, with a
		// null pk_bank.
		benSql.append("  left join eprk_bank eb                                                                                                                                                              ");
		benSql.append("    on sp.vbank = eb.bank_name                                                                                                                                                        ");
		benSql.append(" where sp.vbeneficiary is not null                                                                                                                                                    ");
		benSql.append("   and ep.pk_person is not null                                                                                                                                                       ");
		
		try {
			sta = conn.createStatement();
			// The person insert must run before benSql, since benSql reads the person rows it
			// creates.
			count = sta.executeUpdate(sqlBuff.toString());
			int c = sta.executeUpdate(benSql.toString());
			System.out.println("插入受益人"+c+"人次");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	
}
