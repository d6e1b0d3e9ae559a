/*
 * Moves insurance payment records from the pay-list tables of a source schema, whose name is
 * passed in as dbUser, into the eprk tables, using yz_sg_info_paylist as a helper table. The
 * public methods share one connection from MyCon.getCon(), and each passes it to
 * MyCon.closeConnection when it ends. Each catches SQLException, prints it and returns the row
 * count reached so far. Their SQL joins imply a call order: clear and refill the helper table,
 * stamp it with package keys and serial numbers, create account types per department, create one
 * eprk_info_manage package per helper row, then let insertContrList fill eprk_contr_list and the
 * package totals. The steps after the helper table work only on departments whose one_level_org
 * equals UMoveRun.pkGroupOrg.
 */
package data;

import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

/**保险缴费信息迁移*/
public class UContrListMove {
	/**
	 * One connection for the whole instance, obtained when the object is built; every public
	 * method ends by passing it to MyCon.closeConnection together with its own statement.
	 */
	Connection conn = MyCon.getCon();
	OrgMove orgm = new OrgMove();

	/**
	 * 清保险缴费辅助表数据
	 */
	public int deleteInfoPayList(){
		Statement sta = null;
		// Stays 0 if createStatement or the delete throws, so the return value cannot tell a
		// failure from a table that was already empty.
		int count = 0;
		try {
			sta = conn.createStatement();
			// Removes every helper row, including keys from an earlier run, so the later steps
			// only see the payment lists loaded by the next insertInfoPayList.
			count = sta.executeUpdate("delete from yz_sg_info_paylist");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 插入新保险缴费辅助表数据
	 */
	public int insertInfoPayList(String dbUser){
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// dbUser is pasted in as the schema prefix of Sg_Pay_List. Only lists with
			// ibill_status 7 are copied, the same status the detail inserts filter on. Only
			// vpaycode is filled here; pk_info_manage and serial_no stay empty until
			// updateInfoPayList runs.
			count = sta.executeUpdate("insert into yz_sg_info_paylist(vpaycode) " +
					"select i.vpaycode from "+dbUser+".Sg_Pay_List i where i.ibill_status = 7 ");
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 更新保险缴费辅助表的信息采集包唯一编码 以及序号
	 */
	public int updateInfoPayList(){
		Statement sta = null;
		int count = 0;
		try {
			sta = conn.createStatement();
			// Gives each helper row its own package key and serial number from two sequences. For
			// example, SEQ_OID value 42 gives 'YZ' followed by 000000000000000042 (20 characters),
			// and SEQ_SERIAL_NO value 7 gives SN000007. There is no where clause, so a second run
			// would give every helper row keys that existing packages do not carry. Run it once,
			// before insertContrInfoManage copies the keys.
			count = sta.executeUpdate("update yz_sg_info_paylist t " +
					"set t.pk_info_manage = 'YZ' || lpad(SEQ_OID.Nextval, 18, '0') , " +//信息采集包主键
					"t.serial_no = 'SN' || lpad(SEQ_SERIAL_NO.Nextval, 6, '0') ");//序号
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}


	/**
	 * 插入账户类别
	 */
	public int insertAccountType(){
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkOrgSet = new ArraySet();
		int count = 0;
		// Group key read from UMoveRun; departments are found by matching sm_org.one_level_org
		// against it.
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			//查询集团下所有部门
			result = sta.executeQuery("select pk_org from sm_org where one_level_org = '"+pkGroupOrg+"'");
			while(result.next()){
				pkOrgSet.add(result.getString("pk_org"));
			}
			//组织账户类别
			Iterator iterator = pkOrgSet.iterator();
			// Four account types are written per department, each with a fresh SEQ_OID key and the
			// current time as text. count adds each insert's row count, so 3 departments give 12.
			// An exception stops the loop and leaves count at the inserts done so far.
			while(iterator.hasNext()){
				// Codes 4001 and 3001 are the ones insertContrlistPers and insertContrlistCorp
				// look up per department. The summary update splits amounts by account code prefix
				// 4 or 3. The 3999 row keeps account_type 3001 and equity_subject 1, like the
				// company-paid row.
				String pk_org = (String) iterator.next();
				//插入公共账户
				count += sta.executeUpdate("insert into eprk_accounttype(" +
						"pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type" +
						") values(" +
						"'YZ' || lpad(SEQ_OID.Nextval, 18, '0')," +
						"2001,'公共账户',2,0,5,1," +
						"'"+ pk_org +"'," +//引入指向pk_org
						"to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')," +
						"2001" +
						")");
				//插入个人账户单位缴费部分
				count += sta.executeUpdate("insert into eprk_accounttype(" +
						"pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type" +
						") values(" +
						"'YZ' || lpad(SEQ_OID.Nextval, 18, '0')," +
						"3001,'个人账户单位缴费部分',1,0,5,1," +
						"'"+ pk_org +"'," +//引入指向pk_org
						"to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')," +
						"3001" +
						")");
				//插入个人账户个人缴费部分
				count += sta.executeUpdate("insert into eprk_accounttype(" +
						"pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type" +
						") values(" +
						"'YZ' || lpad(SEQ_OID.Nextval, 18, '0')," +
						"4001,'个人账户个人缴费部分',0,0,5,1," +
						"'"+ pk_org +"'," +//引入指向pk_org
						"to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')," +
						"4001" +
						")");
				//插入个人账户单位缴费部分个人已归属
				count += sta.executeUpdate("insert into eprk_accounttype(" +
						"pk_accounttype,code,name,equity_subject,tax_type,billstatus,datastatus,pk_org,ts,account_type" +
						") values(" +
						"'YZ' || lpad(SEQ_OID.Nextval, 18, '0')," +
						"3999,'个人账户单位缴费部分已归属',1,0,5,1," +
						"'"+ pk_org +"'," +//引入指向pk_org
						"to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss')," +
						"3001" +
						")");
			}
		} catch (SQLException e) {
			// Printed, not rethrown; the caller then gets a partial count.
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 插入信息采集管理
	 */
	public int insertContrInfoManage(String dbUser){
		Statement sta = null;
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		//信息采集管理
		StringBuffer sqlBuff = new StringBuffer();
		// One insert-select that creates a ContrList package per helper row, with info_status 0,
		// billstatus 1 and datastatus 1. The business type and billstatus are what insertContrList
		// selects packages by.
		sqlBuff.append(" insert into eprk_info_manage(pk_info_manage,");//信息采集包主键
		sqlBuff.append("serial_no,");//序号
		sqlBuff.append("info_status,");//信息状态
		sqlBuff.append("billstatus,");//单据状态
		sqlBuff.append("datastatus,");//数据状态
		sqlBuff.append("pk_businesstype,");//单据类型
		sqlBuff.append("operate_org,");//责任编制公司
		sqlBuff.append("lastaudit_org,");//管理公司
		sqlBuff.append("process_org,");//责任处理公司
		sqlBuff.append("ts)");
		// Key and serial number are copied from the helper row, so eprk_info_manage and
		// yz_sg_info_paylist share pk_info_manage; every later statement joins on that key.
		sqlBuff.append("  select t.pk_info_manage,");
		sqlBuff.append("t.serial_no,");
		sqlBuff.append("0,");//信息状态
		sqlBuff.append("1,");//单据状态
		sqlBuff.append("1,");//数据状态
		sqlBuff.append("'ContrList',");//单据类型
		// The group key fills all three company columns. insertContrList later finds packages by
		// joining operate_org to sm_org.pk_org and requiring one_level_org to be the group, so
		// they are found only if the group's own sm_org row has itself as one_level_org.
		sqlBuff.append("'"+pkGroupOrg+"',");//责任编制公司
		sqlBuff.append("'"+pkGroupOrg+"',");//管理公司
		sqlBuff.append("'"+pkGroupOrg+"',");//责任处理公司
		sqlBuff.append("to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') from yz_sg_info_paylist t ");
		// Inner joins keep only helper rows whose payment list exists in the source schema and
		// whose co_code matches the org_code of a department in the group; other helper rows get
		// no package.
		sqlBuff.append("  inner join "+dbUser+".Sg_Pay_List i on t.vpaycode = i.vpaycode               ");		
		sqlBuff.append("  inner join sm_org s on i.co_code = s.org_code  where s.one_level_org = '"+pkGroupOrg+"'");
		try {
			sta = conn.createStatement();
			//插入信息采集管理
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * 插入保险缴费信息
	 */
	public int insertContrList(String dbUser){
		Statement sta = null;
		ResultSet result = null;
		ArraySet pkInfoManageSet = new ArraySet();
		int count = 0;
		String pkGroupOrg = UMoveRun.pkGroupOrg;
		try {
			sta = conn.createStatement();
			
			//--更新信息采集包的缴费年月以及计划编码
			updateInfoManageYearMonths(dbUser, sta, pkGroupOrg);
			
			// Only ContrList packages with billstatus 1 in the group. All rows are buffered before
			// any insert runs on the same statement, which would close this ResultSet.
			result = sta.executeQuery("select pk_info_manage,yearmoth from eprk_info_manage e " +
					"inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"' ");
			while(result.next()){
				// Key and month travel as one string joined by an underscore, for example
				// YZ000000000000000042_201501. A null yearmoth becomes the text null through
				// string concatenation.
				pkInfoManageSet.add(result.getString("pk_info_manage")+"_"+result.getString("yearmoth"));
			}
			//插入个人缴费明细
			Iterator iterator = pkInfoManageSet.iterator();
			while(iterator.hasNext()){
				// Splitting on the underscore gives the two parts back. This works only while
				// neither the key (YZ plus digits when made by updateInfoPayList) nor the month
				// contains an underscore.
				String[] strs = ((String) iterator.next()).split("_");
				String pk_info_manage = strs[0];
				String yearmoth = strs[1];
				//插入个人缴费
				insertContrlistPers(dbUser, sta, pkGroupOrg, pk_info_manage,yearmoth,4001);
				count += sta.getUpdateCount();
				insertContrlistCorp(dbUser, sta, pkGroupOrg, pk_info_manage,yearmoth,3001);// 插入单位缴费
				count += sta.getUpdateCount();
			}
			//更新信息采集汇总
			updateInfoManageSumInfo(pkGroupOrg, sta);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	/**
	 * <p>Description: 更新信息采集汇总信息</p>
	 */
	private void updateInfoManageSumInfo(String pkGroupOrg, Statement sta) {
		// Recomputes the totals of every ContrList package in the group from its detail rows; the
		// apply and record columns receive the same values.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" update eprk_info_manage i                                                    ");
		sqlBuff.append("     set (i.apply_persons, i.record_persons,                                                           ");//保险缴费人数、计入缴费人数
		sqlBuff.append("          i.total_cash,                                                               ");//缴费总额
		sqlBuff.append("          i.record_cash,                                                              ");//计入缴费总额
		sqlBuff.append("          i.pcacc_cash,                                                               ");
		sqlBuff.append("          i.corpacc_cash,                                                             ");
		sqlBuff.append("          i.record_pcacc_cash,                                                        ");
		sqlBuff.append("          i.record_corpacc_cash,                                                      ");
		sqlBuff.append("          i.account_type) =                                                           ");//账户类别
		// Persons are counted distinctly, so someone with both a personal and a company line
		// counts once.
		sqlBuff.append("         (select count(distinct l.pk_person),count(distinct l.pk_person),                                          ");
		sqlBuff.append("                 sum(l.cash),                                                         ");
		sqlBuff.append("                 sum(l.cash),                                                         ");
		// Personal-account amounts are lines whose account code starts with 4; company-account
		// amounts are those starting with 3. For example, a person with 100 under 4001 and 200
		// under 3001 gives 1 person, total 300, pcacc 100 and corpacc 200.
		sqlBuff.append("                 sum(case                                                             ");
		sqlBuff.append("                       when acc.code like '4%' then                                   ");
		sqlBuff.append("                        l.cash                                                        ");
		sqlBuff.append("                       else                                                           ");
		sqlBuff.append("                        0                                                             ");
		sqlBuff.append("                     end),                                                            ");
		sqlBuff.append("                 sum(case                                                             ");
		sqlBuff.append("                       when acc.code like '3%' then                                   ");
		sqlBuff.append("                        l.cash                                                        ");
		sqlBuff.append("                       else                                                           ");
		sqlBuff.append("                        0                                                             ");
		sqlBuff.append("                     end),                                                            ");
		sqlBuff.append("                 sum(case                                                             ");
		sqlBuff.append("                       when acc.code like '4%' then                                   ");
		sqlBuff.append("                        l.cash                                                        ");
		sqlBuff.append("                       else                                                           ");
		sqlBuff.append("                        0                                                             ");
		sqlBuff.append("                     end),                                                            ");
		sqlBuff.append("                 sum(case                                                             ");
		sqlBuff.append("                       when acc.code like '3%' then                                   ");
		sqlBuff.append("                        l.cash                                                        ");
		sqlBuff.append("                       else                                                           ");
		sqlBuff.append("                        0                                                             ");
		sqlBuff.append("                     end),                                                            ");
		// account_type is the fixed text 3001|4001, the two codes the inserts use.
		sqlBuff.append("                   '3001|4001'  ");
		sqlBuff.append("            from eprk_contr_list l                                                    ");
		sqlBuff.append("            inner join eprk_accounttype acc on l.pk_accounttype = acc.pk_accounttype  ");
		// The subquery aggregates without grouping, so a package with no detail rows still gets
		// one row: the counts become 0 and the sums null.
		sqlBuff.append("           where l.pk_info_manage = i.pk_info_manage  )                  ");
		// Unlike the package query in insertContrList, this filter does not check billstatus.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and s.one_level_org = '"+pkGroupOrg+"') ");
		try {
			// Errors are printed here and not passed up, so insertContrList still returns its
			// count.
			sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>Description: 插入个人缴费</p>
	 */
	private void insertContrlistPers(String dbUser, Statement sta, String pkGroupOrg,
			String pk_info_manage,
				 String yearmoth,
			int accountCode) throws SQLException {

		// One insert-select per package. It takes the source detail rows of the package's payment
		// list and writes one eprk_contr_list row per detail row, with the personal amount
		// fpersonpay and the account type of the person's department that has accountCode.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_contr_list                              ");
		sqlBuff.append("      (pk_contr_list,                                                     ");//主键
		sqlBuff.append("       period,                                                            ");//缴费期数
		sqlBuff.append("       pk_person,                                                         ");//缴费人员
		sqlBuff.append("       pk_accounttype,                                                    ");//账户类别
		sqlBuff.append("       cash,                                                              ");//缴费金额
		sqlBuff.append("       pk_org,                                                            ");//管理公司
		sqlBuff.append("       pk_info_manage,                                                    ");//信息采集包主键
		sqlBuff.append("       billstatus,                                                        ");//单据状态
		sqlBuff.append("       datastatus,memo,CONTR_TYPE,CONTR_EFFECT_DATE,CONTR_COURSE)                                                        ");//数据状态
		sqlBuff.append("      select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),                      ");
		sqlBuff.append("             b.ipaymothnum,                                               ");
		//插入雇员主键
		sqlBuff.append("             p.pk_person,                                                 ");//雇员主键
		//根据机构和账户类型(账户信息表必须导入)
		sqlBuff.append("             acct.pk_accounttype,                                         ");//账户类别主键
		//缴费金额
		sqlBuff.append("             b.fpersonpay,                                                ");//保费缴费
		sqlBuff.append("             s.pk_org,                                                    ");//管理公司
		//信息采集包主键
		sqlBuff.append("             '"+pk_info_manage+"',                             ");//信息采集包主键
		//单据状态
		sqlBuff.append("             1,                                                           ");//单据状态
		//数据状态
		sqlBuff.append("             0,b.vpay_list_code,case when b.cexplanation_code = '11' then 0 else 1 end as contr_type,to_char(pl.DACC_CONFIRM,'yyyy-mm-dd'),'"+yearmoth+"'                                                             ");//数据状态
		sqlBuff.append("        from "+dbUser+".Sg_Pay_List_b b                                ");
		sqlBuff.append("       inner join "+dbUser+".Sg_Pay_List pl                                           ");
		sqlBuff.append("          on pl.vpaycode=b.vpaycode                                      ");
		// The inner joins drop detail rows whose vperson_code has no eprk_person, and rows whose
		// department has no account type with the given code, so insertAccountType must have run
		// first.
		sqlBuff.append("       inner join eprk_person p                                           ");
		sqlBuff.append("          on b.vperson_code = p.code                                      ");
		sqlBuff.append("       inner join sm_org s                                                ");
		sqlBuff.append("          on p.pk_org = s.pk_org                                          ");
		sqlBuff.append("       inner join eprk_accounttype acct                                   ");
		sqlBuff.append("          on s.pk_org = acct.pk_org                                       ");
		sqlBuff.append("         and acct.code = "+accountCode+"                                     ");
		// The scalar subquery expects exactly one helper row per package key; the SEQ_OID keys are
		// distinct, but two helper rows with the same key would make Oracle reject the statement.
		sqlBuff.append("       where b.vpaycode =                                                 ");
		sqlBuff.append("             (select vpaycode                                             ");
		sqlBuff.append("                from yz_sg_info_paylist                                   ");
		sqlBuff.append("               where pk_info_manage = '"+pk_info_manage+"')    ");
		sqlBuff.append("         and s.one_level_org = '"+pkGroupOrg+"'  and pl.ibill_status=7   ");
		// Exceptions propagate to insertContrList; the count printed here is the same number
		// insertContrList reads through sta.getUpdateCount.
		int count = sta.executeUpdate(sqlBuff.toString());

		System.out.println("插入eprk_contr_list:"+count);

	}

	/**
	 * <p>Description:  插入单位缴费</p>

	 */
	private void insertContrlistCorp(String dbUser, Statement sta, String pkGroupOrg,
			String pk_info_manage,
				 String yearmoth,
			int accountCorpCode) throws SQLException {

		// Same statement as insertContrlistPers, except the amount is the company part fcorppay
		// and the caller passes code 3001. The two must keep matching columns and joins for the
		// summary to split their amounts by code prefix.
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into eprk_contr_list                              ");
		sqlBuff.append("      (pk_contr_list,                                                     ");//主键
		sqlBuff.append("       period,                                                            ");//缴费期数
		sqlBuff.append("       pk_person,                                                         ");//缴费人员
		sqlBuff.append("       pk_accounttype,                                                    ");//账户类别
		sqlBuff.append("       cash,                                                              ");//缴费金额
		sqlBuff.append("       pk_org,                                                            ");//管理公司
		sqlBuff.append("       pk_info_manage,                                                    ");//信息采集包主键
		sqlBuff.append("       billstatus,                                                        ");//单据状态
		sqlBuff.append("       datastatus,memo,CONTR_TYPE,CONTR_EFFECT_DATE,CONTR_COURSE)                                                        ");//数据状态
		sqlBuff.append("      select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),                      ");
		sqlBuff.append("             b.ipaymothnum,                                               ");
		//插入雇员主键
		sqlBuff.append("             p.pk_person,                                                 ");//雇员主键
		//根据机构和账户类型(账户信息表必须导入)
		sqlBuff.append("             acct.pk_accounttype,                                         ");//账户类别主键
		//缴费金额
		sqlBuff.append("             b.fcorppay,                                                ");//保费缴费
		sqlBuff.append("             s.pk_org,                                                    ");//管理公司
		//信息采集包主键
		sqlBuff.append("             '"+pk_info_manage+"',                             ");//信息采集包主键
		//单据状态
		sqlBuff.append("             1,                                                           ");//单据状态
		//数据状态
		sqlBuff.append("             0,b.vpay_list_code,case when b.cexplanation_code = '11' then 0 else 1 end as contr_type,to_char(pl.DACC_CONFIRM,'yyyy-mm-dd'),'"+yearmoth+"' ");//数据状态
		sqlBuff.append("        from "+dbUser+".Sg_Pay_List_b b                                ");
		sqlBuff.append("       inner join "+dbUser+".Sg_Pay_List pl                                           ");
		sqlBuff.append("          on pl.vpaycode=b.vpaycode                                      ");
		sqlBuff.append("       inner join eprk_person p                                           ");
		sqlBuff.append("          on b.vperson_code = p.code                                      ");
		sqlBuff.append("       inner join sm_org s                                                ");
		sqlBuff.append("          on p.pk_org = s.pk_org                                          ");
		sqlBuff.append("       inner join eprk_accounttype acct                                   ");
		sqlBuff.append("          on s.pk_org = acct.pk_org                                       ");
		// The code is concatenated as a number, so it matches the numeric codes written by
		// insertAccountType.
		sqlBuff.append("         and acct.code = "+accountCorpCode+"                                     ");
		sqlBuff.append("       where b.vpaycode =                                                 ");
		sqlBuff.append("             (select vpaycode                                             ");
		sqlBuff.append("                from yz_sg_info_paylist                                   ");
		sqlBuff.append("               where pk_info_manage = '"+pk_info_manage+"')    ");
		sqlBuff.append("         and s.one_level_org = '"+pkGroupOrg+"'  and pl.ibill_status=7   ");
		// Exceptions go to insertContrList, which then stops its loop.
		int count = sta.executeUpdate(sqlBuff.toString());

		System.out.println("插入eprk_contr_list:"+count);

	}

	/** 更新信息采集包 年月 */
	private void updateInfoManageYearMonths(String dbUser,Statement sta, String pkGroupOrg) {
		
		StringBuffer sqlBuff = new StringBuffer();
		int count = 0;
		
		// Sets the package month, start month and plan code from one source detail row of the
		// package's payment list, and in_plan_code becomes that list's vpaycode. rownum = 1 picks
		// a row in no set order, so when the details carry different pay months, one of them is
		// taken.
		sqlBuff.append("update eprk_info_manage i                                                   ");
		sqlBuff.append("     set (i.yearmoth, i.yearmoth_start,i.in_plan_code) =                                        ");
		sqlBuff.append("         (select b.ipaymothnum, b.ipaymothnum,b.vpaycode                                    ");
		sqlBuff.append("            from "+dbUser+".Sg_Pay_List_b b                                   ");
		sqlBuff.append("           where b.vpaycode =                                                    ");
		sqlBuff.append("                 (select vpaycode                                                ");
		sqlBuff.append("                    from yz_sg_info_paylist  ysip                                     ");
		// A package with no helper row or no detail rows gets null in all three columns, which
		// insertContrList then passes on as the text null.
		sqlBuff.append("                   where ysip.pk_info_manage = i.pk_info_manage )       ");
		sqlBuff.append("             and rownum = 1)                                                     ");
		// Same package filter as the select in insertContrList, so every package read there has
		// gone through this update.
		sqlBuff.append("   where i.pk_info_manage in (select pk_info_manage from eprk_info_manage e inner join sm_org s on e.operate_org = s.pk_org where e.pk_businesstype = 'ContrList' and e.billstatus = 1 and s.one_level_org = '"+pkGroupOrg+"')");
		
		try {
			// count only feeds the log line below. Errors are printed and swallowed, so the caller
			// goes on to the inserts.
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println("更新信息采集包："+count);
	}
}
