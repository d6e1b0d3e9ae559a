/*
 * Lists the group's valid custom fields for a business type in the organisation's saved order,
 * lets the user move the selected one up or down, and on 确定 stores the new order. The public
 * constructor builds the movable list on top of the protected one, which only lays out OK/Cancel
 * and is shared with subclasses that override save(). actionPerformed serves all four buttons:
 * moves edit the list model in place, OK runs save() and closes only when it succeeds, and isExe()
 * then tells whether anything was saved.
 */
package nc.ui.eprk.dialog;

import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import nc.ui.eprk.Custom_fieldUI;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_status;

/**
 * 自定义字段排序：集团为业务类型（如 Person）定义的生效自定义字段按当前机构保存的顺序列出，上移、下移后“确定”
 * 保存为机构的表单与列表顺序（Custom_field.setFieldOrder），卡片按此顺序排列（SimpleBusinessBO）。
 */
public class FieldOrderSetDialog extends UIDialog implements ActionListener {

	protected Custom_fieldUI ui;

	protected String businessType;

	private DefaultListModel model = new DefaultListModel();

	private JList list = new JList(model);

	/**
	 * Comma-joined order as opened, or null when no order was saved before; passed to save as the
	 * previous value.
	 */
	private String oldOrder;

	private boolean exe = false;

	protected JButton btnOK = new JButton("确定");

	private JButton btnCancel = new JButton("取消");

	private JButton btnUp = new JButton("上移");

	private JButton btnDown = new JButton("下移");

	public FieldOrderSetDialog(Custom_fieldUI ui, String businessType) {
		this(ui, businessType, "自定义字段排序");
		List fields = fields(ui, businessType);
		String xml = ui.custom_field.getFieldOrderSourc(ClientENV.getInstance().getPk_org(), businessType);
		if (xml != null) {
			FormItemDef[] items = ((FormDef) BillDefXStreamFactory.getBillDefXStream().fromXML(xml)).getFormItemDefs();
			List sorted = new ArrayList();
			for (int i = 0; items != null && i < items.length; i++) {
				// Fields named in the saved order go first, in that order, and are taken out of
				// fields as they match.
				for (int j = 0; j < fields.size(); j++) {
					if (((Custom_fieldVO) fields.get(j)).getField_name().equalsIgnoreCase(items[i].getField()))
						sorted.add(fields.remove(j));
				}
			}
			// Fields the saved order does not name follow in query order, e.g. saved B,A over
			// fields A,B,C gives B,A,C.
			sorted.addAll(fields);
			fields = sorted;
		}
		for (int i = 0; i < fields.size(); i++)
			model.addElement(new Item((Custom_fieldVO) fields.get(i)));
		oldOrder = xml == null ? null : order();
		JPanel moves = new JPanel(new FlowLayout(FlowLayout.LEFT));
		moves.add(btnUp);
		moves.add(btnDown);
		btnUp.addActionListener(this);
		btnDown.addActionListener(this);
		getContentPane().add(moves, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
	}

	protected FieldOrderSetDialog(Custom_fieldUI ui, String businessType, String title) {
		super(ui, title);
		this.ui = ui;
		this.businessType = businessType;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(new Dimension(360, 400));
	}

	/** 集团为该业务类型定义的生效自定义字段（按字段顺序）。 */
	static List fields(Custom_fieldUI ui, String businessType) {
		return ui.custom_field.query("from Custom_fieldVO vo where vo.pk_org = '" + ClientENV.getInstance().getValue("group_org")
				+ "' and vo.pk_businesstype.id = '" + businessType + "' and vo.field_status = " + Field_status.VALID.getShort()
				+ " order by vo.field_order");
	}

	/** 列表中的一个字段，显示为“名称(字段)”。 */
	static class Item {
		Custom_fieldVO field;

		Item(Custom_fieldVO field) {
			this.field = field;
		}

		public String toString() {
			return field.getCustom_name() + "(" + field.getField_name() + ")";
		}
	}

	private String order() {
		// Joins the field names in list order with commas, e.g. A,B,C; an empty list gives an
		// empty string.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < model.size(); i++)
			sb.append(i > 0 ? "," : "").append(((Item) model.get(i)).field.getField_name());
		return sb.toString();
	}

	public boolean isExe() {
		return exe;
	}

	/** 确定时保存；保存出错时提示并留在对话框。 */
	protected void save() {
		// The current order is sent twice, as the form order and as the list order.
		ui.custom_field.setFieldOrder(businessType, order(), order(), oldOrder);
	}

	public void actionPerformed(ActionEvent e) {
		int i = list.getSelectedIndex();
		if (e.getSource() == btnUp || e.getSource() == btnDown) {
			int j = e.getSource() == btnUp ? i - 1 : i + 1;
			// Nothing moves without a selection or when the step would pass either end of the
			// list.
			if (i < 0 || j < 0 || j >= model.size())
				return;
			// Removing at i and inserting at j swaps neighbours: [A,B,C] with B selected and 上移
			// gives [B,A,C], and the selection follows B to index 0.
			model.add(j, model.remove(i));
			list.setSelectedIndex(j);
			return;
		}
		if (e.getSource() == btnOK) {
			try {
				save();
			} catch (RuntimeException ex) {
				// Walks the cause chain to the first BusinessException, or to the deepest cause
				// when there is none, so the user sees the business message; returning here keeps
				// the dialog open for another try.
				Throwable t = ex;
				while (!(t instanceof BusinessException) && t.getCause() != null)
					t = t.getCause();
				JOptionPane.showMessageDialog(this, t.getMessage());
				return;
			}
			// Set only after save() returns, so Cancel and a failed save both leave isExe() false.
			exe = true;
		}
		setVisible(false);
		dispose();
	}
}
