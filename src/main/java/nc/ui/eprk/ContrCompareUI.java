/*
 * Drives a paged list screen that compares contribution-list people across two filing batches of
 * one operating org. setInitByPara parses a '#'-separated parameter into the shared map and fails
 * early when nothing matches. getFinalSql and paginationQuery then read that map. The "add" and
 * "minus" modes page through an HQL query built from the map. The "change" and "all" modes page in
 * memory over lists loaded once in setInitByPara, so setInitByPara must run before paginationQuery
 * for those modes. getBillDef lazily loads the screen definition from XML.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.JTaskPane;
import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.foundation.table.BillTableCellRenderer;
import gbu.ui.foundation.util.BannerDialog;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import nc.itf.eprk.ContrCompare;
import nc.vo.eprk.Contr_listVO;

@SuppressWarnings("serial")
public class ContrCompareUI extends BaseManagerUI {
	/**
	 * Business service returned by getBusinessProxy; setInitByPara also calls its
	 * getAllChangeContr method by reflection.
	 */
	public ContrCompare contrCompare; 

	/**
	 * Holds the keys op, serial_no, operate_org and pk_info_manage, filled only when the parameter
	 * splits into exactly four parts; otherwise it stays empty and every mode check falls through
	 * to the default branch.
	 */
	Map map = new HashMap();
	/**
	 * Full result for the "change" mode and for the "all" mode, loaded once in setInitByPara and
	 * sliced page by page in paginationQuery.
	 */
	List changeList = null;
	List allList = null;
	@Override
	public Object newFormObject() {
		return new Contr_listVO();
	}

	public void init() {
		// Shows column 0 in red when its text contains "不一致" and in black otherwise; the colour is
		// reset explicitly because the renderer component is reused across cells.
		getBillTable().getTable().getColumnModel().getColumn(0).setCellRenderer(new BillTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if(value!=null && value.toString().contains("不一致")){
					label.setForeground(Color.RED);
				} else {
					label.setForeground(Color.BLACK);
				}
				return label;
			}
			
		});
		// Loads the first page at once only when a custom where clause is already set and no
		// initial bill object was supplied.
		if (getCustomWhere() != null && this.initBillObject == null) {
			this.paginationQuery(null);
		}
		
	}
	@Override
	public BillDef getBillDef() {
		// Loaded once and cached; later calls return the same BillDef.
		if (billDef == null) {
			XStream xstream = BillDefXStreamFactory.getBillDefXStream();

			InputStream stream;
			// On localhost the XML comes from the classpath under clientconfig/billdef, otherwise
			// from the configuration store under billdef.
			if (getClientENV().isLocalhost()) {
				stream = this.getClass().getClassLoader().getResourceAsStream(
						"clientconfig/billdef/" + getBillDefName() + ".xml");
			} else {
				// 取得模版路径
				stream = ConfigFactory.getInputStream("billdef/" + getBillDefName() + ".xml");
			}
			if (stream == null) {
				throw new RuntimeException("找不到指定的模版");
			}
			InputStreamReader reader = new InputStreamReader(stream);
			try {
				billDef = (BillDef) xstream.fromXML(reader);
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			// Each field-definition source builds its field map before the definition is used.
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}

			// For any org other than "0001", the pk_org item is dropped from the first query
			// definition so it is not offered as a criterion.
			if (!"0001".equals(getClientENV().getPk_org())) {
				QueryDef queDef = billDef.getQueryDefs()[0];
				List list = new ArrayList();
				for (int i = 0; i < queDef.getQueryItemDefs().length; i++) {
					if (!queDef.getQueryItemDefs()[i].getColCode().equals("pk_org"))
						list.add(queDef.getQueryItemDefs()[i]);
				}
				queDef.setQueryItemDef(((QueryItemDef[]) list.toArray(new QueryItemDef[0])));
			}
		}
		return billDef;
	}

	@Override
	public boolean isPagination() {
		return true;
	}

	@Override
	public String getFinalSql(String hql){
		// The incoming hql is ignored and the query is chosen by map.get("op"). "add" returns rows
		// of the current pk_info_manage whose person appears in the batch with this serial_no and
		// operate_org, minus people in the batch with the largest smaller serial_no that has
		// status 4 and type ContrList.
		if ("add".equals(map.get("op"))) {
			// 本次有而上一期没有的人员
			hql = "  from Contr_listVO cl "
					+ "                                                       where cl.pk_person in ("
					+ "(select distinct ecl.pk_person "
					+ "                                                         from Contr_listVO ecl "
					+ "                                                       where ecl.pk_info_manage in "
					+ "                                                          "
					+ " (select info.pk_info_manage "
					+ "                                                            "
					+ " from Info_manageVO info "
					+ "                                                     where info.serial_no = '"
					+ escapeLiteral(map.get("serial_no")) + "'" + " and info.operate_org= '" + escapeLiteral(map.get("operate_org")) + "') )"
					+ "                minus                                                           "
					+ "                (select distinct ecl.pk_person                                       "
					+ "                  from Contr_listVO ecl                                      "
					+ "                 where ecl.pk_info_manage in                                    "
					+ "                       (select eim.pk_info_manage                               "
					+ "                          from Info_manageVO eim                             "
					+ "                         where eim.serial_no =                                  "
					+ "                               (select max(info.serial_no)                      "
					+ "                                  from Info_manageVO info                    "
					+ "                                 where info.serial_no < '" + escapeLiteral(map.get("serial_no"))
					+ "'  "
					+ " \t\t\t\t\t\t\t\t\tand info.operate_org= '"
					+ escapeLiteral(map.get("operate_org")) + "' and info.info_status = 4 "
					+ "                                   and info.pk_businesstype = 'ContrList'))))  "
					+ "and cl.pk_info_manage = '" + escapeLiteral(map.get("pk_info_manage")) + "'";

		} else if ("minus".equals(map.get("op"))) {
			// 上一期有而本次没有的人员
			hql = "  from Contr_listVO cl "
					+ "                                                       where cl.pk_person in ( "
					+ "               (select distinct ecl.pk_person "
					+ "                                                         from Contr_listVO ecl "
					+ "                                                       where ecl.pk_info_manage in "
					+ "                                                           "
					+ "(select eim.pk_info_manage "
					+ "                                                         "
					+ "from Info_manageVO eim "
					+ "                                                      "
					+ "where eim.serial_no = "
					+ "                                                                "
					+ "(select max(info.serial_no) "
					+ "                                                       "
					+ " from Info_manageVO info "
					+ "                                                     where info.serial_no < '" 
					+ escapeLiteral(map.get("serial_no"))+ "'  " 
					+ " \t\t\t\t\t\t\t\t\tand info.operate_org= '"
					+ escapeLiteral(map.get("operate_org")) + "' and info.info_status = 4 "
					+ "                                   and info.pk_businesstype = 'ContrList')))"
					+ "                minus                                                           "
					+ "(select distinct ecl.pk_person                                       "
					+ "                  from Contr_listVO ecl                                      "
					+ "                 where ecl.pk_info_manage in                                    "
					+ "                       (select info.pk_info_manage                                   "
					+ "                          from Info_manageVO info                            "
					+ "                         where info.serial_no = '" + escapeLiteral(map.get("serial_no")) + "'" + 
					  " and info.operate_org= '" + escapeLiteral(map.get("operate_org")) + "') )"
					+ ") and cl.pk_info_manage in (select eim.pk_info_manage                               "
					+ "                          from Info_manageVO eim                             "
					+ "                         where eim.serial_no =                                  "
					+ "                               (select max(info.serial_no)                      "
					+ "                                  from Info_manageVO info                    "
					+ "                                 where info.serial_no < '"+ escapeLiteral(map.get("serial_no"))+ "'  " 
					+ " \t\t\t\t\t\t\t\t\tand info.operate_org= '"
					+ escapeLiteral(map.get("operate_org")) + "' and info.info_status = 4 "
					+ "                                   and info.pk_businesstype = 'ContrList'))";
		} else {
			// Used when op is neither "add" nor "minus", including an empty map.
			hql = " from Contr_listVO cl where cl.pk_org = '0003'";
		}
		return hql;
	}

	/**
	 * Doubles single quotes so a value such as O'Brien becomes O''Brien inside the quoted literal;
	 * a null value turns into the text "null".
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		return contrCompare;
	}
	/**
	 * Example: "add#S2#ORG1#PK9" sets op=add, serial_no=S2, operate_org=ORG1 and
	 * pk_info_manage=PK9. A parameter with a different number of parts leaves the map empty.
	 */
	public void setInitByPara(String para) {
		map.clear();
		String[] ss = para.split("#");
		if (ss.length == 4) {
			map.put("op", ss[0]);// 比较方式
			map.put("serial_no", ss[1]);// 流水号
			map.put("operate_org", ss[2]);// 操作机构
			map.put("pk_info_manage", ss[3]);// 信息管理主键
		}
		setCustomWhere(para);
		// Built before the mode check; only the last branch, the count query, uses it.
		String finalsql = getFinalSql(null);
		
		int count = 0;
		if (ss.length == 4 && "change".equals(ss[0])) {
			// Passes the serial number, the org and the literal "1" to the server-side
			// getChanegeContr call.
			changeList = (List) process("getChanegeContr",new Object[]{ss[1],ss[2],"1"});
			count = changeList.size();
		}else if(ss.length == 4 && "all".equals(ss[0])){
			 // Looked up on the proxy's runtime class and invoked under a progress banner with the
			 // whole map; checked exceptions are rethrown wrapped in RuntimeException.
			 final Method method = getMethod("getAllChangeContr", contrCompare.getClass());
			 RunnableWithReturn run = new RunnableWithReturn() {
				public Object run() {
					try {
						return  method.invoke(contrCompare, new Object[]{map});
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
				}
			};
			 allList = (List)BannerDialog.processAutoClose(run, ContrCompareUI.this);
			 count = allList.size();
		}
		else {
		 int size = this.getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
		 count = size;
		}
		
		// An empty result aborts initialisation with a BusinessException instead of opening an
		// empty screen.
		if (count == 0) {
			throw new BusinessException("没有找到相关联的记录");
		} 
	}
	
	@Override
	public List paginationQuery(final String hql) {
		 RunnableWithReturn run = new RunnableWithReturn() {
			public Object run() {
				try {
					String finalsql = getFinalSql(hql);
					int size = 0 ;
					// Gets the total row count from the in-memory list for "change" and "all", and
					// from a count query for every other mode.
					if ("change".equals(map.get("op"))) {
						size = changeList.size();
					} else if("all".equals(map.get("op"))){
						size = allList.size();
					} else{
						size = getBusinessProxy().queryCount(getBillObjectClass(), finalsql);
					}
					
					int perpaycount = pageInfo.getM_iRowCountPerPage();
					int oldpagecount = pageInfo.getM_iTotalPage();
					// Page count rounds up: at 1000 rows per page 2500 rows give 3 pages, 2000 give 2,
					// and 0 give 0.
					int newpagecount = size == 0 ? 0 : size % perpaycount != 0 ? size / perpaycount + 1 : size / perpaycount;
					pageInfo.setM_iTotalPage(newpagecount);
					pageInfo.setM_iTotalRow(size);
					// Zero-based first row of the current page: at 1000 rows per page, page 3
					// starts at row 2000.
					int nowrow = pageInfo.getM_iRowCountPerPage() * (pageInfo.getM_iCurrentPage() - 1);
					List rslist = null;
					if ("change".equals(map.get("op"))) {
						// Both subList bounds are clamped to size. With 2500 rows, page 3 yields
						// rows 2000 to 2500, and a page past the end yields an empty list instead
						// of an exception.
						rslist =  changeList.subList(Math.min(nowrow, size), Math.min(nowrow + pageInfo.getM_iRowCountPerPage(), size));
					} else if("all".equals(map.get("op"))){
						rslist =  allList.subList(Math.min(nowrow, size), Math.min(nowrow + pageInfo.getM_iRowCountPerPage(), size));
					} else{
						rslist =  getBusinessProxy().pageQuery(finalsql,
								nowrow, pageInfo.getM_iRowCountPerPage());
					}
					pageInfo.setM_iStartRow(nowrow);
					pageInfo.setM_iEndRow(nowrow + rslist.size());
					// Announces the new page count so listeners on the table can refresh.
					billTable.getTable().firePropertyChange("pagecount", oldpagecount, newpagecount);
					return rslist;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		};
		List list = (List) BannerDialog.processAutoClose(run, ContrCompareUI.this);
		// Table and navigation bar updates run after the banner task has returned the page.
		this.billTable.clear();
		this.billTable.addAll(list);
		this.pnbar.updateView();
		return list;
	}

	@Override
	public void onCard() {

	}

	@Override
	protected JComponent createControl() {
		JTaskPane tablePanel = new JTaskPane();
		
		tablePanel.setLayout(new BorderLayout());
		tablePanel.setOpaque(false);
		tablePanel.add(getListMainPanel(), BorderLayout.CENTER);

		// Card panel with "FORM" for the bill form and "VIEW" for the list; it opens on "VIEW".
		layout = new CardLayout();
		managerPanel = new JPanel(layout);
		// 组装卡片面板
		cardScrollPane = new JScrollPane(getBillForm().getControl());
		managerPanel.add(cardScrollPane, "FORM");

		// 组装列表面板
		listScrollPane = new JScrollPane(
				tablePanel
		);
		managerPanel.add(tablePanel, "VIEW");
		layout.show(managerPanel, "VIEW");
		setMinimumSize(new Dimension(0, 0));

		return managerPanel;
	}
	@Override
	public void setFieldState() {
		super.setFieldState();
	}
}
