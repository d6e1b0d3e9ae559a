/*
 * Keeps one map from lock key to BusinessLockVO for the whole web application, stored as a
 * ServletContext attribute, or in the static testLock map when no servlet context is available.
 * Callers check a key with acquireLock, record it with regLock and release it with freeLock, each
 * synchronized on the class.
 */
package gbu.bs.foundation.util;

import gbu.vo.foundation.base.BusinessLockVO;

import java.util.HashMap;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 依赖于session的业务锁实现
 */
public class BusinessLock {

    private static  final Log _logger = LogFactory.getLog(BusinessLock.class);

    public static final String BusinessLock_Key = "BusinessLock_Key";
    public static HashMap testLock = new HashMap();

    static HashMap getLockMap(){
        ServletContext sc = SessionContext.getSessionContext().getServletContext();
        // Without a servlet context, such as outside a container, the static testLock map is used
        // instead.
        if(sc==null) return testLock;
        HashMap map = (HashMap)sc.getAttribute(BusinessLock_Key);
        if(map==null){
            map = new HashMap();
            sc.setAttribute(BusinessLock_Key,map);
        }
        return map;
    }

    public static synchronized boolean acquireLock(String lockpk){
        HashMap map = getLockMap();
        // Only checks the key and records nothing, so a caller must still call regLock to hold it.
        return !map.containsKey(lockpk);
    }

    public static synchronized void regLock(BusinessLockVO vo){
        HashMap map = getLockMap();
        //首先互斥检查
        if(map.get(vo.getPk_lock())!=null){
            _logger.warn("业务锁缓存可能不同步!");
        }
        map.put(vo.getPk_lock(),vo);
    }

    public static synchronized void freeLock(String lockpk){
        HashMap map = getLockMap();
        map.remove(lockpk);
    }

}
