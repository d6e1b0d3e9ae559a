/*
 * Declares a single run method that returns an Object result.
 */
package gbu.itf.foundation;

/**
 * 带返回值的执行对象
 *
 */
public interface RunnableWithReturn {
    public Object run() ;
}
