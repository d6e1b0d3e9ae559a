/*
 * Keeps the business type, bill class and draw service given by a subclass. singleProcess puts the
 * row into the package, sets initial data status and calls the subclass's save. inputdiscard uses
 * the same three values to find and delete open bills in eprk_draw.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.Map;

import nc.bs.eprk.DrawBusinessBO;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * 领取单据导入的共同部分：每行一个人员的领取单据，进入界面传来的信息采集包（param 的 pk_info_manage），机构取人员所在机构，
 * 状态同界面新增的单据（人员在与本业务互斥的未完结业务中时不收，提示同界面选人时的），由界面保存所用的服务保存（领取人状态、领取金额不大于个人余额等同界面的校验，采集包的已录入人数随之重算）
 */
public abstract class DrawInputBO extends BaseInputBO {

	/**
	 * Business type of the packages searched when discarding.
	 */
	private final String businesstype;

	private final Class billClass;

	/**
	 * Passed to intoPackage for the mutex check; subclasses also use it to save and discard.
	 */
	protected final DrawBusinessBO service;

	protected DrawInputBO(String businesstype, Class billClass, DrawBusinessBO service) {
		this.businesstype = businesstype;
		this.billClass = billClass;
		this.service = service;
	}

	public void singleProcess(AbstractValueObject vo, Map param) {
		intoPackage(service, vo, param);
		// Runs after intoPackage, which set NORMAL, so the bill ends up with INIT.
		vo.set("datastatus", Datastatus.INIT.getShort());
		save(vo);
	}

	/** 界面保存所用的服务方法。 */
	protected abstract void save(AbstractValueObject vo);

	/** 作废导入：删除 pk_org 及其下级机构录入中的本业务采集包里的单据（已录入人数随之重算）。 */
	public void inputdiscard(String pk_org) {
		for (Iterator it = openPackageBills("eprk_draw", "pk_draw", businesstype, pk_org).iterator(); it.hasNext();)
			service.deleteAll(new Object[] { getHibernateTemplate().get(billClass, (String) it.next()) });
	}
}
