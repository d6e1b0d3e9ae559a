/*
 * Binds a text property to a line-wrapping JTextArea inside a scroll pane. createControl supplies
 * only the scroll pane. doBind sizes the pane from the FieldDef parameter, puts the text area in
 * it and binds the text area with TextComponentBinding. It then wraps that binding in a
 * ScrollPaneDecoratedBinding, so the form's control is the scroll pane. The text area recolours
 * itself from UIManager colours whenever its editable or enabled state changes.
 */
package gbu.ui.foundation.binding;

import gbu.ui.foundation.def.FieldDef;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.support.AbstractBinder;
import org.springframework.richclient.form.binding.swing.ScrollPaneDecoratedBinding;
import org.springframework.richclient.form.binding.swing.TextComponentBinding;
import org.springframework.util.Assert;




public class TextAreaBinder extends AbstractBinder {

	public TextAreaBinder() {
		super(null);
	}

	@Override
	protected JComponent createControl(Map context) {
		return getComponentFactory().createScrollPane();
	}

	@Override
	protected Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context) {
		Assert.isTrue(control instanceof JScrollPane, "Control must be an instance of JScrollPane.");   
		JScrollPane scrollPane = (JScrollPane)control;
		FieldDef fd = (FieldDef)context.get("FieldDef_parameter"); 
		// The height defaults to 80 when the parameter is null or blank; "120" gives 120 pixels,
		// and a non-numeric value throws NumberFormatException.
		int height = 80;
		if(fd.getParameter() != null && fd.getParameter().trim().length() > 0)
			height = Integer.parseInt(fd.getParameter());
		scrollPane.setPreferredSize(new Dimension(10, height));
		JTextArea text = new JTextArea(){
			@Override
			public void setEditable(boolean bEditable) {
				super.setEditable(bEditable);
				// setEditable and setEnabled share one colour switch, so the last call wins;
				// setEnabled(true) after setEditable(false) brings back the active colours.
				setUseBackground(bEditable);
			}
			@Override
			public void setEnabled(boolean bEabled) {
				super.setEnabled(bEabled);
				setUseBackground(bEabled);
			}
			private void setUseBackground(boolean bUseable)
			{
				if (bUseable)
				{
					setForeground(UIManager.getColor("TextField.foreground"));
					setBackground(UIManager.getColor("TextField.background"));
				}
				else
				{
					setForeground(UIManager.getColor("TextField.inactiveForeground"));
					setBackground(UIManager.getColor("TextField.inactiveBackground"));
				}
			}
		};
		// Long lines wrap at the viewport width.
		text.setLineWrap(true);
		scrollPane.setViewportView(text);
		Binding viewBinding = new TextComponentBinding(text, formModel, formPropertyPath){
			@Override
			protected void readOnlyChanged() {
				// Unlike the text field binders, this one ignores the FieldDef editable flag.
				text.setEditable(!isReadOnly());
			}

			@Override
			protected void enabledChanged() {
				text.setEnabled(isEnabled());
			}
		};
		// The returned binding exposes the scroll pane, not the text area, as its control.
		return new ScrollPaneDecoratedBinding(viewBinding, scrollPane);
	}

	@Override
	protected void validateContextKeys(Map context) {

	}

}
