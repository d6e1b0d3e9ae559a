/*
 * Collects the parameters for an import: up to two files picked with file choosers, an optional
 * corporation and plan reference, a month in YYYYMM form and a positive record count, each
 * switched on by a constructor flag. jbInit places every component with absolute bounds and wires
 * OK, Cancel and Reset. OK checks each enabled section and hides the dialog with exe true only
 * when every check passes. Afterwards callers read isExe and the getters. The month and count
 * getters return null when their section was not shown.
 */
package gbu.ui.eprk.dialog;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.pub.beans.UIDialog;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import nc.ui.eprk.ref.CorporationRef;
import nc.ui.eprk.ref.PlanRef;

import org.apache.commons.lang.StringUtils;

public class DataInputDialog extends UIDialog {
  private JTextField psnSum;
  private JLabel jLabel2_2;
  private JTextField curMonth;
  private JLabel jLabel2_1;
  UIRefPane planref=new UIRefPane();
  UIRefPane corpref=new UIRefPane();
  public File fFile;
  public File sFile;
  public boolean exe;
  public boolean showtowfile;
  public boolean showplanref;
  public boolean showcorpref;
  public boolean bshowMonth;
  public boolean bshowRowsCount;
  String name;
  String file1name;
  String file2name;
  private BaseBillUI basebillui;
  
  /**
   * The fields must be assigned before jbInit runs, because jbInit reads the flags and file names
   * to decide what to build and how to label it.
   */
  public DataInputDialog(String method,BaseBillUI bui,boolean bshowcorp,boolean bshowplan,
		  				boolean bshowMonth,
		  				boolean bshowRowCount,
                          String file1name,boolean bshowfile2,
                          String file2name) {   
   super(bui);
   basebillui =bui;
   this.file1name =file1name;
   this.file2name=file2name;
   this.setTitle(name);
   name=method;
   showtowfile=bshowfile2;
   this.showcorpref=bshowcorp;
   this.showplanref=bshowplan;
   this.bshowMonth = bshowMonth;
   this.bshowRowsCount = bshowRowCount;
   jbInit();
   this.setTitle(name);
   
  }

  private void jbInit() {
	  // A reference model is attached only to the panes that will be shown.
	  if (showcorpref)
		  corpref.setRefModel(new CorporationRef());
	  if (showplanref)
		  planref.setRefModel(new PlanRef());
	  
    // With the null layout every component needs explicit bounds. Rows sit at y 10 for the plan,
    // 36 for the corporation, 62 for the month, 88 for the count, 114 and 135 for the files, and
    // 173 for the buttons.
    this.getContentPane().setLayout(null);
    
    if(null==file1name || "".equals(file1name))
    	file1.setText("文件");
    else
    	file1.setText(file1name);
    
    // The first file row is always built. Its caption falls back to a default text when no name is
    // given.
    file1.setVerticalTextPosition(SwingConstants.CENTER);
    file1.setBounds(new Rectangle(10, 114, 133, 20));
    jTextField1.setBounds(new Rectangle(142, 114, 133, 20));
    jButton1.setText("选择文件");
    jButton1.setBounds(new Rectangle(275, 114, 80, 20));
    jButton1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          JFileChooser jFileChooser = new JFileChooser();
          jFileChooser.showOpenDialog(DataInputDialog.this);
          // fFile and the text field only change when a file was actually chosen.
          File chosen = jFileChooser.getSelectedFile();
          if(chosen!=null){
            fFile = chosen;
            jTextField1.setText(fFile.getPath());}
        }
        });
    if (showtowfile){
          file2.setText(file2name);
          file2.setVerticalTextPosition(SwingConstants.CENTER);
          file2.setBounds(new Rectangle(10, 135, 133, 20));
          jTextField2.setBounds(new Rectangle(142, 135, 133, 20));
          jButton2.setBounds(new Rectangle(275, 135, 80, 20));
          jButton2.setText("选择文件");
          jButton2.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.showOpenDialog(DataInputDialog.this);
            File chosen = jFileChooser.getSelectedFile();
            if(chosen!=null){
              sFile = chosen;
              jTextField2.setText(sFile.getPath());}
          }
          });
    }
    
    if(showcorpref){
    	jLabel3.setText("企业");
        jLabel3.setBounds(new Rectangle(10,36, 133, 20));
        corpref.setBounds(new Rectangle(141,36, 214, 20));
    }
    
    if(showplanref){
        jLabel2.setText("计划");
        jLabel2.setBounds(new Rectangle(10,10, 133, 20));
        planref.setBounds(new Rectangle(141,10, 214, 20));
    }
    
    if(bshowMonth){
    	// curMonth and psnSum are created only when their flag is set and stay null otherwise, so
    	// every later use of them is guarded by the same flag.
    	jLabel2_1 = new JLabel();
		jLabel2_1.setText("当前月度");
		jLabel2_1.setBounds(10, 62, 133, 20);
		this.getContentPane().add(jLabel2_1);
		// The field is declared as JTextField but holds a UITextField, which is why the casts are
		// needed. The calls below restrict input to digits.
		curMonth = new UITextField();
		curMonth.setBounds(142, 62, 133, 20);
		((UITextField)curMonth).setAllowNumeric(true);
		((UITextField)curMonth).setAllowOtherCharacter(false);
		((UITextField)curMonth).setAllowAlphabetic(false);
		((UITextField)curMonth).setAllowUnicode(false);
		this.getContentPane().add(curMonth);	
    }
    if(bshowRowsCount){
    	jLabel2_2 = new JLabel();
		jLabel2_2.setText("导入记录数");
		jLabel2_2.setBounds(10, 88, 133, 20);
		this.getContentPane().add(jLabel2_2);
		// The OK handler parses this text again, so the count is checked whatever this field
		// accepts while typing.
		psnSum = new UITextField();
		psnSum.setBounds(142, 89, 133, 19);
		((UITextField)psnSum).setTextType("Long");
		this.getContentPane().add(psnSum);
	}
    
    ok.setBounds(new Rectangle(50, 173, 73, 26));
    ok.setText("确定");
    cancel.setBounds(new Rectangle(143, 173, 73, 26));
    cancel.setText("取消");
    reset.setBounds(new Rectangle(233, 173, 73, 26));
    reset.setText("重置");
    ok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // The checks run in order: corporation, plan, file, month, count. The first failure shows
        // its message and returns, which leaves the dialog open and exe unchanged.
        if(showcorpref &&corpref.getRefPK()==null){           
          // The Yes/No result is ignored; the dialog is used only as a notice.
          show_YESNO_DLG("企业不能为空");
          return;
        }
        if(showplanref && planref.getRefPK()==null){ 
          show_YESNO_DLG("计划不能为空");
          return;
        }
        
        if(!showtowfile && fFile==null){
          show_YESNO_DLG("请选择文件");
          return;
        }
        
        if (bshowMonth) {
        	String m = curMonth.getText();    		
        	// For example, "200901" splits into 2009 and 1 and passes, while "200913" fails on the
        	// month.
        	if(! checkFormat(m)){    			
    			show_YESNO_DLG("缴费月度格式必须是YYYYMM，如(200901)");
    			return;
    		}
		}
        if (bshowRowsCount) {
        	psnSum.getText();
        	try {
        		// "5" passes. "0" parses and is then rejected by the check below. "12a" throws
        		// NumberFormatException, which is caught, and the "must be numeric" message is
        		// shown.
        		long i = Long.parseLong(psnSum.getText());
        		// Zero and negative counts are rejected.
        		if (i <= 0) {
        			show_YESNO_DLG("导入人数必须大于0");
        			return;
        		}
        	} catch (Exception  e1) {
				show_YESNO_DLG("导入人数必须是数值。");
				return;
        		
        	}
        }
        
        // This is the only place exe becomes true, and only after every enabled check has passed.
        setVisible(false);
        exe=true;
      }
    });
    cancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        exe=false;
      }
    });
    reset.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // Reset clears the chosen files, both references and both path fields, but keeps any month
        // or count text already typed.
        fFile=null;
        sFile=null;
        corpref.setPK(null);
        planref.setPK(null);
        jTextField1.setText("");
        jTextField2.setText("");
      }
    });
     
    // The path fields are disabled, so a path can be entered only through a chooser button.
    jTextField1.setEnabled(false);
    jTextField2.setEnabled(false);
    this.getContentPane().add(file1, null);
    this.getContentPane().add(jTextField1, null);
    this.getContentPane().add(jButton1, null);
    
    if (showtowfile){
    this.getContentPane().add(file2, null);
    }
    this.getContentPane().add(jTextField2, null);
    this.getContentPane().add(jButton2, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jLabel3,null);
    this.getContentPane().add(ok, null);
    this.getContentPane().add(cancel, null);
    this.getContentPane().add(reset, null); 
    
    if(showcorpref)  
    	this.getContentPane().add(corpref,null); 
    if(showplanref)  
    	this.getContentPane().add(planref,null); 
    this.setSize(381,261);
  }
  JLabel file1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  JLabel file2 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JButton jButton2 = new JButton();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton reset = new JButton();
  public static void main(String[] args) {
   
  }

  public boolean isExe() {
    return exe;
  }
  public File getSFile() {
    return sFile;
  }
  public File getFFile() {
    return fFile;
  }
  /**
   * A null result means no corporation was chosen, which OK rejects when the corporation field is
   * shown.
   */
  public String getpkCorp() {
    return corpref.getRefPK();
  }
  public String getpkPlan() {
    return "0001CONST00000000000";
  }
  
  public String getCurMonth() {
	// This returns the raw text. Once OK has succeeded, the text has passed checkFormat.
	if (this.bshowMonth) return curMonth.getText();
	return null;
  }
  
  public Long getRowsCount() {
	// Call this only after OK has succeeded; before that, text that is not numeric makes the Long
	// constructor throw NumberFormatException.
	if (this.bshowRowsCount) return new Long(psnSum.getText());
	return null;
  }
  
  /**
   * Shows the message in a read-only, borderless 360x120 scroll pane whose background matches the
   * owning frame. It returns JOptionPane's YES_OPTION, NO_OPTION or CLOSED_OPTION.
   */
  public int show_YESNO_DLG(String message) {    
	JEditorPane editpane = new JEditorPane ();
	editpane.setText (message);		  
    editpane.setBackground(JOptionPane.getFrameForComponent (this).getBackground ());
	editpane.setEditable (false);
	editpane.setPreferredSize (new Dimension (360, 120));
	JScrollPane jspane = new JScrollPane (editpane);		
	jspane.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));	
	return JOptionPane.showConfirmDialog (
	       this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
  }
  
  /**
   * Same message layout as show_YESNO_DLG, but shown as an information dialog with no result.
   */
  public void show_MSG_DLG(String message) {    
    JEditorPane editpane = new JEditorPane ();
    editpane.setText (message);   
    editpane.setEditable (false);
    editpane.setBackground(JOptionPane.getFrameForComponent (this).getBackground ());
    editpane.setPreferredSize (new Dimension (360, 120)); 
    JScrollPane jspane = new JScrollPane (editpane);    
    jspane.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));  
    JOptionPane.showMessageDialog (
           this, jspane, "提示", JOptionPane.INFORMATION_MESSAGE);
  }
  
  /**
   * This returns true only for six characters whose first four parse to 1000 through 9999 and
   * whose last two parse to 1 through 12. For example, "2009-1" gives a month of -1 and fails, and
   * "20090a" throws and fails.
   */
  private boolean checkFormat(String ss){
	  
	if(StringUtils.isBlank(ss))
		return false;
	
	if(ss.length()!=6)
		return false;
	
	String year = ss.substring(0,4);
	String month= ss.substring(4,6);
	try {
		int iy = Integer.parseInt(year);
		int im= Integer.parseInt(month);
		if(iy < 1000 || 9999 < iy)
			return false;
		if(im < 1 || 12 < im)
			return false;
	} catch (Exception e) {
		return false;
	}
	return true;
  }
}
