/*
 * Builds a minimal ToftPanel screen and a FramePanel on the event thread. It then checks that the
 * ButtonBar mirrors the screen's ButtonObjects in order, enabled state and visibility, and that
 * mouse releases on bar buttons reach onButtonClicked only while enabled. It also checks that
 * setButtons rebuilds the bar. A second test covers node parameters from setNodeMap and the
 * power-control flag set by ButtonObject's constructor.
 */
package gbu.ui.foundation.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A screen hosted in a FramePanel: its buttons appear on the ButtonBar, follow the states the
 * screen sets, and clicks on them come back to the screen's onButtonClicked.
 */
public class ToftPanelButtonTest {

	/**
	 * Records each dispatched ButtonObject in click order. save starts disabled, so the dispatch
	 * check can use it.
	 */
	static class Screen extends ToftPanel {
		final ButtonObject add = new ButtonObject("增加", "增加一行", "Add");
		final ButtonObject save = new ButtonObject("保存", "保存", "Save");
		final List<ButtonObject> clicked = new ArrayList<ButtonObject>();

		Screen() {
			save.setEnabled(false);
			setButtons(new ButtonObject[] { add, save });
		}

		public void onButtonClicked(ButtonObject bo) {
			clicked.add(bo);
		}

		public String getTitle() {
			return "测试节点";
		}
	}

	private Screen screen;
	private FramePanel frame;

	/**
	 * Bar components follow the order given to setButtons, as the asserts show.
	 */
	private JButton barButton(int i) {
		return (JButton) frame.getButtonBar().getComponent(i);
	}

	private void click(final JButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Delivers the release straight to the bar's listener, with the button as the
				// event source.
				frame.getButtonBar().mouseReleased(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
			}
		});
		// the bar posts the click with invokeLater
		SwingUtilities.invokeAndWait(new Runnable() {
			// The event queue runs in order, so once this empty task finishes, the click the bar
			// queued earlier has already reached the screen.
			public void run() {
			}
		});
	}

	private void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void screenButtonsAreShownEnabledAndDispatched() throws Exception {
		// Components are created and attached on the event thread.
		onEdt(new Runnable() {
			public void run() {
				screen = new Screen();
				frame = new FramePanel();
				frame.initialize();
				frame.addClientPanel(screen);
			}
		});
		assertEquals(2, frame.getButtonBar().getComponentCount());
		assertEquals("测试节点", frame.getLbTitle().getText());
		assertTrue(barButton(0).isEnabled());
		assertFalse(barButton(1).isEnabled());

		click(barButton(0));
		assertEquals(1, screen.clicked.size());
		assertSame(screen.add, screen.clicked.get(0));

		click(barButton(1)); // disabled: not dispatched
		assertEquals(1, screen.clicked.size());

		onEdt(new Runnable() {
			public void run() {
				screen.save.setEnabled(true);
				// Changing the ButtonObject is followed by updateButton, the call that pushes its
				// state to the bar.
				screen.updateButton(screen.save);
			}
		});
		assertTrue(barButton(1).isEnabled());
		click(barButton(1));
		assertSame(screen.save, screen.clicked.get(1));

		onEdt(new Runnable() {
			public void run() {
				screen.add.setVisible(false);
				// updateButtons refreshes all bar buttons at once.
				screen.updateButtons();
			}
		});
		assertFalse(barButton(0).isVisible());

		onEdt(new Runnable() {
			public void run() {
				screen.setButtons(new ButtonObject[] { screen.save });
			}
		});
		// setButtons replaces the bar's contents, so index 0 is now save.
		assertEquals(1, frame.getButtonBar().getComponentCount());
		click(barButton(0));
		assertSame(screen.save, screen.clicked.get(2));
		assertSame(screen.save, screen.getBtnbarButtons()[0]);
	}

	@Test
	public void nodeParametersAndPowerControl() {
		Screen s = new Screen();
		// Before setNodeMap, any parameter is null.
		assertNull(s.getParameter("funName"));
		java.util.Map map = new java.util.HashMap();
		map.put("funName", "用户管理");
		s.setNodeMap(map);
		assertEquals("用户管理", s.getParameter("funName"));
		// a power of 0 or more asks the bar for a permission check, a negative one does not
		assertTrue(new ButtonObject("查询", "查询", 0, "Query").isPowerContrl());
		assertFalse(new ButtonObject("导出", "导出", -1, "Export").isPowerContrl());
		assertFalse(new ButtonObject("返回").isPowerContrl());
	}
}
