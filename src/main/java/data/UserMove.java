/*
 * Copies employee records from another schema into the user tables. insertUser turns each employee
 * row of dbUser.as_emp into one sm_user row, and insertUserOrgRation then links users to
 * organisations, one row per employee position. Both run as a single INSERT ... SELECT on a
 * connection from MyCon.getCon(), and both key new rows with the group organisation key held in
 * MoveRun.pkGroupOrg. insertUserOrgRation reads SM_USER, so it only links users that are already
 * stored there, such as those written by insertUser.
 */
package data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class UserMove {

	/**
	 * Builds one INSERT ... SELECT so the whole copy runs in the database in one statement. dbUser
	 * is spliced into the text as a schema prefix, because a schema name cannot be a bind
	 * placeholder, so it must be a bare schema name. Returns the executeUpdate row count; if
	 * preparing or running fails, the stack trace is printed and count keeps its starting 0.
	 */
	public int insertUser(String dbUser) {
		PreparedStatement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		// Read from the shared MoveRun field at call time, so it must be set before this method
		// runs.
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" insert into sm_user   ");
		sqlBuff.append("   (PK_USER,                       ");
		sqlBuff.append("    USER_NAME,                     ");
		sqlBuff.append("    USER_CODE,                     ");
		sqlBuff.append("    PASSWORD,                      ");
		sqlBuff.append("    BEGIN_DATE,                    ");
		sqlBuff.append("    END_DATE,                      ");
		sqlBuff.append("    LOCKED_TAG,                    ");
		sqlBuff.append("    IS_ADMIN,                      ");
		sqlBuff.append("    MEMO,                          ");
		sqlBuff.append("    PK_ORG,                        ");
		sqlBuff.append("    TS,                            ");
		sqlBuff.append("    LOGIN_TAG,                     ");
		sqlBuff.append("    PK_OPERATOR,                   ");
		sqlBuff.append("    USER_ROLE,                     ");
		sqlBuff.append("    TEL_NO,                        ");
		sqlBuff.append("    GENDER,                        ");
		sqlBuff.append("    PK_IDENTITY_TYPE,              ");
		sqlBuff.append("    IDENTITY_NO,                   ");
		sqlBuff.append("    EMAIL,                         ");
		sqlBuff.append("    ADDRESS,                       ");
		sqlBuff.append("    POSTCODE,                      ");
		sqlBuff.append("    IF_IP_LIMIT,                   ");
		sqlBuff.append("    IP_LIMIT,                      ");
		sqlBuff.append("    EMAIL_PASSWORD,                ");
		sqlBuff.append("    EMAIL_SRV_ADDR,                ");
		sqlBuff.append("    EMAIL_SRV_PORT,                ");
		sqlBuff.append("    POWER_DEFAULT)                 ");
		// Key is the group key followed by the next SEQ_OID value left-padded with zeros to 16
		// digits; for example, sequence value 42 gives the group key plus 0000000000000042.
		sqlBuff.append("   select ? || lpad(SEQ_OID.Nextval, 16, '0') PK_USER,        ");
		sqlBuff.append("          ae.emp_name USER_NAME,                                 ");
		sqlBuff.append("          ae.emp_code USER_CODE,                                 ");
		sqlBuff.append("          'jlehfdffcfmohiag' PASSWORD,                           ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd') BEGIN_DATE,             ");
		sqlBuff.append("          null END_DATE,                                         ");
		sqlBuff.append("          'N' LOCKED_TAG,                                        ");
		sqlBuff.append("          '' IS_ADMIN,                                           ");
		sqlBuff.append("          NULL MEMO,                                             ");
		// PK_ORG takes the employee's lowest co_code among their positions and looks it up among
		// the organisations of the group. An employee with no position gets a null min, so PK_ORG
		// is null. The inner lookup must match at most one SM_ORG row, or Oracle rejects the
		// scalar subquery and the whole insert fails.
		sqlBuff.append("          (SELECT SO.PK_ORG                                      ");
		sqlBuff.append("             FROM SM_ORG SO                                      ");
		sqlBuff.append("            WHERE SO.ONE_LEVEL_ORG = ?                      ");
		sqlBuff.append("              AND SO.ORG_CODE =                                  ");
		sqlBuff.append("                  (SELECT min(aep.co_code)                       ");
		sqlBuff.append("                     FROM " + dbUser
				+ ".as_emp_position aep    ");
		sqlBuff.append("                    where aep.emp_code = ae.emp_code)) PK_ORG,   ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') TS,          ");
		sqlBuff.append("          'N' LOGIN_TAG,                                         ");
		sqlBuff.append("          NULL PK_OPERATOR,                                      ");
		sqlBuff.append("          1 USER_ROLE,                                        ");
		sqlBuff.append("          ae.phone TEL_NO,                                       ");
		// sex '0' maps to 2, and every other value, null included, maps to 1.
		sqlBuff.append("          case ae.sex                                            ");
		sqlBuff.append("            when '0' then                                        ");
		sqlBuff.append("             2                                                   ");
		sqlBuff.append("            else                                                 ");
		sqlBuff.append("             1                                                   ");
		sqlBuff.append("          end as GENDER,                                         ");
		sqlBuff.append("          '0001AA1000000000IK7N' PK_IDENTITY_TYPE,               ");
		sqlBuff.append("          ae.identity_card IDENTITY_NO,                          ");
		sqlBuff.append("          ae.email EMAIL,                                        ");
		sqlBuff.append("          null ADDRESS,                                          ");
		sqlBuff.append("          NULL POSTCODE,                                         ");
		sqlBuff.append("          'N' IF_IP_LIMIT,                                       ");
		sqlBuff.append("          NULL IP_LIMIT,                                         ");
		sqlBuff.append("          NULL EMAIL_PASSWORD,                                   ");
		sqlBuff.append("          NULL EMAIL_SRV_ADDR,                                   ");
		sqlBuff.append("          NULL EMAIL_SRV_PORT,                                   ");
		sqlBuff.append("          'N' POWER_DEFAULT                                      ");
		// Every employee except the one whose user_id is 'sa' is copied. Existing users are not
		// checked, so a second run inserts each employee again.
		sqlBuff.append("     from "+dbUser+".as_emp ae where  ae.user_id !='sa' ");
		try {
			sta = conn.prepareStatement(sqlBuff.toString());
			// Placeholder 1 is the key prefix and placeholder 2 the ONE_LEVEL_ORG filter; both
			// take the group key.
			sta.setString(1, pkGroupOrg);
			sta.setString(2, MoveRun.pkGroupOrg);
			count = sta.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}
	
	/**
	 * Links each user of the group to the organisation of each of its positions. For example, a
	 * user holding positions in two company codes gets two rows, one per organisation. Returns the
	 * inserted row count, or 0 on failure, as insertUser does.
	 */
	public int insertUserOrgRation(String dbUser){
		PreparedStatement sta = null;
		ResultSet result = null;
		Connection conn = MyCon.getCon();
		String pkGroupOrg = MoveRun.pkGroupOrg;
		int count = 0;
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append(" INSERT INTO SM_USERORGRATION SU                              ");
		sqlBuff.append("   (PK_USERORGRATION, PK_USER, PK_GROUP, PK_ORG, TS)                  ");	
		sqlBuff.append("                                                                      ");
		sqlBuff.append("   SELECT ? || lpad(SEQ_OID.Nextval, 16, '0') PK_USERORGRATION,    ");
		sqlBuff.append("          SU.PK_USER PK_USER,                                         ");
		sqlBuff.append("          NULL PK_GROUP,                                              ");
		sqlBuff.append("          (SELECT SO.PK_ORG                                           ");
		sqlBuff.append("             FROM SM_ORG SO                                           ");
		sqlBuff.append("            WHERE SO.ONE_LEVEL_ORG = ?                           ");
		// A position whose co_code has no organisation in the group, or a user with no position at
		// all (the left join gives a null co_code), gets a null PK_ORG.
		sqlBuff.append("              AND SO.ORG_CODE = aep.co_code) PK_ORG,                  ");
		sqlBuff.append("          to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss') ts                ");
		sqlBuff.append("     FROM SM_USER SU                                                  ");
		sqlBuff.append("     left join sm_org so                                              ");
		sqlBuff.append("       on su.pk_org = so.pk_org                                       ");
		sqlBuff.append("     LEFT JOIN "+dbUser+".as_emp_position aep                    ");
		sqlBuff.append("       on su.user_code = aep.emp_code                                 ");
		// This filter keeps only users whose organisation belongs to the group. It also drops
		// users with a null or unknown pk_org, because their joined one_level_org is null. Every
		// such user in SM_USER is linked, not only those just added.
		sqlBuff.append("    where so.one_level_org = ? ");
		try {
			sta = conn.prepareStatement(sqlBuff.toString());
			// Three placeholders take the group key: the key prefix, the group filter in the
			// PK_ORG lookup, and the group filter in the where clause.
			sta.setString(1, pkGroupOrg);
			sta.setString(2, MoveRun.pkGroupOrg);
			sta.setString(3, MoveRun.pkGroupOrg);
			count = sta.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, result);
		}
		return count;
	}

}
