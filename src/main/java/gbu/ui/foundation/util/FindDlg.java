/*
 * A small dialog titled 查找 with a text field and a button in one panel. It adds no listener
 * itself, so callers use the public fields to handle the button and read the text.
 */
package gbu.ui.foundation.util;

import gbu.ui.pub.beans.UIDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FindDlg extends UIDialog {
    public JTextField text;
    public JButton find;

    public FindDlg(Container parent) {
        super(parent);
        text = new JTextField();
        find = new JButton("查找");
        JPanel panel = new JPanel();
        this.getRootPane().setLayout(new BorderLayout());
        this.getRootPane().add(panel);
        this.text.setPreferredSize(new Dimension(120, 20));
        panel.add(text);
        panel.add(find);
        this.setTitle("查找");
        this.setSize(200, 65);
    }
}
