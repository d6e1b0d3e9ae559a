/*
 * Supplies the custom component for a SimpleBillUI, a panel holding two labels with fixed text.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.SimpleBillUI;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleUI extends SimpleBillUI {

    @Override
    protected JComponent getConstomComponent() {
        JPanel jp=new JPanel();
        jp.add(new JLabel("sssssssssssssssssssssssss"));
        jp.add(new JLabel("XXXXXXXXXXXXXXXXXXXXXXXXX"));
        return jp;
    }


}
