/*
 * Shows one row per valid custom field with an editable 允许为空 check box and, on 确定, stores each box
 * as Y or N for the business type. Each box starts from the organisation's saved field
 * definitions, matched by field name ignoring case, else from the field's own allownull flag. The
 * titled parent constructor gives it the OK/Cancel frame without move buttons, and the parent's
 * actionPerformed calls the save below, keeping the dialog open if it fails.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import nc.ui.eprk.Custom_fieldUI;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Allownull;

/**
 * 自定义字段必输设置：集团为业务类型定义的生效自定义字段逐个勾选“允许为空”，“确定”后保存为当前机构的设置
 * （Custom_field.setFieldAllowNull），卡片按此校验（SimpleBusinessBO）。未设置过的字段取字段定义的是否允许为空。
 */
public class FieldAllowNullDialog extends FieldOrderSetDialog {

	private List fields;

	/**
	 * Parallel to fields: allowNull[i] is the check box of fields.get(i), and the table model
	 * reads and writes this array directly.
	 */
	private boolean[] allowNull;

	public FieldAllowNullDialog(Custom_fieldUI ui, String businessType) {
		super(ui, businessType, "自定义字段必输设置");
		fields = fields(ui, businessType);
		allowNull = new boolean[fields.size()];
		String xml = ui.custom_field.getCustomFieldDefSourc(ClientENV.getInstance().getPk_org(), businessType);
		FieldDefSource saved = xml == null ? null : (FieldDefSource) BillDefXStreamFactory.getBillDefXStream().fromXML(xml);
		for (int i = 0; i < fields.size(); i++) {
			Custom_fieldVO field = (Custom_fieldVO) fields.get(i);
			FieldDef def = null;
			// The loop does not stop at a match, so when saved names repeat, the last matching
			// definition wins.
			for (int j = 0; saved != null && saved.getFieldDefs() != null && j < saved.getFieldDefs().length; j++) {
				if (field.getField_name().equalsIgnoreCase(saved.getFieldDefs()[j].getField()))
					def = saved.getFieldDefs()[j];
			}
			// Without a saved definition only NOT_ALLOW leaves the box unchecked; a null allownull
			// still checks it.
			allowNull[i] = def != null ? def.isAllowNull() : !Allownull.NOT_ALLOW.getShort().equals(field.getAllownull());
		}
		JTable table = new JTable(new AbstractTableModel() {
			private String[] names = { "字段", "名称", "允许为空" };

			public int getRowCount() {
				return allowNull.length;
			}

			public int getColumnCount() {
				return names.length;
			}

			public String getColumnName(int column) {
				return names[column];
			}

			public Class getColumnClass(int column) {
				return column == 2 ? Boolean.class : String.class;
			}

			public boolean isCellEditable(int row, int column) {
				return column == 2;
			}

			public Object getValueAt(int row, int column) {
				Custom_fieldVO field = (Custom_fieldVO) fields.get(row);
				return column == 0 ? field.getField_name() : column == 1 ? field.getCustom_name() : Boolean.valueOf(allowNull[row]);
			}

			public void setValueAt(Object value, int row, int column) {
				// Any value other than Boolean.TRUE clears the box.
				allowNull[row] = Boolean.TRUE.equals(value);
			}
		});
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
	}

	protected void save() {
		for (int i = 0; i < fields.size(); i++)
			ui.custom_field.setFieldAllowNull(businessType, ((Custom_fieldVO) fields.get(i)).getField_name(), allowNull[i] ? "Y" : "N");
	}
}
