package gbu.ui.pub.beans.textfield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Border of the UITextFields. It paints the field's own border, or in line style (formula fields)
 * only a line along the bottom edge, in the same insets.
 */
public class UITextFieldResource implements Border {
	private final Border m_border;
	private boolean m_bLineStyle = false;

	/**
	 * @param border the field's border to wrap; may be null
	 */
	public UITextFieldResource(Border border) {
		m_border = border;
	}

	public void setLineStyle(boolean lineStyle) {
		m_bLineStyle = lineStyle;
	}

	public Insets getBorderInsets(Component c) {
		return m_border == null ? new Insets(1, 1, 1, 1) : m_border.getBorderInsets(c);
	}

	public boolean isBorderOpaque() {
		return !m_bLineStyle && m_border != null && m_border.isBorderOpaque();
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (m_bLineStyle) {
			Color line = UIManager.getColor("TextField.shadow");
			g.setColor(line != null ? line : Color.gray);
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		} else if (m_border != null) {
			m_border.paintBorder(c, g, x, y, width, height);
		}
	}
}
