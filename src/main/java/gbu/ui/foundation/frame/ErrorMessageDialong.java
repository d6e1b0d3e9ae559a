/*
 * Fixed-size 400 by 160 dialog that shows a message label above two buttons, 确定 and 详细, and can be
 * owned by either a Frame or a Dialog.
 */
package gbu.ui.foundation.frame;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ErrorMessageDialong extends JDialog {
    public ErrorMessageDialong(String msg, Frame parent) {
        super(parent);
        int width = 400;
        int height = 160;
        this.setSize(width, height);
        this.setFocusable(false);
        try {
            // Field initializers have already run after the super call, so the label exists when
            // its text is set; setup errors are only printed and the dialog is still built.
            jLabel1.setText(msg);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ErrorMessageDialong(String msg, Dialog parent) {
        super(parent);
        int width = 400;
        int height = 160;
        this.setSize(width, height);
        this.setFocusable(false);
        try {
            jLabel1.setText(msg);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // A null layout places each component at the absolute bounds set below.
        getContentPane().setLayout(null);
        jButton1.setBounds(new Rectangle(110, 90, 73, 26));
        jButton1.setText("确定");
        getContentPane().add(jButton2);
        jLabel1.setBounds(new Rectangle(16, 24, 359, 49));
        getContentPane().add(jButton1);
        getContentPane().add(jLabel1);
        jButton2.setBounds(new Rectangle(200, 90, 73, 26));
        jButton2.setText("详细");
    }

    /**
     * Both buttons are public and get no listeners here, so the caller decides what they do.
     */
    public JButton jButton1 = new JButton();
    public JButton jButton2 = new JButton();
    JLabel jLabel1 = new JLabel();
}
