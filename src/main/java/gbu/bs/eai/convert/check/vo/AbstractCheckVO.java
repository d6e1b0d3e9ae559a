/*
 * Holds the error and warning buffers for a check. Buffers passed to the setters are shared with
 * the caller, so added messages reach the caller's buffer. When none is set, adding creates a
 * private buffer, and the getters return an empty string when nothing was set or added.
 */
package gbu.bs.eai.convert.check.vo;

public class AbstractCheckVO {

    private StringBuffer errMsg;
    private StringBuffer warnMsg;

    public void setErrMsg(StringBuffer errMsg) {
        this.errMsg = errMsg;
    }

    public void setWarnMsg(StringBuffer warnMsg) {
        this.warnMsg = warnMsg;
    }

    public void addErrMsg(String errMsg){
        if(this.errMsg == null){
            this.errMsg = new StringBuffer();
        }
        this.errMsg.append(errMsg);
    }

    public void addWarnMsg(String warnMsg){
        if(this.warnMsg == null){
            this.warnMsg = new StringBuffer();
        }
        this.warnMsg.append(warnMsg);
    }

    public String getErrMsg() {
        return errMsg == null ? "" : errMsg.toString();
    }

    public String getWarnMsg() {
        return warnMsg == null ? "" : warnMsg.toString();
    }

}
