/*
 * Lets a user list, create, delete and restore database backup files through a remote Dbbakup
 * service looked up by name when the panel is built. A read-only three-column table shows what
 * findFile returns, and flush reloads it. Delete and restore read the file name from column 0 of
 * the selected row. Backup and restore run inside BannerDialog.process, with service exceptions
 * wrapped in a RuntimeException. Any exception reaching onButtonClicked goes to handleException,
 * which looks up to four causes deep to pick a message, or else rethrows.
 */
package nc.ui.sm;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.WorkDayException;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import nc.itf.sm.Dbbakup;

import org.hibernate.StaleObjectStateException;
import org.springframework.orm.hibernate3.HibernateObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * 数据库备份管理界面
 */
public class DbbakupUI extends ToftPanel{

	/**
	 * Assigned in init, so every other method depends on init having run first.
	 */
	public Dbbakup dbbakup;
	

	protected ButtonObject deletefile = new ButtonObject("删除文件","删除文件操作",0);
	protected ButtonObject bakup = new ButtonObject("备份数据库","备份操作",0);
	protected ButtonObject resume = new ButtonObject("恢复数据库","恢复操作",0);
	protected ButtonObject flush = new ButtonObject("刷新","刷新操作",0);
	/**
	 * onButtonClicked tells the buttons apart by identity against these fields, not by their
	 * labels.
	 */
	protected ButtonObject[] buttons = { bakup, resume, deletefile, flush};

	JTable table = new JTable();
	DefaultTableModel tm = null;

	public DbbakupUI() {
		super();
		init();
		
	}

	protected void init() {
		// The lookup must come first because flush, called at the end of this method, already uses
		// the service.
		dbbakup = (Dbbakup) RemoteObjectUtil.getRemoteObjec("dbbakup", Dbbakup.class);
		this.setButtons(buttons);

		// The model starts with zero rows and three columns. Overriding isCellEditable keeps every
		// cell read-only, so the file name in column 0 that delete and restore send to the service
		// can't be edited in the table.
		tm = new DefaultTableModel(0, 3) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table.setModel(tm);
		
		JTableHeader jh = new JTableHeader(table.getColumnModel());
		table.setTableHeader(jh);
		
		JScrollPane jsp = new JScrollPane(table);
		this.add(jsp);
		flush();
	}

	@Override
	public String getTitle() {
		return "数据库备份管理";
	}

	private void flush(){
		// Each row is read as name, size and creation time, matching the headers below, and column
		// 0 is what delete and restore pass back as the path.
		String[][] filenames = dbbakup.findFile();
		

		// setDataVector replaces rows and headers together, so a refresh shows only what the
		// service returned this time.
		tm.setDataVector(filenames, new String[]{"文件名","文件大小","创建时间"});
	}
	
	
	@Override
	public void onButtonClicked(ButtonObject bo) {
		try {
			
			// Each click gets a fresh read-only pane. Confirmations wrap it in the borderless
			// scroll pane, while plain messages show the pane itself.
			JEditorPane editpane = new JEditorPane();
			editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
			editpane.setEditable(false);
			editpane.setPreferredSize(new Dimension(360,120));
			JScrollPane jspane = new JScrollPane(editpane);
			jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
			String path="";
			if(bo==this.deletefile){
				
				

					// getSelectedRow returns -1 when nothing is selected. No row sorter is set, so
					// the selected view row is also the model row read below.
					if(table.getSelectedRow()!=-1){
						editpane.setText("是否确定删除");
						
						if (JOptionPane.showConfirmDialog(this, jspane, "提示",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
							return;
						path = (String) tm.getValueAt(table.getSelectedRow(), 0);
						// A false result means the service found no such file, so the list is not
						// reloaded and the user is asked to refresh.
						if(dbbakup.delectFile(path)){
							flush();
							editpane.setText("删除成功");
							JOptionPane.showMessageDialog(this, editpane);
							return;
						}else{
							editpane.setText("文件不存在或已经被其他人删除请刷新后再进行操作");
							JOptionPane.showMessageDialog(this, editpane);
							return;
						}
						
					}
					else{
						
						editpane.setText("请选择要恢复的文件");
						JOptionPane.showMessageDialog(this, editpane);
						return;
					}

			}else if(bo==this.bakup){
				editpane.setText("是否确定备份");
				// OK_OPTION has the same value as YES_OPTION, so only a Yes answer continues.
				if (JOptionPane.showConfirmDialog(this, jspane, "提示",JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
					return;
				
				JOptionPane joption = new JOptionPane();
				String filename = JOptionPane.showInputDialog(JOptionPane.getFrameForComponent(this),"请输入文件名");
				joption.getOptionType();
				
				// A null name means the input dialog was cancelled or closed and ends the action
				// silently; an empty name gets an error instead.
				if (filename == null)
						return;
				if(filename.length()==0){
					editpane.setText("文件名不可以为空");
					JOptionPane.showMessageDialog(this, editpane);
					return;
				}
				// For example, "nightly run" is rejected for its space, while "nightly_run" passes
				// on to the service.
				if (filename.indexOf("%") >= 0 || filename.indexOf(":") >= 0 || filename.indexOf(" ") >= 0){
					editpane.setText("文件名不可以包含' ','%',':'");
					JOptionPane.showMessageDialog(this, editpane);
					return;
				}

		        // The refresh and success message below run only after BannerDialog.process
		        // returns normally.
		        RunnableWithReturn run = new RunnableWithReturn() {
					public Object run() {
						try {
							dbbakup.bakup(filename);
							
							return null;
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					}
				};
				BannerDialog.process(run, this);
				flush();
				editpane.setText("备份成功");
				JOptionPane.showMessageDialog(this, editpane);
			}else if(bo==this.resume){
				if(table.getSelectedRow()==-1){
					editpane.setText("请选择要恢复的文件");
					JOptionPane.showMessageDialog(this, editpane);
					return;
				}
				editpane.setText("是否确定恢复");
				// No flush follows a restore, so the list stays as it was.
				if (JOptionPane.showConfirmDialog(this, jspane, "提示",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION){
					path = (String) tm.getValueAt(table.getSelectedRow(), 0);
					
					final String path1 = (String) tm.getValueAt(table.getSelectedRow(), 0);
					
			        RunnableWithReturn run = new RunnableWithReturn() {
						public Object run() {
							try {
								dbbakup.resume(path1);
								return null;
							} catch (Exception ex) {
								throw new RuntimeException(ex);
							}
						}
					};
					BannerDialog.process(run, this);
					
				}
			}else if(bo==this.flush){
				flush();
			}
		} catch (Exception e) {
			handleException(e);
		}
		
	}

	/**
	 * Tests the exception and its first four causes (each null once the chain ends) in a fixed
	 * order, and the first matching branch wins. For example, a RuntimeException whose cause is a
	 * BusinessException takes the first branch and shows the cause's message.
	 */
	protected void handleException(Throwable e) {
		Throwable e1 = e.getCause();
		Throwable e2 = (e1 != null) ? e1.getCause() : null;
		Throwable e3 = (e2 != null) ? e2.getCause() : null;
		Throwable e4 = (e3 != null) ? e3.getCause() : null;
		
		e.printStackTrace();
		if (e instanceof BusinessException
				|| e1 instanceof BusinessException
				|| e1 instanceof WorkDayException) {
			show_MSG_DLG((e.getCause() != null) ? e.getCause().getMessage() : e
					.getMessage());
		} else if (e1 instanceof HibernateOptimisticLockingFailureException
				|| e2 instanceof HibernateOptimisticLockingFailureException
				|| (e2 != null && e3 instanceof HibernateOptimisticLockingFailureException)) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		} else if (e1 instanceof StaleObjectStateException
				|| e2 instanceof StaleObjectStateException
				|| (e2 != null && e3 instanceof StaleObjectStateException)) {
			show_MSG_DLG("此单据已经被其他人修改请刷新后重新操作。");
		} else if (e1 instanceof HibernateObjectRetrievalFailureException) {
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException) e1);

		} else if (e2 instanceof HibernateObjectRetrievalFailureException) {
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException) e2);

		} else if (e3 instanceof HibernateObjectRetrievalFailureException) {
			reportObjectNotFoundException((HibernateObjectRetrievalFailureException) e3);

		} else if (e1 instanceof BusinessException
				|| e2 instanceof BusinessException) {
			show_MSG_DLG(e2 != null ? e2.getMessage() : e1.getMessage());
		} else if (e3 instanceof BusinessException
				|| e4 instanceof BusinessException) {
			show_MSG_DLG(e4 instanceof BusinessException ? e4.getMessage() : e3.getMessage());
		} else {
			// When nothing matches, the cause (or e, if it has none) is rethrown wrapped, so it
			// leaves onButtonClicked.
			throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
		}
	}

	/**
	 * Takes the last dot-separated segment of the class name and strips RefVO or VO from it. For
	 * example, "a.b.UserRefVO" gives "User" and "a.b.DeptVO" gives "Dept". replaceAll removes
	 * every occurrence, not only a trailing one.
	 */
	public void reportObjectNotFoundException(
			HibernateObjectRetrievalFailureException e) {
		String className = e.getPersistentClassName();
		String tablename = "";
		if (className.endsWith("RefVO"))
			tablename = className.split("\\.")[className.split("\\.").length - 1]
					.replaceAll("RefVO", "");
		else
			tablename = className.split("\\.")[className.split("\\.").length - 1]
					.replaceAll("VO", "");
		show_MSG_DLG("表中引用" + tablename
				+ "表中的记录已经被删除");
		e.printStackTrace();
	
	}
	/**
	 * Shows the message in the same borderless, read-only 360 by 120 pane as onButtonClicked,
	 * adding a title and the information icon.
	 */
	@Override
	public void show_MSG_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360,120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JOptionPane.showMessageDialog(this, jspane,
				"提示", JOptionPane.INFORMATION_MESSAGE);
	}
}
