/*
 * Migrates stop-payment bills from dbUser's SG_PSN_OUTDIS_BILL into eprk_person_out, grouped into
 * one PersonOut batch per operate month. yz_sg_info_paylist is a work table used in a fixed order.
 * deleteInfoPayList empties it and insertInfoPayList adds one row per month. updateInfoPayList
 * gives each month row a batch key and a serial number. insertPersonoutInfoManage turns each month
 * row into an eprk_info_manage batch, and insertPersonoutInfos inserts bill rows per batch and
 * then totals persons. A separate path, insertInnermoveInfoManage followed by
 * updatePersonoutInfoManage, creates a single batch whose key is held in the pk_info_manage field.
 * Bills are matched to persons through eprk_person.out_code, so persons must be migrated first.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

/**
 * 人员停发迁移
 */
public class UPersonoutMove {
	/**
	 * Shared by every method and passed to MyCon.closeConnection in each public method's finally
	 * block.
	 */
	Connection conn = MyCon.getCon();
	OrgMove orgm = new OrgMove();
	/**
	 * Set by insertInnermoveInfoManage and read by updatePersonoutInfoManage, so both must run on
	 * the same instance and in that order.
	 */
	String pk_info_manage ="";
	
	/**
	 * 获取PK
	 * @return
	 */
	public String getPkStr(){
		// Selecting nextval from dual draws exactly one sequence value, which is formatted as 'YZ'
		// plus 18 digits. An empty string is returned if the query fails.
		Statement sta = null;
		ResultSet rs = null;
		String pkStr = "";
		
		try {
			sta = conn.createStatement();
			rs =sta.executeQuery("select  'YZ' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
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
	 *  清空月份表
	 * @return
	 */
	public int deleteInfoPayList(){
		Statement sta =null;
		int count =0;
		try {
			sta =conn.createStatement();
			// Removes every month row, so months left over from an earlier run are not batched
			// again by the steps that follow.
			count =sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta,null);
		}
		return count;
	}
	
	/**
	 * 月份表插入信息
	 * @return
	 */
	public int insertInfoPayList(String dbUser){
		Statement sta =null;
		int count =0;
		StringBuffer sql = new StringBuffer();
		// GROUP BY gives one row per distinct yyyymm. For example, three qualifying bills spread
		// over two months produce two rows. The filter on ibill_status 3, iexport_state 1 and
		// iaffirm_state 0 matches the one in insertPersonOutInfo.
		sql.append(" insert into yz_sg_info_paylist            ")
		   .append("  (VPAYCODE)                                       ")
		   .append("  select to_char(b.doperate_date,'yyyymm') from "+dbUser+".SG_PSN_OUTDIS_BILL b where b.ibill_status=3 and b.iexport_state=1 and b.iaffirm_state=0   group by to_char(b.doperate_date,'yyyymm') ");
		try {
			sta =conn.createStatement();
			count =sta.executeUpdate(sql.toString());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta,null);
		}
		return count;
	}
	
	/**
	 * 更新月份表
	 * @return
	 */
	public int updateInfoPayList(){
		Statement sta = null;
		int count =0;
		try {
			sta =conn.createStatement();
			// There is no WHERE clause, so every month row is updated. The sequences advance per
			// row, so each month gets its own 'PO' key and 'SN' serial. This must run after
			// insertInfoPayList and before insertPersonoutInfoManage, which copies these two
			// columns.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = 'PO' || lpad(SEQ_OID.Nextval, 18, '0') , t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta,null);
		}
		return count;
	}
	
	/**
	 * 内转出信息
	 * @param dbUser
	 * @return
	 */
	public int insertInnermoveInfoManage(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		String pkGourpOrg = UMoveRun.pkGroupOrg; 
		int count = 0;
		// The key is drawn before the SQL is built and kept in the field, so that
		// updatePersonoutInfoManage can later update the same row.
		pk_info_manage = getPkStr();
		StringBuffer sqlBuff = new StringBuffer();
		
			// Inserts a single row from dual with info_status 4 and billstatus 5. Its month
			// columns and person counts are filled in afterwards by updatePersonoutInfoManage.
			sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,info_status,billstatus,datastatus,pk_businesstype,operate_org,lastaudit_org ")
					.append(" \t,process_org,ts) ")
					.append(" \tselect '"+pk_info_manage+"',4,5,1,'PersonOut','"+pkGourpOrg+"','"+pkGourpOrg+"','"+pkGourpOrg+"',to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ")
					.append(" \tfrom dual");
		
		try {
			sta =conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	
	/**
	 * 人员停发与变更的info_manage信息
	 * @param dbUser
	 * @return
	 */
	public int insertPersonoutInfoManage(String dbUser){
		// Inserts one PersonOut batch per month row, reusing that row's key and serial. vpaycode
		// is copied into YEARMOTH_START, YEARMOTH and reply_date. Returns the number of batches
		// inserted.
		Statement sta  = null;
		int    count   =  0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_info_manage     ")
		   .append("   (pk_info_manage,serial_no,             ")
		   .append("    info_status,             ")
		   .append("    billstatus,             ")
		   .append("    datastatus,             ")
		   .append("    pk_businesstype,             ")
		   .append("    YEARMOTH_START,             ")
		   .append("    YEARMOTH,             ")
		   .append("    reply_date,             ")
		   .append("    operate_org,             ")
		   .append("    lastaudit_org,             ")
		   .append("    process_org,             ")
		   .append("    ts)             ")
		   .append("         select t.pk_info_manage,t.serial_no,   ")
		   .append("          0,                                ")
		   .append("          1,                                ")
		   .append("          1,                                ")
		   .append("          'PersonOut',                      ")
		   .append("          t.vpaycode  YEARMOTH_START,    ")
		   .append("          t.vpaycode  YEARMOTH,          ")
		   .append("          t.vpaycode  effect_date,       ")
		   .append("          '"+pkGroupOrg+"',                                                          ")
		   .append("          '"+pkGroupOrg+"',                                                          ")
		   .append("          '"+pkGroupOrg+"',                                                          ")
		   .append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')                        ")
		   .append("     from yz_sg_info_paylist t ");
		try{
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * 人员停发与变更的info信息
	 * @param dbUser
	 * @return
	 */
	public int insertPersonoutInfos(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		
		try {
			sta = conn.createStatement();
			// Reads the billstatus 1 PersonOut batches of the group whose key is in the month table.
			result = sta.executeQuery("select e.pk_info_manage,e.yearmoth from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PersonOut' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"' and e.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while(result.next()){
				// Key and month are joined with '_' so that one element carries both values. The
				// split below depends on neither part containing '_', and that holds for 'PO' plus
				// digits and for yyyymm.
				pkInfoManageSet.add(result.getString("pk_info_manage")+"_"+result.getString("yearmoth"));
			}
			// All rows are read into the set before this loop because running another statement on
			// sta closes the ResultSet it currently holds.
			Iterator<String> it = pkInfoManageSet.iterator();
			while(it.hasNext()){
				String[] strs =it.next().split("_");
				String pk_info_manage = strs[0];
				String yearmoths = strs[1];
			 // Each batch is inserted through the shared statement, and the per-batch counts are
			 // added together into the returned total.
			 count += insertPersonOutInfo(dbUser, sta, pkGroupOrg, pk_info_manage,yearmoths);
			}
			// Runs only after every batch has its rows, because the totals are counted from
			// eprk_person_out.
			updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 按批次插入人员转出信息
	 * @param dbUser
	 * @param sta
	 * @param pkGroupOrg
	 * @param pk_info_manage
	 * @param yearmoths
	 * @return
	 */
	public int insertPersonOutInfo(String dbUser, Statement sta,
			String pkGroupOrg, String pk_info_manage,String yearmoths) {
		// Inserts the qualifying bills of one month into eprk_person_out under the given batch
		// key. The inner joins skip any bill whose vperson_code matches no eprk_person.out_code or
		// whose pk_now_corp is not an org of the group. A failure is printed and counts as 0, and
		// the caller continues with the next batch.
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
		sqlBuff.append("   decode(d.VTYPE,0,'02',1,'01'),");//停发方式
		sqlBuff.append("   '' as belong_type,");//归属类型
		sqlBuff.append("  '' as account_plan,");//受托账户方案
		sqlBuff.append("   'N' as in_plan_name,");
		sqlBuff.append("   'N' as in_plan_code,");
		sqlBuff.append("   'N' as in_assignee_name,                                     ");//  受托人名称 
		sqlBuff.append("   'N' as in_trustee_name,                                      ");//  委托人名称 
		sqlBuff.append("   'N' as in_admin_name,                                        ");//  管理人名称
		sqlBuff.append("   d.vgoto_corp_name as in_org_name,                            ");//  接收单位名称
		sqlBuff.append("   'I001AA10000000000S44' as in_acc_bank,                  ");// 转移到的单位账户开户行
		sqlBuff.append("   d.vgoto_corp_bank as other_acc_bank,                         ");// 其他的账户开户行
		sqlBuff.append("   'N' as in_branch_bank,                                       ");//  转入单位开户支行
		sqlBuff.append("   'N' as province,                                             ");//  归集省市编码
		sqlBuff.append("   'N' as city,                                                 ");//  归集市县编码
		// nvl puts 'N' where the source account name is null; the account number on the next line
		// is treated the same way.
		sqlBuff.append("   nvl(d.vgoto_corp_account,'N') as account_name,               ");//  转入单位账号户名
		sqlBuff.append("   nvl(d.VGOTO_CORP_ACCOUNT_NUM,'N') as account_code,           ");//  转入帐号
		// IDEFINED_OUT_RATE 1 becomes 2 and 0 becomes 1; any other value gives null.
		sqlBuff.append("   decode(d.IDEFINED_OUT_RATE,1,2,0,1) as benefit_vest_mode,    ");// 归集方式
		sqlBuff.append("   d.vmemo,                                                     ");//  备注
		sqlBuff.append("   to_char(d.displace_date,'yyyy-MM-dd') as leave_date,         ");// 停发日期
		sqlBuff.append("   'YZ' || lpad(SEQ_OID.Nextval, 18, '0') as pk_person_out,     ");//  PK
		sqlBuff.append("   '"+pk_info_manage+"' as pk_info_manage,                    ");//  批次信息PK
		sqlBuff.append("   1 as billstatus,                                             ");//  状态
		sqlBuff.append("   to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts              ");//  时间戳
		sqlBuff.append("    from "+dbUser+".SG_PSN_OUTDIS_BILL d                     ")
		       .append("   inner join yz_sg_info_paylist t                                              ")
		       .append("      on t.vpaycode = to_char(d.doperate_date,'yyyymm')   ")
		       .append("   inner join sm_org s on d.pk_now_corp = s.org_code            ")
		       .append("   inner join eprk_person p on d.vperson_code = p.out_code      ")
		       .append("   where s.one_level_org = '"+pkGroupOrg+"'  and d.ibill_status=3 and d.iexport_state=1 and d.iaffirm_state=0   and t.vpaycode = '"+yearmoths+"' ");
		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Prints the number of rows inserted for this batch.
		System.out.println("人员转出信息："+count);
		return count;
	}

	/**
	 * 按批次汇总转出人数
	 * @param pkGroupOrg
	 * @param sta
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
			// For each batch listed in the month table, sets both person totals to the number of
			// distinct persons in its eprk_person_out rows. A person with two bills in one batch
			// counts once, and a batch with no rows gets 0.
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append(" update eprk_info_manage i                                               ")
				.append("        set (i.apply_persons,i.record_persons) =                                                  ")
				.append("            (select count(distinct l.pk_person),count(distinct l.pk_person)                    ")
				.append("               from eprk_person_out l                                      ")
				.append("              where l.pk_info_manage =  i.pk_info_manage )               ")
				.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
			try {
				sta.executeUpdate(sqlBuff.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
	}
	/**
	 * 更新内转出批次的人数与年月
	 * @return
	 */
	public int updatePersonoutInfoManage(){
		Statement sta = null;
		int count = 0;
		
		try {
			sta = conn.createStatement();
			// Sets both totals to count(*) of eprk_person_out rows carrying the field's key and
			// sets both month columns to a fixed literal. Returns 1 when that batch row exists.
			count = sta.executeUpdate("update eprk_info_manage i set (i.apply_persons,i.record_persons) =(select count(*),count(*) from eprk_person_out  where pk_info_manage = '"+pk_info_manage+"' ) ,i.yearmoth = '201308' ,i.yearmoth_start = '201308' where pk_info_manage = '"+pk_info_manage+"'");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
}
