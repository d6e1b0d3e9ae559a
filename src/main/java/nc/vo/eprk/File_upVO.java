/*
 * Holds one uploaded-file record as a flat value object. It carries a String primary key,
 * reference objects for the legal entity, plan, operator and checker, status codes as boxed Short,
 * and up to four numbered file slots. Each slot has three forms: a byte array, a Blob for the file
 * plus one for its error counterpart, and name strings for both. Every method is a plain getter or
 * setter with no checks, so callers must keep the forms of a slot in step themselves.
 * getPrimaryKey and setPrimaryKey use pk_file_up, the same field as its own accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.sql.Blob;

import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class File_upVO extends AbstractValueObject{
	
	/**
	 * Raw bytes for slot 1. Nothing in this class ties this array to file1 or file1name, so code
	 * that fills one form must update the others itself.
	 */
	public byte[] files;//标准文件VO
	public byte[] files2;//查询返回失败文件VO
	
	public String pk_file_up; //文件上传主键
    /**
     * Boxed Long, so both fields start as null rather than zero until a setter runs.
     */
    public Long source_bill; //来源单据ID
    public Long serialno; //序号
    public CorporationRefVO pk_corporation; //法人主体
    public PlanRefVO pk_plan; //计划
    /**
     * Type and status codes are boxed Short and start null. This class never interprets their
     * values, so their meaning lives wherever they are set.
     */
    public Short file_type; //上传文件类型
    
    public String file1name;
    public String file2name;
    public String err_file1name;
    public String err_file2name;
    /**
     * The transient modifier keeps these Blob fields out of default Java serialization. If an
     * instance travels that way, it arrives with all four Blobs null while the byte arrays and
     * name strings survive.
     */
    public transient Blob file1; //上传文件
    public transient Blob file2; //副本
    public transient Blob err_file1; //错误文本
    public transient Blob err_file2; //错误副本
    
    public Short file_status; //文件状态
    public Short datastatus; //单据状态
    public Short billstatus; //审批状态

    public UserRefVO pk_operator; //操作人
    /**
     * Dates and times are stored as separate plain strings with no format check, so any text a
     * caller supplies is kept as given.
     */
    public String operate_date; //操作日期
    public String operate_time; //操作时间
    public UserRefVO pk_checker; //审核人
    public String check_date; //审核日期
    public String check_time; //审核时间
    public String pk_org; //管理单位
    public String memo; //备注
    public String period; //期数
    /**
     * The count is a boxed Long and starts null, so code that adds to it must handle null before
     * the first set.
     */
    public Long imp_count; //导入成功数
    /**
     * Reads the same field as getPrimaryKey below, so a key set through either setter is seen by
     * both getters.
     */
    public String getPk_file_up() {
		return pk_file_up;
	}
	public void setPk_file_up(String pk_file_up) {
		this.pk_file_up = pk_file_up;
	}
	/**
	 * Satisfies the inherited key accessor by returning pk_file_up directly, with no copy or
	 * fallback, so it returns null until a key is set.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_file_up;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_file_up=key;
	}
	
	
	public Long getSource_bill() {
		return source_bill;
	}
	public void setSource_bill(Long source_bill) {
		this.source_bill = source_bill;
	}
	public Long getSerialno() {
		return serialno;
	}
	public void setSerialno(Long serialno) {
		this.serialno = serialno;
	}
	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}
	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}
	public PlanRefVO getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}
	public Short getFile_type() {
		return file_type;
	}
	public void setFile_type(Short file_type) {
		this.file_type = file_type;
	}
	public Blob getFile1() {
		return file1;
	}
	public void setFile1(Blob file1) {
		this.file1 = file1;
	}
	public Blob getFile2() {
		return file2;
	}
	public void setFile2(Blob file2) {
		this.file2 = file2;
	}
	public Blob getErr_file1() {
		return err_file1;
	}
	public void setErr_file1(Blob err_file1) {
		this.err_file1 = err_file1;
	}
	public Blob getErr_file2() {
		return err_file2;
	}
	public void setErr_file2(Blob err_file2) {
		this.err_file2 = err_file2;
	}
	public Short getFile_status() {
		return file_status;
	}
	public void setFile_status(Short file_status) {
		this.file_status = file_status;
	}
	public Short getDatastatus() {
		return datastatus;
	}
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}
	public Short getBillstatus() {
		return billstatus;
	}
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}
	public UserRefVO getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}
	public String getOperate_date() {
		return operate_date;
	}
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}
	public String getOperate_time() {
		return operate_time;
	}
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
	public UserRefVO getPk_checker() {
		return pk_checker;
	}
	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}
	public String getCheck_date() {
		return check_date;
	}
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public byte[] getFiles() {
		return files;
	}
	public void setFiles(byte[] files) {
		this.files = files;
	}
	public byte[] getFiles2() {
		return files2;
	}
	public void setFiles2(byte[] files2) {
		this.files2 = files2;
	}
	public String getErr_file1name() {
		return err_file1name;
	}
	public void setErr_file1name(String err_file1name) {
		this.err_file1name = err_file1name;
	}
	public String getErr_file2name() {
		return err_file2name;
	}
	public void setErr_file2name(String err_file2name) {
		this.err_file2name = err_file2name;
	}
	public String getFile1name() {
		return file1name;
	}
	public void setFile1name(String file1name) {
		this.file1name = file1name;
	}
	public String getFile2name() {
		return file2name;
	}
	public void setFile2name(String file2name) {
		this.file2name = file2name;
	}
	public Long getImp_count() {
		return imp_count;
	}
	public void setImp_count(Long imp_count) {
		this.imp_count = imp_count;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	/**
	 * Reads waring_filename, which is declared further down. Java lets methods use fields declared
	 * later in the class body, so moving these declarations does not change behaviour.
	 */
	public String getWaring_filename() {
		return waring_filename;
	}
	public void setWaring_filename(String waring_filename) {
		this.waring_filename = waring_filename;
	}
	/**
	 * Name fields for slots 3 and 4 follow the same pattern as slots 1 and 2, with a file name and
	 * an error-file name each. No accessor links a name to its Blob or byte array.
	 */
	public String file3name;
	public String err_file3name;
	public String file4name;
	public String err_file4name;
	public String waring_filename;
	public String getFile3name() {
		return file3name;
	}
	public void setFile3name(String file3name) {
		this.file3name = file3name;
	}
	public String getErr_file3name() {
		return err_file3name;
	}
	public void setErr_file3name(String err_file3name) {
		this.err_file3name = err_file3name;
	}
	public String getFile4name() {
		return file4name;
	}
	public void setFile4name(String file4name) {
		this.file4name = file4name;
	}
	public String getErr_file4name() {
		return err_file4name;
	}
	public void setErr_file4name(String err_file4name) {
		this.err_file4name = err_file4name;
	}
	/**
	 * Slots 3 and 4 repeat the split used for slots 1 and 2. The byte array is an ordinary field,
	 * while both Blobs are transient and so are dropped by default Java serialization.
	 */
	public byte[] files3;//证券3窗口文件VO
	public transient Blob file3;//证券3窗口文件BLOB
	public transient Blob err_file3;//证券3窗口错误文件BLOB
	public Blob getErr_file3() {
		return err_file3;
	}
	public void setErr_file3(Blob err_file3) {
		this.err_file3 = err_file3;
	}
	public byte[] getFiles3() {
		return files3;
	}
	public void setFiles3(byte[] files3) {
		this.files3 = files3;
	}
	public Blob getFile3() {
		return file3;
	}
	public void setFile3(Blob file3) {
		this.file3 = file3;
	}
	public byte[] files4;//证券4窗口文件VO
	public transient Blob file4;//证券4窗口文件BLOB
	public transient Blob err_file4;//证券4窗口错误文件BLOB
	public byte[] getFiles4() {
		return files4;
	}
	public void setFiles4(byte[] files4) {
		this.files4 = files4;
	}
	public Blob getFile4() {
		return file4;
	}
	public void setFile4(Blob file4) {
		this.file4 = file4;
	}
	public Blob getErr_file4() {
		return err_file4;
	}
	public void setErr_file4(Blob err_file4) {
		this.err_file4 = err_file4;
	}
	
	
	
}
