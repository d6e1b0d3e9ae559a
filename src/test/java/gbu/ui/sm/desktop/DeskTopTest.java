/*
 * Builds a desktop on the event dispatch thread from three registrations: a level-1 group, a
 * level-2 screen naming SampleUI, and a level-3 entry 990101Save under it. It then opens the
 * screen node. The class setup first installs a config loader that reads from the test class path.
 * The test checks that the selected tab holds the SampleUI under the client property ToftPanel,
 * that the node is registered in CommonContext, that only the Save button is shown, and that a
 * second open adds no tab.
 */
package gbu.ui.sm.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gbu.ui.foundation.base.ButtonPower;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.itf.foundation.ConfigLoader;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.config.ConstantUtil;
import gbu.vo.sm.FuncRegisterVO;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Opening a registered function puts its screen in a desktop tab, under button permissions. */
public class DeskTopTest {

	/** A screen with one permitted (Save) and one unregistered (Delete) power-controlled button. */
	public static class SampleUI extends ToftPanel implements ButtonPower {
		/**
		 * Button codes Save and Delete. Only Save has a registration below (990101Save), and the
		 * open screen's button bar keeps only that one.
		 */
		public SampleUI() {
			setButtons(new ButtonObject[] { new ButtonObject("保存", "保存", 0, "Save"),
					new ButtonObject("删除", "删除", 0, "Delete") });
		}

		public String getTitle() {
			return "示例";
		}

		public void onButtonClicked(ButtonObject bo) {
		}
	}

	@BeforeClass
	public static void classPathConfig() {
		ConstantUtil.getValue("QueryServerPort"); // installs the class-path ConfigLoader (status bar image)
		// a server-side loader left by a test run before this one is replaced by the client's class path
		ConfigFactory.setConfigLoader(null);
		ConfigFactory.setConfigLoader(new ConfigLoader() {
			// Each path is read as a class-path resource; a missing resource gives null. There are
			// no database configs.
			public byte[] loadConfigFile(String path) {
				java.io.InputStream in = DeskTopTest.class.getClassLoader().getResourceAsStream(path);
				return in == null ? null : FileUtils.readFile(in);
			}
			public java.util.HashMap getDbConfigs() {
				return null;
			}
			public void resetDbConfigs() {
			}
		});
	}

	/**
	 * Builds one registration. Level and property are boxed because the setters take Integer.
	 */
	private static FuncRegisterVO vo(String code, String name, String className, int level, int property, String parent) {
		FuncRegisterVO vo = new FuncRegisterVO();
		vo.setFunCode(code);
		vo.setFunName(name);
		vo.setClassName(className);
		vo.setFunLevel(new Integer(level));
		vo.setFunProperty(new Integer(property));
		vo.setParentId(parent);
		return vo;
	}

	@Test
	public void opensFunctionInTab() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DeskTop desk = new DeskTop();
				// The parent id 9901 ties this screen to the group row, and 990101 is the parent
				// id of the Save entry.
				FuncRegisterVO node = vo("990101", "示例功能", SampleUI.class.getName(), 2, 0, "9901");
				desk.loadFunctions(new FuncRegisterVO[] { vo("9901", "测试", "", 1, 0, "99"), node,
						vo("990101Save", "保存", "", 3, 2, "990101") });

				desk.onMenuitem_open(node);
				JComponent tab = (JComponent) desk.getJtp().getSelectedComponent();
				ToftPanel ui = (ToftPanel) tab.getClientProperty("ToftPanel");
				assertTrue(ui instanceof SampleUI);
				assertTrue(SwingUtilities.isDescendingFrom(ui, tab));
				// The registry holds the same registration object that was opened, not a copy.
				assertSame(node, CommonContext.getFuncRegisterVO("990101"));
				assertEquals("990101", ui.getModuleCode());
				assertEquals("示例功能", ui.getNodeMap().get("funName"));
				ButtonObject[] shown = ui.getBtnbarButtons();
				assertEquals(1, shown.length);
				assertEquals("Save", shown[0].getCode());

				// The tab count is taken after the first open; opening the same node again must
				// reuse that tab.
				int tabs = desk.getJtp().getTabCount();
				desk.onMenuitem_open(node);
				assertEquals(tabs, desk.getJtp().getTabCount());
			}
		});
	}
}
