/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.application.support;

import org.springframework.richclient.application.ApplicationServices;
import org.springframework.richclient.application.ApplicationServicesLocator;
import org.springframework.richclient.factory.ComponentFactory;
import org.springframework.richclient.image.IconSource;

/** Convenience access to the application services for subclasses. */
public class ApplicationServicesAccessor {
    protected ApplicationServices getApplicationServices() {
        return ApplicationServicesLocator.services();
    }

    protected ComponentFactory getComponentFactory() {
        return (ComponentFactory) getApplicationServices().getService(ComponentFactory.class);
    }

    protected IconSource getIconSource() {
        return (IconSource) getApplicationServices().getService(IconSource.class);
    }
}
