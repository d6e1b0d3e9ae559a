/*
 * Starts the in-process server once for the class, then drives the paged screen's export-all
 * action and its sort comparison. The export test runs the action on the test thread while a
 * helper thread checks the open windows on the event dispatch thread every 200 ms. The helper
 * answers the file chooser with a temp file and closes any option-pane message, so the dialogs the
 * action opens do not leave it waiting. The second test checks that the comparator treats two
 * records lacking the sort value as equal in either order.
 */
package gbu.ui.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gbu.bs.foundation.server.StartServerTest;
import gbu.ui.foundation.table.BillTable;
import gbu.vo.eprk.refvo.OrgRefVO;
import nc.ui.eprk.ContrDetailUI;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Contr_person_detailVO;

import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;

/** 全部导出 on the paged 缴费信息 screen (ContrDetailUI) against the real web app. */
public class ExportAllActionTest {

	@BeforeClass
	public static void start() throws Exception {
		StartServerTest.startServer();
		OrgRefVO org = new OrgRefVO();
		org.setPk("0001");
		// The org stays set in the shared client environment for the rest of the run; stop() does
		// not clear it.
		ClientENV.getInstance().setCurOrg(org);
	}

	@AfterClass
	public static void stop() throws Exception {
		StartServerTest.stopServer();
	}

	@Test
	public void childTableWithNoRowsExportsItsHeader() throws Exception {
		ContrDetailUI ui = new ContrDetailUI();
		Contr_detailVO master = new Contr_detailVO();
		master.setPrimaryKey("0001A1000000000000NO");
		ui.setBillObject(master);
		// The master key matches no stored child rows, so the first child grid is empty, as the
		// next assert confirms.
		BillTable child = ui.getListChildTable()[0];
		assertEquals(0, child.getModel().getRowCount());
		final File csv = File.createTempFile("export", ".csv");
		// Only the unique name is kept. The file is removed so the export creates it, and
		// deleteOnExit removes whatever the export writes.
		csv.delete();
		csv.deleteOnExit();

		// the file chooser gets the csv, the "导出成功！" message is closed
		Thread answer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					try {
						// invokeAndWait keeps all window inspection and chooser calls on the event
						// dispatch thread, and waits for each pass before sleeping.
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window w : Window.getWindows()) {
									if (!(w instanceof JDialog) || !w.isShowing()) {
										continue;
									}
									JDialog d = (JDialog) w;
									// A dialog is recognised by its first content-pane component:
									// a JFileChooser gets the csv path and is approved, and a
									// JOptionPane dialog is disposed.
									if (d.getContentPane().getComponentCount() > 0
											&& d.getContentPane().getComponent(0) instanceof JFileChooser) {
										JFileChooser chooser = (JFileChooser) d.getContentPane().getComponent(0);
										chooser.setSelectedFile(csv);
										chooser.approveSelection();
									} else if (d.getContentPane().getComponentCount() > 0
											&& d.getContentPane().getComponent(0) instanceof JOptionPane) {
										d.dispose();
									}
								}
							}
						});
						// An interrupt during this sleep or during invokeAndWait throws, and the
						// catch below returns, which ends the helper thread.
						Thread.sleep(200);
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		answer.start();
		try {
			// Called with a null event. The finally block stops the helper even when the action
			// throws.
			new ExportAllAction(child, ui, false).actionPerformed(null);
		} finally {
			answer.interrupt();
		}

		List<String> lines = Files.readAllLines(csv.toPath(), Charset.defaultCharset());
		// An empty grid still exports exactly one line, the header, whose first columns are
		// checked.
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).startsWith("人员,账户类型,"));
	}

	@Test
	public void rowsWithoutTheSortValueTie() {
		ContrDetailUI ui = new ContrDetailUI();
		ExportAllAction action = new ExportAllAction(ui.getListChildTable()[0], ui, false);
		// sorted by 人员, which neither row has
		ColumnToSort[] byPerson = { new ColumnToSort(0, 0, SortOrder.ASCENDING) };
		Contr_person_detailVO a = new Contr_person_detailVO();
		Contr_person_detailVO b = new Contr_person_detailVO();
		// Both argument orders must give 0, so the comparison stays symmetric when neither record
		// has the sorted value.
		assertEquals(0, action.sortCompare(byPerson, a, b));
		assertEquals(0, action.sortCompare(byPerson, b, a));
	}
}
