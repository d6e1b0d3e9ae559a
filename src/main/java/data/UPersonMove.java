/*
 * Copies person records for the group org held in UMoveRun.pkGroupOrg from the source schema named
 * by dbUser into the eprk tables. insertCorpDept runs first and fills eprk_corp_dept, which
 * insertPersons later left-joins by org and department code. insertPersonUnFinishInfoManage
 * creates a Person batch row in eprk_info_manage sized by getPersonUnfinishNumber. insertPersons
 * then finds that batch through getPersonPkInfoManage and writes its key on every inserted person.
 * Every method uses the shared conn field and builds its SQL by concatenating dbUser and the group
 * key. A SQLException is printed and swallowed, so callers receive 0 or an empty key instead of an
 * error.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

/**
 * 人员信息迁移
 */
public class UPersonMove {
	
	/**
	 * The one connection used by every method here; each method hands it to MyCon.closeConnection
	 * in a finally block, so that call runs whether or not the statement failed.
	 */
	Connection conn = MyCon.getCon();
	OrgMove orgm = new OrgMove();


	/**
	 * Inserts one eprk_corp_dept row per source department and returns the executeUpdate row
	 * count, or 0 after a SQLException. Each key is 'YZ' plus the sequence value left-padded to 18
	 * digits, so nextval 42 gives 'YZ000000000000000042'.
	 */
	public int insertCorpDept(String dbUser){
		Statement sta =null;
		ResultSet result = null;
		// Read when the method is called, so UMoveRun.pkGroupOrg must already be set or the org
		// filter matches nothing.
		String pkGourpOrg = UMoveRun.pkGroupOrg; 
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		
		// The inner join keeps only departments whose co_code matches an sm_org row of this group,
		// and that row supplies pk_org. Rows get billstatus 1 and ts as text in 'yyyy-mm-dd
		// hh24:mi:ss' form.
		sqlBuff.append(" insert into eprk_corp_dept(pk_corp_dept,pk_org,dept_code,dept_name,billstatus,ts)    ")
			   .append("    select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),s.pk_org,dept.vdeptcode,dept.vdeptname,1,to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')    ")
			   .append("    from "+dbUser+".Sg_Deptdoc dept  inner join sm_org s on dept.co_code = s.org_code and s.one_level_org = '"+pkGourpOrg+"'   ");
		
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
	 * Creates at most one Person batch row and returns 1 when it is inserted. It returns 0 when
	 * there are no pending persons or the insert fails.
	 */
	public int insertPersonUnFinishInfoManage(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		String pkGourpOrg = UMoveRun.pkGroupOrg; 
		// Uses the same Sg_Person filter as the subquery in insertPersons. The org join there can
		// still drop persons, so the stored totals can exceed the rows that insertPersons actually
		// inserts.
		int personNum = getPersonUnfinishNumber(dbUser);
		int count = 0;
		
		// When the count is 0, including after a failed count query, no batch is inserted, and
		// getPersonPkInfoManage will later find none for insertPersons.
		if(personNum>0){
			StringBuffer sqlBuff = new StringBuffer();
			// The serial number is 'SN' plus the serial sequence padded to 6 digits, for example
			// nextval 7 gives 'SN000007'. The group is both operate_org and lastaudit_org, and
			// apply_persons and record_persons both receive personNum.
			sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,serial_no,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org,yearmoth,yearmoth_start, ")
				   .append("    apply_persons,record_persons,ts)")
				   .append("    values('YZ' || lpad(SEQ_OID.Nextval, 18, '0'),'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0'),0,1,1,'Person','"+pkGourpOrg+"','"+pkGourpOrg+"','201308','201308',"+personNum+","+personNum+",to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')) ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		  }
		}
		return count;
	}
	
	/**
	 * Counts persons that have a code, a null iaccount_state and iexport_state 1. count(*) always
	 * returns one row, so the loop assigns once; the result is 0 after a SQLException.
	 */
	private int getPersonUnfinishNumber(String dbUser){
		Statement sta =null;
		ResultSet result = null;
		int count = 0;
		
		try {
			sta = conn.createStatement();
			result=sta.executeQuery(" select count(*) count from "+dbUser+".Sg_Person sp  where sp.vperson_code is not null and sp.iaccount_state is null and sp.iexport_state =1 ");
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
	
	/**
	 * Returns the key of a billstatus 1 Person batch operated by the group. If several rows match,
	 * the loop keeps the last one returned, and without ORDER BY that order is not fixed. If none
	 * match, the initial empty value is returned.
	 */
	public String getPersonPkInfoManage(){
		Statement sta =null;
		ResultSet result = null;
		String pkGourpOrg = UMoveRun.pkGroupOrg; 
		String pkInfo = "";
		try {
			sta = conn.createStatement();
			result=sta.executeQuery(" select i.pk_info_manage from eprk_info_manage i where i.pk_businesstype = 'Person' and i.billstatus =1 and i.operate_org = '"+pkGourpOrg+"'");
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
	
	/**
	 * Inserts the pending source persons as EPRK_PERSON rows and returns the number inserted, or 0
	 * on failure.
	 */
	public int insertPersons(String dbUser){
		Statement sta =null;
		ResultSet result = null;
		// Looked up before the SQL is built because the key is written into the SELECT as a
		// literal, so every inserted person joins that one batch.
		String pkInfoManage  = getPersonPkInfoManage();
		// Used in the final WHERE, so only persons whose co_code maps to an sm_org row of this
		// group are inserted. The left join on eprk_corp_dept keeps persons without a matching
		// department and leaves PK_CORP_DEPT null for them.
		String pkGourpOrg = UMoveRun.pkGroupOrg; 
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		// Column mapping: GENDER maps 0 to 2 and 1 to 1, and any other value becomes null.
		// PK_IDENTITY_TYPE depends on whether PK_CERTIFICATE is 'SID'. CONTR_STATUS is '1' when
		// IPAY_STATE is 'N' and '0' otherwise. person_status maps states 0 and 4 to 0, 1 to 6, 2
		// to 1 and 3 to 8, with any other value giving 0. Dates become 'yyyy-MM-dd' text, and
		// OUT_CODE receives the source person code.
		sqlBuff.append("insert into EPRK_PERSON  ")
			   .append("  (pk_person,                     ")
			   .append("   pk_info_manage,                ")
			   .append("   Serial_No,                     ")
			   .append("   PLAN_CODE,                     ")
			   .append("   code,                          ")
			   .append("   NAME,                          ")
			   .append("   GENDER,                        ")
			   .append("   PK_ORG,                        ")
			   .append("   PK_CORP_DEPT,                  ")
			   .append("   PK_IDENTITY_TYPE,              ")
			   .append("   IDENTITY_NO,                   ")
			   .append("   BIRTHDAY,                      ")
			   .append("   EMPLOYED_DATE,                 ")
			   .append("   JOIN_DATE,                     ")
			   .append("   CONTR_STATUS,                  ")
			   .append("   ACCOUNT_STATUS,                ")
			   .append("   PERSON_STATUS,                 ")
			   .append("   ADDRESS,                       ")
			   .append("   POSTCODE,                      ")
			   .append("   TELEPHONE,                     ")
			   .append("   EMAIL,                         ")
			   .append("   OUT_CODE,                      ")
			   .append("   CUSTOMER_NO,                   ")
			   .append("   DISABLE_DATE,                  ")
			   .append("   MEMO,                          ")
			   .append("   JOIN_PLAN_DATE,                ")
			   .append("   billstatus,                    ")
			   .append("   data_source,                   ")
			   .append("   EFFECT_DATE ,                   ")
			   .append("   ts)                            ")
			   .append("  select                          ")
			   .append("         'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),                                           ")
			   .append("         '"+pkInfoManage+"',                                                           ")
			   .append("         p.vperson_id,                                                        ")
			   .append("         p.vperson_plan_code,                                                              ")
			   .append("         p.vperson_code,                      ")
			   .append("         replace(VNAME,' ',''),                                                                            ")
			   .append("         decode(IGENDER,0,2,1,1) GENDER,                                                   ")
			   .append("         s.pk_org,                                                                         ")
			   .append("         dept.pk_corp_dept,                                                                ")
			   .append("         case when PK_CERTIFICATE = 'SID' then '0001AA1000000000IK7N' else '0001AA1000000500IK7N' end PK_IDENTITY_TYPE,          ")
			   .append("         VCERTIFICATE_NO,                                                                                                        ")
			   .append("         to_char(DBIRTH_DATE,'yyyy-MM-dd') DBIRTH_DATE,                                                                          ")
			   .append("         to_char(DWORK_DATE,'yyyy-MM-dd') DWORK_DATE,                                                                            ")
			   .append("         to_char(DJOIN_DATE,'yyyy-MM-dd') DJOIN_DATE,                                                                            ")
			   .append("         case when IPAY_STATE = 'N' then '1' else '0' end CONTR_STATUS,                                                          ")
			   .append("         '10' ACCOUNT_STATUS,                                                                                           ")
			   .append("         case when p.iaccount_state = 0 then 0 when p.iaccount_state = 4 then 0 when p.iaccount_state = 1 then 6 when p.iaccount_state = 2 then 1 when p.iaccount_state = 3 then 8 else 0  end person_status, ")
			   .append("         VADDRESS,                                                ")
			   .append("         CPOSTAL_CODE,                                            ")
			   .append("         VPHONE,                                                  ")
			   .append("         VEMAIL,                                                  ")
			   .append("         VPERSON_CODE,            ")
			   .append("         VCUSTOMER_CODE,                                          ")
			   .append("         to_char(DCANCEL_DATE,'yyyy-MM-dd') DCANCEL_DATE,         ")
			   .append("         VNOTE,                                                   ")
			   .append("         to_char(DJOIN_GROUP,'yyyy-MM-dd') DJOIN_GROUP,           ")
			   .append("         1,                                                       ")
			   .append("         0,                                                       ")
			   .append("         to_char(p.daudit_date_person,'yyyy-MM-dd') EFFECT_DATE,     ")
			   .append("         to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')                ")
			   .append("    from (select * from "+dbUser+".Sg_Person sp where sp.vperson_code is not null and sp.iaccount_state is null and sp.iexport_state =1    )")
			   .append("     p inner join sm_org s on p.co_code = s.org_code                                                                      ")
			   .append("    left join eprk_corp_dept dept on dept.pk_org = s.pk_org and dept.dept_code = p.dept_code                              ")
			   .append("    where s.one_level_org = '"+pkGourpOrg+"' ");
		try {
			sta =conn.createStatement();
			// Because a single INSERT ... SELECT is used, the returned count is the number of
			// person rows inserted.
			count =sta.executeUpdate(sqlBuff.toString());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn,sta, result);
		}
		return count;
	}
}
