/*
 * Dialog for editing a swimlane's CellModelVO: an operation reference and two text properties
 * stored under "property1" and "property2". The static edit method builds the dialog, shows it
 * unless it is already showing, then reads isFinished. Values are written back only when onFinish
 * set that flag; closing the window clears it. The content pane fills every control from the
 * model, and the available flag decides whether the controls can be changed.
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

import nc.vo.eprk.refvo.TradeOperateRefVO;

import org.springframework.richclient.dialog.TitledApplicationDialog;

public class SwimlanePropertiesEditor extends TitledApplicationDialog {
	private JLabel operate_label;
	private UIRefPane operate_ref;
	private JLabel label1;
	private JTextField textField1;
	private JLabel label2;
	private JTextField textField2;
	/**
	 * Set by onFinish and cleared by onWindowClosing; edit reads it to decide whether to copy
	 * results back.
	 */
	private boolean isFinished = false;
	private CellModelVO model;

	/**
	 * Chooses between editable and read-only controls in createTitledDialogContentPane.
	 */
	private boolean available;

	/**
	 * After showDialog returns, results are copied only when the dialog was finished through onFinish. putAll merges into
	 * the existing properties, overwriting equal keys and keeping the others.
	 */
	public static void edit(CellModelVO model, boolean available) {
		SwimlanePropertiesEditor editor = new SwimlanePropertiesEditor(model, available);
		// A fresh instance is built for each edit call.
		if (!editor.isShowing()) {
			editor.showDialog();
		}
		if (editor.isFinished()) {
			// The model's operation is replaced by whatever the reference pane holds at that
			// point.
			model.setOperate((TradeOperateRefVO) editor.operate_ref.getVO());
			model.getProperties().putAll(editor.constructData());
		}
	}

	private SwimlanePropertiesEditor(CellModelVO model, boolean available) {
		// Parented to the frame that holds the desktop component.
		Frame frame = JOptionPane.getFrameForComponent(DeskTop.getDesktop());
		setParent(frame);
		this.model = model;
		this.available = available;
		setTitle("设置属性");
		setTitlePaneTitle("属性设置");
		this.setDescription("请填写节点属性");
		getDialog().setSize(430, 290);
		// Opens 150 pixels up and left of the mouse pointer, e.g. a pointer at (800,600) places it
		// at (650,450).
		Point mouse = MouseInfo.getPointerInfo().getLocation();
		int x = mouse.x - 150;
		int y = mouse.y - 150;
		getDialog().setLocation(new Point(x, y));
	}

	/**
	 * The controls are created here, not in the constructor, so edit and constructData depend on
	 * this method having run during showDialog.
	 */
	@Override
	protected JComponent createTitledDialogContentPane() {
		JPanel pane = new JPanel();
		operate_label = new JLabel();
		operate_ref = new UIRefPane();
		TradeOperateRef traderef = new TradeOperateRef();
		operate_ref.setRefModel(traderef);
		label1 = new JLabel();
		textField1 = new JTextField();
		label2 = new JLabel();
		textField2 = new JTextField();

		CellConstraints cc = new CellConstraints();

		// ======== pane ========
		pane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Columns: label, 5dlu gap, a field that takes the spare width. Rows 1, 3 and 5 hold
		// controls, with 5dlu gaps between them.
		pane.setLayout(new FormLayout("default, 5dlu, default:grow", "default, 5dlu, default, 5dlu, default"));

		// ---- operate_label ----
		operate_label.setText("操作：");
		pane.add(operate_label, cc.xy(1, 1));

		pane.add(operate_ref, cc.xy(3, 1));
		// Pre-fills each control from the model so the dialog opens showing the current values.
		operate_ref.setPK(model.getOperate());

		// ---- label1 ----
		label1.setText("属性1：");
		pane.add(label1, cc.xy(1, 3));
		pane.add(textField1, cc.xy(3, 3));
		textField1.setText(model.getUserProperty("property1"));

		// ---- label2 ----
		label2.setText("属性2：");
		pane.add(label2, cc.xy(1, 5));
		pane.add(textField2, cc.xy(3, 5));
		textField2.setText(model.getUserProperty("property2"));

		// All three inputs are enabled or disabled together.
		if (available) {
			operate_ref.setEnabled(true);
			textField1.setEnabled(true);
			textField2.setEnabled(true);
		} else {
			operate_ref.setEnabled(false);
			textField1.setEnabled(false);
			textField2.setEnabled(false);
		}
		return pane;
	}

	public boolean isFinished() {
		return this.isFinished;
	}

	/**
	 * Returning true lets the dialog close after finishing.
	 */
	protected boolean onFinish() {
		this.isFinished = true;
		return true;
	}

	/**
	 * Closing the window does not count as finishing.
	 */
	protected void onWindowClosing() {
		this.isFinished = false;
	}

	/**
	 * Uses the same keys that createTitledDialogContentPane reads, so edited text returns to the
	 * same properties. LinkedHashMap keeps the two keys in insertion order.
	 */
	protected Map constructData() {
		Map map = new LinkedHashMap();
		map.put("property1", textField1.getText());
		map.put("property2", textField2.getText());

		return map;
	}
}
