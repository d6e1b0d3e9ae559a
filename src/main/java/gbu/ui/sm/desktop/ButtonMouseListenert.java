/*
 * Gives Swing buttons a hover and press highlight: entering or pressing an enabled button paints
 * it light blue, and leaving resets it to the background of the component supplied at
 * construction.
 */
package gbu.ui.sm.desktop;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonMouseListenert implements MouseListener{
	
	JComponent component;

	public ButtonMouseListenert(JComponent component){
		this.component=component;
	}
	
	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

		Object obj = e.getSource();
		if (obj instanceof JButton) {
			if (((JButton) obj).isEnabled()) {
				((JButton) obj).setBackground(new Color(0xC9DAED));
			}
		}
	}

	public void mouseExited(MouseEvent e) {

		Object obj = e.getSource();
		if (obj instanceof JButton) {
			// Only enabled buttons change colour, so a disabled button keeps its current
			// background; the colour left after exit is the shared component's background.
			if (((JButton) obj).isEnabled()) {
				((JButton) obj).setBackground(new Color(0xB6CADF));
				((JButton) obj).setBackground(this.component.getBackground());
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		Object obj = e.getSource();
		if (obj instanceof JButton) {
			if (((JButton) obj).isEnabled()) {
				((JButton) obj).setBackground(new Color(0xC9DAED));
			}
		}
	}

	public void mouseReleased(MouseEvent e) {

	}
}
