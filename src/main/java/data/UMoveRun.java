/*
 * Runs a per-account data migration. main walks DB_USERS in array order, calls moving for each
 * name, and then commits on the connection returned by MyCon.getCon(). moving first looks up a
 * group-org key through OrgMove and stores it in the shared static pkGroupOrg. It then drives
 * seven mover objects one after another, printing the count each step returns. Every mover except
 * UPersonMove repeats one cycle: delete, insert and update on yz_sg_info_paylist, followed by its
 * collection-package and detail inserts. contrListMoving reruns only the contribution cycle.
 */
package data;

import java.sql.SQLException;
import java.util.Date;

import lxy.test.MyCon;

public class UMoveRun {

	/**
	 * Accounts processed by main, in this order. There are 34 entries: consigner_zj32 down to
	 * consigner_zj01, then consigner_zjjt and consigner2zt. Each one is passed to moving as
	 * DB_USER.
	 */
	public static final String[] DB_USERS = { "consigner_zj32",
			"consigner_zj31", "consigner_zj30", "consigner_zj29",
			"consigner_zj28", "consigner_zj27", "consigner_zj26",
			"consigner_zj25", "consigner_zj24", "consigner_zj23",
			"consigner_zj22", "consigner_zj21", "consigner_zj20",
			"consigner_zj19", "consigner_zj18", "consigner_zj17",
			"consigner_zj16", "consigner_zj15", "consigner_zj14",
			"consigner_zj13", "consigner_zj12", "consigner_zj11",
			"consigner_zj10", "consigner_zj09", "consigner_zj08",
			"consigner_zj07", "consigner_zj06", "consigner_zj05",
			"consigner_zj04", "consigner_zj03", "consigner_zj02",
			"consigner_zj01", "consigner_zjjt", "consigner2zt" };

	public static final String[] GROUP_ORG_NAMES = new String[] {

	};
	/**
	 * Static, so the value set by the latest moving or contrListMoving call stays in place across
	 * calls and is readable from any class. It stays an empty string until the first lookup.
	 */
	public static String pkGroupOrg = "";

	/**
	 * There is no try/catch here. A runtime exception from any step skips the remaining steps for
	 * this account, and because main does not catch it either, the whole loop stops before this
	 * account's commit.
	 */
	public void moving(String DB_USER) {
		OrgMove om = new OrgMove();
		// The key is resolved from the account name before any mover runs, so pkGroupOrg already
		// holds this account's value when the steps below execute.
		pkGroupOrg = om.getGroupOrgPk(DB_USER);
		System.out.println("pkGroupOrg : "+pkGroupOrg);
		
		UPersonMove perm = new UPersonMove();
		int permCount2 = perm.insertPersonUnFinishInfoManage(DB_USER);
		System.out.println(DB_USER + "【人员信息采集包移植】完成:共移植了" + permCount2
				+ " 条人员信息采集包数据信息！\r\n");
		
		int permCount3 = perm.insertPersons(DB_USER);
		System.out.println(DB_USER + "【人员信息移植】完成:共移植了" + permCount3
				+ " 条人员数据信息！\r\n");

		//执行人员变更信息
		
		UPersonAlterMove pam = new UPersonAlterMove();
		
		// In each cycle, deleteInfoPayList and updateInfoPayList take no account argument; only
		// insertInfoPayList is scoped by DB_USER. The insert sits between them, so it has to stay
		// after the delete and before the update.
		int pamCount1 = pam.deleteInfoPayList();
		System.out.println(DB_USER + "删除yz_sg_info_paylist表数据，数据条数：" + pamCount1);
		
		int pamCount2 = pam.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "增加yz_sg_info_paylist表数据，数据条数：" + pamCount2);
		
		int pamCount6 = pam.updateInfoPayList();
		System.out.println(DB_USER + "更新yz_sg_info_paylist表数据，数据条数：" + pamCount6);
		
		int pamCount3 = pam.insertPersonAlterInfoManage(DB_USER);
		System.out.println(DB_USER + "【人员变更信息采集包移植】，数据条数：" + pamCount3);
		
		int pamCount4 = pam.insertPersonAlter(DB_USER);
		System.out.println(DB_USER + "【人员变更信息表移植】，数据条数：" + pamCount4);
		
		int pamCount5 = pam.insertPersonAlterSub(DB_USER);
		System.out.println(DB_USER + "【人员变更信息子表移植】，数据条数：" + pamCount5);
		
		//执行续期冻结解冻
		
		UFreezeThawMove ftm = new UFreezeThawMove();
		
		// The freeze/thaw cycle starts again with its own delete, insert and update. Reordering
		// cycles or merging their paylist steps changes what each later insert runs against.
		int ftmCount1 = ftm.deleteInfoPayList();
		System.out.println(DB_USER + "【删除yz_sg_info_paylist表数据】，数据条数：" + ftmCount1);
		
		int ftmCount2 = ftm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【增加yz_sg_info_paylist表数据】，数据条数：" + ftmCount2);
		
		int ftmCount5 = ftm.updateInfoPayList();
		System.out.println(DB_USER + "【更新yz_sg_info_paylist表数据】，数据条数：" + ftmCount5);
		
		int ftmCount3 = ftm.insertFreezeThawInfoManage(DB_USER);
		System.out.println(DB_USER + "【续期冻结解冻信息采集包移植】，数据条数：" + ftmCount3);
		
		int ftmCount4 = ftm.insertFreezeThaw(DB_USER);
		System.out.println(DB_USER + "【续期冻结解冻信息表移植】，数据条数：" + ftmCount4);

		// 执行缴费信息

		UContrListMove clm = new UContrListMove();

		int clmCount0 = clm.deleteInfoPayList();
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表删除】完成:共"
				+ clmCount0 + " 条数据！\r\n");

		int clmCount1 = clm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表增加】完成:共"
				+ clmCount1 + " 条数据！\r\n");

		int clmCount2 = clm.updateInfoPayList();
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表更新】完成:共"
				+ clmCount2 + " 条数据！\r\n");

		int clmCount4 = clm.insertContrInfoManage(DB_USER);
		System.out.println(DB_USER + "【缴费信息采集包移植】完成:共" + clmCount4
				+ " 条数据！\r\n");

		int clmCount5 = clm.insertContrList(DB_USER);
		System.out.println(DB_USER + "【缴费信息移植】完成:共" + clmCount5
				+ " 条数据！\r\n");

		//执行收费信息
		UPayMove pym = new UPayMove();
		
		int pymCount3 = pym.deleteInfoPayList();
		System.out.println(DB_USER + "【支付信息yz_sg_info_paylist表删除】完成:共"
				+ pymCount3 + " 条数据！\r\n");
		
		int pymCount5 = pym.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【支付信息yz_sg_info_paylist表增加】完成:共"
				+ pymCount5 + " 条数据！\r\n");
		
		int pymCount6 = pym.updateInfoPayList();
		System.out.println(DB_USER + "【支付信息yz_sg_info_paylist表更新】完成:共"
				+ pymCount6 + " 条数据！\r\n");
		
		// As in the other cycles, the collection-package insert comes before the detail inserts.
		// Here there are two detail inserts, payment infos and then belonging infos.
		int pymCount1 = pym.insertPayInfoManage(DB_USER);
		System.out.println(DB_USER + "【支付信息采集包移植】完成:共"
				+ pymCount1 + " 条数据！\r\n");
		
		int pymCount2 = pym.insertPayInfos(DB_USER);
		System.out.println(DB_USER + "【支付信息移植】完成:共"
				+ pymCount2 + " 条数据！\r\n");
		
		int pymCount4 = pym.insertBelongInfos(DB_USER);
		System.out.println(DB_USER + "【支付信息归属移植】完成:共"
				+ pymCount4 + " 条数据！\r\n");
		
		
		//执行内部转移
		UInnermoveMove inmm = new UInnermoveMove();
		
		int inmmCount3 = inmm.deleteInfoPayList();
		System.out.println(DB_USER + "【内部转移yz_sg_info_paylist表删除】完成:共"
				+ inmmCount3 + " 条数据！\r\n");
		
		int inmmCount4 = inmm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【内部转移yz_sg_info_paylist表增加】完成:共"
				+ inmmCount4 + " 条数据！\r\n");
		
		int inmmCount5 = inmm.updateInfoPayList();
		System.out.println(DB_USER + "【内部转移yz_sg_info_paylist表更新】完成:共"
				+ inmmCount5 + " 条数据！\r\n");
		
		int inmmCount1 = inmm.insertInnermoveInfoManage(DB_USER);
		System.out.println(DB_USER + "【内部转移信息采集包移植】完成:共"
				+ inmmCount1 + " 条数据！\r\n");
		
		int inmmCount2 = inmm.insertInnerMoveInfos(DB_USER);
		System.out.println(DB_USER + "【内部转移信息移植】完成:共"
				+ inmmCount2 + " 条数据！\r\n");
		
		//执行转出
		UPersonoutMove pom = new UPersonoutMove();
		
		int pomCount3 = pom.deleteInfoPayList();
		System.out.println(DB_USER + "【人员转出yz_sg_info_paylist表删除】完成:共"
				+ pomCount3 + " 条数据！\r\n");
		
		int pomCount4 = pom.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【人员转出yz_sg_info_paylist表增加】完成:共"
				+ pomCount4 + " 条数据！\r\n");
		
		int pomCount5 = pom.updateInfoPayList();
		System.out.println(DB_USER + "【人员转出yz_sg_info_paylist表更新】完成:共"
				+ pomCount5 + " 条数据！\r\n");
		
		int pomCount1 = pom.insertPersonoutInfoManage(DB_USER);
		System.out.println(DB_USER + "【人员转出信息采集包移植】完成:共"
				+ pomCount1 + " 条数据！\r\n");
		
		int pomCount2 = pom.insertPersonoutInfos(DB_USER);
		System.out.println(DB_USER + "【人员转出信息移植】完成:共"
				+ pomCount2 + " 条数据！\r\n");
	}

	/**
	 * Runs only the contribution cycle. Unlike moving, the group-org key comes from orgName, while
	 * the paylist and contribution inserts still use DB_USER. Nothing in this method commits.
	 */
	public void contrListMoving(String DB_USER, String orgName) {

		OrgMove om = new OrgMove();
		pkGroupOrg = om.getGroupOrgPk(orgName);
		System.out.println("pkgroupOrg: " + pkGroupOrg);

		UContrListMove clm = new UContrListMove();

		int clmCount0 = clm.deleteInfoPayList();
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表删除】完成:共"
				+ clmCount0 + " 条数据！\r\n");

		int clmCount1 = clm.insertInfoPayList(DB_USER);
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表增加】完成:共"
				+ clmCount1 + " 条数据！\r\n");

		int clmCount2 = clm.updateInfoPayList();
		System.out.println(DB_USER + "【缴费信息yz_sg_info_paylist表更新】完成:共"
				+ clmCount2 + " 条数据！\r\n");

		int clmCount4 = clm.insertContrInfoManage(DB_USER);
		System.out.println(DB_USER + "【缴费信息采集包移植】完成:共" + clmCount4
				+ " 条数据！\r\n");

		int clmCount5 = clm.insertContrList(DB_USER);
		System.out.println(DB_USER + "【缴费信息移植】完成:共" + clmCount5
				+ " 条数据！\r\n");
	}

	/**
	 * Makes one commit per account, after moving returns. A failed commit is only printed, and the
	 * loop continues with the next account.
	 */
	public static void main(String[] args) {

		UMoveRun moveRun = new UMoveRun();

		// 逐个用户迁移，每个用户完成后提交一次
		for (int i = 0; i < DB_USERS.length; i++) {
			// A timestamp before each account lets the console log show when each migration began
			// and how long the previous one took.
			System.out.println(new Date());
			moveRun.moving(DB_USERS[i]);

			try {
				MyCon.getCon().commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

}
