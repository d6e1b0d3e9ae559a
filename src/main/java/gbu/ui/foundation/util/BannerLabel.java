/*
 * A UILabel that shows a start message when created, and on end() drops its icon and shows an end
 * message. Both texts can be replaced.
 */
package gbu.ui.foundation.util;

import gbu.ui.pub.beans.UILabel;

public class BannerLabel extends UILabel{
    private String sStartText = "开始执行操作";
    private String sEndText = "操作完成";

    public BannerLabel() {
        start();
    }

    public void start() {
        this.setText(sStartText);
    }

    public void end() {
        this.setIcon(null);
        this.setText(sEndText);
    }

    public void setEndText(String s) {
        sEndText = s;
    }

    public void setStartText(String s) {
        sStartText = s;
    }
}
