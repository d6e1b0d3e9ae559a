/*
 * Button descriptor that adds a regulation string, a link, a free parameter and an attached button
 * definition to the framework button object, each held in a plain field with a getter and setter.
 * The constructor passes name, hint, power and code upward, derives the icon from the code and
 * records whether a grant is needed.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.frame.ButtonObject;

public class BaseButton extends ButtonObject {
	String regulation;
	String link;
	String para;
	ButtonDef buttonDef;

	public BaseButton(String name, String hint, int power, String code, String regulation,
			boolean grantNeeded) {
		super(name, hint, power, code);
		// The icon key is the lower-cased code, so code "SAVE" gives "save"; a null code throws
		// NullPointerException here.
		setIconURL(code.toLowerCase());
		setGrantable(grantNeeded);
		this.regulation = regulation;
	}

	public void setRegulation(String regulation) {
		this.regulation = regulation;
	}
	public void setPara(String para) {
		this.para = para;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getRegulation() {
		return regulation;
	}
	public String getPara() {
		return para;
	}
	public String getLink() {
		return link;
	}

	public ButtonDef getButtonDef() {
		return buttonDef;
	}
	public void setButtonDef(ButtonDef buttonDef) {
		this.buttonDef = buttonDef;
	}

}
