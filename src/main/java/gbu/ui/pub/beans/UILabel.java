/*
 * Swing label whose look is chosen by a 1-based label type. The font, foreground, alignment and
 * height getters read row labelType-1 of parallel five-row tables, and fall back to JLabel's own
 * values when the type is out of range. Every constructor ends in initialize, which pins the
 * component's sizes from the height table. Changes to the type or the translate flag fire bound
 * property changes.
 */
package gbu.ui.pub.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public class UILabel extends JLabel {

	/// CONSTANTS ///
	

	
	
	/* ILABELTYPE CONSTANTS */
	private final static int JAVAX_DEFAULT_TYPE = 0;

	// Label types are 1-based indexes into the tables below
	private int labelType = 1;

	/**
	 * Rows for types 1 to 5. FONT, iLabelAlignments, FOREGROUND and LABELHEIGHT must keep the same
	 * order, since each getter checks only its own table's length before using the shared index.
	 */
	private final static Font[] FONT = {
		new Font("Dialog", Font.PLAIN, 12),
		new Font("Dialog", Font.BOLD, 18),
		new Font("Dialog", Font.BOLD, 18),
		new Font("Dialog", Font.PLAIN, 14),
		new Font("Dialog", Font.PLAIN, 12)
	};

	// { horizontal, vertical } per label type
	private final static int[][] iLabelAlignments = {
		{ LEFT, CENTER },
		{ CENTER, CENTER },
		{ CENTER, CENTER },
		{ CENTER, CENTER },
		{ LEFT, CENTER }
	};

	private final static Color[] FOREGROUND = {
		Color.black,
		new Color(52, 102, 153),
		new Color(52, 102, 153),
		Color.black,
		new Color(52, 102, 153)
	};

	private final static int DEFAULTWIDTH = 52;
	/**
	 * Type 2 reads index 1: height 28 (width 52 in initialize), bold Dialog 18, CENTER/CENTER,
	 * colour (52,102,153).
	 */
	private final static int[] LABELHEIGHT = { 22, 28, 28, 22, 22 };
	
	private boolean translate = true;

	public UILabel() 
	{
		initialize();
	}

	public UILabel(String text) 
	{
		super(text);
		initialize();
	}

	public UILabel(String text, int horizontalAlignment) 
	{
		super(text, horizontalAlignment);
		initialize();
	}

	public UILabel(String text, Icon icon, int horizontalAlignment) 
	{
		super(text, icon, horizontalAlignment);
		initialize();
	}

	public UILabel(Icon icon) 
	{
		super(icon);
		initialize();
	}

	public UILabel(Icon icon, int horizontalAlignment) 
	{
		super(icon, horizontalAlignment);
		initialize();
	}

	@Override
	public Rectangle getBounds() 
	{
		// Keeps JLabel's position and width but replaces the height; a type-1 label laid out at
		// 100x40 reports 100x22.
		Rectangle rBounds = super.getBounds();
		if (labelType > 0 && labelType <= LABELHEIGHT.length) {
			rBounds.setSize(rBounds.width, LABELHEIGHT[labelType - 1]);
		}
		return rBounds;
	}

	@Override
	public Font getFont() 
	{
		// While the JLabel constructor runs, labelType is still 0 because field initialisers run
		// after super(), so during that time these getters fall back to JLabel's values.
		if (labelType > 0 && labelType <= FONT.length) {
			return FONT[labelType - 1];
		}
		return super.getFont();
	}

	@Override
	public Color getForeground() 
	{
		if (labelType > 0 && labelType <= FOREGROUND.length) {
			return FOREGROUND[labelType - 1];
		}
		return super.getForeground();
	}

	@Override
	public int getHeight() 
	{
		if (labelType > 0 && labelType <= LABELHEIGHT.length) {
			return LABELHEIGHT[labelType - 1];
		}
		return super.getHeight();
	}

	@Override
	public int getHorizontalAlignment() 
	{
		if (labelType > 0 && labelType <= iLabelAlignments.length) {
			return iLabelAlignments[labelType - 1][0];
		}
		return super.getHorizontalAlignment();
	}

	public int getILabelType() 
	{
		return labelType;
	}

	public String getUntranslatedText() 
	{
		return super.getText();
	}

	@Override
	public int getVerticalAlignment() 
	{
		if (labelType > 0 && labelType <= iLabelAlignments.length) {
			return iLabelAlignments[labelType - 1][1];
		}
		return super.getVerticalAlignment();
	}

	public void initialize() 
	{
		// Minimum, preferred and maximum sizes are all the same box, so layout managers that
		// honour them keep the label 52 wide.
		if (labelType > 0 && labelType <= LABELHEIGHT.length) {
			setSize(DEFAULTWIDTH, LABELHEIGHT[labelType - 1]);
			setPreferredSize(new Dimension(DEFAULTWIDTH, LABELHEIGHT[labelType - 1]));
			setMaximumSize(new Dimension(DEFAULTWIDTH, LABELHEIGHT[labelType - 1]));
			setMinimumSize(new Dimension(DEFAULTWIDTH, LABELHEIGHT[labelType - 1]));
		} else {
			// Reached only if initialize runs with labelType outside 1..5, for example after
			// setILabelType(0); the getters then return these stored settings.
			setBackground(new Color(204, 204, 204));
			setBorder(null);
			setFont(new Font("Dialog", Font.BOLD, 12));
			setForeground(new Color(102, 102, 153));
			setHorizontalAlignment(CENTER);
			setSize(DEFAULTWIDTH, 16);
			setPreferredSize(new Dimension(DEFAULTWIDTH, 16));
			setMaximumSize(new Dimension(DEFAULTWIDTH, 16));
			setMinimumSize(new Dimension(DEFAULTWIDTH, 16));
			setVerticalAlignment(CENTER);
		}
		ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.registerComponent(this);
	}

	public boolean isTranslate() 
	{
		return translate;
	}

	public void setILabelType( int iLabelType ) 
	{
		int oldVal = labelType;
		// Getters read the field on every call, so the new type applies from the next query; sizes
		// set by initialize stay until it runs again.
		labelType = iLabelType;

		firePropertyChange("iLabelType", new Integer(oldVal), new Integer(iLabelType));
	}

	public void setTranslate( boolean translate ) 
	{
		boolean oldVal = this.translate;
		// Stored and announced only; isTranslate is its only reader in this class.
		this.translate = translate;

		firePropertyChange("translate", new Boolean(oldVal), new Boolean(translate));
	}
	
}
