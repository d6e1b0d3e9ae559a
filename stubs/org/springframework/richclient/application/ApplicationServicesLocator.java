/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.application;

import org.springframework.richclient.application.support.DefaultApplicationServices;

/**
 * Gives static access to the application services. The most recently created locator is the one
 * {@link #services()} uses; without a locator or services, default services are made.
 */
public class ApplicationServicesLocator {
    private static ApplicationServicesLocator current;

    private ApplicationServices applicationServices;

    public ApplicationServicesLocator() {
        synchronized (ApplicationServicesLocator.class) {
            current = this;
        }
    }

    public static synchronized ApplicationServicesLocator locator() {
        if (current == null) {
            new ApplicationServicesLocator();
        }
        return current;
    }

    public static ApplicationServices services() {
        return locator().getApplicationServices();
    }

    public synchronized ApplicationServices getApplicationServices() {
        if (applicationServices == null) {
            applicationServices = new DefaultApplicationServices();
        }
        return applicationServices;
    }

    public synchronized void setApplicationServices(ApplicationServices applicationServices) {
        this.applicationServices = applicationServices;
    }
}
