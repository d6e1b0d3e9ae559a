/*
 * Form builder that lays out labelled bound controls in a table layout, picking each control's
 * binder from its field definition's component type. Rows, separators and bindings are appended to
 * one shared MyTableLayoutBuilder in call order, so callers add them in reading order. getForm
 * then reverts the form model and wraps the built panel with thin margins.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.base.MyTableLayoutBuilder;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.pub.beans.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.richclient.form.binding.Binder;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.binding.BindingFactory;
import org.springframework.richclient.form.builder.AbstractFormBuilder;
import org.springframework.richclient.form.builder.support.OverlayValidationInterceptorFactory;
import org.springframework.util.Assert;

public class BillFormBuilder extends AbstractFormBuilder {

	private MyTableLayoutBuilder builder;

	private Border border = new MatteBorder(1, 1, 1, 1, java.awt.Color.gray);

	private Border noborder = new MatteBorder(0, 0, 0, 0, java.awt.Color.gray);

	/**
	 * Default label-cell attributes: the label column group, left aligned, at preferred width.
	 */
	private String labelAttributes = "colGrId=label colSpec=left:pref";

	private Dimension sameSize = new Dimension(110, 20);

	public BillFormBuilder(BindingFactory bindingFactory) {
		super(bindingFactory);

		JPanel p = new UIPanel();
		builder = new MyTableLayoutBuilder(p);
	}

	public void row() {
		builder.relatedGapRow();

	}

	public void row(int h) {
		builder.relatedGapRow(h);

	}

	public void addSeparator(String text) {
		builder.separator(text);

	}

	public void addSeparator(String text, String attributes) {

		builder.separator(text, attributes);
	}

	public MyTableLayoutBuilder getLayoutBuilder() {
		return builder;
	}

	public JComponent getForm() {
		// 还原
		getBindingFactory().getFormModel().revert();
		// Thin panels give 4-pixel margins on the north, west and east; the south panel has no
		// preferred size set.
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		JPanel north = new JPanel();
		JPanel west = new JPanel();
		JPanel east = new JPanel();
		JPanel south = new JPanel();
		north.setPreferredSize(new Dimension(0, 4));
		west.setPreferredSize(new Dimension(4, 0));
		east.setPreferredSize(new Dimension(4, 0));
		p.add(north, BorderLayout.NORTH);
		p.add(west, BorderLayout.WEST);
		p.add(east, BorderLayout.EAST);
		p.add(south, BorderLayout.SOUTH);

		p.add(builder.getPanel(), BorderLayout.CENTER);

		return p;
	}

	protected String getLabelAttributes() {
		return labelAttributes;
	}

	/**
	 * 需要在getForm之前调用
	 */
	public void setLabelAttributes(String labelAttributes) {
		this.labelAttributes = labelAttributes;
	}

	public JComponent[] addBinding(FormItemDef formItemDef, FieldDef pd) {
		// The binder is found by the definition's component name, such as "TextField" or "Ref" as
		// registered in BinderReg, and an unknown name throws IllegalArgumentException. The field
		// definition reaches the binder in the context under "FieldDef_parameter".
		Binder binder = BinderReg.getBinder(pd.getComponent());
		if (binder == null) {
			throw new IllegalArgumentException("not surpport " + pd.getField());

		}
		Map context = new HashMap();
		context.put("FieldDef_parameter", pd);
		// 加上父属性的valuemodel
		if (formItemDef.getField().indexOf(".") > 0) {
			String[] propaths = formItemDef.getField().split("\\.");
			// For a path such as "a.b.c", value models for "a" and then "a.b" are requested before
			// the leaf is bound. A dot at position 0 does not trigger this.
			for (int i = 0; i < propaths.length - 1; i++) {
				String parentPro = StringUtils
						.join(ArrayUtils.subarray(propaths, 0, i + 1), '.');
				getFormModel().getValueModel(parentPro);
			}

		}
		Binding binding = binder.bind(getFormModel(), formItemDef.getField(),
				context);

		// The control's enabled state follows the definition's editable flag.
		binding.getControl().setEnabled(pd.isEditable());

		JLabel label = new JLabel(pd.getLabel());
		label.setBackground((Color) UIManager.get("UILabel.background"));
		label.setOpaque(true);
		label.setToolTipText(pd.getTooltip());

		String attributes = formItemDef.getLayout() == null ? "" : formItemDef
				.getLayout();

		// Overlay validation is attached to the control, so validation results for this field are
		// shown on it.
		OverlayValidationInterceptorFactory validationInterceptorFactory = new OverlayValidationInterceptorFactory();
		validationInterceptorFactory.getInterceptor(getFormModel())
				.processComponent(formItemDef.getField(), binding.getControl());

		// Placement uses this builder's current label attributes, so a value set through
		// setLabelAttributes after this call does not affect cells already placed.
		return addBinding(binding, label, attributes, labelAttributes);

	}

	public JComponent[] addBinding(Binding binding, JLabel label,
			String attributes, String labelAttributes) {

		// The label cell is placed first and its text is then padded with one space on each side.
		// A checkbox is wrapped in a transparent BorderLayout panel and the wrapper is placed
		// instead. The returned array holds the label and the unwrapped control.
		builder.cell(label, labelAttributes);
		label.setText(" " + label.getText() + " ");

		JComponent jcp = binding.getControl();

		if (jcp instanceof JCheckBox) {
			JPanel ui = new JPanel();
			ui.setLayout(new BorderLayout());
			ui.setOpaque(false);
			ui.add(jcp, BorderLayout.CENTER);
			builder.cell(ui, attributes);
		} else {
			builder.cell(jcp, attributes);
		}
		return new JComponent[] { label, binding.getControl() };

	}

	/**
	 * 如果wrappedComponent不为空,则使用wrappedComponent代替原component加入到form
	 */
	public JComponent[] addBinding(Binding binding,
			JComponent wrappedComponent, String attributes, String labelAttributes) {
		// The binding must belong to this builder's form model.
		Assert.notNull(binding, "binding is null");
		Assert.isTrue(getFormModel() == binding.getFormModel(),
				"Binding's form model must match FormBuilder's form model");

		JComponent component = binding.getControl();
		JLabel label = createLabelFor(binding.getProperty(), component);
		if (wrappedComponent == null) {
			wrappedComponent = component;
		}

		MyTableLayoutBuilder layoutBuilder = getLayoutBuilder();

		// A gap column goes before the label unless one is already to its left, and a label gap
		// column separates the label from the component.
		if (!layoutBuilder.hasGapToLeft()) {
			layoutBuilder.gapCol();
		}
		layoutBuilder.cell(label, labelAttributes);
		layoutBuilder.labelGapCol();

		layoutBuilder.cell(wrappedComponent, attributes);

		// Returns the label, the raw control and the placed component, which is the control itself
		// when no wrapper was given.
		return new JComponent[] { label, component, wrappedComponent };
	}

	public JComponent[] addBinding(Binding binding, String attributes,
			String labelAttributes) {
		// The no-wrapper variant passes the control as its own wrapper.
		return addBinding(binding, binding.getControl(),
				attributes, labelAttributes);
	}
}
