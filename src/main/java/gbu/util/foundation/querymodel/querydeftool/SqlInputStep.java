/*
 * A wizard step panel that holds a word-wrapping text area for entering SQL. injectData copies the
 * SQL from a QueryDefVO into the area, and bindProper2VO writes the area's text back. check()
 * shows a message and returns false when the area is empty. setEdit switches the area between
 * editable and read-only.
 */
package gbu.util.foundation.querymodel.querydeftool;

import gbu.vo.foundation.querymodel.QueryDefVO;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SqlInputStep extends JPanel implements GuideStep {
    private JTextArea sql_area = new JTextArea();
    
    public SqlInputStep(){
    	super(new BorderLayout());
    	sql_area.setWrapStyleWord(true);
    	sql_area.setLineWrap(true);
    	sql_area.setFont(new Font("宋体",Font.PLAIN,13));
        JScrollPane sc = new JScrollPane(sql_area);
        sc.setBorder(BorderFactory.createEtchedBorder());
        add(sc,BorderLayout.CENTER);
    }
    
    
    public void clear() {
    	sql_area.setText("");
	}

    public String getSql(){
        return sql_area.getText();
    }
    
    public void bindProper2VO(Object obj) {
		// The argument must be a QueryDefVO; any other type throws ClassCastException here and in
		// injectData.
		QueryDefVO qdvo = (QueryDefVO)obj;
		qdvo.setSql(sql_area.getText());
	}

	public void injectData(Object obj) {
		QueryDefVO qdvo = (QueryDefVO)obj;
		sql_area.setText(qdvo.getSql());
	}

	public boolean check() {
		boolean flag = true;
		// Only zero-length text fails, so whitespace-only SQL passes the check.
		if(sql_area.getText().length()==0){
            JOptionPane.showMessageDialog(this,"请先输入SQL!");
            flag = false;
        }
		return flag;
	}


	public void setEdit(boolean flag) {
		sql_area.setEditable(flag);
	}


	public String getHelpMsg() {
		return "填写SQL!";
	}
}
