/*
 * A Swing save dialog in which each ChooserFilter becomes a selectable file type. getSelectedPath
 * returns the picked path with that type's suffix added, and asks before overwriting an existing
 * file. The two-argument constructor also builds a combo box of query components, which
 * createDialog shows on a second tab of its own modal dialog. selectedFilter and selectedCom hold
 * the last choices, so callers read them after getSelectedPath returns.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.vo.foundation.BusinessException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class ExportChooser extends JFileChooser{
	private JPanel top;
	private JComboBox com_box;
	private QueryComponent[] queryComs;
	private ChooserFilter[] filters;
	private boolean showComSelectBox = false;
	private QueryComponent selectedCom;
	private ChooserFilter selectedFilter;
	
	
	/**
	 * filters must be non-empty, because filters[0] is read first. setFileFilter adds each filter
	 * to the choosable list and makes it current, so the last filter in the array starts out
	 * selected. selectedFilter still reports filters[0] until a save is approved.
	 */
	public ExportChooser(ChooserFilter[] filters){
		this.filters = filters;
		showComSelectBox = false;
		this.selectedFilter = filters[0];
		for(int i=0;i<filters.length;i++){
			SimpleFileFilter f = new SimpleFileFilter(filters[i]);
			setFileFilter(f);
		}
	}
	
	/**
	 * Besides the file types, this constructor shows a component picker. queryComs must be
	 * non-empty, because initBox reads queryComs[0].
	 */
	public ExportChooser(QueryComponent[] queryComs,ChooserFilter[] filters){
		this.queryComs = queryComs;
		this.filters = filters;
		this.showComSelectBox = true;
		this.selectedFilter = filters[0];
		for(int i=0;i<filters.length;i++){
			SimpleFileFilter f = new SimpleFileFilter(filters[i]);
			setFileFilter(f);
		}
		initBox();
		
	}
	
	/**
	 * This returns null when the dialog is cancelled. If the user answers No to the overwrite
	 * question, the dialog opens again recursively. If the question is closed without an answer,
	 * the method returns an empty string.
	 */
	public String getSelectedPath(Component parent){
		int result = showSaveDialog(parent);
		if(result == JFileChooser.APPROVE_OPTION){
			String path = "";
			File sf = getSelectedFile();
			// The built-in "all files" type is not a SimpleFileFilter, so choosing it throws
			// instead of returning a path without a suffix.
			if(!(getFileFilter() instanceof SimpleFileFilter)){
				throw new BusinessException("请选择具体的导出格式!");
			}
			ChooserFilter cf = ((SimpleFileFilter)getFileFilter()).getFilter();
			selectedFilter = cf;
			File tFile = new File(addSuffix(sf,cf));
			if(tFile.exists()){
				int subResult = JOptionPane.showConfirmDialog(parent,"文件已存在，是否覆盖？","请注意!",JOptionPane.YES_NO_OPTION);
				if(subResult == JOptionPane.YES_OPTION){
					path = tFile.getPath();
				}
				else if(subResult == JOptionPane.NO_OPTION){
					path = getSelectedPath(parent);
				}
			}
			else{
				path = tFile.getPath();
			}
			return path;
		}
		return null;	
	}

	/**
	 * The check lowercases only the path, not the suffix. For example, "report" with ".xls"
	 * becomes "report.xls", while "Report.XLS" is left unchanged.
	 */
	private String addSuffix(File file, ChooserFilter cf) {
		if(!file.getPath().toLowerCase().endsWith(cf.getSuffix())){
			return file.getPath()+cf.getSuffix();
		}
		return file.getPath();
	}

	/**
	 * The custom dialog is used only when the component picker is enabled. initTopPanel runs on
	 * every call, so the settings tab is rebuilt each time around the same com_box, and the
	 * chooser itself is placed in the first tab.
	 */
	protected JDialog createDialog(Component parent) throws HeadlessException {
		if(isShowComSelectBox()){
		    String title = getUI().getDialogTitle(this);
	        getAccessibleContext().setAccessibleDescription(title);
	
	        JDialog dialog;
	        Frame frame = parent instanceof Frame ?
	             (Frame) parent :
	             JOptionPane.getFrameForComponent(parent); 
	        dialog = new JDialog(frame,title,true);
	        dialog.setComponentOrientation(this.getComponentOrientation());
	
	        Container contentPane = dialog.getContentPane();
	        contentPane.setLayout(new BorderLayout());
	        initTopPanel();
	        JTabbedPane t = new JTabbedPane();
	        t.add(this,"选择路径");
	        t.add(top,"高级设置");
	        contentPane.add(t, BorderLayout.CENTER);
	        if (JDialog.isDefaultLookAndFeelDecorated()) {
	            boolean supportsWindowDecorations = 
	            UIManager.getLookAndFeel().getSupportsWindowDecorations();
	            if (supportsWindowDecorations) {
	                dialog.getRootPane().setWindowDecorationStyle(JRootPane.FILE_CHOOSER_DIALOG);
	            }
	        }     
	        dialog.pack();
	        dialog.setLocationRelativeTo(parent);
	        return dialog;
		}
		else{
			return super.createDialog(parent);
		}
	}
	
	/**
	 * The first component is selected by default. The listener keeps selectedCom in step with the
	 * combo box, and each wrapper's toString gives the text shown for its item.
	 */
	private void initBox(){
		com_box = new JComboBox();
		this.selectedCom = queryComs[0];
		for(int i=0;i<queryComs.length;i++){
			SimpleComWrapper com = new SimpleComWrapper(queryComs[i]);
			com_box.addItem(com);
		}
		com_box.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				selectedCom = ((SimpleComWrapper)com_box.getSelectedItem()).getCom();
			}
		});
	}
	
	/**
	 * The column spec is margin, label, gap, growing field, margin, and the row spec is margin,
	 * then the field row. The label and the combo box both go in row 2, in columns 2 and 4.
	 */
	private void initTopPanel(){
		top = new JPanel();
		JLabel com_la = new JLabel("请选择控件：");
		CellConstraints cc = new CellConstraints();
		top.setLayout(new FormLayout("7dlu,50dlu,5dlu,default:grow,7dlu","7dlu,fill:15dlu"));
		top.add(com_la,cc.xy(2,2));
		top.add(com_box,cc.xy(4,2));
	}
	/**
	 * @return 返回 showComSelectBox。
	 */
	public boolean isShowComSelectBox() {
		return showComSelectBox;
	}
	/**
	 * @return 返回 filters。
	 */
	public ChooserFilter[] getFilters() {
		return filters;
	}
	/**
	 * @return 返回 selectedCom。
	 */
	public QueryComponent getSelectedCom() {
		return selectedCom;
	}
	/**
	 * @return 返回 selectedFilter。
	 */
	public ChooserFilter getSelectedFilter() {
		return selectedFilter;
	}
	/**
	 * @param showComSelectBox 要设置的 showComSelectBox。
	 */
	public void setShowComSelectBox(boolean showComSelectBox) {
		this.showComSelectBox = showComSelectBox;
	}
	/**
	 * @param filters 要设置的 filters。
	 */
	public void setFilters(ChooserFilter[] filters) {
		this.filters = filters;
	}

	class SimpleFileFilter extends FileFilter{
		private ChooserFilter filter;
		public SimpleFileFilter(ChooserFilter filter){
			this.filter = filter;
		}
		/**
		 * Directories always pass, so the user can still move between folders while a type is
		 * selected.
		 */
		public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            
            String s = f.getName();
            // Starting one before the dot makes the extension include the dot, matching suffixes
            // like ".xls". For "data.xls" the dot is at 4, i is 3 and the extension is ".xls".
            // Only names whose last dot sits at index 1 or later can pass.
            int i = s.lastIndexOf('.')-1;
            if (i >= 0 && i < s.length() - 1) {
                String extension = s.substring(i + 1).toLowerCase();
                // The extension is lowercased, and then it must equal the suffix exactly.
                if (extension.equals(filter.getSuffix())) {
                    return true;
                } 
            }
            return false;
		}

		public String getDescription() {
			return filter.getDisName();
		}
		public ChooserFilter getFilter(){
			return this.filter;
		}
		
	}
	/**
	 * Lets the combo box hold a QueryComponent while it displays the component's name.
	 */
	class SimpleComWrapper{
		private QueryComponent com;
		public SimpleComWrapper(QueryComponent com){
			this.com = com;
		}
		
		/**
		 * @return 返回 com。
		 */
		public QueryComponent getCom() {
			return com;
		}
		public String toString(){
			return this.com.getComponentvo().getName();
		}
		
	}
}
