/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.factory;

import javax.swing.JComponent;

/** Something that supplies a Swing control. */
public interface ControlFactory {
    JComponent getControl();
}
