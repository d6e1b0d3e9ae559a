package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 邮箱参照 (eprk_email): pk, code = address, name, plus what is needed to connect.
 */
public class EmailRefVO extends AbstractRefDataVO {

	public String address;	// 邮箱地址
	public String server;	// 服务器
	public String email_port;	// 端口
	public String password;	// 密码

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getEmail_port() {
		return email_port;
	}

	public void setEmail_port(String email_port) {
		this.email_port = email_port;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
