/*
 * Builds a Swing panel of input fields, one per ParamVO, lays them out as label/field pairs, and
 * marks required fields that are still empty with an error icon. The constructor calls init, which
 * creates each field by parameter type, registers it in an insertion-ordered map keyed by ParamVO,
 * and then wires dependencies between fields named by code. That map is the shared state behind
 * value binding, clearing, dependency lookup and collection. On each tree validation the icons are
 * rebuilt on a higher layer, and a document listener later removes or re-adds an icon as the text
 * changes.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.RowSpec;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.base.TableCardPanel;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.querymodel.param.ParamCheckBox;
import gbu.ui.foundation.querymodel.param.ParamCombox;
import gbu.ui.foundation.querymodel.param.ParamComponent;
import gbu.ui.foundation.querymodel.param.ParamRefPane;
import gbu.ui.foundation.querymodel.param.ParamTxtField;
import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

@SuppressWarnings("deprecation")
public class ValidateParamPanel extends JLayeredPane {

	/**
	 * Replaced inside init by the TableCardPanel's panel, so the panel created in the constructor
	 * is never shown.
	 */
	private javax.swing.JPanel mainPanel;
	private ParamVO[] params;
	/**
	 * The layout strings below are JGoodies FormLayout sizes; they feed only getRowSpecs and
	 * getColumnSpecs, not the layout init builds, so changing them after construction does not
	 * move existing fields.
	 */
	private int cols = 3;
	private String top_bottom_margin = "4dlu";
	private String left_right_margin = "4dlu";

	private String label_component_gap = "3dlu";
	private String fieldspec = "6dlu";
	private String rowspec = "15dlu";
	private String rowgap = "5dlu";
	private String label_aliment = "right";

	/**
	 * LinkedHashMap, so every walk over it visits parameters in the order of the params array.
	 */
	private Map allParamComsMap = new LinkedHashMap();

	/**
	 * Fields sit on layer 1 and error icons on layer 2, so icons paint over the fields they mark.
	 */
	private final Integer param_panel_layer = new Integer(1);
	private final Integer validate_layer = new Integer(2);
	private Map param_icon_map;
	/**
	 * Never cleared by validateTree, so a parameter gets a document listener at most once for the
	 * panel's lifetime.
	 */
	private Map installed_listener_map = new HashMap();
	private ImageIcon icon;

	public ValidateParamPanel(ParamVO[] params) {
		mainPanel = new javax.swing.JPanel();
		param_icon_map = new HashMap();

		this.params = params;
		// init must run before setLayout and add, because it swaps mainPanel for the built panel
		// that is then laid out and added.
		init();

		setLayout(new SimpleLayout(mainPanel));

		add(mainPanel, param_panel_layer);
	}

	public void init() {
		TableCardPanel tcp = new TableCardPanel(2);
		for (int i = 0; i < params.length; i++) {
			JComponent com = getParamComponent(params[i]);
			tcp.addFieldPair(params[i].getName(), com);
			regParamComponent(params[i], com);
		}
		mainPanel = tcp.getPanel();

		// 初始化面板
		for (int i = 0; i < params.length; i++) {
			JComponent com = (JComponent) allParamComsMap.get(params[i]);
			// The enabled state is copied from isInvisiable as it stands.
			com.setEnabled(params[i].isInvisiable());
		}

		// 现在面板上所有的组件将根据相关选择性来运行
		paramDependency();

		icon = new ImageIcon(ValidateParamPanel.class
				.getResource("/style/0000/images/querycomponent/error.gif"));
	}

	private void paramDependency() {
		Iterator iter = allParamComsMap.keySet().iterator();
		while (iter.hasNext()) {
			ParamVO paramvo = (ParamVO) iter.next();
			ParamComponent com = (ParamComponent) allParamComsMap.get(paramvo);
			String dependency = paramvo.getDependency();
			if (dependency != null && dependency.length() > 0) {
				ParamComponent[] coms = getDependComs(dependency);
				com.driveDependency(coms);
			}

		}
	}

	private ParamComponent[] getDependComs(String exp) {
		List result = new ArrayList();
		// Expects codes wrapped in pairs of '#'; for "#a# or #b#" it reads "a", cuts the text to "
		// or #b#", reads "b", and stops when no '#' remains. A code with no matching field adds a
		// null entry.
		int findex = exp.indexOf("#");
		while (findex != -1) {
			int laindex = exp.indexOf("#", findex + 1);
			String code = exp.substring(findex + 1, laindex);
			ParamComponent com = findDependCom(code);
			result.add(com);
			exp = exp.substring(laindex + 1, exp.length());

			findex = exp.indexOf("#");
		}
		return (ParamComponent[]) result.toArray(new ParamComponent[result
				.size()]);
	}

	/**
	 * Linear scan in insertion order, so with duplicate codes the first registered field wins;
	 * null if none matches.
	 */
	public ParamComponent findDependCom(String code) {
		Iterator iter = allParamComsMap.keySet().iterator();
		while (iter.hasNext()) {
			ParamVO paramvo = (ParamVO) iter.next();
			if (paramvo.getCode().equals(code)) {
				return (ParamComponent) allParamComsMap.get(paramvo);
			}
		}
		return null;
	}

	public void bindData2Paramcom(Map map) {
		Iterator iter = allParamComsMap.keySet().iterator();
		while (iter.hasNext()) {
			ParamVO one = (ParamVO) iter.next();
			ParamComponent param_com = (ParamComponent) allParamComsMap
					.get(one);
			Object obj = getParamValue(map, one);
			// Parameters with no value, or with a null value, keep what their field already holds.
			if (obj != null) {
				param_com.setParamValue(obj);
			}
		}
	}

	/**
	 * Keys are matched by code, not by identity, and keys that are not ParamVO are skipped; the
	 * first match in the map's iteration order is returned.
	 */
	private Object getParamValue(Map map, ParamVO paramvo) {
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			if (key instanceof ParamVO) {
				String param_code = ((ParamVO) key).getCode();
				if (param_code.equals(paramvo.getCode())) {
					return map.get(key);
				}
			}
		}
		return null;
	}

	public void regParamComponent(ParamVO paramvo, JComponent com) {
		allParamComsMap.put(paramvo, com);
	}

	/**
	 * Returns the live map, so callers read each field's current state through its ParamVO key.
	 */
	public Map collectParams() {
		return allParamComsMap;
	}

	public void clear() {
		Iterator iter = allParamComsMap.keySet().iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof ParamVO) {
				ParamVO key = (ParamVO) obj;
				ParamComponent com = (ParamComponent) allParamComsMap.get(key);
				com.setParamValue(null);
				
				//如果是下拉框这种情况，很麻烦
				if(com instanceof ParamCombox){
					// A combo whose first item is blank selects that blank item; otherwise it
					// selects nothing, index -1.
					if("".equals(((ParamCombox) com).getItemAt(0).toString())){
						((ParamCombox) com).setSelectedIndex(0);
					}else{
						((ParamCombox) com).setSelectedIndex(-1);
					}
				}
				
				//如果是参照，用户需要恢复默认的值
				if ( com instanceof ParamRefPane) {
					// Reference fields go back to the value stored in their "DefaultValue" client
					// property instead of staying empty.
					Object defaultvalue = ((ParamRefPane)com).getClientProperty("DefaultValue");
					com.setParamValue(defaultvalue);
				}
			}
		}
	}

	public JComponent getParamComponent(ParamVO param) {
		JComponent eastComponent = null;
		// Types 0 and 1 are text fields, type 1 limited to "Long"; 2 a combo; 3 and 4 reference
		// panes; 5 a checkbox; any other type returns null.
		int param_type = param.getType();
		if (param_type == 2) {
			eastComponent = new ParamCombox(param);
		} else if (param_type == 0) {
			eastComponent = new ParamTxtField(param);
		} else if (param_type == 1) {
			eastComponent = new ParamTxtField(param);
			((ParamTxtField) eastComponent).setTextType("Long");
		} else if (param_type == 3) {
			try {
				// For type 3 the consult code is a class name instantiated by reflection and cast
				// to AbstractRefModel; any failure is rethrown unchecked.
				Object obj = Class.forName(param.getConsult_code())
						.newInstance();
				AbstractRefModel d = (AbstractRefModel) obj;
				ParamRefPane ref = new ParamRefPane(d, param);
				eastComponent = ref;
			} catch (Exception ex1) {
				throw new RuntimeException(ex1);
			}
		} else if (param_type == 4) {
			eastComponent = new ParamRefPane(param.getConsult_code(), param);
		}else if(param_type == 5 ){
			eastComponent = new ParamCheckBox(param);
		}
		
		return eastComponent;
	}

	/**
	 * Reads "key,value" pairs: "0,aaa,1,bbb" gives {all: blank item, "0": "aaa", "1": "bbb"}; an
	 * odd item count runs past the array.
	 */
	public Map parseEnum2Map(String expression) {
		String[] strs = expression.split(",");
		Map map = new LinkedHashMap();
		ComboxItem all_item = new ComboxItem("all", "");
		map.put("all", all_item);
		for (int i = 0; i < strs.length;) {
			map.put(strs[i], strs[i + 1]);
			i = i + 2;
		}
		return map;
	}

	/**
	 * Margin, then one row spec per row with a gap between rows, then margin; six parameters in
	 * three columns give five specs.
	 */
	public RowSpec[] getRowSpecs() {
		List allRowSpecs = new ArrayList();
		allRowSpecs.add(new RowSpec(top_bottom_margin));
		int rows = getRows();
		for (int i = 0; i < rows; i++) {
			allRowSpecs.add(new RowSpec(rowspec));
			if (i != rows - 1) {
				allRowSpecs.add(new RowSpec(rowgap));
			}
		}
		allRowSpecs.add(new RowSpec(top_bottom_margin));
		return (RowSpec[]) allRowSpecs
				.toArray(new RowSpec[allRowSpecs.size()]);
	}

	/**
	 * Margin, three specs per column group with a field gap between groups, then margin; three
	 * columns give 13 specs.
	 */
	public ColumnSpec[] getColumnSpecs() {
		List allColSpecs = new ArrayList();
		allColSpecs.add(new ColumnSpec(left_right_margin));

		for (int i = 0; i < cols; i++) {
			ColumnSpec[] one_group = getOneGroupSpec();

			for (int g = 0; g < one_group.length; g++) {
				allColSpecs.add(one_group[g]);
			}

			if (i != cols - 1) {
				ColumnSpec field_spec = new ColumnSpec(fieldspec);
				allColSpecs.add(field_spec);
			}
		}
		allColSpecs.add(new ColumnSpec(left_right_margin));

		return (ColumnSpec[]) allColSpecs.toArray(new ColumnSpec[allColSpecs
				.size()]);
	}

	private int getRows() {
		int result = 0;
		if (params.length < cols) {
			result = 1;
		} else {
			// Ceiling division: seven parameters over three columns give three rows; fewer
			// parameters than columns, including none, give one.
			result = params.length % cols == 0 ? params.length / cols : params.length
					/ cols + 1;
		}
		return result;
	}

	private ColumnSpec[] getOneGroupSpec() {
		// With the default alignment this yields "right:pref", so labels sit right-aligned against
		// their fields.
		ColumnSpec label_cs = new ColumnSpec(label_aliment + ":pref");
		ColumnSpec label_com_cs = new ColumnSpec(label_component_gap);
		ColumnSpec com_cs = new ColumnSpec("20dlu:grow");
		return new ColumnSpec[] { label_cs, label_com_cs, com_cs };
	}

	@Override
    protected void validateTree() {
        super.validateTree();
        // Runs after each layout pass so icons are rebuilt at the fields' current positions;
        // hidden panels keep their old icons.
        if(isVisible()){
        	removeAllErrorIcon();
        	param_icon_map.clear();
        	wrapperParamCom();
        }
    }
	
	private void wrapperParamCom(){
		// Only direct children of the built panel are checked, and only those that are
		// ParamComponents bound to a required parameter.
		for (int i = 0; i < mainPanel.getComponentCount(); i++) {
			final JComponent one =(JComponent) mainPanel.getComponent(i);
			if(one instanceof ParamComponent){
				final ParamVO bindparam = ((ParamComponent)one).getBindParam();
				if(bindparam.isIsMust()){
					boolean validate = validate(one);
					if(!validate){
						addErrorIcon(bindparam,one);
						installListener(bindparam, one);
					}
				}
			}
		}
		
	}
	
	private boolean validate(JComponent param_com){
		if(param_com instanceof JTextComponent){
			JTextComponent param_text = (JTextComponent)param_com;
			return param_text.getText() != null && param_text.getText().length() > 0;
		}else if(param_com instanceof ParamRefPane){
			return ((ParamRefPane)param_com).getParamValue() != null;
		}
		// Any field that is neither a text component nor a reference pane counts as not filled.
		return false;
	}
	
	private void installListener(final ParamVO param,final JComponent param_com){
		DocumentListener doculis =new DocumentListener(){

			public void insertUpdate(DocumentEvent e) {
				if(validate(param_com)){
					removeErrorIcon(param);
				}
			}

			public void removeUpdate(DocumentEvent e) {
				if(!validate(param_com)){
					addErrorIcon(param,param_com);
				} 
			}

			public void changedUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
			
		};
		// put returns the previous listener, so only the first call for a parameter attaches one;
		// later calls store the new object but attach nothing.
		if(installed_listener_map.put(param, doculis) != null){
			return;
		}
		// Reference panes are watched through their inner text field's document.
		if(param_com instanceof JTextField){
			((JTextField)param_com).getDocument().addDocumentListener(doculis);
		}else if(param_com instanceof UIRefPane){
			((UIRefPane)param_com).getUITextField().getDocument().addDocumentListener(doculis);
		}
		
	}
	
	private void addErrorIcon(ParamVO param, JComponent com){
		JLabel error_label = new JLabel(icon);
		// The field's coordinates are relative to the built panel, which SimpleLayout places at
		// (0,0), so they also hold in this panel; the icon sits 8 pixels left of and 12 below the
		// field's corner.
		error_label.setLocation(com.getX() - 8, com.getY() + 12);
		error_label.setSize(error_label.getPreferredSize());
		this.add(error_label,validate_layer);
		param_icon_map.put(param, error_label);
	}
	
	private void removeErrorIcon(ParamVO param){
		Object obj = param_icon_map.get(param);
		if(obj != null){
			this.remove((JLabel)obj);
			param_icon_map.remove(param);
		}
		// Repaints even when no icon was found.
		repaint();
	}
	
	private void removeAllErrorIcon(){
		int componentCount = getComponentCount();
		// Walks backwards so removing by index does not shift children not yet visited.
		for (int i = componentCount - 1; i >= 0; i--) {
        	Component child = getComponent(i);
            int layer = this.getLayer(child);
            if(layer == validate_layer.intValue()){
            	this.remove(i);
            }
        }
	}
	
	/**
	 * Stretches only the content panel over the whole parent; error labels are ignored here and
	 * keep the bounds addErrorIcon gave them.
	 */
	private class SimpleLayout implements LayoutManager {
		JComponent content;

		public SimpleLayout(JComponent content) {
			this.content = content;
		}

		public void addLayoutComponent(String name, Component comp) {

		}

		public void removeLayoutComponent(Component comp) {

		}

		public Dimension preferredLayoutSize(Container parent) {
			return content.getPreferredSize();
		}

		public Dimension minimumLayoutSize(Container parent) {
			return content.getMinimumSize();
		}

		public void layoutContainer(Container parent) {
			Dimension size = parent.getSize();
			content.setBounds(0, 0, size.width, size.height);
		}
	}

	/**
	 * Demo: six combo parameters sharing one code, shown in a packed frame that exits on close.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		Container contenPane = frame.getContentPane();
		contenPane.setLayout(new BorderLayout());

		ParamVO[] params = new ParamVO[6];
		for (int i = 0; i < params.length; i++) {
			params[i] = new ParamVO();
			params[i].setCode("aaa");
			params[i].setName("gogogo");
			params[i].setConsult_code("0,aaa,1,bbb,2,ccc,3,ddd,4,eee,5,fff");
			params[i].setType(2);
		}
		ValidateParamPanel w = new ValidateParamPanel(params);

		contenPane.add(w, BorderLayout.CENTER);

		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	public int getCols() {
		return cols;
	}

	public String getFieldspec() {
		return fieldspec;
	}

	public String getLabel_aliment() {
		return label_aliment;
	}

	public String getLabel_component_gap() {
		return label_component_gap;
	}

	public String getLeft_right_margin() {
		return left_right_margin;
	}

	public String getRowgap() {
		return rowgap;
	}

	public String getRowspec() {
		return rowspec;
	}

	public String getTop_bottom_margin() {
		return top_bottom_margin;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public void setFieldspec(String fieldspec) {
		this.fieldspec = fieldspec;
	}

	public void setLabel_aliment(String label_aliment) {
		this.label_aliment = label_aliment;
	}

	public void setLabel_component_gap(String label_component_gap) {
		this.label_component_gap = label_component_gap;
	}

	public void setLeft_right_margin(String left_right_margin) {
		this.left_right_margin = left_right_margin;
	}

	public void setRowgap(String rowgap) {
		this.rowgap = rowgap;
	}

	public void setRowspec(String rowspec) {
		this.rowspec = rowspec;
	}

	public void setTop_bottom_margin(String top_bottom_margin) {
		this.top_bottom_margin = top_bottom_margin;
	}

}
