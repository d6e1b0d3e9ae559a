package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.sql.Blob;

import nc.vo.eprk.refvo.ContrTypeRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * 信息处理单表头标签
 */

public class Info_processVO extends AbstractValueObject{
	
	//信息处理单主键id
	public String pk_info_process;
	
	//信息状态
	public Short info_status;

	//申请总人数
	public Integer apply_persons;
	
	//缴纳总人数
	public Integer record_persons;
	
	//申请总金额
	public BigDecimal total_cash;
	
	//缴纳总金额
	public BigDecimal record_cash;
	
	//业务类型
	public BusinesstypeRefVO pk_businesstype;
	
	//提款类型
	public Short draw_type;
	
	//单据状态
	public Short billstatus;
	
	//数据状态
	public Short datastatus;
	
	/**入账汇总**/
	//流水号
	public String serial_no;
	
	//单位流水包id
	public String pk_business_sum;
	
	//单位缴存汇总金额
	public BigDecimal corpacc_cash;
	
	//单位缴存登记金额
	public BigDecimal record_corpacc_cash;
	
	//个人缴存汇总金额
	public BigDecimal pcacc_cash;
	
	//个人缴存登记金额
	public BigDecimal record_pcacc_cash;
	
	//缴存职工工资总额
	public BigDecimal other_cash;
	
	//缴纳职工工资总额
	public BigDecimal record_other_cash;
	
	//年月
	public String yearmoth;
	
	//退单标识
	public Short back_status;
	
	//入账汇总人
	public UserRefVO pk_sumer;
	
	//入账汇总日期
	public String sum_date;
	
	//入账汇总时间
	public String sum_time;
	
	//入账汇总所在机构
	public OrgRefVO sum_org;
	
	//是否已归包
	public Boolean isSumed;
	/**入账汇总结束***/
	
	/**处理管理**/
	//父流水包id
	public String pk_parent_bag;
	
	//处理管理处理人
	public UserRefVO pk_operator;
	
	//处理管理处理日期
	public String operate_date;
	
	//处理管理处理时间
	public String operate_time;
	
	//处理管理处理机构
	public OrgRefVO operate_org;
	
	//处理意见
	private String process_opinion;
	
	/**处理管理结束**/

	//账号类型
	public String account_type;
	
	//文件路径
	public String filepath;
	
	/**提交管理**/
	//提交机构
	public OrgRefVO submit_org;
	
	//提交人
	public UserRefVO pk_submiter;
	
	//提交日期
	public String submit_date;
	
	//提交时间
	public String submit_time;
	
	/**提交管理结束**/

	//返盘日期
	public String reply_date;
	
	//最后一个文件名称
	public String last_blob_name;
	
	//flow表最后一个文件大小存在blob字段中，blob字段在flow表中为一个数组，存储了每次上传的文件
	public transient Blob last_blob;

	//文件转化为字节数组
	public byte[] blobbytes;

	//当前单据对应flow表文件数量
	public Integer flow_blobcount;
	
	//变更历史分析
	public String infotype;
	
	//年月开始(连数范围查询用)
	public String yearmoth_start;
	
	//合同类型
	public ContrTypeRefVO pk_contr_type;
	
	//最后审核机构
	public OrgRefVO lastaudit_org;
	
	//审核人（最后审核人）
	public UserRefVO pk_lastaudit;
	
	//审核日期（最后审核日期）
	public String lastaudit_date;
	
	//审核时间（最后审核时间）
	public String lastaudit_time;
	/**
	 * @return public String account_type;
	 */
	public String getAccount_type() {
		return account_type;
	}

	/**
	 * @param public String account_type;
	 */
	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
	/**
	 * @return public String filepath;
	 */
	public String getFilepath() {
		return filepath;
	}

	/**
	 * @param public String filepath;
	 */
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	/**
	 * @return pk_contr_type
	 */
	public ContrTypeRefVO getPk_contr_type() {
		return pk_contr_type;
	}

	/**
	 * @param pk_contr_type 要设置的 pk_contr_type
	 */
	public void setPk_contr_type(ContrTypeRefVO pk_contr_type) {
		this.pk_contr_type = pk_contr_type;
	}

	/**
	 * @return yearmoth_start
	 */
	public String getYearmoth_start() {
		return yearmoth_start;
	}

	/**
	 * @param yearmoth_start 要设置的 yearmoth_start
	 */
	public void setYearmoth_start(String yearmoth_start) {
		this.yearmoth_start = yearmoth_start;
	}

	/**
	 * The framework key accessors read and write the same field as getPk_info_process and
	 * setPk_info_process. Setting the key through either pair replaces what the other pair
	 * returns, since there is no separate key storage.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_info_process;
	}
	@Override
	public void setPrimaryKey(String pk) {
		// No check is made here. A null or blank key is stored as given, and no other field is
		// touched or cleared when the key changes.
		this.pk_info_process=pk;
		
	}


	/**
	 * @return pk_info_process
	 */
	public String getPk_info_process() {
		return pk_info_process;
	}

	/**
	 * @param pk_info_manage 要设置的 pk_info_process
	 */
	public void setPk_info_process(String pk_info_manage) {
		// The parameter is named pk_info_manage, but it is written into pk_info_process, the same
		// field the primary-key accessors use.
		this.pk_info_process = pk_info_manage;
	}

	/**
	 * @return info_status
	 */
	public Short getInfo_status() {
		// Status codes are boxed Shorts. Compare them with equals, or after a null check and
		// unboxing, because == on Short compares references and only values from -128 to 127 are
		// cached.
		return info_status;
	}

	/**
	 * @param info_status 要设置的 info_status
	 */
	public void setInfo_status(Short info_status) {
		this.info_status = info_status;
	}

	/**
	 * @return apply_persons
	 */
	public Integer getApply_persons() {
		// Counts are boxed Integers and stay null until set. Unboxing an unset count into an int
		// throws NullPointerException.
		return apply_persons;
	}

	/**
	 * @param apply_persons 要设置的 apply_persons
	 */
	public void setApply_persons(Integer apply_persons) {
		this.apply_persons = apply_persons;
	}

	/**
	 * @return total_cash
	 */
	public BigDecimal getTotal_cash() {
		// Amounts are BigDecimal. Compare them with compareTo rather than equals, because equals
		// also compares scale: 10.0 and 10.00 are not equal under equals but compare as 0.
		return total_cash;
	}

	/**
	 * @param total_cash 要设置的 total_cash
	 */
	public void setTotal_cash(BigDecimal total_cash) {
		this.total_cash = total_cash;
	}

	/**
	 * @return pk_businesstype
	 */
	public BusinesstypeRefVO getPk_businesstype() {
		return pk_businesstype;
	}

	/**
	 * @param pk_businesstype 要设置的 pk_businesstype
	 */
	public void setPk_businesstype(BusinesstypeRefVO pk_businesstype) {
		this.pk_businesstype = pk_businesstype;
	}

	/**
	 * @return billstatus
	 */
	public Short getBillstatus() {
		return billstatus;
	}

	/**
	 * @param billstatus 要设置的 billstatus
	 */
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	/**
	 * @return datastatus
	 */
	public Short getDatastatus() {
		return datastatus;
	}

	/**
	 * @param datastatus 要设置的 datastatus
	 */
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}
	/**
	 * @return public OrgRefVO lastaudit_org;
	 */
	public OrgRefVO getLastaudit_org() {
		return lastaudit_org;
	}

	/**
	 * @param public OrgRefVO lastaudit_org;
	 */
	public void setLastaudit_org(OrgRefVO lastaudit_org) {
		this.lastaudit_org = lastaudit_org;
	}

	/**
	 * @return public UserRefVO pk_lastaudit;
	 */
	public UserRefVO getPk_lastaudit() {
		return pk_lastaudit;
	}

	/**
	 * @param public UserRefVO pk_lastaudit;
	 */
	public void setPk_lastaudit(UserRefVO pk_lastaudit) {
		this.pk_lastaudit = pk_lastaudit;
	}

	/**
	 * @return public String lastaudit_date;
	 */
	public String getLastaudit_date() {
		return lastaudit_date;
	}

	/**
	 * @param public String lastaudit_date;
	 */
	public void setLastaudit_date(String lastaudit_date) {
		this.lastaudit_date = lastaudit_date;
	}

	/**
	 * @return public String lastaudit_time;
	 */
	public String getLastaudit_time() {
		return lastaudit_time;
	}

	/**
	 * @param public String lastaudit_time;
	 */
	public void setLastaudit_time(String lastaudit_time) {
		this.lastaudit_time = lastaudit_time;
	}

	/**
	 * @return public String reply_date;
	 */
	public String getReply_date() {
		return reply_date;
	}

	/**
	 * @param public String reply_date;
	 */
	public void setReply_date(String reply_date) {
		this.reply_date = reply_date;
	}
	
	//文件名称没用，文件大小也不能从blob直接取，会为0，需要先转化为byte[]，再获取
	/**
	 * @return public String last_blob_name;
	 */
	public String getLast_blob_name() {
		return last_blob_name;
	}

	/**
	 * @param public String last_blob_name;
	 */
	public void setLast_blob_name(String last_blob_name) {
		this.last_blob_name = last_blob_name;
	}

	/**
	 * @return last_blob
	 */
	public Blob getLast_blob() {
		// last_blob is transient, so Java serialization of this object drops it, and it arrives as
		// null after deserialization. A java.sql.Blob is normally readable only inside the
		// transaction that produced it, so read it into blobbytes while that is still open.
		return last_blob;
	}

	/**
	 * @param last_blob 要设置的 last_blob
	 */
	public void setLast_blob(Blob last_blob) {
		// Only the reference is kept and nothing is read from the Blob. blobbytes and
		// flow_blobcount keep their old values and must be set separately.
		this.last_blob = last_blob;
	}
	
	/**
	 * @return blobbytes
	 */
	public byte[] getBlobbytes() {
		// Returns the stored array itself, not a copy, so writing into it changes this object.
		// Null means no bytes were loaded.
		return blobbytes;
	}

	/**
	 * @param blobbytes 要设置的 blobbytes
	 */
	public void setBlobbytes(byte[] blobbytes) {
		// The array is kept by reference, so later changes the caller makes to it show through
		// here.
		this.blobbytes = blobbytes;
	}

	/**
	 * @return flow_blobcount
	 */
	public Integer getFlow_blobcount() {
		// The count is set on its own. Nothing here keeps it in step with last_blob or blobbytes.
		return flow_blobcount;
	}

	/**
	 * @param flow_blobcount 要设置的 flow_blobcount
	 */
	public void setFlow_blobcount(Integer flow_blobcount) {
		this.flow_blobcount = flow_blobcount;
	}

	/**
	 * @return pk_business_sum
	 */
	public String getPk_business_sum() {
		return pk_business_sum;
	}

	/**
	 * @param pk_business_sum 要设置的 pk_business_sum
	 */
	public void setPk_business_sum(String pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}

	/**
	 * @return serial_no
	 */
	public String getSerial_no() {
		return serial_no;
	}

	/**
	 * @param serial_no 要设置的 serial_no
	 */
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	/**
	 * @return record_persons
	 */
	public Integer getRecord_persons() {
		return record_persons;
	}

	/**
	 * @param record_persons 要设置的 record_persons
	 */
	public void setRecord_persons(Integer record_persons) {
		this.record_persons = record_persons;
	}

	/**
	 * @return record_cash
	 */
	public BigDecimal getRecord_cash() {
		return record_cash;
	}

	/**
	 * @param record_cash 要设置的 record_cash
	 */
	public void setRecord_cash(BigDecimal record_cash) {
		this.record_cash = record_cash;
	}

	/**
	 * @return pcacc_cash
	 */
	public BigDecimal getPcacc_cash() {
		return pcacc_cash;
	}

	/**
	 * @param pcacc_cash 要设置的 pcacc_cash
	 */
	public void setPcacc_cash(BigDecimal pcacc_cash) {
		this.pcacc_cash = pcacc_cash;
	}

	/**
	 * @return record_pcacc_cash
	 */
	public BigDecimal getRecord_pcacc_cash() {
		return record_pcacc_cash;
	}

	/**
	 * @param record_pcacc_cash 要设置的 record_pcacc_cash
	 */
	public void setRecord_pcacc_cash(BigDecimal record_pcacc_cash) {
		this.record_pcacc_cash = record_pcacc_cash;
	}

	/**
	 * @return corpacc_cash
	 */
	public BigDecimal getCorpacc_cash() {
		return corpacc_cash;
	}

	/**
	 * @param corpacc_cash 要设置的 corpacc_cash
	 */
	public void setCorpacc_cash(BigDecimal corpacc_cash) {
		this.corpacc_cash = corpacc_cash;
	}

	/**
	 * @return record_corpacc_cash
	 */
	public BigDecimal getRecord_corpacc_cash() {
		return record_corpacc_cash;
	}

	/**
	 * @param record_corpacc_cash 要设置的 record_corpacc_cash
	 */
	public void setRecord_corpacc_cash(BigDecimal record_corpacc_cash) {
		this.record_corpacc_cash = record_corpacc_cash;
	}

	/**
	 * @return public String yearmoth;
	 */
	public String getYearmoth() {
		return yearmoth;
	}

	/**
	 * @param public String yearmoth;
	 */
	public void setYearmoth(String yearmoth) {
		this.yearmoth = yearmoth;
	}

	/**
	 * @return back_status
	 */
	public Short getBack_status() {
		return back_status;
	}

	/**
	 * @param back_status 要设置的 back_status
	 */
	public void setBack_status(Short back_status) {
		this.back_status = back_status;
	}

	/**
	 * @return public UserRefVO pk_sumer;
	 */
	public UserRefVO getPk_sumer() {
		return pk_sumer;
	}

	/**
	 * @param public UserRefVO pk_sumer;
	 */
	public void setPk_sumer(UserRefVO pk_sumer) {
		this.pk_sumer = pk_sumer;
	}

	/**
	 * @return public String sum_date;
	 */
	public String getSum_date() {
		// Dates and times are plain strings kept in separate fields. Nothing here parses or checks
		// them, so their format is whatever the caller supplies.
		return sum_date;
	}

	/**
	 * @param public String sum_date;
	 */
	public void setSum_date(String sum_date) {
		this.sum_date = sum_date;
	}

	/**
	 * @return public String sum_time;
	 */
	public String getSum_time() {
		return sum_time;
	}

	/**
	 * @param public String sum_time;
	 */
	public void setSum_time(String sum_time) {
		this.sum_time = sum_time;
	}

	/**
	 * @return public OrgRefVO sum_org;
	 */
	public OrgRefVO getSum_org() {
		return sum_org;
	}

	/**
	 * @param public OrgRefVO sum_org;
	 */
	public void setSum_org(OrgRefVO sum_org) {
		this.sum_org = sum_org;
	}

	/**
	 * @return isSumed
	 */
	public Boolean isSumed() {
		// The return type is Boolean, and JavaBeans introspection accepts the is-prefix only for
		// primitive boolean. Bean-based copying or binding therefore does not pair this with
		// setSumed, and such code reaches the value through the public field isSumed. An unset
		// flag returns null.
		return isSumed;
	}

	/**
	 * @param isSumed 要设置的 isSumed
	 */
	public void setSumed(Boolean isSumed) {
		this.isSumed = isSumed;
	}

	/**
	 * @return pk_parent_bag
	 */
	public String getPk_parent_bag() {
		return pk_parent_bag;
	}

	/**
	 * @param pk_parent_bag 要设置的 pk_parent_bag
	 */
	public void setPk_parent_bag(String pk_parent_bag) {
		this.pk_parent_bag = pk_parent_bag;
	}

	/**
	 * @return pk_operator
	 */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	/**
	 * @param pk_operator 要设置的 pk_operator
	 */
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	/**
	 * @return operate_date
	 */
	public String getOperate_date() {
		return operate_date;
	}

	/**
	 * @param operate_date 要设置的 operate_date
	 */
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	/**
	 * @return operate_time
	 */
	public String getOperate_time() {
		return operate_time;
	}

	/**
	 * @param operate_time 要设置的 operate_time
	 */
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	/**
	 * @return operate_org
	 */
	public OrgRefVO getOperate_org() {
		return operate_org;
	}

	/**
	 * @param operate_org 要设置的 operate_org
	 */
	public void setOperate_org(OrgRefVO operate_org) {
		this.operate_org = operate_org;
	}

	/**
	 * @return process_opinion
	 */
	public String getProcess_opinion() {
		// process_opinion is private, unlike the other columns, so code that reads public fields
		// directly cannot see it. This getter and setProcess_opinion are the only access.
		return process_opinion;
	}

	/**
	 * @param process_opinion 要设置的 process_opinion
	 */
	public void setProcess_opinion(String process_opinion) {
		this.process_opinion = process_opinion;
	}
	
	//辅助字段
	//前台列表表格选中数据
	public Boolean checked;

	/**
	 * @return checked
	 */
	public Boolean getChecked() {
		// An unmarked row yields null rather than false. Test it with Boolean.TRUE.equals instead
		// of unboxing.
		return checked;
	}

	/**
	 * @param checked 要设置的 checked
	 */
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	/**
	 * @return submit_org
	 */
	public OrgRefVO getSubmit_org() {
		return submit_org;
	}

	/**
	 * @param submit_org 要设置的 submit_org
	 */
	public void setSubmit_org(OrgRefVO submit_org) {
		this.submit_org = submit_org;
	}

	/**
	 * @return pk_submiter
	 */
	public UserRefVO getPk_submiter() {
		return pk_submiter;
	}

	/**
	 * @param pk_submiter 要设置的 pk_submiter
	 */
	public void setPk_submiter(UserRefVO pk_submiter) {
		this.pk_submiter = pk_submiter;
	}

	/**
	 * @return submit_date
	 */
	public String getSubmit_date() {
		return submit_date;
	}

	/**
	 * @param submit_date 要设置的 submit_date
	 */
	public void setSubmit_date(String submit_date) {
		this.submit_date = submit_date;
	}

	/**
	 * @return submit_time
	 */
	public String getSubmit_time() {
		return submit_time;
	}

	/**
	 * @param submit_time 要设置的 submit_time
	 */
	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}
	/**
	 * @return public String infotype;
	 */
	public String getInfotype() {
		return infotype;
	}

	/**
	 * @param public String infotype;
	 */
	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	/**
	 * @return public BigDecimal other_cash;
	 */
	public BigDecimal getOther_cash() {
		return other_cash;
	}

	/**
	 * @param public BigDecimal other_cash;
	 */
	public void setOther_cash(BigDecimal other_cash) {
		this.other_cash = other_cash;
	}

	/**
	 * @return public BigDecimal record_other_cash;
	 */
	public BigDecimal getRecord_other_cash() {
		return record_other_cash;
	}

	/**
	 * @param public BigDecimal record_other_cash;
	 */
	public void setRecord_other_cash(BigDecimal record_other_cash) {
		this.record_other_cash = record_other_cash;
	}

	/**
	 * @return public Short draw_type;
	 */
	public Short getDraw_type() {
		return draw_type;
	}

	/**
	 * @param public Short draw_type;
	 */
	public void setDraw_type(Short draw_type) {
		this.draw_type = draw_type;
	}

}
