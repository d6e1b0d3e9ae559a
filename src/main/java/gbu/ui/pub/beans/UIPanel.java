package gbu.ui.pub.beans;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.LayoutManager;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Panel of the client beans. Besides the JPanel constructors it can be given two colours, which
 * it paints as a vertical gradient from the top colour to the bottom colour behind its children.
 * Being a JXPanel it also takes any other background painter.
 */
public class UIPanel extends JXPanel {

	public UIPanel() {
		super();
	}

	public UIPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public UIPanel(LayoutManager layout) {
		super(layout);
	}

	public UIPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param topColor colour at the top edge
	 * @param bottomColor colour at the bottom edge
	 */
	public UIPanel(Color topColor, Color bottomColor) {
		super();
		setGradient(topColor, bottomColor);
	}

	/**
	 * Paints the background as a vertical gradient; the painter stretches the 0..1 gradient over
	 * the panel's height.
	 */
	public void setGradient(Color topColor, Color bottomColor) {
		if (topColor == null || bottomColor == null) {
			setBackgroundPainter(null);
			return;
		}
		setBackgroundPainter(new MattePainter(new GradientPaint(0f, 0f, topColor, 0f, 1f, bottomColor), true));
	}
}
