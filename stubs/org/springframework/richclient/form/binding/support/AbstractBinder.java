/* Stand-in for Spring Rich Client (forms), written from this project's callers. */
package org.springframework.richclient.form.binding.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

import org.springframework.binding.form.FormModel;
import org.springframework.richclient.application.support.ApplicationServicesAccessor;
import org.springframework.richclient.form.binding.Binder;
import org.springframework.richclient.form.binding.Binding;

/**
 * Base of the binders: checks the context keys, creates the control, then binds it.
 */
public abstract class AbstractBinder extends ApplicationServicesAccessor implements Binder {
    private final Class requiredSourceClass;

    private final Set supportedContextKeys;

    protected AbstractBinder(Class requiredSourceClass) {
        this(requiredSourceClass, new String[0]);
    }

    protected AbstractBinder(Class requiredSourceClass, String[] supportedContextKeys) {
        this.requiredSourceClass = requiredSourceClass;
        this.supportedContextKeys = new HashSet(Arrays.asList(supportedContextKeys));
    }

    public Class getRequiredSourceClass() {
        return requiredSourceClass;
    }

    public Binding bind(FormModel formModel, String propertyPath, Map context) {
        if (context == null) {
            context = Collections.EMPTY_MAP;
        }
        validateContextKeys(context);
        return doBind(createControl(context), formModel, propertyPath, context);
    }

    /** Rejects context keys this binder does not know. */
    protected void validateContextKeys(Map context) {
        for (Iterator it = context.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            if (!supportedContextKeys.contains(key)) {
                throw new IllegalArgumentException("Context key '" + key + "' is not supported by "
                        + getClass().getName() + "; supported: " + supportedContextKeys);
            }
        }
    }

    protected abstract JComponent createControl(Map context);

    protected abstract Binding doBind(JComponent control, FormModel formModel, String formPropertyPath, Map context);
}
