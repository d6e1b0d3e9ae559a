/*
 * Shows a read-only browser of change-log entries by creating a source screen class by reflection
 * and borrowing its list panels, card form, table and page bar. Each query fetches a page of log
 * records, turns each record's stored bytes back into a source value object through XMLVOUtil,
 * copies the alterator, date and time onto it, and fills the borrowed table with those objects.
 * Two maps link each log key and each rebuilt object to its log record, so export can find the log
 * behind the selected object and write its bytes to a chosen directory. The public alteratelog
 * field must be assigned before any query, showBySourceBill or export, since those paths call it
 * or read the maps it fills.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.bs.foundation.XMLVOUtil;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.base.BaseTreeUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageMasterDetailUI;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIFileChooser;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.Alteratelog;
import nc.vo.eprk.AlteratelogVO;

public class AlteratelogLinkUI extends BaseManagerUI {
	public Alteratelog alteratelog;
	private JComponent oldJC;
	private ToftPanel toft = null;//在使用页面变换功能时的实例对象
	private AbstractValueObject[] selectedvos;
	private AbstractValueObject selectedvo;
	private HashMap logVoMap = new HashMap(); //日志主键，日志vo
	private HashMap sourceVoMap = new HashMap(); //数据vo，日志vo
	
	
	/**
	 * source_calss must name a ToftPanel subclass with a public no-arg constructor. A reflection
	 * failure is rethrown as a RuntimeException.
	 */
	public AlteratelogLinkUI(String source_calss){
		try {
			// Clears the panel so that only the VIEW and FORM cards added below remain in it.
			managerPanel.removeAll();
			try {
				// The flag is visible only while the source class is being constructed; the
				// finally block resets it to null even when instantiation fails.
				getClientENV().setValue("AlteratelogLinkUI", Boolean.TRUE);
				toft = (ToftPanel) Class.forName(source_calss).newInstance();//在此限定为页面变换实体类UI控制类
			} finally {
				// 记得信息初始化之后再次把标识改回null，以便在其他控制类中进行重新操作
				getClientENV().setValue("AlteratelogLinkUI", null);
			}
			final JTaskPane tableTaskPanel = new JTaskPane();
			tableTaskPanel.setOpaque(false);
			tableTaskPanel.add(this.getQueryPanel());
			// The first type that matches decides which panels are borrowed; each branch sets
			// billForm, pageInfo, billTable and pnbar, which the paging and selection listeners
			// below depend on.
			if(PageMasterDetailUI.class.isAssignableFrom(toft.getClass())){
				tableTaskPanel.add(((PageMasterDetailUI)toft).getListMainPanel());
				tableTaskPanel.add(((PageMasterDetailUI)toft).getListBodyPanel());
				managerPanel.add(new JScrollPane(tableTaskPanel),"VIEW");
				managerPanel.add(new JScrollPane(((PageMasterDetailUI)toft).getBillForm().getControl()),"FORM");
				billForm = ((PageMasterDetailUI)toft).getBillForm();
				((PageMasterDetailUI)toft).removeBodyPnbar();
				pageInfo = ((PageMasterDetailUI)toft).getListMainPagenavigationBar().getPageInfo();
				billTable = ((PageMasterDetailUI)toft).getBillTable();
				pnbar = ((PageMasterDetailUI)toft).getListMainPagenavigationBar();
			}else if(BaseMasterDetailUI.class.isAssignableFrom(toft.getClass())){
				tableTaskPanel.add(((BaseMasterDetailUI)toft).getListMainPanel());
				tableTaskPanel.add(((BaseMasterDetailUI)toft).getListBodyPanel());
				managerPanel.add(new JScrollPane(tableTaskPanel),"VIEW");
				managerPanel.add(new JScrollPane(((BaseMasterDetailUI)toft).getBillForm().getControl()),"FORM");
				billForm = ((BaseMasterDetailUI)toft).getBillForm();
				pageInfo = ((BaseMasterDetailUI)toft).getListMainPagenavigationBar().getPageInfo();
				billTable = ((BaseMasterDetailUI)toft).getBillTable();
				pnbar = ((BaseMasterDetailUI)toft).getListMainPagenavigationBar();
			}else if (BaseManagerUI.class.isAssignableFrom(toft.getClass())){
				tableTaskPanel.add(((BaseManagerUI)toft).getListMainPanel());
				managerPanel.add(new JScrollPane(tableTaskPanel),"VIEW");
				managerPanel.add(new JScrollPane(((BaseManagerUI)toft).getBillForm().getControl()),"FORM");
				billForm = ((BaseManagerUI)toft).getBillForm();
				pageInfo = ((BaseManagerUI)toft).getMainPagenavigationBar().getPageInfo();
				billTable = ((BaseManagerUI)toft).getBillTable();
				pnbar =((BaseManagerUI)toft).getMainPagenavigationBar();
			}else if (BaseTreeUI.class.isAssignableFrom(toft.getClass())){
				tableTaskPanel.add(((BaseTreeUI)toft).getListMainPanel());
				managerPanel.add(new JScrollPane(tableTaskPanel),"VIEW"); 
				managerPanel.add(new JScrollPane(((BaseTreeUI)toft).getBillForm().getControl()),"FORM");
				billForm = ((BaseTreeUI)toft).getBillForm();
				pageInfo = ((BaseTreeUI)toft).getMainPagenavigationBar().getPageInfo();
				billTable = ((BaseTreeUI)toft).getBillTable();
				pnbar = ((BaseTreeUI)toft).getMainPagenavigationBar();
			}
			
			//注册监听
			//添加分页条功能
			pagena = new PageNavigationAdapter(pageInfo, this) {
				@Override
				public void reLoadPage(PageInfo pageinfo) {
					// Reloading a page reruns the query with the query card's current condition;
					// with no condition, "1=1" matches every row.
					String where = getQueryCardPanel().getWhereSql();
					if (where == null) {
						where = "1=1";
					}
					paginationQuery(where);
				}
			};
			pnbar.addPageNavigationListener(pagena);//添加分页动作
			
			billTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Adjusting events are skipped; exactly one selected row becomes the bill
					// object, and zero or several rows clear it.
					if(!e.getValueIsAdjusting()){
						int selectedRowCount = billTable.getTable().getSelectedRowCount();
						if(selectedRowCount == 1){
							refreshBillObject(billTable.getSelectedObjects()[0]);
						}else{
							refreshBillObject(null);
						}
						changeButtonState();
					}
				}
			});
			//注册双击监听
			billTable.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					// A double click with a bill object opens the read-only card; any other click
					// records the selection, with several rows going to selectedvos and one row to
					// billObject.
					if (!evt.isConsumed() && evt.getClickCount() >= 2 
							&& getBillObject() != null ) {
						onCard();
						changeButtonState();
					} else {
						billTable.getSelectionRow();
						Object[] obj = billTable.getSelectedObjects();
						if (obj.length > 1) {
							selectedvos = (AbstractValueObject[]) obj;
						} else if (obj.length == 1) {
							billObject = obj[0];
						}
					}
				}
			});
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Returns the multi-row selection recorded by the click handler; it stays null until several
	 * rows have been clicked.
	 */
	public AbstractValueObject[] getBillObjects() {
		return selectedvos;
	}

	@Override
	public AbstractValueObject getBillObject() {
		return (AbstractValueObject) billObject;
	}

	@Override
	public void init(){
		 // Loads the first page with the screen's own where clause.
		 paginationQuery(getSQLWhere());
	}
	
	
	@Override
	public List paginationQuery(final String hql) {
		RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					// Counts and pages are taken from the same final condition, so the totals
					// match the rows shown. Example: 45 rows at 20 per page gives 45 % 20 = 5, so
					// 45 / 20 + 1 = 3 pages; 40 rows gives 2 pages; 0 rows gives 0 pages.
					String finalsql = getFinalSql(hql);
					int size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					pageInfo.setM_iTotalPage((size == 0) ? 0
							: (size % perpaycount != 0 ? (size / perpaycount + 1)
									: (size / perpaycount)));

					pageInfo.setM_iTotalRow(size);
					// The row offset comes from the one-based current page, e.g. page 3 at 20 per
					// page starts at row 40.
					int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql,
							nowrow, pageInfo.getM_iRowCountPerPage());
					pageInfo.setM_iStartRow(nowrow);
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					// The table holds the rebuilt source objects, while the method returns the raw
					// log records.
					List volist = getSourceVO(rslist);//根据日志集合rslist取得源数据vo
					billTable.getModel().clear();
					billTable.getModel().addRows(volist);
					pnbar.updateView();
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		// The query runs under an auto-closing banner dialog, and any failure surfaces as a
		// RuntimeException.
		return  (List)BannerDialog.processAutoClose(run, this);
	}
	
	private List getSourceVO(List list){
		 // Fetches the logs with their stored content, then rebuilds one source object per log in
		 // the same order as the returned list.
		 List array = alteratelog.getAllContext((AlteratelogVO[])list.toArray(new AlteratelogVO[0]));
		 List source = new ArrayList();
		 XMLVOUtil util = new XMLVOUtil();
		 for(int i=0;i<array.size();i++){
			 AlteratelogVO vo = (AlteratelogVO) array.get(i);
			 AbstractValueObject avo = util.getAlterateVOFormXML(new ByteArrayInputStream(vo.getBytes_context()));
			 avo.setPk_alterator(vo.getPk_alterator());
			 avo.setAlterate_date(vo.getAlterate_date());
			 avo.setAlterate_time(vo.getAlterate_time());
			 source.add(avo);
			 // Entries are added on every page load and are not removed here, so mappings from
			 // earlier pages stay.
			 logVoMap.put(vo.getPk_alteratelog(), vo);
			 // onExport looks the log up with the table's selected object, so this lookup works
			 // only when the table returns objects that match the ones added here.
			 sourceVoMap.put(avo, vo);
		 }
		 return source;
	}
	
	@Override
	public Object newFormObject() {
		return new AlteratelogVO();
	}
	/**
	 * 查看功能改写，以卡片视图显示当前选中对象，且不可编辑
	 * @see BaseManagerUI#onCard()
	 */
	@Override
	public void onCard() {
		// Viewing an entry always opens the card for an existing object and locks the form.
		this.setCreatingNew(false);
		switchToCardView(getBillObject());
		getBillForm().setEditable(false);
	}
	
	public void showBySourceBill(BaseBillUI parentComponent,String source_bill_pk){
		// When the source bill has no log entries, a message is shown and the dialog is not
		// opened; otherwise the log records are added to the table as they are, without rebuilding
		// source objects.
		List alteratelogs = alteratelog.getDetail(source_bill_pk);
		if(alteratelogs.size()==0){
			parentComponent.show_MSG_DLG("该记录没有变更日志");
			return;
		}
		this.getBillTable().addAll(alteratelogs);
		String title = "变更日志";
		ComponentUtil.showBillUI(parentComponent, title, this, null);
	}
	
	/**
	 * 用于文件导出
	 */
	@Override
	public void onExport(){
		// The chooser and its filter only allow directories, because the file name comes from the
		// log entry.
		UIFileChooser jFileChooser = new UIFileChooser();
		FileFilter filerfilter = new FileFilter() {
			
			@Override
			public boolean accept(File pathname) {
				return (!pathname.isFile());
			}
			
			@Override
			public String getDescription() {
				return "目录";
			}
		};
		
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		int result = jFileChooser.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			if (jFileChooser.getSelectedFile() == null) {
				return;
			}
			String path = jFileChooser.getSelectedFile().getPath();
			try {
				// Only a selected object rebuilt by getSourceVO has a log record; anything else is
				// refused.
				AlteratelogVO vo = (AlteratelogVO)sourceVoMap.get(getBillObject());
				if (vo == null) {
					throw new BusinessException("所选记录无法导出");
				}
				// The output name comes from the log entry and is joined to the chosen directory
				// with the platform separator.
				File file = new File(path, vo.getFile_name());
				// A file name that resolves outside the chosen directory, e.g. "../x", is refused.
				if (!isInsideDirectory(new File(path), file)) {
					throw new BusinessException("文件名无效：" + vo.getFile_name());
				}
				// Creates any subdirectories named inside the file name before writing.
				File parentfile = new File(file.getParent());
				parentfile.mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(vo.getBytes_context());
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				throw new BusinessException(e.getMessage());
			} catch (IOException e) {
				throw new BusinessException(e.getMessage());
			} catch (Exception ex){
				throw new RuntimeException(ex);
			}
			// The success message is shown only when the write finished without an exception.
			show_MSG_DLG("导出成功");
		}
	}
	
	/**
	 * A separator is appended so that a sibling such as /out2/x does not pass as inside /out; both
	 * paths are canonicalised first, so ".." segments and links are resolved.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}
	
	@Override
	public String getBillDefName() {
		return "Alteratelog";
	}

	@Override
	public String getInitWhere() {
		// Limits the log query to the client's own organisation.
		return "pk_org='" + getClientENV().getPk_org() + "'";
	}
	@Override
	public BillDef getBillDef() {
		// The definition is loaded once and cached in billDef; it comes from the class path for a
		// localhost client and from ConfigFactory otherwise.
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream;
			if (getClientENV().isLocalhost()) {
				stream = getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + getBillDefName() + ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/" + getBillDefName() + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版");
			}
			billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));

			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			
			// For any org other than "0001", the pk_org item is removed from the first query
			// definition.
			if(!"0001".equals(getClientENV().getPk_org())){
				QueryDef queDef = billDef.getQueryDefs()[0];
				List list = new ArrayList();
				for(int i=0;i<queDef.getQueryItemDefs().length;i++){
					if(!queDef.getQueryItemDefs()[i].getColCode().equals("pk_org")){
						list.add(queDef.getQueryItemDefs()[i]);
					}
				}
				queDef.setQueryItemDef((QueryItemDef[])list.toArray(new QueryItemDef[0]));
			}
			
		}
		return billDef;
	}

	/**
	 * Unlike getBillDef(), this builds a new definition on every call for the given name and does
	 * not cache it; the reader is closed after parsing.
	 */
	public BillDef getBillDef(String name) {
		BillDef billDef = null;
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream;
		if (getClientENV().isLocalhost()) {
			stream = getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + name + ".xml");
		} else {
			stream = ConfigFactory.getInputStream("billdef/" + name + ".xml");
		}
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版");
		}
		InputStreamReader reader = new InputStreamReader(stream);
		try {
			billDef = (BillDef) xs.fromXML(reader);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}

		for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		
		if(!"0001".equals(getClientENV().getPk_org())){
			QueryDef queDef = billDef.getQueryDefs()[0];
			List list = new ArrayList();
			for(int i=0;i<queDef.getQueryItemDefs().length;i++){
				if(!queDef.getQueryItemDefs()[i].getColCode().equals("pk_org")){
					list.add(queDef.getQueryItemDefs()[i]);
				}
			}
			queDef.setQueryItemDef((QueryItemDef[])list.toArray(new QueryItemDef[0]));
		}
		
		return billDef;

	}
}
