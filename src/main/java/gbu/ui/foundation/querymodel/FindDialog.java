/*
 * A non-modal search dialog over query components, with a text area, four option boxes and
 * Previous, Next, Count and Close buttons. Each table among the given components becomes a
 * TableFindDataModel, and com_cursor indexes that model list. Next and Previous ask the current
 * model to advance and search. When the current model has no further position, the cursor moves to
 * the neighbouring model, wrapping around, and that model is reset to its first or last position.
 * Count adds up matches over all models or only the current one. Escape, Close and Count all go
 * through dispose, which resets the cursor and every model.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.ui.foundation.querymodel.chart.BaseQueryChart;
import gbu.ui.foundation.querymodel.find.ComFindDataModel;
import gbu.ui.foundation.querymodel.find.FindDataVO;
import gbu.ui.foundation.querymodel.find.TableFindDataModel;
import gbu.ui.foundation.querymodel.runqian.BaseQueryRunqian;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.sm.desktop.DeskTop;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class FindDialog extends JDialog implements ActionListener,ItemListener{
	private JPanel main_panel;
	private JScrollPane sp;
	private JTextArea find_text_area;
	private JButton pre_bn,next_bn,count_bn,close_bn;
	private JCheckBox regular_box,diff_capitial_box,from_head_cb,all_com_cb;
	private Frame owner;
	private List allComs;
	private List allFindDataModels;
	/**
	 * This indexes allFindDataModels, not allComs; the two lists differ when some components are
	 * not tables.
	 */
	private int com_cursor = 0;
	private QueryModelUI ui;
	/**
	 * Searches only the given component, even though the "all components" box starts ticked.
	 */
	public FindDialog(QueryModelUI ui,QueryComponent com){
		super(JOptionPane.getFrameForComponent(ui),"查找",false);
		this.owner = JOptionPane.getFrameForComponent(ui);
		this.allComs = new ArrayList();
		this.allComs.add(com);
		this.ui = ui;
		initComFindModels();
		init();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main_panel,BorderLayout.CENTER);
		pack();
		requestFocus();
		// Escape works anywhere in the window and closes the dialog through dispose, so the search
		// state is reset.
		getRootPane().getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"esc_dispose");
		getRootPane().getActionMap().put("esc_dispose",new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// The dialog is placed at a fixed offset from the desktop's origin, not near the component
		// being searched.
		Point p = DeskTop.getDesktop().getLocation();
		this.setLocation(p.x+600, p.y+90);
	}
	/**
	 * Searches every active component that the UI reports.
	 */
	public FindDialog(QueryModelUI ui){
		super(JOptionPane.getFrameForComponent(ui),"查找",false);
		this.owner = JOptionPane.getFrameForComponent(ui);
		this.allComs = ui.getAllActComs();
		this.ui = ui;
		initComFindModels();
		init();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main_panel,BorderLayout.CENTER);
		pack();
		requestFocus();
		getRootPane().getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"esc_dispose");
		getRootPane().getActionMap().put("esc_dispose",new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		Point p = DeskTop.getDesktop().getLocation();
		this.setLocation(p.x+600, p.y+90);
	}
	
	private void init(){
		main_panel = new JPanel();
		sp = new JScrollPane();
		find_text_area = new JTextArea();
		pre_bn = new JButton();
		next_bn = new JButton();
		count_bn = new JButton();
		close_bn = new JButton();
		regular_box = new JCheckBox();
		diff_capitial_box = new JCheckBox();
		from_head_cb = new JCheckBox();
		all_com_cb = new JCheckBox();
		CellConstraints cc = new CellConstraints();
		main_panel.setLayout(new FormLayout("5dlu, default:grow, 5dlu, default:grow, 5dlu, default:grow, 5dlu, default, 5dlu","5dlu, fill:22dlu:grow, 5dlu, default, 5dlu, fill:12dlu, 5dlu"));
		find_text_area.setLineWrap(true);
		find_text_area.setRows(2);
		sp.setViewportView(find_text_area);
		main_panel.add(sp,cc.xywh(2,2,7,1));
		regular_box.setText("正则表达式");
		main_panel.add(regular_box,cc.xywh(2,4,1,1,cc.CENTER,cc.DEFAULT));
		diff_capitial_box.setText("区分大小写");
		main_panel.add(diff_capitial_box,cc.xywh(4,4,1,1,cc.CENTER,cc.DEFAULT));
		from_head_cb.setText("从头开始");
		main_panel.add(from_head_cb,cc.xywh(6,4,1,1,cc.CENTER,cc.DEFAULT));
		// Ticking or unticking "from the start" resets the current model to its first position,
		// through itemStateChanged.
		from_head_cb.addItemListener(this);
		all_com_cb.setText("所有控件");
		all_com_cb.setSelected(true);
		main_panel.add(all_com_cb,cc.xywh(8,4,1,1,cc.CENTER,cc.DEFAULT));
		pre_bn.setText("上一个");
		main_panel.add(pre_bn,cc.xy(2,6));
		next_bn.setText("下一个");
		main_panel.add(next_bn,cc.xy(4,6));
		count_bn.setText("统计总数");
		main_panel.add(count_bn,cc.xy(6,6));
		close_bn.setText("关闭");
		main_panel.add(close_bn,cc.xy(8,6));
		pre_bn.addActionListener(this);
		next_bn.addActionListener(this);
		count_bn.addActionListener(this);
		close_bn.addActionListener(this);
		
	}
	
	/**
	 * Only a BaseQueryTable gets a model, so chart and runqian components are skipped and list
	 * indexes need not match allComs. With no tables the list stays empty, which Next and Previous
	 * skip; get(com_cursor) in the other handlers throws IndexOutOfBoundsException.
	 */
	public void initComFindModels(){
		allFindDataModels = new ArrayList();
		Iterator iter = allComs.iterator();
		while(iter.hasNext()){
			QueryComponent com = (QueryComponent)iter.next();
			ComFindDataModel model = null;
			if(com instanceof BaseQueryTable){
				model = new TableFindDataModel((BaseQueryTable)com);
				allFindDataModels.add(model);
			}
			else if(com instanceof BaseQueryChart){
				
			}
			else if(com instanceof BaseQueryRunqian){
				
			}
		}
	}
	
	/**
	 * When the current model cannot step back, the cursor moves to the previous model, wrapping
	 * around. For example, with 3 models and the cursor at 0, it moves to 2 and that model is
	 * positioned at its end. The visibility check is made on the current model's table, not the
	 * previous one.
	 */
	public void onPrevious(){
		FindDataVO vo = getFindDataVO();
		if(vo != null && !allFindDataModels.isEmpty()){
			ComFindDataModel model = (ComFindDataModel)allFindDataModels.get(com_cursor);
			if(model.previous()){
				model.find(vo,ComFindDataModel.up_find);
			}
			else{
				int com_pre = (com_cursor==0) ? allFindDataModels.size()-1 : com_cursor-1;
				model.golast();
				ComFindDataModel premodel = (ComFindDataModel)allFindDataModels.get(com_pre);
				if(!(model instanceof TableFindDataModel)){
					return;
				}
				else{
					TableFindDataModel tableModel = (TableFindDataModel)model;
					if(tableModel.getQueryTable().getTable().isVisible()){
						com_cursor = com_pre;
						premodel.golast();
					}
					else{
						return;
					}
				}
			}
		}
	}
	
	public void onNext(){
		// Unticking the box fires itemStateChanged, which resets the current model. So the first
		// Next after ticking starts from the top, and later presses continue from there.
		if(from_head_cb.isSelected()){
			from_head_cb.setSelected(false);
		}
		FindDataVO vo = getFindDataVO();
		if(vo != null && !allFindDataModels.isEmpty()){
			ComFindDataModel model = (ComFindDataModel)allFindDataModels.get(com_cursor);
			if(!(model instanceof TableFindDataModel)){//目前只支持表格模型.
				return;
			}
			else{
				if(model.next()){
					model.find(vo,ComFindDataModel.down_find);
				}
				else{
					// This wraps forward. With 3 models and the cursor at 2, com_nex is 0 and that
					// model is reset to its first position; the search itself runs on the
					// following press.
					int com_nex = (com_cursor == allFindDataModels.size()-1) ? 0 : com_cursor+1;
					ComFindDataModel premodel = (ComFindDataModel)allFindDataModels.get(com_nex);
					if(!(model instanceof TableFindDataModel)){
						return;
					}
					else{
						TableFindDataModel tableModel = (TableFindDataModel)model;
						if(tableModel.getQueryTable().getTable().isVisible()){
							com_cursor = com_nex;
							premodel.gofirst();
						}
						else{
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * dispose runs before the message is shown, so after counting, the cursor and every model are
	 * back at their first positions. With empty search text, nothing happens.
	 */
	public void onCount(){
		int total = 0;
		FindDataVO vo = getFindDataVO();
		if(vo != null){
			if(vo.isAll_com()){
				for(Iterator iter = allFindDataModels.iterator();iter.hasNext();){
					ComFindDataModel model = (ComFindDataModel)iter.next();
					total += model.count(vo);
				}
			}
			else{
				total = ((ComFindDataModel)allFindDataModels.get(com_cursor)).count(vo);
			}
			dispose();
			JOptionPane.showMessageDialog(owner,"共发现 "+total+" 处");
		}
	}
	private void closeOtherExceptThis(int index){
		List list = ui.getAllActAreas();
		for(int i=0;i<list.size();i++){
			if(i==index){}
			else{
				list.get(i);
			}
		}
	}
	/**
	 * The cursor and every model are reset on each close, so reopening the dialog starts a new
	 * search from the top.
	 */
	public void dispose(){
		super.dispose();
		com_cursor = 0;
		Iterator iter = allFindDataModels.iterator();
		while(iter.hasNext()){
			ComFindDataModel model = (ComFindDataModel)iter.next();
			model.gofirst();
		}
	}
	/**
	 * An empty text area yields null, and every handler treats null as "do nothing". The option
	 * boxes are passed in the order regular expression, case sensitivity, from the start, all
	 * components.
	 */
	private FindDataVO getFindDataVO(){
		if(find_text_area.getText() == null || find_text_area.getText().length()<=0){
			return null;
		}
		return new FindDataVO(find_text_area.getText(),
							regular_box.isSelected(),
							diff_capitial_box.isSelected(),
							from_head_cb.isSelected(),
							all_com_cb.isSelected());
	}
	/**
	 * Events are routed by comparing the event source with each button.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(pre_bn)){
			onPrevious();
		}
		else if(e.getSource().equals(next_bn)){
			onNext();
		}
		else if(e.getSource().equals(count_bn)){
			onCount();
		}
		else if(e.getSource().equals(close_bn)){
			dispose();
		}
	}
	/**
	 * This fires both when the box is ticked and when it is unticked. It throws
	 * IndexOutOfBoundsException when no table model exists.
	 */
	public void itemStateChanged(ItemEvent arg0) {
		ComFindDataModel model = (ComFindDataModel)allFindDataModels.get(com_cursor);
		model.gofirst();
	}
}
