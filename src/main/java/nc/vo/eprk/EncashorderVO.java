/*
 * Holds one encashment order row as a mutable bean, where each public field has a plain getter and
 * setter with no checks. Its fields fall into a download step and a confirmation step. The
 * download step has an operator reference, date, time, trustee contact text, file name and path
 * and a download status. The confirmation step has its own date, time, operator, file name and
 * path, and the row also carries an encash status and a task id. Because the two steps keep
 * separate file name and path fields, recording one never overwrites the other. getPrimaryKey and
 * setPrimaryKey use pk_encashorder, the same field as getPk_encashorder.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.UserRefVO;

public class EncashorderVO extends AbstractValueObject {

	/**
	 * Java serialization checks this value on reading, so changing it makes previously serialized
	 * instances fail with InvalidClassException, while keeping it lets streams still load after
	 * fields are added.
	 */
	private static final long serialVersionUID = 2181820464194893865L;

	/**
	 * 下载委托客户端
	 */
	public String pk_encashorder; /*fx联储送审金额信息单子*/
    /*本企业id*/
	public OrgRefVO pk_org;
    /*本次退休或职转居的阶段性兑付业务*/
	public String pk_business_sum;
    /*阶段性业务申请号*/
	public String business_apply_no;
    /*金额*/
	public java.math.BigDecimal cash;
    /*金额获得日期*/
	public String cash_date;
    /*下载状态*/
	public Short download_status;
    /**确认状态**/
	public Short encash_status;
	
    /*操作员*/
	public UserRefVO pk_operator;
    /*操作日期*/
	public String operate_date;
    /*操作时间*/
	public String operate_time;
    /*委托单据操作员*/
	public String trustee_operator;
    /*委托单据操作员联系方式*/
	public String trustee_operator_phone;
    /*文件名*/
	public String filename;
    /*文件路径*/
	public String filepath;
	
	/**
	 * 确认委托客户端
	 */

    /*确认日期*/
	public String affirm_date;
    /*确认时间*/
	public String affirm_time;
	
	/**
	 * A user reference, like pk_operator, whereas trustee_operator and trustee_operator_phone are
	 * free text with no link to a user record.
	 */
	public UserRefVO affirm_operator;
    /*文件名*/
	public String affirm_filename;
    /*文件路径*/
	public String affirm_filepath;
	
	/**
	 * 拆分委托任务编号
	 */

	public String trustee_missionid;


    public String getPrimaryKey() {
        return this.pk_encashorder;
    }

    @Override
    public void setPrimaryKey(String strPK) {
        this.pk_encashorder = strPK;
    }

    public String getPk_encashorder() {
        return this.pk_encashorder;
    }
    public void setPk_encashorder(String pk_encashorder) {
        this. pk_encashorder = pk_encashorder;
    }

    public OrgRefVO getPk_org() {
        return this.pk_org;
    }
    public void setPk_org(OrgRefVO pk_org) {
        this. pk_org = pk_org;
    }

    public String getPk_business_sum() {
        return this.pk_business_sum;
    }
    public void setPk_business_sum(String pk_business_sum) {
        this. pk_business_sum = pk_business_sum;
    }

    public String getBusiness_apply_no() {
        return this.business_apply_no;
    }
    public void setBusiness_apply_no(String business_apply_no) {
        this. business_apply_no = business_apply_no;
    }

    public java.math.BigDecimal getCash() {
        return this.cash;
    }
    /**
     * Stores the BigDecimal as given, so its scale is kept: 100 and 100.00 compare equal with
     * compareTo but not with equals.
     */
    public void setCash(java.math.BigDecimal cash) {
        this. cash = cash;
    }

    public String getCash_date() {
        return this.cash_date;
    }
    public void setCash_date(String cash_date) {
        this. cash_date = cash_date;
    }

    public UserRefVO getPk_operator() {
        return this.pk_operator;
    }
    public void setPk_operator(UserRefVO pk_operator) {
        this. pk_operator = pk_operator;
    }

    public String getOperate_date() {
        return this.operate_date;
    }
    public void setOperate_date(String operate_date) {
        this. operate_date = operate_date;
    }

    public String getOperate_time() {
        return this.operate_time;
    }
    public void setOperate_time(String operate_time) {
        this. operate_time = operate_time;
    }

    public String getTrustee_operator() {
        return this.trustee_operator;
    }
    public void setTrustee_operator(String trustee_operator) {
        this. trustee_operator = trustee_operator;
    }

    public String getTrustee_operator_phone() {
        return this.trustee_operator_phone;
    }
    public void setTrustee_operator_phone(String trustee_operator_phone) {
        this. trustee_operator_phone = trustee_operator_phone;
    }

    public String getFilename() {
        return this.filename;
    }
    public void setFilename(String filename) {
        this. filename = filename;
    }

    public String getFilepath() {
        return this.filepath;
    }
    public void setFilepath(String filepath) {
        this. filepath = filepath;
    }

	public String getAffirm_date() {
		return this.affirm_date;
	}
	public void setAffirm_date(String affirm_date) {
		this. affirm_date = affirm_date;
	}

	public String getAffirm_time() {
		return this.affirm_time;
	}
	public void setAffirm_time(String affirm_time) {
		this. affirm_time = affirm_time;
	}

	public UserRefVO getAffirm_operator() {
		return this.affirm_operator;
	}
	public void setAffirm_operator(UserRefVO affirm_operator) {
		this. affirm_operator = affirm_operator;
	}

	public String getAffirm_filename() {
		return this.affirm_filename;
	}
	public void setAffirm_filename(String affirm_filename) {
		this. affirm_filename = affirm_filename;
	}

	public String getAffirm_filepath() {
		return this.affirm_filepath;
	}
	public void setAffirm_filepath(String affirm_filepath) {
		this. affirm_filepath = affirm_filepath;
	}

	/**
	 * download_status and encash_status are boxed Short codes set independently. Neither setter
	 * changes the other or any date field, so callers keep them in step.
	 */
	public Short getDownload_status() {
		return download_status;
	}

	public void setDownload_status(Short download_status) {
		this.download_status = download_status;
	}

	public Short getEncash_status() {
		return encash_status;
	}

	public void setEncash_status(Short encash_status) {
		this.encash_status = encash_status;
	}
	

	public String getTrustee_missionid() {
		return trustee_missionid;
	}

	/**
	 * A plain text id set on its own; nothing in this class fills or checks it.
	 */
	public void setTrustee_missionid(String trustee_missionid) {
		this.trustee_missionid = trustee_missionid;
	}

        
    
}
