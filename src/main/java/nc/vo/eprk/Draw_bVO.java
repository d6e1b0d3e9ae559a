/*
 * Holds one extension row of a draw application as a mutable bean. Each value sits in a public
 * field with a plain getter and setter, and no method checks or derives anything. The row carries
 * a person reference, the draw sequence number, three separate amounts and several status and date
 * strings. getPrimaryKey and setPrimaryKey use pk_draw_b, the same field as getPk_draw_b and
 * setPk_draw_b.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.PersonRefVO;

public class Draw_bVO extends AbstractValueObject {
	public String pk_draw_b;
    /*领款申请单扩展表 .表头*/
	public String source_bill;
    /*源单据表头*/
	public PersonRefVO pk_person;
    /*人员*/
	public Integer encash_times;
    /*本次第N次领取*/
	public java.math.BigDecimal person_cash;
    /*个人共享金额*/
	public java.math.BigDecimal corp_cash;
    /*企业共享金额*/
	public java.math.BigDecimal cash;
    /*金额*/
	public String encash_date;
    /*本次送审日期*/
	public String person_state;
    /*人员在岗状态*/
	public String no_effect_date;
    /*失效日期*/
	public String billtype;
    /*单据类型*/
	public String interface_code;
	public OrgRefVO pk_org;
	/**
	 * data_source is a boxed Short and may be null; unboxing a null into a short throws
	 * NullPointerException.
	 */
	public Short data_source;

	public Short getData_source() {
		return data_source;
	}

	public void setData_source(Short data_source) {
		this.data_source = data_source;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public String getInterface_code() {
		return interface_code;
	}

	public void setInterface_code(String interface_code) {
		this.interface_code = interface_code;
	}

	public String getBilltype() {
		return billtype;
	}

	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}

	@Override
    public String getPrimaryKey() {
        return this.pk_draw_b;
    }

    @Override
    public void setPrimaryKey(String strPK) {
        this.pk_draw_b = strPK;
    }

    public String getPk_draw_b() {
        return this.pk_draw_b;
    }
    public void setPk_draw_b(String pk_draw_b) {
        this. pk_draw_b = pk_draw_b;
    }

    public String getSource_bill() {
        return this.source_bill;
    }
    public void setSource_bill(String source_bill) {
        this. source_bill = source_bill;
    }

    public PersonRefVO getPk_person() {
        return this.pk_person;
    }
    public void setPk_person(PersonRefVO pk_person) {
        this. pk_person = pk_person;
    }

    public Integer getEncash_times() {
        return this.encash_times;
    }
    public void setEncash_times(Integer encash_times) {
        this. encash_times = encash_times;
    }

    /**
     * person_cash, corp_cash and cash are stored separately and never computed from each other
     * here, so a caller that changes one must update the others itself if they are meant to agree.
     */
    public java.math.BigDecimal getPerson_cash() {
        return this.person_cash;
    }
    public void setPerson_cash(java.math.BigDecimal person_cash) {
        this. person_cash = person_cash;
    }

    public java.math.BigDecimal getCorp_cash() {
        return this.corp_cash;
    }
    public void setCorp_cash(java.math.BigDecimal corp_cash) {
        this. corp_cash = corp_cash;
    }

    public java.math.BigDecimal getCash() {
        return this.cash;
    }
    public void setCash(java.math.BigDecimal cash) {
        this. cash = cash;
    }

    public String getEncash_date() {
        return this.encash_date;
    }
    public void setEncash_date(String encash_date) {
        this. encash_date = encash_date;
    }

    public String getPerson_state() {
        return this.person_state;
    }
    public void setPerson_state(String person_state) {
        this. person_state = person_state;
    }

    /**
     * encash_date and no_effect_date are plain strings, so comparing them as dates works only if
     * every writer uses the same fixed-width format.
     */
    public String getNo_effect_date() {
        return this.no_effect_date;
    }
    public void setNo_effect_date(String no_effect_date) {
        this. no_effect_date = no_effect_date;
    }

}
