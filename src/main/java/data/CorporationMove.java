/*
 * Rebuilds the company rows in eprk_corporation for the group organization held in
 * MoveRun.pkGroupOrg. One method deletes the companies whose pk_org is an organization under that
 * group, and the other fills the table again from sm_org joined with client data in the schema
 * named by dbUser. Running the delete before the insert replaces the group's rows rather than
 * adding to them. Each method takes its own connection from MyCon, returns the affected row count,
 * and on SQLException prints the trace and returns 0.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class CorporationMove {

	OrgMove orgm = new OrgMove();

	//根据当前集团组织,删除属于集团下的公司信息
	public int deleteCugGroupCorpData() {
		Statement sta = null;
		int count = 0;
		Connection conn = MyCon.getCon();
		try {
			sta = conn.createStatement();
			// An organization belongs to the group when its sm_org.one_level_org equals the group
			// key; a group with no organizations deletes nothing and returns 0.
			count = sta.executeUpdate("delete from eprk_corporation c "
					+ "where c.pk_org in (select pk_org from sm_org where one_level_org = '"
					+ MoveRun.pkGroupOrg + "')");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, null);
		}
		return count;
	}

	//向公司信息表中插入新的数据
	public int insertCorporations(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		int count = 0;

		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff
				.append("insert into eprk_corporation (pk_corporation,pk_org,corp_no,name,legal_person,address,postcode, ");
		sqlBuff
				.append("linkman,email,phone,fax,ACCOUNT_CORP_NO,CORP_CUSTOMER_NO,billstatus,ts,num_define1,num_define10)       ");
		// Each new key is the group key followed by the next SEQ_OID value left-padded with zeros
		// to 16 characters, so value 42 gives the group key plus 0000000000000042.
		sqlBuff
				.append("select '"
						+ MoveRun.pkGroupOrg
						+ "' || lpad(SEQ_OID.Nextval, 16, '0'),s.pk_org,s.org_code as corp_no,s.org_name,       ");
		sqlBuff.append("       c.vprincipal as legal_person,       ");
		sqlBuff.append("       c.vaddress as address ,       ");
		sqlBuff.append("       c.vpost_code as postcode,       ");
		sqlBuff.append("       c.contact_person linkman,       ");
		sqlBuff.append("       c.email as email,       ");
		sqlBuff.append("       c.vphone as phone,       ");
		sqlBuff.append("       c.vfax as fax ,       ");
		sqlBuff.append("       c.vplan_code as ACCOUNT_CORP_NO,       ");
		sqlBuff.append("       c.vexternal_corp_code,       ");
		sqlBuff
				.append("       5 as billstatus,to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),branch_pay_sum,branch_pay_rate ");
		// The left joins keep every organization of the group: one with no matching client row
		// still gets a company row, with the client columns null.
		sqlBuff.append("  from sm_org s left join  "+dbUser+".Sg_Client c on c.co_code = s.org_code ");
		sqlBuff.append("  left join consigner_boc.as_company ac on c.co_code=ac.co_code ");
		sqlBuff.append("  where s.one_level_org = '" + MoveRun.pkGroupOrg
				+ "'       ");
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
}
