/*
 * Copies a company hierarchy from a source schema's As_Company table into sm_org, giving each
 * copied row a 4-character key counted on from the table's current largest key. insertOrgs drives
 * the copy: getMaxPk reads the largest pk_org, getPKGroupOrg adds one to it, and that result
 * becomes the first new key. It is also stored in the static MoveRun.pkGroupOrg for the other move
 * steps. existsOrgData counts the rows the copy would take, while updateOrgCode and getGroupOrgPk
 * change or look up rows afterwards. Each call gets its own connection from MyCon and closes it in
 * finally.
 */
package data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

/**
 * Copies the company tree from a source schema into sm_org. Every method opens its own connection,
 * prints and swallows SQLException, and returns its default (null or 0) when a statement fails,
 * except insertOrgs, which throws, as the later steps need the organisations.
 */
public class OrgMove {

	/**
	 * 获取组织表的最大PK
	 */
	public String getMaxPk() {

		Connection con = MyCon.getCon();
		Statement sta = null;
		ResultSet result = null;
		String maxPkorg = null;

		try {
			sta = con.createStatement();
			// The maximum is taken by string comparison of the keys. When sm_org is empty, the
			// single result row holds null, so the method then returns null.
			result = sta.executeQuery("select max(pk_org)  from sm_org ");
			while (result.next()) {
				maxPkorg = result.getString(1);
			}
		} catch (SQLException e) {

			e.printStackTrace();
		} finally {
			MyCon.closeConnection(con, sta, result);
		}
		return maxPkorg;
	}

	/**
	 * 通过查询 AS_Company 表 判断 是否在源库中存在 有效数据
	 * 
	 * @return 有效数据的数量
	 */
	public int existsOrgData(String dbUser) {

		Statement sta = null;
		ResultSet result = null;
		Connection con = MyCon.getCon();
		int count = 0;
		try {
			sta = con.createStatement();
			// The inner rownum, level and order by do not change the count. Only rows reached from
			// co_code '00' through parent_co_code links are counted, with the root included once
			// because the connect by condition keeps '00' from being reached again as a child.
			result = sta.executeQuery("select count(*) as count from ( select c.co_code,c.parent_co_code,c.co_name,rownum as rn"
							+ " ,level as org_level   from "
							+ dbUser
							+ ".As_Company c start with c.co_code = '00' "
							+ "connect by c.parent_co_code = prior c.co_code and c.co_code <> '00' order by c.co_code) cinfo ");

			while (result.next()) {
				count = result.getInt("count");
			}
		} catch (SQLException e) {

			e.printStackTrace();
		} finally {
			MyCon.closeConnection(con, sta, result);
		}
		return count;
	}

	/**
	 * 组织表插入 数据
	 * 
	 * @param dbUser
	 *            EHRDATABASE
	 * @return 返回插入的行数
	 */
	public int insertOrgs(String dbUser) {
		Statement sta = null;
		ResultSet result = null;
		// New keys depend on the current largest key, so this must run before other rows are added
		// to sm_org in the same run. For example, getPKGroupOrg turns '000Z' into '0010'.
		String maxPkOrg = getMaxPk();
		String pkOrg = getPKGroupOrg(maxPkOrg);
		// Shared with the other move steps, which read MoveRun.pkGroupOrg to tag their rows with
		// this organisation; it is set before the insert runs, so it holds the new key even if the
		// insert then fails.
		MoveRun.pkGroupOrg = pkOrg;
		int count = 0;

		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("insert into sm_org                                                                           ");
		sqlBuff.append("   (pk_org,                                                                                          ");
		sqlBuff.append("    org_code,                                                                                        ");
		sqlBuff.append("    org_name,                                                                                        ");
		sqlBuff.append("    login_tag,                                                                                       ");
		sqlBuff.append("    locked_tag,                                                                                      ");
		sqlBuff.append("    parent_pk,                                                                                       ");
		sqlBuff.append("    org_level,                                                                                       ");
		sqlBuff.append("    org_status,                                                                                      ");
		sqlBuff.append("    one_level_org,                                                                                   ");
		sqlBuff.append("    group_code,                                                                                      ");
		sqlBuff.append("    billstatus,                                                                                      ");
		sqlBuff.append("    datastatus,                                                                                      ");
		sqlBuff.append("     ts)                                                                                             ");
		sqlBuff.append("  select pk_org,                                                                                     ");
		sqlBuff.append("        co_code as org_code,                                                                         ");
		sqlBuff.append("        co_name as org_name,                                                                         ");
		sqlBuff.append("        'N' login_tag,                                                                               ");
		sqlBuff.append("        'N' locked_tag,                                                                              ");
		// A row with no parent in the walk (the '00' root) gets '0001' as parent_pk. Every other
		// row points at the key just given to its parent.
		sqlBuff.append("        case when prior pk_org is null then '0001' else prior pk_org end  as parent_pk,              ");
		sqlBuff.append("        level as org_level,                                                                          ");
		sqlBuff.append("        0 as org_status,                                                                             ");
		// Select items fill the insert columns by position, so this literal goes into
		// one_level_org whatever its alias says.
		sqlBuff.append("        '" + MoveRun.pkGroupOrg
				+ "' pk_org,                                                                      ");
		// group_code gets the schema name only on the level-1 row. Deeper rows get the empty
		// string, which Oracle stores as null.
		sqlBuff.append("        case                                                                                         ");
		sqlBuff.append("          when level = 1 then                                                                        ");
		sqlBuff.append("           '"
				+ dbUser
				+ "'                                              "); // 00目录编码
		sqlBuff.append("          else                                                                                       ");
		sqlBuff.append("           ''                                                                                        ");
		sqlBuff.append("        end as group_code,                                                                           ");
		sqlBuff.append("        5 as billstatus,                                                                             ");
		sqlBuff.append("        1 as datastatus ,to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') as ts                             ");
		// Each row's key is pkOrg plus its rn minus one in base 36, so with pkOrg '000A', rows
		// with rn 1, 2 and 3 get '000A', '000B' and '000C'. rn follows co_code order over the
		// whole source table, so rows outside the '00' tree still use up a number.
		sqlBuff.append("   from (select cinfo.*, lpad(to_base((to_dec('"
				+ pkOrg
				+ "',36) -1 + rn),36),4,'0') as pk_org                                    ");
		sqlBuff.append("           from (select c.co_code, c.parent_co_code, c.co_name, rownum as rn                         ");
		sqlBuff.append("                   from (select * from  "
						+ dbUser
						+ ".As_Company order by co_code) c) cinfo           ");
		sqlBuff
				.append("          order by rn) c                                                                             ");
		// The walk starts at '00', and the extra co_code condition stops '00' from being reached
		// again as its own child.
		sqlBuff.append("  start with c.co_code = '00'                                                                        ");
		sqlBuff.append(" connect by c.parent_co_code = prior c.co_code                                                       ");
		sqlBuff.append("        and c.co_code <> '00' ");

		Connection conn = MyCon.getCon();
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
	 * 获取模拟的索引位加一的值
	 * 
	 * @param maxPkOrg
	 *            组织表最大主键
	 * @return 返回组织表最大主键的下一个主键
	 */
	public String getPKGroupOrg(String maxPkOrg) {

		Connection conn = MyCon.getCon();
		Statement sta = null;
		ResultSet result = null;
		String maxPkorg = null;

		try {
			sta = conn.createStatement();
			// Reads the key as a base-36 number, adds one and pads the result to four characters,
			// so '0009' gives '000A'.
			result = sta
					.executeQuery("select lpad(to_base((to_dec('"
							+ maxPkOrg
							+ "',36) +1),36),4,'0') from dual ");
			while (result.next()) {
				maxPkorg = result.getString(1);
			}
		} catch (SQLException e) {

			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return maxPkorg;
	}

	/**
	 * 更新组织编码
	 * 
	 * @param newOrgCode
	 *            新的组织编码
	 * @param pkOrg
	 *            主键
	 * @return 影响的行数
	 */
	public int updateOrgCode(String newOrgCode, String pkOrg) {

		PreparedStatement sta = null;
		ResultSet result = null;
		int count = 0;
		Connection conn = MyCon.getCon();
		try {
			sta = conn
					.prepareStatement("update sm_org s set s.org_code = ? where s.pk_org = ?");
			sta.setString(1, newOrgCode);
			sta.setString(2, pkOrg);
			// Stays 0 when no row has that key or when the update fails.
			count = sta.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

	/**
	 * Finds the level-1 row whose group_code equals the argument; insertOrgs writes the source
	 * schema name there, so that is the value matched. If several rows match, the last one read
	 * wins, and with none, null is returned.
	 */
	public String getGroupOrgPk(String orgName) {
		PreparedStatement sta = null;
		ResultSet result = null;
		String pkOrg = null;
		Connection conn = MyCon.getCon();
		try {
			sta = conn
					.prepareStatement("select so.pk_org from sm_org so where so.org_level = 1  and so.group_code = ?");
			sta.setString(1, orgName);
			result = sta.executeQuery();
			while (result.next()) {
				pkOrg = result.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return pkOrg;
	}
}
