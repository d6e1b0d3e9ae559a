/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.image;

import java.awt.Image;

/** Images by key; null for an unknown key. */
public interface ImageSource {
    Image getImage(String key);
}
