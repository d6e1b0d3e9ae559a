/*
 * Builds Spring remote invocations whose attributes carry a per-method environment map plus the
 * client data source name and the ClientENV instance. Callers register an environment under a
 * method name before a call and remove it afterwards; createRemoteInvocation looks it up by the
 * invoked method's name.
 */
package gbu.ui.foundation.util;

import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationFactory;

public class NcRemoteInvocationFactory implements RemoteInvocationFactory {
    /**
     * Keyed by method name only, so overloads share one entry; it is null until the first put.
     */
    private Map<String,Map> methodInocationEnv;

    @Override
    public RemoteInvocation createRemoteInvocation(MethodInvocation methodInvocation) {
        RemoteInvocation remoteInvocation = new RemoteInvocation(methodInvocation);
        String dsName = ClientENV.getInstance().getDataSourceName();
        if (dsName == null) {
            dsName = "design";
        }
        // Copied so the added keys never alter the registered map; the two keys added below
        // override same-named entries from it.
        Map envMap = new HashMap(getEnvMap(methodInvocation.getMethod().getName()));
        envMap.put("dataSourceName", dsName);
        envMap.put("clientenv", ClientENV.getInstance());
        remoteInvocation.setAttributes(envMap);
        return remoteInvocation;
    }

    public void putMethodInocationEnv(String method, Map env) {
        if (methodInocationEnv == null) {
            methodInocationEnv = new HashMap<String, Map>();
        }
        methodInocationEnv.put(method, env);
    }

    public void romoveMethodInocationEnv(String method) {
        if (methodInocationEnv != null) {
            methodInocationEnv.remove(method);
        }

    }

    private Map getEnvMap(String method) {
        if (methodInocationEnv == null || methodInocationEnv.get(method) == null) {
            return new HashMap();
        } else {
            return methodInocationEnv.get(method);
        }
    }
}
