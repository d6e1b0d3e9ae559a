/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.image;

import javax.swing.Icon;

/** Icons by key; null for an unknown key. */
public interface IconSource {
    Icon getIcon(String key);
}
