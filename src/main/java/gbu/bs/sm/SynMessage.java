/*
 * Serializable message pairing an object with an operation code: ADD, DEL or TIME.
 */
package gbu.bs.sm;

import java.io.Serializable;

/**
 * 被监听的，数据以及需要执行的方法(比如对数据进行更新)
 */
public class SynMessage implements Serializable{
	public final static  int ADD = 0,DEL =1,TIME=2;
	public int operator;
	public Object obj;
}
