/*
 * Lookup model over eprk_tradetype that shows code and name, hides the pk_tradetype key through
 * init, and builds a TradetypeRefVO for each selected row.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.TradetypeRefVO;

public class TradetypeRef extends BaseRefModel{
	
	public TradetypeRef(){
		super();
		init();
	}
	
	@Override
	public String[] getFieldCode() {
		return new String[]{"code","name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[]{"业务类型编码","业务类型名称"};
	}

	@Override
	public String getPkFieldCode() {
		return "pk_tradetype";
	}

	@Override
	public String getRefTitle() {
		return "业务类型";
	}

	@Override
	public String getTableName() {
		return "eprk_tradetype";
	}
	
	private void init(){
		// Runs from the constructor after super(), so getPkFieldCode already returns pk_tradetype
		// here.
		setHiddenFieldCode(new String[]{getPkFieldCode()});
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new TradetypeRefVO();
	}

}
