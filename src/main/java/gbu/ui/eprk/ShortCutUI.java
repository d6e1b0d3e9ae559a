/*
 * Lets the user view, reorder, remove and save desktop shortcuts. The buttons edit the shortcut
 * list held by DeskTop.desktop in place, and flush rebuilds the displayed list from it after each
 * change. Submitting rewrites that shared list from the displayed items and serializes it to a
 * file named after the login type.
 */
package gbu.ui.eprk;

import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.sm.desktop.DeskTop;
import gbu.vo.sm.FuncRegisterVO;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ShortCutUI extends ToftPanel {

	/**
	 * A failure in jbInit is only printed, so the panel may come up partly built.
	 */
	public ShortCutUI() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getTitle() {
		return "一键通管理";
	}

	/**
	 * The panel reacts only to its own buttons.
	 */
	public void onButtonClicked(ButtonObject bo) {

	}

	private void jbInit() throws Exception {

		// Null layout: every component is placed by the absolute bounds set below.
		this.setLayout(null);
		jp.setBounds(new Rectangle(0, 0, 239, 299));
		jButton1.setBounds(new Rectangle(290, 40, 73, 26));
		jButton1.setText("提交");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The displayed items came from this same list, so clearing and refilling keeps
				// their order.
				List list = DeskTop.desktop.getShortcuts();
				list.clear();
				for (int i = 0; i < jList1.getModel().getSize(); i++) {
					list.add(jList1.getModel().getElementAt(i));
				}
				flush();

				// shortcuts are stored per login type in the working directory
				String temp = "";
				if (ClientENV.getInstance().isPersonlogin())
					temp = "person";
				else if (ClientENV.getInstance().isCorporationlogin())
					temp = "corp";
				else
					temp = "trustee";
				// The path is relative to the working directory, e.g. "personshortcuts" for a
				// person login and "corpshortcuts" for a corporation login.
				String path = temp + "shortcuts";
				FileOutputStream fileout = null;
				try {
					fileout = new FileOutputStream(path);
					ObjectOutputStream outputstream = new ObjectOutputStream(
							fileout);
					outputstream.writeObject(list);
					outputstream.close();
				} catch (Exception ex) {
					// The error is wrapped in a RuntimeException; the finally block still closes
					// the stream.
					throw new RuntimeException(ex);
				} finally {
					if (fileout != null) {
						try {
							fileout.close();
						} catch (IOException ex) {
						}
					}
				}
			}
		});

		jButton2.setBounds(new Rectangle(290, 80, 73, 26));
		jButton2.setText("删除");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List list = DeskTop.desktop.getShortcuts();
				// Removes the first shortcut whose function code matches the selection; with
				// nothing selected, nothing changes.
				for (int i = 0; i < list.size(); i++) {
					FuncRegisterVO vo = (FuncRegisterVO) list.get(i);
					FuncRegisterVO selectvo = (FuncRegisterVO) jList1
							.getSelectedValue();
					if (selectvo == null)
						break;
					if (vo.getFunCode().equals(selectvo.getFunCode())) {
						list.remove(vo);
						flush();
						break;
					}
				}
			}
		});
		jButton3.setBounds(new Rectangle(290, 150, 73, 26));
		jButton3.setText("上移");
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				List list = DeskTop.desktop.getShortcuts();
				for (int i = 0; i < list.size(); i++) {

					FuncRegisterVO vo = (FuncRegisterVO) list.get(i);
					FuncRegisterVO selectvo = (FuncRegisterVO) jList1
							.getSelectedValue();

					if (selectvo == null || vo == null)
						break;

					if (vo.getFunCode().equals(selectvo.getFunCode())) {

						// E.g. with [A,B,C] and B at i=1, B is removed and inserted at 0, giving
						// [B,A,C]; the first item stays put. Reselecting it lets repeated clicks
						// keep moving it.
						if (i != 0) {
							list.remove(vo);
							list.add(i - 1, vo);
						}
						flush();
						jList1.setSelectedValue(vo, true);
						break;
					}
				}

			}
		});

		jButton4.setBounds(new Rectangle(290, 190, 73, 26));
		jButton4.setText("下移");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				List list = DeskTop.desktop.getShortcuts();
				for (int i = 0; i < list.size(); i++) {

					FuncRegisterVO vo = (FuncRegisterVO) list.get(i);
					FuncRegisterVO selectvo = (FuncRegisterVO) jList1
							.getSelectedValue();

					if (selectvo == null || vo == null)
						break;

					if (vo.getFunCode().equals(selectvo.getFunCode())) {

						// The last item stays put; any other item swaps with its successor.
						if (i != list.size() - 1) {
							list.remove(vo);
							list.add(i + 1, vo);
						}
						flush();
						jList1.setSelectedValue(vo, true);
						break;
					}
				}
			}
		});
		jList1.setCellRenderer(new ShortCutListCellRenderer());
		jp.setViewportView(jList1);
		this.add(jp);
		// Shows the shortcuts the desktop holds at construction time.
		flush();

		this.add(jButton1);
		this.add(jButton2);
		this.add(jButton4);
		this.add(jButton3);

	}

	/**
	 * The list shows a copy of the shortcuts, so every change to the desktop list must be followed
	 * by a call to this method.
	 */
	private void flush() {
		List list = DeskTop.desktop.getShortcuts();
		Vector vector = new Vector();
		for (int i = 0; i < list.size(); i++) {
			FuncRegisterVO vo = (FuncRegisterVO) list.get(i);
			vector.add(vo);
		}
		jList1.setListData(vector);
	}

	JScrollPane jp = new JScrollPane();
	JList jList1 = new JList();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JButton jButton4 = new JButton();
}
