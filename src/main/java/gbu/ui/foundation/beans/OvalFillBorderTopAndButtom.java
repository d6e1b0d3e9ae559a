/*
 * Masks the four corners of the painted area with small filled wedges in darkColor, so a component
 * drawn inside looks rounded. paintBorder saves the current antialiasing hint and switches
 * antialiasing on. It then fills one path per corner, in the order top-left, top-right,
 * bottom-right, bottom-left, and finally puts the saved hint back. The insets reserve ovalHeight
 * pixels at the top and bottom and 2 pixels at each side.
 */
package gbu.ui.foundation.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.border.Border;

public class OvalFillBorderTopAndButtom implements Border {
	/**
	 * Side length in pixels of each corner wedge, also used as the top and bottom inset.
	 */
	protected int ovalHeight = 6;
	protected Color lightColor = Color.white;
	protected Color darkColor = Color.gray;

	/**
	 * The dark colour comes before the light colour here, the reverse of the field order.
	 */
	public OvalFillBorderTopAndButtom(int ovalHeight, Color darkColor,
			Color lightColor) {
		this.ovalHeight = ovalHeight;
		this.darkColor = darkColor;
		this.lightColor = lightColor;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(ovalHeight, 2, ovalHeight, 2);
	}

	/**
	 * False tells Swing the border does not cover its whole area, so the parent shows around the
	 * wedges.
	 */
	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y,
			int width, int height) {
		// The saved hint is restored after the last fill, so later painting with the same Graphics
		// keeps its former antialiasing setting.
		Object hint = ((Graphics2D) g)
				.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		//左上角
		g.setColor(darkColor);
		g.setColor(new Color(9618780));

		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		GeneralPath shape2 = new GeneralPath();

		// Each wedge runs from one edge point to the corner and on to the other edge point, then
		// curves back with the corner as the control point; filling keeps the area between the
		// corner and the curve, e.g. with ovalHeight 6 the top-left wedge covers (0,0) to (6,6).
		shape2.moveTo(x + ovalHeight, y);
		shape2.lineTo(x, y);
		shape2.lineTo(x, y + ovalHeight);
		shape2.quadTo(x, y, x + ovalHeight, y);
		Graphics2D g2d = (Graphics2D) g;

		g2d.setColor(darkColor);
		g2d.fill(shape2);

		//右上角
		g.setColor(new Color(9618780));
		GeneralPath shape3 = new GeneralPath();
		// The top-right wedge reaches one pixel further down than the others; with ovalHeight 6
		// and width 100 it spans x 94..100, y 0..7.
		shape3.moveTo(x + width, y + ovalHeight + 1);
		shape3.lineTo(x + width, y);
		shape3.lineTo(x + width - ovalHeight, y);
		shape3.quadTo(x + width, y, x + width, y + ovalHeight + 1);

		g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		g2d.fill(shape3);

		//右下角
		g.setColor(new Color(9618780));
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		GeneralPath shape1 = new GeneralPath();
		shape1.moveTo(x + width - ovalHeight, y + height);
		shape1.lineTo(x + width, y + height);
		shape1.lineTo(x + width, y + height - ovalHeight);
		shape1.quadTo(x + width, y + height, x + width - ovalHeight,
				y + height);

		g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		g2d.fill(shape1);

		//左下角

		g.setColor(darkColor);
		g.setColor(new Color(9618780));

		g.setColor(darkColor);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		GeneralPath shape = new GeneralPath();
		shape.moveTo(x, y + height - ovalHeight);
		shape.lineTo(x, y + height);
		shape.lineTo(x + ovalHeight, y + height);
		shape.quadTo(x, y + height, x, y + height - ovalHeight);

		g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		g2d.fill(shape);

		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				hint);
	}
}
