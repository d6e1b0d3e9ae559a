/*
 * Describes one button: its id, text, tooltip, regulation string, optional child buttons, a link
 * target with its parameters, and two flags about permission checks. Instances are filled through
 * the five-argument constructor or through setters, and nothing here validates the values.
 */
package gbu.ui.foundation.def;

public class ButtonDef {
	public static final int BAR=0;
	public static final int QUERY =1;
	public static final int HEADER=2;
	public static final int BODY=3;
	String id;
	String text;
	String tooltip;
	String regulation;
	ButtonDef childButtons[];
	/**
	 * grantNeeded starts false and powerNeeded starts true, and the no-arg constructor keeps both
	 * defaults.
	 */
	boolean grantNeeded = false;
	String link;		//提供跳转的单据名称
	String para;		//跳转需要提供的参数
	int postion;
	boolean powerNeeded = true;
	
	public ButtonDef(){}
	
	public boolean isGrantNeeded() {
		return grantNeeded;
	}
	public void setGrantNeeded(boolean grantNeeded) {
		this.grantNeeded = grantNeeded;
	}
	/**
	 * Sets only these five values; childButtons, link and para stay null and powerNeeded stays
	 * true.
	 */
	public ButtonDef(String id,String text,String tooltip,String regulation,boolean grantNeeded){
		this.id=id;
		this.text=text;
		this.tooltip=tooltip;
		this.regulation=regulation;
		this.grantNeeded=grantNeeded;
	}
	public String getId() {
		return id;
	}
	public String getRegulation() {
		return regulation;
	}
	public String getTooltip() {
		return tooltip;
	}
	public String getText() {
		return text;
	}
	public ButtonDef[] getChildButtons() {
		return childButtons;
	}
	public String getLink() {
		return link;
	}
	public String getPara() {
		return para;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The parameter is called state, but it is stored as the regulation value that getRegulation
	 * returns.
	 */
	public void setRegulation(String state) {
		this.regulation = state;
	}
	public void setTooltip(String tootip) {
		this.tooltip = tootip;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setChildButtons(ButtonDef[] childButtons) {
		this.childButtons = childButtons;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setPara(String para) {
		this.para = para;
	}

	public boolean isPowerNeeded() {
		return powerNeeded;
	}
	public void setPowerNeeded(boolean powerNeeded) {
		this.powerNeeded = powerNeeded;
	}
}
