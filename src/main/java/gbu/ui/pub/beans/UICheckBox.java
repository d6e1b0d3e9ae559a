package gbu.ui.pub.beans;

import javax.swing.JCheckBox;

/**
 * Check box used by the application's beans.
 */
public class UICheckBox extends JCheckBox
{
}
