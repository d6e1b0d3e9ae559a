/*
 * A paged manager screen for change-log records. Each page of log rows is fetched, and each row's
 * stored bytes are parsed as XML back into a source bill object; the table shows those parsed
 * objects, not the log rows. The maps link the parsed objects back to their log rows. Export
 * depends on that link: it looks up the current bill object in sourceVoMap and writes that log's
 * bytes to a file. Bill definitions come from XML, from the classpath when local and from the
 * config factory otherwise, and the pk_org query item is dropped unless the org key is the literal
 * "0001".
 */
package nc.ui.eprk;

import com.thoughtworks.xstream.XStream;

import gbu.bs.foundation.XMLVOUtil;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIFileChooser;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.util.BillDefXStreamFactory;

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

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.Alteratelog;
import nc.vo.eprk.AlteratelogVO;

public class AlteratelogLink2UI extends BaseManagerUI {
	// 单据的业务接口对象
	public Alteratelog alteratelog;
	// 当前选择的VO集合
	private  AbstractValueObject[] selectedvos;
	/**
	 * Keyed by each log row's pk_alteratelog and filled page by page in getSourceVO.
	 */
	private HashMap logVoMap= new HashMap();
	//存放源单据vo和日志vo的map
	private HashMap sourceVoMap= new HashMap();
	public AbstractValueObject[] getBillObjects(){
		return selectedvos;
	}
	public AbstractValueObject getBillObject() {
		return (AbstractValueObject)billObject;
	}
	@Override
	public void init() {
		
		// The first page loads as soon as the screen initialises, filtered by the screen's current
		// where clause.
		paginationQuery(getSQLWhere());
		
	}
	
	@Override
	public List paginationQuery(final String hql_all) {
		RunnableWithReturn run = new RunnableWithReturn() {
			@Override
			public Object run() {
				try {
					//生成SQL
					String hql = getFinalSql(hql_all);
				    // The total count is taken before paging so that the page counters can be set
				    // from it.
				    int size = getBusinessProxy().queryCount(getBillObjectClass(), hql);
				    int perpaycount = pageInfo.getM_iRowCountPerPage();
				    // Page count rounds up. For example, 45 rows at 20 per page gives 45/20+1 = 3
				    // pages, 40 rows gives exactly 2, and 0 rows gives 0.
				    pageInfo.setM_iTotalPage(size == 0 ? 0
                          : size % perpaycount != 0 ? size / perpaycount + 1
                          : size / perpaycount);
				    pageInfo.setM_iTotalRow(size);						//设置总条数
					// This is the zero-based offset of the page's first row; page 3 at 20 per page
					// starts at 40.
					int nowrow = (pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1));
					List rslist = getBusinessProxy().pageQuery(hql, nowrow, pageInfo.getM_iRowCountPerPage());
					pageInfo.setM_iStartRow(nowrow);
					// The end row uses the rows actually returned, so a short last page of 5 rows
					// ends at 45 rather than 60.
					pageInfo.setM_iEndRow(nowrow+rslist.size());		//设置本页起止行
					//查询并准备数据
					//设置vo的的结果集后缓存VO
					List volist = getSourceVO(rslist);
					billTable.getModel().clear();
					billTable.getModel().addRows(volist);
					pnbar.updateView();
					return rslist;
				} catch (Exception ex) {
					// Checked exceptions are wrapped because run() cannot declare them.
					throw new RuntimeException(ex);
				}
			}
		};
		
		// The query runs inside a self-closing banner dialog, and the raw log rows are returned.
		return (List) BannerDialog.processAutoClose(run, this);
		
	}
	
	private List getSourceVO(List list){
		// The full rows, including their byte payload, are fetched for the whole page at once.
		// Table order follows the order of this returned list.
		List array = alteratelog.getAllContext((AlteratelogVO[])list.toArray(new AlteratelogVO[0]));
		List source = new ArrayList();
		XMLVOUtil util = new XMLVOUtil();
		for (int i=0;i<array.size();i++){
			AlteratelogVO vo = (AlteratelogVO)array.get(i);
			// The stored bytes are read as XML and turned back into the original bill object.
			AbstractValueObject avo = util.getAlterateVOFormXML(new ByteArrayInputStream((vo.getBytes_context())));
			source.add(avo);
			logVoMap.put(vo.getPk_alteratelog(), vo);
			sourceVoMap.put(avo,vo);
		}
		
		return source;
	}
	
	@Override
	public Object newFormObject() {
		return new AlteratelogVO();
	}
	
	@Override
	public void onCard() {
		
		// The card view always opens read-only and not in new-record mode.
		setCreatingNew(false);
		switchToCardView(getBillObject());
		getBillForm().setEditable(false);
	}
	public void showBySourceBill(BaseBillUI parentComponent,String source_bill_pk){
		// If a source bill has no logs, only a message is shown on the parent screen and no window
		// opens. Unlike paging, the log rows themselves go into the table.
		List alteratelogs = alteratelog.getDetail(source_bill_pk);
		if(alteratelogs.size() == 0){
			parentComponent.show_MSG_DLG("该记录没有变更日志");
			return ;
		}
		this.getBillTable().addAll(alteratelogs);
		String title="变更日志";
		ComponentUtil.showBillUI(parentComponent, title, this , null);
		
	}
	
	/**
	 *导出文件到用户选择的文件夹
	 */
	@Override
	public void onExport() {
		UIFileChooser jFileChooser = new UIFileChooser();
		FileFilter filerfilter = (new FileFilter() {
			@Override
			public boolean accept(File f) {
				// 导出功能只允许选择文件夹
				return !f.isFile();
			}
			
			@Override
			public String getDescription() {
				return "目录";
			}
		});
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);
		int result = jFileChooser.showSaveDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			if (jFileChooser.getSelectedFile() == null) {
				return;
			}
			String path = jFileChooser.getSelectedFile().getPath();
				try{
				// Export works only when the current bill object is one produced by getSourceVO;
				// otherwise a BusinessException is thrown.
				AlteratelogVO vo = ((AlteratelogVO)sourceVoMap.get(getBillObject()));
				if (vo == null) {
					throw new BusinessException("所选记录无法导出");
				}
				// The stored file name is joined to the chosen directory; mkdirs creates any
				// folders that name implies under it.
				File file = new File(path, vo.getFile_name());
				File parentfile = new File(file.getParent());
				parentfile.mkdirs();
				// An existing file of the same name is overwritten with the stored bytes.
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(vo.getBytes_context());
				} finally {
					out.close();
				}
			}
				catch (FileNotFoundException e) {
					// File errors are turned into BusinessException carrying the I/O message. Any
					// other exception is wrapped as a runtime error.
					throw new BusinessException(e.getMessage());
				}
				catch (IOException e1) {
					throw new BusinessException(e1.getMessage());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			// This message is reached only when the write completed without any exception.
			show_MSG_DLG("导出成功");
		
		}
	}
	
	@Override
	public String getBillDefName() {
		return "Alteratelog";
	}
	@Override
	public String getInitWhere() {
		// The where clause restricts rows to the client's current org key.
		return "pk_org='"+getClientENV().getPk_org()+"'";
	}
	public BillDef getBillDef(){
		// The definition is cached in the billDef field, so loading and query-item trimming happen
		// only on the first call.
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream = null;
			// A local client reads the template from the classpath, while a remote client reads it
			// through the config factory.
			if (getClientENV().isLocalhost()) {
				stream = this.getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + getBillDefName() + ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/" + getBillDefName() + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版");
			}
			try {
				billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			} finally {
				closeQuietly(stream);
			}
			//创建配置的数据字典缓存
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				// A field-definition map is built for each field source after parsing.
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			// For any org key other than "0001", the pk_org item is removed from the first query
			// definition. The other items keep their order.
			if (!"0001".equals(getClientENV().getPk_org())){
				QueryDef queDef = billDef.getQueryDefs()[0];
				List list = new ArrayList();
				for(int i = 0; i<queDef.getQueryItemDefs().length;i++){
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
	 * The steps are the same as getBillDef(), but by the given name and uncached: each call
	 * reparses, and the billDef field is left untouched.
	 */
	public BillDef getBillDef(String name){
			BillDef billDef = null;
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream = null;
			if (getClientENV().isLocalhost()) {
				stream = this.getClass().getClassLoader().getResourceAsStream("clientconfig/billdef/" + name + ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/" + name + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版");
			}
			try {
				billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
			} finally {
				closeQuietly(stream);
			}
			//创建配置的数据字典缓存
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			if (!"0001".equals(getClientENV().getPk_org())){
				QueryDef queDef = billDef.getQueryDefs()[0];
				List list = new ArrayList();
				for(int i = 0; i<queDef.getQueryItemDefs().length;i++){
					if(!queDef.getQueryItemDefs()[i].getColCode().equals("pk_org")){
						list.add(queDef.getQueryItemDefs()[i]);
					}
				}
				queDef.setQueryItemDef((QueryItemDef[])list.toArray(new QueryItemDef[0]));
			}
		return billDef;
	}
	/**
	 * Close errors are ignored so that they cannot replace the parse result or an exception
	 * already leaving the try block.
	 */
	private static void closeQuietly(InputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			// ignore
		}
	}
}
