/*
 * Connects a reference pane to a form value model in both directions. valueModelChanged handles
 * model changes by pane type. Formula panes show the value as formula text, blob panes fill their
 * BlobRefModel, and other panes take either a PK string or a reference VO. For every type except
 * blob, the tooltip then mirrors the text. User edits go through RefValueChangedListener, which
 * writes back the formula text, the blob VO, the PK for calendar or String-typed fields, or else
 * the selected VO, and null when nothing is chosen.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.beans.BlobRefModel;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.RefData;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.support.CustomBinding;




public class RefBinding extends CustomBinding {
	UIRefPane ref;
	FieldDef fd;
	
	public RefBinding(UIRefPane ref, FormModel formModel,
			String formPropertyPath, FieldDef fd, Class requiredClass) {
		super(formModel, formPropertyPath, requiredClass);
		this.ref = ref;
		this.fd = fd;
	}

	@Override
	protected JComponent doBindControl() {
		// A new listener is added on each bind.
		ref.addValueChangedListener(new RefValueChangedListener());		 
		return ref;
	}

	@Override
	protected void readOnlyChanged() {
		// Editability also depends on the enabled state, so a disabled binding becomes uneditable
		// too.
		ref.setEditable(isEnabled() && !isReadOnly());
	}

	@Override
	protected void enabledChanged() {
		ref.setEnabled(isEnabled() && !isReadOnly());
	}

	@Override
	protected void valueModelChanged(Object newValue) {
		// Null clears the PK; formula panes also clear their text and formula display.
		if (newValue == null) {
			ref.setPK(null);
			if(ref instanceof FormulaRefPane){
				((FormulaRefPane)ref).getUITextField().setText(null);
				((FormulaRefPane)ref).setFormulaDisp(null);
			}
		} else if (ref instanceof FormulaRefPane) {
			// Formula values must be Strings, because the value is cast for the text and the
			// display.
			ref.setPK(newValue.toString());
			((FormulaRefPane)ref).getUITextField().setText((String)newValue);	
			((FormulaRefPane)ref).setFormulaDisp((String)newValue);	
		} else if(ref instanceof BlobRefPane) {
			// Blob values fill the BlobRefModel directly. The text shows the name when digit is 0
			// and the code otherwise; the enabled state is applied again, so 下载 follows the new text
			// also on a read-only form, and the early return leaves the tooltip unchanged.
			AbstractRefDataVO data = (AbstractRefDataVO)newValue;
			((BlobRefModel)ref.getRefModel()).setPk(data.getPk());			
			((BlobRefModel)ref.getRefModel()).setCode(data.getCode());
			((BlobRefModel)ref.getRefModel()).setName(data.getName());
			ref.getUITextField().setText(fd.getDigit() == 0 ? data.getName() : data.getCode());
			enabledChanged();
			return;
		} else if(!(newValue instanceof RefData)) {
			// A value that is not RefData is treated as a PK through toString; for example,
			// Integer 42 becomes the PK "42".
			ref.setPK(newValue.toString());			
		} else {
			// RefData values must be AbstractRefDataVO for this cast to succeed.
			AbstractRefDataVO data = (AbstractRefDataVO)newValue;
			ref.setVO(data);			
		}
		// The tooltip copies whatever text the pane now shows.
		ref.getUITextField().setToolTipText(ref.getUITextField().getText());
	}
	
	class RefValueChangedListener implements ValueChangedListener {
		public void valueChanged(ValueChangedEvent event) {
			if(ref instanceof FormulaRefPane)
				getValueModel().setValue(((FormulaRefPane)ref).getFormulaDisp());
			else if(ref instanceof BlobRefPane)
				getValueModel().setValue(ref.getVO());
			else if("日历".equalsIgnoreCase(ref.getRefNodeName()) || "String".equals(fd.getDatatype())) {
				// The calendar node name is compared ignoring case; for it, or for a String
				// datatype, the raw PK is stored instead of a VO.
				getValueModel().setValue(ref.getRefPK());
			} else if(ref.getRefPK() == null) {
				getValueModel().setValue(null);
			}
			else {
				// A PK with no matching VO stores null.
				if(ref.getVO() == null) 
					getValueModel().setValue(null);
				else {
					AbstractRefDataVO data = ref.getVO();
					getValueModel().setValue(data);		
				}
			}
		}		
	}
}
