/*
 * Builds a test dialog for a formula: one input row per formula variable, where the editor is a
 * plain text field, an editable enum combo box, a reference picker or a calendar picker, chosen
 * from the parent's topic parameter settings or custom field definitions. Every editor writes its
 * value into a hidden or visible text field registered in textmap under the variable name.
 * Pressing the calculate button checks each value against its rule pattern and converts it to a
 * string or Double. It puts the values into the shared map, evaluates sql with
 * FormulaUtils.getValue and shows the result or an error message. The constructor must run jbInit
 * before any button press, since actionPerformed reads textmap, sqlwordSet and strs, which are
 * only filled there.
 */
package gbu.ui.foundation.ref.dialog;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nc.ui.eprk.ref.Custom_refdataRef;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.enumtype.Field_type;
import nc.vo.eprk.refvo.Custom_refdataRefVO;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * Modal-style test dialog that also serves as the action listener of both of its buttons.
 */
public class TestDialog extends UIDialog implements ActionListener {

	private JTextField textField;
	  private JPanel panel;
	  /**
	   * Variable names used as keys in the formula input map; index i matches strnames[i].
	   */
	  String[] strs;
	  /**
	   * Map shared with the caller; actionPerformed fills it with one converted value per variable
	   * and passes it to the formula evaluator.
	   */
	  HashMap map;
	  /**
	   * Variable name to the JTextField whose text is read on calculate, whatever editor is shown
	   * for that row.
	   */
	  HashMap textmap;
	  String[] strnames;//名称

	  /**
	   * Grid of label/editor pairs, two cells per row.
	   */
	  JPanel top = new JPanel();
	  
	  /**
	   * Scroll pane holding the padded grid so long parameter lists scroll instead of growing the
	   * dialog past its size limit.
	   */
	  JScrollPane top2 = new JScrollPane();
	  JPanel down = new JPanel();
	  JButton ok = new JButton("测算");
	  JButton cancle = new JButton("关闭");
	  GridLayout gridLayout1 = null;
	  
	  private String sql;// sql为计算公式
	/**
	 * Display name to a per-parameter settings map (keys such as enumclass, ref, orgwhere, date,
	 * rule); null unless the parent is a FormulaSetDialog.
	 */
	Map topicParams;
	/**
	 * Custom field definitions keyed by field name, looked up without regard to case.
	 */
	Map customFieldMap;
	/**
	 * Words parsed from the formula description; a display name found here is marked with "*" and
	 * is the only kind whose input is checked against a rule.
	 */
	Set sqlwordSet;
	/**
	 * Compiled patterns are cached by display name, so each rule string is compiled at most once
	 * over the dialog's lifetime.
	 */
	Map rulePattermMap;//各参数的校验正则表达式
	 
	  /**
	   * Any exception during setup is only printed, which can leave the dialog partly built.
	   */
	  public TestDialog(String sqlDesc,String sql,String[] strs, String[] strnames, HashMap map,Container parent) {
		super(parent);
		try {
			sqlwordSet = new HashSet();
			String[] tempStrs = FormulaUtils.parseString(sqlDesc);
			for(int i=0;i<tempStrs.length;i++){
				sqlwordSet.add(tempStrs[i]);
			}
			// Both parameter maps stay null for any other parent, so every row then falls through
			// to a plain text field unless it is a custom field.
			if(parent instanceof FormulaSetDialog){
				topicParams = ((FormulaSetDialog)parent).getTopicParams();
				//自定义属性
				Map customFieldMap2 = ((FormulaSetDialog)parent).getCustomFieldMap();
				customFieldMap = new CaseInsensitiveMap();//不区分大小写
				customFieldMap.putAll(customFieldMap2);
			}
			
			  this.setParent(parent);
			  this.sql = sql;
		    this.strs = strs;
		    this.map = map;
		    this.strnames = strnames;        //显示名称，与strs一一对应
		    
		    // jbInit needs sqlwordSet, topicParams, customFieldMap, strs and strnames, so it must
		    // come after the assignments above.
		    jbInit();
		    // getPanel returns the same lazily created empty panel each time, placed above the
		    // scrollable grid.
		    getContentPane().add(getPanel(), BorderLayout.NORTH);
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	}
	
	/**
	 * Lays out the parameter grid, the button bar and the dialog size, creating one editor per
	 * variable and registering its text field in textmap.
	 */
	private void jbInit() throws Exception {
		int row = (strs.length==0?1:strs.length);
		// The grid always has at least five rows; for 2 variables exrow is 5, for 8 variables it
		// is 8, and for none it is 5.
		int exrow = (row < 5) ? 5 : row;

		gridLayout1 = new GridLayout(exrow, 2);

		getContentPane().setLayout(new BorderLayout());
		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(new JPanel(), BorderLayout.NORTH);
		p1.add(new JPanel(), BorderLayout.SOUTH);
		p1.add(new JPanel(), BorderLayout.WEST);
		p1.add(new JPanel(), BorderLayout.EAST);
		top.setLayout(gridLayout1);
		gridLayout1.setHgap(3);
		gridLayout1.setVgap(3);
		textmap = new HashMap();

		double prefH = 0.0;		
		for (int i = 0; i < strs.length; i++) {
			JLabel label = new JLabel(strnames[i], SwingConstants.CENTER);
			// Names that appear in the formula description get a "*" prefix before the length
			// check, so the prefix counts toward the 20 characters.
			if(sqlwordSet.contains(strnames[i])){
				label.setText("*"+strnames[i]);
			}
			label.setToolTipText(label.getText());
			// The tooltip keeps the full text; for example a 25-character label shows its first 20
			// characters followed by "...".
			if(label.getText().length()>20){
				label.setText(label.getText().substring(0,20)+"...");
			}
			
			final JTextField tf = new JTextField();	
			// The listeners below read this property back to find the matching weight field.
			tf.putClientProperty("param_name", strs[i]);//strs[i]变量名称
			label.setBorder(tf.getBorder());
			
			top.add(label);	
			// Custom-field variables skip this branch even when topicParams has an entry for them,
			// so their editor always comes from the custom field definition.
			if(topicParams !=null && topicParams.get(strnames[i]) != null && !isCustomFields(i)){
				Map paramMap = (Map)topicParams.get(strnames[i]);
				if(paramMap.get("enumclass")!=null){
					//枚举类型的下拉框
					String enumclass = (String)paramMap.get("enumclass");
					Class clazz = Class.forName(enumclass);
					JComboBox comboBox = new JComboBox();
					EnumUtil.installLabelCombobox(comboBox, clazz);
					// The combo box replaces the text field on screen; tf is not added to the
					// grid, but the model listener below copies each selection into it so
					// actionPerformed can read the value.
					comboBox.setEditable(true);//可手动录入
					comboBox.getModel().addListDataListener(new ListDataListener(){

						public void contentsChanged(ListDataEvent e) {
							ComboBoxModel model = (ComboBoxModel) e.getSource();
							Object oj = model.getSelectedItem();
							if (oj != null) {
				                  tf.setText(oj.toString());
				            }else{
				            	tf.setText("");
				            }
						}

						public void intervalAdded(ListDataEvent e) {
						}

						public void intervalRemoved(ListDataEvent e) {						
						}});
					top.add(comboBox);
				}else if(paramMap.get("ref")!=null){
					//参照类型
					String refclass = (String)paramMap.get("ref");
					Class clazz = Class.forName(refclass);
					// The reference model class named in the settings is created by reflection and
					// must have a no-argument constructor.
					final UIRefPane refpane = new UIRefPane();
					refpane.setRefModel((AbstractRefModel)clazz.newInstance());
					//按当前登录组织过滤
					if("group".equals(paramMap.get("orgwhere"))){
						refpane.getRefModel().addWherePart("pk_org in ( select pk_org from sm_org where one_level_org = '"
								+ ClientENV.getInstance().getPk_org()+"')");
					}
					else if("org".equals(paramMap.get("orgwhere"))){
							refpane.getRefModel().addWherePart("pk_org  = '"
									+ ClientENV.getInstance().getPk_org()+"'");
					}else if("suborgs".equals(paramMap.get("orgwhere"))){
							refpane.getRefModel().addWherePart("pk_org in (select pk_org from sm_org so  start with so.pk_org = '"
												+ ClientENV.getInstance().getPk_org()+"' connect by prior so.pk_org = so.parent_pk)");
					}
					String strna = strnames[i];
					// On each pick the name goes into tf, and if a sibling weight variable exists
					// its field is filled from the picked row, or cleared when the row has no
					// weight.
					refpane.addValueChangedListener(new ValueChangedListener(){
						public void valueChanged(ValueChangedEvent event) {
							tf.setText(refpane.getRefName());
							String param_name = (String)tf.getClientProperty("param_name");//控件中对应的变量名称
							JTextField weightField;
							// For example "x__name" maps to "x__weight" and a plain "x" maps to
							// "x__weight"; the lookup only finds fields of rows already built, so
							// the weight row must come after this one.
							if(param_name.endsWith("__name")){
								weightField = (JTextField)textmap.get(param_name.replaceAll("__name", "__weight"));
							}else{
								weightField = (JTextField)textmap.get(param_name+"__weight");
							}							
							if(weightField!=null){
								AbstractRefDataVO vo = refpane.getVO();
								// Rows whose display name is 职级 read level_weight from the picked
								// row; all others read weight.
								String weightProp = strna.equals("职级")? "level_weight":"weight";
								if (vo != null && vo.get(weightProp) != null) {
									  weightField.setText(vo.get(weightProp).toString());
								}
								else{
									weightField.setText("");
								}
							}
						}
					});
					// The text field stays typeable and the reference button sits on its right.
					JPanel fieldPanel = new JPanel(new BorderLayout());
          			fieldPanel.add(tf, BorderLayout.CENTER);
          			fieldPanel.add(refpane.getUIButton(), BorderLayout.EAST);
          			top.add(fieldPanel);
				}else if("true".equals(paramMap.get("date"))){//日历类型
						final UIRefPane refpane = new UIRefPane();
						refpane.setRefNodeName("日历");
						JPanel fieldPanel = new JPanel(new BorderLayout());
	          			fieldPanel.add(tf, BorderLayout.CENTER);
	          			fieldPanel.add(refpane.getUIButton(), BorderLayout.EAST);
	          			refpane.addValueChangedListener(new ValueChangedListener(){
							public void valueChanged(ValueChangedEvent event) {
								tf.setText(refpane.getRefName());
							}});
	          			top.add(fieldPanel);
				}else{
				   top.add(tf);
				}
			}else if(isCustomFields(i)){
				// The key drops the first two characters and anything from "__" on; for example
				// "abpk_define1__name" gives "pk_define1".
				String key;
				if(strs[i].contains("__")){
					key = strs[i].substring(0,strs[i].indexOf("__"));
					key = strs[i].substring(2,key.length());
				}else{
					key = strs[i].substring(2,strs[i].length());
				}
				if(customFieldMap!=null&&customFieldMap.get(key)!=null){
					Custom_fieldVO fiedvo = (Custom_fieldVO)customFieldMap.get(key);
					// A new settings map is stored into topicParams so that actionPerformed later
					// finds the rule set below.
					if(topicParams ==null || topicParams.get(strnames[i])==null){
						Map map = new HashMap();
						topicParams.put(strnames[i], map);
					}
					Map map = (Map)topicParams.get(strnames[i]);
					//参照权重的校验公式
					if(fiedvo.getField_type().equals(Field_type.REF.getShort()) && strs[i].endsWith("__weight")){
						  map.put("rule","^\\d+(\\.\\d{1,8})?$");
					}else if (fiedvo.getField_type().equals(Field_type.DATE.getShort())){//日期
						// Date fields need a four-digit year not starting with 0, a month 01 to 12
						// and a day 01 to 31, joined by hyphens.
						map.put("rule","^([1-9]{1}\\d{3})-((0([1-9]{1}))|(1[012]))-((0([1-9]{1}))|([12]\\d)|(3[01]))$");
						map.put("date", "true");
					}else if (fiedvo.getField_type().equals(Field_type.NUM.getShort())){
						map.put("rule","^\\d+(\\.\\d{1,8})?$");
					}
					
					// Weight rows of reference fields fall through to a plain text field, filled
					// by the name row's listener.
					if(!strs[i].endsWith("__weight")&&fiedvo.getField_type().equals(Field_type.REF.getShort())){
						//自定义参照
						UIRefPane refpane = new UIRefPane();
						// The custom reference model is fetched from the remote simpleBusiness
						// service using the field's business type and field name.
						SimpleBusiness simplebusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",
								SimpleBusiness.class);
						Custom_refdataRef customref = simplebusiness.customRef(fiedvo.getPk_businesstype().getPk(),fiedvo.getField_name());
						refpane.setRefModel(customref);
						refpane.addValueChangedListener(new ValueChangedListener(){
							public void valueChanged(ValueChangedEvent event) {
								tf.setText(refpane.getRefName());
								String param_name = (String)tf.getClientProperty("param_name");
								// Unlike the topic reference listener, only "__name" rows update a
								// weight field here.
								if(param_name.endsWith("__name")){
									JTextField weightField = (JTextField)textmap.get(param_name.replaceAll("__name", "__weight"));
									if(weightField!=null){
										Custom_refdataRefVO vo = (Custom_refdataRefVO) refpane.getVO();
										if (vo != null && vo.getWeight()!=null) {
											weightField.setText(vo.getWeight().toString());
										}
										else{
											weightField.setText("");
										}
									}											
								}								
							}});
						JPanel fieldPanel = new JPanel(new BorderLayout());
		      			fieldPanel.add(tf, BorderLayout.CENTER);
		      			fieldPanel.add(refpane.getUIButton(), BorderLayout.EAST);
		      			top.add(fieldPanel);
		      		}else if (fiedvo.getField_type().equals(Field_type.DATE.getShort())){
		      			//日历参照
						UIRefPane refpane = new UIRefPane();
						refpane.setRefNodeName("日历");
						JPanel fieldPanel = new JPanel(new BorderLayout());
		      			fieldPanel.add(tf, BorderLayout.CENTER);
		      			fieldPanel.add(refpane.getUIButton(), BorderLayout.EAST);
		      			refpane.addValueChangedListener(new ValueChangedListener(){
						public void valueChanged(ValueChangedEvent event) {
							tf.setText(refpane.getRefName());
						}});
		      			top.add(fieldPanel);
		      		}else{
		      			top.add(tf);
		      		}
				}else{
					top.add(tf);
				}
			}else{
				top.add(tf);
			}		
			// Every row registers tf here, whichever editor was shown, so the calculate step has
			// one text source per variable.
			textmap.put(strs[i], tf);

			//设置首选高度
			if (prefH == 0.0)
				prefH = label.getPreferredSize().getHeight();
		}

		//补足空行
		for (int i = 0; i < exrow - strs.length; i++) {
			// Padding pairs fill the rows between the variable count and exrow so the grid cells
			// keep the same height.
			JLabel label1 = new JLabel("");
			JLabel label2 = new JLabel("");
			top.add(label1);
			top.add(label2);
		}

		p1.add(top, BorderLayout.CENTER);
		// The scroll pane's preferred size is fixed; the dialog size set below decides what is
		// actually visible.
		top2.setPreferredSize(new Dimension(400, 300));
		top2.getViewport().add(p1);   
		
		down.add(ok);
		ok.setPreferredSize(new Dimension(70, 22));
		down.add(cancle);
		ok.addActionListener(this);
		cancle.addActionListener(this);
		cancle.setPreferredSize(new Dimension(70, 22));

		top.setVisible(true);

		down.setVisible(true);
		// With no variables, no label height was measured, so a default height of 20 is used.
		if (prefH == 0.0)
			prefH = 20.0;
		// Adds the 3-pixel vertical gap between grid rows.
		prefH = prefH + 3;
		// Height is rows times row height plus 100, capped at 600; for example a 17-pixel label
		// and 5 rows give 5 * 20 + 100 = 200.
		this.setSize(600, ((int) (exrow * prefH + 100) > 600) ? 600:(int) (exrow * prefH + 100));

		getContentPane().add(top2, BorderLayout.CENTER);
		getContentPane().add(down, BorderLayout.SOUTH);
		// A borderless text field coloured like the buttons is placed in the button bar after
		// them.
		textField = new JTextField();
		textField.setBorder(new LineBorder(UIManager.getColor("Button.background"), 1,
        false));
		
		down.add(textField);
		this.setTitle("规则测算");
	}
	

	/**
	 * A variable counts as a custom field when its name contains pk_define, num_define or
	 * date_define anywhere.
	 */
	private boolean isCustomFields(int i) {
		return strs[i].contains("pk_define")||strs[i].contains("num_define")||strs[i].contains("date_define");
	}
	

	/**
	 * The calculate button validates, converts and evaluates; any other source, which here can
	 * only be the close button, hides the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(ok)) {
			if(rulePattermMap==null){
				rulePattermMap = new HashMap();
			}
			for (int i = 0; i < strs.length; i++) {
				JTextField tf = (JTextField) textmap.get(strs[i]);
				String bd = null;
				// Blank or whitespace-only input becomes an empty string, which skips validation
				// and is stored as "".
				if (tf.getText() != null && !tf.getText().trim().equals("")){
					bd = tf.getText().trim();
				}else{
					bd = "";
				}			
				// Only non-empty values of names used in the formula description are checked.
				if(sqlwordSet.contains(strnames[i])&&!"".equals(bd)){
					//设置校验正则表达式
					if(topicParams !=null && topicParams.get(strnames[i]) != null){
						Map map = (Map)topicParams.get(strnames[i]);
						String fieldrule = (String) map.get("rule");
						// A rule is compiled only the first time its display name is seen, so
						// rules added later under the same name are not picked up.
						if(fieldrule!=null&&!rulePattermMap.containsKey(strnames[i])){
							rulePattermMap.put(strnames[i], Pattern.compile(fieldrule));
						}
					}				
					
					if(rulePattermMap.get(strnames[i])!=null){
						Pattern pattern = (Pattern)rulePattermMap.get(strnames[i]);
						Matcher mather = pattern.matcher(bd);
						if(!mather.matches()){
							// The first invalid value stops the whole calculation, leaving earlier
							// variables already written into the map.
							this.show_WARNING_DLG(strnames[i]+" "+"输入测试数据不合法");
							return;
						}
					}			
				}
				
				Object value = bd;
				//首尾带引号时去掉引号作为字符串，否则尝试转为数值
				if(bd.startsWith("'") && bd.endsWith("'")||(bd.startsWith("\"") && bd.endsWith("\""))){
					value = bd.substring(1,bd.length()-1);
				}else{
					try {
						// "12" becomes the Double 12.0; text that does not parse, such as "abc",
						// stays a String.
						value = new Double(bd);
					} catch (Exception e1) {			
					}
				}
				// Values go into the caller's map in place, so the caller sees the last tested
				// inputs through getMap.
				this.map.put(strs[i],value);
			}		
			// The result is set to ID_OK just before it is checked, so the dialog's result reports
			// OK after any calculation attempt.
			setResult(ID_OK);
			Map inputMap = new HashMap();
			if(getResult()!=ID_OK){
				return;
			}
			inputMap = getMap();
			//按测试数据计算公式
			try{
				// Any evaluation error, including a null result, is caught here and reported as a
				// rule or data error.
				Object obj = FormulaUtils.getValue(sql, inputMap);
				show_MSG_DLG(obj.toString());
			}catch(Exception ex){
				ex.printStackTrace();
				this.show_WARNING_DLG("输入测试数据计算规则出现错误，请验证规则和测试数据！");
			}
			
		} else {
			// Closing only hides the dialog; the map keeps the values from the last calculation.
			setVisible(false);
		}
	}

	/**
	 * Returns the same map the constructor received, now holding the converted test inputs after a
	 * calculation.
	 */
	public HashMap getMap() {
    return map;
  }

  /**
   * Replaces the map that the next calculation writes into and evaluates against.
   */
  public void setMap(HashMap map) {
    this.map = map;
  }

  /**
   * Creates the empty north panel on first call and returns that same instance afterwards.
   */
  protected JPanel getPanel() {
    if (panel == null) {
        panel = new JPanel();
    }

    return panel;
}
  
  
  /**
   * Shows the message read-only in a 360 by 120 pane, coloured like the owning frame, as an
   * information dialog titled 提示.
   */
  public void show_MSG_DLG(String message) {
	    JEditorPane editpane = new JEditorPane();
	    editpane.setText(message);
	    editpane.setEditable(false);

	    editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
	    editpane.setPreferredSize(new Dimension(360,120));

	    JScrollPane jspane = new JScrollPane(editpane);
	    jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JOptionPane.showMessageDialog(this,
	            jspane,
	            "提示",
	            JOptionPane.INFORMATION_MESSAGE);
	}
  
  /**
	 * 公式解释错误
	 * 
	 * message
	 */
	public void show_WARNING_DLG(String message) {
		// Uses the same read-only, scrollable layout as show_MSG_DLG but shows it as an error
		// dialog.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);

		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "公式解释错误", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * 公式解释正确
	 * 
	 * message
	 */
	public void show_CORRECT_DLG(String message) {
		// Uses the same read-only, scrollable layout as show_MSG_DLG but shows it as a plain
		// dialog without an icon.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);

		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "公式解释正确",
		        JOptionPane.PLAIN_MESSAGE);
	}
	
}
