package gbu.vo.foundation.query;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.UITextField;
import gbu.vo.foundation.lang.UFBoolean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * One item of a query template: the field, its data type, the allowed operators, how its value
 * is entered (text, reference, combo, check box) and the value entered.
 */
public class QueryConditionVO implements Serializable, Cloneable, IQueryConstants {

	private static final long serialVersionUID = 1L;

	private OperaVO[] operaVO;
	private String primaryKey;
	private String pkTemplet;
	private String pkCorp;
	private String tableCode;
	private String tableName;
	private String fieldCode;
	private String fieldName;
	private Integer dataType;
	private String consultCode;
	private Integer dispType;
	private Integer returnType;
	private String dispValue;
	private String value;
	private String operaCode;
	private String operaName;
	private UFBoolean ifMust;
	private UFBoolean ifDefault = new UFBoolean(false);
	private UFBoolean ifUsed = new UFBoolean(true);
	private UFBoolean ifImmobility = new UFBoolean(false);
	private UFBoolean ifAutoCheck = new UFBoolean(false);
	private UFBoolean ifDataPower = new UFBoolean(false);
	private UFBoolean ifGroup = new UFBoolean(false);
	private UFBoolean ifOrder = new UFBoolean(false);
	private UFBoolean ifDesc = new UFBoolean(false);
	private UFBoolean ifSum = new UFBoolean(false);
	private Integer orderSequence;
	private Integer dispSequence;
	private boolean containSubTrue;
	private transient QueryItemDef queryItemDef;

	/** A shallow copy: the query dialog edits the value and operator of the copy. */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getPkTemplet() {
		return pkTemplet;
	}

	public void setPkTemplet(String pkTemplet) {
		this.pkTemplet = pkTemplet;
	}

	public String getPkCorp() {
		return pkCorp;
	}

	public void setPkCorp(String pkCorp) {
		this.pkCorp = pkCorp;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/** As in IQueryConstants. */
	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	/** Reference model class name (data type 5), or for combos (type 6) "I,a,b" (value = item index), "C,a,b" (value = item text), "S,a,b" (system values, text), "E,enum class" (value = enum code). */
	public String getConsultCode() {
		return consultCode;
	}

	public void setConsultCode(String consultCode) {
		this.consultCode = consultCode;
	}

	/** How a picked reference is shown: 0 name, 1 code, else key. */
	public Integer getDispType() {
		return dispType;
	}

	public void setDispType(Integer dispType) {
		this.dispType = dispType;
	}

	/** What a reference returns as the value: 0 name, 1 code, 2 key. */
	public Integer getReturnType() {
		return returnType;
	}

	public void setReturnType(Integer returnType) {
		this.returnType = returnType;
	}

	/** Text shown for the value. */
	public String getDispValue() {
		return dispValue;
	}

	public void setDispValue(String dispValue) {
		this.dispValue = dispValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOperaCode() {
		return operaCode;
	}

	public void setOperaCode(String operaCode) {
		this.operaCode = operaCode;
	}

	public String getOperaName() {
		return operaName;
	}

	public void setOperaName(String operaName) {
		this.operaName = operaName;
	}

	public UFBoolean getIfMust() {
		return ifMust;
	}

	public void setIfMust(UFBoolean ifMust) {
		this.ifMust = ifMust;
	}

	public UFBoolean getIfDefault() {
		return ifDefault;
	}

	public void setIfDefault(UFBoolean ifDefault) {
		this.ifDefault = ifDefault;
	}

	public UFBoolean getIfUsed() {
		return ifUsed;
	}

	public void setIfUsed(UFBoolean ifUsed) {
		this.ifUsed = ifUsed;
	}

	public UFBoolean getIfImmobility() {
		return ifImmobility;
	}

	public void setIfImmobility(UFBoolean ifImmobility) {
		this.ifImmobility = ifImmobility;
	}

	public UFBoolean getIfAutoCheck() {
		return ifAutoCheck;
	}

	public void setIfAutocheck(UFBoolean ifAutoCheck) {
		this.ifAutoCheck = ifAutoCheck;
	}

	public UFBoolean getIfDataPower() {
		return ifDataPower;
	}

	public void setIfDataPower(UFBoolean ifDataPower) {
		this.ifDataPower = ifDataPower;
	}

	public UFBoolean getIfGroup() {
		return ifGroup;
	}

	public void setIfGroup(UFBoolean ifGroup) {
		this.ifGroup = ifGroup;
	}

	public UFBoolean getIfOrder() {
		return ifOrder;
	}

	public void setIfOrder(UFBoolean ifOrder) {
		this.ifOrder = ifOrder;
	}

	public UFBoolean getIfDesc() {
		return ifDesc;
	}

	public void setIfDesc(UFBoolean ifDesc) {
		this.ifDesc = ifDesc;
	}

	public UFBoolean getIfSum() {
		return ifSum;
	}

	public void setIfSum(UFBoolean ifSum) {
		this.ifSum = ifSum;
	}

	public Integer getOrderSequence() {
		return orderSequence;
	}

	public void setOrderSequence(Integer orderSequence) {
		this.orderSequence = orderSequence;
	}

	public Integer getDispSequence() {
		return dispSequence;
	}

	public void setDispSequence(Integer dispSequence) {
		this.dispSequence = dispSequence;
	}

	public boolean isContainSubTrue() {
		return containSubTrue;
	}

	public void setContainSubTrue(boolean containSubTrue) {
		this.containSubTrue = containSubTrue;
	}

	public QueryItemDef getQueryItemDef() {
		return queryItemDef;
	}

	public void setQueryItemDef(QueryItemDef queryItemDef) {
		this.queryItemDef = queryItemDef;
	}
	/**
	 * The operators offered; when none were set, the single operator operaCode/operaName ("=" by
	 * default).
	 */
	public OperaVO[] getOperaVO() {
		if (operaVO == null || operaVO.length == 0) {
			OperaVO op = new OperaVO();
			op.setOperaCode(operaCode == null ? "=" : operaCode);
			op.setOperaName(operaName == null ? (operaCode == null ? "=" : operaCode) : operaName);
			return new OperaVO[] { op };
		}
		return operaVO;
	}

	public void setOperaVO(OperaVO[] operaVO) {
		this.operaVO = operaVO;
	}

	private String[] consultParts() {
		if (consultCode == null)
			return new String[0];
		String[] parts = consultCode.split(",");
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	/** "I", "C", "S" or "E" for combos (see consultCode); "" otherwise. */
	public String getComboType() {
		if (dataType == null || dataType.intValue() != COMBO)
			return "";
		String[] parts = consultParts();
		return parts.length == 0 ? "" : parts[0].toUpperCase();
	}

	/** The labels a combo offers, or null when this item is no combo. */
	public String[] getComboItems() {
		String type = getComboType();
		if (type.length() == 0)
			return null;
		if (type.equals("E")) {
			Iterator it = enumSet().iterator();
			List labels = new ArrayList();
			while (it.hasNext())
				labels.add(((LabeledEnum) it.next()).getLabel());
			return (String[]) labels.toArray(new String[0]);
		}
		String[] parts = consultParts();
		String[] items = new String[Math.max(parts.length - 1, 0)];
		System.arraycopy(parts, 1, items, 0, items.length);
		return items;
	}

	private java.util.Set enumSet() {
		String[] parts = consultParts();
		if (parts.length < 2)
			return java.util.Collections.EMPTY_SET;
		try {
			return new StaticLabeledEnumResolver().getLabeledEnumSet(Class.forName(parts[1]));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("查询条件的枚举类不存在: " + parts[1], e);
		}
	}

	/** For an "E" combo: the code of the enum value with that label, or null. */
	public String getComboBoxEnum(String label) {
		Iterator it = enumSet().iterator();
		while (it.hasNext()) {
			LabeledEnum e = (LabeledEnum) it.next();
			if (e.getLabel().equals(label))
				return String.valueOf(e.getCode());
		}
		return null;
	}

	public JComponent getEditComponent(String pk_corp) {
		return getEditComponent(pk_corp, false, containSubTrue);
	}

	/**
	 * A new editor for the value: a reference pane for references (its model is set by the
	 * caller from consultCode) and a calendar pane for dates, a combo, a check box for booleans,
	 * else a text field typed by the data type.
	 */
	public JComponent getEditComponent(String pk_corp, boolean sealedDataShow, boolean includeSub) {
		int type = dataType == null ? STRING : dataType.intValue();
		switch (type) {
		case UFREF: {
			UIRefPane pane = new UIRefPane();
			pane.setRefNodeName(consultCode);
			return pane;
		}
		case DATE: {
			UIRefPane pane = new UIRefPane();
			pane.setRefNodeName("日历");
			return pane;
		}
		case BOOLEAN:
			return new JCheckBox();
		case COMBO: {
			UIComboBox box = new UIComboBox();
			String[] items = getComboItems();
			for (int i = 0; items != null && i < items.length; i++)
				box.addItem(items[i]);
			return box;
		}
		default: {
			UITextField field = new UITextField();
			field.setTextType(type == INTEGER ? "TextInt" : type == DECIMAL ? "TextDbl" : "TextStr");
			return field;
		}
		}
	}

	/**
	 * Reads the editor into value (and dispValue). A reference gives back a RefResultVO with the
	 * picked row, the value being its key, code or name as returnType says; other editors give
	 * the value text. A combo stores the item index ("I"), the enum code ("E") or the text.
	 */
	public Object switchValue(JComponent comp) {
		if (comp instanceof UIRefPane) {
			UIRefPane pane = (UIRefPane) comp;
			RefResultVO res = new RefResultVO();
			res.setRefPK(pane.getRefPK());
			res.setRefCode(pane.getRefCode());
			res.setRefName(pane.getRefName());
			res.setIncludeSub(containSubTrue);
			int rt = returnType == null ? 2 : returnType.intValue();
			if ("日历".equals(pane.getRefNodeName()))
				value = pane.getText();
			else
				value = rt == 0 ? res.getRefName() : rt == 1 ? res.getRefCode() : res.getRefPK();
			int dt = dispType == null ? 0 : dispType.intValue();
			dispValue = "日历".equals(pane.getRefNodeName()) ? value
					: dt == 0 ? res.getRefName() : dt == 1 ? res.getRefCode() : res.getRefPK();
			return res;
		}
		if (comp instanceof JCheckBox) {
			value = ((JCheckBox) comp).isSelected() ? "Y" : "N";
		} else if (comp instanceof UIComboBox) {
			UIComboBox box = (UIComboBox) comp;
			Object item = box.getSelectedItem();
			String type = getComboType();
			if (item == null)
				value = null;
			else if (type.equals("I"))
				value = String.valueOf(box.getSelectedIndex());
			else if (type.equals("E"))
				value = getComboBoxEnum(item.toString());
			else
				value = item.toString();
			dispValue = item == null ? null : item.toString();
			return value;
		} else if (comp instanceof javax.swing.text.JTextComponent) {
			value = ((javax.swing.text.JTextComponent) comp).getText();
		}
		dispValue = value;
		return value;
	}
}
