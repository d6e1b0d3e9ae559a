/*
 * Shows a small wait dialog while a RunnableWithReturn runs on a background worker thread. A
 * second thread rewrites the banner label once a second to count the elapsed seconds. The worker
 * stores the task's result or thrown error on the dialog and sets bStop to end the counter. It
 * then either hides the dialog (autoclose) or marks the label finished and enables the confirm
 * button. showDlg shows the dialog itself and, once setVisible(true) returns, rethrows any stored
 * error or returns the result; createBannerDialog starts the same threads but leaves showing the
 * dialog to the caller.
 */
package gbu.ui.foundation.util;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.pub.beans.UIDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.XMLEncoder;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MyBannerDialog
		extends UIDialog {
	/**
	 * When true, the dialog hides itself as soon as the task ends and init builds no button row,
	 * so ok and backButton stay null.
	 */
	public boolean autoclose = false;
	/**
	 * Written by the worker thread on success; showDlg reads it after setVisible(true) returns.
	 */
	public Object rs;
	/**
	 * Written by the worker thread when the task throws; showDlg rethrows it.
	 */
	public Throwable throwable;
	private JPanel panel;
	private JLabel lbBanner = null;
	/**
	 * Set by the worker when the task ends; the counter thread polls it once a second and stops on
	 * true.
	 */
	private boolean bStop = false;
	/**
	 * Kept as the inverse of visibility by setVisible, and also set by the background button.
	 */
	private boolean bBack;
	private JButton ok;
	private JButton backButton;

	/**
	 * Passes no owner to init, so the dialog is centered on the screen rather than on the
	 * container.
	 */
	public MyBannerDialog(Container container, boolean autoclose) {
		super(container);
		this.autoclose = autoclose;
		init((Window) null);
		this.setDefaultCloseOperation(this.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * The owner-based constructors leave autoclose false, so the button row is built and the
	 * dialog is placed relative to the owner.
	 */
	public MyBannerDialog(Frame frame) {
		super(frame);
		init(frame);
	}

	public MyBannerDialog(Dialog dialog) {
		super(dialog);
		init(dialog);
	}

	private void init(Window owner) {
		this.setTitle("请等待");
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setSize(250, 120);
		if (owner != null) {
			this.setLocationRelativeTo(owner);
		} else {
			// Example: on a 1920x1080 screen the 250x120 dialog lands at (835, 480).
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			this.setLocation((d.width - 250) / 2, (d.height - 120) / 2); //窗体居中,不依赖于父窗体
		}

		this.getContentPane().setLayout(new BorderLayout());

		JPanel contentPanel = new JPanel(new BorderLayout());

		this.getBannerLabel().setHorizontalAlignment(SwingConstants.CENTER);

		contentPanel.add(this.getBannerLabel(), BorderLayout.CENTER);

		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Only manual-close dialogs get the confirm and background buttons.
		if (!autoclose) {


			panel = new JPanel();
			FlowLayout fLayout = new FlowLayout();
			fLayout.setHgap(10);
			panel.setLayout(fLayout);
			ok = new JButton("确定");
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyBannerDialog.this.setVisible(false);
				}
			});
			// Stays disabled until the worker's finally block enables it when the task ends.
			ok.setEnabled(false);
			ok.setPreferredSize(new Dimension(80, 30));
			panel.add(ok);
			backButton = new JButton("后台运行");
			backButton.setPreferredSize(new Dimension(backButton.getPreferredSize().width, 30));
			// Reuses the same FlowLayout instance, so both panels share the 10-pixel gap.
			JPanel bbpanel = new JPanel(fLayout);
			bbpanel.add(backButton);
			panel.add(bbpanel);
			contentPanel.add(panel, BorderLayout.SOUTH);
			backButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Locks the dialog, the same monitor the counter thread takes when it reads
					// bStop.
					synchronized (MyBannerDialog.this) {
						bBack = true;
						MyBannerDialog.this.setVisible(false);
					}

				}

			});
		}
	}

	public void windowClosing(WindowEvent e) {
	}

	/**
	 * Created lazily on the first call and reused, so init and the worker threads all edit one
	 * label.
	 */
	public JLabel getBannerLabel() {
		if (lbBanner == null) {
			lbBanner = new JLabel("开始执行操作");
			lbBanner.setIcon(new ImageIcon(MyBannerDialog.class
					.getResource("/style/0000/images/process.gif")));
		}
		return lbBanner;
	}

	/**
	 * Overridden empty, so window events are not dispatched to listeners and the close box has no
	 * effect.
	 */
	protected void processWindowEvent(WindowEvent event) {
	}

	public Object getRs() {
		return rs;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public JButton getOk() {
		return ok;
	}

	private void setRs(Object rs) {
		this.rs = rs;
	}

	private void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	/**
	 * Writes a plain JPanel as XMLEncoder output to standard out; it does not touch the dialog.
	 */
	public static void main(String[] args) {
		XMLEncoder xe = new XMLEncoder(System.out);
		xe.writeObject(new JPanel());
		xe.flush();
	}

	/**
	 * Returns the dialog unshown with both threads already started; the worker sleeps one second
	 * before calling run.
	 */
	public static MyBannerDialog createBannerDialog(final RunnableWithReturn run,
			Container ui, boolean autoclose) {

		MyBannerDialog dlg = new MyBannerDialog(ui, autoclose);
		final MyBannerDialog dlg2 = dlg;
		// Base text for the counter: after three ticks the label reads the initial banner text
		// plus ",已经运行3秒".
		final String label = dlg.getBannerLabel().getText() + ",已经运行";
		final Thread thread = new Thread() {
			public void run() {
				int crrtime = 0;
				while (true) {
					boolean isStoped;
					synchronized (dlg) {
						isStoped = dlg.isBStop();
					}
					if (isStoped) {
						break;
					}
					crrtime++;
					dlg.getBannerLabel().setText(label + crrtime + "秒");
					try {
						// A pending interrupt ends the counter by throwing, which terminates only
						// this thread.
						if (Thread.interrupted()) {
							throw new InterruptedException();
						} else {
							Thread.sleep(1000);
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					}

				}

			}
		};
		new Thread() {
			public void run() {
				thread.start();
				Object res = null;
				try {
					try {
						Thread.sleep(1000);
						res = run.run();
						dlg2.setRs(res);
					} catch (Throwable ex) {
						// On failure the error is kept for the caller and the dialog is hidden at
						// once.
						dlg2.setThrowable(ex);
						dlg2.setVisible(false);
					}
				} finally {
					// The counter sees this on its next one-second check.
					dlg2.bStop = true;
					// In manual mode this appends the finished marker to the current count text,
					// enables confirm, drops the spinner icon and disables the background button.
					if (!dlg2.autoclose) {
						dlg2.getBannerLabel().setText(
								dlg2.getBannerLabel().getText() + ",已经完成");
						dlg2.getOk().setEnabled(true);
						dlg2.getOk().transferFocus();
						dlg2.getBannerLabel().setIcon(null);
						dlg2.backButton.setEnabled(false);

					} else {
						dlg2.setVisible(false);
					}

				}
			};
		}.start();
		return dlg;

	}

	/**
	 * Runs the task and shows the dialog. It returns the task's result, or rethrows its error: a
	 * RuntimeException as it is, anything else wrapped in a RuntimeException.
	 */
	public static Object showDlg(final RunnableWithReturn run,
			Container ui, boolean autoclose) {

		MyBannerDialog dlg = new MyBannerDialog(ui, autoclose);
		final MyBannerDialog dlg2 = dlg;
		final String label = dlg.getBannerLabel().getText() + ",已经运行";

		final Thread thread1 = new Thread() {
			public void run() {
				int crrtime = 0;
				while (true) {
					boolean isStoped;
					synchronized (dlg) {
						isStoped = dlg.isBStop();
					}
					if (isStoped) {
						break;
					}
					crrtime++;
					dlg.getBannerLabel().setText(label + crrtime + "秒");
					try {
						if (Thread.interrupted()) {
							throw new InterruptedException();
						} else {
							Thread.sleep(1000);
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
						throw new RuntimeException(ex);
					}

				}
				// After the loop, manual-close dialogs get the confirm button enabled, which the
				// worker also does.
				if (!dlg.autoclose) {
					dlg.getOk().setEnabled(true);
					dlg.getOk().transferFocus();
					dlg.getBannerLabel().setIcon(null);

				}
				if (!dlg.isVisible()) {

				}

			}
		};
		// Hides on the event thread, which shows the dialog, so a task that ends before the
		// dialog shows closes it once it is showing.
		final Runnable hide = new Runnable() {
			public void run() {
				dlg2.setVisible(false);
			}
		};
		new Thread() {
			public void run() {
				thread1.start();
				Object res = null;

				try {
					// Unlike createBannerDialog, the task starts with no initial delay.
					res = run.run();
					dlg2.setRs(res);
				} catch (Throwable ex) {
					dlg2.setThrowable(ex);
					SwingUtilities.invokeLater(hide);
				} finally {
					dlg2.bStop = true;

					if (!dlg2.autoclose) {
						dlg2.getBannerLabel().setText(
								dlg2.getBannerLabel().getText() + ",已经完成");
						dlg2.getOk().setEnabled(true);
						dlg2.getOk().transferFocus();
						dlg2.getBannerLabel().setIcon(null);

					} else {
						SwingUtilities.invokeLater(hide);
					}
				}
			};
		}.start();

		// The result and error are read only after this call returns.
		dlg2.setVisible(true);

		if (dlg.getThrowable() != null) {
			if (dlg.getThrowable() instanceof RuntimeException) {
				RuntimeException ex = (RuntimeException) dlg.getThrowable();
				
			
				throw ex;
				
			}
			
			throw new RuntimeException(dlg.getThrowable());
		}

		// Stops the counter thread if it is still running.
		thread1.interrupt();
		return dlg.getRs();

	}

	/**
	 * Hides the dialog when the task ends.
	 */
	public static Object processAutoClose(final RunnableWithReturn run,
			Container ui) {
		return showDlg(run, ui, true);
	}

	/**
	 * Keeps the dialog open with the confirm button after the task ends.
	 */
	public static Object process(final RunnableWithReturn run, Container ui) {
		return showDlg(run, ui, false);
	}

	public boolean isBStop() {
		return bStop;
	}

	public void setBStop(boolean stop) {
		bStop = stop;
	}

	public boolean isBBack() {
		return bBack;
	}

	public void setBBack(boolean back) {
		bBack = back;
	}

	/**
	 * Hiding the dialog marks bBack true and showing it marks it false, whatever caused the
	 * change.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		bBack = !b;
	}
}
