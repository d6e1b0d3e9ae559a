package gbu.ui.foundation.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.border.BevelBorder;

/**
 * Shared look of the small flat buttons in panels and bars: a raised bevel border, which the
 * shared mouse listener lowers while the button is pressed.
 */
public class ButtonUtils {
	public static final BevelBorder buttonBevelborder = new BevelBorder(BevelBorder.RAISED,
			Color.white, new Color(0xC4C4C4), new Color(0x5F5F5F), new Color(0xC4C4C4));

	private static final BevelBorder buttonPressedBorder = new BevelBorder(BevelBorder.LOWERED,
			Color.white, new Color(0xC4C4C4), new Color(0x5F5F5F), new Color(0xC4C4C4));

	/**
	 * Gives an enabled button the lowered border while pressed and the raised one otherwise.
	 */
	public static final MouseAdapter buttonMouselistener = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			setBorder(e.getComponent(), buttonPressedBorder);
		}

		public void mouseReleased(MouseEvent e) {
			setBorder(e.getComponent(), buttonBevelborder);
		}

		public void mouseExited(MouseEvent e) {
			setBorder(e.getComponent(), buttonBevelborder);
		}
	};

	private static void setBorder(Component c, BevelBorder border) {
		if (c instanceof AbstractButton && c.isEnabled())
			((AbstractButton) c).setBorder(border);
	}
}
