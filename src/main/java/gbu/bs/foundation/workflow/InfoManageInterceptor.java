/*
 * Wraps calls on info-manage services so that business objects can hook into them. The
 * business-type key of the first call argument picks a business object from businessBOMap. When
 * one is found, a before hook runs for delete, discard, commit, audit and back, then the real call
 * proceeds, then an after hook runs for those methods and for save. A hook runs only if the
 * business object implements the matching interface, and a hook that throws stops the rest of the
 * chain.
 */
package gbu.bs.foundation.workflow;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.AfterInfoAudit;
import gbu.itf.eprk.AfterInfoBack;
import gbu.itf.eprk.AfterInfoCommit;
import gbu.itf.eprk.AfterInfoDelete;
import gbu.itf.eprk.AfterInfoDiscard;
import gbu.itf.eprk.AfterInfoLastAudit;
import gbu.itf.eprk.AfterInfoSave;
import gbu.itf.eprk.BeforeInfoAudit;
import gbu.itf.eprk.BeforeInfoBack;
import gbu.itf.eprk.BeforeInfoCommit;
import gbu.itf.eprk.BeforeInfoDelete;
import gbu.itf.eprk.BeforeInfoDiscard;
import gbu.itf.eprk.BeforeInfoLastAudit;

import java.util.Map;

import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.enumtype.Info_status;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class InfoManageInterceptor extends BaseBusinessBO implements MethodInterceptor {
	/**
	 * Maps a business-type key to its business object; a key with no entry means the call proceeds
	 * untouched.
	 */
	private Map businessBOMap;
	
	@SuppressWarnings("rawtypes")
	public Object invoke(MethodInvocation methodInvocation) throws Throwable {
		String methodName = methodInvocation.getMethod().getName();
		Object[] args = methodInvocation.getArguments();
		// The first argument is taken to be an Info_manageVO; any other type throws
		// ClassCastException here.
		Info_manageVO argVO = (Info_manageVO)args[0];
		
		if (businessBOMap.get(argVO.getPk_businesstype().getPk()) != null){
			Object businessBO = businessBOMap.get(argVO.getPk_businesstype().getPk());
			//输入校验(业务类实现相应接口时调用）
			if (!methodName.equals("save")){
				if (methodName.equals("delete")){
					if (BeforeInfoDelete.class.isAssignableFrom(businessBO.getClass()))
						((BeforeInfoDelete)businessBO).beforeInfoDelete(argVO);	
				}
				else if (methodName.equals("discard")){
					if (BeforeInfoDiscard.class.isAssignableFrom(businessBO.getClass()))
						((BeforeInfoDiscard)businessBO).beforeInfoDiscard(argVO);	
				}
				else if (methodName.equals("commit")){
					if (BeforeInfoCommit.class.isAssignableFrom(businessBO.getClass()))
						((BeforeInfoCommit)businessBO).beforeInfoCommit(argVO);	
				}
				else if (methodName.equals("audit")){
					// Audit picks one hook by the status before the call. If the status equals
					// TO_PROCESS and the object implements BeforeInfoLastAudit, only that hook
					// runs; otherwise BeforeInfoAudit runs if implemented, so a TO_PROCESS info on
					// an object lacking the last-audit interface still gets the plain audit hook.
					if (argVO.getInfo_status().equals(Info_status.TO_PROCESS.getShort())
							&& (BeforeInfoLastAudit.class.isAssignableFrom(businessBO.getClass())))
						((BeforeInfoLastAudit)businessBO).beforeInfoLastAudit(argVO);	
					else if (BeforeInfoAudit.class.isAssignableFrom(businessBO.getClass()))
						((BeforeInfoAudit)businessBO).beforeInfoAudit(argVO);
				}
				else if (methodName.equals("back")){
					if (BeforeInfoBack.class.isAssignableFrom(businessBO.getClass()))
						((BeforeInfoBack)businessBO).beforeInfoBack(argVO);	
				}
			}
				
			// The result is cast to Info_manageVO, so a mapped method must return one or null.
			Info_manageVO vo = (Info_manageVO)methodInvocation.proceed();
		
			if (methodName.equals("save")){
				if (AfterInfoSave.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoSave)businessBO).afterInfoSave(vo);	
			}
			else if (methodName.equals("delete")){
				// Delete hands the after hook the original argument rather than the call's result.
				if (AfterInfoDelete.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoDelete)businessBO).afterInfoDelete(argVO);	
			}
			else if (methodName.equals("discard")){
				if (AfterInfoDiscard.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoDiscard)businessBO).afterInfoDiscard(vo);	
			}
			else if (methodName.equals("commit")){
				if (AfterInfoCommit.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoCommit)businessBO).afterInfoCommit(vo);	
			}
			else if (methodName.equals("audit")){
				// Here the status is read from the returned value, so it reflects the state after
				// the audit ran.
				if (vo.getInfo_status().equals(Info_status.TO_PROCESS.getShort())
						&& (AfterInfoLastAudit.class.isAssignableFrom(businessBO.getClass())))
					((AfterInfoLastAudit)businessBO).afterInfoLastAudit(vo);	
				else if (AfterInfoAudit.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoAudit)businessBO).afterInfoAudit(vo);
			}
			else if (methodName.equals("back")){
				if (AfterInfoBack.class.isAssignableFrom(businessBO.getClass()))
					((AfterInfoBack)businessBO).afterInfoBack(vo);	
			}
			return vo;
		}else {
			return methodInvocation.proceed();
		}
	}
	
	public Map getBusinessBOMap() {
		return businessBOMap;
	}

	public void setBusinessBOMap(Map businessBOMap) {
		this.businessBOMap = businessBOMap;
	}
}
