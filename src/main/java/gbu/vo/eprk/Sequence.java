/*
 * Holds the settings and current state of a numbering sequence: its name, its start, step, next,
 * minimum and maximum values, an organisation number, a date, an organisation key and a timestamp.
 * It extends no value-object base class and has no getPrimaryKey, so pk_sequence is reached only
 * through its own accessors.
 */
package gbu.vo.eprk;

import java.util.Date;

public class Sequence {
	
	public String pk_sequence;
	
	public String seqName;
	
	/**
	 * All numeric settings are strings, so any arithmetic, such as adding increase to nextNum,
	 * needs parsing by the caller. A non-numeric value surfaces at that parse, not when it is
	 * stored here.
	 */
	public String startNum;
	
	public String increase;
	
	public String nextNum;
	
	public String minNum;
	
	public String maxNum;
	
	public String orgNum;

	public String seq_date;
	
	public String pk_org;

	public Date ts;
	
	public Date getTs() {
		return ts;
	}

	/**
	 * Stores the Date reference itself, so later changes to the caller's Date object also change
	 * this timestamp.
	 */
	public void setTs(Date ts) {
		this.ts = ts;
	}
	
	public String getIncrease() {
		return increase;
	}

	public void setIncrease(String increase) {
		this.increase = increase;
	}

	public String getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getMinNum() {
		return minNum;
	}

	public void setMinNum(String minNum) {
		this.minNum = minNum;
	}

	public String getNextNum() {
		return nextNum;
	}

	public void setNextNum(String nextNum) {
		this.nextNum = nextNum;
	}

	public String getOrgNum() {
		return orgNum;
	}

	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}

	public String getSeqName() {
		return seqName;
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}

	public String getStartNum() {
		return startNum;
	}

	public void setStartNum(String startNum) {
		this.startNum = startNum;
	}

	public String getPk_sequence() {
		return pk_sequence;
	}

	public void setPk_sequence(String pk_sequence) {
		this.pk_sequence = pk_sequence;
	}

	public String getSeq_date() {
		return seq_date;
	}

	public void setSeq_date(String seq_date) {
		this.seq_date = seq_date;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

}
