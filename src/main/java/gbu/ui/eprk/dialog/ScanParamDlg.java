/*
 * Collects directory-scan settings: a root path, a depth from 1 to 10, and semicolon-separated
 * lists of accepted directories and file names. OK closes the dialog with okOption true only when
 * the typed path exists on disk, and Cancel closes it with false. The caller shows the dialog,
 * checks okOption, then reads the getters, as main does when it prints the results.
 */
package gbu.ui.eprk.dialog;

import gbu.ui.pub.beans.UIDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ScanParamDlg extends UIDialog {
	private JTextField accpetDirs;
	private JTextField filter;
	private JComboBox depth;
	private JTextField pathText;
	/**
	 * This stays false until OK succeeds, and Cancel sets it back to false.
	 */
	private boolean okOption = false;
	/**
	 * Launch the application
	 */
	public static void main(String[] args) {
		try {
			ScanParamDlg dialog = new ScanParamDlg(null, "");
			// Closing the window ends the process, so main also exits when the dialog is dismissed
			// without a button.
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			dialog.setVisible(true);
			if( dialog.okOption()){
				System.out.println("path:"+dialog.getScanpath());
				System.out.println("depth:"+dialog.getScanDepth());
				String[] f = dialog.getAcceptFiles();
				// The null check is needed because getAcceptFiles returns null when the filter
				// holds no entries.
				for(int i=0;f!=null&&i<f.length;i++){
					System.out.println(f[i]);
				}				
			}
			System.exit(0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean okOption(){
		return this.okOption;
	}
	
	/**
	 * The title argument goes to the superclass and is then replaced by the fixed title set below.
	 */
	public ScanParamDlg(Container parent, String title) {
		super(parent, title);
		this.setSize(new Dimension(361, 246));
		this.setResizable(false);
		this.setTitle("扫描参数");
		getContentPane().setLayout(new BorderLayout());
		final JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(0, 60));
		panel.setLayout(null);
		getContentPane().add(panel, BorderLayout.CENTER);

		final JLabel label = new JLabel();
		label.setText("扫描目录:");
		label.setBounds(28, 18, 70, 21);
		panel.add(label);

		pathText = new JTextField();
		pathText.setBounds(104, 17, 189, 21);
		panel.add(pathText);

		final JLabel label_1 = new JLabel();
		label_1.setText("扫描深度:");
		label_1.setBounds(28, 132, 67, 21);
		panel.add(label_1);

        depth = new JComboBox();
        // The items are the Integers 1 to 10 at indices 0 to 9. Index 2 makes 3 the default depth,
        // and getScanDepth relies on each item value being its index plus one.
        for(int i=0;i<10;i++)
        	depth.addItem(new Integer(i + 1));
        depth.setSelectedIndex(2);
        depth.setBounds(103, 131, 106, 21);
        panel.add(depth);

		final JLabel label_2 = new JLabel();
		label_2.setText("文件(包含):");
		label_2.setBounds(28, 93, 67, 21);
		panel.add(label_2);

		filter = new JTextField();
		// ".xsl" appears twice in this default, so getAcceptFiles returns seven entries from these
		// eight.
		filter.setText(".xml;.raq;.properties;.vm;.xsl;.excel;.map;.xsl");
		filter.setBounds(103, 93, 213, 21);
		panel.add(filter);

		final JButton button_2 = new JButton();
		button_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
		        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        // The path field changes only when the user approves a directory, so cancelling
		        // the chooser keeps the previous text.
		        if(fc.showOpenDialog(ScanParamDlg.this)==JFileChooser.APPROVE_OPTION){
		        	pathText.setText(fc.getSelectedFile().toString());
		        }
			}
		});
		button_2.setText("...");
		button_2.setBounds(292, 17, 24, 21);
		panel.add(button_2);

		final JButton button_1 = new JButton();
		button_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ScanParamDlg.this.setVisible(false);	
				ScanParamDlg.this.okOption = false;
			}
		});
		button_1.setBounds(195, 175, 72, 21);
		panel.add(button_1);
		button_1.setText("取消");

		final JButton button = new JButton();
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any existing path passes. Otherwise a message is shown and the dialog stays open
				// with okOption unchanged.
				if(pathText.getText()!=null&&new File(pathText.getText()).exists()){
					ScanParamDlg.this.okOption = true;
					ScanParamDlg.this.setVisible(false);
				}else{
					JOptionPane.showMessageDialog(ScanParamDlg.this, "扫描目录不存在.");
				}					
			}
		});
		button.setBounds(95, 175, 72, 21);
		panel.add(button);
		button.setText("确定");

		final JLabel label_3 = new JLabel();
		label_3.setText("目录(包含):");
		label_3.setBounds(28, 57, 66, 18);
		panel.add(label_3);

		accpetDirs = new JTextField();
		accpetDirs.setBounds(103, 55, 213, 21);
		panel.add(accpetDirs);
		
	}

	/**
	 * Because the item value equals its index plus one, this returns the number shown, from 1 to
	 * 10.
	 */
	public int getScanDepth() {
		return depth.getSelectedIndex()+1;
	}
	
	public String getScanpath(){
		return pathText.getText();
	}
	/**
	 * Splits the text on ";", trims each part, drops empty parts and removes duplicates through a
	 * HashSet, so the order is not kept. For example, "src; lib ;;src" gives src and lib in no
	 * fixed order, and text with no entries returns null.
	 */
	public String[] getAcceptDirs(){
		String f = accpetDirs.getText();
		if(f!=null){
			String[] filters = f.split(";");
			HashSet set = new HashSet();
			if(filters!=null)
			for(int i=0;i<filters.length;i++){				
				String t = filters[i].trim();				
				if(!t.equals("")){
					set.add(t);
				}
			}
			filters = null;
			if(set.size()>0){
				filters = new String[set.size()];
				Object[] objs = set.toArray();
				for(int i=0;i<filters.length;i++){
					filters[i]= (String)objs[i];
				}
			}
			return filters;
		}
		return null;
	}
	
	/**
	 * Uses the same split, trim, drop-empty and dedupe steps as getAcceptDirs, applied to the file
	 * filter. The default text yields its seven distinct extensions, and empty text returns null.
	 */
	public String[] getAcceptFiles() {
		String f = filter.getText();
		if(f!=null){
			String[] filters = f.split(";");
			HashSet set = new HashSet();
			if(filters!=null)
			for(int i=0;i<filters.length;i++){				
				String t = filters[i].trim();				
				if(!t.equals("")){
					set.add(t);
				}
			}
			filters = null;
			if(set.size()>0){
				filters = new String[set.size()];
				Object[] objs = set.toArray();
				for(int i=0;i<filters.length;i++){
					filters[i]= (String)objs[i];
				}
			}
			return filters;
		}
		return null;
	}

}
