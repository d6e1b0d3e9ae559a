/*
 * Modal dialog that collects one query parameter's settings and returns them as a ParamVO. These
 * settings are the code, name, type, operator, relation, consult code, default value and three
 * flags. Callers use getAddParamvo for a blank form or getEditParamvo to prefill it from an
 * existing ParamVO. Both helpers block in setVisible until the dialog is disposed, then read
 * isOkButtonClicked. actionPerformed sets that flag only after OK passes its non-empty code and
 * name check, so cancelling or closing the window yields null. getParam builds a new ParamVO from
 * the widget state each time it is called.
 */
package gbu.util.foundation.querymodel.querydeftool;

import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 参数对话框
 */
public class ParamContrDlg extends JDialog implements ActionListener {
	private JPanel main_pane;
	private JButton cancel_bn;
	private JLabel code_la;
	private JTextField code_tf;
	private JLabel dvalue_la;
	private JTextField dvalue_tf;
	private JCheckBox isAdded_box;
	private JLabel isAdded_la;
	private JCheckBox isMust_box;
	private JLabel isMust_la;
	private JLabel name_la;
	private JTextField name_tf;
	private JButton ok_bn;
	private JLabel operate_la;
	private JComboBox operate_box;
	private JLabel param_la;
	private JTextField param_tf;
	private JComboBox relation_box;
	private JLabel relation_la;
	private JComboBox type_box;
	private JLabel type_la;
	private JCheckBox visiable_box;
	private JLabel visiable_la;
	/**
	 * Shared 12-point font applied to the widgets built in init.
	 */
	private Font songti= new Font("宋体", Font.PLAIN, 12);
	/**
	 * Set true only by an OK click that passes validation; cancel or the window's close button
	 * leave it false, which is how callers tell acceptance from abandonment.
	 */
	boolean isOkButtonClicked=false;
	public static ParamVO getAddParamvo(Frame owner) {
		ParamContrDlg p=new ParamContrDlg(owner);
		// Centres the dialog: on a 1920x1080 screen with the 467x267 size set in the constructor,
		// the location is (726, 406), with integer division dropping the half pixels.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    p.setLocation((d.width - p.getSize().width) / 2, (d.height - p.getSize().height) / 2);
		// The dialog is modal, so this call blocks until actionPerformed or the close button
		// disposes it; the widgets can still be read afterwards.
		p.setVisible(true);
		if (!p.isOkButtonClicked) return null;
		return p.getParam();
	} 
	

	/**
	 * Same flow as getAddParamvo, but prefilled from paramvo; the value returned is a new ParamVO
	 * built by getParam.
	 */
	public static ParamVO getEditParamvo(Frame owner,ParamVO paramvo) {
		ParamContrDlg p=new ParamContrDlg(owner);
		p.setParam(paramvo);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    p.setLocation((d.width - p.getSize().width) / 2, (d.height - p.getSize().height) / 2);
		p.setVisible(true);
		if (!p.isOkButtonClicked) return null;
		return p.getParam();
	}
		
 
	public ParamContrDlg(Frame owner) {
		// true makes the dialog modal, which the static helpers rely on to wait for the user.
		super(owner, true);
		init();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(main_pane, BorderLayout.CENTER);
		this.setTitle("参数设置");	//Param
		// Fixed, non-resizable size because main_pane places components at absolute pixel bounds
		// that would not reflow.
		this.setSize(467, 267);
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	
	/**
	 * Copies paramvo into the widgets. The type is an index into type_box's five entries, so it
	 * must be 0 to 4, or setSelectedIndex throws. Relation and operator go through
	 * setSelectedItem; both boxes are editable, so a value outside their lists is still shown as
	 * text.
	 */
	public void setParam(ParamVO paramvo){
			code_tf.setText(paramvo.getCode());
			name_tf.setText(paramvo.getName());
			type_box.setSelectedIndex(paramvo.getType());
			relation_box.setSelectedItem(paramvo.getRelation());
			operate_box.setSelectedItem(paramvo.getOperate_code());
			param_tf.setText(paramvo.getConsult_code());
			dvalue_tf.setText(paramvo.getDefaultValue().toString());
			isAdded_box.setSelected(paramvo.isIsadded());
			isMust_box.setSelected(paramvo.isIsMust());
			// The checkbox shows isInvisiable exactly as stored, and getParam writes it back the
			// same way.
			visiable_box.setSelected(paramvo.isInvisiable());
	}
	
	
	/**
	 * Reads operator and relation from the editable boxes' selected item, so typed text is kept.
	 * The type is stored as the list index, for example 1 for the second entry. The default value
	 * is stored as the raw field text.
	 */
	public ParamVO getParam(){
		ParamVO param=new ParamVO();
		param.setCode(code_tf.getText());
		param.setName(name_tf.getText());
		param.setOperate_code(operate_box.getSelectedItem().toString());
		param.setRelation(relation_box.getSelectedItem().toString());
		param.setType(type_box.getSelectedIndex());
		param.setConsult_code(param_tf.getText());
		param.setDefaultValue(dvalue_tf.getText());
		param.setInvisiable(visiable_box.isSelected());
		param.setIsMust(isMust_box.isSelected());
		param.setIsadded(isAdded_box.isSelected());
		return param;
	}


	private void init() {
		code_la = new JLabel();
		code_tf = new JTextField();
		name_la = new JLabel();
		name_tf = new JTextField();
		type_la = new JLabel();
		relation_box = new JComboBox();
		isAdded_la = new JLabel();
		isAdded_box = new JCheckBox();
		operate_la = new JLabel();
		operate_box = new JComboBox();
		relation_la = new JLabel();
		param_la = new JLabel();
		param_tf = new JTextField();
		dvalue_la = new JLabel();
		dvalue_tf = new JTextField();
		isMust_la = new JLabel();
		isMust_box = new JCheckBox();
		visiable_la = new JLabel();
		visiable_box = new JCheckBox();
		ok_bn = new JButton();
		cancel_bn = new JButton();
		type_box = new JComboBox();
		main_pane = new JPanel();

		// With a null layout, every component below is positioned by setBounds. Rows sit 30 pixels
		// apart (y = 10, 40, 70, 100, 130, 160) and the buttons are at y = 200.
		main_pane.setLayout(null);

		code_la.setHorizontalAlignment(SwingConstants.RIGHT);
		code_la.setText("编码：");//Code
		code_la.setFont(songti);
		main_pane.add(code_la);
		code_la.setBounds(10, 10, 55, 22);
		main_pane.add(code_tf);
		code_tf.setBounds(70, 10, 145, 22);
		code_tf.setFont(songti);

		name_la.setHorizontalAlignment(SwingConstants.RIGHT);
		name_la.setText("名称：");//  name
		name_la.setFont(songti);
		main_pane.add(name_la);
		name_la.setBounds(220, 10, 80, 22);
		main_pane.add(name_tf);
		name_tf.setBounds(300, 10, 150, 22);
		name_tf.setFont(songti);
		type_la.setHorizontalAlignment(SwingConstants.RIGHT);
		type_la.setText("类型：");//type
		type_la.setFont(songti);
		main_pane.add(type_la);
		type_la.setBounds(10, 40, 55, 22);

		relation_box.setEditable(true);
		// Editable, so a relation outside this list can be typed in and is kept by getParam.
		relation_box.setModel(new DefaultComboBoxModel(new String[] { "and","or", "in", "not in","exist","not exist" }));
		main_pane.add(relation_box);
		relation_box.setBounds(300, 40, 150, 22);
		relation_box.setFont(songti);

		isAdded_la.setText("是否追加：");//  isadd
		main_pane.add(isAdded_la);
		isAdded_la.setBounds(10, 160, 60, 22);
		isAdded_la.setFont(songti);

		isAdded_box.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		isAdded_box.setMargin(new Insets(0, 0, 0, 0));
		main_pane.add(isAdded_box);
		isAdded_box.setBounds(80, 160, 20, 22);
		isAdded_box.setFont(songti);

		operate_la.setHorizontalAlignment(SwingConstants.RIGHT);
		operate_la.setText("操作符：");//operate
		main_pane.add(operate_la);
		operate_la.setBounds(10, 70, 55, 22);
		operate_la.setFont(songti);

		main_pane.add(operate_box);
		operate_box.setBounds(70, 70, 380, 22);
		operate_box.setFont(songti);
		operate_box.setEditable(true);

		operate_box.setModel(new DefaultComboBoxModel(new String[] { "=", ">=", "<=","<>", "like@%value%" }));
		relation_la.setHorizontalAlignment(SwingConstants.RIGHT);
		relation_la.setText("关系运算符：");//yunsuanfu
		add(relation_la);
		relation_la.setBounds(220, 40, 80, 22);
		relation_la.setFont(songti);

		param_la.setHorizontalAlignment(SwingConstants.RIGHT);
		param_la.setText("参数：");//param
		main_pane.add(param_la);
		param_la.setBounds(10, 100, 55, 22);
		param_la.setFont(songti);

		main_pane.add(param_tf);
		param_tf.setBounds(70, 100, 380, 22);
		param_tf.setFont(songti);

		dvalue_la.setHorizontalAlignment(SwingConstants.RIGHT);
		dvalue_la.setText("默认值：");//默认值
		main_pane.add(dvalue_la);
		dvalue_la.setBounds(10, 130, 55, 22);
		dvalue_la.setFont(songti);

		main_pane.add(dvalue_tf);
		dvalue_tf.setBounds(70, 130, 380, 22);
		dvalue_tf.setFont(songti);

		isMust_la.setText("是否必输：");
		main_pane.add(isMust_la);
		isMust_la.setBounds(120, 160, 60, 22);
		isMust_la.setFont(songti);

		isMust_box.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		isMust_box.setMargin(new Insets(0, 0, 0, 0));
		main_pane.add(isMust_box);
		isMust_box.setBounds(190, 160, 20, 22);
		isMust_box.setFont(songti);

		visiable_la.setText("是否可见：");	//是否可见
		main_pane.add(visiable_la);
		visiable_la.setBounds(230, 160, 60, 22);
		visiable_la.setFont(songti);

		visiable_box.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		visiable_box.setMargin(new Insets(0, 0, 0, 0));
		// New parameters start with this box checked; setParam overrides it when editing.
		visiable_box.setSelected(true);
		main_pane.add(visiable_box);
		visiable_box.setBounds(300, 160, 13, 22);
		visiable_box.setFont(songti);

		ok_bn.setText("确定");
		main_pane.add(ok_bn);
		ok_bn.setBounds(320, 200, 60, 23);
		ok_bn.setFont(songti);

		cancel_bn.setText("取消");
		main_pane.add(cancel_bn);
		cancel_bn.setBounds(390, 200, 60, 23);
		cancel_bn.setFont(songti);

		// getParam stores the selected index of this list as the type, not the label.
		type_box.setModel(new DefaultComboBoxModel(new String[] { "文本型", "数字型","枚举型", "参照型", "日历型" }));
		main_pane.add(type_box);
		type_box.setBounds(70, 40, 145, 22);
		type_box.setFont(songti);

		// Both buttons share actionPerformed, which tells them apart by event source.
		ok_bn.addActionListener(this);
		cancel_bn.addActionListener(this);
	}

	/**
	 * If the code or name is empty, OK shows a message and returns with the dialog still open and
	 * the flag unchanged. Only emptiness is checked, so a single space passes.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(ok_bn)) {
			if (code_tf.getText().length()==0){
			      JOptionPane.showMessageDialog(this,"编码必填！");
			      return;
			}
			if (name_tf.getText().length()==0){
			      JOptionPane.showMessageDialog(this,"名称必填！");
			      return;
			}
			// Marks the input as accepted, so once the dialog closes the static helpers return
			// getParam().
			isOkButtonClicked=true;
			this.dispose();
		}
		else if (e.getSource().equals(cancel_bn)){
			isOkButtonClicked=false;
			this.dispose();
		}
	}
	
	/**
	 * Shows the dialog on its own with a throwaway owner frame to view the layout; no result is
	 * read.
	 */
	public static void main(String[] args) {
		ParamContrDlg p=new ParamContrDlg(new JFrame());
		p.setVisible(true);
		
	}

}
