package gbu.ui.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gbu.itf.foundation.RunnableWithReturn;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The wait dialogs as a screen uses them from a button on the event dispatch thread: a task that
 * is over before the dialog has shown still closes it and hands back its result or error.
 */
public class BannerDialogTest {

	private static final RunnableWithReturn DONE = new RunnableWithReturn() {
		public Object run() {
			return "完成";
		}
	};

	private static final RunnableWithReturn FAILS = new RunnableWithReturn() {
		public Object run() {
			throw new IllegalStateException("失败");
		}
	};

	/** Runs call on the event dispatch thread; the result, or the error's message. */
	private static Object onEdt(final Callable<Object> call) throws InterruptedException {
		final Object[] out = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					out[0] = call.call();
				} catch (Exception e) {
					out[0] = e.getMessage();
				} finally {
					done.countDown();
				}
			}
		});
		assertTrue("对话框没有关闭", done.await(10, TimeUnit.SECONDS));
		return out[0];
	}

	@Test
	public void backgroundableDialogClosesOnAQuickTask() throws Exception {
		for (int i = 0; i < 10; i++) {
			assertEquals("完成", onEdt(new Callable<Object>() {
				public Object call() {
					return BackgroundableBannerDialog.processAutoClose(DONE, null);
				}
			}));
			assertEquals("失败", onEdt(new Callable<Object>() {
				public Object call() {
					return BackgroundableBannerDialog.process(FAILS, null);
				}
			}));
		}
	}

	@Test
	public void bannerDialogClosesOnAQuickTask() throws Exception {
		for (int i = 0; i < 10; i++) {
			assertEquals("完成", onEdt(new Callable<Object>() {
				public Object call() {
					return BannerDialog.processAutoClose(DONE, null);
				}
			}));
			assertEquals("失败", onEdt(new Callable<Object>() {
				public Object call() {
					return BannerDialog.processAutoClose(FAILS, null);
				}
			}));
		}
	}
}
