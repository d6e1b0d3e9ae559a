/*
 * Shows a dialog with a cell's organisation, operate step, operator and a fifth free-text
 * property, and writes the edited values back into the cell's model. edit is the only entry point:
 * it builds the dialog from the model, shows it, and copies values back only if onFinish set
 * isFinished, while closing the window clears that flag. The available flag decides whether the
 * three editable fields can be changed; the organisation is always read-only.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.ui.eprk.ref.TradeOperateRef;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.mxgraph.vo.CellModelVO;
import gbu.ui.sm.desktop.DeskTop;

import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import nc.ui.eprk.ref.OrgRef;
import nc.ui.eprk.ref.UserRef;
import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.springframework.richclient.dialog.TitledApplicationDialog;

/**
 * 单元格属性编辑
 * 
 */
public class CellPropertiesEditor extends TitledApplicationDialog {

	private JLabel org_label;
	private UIRefPane org_ref;
	private JLabel operate_label;
	private UIRefPane operate_ref;
	private JLabel operator_label;
	private UIRefPane operator_ref;
	private JLabel label5;
	private JTextField textField5;
	
	/**
	 * Starts false, so a dialog dismissed without onFinish leaves the model untouched.
	 */
	private boolean isFinished = false;
	
	private CellModelVO model;
	/**
	 * Given by the caller; createTitledDialogContentPane uses it to enable or disable the operate,
	 * operator and property5 fields together.
	 */
	private boolean available;
	
	/**
	 * Values are written back only when the dialog was finished through onFinish.
	 * putAll overwrites existing property keys.
	 */
	public static void edit(CellModelVO model,boolean available){
		CellPropertiesEditor editor = new CellPropertiesEditor(model,available);
		if (!editor.isShowing()) {
			editor.showDialog();
		}
		if (editor.isFinished()) {
			// The operate VO is taken from the reference pane even when the pane was disabled, so
			// an unchanged value is written back as it was shown.
			model.setOperate((TradeOperateRefVO)editor.operate_ref.getVO());
			model.getProperties().putAll(editor.constructData());
		}
	}

	private CellPropertiesEditor(CellModelVO model,boolean available) {
		Frame frame = JOptionPane.getFrameForComponent(DeskTop.getDesktop());
		setParent(frame);
		this.model = model;
		this.available = available;
		
		setTitle("设置属性");
		setTitlePaneTitle("属性设置");
		setDescription("请填写节点属性");
		getDialog().setSize(430, 290);

		// The dialog's top-left corner goes 150 pixels left of and above the pointer; a pointer at
		// (600, 400) puts it at (450, 250).
		Point mouse = MouseInfo.getPointerInfo().getLocation();
		int x = mouse.x - 150;
		int y = mouse.y - 150;
		getDialog().setLocation(new Point(x, y));
	}

	@Override
	protected JComponent createTitledDialogContentPane() {
		JPanel pane = new JPanel();
		
		org_label = new JLabel();
		org_ref = new UIRefPane();
		OrgRef ref = new OrgRef();
		org_ref.setRefModel(ref);
		operate_label = new JLabel();
		operate_ref = new UIRefPane();
		TradeOperateRef traderef = new TradeOperateRef();
		operate_ref.setRefModel(traderef);
		operator_label = new JLabel();
		operator_ref = new UIRefPane();
		UserRef userref = new UserRef();
		operator_ref.setRefModel(userref);
		label5 = new JLabel();
		textField5 = new JTextField();
		CellConstraints cc = new CellConstraints();

		pane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Three columns (label, 5dlu gap, growing field) and nine rows, with content rows 1, 3, 5,
		// 7 and 9 separated by 5dlu gaps; row 5 holds no component.
		pane.setLayout(new FormLayout(
			// columns
			"default, 5dlu, default:grow",
			// rows
			"default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default"
			));

		org_label.setText("\u673a\u6784\uff1a");
		pane.add(org_label, cc.xy(1,1));
		pane.add(org_ref, cc.xy(3,1));
		// The organisation is shown from the model but always disabled, and edit never writes it
		// back.
		org_ref.setPK(model.getPk_org());
		org_ref.setEnabled(false);
		operate_label.setText("\u64cd\u4f5c\u6b65\u9aa4\uff1a");
		pane.add(operate_label, cc.xy(1,3));
		pane.add(operate_ref, cc.xy(3,3));
		operate_ref.setPK(model.getOperate());
		operator_label.setText("\u64cd\u4f5c\u5458\uff1a");
		pane.add(operator_label, cc.xy(1,7));
		pane.add(operator_ref, cc.xy(3,7));
		// Operator and property5 are read from the same user-property keys constructData writes,
		// so their values survive a round trip.
		operator_ref.setPK(model.getUserProperty("operator"));
		label5.setText("\u5c5e\u60275\uff1a");
		pane.add(label5, cc.xy(1,9));
		pane.add(textField5, cc.xy(3,9));
		textField5.setText(model.getUserProperty("property5"));
		
		if(available){
			operate_ref.setEnabled(true);
			operator_ref.setEnabled(true);
			textField5.setEnabled(true);
		}else{
			operate_ref.setEnabled(false);
			operator_ref.setEnabled(false);
			textField5.setEnabled(false);
		}
		
		return pane;
	}
	
	public boolean isFinished() {
		return isFinished;
	}
	
	/**
	 * The flag set here is what edit checks after showDialog to decide whether to copy values
	 * back.
	 */
	protected boolean onFinish(){
		isFinished = true;
		return true;
	}
	
	@Override
	protected void onWindowClosing() {
		// Closing the window does not count as finishing.
		isFinished = false;
	}
	
	/**
	 * Returns only the two user properties; the operate step goes back to the model separately in
	 * edit.
	 */
	protected Map constructData(){
		Map map = new LinkedHashMap();
		// The operator is kept by its key, property5 as typed.
		map.put("operator", operator_ref.getRefPK());
		map.put("property5", textField5.getText());
		return map;
	}

}
