/*
 * Wraps a given component in a panel beneath a header strip: an icon label and a bold title label
 * share a light blue background on the first row, and the component spans both columns below.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SimpleComWrapperPanel extends JPanel{
	private JLabel icon_la;
	private String title;
	private Icon icon;
	private JLabel la;
	public SimpleComWrapperPanel(Component component,String title,Icon icon){
		this.icon = icon;
		this.title =title;
		// A fixed 15dlu icon column beside a growing title column; the 2dlu row separates header
		// from content, and the last row grows so the component takes extra height.
		setLayout(new FormLayout("15dlu, 7dlu:grow", 
				"fill:14dlu, 2dlu, default:grow"));
		CellConstraints cc = new CellConstraints();
		// Must run before the add calls, because it creates both labels from the title and icon
		// fields set just above.
		initLabel();
		add(icon_la,cc.xy(1, 1));
		add(la,cc.xy(2, 1));
		add(component,cc.xywh(1, 3, 2, 1));
	}
	private void initLabel(){
		la = new JLabel(title);
		la.setHorizontalTextPosition(SwingConstants.LEFT);
		la.setOpaque(true);
		la.setFont(new Font("宋体", Font.BOLD, 12));
		la.setBackground(new Color(195, 212, 232));
		la.setBorder(BorderFactory.createLineBorder(new Color(180, 212, 232)));
		icon_la = new JLabel(icon);
		icon_la.setOpaque(true);
		icon_la.setBackground(new Color(195, 212, 232));
	}
}
