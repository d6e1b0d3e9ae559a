/*
 * Lookup of eprk_plan rows owned by the group organisation of the client's organisation. When the
 * instance is built, init asks the remote SimpleBusiness service for the group of
 * getClientENV().getPk_org(). It then restricts pk_org to that result. Only code and name are
 * shown.
 */
package nc.ui.eprk.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.ref.BaseRefModel;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.PlanRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 查询计划
 *
 */
public class PlanQueryRef extends BaseRefModel {

	/**
	 * Field initialisers run after super() and before the constructor body, so this service is
	 * ready when init calls it.
	 */
	transient SimpleBusiness simpleBusiness= (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);	//业务IT
	
	public PlanQueryRef() {
		super();
		init();
	}

	public String[] getFieldCode() {
		return new String[] { "code", "name" };
	}

	public String[] getFieldName() {
		return new String[] { "计划编号", "计划名称" };
	}

	public String getPkFieldCode() {
		return "pk_plan";
	}

	public String getRefTitle() {
		return "计划";
	}

	public String getTableName() {
		return "eprk_plan";
	}

	private void init(){
		setHiddenFieldCode(new String [] {getPkFieldCode()});
		// 业务IT获取集团
		String org = simpleBusiness.getGroup_org(getClientENV().getPk_org());
		setWherePart(" pk_org = '"+org+"'" );
	}
	
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new PlanRefVO();
	}

}
