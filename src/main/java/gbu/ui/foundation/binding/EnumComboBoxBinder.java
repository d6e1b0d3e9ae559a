/*
 * Fills a combo box with the codes of a labeled enum set and binds it to a form property. The
 * FieldDef parameter names the enum class, and EnmuCellRenderer draws the codes. doBind creates an
 * EnumComboBoxBinding. When the field allows null, it also adds a listener that keeps a null entry
 * at index 0 while an item is selected and removes it once the selection becomes null. While it
 * edits the items, that listener takes off the binding's own itemListener, so these edits do not
 * write to the form.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.table.EnmuCellRenderer;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.springframework.binding.form.FormModel;
import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;




public class EnumComboBoxBinder extends AbstractBinder {
	private final LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();
	
	public EnumComboBoxBinder(){
		super(EnumComboBoxBinder.class);
	}
	
	@Override
	protected Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context) {
		FieldDef fd = (FieldDef)context.get("FieldDef_parameter"); 
		Class propertyType = null;
		try {
		 // The parameter must be a fully qualified class name; an unknown name is rethrown as an
		 // unchecked exception.
		 propertyType = Class.forName(fd.getParameter());
		} catch (ClassNotFoundException ex) {
		 throw new RuntimeException(ex);
		}
		LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();
		Collection enumCollection = enumResolver.getLabeledEnumSet(propertyType);
		final LabeledEnum[] enums = new LabeledEnum[enumCollection.size()];
		// The array copy holds the enum objects for the renderer, while the model itself holds
		// only their codes.
		enumCollection.toArray(enums);
		JComboBox comboBox = (JComboBox)control;
		comboBox.setRenderer(new EnmuCellRenderer(enums));
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		comboBox.setModel(model);		
		Iterator iter = enumCollection.iterator();
		while(iter.hasNext()){
			final LabeledEnum item = (LabeledEnum)iter.next();
			// The combo items are codes, not LabeledEnum objects, so the form value model receives
			// codes.
			comboBox.addItem(item.getCode());
		}
		EnumComboBoxBinding binding = new EnumComboBoxBinding((JComboBox)control, fd, formModel, formPropertyPath, null);
		if(fd.isAllowNull()) {
			comboBox.addItemListener(new ItemListener() {
	    		public void itemStateChanged(final ItemEvent ie) {
	    			// The item edits run after the current item event has been dispatched, not
	    			// inside it.
	    			SwingUtilities.invokeLater(new Runnable() {
	    				public void run(){
	    					final  ItemListener itlistner = binding.itemListener;
    		                binding.comboBox.removeItemListener(itlistner);
    		                Object seleteditem=((JComboBox)ie.getSource()).getSelectedItem();
    		                if(seleteditem!=null){
	    		                // A null entry is inserted only if index 0 is not already null, so
	    		                // there is never a second one; for example, selecting A in [A,B]
	    		                // gives [null,A,B].
	    		                if(comboBox.getItemAt(0) != null) {
	    		                	comboBox.insertItemAt(null, 0);
	    		                }
    		                } else {
    		                	// When the selection is null and index 0 holds the null entry, the
    		                	// entry is removed and the selection is cleared.
    		                	if(comboBox.getItemAt(0) == null){
    		                		comboBox.removeItemAt(0);
				    		        comboBox.setSelectedIndex(-1);
	    		                }
    		                }
    		                binding.comboBox.addItemListener(itlistner);
    		            }
	    			});
	    		}
	    	});
		}
		
		validateContextKeys(context);
		return binding;
	}

	@Override
	protected JComponent createControl(Map context) {
		JComponent c = (JComponent)getComponentFactory().createComboBox(); 
		// The preferred size is fixed at 10 by 20 pixels, whatever the items are.
		c.setPreferredSize(new Dimension(10,20));
		return c;
	}
	
	@Override
	protected void validateContextKeys(Map context) {
		
	}

}
