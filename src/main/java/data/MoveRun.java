/*
 * Migrates data for each configured database user by running a fixed series of step objects (orgs,
 * users, corporations, plans, departments and persons, person changes, freeze/thaw, contributions,
 * payments, inner moves, person transfers out, other settings) one after another. Each step method
 * returns a count, which is printed to the console. The public static pkGroupOrg is shared by all
 * runs: moving reads it, and contrListMoving overwrites it. main drives moving and then payMoving
 * for every user.
 */
package data;

import java.util.Date;

public class MoveRun {
	
	/**
	 * main processes these entries in array order, and each one is passed unchanged as DB_USER to
	 * every step that takes a user.
	 */
	public static final String[] DB_USERS = {
		"consigner208"
	};
	public static final String[] GROUP_ORG_NAMES = {};
	/**
	 * Static and public, so one value is shared by all instances and calls. moving passes it to
	 * updateInfoManageSumInfo, and contrListMoving replaces it with the key looked up from an
	 * organization name. A moving call made after contrListMoving in the same JVM therefore uses
	 * the replaced value.
	 */
	public static String pkGroupOrg = "01YS";
	
	/**
	 * Runs every stage for one user in the order written. The returned counts only feed console
	 * output and two checks, and no result stops a later stage, so a stage that moves nothing is
	 * followed by the rest as usual.
	 */
	public void moving(String DB_USER) {
		//机构信息移植
		OrgMove om = new OrgMove();
		int omcount = om.insertOrgs(DB_USER);
		int omcount1 = om.existsOrgData(DB_USER);
		// The success line appears only when the inserted count matches existsOrgData and is
		// non-zero. For example, 5 and 5 prints it, while 5 and 4, or 0 and 0, print nothing. The
		// run continues in every case.
		if(omcount==omcount1&&(omcount!=0)){
			System.out.println(DB_USER+"【机构移植】完成:共移植了 " + omcount + " 条机构信息！\r\n");
		}
		System.out.println("pkGroupOrg : "+pkGroupOrg);
		
		//用户信息移植
		UserMove um = new UserMove();
		int umCount1 = um.insertUser(DB_USER);
		System.out.println(DB_USER+"【用户移植】完成:共 " + umCount1 + " 条数据！\r\n");
		
		//用户机构信息关系
		int umCount2 = um.insertUserOrgRation(DB_USER);
		System.out.println(DB_USER+"【用户机构关系移植】完成:共 " + umCount2 + " 条数据！\r\n");
		
		//企业基本信息移植
		CorporationMove cm = new CorporationMove();
		// Existing corporation data is deleted before the insert. Both counts are printed only
		// after both calls have run.
		int cmCount1 = cm.deleteCugGroupCorpData();
		int cmCount2 = cm.insertCorporations(DB_USER);
		System.out.println(DB_USER+"【企业基本信息删除】完成:共删除了" + cmCount1 + " 条企业信息！\r\n");
		System.out.println(DB_USER+"【企业基本信息移植】完成:共移植了" + cmCount2 + " 条企业信息！\r\n");
		
		//计划信息移植
		PlanMove pm = new PlanMove();
		int pmCount1 = pm.insertPlan(DB_USER);
		// The plan name update takes no user and runs after this user's plans have been inserted.
		int pmCount2 = pm.updatePlanName();
		System.out.println(DB_USER+"【计划信息移植】完成:共移植了" + pmCount1 + " 条计划信息！\r\n");
		System.out.println(DB_USER+"【计划信息更新】完成:共更新了" + pmCount2 + " 条计划信息！\r\n");

		
		//部门信息移植
		PersonMove perm = new PersonMove();
		int permCount1 = perm.insertCorpDept(DB_USER);
		System.out.println(DB_USER+"【部门信息移植】完成:共移植了" + permCount1 + " 条部门信息！\r\n");
		
		//人员信息移植
		int permCount2 = perm.insertPersonInfoManage(DB_USER);
		System.out.println(DB_USER+"【人员信息采集包移植】完成:共移植了" + permCount2 + " 条人员信息采集包数据信息！\r\n");
		int permCount3 = perm.insertPersons(DB_USER);
		int permPCount = perm.getPersonNumber(DB_USER);
		// Uses the same check as the org stage: the success line needs the inserted person count
		// to equal getPersonNumber and to be non-zero.
		if(permPCount==permCount3 && permCount3!=0){
			System.out.println(DB_USER+"【人员信息移植】完成:共移植了" + permCount3 + " 条人员数据信息！\r\n");
		}
		
		//人员变更信息移植
		PersonAlterMove pam = new PersonAlterMove();
		// Each stage that uses yz_sg_info_paylist calls its own deleteInfoPayList,
		// insertInfoPayList and updateInfoPayList on that table before inserting its own records.
		// The same sequence is repeated in the freeze/thaw, contribution, payment, inner move and
		// person-out stages, each refilling the table in turn.
		int pamCount1 = pam.deleteInfoPayList();
		System.out.println(DB_USER+"删除yz_sg_info_paylist表数据，数据条数："+pamCount1);
		
		int pamCount2 = pam.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"增加yz_sg_info_paylist表数据，数据条数："+pamCount2);
		
		int pamCount6 = pam.updateInfoPayList();
		System.out.println(DB_USER+"更新yz_sg_info_paylist表数据，数据条数："+pamCount6);
		
		int pamCount3 = pam.insertPersonAlterInfoManage(DB_USER);
		System.out.println(DB_USER+"【人员变更信息采集包移植】，数据条数："+pamCount3);
		
		int pamCount4 = pam.insertPersonAlter(DB_USER);
		System.out.println(DB_USER+"【人员变更信息表移植】，数据条数："+pamCount4);
		
		int pamCount5 = pam.insertPersonAlterSub(DB_USER);
		System.out.println(DB_USER+"【人员变更信息子表移植】，数据条数："+pamCount5);
		
		//续期冻结解冻信息移植
		FreezeThawMove ftm = new FreezeThawMove();
		int ftmCount1 = ftm.deleteInfoPayList();
		System.out.println(DB_USER+"【删除yz_sg_info_paylist表数据】，数据条数："+ftmCount1);
		
		int ftmCount2 = ftm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【增加yz_sg_info_paylist表数据】，数据条数："+ftmCount2);
		
		int ftmCount5 = ftm.updateInfoPayList();
		System.out.println(DB_USER+"【更新yz_sg_info_paylist表数据】，数据条数："+ftmCount5);
		
		int ftmCount3 = ftm.insertFreezeThawInfoManage(DB_USER);
		System.out.println(DB_USER+"【续期冻结解冻信息采集包移植】，数据条数："+ftmCount3);
		
		int ftmCount4 = ftm.insertFreezeThaw(DB_USER);
		System.out.println(DB_USER+"【续期冻结解冻信息表移植】，数据条数："+ftmCount4);
		
		
		//缴费信息移植
		ContrListMove clm = new ContrListMove();
		int clmCount0 = clm.deleteInfoPayList();
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表删除】完成:共" + clmCount0 + " 条数据！\r\n");
		
		int clmCount1 = clm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表增加】完成:共" + clmCount1 + " 条数据！\r\n");
		
		int clmCount2 = clm.updateInfoPayList();
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表更新】完成:共" + clmCount2 + " 条数据！\r\n");

		int clmCount3 = clm.insertAccountType();
		System.out.println(DB_USER+"【缴费信息账户更新】完成:共" + clmCount3 + " 条数据！\r\n");

		int clmCount4 = clm.insertContrInfoManage(DB_USER);
		System.out.println(DB_USER+"【缴费信息采集包移植】完成:共" + clmCount4 + " 条数据！\r\n");

		// The year-month update comes after the collection packages are inserted and before the
		// contribution list insert.
		int clmCount6 = clm.updateInfoManageYearMonths(DB_USER);
		System.out.println(DB_USER+"【缴费信息采集包年月更新】完成:共" + clmCount6 + " 条数据！\r\n");
		
		int clmCount5 = clm.insertContrList(DB_USER);
		System.out.println(DB_USER+"【缴费信息移植】完成:共" + clmCount5 + " 条数据！\r\n");

		// Keyed by the static pkGroupOrg rather than DB_USER, and its return value is not used. It
		// runs after the contribution list is inserted.
		clm.updateInfoManageSumInfo(pkGroupOrg);
		
		
		//支付信息移植
		PayMove pym = new PayMove();
		int pymCount3 = pym.deleteInfoPayList();
		System.out.println(DB_USER+"【支付信息yz_sg_info_paylist表删除】完成:共" + pymCount3 + " 条数据！\r\n");
		
		int pymCount5 = pym.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【支付信息yz_sg_info_paylist表增加】完成:共" + pymCount5 + " 条数据！\r\n");
		
		int pymCount6 = pym.updateInfoPayList();
		System.out.println(DB_USER+"【支付信息yz_sg_info_paylist表更新】完成:共" + pymCount6 + " 条数据！\r\n");

		
		int pymCount1 = pym.insertPayInfoManage(DB_USER);
		System.out.println(DB_USER+"【支付信息采集包移植】完成:共" + pymCount1 + " 条数据！\r\n");

		int pymCount2 = pym.insertPayInfos(DB_USER);
		System.out.println(DB_USER+"【支付信息移植】完成:共" + pymCount2 + " 条数据！\r\n");

		int pymCount4 = pym.insertBelongInfos(DB_USER);
		System.out.println(DB_USER+"【支付信息归属移植】完成:共" + pymCount4 + " 条数据！\r\n");
		
		
		//内部转移移植
		InnermoveMove inmm = new InnermoveMove();
		int inmmCount3 = inmm.deleteInfoPayList();
		System.out.println(DB_USER+"【内部转移yz_sg_info_paylist表删除】完成:共" + inmmCount3 + " 条数据！\r\n");
		
		int inmmCount4 = inmm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【内部转移yz_sg_info_paylist表增加】完成:共" + inmmCount4 + " 条数据！\r\n");
		
		int inmmCount5 = inmm.updateInfoPayList();
		System.out.println(DB_USER+"【内部转移yz_sg_info_paylist表更新】完成:共" + inmmCount5 + " 条数据！\r\n");
		
		int inmmCount1 = inmm.insertInnermoveInfoManage(DB_USER);
		System.out.println(DB_USER+"【内部转移信息采集包移植】完成:共" + inmmCount1 + " 条数据！\r\n");
		
		int inmmCount2 = inmm.insertInnerMoveInfos(DB_USER);
		System.out.println(DB_USER+"【内部转移信息移植】完成:共" + inmmCount2 + " 条数据！\r\n");
		
		//人员转出移植
		PersonoutMove pom = new PersonoutMove();
		int pomCount3 = pom.deleteInfoPayList();
		System.out.println(DB_USER+"【人员转出yz_sg_info_paylist表删除】完成:共" + pomCount3 + " 条数据！\r\n");
		
		int pomCount4 = pom.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【人员转出yz_sg_info_paylist表增加】完成:共" + pomCount4 + " 条数据！\r\n");
		
		int pomCount5 = pom.updateInfoPayList();
		System.out.println(DB_USER+"【人员转出yz_sg_info_paylist表更新】完成:共" + pomCount5 + " 条数据！\r\n");

		int pomCount1 = pom.insertPersonoutInfoManage(DB_USER);
		System.out.println(DB_USER+"【人员转出信息采集包移植】完成:共" + pomCount1 + " 条数据！\r\n");
		
		int pomCount2 = pom.insertPersonoutInfos(DB_USER);
		System.out.println(DB_USER+"【人员转出信息移植】完成:共" + pomCount2 + " 条数据！\r\n");
		
		
		
		//其他信息移植
		OtherInfoMove oim = new OtherInfoMove();
		// The other-info steps take no user argument.
		int oimCount1 = oim.insertBusinessSet();
		System.out.println(DB_USER + "【增加业务控制数据】完成:共" + oimCount1 + " 条数据！\r\n");
		
		int oimCount2 = oim.insertBillStatusSet();
		System.out.println(DB_USER +"【业务完结状态设置】完成:共" + oimCount2 + " 条数据！\r\n");
		
		int oimCount3 = oim.insertWorkFlowDefine();
		System.out.println(DB_USER +"【流程定义设置】完成:共" + oimCount3 + " 条数据！\r\n");
		
		int oimCount4 = oim.updateBusinesstype();
		System.out.println(DB_USER + "【更新业务类型】完成:共" + oimCount4 + " 条数据！\r\n");
		
		
	}
	
	/**
	 * Reruns only the contribution stage for one user. It first resolves pkGroupOrg from orgName
	 * and stores the result in the static field, so the change stays for later calls. Unlike
	 * moving, it does not call updateInfoManageSumInfo.
	 */
	public void contrListMoving(String DB_USER,String orgName){
		OrgMove om = new OrgMove();
		pkGroupOrg = om.getGroupOrgPk(orgName);
		System.out.println("pkgroupOrg: "+pkGroupOrg);
		
		//缴费信息移植
		ContrListMove clm = new ContrListMove();
		int clmCount0 = clm.deleteInfoPayList();
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表删除】完成:共" + clmCount0 + " 条数据！\r\n");
		
		int clmCount1 = clm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表增加】完成:共" + clmCount1 + " 条数据！\r\n");
		
		int clmCount2 = clm.updateInfoPayList();
		System.out.println(DB_USER+"【缴费信息yz_sg_info_paylist表更新】完成:共" + clmCount2 + " 条数据！\r\n");

		int clmCount3 = clm.insertAccountType();
		System.out.println(DB_USER+"【缴费信息账户更新】完成:共" + clmCount3 + " 条数据！\r\n");

		int clmCount4 = clm.insertContrInfoManage(DB_USER);
		System.out.println(DB_USER+"【缴费信息采集包移植】完成:共" + clmCount4 + " 条数据！\r\n");

		int clmCount6 = clm.updateInfoManageYearMonths(DB_USER);
		System.out.println(DB_USER+"【缴费信息采集包年月更新】完成:共" + clmCount6 + " 条数据！\r\n");
		
		int clmCount5 = clm.insertContrList(DB_USER);
		System.out.println(DB_USER+"【缴费信息移植】完成:共" + clmCount5 + " 条数据！\r\n");
		
	}
	
	/**
	 * Runs the ForBOC variants of the payment package, payment and ownership inserts for one user.
	 * It does not run the yz_sg_info_paylist delete, insert and update steps that moving runs
	 * before its own payment inserts.
	 */
	public void payMoving(String DB_USER,String orgName){
		new OrgMove();
		//支付信息移植
		PayMove pm = new PayMove();

		int clmCount1 = pm.insertPayInfoManageForBOC(DB_USER);
		System.out.println(DB_USER+"【支付信息采集包移植】完成:共" + clmCount1 + " 条数据！\r\n");

		int clmCount2 = pm.insertPayInfosForBOC(DB_USER);
		System.out.println(DB_USER+"【支付信息移植】完成:共" + clmCount2 + " 条数据！\r\n");

		int pyBOcCount3 = pm.insertBelongInfosForBOC(DB_USER);
		System.out.println(DB_USER+"【中行支付信息归属移植】完成:共" + pyBOcCount3 + " 条数据！\r\n");
	}
	
	/**
	 * For each user, prints the current pkGroupOrg and the time, then runs moving followed by
	 * payMoving with an empty org name. main never calls contrListMoving, so it does not change
	 * pkGroupOrg itself.
	 */
	public static void main(String[] args){
		MoveRun m = new MoveRun();
		for(int i=0;i<DB_USERS.length;i++){
			System.out.println("pkGroupOrg : "+pkGroupOrg);
			Date d=new Date();
			System.out.println(d);
			m.moving(DB_USERS[i]);
			
			m.payMoving(DB_USERS[i],"");
		}
	}
}
