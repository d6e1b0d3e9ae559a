/*
 * Shows a review dialog in which the user retypes chosen fields of a bill, then compares each
 * typed value with the bill's own value. Field keys and their display names come as two parallel
 * arrays. One text field is built for each key and kept in a map under that key. On the pass
 * button the fields are checked in order: the first mismatch shows a message and leaves the dialog
 * open with status CHECK_NO, and only a full match hides it with CHECK_OK. Callers read the result
 * through getCheckStatue after the dialog closes.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CheckDialog extends UIDialog implements  ActionListener{
	public final static int CHECK_OK = 1;
	public final static int CHECK_NO = 2;
	public final static int CHECK_CANCEL = 3;
	/**
	 * Starts at 0, which matches none of the three constants, until a button sets it.
	 */
	private int checkStatue;
	Object vo;
	String []strs;//界面校验字段
	/**
	 * Maps each field key to its text field; if a key is given twice, only the later text field is
	 * kept, so both checks read that one.
	 */
	HashMap textmap;
	String []strnames;//校验字段名称
	JPanel top = new JPanel();
	JPanel down = new JPanel();
	JButton ok = new JButton("复核通过");
	JButton cancle = new JButton("取消");
	JButton no =new JButton("复核未通过");
	GridLayout gridLayout1 = null;
	
	/**
	 * The bill object must be an AbstractValueObject, and inputname must be at least as long as
	 * input because both are indexed together; any exception during layout is printed, not thrown.
	 */
	public CheckDialog(Object billObject,String input[],String[] inputname,Container parent) {
		super(parent);
		try {
			setParent(parent);
			vo = billObject;
			strs = input;
			strnames=inputname;
			jbInit();
			ComponentUtil.center(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// At least one grid row is requested even when no fields are given.
		gridLayout1 =	new GridLayout(strs.length==0?1:strs.length, 2);
		getContentPane().setLayout(new BorderLayout());
		top.setLayout(gridLayout1);
		textmap = new HashMap();
		for(int i = 0;i<strs.length;i++){
			JLabel label=new JLabel(strnames[i],SwingConstants.CENTER);
			label.setPreferredSize(new Dimension(10,20));
			JTextField tf=new JTextField();
			tf.setPreferredSize(new Dimension(10,20));
			Object val = ((AbstractValueObject)vo).get(strs[i]);
			// Decimal fields start as 0.00, and every other field starts blank.
			if(val instanceof BigDecimal){
				tf.setText("0.00");
			} 
			top.add(label);
			top.add(tf);
			textmap.put(strs[i], tf);//用字段名做key
		}
		top.setPreferredSize(new Dimension(400,strs.length*30));
		down.setLayout(new FlowLayout());
		ok.setPreferredSize(new Dimension(80,30));
		no.setPreferredSize(new Dimension(80,30));
		cancle.setPreferredSize(new Dimension(80,30));
		down.add(ok );
		down.add(no);
		down.add(cancle);
		ok.addActionListener(this);
		cancle.addActionListener(this);
		no.addActionListener(this);
		top.setVisible(true);
		down.setVisible(true);
		// The height grows by 40 per field plus 100, so three fields give 220, while the field
		// grid asks for 30 per field.
		this.setSize(400,strs.length*40+100);
		getContentPane().add(top,BorderLayout.NORTH);
		getContentPane().add(down,BorderLayout.SOUTH);
		this.setTitle("复核");
	
	}
	public void actionPerformed(ActionEvent e ){
		if(e.getSource().equals(ok)){
			for(int i=0;i<strs.length;i++){
				JTextField tf = (JTextField)textmap.get(strs[i]);
				Object val = ((AbstractValueObject)vo).get(strs[i]);
				// Decimals compare by value with compareTo, so 1.5 and 1.50 match; blank text is a
				// mismatch here, and non-numeric text throws NumberFormatException, which also
				// counts as a mismatch.
				if(val instanceof BigDecimal){
					try{
						if(tf.getText()==null||tf.getText().equals("")){
							if(val==null){
								checkStatue = CHECK_OK;
								continue;
							}else{
								checkStatue = CHECK_NO;
								JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
									return;
							}
						} else if(new BigDecimal(tf.getText()).compareTo((BigDecimal)val)==0){
							checkStatue = CHECK_OK;
							continue;
						}else {
							checkStatue = CHECK_NO;
							JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
								return;
						
						}
					}catch(NumberFormatException ex){
						checkStatue = CHECK_NO;
						JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
							return;
					}
				}else if(strs[i].endsWith("date")){
					String todate = tf.getText();
					Date billdate = null;
					Date date1 = null;
					Date date2 = null;
					if(val==null){
						if(todate.trim().equals("")){
							checkStatue = CHECK_OK;
							continue;
						}
						checkStatue = CHECK_NO;
						JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
							return;
					}
					try{
						// Both sides are first parsed with the dashed pattern, and equal dates
						// pass.
						billdate = parseDate((String)val, "yyyy-MM-dd");
						date1 = parseDate(todate, "yyyy-MM-dd"); 
						if(billdate.equals(date1)){
							checkStatue = CHECK_OK;
							continue;
						}else {
							checkStatue = CHECK_NO;
							JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
								return;
						}
					} catch(ParseException ex4){
						// Reached only when parsing with the dashed pattern fails. The typed text,
						// and the bill value if it did not parse, are then tried as a compact
						// pattern without separators.
						try{
							if(billdate==null)
								billdate = parseDate((String)val, "yyyyMMdd");
							date2= parseDate(todate, "yyyyMMdd"); 
							if(billdate.equals(date2)){
								checkStatue = CHECK_OK;
								continue;
							}else {
								checkStatue = CHECK_NO;
								JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
									return;
							}
						} catch(ParseException ex5){
							checkStatue = CHECK_NO;
							JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
								return;
						}
					}
				}else if(!tf.getText().equals(val==null?"":val.toString().trim())){
					checkStatue = CHECK_NO;
					JOptionPane.showMessageDialog(this,strnames[i]+"的录入与单据不一致");
						return;
				} else {
					checkStatue = CHECK_OK;
				}
			}
			// Reached only when every field has matched.
			checkStatue = CHECK_OK;
			setVisible(false);
		}
		else if(e.getSource().equals(no)){
			checkStatue = CHECK_NO;
			setVisible(false);
			// Besides setting the status, records a method name and an operation label in the
			// shared client environment.
			ClientENV.getInstance().setCurMethodName("unPass");
			ClientENV.getInstance().setCurOperate("复核未通过");
		}else  {
			checkStatue = CHECK_CANCEL;
			this.setVisible(false);
		}
	}
	
	private static Date parseDate(String text, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects out-of-range parts such as a month of 13 instead of rolling them
		// over, so that text fails to parse rather than turning into another date.
		format.setLenient(false);
		return format.parse(text);
	}
	
	public static void main(String[] args){
		new CheckDialog(null,new String[]{"9999","9999"},new String[]{"99999","9999",},new JFrame()).setVisible(true);
	}
	/**
	 * @return the checkStatue
	 */
	public int getCheckStatue() {
		return checkStatue;
	}
	/**
	 * @param checkStatue the checkStatue to set
	 */
	public void setCheckStatue(int checkStatue) {
		this.checkStatue = checkStatue;
	}

}
