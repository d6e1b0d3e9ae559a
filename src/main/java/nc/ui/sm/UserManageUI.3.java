package nc.ui.sm;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.l2fprod.common.swing.JTaskPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.pub.beans.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionListener;

/**
 * User-management panel. Builds the user form layout and creates the lazily
 * initialised input widgets for the user's details, credentials, validity
 * dates and lock/IP-limit options.
 */
public class UserManageUI extends ToftPanel implements TreeSelectionListener, ValueChangedListener {
	
	private JTaskPane ivjPnlUser = null;
	private javax.swing.JLabel ivjLbUserCode = null;
	private javax.swing.JLabel ivjLbUserIdentityNo = null;
	private gbu.ui.foundation.beans.UITextField ivjTfUserIdentityNo = null;
	private javax.swing.JLabel ivjLbUserEmail = null;
	private gbu.ui.foundation.beans.UITextField ivjTfUserEmail = null;
	private javax.swing.JLabel ivjLbUserIdentity = null;
	private javax.swing.JLabel ivjLbUserAddress = null;
	private gbu.ui.foundation.beans.UITextField ivjTfUserAddress = null;
	private javax.swing.JLabel ivjLbUserPost = null;
	private gbu.ui.foundation.beans.UITextField ivjTfUserPost = null;
	private javax.swing.JLabel ivjLbEmailPassword = null;
	private javax.swing.JPasswordField ivjPfEmailPassword = null;
	private javax.swing.JLabel ivjLbEmailSrvAddr = null;
	private gbu.ui.foundation.beans.UITextField ivjTfEmailSrvAddr = null;
	private javax.swing.JLabel ivjLbEmailSrvPort = null;
	private gbu.ui.foundation.beans.UITextField ivjTfEmailSrvPort = null;
	private javax.swing.JLabel ivjLbUserName = null;
	private javax.swing.JLabel ivjLbUserNote = null;
	private gbu.ui.foundation.beans.UITextField ivjTfUserNote = null;
	private javax.swing.JLabel ivjLbPassWord = null;
	private javax.swing.JPasswordField ivjPfPassword = null;
	private javax.swing.JLabel ivjLbPswConfirm = null;
	private javax.swing.JLabel ivjLbValidDate = null;
	private javax.swing.JPasswordField ivjPfPswConfirm = null;
	private gbu.ui.foundation.beans.UIRefPane ivjRpValidDate = null;
	private javax.swing.JLabel ivjLbInvalidDate = null;
	private gbu.ui.foundation.beans.UIRefPane ivjRpInvalidDate = null;
	private JCheckBox ivjCkbLockUser = null;
	/**
	 * The cells are drawn as a grid: each cell paints only its top and right edges, so adjacent
	 * cells never draw the same line twice. The sides of a MatteBorder are top, left, bottom,
	 * right, so topAndRight is (1, 0, 0, 1).
	 */
	Border topAndRight = new MatteBorder(1, 0, 0, 1, borderColor);
	/**
	 * Used for first-column labels: they also paint the left edge, which closes the grid on the
	 * left. The bottom is left to the cell below.
	 */
	Border noBottom = new MatteBorder(1, 1, 0, 1, borderColor);
	/**
	 * Top, bottom and right only. The last-row field uses it, so its bottom closes the grid while
	 * its left edge is left to the label beside it.
	 */
	Border noLeft = new MatteBorder(1, 0, 1, 1, borderColor);
	/**
	 * Only the bottom-left label of the grid needs all four sides.
	 */
	Border all = new MatteBorder(1, 1, 1, 1, borderColor);
	Border noborder = new MatteBorder(0, 0, 0, 0, borderColor);
 
    private javax.swing.JLabel ivjLBLockUser;
    private UITextField ivjTfTel_no;//联系电话
	
/**
 * Builds the form once and caches it. Later calls return the same panel without adding the widgets
 * again.
 */
private JTaskPane getPnlUser() {
	if (ivjPnlUser == null) {
		ivjPnlUser = new JTaskPane();
		ivjPnlUser.setOpaque(false);
		ivjPnlUser.setName("PnlUser");
		// Preferred size is 466 by 180 pixels. The layout may still lay out rows and columns
		// beyond it.
		ivjPnlUser.setPreferredSize(new java.awt.Dimension(466, 180));
		// user code 
		CellConstraints cc = new CellConstraints();
		// Four columns: label, field, label, field. Label columns are at least 50dlu or their
		// preferred width. Both field columns grow with equal weight (20 each), so they split any
		// extra width evenly. Every row is at least 14dlu high.
		FormLayout layout = new FormLayout( // the columns and rows specifications
				"fill:max(50dlu;pref), 14dlu:grow(20)," + "fill:max(50dlu;pref),14dlu:grow(20)",
				"fill:max(14dlu;pref), " + "fill:max(14dlu;pref), "
						+ "fill:max(14dlu;pref), " + "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"// email等
						+ "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"
						+ "fill:max(14dlu;pref),"// 用户人员等
						+ "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)," + "fill:max(14dlu;pref)");
		ivjPnlUser.setLayout(layout);
		// Each getter is called more than once here. This relies on the getters creating the
		// widget on the first call and returning that same instance afterwards.
		ivjPnlUser.add(getLbUserCode(), cc.xy(1, 1));
		getLbUserCode().setBorder(noBottom);
		ivjPnlUser.add(getUIRefPane2(), cc.xy(2, 1));
		getUIRefPane2().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserName(), cc.xy(3, 1));
		getLbUserName().setBorder(topAndRight);
		ivjPnlUser.add(getUIRefPane3(), cc.xy(4, 1));
		getUIRefPane3().setBorder(topAndRight);
		// pass word and security 
		ivjPnlUser.add(getLbPassWord(), cc.xy(1, 2));
		getLbPassWord().setBorder(noBottom);
		ivjPnlUser.add(getPfPassword(), cc.xy(2, 2));
		getPfPassword().setBorder(topAndRight);
		ivjPnlUser.add(getLbPswConfirm(), cc.xy(3, 2));
		getLbPswConfirm().setBorder(topAndRight);
		ivjPnlUser.add(getPfPswConfirm(), cc.xy(4, 2));
		getPfPswConfirm().setBorder(topAndRight);
		// valid date and invalid date 
		ivjPnlUser.add(getLbValidDate(), cc.xy(1, 3));
		getLbValidDate().setBorder(noBottom);
		ivjPnlUser.add(getRpValidDate(), cc.xy(2, 3));
		// The text field inside the reference pane has its own border removed, so the cell shows
		// only the grid line of the outer pane.
		getRpValidDate().getUITextField().setBorder(noborder);
		getRpValidDate().setBorder(topAndRight);
		ivjPnlUser.add(getLbInvalidDate(), cc.xy(3, 3));
		getLbInvalidDate().setBorder(topAndRight);
		ivjPnlUser.add(getRpInvalidDate(), cc.xy(4, 3));
		getRpInvalidDate().getUITextField().setBorder(noborder);
		getRpInvalidDate().setBorder(topAndRight);
		// sex and email 
		ivjPnlUser.add(getivjLBuser_gender(), cc.xy(1, 4));
		getivjLBuser_gender().setBorder(noBottom);
		ivjPnlUser.add(getivjCBuser_gender(), cc.xy(2, 4));
		getivjCBuser_gender().setOpaque(false);
		getivjCBuser_gender().setBackground(Style.getColor("ComboBox.background"));
		// Clears the borders of the combo box's inner parts, so the only line in this cell is the
		// grid border set below.
		for (int i = 0; i < getivjCBuser_gender().getComponents().length; i++) {
			if (getivjCBuser_gender().getComponents()[i] instanceof JComponent) {
				((JComponent) getivjCBuser_gender().getComponents()[i]).setBorder(noborder);
			}
		}
		getivjCBuser_gender().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserEmail(), cc.xy(3, 4));
		getLbUserEmail().setBorder(topAndRight);
		ivjPnlUser.add(getTfUserEmail(), cc.xy(4, 4));
		getTfUserEmail().setBorder(topAndRight);
		// email password 
		ivjPnlUser.add(getLbEmailPassword(), cc.xy(1, 5));
		getLbEmailPassword().setBorder(noBottom);
		ivjPnlUser.add(getPfEmailPassword(), cc.xy(2, 5));
		getPfEmailPassword().setBorder(topAndRight);
		ivjPnlUser.add(getLbEmailSrvAddr(), cc.xy(3, 5));
		getLbEmailSrvAddr().setBorder(topAndRight);
		ivjPnlUser.add(getTfEmailSrvAddr(), cc.xy(4, 5));
		getTfEmailSrvAddr().setBorder(topAndRight);
		// email server port and .. 
		ivjPnlUser.add(getLbEmailSrvPort(), cc.xy(1, 6));
		getLbEmailSrvPort().setBorder(noBottom);
		ivjPnlUser.add(getTfEmailSrvPort(), cc.xy(2, 6));
		getTfEmailSrvPort().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserIdentity(), cc.xy(3, 6));
		getLbUserIdentity().setBorder(topAndRight);
		ivjPnlUser.add(getRpUserIdentity(), cc.xy(4, 6));
		getRpUserIdentity().getUITextField().setBorder(noborder);
		getRpUserIdentity().setBorder(topAndRight);
		// the identy code and .. 
		ivjPnlUser.add(getLbUserIdentityNo(), cc.xy(1, 7));
		getLbUserIdentityNo().setBorder(noBottom);
		ivjPnlUser.add(getTfUserIdentityNo(), cc.xy(2, 7));
		getTfUserIdentityNo().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserAddress(), cc.xy(3, 7));
		getLbUserAddress().setBorder(topAndRight);
		ivjPnlUser.add(getTfUserAddress(), cc.xy(4, 7));
		getTfUserAddress().setBorder(topAndRight);
		// 邮政编码、在职人员 
		ivjPnlUser.add(getLbUserPost(), cc.xy(1, 8));
		getLbUserPost().setBorder(noBottom);
		ivjPnlUser.add(getTfUserPost(), cc.xy(2, 8));
		getTfUserPost().setBorder(topAndRight);
		ivjPnlUser.add(getLbClerk(), cc.xy(3, 8));
		getLbClerk().setBorder(topAndRight);
		ivjPnlUser.add(getRpClerk(), cc.xy(4, 8));
		getRpClerk().getUITextField().setBorder(noborder);
		getRpClerk().setBorder(noBottom);
		// 公司、锁定 
		ivjPnlUser.add(getLbCorp(), cc.xy(1, 9));
		getLbCorp().setBorder(topAndRight);
		ivjPnlUser.add(getTfCorp(), cc.xy(2, 9));
		getTfCorp().setBorder(topAndRight);
		ivjPnlUser.add(getLBLockUser(), cc.xy(3, 9));
		getLBLockUser().setBorder(noBottom);
		
		// The checkbox sits in a panel so the cell can carry the grid border and an opaque
		// inactive background. The checkbox itself is made transparent, so the panel's colour
		// shows through.
		JPanel ui = new JPanel();
		ui.setLayout(new BorderLayout());
		ui.add(getCkbLockUser(), BorderLayout.CENTER);
		// 0 is SwingConstants.CENTER, which centres the box in its cell.
		getCkbLockUser().setHorizontalAlignment(0);
		ui.setOpaque(true);
		ivjPnlUser.add(ui, cc.xy(4, 9));
		getCkbLockUser().setOpaque(false);
		ui.setBorder(topAndRight);
		// The look-and-feel colour is cast to Color. If the current look and feel has no such key,
		// the background is set to null.
		ui.setBackground((Color) UIManager.get("TextField.inactiveBackground"));
		ivjPnlUser.add(getIvjLBuser_role(), cc.xy(1, 10));// 角色、描述等
		getIvjLBuser_role().setBorder(topAndRight);
		ivjPnlUser.add(getIvjCBuser_role(), cc.xy(2, 10));
		getIvjCBuser_role().setOpaque(false);
		getIvjCBuser_role().setBackground(Style.getColor("ComboBox.background"));
		for (int i = 0; i < getIvjCBuser_role().getComponents().length; i++) {
			if (getIvjCBuser_role().getComponents()[i] instanceof JComponent) {
				((JComponent) getIvjCBuser_role().getComponents()[i]).setBorder(noborder);
			}
		}
		getIvjCBuser_role().setBorder(topAndRight);
		ivjPnlUser.add(getLbUserNote(), cc.xy(3, 10));
		getLbUserNote().setBorder(noBottom);
		ivjPnlUser.add(getTfUserNote(), cc.xyw(4, 10, 1));
		getTfUserNote().setBorder(topAndRight);
		
		JLabel contactlabel = new JLabel("联系电话");
		contactlabel.setBorder(noLeft);
		// Enabled explicitly, so the contact phone can be edited whatever default UITextField
		// starts with.
		UITextField contacField = getTfTel_no();
		contacField.setEnabled(true);
		contacField.setBorder(topAndRight);
		ivjPnlUser.add(contactlabel, cc.xy(1, 11));
		ivjPnlUser.add(contacField, cc.xy(2, 11));
		
		JLabel if_ip_limit_label=new JLabel("ip限定");
		ivjPnlUser.add(if_ip_limit_label, cc.xy(3, 11));
		JPanel ckbif_ip_limitPane = new JPanel();
		ckbif_ip_limitPane.setLayout(new BorderLayout());
		ckbif_ip_limitPane.add(getCkbIf_ip_limit(), BorderLayout.CENTER);
		getCkbIf_ip_limit().setHorizontalAlignment(0);
		ckbif_ip_limitPane.setOpaque(true);
		ivjPnlUser.add(ckbif_ip_limitPane, cc.xy(4, 11));
		getCkbIf_ip_limit().setOpaque(false);
		
		JLabel redundantLabel2 = new JLabel();
		ivjPnlUser.add(redundantLabel2, cc.xy(2, 12));
		redundantLabel2.setBorder(topAndRight);
		ckbif_ip_limitPane.setBackground((Color) UIManager.get("TextField.inactiveBackground"));
		

		JLabel ip_limit_label = new JLabel("限定ip地址");
		UITextField ip_limitField=this.getTfIf_ip_limit();
		// The enabled state is copied from the checkbox once, when the panel is built. Later
		// toggling of the checkbox does not change it here.
		ip_limitField.setEnabled(this.getCkbIf_ip_limit().isSelected());
		if_ip_limit_label.setBorder(noBottom);
		ckbif_ip_limitPane.setBorder(topAndRight);
		ip_limit_label.setBorder(all);
		ip_limitField.setBorder(noLeft);
		
		ivjPnlUser.add(ip_limit_label, cc.xy(1, 12));
		// Spans columns 2 to 4, so the address field takes the whole row after its label.
		ivjPnlUser.add(ip_limitField, cc.xyw(2, 12, 3));
		
		// Runs after every add, so it also reaches the labels created inline in this method
		// (contact phone, IP limit and IP address).
		for (int i = 0; i < ivjPnlUser.getComponents().length; i++) {
			Component component = ivjPnlUser.getComponents()[i];
			if (component instanceof JLabel) {
				component.setBackground((Color) UIManager.get("UILabel.background"));
			}
		}
	}
	return ivjPnlUser;
}

private javax.swing.JLabel getLbUserCode() {
	if (ivjLbUserCode == null) {
		ivjLbUserCode = new javax.swing.JLabel();
		ivjLbUserCode.setName("LbUserCode");
		// Labels ending in " *" mark the form's required entries. The others are padded with two
		// trailing spaces instead.
		ivjLbUserCode.setText("用户编码 *");
	}
	return ivjLbUserCode;
}

private javax.swing.JLabel getLbUserIdentityNo() {
	if (ivjLbUserIdentityNo == null) {
		ivjLbUserIdentityNo = new javax.swing.JLabel();
		ivjLbUserIdentityNo.setName("LbUserIdentityNo");
		ivjLbUserIdentityNo.setText("证件号码  ");
	}
	return ivjLbUserIdentityNo;
}

private javax.swing.JLabel getLbUserIdentity() {
	if (ivjLbUserIdentity == null) {
		ivjLbUserIdentity = new javax.swing.JLabel();
		ivjLbUserIdentity.setName("LbUserIdentity");
		ivjLbUserIdentity.setText("证件类型  ");
	}
	return ivjLbUserIdentity;
}

private javax.swing.JLabel getLbUserEmail() {
	if (ivjLbUserEmail == null) {
		ivjLbUserEmail = new javax.swing.JLabel();
		ivjLbUserEmail.setName("LbUserEmail");
		ivjLbUserEmail.setText("Email  ");
	}
	return ivjLbUserEmail;
}

private javax.swing.JLabel getLbEmailPassword() {
	if (ivjLbEmailPassword == null) {
		ivjLbEmailPassword = new javax.swing.JLabel();
		ivjLbEmailPassword.setName("LbEmailPassword");
		ivjLbEmailPassword.setText("邮箱密码  ");
	}
	return ivjLbEmailPassword;
}

private javax.swing.JLabel getLbEmailSrvAddr() {
	if (ivjLbEmailSrvAddr == null) {
		ivjLbEmailSrvAddr = new javax.swing.JLabel();
		ivjLbEmailSrvAddr.setName("LbEmailSrvAddr");
		ivjLbEmailSrvAddr.setText("邮件服务器地址  ");
	}
	return ivjLbEmailSrvAddr;
}

private javax.swing.JLabel getLbEmailSrvPort() {
	if (ivjLbEmailSrvPort == null) {
		ivjLbEmailSrvPort = new javax.swing.JLabel();
		ivjLbEmailSrvPort.setName("LbEmailSrvPort");
		ivjLbEmailSrvPort.setText("邮件服务器发送端口  ");
	}
	return ivjLbEmailSrvPort;
}

private javax.swing.JLabel getLbUserAddress() {
	if (ivjLbUserAddress == null) {
		ivjLbUserAddress = new javax.swing.JLabel();
		ivjLbUserAddress.setName("LbUserAddress");
		ivjLbUserAddress.setText("住址  ");
	}
	return ivjLbUserAddress;
}

private javax.swing.JLabel getLbUserPost() {
	if (ivjLbUserPost == null) {
		ivjLbUserPost = new javax.swing.JLabel();
		ivjLbUserPost.setName("LbUserPost");
		ivjLbUserPost.setText("邮政编码  ");
	}
	return ivjLbUserPost;
}

private javax.swing.JLabel getLbUserName() {
	if (ivjLbUserName == null) {
		ivjLbUserName = new javax.swing.JLabel();
		ivjLbUserName.setName("LbUserName");
		ivjLbUserName.setText("用户名称 *");
	}
	return ivjLbUserName;
}

private javax.swing.JLabel getLbUserNote() {
	if (ivjLbUserNote == null) {
		// Any Throwable during creation goes to handleException. In that case the field may still
		// be null when it is returned.
		try {
			ivjLbUserNote = new javax.swing.JLabel();
			ivjLbUserNote.setName("LbUserNote");
			ivjLbUserNote.setText("用户描述  ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLbUserNote;
}

private gbu.ui.foundation.beans.UITextField getTfUserNote() {
	if (ivjTfUserNote == null) {
		ivjTfUserNote = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserNote.setName("TfUserNote");
	}
	return ivjTfUserNote;
}

private gbu.ui.foundation.beans.UITextField getTfUserIdentityNo() {
	if (ivjTfUserIdentityNo == null) {
		ivjTfUserIdentityNo = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserIdentityNo.setName("TfUserIdentityNo");
	}
	return ivjTfUserIdentityNo;
}

private gbu.ui.foundation.beans.UITextField getTfUserEmail() {
	if (ivjTfUserEmail == null) {
		ivjTfUserEmail = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserEmail.setName("TfUserEmail");
		// Input is capped at 64 characters.
		ivjTfUserEmail.setMaxLength(64);
	}
	return ivjTfUserEmail;
}

private javax.swing.JPasswordField getPfEmailPassword() {
	if (ivjPfEmailPassword == null) {
		ivjPfEmailPassword = new UIPasswordField();
		ivjPfEmailPassword.setName("PfEmailPassword");
	}
	return ivjPfEmailPassword;
}

private gbu.ui.foundation.beans.UITextField getTfEmailSrvAddr() {
	if (ivjTfEmailSrvAddr == null) {
		ivjTfEmailSrvAddr = new gbu.ui.foundation.beans.UITextField();
		ivjTfEmailSrvAddr.setName("TfEmailSrvAddr");
	}
	return ivjTfEmailSrvAddr;
}

private gbu.ui.foundation.beans.UITextField getTfEmailSrvPort() {
	if (ivjTfEmailSrvPort == null) {
		ivjTfEmailSrvPort = new gbu.ui.foundation.beans.UITextField();
		ivjTfEmailSrvPort.setName("TfEmailSrvPort");
		// Defaults to 25, the standard SMTP port. The user can overwrite it.
		ivjTfEmailSrvPort.setText("25");
	}
	return ivjTfEmailSrvPort;
}

private gbu.ui.foundation.beans.UITextField getTfUserAddress() {
	if (ivjTfUserAddress == null) {
		ivjTfUserAddress = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserAddress.setMaxLength(64);
		ivjTfUserAddress.setName("TfUserAddress");
	}
	return ivjTfUserAddress;
}

private gbu.ui.foundation.beans.UITextField getTfUserPost() {
	if (ivjTfUserPost == null) {
		ivjTfUserPost = new gbu.ui.foundation.beans.UITextField();
		ivjTfUserPost.setName("TfUserPost");
	}
	return ivjTfUserPost;
}
private gbu.ui.foundation.beans.UITextField getTfTel_no() {
	if (ivjTfTel_no == null) {
		ivjTfTel_no = new gbu.ui.foundation.beans.UITextField();
		// Phone numbers are capped at 32 characters.
		ivjTfTel_no.setMaxLength(32);
		ivjTfTel_no.setName("TfTel_no");//联系电话
	}
	return ivjTfTel_no;
}

private javax.swing.JLabel getLbPassWord() {
	if (ivjLbPassWord == null) {
		ivjLbPassWord = new javax.swing.JLabel();
		ivjLbPassWord.setName("LbPassWord");
		ivjLbPassWord.setText("口令 *");
	}
	return ivjLbPassWord;
}

private javax.swing.JPasswordField getPfPassword() {
	if (ivjPfPassword == null) {
		ivjPfPassword = new UIPasswordField();
		ivjPfPassword.setName("PfPassword");
	}
	return ivjPfPassword;
}

private javax.swing.JLabel getLbPswConfirm() {
	if (ivjLbPswConfirm == null) {
		ivjLbPswConfirm = new javax.swing.JLabel();
		ivjLbPswConfirm.setName("LbPswConfirm");
		ivjLbPswConfirm.setText("确认口令 *");
	}
	return ivjLbPswConfirm;
}

private javax.swing.JLabel getLbValidDate() {
	if (ivjLbValidDate == null) {
		ivjLbValidDate = new javax.swing.JLabel();
		ivjLbValidDate.setName("LbValidDate");
		ivjLbValidDate.setText("生效日期 *");
	}
	return ivjLbValidDate;
}

private javax.swing.JPasswordField getPfPswConfirm() {
	if (ivjPfPswConfirm == null) {
		ivjPfPswConfirm = new UIPasswordField();
		ivjPfPswConfirm.setName("PfPswConfirm");
	}
	return ivjPfPswConfirm;
}

private gbu.ui.foundation.beans.UIRefPane getRpValidDate() {
	if (ivjRpValidDate == null) {
		ivjRpValidDate = new gbu.ui.foundation.beans.UIRefPane();
		ivjRpValidDate.setName("RpValidDate");
		// The same node name is used for the invalid-date pane, so both date cells open the same
		// kind of reference.
		ivjRpValidDate.setRefNodeName("日历");
	}
	return ivjRpValidDate;
}

private javax.swing.JLabel getLbInvalidDate() {
	if (ivjLbInvalidDate == null) {
		ivjLbInvalidDate = new javax.swing.JLabel();
		ivjLbInvalidDate.setName("LbInvalidDate");
		ivjLbInvalidDate.setText("失效日期  ");
	}
	return ivjLbInvalidDate;
}

private gbu.ui.foundation.beans.UIRefPane getRpInvalidDate() {
	if (ivjRpInvalidDate == null) {
		ivjRpInvalidDate = new gbu.ui.foundation.beans.UIRefPane();
		ivjRpInvalidDate.setName("RpInvalidDate");
		ivjRpInvalidDate.setRefNodeName("日历");
	}
	return ivjRpInvalidDate;
}

private javax.swing.JLabel getLBLockUser() {
	if (ivjLBLockUser == null) {
		ivjLBLockUser = new JLabel("锁定");
	}
	return ivjLBLockUser;
}

private JCheckBox getCkbLockUser() {
	if (ivjCkbLockUser == null) {
		ivjCkbLockUser = new javax.swing.JCheckBox();
		ivjCkbLockUser.setName("CkbLockUser");
		ivjCkbLockUser.setText("");
	}
	return ivjCkbLockUser;
}



}
