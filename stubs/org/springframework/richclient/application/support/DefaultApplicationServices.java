/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.application.support;

import java.util.HashMap;
import java.util.Map;

import org.springframework.binding.convert.ConversionService;
import org.springframework.binding.convert.support.DefaultConversionService;
import org.springframework.context.ApplicationContext;
import org.springframework.richclient.application.ApplicationServices;
import org.springframework.richclient.factory.ComponentFactory;
import org.springframework.richclient.factory.DefaultComponentFactory;
import org.springframework.richclient.image.DefaultIconSource;
import org.springframework.richclient.image.DefaultImageSource;
import org.springframework.richclient.image.IconSource;
import org.springframework.richclient.image.ImageSource;

/**
 * Services set explicitly, then the single bean of the asked type in the application context,
 * then built-in defaults (component factory, conversion service, empty image and icon sources).
 */
public class DefaultApplicationServices implements ApplicationServices {
    private final ApplicationContext applicationContext;

    private final Map services = new HashMap();

    public DefaultApplicationServices() {
        this(null);
    }

    public DefaultApplicationServices(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setImageSource(ImageSource imageSource) {
        services.put(ImageSource.class, imageSource);
    }

    public void setIconSource(IconSource iconSource) {
        services.put(IconSource.class, iconSource);
    }

    public synchronized Object getService(Class serviceType) {
        Object service = services.get(serviceType);
        if (service == null && applicationContext != null) {
            Map beans = applicationContext.getBeansOfType(serviceType);
            if (beans.size() == 1) {
                service = beans.values().iterator().next();
            }
        }
        if (service == null) {
            service = createDefault(serviceType);
        }
        if (service == null) {
            throw new IllegalArgumentException("No application service of type " + serviceType.getName());
        }
        services.put(serviceType, service);
        return service;
    }

    /**
     * Only four service types get a default in this stub, whereas Spring Rich Client's
     * DefaultApplicationServices can build defaults for many more, such as the command services,
     * rules source and binding factory provider.
     */
    private Object createDefault(Class serviceType) {
        if (serviceType == ComponentFactory.class) {
            return new DefaultComponentFactory();
        }
        if (serviceType == ConversionService.class) {
            return new DefaultConversionService();
        }
        if (serviceType == ImageSource.class) {
            return new DefaultImageSource(new HashMap());
        }
        if (serviceType == IconSource.class) {
            return new DefaultIconSource((ImageSource) getService(ImageSource.class));
        }
        return null;
    }
}
