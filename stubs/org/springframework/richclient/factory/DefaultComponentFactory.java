/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.factory;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

/** Plain Swing components. */
public class DefaultComponentFactory implements ComponentFactory {
    public JComboBox createComboBox() {
        return new JComboBox();
    }

    public JScrollPane createScrollPane() {
        return new JScrollPane();
    }
}
