/*
 * Shows query results in an abstract Swing table panel, with an optional paging bar, a
 * drill-through ("penetrate") pop-up menu and a right-click menu. The constructor's init builds
 * the column model from colInfosMap, installs a renderer, wraps the table returned by getTable in
 * a content pane and adds a paging bar only when the component property isShowPageBar is "true".
 * init uses main_table and colInfosMap, which this class never assigns, so both must be non-null
 * when the constructor reaches it. Page navigation reruns the query for the requested page and
 * binds the result through clearData and bindResultList, which subclasses provide.
 */
package gbu.ui.foundation.querymodel.table;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.pagination.NewPageNavigationBar;
import gbu.ui.foundation.pagination.PageInfo;
import gbu.ui.foundation.pagination.PageNavigationAdapter;
import gbu.ui.foundation.querymodel.QueryComponent;
import gbu.ui.foundation.querymodel.param.ParamWrapper;
import gbu.ui.foundation.querymodel.repair.ParamRepair;
import gbu.ui.foundation.util.BannerDialog;
import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.DataModelVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.PenetrateVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.DefaultTableColumnModelExt;
import org.jdesktop.swingx.table.TableColumnExt;

public abstract class NewBaseQueryTable extends QueryComponent implements ActionListener,ListSelectionListener{
	
	
	/**表体面板*/
	protected QueryTableContentPane tableContentPane;
	
	/**主表*/
	protected JTable main_table;
	
	/**分页条**/
	protected NewPageNavigationBar pagebar;
	
	/**穿透弹出菜单**/
	protected JPopupMenu penetrateMenu;
	
	/**表格右键菜单**/
	protected QueryTableRightKeyMenu right_pop_menu;
	
	/**表头信息集ID/FieldVO*/
	protected Map colInfosMap;
	
	public NewBaseQueryTable(QueryVO queryvo,ComponentVO componentvo){
		super(queryvo, componentvo);
		init();
	}

	/**
	 * 表格初始化
	 */
	private void init(){
		// Each column's header value is the FieldVO itself; getFieldvoFromColumn depends on this.
		main_table.setColumnModel(getTableColumnModel());
		// Without this, a model structure change would rebuild the columns from the model and drop
		// the FieldVO headers built above.
		main_table.setAutoCreateColumnsFromModel(false);
		// Columns keep their own widths instead of being shrunk or stretched to fit the panel
		// width.
		main_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		main_table.setDefaultRenderer(Object.class,new QueryTableRender(queryvo));
		tableContentPane = new QueryTableContentPane(getTable());
		setLayout(new BorderLayout());
		add(tableContentPane,BorderLayout.CENTER);
		// The bar is built only for the exact string "true"; a missing property or any other value
		// leaves pagebar null.
		if(componentvo != null && componentvo.getProperty("isShowPageBar") != null && componentvo.getProperty("isShowPageBar").equals("true")){
			initPaginationBar();
			add(pagebar,BorderLayout.NORTH);
		}
	}
	
	/**
	 *  初始化分页工具条
	 */
	private void initPaginationBar() {
		pagebar = new NewPageNavigationBar();
		pagebar.setBorder(null);
		PageInfo pi = new PageInfo();
		pi.setM_iTotalRow(0);
		pi.setM_iCurrentPage(1);
		// The paging bar starts on page 1 with 100 rows per page and no rows, until the first
		// reload sets the real total.
		pi.setM_iRowCountPerPage(100);
		pagebar.setPageInfo(pi);
		pagebar.addPageNavigationListener(new SimplePageAdapter(pi, null));
	}
	
	/**
	 * 构造表格表头
	 */
	public TableColumnModel getTableColumnModel(){
		// Column order follows the iteration order of colInfosMap values, while the model index
		// comes from each FieldVO's order. So a field with order 3 reads model column 3 wherever
		// it appears in the view.
		DefaultTableColumnModelExt m = new DefaultTableColumnModelExt();
		Iterator iter = colInfosMap.values().iterator();
		while(iter.hasNext()){
			FieldVO fieldvo = (FieldVO) iter.next();
			if(isVisiableCol(fieldvo.getCode()) && !isFakeCol(fieldvo.getCode())){				
				TableColumnExt c = new TableColumnExt();
				c.setHeaderValue(fieldvo);
				c.setModelIndex(fieldvo.getOrder());
				m.addColumn(c);
			}
		}
		return m;
	}
	
	/**
	 * 根据字段编码判断该列是否显示
	 */
	public boolean isVisiableCol(String code){
		// The invisiable property is a semicolon-separated list matched case-insensitively. For
		// example, "NAME;AGE" hides a field coded "age". A null or empty property hides nothing.
		String invisiable = getProperty("invisiable");
		if(invisiable != null && invisiable.length() > 0){
			String[] ins = invisiable.split(";");
			for(int i = 0; i < ins.length; i++){
				if(ins[i].equalsIgnoreCase(code)){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 判断是否是拉动的假列
	 */
	public boolean isFakeCol(String fld_code){
		return fld_code.startsWith("FAKECOL:");
	}
	
	/**
	 * 重新显示行头
	 */
	public void fireRowHeaderChanged(){
		tableContentPane.fireRowHeaderChanged();
	}
	
	/**
	 * 由表格列得到VO
	 */
	public FieldVO getFieldvoFromColumn(int column){
		// The column is a view index, as returned by columnAtPoint, so it follows any column
		// reordering.
		return (FieldVO) main_table.getColumnModel().getColumn(column).getHeaderValue();
	}
	
	/**
	 * 移除所有弹出菜单内容
	 */
	public void removeAllPopItems(){
		// Removes index 0 repeatedly until the menu has no children, which empties it whatever its
		// size.
		while(penetrateMenu.getComponentCount() > 0){
			penetrateMenu.remove(0);
		}
	}
	
	/**
	 * 增加穿透弹出内容
	 */
	public void addPopItems(PenetrateVO[] penetratevos,FieldVO belong_fieldvo){
		PenetrateVO penetratevo;
		for(int i = 0; i < penetratevos.length; i ++){
			penetratevo = penetratevos[i];
			// Each item keeps its PenetrateVO and the clicked field, and sends its click to this
			// table's actionPerformed.
			SimpleMenuItemWrapper item = new SimpleMenuItemWrapper(penetratevo,belong_fieldvo);
			item.setIcon(getColorIcon(Color.GREEN));
			item.addActionListener(this);	
			penetrateMenu.add(item);
		}
	}
	
	public Icon getColorIcon(Color color) {
	    return new ColorIcon(color);
	}
	
	public abstract JTable getTable();
	
	public abstract void clearData();

	@Override
	public void bindResultList(List result ){
	
	}

	public void valueChanged(ListSelectionEvent e) {
	
	}

	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * SimpleMenuItem
	 * 简单菜单wrapper
	 */
	class SimpleMenuItemWrapper extends JMenuItem{
		private PenetrateVO vo;
		private FieldVO belong_fieldvo;public SimpleMenuItemWrapper(PenetrateVO vo,FieldVO belong_fieldvo){
		super(vo.getDisname());
		this.vo = vo;
		this.belong_fieldvo = belong_fieldvo;
		}
		
		/**
		 * 得到绑定的PenetrateVO
		 */
		public PenetrateVO getBindPenetrateVO(){
			return vo;
		}
		
		public FieldVO getBelong_fieldVO(){
			return belong_fieldvo;
		}
	}
	
	/**
	 * 简单实现分页监听器
	 *
	 */
	class SimplePageAdapter extends PageNavigationAdapter {
		public SimplePageAdapter(PageInfo pageinfo, BaseBillUI bar) {
			super(pageinfo, bar);
		}
		public void reLoadPage(final PageInfo pageinfo) {
			// A reload happens only when the table already shows rows; with an empty table, page
			// navigation does nothing.
			if(main_table.getRowCount() > 0){
				Map wrapper_con = ParamWrapper.wrapperParam(paramMap);
				if(getParamRepairClass() != null && getParamRepairClass().length() > 0){
					try{
						// The repair class is loaded by name and a new instance is made on every
						// reload. Any load, cast or repair failure is rethrown unchecked, so the
						// page is not reloaded.
						ParamRepair paramrepair = (ParamRepair) Class.forName(getParamRepairClass()).newInstance();
						wrapper_con = paramrepair.repair(wrapper_con);
					}catch(Exception ex){
						throw new RuntimeException(ex);
					}
				}
				// The anonymous Runnable below can only read a final local, so the possibly
				// replaced map is copied into one.
				final Map temp_wrapper_con = wrapper_con;
				RunnableWithReturn run = new RunnableWithReturn(){
					public Object run() {
						newgoReloadPage(pageinfo,temp_wrapper_con);
						return null;
					}
				};
				BannerDialog.processAutoClose(run, getRootPane());
			}
		}
		
		private void newgoReloadPage(PageInfo pageinfo,Map wrapper_con){
			// The query starts at the start row now held in pageinfo, with negatives raised to 0.
			// It passes the rows-per-page count as the second bound.
			int begain_index =  pageinfo == null ? -1 : (pageinfo.getM_iStartRow() < 0 ? 0 : pageinfo.getM_iStartRow());
			int end_index = pageinfo == null ? -1 : pageinfo.getM_iRowCountPerPage();
			
			//通过同一次查询同时取得总记录数和当前页数据
			DataModelVO dmvo = queryDataPicker.colligationQuery(getQueryId(), wrapper_con,begain_index,end_index);
			
			int total = dmvo.getTotal_rows();
			int perpaycount = pageinfo.getM_iRowCountPerPage();
            // Ceiling division. With 100 rows per page, 250 rows gives 250/100+1 = 3 pages, 200
            // rows gives exactly 2, and 0 rows gives 0 pages.
            pageinfo.setM_iTotalPage(total == 0 ? 0 : total % perpaycount != 0 ? total / perpaycount + 1 : total / perpaycount);
            pageinfo.setM_iTotalRow(total);
            // The start row is recomputed from the current page: page 3 at 100 per page gives 200.
            // If 50 rows come back, the end row becomes 250.
            int nowrow = pageinfo.getM_iRowCountPerPage() * (pageinfo.getM_iCurrentPage() - 1);
            List result =dmvo.getResult();
            pageinfo.setM_iStartRow(nowrow);
            pageinfo.setM_iEndRow(nowrow + result.size());
            // Old rows are cleared before binding, so the table shows only the new page.
            clearData();
            bindResultList(result);
            //显示分页条文本
            pagebar.setTotalPageTextVisible(true);
            pagebar.setTotalRowTextVisible(true);
            pagebar.updateView();
		}
		
		private void goReloadPage(PageInfo pageinfo,Map wrapper_con){
			// This variant runs two queries, one for the total count and one for the page, instead
			// of the single combined query above. The paging arithmetic is the same.
			int total = queryDataPicker.query_count(getQueryId(), wrapper_con);
            int perpaycount = pageinfo.getM_iRowCountPerPage();
            pageinfo.setM_iTotalPage(total == 0 ? 0 : total % perpaycount != 0 ? total / perpaycount + 1 : total / perpaycount);
            pageinfo.setM_iTotalRow(total);
            int nowrow = pageinfo.getM_iRowCountPerPage() * (pageinfo.getM_iCurrentPage() - 1);
            List result = queryDataPicker.page_query(getQueryId(), wrapper_con, nowrow, pageinfo.getM_iRowCountPerPage());
            pageinfo.setM_iStartRow(nowrow);
            pageinfo.setM_iEndRow(nowrow + result.size());
            clearData();
            bindResultList(result);
            //显示分页条文本
            pagebar.setTotalPageTextVisible(true);
            pagebar.setTotalRowTextVisible(true);
            pagebar.updateView();
		}
	
	}
	class ColorIcon implements Icon {

		    private Color color;
		    static final int HEIGHTANDWIDTH = 10;
         public ColorIcon(Color c) {
		        color = c;
		    }
        /**
         * Paints a 10-pixel square in the icon's colour with a black outline, then restores the
         * Graphics colour so later painting is unaffected.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
		        Color old = g.getColor();
		       g.setColor(color);
		        g.fillRect(x, y, HEIGHTANDWIDTH, HEIGHTANDWIDTH );
		        g.setColor(Color.black);
		        g.drawRect(x, y, HEIGHTANDWIDTH, HEIGHTANDWIDTH );
		        g.setColor(old);
		    }
        public int getIconWidth() {
		        return HEIGHTANDWIDTH;
		    }
        public int getIconHeight() {
		        return HEIGHTANDWIDTH;
		    }  
		} 
	/**
	 * QueryTableAdapter
	 * 表格鼠标监听适配器，处理点击（穿透菜单、右键菜单）和移动事件
	 */
	class QueryTableAdapter implements MouseListener,MouseMotionListener{

		private int curr_row = 0;
		public void mouseClicked(MouseEvent e) {
			// Records the row under every click, whichever button was used, including -1 when the
			// click is below the last row.
			curr_row = main_table.rowAtPoint(e.getPoint());
			if(e.getButton() == MouseEvent.BUTTON1){
				int row = main_table.rowAtPoint(e.getPoint());
				if(row != -1){
					int column = main_table.columnAtPoint(e.getPoint());
					FieldVO fieldvo = getFieldvoFromColumn(column);
					//先判断列上是不是有穿透值
					Object obj = penetrates_map.get(fieldvo.getCode());
					if(obj != null){
						removeAllPopItems();
						PenetrateVO[] penetratevos = (PenetrateVO[])obj;
						addPopItems(penetratevos,fieldvo);
						penetrateMenu.show(main_table,e.getX(),e.getY());
					}
				}
			}else if(e.getButton() == MouseEvent.BUTTON3){
				// The right-click menu appears only when the table has at least one row.
				if(main_table.getRowCount() > 0)
					right_pop_menu.show(main_table,e.getX(),e.getY());
			}
		}

		public void mousePressed(MouseEvent e) {}

		public void mouseReleased(MouseEvent e) {}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}
		
		/**
		 * 拖拽移动事件
		 */
		public void mouseDragged(MouseEvent e) {}

		public void mouseMoved(MouseEvent e) {
			int row = main_table.rowAtPoint(e.getPoint());
			if(row != -1){
				int column = main_table.columnAtPoint(e.getPoint());
				FieldVO fieldvo = getFieldvoFromColumn(column);
				//设置游标
				if(fieldvo.getPenetrates() != null && fieldvo.getPenetrates().length > 0){
					main_table.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}else{
					main_table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				//设置是否离开了弹出穿透list区域
				Rectangle menuRec = SwingUtilities.convertRectangle(penetrateMenu, new Rectangle(0, 0, penetrateMenu.getWidth(), penetrateMenu.getHeight()), main_table);
				if(!menuRec.contains(e.getX(), e.getY()))
				    penetrateMenu.setVisible(false);
			}else{
				main_table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
