/*
 * Provides a path text field with a narrow icon button on its right. The button opens a file-open
 * dialog that starts in the directory held by the shared ClientENV. A chosen file is kept in
 * selectedFile and its path is copied into the text field. Reading it through getSelectedFile
 * writes it back to ClientENV as the user's input directory, which the next pane opens in. The
 * text field can also be edited by hand, so getSelectedFilePath may differ from getSelectedFile.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.util.ClientENV;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * UI介面上的档案对话框选择器
 */
public class FileChooserPane extends JPanel implements ActionListener {

	/**
	 * JFileChooser
	 */
	private JFileChooser chooser;
	/**
	 * 选择的文件路径文本框
	 */
	private JTextField uiText;
	/**
	 * 打开文件按钮
	 */
	private JButton uiButton;

	/**
	 * 被选择的档档案
	 */
	private File selectedFile;

	/**
	 * 档案选择器的构造函数
	 */
	public FileChooserPane() {
		super();
		setLayout(new BorderLayout(0, 0));

		uiText = new JTextField();
		chooser = new JFileChooser();

		ClientENV env = ClientENV.getInstance();

		// 设置当前目录
		chooser.setCurrentDirectory(env.getUserInputDir());

		uiButton = new JButton(Style.getImage("参照.参照"));
		uiButton.setMargin(new Insets(0, 0, 0, 0));
		// The width is fixed at 25 while the button keeps its natural height, so the icon stays
		// narrow beside the stretching text field.
		uiButton.setPreferredSize(new Dimension(25, uiButton.getPreferredSize().height));
		uiButton.addActionListener(this);
		// Not focusable, so keyboard focus skips the button.
		uiButton.setFocusable(false);

		// 添加进来
		add(uiText, BorderLayout.CENTER);
		add(uiButton, BorderLayout.EAST);
	}

	/**
	 * 动作行为
	 * 
	 * @param e 事件
	 */
	public void actionPerformed(ActionEvent e) {
		int option = chooser.showOpenDialog(this);
		if (option == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
		}

		// Checked outside the approve branch: on cancel, any earlier selection is written back to
		// the text field and replaces a hand-typed path.
		if (selectedFile != null) {
			uiText.setText(selectedFile.getPath());
		}
	}

	/**
	 * 返回被选择的文件
	 * 
	 * @return File
	 */
	public File getSelectedFile() {
		if (selectedFile != null) {
			ClientENV.getInstance().setUserInputDir(selectedFile);
		}
		return selectedFile;
	}

	/**
	 * 获取被选择了档的文档路径
	 * 
	 * @return String
	 */
	public String getSelectedFilePath() {
		return uiText.getText();
	}

	/**
	 * 清空所选文件
	 */
	public void clear() {
		uiText.setText("");
		selectedFile = null;
	}

	/**
	 * @return uiText 本类变量的 get 变量
	 */
	public JTextField getUiText() {
		return this.uiText;
	}

	/**
	 * @param uiText 本类变量的 set 变量
	 */
	public void setUiText(JTextField uiText) {
		this.uiText = uiText;
	}

	/**
	 * @return uiButton 本类变量的 get 变量
	 */
	public JButton getUiButton() {
		return this.uiButton;
	}

	/**
	 * @param uiButton 本类变量的 set 变量
	 */
	public void setUiButton(JButton uiButton) {
		this.uiButton = uiButton;
	}
	
	
	
}
