/*
 * Keeps a combo box and a form value model in step in both directions. A selection writes the item
 * to the model. A model change selects the value, appends it first if it is missing, and sets the
 * tooltip to the renderer's text. Read-only and disabled both disable the combo.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.table.EnmuCellRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.support.CustomBinding;


public class EnumComboBoxBinding extends CustomBinding {
	JComboBox comboBox;
	FieldDef fd;
	/**
	 * SELECTED writes the item; DESELECTED clears the model only if nothing is left selected, so
	 * switching from A to B writes B and never null.
	 */
	ItemListener itemListener = new ItemListener(){
		public void itemStateChanged(ItemEvent e) {		
			if (e.getStateChange() == ItemEvent.SELECTED) {
				getValueModel().setValue(e.getItem());
			} else {
				Object obj = comboBox.getSelectedItem();
				if(obj == null) {
					getValueModel().setValue(null);
				}
			}	
		}
	};
	
	protected JComponent doBindControl() {
		// The selection is cleared before the listener is attached, so this initial reset writes
		// nothing to the model.
		comboBox.setSelectedIndex(-1);
		comboBox.addItemListener(itemListener);
		comboBox.setToolTipText("");
		return comboBox;
	}

	@Override
	protected void readOnlyChanged() {
		 comboBox.setEnabled(isEnabled() && !isReadOnly());
		 processBackGround();
	}

	@Override
	protected void enabledChanged() {
		comboBox.setEnabled(isEnabled() && !isReadOnly());
		processBackGround();
	}

	private void processBackGround(){
	}
	
	
	@Override
	protected void valueModelChanged(Object newValue) {
		
		if(newValue != null) {
			boolean ishave = false;
			// Linear scan using equals. A value not among the items is appended so that it can
			// still be selected and shown.
			for (int i = 0; i < comboBox.getItemCount(); i++) {
				if (newValue.equals(comboBox.getItemAt(i)))
					ishave = true;
			}
			if (!ishave)
				comboBox.addItem(newValue);	
		}
		comboBox.setSelectedItem(newValue);
		// The renderer must be the EnmuCellRenderer set by the binder, and the value must be
		// Comparable, or these casts throw.
		EnmuCellRenderer render = (EnmuCellRenderer)comboBox.getRenderer();
		comboBox.setToolTipText(render.getString((Comparable)newValue));
	}
	
	public EnumComboBoxBinding(final JComboBox comboBox, FieldDef fd, FormModel formModel, 
			String formPropertyPath, Class requiredSourceClass){
		super(formModel, formPropertyPath, requiredSourceClass);
		this.comboBox = comboBox;
		this.fd = fd;
	}
}
