/*
 * Tree reference over eprk_industry in which each row's pk_super points to its parent's
 * pk_industry; caching is on, only leaf nodes can be selected, and the key and parent columns are
 * hidden.
 */
package nc.ui.eprk.ref;

import gbu.ui.bd.ref.AbstractRefTreeModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.IndustryRefVO;

/**
 * 行业基本信息参照</br>
 * 
 */
public class IndustryRef extends AbstractRefTreeModel {

	public IndustryRef() {
		super();
		this.setCacheEnabled(true);
		this.setNotLeafSelectedEnabled(false);
		this.setHiddenFieldCode(new String[] { getPkFieldCode(),"pk_super"});
	}

	@Override
	public String getChildField() {
		// The child key is the primary key column, the one that pk_super in child rows refers to.
		return "pk_industry";
	}

    @Override
	public String getCodingRule() {
		return null;
	}

	@Override
	public String getEndField() {
		return "pk_super";
	}

	@Override
	public String getFatherField() {
		return "pk_super";
	}

	@Override
	public String[] getFieldCode() {
		return new String[] { "code", "name" };
	}

	@Override
	public String[] getFieldName() {
		return new String[] { "行业编码", "行业名称" };
	}

	@Override
	public String getPkFieldCode() {
		return "pk_industry";
	}

	@Override
	public String getRefTitle() {
		return "行业基本信息";
	}

	@Override
	public String getTableName() {
		return "eprk_industry";
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new IndustryRefVO();
	}

}
