/*
 * Copies plans from the schema named by dbUser into eprk_plan for the group in MoveRun.pkGroupOrg,
 * then fills their names from the group's org name. insertPlan leaves name empty, so
 * updatePlanName must run after it.
 */
package data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lxy.test.MyCon;

public class PlanMove {

	OrgMove orgm = new OrgMove();

	/**
	 * Each sg_plan row gets a new key made of the group org code and a 16-digit SEQ_OID value,
	 * with trust_code and pk_org set to the group; failures are rethrown as RuntimeException, so
	 * the run stops.
	 */
	public int insertPlan(String dbUser){
		 Statement sta=null;
		 ResultSet result=null;
		 Connection conn=MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		 int count = 0;
		 StringBuffer sqlBuff = new StringBuffer();
		 sqlBuff.append("insert into eprk_plan (pk_plan,code,name,trust_code,trust_name,group_plan_code,is_group_plan,billstatus,pk_org,ts,datastatus) ");
		 sqlBuff.append("select '" + pkGourpOrg + "' || lpad(SEQ_OID.Nextval, 16, '0') as pk_plan,         ");
		 sqlBuff.append("       pl.vplan_code,                                           ");
		 sqlBuff.append("       '' as name,                                                ");       
		 sqlBuff.append("       '" +pkGourpOrg+ "' as trust_code,                                      ");
		 sqlBuff.append("       '' as trust_name,                                          ");
		 sqlBuff.append("       pl.vgroup_code as group_plan_code,                         ");
		 sqlBuff.append("       'Y' as is_group_plan,                                      ");
		 sqlBuff.append("       0 as billstatus,                                           ");
		 sqlBuff.append("       '" + pkGourpOrg + "' as pk_org ,to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'),1  ");
		 sqlBuff.append("  from " +dbUser+ ".sg_plan pl                                   ");
		 try {
			 sta = conn.createStatement();
			 count = sta.executeUpdate(sqlBuff.toString());
		 }
		 catch (SQLException e){
			 e.printStackTrace();
			 throw new RuntimeException("insert into eprk_plan failed", e);
		 }
		 finally {
			 MyCon.closeConnection(conn, sta, result);
		 }
		 return count;
	}
	
	/**
	 * Names every plan of the group after the org name followed by '计划'; if sm_org has no row for
	 * the group, the subquery sets the name to null. Returns 0 when the update fails.
	 */
	public int updatePlanName(){
		Statement sta=null;
		ResultSet result=null;
		Connection conn=MyCon.getCon();
		String pkGourpOrg = MoveRun.pkGroupOrg;
		int count = 0;
		try {
			sta = conn.createStatement();
			count = sta.executeUpdate("update eprk_plan p set p.name = (select o.org_name || '计划' from sm_org o where o.pk_org = '"+ pkGourpOrg +"') where p.pk_org = '" + pkGourpOrg + "'");
	    }
	  	catch (SQLException e){
	  		e.printStackTrace();
	  		return count;
	  	}
	  	finally {
	  		MyCon.closeConnection(conn, sta, result);
	  	}
	  	return count;
	}
	
}
