/* Stand-in for Spring Rich Client, written from this project's callers. */
package org.springframework.richclient.application;

/** Looks up the client's shared services by type. */
public interface ApplicationServices {
    /** The service of the given type; IllegalArgumentException when there is none. */
    Object getService(Class serviceType);
}
