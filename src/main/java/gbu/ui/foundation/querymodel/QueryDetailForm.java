/*
 * Builds a read-only Spring Rich Client form that shows each field of a query definition as a
 * label and a text field, two fields per row, drawn as a bordered grid. The constructor indexes
 * the fields by code and sets up a map-backed form model whose property types and labels come from
 * that index. createFormControl then binds every field and passes the alternating label/control
 * list to setComponetTableBorder. That method pads a short last row and sets cell borders so that
 * neighbouring cells share single lines.
 */
package gbu.ui.foundation.querymodel;

import gbu.ui.foundation.beans.BillFormBuilder;
import gbu.ui.foundation.binding.TextFieldBinder;
import gbu.ui.foundation.def.FieldDef;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.springframework.binding.form.FieldFace;
import org.springframework.binding.form.FieldFaceSource;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFieldFace;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.support.MapPropertyAccessStrategy;
import org.springframework.richclient.form.AbstractForm;
import org.springframework.richclient.form.binding.Binder;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.swing.SwingBindingFactory;

public class QueryDetailForm extends AbstractForm{
	/**
	 * Maps each field code to the control that createFormControl placed for it; it is filled
	 * there, not in the constructor.
	 */
	private Map fieldtoJComp = new HashMap();
	private FieldVO[] queryItems;
	/**
	 * Maps each field code to its FieldVO; both anonymous callbacks below look ids up here, so
	 * every property id the model asks about must be a field code.
	 */
	private Map queryItemMap;

	public QueryDetailForm(QueryVO billdef) {
		//from the query definition get its fields
		queryItems = billdef.getQuery_fields();
		queryItemMap = new HashMap();
		for (int i = 0; i < queryItems.length; i++) {
			queryItemMap.put(queryItems[i].getCode(), queryItems[i]);
		}
		// Field values live in a plain HashMap keyed by field code, not in a bean.
		DefaultFormModel formModel = new DefaultFormModel(new MapPropertyAccessStrategy(new HashMap()){
			protected Class getPropertyTypeFor(String field) {
				FieldVO itemDef = (FieldVO)queryItemMap.get(field);
				// Coltype 1 marks a numeric column typed as BigDecimal; any other value falls back
				// to the map strategy's own type.
				if(itemDef.getColtype() == 1)
					return BigDecimal.class;
				else
					return super.getPropertyTypeFor(field);
			}
		});
		formModel.setFieldFaceSource(new FieldFaceSource() {
			public FieldFace getFieldFace(FormModel formModel,String id) {
				FieldVO itemDef = (FieldVO)queryItemMap.get(id);
				String itemName = itemDef.getName();
				// The first three texts are the field's display name; this overload repeats the
				// name where the other two pass the property id.
				return new DefaultFieldFace(itemName, itemName, itemName,itemName, null);
			}
			public FieldFace getFieldFace(String propertyName, String objectName) {
				FieldVO itemDef = (FieldVO)queryItemMap.get(propertyName);
				String itemName = itemDef.getName();
				return new DefaultFieldFace(itemName, itemName, itemName,propertyName, null);
			}
			public FieldFace getFieldFace(String propertyName, String objectName,Map valueContext) {
				FieldVO itemDef = (FieldVO)queryItemMap.get(propertyName);
				String itemName = itemDef.getName();
				return new DefaultFieldFace(itemName, itemName, itemName,propertyName, null);
			}
		});
		setFormModel(formModel);
		// Disabling the model keeps the whole form read-only.
		formModel.setEnabled(false);
	}

	protected JComponent createFormControl() {
		SwingBindingFactory bf =  (SwingBindingFactory)getBindingFactory();
		BillFormBuilder builder = new BillFormBuilder(bf);
		String labelAttributes = "colGrId=label rowSpec=fill:16dlu colSpec=fill:max(50dlu;pref)";
		builder.setLabelAttributes(labelAttributes);
		// Two leading rows, then a 4dlu gap before the first field row.
		builder.getLayoutBuilder().row();
		builder.getLayoutBuilder().row();
		builder.getLayoutBuilder().row("4dlu");
		Map context = new HashMap();
		List components = new ArrayList();
		for (int i=0; i < queryItems.length; i++) {
			String sfield = queryItems[i].getCode();
			String colfield = queryItems[i].getName();
			Binder binder = new TextFieldBinder();
			FieldDef colpd = new FieldDef();
			colpd.setComponent("TextField");
			// Uses the same numeric rule as the form model, so the binder and the model agree on
			// the type.
			colpd.setDatatype(queryItems[i].getColtype()==1?"BigDecimal":"String");
			colpd.setDigit(2);
			colpd.setEditable(false);
			colpd.setMaxLength(500);
			colpd.setParameter("");
			// One context map is reused, and this entry is overwritten for each field before bind
			// reads it.
			context.put("FieldDef_parameter" , colpd);
			Binding binding = binder.bind(getFormModel(), sfield, context);
			binding.getControl().setEnabled(colpd.isEditable());
			JLabel label = new JLabel(colfield);
			label.setBackground((Color)UIManager.get("UILabel.background"));
			label.setOpaque(true);
			JComponent[] component = builder.addBinding(binding, label, "colspan=1 ", labelAttributes);
			// component[0] and component[1] are added to components in pairs, which is the
			// label/control alternation setComponetTableBorder expects.
			fieldtoJComp.put( sfield, component[1]);
			component[1].setEnabled(true);
			components.add(component[0]);
			components.add(component[1]);
			// A new row starts after every odd index, giving two fields per row. With an odd field
			// count the last row holds one field, and setComponetTableBorder pads it.
			if(i%2 == 1)
				builder.row();
		}
		// 用2个JLabel 加 2个JTextField 的形式实现填充效果,重新布置Binding 的JComponent的 Border
		setComponetTableBorder((JComponent[])components.toArray(new JComponent[0]) , 2 , builder);

		builder.getLayoutBuilder().relatedGapRow();
		return builder.getForm();
	}
	
	/**
	 * 为设计的Binding 数组设置其 Border , 利用列数推理相关格式,其中包括 如果最后行未填满 , 需要以JLabel/JTextField 填充
	 * @param comps 标签与控件交替排列的组件
	 * @param colNum 每行的字段数
	 * @param builder 用于填充空白单元格的表单构建器
	 */
	public void setComponetTableBorder(JComponent[] comps , int colNum , BillFormBuilder builder){
		Color c1 = new Color(124, 185, 208);
		Border topAndRight = new MatteBorder(1, 0, 0, 1, c1);
		Border noBottom = new MatteBorder(1, 1, 0, 1, c1);
		Border noLeft   = new MatteBorder(1, 0, 1, 1, c1);
		Border all = new MatteBorder(1, 1, 1, 1, c1);
		//用于清除组合组件内部子组件的Border
		Border noborder = new MatteBorder(0, 0, 0, 0, c1);
		Border border = null;
		// Each field takes two cells, so 2 fields per row become 4 cells.
		colNum = colNum*2;
		ArrayList rows = new ArrayList();
		ArrayList cols = new ArrayList();
		int coli = 0;
		for( int i = 0; i < comps.length ; i++){
			if( coli == colNum){
				rows.add(cols);
				cols = new ArrayList();
				coli = 0;
				cols.add(comps[i]);
				coli++;
			}else{
				cols.add(comps[i]);
				coli++;
			}
			//处理 最后一行未填满的情况
			if(i == comps.length - 1){
				// The last row is stored whatever its length. With 3 fields and 4 cells per row,
				// rows become [4 cells] and [2 cells]; an empty comps array leaves rows empty.
				rows.add(cols);
				coli = 0;
			}
		}
		
		ArrayList nextRow = null;
		ArrayList curRow = null;
		//使 最后一行未填满的地方(存在非基线行偏移量) 基线同步
		for( int i = rows.size()-1 ; i > 0 ; i-- ){
			curRow = (ArrayList)rows.get(i);
			ArrayList priorRow = (ArrayList)rows.get(i-1);
			if(curRow.size() > 0 && curRow.size() < colNum){
				// Example: a last row of 2 cells against 4 gives count 2, so one empty label and
				// one read-only text field go into both the layout and the row list.
				int count = colNum - curRow.size();
				for( int j = 0 ;j < count; j+=2){
					JLabel jl = new JLabel("");
					jl.setBackground((Color)UIManager.get("UILabel.background"));
					jl.setOpaque(true);
					//用以填补LayoutBuilder 的基线
					builder.getLayoutBuilder().cell(jl);  
					JTextField jl1 = new JTextField("");
					jl1.setEditable(false);
					//用以填补LayoutBuilder 的基线
					builder.getLayoutBuilder().cell(jl1);
					curRow.add(jl);
					curRow.add(jl1);
				}
			}
		}
		
		for( int i = 0; i < rows.size() ; i++ ){
			curRow = (ArrayList)rows.get(i);
			if ( i == rows.size() - 1){
				nextRow = null;
			}else{
				nextRow = (ArrayList)rows.get(i+1);
			}
			
			// The last row draws its own bottom line (noLeft: top, bottom and right). Upper rows
			// leave their bottom to the top line of the row below (topAndRight).
			if(nextRow == null || nextRow.size() == 0 )
				border = noLeft;
			else 
				border = topAndRight;
			//设置当前行的Componet的Border noborder noBottom border
			for( int col = 0 ; col < curRow.size(); col++){
				JComponent jc = (JComponent)curRow.get(col);
				if(jc == null) continue;
				Component[] jcps = jc.getComponents();
				//去除混合JComponent 的Border
				if(jcps != null && jcps.length > 0){
					for( int j = 0 ; j < jcps.length ; j++){
						// Strips borders from the inner children of composite controls so only the
						// cell outline shows; JViewport children are skipped.
						if( !(jcps[j] instanceof JComponent) || (jcps[j] instanceof JViewport)) continue;
						((JComponent)jcps[j]).setBorder(noborder);
					}
				}
				// Only the first column draws a left edge, because every other cell's left side is
				// its neighbour's right edge. It gets noBottom in upper rows and all four sides in
				// the last row.
				if( col == 0 ){
					if( border == noLeft )
						jc.setBorder(all);
					else
						jc.setBorder(noBottom);
				}else{
					jc.setBorder(border);
				}
			}
			//如果 nextRow  < currentRow.size 而且 nextRow 的 size > 0 需要将currentRow 的多余部分设置 noLeft

			if( nextRow != null  && nextRow.size() > 0 && nextRow.size() < curRow.size()){
				for( int col = nextRow.size() ; col < curRow.size(); col++){
					JComponent jc = (JComponent)curRow.get(col);
					if(jc == null) continue;
					Component[] jcps = jc.getComponents();
					//去除混合JComponent 的Border
					if(jcps != null && jcps.length > 0){
						for( int j = 0 ; j < jcps.length ; j++){
							if( !(jcps[j] instanceof JComponent) || (jcps[j] instanceof JViewport)) continue;
							((JComponent)jcps[j]).setBorder(noborder);
						}
					}
					jc.setBorder(noLeft);
				}
			}
		}
	}
}
