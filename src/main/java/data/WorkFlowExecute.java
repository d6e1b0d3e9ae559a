/*
 * Creates workflow execution rows for information-collection bills. main loads every
 * eprk_info_manage bill with billstatus 1 through getPkInfoManage, calls genFlowExecutes for each
 * bill to insert one eprk_workflow_execute row per matching step, then commits. gen_folw_executes
 * is a separate path that resolves the definition through getFlowDefine and inserts rows one at a
 * time with keys from getOID. All methods use the single connection in the conn field and pass it
 * to MyCon.closeConnection when done. SQL errors are printed rather than thrown.
 */
package data;

import gbu.vo.eprk.enumtype.Workflow_status;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import lxy.test.MyCon;

public class WorkFlowExecute {
	/**
	 * Taken once when the object is built and shared by every method, so all statements of one run
	 * go through it.
	 */
	Connection conn = MyCon.getCon();

	/*
	 * 涉及到的表 业务类型， 流程定义，对应步骤，执行表
	 */
	public void gen_folw_executes(String pk_businesstype, String pk_info_manage, String pk_org) {
		// Resolves the definition, then takes the first step of that definition for pk_org that
		// has a trade operate, and walks the step chain from it to insert execution rows. If no
		// such step exists, nothing is inserted.
		PreparedStatement sta = null;
		ResultSet rs = null;
		 
		ArraySet pkwfdSet= new ArraySet();
		String pk_define = getFlowDefine(pk_businesstype, pk_org);       
		try {
			sta = conn.prepareStatement("select pk_workflow_step from eprk_workflow_step t inner join eprk_trade_operate tr  on t.pk_trade_operate = tr.pk_trade_operate  where    t.pk_org = ? and t.pk_workflow_define = ?   ");
			sta.setString(1, pk_org);
			sta.setString(2, pk_define);
			rs = sta.executeQuery();
			if(rs.next()){
				//只需要取第一条，如果第一条都没有直接舍弃当前操作
				String pk_workflow_step = rs.getString("pk_workflow_step"); 
				// Starts at the chosen step and follows next_step links. It keeps only steps whose
				// operate has an InfoManage source-bill generator, which supplies the table_name
				// written to source_table.
				String stepSql = "select t.pk_workflow_step,       "+
			       "t.pk_workflow_define,       "+
			       "t.billdefname,       "+
			       "b.table_name,       "+
			       "t.step_code"+
			  "  from eprk_workflow_step t  "+
			  "  inner join eprk_trade_operate tr on t.pk_trade_operate = tr.pk_trade_operate"+
			  "   inner join eprk_workflow_source_bill_gen b"+
			    "  on tr.operate_code = b.operate_code"+
			    "   and b.gen_interface = 'nc.itf.eprk.InfoManage'"+
			    "    and b.billdefname = 'InfoManage'"+
			 "  start with pk_workflow_step = ? "+
			"connect by prior t.next_step = t.pk_workflow_step"; //通过主体步骤往下递归寻找
				rs.close();
				sta.close();
				sta = conn.prepareStatement(stepSql);
				sta.setString(1, pk_workflow_step);
				rs = sta.executeQuery();
                                                             
				// Only the first row of the walk is read, so pkwfdSet holds at most one entry and
				// at most one execution row is inserted.
				if(rs.next()){
				               pkwfdSet.add(rs.getString("pk_workflow_define")+"_"+rs.getString("pk_workflow_step")+"_"+rs.getString("step_code")+"_"+rs.getString("table_name"));
				}
				
				
				if(pkwfdSet.size()>0){
					String pk_first = "";
					int k = 0;
					Iterator iterator = pkwfdSet.iterator();
					while(iterator.hasNext()) {
					// The fields were joined with '_' above, so index 0 is the define key, 2 the
					// step code and 3 the table name. A value that itself contains '_' would shift
					// these indexes.
					String[] strs = ((String)iterator.next()).split("_");
					String pk_workflow_define = strs[0];  
					String source_bill = pk_info_manage; 
					String step_code = strs[2] ==null?"":strs[2]; 
					String excute_status = "0"; 
					String oid = getOID();
					 // The first generated key is kept so that row can be flagged after the loop.
					 if(k==0){
                        pk_first=oid;
                        
					}
					String source_table = strs[3]; 
					sta.close();
					sta = conn.prepareStatement("insert into eprk_workflow_execute(pk_workflow_execute,pk_workflow_define, pk_workflow_step,source_bill,step_code,excute_status,ts,source_table) "+
		 									"values( ?, "+
								 			"?, "+
								 			"?, " +
								 			"?, " +
								 			"?,"+
								 			"?,to_char(sysdate,'yyyy-mm-dd hh-mi-ss'), "+ //此处空格需要注意
								 			"?)");
					sta.setString(1, oid);
					sta.setString(2, pk_workflow_define);
					sta.setString(3, pk_workflow_step);
					sta.setString(4, source_bill);
					sta.setString(5, step_code);
					sta.setString(6, excute_status);
					sta.setString(7, source_table);
					sta.executeUpdate();
					
					k++;
				}

					// 将第一条执行记录标记为待执行
					sta.close();
					// Flags the first inserted row as the one to execute next: status 0,
					// will-execute Y, last-execute N.
					sta = conn.prepareStatement("update eprk_workflow_execute t set t.excute_status = 0,t.if_will_execute = 'Y',t.if_last_execute = 'N'  where t.pk_workflow_execute = ? ");
					sta.setString(1, pk_first);
					sta.executeUpdate();

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (sta != null) sta.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 'WF' plus the next SEQ_OID value padded to 18 digits; for example, 7 gives
	 * WF000000000000000007 (20 characters). Returns an empty string if the query fails.
	 */
	private String getOID() {  
		Statement sta = null;
		ResultSet rs = null;
		String pkStr = "";
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery("select  'WF' || lpad(SEQ_OID.Nextval, 18, '0') from dual ");
			while(rs.next()){
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return pkStr;
		}
		finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	}

	/**
	 * Looks up the definition under the group organisation of pk_org, not pk_org itself, and skips
	 * definitions whose status is NOT_DEFINED. The first matching row wins. If none matches, a
	 * BusinessException asking for a definition is raised instead of a value being returned; an
	 * SQLException yields an empty string.
	 */
	private String getFlowDefine(String pk_businesstype, String pk_org) {       
		String pk_group = getGroup_org(pk_org);
		PreparedStatement sta = null;
		ResultSet rs = null;
		String pkWorkFlowDefine = "";
		try {
			sta = conn.prepareStatement(" select pk_workflow_define from eprk_workflow_define where pk_businesstype = ? and pk_org = ? and workflow_status != "+Workflow_status.NOT_DEFINED.getShort());
			sta.setString(1, pk_businesstype);
			sta.setString(2, pk_group);
			rs = sta.executeQuery();
			if(rs.next()){
				pkWorkFlowDefine=rs.getString("pk_workflow_define");
			}else{
				throw new BusinessException("请对当前信息采集业务进行流程定义！");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return pkWorkFlowDefine;
		}finally{
			MyCon.closeConnection(conn, sta, rs);
		}
		return pkWorkFlowDefine;
	}

	/**
	 * Returns one_level_org of the given organisation. If there are several rows the last one
	 * wins, and an empty string is returned when there is none or the query fails.
	 */
	private String getGroup_org(String pk_org) {
		PreparedStatement sta = null;
		ResultSet rs = null;
		String pkStr = "";
		try {
			sta = conn.prepareStatement("select one_level_org from sm_org so where so.pk_org = ? ");
			sta.setString(1, pk_org);
			rs = sta.executeQuery();
			while(rs.next()){
				pkStr = rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return pkStr;
		}
		finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return pkStr;
	} 
	/**
	 * Packs each bill with billstatus 1 as pk_info_manage_pk_businesstype_operate_org for main to
	 * split, so these keys must not contain '_'. If the query fails, the set collected so far is
	 * returned.
	 */
	public ArraySet getPkInfoManage(){
		Statement sta = null;
		ResultSet rs = null;
		String pkStr="";
		ArraySet set = new ArraySet();
		try {
			sta = conn.createStatement();
			rs = sta.executeQuery("select i.pk_info_manage,i.pk_businesstype,i.operate_org from eprk_info_manage i where i.billstatus = 1 ");
			while(rs.next()){
				set.add(rs.getString("pk_info_manage")+"_"+rs.getString("pk_businesstype")+"_"+rs.getString("operate_org"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return set;
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		return set;
	}
	/**
	 * Does in one INSERT ... SELECT what gen_folw_executes does row by row. Definitions are
	 * matched on the group organisation of operate_org and on the business type, while steps must
	 * belong to operate_org itself. eim only fixes the source bill key, so each bill yields one
	 * row per matching step. When no row is inserted, the bill key is printed.
	 */
	public void genFlowExecutes(String pk_businesstype, String pk_info_manage, String operate_org) {
		PreparedStatement sta = null;
		int count = 0;
		String pkGrouporg = getGroup_org(operate_org);
		StringBuffer str = new StringBuffer();
		str.append(" insert into eprk_workflow_execute           ");
		str.append("   (pk_workflow_execute,                     ");
		str.append("    pk_workflow_define,                              ");
		str.append("    pk_workflow_step,                                ");
		str.append("    source_bill,                                     ");
		str.append("    excute_status,                                   ");
		str.append("    ts,                                              ");
		str.append("    if_last_execute,                                 ");
		str.append("    if_will_execute,                                 ");
		str.append("    source_table)                                    ");
		str.append(" select 'WF' || lpad(SEQ_OID.Nextval, 18, '0') PK_WORKFLOW_EXECUTE,                      ");
		str.append("        ewd.pk_workflow_define PK_WORKFLOW_DEFINE,                                       ");
		str.append("        ews.pk_workflow_step PK_WORKFLOW_STEP,                                           ");
		str.append("        eim.pk_info_manage SOURCE_BILL,                                                  ");
		str.append("        0 EXCUTE_STATUS ,                                                                ");
		str.append("        to_char(sysdate, 'YYYY-MM-DD HH24:MI:SS') TS,                                    ");
		// The step whose operate code is 'Save' becomes the one to execute next (will Y, last N);
		// other steps leave both flags null.
		str.append("        case eto.operate_code when 'Save' then 'N' else null end as IF_LAST_EXECUTE,          ");
		str.append("        case eto.operate_code when 'Save' then 'Y' else null end as IF_WILL_EXECUTE,          ");
		str.append("        'eprk_info_manage' SOURCE_TABLE                                                  ");
		str.append("   from eprk_workflow_define ewd,                                                        ");
		str.append("        eprk_info_manage     eim,                                                        ");
		str.append("        eprk_workflow_step   ews,                                                        ");
		str.append("        eprk_trade_operate eto                                                           ");
		str.append("  where ewd.pk_workflow_define = ews.pk_workflow_define                                  ");
		str.append("        and eto.pk_trade_operate=ews.pk_trade_operate                                    ");
		str.append("    and eim.pk_info_manage = ?          ");
		str.append("    and ewd.pk_org = ?                                                      ");
		str.append("    and ewd.pk_businesstype = ?  ");
		str.append("    and ews.pk_org = ?  ");
		try {
			sta = conn.prepareStatement(str.toString());
			sta.setString(1, pk_info_manage);
			sta.setString(2, pkGrouporg);
			sta.setString(3, pk_businesstype);
			sta.setString(4, operate_org);
			count = sta.executeUpdate();
			if(count==0){
				System.out.println("pk_info_manage :"+pk_info_manage);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			MyCon.closeConnection(conn, sta, null);
		}
		System.out.println("更新条数："+count);
	}
	public static void main(String[] args) {                                                              
		WorkFlowExecute wfe = new WorkFlowExecute();
		ArraySet set = wfe.getPkInfoManage();            
		Iterator iterator = set.iterator(); 
		while (iterator.hasNext()) {        
			String str = (String)iterator.next();
			String[] strs = str.split("_");
			// strs[1] is the business type, strs[0] the bill and strs[2] the operating
			// organisation, in the order getPkInfoManage packs them.
			wfe.genFlowExecutes(strs[1],strs[0],strs[2]); 
			 
		}
		try {
			// Commits once after every bill has been processed; none of the methods above calls
			// commit itself.
			MyCon.getCon().commit();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}                    

}
