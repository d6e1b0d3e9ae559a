/*
 * Holds one summary-file row for a company as a mutable bean: a count of people, the summary date
 * and time, the operator, and the file under a name. The file content has two forms, a JDBC Blob
 * and a byte array, each in its own field with its own accessors, and this class never converts
 * between them. getPrimaryKey and setPrimaryKey use pk_draw_sum.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

public class Draw_sumVO extends AbstractValueObject {

	public String pk_draw_sum;       /*汇总文件主表*/
	public Integer draw_count;      /*领取人数*/
	public String sum_date;         /*汇总日期*/
	public String sum_time;         /*汇总时间*/
	public OrgRefVO pk_org;           /*企业id*/
	public UserRefVO pk_operator;     /*操作员*/
	public String file_name;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized copy has null here,
	 * while file_bytes is written out. A JDBC Blob is also valid only within the transaction that
	 * created it.
	 */
	public transient Blob file_blob;
	public byte[] file_bytes;

		@Override
	    public String getPrimaryKey() {
	        return this.pk_draw_sum;
	    }

	    @Override
	    public void setPrimaryKey(String strPK) {
	        this.pk_draw_sum = strPK;
	    }

	    public String getPk_draw_sum() {
	        return this.pk_draw_sum;
	    }
	    public void setPk_draw_sum(String pk_draw_sum) {
	        this. pk_draw_sum = pk_draw_sum;
	    }

	    public Integer getDraw_count() {
	        return this.draw_count;
	    }
	    public void setDraw_count(Integer draw_count) {
	        this. draw_count = draw_count;
	    }

	    public String getSum_date() {
	        return this.sum_date;
	    }
	    public void setSum_date(String sum_date) {
	        this. sum_date = sum_date;
	    }

	    public String getSum_time() {
	        return this.sum_time;
	    }
	    public void setSum_time(String sum_time) {
	        this. sum_time = sum_time;
	    }

	    public OrgRefVO getPk_org() {
	        return this.pk_org;
	    }
	    public void setPk_org(OrgRefVO pk_org) {
	        this. pk_org = pk_org;
	    }

	    public UserRefVO getPk_operator() {
	        return this.pk_operator;
	    }
	    public void setPk_operator(UserRefVO pk_operator) {
	        this. pk_operator = pk_operator;
	    }

	    public String getFile_name() {
	        return this.file_name;
	    }
	    public void setFile_name(String file_name) {
	        this. file_name = file_name;
	    }

	    public Blob getFile_blob() {
	        return file_blob;
	    }

	    public void setFile_blob(Blob file_blob) {
	        this.file_blob = file_blob;
	    }

		public byte[] getFile_bytes() {
			return file_bytes;
		}

		public void setFile_bytes(byte[] file_bytes) {
			this.file_bytes = file_bytes;
		}

}
