/*
 * Adds the per-organisation settings that follow an organisation copy: business-set, bill-status
 * and workflow rows for the key held in MoveRun.pkGroupOrg, and that key added to the pk_orgs list
 * of a fixed set of business types. Every method reads the static key when it is called, so the
 * key must be set first, either by OrgMove.insertOrgs or, in main, from the pks array. Each method
 * opens and closes its own MyCon connection and rethrows SQL failures as RuntimeException.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class OtherInfoMove {
	
	OrgMove orgm = new OrgMove();
	/**
	 * Organisation keys that main runs all four steps for, one after another.
	 */
	static String[] pks = {"0002","00CO","00DN","00ED"};
	
	/**
	 * 业务单据关系维护信息
	 */
	public int insertBusinessSet() {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_business_set  ");
		sqlBuff.append("(PK_BUSINESS_SET,pk_org,ts) ");
		// Inserts one row per call. Its key is 'YZ' plus the next SEQ_OID value padded to 18
		// digits, so 123 gives 'YZ000000000000000123'.
		sqlBuff
				.append("select 'YZ' || lpad(SEQ_OID.Nextval, 18, '0'),'"
						+ pkGroupOrg
						+ "',to_char(sysdate, 'yyyy-MM-dd hh24:mi:ss') from dual ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {

			throw new RuntimeException(e);
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	/**
	 * 业务单据终审维护信息
	 */
	public int insertBillStatusSet() {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_billstatus_set                              ");
		sqlBuff.append("  (pk_billstatus_set, success_status, pk_type, pk_org, ts, pk_plan)  ");
		// Inserts one row per business type other than PlanInfo and Corporation. Each row is keyed
		// by the next seq_oid value padded to 20 digits and copies that type's ts.
		sqlBuff.append("  select lpad(seq_oid.nextval, 20, '0') pk_billstatus_set,           ");
		sqlBuff.append("         5 success_status,                                           ");
		sqlBuff.append("         eb.pk_businesstype pk_type,                                 ");
		sqlBuff.append("         '" + pkGroupOrg + "',                                                     ");
		sqlBuff.append("         eb.ts ts,                                                   ");
		// pk_plan takes the smallest plan of this organisation, or null when it has none, so
		// eprk_plan rows must already exist for it to be filled.
		sqlBuff.append("         (select min(ep.pk_plan)                                     ");
		sqlBuff
				.append("            from eprk_plan ep                                        ");
		sqlBuff.append("           where ep.pk_org = '" + pkGroupOrg + "')                                 ");
		sqlBuff.append("    from eprk_businesstype eb                                        ");
		sqlBuff.append("   where eb.pk_businesstype <> 'PlanInfo'                            ");
		sqlBuff.append("     and eb.pk_businesstype <> 'Corporation' ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {

			throw new RuntimeException(e);
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	/**
	 * 业务单据流程设置
	 */
	public int insertWorkFlowDefine() {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into eprk_workflow_define         ");
		sqlBuff.append("  (pk_workflow_define,                           ");
		sqlBuff.append("   pk_org,                                       ");
		sqlBuff.append("   flow_name,                                    ");
		sqlBuff.append("   ts,                                           ");
		sqlBuff.append("   pk_businesstype,                              ");
		sqlBuff.append("   workflow_status)                              ");
		sqlBuff.append("  select lpad(seq_oid.nextval, 20, '0'),         ");
		sqlBuff.append("         '" + pkGroupOrg + "',                                 ");
		// flow_name is the type's business name plus the suffix. Each workflow starts at status 0,
		// with the same type filter as the bill-status rows.
		sqlBuff
				.append("         t.business_name || '流程',                ");
		sqlBuff.append("         t.ts,                                   ");
		sqlBuff.append("         t.pk_businesstype,                      ");
		sqlBuff.append("         0                                       ");
		sqlBuff.append("    from eprk_businesstype t                     ");
		sqlBuff.append("   where t.pk_businesstype <> 'PlanInfo'         ");
		sqlBuff.append("     and t.pk_businesstype <> 'Corporation'  ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {

			throw new RuntimeException(e);
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	/**
	 * 业务类型更新包含组织信息
	 */
	public int updateBusinesstype() {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("update eprk_businesstype                       ");
		// Appends the key in brackets, so for key '00CO' '[0002]' becomes '[0002][00CO]', and a
		// null pk_orgs becomes just '[00CO]'. Running this twice for the same key adds it twice.
		// Unlike the two inserts above, Corporation is in this list.
		sqlBuff
				.append("     set pk_orgs = pk_orgs || '[" + pkGroupOrg + "]'               ");
		sqlBuff.append("   where PK_BUSINESSTYPE in ('BasePayEdit',          ");
		sqlBuff.append("                             'PersoninfoAlter',      ");
		sqlBuff.append("                             'IdentifyinfoAlter',    ");
		sqlBuff.append("                             'Person',               ");
		sqlBuff.append("                             'InnerMove',            ");
		sqlBuff.append("                             'PersonOut',            ");
		sqlBuff.append("                             'Keep',                 ");
		sqlBuff.append("                             'FreezeThaw',           ");
		sqlBuff.append("                             'ContrList',            ");
		sqlBuff.append("                             'PaySpecial',           ");
		sqlBuff.append("                             'CorpContr',             ");
		sqlBuff
				.append("                             'PayMonths','Corporation') ");
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate(sqlBuff.toString());
		} catch (SQLException e) {

			throw new RuntimeException(e);
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	public static void main(String[] args) {
		OtherInfoMove mm = new OtherInfoMove();
		for(int i =0;i<pks.length;i++){
			// The steps read this static field, so it is set before they run.
			MoveRun.pkGroupOrg = pks[i];
			// Any step that fails throws out of main, so the remaining keys in pks are not
			// processed.
			mm.insertBillStatusSet();
			mm.insertBusinessSet();
			mm.insertWorkFlowDefine();
			mm.updateBusinesstype();
			
			try {
				MyCon.getCon().commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
