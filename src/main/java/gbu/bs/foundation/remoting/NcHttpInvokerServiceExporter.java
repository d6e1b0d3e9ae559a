/*
 * Extends Spring's HTTP invoker exporter so each remote call runs with per-request session state.
 * handleRequest resets the SessionContext, records the HTTP session, the caller IP and, when a
 * client certificate is present, its subject DN. It then hands off to Spring, which deserializes
 * the invocation and calls invokeAndCreateResult. That method merges the invocation's attributes
 * into the context, installs the client environment and data source, checks the restore flag and,
 * for methods outside the login list, the user's login state, then invokes the target. Failures go
 * back to the client inside the result rather than being thrown.
 */
package gbu.bs.foundation.remoting;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.bs.sm.UserCache;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.NDC;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationResult;

public class NcHttpInvokerServiceExporter extends HttpInvokerServiceExporter {

    /**
     * Entries are interfaceName.methodName; matching calls skip the user check, and overloads
     * share one entry.
     */
    static Set method = new HashSet();
    /**
     * Logger for this class
     */
    private final Log _logger = LogFactory.getLog(NcHttpInvokerServiceExporter.class);
    static {
        method.add("gbu.itf.sm.Login.userExit");

        method.add("gbu.itf.sm.Login.userLogout");
        method.add("gbu.itf.sm.Login.userLogin");
        method.add("gbu.itf.sm.Login.checkUserIsLogin");
        method.add("gbu.itf.sm.Login.getWorkday");
        method.add("gbu.itf.sm.Login.checkOTP");
        method.add("gbu.itf.sm.Login.genOTP");
        method.add("gbu.itf.sm.Login.getCurMonth");
        method.add("nc.itf.sm.Org.queryAll");
        method.add("gbu.itf.sm.Login.getDate");
        method.add("nc.itf.sm.Org.queryPkByCode");
        method.add("gbu.itf.sm.Login.checkLoginUser");
        method.add("nc.itf.sm.Power.isAdmin");
        method.add("nc.itf.sm.User.checkUserPassWrod");
        method.add("nc.itf.sm.User.updateUserPassword");
        method.add("gbu.itf.sm.Login.loginSuccess");
        method.add("gbu.itf.sm.Login.getLoginProfileVO");
    }

    public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Cleared first so nothing from a previous request carries over into this one.
        SessionContext.clear();
        SessionContext.getSessionContext().setServletContext(request.getSession().getServletContext());
        SessionContext.getSessionContext().setHttpSession(request.getSession());

        // The IP comes from the X-Forwarded-For header, then WL-Proxy-Client-IP, then the socket
        // address; the forwarded header is stored exactly as sent and may list several addresses.
        String ip = request.getHeader("X-Forwarded-For");
        if ((ip == null) || (ip.length() == 0)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }

        if ((ip == null) || (ip.length() == 0)) {
            ip = request.getRemoteAddr();
        }
        SessionContext.getSessionContext().getAttibuteMap().put("ip", ip);


        //处理双向认证
        if (request.getAttribute("javax.servlet.request.X509Certificate") != null) {
            try {
                X509Certificate cert = null;
                // Only the first certificate of the chain supplies the DN; any failure here is
                // printed and the request continues without a DN.
                cert = ((X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate"))[0];
                String dn = cert.getSubjectDN().toString();
                SessionContext.getSessionContext().getAttibuteMap().put("dn", dn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Spring reads the invocation and calls invokeAndCreateResult synchronously before writing
        // the result.
        super.handleRequest(request, response);
    }

    /**
     * 初始化会话上下文和客户端环境，校验用户后调用目标方法
     *
     * @param invocation   the remote invocation
     * @param targetObject the target object to apply the invocation to
     * @return the invocation result
     */

    protected RemoteInvocationResult invokeAndCreateResult(RemoteInvocation invocation, Object targetObject) {
        Date begin = new Date();
        try {
            _logger.debug(invocation + "--begin --" + begin);
            //得到ServerURL中参数
            String serverIp = (String) SessionContext.getSessionContext().getAttibuteMap().get("ip");
            String serverDn = (String) SessionContext.getSessionContext().getAttibuteMap().get("dn");
            SessionContext.getSessionContext().getAttibuteMap().putAll(invocation.getAttributes());
            SessionContext.getSessionContext().getAttibuteMap().put("ip", serverIp);
            if (serverDn != null) {
                SessionContext.getSessionContext().getAttibuteMap().put("dn", serverDn);
            } else {
                SessionContext.getSessionContext().getAttibuteMap().remove("dn");
            }
            //设置道local线程中
            String dsName = (String) invocation.getAttribute("dataSourceName");
            SessionContext.getSessionContext().setClientenv((ClientENV) invocation.getAttribute("clientenv"));
            // The client environment comes from the invocation, and the dataSourceName attribute
            // chooses the data source.
            SessionContext.getSessionContext().initDataSourceByName(dsName);
            //每次终端请求动态设置ip
            ClientENV clientEnv = SessionContext.getSessionContext().getClientenv();
            // The IP on the client environment is overwritten with the recorded one on every call.
            clientEnv.setIp((String) SessionContext.getSessionContext().getAttibuteMap().get("ip"));
            NDC.clear();
            if (clientEnv.curOrg != null && clientEnv.curUser != null) {
                // The org-user tag is pushed onto log4j's NDC so log lines in this call are
                // labelled; finally clears it again.
                NDC.push(clientEnv.curOrg.getName() + "-" + clientEnv.curUser.getName()); //供日志用户输出
            }

            //每次请求重新取下月份和中心
            new SimpleBusinessBO().setWorkday();
            new SimpleBusinessBO().setCurMonth();
            new SimpleBusinessBO().getWorkday();
            //判断服务器备份异常状态
            Boolean dbbakupState = (Boolean) SessionContext.getAttributeForServletContext("dbbakupState");
            // While the servlet-context flag dbbakupState is true, every call, login methods
            // included, is refused with a business error.
            if (dbbakupState != null && dbbakupState) {
                throw new BusinessException("系统正在进行数据库恢复无法进行业务操作!");
            }

            _logger.debug(invocation.getMethodName());
            if (!method.contains(getServiceInterface().getName() + "." + invocation.getMethodName())) {
                String curmonth = clientEnv.getCurMonth();

                if (!(clientEnv.isAdmin() && "0001".equals(clientEnv.getCurOrg().getPk()))
                        && StringUtils.isBlank(curmonth)) {
                }	

                //不在method中的就要判断用户的唯一登录了在login里面不需要
                String pk_user;
                // Only when a current user is known is its pk checked in UserCache against login
                // number and IP; calls without a user pass.
                pk_user = clientEnv.getCurUser() != null ? clientEnv.getCurUser().getPk() : null;
                if (pk_user != null) {
                    UserCache.getInstance().checkUser(pk_user, clientEnv.getLoginno(), clientEnv.getIp());
                }
            }
            // Spring's invoke applies the method to the target object by reflection.
            Object value = invoke(invocation, targetObject);
            return new RemoteInvocationResult(value);

        } catch (Throwable ex) {
            // Any Throwable, including those from the checks above, is logged and wrapped so the
            // client receives it as the call's exception.
            _logger.info(ex.getMessage(), ex);
            return new RemoteInvocationResult(ex);
        } finally {
            NDC.clear();
            Date end = new Date();
            // Logs the call's elapsed milliseconds.
            _logger.debug(invocation + "--end--" + end + " time = " + (end.getTime() - begin.getTime()));
        }
    }

    /**
     * Copies corporation, trustee and the corporationwhere, planwhere and personwhere values from
     * the clientenv that UserCache holds for this login number onto the request's clientenv.
     */
    private void checkClientENV() {
        ClientENV clientenv = SessionContext.getSessionContext().getClientenv();
        ClientENV tempclientenv = (ClientENV) UserCache.getCurrentUser(clientenv.getLoginno()).getValue("clientenv");
        clientenv.setValue("corporation", tempclientenv.getValue("corporation"));
        clientenv.setCurTrustee(tempclientenv.getCurTrustee());
        clientenv.setValue("corporationwhere", tempclientenv.getValue("corporationwhere"));
        clientenv.setValue("planwhere", tempclientenv.getValue("planwhere"));
        clientenv.setValue("personwhere", tempclientenv.getValue("personwhere"));
    }


}
