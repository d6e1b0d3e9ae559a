/*
 * Extends OvalBorder to frame a JTabbedPane. Besides the rounded outline, it paints a
 * white-to-theme-colour gradient band behind the tab strip and short separator lines at both sides
 * just below it. The band height comes from the tab pane's "TabAreaHeight" client property, and
 * both band and separators are skipped while that property is unset. When the selected tab holds a
 * JPanel whose first child is a FramePanel, a second pair of separators marks the bottom of its
 * button bar. The outline is then drawn in darkColor with filled corner areas, and the antialias
 * hint is restored.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.style.Style;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.plaf.PainterUIResource;

public class OvalBorderaa extends OvalBorder {
	
	/**
	 * The tab pane whose client property and selected component drive the extra painting; it is
	 * set only by the constructor.
	 */
	private JTabbedPane tab;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

		Object hint = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_ANTIALIASING);

		if (tab.getClientProperty("TabAreaHeight") != null) {
			Integer tabAreaHeight = (Integer) tab.getClientProperty("TabAreaHeight");
			
			Painter backgroundPainter = new PainterUIResource(	new MattePainter(
    		        new GradientPaint(0f, 0f, Color.WHITE, 0f, 1f, Style.Color1), true));
			 
			// The band spans the full component width and is ovalHeight plus the tab-area height
			// tall; for example, 6 + 24 gives 30 pixels.
			backgroundPainter.paint((Graphics2D)g, c, c.getWidth(), ovalHeight + tabAreaHeight.intValue());
				// 画tabbar的边框
				g.setColor(UIManager.getColor("TabbedPane.selected"));
				// Separators sit one pixel below the band, drawn from component coordinate 0
				// rather than x. They reach only ovalHeight+5 in from the left and ovalHeight+3 in
				// from the right; for example, ovalHeight 6 and width 300 give 0..11 and 291..300.
				g.drawLine(0, ovalHeight + tabAreaHeight.intValue() + 1, ovalHeight + 5, ovalHeight + tabAreaHeight.intValue() + 1);
				g.drawLine(0 + c.getWidth() - ovalHeight - 3, ovalHeight + tabAreaHeight.intValue() + 1, 0 + c.getWidth(), ovalHeight + tabAreaHeight.intValue() + 1);

			// 画按钮带的边框
			if (tab.getSelectedComponent() instanceof JPanel) {
				
				// The count check guards getComponent(0), which would throw on an empty panel.
				if (((JPanel) tab.getSelectedComponent()).getComponentCount() > 0
						&& ((JPanel) tab.getSelectedComponent()).getComponent(0) instanceof FramePanel) {
					FramePanel fp = (FramePanel) ((JPanel) tab.getSelectedComponent()).getComponent(0);
					// Offsetting by the button bar's current height puts the second pair directly
					// under the bar; a bar of height 0 would overlap the first pair.
					int bh = fp.getButtonBar().getHeight();
					g.drawLine(0, ovalHeight + tabAreaHeight.intValue() + 1 + bh, ovalHeight + 5, ovalHeight + tabAreaHeight.intValue() + 1 + bh);
					g.drawLine(0 + c.getWidth() - ovalHeight - 3, ovalHeight + tabAreaHeight.intValue() + 1 + bh, 0 + c.getWidth(), ovalHeight + tabAreaHeight.intValue() + 1 + bh);
				}
			}
		}
		// Paint the border
		g.setColor(darkColor);

		// 左上弧形
		g.drawLine(x, y + height - ovalHeight, x, y + ovalHeight);
		// ovalWidth is inherited from OvalBorder and sets the arcs' horizontal radius, while the
		// filled corner shapes use ovalHeight in both directions.
		g.drawArc(x, y, ovalWidth * 2, ovalHeight * 2, 180, -90);

		// 正上线条
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		GeneralPath shape2 = new GeneralPath();
		shape2.moveTo(x + ovalHeight, y);
		shape2.lineTo(x, y);
		shape2.lineTo(x, y+1+ovalHeight);
		shape2.quadTo(x+1, y+1, x + ovalHeight, y+1);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		// Filling the wedge between the corner point and the quadratic curve paints the area
		// outside the arc solid darkColor.
		g2d.fill(shape2);
		g.drawLine(x + ovalWidth, y, x + width - ovalWidth, y);
		g.drawArc(x + width - ovalWidth * 2, y, ovalWidth * 2, ovalHeight * 2, 90, -90);
		GeneralPath shape3 = new GeneralPath();
		shape3.moveTo(x+width, y+ovalHeight+1);
		shape3.lineTo(x+width, y);
		shape3.lineTo(x+width-ovalHeight, y);
		shape3.quadTo(x+width, y, x+width, y+ovalHeight+1);
		g2d = (Graphics2D) g;
		g2d.setColor(darkColor);
		g2d.fill(shape3);

		g.setColor(darkColor);
		g.drawLine(x+ width, y + ovalHeight, x + width, y + height - ovalHeight);
		g.drawArc(x+ width - ovalWidth * 2, y + height - ovalHeight * 2, ovalWidth * 2, ovalHeight * 2, 0, -90);
		
		
		// 正下底线条
		
		 ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		 GeneralPath shape1 = new GeneralPath();
		 shape1.moveTo(x + width - ovalHeight, y+height);
		 shape1.lineTo(x + width, y + height);
		 shape1.lineTo(x + width, y+height-ovalHeight);
		 shape1.quadTo(x + width, y+height, x + width - ovalHeight, y + height);
		 g2d = (Graphics2D) g;
		 g2d.setColor(darkColor);
		 g2d.fill(shape1);

		 g.setColor(darkColor);
		 
		 
		 g.drawLine(x + ovalWidth, y+ height, x + width - ovalWidth, y+ height);
		 g.drawArc(x, y + height - ovalHeight * 2, ovalWidth * 2, ovalHeight * 2, -90, -90);
		 
		g.setColor(darkColor);
		
		 ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		 GeneralPath shape = new GeneralPath();
		 shape.moveTo(x, y + height - ovalHeight);
		 shape.lineTo(x, y + height);
		 shape.lineTo(x + ovalHeight, y+height);
		 shape.quadTo(x, y+height, x + 1, y + height-ovalHeight-1);
		 g2d = (Graphics2D) g;
		 g2d.setColor(darkColor);
		 g2d.fill(shape);

		// 恢复
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
	}

	/**
	 * w, h and both colours go straight to OvalBorder. tab must be non-null, because every paint
	 * reads its client property.
	 */
	public OvalBorderaa(int w, int h, Color topColor, Color bottomColor, JTabbedPane tab) {
		super(w,h,topColor,bottomColor);
		this.tab = tab;

	}
}
