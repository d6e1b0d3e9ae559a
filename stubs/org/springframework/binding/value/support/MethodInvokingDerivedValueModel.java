/* Stand-in for Spring Rich Client (spring-binding value models), written from this project's callers. */
package org.springframework.binding.value.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.binding.value.ValueModel;

/**
 * A read-only value computed by calling a public method of a target with the values of the
 * source models as arguments; recomputed whenever a source changes.
 */
public class MethodInvokingDerivedValueModel extends AbstractValueModel {
    private final Object target;

    private final Method method;

    private final ValueModel[] sourceModels;

    private Object value;

    public MethodInvokingDerivedValueModel(Object target, String methodName, ValueModel[] sourceModels) {
        this.target = target;
        this.sourceModels = sourceModels;
        this.method = findMethod(target.getClass(), methodName, sourceModels.length);
        PropertyChangeListener recalc = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                recalculate();
            }
        };
        for (int i = 0; i < sourceModels.length; i++) {
            sourceModels[i].addValueChangeListener(recalc);
        }
        this.value = compute();
    }

    private static Method findMethod(Class type, String name, int argCount) {
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == argCount) {
                return methods[i];
            }
        }
        throw new IllegalArgumentException("No public method " + name + " with " + argCount
                + " parameters on " + type.getName());
    }

    private Object compute() {
        Object[] args = new Object[sourceModels.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = sourceModels[i].getValue();
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void recalculate() {
        Object old = value;
        value = compute();
        fireValueChange(old, value);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        throw new UnsupportedOperationException("A derived value model is read-only");
    }
}
