/*
 * Collects voucher header values: org, plan, corporation, operator and trade type keys, the source
 * bill with its type and number, a dfactdate string and a trade extra value. Unlike the other
 * classes in this package its fields are private, so the accessors are the only way to reach them.
 * It has no base class or primary key, and every accessor only stores or returns.
 */
package nc.vo.eprk;

public class TempVoucherVO {
	private  String pk_org;
	private  String pk_plan;
	private  String pk_corporation;
	private  String source_bill;
	private  String source_billtype;
	private  String pk_operator;
	private  String dfactdate;
	private  String source_no;
	private  String pk_tradetype;
	private  String trade_extra;
	
	
	public String getDfactdate() {
		return dfactdate;
	}
	public void setDfactdate(String dfactdate) {
		this.dfactdate = dfactdate;
	}
	public String getPk_corporation() {
		return pk_corporation;
	}
	/**
	 * The parameter name differs from the field, but the value is stored in pk_corporation, which
	 * getPk_corporation returns.
	 */
	public void setPk_corporation(String pk_client) {
		this.pk_corporation = pk_client;
	}
	public String getPk_operator() {
		return pk_operator;
	}
	public void setPk_operator(String pk_operator) {
		this.pk_operator = pk_operator;
	}
	public String getPk_org() {
		return pk_org;
	}
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}
	public String getPk_plan() {
		return pk_plan;
	}
	public void setPk_plan(String pk_plan) {
		this.pk_plan = pk_plan;
	}
	public String getSource_bill() {
		return source_bill;
	}
	/**
	 * Stores the argument in source_bill, the field getSource_bill returns, despite the different
	 * parameter name.
	 */
	public void setSource_bill(String source_id) {
		this.source_bill = source_id;
	}
	public String getSource_billtype() {
		return source_billtype;
	}
	public void setSource_billtype(String source_billtype) {
		this.source_billtype = source_billtype;
	}
	public String getSource_no() {
		return source_no;
	}
	public void setSource_no(String source_no) {
		this.source_no = source_no;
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
	
}
