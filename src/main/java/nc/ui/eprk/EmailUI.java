/*
 * Manager screen for the group organization's mail accounts. New records start with normal status
 * and port 25. Receiver accounts get their password fields cleared and locked. validate collects
 * every format and completeness error into one message and throws once. getBillForm builds the
 * form lazily, with a property-access strategy that flags fields defined as PasswordField so the
 * form can treat them as password inputs.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.itf.eprk.Email;
import nc.vo.eprk.EmailVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Email_type;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.support.BeanPropertyAccessStrategy;
import org.springframework.binding.validation.support.RulesValidator;

public class EmailUI extends BaseManagerUI {
	public Email email;

	@Override
	public Object newFormObject() {
		EmailVO vo = new EmailVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setEmail_port("25");
		return vo;
	}

	@Override
	public String getInitWhere() {
		StringBuffer initSql = new StringBuffer();
		initSql.append("pk_org = '");
		ClientENV clientENV = getClientENV();
		// Only records whose pk_org equals the client value group_org are listed, whatever
		// organization is current.
		initSql.append(clientENV.getValue("group_org"));
		initSql.append("'");
		return initSql.toString();
	}

	@Override
	public void setFieldState() {
		// A null email_type fails this equals test and falls to the else branch, so the password
		// fields stay editable.
		if (Email_type.RECEIVER.getShort().equals((Short) this.getBillForm().getValue("email_type"))) {
			this.getBillForm().setValue("password", "");
			this.getBillForm().setValue("repassword", "");
			// The fields are cleared before they are locked, so a receiver account never keeps a
			// stale password.
			this.getBillForm().setFieldEditable("password", false);
			this.getBillForm().setFieldEditable("repassword", false);
		} else {
			this.getBillForm().setFieldEditable("password", true);
			this.getBillForm().setFieldEditable("repassword", true);
		}
	}

	// 自定义校验方法
	@Override
	public void validate() throws BusinessException {
		StringBuffer eErrMessage = new StringBuffer();
		EmailVO vo = (EmailVO) (this.getBillForm().getFormObject());
		String address = vo.getAddress();
		String password = vo.getPassword();
		String repassword = vo.getRepassword();
		Short email_type = vo.getEmail_type();
		String server = vo.getServer();
		String port = vo.getEmail_port();

		// An empty address or port is skipped here; only the sender rule below requires them.
		if (address != null && !address.equals("")) {
			boolean flag = PublicCheck.checkEmailAddress(address);
			if (!flag) {
				eErrMessage.append("[邮箱地址]格式不正确！\n");
			}
		}
		if (port != null && !port.equals("")) {
			// The port is trimmed before matching, so " 25 " passes, while "1" or "123456" fails.
			boolean flag = port.trim().matches("(^\\d{2,5}$)");//邮箱发送服务器端口为2到5位数字
			if (!flag) {
				eErrMessage.append("[邮箱服务器发送端口]只能是2到5位数字！\n");
			}

		}
		// A null password skips the match check even if repassword is set. Any non-null password,
		// including an empty one, needs a non-null repassword.
		if (password != null) {
			if (repassword != null) {
				if (!password.equals(repassword)) {
					eErrMessage.append("密码不一致！\n");
				}
			} else {
				eErrMessage.append("请输入[确认密码]！\n");

			}
		}
		if (Email_type.SENDER.getShort().equals(email_type)) {//邮箱类型为发件人时
			if (server == null || "".equals(server)) {
				eErrMessage.append("当邮箱类型为发件人时，[邮箱服务器]不能为空！\n");
			}
			if (password == null || "".equals(password)) {
				eErrMessage.append("当邮箱类型为发件人时，[邮箱密码]不能为空！\n");
			}
			if (port == null || "".equals(port)) {
				eErrMessage.append("当邮箱类型为发件人时，[邮箱服务器发送端口]不能为空！\n");
			}
		}
		// Errors accumulate one per line, so a single exception reports every problem at once.
		if (eErrMessage.length() > 0) {
			throw new BusinessException(eErrMessage.toString());
		}
	}

	@Override
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			// The initial object gets the key temp before it is wrapped by the access strategy.
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = new DefaultFormModel(
					new BeanPropertyAccessStrategy(initObject) {
						@Override
						protected Object getUserMetadataFor(String propertyPath,
								String key) {
							// Only the isPasswordField key of a field whose component is
							// PasswordField returns true; every other lookup goes to the default
							// strategy.
							if (fds.getFieldDef(propertyPath).getComponent()
									.equals("PasswordField")
									&& "isPasswordField".equals(key)) {
								return Boolean.TRUE;
							}
							return super.getUserMetadataFor(propertyPath, key);
						}
					}, true);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}

}
