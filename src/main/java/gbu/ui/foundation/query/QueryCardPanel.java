/*
 * Builds a grid form of query fields from a QueryDef and turns the entered values into ConditionVO
 * objects and SQL where-text. The constructor calls buildPanel, which makes one QueryConditionVO
 * per item definition, lays out a label cell and an editor cell for each, and records the
 * VO-to-editor link in both directions in two maps. getPanel must then be called to draw the cell
 * borders and put the laid-out grid in the centre. commit reads every mapped editor back into
 * cvos. Checkbox, reference, combo and text editors each get a listener that runs commit and then
 * tells the single registered ValueChangedListener.
 */
package gbu.ui.foundation.query;

import gbu.ui.foundation.base.MyTableLayoutBuilder;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.query.QueryConditionVO;
import gbu.vo.foundation.query.RefResultVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class QueryCardPanel extends UIPanel {
	
	//定义模版
	protected QueryDef querydef;
	
	//模版布局BUILDER
	protected MyTableLayoutBuilder builder  = null;
	
	//label默认显示
	protected String labelAttributes="colGrId=label rowSpec=fill:16dlu";
	//输入框默认显示
	protected String inputAttributes="colspan=1";
	
	/**
	 * Only one listener is kept: addValuechangedListener replaces any earlier one. While this is
	 * null, editor changes are still committed but reported to no one.
	 */
	private ValueChangedListener valuechangedListener = null;
	
	//显示列数 
	protected int colNum = 3;
	//行间距离
	private int rowSpace=0;
	
	//图形组件集合
	ArrayList comps = new ArrayList();
	
	//对应的组件值对象
	HashMap conditionVOtoJComp = new HashMap();
	
	/**
	 * Inverse of conditionVOtoJComp; the editor listeners use it to find the condition behind the
	 * component that fired.
	 */
	HashMap jcompToconditionVO=new HashMap();

	/**
	 * Result of the last successful commit, holding only the conditions that have a non-blank
	 * value. It is null until the first commit and stays as it was when commit throws.
	 */
	ConditionVO[] cvos;
	
	/**
	 * Passed to each condition's getEditComponent when the editors are built.
	 */
	private String pk_corp = "";
	//焦点丢失监听
	private class ThisFocusLostListener extends FocusAdapter{
		/**
		 * Removes every whitespace character, inner ones too, so " a b " becomes "ab".
		 */
		public void focusLost(FocusEvent e) {
			JTextField txtField = (JTextField)e.getSource();
			txtField.setText(txtField.getText().replaceAll("\\p{javaWhitespace}", ""));
		}		
	}
	ThisFocusLostListener focusListner = new ThisFocusLostListener();
	
	/**
	 * buildPanel runs here, so all cells exist as soon as the panel is constructed. The four small
	 * panels give a 4-pixel margin on each side, and the centre stays empty until getPanel adds
	 * the grid.
	 */
	public QueryCardPanel(QueryDef def,int colNum,String pk_corp) {

		this.setLayout(new BorderLayout());
		querydef = def;
		this.colNum = colNum;
		this.pk_corp = pk_corp;
		builder = new MyTableLayoutBuilder(new JPanel());
		
		//根据查询模版构建布局
		buildPanel();
		
		JPanel north = new JPanel();
		JPanel west = new JPanel();
		JPanel east = new JPanel();
		JPanel south = new JPanel();
		
		north.setPreferredSize(new Dimension(0,4));
		south.setPreferredSize(new Dimension(0,4));	
		west.setPreferredSize(new Dimension(4,0));
		east.setPreferredSize(new Dimension(4,0));
		
	  this.add(north,BorderLayout.NORTH);
	  this.add(west,BorderLayout.WEST);
	  this.add(east,BorderLayout.EAST);
	  this.add(south,BorderLayout.SOUTH);
	}
	
	/**
	 * Linear search over the conditions by field code. It returns the first match, or null when no
	 * condition has that code; since the keys are in a HashMap, which of two conditions sharing a
	 * code wins is not fixed.
	 */
	public JComponent getFieldJComponent(String field) {
		Iterator it = conditionVOtoJComp.keySet().iterator();
		while(it.hasNext()) {
			QueryConditionVO vo = (QueryConditionVO)it.next();
			if(vo.getFieldCode().equals(field)) {
				return (JComponent)conditionVOtoJComp.get(vo);
			}
		}
		return null;
	}

	/**
	 * Call after all cells and separators are added: the border pass needs the full comps list,
	 * with its null separator markers, to find the rows. Returns this outer panel, not the inner
	 * grid panel.
	 */
	public JPanel getPanel(){	 
		  
		  JComponent[] comp=(JComponent[])comps.toArray(new JComponent[comps.size()]); 
		  
		  setComponetTableBorder(comp,colNum);
		  
		  this.add(builder.getPanel( ),BorderLayout.CENTER);  
		  
		  return this;
	  }
	
	public void addValuechangedListener(ValueChangedListener listener) {
		valuechangedListener = listener;
	}
	
	/**
	 * The separator spans colNum*2 columns because each condition takes a label cell and an editor
	 * cell. The null put in comps tells setComponetTableBorder to close the current row and leave
	 * a blank row.
	 */
	public void separator(  String key){  
	    builder.separator(key,"colspan=" + (colNum*2));   
	    comps.add(null) ;
	  }

	/**
	 * Runs commit first, so it throws BusinessException when a required field is blank, and
	 * returns only the conditions that have a value.
	 */
	public ConditionVO[] getConditionVOs() {
		commit();
		return cvos;
	}
	
	/**
	 * Concatenates each condition's SQL text as it is. Returns null for null or empty input.
	 */
	public static String createWhereSQL(ConditionVO[] conditions) {
		
		if (conditions == null || conditions.length == 0)
			return null;

		String str = "";
		for (int i = 0; i < conditions.length; i++) {
			
			  String fieldName = conditions[i].getFieldCode();
		
			  str += conditions[i].getSQLStr();
		}
		// Keeps the text from the first space found at index 1 or later, which drops the first
		// word of the combined text: " and a=1 and b=2" becomes " a=1 and b=2". If there is no
		// space after index 0, indexOf gives -1 and substring throws.
		str = str.substring(str.indexOf(" ", 1));

		return str;
	}
	
	/**
	 * Same as createWhereSQL, except that each field code lacking the "vo." prefix gets it while
	 * that condition's SQL text is built.
	 */
	protected String getWhereSQL(ConditionVO[] conditions) {
		
		if (conditions == null || conditions.length == 0)
			return null;

		String str = "";
		for (int i = 0; i < conditions.length; i++) {
			
			  String oldfieldcode = conditions[i].getFieldCode();
			  if (!conditions[i].getFieldCode().startsWith("vo.")) {
				  conditions[i].setFieldCode("vo." + conditions[i].getFieldCode());
			  }
		
			  str += conditions[i].getSQLStr();
			  
			  // Restores the original code, so the caller's conditions are left unchanged and only
			  // the produced SQL carries the prefix.
			  conditions[i].setFieldCode(oldfieldcode);
			}
		str = str.substring(str.indexOf(" ", 1));

		return str;
	}
	
	/**
	 * commit may throw for a blank required field. When no value is entered at all, cvos is empty
	 * and the result is null.
	 */
	public String getWhereSql() {
		commit();
		
		return getWhereSQL(cvos);
	}
	
	/**
	 * Resets every mapped editor to its item default and clears each VO value. cvos is not
	 * touched, so it still holds the last commit until commit runs again.
	 */
	public void clear() {
		Iterator it = conditionVOtoJComp.keySet().iterator();
		
		while(it.hasNext()) {
			QueryConditionVO vo = (QueryConditionVO)it.next();
			String defaultValue = vo.getQueryItemDef().getDefaultValue();
			JComponent jc = (JComponent)conditionVOtoJComp.get(vo);
			if(jc instanceof JTextField) {
				((JTextField)jc).setText(null);
			}else if(jc instanceof JComboBox) {
				((JComboBox)jc).setSelectedIndex(0);
				// Index 0 is picked first, so if setSelectedItem does not find the default in a
				// non-editable list, the first entry stays selected.
				if(defaultValue != null) {
					((JComboBox)jc).setSelectedItem(defaultValue);
				}
			}else if(jc instanceof JCheckBox) {
				((JCheckBox)jc).setSelected(false);
			}else if(jc instanceof UIRefPane) {
				((UIRefPane)jc).setPK(null);
				// The PK is cleared first, so with no default the reference ends up empty.
				if(defaultValue != null) {
					((UIRefPane)jc).setPK(defaultValue);
				}
			}
			
			//设置VO值为null
			vo.setValue(null);
		}
	}
	
	
	/**
	 * Builds a fresh ConditionVO for each mapped condition, always with the condition's first
	 * operator, and reads the editor's value through switchValue. Blank values are left out. Blank
	 * required fields are collected and reported together in one BusinessException, one name per
	 * line, in hash-map order.
	 */
	public void commit() {
		StringBuffer nullField = new StringBuffer("");
		
		//带条件检索结果
		ArrayList temp = new ArrayList();
		
		Iterator it = conditionVOtoJComp.keySet().iterator();
		while(it.hasNext()) {
			
			QueryConditionVO vo = (QueryConditionVO)it.next();
			ConditionVO cvo = new ConditionVO(vo);
			cvo.setOperaCode(vo.getOperaVO()[0].getOperaCode());
			cvo.setOperaName(vo.getOperaVO()[0].getOperaName());
			cvo.setDataType(vo.getDataType());
			JComponent jc = (JComponent)conditionVOtoJComp.get(vo);
			
			//根据组件类型，取回VO相应值
			Object res = vo.switchValue(jc);
			//参照返回值
			if(res instanceof RefResultVO) {
				// When switchValue returns a RefResultVO, it is kept on the condition alongside
				// the string value.
				cvo.setRefResult((RefResultVO)res);
			}
			
			cvo.setValue(vo.getValue());
			
			
			// Text of only whitespace counts as blank.
			if(vo.getValue() == null || vo.getValue().trim().equals("")) {
				if(vo.getIfMust().booleanValue()) {
					nullField.append(vo.getFieldName()+"\n");
				}
				
				continue;
			}
			
			temp.add(cvo);
		}
		
		if(!nullField.toString().trim().equals("")) {
			// Thrown before cvos is assigned, so a failed commit keeps the previous result.
			throw new BusinessException(nullField.append("不能为空").toString());
		}
		
		cvos = (ConditionVO[])temp.toArray(new ConditionVO[temp.size()]);
		
	}
	
	/**
	 * Adds an extra cell that does not come from the QueryDef. Labels use the label layout, and
	 * checkboxes are wrapped in a transparent panel as in buildPanel. Each cell goes into comps so
	 * the border pass counts it, but not into the maps, so commit and clear ignore it.
	 */
	public void addCell(JComponent jcp) {
	 if(jcp instanceof JLabel){
	     builder.cell(jcp,labelAttributes);
	     comps.add(jcp);
	  } else if(jcp instanceof JCheckBox) {
		   JPanel ui = new UIPanel();
		   ui = new UIPanel();
				ui.setLayout(new BorderLayout());
				ui.setOpaque(false);
				ui.add(jcp,BorderLayout.CENTER);
		   builder.cell(ui,inputAttributes);
		   comps.add(ui);
	  } else{
	     builder.cell(jcp,inputAttributes);
	     comps.add(jcp);
	  } 
	}
	
	/**
	 * Adds a gap row of height h through the builder. Nothing is put into comps, so the border
	 * pass does not see it.
	 */
	public void onlyRow(int h){
		 builder.relatedGapRow(h);
	 }
	
	/**
	 * Does nothing without a QueryDef. A new row starts every colNum conditions: with colNum 3,
	 * rows begin before the conditions at i = 3 and i = 6.
	 */
	public void buildPanel() {
		if(querydef  == null){
			return;
		}
		
		QueryConditionVO[] conditionvo = getConditionVOBy();
		JPanel ui=null;
		for(int i=0;i<conditionvo.length;i++) {
			if(i > 0 && i%colNum == 0) {
				builder.row();
			}
			
			JLabel label=new JLabel(" " + conditionvo[i].getFieldName() + " ");
			label.setBackground((Color)UIManager.get("UILabel.background"));
			label.setOpaque(true);	
			builder.cell(label,labelAttributes);
			comps.add(label);
			
			
			// The editor comes from the condition, with pk_corp passed in; each branch below picks
			// the layout and change listener by its type.
			JComponent jcp = conditionvo[i].getEditComponent(this.pk_corp);
			if(jcp instanceof JTextField) {
				// This whitespace-stripping listener is added before the change-detecting focus
				// listener below.
				jcp.addFocusListener(focusListner);
			}
			// Both maps are filled for every editor, so commit can go from condition to editor and
			// listeners from editor to condition.
			conditionVOtoJComp.put(conditionvo[i],jcp);
			jcompToconditionVO.put(jcp,conditionvo[i]);
			
			if(jcp instanceof JCheckBox) {
				
				 // The checkbox is centred in a non-opaque panel that fills the cell. The panel,
				 // not the checkbox, is the grid cell and gets the border.
				 ui = new UIPanel();
					ui.setLayout(new BorderLayout());
					ui.setOpaque(false);
					ui.add(jcp,BorderLayout.CENTER);
					builder.cell(ui,inputAttributes);
					
				  comps.add(ui);
				
				((JCheckBox)jcp).setHorizontalAlignment(SwingConstants.CENTER);
					((JCheckBox)jcp).addItemListener(new ItemListener(){
						// Fires on both check and uncheck, so every toggle commits and notifies.
						public void itemStateChanged(ItemEvent e) {
							valueChanged((QueryConditionVO)jcompToconditionVO.get(e.getSource()));						
						}})
					;
			}else if(jcp instanceof UIRefPane) {
				
					conditionVOtoJComp.put(conditionvo[i],jcp);
					((UIRefPane)jcp).addValueChangedListener(new ValueChangedListener(){

						// Last value seen by this editor, starting at null. Null to null and an
						// unchanged value are ignored, and any other change is reported: null to
						// "A" fires, "A" to "A" does not, and "A" to null fires.
						String oldValue = null;
						public void valueChanged(ValueChangedEvent event) {
							//oldValue == null 表示第一次选择值
							String v = (String)event.getNewValue();
							if(v == null && oldValue == null) {
								return;
							}else if(v != null && oldValue != null) {
								if(!v.equals(oldValue)) {
									oldValue = v;
									QueryCardPanel.this.valueChanged((QueryConditionVO)jcompToconditionVO.get(event.getSource()));
								}										
							}else {								
								oldValue = v;
								QueryCardPanel.this.valueChanged((QueryConditionVO)jcompToconditionVO.get(event.getSource()));										
							}					
						}
						
					});
					builder.cell(jcp,inputAttributes);
					
				  comps.add(jcp);
				  
				  UIRefPane refpane = (UIRefPane)jcp;
				  refpane.setReturnCode(false);
					if(!refpane.isMultiSelectedEnabled()) {
						refpane.setRefInputType(0);
					} 
				
			}else {
				builder.cell(jcp,inputAttributes);
				  comps.add(jcp);
				  
				if(jcp instanceof JComboBox) {
					((JComboBox)jcp).addItemListener(new ItemListener() {

						public void itemStateChanged(ItemEvent e) {
							// A combo change sends a DESELECTED event for the old item and a
							// SELECTED event for the new one; reacting only to SELECTED reports
							// each change once.
							if(e.getStateChange() == ItemEvent.SELECTED) {
								valueChanged((QueryConditionVO)jcompToconditionVO.get(e.getSource()));
							}
							
						}});
				}else if(jcp instanceof JTextField){
					((JTextField)jcp).addFocusListener(new FocusListener(){
						// Text captured on focus gain. Focus loss reports a change only if the
						// text now differs, so tabbing through a field without editing fires
						// nothing.
						String oldValue = null;
						public void focusGained(FocusEvent e) {
							
							oldValue = ((JTextField)e.getSource()).getText();
							
						}
						public void focusLost(FocusEvent e) {
							
							String v = ((JTextField)e.getSource()).getText();
							if(v == null && oldValue == null) {
								return;
							}else if(v != null && oldValue != null) {
								if(!v.equals(oldValue)) {
									valueChanged((QueryConditionVO)jcompToconditionVO.get(e.getSource()));
								}										
							}else {
								valueChanged((QueryConditionVO)jcompToconditionVO.get(e.getSource()));										
							}					
							
						}
						
						
					});
				}
			}
			
			
		}
		
	}
	
	/**
	 * cvos is refreshed before the listener is told. If a required field is blank, commit throws
	 * and the listener is not called. The event's source is the QueryConditionVO and its new value
	 * is that VO's value.
	 */
	private void valueChanged(QueryConditionVO vo) {
		commit();
		if(valuechangedListener != null) {
			ValueChangedEvent event = new ValueChangedEvent(vo,vo.getValue());
			valuechangedListener.valueChanged(event);
		}
	}
	
	/**
	 * Makes one QueryConditionVO per item definition, in definition order. The item's colValue
	 * fills both the display value and the consult code, and the definition itself is kept so
	 * clear can reach its default value.
	 */
	protected QueryConditionVO[] getConditionVOBy(){
		
		 ArrayList condiVO = new ArrayList();
		for(int i=0;i<querydef.getQueryItemDefs().length;i++) {
			
			QueryConditionVO conditionvo = new QueryConditionVO();
			
			QueryItemDef queryItemDef = querydef.getQueryItemDefs()[i];
			
			conditionvo.setFieldCode(queryItemDef.getColCode());
			conditionvo.setFieldName(queryItemDef.getColField());
			conditionvo.setOperaCode(queryItemDef.getColOpear());
			conditionvo.setDataType(new Integer(queryItemDef.getColType()));
			conditionvo.setDispValue(queryItemDef.getColValue());
			conditionvo.setConsultCode(queryItemDef.getColValue());
			conditionvo.setIfMust(new UFBoolean(queryItemDef.isIfMust()));
			conditionvo.setContainSubTrue(queryItemDef.isContainSubTrue());
			conditionvo.setQueryItemDef(queryItemDef);
			
			condiVO.add(conditionvo);
		}
		return (QueryConditionVO[])condiVO.toArray(new QueryConditionVO[condiVO.size()]);
	}
	
	
    /*
     * 为布局中的组件设置边框
     */
    public void setComponetTableBorder(JComponent[] comps,int colNum){
  
   	 // All borders are one pixel wide in this one colour. MatteBorder takes top, left, bottom,
   	 // right, so topAndRight draws top and right, noBottom draws top, left and right, and noLeft
   	 // draws top, bottom and right.
   	 Color c1=new Color(12309150);
   	 
   	   Border topAndRight = new MatteBorder(1,0,0,1,c1);
       Border noBottom = new MatteBorder(1,1,0,1,c1);
       Border noLeft = new MatteBorder(1,0,1,1,c1);
       Border all = new MatteBorder(1,1,1,1,c1);
       Border noborder = new MatteBorder(0,0,0,0,c1);
       Border border = null;
       
       // Each condition fills a label cell and an editor cell, so a row holds twice as many cells.
       colNum = colNum * 2;
       
       //先调整每一行的组件
       ArrayList rows = new ArrayList();
       ArrayList cols = new ArrayList();
       int coli = 0;
       // Pass 1 splits the flat list into rows of colNum cells, and a null marker ends the row and
       // adds an empty one. With 4 cells per row, a b null c d e f g gives rows [a b], [], [c d e
       // f], [g].
       for(int i = 0; i < comps.length; i++)
       {
           if(comps[i] == null)
           {
         	  //包含行标签的一行
               rows.add(cols);
               rows.add(new ArrayList());//空的空白行 
               cols = new ArrayList();
               coli = 0;
           }  
           else if(coli == colNum)
           {
               rows.add(cols);
               cols = new ArrayList();
               coli = 0;
               cols.add(comps[i]);    
               coli ++;
           }
           else 
           {
               cols.add(comps[i]);
               coli ++;    
           }
           
           //最后一个组件
           if(i == comps.length - 1)
           {
               rows.add(cols);
               coli = 0;
           }
       }
       
       //最后不足列数在横向填充空白
       ArrayList nextRow = null, curRow = null;
       
       // Pass 2 pads short non-empty rows, last row first, with pairs of a blank label and a
       // read-only text field. The pads go into the builder and into the row list, so they get
       // borders too. For 6 cells per row and a row of 2, count is 4 and j runs 0 and 2, adding
       // two pairs.
       for(int i=rows.size()-1;i>=0;i--) {
    	   
    	   curRow=(ArrayList)rows.get(i);
    	   
    	   if(curRow.size()>0 && curRow.size()<colNum) {
        	   
        	   int count = (colNum - curRow.size());
        	   
        	   for(int j=0;j<count;j+=2) {
        		   
                  JLabel jl = new JLabel("");
                  jl.setBackground((Color)UIManager.get("UILabel.background"));
                  jl.setOpaque(true);
                  JTextField jl1 = new JTextField("");
                  jl1.setEditable(false);
        		  
        		  builder.cell(jl);
        		  builder.cell(jl1);
        		  curRow.add(jl);
        		  curRow.add(jl1);
        	   }
        	   
           }
            
    	   
       }
       
       // Pass 3 picks borders so neighbouring cells share one line. A row above another non-empty
       // row gets only top and right edges, since the row below draws the line between them. The
       // last row, and a row before a blank separator row, also get a bottom edge.
       for(int i = 0; i < rows.size(); i++)
       {
    	   
           curRow = (ArrayList)rows.get(i);
           
           if(i == rows.size() - 1)
           {
              nextRow = null;
           }
           else
           {
              nextRow = (ArrayList)rows.get(i + 1);
           }
                   
           if(nextRow == null || nextRow.size() == 0)
           {
               border = noLeft;
           }
           else
           {
               border = topAndRight;
           }
              
           for(int col = 0; col < curRow.size(); col++)
           {
        	   /*
        	    * 先去掉谁(组件)的边框
        	    */
              JComponent jc = (JComponent)curRow.get(col);
              // Child borders are removed so only the cell's own outline shows; viewports and
              // children that are not JComponents are left as they are.
              Component[] jcps = jc.getComponents();
            
              if(jcps!=null && jcps.length>0) {
            	  
            	  for(int j=0;j<jcps.length;j++) {
            		  //jcps[j] instanceof JViewport  滚动条组件
            		  if(!(jcps[j] instanceof JComponent) || jcps[j] instanceof JViewport) {
            			  continue;
            		  } 
            		  
            		  ((JComponent)jcps[j]).setBorder(noborder);
            	  }
              }
               
              // The first cell in a row adds the left edge, which every other cell leaves to its
              // left neighbour's right edge.
              if(col == 0)
              {
                  if(border == noLeft)
                      jc.setBorder(all);
                  else
                      jc.setBorder(noBottom);
              }
              else
              {
                  jc.setBorder(border);
              }
           
              // Every cell that gets a border is also enabled.
              jc.setEnabled(true);
          }
              
          // Cells of this row that extend past the end of a shorter next row have nothing below
          // them, so they also get a bottom edge. For a 6-cell row over a 2-cell row, cells 2 to 5
          // get noLeft.
          if(nextRow != null && nextRow.size() > 0 && 
          		   nextRow.size() < curRow.size())
          {
              for(int col = nextRow.size(); col < curRow.size(); col++)
              {
            	  /*
            	   * 先去掉谁(组件)的边框
            	   */
                 JComponent jc = (JComponent)curRow.get(col);
                 Component[] jcps = jc.getComponents();
                 
                 if(jcps!=null && jcps.length>0) {
               	  for(int j=0;j<jcps.length;j++) {
               		//jcps[j] instanceof JViewport  滚动条组件
               		  if(!(jcps[j] instanceof JComponent) || jcps[j] instanceof JViewport) {
               			  continue;
               		  } 
               		  ((JComponent)jcps[j]).setBorder(noborder);

               	  }
                 }
                 
                 jc.setBorder(noLeft);
                 jc.setEnabled(true);
              }
          }
       }
   }

	/**
	 * Returns the live map, not a copy; changes made to it are what commit, clear and
	 * getFieldJComponent then see.
	 */
	public HashMap getConditionVOtoJComp() {
		return conditionVOtoJComp;
	}

	/**
	 * Replaces only the condition-to-editor map read by commit, clear and getFieldJComponent; the
	 * inverse map used by the listeners stays as built.
	 */
	public void setConditionVOtoJComp(HashMap conditionVOtoJComp) {
		this.conditionVOtoJComp = conditionVOtoJComp;
	}

	public ConditionVO[] getCvos() {
		return cvos;
	}

	/**
	 * A value set here is replaced by the next commit, which getConditionVOs, getWhereSql and
	 * every reported editor change run.
	 */
	public void setCvos(ConditionVO[] cvos) {
		this.cvos = cvos;
	}
}
