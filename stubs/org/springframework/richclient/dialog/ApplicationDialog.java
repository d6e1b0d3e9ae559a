/* Stand-in for Spring Rich Client (dialogs), written from this project's callers. */
package org.springframework.richclient.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal dialog with OK and Cancel buttons. OK closes it when {@link #onFinish()} returns true;
 * Cancel and the window's close button call {@link #onCancel()} or {@link #onWindowClosing()} and
 * close it. The content is built on the first {@link #showDialog()}.
 */
public abstract class ApplicationDialog {
    private Window parent;

    private String title;

    private JDialog dialog;

    private boolean contentBuilt;

    protected ApplicationDialog() {
    }

    protected ApplicationDialog(String title, Window parent) {
        this.title = title;
        this.parent = parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }

    public Window getParent() {
        return parent;
    }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    public JDialog getDialog() {
        if (dialog == null) {
            dialog = new JDialog(parent, title, JDialog.ModalityType.APPLICATION_MODAL);
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    onWindowClosing();
                    hide();
                }
            });
        }
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the dialog; returns when it is closed. */
    public void showDialog() {
        JDialog d = getDialog();
        if (!contentBuilt) {
            JPanel content = new JPanel(new BorderLayout());
            content.add(createDialogContentPane(), BorderLayout.CENTER);
            content.add(createButtonBar(), BorderLayout.SOUTH);
            d.getContentPane().add(content);
            contentBuilt = true;
            if (d.getWidth() == 0 || d.getHeight() == 0) {
                d.pack();
            }
            if (d.getX() == 0 && d.getY() == 0) {
                d.setLocationRelativeTo(parent);
            }
        }
        d.setVisible(true);
    }

    private JComponent createButtonBar() {
        // The button texts are fixed strings in this stub, whereas Spring Rich Client builds OK
        // and Cancel as commands whose labels come from its message source.
        JButton ok = new JButton("确定");
        JButton cancel = new JButton("取消");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (onFinish()) {
                    hide();
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
                hide();
            }
        });
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bar.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        bar.add(ok);
        bar.add(cancel);
        getDialog().getRootPane().setDefaultButton(ok);
        return bar;
    }

    protected void hide() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    protected abstract JComponent createDialogContentPane();

    /** Called by OK; returning true closes the dialog. */
    protected abstract boolean onFinish();

    protected void onCancel() {
    }

    protected void onWindowClosing() {
    }
}
