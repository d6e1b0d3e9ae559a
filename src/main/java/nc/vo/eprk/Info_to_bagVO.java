package nc.vo.eprk;

import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.sql.Blob;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 归包信息单表头
 */
public class Info_to_bagVO extends AbstractValueObject{


	/**
	 * 主键
	 */
	
	public String pk_into_to_bag;
	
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

	
	//年月
	public String yearmoth;
	
	//退单标识
	public Short back_status;

	//是否已归包
	public Boolean isSumed;
	/**入账汇总结束***/
	
	/**处理管理**/
	//父流水包id
	public String pk_parent_bag;

	/**处理管理结束**/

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
	
	//flow表最后一个文件名称
	public String last_blob_name;
	
	//最后一个文件对应的blob信息(文件内容)
	public transient Blob last_blob;

	/**
	 * Unlike the transient last_blob, this byte array survives Java serialization. It is the form
	 * in which file content can travel with the object.
	 */
	public byte[] blobbytes;
	
	//所有文件对应的blob汇总数量
	public Integer flow_blobcount;
	
	/**
	 * Private, unlike most columns here, so readers of public fields never see it. It is reachable
	 * only through getProcess_opinion and setProcess_opinion.
	 */
	private String process_opinion;
	
	/**
	 * Also private and reachable only through getIntotype and setIntotype.
	 */
	private String intotype;


	/**
	 * @return pk_into_to_bag
	 */
	@Override
	public String getPrimaryKey() {
		return pk_into_to_bag;
	}

	/**
	 * The framework key accessors share pk_into_to_bag with getPk_into_to_bag and
	 * setPk_into_to_bag, so either pair replaces what the other returns.
	 */
	@Override
	public void setPrimaryKey(String pk) {
		// No check is made. A null or blank key is stored as given, and no other field changes.
		this.pk_into_to_bag=pk;
		
	}


	/**
	 * @return pk_into_to_bag
	 */
	public String getPk_into_to_bag() {
		return pk_into_to_bag;
	}

	/**
	 * @param pk_info_manage 要设置的 pk_into_to_bag
	 */
	public void setPk_into_to_bag(String pk_info_manage) {
		// The parameter is named pk_info_manage, but it is written into pk_into_to_bag.
		this.pk_into_to_bag = pk_info_manage;
	}

	/**
	 * @return info_status
	 */
	public Short getInfo_status() {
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
		// Because last_blob is transient, this returns null on a copy that went through Java
		// serialization, even if the sender had it set.
		return last_blob;
	}

	/**
	 * @param last_blob 要设置的 last_blob
	 */
	public void setLast_blob(Blob last_blob) {
		this.last_blob = last_blob;
	}
	
	/**
	 * @return blobbytes
	 */
	public byte[] getBlobbytes() {
		// Returns the stored array, not a copy. Changes made through it alter this object.
		return blobbytes;
	}

	/**
	 * @param blobbytes 要设置的 blobbytes
	 */
	public void setBlobbytes(byte[] blobbytes) {
		this.blobbytes = blobbytes;
	}

	/**
	 * @return flow_blobcount
	 */
	public Integer getFlow_blobcount() {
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
	 * @return isSumed
	 */
	public Boolean isSumed() {
		// Boolean with an is-prefix is not recognised as a bean getter, so introspection-based
		// copying does not pair it with setSumed. Returns null when the flag was never set.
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
	 * @return process_opinion
	 */
	public String getProcess_opinion() {
		return process_opinion;
	}

	/**
	 * @param process_opinion 要设置的 process_opinion
	 */
	public void setProcess_opinion(String process_opinion) {
		this.process_opinion = process_opinion;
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
	 * @return intotype
	 */
	public String getIntotype() {
		return intotype;
	}

	/**
	 * @param intotype 要设置的 intotype
	 */
	public void setIntotype(String intotype) {
		this.intotype = intotype;
	}


}
