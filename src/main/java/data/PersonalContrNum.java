/*
 * Builds and runs UPDATE statements that copy each source person's fsalary into the eprk_person
 * custom field whose name contains 缴费基数, one source schema at a time. A query on eprk_custom_field
 * generates the UPDATE text inside the database, and update executes it. main runs this for DB_ZT,
 * then for each DB_ZJ schema, then commits.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class PersonalContrNum {

	/**
	 * All three instance methods run on this connection, which is obtained once when the object is
	 * created.
	 */
	Connection conn = MyCon.getCon();
	public static final String DB_ZCL = "consigner_zcl";
	/**
	 * Holds 32 schema names, numbered 32 down to 01. getUpdateSqlZJ uses the text after the first
	 * 12 characters as an organization-code prefix.
	 */
	public static final String[] DB_ZJ ={"consigner_zj32","consigner_zj31","consigner_zj30",
		"consigner_zj29","consigner_zj28","consigner_zj27","consigner_zj26",
		"consigner_zj25","consigner_zj24","consigner_zj23","consigner_zj22",
		"consigner_zj21","consigner_zj20","consigner_zj19","consigner_zj18",
		"consigner_zj17","consigner_zj16","consigner_zj15","consigner_zj14",
		"consigner_zj13","consigner_zj12","consigner_zj11","consigner_zj10",
		"consigner_zj09","consigner_zj08","consigner_zj07","consigner_zj06",
		"consigner_zj05","consigner_zj04","consigner_zj03","consigner_zj02","consigner_zj01"};
	public static final String DB_HBNXS = "consigner_hbnxs";
	public static final String DB_ZT = "consigner2zt";       
	
	/*
	 * 获取更新缴费基数的sql语句
	 */
	public String getUpdateSql(String dbUser,String pkGroupOrg){
		// The UPDATE text is generated by the database, and doubled quotes become single quotes in
		// the result. With field_name num_define2 and group 00NF it yields update eprk_person ep
		// set ep.num_define2= (select sp.fsalary ...) where ep.pk_org in (...
		// one_level_org='00NF'). Only the last matching field is kept, and with no match the
		// method returns "".
		Statement sta = null;
		ResultSet rs = null;
		String updateStr = "";
		StringBuffer sql =new StringBuffer();
		sql.append(" select 'update eprk_person ep set ep.' || ecf.field_name ||    ");
		sql.append("   '= (select sp.fsalary from "+dbUser+".sg_person sp where sp.vperson_code=ep.code ) where ep.pk_org in (select so.pk_org from sm_org so where so.one_level_org=''"+pkGroupOrg+"'')'");
		sql.append("   from eprk_custom_field ecf              ");
		sql.append("  where ecf.pk_org = '"+pkGroupOrg+"'                ");
		sql.append("    and ecf.custom_name like '%缴费基数%'      ");
		sql.append("    and ecf.pk_businesstype = 'Person' ");
		
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery(sql.toString());
			while (rs.next()) {
				updateStr= rs.getString(1) ;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, rs);
		}
		System.out.println("updateSql : "+ updateStr);
		
		return updateStr;
	}
	
	/*
	 * 获取更新缴费基数的sql语句
	 */
	public String getUpdateSqlZJ(String dbUser,String pkGroupOrg){
		// Works like getUpdateSql but also limits organizations to org_code values starting with
		// dbUser.substring(12), e.g. consigner_zj32 gives the prefix 32. dbUser must have at least
		// 12 characters or substring throws.
		Statement sta = null;
		ResultSet rs = null;
		String updateStr = "";
		StringBuffer sql =new StringBuffer();
		sql.append(" select 'update eprk_person ep set ep.' || ecf.field_name ||    ");
		sql.append("   '= (select sp.fsalary from "+dbUser+".sg_person sp where sp.vperson_code=ep.code ) where ep.pk_org in (select so.pk_org from sm_org so where so.one_level_org=''"+pkGroupOrg+"''  and so.org_code like ''"+dbUser.substring(12)+"%'' )'");
		sql.append("   from eprk_custom_field ecf              ");
		sql.append("  where ecf.pk_org = '"+pkGroupOrg+"'                ");
		sql.append("    and ecf.custom_name like '%缴费基数%'      ");
		sql.append("    and ecf.pk_businesstype = 'Person' ");
		
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery(sql.toString());
			while (rs.next()) {
				updateStr= rs.getString(1) ;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, rs);
		}
		System.out.println("updateSql : "+ updateStr);
		
		return updateStr;
	}

	
	
	/**
	 * 更新人员缴费基数
	 * @param updateSql   更新缴费基数的sql语句
	 * @return 更新的行数
	 */
	public int update(String updateSql ){
		// Runs the given statement and returns the affected row count, or 0 if it throws.
		Statement sta = null;
		ResultSet rs = null;
		int count = 0;
		try {
			 sta = conn.createStatement();
			 count = sta.executeUpdate(updateSql);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			MyCon.closeConnection(conn, sta, rs);
		}
		return count;
	}

	public static void main(String[] args) {
		PersonalContrNum pcn = new PersonalContrNum();
		// Group 00NF is paired with DB_ZT, and group 00DN with every DB_ZJ schema.
		String sqlZt = pcn.getUpdateSql(PersonalContrNum.DB_ZT,"00NF");
		int cZt = pcn.update(sqlZt);
		System.out.println("consigner2zt:"+cZt);
		
		for(int i=0;i<PersonalContrNum.DB_ZJ.length;i++){
			String sqlZJ = pcn.getUpdateSqlZJ(PersonalContrNum.DB_ZJ[i],"00DN");
			int cZJ = pcn.update(sqlZJ);
			System.out.println(PersonalContrNum.DB_ZJ[i]+":"+cZJ);
		}
		try{
			// The commit goes to the connection returned by MyCon.getCon(), not to the field of
			// pcn.
			MyCon.getCon().commit();
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

}
