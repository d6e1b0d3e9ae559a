/*
 * Bank branch reference value; the one-argument constructor sets the inherited pk to the given
 * key.
 */
package gbu.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 银行网点
 */
public class BankOrgRefVO extends AbstractRefDataVO {

	public BankOrgRefVO(){
		
	}
	
	public BankOrgRefVO(String pk_bank_org){
		this.pk = pk_bank_org;
	}

}
