package gbu.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Whole-number spin box between a minimum and a maximum value. Every change of the value, typed
 * or spun, is sent to the ValueChangedListeners with the new Integer.
 */
public class UISpinBox extends UIPanel {
	private JSpinner ivjSpinner = null;
	private SpinnerNumberModel m_model = null;
	private transient ValueChangedListener m_valueChangedListener = null;

	public UISpinBox() {
		super(new BorderLayout());
		add(getSpinner(), BorderLayout.CENTER);
	}

	private SpinnerNumberModel getModel() {
		if (m_model == null) {
			m_model = new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
		}
		return m_model;
	}

	private JSpinner getSpinner() {
		if (ivjSpinner == null) {
			ivjSpinner = new JSpinner(getModel());
			ivjSpinner.setName("Spinner");
			// No thousands separator, so a year shows as 2024.
			ivjSpinner.setEditor(new JSpinner.NumberEditor(ivjSpinner, "#"));
			ivjSpinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					fireValueChanged();
				}
			});
		}
		return ivjSpinner;
	}

	private JSpinner.DefaultEditor getEditor() {
		return (JSpinner.DefaultEditor) getSpinner().getEditor();
	}

	public void addValueChangedListener(ValueChangedListener l) {
		m_valueChangedListener = ValueChangedListenerEventMulticaster.add(m_valueChangedListener, l);
	}

	private void fireValueChanged() {
		if (m_valueChangedListener != null) {
			m_valueChangedListener.valueChanged(new ValueChangedEvent(this, Integer.valueOf(getValue())));
		}
	}

	public int getValue() {
		return ((Number) getModel().getValue()).intValue();
	}

	/**
	 * A value outside the bounds is moved to the nearer bound.
	 */
	public void setValue(int value) {
		int min = ((Number) getModel().getMinimum()).intValue();
		int max = ((Number) getModel().getMaximum()).intValue();
		getModel().setValue(Integer.valueOf(Math.max(min, Math.min(max, value))));
	}

	public void setMaximumValue(int max) {
		getModel().setMaximum(Integer.valueOf(max));
		if (getValue() > max)
			setValue(max);
	}

	public void setMinimumValue(int min) {
		getModel().setMinimum(Integer.valueOf(min));
		if (getValue() < min)
			setValue(min);
	}

	/**
	 * Whether the number can be typed; the arrows work either way.
	 */
	public void setEditable(boolean editable) {
		getEditor().getTextField().setEditable(editable);
	}

	/**
	 * True also while the text field inside has the focus.
	 */
	public boolean hasFocus() {
		return super.hasFocus() || (ivjSpinner != null && getEditor().getTextField().hasFocus());
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (ivjSpinner != null) {
			ivjSpinner.setFont(font);
			getEditor().getTextField().setFont(font);
		}
	}
}
