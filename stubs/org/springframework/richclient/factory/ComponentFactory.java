/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.factory;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

/** Creates the standard Swing components used by binders. */
public interface ComponentFactory {
    JComboBox createComboBox();

    JScrollPane createScrollPane();
}
