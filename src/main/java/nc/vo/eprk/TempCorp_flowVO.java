/*
 * Carries one fund flow entry for a corporation: fund, account type and trade type keys, a voucher
 * number and date, a direction code, a frozen status, cash and unit amounts, and income, corpus
 * and accum amounts. It has no base class and no primary key. Every field is public and every
 * accessor only stores or returns, so nothing validates or links the values. Apart from lacking
 * pk_person, its fields match TempPerson_flowVO.
 */
package nc.vo.eprk;

import java.math.BigDecimal;

public class TempCorp_flowVO {
	public String pk_fund;
	public String pk_accounttype;
	public String pk_tradetype;
	/**
	 * voucher_number, orient and frozen_status are primitives, so they start at 0 and an unset
	 * value cannot be told apart from a real zero.
	 */
	public long voucher_number;
	public short orient;
	/**
	 * The BigDecimal amounts start as null. BigDecimal is immutable, so handing out the stored
	 * reference through the getters lets no caller change it.
	 */
	public BigDecimal occur_cash;
	public BigDecimal occur_unit;
	public short frozen_status;
	public String trade_extra;
	public String voucher_date;
	public BigDecimal occur_income;
	public BigDecimal occur_corpus;
	public BigDecimal occur_accum;
	public String getVoucher_date() {
		return voucher_date;
	}
	public void setVoucher_date(String voucher_date) {
		this.voucher_date = voucher_date;
	}
	public BigDecimal getOccur_cash() {
		return occur_cash;
	}
	public void setOccur_cash(BigDecimal occur_cash) {
		this.occur_cash = occur_cash;
	}
	public BigDecimal getOccur_unit() {
		return occur_unit;
	}
	public void setOccur_unit(BigDecimal occur_unit) {
		this.occur_unit = occur_unit;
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
	public void setPk_fund(String pk_fund) {
		this.pk_fund = pk_fund;
	}
	public String getPk_tradetype() {
		return pk_tradetype;
	}
	public void setPk_tradetype(String pk_tradetype) {
		this.pk_tradetype = pk_tradetype;
	}
	public long getVoucher_number() {
		return voucher_number;
	}
	public void setVoucher_number(long voucher_number) {
		this.voucher_number = voucher_number;
	}
	public short getFrozen_status() {
		return frozen_status;
	}
	public void setFrozen_status(short frozen_status) {
		this.frozen_status = frozen_status;
	}
	public String getTrade_extra() {
		return trade_extra;
	}
	public void setTrade_extra(String trade_extra) {
		this.trade_extra = trade_extra;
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
