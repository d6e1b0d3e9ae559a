/*
 * Lock screen for the desktop. It asks for the current user's password, and on a match it closes
 * itself, restores the main frame from minimized, shows every frame in the desktop's open list and
 * clears the desktop's locked flag. Closing the window instead offers to exit the whole system.
 */
package gbu.ui.sm.desktop;

import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.util.foundation.encode.Encode;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import nc.itf.sm.User;

public class LockSystemDialog extends UIDialog {

	private static final long serialVersionUID = 3742269254105545580L;
	public User user;

	public LockSystemDialog(Frame panel) {
		super(panel);
		user = (User) RemoteObjectUtil.getRemoteObjec("user", User.class);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		
		// The close button never just hides the dialog, because the default close operation does
		// nothing: cancelling the confirm leaves the lock screen up, and confirming exits the
		// desktop.
		if(e.getID()==WindowEvent.WINDOW_CLOSING){
			if(JOptionPane.showConfirmDialog(this, "是否确定退出系统？", 
		             "请确定", 
		              JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION){
				DeskTop.desktop.exit();
			}	
		}
	};

	private void jbInit() throws Exception {
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setSize(400, 200);
		this.setTitle("系统已经锁定，解锁请输入密码！");
		jLabel1.setText("密  码：");
		jPasswordField1.setText("");
		jButton1.setText("解  锁");
		// With a null layout, each component is placed by the fixed bounds set below, inside the
		// 400x200 window.
		this.getContentPane().setLayout(null);
		this.getContentPane().add(jLabel1);
		this.getContentPane().add(jPasswordField1);
		this.getContentPane().add(jButton1);
		jLabel1.setBounds(new Rectangle(67, 66, 60, 26));
		jPasswordField1.setBounds(new Rectangle(127, 66, 105, 26));
		jPasswordField1.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e) {
				// Enter in the password field runs the same unlock as the button.
				if(e.getSource()==jPasswordField1&&e.getKeyCode()==KeyEvent.VK_ENTER){
					unlock();
				}
				
			}

			public void keyReleased(KeyEvent e) {
				
				
			}

			public void keyTyped(KeyEvent e) {
				
				
			}
			
		});
		jButton1.setBounds(new Rectangle(232, 66, 80, 26));
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				unlock();
			}

		});
	}

	private void unlock() {

		String password = new String(this.jPasswordField1.getPassword());
		Encode encode = new Encode();
		// The typed text is encoded before the user object compares it, so the check is made
		// against the encoded form.
		if (this.user.checkUserPassWrod(encode.encode(password))) {
			this.close();			
			Frame frame = JOptionPane.getFrameForComponent(DeskTop.desktop);
			frame.setState(Frame.NORMAL);

			// Frames hidden while locked are made visible again, and only then is the locked flag
			// cleared.
			for (int i = 0; i < DeskTop.desktop.getOpenning_frame().size(); i++) {
				Frame billframe = (Frame) DeskTop.desktop.getOpenning_frame().get(i);
				
				billframe.setVisible(true);
			}
			DeskTop.desktop.isLocked = false;

		} else {
			JOptionPane.showMessageDialog(this, "密码错误！");
		}
	}
	JLabel jLabel1 = new JLabel();
	JPasswordField jPasswordField1 = new JPasswordField();
	JButton jButton1 = new JButton();

	public static void main(String[] args) {
		LockSystemDialog lock = new LockSystemDialog(null);
		lock.setVisible(true);
		lock.show();

	}
}
