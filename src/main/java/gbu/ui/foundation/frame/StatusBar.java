/*
 * Builds a status strip with an image background, a left-aligned hint label in the centre, and an
 * east panel holding, from left to right, the unit text, the role and user, the date and a logo.
 * Child widgets are created lazily by getters on first use, so initialize and the public setters
 * all reach the same instances. Throwables caught in initialize and the lazy getters are rethrown
 * as RuntimeException through handleException. The text setters put a fixed caption in front of
 * each value, and the colour setters pass colours on to the labels.
 */
package gbu.ui.foundation.frame;

import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.UILabel;
import gbu.util.foundation.config.ConfigFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import nc.vo.eprk.enumtype.User_role;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.painter.ImagePainter;

public class StatusBar extends gbu.ui.pub.beans.UIPanel {
	
	private  JLabel label;
	private javax.swing.JLabel dateLabel = null;
	private javax.swing.JLabel hintLabel = null;
	private javax.swing.JLabel userLabel = null;
	private java.awt.BorderLayout statusBarBorderLayout = null;
public StatusBar() {
	super();
	this.setPreferredSize(new java.awt.Dimension(600, 23));
	initialize();
}private java.awt.BorderLayout getStatusBarBorderLayout() {
	// Builds a new layout on every call; the hgap of 1 leaves one pixel between the centre hint
	// label and the east panel.
	BorderLayout statusBarBorderLayout = null;
	try {
		statusBarBorderLayout = new BorderLayout();
		statusBarBorderLayout.setHgap(1);
	} 
	catch (java.lang.Throwable e) 
	{

		handleException(e);
	};
	return statusBarBorderLayout;
}
/**
 * Wraps any caught Throwable, checked or not, in an unchecked RuntimeException, so a failed build
 * aborts construction instead of leaving a half-built bar.
 */
private void handleException(java.lang.Throwable exception) {

	throw new RuntimeException(exception);
}
private void initialize(){
	try 
	{
		Color green = new Color(86, 169, 19);
		Color darkGreen = new Color(40, 135, 17);
		// The image bytes come through ConfigFactory and are decoded by ImageIO; an exception
		// while fetching or decoding reaches the catch below and aborts construction.
		BufferedImage buff = ImageIO.read(new ByteArrayInputStream(ConfigFactory.getBytes("style/0000/images/bottom.png")));
		ImagePainter imagePainter = new ImagePainter(buff);
		imagePainter.setPaintStretched(true);
		imagePainter.setHorizontalRepeat(true); 
		this.setBackgroundPainter(imagePainter);
		this.setName("StatusBar");
		this.setLayout(getStatusBarBorderLayout());
		this.setSize(494, 21);
		// The east panel takes its preferred width and the hint label in the centre gets whatever
		// width remains.
		this.add(getUIPanel1(), java.awt.BorderLayout.EAST);
		this.add(getHintLabel(), java.awt.BorderLayout.CENTER);
	} 
	catch (java.lang.Throwable e) 
	{
		handleException(e);
	}
	// Runs after the try, so each label exists or is created here by its getter, which makes every
	// text start black.
	setForeGroundColor(Color.BLACK);
}@Override
public void setBackground(Color c) {
	// Forwards the colour to four labels and does not call super, so the panel's own background
	// and painted image stay unchanged; the unit label from getLabel is not included.
	getDateLabel().setBackground(c);
	getHintLabel().setBackground(c);
	getUserLabel().setBackground(c);
	getUILabel2().setBackground(c);
}
public void setBusinessDate(String strDate) {
	// Example: "2008-08-08" is shown as "系统日期: 2008-08-08".
	getDateLabel().setText("系统日期: " + strDate);
}
public void setCurrentUser(String user) {
	// The role comes from the client environment's current user, not from the argument, and must
	// be non-null because equals is called on it. ADMIN and MASTER codes map to their labels, and
	// any other code falls back to the OPERATOR label.
	Short role = ClientENV.getInstance().getCurUser().getUser_role();
	String roleStr = "";
	if(role.equals(User_role.ADMIN.getShort())){
		roleStr = User_role.ADMIN.getLabel();
	}else if(role.equals(User_role.MASTER.getShort())){
		roleStr = User_role.MASTER.getLabel();
	}else{
		roleStr = User_role.OPERATOR.getLabel();
	}
	getUserLabel().setText(roleStr+": " + user);
}
public void setErrorMessage(String message) {
	// Error text goes to the same unit label as hint text, and the centre hint label is touched by
	// neither.
	setMessage(message);
}
public void setForeGroundColor(Color fore) {
	getDateLabel().setForeground(fore);
	getHintLabel().setForeground(fore);
	getUserLabel().setForeground(fore);
	// Unlike setBackground, this also covers the unit label.
	getLabel().setForeground(fore);
	getUILabel2().setForeground(fore);
}
public void setHintMessage(String message) {
	setMessage(message);
}
public void setMessage(String text) {
	// Each call replaces the whole text: setMessage("A") followed by setHintMessage("B") leaves
	// "当前单位: B".
	getLabel().setText("当前单位: "+ text);
}private javax.swing.JLabel uiLabel1 = null;
private javax.swing.JLabel uiLabel2 = null;
private javax.swing.JPanel uiPanel1 = null;
private java.awt.BorderLayout uiPanel1BorderLayout = null;
private javax.swing.JLabel getDateLabel() {
	if (dateLabel == null) {
		try {
			dateLabel = new javax.swing.JLabel();
			// These bounds decide where the label sits, because its parent panel has no layout
			// manager and ignores the preferred size.
			dateLabel.setBounds(480, 3, 180, 40);
			dateLabel.setPreferredSize(new java.awt.Dimension(110, 12));
			// A one-pixel gray line on the left edge only, which separates this field from its
			// left neighbour.
			MatteBorder mb = new MatteBorder(0,1,0,0,Color.GRAY);
			dateLabel.setBorder(mb);
			dateLabel.setName("DateLabel");
			dateLabel.setText("");
			dateLabel.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
			dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
			dateLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			dateLabel.setVerticalTextPosition(SwingConstants.CENTER);
			dateLabel.setOpaque(false);

		} 
		catch (java.lang.Throwable e) 
		{
			handleException(e);
		}
	};
	return dateLabel;
}private javax.swing.JLabel getUserLabel() {
	if (userLabel == null) {
		try {
			userLabel = new javax.swing.JLabel();
			// Starts at x 300, right after the unit label's 300-pixel width, and its width of 180
			// ends at 480, where the date label begins.
			userLabel.setBounds(300, 3, 180, 40);
			MatteBorder mb = new MatteBorder(0,1,0,0,Color.GRAY);
			userLabel.setBorder(mb);
			userLabel.setName("UserLabel");
			userLabel.setText("");
			userLabel.setMaximumSize(new java.awt.Dimension(110, 12));
			userLabel.setPreferredSize(new java.awt.Dimension(155, 12));
			userLabel.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
			userLabel.setHorizontalAlignment(SwingConstants.CENTER);
			userLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			userLabel.setVerticalTextPosition(SwingConstants.CENTER);
			userLabel.setOpaque(false);

		} 
		catch (java.lang.Throwable e) 
		{
			handleException(e);
		}
	};
	return userLabel;
}JLabel getHintLabel() 
{
	// Package-private and lazily created; in the centre region its preferred width of 160 is
	// ignored and it stretches to the space that is left.
	if (hintLabel == null) 
	{
		try {
			hintLabel = new JLabel();
			hintLabel.setName("HintLabel");
			hintLabel.setOpaque(false);
			hintLabel.setText("");
			hintLabel.setPreferredSize(new java.awt.Dimension(160, 24));
			hintLabel.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
			hintLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			hintLabel.setMinimumSize(new java.awt.Dimension(32, 16));
			hintLabel.setHorizontalAlignment(SwingConstants.LEFT);
			
		} catch (java.lang.Throwable e) 
		{

			handleException(e);
		}
	}
	;
	return hintLabel;
}private javax.swing.JLabel getUILabel1() {
	if (uiLabel1 == null) {
		try {
			uiLabel1 = new UILabel();
			uiLabel1.setName("UILabel1");
			uiLabel1.setIcon(null);
			uiLabel1.setPreferredSize(new java.awt.Dimension(21, 21));
			uiLabel1.setText("");
			uiLabel1.setOpaque(false);
		} 
		catch (java.lang.Throwable e) 
		{
			handleException(e);
		}
	}
	;
	return uiLabel1;
}private javax.swing.JLabel getUILabel2() {
	if (uiLabel2 == null) {
		try {
			uiLabel2 = new UILabel();
			uiLabel2.setName("UILabel2");
			uiLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
			uiLabel2.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
			uiLabel2.setHorizontalAlignment(SwingConstants.CENTER);
			uiLabel2.setOpaque(false);

		} 
		catch (java.lang.Throwable e) 
		{
			handleException(e);
		}
	}
	;
	return uiLabel2;
}
private javax.swing.JPanel getUIPanel1() {
	if (uiPanel1 == null) {
		try {
			uiPanel1 = new javax.swing.JPanel();
			uiPanel1.setLayout(null);
			uiPanel1.setName("UIPanel1");
			// The width of 960 equals the span of the children's bounds: unit 0–300, user 300–480,
			// date 480–660, logo 660–960. A height of 0 leaves the height to the parent's
			// BorderLayout.
			uiPanel1.setPreferredSize(new java.awt.Dimension(960, 0));
			uiPanel1.setOpaque(false);
			// getUIPanel1BorderLayout returns a field this class never assigns, so the layout is
			// null again and the children are placed by their setBounds values.
			uiPanel1.setLayout( getUIPanel1BorderLayout());
			uiPanel1.add(getLabel());
			
			// uiPanel1 is already assigned at this point, so these calls return the same panel
			// instead of building it again.
			getUIPanel1().add(getUserLabel());
			getUIPanel1().add(getDateLabel());

			// If the logo resource is missing, building the icon fails and the catch below
			// rethrows it.
			ImageIcon icon=new ImageIcon(getClass().getResource("/style/0000/images/clpc_full_logo.png"));
			JLabel   label=new JLabel(icon);
			JXImagePanel pic = new JXImagePanel();
			pic.setImage(icon.getImage());
			MatteBorder mb = new MatteBorder(0,1,0,0,Color.GRAY);
			label.setBorder(mb);
			label.setBounds(660, 3, 300, 38);
			label.setOpaque(false);
			// Under a null layout the EAST constraint has no effect, so the position comes from
			// setBounds.
			getUIPanel1().add(label,  java.awt.BorderLayout.EAST);
		} 
		catch (java.lang.Throwable e) 
		{
			handleException(e);
		}
	}
	;
	return uiPanel1;
}
private java.awt.BorderLayout getUIPanel1BorderLayout() {
	return uiPanel1BorderLayout;
}// 用于测试该组件
public static void main(String[] args) 
{
	try 
	{

		JFrame frame = new JFrame();
		StatusBar aStatusBar = new StatusBar();
		frame.setContentPane(aStatusBar);

		// The frame starts at the bar's current size, 494 by 21 from initialize, and is then grown
		// by its insets so the content area keeps that size.
		frame.setSize(aStatusBar.getSize());

		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});

		aStatusBar.setErrorMessage("dddd");
		aStatusBar.setCurrentUser("ddd");
		aStatusBar.setMessage("<sdowpewlw;lek;wlke>");
		aStatusBar.setBusinessDate("2008-08-08");
		aStatusBar.setHintMessage("[dldlldlodldlldldld]");

		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);

		frame.setVisible(true);
	} catch (Throwable exception) 
	{
		System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
protected JLabel getLabel() 
{
	// Unlike the other getters, this has no try block, so a failure is not wrapped by
	// handleException when it is called directly. Being protected, it can be overridden by a
	// subclass to supply a different unit label.
	if (label == null) 
	{
		
			label = new javax.swing.JLabel();
			// At x 0 with a width of 300, this is the leftmost field of the east panel.
			label.setBounds(0, 3, 300, 40);
			MatteBorder mb = new MatteBorder(0,1,0,0,Color.GRAY);
			label.setBorder(mb);
			label.setName("UserLabel");
			label.setText("");
			label.setMaximumSize(new java.awt.Dimension(110, 12));
			label.setPreferredSize(new java.awt.Dimension(155, 12));
			label.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setHorizontalTextPosition(SwingConstants.CENTER);
			label.setVerticalTextPosition(SwingConstants.CENTER);
			label.setOpaque(false); 
		
	};
	return label;
}
}
