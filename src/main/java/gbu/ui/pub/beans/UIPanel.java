package gbu.ui.pub.beans;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.LayoutManager;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.ScrollableSizeHint;
import org.jdesktop.swingx.painter.MattePainter;

/**
 * Panel of the client beans. Besides the JPanel constructors it can be given two colours, which
 * it paints as a vertical gradient from the top colour to the bottom colour behind its children.
 * Being a JXPanel it also takes any other background painter.
 */
public class UIPanel extends JXPanel {

	public UIPanel() {
		super();
		initScrolling();
	}

	public UIPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initScrolling();
	}

	public UIPanel(LayoutManager layout) {
		super(layout);
		initScrolling();
	}

	public UIPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initScrolling();
	}

	/**
	 * @param topColor colour at the top edge
	 * @param bottomColor colour at the bottom edge
	 */
	public UIPanel(Color topColor, Color bottomColor) {
		this();
		setGradient(topColor, bottomColor);
	}

	/**
	 * In a scroll pane the panel keeps its preferred size and is stretched only to fill a larger
	 * viewport, as a plain JPanel is.
	 */
	private void initScrolling() {
		setScrollableWidthHint(ScrollableSizeHint.HORIZONTAL_STRETCH);
		setScrollableHeightHint(ScrollableSizeHint.VERTICAL_STRETCH);
	}

	/**
	 * Paints the background as a vertical gradient; the painter stretches the 0..1 gradient over
	 * the panel's height.
	 */
	private void setGradient(Color topColor, Color bottomColor) {
		if (topColor == null || bottomColor == null) {
			setBackgroundPainter(null);
			return;
		}
		setBackgroundPainter(new MattePainter(new GradientPaint(0f, 0f, topColor, 0f, 1f, bottomColor), true));
	}
}
