/*
 * Holds one workflow definition record: its keys, plan, business type, operator stamps and the set
 * of step objects that belong to it. The step set is reachable through its own accessors and as
 * the single child set through getChildren and setChildren, while getParentTableName returns a
 * fixed table name. getStep searches that set by trade operation code and name. compareTo orders
 * definitions by a fixed rank looked up from each one's business type key.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class Workflow_defineVO extends AbstractValueObject implements ParentValueObject{

	public String pk_workflow_define;
	public String flow_code;
	public String flow_name;
	/**
	 * pk_plan, pk_graph_file, pk_operator and pk_businesstype hold whole objects rather than
	 * strings, and compareTo reads the key of pk_businesstype through getPk().
	 */
	public PlanRefVO pk_plan;
	public String billdefname;
	public String table_name;
	public String key_field;
	public String pk_group;
	public Graph_fileVO pk_graph_file;
	/**
	 * Raw Set whose elements getStep casts to Workflow_stepVO, so an element of any other type
	 * makes getStep throw ClassCastException.
	 */
	public Set workflow_stepset;
	public UserRefVO pk_operator;
	/**
	 * Date and time are kept as plain strings and no format is checked here.
	 */
	public String operate_date;
	public String operate_time;
	public BusinesstypeRefVO pk_businesstype;
	public Short workflow_status;
	public String pk_org;
	
	
	/**
	 * getPrimaryKey and setPrimaryKey read and write the same field as getPk_workflow_define and
	 * setPk_workflow_define, so either pair can be used.
	 */
	public String getPrimaryKey() {
		return pk_workflow_define;
	}
	public void setPrimaryKey(String key) {
		this.pk_workflow_define=key;
	
	}
	public String getFlow_code() {
		return flow_code;
	}
	public void setFlow_code(String flowCode) {
		flow_code = flowCode;
	}

	public String getPk_workflow_define() {
		return pk_workflow_define;
	}
	public void setPk_workflow_define(String pk_workflow_define) {
		this.pk_workflow_define = pk_workflow_define;
	}
	public PlanRefVO getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}
	public String getBilldefname() {
		return billdefname;
	}
	public void setBilldefname(String billdefname) {
		this.billdefname = billdefname;
	}
	public String getFlow_name() {
		return flow_name;
	}
	public void setFlow_name(String flow_name) {
		this.flow_name = flow_name;
	}
	public String getTable_name() {
		return table_name;
	}
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	public String getKey_field() {
		return key_field;
	}
	public void setKey_field(String key_field) {
		this.key_field = key_field;
	}
	public String getPk_group() {
		return pk_group;
	}
	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}
	public Set getWorkflow_stepset() {
		return workflow_stepset;
	}
	
	public void setWorkflow_stepset(Set workflow_stepset) {
		this.workflow_stepset = workflow_stepset;
	}
	
	/**
	 * Builds a new one-element array on each call that holds the same set reference, so changes to
	 * the returned set change this object's steps, and a null set gives an array holding null.
	 */
	public Set[] getChildren() {
		
		return new Set[]{workflow_stepset};
	}
	/**
	 * The name is fixed and does not come from the table_name field.
	 */
	public String getParentTableName() {
		return "eprk_workflow_define";
	}
	/**
	 * Only element 0 is kept and further elements are ignored, while a null or empty array throws,
	 * so the argument must follow the one-slot layout that getChildren returns.
	 */
	public void setChildren(Set[] set) {
		this.workflow_stepset=set[0];

	}
	public Graph_fileVO getPk_graph_file() {
		return pk_graph_file;
	}
	public void setPk_graph_file(Graph_fileVO pkGraphFile) {
		pk_graph_file = pkGraphFile;
	}

	/**
	 * Returns the first step in the set's iteration order whose trade operation code and name both
	 * equal the arguments, or null when the set is null, empty or has no match; every step scanned
	 * must have a trade operation with a non-null code, and a step whose code matches must also
	 * have a non-null name, or a NullPointerException follows.
	 */
	public Workflow_stepVO getStep(String code,String name) {
		
		// The empty check only skips creating the iterator, since the loop would also fall through
		// to null.
		if(this.workflow_stepset==null||workflow_stepset.isEmpty())return null;
		Iterator iterator = workflow_stepset.iterator();
		while (iterator.hasNext()) {
			Workflow_stepVO step = (Workflow_stepVO) iterator.next();
			// The code is compared first, so a step with a different code never has its name read.
			if(step.getPk_trade_operate().getCode().equals(code)&&step.getPk_trade_operate().getName().equals(name)){
				return step;
			}
		}
	
		return null;
	}
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	public String getOperate_date() {
		return operate_date;
	}
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}
	public String getOperate_time() {
		return operate_time;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public BusinesstypeRefVO getPk_businesstype() {
		return pk_businesstype;
	}
	public void setPk_businesstype(BusinesstypeRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}		
	
	public Short getWorkflow_status() {
		return workflow_status;
	}
	public void setWorkflow_status(Short workflow_status) {
		this.workflow_status = workflow_status;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	/**
	 * The rank map is rebuilt on every call and is keyed by business type codes, so the rank comes
	 * from matching pk_businesstype.getPk() against those codes, and both objects need a non-null
	 * pk_businesstype. If two codes were equal, the later put would overwrite the earlier rank.
	 */
	public int compareTo(Object o) {
		Map map = new HashMap();		
		     map.put(BusinessTypeEnum.TYPE_PSN_INFO_ALT.getCode(), 1);		     
		     map.put(BusinessTypeEnum.TYPE_PSN_ID_ALT.getCode(), 2);		     
		     map.put(BusinessTypeEnum.TYPE_BEN_ALT.getCode(), 3);		     
		     map.put(BusinessTypeEnum.TYPE_PSN.getCode(), 4);		     
		     map.put(BusinessTypeEnum.TYPE_INNER_MOVE.getCode(), 5);		     
		     map.put(BusinessTypeEnum.TYPE_PSN_OUT.getCode(), 6);		     
		     map.put(BusinessTypeEnum.TYPE_PSN_IN.getCode(), 7);
		     map.put(BusinessTypeEnum.TYPE_KEEP.getCode(), 8);		     
		     map.put(BusinessTypeEnum.TYPE_KEEP_RETURN.getCode(), 9);		     
		     map.put(BusinessTypeEnum.TYPE_FREEZE_THAW.getCode(), 10);		     
		     map.put(BusinessTypeEnum.TYPE_CONTR.getCode(), 11);		     
		     map.put(BusinessTypeEnum.TYPE_SPECIAL_CONTR.getCode(), 12);
		     map.put(BusinessTypeEnum.TYPE_KEEP_CONTR.getCode(), 13);
		     map.put(BusinessTypeEnum.TYPE_CORP_CONTR.getCode(), 14);
		     map.put(BusinessTypeEnum.TYPE_DRAW_DEAD.getCode(), 15);		     
		     map.put(BusinessTypeEnum.TYPE_DRAW_RAM.getCode(), 16);		     
		     map.put(BusinessTypeEnum.TYPE_PAY.getCode(), 17);		     	 
		     map.put(BusinessTypeEnum.TYPE_Retire_Many_Draw.getCode(), 18);
		     map.put(BusinessTypeEnum.TYPE_Transfer_ALT.getCode(), 19);
		     map.put(BusinessTypeEnum.TYPE_PAYMONTHS_ALT.getCode(), 20);
		     map.put(BusinessTypeEnum.TYPE_CORPACCOUNTDETAIL_ALT.getCode(), 21);
		     map.put(BusinessTypeEnum.TYPE_INNER_MOVE_BELONG_ALT.getCode(), 22);
		     map.put(BusinessTypeEnum.TYPE_BASE_PAY.getCode(), 23);
		     map.put(BusinessTypeEnum.TYPE_BASE_PAY_EDIT.getCode(), 24);
		     
			
			// A business type with no rank sorts after every ranked one and equal to other unranked
			// ones, and any argument that is not a Workflow_defineVO gives -1. Ranks stay between 1
			// and 24, so t-m cannot
			// overflow: rank 3 against rank 7 gives -4.
			if(o instanceof Workflow_defineVO){
				// Example: a type matching TYPE_BEN_ALT gets t = 3, and against TYPE_PSN (m = 4)
				// the result is -1, so this definition sorts first.
				Integer t = (Integer)map.get(this.getPk_businesstype().getPk());
				Integer m = (Integer)map.get(((Workflow_defineVO)o).getPk_businesstype().getPk());
				if(t == null || m == null)
					return (t==null?1:0)-(m==null?1:0);
				return t-m;
			}
			// A null argument fails instanceof and also gets -1.
			return -1;
	}


}
