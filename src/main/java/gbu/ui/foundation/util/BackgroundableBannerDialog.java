/*
 * Shows a modal wait dialog while a RunnableWithReturn runs on a worker thread, then returns,
 * rethrows or hands off its result. showAndRunInner starts three pooled tasks: a ticker that
 * updates the label each second, the job that stores rs or throwable and calls the optional
 * callback, and a waiter that blocks on the latch and then closes the dialog or enables OK on the
 * event thread. The background button releases the same latch early and hides the dialog. Because
 * the dialog is modal, the caller blocks in setVisible(true) until the dialog is hidden.
 */
package gbu.ui.foundation.util;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.vo.foundation.asyn.ClientTaskInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class BackgroundableBannerDialog extends JDialog {

	/**
	 * Written by the job thread; read by the waiter's event-thread code and by the caller after
	 * the modal dialog closes.
	 */
	private Object rs;
	private Throwable throwable;

	public boolean autoclose = false;// 自动关闭标志
	private JPanel panel;

	private JLabel lbBanner = null;

	/**
	 * Set by the waiter or the background button; the ticker thread polls it to end its loop.
	 */
	private volatile boolean bStop;// 停止

	/**
	 * When true, showAndRun returns null and the callback result is flagged as background.
	 */
	private volatile boolean bBack;// 后台执行

	private JButton ok; // 确认按钮

	private JButton backButton;// 后台执行按钮

	private RunnableWithReturn run;// 执行类

	/**
	 * Count of one, released either by the job's finally block or by the background button.
	 * Whichever comes first wakes the waiter, and a second countDown has no effect.
	 */
	private CountDownLatch countDownLatch = new CountDownLatch(1);

	/**
	 * Seconds of running after which the ticker reveals the background button.
	 */
	private int backSho = 10;

	private ResultCallBack callback;

	private ClientTaskInfo taskInfo;

	/**
	 * BackgroundableBannerDialog 构造子注解。
	 */
	public BackgroundableBannerDialog(Container c) {
		this(ComponentUtil.getWindowForComponent(c), false);
	}

	/**
	 * BackgroundableBannerDialog 构造子注解
	 */
	public BackgroundableBannerDialog(Container c, boolean autoclose) {
		this(ComponentUtil.getWindowForComponent(c), autoclose);
	}

	/**
	 * BackgroundableBannerDialog 构造子注解。
	 */
	public BackgroundableBannerDialog(Window f) {
		this(f, false);
	}

	/**
	 * BackgroundableBannerDialog 构造子注解。
	 */
	public BackgroundableBannerDialog(Window f, boolean autoclose) {
		super(f);

		this.autoclose = autoclose;
		init(f);
	}

	/**
	 * 初始化显示控件
	 * 
	 */
	private void init(Window f) {
		setTitle("请等待");
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);// 关闭时不做任何处理
		setModal(true);
		setSize(250, 120);
		if (f != null) {
			setLocationRelativeTo(f);
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the fixed 250x120 size on the screen, e.g. on a 1920x1080 screen the corner
			// lands at (835, 480).
			setLocation((screenSize.width - 250) / 2, (screenSize.height - 120) / 2);
		}
		// 添加提示信息
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getBannerLabel(), BorderLayout.CENTER);

		panel = new JPanel();

		FlowLayout fl = new FlowLayout();
		fl.setHgap(10);
		panel.setLayout(fl);

		// In auto-close mode ok stays null, which is why its listener is only added when autoclose
		// is false.
		if (!autoclose) {
			ok = new JButton("确定");
			ok.setEnabled(false);
			ok.setPreferredSize(new Dimension(80, 30));
			panel.add(ok);
		}

		backButton = new JButton("后台运行");
		backButton.setPreferredSize(new Dimension(backButton.getPreferredSize().width, 30));
		JPanel bbpanel = new JPanel(fl);
		bbpanel.add(backButton);
		panel.add(bbpanel);
		// Runs inside the constructor, before setBackSho can change backSho, so with the default
		// 10 the button starts hidden and the ticker reveals it later.
		backButton.setVisible(backSho == 0);

		getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/**
	 * 取得文字部分
	 * 
	 */
	public JLabel getBannerLabel() {
		if (lbBanner == null) {
			lbBanner = new JLabel("开始执行操作");
			lbBanner.setHorizontalAlignment(SwingConstants.CENTER);
			lbBanner.setIcon(new ImageIcon(BackgroundableBannerDialog.class
					.getResource("/style/0000/images/process.gif")));
		}
		return lbBanner;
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
	 * 显示内容
	 * 
	 */
	private class BannerRunnable implements Runnable {

		public void run() {
			int crrtime = 0;
			JLabel label = getBannerLabel();
			// Captures the current text once, so every tick shows the start text followed by the
			// elapsed seconds.
			String initlable = label.getText() + ",已经运行";
			while (true) {
				if (bStop) {
					if (bBack) {
						label.setText("已后台运行,共" + crrtime + "秒！");
					} else {
						label.setText("运行完毕,共" + crrtime + "秒！");
					}
					label.setIcon(null);
					break;
				}
				crrtime++;
				// With backSho 10, ticks 1 to 10 keep the button hidden and it appears from tick
				// 11. With 0 it appears on the first tick.
				if (crrtime > backSho) {
					backButton.setVisible(true);
				} else {
					backButton.setVisible(false);
				}
				label.setText((initlable + crrtime) + "秒");
				try {
					Thread.currentThread().sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt ends the ticker without writing the final summary text.
					return;
				}
			}
		}
	}

	/**
	 * 运行线程
	 * 
	 */
	public Object showAndRun() {
		return showAndRunInner(true);
	}

	/**
	 * 运行线程
	 * 
	 */
	private Object showAndRunInner(final boolean withReturn) {
		Runnable bannerRun = new BannerRunnable();

		// Three threads, so the ticker, the job and the blocking waiter can all run at the same
		// time.
		ExecutorService excutor = Executors.newFixedThreadPool(3);

		excutor.execute(bannerRun);

		excutor.execute(new Runnable() {
			public void run() {
				try {
					// run must already be set through setRun. Catching Throwable stores any
					// failure, errors included, rather than letting it escape the pool thread.
					Object obj = run.run();

					setRs(obj);

				} catch (Throwable e) {
					setThrowable(e);
				} finally {
					try {
						// The callback runs on the job thread, even after the user has sent the
						// task to the background.
						if (callback != null) {
							CallResult callResult = new CallResult();
							if (bBack) {
								callResult.setBackgroud(true);
							}
							if (getThrowable() != null) {
								callResult.setSuccess(false);
								callResult.setCallResult(getThrowable());
							} else {
								callResult.setSuccess(true);
								callResult.setCallResult(getRs());
							}
							callback.callback(callResult);
						}
					} catch (Throwable e) {
						e.printStackTrace();
						System.out.println("不允许在callback里面抛出异常。");
					} finally {
						// Counting down in finally releases the waiter even if the callback
						// throws.
						countDownLatch.countDown();
					}

				}

			}

		});

		excutor.execute(new Runnable() {
			public void run() {
				try {
					// If interrupted, it still goes on to stop the ticker and settle the dialog.
					countDownLatch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				bStop = true;// 停止滚动
				// An error always closes the dialog. A normal finish without auto-close enables OK
				// and waits for the user. Otherwise the dialog closes. This runs on the event
				// thread, which shows the dialog, so a task that ends before the dialog shows
				// closes it once it is showing.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (getThrowable() != null) {
							setVisible(false);// 有异常直接关闭
						} else if (!bBack && !isAutoclose()) {// 非后台运行，则显示确定
							getOk().setEnabled(true);
							getBackButton().setEnabled(false);
						} else {
							setVisible(false);
						}
					}
				});
			}
		});

		// 后台运行事件处理

		backButton.addActionListener(new ActionListener() {
			// Hiding the dialog returns the caller from setVisible(true) while the job keeps
			// running on its pool thread.
			public void actionPerformed(ActionEvent e) {
				try {
					// 隐藏对话框
					setVisible(false);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				bStop = true;// 停止滚动
				bBack = true;// 表示在后台执行
				countDownLatch.countDown();
			}
		});

		if (!autoclose) {
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
		}

		setVisible(true);// setModal为true
		// 因此setVisible后面的代码要等到setVisible(false)之后才执行。

		excutor.shutdown();

		ClientENV.getInstance().setValue("clienttaskid", null);
		ClientENV.getInstance().setValue("clienttaskpk_source", null);
		ClientENV.getInstance().setValue("clienttasktaskname", null);

		// A background run gives null. A RuntimeException is rethrown as is, and any other
		// Throwable is wrapped, e.g. an IOException becomes RuntimeException(IOException).
		if (withReturn) {
			if (bBack)
				return null;
			else {
				if (getThrowable() != null) {
					if (getThrowable() instanceof RuntimeException) {
						RuntimeException runtimeException = (RuntimeException) getThrowable();
						throw runtimeException;
					}
					throw new RuntimeException(getThrowable());
				}
				return getRs();
			}
		} else {
			// The callback overloads take this path, so the result reaches them only through the
			// callback.
			dispose();
			return null;
		}
	}

	/**
	 * Leaves backSho at 10 and no callback; the caller then runs the returned dialog itself.
	 */
	public static BackgroundableBannerDialog createBannerDialog(RunnableWithReturn run, Container ui, boolean autoclose) {
		BackgroundableBannerDialog dlg = new BackgroundableBannerDialog(ui, autoclose);
		dlg.setRun(run);

		return dlg;
	}

	private static BackgroundableBannerDialog createBannerDialog(RunnableWithReturn run, Container ui, boolean autoclose,
			int backgroud, ResultCallBack callback) {
		BackgroundableBannerDialog dlg = new BackgroundableBannerDialog(ui, autoclose);
		dlg.setRun(run);
		dlg.setBackSho(backgroud);
		dlg.setCallback(callback);

		return dlg;
	}

	private static Object showDlg(RunnableWithReturn run, Container ui, boolean autoclose) {
		BackgroundableBannerDialog dlg = new BackgroundableBannerDialog(ui, autoclose);
		dlg.setRun(run);

		try {
			Object obj = dlg.showAndRun();

			return obj;
		} finally {
			// Disposal in finally also runs when showAndRun rethrows the job's failure.
			dlg.dispose();
		}
	}

	/**
	 * 自动关闭的运行线程run，线程执行完毕之后，会自动关闭进度对话框。<br/>
	 * 
	 * @param run
	 * @param ui
	 * @return 执行结果
	 */
	public static Object processAutoClose(RunnableWithReturn run, Container ui) {

		return showDlg(run, ui, true);

	}

	/**
	 * 单线程执行 run 线程，线程执行完毕之后，会弹出确定按钮，需要人工确认，才关闭进度对话框。<br/>
	 * 
	 * @param run
	 * @param ui
	 * @return 执行结果
	 */
	public static Object process(RunnableWithReturn run, Container ui) {
		return showDlg(run, ui, false);
	}

	/**
	 * 单线程执行 run 线程，线程执行完毕之后，会弹出确定按钮，需要人工确认，才关闭进度对话框。<br/>
	 * 
	 * @param run
	 * @param ui
	 */
	public static void process(RunnableWithReturn run, Container ui, int s, ResultCallBack callback) {
		// Returns once the dialog is hidden, either by OK or by the background button.
		BackgroundableBannerDialog dlg = createBannerDialog(run, ui, false, s, callback);
		dlg.showAndRunInner(false);

		dlg.dispose();
	}

	/**
	 * 单线程执行 run 线程，线程执行完毕之后，会自动关闭进度对话框。<br/>
	 * 
	 * @param run
	 * @param ui
	 */
	public static void processAutoClose(RunnableWithReturn run, Container ui, int s, ResultCallBack callback) {
		BackgroundableBannerDialog dlg = createBannerDialog(run, ui, true, s, callback);

		dlg.showAndRunInner(false);

		dlg.dispose();
	}

	public boolean isBBack() {
		return bBack;
	}

	public void setBBack(boolean back) {
		bBack = back;
	}

	public void setRun(RunnableWithReturn run) {
		this.run = run;
	}

	public boolean isAutoclose() {
		return autoclose;
	}

	public JButton getBackButton() {
		return backButton;
	}

	/**
	 * 弹出后台运行的秒数
	 * 
	 * @param i
	 */
	public void setBackSho(int i) {
		// Has effect only if called before showAndRunInner starts the ticker.
		backSho = i;
	}

	public void setCallback(ResultCallBack callback) {
		this.callback = callback;
	}

	public ClientTaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(ClientTaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

}
