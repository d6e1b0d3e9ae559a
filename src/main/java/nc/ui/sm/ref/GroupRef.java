/*
 * Defines a reference model over the sm_usergroup table, with pk_group as key, group_code and
 * group_name as the two fields with their labels, and a title.
 */
package nc.ui.sm.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.sm.refvo.GroupRefVO;

public class GroupRef extends BaseRefModel {

	public GroupRef() {
		super();
        // Passes the key field code, pk_group, as the only hidden field.
        setHiddenFieldCode(new String[]{getPkFieldCode()});
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new GroupRefVO();
	}

	public String[] getFieldCode() {
		return new String[] {
				"group_code",
				"group_name" };
	}

	public String[] getFieldName() {
		return new String[] {
				"用户组编码",
				"用户组名称" };
	}

	public String getPkFieldCode() {
		return "pk_group";
	}

	public String getRefTitle() {
		return "用户组";
	}

	public String getTableName() {
		return "sm_usergroup";
	}

}
