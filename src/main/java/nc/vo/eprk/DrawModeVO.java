/*
 * Holds one draw-plan row for a person as a mutable bean. Each value lives in a public field that
 * a same-named getter and setter read and write directly, with no checks, so null and any number
 * pass through unchanged. The row points back to its parent as a RetireManyDrawVO object rather
 * than a key string, and points to the person, company and account categories as reference
 * objects. getPrimaryKey and setPrimaryKey work on the same pk_draw_mode field as getPk_draw_mode
 * and setPk_draw_mode, so either pair changes the key.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.Set;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class DrawModeVO extends AbstractValueObject {

	public String pk_draw_mode; /*领取方案*/

	/**
	 * This field holds the parent object itself, not a String key like pk_draw_mode, so any key
	 * must be read from that object.
	 */
	public RetireManyDrawVO pk_draw;
    /*领款申请单子表ID*/
	public PersonRefVO pk_person;
    /*人员*/
	public String draw_mode;    //领取方式
	/**
	 * draw_mode and draw_freq are text here, while DrawVO stores fields of the same names as
	 * Short, so copying between the two classes needs a conversion.
	 */
	public String draw_freq;    //领取频率
	/**
	 * Boxed Short, so it may be null, and unboxing a null month or day into a short throws
	 * NullPointerException.
	 */
	public Short draw_month;
    /*领款月*/
	public Short draw_day;
    /*领款日*/
	public java.math.BigDecimal once_draw_sum;
    /*一次领取款总数*/
	public java.math.BigDecimal max_draw_sum;
    /*最大领取款总数*/
	public Integer max_draw_num;
    /*最多领取次数*/
	public OrgRefVO offset_corp_no;
    /*企业代码*/
	public AccounttypeRefVO offset_code;
    /*账目代码*/
	public java.math.BigDecimal once_offset_sum;
    /*一次抵消款总数*/
	public AccounttypeRefVO pk_accounttype;
    /*账目类别*/
	public String code;
	/**
	 * Plain text, separate from the pk_accounttype reference above despite the near-identical
	 * name; each has its own accessor pair.
	 */
	public String pk_accounttypes;
    /*户头*/
	public Set childAccountType;
	//首次领款金额
	public BigDecimal first_draw_sum;
	//抵消款项目名称
	public String offsetCode;
	//首次抵消金额
	public BigDecimal first_offset_sum;

	public BigDecimal getFirst_offset_sum() {
		return first_offset_sum;
	}

	public void setFirst_offset_sum(BigDecimal first_offset_sum) {
		this.first_offset_sum = first_offset_sum;
	}

	public String getOffsetCode() {
		return offsetCode;
	}

	/**
	 * Sets the String offsetCode, not the AccounttypeRefVO offset_code used by getOffset_code; the
	 * two are stored apart, so setting one leaves the other unchanged.
	 */
	public void setOffsetCode(String offsetCode) {
		this.offsetCode = offsetCode;
	}

	public Set getChildAccountType() {
		return childAccountType;
	}

	/**
	 * Stores the caller's Set itself, so later changes to it show through this row; the raw Set
	 * type admits any element, so readers must cast.
	 */
	public void setChildAccountType(Set childAccountType) {
		this.childAccountType = childAccountType;
	}

	public String getPk_accounttypes() {
		return pk_accounttypes;
	}

	public void setPk_accounttypes(String pk_accounttypes) {
		this.pk_accounttypes = pk_accounttypes;
	}

	@Override
    public String getPrimaryKey() {
        return this.pk_draw_mode;
    }

    @Override
    public void setPrimaryKey(String strPK) {
        this.pk_draw_mode = strPK;
    }

    public RetireManyDrawVO getPk_draw() {
        return this.pk_draw;
    }
    public void setPk_draw(RetireManyDrawVO pk_draw) {
        this. pk_draw = pk_draw;
    }

    public String getPk_draw_mode() {
        return this.pk_draw_mode;
    }
    public void setPk_draw_mode(String pk_draw_mode) {
        this. pk_draw_mode = pk_draw_mode;
    }

    public PersonRefVO getPk_person() {
        return this.pk_person;
    }
    public void setPk_person(PersonRefVO pk_person) {
        this. pk_person = pk_person;
    }

    public String getDraw_mode() {
        return this.draw_mode;
    }
    public void setDraw_mode(String draw_mode) {
        this. draw_mode = draw_mode;
    }

    public String getDraw_freq() {
        return this.draw_freq;
    }
    public void setDraw_freq(String draw_freq) {
        this. draw_freq = draw_freq;
    }

    public Short getDraw_month() {
        return this.draw_month;
    }
    public void setDraw_month(Short draw_month) {
        this. draw_month = draw_month;
    }

    public Short getDraw_day() {
        return this.draw_day;
    }
    public void setDraw_day(Short draw_day) {
        this. draw_day = draw_day;
    }

    /**
     * BigDecimal equals treats 1.0 and 1.00 as different, while compareTo returns 0 for them, so
     * compare amounts with compareTo.
     */
    public java.math.BigDecimal getOnce_draw_sum() {
        return this.once_draw_sum;
    }
    public void setOnce_draw_sum(java.math.BigDecimal once_draw_sum) {
        this. once_draw_sum = once_draw_sum;
    }

    public java.math.BigDecimal getMax_draw_sum() {
        return this.max_draw_sum;
    }
    public void setMax_draw_sum(java.math.BigDecimal max_draw_sum) {
        this. max_draw_sum = max_draw_sum;
    }

    public Integer getMax_draw_num() {
        return this.max_draw_num;
    }
    public void setMax_draw_num(Integer max_draw_num) {
        this. max_draw_num = max_draw_num;
    }

    public OrgRefVO getOffset_corp_no() {
        return this.offset_corp_no;
    }
    public void setOffset_corp_no(OrgRefVO offset_corp_no) {
        this. offset_corp_no = offset_corp_no;
    }

    public AccounttypeRefVO getOffset_code() {
        return this.offset_code;
    }
    public void setOffset_code(AccounttypeRefVO offset_code) {
        this. offset_code = offset_code;
    }

    public java.math.BigDecimal getOnce_offset_sum() {
        return this.once_offset_sum;
    }
    public void setOnce_offset_sum(java.math.BigDecimal once_offset_sum) {
        this. once_offset_sum = once_offset_sum;
    }

    public AccounttypeRefVO getPk_accounttype() {
        return this.pk_accounttype;
    }
    public void setPk_accounttype(AccounttypeRefVO pk_accounttype) {
        this. pk_accounttype = pk_accounttype;
    }

	public String getCode() {
		return this.code;
	}
	public void setCode(String code) {
		this. code = code;
	}

	public BigDecimal getFirst_draw_sum() {
		return this.first_draw_sum;
	}

	public void setFirst_draw_sum(BigDecimal first_draw_sum) {
		this.first_draw_sum = first_draw_sum;
	}
}
