/*
 * Serializable holder for a task id, a source key and a task name, with constructors that fill
 * different subsets of these. createEnvMap wraps an instance in a new map under the
 * CLIENT_TASK_INFO key, so code that receives that map finds the task info by that key.
 */
package gbu.vo.foundation.asyn;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ClientTaskInfo implements Serializable {

  private static final long serialVersionUID = -2488553191522277133L;

  /**
   * Map key used by createEnvMap. It is a non-final static, so reassigning it changes the key used
   * for every later map.
   */
  public static String CLIENT_TASK_INFO = "ClientTaskInfo";

  private String taskid;
  private String pk_source;
  private String taskname;

  public ClientTaskInfo() {
  }

  public ClientTaskInfo(String taskname) {
    this.taskname = taskname;
  }

  public ClientTaskInfo(String pk_source, String taskname) {
    this.pk_source = pk_source;
    this.taskname = taskname;
  }

  public ClientTaskInfo(String taskid, String pk_source, String taskname) {
    this.taskid = taskid;
    this.pk_source = pk_source;
    this.taskname = taskname;
  }

  public String getTaskid() {
    return taskid;
  }

  public void setTaskid(String taskid) {
    this.taskid = taskid;
  }

  public String getPk_source() {
    return pk_source;
  }

  public void setPk_source(String pk_source) {
    this.pk_source = pk_source;
  }

  public String getTaskname() {
    return taskname;
  }

  public void setTaskname(String taskname) {
    this.taskname = taskname;
  }

  /**
   * Returns a fresh single-entry HashMap. A null taskInfo is stored as a null value under the key.
   */
  public static Map createEnvMap(ClientTaskInfo taskInfo) {
    Map map = new HashMap();
    map.put(CLIENT_TASK_INFO, taskInfo);
    return map;
  }

}
