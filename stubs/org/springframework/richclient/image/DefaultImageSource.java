/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.image;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * Images from a map of key to location (a Spring Resource, or a class path location given as
 * text). Images are loaded on first use and kept.
 */
public class DefaultImageSource implements ImageSource {
    private final Map locations;

    private final Map cache = new HashMap();

    public DefaultImageSource(Map imageLocations) {
        this.locations = imageLocations == null ? new HashMap() : new HashMap(imageLocations);
    }

    public synchronized Image getImage(String key) {
        if (cache.containsKey(key)) {
            return (Image) cache.get(key);
        }
        Object location = locations.get(key);
        Image image = null;
        if (location != null) {
            Resource resource = location instanceof Resource ? (Resource) location
                    : new ClassPathResource(location.toString());
            try {
                InputStream in = resource.getInputStream();
                try {
                    image = ImageIO.read(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot load image '" + key + "' from " + resource, e);
            }
        }
        cache.put(key, image);
        return image;
    }
}
