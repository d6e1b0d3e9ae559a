/*
 * Copies pending person-change records from a schema named by dbUser into the eprk tables, using
 * yz_sg_info_paylist as a staging table that links each payment-list code to a newly generated
 * info-manage key. The public steps read what earlier ones wrote, so they run in this order:
 * deleteInfoPayList, insertInfoPayList, updateInfoPayList, insertPersonAlterInfoManage,
 * insertPersonAlter, insertPersonAlterSub. The static MoveRun.pkGroupOrg is shared by these steps;
 * it is both the prefix of every generated key and the one-level org that rows are filtered on.
 * Each database method opens its own connection through MyCon and closes it in finally. SQL errors
 * are printed and swallowed, so a method returns whatever count it had reached, often 0.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class PersonAlterMove {
	OrgMove orgm = new OrgMove();
	/**
	 * 清空临时表数据：缴费清册临时表
	 * @return
	 */
	public int deleteInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		try {
			sta = conn.createStatement();
			// Empties the staging table so that the next insertInfoPayList does not add a second
			// row for a payment code. The method returns the number of rows deleted, or 0 if the
			// statement fails.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// This runs even when the statement fails. Null is passed because no result set was
			// opened.
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}
	
	/**
	 * 获取缴费清册数据
	 * @param dbUser
	 * @return
	 */
	public int insertInfoPayList(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		// dbUser is joined in as a schema prefix, so it must name a schema this connection can
		// read.
		StringBuffer sql = new StringBuffer();
		
		sql.append(" insert into yz_sg_info_paylist            ");
		sql.append("  (VPAYCODE)                                       ");
		sql.append("  select spm.vperson_mod_exp_code                  ");
		sql.append("    from "+dbUser+".sg_person_mod spm          ");
		// Only change rows with ibillstatus 1 are kept, and only if their field is none of the
		// eight excluded names. insertPersonAlter and insertPersonAlterSub repeat the same filter,
		// so a change here must be made in all three places or the counts stop matching.
		sql.append("   where  spm.ibillstatus = 1 and spm.vmodi_field <> 'UNPAY_REASON'         ");
		sql.append("     and spm.vmodi_field <> 'IPAY_STATE'           ");
		sql.append("     and spm.vmodi_field <> 'VEXTERNAL_CODE'       ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY_CE'      ");
		sql.append("     and spm.vmodi_field <> 'VCERTIFICATE_NO'      ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY'         ");
		sql.append("     and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'  ");
		sql.append("     and spm.vmodi_field <> 'SYRPHONE'             ");
		// The group by produces one staging row per distinct export code. For example, five change
		// rows under code A and two under code B insert two rows, and the method returns 2.
		sql.append("   group by spm.vperson_mod_exp_code  ");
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
	 * 更新缴费清册数据的PK,SERIAL_NO
	 * @return
	 */
	public int updateInfoPayList() {
		Statement sta = null;
		Connection conn = MyCon.getCon();

		// This static must be set before the call. Otherwise the string "null" becomes the key
		// prefix.
		String pkGroupOrg = MoveRun.pkGroupOrg;
		
		int count = 0;
		try {
			sta = conn.createStatement();
			// Every staging row gets a key made of pkGroupOrg followed by the next SEQ_OID value,
			// left-padded with zeros to 16 characters. For example, sequence value 42 gives the
			// suffix 0000000000000042. The serial works the same way: SEQ_SERIAL_NO value 7 gives
			// SN000007.
			count = sta.executeUpdate("update yz_sg_info_paylist t set t.pk_info_manage = '"+pkGroupOrg+"' "
					+ "|| lpad(SEQ_OID.Nextval, 16, '0'), t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 年度牵头组织时，获取清册数据
	 * 插入信息变更管理
	 * @param dbUser
	 * @return
	 */
	public int insertPersonAlterInfoManage(String dbUser) {
		Statement sta = null;
		Connection conn = MyCon.getCon();
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;
		//信息管理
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
		// One info-manage row is created per staging row. It reuses the key and serial that
		// updateInfoPayList wrote, so that step must run first or these columns are empty.
		sqlBuff.append("   select t.pk_info_manage,t.serial_no,                ");
		sqlBuff.append("          4,                               ");
		sqlBuff.append("          5,                               ");
		sqlBuff.append("          1,                               ");
		sqlBuff.append("          'PersoninfoAlter',    ");
		// rownum = 1 keeps this scalar subquery single-row when several export rows share one code,
		// and no export row leaves reply_date null.
		sqlBuff.append("          (select to_char(spme.dcenter_mod,'yyyy-mm-dd')         ");
		sqlBuff.append("             from "+dbUser+".sg_person_mod_export spme   ");
		sqlBuff.append("            where spme.vperson_mod_exp_code = t.vpaycode and rownum = 1) effect_date,   ");
		// The same group org goes into operate_org, lastaudit_org and process_org. Later steps
		// find these rows through operate_org.
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		sqlBuff.append("          '" + pkGroupOrg + "',          ");
		// ts is stored as text of the database's current time, to the second.
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')   ");
		sqlBuff.append("     from yz_sg_info_paylist t  ");
		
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
	 * 为一级组织下的每张人员信息变更单据插入主表数据
	 * @param dbUser
	 * @return
	 */
	public int insertPersonAlter(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		// The keys are collected before any insert runs. This lets the same Statement run the
		// later updates and inserts without disturbing the open result set.
		ArraySet pkInfoManageSet = new ArraySet();
		
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;//一级组织pkGroupOrg
		try {
			sta = conn.createStatement();
			/**
			 * 获取一级组织下人员信息变更的所有单据
			 */
			result = sta.executeQuery("select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'PersoninfoAlter' and s.one_level_org = '"+pkGroupOrg+"'  ");
			while (result.next()) {
				pkInfoManageSet.add(result.getString("pk_info_manage"));
			}
			
			//更新信息管理的取值月份（跟查询的无关）
			this.updateInfoManageYearMonths(dbUser,sta, pkGroupOrg);

			
			Iterator iterator = pkInfoManageSet.iterator();
			while (iterator.hasNext()) {
				String pk_info_manage = (String) iterator.next();
				// If this call throws, the loop stops, the remaining keys get no rows, and the
				// totals below are skipped.
				this.insertPersonAlter(dbUser, sta, pkGroupOrg, pk_info_manage);
				// This reads the update count of the executeUpdate just made by the helper, so
				// count ends as the total number of person rows inserted.
				count += sta.getUpdateCount();
			}
			
			//根据子表更新主表的人数合计
			this.updateInfoManageSumInfo(pkGroupOrg, sta);
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 根据子表更新主表的人数合计
	 * @param pkGroupOrg
	 * @param sta 
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                               ");
		// apply_persons is set to the number of distinct persons among alter rows under that key.
		// A key with no alter rows gets 0.
		sqlBuff.append("        set (i.apply_persons) =                                                  ");
		sqlBuff.append("            (select count(distinct l.pk_person)                                  ");
		sqlBuff.append("               from eprk_personinfo_alter l                                      ");
		sqlBuff.append("              where l.pk_info_manage =  i.pk_info_manage )               ");
		// Only manage rows that are in the current staging table are recounted.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist ) ");
		try {
			// The caller's Statement is reused and is not closed here. A failure is printed and
			// the caller goes on.
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 向主表插入数据
	 * @param dbUser
	 * @param sta
	 * @param pkGroupOrg
	 * @param pk_info_manage
	 * @throws SQLException
	 */
	private void insertPersonAlter(String dbUser, Statement sta,
			String pkGroupOrg, String pk_info_manage) throws SQLException{
		// 根据清册号，插入主表数据
		StringBuffer sqlBuff = new StringBuffer();
		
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
		// Each inserted person gets its own key from the same SEQ_OID sequence, with the group-org
		// prefix.
		sqlBuff.append("       select '" + pkGroupOrg + "' || lpad(SEQ_OID.Nextval, 16, '0'),      ");
		sqlBuff.append("              p.pk_person,                                 ");
		sqlBuff.append("              p.code,                                      "); 
		// The person's code fills both code and SERIAL_NO.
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
		sqlBuff.append("              5,                                           "); 
		sqlBuff.append("              0                                            ");
		sqlBuff.append("         from eprk_person p                                ");
		sqlBuff.append("        inner join sm_org s                                ");
		sqlBuff.append("           on p.pk_org = s.pk_org                          ");
		// A person is picked if their code appears among the filtered change rows of this key's
		// payment code. Because this is an IN list, a person with changes to VNAME and FSALARY
		// under one code still gets a single row.
		sqlBuff.append("        where p.code in                                    ");
		sqlBuff.append("              (select spm.vperson_code                       ");
		sqlBuff.append("                 from "+dbUser+".sg_person_mod spm       ");
		sqlBuff.append("                where spm.VPERSON_MOD_EXP_CODE =             ");
		// This scalar subquery needs exactly one staging row per manage key. The distinct sequence
		// values that updateInfoPayList assigns provide that.
		sqlBuff.append("                      (select vpaycode                     ");
		sqlBuff.append("                         from yz_sg_info_paylist           ");
		sqlBuff.append("                        where pk_info_manage = '"+pk_info_manage+"')  ");
		sqlBuff.append("                  and spm.ibillstatus = 1              "); 
		sqlBuff.append("                  and spm.vmodi_field <> 'UNPAY_REASON'              ");
		sqlBuff.append("                  and spm.vmodi_field <> 'IPAY_STATE'                ");
		sqlBuff.append("                  and spm.vmodi_field <> 'VEXTERNAL_CODE'          ");
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY_CE'         ");
		sqlBuff.append("                  and spm.vmodi_field <> 'VCERTIFICATE_NO'         ");
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY'            ");
		sqlBuff.append("                  and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'    ");
		sqlBuff.append("                  and spm.vmodi_field <> 'SYRPHONE')  ");
		// Persons outside the group org are left out even when their code has a change row.
		sqlBuff.append("          and s.one_level_org = '" + pkGroupOrg + "'  ");
			// The exception is not caught here. It ends the caller's loop over keys.
			int count = sta.executeUpdate(sqlBuff.toString());
			System.out.println("人员信息变更主表：数据条数：" + count);
			
	}

	/**
	 * 更新缴费清册的年月和开始年月
	 * @param dbUser
	 * @param sta
	 * @param pkGroupOrg
	 */
	private void updateInfoManageYearMonths(String dbUser, Statement sta,
			String pkGroupOrg) {
		StringBuffer sqlBuff = new StringBuffer();
		int count = 0;
		sqlBuff.append(" update eprk_info_manage i                               ");
		// Both columns get the year and two-digit month of the export's dcenter_mod, in yyyymm
		// form.
		sqlBuff.append("  set (i.yearmoth, i.yearmoth_start) =                     ");
		sqlBuff.append("      (select to_char(spme.dcenter_mod, 'yyyymm'),        ");
		sqlBuff.append("              to_char(spme.dcenter_mod, 'yyyymm')         ");
		sqlBuff.append("         from "+dbUser+".sg_person_mod_export spme        ");
		sqlBuff.append("        where spme.vperson_mod_exp_code =     ");
		sqlBuff.append("              (select vpaycode                             ");
		sqlBuff.append("                 from yz_sg_info_paylist                   ");
		sqlBuff.append("                where pk_info_manage = i.pk_info_manage ) ");
		// rownum = 1 keeps this a single-row subquery when several export rows share one code.
		// When no export row matches, both columns become null.
		sqlBuff.append("          and rownum = 1) ");
		// Only manage rows in the current staging table are touched, so rows from earlier runs
		// keep their values.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
		try {
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Prints the number of rows updated, or 0 if the update failed.
		System.out.println(count);
	}
	
	/**
	 * 批量插入，满1000条执行
	 * @param dbUser
	 * @return
	 */
	public int insertPersonAlterSub(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		ArraySet pkInfoManageSet = new ArraySet();
		
		int count = 0;
		String pkGroupOrg = MoveRun.pkGroupOrg;//一级组织pkGroupOrg
		try {
			sta = conn.createStatement();
			/**
			 * 获取一级组织下信息变更主表的数据
			 */
			result = sta.executeQuery("select pk_personinfo_alter, pk_person from eprk_personinfo_alter epa inner join sm_org s on epa.pk_org = s.pk_org where s.one_level_org = '"+pkGroupOrg+"' and epa.pk_info_manage in (select pk_info_manage from yz_sg_info_paylist) ");
			while (result.next()) {
				// Both keys are packed into one string with "_" so the set holds the pair.
				pkInfoManageSet.add(result.getString("pk_personinfo_alter")+"_"+result.getString("pk_person"));
			}
				
			Iterator iterator = pkInfoManageSet.iterator();
			int cc = 0;//每次计数，到1000提交
			while (iterator.hasNext()) {
				String strKey = (String) iterator.next();
				// The split assumes that neither key contains "_". Otherwise index 0 and index 1
				// would pick the wrong pieces.
				String pk_personinfo_alter = strKey.split("_")[0];
				String pk_person = strKey.split("_")[1];
				// 根据查询到的主表主键，插入子表
				sta.addBatch(this.insertPersonAlterSub(dbUser, sta, pk_person, pk_personinfo_alter));
				cc++;
				// The batch runs after every 1000th statement. For example, 2500 pairs run at 1000
				// and at 2000, and the last 500 run after the loop.
				if (cc%1000 == 0) {
					// Under JDBC, executeBatch clears the batch, so the next 1000 start from
					// empty.
					int[] ss = sta.executeBatch();
					for (int i = 0; i < ss.length; i++) {
						// Each element is the insert count of one batched statement. count is
						// their sum, which is the number of detail rows inserted.
						count += ss[i];
					}
					System.out.print(".");
				}
					
			}
			//提交剩余数据
			int[] ss = sta.executeBatch();
			for (int i = 0; i < ss.length; i++) {
				count += ss[i];
			}
					

		} catch (SQLException e) {
			// After a failure, count holds only the batches that ran before it.
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}


	/**
	 * 生成向子表插入数据的SQL
	 * @param dbUser
	 * @param sta
	 * @param pk_person
	 * @param pk_personinfo_alter
	 * @return
	 */
	private String insertPersonAlterSub(String dbUser, Statement sta,
			String pk_person, String pk_personinfo_alter){
		StringBuffer sql = new StringBuffer();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		sql.append(" insert into eprk_personinfo_alter_b                   ");
		sql.append("      (PK_PERSONINFO_ALTER_B,                                  ");
		sql.append("       PK_PERSONINFO_ALTER,                                    ");
		sql.append("       alter_pre,                                              ");
		sql.append("       alter_sub,                                              ");
		sql.append("       validate_date,                                          ");
		sql.append("      ALTER_ITEM,                                              ");
		sql.append("       alter_field)                                            ");
		// Every detail row gets its own key, with the group-org prefix and the next SEQ_OID value.
		sql.append("      select '" + pkGroupOrg + "' || lpad(SEQ_OID.Nextval, 16, '0'),           ");
		sql.append("             '" + pk_personinfo_alter + "',        ");
		sql.append("             spm.vmodify_value,                                ");
		sql.append("             spm.vmodify_field,                                ");
		sql.append("         to_char(spm.Dperson_Mod_Check_Date,'yyyy-mm-dd') Dperson_Mod_Check_Date,    ");
		// This maps each listed source field code to a display label. A field code not listed here
		// gives a null alter_item.
		sql.append("         decode(spm.vmodi_field,                           ");
		sql.append("                 'FSALARY',                                ");
		sql.append("                 '上年工资总额',                                 ");
		sql.append("                 'VNAME',                                  ");
		sql.append("                 '姓名',                                     ");
		sql.append("                 'DJOIN_DATE',                             ");
		sql.append("                 '参加公司日期',                                 ");
		sql.append("                 'DEPT_CODE',                              ");
		sql.append("                 '部门',                                     ");
		sql.append("                 'DWORK_DATE',                             ");
		sql.append("                 '参加工作日期',                                 ");
		sql.append("                 'DBIRTH_DATE',                            ");
		sql.append("                 '出生日期',                                   ");
		sql.append("                 'DJOIN_GROUP',                            ");// 现在只添加了这几个字段 这几个字段都是基本属性
		sql.append("                 '参加计划日期'                                  ");
		sql.append("                 ) alter_item,                             "); 
		// This maps the same codes to eprk_person column names for alter_field. Unlisted codes
		// give null, as above.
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
		sql.append("                    )                                          "); // 这个字段要根据实际情况进行判断
		sql.append("        from "+dbUser+".sg_person_mod spm                  ");
		sql.append("       inner join eprk_person ep                               ");
		// Change rows are matched on code, as the main-table insert matches persons.
		sql.append("          on spm.vperson_code = ep.code                        ");
		// Only status-1 change rows under the payment code of this alter record are copied.
		sql.append("       where ep.pk_person = '" + pk_person + "'    ");
		// The payment code is found through the staging row that shares this alter record's manage
		// key. The detail rows are therefore limited to the export that created the alter record.
		sql.append("         and spm.vperson_mod_exp_code = (select yp.vpaycode from yz_sg_info_paylist yp inner join eprk_personinfo_alter epa on yp.pk_info_manage = epa.pk_info_manage where epa.pk_personinfo_alter = '" + pk_personinfo_alter + "')  ");
		// These conditions match the filter in insertInfoPayList and in the main-table insert, so
		// the detail rows cover the same changes.
		sql.append("         and spm.ibillstatus = 1                  "); // 这里要考虑在变更流程中的记录
		sql.append("         and spm.vmodi_field <> 'UNPAY_REASON'                 ");
		sql.append("         and spm.vmodi_field <> 'IPAY_STATE'                   ");
		sql.append("         and spm.vmodi_field <> 'VEXTERNAL_CODE'               ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY_CE'              ");
		sql.append("         and spm.vmodi_field <> 'VCERTIFICATE_NO'              ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY'                 ");
		sql.append("         and spm.vmodi_field <> 'VBENEFICIARY_CE_CODE'         ");
		sql.append("         and spm.vmodi_field <> 'SYRPHONE' ");
		return sql.toString();
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		// Prints 350, because 350 % 1000 is 350. A run with fewer than 1000 pairs therefore never
		// triggers the in-loop batch, and everything runs in the final executeBatch.
		int cc = 350;
		System.out.println(cc%1000);
		
	}

}
