/*
 * Logs the user out: it fetches the remote login service, saves ClientENV's current user and org
 * codes to login history, then calls the service's logout.
 */
package gbu.ui.sm.login;

import gbu.itf.sm.Login;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;

/**
 * 登出。 
 * 
 */
public class LogoutUtil {
   
    public static void userLogout() {
    	Login login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);
    	// 保存登录历史
    	LoginHistory.saveHistory(ClientENV.getInstance().getCurUser().getCode(),
    			ClientENV.getInstance().getCurOrg().getCode());
        login.userLogout();
    }

}
