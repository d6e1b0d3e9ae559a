/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.image;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icons made from the images of an image source. */
public class DefaultIconSource implements IconSource {
    private final ImageSource imageSource;

    private final Map cache = new HashMap();

    public DefaultIconSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public synchronized Icon getIcon(String key) {
        if (!cache.containsKey(key)) {
            Image image = imageSource.getImage(key);
            cache.put(key, image == null ? null : new ImageIcon(image));
        }
        return (Icon) cache.get(key);
    }
}
