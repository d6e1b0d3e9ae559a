/*
 * Creates and binds reference panes, choosing the kind from the FieldDef parameter. A parameter
 * starting with 规则 gets a formula pane, one starting with the BlobRefModel class name gets a blob
 * pane, and anything else gets a plain UIRefPane. The FieldDef digit sets whether the pane returns
 * codes and which input type it uses. doBind builds a RefBinding and attaches a ref model, which
 * is either the FieldDef's own or one created from a dotted class name. An undotted parameter that
 * does not start with 规则 is used as a ref node name instead.
 */
package gbu.ui.foundation.binding;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;

public class RefBinder extends AbstractBinder {

	public RefBinder() {
		// No required source class; FieldDef_parameter is the only declared context key.
		super(null,new String[]{"FieldDef_parameter"});
	}

	@Override
	protected JComponent createControl(Map context) {
		FieldDef fd = (FieldDef)context.get("FieldDef_parameter"); 
		// The parameter must be non-null, since startsWith is called on it.
		String bindingParas = fd.getParameter();
		UIRefPane ref = null;
		if(bindingParas.startsWith("规则")){
			ref = new FormulaRefPane(fd.getField()){
				@Override
				public Dimension getPreferredSize() {
					return new Dimension(10,20);
				}

				@Override
				public Dimension getMinimumSize() {
					return new Dimension(10,20);
				}				
			};
			((FormulaRefPane)ref).setFormulaMaxLen(fd.getMaxLength());
		} else if(bindingParas.startsWith("gbu.ui.foundation.beans.BlobRefModel")){
			ref = new BlobRefPane(false){
				@Override
				public Dimension getPreferredSize() {
					return new Dimension(10,20);
				}

				@Override
				public Dimension getMinimumSize() {
					return new Dimension(10,20);
				}				
			};
		} else {
			ref = new UIRefPane(){
				@Override
				public Dimension getPreferredSize() {
					return new Dimension(10,20);
				}
	
				@Override
				public Dimension getMinimumSize() {
					return new Dimension(10,20);
				}
			};
		}

		ref.setPreferredSize(new Dimension(10,20));
		// digit 2 gives no return code and input type 0, 0 gives no return code and type 1, and 1
		// gives return code and type 1; any other value keeps the pane's defaults.
		if(fd.getDigit() == 2){
			ref.setReturnCode(false);
			ref.setRefInputType(0);
		} else if(fd.getDigit() == 0 ){
			ref.setReturnCode(false);
			ref.setRefInputType(1);
		} else if( fd.getDigit() == 1) {
			ref.setReturnCode(true);
			ref.setRefInputType(1);
		}
		return ref;
	}

	@Override
	protected Binding doBind(JComponent control, FormModel formModel,
			String formPropertyPath, Map context) {
		FieldDef fd = (FieldDef)context.get("FieldDef_parameter"); 
		Class requiredClass = null;
		// Values must be Pub_blobRefVO only when the parameter equals the BlobRefModel class name
		// exactly.
		if(fd.getParameter().equals("gbu.ui.foundation.beans.BlobRefModel")) {
			requiredClass = Pub_blobRefVO.class;
		}
		RefBinding binding = new RefBinding((UIRefPane)control, formModel, formPropertyPath, fd, requiredClass);
		String bindingParas = fd.getParameter();
		// A dot after the first character marks a class name; for example,
		// gbu.ui.foundation.beans.BlobRefModel is instantiated here, while a plain node name is
		// not.
		if(bindingParas.indexOf(".") > 0){
			if(fd.getRefModel() != null){
				binding.ref.setRefModel(fd.getRefModel());
			}else {
				try {
					Class clazz = Class.forName(bindingParas);
					// The class needs an accessible no-argument constructor and must be an
					// AbstractRefModel; any failure is rethrown unchecked.
					binding.ref.setRefModel((AbstractRefModel)clazz.newInstance());			
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		} else if(!bindingParas.startsWith("规则")){
			// Formula parameters receive neither a ref model nor a node name.
			binding.ref.setRefNodeName(bindingParas);
		}
		return binding;
	}
}
