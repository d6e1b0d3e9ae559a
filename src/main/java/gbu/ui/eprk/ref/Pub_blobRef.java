/*
 * Configures a lookup model over eprk_pub_blob that lists source_table and filename under labels
 * in matching order, keyed by pk_pub_blob. createRefDataVO returns null, so this model supplies no
 * value object.
 */
package gbu.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

public class Pub_blobRef extends BaseRefModel {

	public AbstractRefDataVO createRefDataVO() {
		return null;
	}

	public String[] getFieldCode() {
		return new String[]{"source_table","filename",};
	}

	public String[] getFieldName() {
		return new String[]{"数据库表","上传文件",};
	}

	public String getPkFieldCode() {
		return "pk_pub_blob";
	}

	public String getRefTitle() {
		return "上传文件";
	}

	public String getTableName() {
		return "eprk_pub_blob";
	}

}
