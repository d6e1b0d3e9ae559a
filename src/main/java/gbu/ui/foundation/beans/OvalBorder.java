package gbu.ui.foundation.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Rectangle border with rounded corners: the top and left edges in lightColor, the bottom and
 * right edges in darkColor. Corner arcs are ovalWidth wide and ovalHeight high.
 */
public class OvalBorder implements Border {
	protected int ovalWidth = 6;
	protected int ovalHeight = 6;
	protected Color lightColor = Color.white;
	protected Color darkColor = Color.gray;

	/**
	 * @param w width of the corner arcs
	 * @param h height of the corner arcs
	 * @param topColor colour of the top and left edges
	 * @param bottomColor colour of the bottom and right edges
	 */
	public OvalBorder(int w, int h, Color topColor, Color bottomColor) {
		ovalWidth = w;
		ovalHeight = h;
		lightColor = topColor;
		darkColor = bottomColor;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(ovalHeight, ovalWidth, ovalHeight, ovalWidth);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		width--;
		height--;
		g.setColor(lightColor);
		g.drawLine(x, y + height - ovalHeight, x, y + ovalHeight);
		g.drawArc(x, y, 2 * ovalWidth, 2 * ovalHeight, 180, -90);
		g.drawLine(x + ovalWidth, y, x + width - ovalWidth, y);
		g.drawArc(x + width - 2 * ovalWidth, y, 2 * ovalWidth, 2 * ovalHeight, 90, -90);

		g.setColor(darkColor);
		g.drawLine(x + width, y + ovalHeight, x + width, y + height - ovalHeight);
		g.drawArc(x + width - 2 * ovalWidth, y + height - 2 * ovalHeight, 2 * ovalWidth, 2 * ovalHeight, 0, -90);
		g.drawLine(x + ovalWidth, y + height, x + width - ovalWidth, y + height);
		g.drawArc(x, y + height - 2 * ovalHeight, 2 * ovalWidth, 2 * ovalHeight, -90, -90);
	}
}
