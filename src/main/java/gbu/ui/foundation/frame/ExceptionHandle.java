/*
 * Shows a thrown error to the user or suppresses it, choosing by the root cause's type and its
 * stack frames. handle unwraps the cause chain, silently drops or only logs known Swing, AWT,
 * input-method and library display faults, and shows a plain message for workday, user, business
 * and socket errors, logging out after the first two. Other errors get a detail dialog whose full
 * trace is one button away. Each throw site's count lives in a static map shared across instances.
 */
package gbu.ui.foundation.frame;

import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.sm.desktop.DeskTop;
import gbu.vo.foundation.UserException;
import gbu.vo.foundation.WorkDayException;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * <p>Title: 异常处理类</p>
 *
 * <p>Description: 处理已知异常</p>
 *
 */
public class ExceptionHandle {
    /**
     * Maps the top StackTraceElement of a root cause to how many times its detail dialog has been
     * shown; equal class, method, file and line give the same key.
     */
    static Map map = new HashMap();

    public ExceptionHandle() {
    }

    public void handle(Throwable exception) {
        // The active window can be null when none of this application's windows has focus, hence
        // the fallback to the desktop's frame.
        Window mainFrame = this.findActiveWindow();
		if(mainFrame == null){
			mainFrame = JOptionPane.getFrameForComponent(DeskTop.desktop);
		}
        // Walks to the innermost cause, so all later checks look at the real source of the
        // failure.
        Throwable cause = exception;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StackTraceElement[] ss = cause.getStackTrace();
        // A placeholder frame is used when the root cause has no stack trace, so the name checks
        // below still have a frame to test.
        StackTraceElement ste = ss.length > 0 ? ss[0] : new StackTraceElement("", "", null, -1);
        final int maxTraceDepth = 10;
        // Scans at most the first 11 frames (indexes 0 through 10) of the root cause, not only the
        // top one.
        for(int i=0; i<ss.length && i<=maxTraceDepth; i++){//BufferStrategyPaintManager报错,忽略
        	if (ss[i].getClassName().equals("javax.swing.BufferStrategyPaintManager")){
        		System.out.println("swing Buffer paint 问题，忽略！");
        		return;
        	}
        }
        // From here the checks look only at the top frame's class; the first match returns, so
        // order decides which message is logged.
        if (ste.getClassName().equals("java.awt.font.TextLayout")) {
            System.out.println("输入法冲突");
            // 输入法冲突
            return;
        }
        if (ste.getClassName().startsWith("sun.awt.im.")) {
        	System.out.println("输入法冲突");
            // 输入法冲突
            return;
        }
        if (ste.getClassName().startsWith("org.enhydra.shark")) {
        	System.out.println("流程显示问题");
            // 流程显示问题
        	exception.printStackTrace();
            return;
        }
        if (ste.getClassName().startsWith("org.springframework.richclient.table.ShuttleSortableTableModel")) {
        	System.out.println("导入错误报告问题");
            // JShuttleList下的ShuttleSortableTableModel报告错误.
        	exception.printStackTrace();
            return;
        }
        if (ste.getClassName().startsWith("com.runqian")) {
        	System.out.println("润乾报表显示异常");
            // 润乾报表显示异常
        	exception.printStackTrace();
            return;
        }
        if (ste.getClassName().startsWith("javax.swing.")) {
            // swing控件的错
        	System.out.println("swing控件显示问题");
        	exception.printStackTrace();
            return;
        }
        if (ste.getClassName().startsWith("java.awt.")) {
        	System.out.println("awt控件显示问题");
            // awt控件的错
        	exception.printStackTrace();
            return;
        }
        Class buzzEx = null;
        try {
            // Loaded by name, so a missing class fails every call here with a RuntimeException
            // rather than falling through.
            buzzEx = Class.forName(
                "gbu.vo.foundation.BusinessException");
        }
        catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }

        if (WorkDayException.class.isAssignableFrom(cause.getClass())) {
            // showMessageDialog is modal, so logout only runs after the user closes the message.
            this.show_MSG_DLG(cause.getMessage(), mainFrame);
            exception.printStackTrace();
            if (DeskTop.desktop != null)
                DeskTop.desktop.logout();
            return;
        }
        if (UserException.class.isAssignableFrom(cause.getClass())) {
            this.show_MSG_DLG(cause.getMessage(), mainFrame);
            exception.printStackTrace();
            if (DeskTop.desktop != null)
                DeskTop.desktop.logout();
            return;
        }
        if (buzzEx.isAssignableFrom(cause.getClass()) ||
            ste.getClass().isAssignableFrom(buzzEx)) {
            this.show_MSG_DLG(cause.getMessage(), mainFrame);
            exception.printStackTrace();
            return;
        }
        if (SocketException.class.isAssignableFrom(cause.getClass()) ||
            ste.getClass().isAssignableFrom(SocketException.class)) {
            this.show_MSG_DLG("网络链接错误请检查网络!", mainFrame);
            exception.printStackTrace();
            return;
        }

        // Dropped silently, with no trace printed, unlike the display faults above.
        if (ste.getClassName().equals("sun.font.FontDesignMetrics") &&
            ste.getMethodName().equals("charsWidth")) {
        	//忽略这个错误
        	return;
        }
        
        exception.printStackTrace();

        // Example: the first occurrence stores 0 and shows the dialog with count 1; the dialog
        // keeps appearing while the stored count is at most 10, so the 12th occurrence and later
        // are only logged.
        if (map.get(ste) == null) {
            map.put(ste, new Integer(0));
        }
        int count = (Integer) map.get(ste);
        if (count > 10) {
            //重复超过10次的错误不在显示
            return;
        }
        //记录该错误；
        map.put(ste, new Integer(count + 1));
        showErrDlgWithDetail(cause, mainFrame);
    }

    /**
     * Owner-typed overload for any Window: picks the ErrorMessageDialong constructor by whether
     * the owner is a Frame or a Dialog, and falls back to the desktop's frame for null or other
     * windows.
     */
    public static void showErrDlgWithDetail(Throwable exception,
                                            Window mainFrame) {
        // The trace is captured into memory before the dialog opens, so the report button shows
        // the same text however late it is pressed.
        final ByteArrayOutputStream bout = new ByteArrayOutputStream(200);
        exception.printStackTrace(new PrintStream(bout));
        final ErrorMessageDialong dialog;
        if (mainFrame instanceof Frame) {
            dialog = new ErrorMessageDialong("系统处理失败", (Frame) mainFrame);

        } else if (mainFrame instanceof Dialog) {
            dialog = new ErrorMessageDialong("系统处理失败", (Dialog) mainFrame);

        } else {
            dialog = new ErrorMessageDialong("系统处理失败",
                JOptionPane.getFrameForComponent(DeskTop.desktop));
        }
        dialog.setTitle("提示");
        ComponentUtil.center(dialog);
        final Window jframe = mainFrame;
        // jButton1 only hides the dialog; jButton2 opens the captured trace in a 600x400
        // scrollable error box owned by the same window.
        dialog.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        dialog.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JTextPane textpane = new JTextPane();
                textpane.setText(bout.toString());
                JScrollPane sp = new JScrollPane(textpane);
                sp.setPreferredSize(new Dimension(600, 400));
                JOptionPane.showMessageDialog(
                    jframe,
                    sp,
                    "错误报告", JOptionPane.ERROR_MESSAGE);

            }
        });

        // Listeners are attached before the dialog is shown so both buttons work from the first
        // display.
        dialog.setVisible(true);
    }

    /**
     * Same as the Window overload but for a Dialog owner, which goes straight to the Dialog
     * constructor; a caller whose argument is statically typed Dialog gets this version.
     */
    public static void showErrDlgWithDetail(Throwable exception, Dialog mainFrame) {
        final ByteArrayOutputStream bout = new ByteArrayOutputStream(200);
        exception.printStackTrace(new PrintStream(bout));
        final ErrorMessageDialong dialog = new ErrorMessageDialong("系统处理失败",
            mainFrame);
        dialog.setTitle("提示");
        ComponentUtil.center(dialog);
        final Dialog jframe = mainFrame;
        dialog.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        dialog.jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JTextPane textpane = new JTextPane();
                textpane.setText(bout.toString());
                JScrollPane sp = new JScrollPane(textpane);
                sp.setPreferredSize(new Dimension(600, 400));
                JOptionPane.showMessageDialog(
                    jframe,
                    sp,
                    "错误报告", JOptionPane.ERROR_MESSAGE);

            }
        });

        dialog.setVisible(true);
    }

    /**
     * Asks the focus manager for the window that currently holds focus.
     */
    private Window findActiveWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().
            getActiveWindow();
    }

    /**
     * 显示提示消息框
     * @param message String
     * @param mainFrame Window
     */
    public static void show_MSG_DLG(final String message, final Window mainFrame) {

        // A read-only editor pane at 360x120 inside a borderless scroll pane lets long messages
        // scroll instead of stretching the information box.
        JEditorPane editpane = new JEditorPane();
        editpane.setText(message);
        editpane.setEditable(false);
        editpane.setPreferredSize(new Dimension(360, 120));
        JScrollPane jspane = new JScrollPane(editpane);
        jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JOptionPane.showMessageDialog(mainFrame, jspane, "提示",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

}
