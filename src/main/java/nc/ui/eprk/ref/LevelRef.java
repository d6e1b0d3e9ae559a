/*
 * Lookup model for job levels, each joined to the organisation that owns it. getTableName supplies
 * the rows as an inline subquery over eprk_level and sm_org. Level code, name and weight are the
 * shown columns, and the key plus the organisation code and name are hidden. When a row is
 * selected, getVO copies it into a LevelRefVO with a nested OrgRefVO, and otherwise returns null.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.LevelRefVO;

public class LevelRef extends BaseRefModel {

	public LevelRef() {
		super();
		// The count 3 matches the three level columns returned by getFieldCode.
		this.setDefaultFieldCount(3);//显示的字段数目
		init();
	}
	private void init(){
		// The organisation columns are hidden from the grid, yet getVO still reads them by name
		// from the selected row.
		setHiddenFieldCode(new String [] {getPkFieldCode(),"org_code","org_name"});
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new LevelRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "level_code", "level_name", "level_weight"};
	}

	public String[] getFieldName() {
		return new String [] {"职级编号","职级名称","职级权重"};
	}

	public String getPkFieldCode() {
		return "pk_level";
	}

	public String getRefTitle() {
		return "职级参照信息表";
	}

	public String getTableName() {
		// The column aliases in this subquery must match the names read in getVO: pk_org, org_code
		// and org_name feed the nested OrgRefVO.
		return "(select t.pk_level,"
				+ "     t.level_code,"
				+ "     t.level_name,"
				+ "     t.level_weight,"
				+ "     s.pk_org,"
				+ "     s.org_code,"
				+ "     s.org_name"
				+ " from eprk_level t, sm_org s"
				+ " where t.pk_org = s.pk_org)";
	}
	
	@Override
	public AbstractRefDataVO getVO() {
		// With no row selected there is no key, so the method returns null rather than an empty
		// VO.
		if (getPkValue() != null) {
			LevelRefVO vo = (LevelRefVO) this.createRefDataVO();
			vo.setPk(this.getPkValue());
			vo.setCode((String) this.getValue("level_code"));
			vo.setName((String) this.getValue("level_name"));
			// level_weight is cast to String, so the model must hold it as text or this cast
			// throws ClassCastException.
			vo.setLevel_weight((String) this.getValue("level_weight"));
			OrgRefVO orgRefVO = new OrgRefVO();
			orgRefVO.setPk((String)this.getValue("pk_org"));
			orgRefVO.setCode((String) this.getValue("org_code"));
			orgRefVO.setName((String) this.getValue("org_name"));

			vo.setPk_org(orgRefVO);
			return vo;
		} else {
			return null;
		}

	}

	@Override
	public String getRefCodeField() {
		return "level_code";
	}

	@Override
	public String getRefNameField() {
		return "level_name";
	}
}
