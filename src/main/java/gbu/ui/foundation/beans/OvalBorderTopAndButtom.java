/*
 * Draws a Swing border as a rounded rectangle outline in one fixed colour. Straight left, right,
 * top and bottom edges are joined by quarter-circle arcs of radius ovalHeight. The insets reserve
 * ovalHeight at the top and bottom and 2 pixels at the sides, so content stays clear of the
 * curves. Antialiasing is switched on while drawing, and the caller's earlier hint is restored at
 * the end.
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

public class OvalBorderTopAndButtom implements Border {
    // 边框的颜色
    private static final Color LINE_COLOR = new Color(159,201,215);
    // 高度
    protected int ovalHeight = 6;
    // 颜色
    protected Color lightColor = Color.white;
    protected Color darkColor = Color.gray;

	/**
	 * 
	 * @param ovalHeight 高度
	 * @param darkColor 边框的深色
	 * @param lightColor 边框的浅色
	 */
    public OvalBorderTopAndButtom(int ovalHeight, Color darkColor, Color lightColor) {
    	 // ovalHeight is both the corner radius and the top and bottom inset; for example, 6 gives
    	 // 12-pixel arc boxes and 6-pixel insets.
    	 this.ovalHeight = ovalHeight;
         this.darkColor = darkColor;
         this.lightColor = lightColor;
    }

	public Insets getBorderInsets(Component c) {
        return new Insets(ovalHeight, 2, ovalHeight, 2);
    }
	
    /**
     * Not opaque, since the corners outside the arcs are left unpainted and the parent's
     * background must show through.
     */
    public boolean isBorderOpaque() {
        return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Width and height shrink by one so that lines drawn at x+width and y+height fall on the
        // last pixel inside the component.
        height = height-1;
        width = width - 1;

		// The earlier antialias hint is saved so it can be restored, because later painting shares
		// this Graphics.
		Object hint = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// 左上弧形
		g.setColor(darkColor);
		g.setColor(LINE_COLOR);
		// The left edge runs from ovalHeight below the top to ovalHeight above the bottom, leaving
		// room for the arcs. For example, height 100 (99 after shrinking) with ovalHeight 6 draws
		// from y+93 up to y+6.
		g.drawLine(x, y + height - ovalHeight, x, y + ovalHeight);
		// The arc box is a 2*ovalHeight square, so starting at 180 degrees and sweeping -90 traces
		// the top-left quarter circle that meets both edges.
		g.drawArc(x, y, ovalHeight * 2, ovalHeight * 2, 180, -90);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		GeneralPath shape2 = new GeneralPath();
		shape2.moveTo(x + ovalHeight, y);
		shape2.lineTo(x, y);
		shape2.lineTo(x, y+1+ovalHeight);
		shape2.quadTo(x+1, y+1, x + ovalHeight, y+1);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		
		// 正上线条
		g.setColor(LINE_COLOR);
		g.drawLine(x + ovalHeight, y, x + width - ovalHeight, y);
		g.drawArc(x + width - ovalHeight * 2, y, ovalHeight * 2, ovalHeight * 2, 90, -90);

		GeneralPath shape3 = new GeneralPath();
		shape3.moveTo(x+width, y+ovalHeight+1);
		shape3.lineTo(x+width, y);
		shape3.lineTo(x+width-ovalHeight, y);
		shape3.quadTo(x+width, y, x+width, y+ovalHeight+1);
		g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		
		g.setColor(LINE_COLOR);
		
		g.drawLine(x+ width, y + ovalHeight, x + width, y + height - ovalHeight);
		g.drawArc(x+ width - ovalHeight * 2, y + height - ovalHeight * 2, ovalHeight * 2, ovalHeight * 2, 0, -90);
		
		
		// 正下底线条
		
		 ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		 GeneralPath shape1 = new GeneralPath();
		 shape1.moveTo(x + width - ovalHeight, y+height);
		 shape1.lineTo(x + width, y + height);
		 shape1.lineTo(x + width, y+height-ovalHeight);
		 shape1.quadTo(x + width, y+height, x + width - ovalHeight, y + height);
		 g2d = (Graphics2D) g;
		 g2d.setColor(darkColor);

		 g.setColor(darkColor);
		 
		 
		 g.setColor(LINE_COLOR);
		 g.drawLine(x + ovalHeight, y+ height, x + width - ovalHeight, y+ height);
		 g.drawArc(x, y + height - ovalHeight * 2, ovalHeight * 2, ovalHeight * 2, -90, -90);
		 
		g.setColor(darkColor);
		
		 ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		 GeneralPath shape = new GeneralPath();
		 shape.moveTo(x, y + height - ovalHeight);
		 shape.lineTo(x, y + height);
		 shape.lineTo(x + ovalHeight, y+height);
		 shape.quadTo(x, y+height, x + 1, y + height-ovalHeight-1);
		 g2d = (Graphics2D) g;
		 g2d.setColor(darkColor);

		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
    }
}
