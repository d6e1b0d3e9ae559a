/*
 * Carries one fund flow entry for a person, with pk_person plus the same voucher, account type,
 * fund, trade type, direction, frozen status and amount fields as TempCorp_flowVO. It is a plain
 * class with no base type and no primary key. Its public fields and accessors only store and
 * return values, with no checks between them.
 */
package nc.vo.eprk;

import java.math.BigDecimal;

public class TempPerson_flowVO  {	

	/**
	 * voucher_number, orient and frozen_status are primitives that default to 0, so 0 also means
	 * never set.
	 */
	public long voucher_number;

	public String pk_person;
	public String pk_accounttype;
	public String pk_fund;
	public short orient;

	public short  frozen_status;
	public String pk_tradetype;
	public String trade_extra;

	/**
	 * Amounts are null until set, so callers doing arithmetic on them must handle null first.
	 */
	public BigDecimal occur_cash;
	public BigDecimal occur_unit;

	public String voucher_date;

	public BigDecimal occur_income;
	public BigDecimal occur_corpus;
	public BigDecimal occur_accum;
	
	public BigDecimal getOccur_cash() {
		return occur_cash;
	}
	/**
	 * The parameter names here and in setFrozen_status and setPk_fund differ from the fields, but
	 * each setter writes the field its own name refers to. For example, setPk_fund stores its
	 * argument in pk_fund.
	 */
	public void setOccur_cash(BigDecimal fcurrent_cash) {
		this.occur_cash = fcurrent_cash;
	}
	public BigDecimal getOccur_unit() {
		return occur_unit;
	}
	public void setOccur_unit(BigDecimal fcurrent_unit) {
		this.occur_unit = fcurrent_unit;
	}
	public short getFrozen_status() {
		return frozen_status;
	}
	public void setFrozen_status(short frozen_state) {
		this.frozen_status = frozen_state;
	}
	public short getOrient() {
		return orient;
	}
	public void setOrient(short orient) {
		this.orient = orient;
	}
	public String getPk_accounttype() {
		return pk_accounttype;
	}
	public void setPk_accounttype(String pk_accounttype) {
		this.pk_accounttype = pk_accounttype;
	}
	public String getPk_fund() {
		return pk_fund;
	}
	public void setPk_fund(String pk_invest) {
		this.pk_fund = pk_invest;
	}
	public String getPk_person() {
		return pk_person;
	}
	public void setPk_person(String pk_person) {
		this.pk_person = pk_person;
	}
	public String getPk_tradetype() {
		return pk_tradetype;
	}
	public void setPk_tradetype(String pk_tradetype) {
		this.pk_tradetype = pk_tradetype;
	}
	public String getTrade_extra() {
		return trade_extra;
	}
	public void setTrade_extra(String trade_extra) {
		this.trade_extra = trade_extra;
	}
	public String getVoucher_date() {
		return voucher_date;
	}
	public void setVoucher_date(String voucher_date) {
		this.voucher_date = voucher_date;
	}
	public long getVoucher_number() {
		return voucher_number;
	}
	public void setVoucher_number(long voucher_number) {
		this.voucher_number = voucher_number;
	}
	public BigDecimal getOccur_accum() {
		return occur_accum;
	}
	public void setOccur_accum(BigDecimal occur_accum) {
		this.occur_accum = occur_accum;
	}
	public BigDecimal getOccur_corpus() {
		return occur_corpus;
	}
	public void setOccur_corpus(BigDecimal occur_corpus) {
		this.occur_corpus = occur_corpus;
	}
	public BigDecimal getOccur_income() {
		return occur_income;
	}
	public void setOccur_income(BigDecimal occur_income) {
		this.occur_income = occur_income;
	}
	
}
