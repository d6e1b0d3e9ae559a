/*
 * Provides a Swing form that copies one chosen local file to a target path built from the client
 * environment's URL, a typed relative directory and the local file's name. The chooser handler
 * fills the local path field. The commit handler reads both fields, asks before overwriting an
 * existing target, creates missing parent directories and writes the whole file. The reset handler
 * empties both fields and the log area. The handlers share only the three text components kept as
 * fields.
 */
package nc.ui.eprk.backtools;

import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class UploadCfgFilePanel extends JPanel {
	/**
	 * Absolute path of the source file, filled by the chooser or typed; commit opens the whole
	 * path but reuses only its file name in the target.
	 */
	private final JTextField local_path;
	/**
	 * Directory relative to the client URL; when empty, the file goes directly under the URL.
	 */
	private final JTextField remote_path;
	/**
	 * Read-only area in the lower half of the split, emptied by resetClicked.
	 */
	private final JTextArea logtext;

	public UploadCfgFilePanel() {
		this.setLayout(new BorderLayout());
		// The vertical split puts the form above and the log below; the divider is set to 260
		// pixels only after both halves are filled.
		JSplitPane splitPane = new JSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.add(splitPane, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		splitPane.setLeftComponent(scrollPane);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		scrollPane.setViewportView(panel);

		JPanel headerPanel = new JPanel();
		headerPanel.setBounds(0, 0, 494, 20);
		panel.add(headerPanel);

		JButton localeButton = new JButton();
		localeButton.setText("本地文件");
		localeButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		localeButton.setBounds(100, 30, 101, 25);
		// Handlers are attached as mouse-click listeners, so they run on a mouse click over the
		// button rather than on every button action, such as keyboard activation.
		localeButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				localClicked(evt);
			}
		});
		panel.add(localeButton);

		 local_path = new JTextField();
		local_path.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		local_path.setBounds(250, 30, 401, 25);
		panel.add(local_path);

		JLabel remoteLable = new JLabel();
		remoteLable.setText("服务器路径");
		remoteLable.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		remoteLable.setBounds(100, 80, 101, 25);
		panel.add(remoteLable);

		remote_path = new JTextField();
		remote_path.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		remote_path.setBounds(250, 80, 401, 25);
		panel.add(remote_path);

		JLabel noteLabel = new JLabel();
		noteLabel.setText("相对路径（如：webapps/config）");
		noteLabel.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		noteLabel.setBounds(680, 80, 180, 25);
		panel.add(noteLabel);
		
		JButton commitButton = new JButton();
		commitButton.setText("执行");
		panel.add(commitButton);
		commitButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		commitButton.setBounds(400, 140, 101, 23);
		commitButton.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				commitClicked(evt);
			}
		});
		
		JButton resetButton = new JButton();
		resetButton.setText("清除");
		panel.add(resetButton);
		resetButton.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));
		resetButton.setBounds(550, 140, 101, 23);
		resetButton.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				resetClicked(evt);
			}
		});

		panel.add(headerPanel, BorderLayout.CENTER);

		JScrollPane scrollPane_1 = new JScrollPane();
		splitPane.setRightComponent(scrollPane_1);

		JScrollPane scrollPane_2 = new JScrollPane();
		logtext = new JTextArea();
		logtext.setPreferredSize(new Dimension(748, 131));
		logtext.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		logtext.setEditable(false);
		logtext.setFont(new java.awt.Font("宋体", Font.PLAIN, 12));

		// The log area sits in its own scroll pane, which is placed inside the split's lower
		// scroll pane.
		scrollPane_2.getViewport().add(logtext);
		scrollPane_1.getViewport().add(scrollPane_2);

		splitPane.setDividerLocation(260);
	}

	/**
	 * Clears both path fields and the log; no file is touched.
	 */
	protected void resetClicked(MouseEvent evt) {
		local_path.setText("");
		remote_path.setText("");
		logtext.setText("");
	}

	/**
	 * Any failure, including a missing local file, leaves this handler as an unchecked exception;
	 * for the missing file a message dialog is shown first.
	 */
	protected void commitClicked(MouseEvent evt) {
		try{
			// Target path assembly: with a URL string 'base', remote 'webapps/config' and local
			// file 'C:\x\a.xml', the result is 'base/webapps/config/a.xml'. A slash is added only
			// when missing, so an empty remote gives 'base/a.xml' and a trailing slash is not
			// doubled.
			String url_str = "";
			URL url = ClientENV.getInstance().getUrl();
			url_str = url.toString();
			if (!url_str.endsWith("/")){
				url_str += "/";
			}
			url_str += remote_path.getText();
			File localfile = new File(local_path.getText());
			if (!url_str.endsWith("/")){
				url_str += "/";
			}
			url_str += localfile.getName();
			File remotefile = new File(url_str);
			// The overwrite prompt comes before the local-file check, and only an explicit No
			// cancels; closing the dialog goes on with the copy.
			if (remotefile != null && remotefile.exists()) {
				int dialogresult = show_YESNO_DLG("文件已存在,是否覆盖?");
				if (dialogresult == JOptionPane.NO_OPTION)
					return;
			}
			if (!localfile.exists()){
				JOptionPane.showMessageDialog(this, "本地文件不存在");
				throw new BusinessException("本地文件不存在");
			}
			// Parent directories are created only when the target does not exist yet; a directory
			// that cannot be created surfaces as an exception when the output stream opens.
			if (!remotefile.exists()){
				// create the target directory, not a directory in place of the file
				File parent = remotefile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}
			// Reads the entire local file into one array sized from its length, then writes it in
			// a single call; the output stream is closed in finally even when the write fails.
			FileInputStream fi = new FileInputStream(localfile);
			byte[] by = new byte[(int)localfile.length()];
			new DataInputStream(fi).readFully(by);
			fi.close();
			FileOutputStream fo = new FileOutputStream(remotefile);
			try {
				fo.write(by);
			} finally {
				fo.close();
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Opens a files-only chooser starting at C:\; any result other than cancel copies the selected
	 * file's absolute path into the local field.
	 */
	protected void localClicked(MouseEvent evt) {
		JFileChooser filechooser = new JFileChooser("C:\\");
		filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int result = filechooser.showOpenDialog(this);
		if (result == JFileChooser.CANCEL_OPTION) {
			return;
		}
		this.local_path.setText(filechooser.getSelectedFile().getAbsolutePath());
	}
	
	/**
	 * Shows a Yes/No confirmation whose message sits in a read-only editor pane tinted with the
	 * owning frame's background. Returns JOptionPane's result code: YES_OPTION, NO_OPTION or
	 * CLOSED_OPTION.
	 */
	public int show_YESNO_DLG(String display_str) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(display_str);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane scrollPane = new JScrollPane(editpane);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		int result = JOptionPane.showConfirmDialog(this, scrollPane, "请确定", JOptionPane.YES_NO_OPTION);

		return result;
	}

	/**
	 * Displays this JPanel inside a new JFrame.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		UploadCfgFilePanel ui = new UploadCfgFilePanel();
		frame.add(ui);
		frame.setVisible(true);
	}
	
}
