/*
 * Gives every visible child the same rectangle: the container's area less its insets and the four
 * fixed margins. One child fills that area and several children overlap. The preferred size works
 * the other way, growing the largest child size by the same margins and insets.
 */
package gbu.ui.pub.beans.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the container's visible children over its whole area less the given margins (plus the
 * container's insets). Preferred size is the largest child's preferred size plus the margins.
 */
public class UICenteredLayout implements LayoutManager {
	private final int left;
	private final int right;
	private final int top;
	private final int bottom;

	public UICenteredLayout(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left + left;
		int y = in.top + top;
		// Width and height are clamped at zero, so a container smaller than its insets plus
		// margins gives empty bounds instead of negative ones. For example, width 50 with insets 2
		// and 2 and margins 30 and 30 gives x = 32 and w = 50 - 32 - 2 - 30 = -14, which becomes
		// 0.
		int w = Math.max(0, parent.getWidth() - x - in.right - right);
		int h = Math.max(0, parent.getHeight() - y - in.bottom - bottom);
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible())
				c.setBounds(x, y, w, h);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				w = Math.max(w, d.width);
				h = Math.max(h, d.height);
			}
		}
		Insets in = parent.getInsets();
		return new Dimension(w + left + right + in.left + in.right, h + top + bottom + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// The minimum size is the preferred size, so the layout reports no smaller size it could
		// shrink to.
		return preferredLayoutSize(parent);
	}
}
