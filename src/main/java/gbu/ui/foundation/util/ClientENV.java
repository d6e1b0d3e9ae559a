/*
 * Holds client-side session state in one shared, lazily created instance: organisation, user, work
 * date and month, login kind and number, connection data, and the method, operation and bill last
 * recorded for logging. Most state sits in public fields with plain accessors. Other values go
 * into a lazily created key-value map through setValue and getValue, and the trustee and the last
 * import and export directories are stored there under fixed keys. The export classes read
 * getUserExportDir before opening a save dialog and write the chosen folder back through
 * setUserExportDir.
 */
package gbu.ui.foundation.util;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.TrusteeRefVO;
import gbu.vo.eprk.refvo.UserRefVO;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import sun.awt.shell.ShellFolder;

public class ClientENV implements Serializable {

	private static final long serialVersionUID = 3272990249325617429L;

	/**
	 * Created by the first getInstance call; newInstance replaces it, and holders of the old
	 * object keep its old state.
	 */
	private static ClientENV instance = null;

	public String workDate;
	
	public String curMonth;

	public OrgRefVO curOrg;

	public UserRefVO curUser;

	public URL url;

	public String dataSourceName;

	public boolean localhost = false;

	public boolean admin = false;

	public boolean workDayEnd = false;

	public Long loginno;

	public String ip;

	/**
	 * Created by setValue or getValue on first use, so it stays null until one of them runs; keys
	 * can be any object, such as the constants below.
	 */
	public Map map;

	public String curMethodName;

	public String curOperate;

	public String curBillType;

	public String curBillPk;

	public boolean corporationlogin = false;

	public boolean personlogin = false;

	public boolean trusteelogin = false;
	
	public static final String IS_GROUP_ORG = "isGroupOrg";
	
	public static final String GROUP_ORG = "group_org";
	
	public static final String USERINPUTDIR = "UserInputDir";
	
	public static final String USEREXPORTDIR = "UserExportDir";

	/**
	 * Static, so it is shared by every instance and survives newInstance, even though it is set
	 * through an instance method.
	 */
	public static String infoManageFilePath;
	
	public String curPk_grantor;

	/**
	 * Transient, so it is left out when this object is serialized and is null after
	 * deserialization.
	 */
	public transient Set grantButtonSet;

	public String getCurMethodName() {
		return curMethodName;
	}

	public void setCurMethodName(String curMethodName) {
		this.curMethodName = curMethodName;
	}

	public String getCurPk_grantor() {
		return curPk_grantor;
	}

	public void setCurPk_grantor(String curPk_grantor) {
		this.curPk_grantor = curPk_grantor;
	}
	/**
	 * 保存日志信息
	 * 
	 */
	public void setLogInfo(String curMethodName, String curOperate, String curBillPk) {
		this.curMethodName = curMethodName;
		this.curOperate = curOperate;
		this.curBillPk = curBillPk;
	}

	public String getCurBillPk() {
		return curBillPk;
	}

	public void setCurBillPk(String curBillPk) {
		this.curBillPk = curBillPk;
	}

	public String getCurBillType() {
		return curBillType;
	}

	public void setCurBillType(String curBillType) {
		this.curBillType = curBillType;
	}

	public String getCurOperate() {
		return curOperate;
	}

	public void setCurOperate(String curOperate) {
		this.curOperate = curOperate;
	}

	public static ClientENV getInstance() {
		if (instance == null) {
			instance = new ClientENV();
		}
		return instance;
	}

	/**
	 * Discards the shared instance and starts again from field defaults; only the static
	 * infoManageFilePath carries over.
	 */
	public static ClientENV newInstance() {
		instance = new ClientENV();
		return instance;
	}

	public OrgRefVO getCurOrg() {
		return curOrg;
	}
	

	/**
	 * Dereferences curOrg, so it throws NullPointerException until setCurOrg has supplied an
	 * organisation.
	 */
	public String getPk_org() {
		return curOrg.getPk();
	}

	public UserRefVO getCurUser() {
		return curUser;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public URL getUrl() {
		return url;
	}

	public String getWorkDate() {
		return workDate;
	}

	public boolean isLocalhost() {
		return localhost;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isWorkDayEnd() {
		return workDayEnd;
	}

	public Long getLoginno() {
		return loginno;
	}

	public String getIp() {
		return ip;
	}

	public boolean isCorporationlogin() {
		return corporationlogin;
	}

	public boolean isPersonlogin() {
		return personlogin;
	}

	/**
	 * Kept in the map under the key trustee rather than in a field; the cast fails if another type
	 * was stored under that key.
	 */
	public TrusteeRefVO getCurTrustee() {
		return (TrusteeRefVO) getValue("trustee");
	}

	public void setCurOrg(OrgRefVO curCorp) {
		this.curOrg = curCorp;
	}

	public void setCurUser(UserRefVO curUser) {
		this.curUser = curUser;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public void setLocalhost(boolean localhost) {
		this.localhost = localhost;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setWorkDayEnd(boolean workDayEnd) {
		this.workDayEnd = workDayEnd;
	}

	public void setLoginno(Long loginno) {
		this.loginno = loginno;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public boolean isTrusteelogin() {
		return trusteelogin;
	}

	public void setTrusteelogin(boolean trusteelogin) {
		this.trusteelogin = trusteelogin;
	}

	public void setCorporationlogin(boolean corporationlogin) {
		this.corporationlogin = corporationlogin;
	}

	public void setPersonlogin(boolean personlogin) {
		this.personlogin = personlogin;
	}

	public void setCurTrustee(TrusteeRefVO curTrustee) {
		setValue("trustee", curTrustee);
	}

	public void setValue(Object key, Object value) {
		if (map == null) {
			map = new HashMap();
		}
		map.put(key, value);
	}

	/**
	 * Also creates the map when it is missing, so a read on an empty store returns null for any
	 * key.
	 */
	public Object getValue(Object key) {
		if (map == null) {
			map = new HashMap();
		}
		return map.get(key);
	}

	/**
	 * Returns true when the server system property is unset or blank; otherwise only the exact
	 * text true counts, so False or yes give false.
	 */
	public boolean isServer() {
		String serFlag = System.getProperty("server");
		return StringUtils.isBlank(serFlag) ? true : "true".equals(serFlag);
	}

	public String getCurMonth() {
		return curMonth;
	}

	public void setCurMonth(String curMonth) {
		this.curMonth = curMonth;
	}
	/**
	 * Falls back to the shell folder under fileChooserDefaultFolder when no directory has been
	 * stored; a stored folder is returned without checking that it still exists.
	 */
	public File getUserInputDir() {
		File userInputDir = (File)getValue(USERINPUTDIR);
		if (userInputDir == null){
			userInputDir = (File) ShellFolder.get("fileChooserDefaultFolder");
		}
		return userInputDir;
	}

	public void setUserInputDir(File userInputDir) {
		setValue(USERINPUTDIR, userInputDir);
	}
	
	/**
	 * Same fallback as getUserInputDir, keyed by USEREXPORTDIR; the export classes open their save
	 * dialogs here.
	 */
	public File getUserExportDir() {
		File userExportDir = (File)getValue(USEREXPORTDIR);
		if (userExportDir == null){
			userExportDir = (File) ShellFolder.get("fileChooserDefaultFolder");
		}
		return userExportDir;
	}

	public void setUserExportDir(File userExportDir) {
		setValue(USEREXPORTDIR, userExportDir);
	}

	public String getInfoManageFilePath() {
		return infoManageFilePath;
	}

	public void setInfoManageFilePath(String infoManageFilePath) {
		ClientENV.infoManageFilePath = infoManageFilePath;
	}
}
