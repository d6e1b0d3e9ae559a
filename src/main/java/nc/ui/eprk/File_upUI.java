/*
 * Swing screen that uploads data files (csv, txt, xls, xlsx) into a server-side import record,
 * previews their rows, validates them and confirms the import. Choosing a file in a blob pane runs
 * filechanges, which checks the name, type, size and encoding, saves a temporary File_upVO through
 * process("save") and keeps it in obj. onValidate and onExec then run the server steps on that
 * same record, and onExport writes its error and warning text. Settings for each import node come
 * from an XML config keyed by the node id in tempNodeMap and are reread before validation and
 * confirmation. The temporary record is deleted when another file is chosen, after confirmation,
 * and when the panel is removed from its parent.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;

import gbu.bs.eai.excel.Excel2007ToXml;
import gbu.bs.eai.excel.ExcelToXml;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.eprk.dialog.CheckDialog;
import gbu.ui.eprk.dialog.DataInputDialog;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.table.RowHeaderRenderer;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.util.foundation.ComponentUtils;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import nc.itf.eprk.File_up;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.File_status;
import nc.vo.eprk.refvo.CorporationRefVO;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class File_upUI extends BaseBillUI {

	/**
	 * Config path handed to ConfigFactory. Both readeConfigFile and getBillDef parse it to find
	 * the ui element whose id matches the node id.
	 */
	public static final String CONFIGFILE = "input/file_up_UI_config.xml";
	/**
	 * Upload limit in kilobytes, compared with the byte count divided by 1024. It is static, so
	 * the maxsz value read by readeConfigFile applies to every instance. Example: with the default
	 * 20480, a 21,000,000-byte file gives 21000000 / 1024 = 20507, which is more than 20480, so
	 * the file is rejected.
	 */
	public static int MAX_FILE_SIZE = 20 * 1024;
	/**
	 * Icon cache keyed by file extension. DataTableCellRenderer fills and reads it, and all
	 * instances share it.
	 */
	public static Map rendererMap = null;
	private CheckDialog checkDialog = null;
	private String title = "导入参数";
	/**
	 * Node id of the current import, taken from tempNodeMap. getFilterCardButton parses it as an
	 * integer, and several methods branch on its string value.
	 */
	public String id = "";
	private DataInputDialog did = null;
	// 业务单位
	private boolean bcorp = false;
	// 预算科目表
	private boolean bplan = false;
	/**是否有导入月份**/
	private boolean bMonth = false;
    /**文件导入时是否统计人数**/	
	private boolean bRowsCount = false;
	// 第一个导入文件名
	private String file1name = "";

	// 校验设置
	// 校验选项标题
	private String dlgTitle = "校验选项"; 
	// 是否有第二个导入文件
	private boolean bfile2 = false;
	//第二个导入文件
	private String bfile2name = ""; 
	
	/**
	 * True when the matching config entry has a bspecialCheck element. initDialog then also builds
	 * a CheckDialog from paramCheckmap.
	 */
	private boolean bspecialCheck = false; 
	/**
	 * Check options read from config: the key is the first attribute of each item element and the
	 * value is its text. Each config read adds to this same map, so a repeated key replaces its
	 * earlier value.
	 */
	private Map paramCheckmap = new HashMap();


	private final Log _logger = LogFactory.getLog(getClass());

	public File_up file_up;
	protected JTable detailTable;// 导入明细表
	public SimpleBusiness simpleBusiness;
	// 是否是卡片查看状态
	public boolean iscard = false;
	

	File nowfile;
	boolean creatingNew = false;
	private Short file_type = null;

	protected JPanel managerPanel;
	JPanel billView;
	protected BillTable billTable;
	protected BillForm billForm;

	JScrollPane sp;
	BaseQueryDialog queryDialog;
	CardLayout layout;
	// 分页工具栏
	protected NewPageNavigationBar pnbar;
	protected PageNavigationAdapter pagena;
	protected PageInfo pageInfo;
	protected QueryCardPanel queryCard;
	protected JScrollPane cardScrollPane;
	protected JScrollPane listScrollPane;
	public static final String FORM = "FORM";
	public static final String VIEW = "VIEW";
	MyTaskPanelGroup queryCardPanel;
	MyTaskPanelGroup tablePanel;
	/**
	 * Import record saved by the latest file choice. onValidate replaces it with the reloaded
	 * server copy; onExec, filechanges and afterClose delete it on the server and set it to null.
	 */
	Object obj;
	public String inputBusiness;
	public String pk_info_manage;
	public String account_date;
	/**
	 * Set only while a pane listener's filechanges call runs, so the preview shows the file that
	 * was just picked. A null value makes the preview use file1.
	 */
	String inputFileType; // file1/file3/file4

	 
	// 文件名与文件类的对应关系
	static Map idToFile = new HashMap();
	static {
		//id 对应 导入工作类名
		idToFile.put("1", "eprk_person");
		idToFile.put("2", "eprk_contrlist");
		idToFile.put("3", "last_wage_sum");
		idToFile.put("4", "PsnSupBalanceInput");
		idToFile.put("5", "personAlter");
	}
	/**
	 * Display names keyed by node id. getSelectedPath uses them as the default file name.
	 */
	static Map idToFileName;// 用于下载模板显示文件名称
	static {
		//id 对应 功能节点的名字
		idToFileName = new HashMap();
		idToFileName.put("1", "个人基本信息导入");
		idToFileName.put("2", "缴费信息导入");
		idToFileName.put("3", "个人上年工资总额导入");
		idToFileName.put("4", "个人补缴缴费基数导入");
		idToFileName.put("5", "个人基本信息变更导入");
	}
	
	/**
	 * 获取查询条件
	 * 
	 * @return
	 */
	public ConditionVO[] getConditionVO() {
		// Null when no query definition exists, because queryCard is created only by
		// getQueryCardPanel.
		if (queryCard != null) {
			return queryCard.getConditionVOs();
		}
		return null;
	}

	
	
	/**
	 * Builds the paging bar, its PageInfo and its adapter once, starting at page 1 with 20 rows
	 * per page. paginationQuery reads pageInfo and pnbar, so this must have run before any paged
	 * query.
	 */
	public NewPageNavigationBar getMainPagenavigationBar() {

		if (pnbar == null) {
			pnbar = new NewPageNavigationBar();
			pageInfo = new PageInfo();
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(20);// 默认20条记录
			pnbar.setPageInfo(pageInfo);

			pagena = new PageNavigationAdapter(pageInfo, this) {
				public void reLoadPage(PageInfo pageinfo) {
					 
					// Runs when the user changes page. PageInfo already holds the new page number,
					// so the same where clause is rerun for that page.
					paginationQuery(getSQLWhere());
				}
			};
			pnbar.addPageNavigationListener(pagena);

		}
		return pnbar;
	}

	// 选择监听器
	protected class BillListSelectionListener implements ListSelectionListener {
		/**
		 * Waits until a drag selection settles. Exactly one selected row becomes the bill object;
		 * no rows or several rows clear it, so the buttons then act on no object.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				int selectedRowCount = billTable.getTable()
						.getSelectedRowCount();
				if (selectedRowCount == 1) {
					refreshBillObject((billTable.getSelectedObjects())[0]);
				} else {
					refreshBillObject(null);
				}
				changeButtonState();
			}
		}
	}

	/**
	 * 添加按钮工作区
	 */
	public void addButtonToQueryPanel(JButton btn) {
		// queryCardPanel exists only after getQueryPanel has built it.
		queryCardPanel.addTopCommond(btn);
	}

	/**
	 * Codes of buttons hidden in card view. Ids 22 and 19 also hide InputDiscard. An empty id is
	 * filled from tempNodeMap and must parse as an integer.
	 */
	protected String[] getFilterCardButton() {
		String[] filter = { "Add", "Save", "Query", "Card" };
		// 为更新清单导入增加按钮
		if (id == null || id.trim().equals("")) {
			id = (String) tempNodeMap.get("id");
		}
		int id2 = Integer.valueOf(id);
		if (id2 == 22 || id2 == 19) {
			ArrayList f = new ArrayList();
			for (int i = 0; i < filter.length; i++)
				f.add(filter[i]);
			f.add("InputDiscard");
			return (String[]) f.toArray(new String[0]);
		}
		return filter;
	}

	/**
	 * Codes of buttons hidden in list view. The id handling and the extra InputDiscard for ids 22
	 * and 19 match getFilterCardButton.
	 */
	protected String[] getFilterListButton() {

		String[] filter = { "Query", "Addline", "Deleteline", "Cancel",
				"Return", "Save", "AlterSave" };
		// 为更新清单导入增加按钮
		if (id == null || id.trim().equals("")) {
			id = (String) tempNodeMap.get("id");
		}
		int id2 = Integer.valueOf(id);
		if (id2 == 22 || id2 == 19) {
			ArrayList f = new ArrayList();
			for (int i = 0; i < filter.length; i++)
				f.add(filter[i]);
			f.add("InputDiscard");
			return (String[]) f.toArray(new String[0]);
		}
		return filter;
	}

	/**
	 * Loads this node's settings from config: file_type, the shared size limit, the dialog flags
	 * and file names, and the special-check title and items. Because of the break, only the first
	 * ui element whose id attribute equals the node id is used.
	 */
	protected void readeConfigFile() {
		String tid = (String) tempNodeMap.get("id");
		// new Short throws NumberFormatException unless the node id is numeric.
		if (tid != null && !"".equals(tid))
			this.file_type = new Short(tid);
		Document doc = null;
		try {
			doc = XMLUtils.getDocumentBuilder().parse(
					ConfigFactory.getInputStream(CONFIGFILE));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}
		// getAttribute returns an empty string for a missing attribute, so the else branch puts
		// the 20480 KB default back.
		String ms = doc.getDocumentElement().getAttribute("maxsz");
		if (ms != null && !"".equals(ms)) {
			MAX_FILE_SIZE = Integer.parseInt(ms);
		} else {
			MAX_FILE_SIZE = 20 * 1024;
		}

		NodeList list = doc.getElementsByTagName("ui");
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			if (tid.equals(element.getAttribute("id"))) {
				this.id = tid;
				this.title = element.getAttribute("title");
				NodeList list1 = element.getElementsByTagName("corp");
				String corp = list1.item(0) == null ? "" : list1.item(0)
						.getTextContent(); 
				// Each flag is true only when the child element's text is Y, in any case. A
				// missing element yields an empty string and therefore false.
				bcorp = "Y".equalsIgnoreCase(corp);
				NodeList list2 = element.getElementsByTagName("plan");
				String plan = list2.item(0) == null ? "" : list2.item(0)
						.getTextContent(); 
				bplan = "Y".equalsIgnoreCase(plan);
				NodeList monthList = element.getElementsByTagName("month");
				String month = monthList.item(0) == null ? "" : monthList.item(0)
						.getTextContent(); 
				bMonth = "Y".equalsIgnoreCase(month);
				
				NodeList rowsList = element.getElementsByTagName("rows");
				String psnSum = rowsList.item(0) == null ? "" : rowsList.item(0)
						.getTextContent(); 
				bRowsCount = "Y".equalsIgnoreCase(psnSum);
				
				//文件名称
				NodeList list3 = element.getElementsByTagName("file1name");
				file1name = list3.item(0) == null ? "" : list3.item(0)
						.getTextContent(); 
				
				NodeList list4 = element.getElementsByTagName("bfile2");
				String file2 = list4.item(0) == null ? "" : list4.item(0)
						.getTextContent(); 
				bfile2 = "Y".equalsIgnoreCase(file2);
				
		        NodeList list5 = element.getElementsByTagName("file2name");
		        bfile2name = list5.item(0) == null ? "" : list5.item(0)
						.getTextContent(); 
				
				NodeList list6 = element.getElementsByTagName("bspecialCheck"); 
				// The flag depends only on whether the element is present, not on its text.
				bspecialCheck = list6.item(0)==null?false:true;
				if(bspecialCheck){
					// The element's first attribute node becomes the check dialog title. Each
					// item's first attribute becomes a key in paramCheckmap.
					dlgTitle = list6.item(0).getAttributes().item(0).getNodeValue();
					Element node6 = (Element)list6.item(0);
					NodeList nodelist = node6.getElementsByTagName("item");
					for(int j =0;j<nodelist.getLength();j++){
						Node node = nodelist.item(j);
						paramCheckmap.put(node.getAttributes().item(0).getNodeValue(), node.getTextContent());
					}
				
				}
				
				break;
				 
			}
		}
		// An empty string ends with id only when id is itself empty, meaning no config entry
		// matched this node.
		if("".endsWith(id)){
			throw new BusinessException("功能节点注册或配置失败");
		}

	}
    
	/**
	 * Builds a fresh CheckDialog from paramCheckmap with the configured title, centres it, shows
	 * it, and returns the map the dialog reports.
	 */
	private Map personSpecialCheck(){
		checkDialog = new CheckDialog(this,paramCheckmap);
		checkDialog.setTitle(dlgTitle);
		ComponentUtils.center(checkDialog);
		checkDialog.setVisible(true);
		return checkDialog.getAttrMap();
	}
	

	public boolean isPagination() {
		return true; 
	}

	/**
	 * Reads config first so id and the flags are set. Then it binds the three file panes to their
	 * blob columns and registers the listeners that drive filechanges.
	 */
	public void init() {

		readeConfigFile();
		BlobRefPane refPane = (BlobRefPane) this.getBillForm()
				.getFormComponent("file1name");
		refPane.setTable_name("eprk_file_up");
		refPane.setBlob_fieldName("file1");
		refPane.setPk_fieldName("pk_file_up");
		// The download button is hidden on every pane, so the panes are used only to pick new
		// files.
		refPane.getDownloadbutton().setVisible(false);
		refPane.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent event) {
				// invokeLater defers the work until the current event is done, so getValue in
				// filechanges sees the new name. Nothing happens while the form is read-only.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (getBillForm().isEditable()) {
							inputFileType = "file1";
							// inputFileType tells filechanges which pane triggered it. It is reset
							// to null afterwards so later calls preview file1.
							filechanges();
							inputFileType = null;
						}
					}
				});
			}
		});

		BlobRefPane refPane3 = (BlobRefPane) this.getBillForm()
				.getFormComponent("file3name");
		if (refPane3 != null) {
			refPane3.setTable_name("eprk_file_up");
			refPane3.setBlob_fieldName("file3");
			refPane3.setPk_fieldName("pk_file_up");
			// The file3 browse button starts disabled. filechanges enables it only once file1 has
			// a name.
			refPane3.getBbutton().setEnabled(false);
			refPane3.getDownloadbutton().setVisible(false);
			refPane3.addValueChangedListener(new ValueChangedListener() {
				public void valueChanged(ValueChangedEvent event) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (getBillForm().isEditable()) {
								inputFileType = "file3";
								filechanges();
								inputFileType = null;
							}
						}
					});
				}
			});
		}

		BlobRefPane refPane4 = (BlobRefPane) this.getBillForm()
				.getFormComponent("file4name");
		if (refPane4 != null) {
			refPane4.setTable_name("eprk_file_up");
			refPane4.setBlob_fieldName("file4");
			refPane4.setPk_fieldName("pk_file_up");
			// The file4 pane follows the same rules as file3: its browse button stays disabled
			// until filechanges sees a file1 name.
			refPane4.getBbutton().setEnabled(false);
			refPane4.getDownloadbutton().setVisible(false);
			refPane4.addValueChangedListener(new ValueChangedListener() {
				public void valueChanged(ValueChangedEvent event) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (getBillForm().isEditable()) {
								inputFileType = "file4";
								filechanges();
								inputFileType = null;
							}
						}
					});

				}
			});
		}

		this.addAncestorListener(new AncestorListener() {

			public void ancestorAdded(AncestorEvent event) {

			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
				// Deletes the temporary import record when the panel is removed from its parent,
				// so it does not stay on the server.
				afterClose();
			}
		});

	}

	/**
	 * 分页查询
	 * 
	 * @param hql
	 * @return
	 */
	public List paginationQuery(final String hql) {
		// Counts the rows for the final query, derives the page totals, then loads one page and
		// replaces the table contents. It runs through BannerDialog.processAutoClose, and any
		// exception is wrapped in a RuntimeException.
		RunnableWithReturn run = new RunnableWithReturn() {
			@SuppressWarnings("unchecked")
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					int size = getBusinessProxy().queryCount(
							getBillObjectClass(), finalsql);
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					// Ceiling division. 45 rows at 20 per page: 45 % 20 = 5 is not zero, so 45 /
					// 20 + 1 = 3 pages. 40 rows give exactly 2 pages, and 0 rows give 0.
					pageInfo.setM_iTotalPage(size == 0 ? 0
							: size % perpaycount != 0 ? (size / perpaycount + 1)
									: size / perpaycount);
					pageInfo.setM_iTotalRow(size);
					// Offset of the page's first row. Page 3 at 20 per page starts at 40; the end
					// row is the offset plus the rows actually returned, for example 40 + 5 = 45.
					int nowrow = pageInfo.getM_iRowCountPerPage()
							* (pageInfo.getM_iCurrentPage() - 1);
					List rslist = getBusinessProxy().pageQuery(finalsql,
							nowrow, pageInfo.getM_iRowCountPerPage());
					pageInfo.setM_iStartRow(nowrow);
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					billTable.clear();
					billTable.addAll(rslist);
					pnbar.updateView();
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		return (List) BannerDialog.processAutoClose(run, this);
	}

	/**
	 * filterButton runs with iscard false, so the list-view filter applies until switchToCardView
	 * changes it.
	 */
	public File_upUI() {
		super();
		this.filterButton();
	}

	public File_upUI(String inputbusiness) {
		super();
		this.filterButton();
		this.setInputBusiness(inputbusiness);
	}

	public BillForm getBillForm() {

		if (this.billForm == null) {

			// Only the first field definition source and the first form definition are used.
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			// Each file name property is converted to and from a Pub_blobRefVO bound to table
			// eprk_file_up, key pk_file_up, and blob column file1, file3 or file4. Picking a file
			// in a BlobRefPane therefore fills the matching name property.
			formModel.registerPropertyConverter("file1name",
					new Pub_blobRefVOToStringConverter(formModel, "files"),
					new ToPub_blobRefVOConverter(formModel, "eprk_file_up",
							"pk_file_up", "file1"));
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			
			
			formModel.registerPropertyConverter("file3name",
					new Pub_blobRefVOToStringConverter(formModel, "files3"),
					new ToPub_blobRefVOConverter(formModel, "eprk_file_up",
							"pk_file_up", "file3"));
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			formModel.registerPropertyConverter("file4name",
					new Pub_blobRefVOToStringConverter(formModel, "files4"),
					new ToPub_blobRefVOConverter(formModel, "eprk_file_up",
							"pk_file_up", "file4"));
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// Validation rules come from createRulesSource, which gets the same field definitions
			// as the form.
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);

			billForm = new BillForm(formDef, fds, formModel, this);

		}

		return billForm;
	}

	public BillTable getBillTable() {
		return billTable;
	}

	/**
	 * Rejects a null object, resets both scroll bars, and sets the form object to null before the
	 * new one. It then switches the button filter to card mode and shows the FORM card.
	 */
	public void switchToCardView(Object formObject) {
		if (formObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		// 面板滚动
		cardScrollPane.getHorizontalScrollBar().setValue(0);
		cardScrollPane.getVerticalScrollBar().setValue(0);
		billForm.setFormObject(null);
		this.billForm.setFormObject(formObject);
		setIscard(true);
		// 过滤按钮
		this.filterButton();
		layout.show(managerPanel, FORM);
	}

	/**
	 * Installs every ButtonObject whose code is not in the hidden list for the current view. Codes
	 * are compared with exact, case-sensitive equals.
	 */
	public void filterButton() {
		List list = new ArrayList();
		String[] filters = null;
		if (iscard)// 查询卡片时隐藏的按钮
		{
			filters = getFilterCardButton();
		} else {
			filters = getFilterListButton();

		}
		for (int i = 0; i < buttonObjects.length; i++) {
			boolean flag = false;
			for (int j = 0; j < filters.length; j++) {
				if (buttonObjects[i].getCode().equals(filters[j])) {
					flag = true;
					break;
				}
			}
			if (!flag)
				list.add(buttonObjects[i]);
		}
		ButtonObject[] buttons = (ButtonObject[]) list
				.toArray(new ButtonObject[0]);
		setButtons(buttons);
	}

	/**
	 * Builds the Query and Reset buttons for the query panel and registers both in codeToJButton.
	 * Returns null when the bill has no query definition.
	 */
	public JButton[] getQueryPaneButton() {
		JButton query = null;
		ButtonObject queryBtn = null;
		JButton clear = null;
		QueryDef[] qd = getBillDef().getQueryDefs();
		if (qd == null || qd.length <= 0) {
			return null;
		}
		queryBtn = new ButtonObject("Query");
		queryBtn.setIconURL("query");
		queryBtn.setName("查询");
		query = new JButton(queryBtn.getName(),
				(queryBtn.getIconURL() == null ? null : new ImageIcon(queryBtn
						.getIconURL())));
		query.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_upUI.this.onQuery();
			}
		});
		clear = new JButton("重置",
				(ButtonObject.getIconURL("zero") == null ? null
						: new ImageIcon(ButtonObject.getIconURL("zero"))));
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				queryCard.clear();
			}
		});
		codeToJButton.put("Query", query);
		codeToJButton.put("Reset", clear);
		return new JButton[] { query, clear };

	}

	/**
	 * Shows the list card, restores the list-view button filter, scrolls the list to the top-left,
	 * and locks the form.
	 */
	public void switchToListView() {
		layout.show(managerPanel, VIEW);
		setIscard(false);
		this.filterButton();
		// 面板滚动
		listScrollPane.getHorizontalScrollBar().setValue(0);
		listScrollPane.getVerticalScrollBar().setValue(0);
		billForm.setEditable(false);
	}

	/**
	 * New records start unconfirmed with normal bill status, and carry the current org and user
	 * from ClientENV.
	 */
	public Object newFormObject() {
		File_upVO vo = new File_upVO();
		vo.setFile_status(File_status.UN_CONFIRM.getShort());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setPk_org(ClientENV.getInstance().getPk_org());
		vo.setPk_operator(ClientENV.getInstance().getCurUser());
		return vo;
	}

	/**
	 * Builds the list panel once: a BillTable from the first table definition, a selection
	 * listener, a double-click handler and, since paging is on, the page bar above the table.
	 */
	public MyTaskPanelGroup getListMainPanel() {

		if (tablePanel == null) {
			tablePanel = new MyTaskPanelGroup();
			billTable = new BillTable(getBillDef().getTableDefs()[0],
					getBillDef().getFieldDefSources()[0], getBillObjectClass());
			billView = new JPanel(new BorderLayout());

			sp = new JScrollPane(billTable.getTable());

			billTable.getSelectionModel().addListSelectionListener(
					new BillListSelectionListener());
			billTable.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {

					// 双击且按钮中含有card时，打开卡片
					if (evt.isConsumed() || evt.getClickCount() < 2) {
						return;
					}

					if (getBillObject() != null && hasCardButton()) {
						onCard();
						changeButtonState();
					}
				}
			});
			if (isPagination()) {
				billView.add(getMainPagenavigationBar(), BorderLayout.NORTH);
			}
			billView.add(sp, BorderLayout.CENTER);
			tablePanel.addComponent(billView);
		}
		return tablePanel;

	}

	/**
	 * 是否含有card按钮
	 */
	private boolean hasCardButton() {
		// Matches the code Card in any letter case among the buttons currently on the bar. A null
		// bar gives false.
		ButtonObject[] bo = getBtnbarButtons();
		if (bo == null) {
			return false;
		}
		for (int i = 0; i < bo.length; i++) {
			if (bo[i].getCode().toLowerCase().equals("card")) {
				return true;
			}
		}
		return false;
	}

	public MyTaskPanelGroup getQueryPanel() {

		// Built only once and only when a query card exists; getQueryCardPanel also creates the
		// queryCard whose panel is added below.
		if (queryCardPanel == null && getQueryCardPanel() != null) {
			queryCardPanel = new MyTaskPanelGroup();
			queryCardPanel.setTitle("查询条件", null);
			JButton[] btns = getQueryPaneButton();
			if (btns != null) {
				for (int i = 0; i < btns.length; i++) {
					queryCardPanel.addTopCommond(btns[i]);
				}
			}
			queryCardPanel.addComponent(queryCard.getPanel());
		}
		return queryCardPanel;
	}

	public QueryCardPanel getQueryCardPanel() {

		// Uses the first query definition with the current org. Without any query definition,
		// queryCard stays null.
		if (queryCard == null && billDef.getQueryDefs() != null
				&& billDef.getQueryDefs().length > 0) {
			QueryDef def = billDef.getQueryDefs()[0];
			if (def != null) {
				queryCard = new QueryCardPanel(def, 2, getClientENV()
						.getPk_org());
			}
		}
		return queryCard;
	}

	public BillRuleSource createRulesSource() {
		return new BillRuleSource();
	}

	public boolean isCreatingNew() {
		return creatingNew;
	}

	public void setCreatingNew(boolean creatingNew) {
		this.creatingNew = creatingNew;
	}

	public void onAlterSave() {
		onSave();
	}

	/**
	 * Commits the form edits into the form object, validates, then saves. A new object is added to
	 * the table and shown in the form; an existing one goes through refreshBillObject, which also
	 * reloads the detail preview.
	 */
	public void onSave() {

		getBillForm().commit();
		Object fromObject = getBillForm().getFormObject();
		validate();
		// 使用 template 模式, 这里同时只需要子类修改 save()
		// 方法即可, 不需要在修改 onSave 方法
		Object o = save(fromObject);
		if (isCreatingNew()) {
			billObject = o;
			getBillTable().handleNewObject(o);
			getBillForm().setFormObject(o);
		} else {
			refreshBillObject(o);
		}
		billForm.setEditable(false);
	}

	public void onDelete() {
		 
		JEditorPane editpane = new JEditorPane();
		editpane.setText("是否确定删除此导入信息？");
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		int a = JOptionPane.showConfirmDialog(this, jspane, "提示",
				JOptionPane.YES_NO_OPTION);
		 
		// Deletion goes ahead only after Yes and only when the record's pk_org equals the current
		// org's key.
		if (a == JOptionPane.YES_OPTION) {

			if (!this.getClientENV().getCurOrg().getPk()
					.equals(((File_upVO) billObject).getPk_org())) {
				JOptionPane.showMessageDialog(this, "无法删除非本机构数据");
				return;
			}
			delete(billObject);
			getBillTable().handleDeletedObject(billObject);

		}
		 

		// The detail table is reset to an empty model whether or not anything was deleted.
		detailTable.setModel(new FileupDetailTableModel());
		detailTable.removeAll();

	}

	public String[] getfields() {
		return null;
	}

	/**
	 * Asks for confirmation, then sends the selected bill to the server discard step and shows the
	 * returned object.
	 */
	public void onDiscard() {
		int a = show_YESNO_DLG("是否确定作废");
		if (a != JOptionPane.YES_OPTION) {
			return;
		}

		Object newobj = process("discard", new Object[] { getBillObject() });
		refreshBillObject(newobj);
	}

	public void onCard() {
		setCreatingNew(false);
		switchToCardView(billObject);
		getBillForm().setEditable(false);
	}

	/**
	 * Puts billObject back into the form, which drops any unsaved edits made in card view.
	 */
	public void onCancel() {
		getBillForm().setFormObject(billObject);
		getBillForm().setEditable(false);

	}

	public void onReturn() {
		switchToListView();

	}

	public String[] getKeyFields() {

		return null;

	}

	/**
	 * Resets paging to page 1 with 20 rows and takes the where clause from the query card when one
	 * exists. It then clears the detail preview, reloads the list and clears the selected bill.
	 */
	public void onQuery() {

		if (pageInfo != null) {
			pageInfo.setM_iTotalRow(0);
			pageInfo.setM_iCurrentPage(1);
			pageInfo.setM_iRowCountPerPage(20);
		}

		if (queryCard != null) {
			SQLWhere = queryCard.getWhereSql();
		}

		// 删除当前表格数据的内容
		detailTable.setModel(new FileupDetailTableModel());
		 
		
		// isPagination always returns true here, so the paged branch runs.
		if (isPagination()) {
			paginationQuery(getSQLWhere());
		} else {
			List list = query(getSQLWhere());
			billTable.clear();
			billTable.addAll(list);

		}
		refreshBillObject(null);

	}

	/**
	 * Creates the query dialog from the first query definition if there is none yet, then reruns
	 * the paged query with the current where clause.
	 */
	protected void refresh() {

		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null,
					billDef.getQueryDefs()[0]);
		}

		paginationQuery(getSQLWhere());
	}

	/**
	 * Opens the result of cloneBean, not billObject itself, in the card view. Because getKeyFields
	 * returns null, the whole form becomes editable.
	 */
	public void onAlteration() {
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		setCreatingNew(false);
		switchToCardView(newobj);
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(this.getKeyFields());
		}
	}

	/**
	 * Writes the error and warning text of the current import record (obj) into one .txt file
	 * chosen by the user. It reloads the record first and fails with a message when obj is null or
	 * no longer exists.
	 */
	public void onExport() {
		JFileChooser jFileChooser = new JFileChooser();
		FileFilter filerfilter = new FileFilter() {

			public boolean accept(File f) {
				return f.isDirectory()
						|| (f.getName().toLowerCase().endsWith(".txt"));
			}

			public String getDescription() {
				return ".txt";
			}
		};
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		boolean b = false;
		try {
			if (obj == null)
				throw new BusinessException("错误文件不存在！");
			File_upVO currentVO = (File_upVO) obj;
			File_upVO vo = (File_upVO) file_up.load(File_upVO.class,
					currentVO.getPk_file_up());
			if (vo == null)
				throw new BusinessException("错误文件不存在！");
			jFileChooser.setFileFilter(filerfilter);
			// The default file name is file1name without its extension plus a fixed suffix, so
			// data.csv becomes data_错误信息.txt. file1name must contain a dot.
			File exportfile = new File(jFileChooser.getCurrentDirectory(), vo
					.getFile1name().substring(0, vo.getFile1name().lastIndexOf("."))
					+ "_错误信息.txt");
			if (!(exportfile.isDirectory())) {
				jFileChooser.setSelectedFile(exportfile);
			}
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
				return;
			if (jFileChooser.getSelectedFile() == null) {
				return;
			}
			String path = jFileChooser.getSelectedFile().getPath();
			// A chosen path without .txt gets the extension added, so report becomes report.txt.
			if (!path.toLowerCase().endsWith(".txt")) {
				path = path + ".txt";
			}
			File selectFile = new File(path);
			// Choosing No on the overwrite prompt ends the export. Yes, or closing the prompt,
			// continues and overwrites the file.
			if (selectFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, selectFile
						.getName()
						+ "，文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					// 是，覆盖
				} else if (subResult == JOptionPane.NO_OPTION) {
					return;
				}
			}
			boolean outputed = false;
			// The file is opened only when the record names an error file or a warning file.
			// Errors are written first, then warnings, each after a heading line.
			if ((vo.getErr_file1name() != null && !"".equals(vo.getErr_file1name()))
					|| (vo.getWaring_filename() != null && !""
							.equals(vo.getWaring_filename()))) {
				FileOutputStream out_err = new FileOutputStream(selectFile);
				try {
				if (vo.getErr_file1name() != null
						&& !"".equals(vo.getErr_file1name())) {
					b = true;
					out_err.write("错误信息：\r\n".getBytes());
					out_err.write(file_up.findErrFile(vo));
					out_err.write("\r\n".getBytes());
					outputed = true;
				}
				if (vo.getWaring_filename() != null
						&& !"".equals(vo.getWaring_filename())) {
					b = true;
					out_err.write("警告信息：\r\n".getBytes());
					out_err.write(file_up.findWarnFile(vo));
					out_err.write("\r\n".getBytes());
					outputed = true;
				}
				} finally {
					out_err.close();
				}
			}
			// A BusinessException follows when neither section was written; the catch below wraps
			// it in a RuntimeException.
			if (!outputed) {
				throw new BusinessException("校验文件不存在！");
			}
		} catch (FileNotFoundException ex) {
			show_MSG_DLG("导出文件名不正确！");
			return;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// b is true once any section was written. Only then is the folder remembered as the next
		// export directory.
		if (b) {
			show_MSG_DLG("导出成功");
			getClientENV().setUserExportDir(
					jFileChooser.getSelectedFile().getParentFile());
		} else {
			show_MSG_DLG("没有文件被导出");
		}
	}

	/**
	 * Rejects files whose first two bytes form a Unicode byte order mark; only files without one
	 * pass. It reads two bytes, so the array must hold at least two.
	 */
	private void checkFileCode(byte[] context) {
		int b1 = context[0];
		int b2 = context[1];
		if (context[0] < 0) {
			b1 = 256 + context[0];
		}
		if (context[1] < 0) {
			b2 = 256 + context[1];
		}
		// Bytes are made unsigned and joined big-endian. Example: -17 and -69 become 239 and 187,
		// which gives 0xEFBB, the UTF-8 case, and the file is rejected.
		int fb = b1 << 8 | b2;
		String code = null;
		switch (fb) {
		case 0xefbb:
			code = "UTF-8";
			break;
		case 0xfeff:
			code = "Unicode   big   endian";
			break;
		case 0xfffe:
			code = "Unicode";
			break;
		default:
			code = "ANSI";
			break;
		}
		if (!(code.equals("ANSI"))) {
			throw new BusinessException("请确认文件编码格式是GBK");
		}
	}

	/**
	 * Stacks the form's header panel and the detail preview table in a task pane under the VIEW
	 * card of managerPanel. The form is left editable so the file panes can be used at once.
	 */
	protected JComponent createControl() {
		JTaskPane tablePanel = new JTaskPane();
		tablePanel.setOpaque(false);
		// The call is kept for its side effect of building the query panel once; its result is not
		// used.
		if (getQueryPanel() != null) {
		}
		// getControl builds the form's components before the header panel is taken from it.
		getBillForm().getControl();
		cardScrollPane = new JScrollPane(getBillForm().getCardHeaderPanel());
		tablePanel.add(getBillForm().getCardHeaderPanel());
		detailTable = new JTable(createTableModel(null));
		// Auto-resize is off so wide files keep their column widths and scroll sideways.
		detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		MyTaskPanelGroup detailTablePanel = new MyTaskPanelGroup();
		detailTablePanel.setTitle(new JLabel("导入数据明细"));
		detailTablePanel.getContentPane().setLayout(new BorderLayout());
		detailTablePanel.addComponent(new JScrollPane(detailTable));
		tablePanel.add(detailTablePanel, "*");

		layout = new CardLayout();
		managerPanel = new JPanel(layout);

		listScrollPane = new JScrollPane(tablePanel);

		managerPanel.add(tablePanel, VIEW);
		layout.show(managerPanel, VIEW);

		getBillForm().setEditable(true);

		return managerPanel;
		 
	}
	/**
	 * Holds the last text preview model built by createTableModel.
	 */
	private FileupDetailTableModel subTabModel;
	private FileupDetailTableModel createTableModel(String txt) {
		 
		subTabModel = new FileupDetailTableModel(txt);
		return subTabModel;
	}

	/**
	 * Dialog-based upload path. It reads the first and second files chosen in DataInputDialog,
	 * applies the same name, type, size and encoding checks as filechanges, saves, and previews
	 * the saved file1 text.
	 */
	public void onAdd() {
		initDialog();
		ComponentUtils.center(did);
		did.setVisible(true);
		File_upVO vo = (File_upVO)newFormObject();
		if (did.isExe()) {
			if (did.getFFile() != null) {
				// 文件名最多256个字节
				if (did.getFFile().getName().getBytes().length > 256) {
					throw new BusinessException("文件名过长");
				}
				checkFileProperty(did.getFFile().getName());
				byte[] bytes = FileUtils.readFile(did.getFFile());
				vo.setFiles(bytes);
				vo.setFile1name(did.getFFile().getName());
			}
			if(did.getSFile()!=null){
				if (did.getSFile().getName().getBytes().length > 256) {
					throw new BusinessException("文件名过长");
				}
				checkFileProperty(did.getSFile().getName());
				byte[] bytes = FileUtils.readFile(did.getSFile());
				vo.setFiles2(bytes);
				vo.setFile2name(did.getSFile().getName());
			}
			int count = vo.getFiles() == null ? 0 : vo.getFiles().length;
			if (vo.getFile1name() == null
					|| vo.getFile1name().trim().equals("")) {

			} else {
				// Only a named file is checked: it must be non-empty, within MAX_FILE_SIZE
				// kilobytes, and have no byte order mark.
				if (count <= 0) {
					throw new BusinessException("导入文件1没有数据！");
				}

				if (count / 1024 > MAX_FILE_SIZE) {
					throw new BusinessException("导入文件大于" + MAX_FILE_SIZE
							+ "KB!");
				}
				checkFileCode(vo.getFiles());
			}

			count = vo.getFiles2() == null ? 0 : vo.getFiles2().length;
			if (vo.getFile2name() == null
					|| vo.getFile2name().trim().equals("")) {

			} else {
				if (count <= 0) {
					throw new BusinessException("导入文件2没有数据！");
				}

				if (count / 1024 > MAX_FILE_SIZE) {
					throw new BusinessException("导入文件大于" + MAX_FILE_SIZE
							+ "KB!");
				}
				checkFileCode(vo.getFiles2());
			}
			CorporationRefVO corprefvo = new CorporationRefVO();
			corprefvo.setPk(did.getpkCorp());
			// When the dialog has no corporation, the first corporation of the current org is
			// looked up through getCorp.
			if (did.getpkCorp() == null) {
				//机构
				corprefvo.setPk(this.getCorp(this.getClientENV().getCurOrg().getPk()));
			}
			// A corporation reference is stored only when a key was found; otherwise the field
			// stays null.
			vo.setPk_corporation((corprefvo.getPk() == null) ? null : corprefvo);
			vo.setPeriod(did.getCurMonth());
			vo.setImp_count(did.getRowsCount());
			vo.setPk_operator(ClientENV.getInstance().getCurUser());
			vo.setOperate_date(ClientENV.getInstance().getWorkDate());
			vo.setOperate_time(this.getDateTime());
  
			//暂存功能类型
			if (file_type != null) {
				vo.setFile_type(file_type);
			}
			// The save call carries the node id. The saved file text is read back through findFile
			// and decoded with the platform default charset for the preview.
			Object obj = process("save", new Object[] { vo, id });
			 
			 
			byte[] txt = file_up.findFile((File_upVO)obj);
			detailTable.setModel(createTableModel(new String(txt)));
			createRowNo(detailTable);
		}

	}

	/**
	 * Creates a new input dialog each time, with the title, flags and file names read from config.
	 * The check dialog is prepared only when special checks are configured.
	 */
	private void initDialog() {
		did = new DataInputDialog(title, this, bcorp, bplan,this.bMonth,this.bRowsCount,this.file1name, this.bfile2,this.bfile2name);
		if(bspecialCheck) {
			checkDialog = new CheckDialog(this,paramCheckmap);
			checkDialog.setTitle(dlgTitle);
		}
	}

	/**
	 * Makes o the current bill, updates its table row, and reloads its file text into the detail
	 * preview when o is not null. It then rebuilds the row header and shows o read-only in the
	 * form.
	 */
	protected void refreshBillObject(Object o) {

		billObject = o;

		if (billObject != null) {
			getBillTable().updateTableObject(o);
			byte[] txt = file_up.findFile((File_upVO)billObject);
			detailTable.setModel(createTableModel(new String(txt)));
		}
		 
		// Runs even for a null bill, because the row header must follow whichever model the table
		// now has.
		createRowNo(detailTable);
		getBillForm().setFormObject(o);
		getBillForm().setEditable(false);

		getBillTable().setEditable(getBillTable().isEditable());

		this.updateUI();
	}
	/**
	 * Shows a cell's text with the system icon for its extension, cached in rendererMap so each
	 * extension is looked up once.
	 */
	class DataTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		 public Component getTableCellRendererComponent(JTable table, Object value,
				 boolean isSelected, boolean hasFocus, int row, int column) {
				 super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				 if(value==null){
					 return this;
				 }
				 // The extension is the text after the last dot: report.final.xls gives xls. Text
				 // without a dot is used whole.
				 String val = value.toString().split("\\.")[value.toString().split("\\.").length-1];
				 FileSystemView fileSystemView = FileSystemView.getFileSystemView();
		         // A scratch file with that extension is created when it does not exist, so
		         // FileSystemView can return the icon, and deleted afterwards.
		         File file = new File("c:\\aa_uutt99&hjjjdd^gheje$ju."+val);
		         ImageIcon ico = null;
		         if(file.exists()){
		        	 if(rendererMap.get(val)==null)
		        	 {
		        		  ico =(ImageIcon) fileSystemView.getSystemIcon( file ); 
		        		  rendererMap.put(val,ico );
		        	 }else{
		        		 ico=(ImageIcon)rendererMap.get(val);
		        	 }
		        }else{
		             try {
						file.createNewFile();
					} catch (IOException e) {
					}
		             if( (rendererMap.get(val)==null) && (file != null))
		             {
		                 try {
		        			  ico=(ImageIcon) fileSystemView.getSystemIcon(file);
		        		 } catch (java.lang.NullPointerException e) {
		        		 }
		        		  rendererMap.put(val,ico );
		        	 }else
		        	 {
		        		 ico=(ImageIcon)rendererMap.get(val);
		        	 }
		            file.delete();
		        }
		         setIcon(ico);
		         setText(value.toString());
		         return this;
		 }
		  
	}
 
	/**
	 * Accepts only csv, txt, xls and xlsx in any case. A name without a dot uses the whole name as
	 * the suffix: data.CSV passes, and data alone is rejected.
	 */
	private void checkFileProperty(String fileName) {
		int lastDot = fileName.lastIndexOf(".");
		String suffix = fileName.substring(lastDot+1);
		if(!"csv".equalsIgnoreCase(suffix) && !"txt".equalsIgnoreCase(suffix)
				&& !"xls".equalsIgnoreCase(suffix) && !"xlsx".equalsIgnoreCase(suffix))
		{
			throw new BusinessException("不支持的文件类型导入");
		}
		
	}

	/**
	 * Limits list queries to this node's file type, which readeConfigFile takes from the node id.
	 */
	public String getInitWhere() {
		return " vo.file_type=" + this.file_type + " ";
	}

	/**
	 * Confirms a validated import. It needs obj, an import count in the form, and VALIDATED
	 * status, then sends the record, node id and context map to the server exec step.
	 */
	public void onExec() {
		// 在exec 处理之前再读取一次配置文件
		readeConfigFile();

		File_upVO vo = (File_upVO) obj;
		if (vo == null)
			throw new BusinessException("请选择导入文件！");
		if (getBillForm().getValue("imp_count") == null) {
			throw new BusinessException("请输入导入记录数！");
		}
		// VALIDATED status is set by the server during validation; onValidate reloads obj so the
		// status seen here is current.
		int file_status = vo.getFile_status().intValue();
		if (File_status.VALIDATED.getShort().intValue() != file_status)
			throw new BusinessException("请先进行校验！");
		Map map = new HashMap();
		map.put("pk_info_manage", pk_info_manage);
		map.put("account_date", account_date);

		// This local id comes straight from tempNodeMap and hides the field of the same name.
		String id = (String) tempNodeMap.get("id");
		map.put("fileup_businesstype", this.getInputBusiness());

		Object returnobj = process("exec", new Object[] { vo, id, map });
		// A non-empty result is shown as a message. A null or empty result counts as success and
		// sets hasInputed.
		if (returnobj != null && !"".equals(returnobj)) {
			this.show_MSG_DLG(returnobj.toString());

		} else {
			hasInputed = true;
			this.show_MSG_DLG("确认成功!");
		}
		// 确认过了就删除，因为有可能下次会替换同一种数据类型的导入文件
		if (obj != null) {
			file_up.delete(((File_upVO) obj).getPk_file_up());
		}
		obj = null;
		// The window closes only on success; a message result leaves it open.
		if (returnobj == null || StringUtils.isBlank(returnobj.toString())) {
			ComponentUtil.getWindowForComponent(this).dispose();
		}
	}

	/**
	 * Restricts queries to records of the current org by quoting its key into the where clause.
	 */
	protected String getUserWhere() {
		return " vo.pk_org ='" + this.getClientENV().getPk_org() + "'";
	}

	/* 更新清单导入功能-作废导入功能按钮 */
	public void onInputDiscard() {
		// Sends the selected bill and node id to the inputdiscard step, then reloads the current
		// page.
		File_upVO vo = (File_upVO) getBillObject();
		process("inputdiscard", new Object[]{ vo ,id});
		this.refresh();
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/** The service is file_up under every bill definition (File_up, File_up_pay). */
	public gbu.itf.foundation.BaseBusiness getBusinessProxy() {
		return file_up;
	}

	/**
	 * A billDefName in the node map wins. Otherwise the name comes from the class name. Example:
	 * nc.ui.eprk.File_upUI gives .File_upUI, then File_up after the dot and the last two letters
	 * are cut; node id 48 gives File_up_pay.
	 */
	public String getBillDefName() {
		Object billDefName;
		String id = null;
		if ((getNodeMap() != null) && ((getNodeMap()) != null)) {
			billDefName = getNodeMap().get("billDefName");
			if (billDefName != null)
				return (String) billDefName;
			id = (String) (getNodeMap()).get("id");
		}
		if (id == null && tempNodeMap != null) // the screens put the import id in tempNodeMap
			id = (String) tempNodeMap.get("id");
		this.getInputBusiness();
		String classname = ((Object) this).getClass().getName()
				.substring(((Object) this).getClass().getName().lastIndexOf("."));
		// 去掉开头的"."和结尾的"UI"
		String result = classname.substring(1, classname.length() - 2);
		if (id != null) {
			if (id.equals("48"))
				result += "_pay";

		}
		return result;

	}

	/**
	 * Caches the base bill definition. On first call it also parses config to set id and title
	 * from the entry matching the node id.
	 */
	public BillDef getBillDef() {

		if (this.billDef == null) {

			BillDef billDef = super.getBillDef();
			String tid = (String) tempNodeMap.get("id");
			boolean bplan = false;
			Document doc = null;
			try {
				doc = XMLUtils.getDocumentBuilder().parse(
						ConfigFactory.getInputStream(CONFIGFILE));
			} catch (Exception e) {
				throw new BusinessException(e.getMessage());
			}
			NodeList list = doc.getElementsByTagName("ui");
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				if (tid.equals(element.getAttribute("id"))) {
					this.id = tid;
					this.title = element.getAttribute("title");
					NodeList list2 = element.getElementsByTagName("plan");
					String plan = list2.item(0) == null ? "" : list2.item(0)
							.getTextContent(); // 预算科目表
					bplan = "Y".equalsIgnoreCase(plan);
					break;
				}
			}
			this.billDef = billDef;
		}

		return this.billDef;
	}

	public boolean isIscard() {
		return iscard;
	}

	public BaseQueryDialog getQueryDialog() {
		return queryDialog;
	}

	public void setIscard(boolean iscard) {
		this.iscard = iscard;
	}

	public void setQueryDialog(BaseQueryDialog queryDialog) {
		this.queryDialog = queryDialog;
	}

	/**
	 * Prints a trace line and always allows the save.
	 */
	public boolean beforeSave() {
		System.out.println("beforeSave");
		return true;
	}

	public void afterSave() {
	}

	public boolean beforeDelete() {
		return true;
	}

	public void afterDelete() {
	}

	public CardLayout getCardLayout() {
		return layout;
	}

	public JPanel getManagerPanel() {
		return managerPanel;
	}

	public NewPageNavigationBar getPnbar() {
		return pnbar;
	}

	public void setPnbar(NewPageNavigationBar pnbar) {
		this.pnbar = pnbar;
	}

	public PageInfo getPi() {
		return pageInfo;
	}

	public void setPi(PageInfo pi) {
		this.pageInfo = pi;
	}

	/**
	 * Ids 23 and 48 use their own exporters. Other ids fetch a single .xls template named after
	 * the node title from the service and write it to a path the user picks, asking before
	 * overwriting.
	 */
	public void onDownloadTemplet() {
		
		if(this.id.equals("23")){
			exportTxt();
			return;
		}else if (this.id.equals("48")) {
			exportPayMonthsTemplet();//多个模板一起下载
			return;
		}
		
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(this.getClientENV()
				.getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(),
				this.title+".xls"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if(StringUtils.isBlank(dest_path)){
			return;
		}
		String[] strings = null;
		// Header fields come from a different service call for id 2, id 32, and all other ids.
		if("2".equals(this.id)){
			strings = file_up.getCustomField4Org(this.id,"Corporation");
		}else if("32".equals(this.id)){
			strings = file_up.getContrListFields(this.id,getInputBusiness());
		}else{
			strings = file_up.getInputFields(this.id,getInputBusiness());
		}
		String head = StringUtils.join(strings,",");
		try {
			File file = new File(dest_path);
			File fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
				} else if (subResult == JOptionPane.YES_OPTION) {
				} else {
					return;
				}
			}
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				// Id 2 asks for the template under the Corporation business type; other ids use
				// the current business type.
				if("2".equals(this.id))
					fos.write(file_up.getTemplateByte(this.title,this.id,"Corporation"));
				else
					fos.write(file_up.getTemplateByte(this.title,this.id,this.getInputBusiness()));
				fos.flush();
			} finally {
				fos.close();
			}

			show_MSG_DLG("模板保存成功!");
			// The parent folder of the saved template becomes the next export directory.
			getClientENV().setUserExportDir(fs.getParentFile());

		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");

		}
	}
	
	/**
	 * Treats the chosen path as a folder, creating it when missing, and writes the three templates
	 * that getDownloadPayMonthsTempletOsList returns into it.
	 */
	private void exportPayMonthsTemplet(){
		
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(this.getClientENV()
				.getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(),this.title)); 
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if(StringUtils.isBlank(dest_path)){
			return;
		}
		
		try {
			File fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
				} else if (subResult == JOptionPane.YES_OPTION) {
				} else {
					return;
				}
			}else{
				// mkdirs creates the folder and any missing parents, so the three files can be
				// written inside it.
				fs.mkdirs();
			}
			
			List outStreamList = getDownloadPayMonthsTempletOsList(dest_path,this.id);
			if(outStreamList != null && outStreamList.size()>0){
				for(int i=0;i<outStreamList.size();i++){
					Map map = (Map) outStreamList.get(i);
					// Entries without a file or without bytes are skipped.
					if(map.get("file") == null) continue;
					if(map.get("bytes") == null) continue;
					File f = (File) map.get("file");
					byte[] bytes = (byte[]) map.get("bytes");
					
					FileOutputStream fos = new FileOutputStream(f);
					try {
						fos.write(bytes);
						fos.flush();
					} finally {
						fos.close();
					}
				}
				
				show_MSG_DLG("模板保存成功!");
				getClientENV().setUserExportDir(fs.getParentFile());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");

		}
		
		
		
	}	
	
	/**
	 * Fetches three templates and pairs each with its target .xls file in dest_path. Only the
	 * first fetch passes true as the last argument. A file the user declines to overwrite is left
	 * out of the list.
	 */
	private List getDownloadPayMonthsTempletOsList(String dest_path,String id) {
		List list = new ArrayList();
		
		String title1 = "待遇支付";
		boolean cansave1 = true;
		byte[] bt1 = file_up.getPayMonthsTemplateByte(title1,id,"path1",this.getInputBusiness(),true);
		// The first file is named after the node title; the other two are named after their own
		// titles.
		File fs1 = new File(dest_path+File.separator+this.title+".xls");
		if (fs1.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title1+"文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION) {
			} else if (subResult == JOptionPane.YES_OPTION) {
			} else {
				cansave1 = false;
			}
		}
		if(cansave1){
			Map map = new HashMap();
			map.put("file", fs1);
			map.put("bytes", bt1);
			list.add(map);
			
		}
		
		String title2 = "待遇支付受益人信息";
		boolean cansave2 = true;
		byte[] bt2 = file_up.getPayMonthsTemplateByte(title2,id,"path3",this.getInputBusiness(),false);
		File fs2 = new File(dest_path+File.separator+title2+".xls");
		if (fs2.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title2+"文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION) {
			} else if (subResult == JOptionPane.YES_OPTION) {
			} else {
				cansave2 = false;
			}
		}
		if(cansave2){
			Map map = new HashMap();
			map.put("file", fs2);
			map.put("bytes", bt2);
			list.add(map);
			
		}
		
		String title3 = "待遇支付领取规则";
		boolean cansave3 = true;
		byte[] bt3 = file_up.getPayMonthsTemplateByte(title3,id,"path4",this.getInputBusiness(),false);
		File fs3 = new File(dest_path+File.separator+title3+".xls");
		if (fs3.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title3+"文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION) {
			} else if (subResult == JOptionPane.YES_OPTION) {
			} else {
				cansave3 = false;
			}
		}
		if(cansave3){
			Map map = new HashMap();
			map.put("file", fs3);
			map.put("bytes", bt3);
			list.add(map);
		}
		
		return list;
	}
	
	
	/**
	 * Asks for a save path with the node's display name as the default file name. Returns null on
	 * cancel or when the user declines to overwrite.
	 */
	private String getSelectedPath() {
		JFileChooser fileChooser = new JFileChooser();
		String file_name = (String) idToFileName.get(id);
		fileChooser.setSelectedFile(new File(file_name));

		// 调用保存文件对话框
		int result = fileChooser.showSaveDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			// 选择保存路径
			String path = "";
			File sf = fileChooser.getSelectedFile();
			if (sf.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在，是否覆盖？", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					// 是
					path = sf.getPath();
				} else if (subResult == JOptionPane.NO_OPTION) {
					// 否
					return null;
				}
			} else {
				path = sf.getPath();
			}
			return path;
		} else {
			return null;
		}
	}

	/**
	 * Preview model for .xls bytes read with jxl. The workbook stays open while the table reads
	 * cells and is closed by filechanges or afterClose.
	 */
	private class XlsDetailTableModel extends AbstractTableModel {
		private Workbook workbook;
		private Sheet sheet;
		int rowcount;

		public XlsDetailTableModel(byte[] bytedata) {
			setbyteData(bytedata);
		}

		public void setbyteData(byte[] bytedata) {
			WorkbookSettings workbookWetting = new WorkbookSettings();
			try {
				// Any earlier workbook is closed before the new bytes are parsed.
				if (workbook != null) {
					workbook.close();
				}
				workbook = jxl.Workbook.getWorkbook(new ByteArrayInputStream(
						bytedata), workbookWetting);
				sheet = workbook.getSheet(0);
				// Row count comes from ExcelToXml.getTrueRowNum, not from jxl's own row count.
				rowcount = ExcelToXml.getTrueRowNum(sheet);
				this.fireTableDataChanged();
			} catch (Throwable e) {
				throw new BusinessException(
						"文件解析失败，请去掉边框、背景等单元格格式后再试。");
			}

		}

		public int getColumnCount() {
			return sheet.getColumns();

		}

		public int getRowCount() {
			return rowcount;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {

			// jxl addresses cells as column first, then row.
			return sheet.getCell(columnIndex, rowIndex).getContents();
		}

	}

	/**
	 * Preview model for .xlsx bytes. Excel2007ToXml parses the first sheet into a list of rows,
	 * each a list of cell values.
	 */
	private class Excel2007DetailTableModel extends AbstractTableModel {
		int rowcount;
		List row_data;

		public Excel2007DetailTableModel(byte[] o) {
			setData(o);
		}

		public void setData(byte[] o) {
			row_data = (List) new Excel2007ToXml(o).parseFileByNum(0);
			rowcount = row_data.size();
			this.fireTableDataChanged();
		}

		public int getColumnCount() {
			if (row_data.isEmpty()) {
				return 0;
			}
			// The column count comes from the first row only; an empty sheet gives zero columns.
			List col_data = (List) row_data.get(0);
			return col_data.size();

		}

		public int getRowCount() {
			return rowcount;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			List col_data = (List) row_data.get(rowIndex);

			// Cells past the end of a shorter row read as null.
			if (columnIndex > col_data.size() - 1) {
				return null;
			}
			return col_data.get(columnIndex);
		}

	}

	/**
	 * Plain-text preview: one row per line, cells split on commas, and the column count set by the
	 * widest line.
	 */
	class FileupDetailTableModel extends AbstractTableModel {
		ArrayList arr = new ArrayList();
		int colNum = 0;
		public FileupDetailTableModel() {
			
		}

		/**
		 * Example: text a,b then c on the next line gives two rows and two columns; cell (1,1)
		 * reads as an empty string. Empty text gives one row with one empty cell.
		 */
		public FileupDetailTableModel(String txt) {
			if (txt != null) {
				String[] txtln = txt.split("\n");
				for (int i = 0; i < txtln.length; i++) {
					String[] col = txtln[i].split(",");
					if(col.length > colNum){
						colNum = col.length;
					}
					arr.add(col);
				}
			} else {
				// Null text gives a single cell telling the user the file is empty or badly
				// formatted.
				colNum = 1;
				arr.add(new String[] { "无数据，请检查导入文件是否为空，或格式不正确" });
			}
		}

		public int getColumnCount() {
			return colNum;

		}

		public int getRowCount() {
			return arr.size();
		}

		public Object getValueAt(int i, int j) {
			// Indexes outside the stored rows, or past a row's own length, read as an empty
			// string.
			if (0 <= i && i <= arr.size() && 0 <= j && j <= colNum) {
				String[] col = (String[]) arr.get(i);
				if (j < col.length)
					return col[j];
				else {
					return "";
				}
			}
			return "";

		}

	}

	/**
	 * Returns the key of the first CorporationVO whose pk_org equals the given org. The query must
	 * return at least one row.
	 */
	private String getCorp(String pk_org) {

		CorporationVO vo = null;
		List list = file_up.query(" from CorporationVO where pk_org = '"
				+ pk_org + "'");
		vo = (CorporationVO) list.get(0);
		return vo.getPk_corporation();

	}

	/**
	 * Puts a numbered row header and a blank header-style corner on the scroll pane around the
	 * table. The table must sit directly in a JScrollPane's viewport.
	 */
	void createRowNo(final JTable table) {
		TableModel tm = table.getModel();

		ListModel lm = new AbstractListModel() {
			public int getSize() {
				// The header list reads the model captured at call time, so this must be called
				// again after every setModel.
				return tm.getRowCount();
			}

			public Object getElementAt(int index) {
				return new Integer(index + 1);
			}
		};

		// 实现一个JList作为RowHeaderView
		JList rowHeader = new JList(lm);
		rowHeader.setBackground(table.getTableHeader().getBackground());
		rowHeader.setFixedCellHeight(table.getRowHeight());
		// The width grows with the digit count of the row total: 150 rows give 3 * 6 + 10 = 28
		// pixels, and no rows give 15.
		rowHeader.setFixedCellWidth((tm.getRowCount() == 0) ? 15 : String
				.valueOf(tm.getRowCount()).length() * 6 + 10);
		rowHeader.setCellRenderer(new RowHeaderRenderer(table));

		// 将这个JList设置为一个JScrollPane的RowHeader
		((JScrollPane) table.getParent().getParent())
				.setRowHeaderView(rowHeader);

		// 为RowHeader的左上角加上一个表头样式的角标
		JLabel corner = new JLabel("", JLabel.CENTER);
		corner.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		((JScrollPane) table.getParent().getParent()).setCorner(
				ScrollPaneConstants.UPPER_LEFT_CORNER, corner);
	}

	/**
	 * Field changes need no extra handling here; file changes are handled through the pane
	 * listeners set up in init.
	 */
	@Override
	public void afterFieldChanger(String fieldName) {

		if (fieldName.equals("file1name")) {
		}
	}

	/**
	 * Handles a new choice in any file pane. It enables or clears the file3 and file4 panes,
	 * discards the previous temporary record and preview, then checks the chosen files, saves them
	 * as a new record in obj, and previews the triggering file.
	 */
	private void filechanges() {
		String file_name = (String) this.getBillForm().getValue("file1name");

		String file_name3 = (String) this.getBillForm().getValue("file3name");
		String file_name4 = (String) this.getBillForm().getValue("file4name");

		String file_path = null;
		String file_path3 = null;
		String file_path4 = null;
		
		BlobRefPane refPane3 = (BlobRefPane) this.getBillForm()
				.getFormComponent("file3name");
		BlobRefPane refPane4 = (BlobRefPane) this.getBillForm()
				.getFormComponent("file4name");
		// Without a file1 name, files 3 and 4 are cleared in both pane and form and their buttons
		// disabled, so they cannot be sent alone.
		if (file_name == null || file_name.trim().equals("")) {
			if (refPane3 != null) {
				refPane3.getBbutton().setEnabled(false);
				refPane3.setValue(null);
				file_name3 = null;
				this.getBillForm().setValue("file3name", null);
				refPane3.getDeletebutton().setEnabled(false);
			}
			if (refPane4 != null) {
				refPane4.getBbutton().setEnabled(false);
				refPane4.setValue(null);
				file_name4 = null;
				this.getBillForm().setValue("file4name", null);
				refPane4.getDeletebutton().setEnabled(false);
			}
		} else {
			// 有第一个文件时才允许选择其他文件
			if (refPane3 != null) {
				refPane3.getBbutton().setEnabled(true);
			}
			if (refPane4 != null) {
				refPane4.getBbutton().setEnabled(true);
			}
		}

		// 关闭excel文件流
		if (detailTable.getModel() != null
				&& detailTable.getModel() instanceof XlsDetailTableModel) {
			// An open .xls workbook from the previous preview is closed before it is replaced.
			XlsDetailTableModel tableModel = (XlsDetailTableModel) detailTable
					.getModel();
			tableModel.workbook.close();
		}

		// The record saved for the previous choice is deleted, and the preview reset to one empty
		// row.
		if (obj != null) {
			file_up.delete(((File_upVO) obj).getPk_file_up());
			obj = null;

			detailTable.setModel(createTableModel(""));
			createRowNo(detailTable);

		}
		 
		// Nothing more is done unless at least one file pane has a name.
		if (StringUtils.isNotBlank(file_name)
				|| StringUtils.isNotBlank(file_name3)
				|| StringUtils.isNotBlank(file_name4)) {
			BlobRefPane file_modePane = (BlobRefPane) this.getBillForm()
					.getFormComponent("file1name");
			file_path = (String) file_modePane.getClientProperty("FILEPATH");
			Pub_blobRefVO file_Model = (Pub_blobRefVO) file_modePane.getVO();

			BlobRefPane file_modePane3 = (BlobRefPane) this.getBillForm()
					.getFormComponent("file3name");
			Pub_blobRefVO file_Model3 = null;
			if(file_modePane3!=null){
				file_path3 = (String) file_modePane3.getClientProperty("FILEPATH");
				file_Model3 = (Pub_blobRefVO) file_modePane3.getVO();
			}

			BlobRefPane file_modePane4 = (BlobRefPane) this.getBillForm()
					.getFormComponent("file4name");
			Pub_blobRefVO file_Model4 = null;
			if (file_modePane4 != null) {
				file_path4 = (String) file_modePane4.getClientProperty("FILEPATH");
				file_Model4 = (Pub_blobRefVO) file_modePane4.getVO();
			}
			
			
			

			// When no pane holds file data, only the button states are refreshed.
			if (file_Model == null && file_Model3 == null
					&& file_Model4 == null) {
				this.changeButtonState();
				return;
			}	 


			File_upVO vo = (File_upVO) newFormObject();
			int count = 0;
			// Each named file is checked in turn for name length, type, non-empty content, size
			// and byte order mark before the record is saved; the first failure throws.
			if (StringUtils.isNotBlank(file_name) && file_Model != null) {

				// 文件名最多256个字节
				if (file_name.getBytes().length > 256) {
					throw new BusinessException("文件名过长");
				}
				checkFileProperty(file_name);

				// The bytes come from the pane's temporary file held in its Pub_blobRefVO.
				vo.setFiles(file_Model.getTempfile());
				vo.setFile1name(file_name);
				count = vo.getFiles() == null ? 0 : vo.getFiles().length;
				if (vo.getFile1name() == null
						|| vo.getFile1name().trim().equals("")) {

				} else {
					if (count <= 0) {
						throw new BusinessException("导入文件1没有数据！");
					}

					if (count / 1024 > MAX_FILE_SIZE) {
						throw new BusinessException("导入文件大于"
								+ MAX_FILE_SIZE + "KB!");
					}
					checkFileCode(vo.getFiles());
				}
			}

			// File 2 is checked by the same size and encoding rules whenever the record carries a
			// name for it.
			count = vo.getFiles2() == null ? 0 : vo.getFiles2().length;
			if (vo.getFile2name() == null
					|| vo.getFile2name().trim().equals("")) {

			} else {
				if (count <= 0) {
					throw new BusinessException("导入文件2没有数据！");
				}

				if (count / 1024 > MAX_FILE_SIZE) {
					throw new BusinessException("导入文件大于" + MAX_FILE_SIZE
							+ "KB!");
				}
				checkFileCode(vo.getFiles2());
			}

			if (StringUtils.isNotBlank(file_name3) && file_Model3 != null) {

				// 文件名最多256个字节
				if (file_name3.getBytes().length > 256) {
					throw new BusinessException("第二个文件名过长");
				}
				checkFileProperty(file_name3);

				vo.setFiles3(file_Model3.getTempfile());
				vo.setFile3name(file_name3);
				count = vo.getFiles3() == null ? 0 : vo.getFiles3().length;
				if (vo.getFile3name() == null
						|| vo.getFile3name().trim().equals("")) {

				} else {
					if (count <= 0) {
						throw new BusinessException("导入文件3没有数据！");
					}

					if (count / 1024 > MAX_FILE_SIZE) {
						throw new BusinessException("导入文件大于"
								+ MAX_FILE_SIZE + "KB!");
					}
					checkFileCode(vo.getFiles3());
				}
			}

			if (StringUtils.isNotBlank(file_name4) && file_Model4 != null) {

				// 文件名最多256个字节
				if (file_name4.getBytes().length > 256) {
					throw new BusinessException("第二个文件名过长");
				}
				checkFileProperty(file_name4);

				vo.setFiles4(file_Model4.getTempfile());
				vo.setFile4name(file_name4);
				count = vo.getFiles4() == null ? 0 : vo.getFiles4().length;
				if (vo.getFile4name() == null
						|| vo.getFile4name().trim().equals("")) {

				} else {
					if (count <= 0) {
						throw new BusinessException("导入文件3没有数据！");
					}

					if (count / 1024 > MAX_FILE_SIZE) {
						throw new BusinessException("导入文件大于"
								+ MAX_FILE_SIZE + "KB!");
					}
					checkFileCode(vo.getFiles4());
				}
			}

			vo.setPk_operator(ClientENV.getInstance().getCurUser());
			vo.setOperate_date(ClientENV.getInstance().getWorkDate());
			vo.setOperate_time(this.getDateTime());
			// The record keeps this node's file type, so getInitWhere's filter finds it. The save
			// call also carries the node id.
			if (file_type != null) {
				vo.setFile_type(file_type);
			}
			// 保存
			obj = process("save", new Object[] { vo, id });
			// The preview normally shows file1; a file3 or file4 pane event shows that file
			// instead.
			byte[] txt = vo.getFiles();
			// 按当前选择的附件显示明细
			if (this.inputFileType != null) {
				if (inputFileType.equals("file3")) {
					txt = vo.getFiles3();
				} else if (inputFileType.equals("file4")) {
					txt = vo.getFiles4();
				}
			}
		
      
			// Bytes starting 0xD0 0xCF are treated as .xls. An existing xls model is reloaded in
			// place, which also closes its old workbook.
			if (txt != null && txt.length > 2 && txt[0] == (byte) 0xd0 && txt[1] == (byte) 0xcf) {// xls
				if (detailTable.getModel() != null
						&& detailTable.getModel() instanceof XlsDetailTableModel) {
					XlsDetailTableModel tableModel = (XlsDetailTableModel) detailTable
							.getModel();
					tableModel.setbyteData(txt);
				} else {
					XlsDetailTableModel tableModel = new XlsDetailTableModel(
							txt);
					detailTable.setModel(tableModel);
				}
			} else if (txt != null && txt.length > 2 && txt[0] == 0x50
					&& txt[1] == 0x4b) {// xlsx
				// Bytes starting 0x50 0x4B are treated as .xlsx.
				Excel2007DetailTableModel tableModel = new Excel2007DetailTableModel(
						txt);
				detailTable.setModel(tableModel);
			} else {
				FileupDetailTableModel tableModel=null;
				if (txt != null) {
					// Any other file is decoded with the platform default charset and trimmed, so
					// trailing line breaks add no empty rows.
					tableModel = createTableModel(new String(txt).trim());
				} else {
					tableModel = createTableModel("");
				}
				detailTable.setModel(tableModel);
			}

			createRowNo(detailTable);
		}

		 this.changeButtonState();
	}

	/**
	 * Sends the saved record to the server validate step with the node id, the import count and a
	 * context map. It then reloads the record into obj and reports its errors and warnings.
	 */
	public void onValidate() {

		// 在校验处理之前再读取一次配置文件
		readeConfigFile();

		File_upVO vo = (File_upVO) obj;
		if (vo == null)
			throw new BusinessException("请选择导入文件！");
		if (getBillForm().getValue("imp_count") == null) {
			throw new BusinessException("请输入导入记录数！");
		}

		// The import count must be a Long, as the form's imp_count value is cast to one.
		Long imp_count = (Long) getBillForm().getValue("imp_count");
		Map map = new HashMap();
		map.put("fileup_businesstype", this.getInputBusiness());
		map.put("pk_info_manage", pk_info_manage);
		map.put("account_date", account_date);
		String file_path = null;
		
		BlobRefPane file_modePane = (BlobRefPane) this.getBillForm()
				.getFormComponent("file1name");
		
		file_path = (String) file_modePane
				.getClientProperty("FILEPATH");
		
		BlobRefPane file_modePane3 = (BlobRefPane) this.getBillForm()
		.getFormComponent("file3name");
		String file_path3 = null;
		if(file_modePane3!=null){
			file_path3 = (String) file_modePane3.getClientProperty("FILEPATH");
		}
		
		BlobRefPane file_modePane4 = (BlobRefPane) this.getBillForm()
		.getFormComponent("file4name");
		String file_path4 = null;
		if (file_modePane4 != null) {
			file_path4 = (String) file_modePane4.getClientProperty("FILEPATH");
		}

		map.put("file_path", file_path);
		map.put("file_path3", file_path3);
		map.put("file_path4", file_path4); 
		// The row count of the current preview is passed as a string, so it reflects whichever
		// file was shown last.
		map.put("rowcount", detailTable.getModel().getRowCount() + "");
		String[] errAndWarn = (String[]) process("validate", new Object[] { vo,
				id, imp_count, map });
		// The reloaded record carries the status and error file names the server set, which onExec
		// and onExport read from obj.
		File_upVO file_upvo = file_up.findFile_upVO(vo.getPk_file_up());
		obj = file_upvo;
		// Element 0 of the result holds the error text and element 1 the warning text; each is
		// shown only when non-empty.
		if (errAndWarn[0] != null && !("".equals(errAndWarn[0]))) {
			show_Err_DLG(errAndWarn[0]);

		}
		if (errAndWarn[1] != null && !("".equals(errAndWarn[1]))) {
			show_WARNING_DLG((new String(errAndWarn[1])));
		}
		// The success message appears only when the record is VALIDATED and names no warning file.
		if (File_status.VALIDATED.getShort().equals(file_upvo.getFile_status())) {
			if (file_upvo.getWaring_filename() == null) {
				show_MSG_DLG("校验成功!");
			}
		}

	}

	/**
	 * Shows a long message in a scrollable, read-only pane 360 by 120 pixels inside an error
	 * dialog.
	 */
	public void show_Err_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JOptionPane.showMessageDialog(this, jspane, "错误",
				JOptionPane.ERROR_MESSAGE);
	}

	public String getInputBusiness() {
		return inputBusiness;
	}

	public void setInputBusiness(String inputBusiness) {
		this.inputBusiness = inputBusiness;
	}

	public String getPk_info_manage() {
		return pk_info_manage;
	}

	public void setPk_info_manage(String pk_info_manage) {
		this.pk_info_manage = pk_info_manage;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/**
	 * Deletes the temporary record on the server and closes any open .xls workbook behind the
	 * preview.
	 */
	protected void afterClose() {

		if (obj != null) {
			file_up.delete(((File_upVO) obj).getPk_file_up());
		}
		obj = null;
		// 关闭excel文件流
		if (detailTable.getModel() != null
				&& detailTable.getModel() instanceof XlsDetailTableModel) {
			XlsDetailTableModel tableModel = (XlsDetailTableModel) detailTable
					.getModel();
			tableModel.workbook.close();
		}
	}

	/**
	 * Set by onExec after a successful confirmation.
	 */
	boolean hasInputed;

	public boolean isHasInputed() {
		return hasInputed;
	}

	public void setHasInputed(boolean hasInputed) {
		this.hasInputed = hasInputed;
	}
	
	/**
	 * 导出Txt
	 */
	public void exportTxt(){
		// getDestPath returns an empty string on cancel and null when overwrite is declined;
		// isBlank covers both.
		String dest_path = getDestPath();
		
		if(StringUtils.isBlank(dest_path)){
			return;
		}
		StringBuffer writeStr = new StringBuffer();
		// The file holds a fixed header line followed by the node's input fields joined with
		// commas.
		writeStr.append("<接口编号>").append("\r\n");
		String[] strings = file_up.getInputFields(this.id,getInputBusiness());
		if(strings!=null && strings.length>0)
			writeStr.append( StringUtils.join(strings,",") );
		
		try {
			File fs = new File(dest_path);
			FileOutputStream fos = new FileOutputStream(fs);			  
			try {
				fos.write(writeStr.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}

			show_MSG_DLG("模板保存成功!");

		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");

		}
		
	}
	
	/**
	 * Asks for a .txt save path and adds the extension when missing. Returns an empty string on
	 * cancel, null when overwrite is declined, otherwise the path.
	 */
	private String getDestPath(){
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new ExportFilter("txt"));
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());

		int result = fileChooser.showSaveDialog(null);
		fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath="";
		if ((file != null) &&(result == JFileChooser.APPROVE_OPTION)) {
			File tFile = new File(addSuffix(file));
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(null, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath=tFile.getPath();
					// On overwrite the chosen file itself is stored as the export directory.
					ClientENV.getInstance().setUserExportDir(tFile);
				} else if (subResult == JOptionPane.NO_OPTION) {
					fPath=null;
				}
			} else {
				fPath=tFile.getPath();
			}
		}
		return fPath;
	}
	
	/**
	 * Compares without regard to case, so name.TXT keeps its suffix and name gets .txt added.
	 */
	private String addSuffix(File file) {
		if (!file.getPath().toLowerCase().endsWith(".txt"))
			return file.getPath() + ".txt";
		else
			return file.getPath();
	}

	public String getAccount_date() {
		return account_date;
	}

	public void setAccount_date(String account_date) {
		this.account_date = account_date;
	}

}
