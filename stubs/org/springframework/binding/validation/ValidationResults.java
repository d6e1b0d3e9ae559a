/* Stand-in for Spring Rich Client (spring-binding validation), written from this project's callers. */
package org.springframework.binding.validation;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The messages of one validation run, in the order they were found. */
public class ValidationResults {
    private final Set messages = new LinkedHashSet();

    public void addMessage(ValidationMessage message) {
        messages.add(message);
    }

    /** All messages (a read-only Set of ValidationMessage). */
    public Set getMessages() {
        return Collections.unmodifiableSet(messages);
    }

    public Set getMessages(String property) {
        Set result = new LinkedHashSet();
        for (Iterator it = messages.iterator(); it.hasNext();) {
            ValidationMessage m = (ValidationMessage) it.next();
            if (property.equals(m.getProperty())) {
                result.add(m);
            }
        }
        return result;
    }

    public boolean hasErrors() {
        return !messages.isEmpty();
    }

    public int getMessageCount() {
        return messages.size();
    }
}
