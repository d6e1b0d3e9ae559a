/* Stand-in for Spring Rich Client (form builders), written from this project's callers. */
package org.springframework.richclient.form.builder.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.richclient.application.ApplicationServicesLocator;
import org.springframework.richclient.form.builder.FormComponentInterceptor;
import org.springframework.richclient.image.IconSource;

/**
 * Marks fields that fail validation: while the form is enabled and the field has a validation
 * message, a small error icon is laid over the field's lower left corner (in the window's
 * layered pane), with the message as its tooltip.
 */
public class OverlayValidationInterceptorFactory {
    public static final String ERROR_ICON_KEY = "severity.error.overlay";

    public OverlayValidationInterceptorFactory() {
    }

    public FormComponentInterceptor getInterceptor(final FormModel formModel) {
        return new FormComponentInterceptor() {
            public void processComponent(String propertyName, JComponent component) {
                new ErrorOverlay(formModel, propertyName, component).update();
            }
        };
    }

    static Icon errorIcon() {
        Icon icon = null;
        try {
            icon = ((IconSource) ApplicationServicesLocator.services().getService(IconSource.class)).getIcon(ERROR_ICON_KEY);
        } catch (RuntimeException e) {
            icon = null;
        }
        return icon != null ? icon : new DrawnErrorIcon();
    }

    /** A 7x7 red box with a white cross, used when no error icon is configured. */
    static class DrawnErrorIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.RED);
            g.fillRect(x, y, 7, 7);
            g.setColor(Color.WHITE);
            g.drawLine(x + 1, y + 1, x + 5, y + 5);
            g.drawLine(x + 5, y + 1, x + 1, y + 5);
        }

        public int getIconWidth() {
            return 7;
        }

        public int getIconHeight() {
            return 7;
        }
    }

    static class ErrorOverlay extends ComponentAdapter implements PropertyChangeListener, HierarchyListener,
            HierarchyBoundsListener {
        private final FormModel formModel;

        private final String property;

        private final JComponent component;

        private final JLabel marker;

        ErrorOverlay(FormModel formModel, String property, JComponent component) {
            this.formModel = formModel;
            this.property = property;
            this.component = component;
            this.marker = new JLabel(errorIcon());
            marker.setSize(marker.getPreferredSize());
            marker.setVisible(false);
            formModel.addPropertyChangeListener(DefaultFormModel.VALIDATION_RESULTS_PROPERTY, this);
            formModel.addPropertyChangeListener(FormModel.ENABLED_PROPERTY, this);
            component.addHierarchyListener(this);
            component.addHierarchyBoundsListener(this);
            component.addComponentListener(this);
        }

        /** The first message for the property, or null. */
        String currentMessage() {
            if (!formModel.isEnabled() || !(formModel instanceof DefaultFormModel)) {
                return null;
            }
            Iterator it = ((DefaultFormModel) formModel).getValidationResults().getMessages(property).iterator();
            return it.hasNext() ? ((ValidationMessage) it.next()).getMessage() : null;
        }

        void update() {
            String message = currentMessage();
            JRootPane root = SwingUtilities.getRootPane(component);
            if (message == null || root == null || !component.isShowing()) {
                marker.setVisible(false);
                return;
            }
            JLayeredPane layers = root.getLayeredPane();
            if (marker.getParent() != layers) {
                if (marker.getParent() != null) {
                    marker.getParent().remove(marker);
                }
                layers.add(marker, JLayeredPane.PALETTE_LAYER);
            }
            Point p = SwingUtilities.convertPoint(component, 0, component.getHeight() - marker.getHeight(), layers);
            marker.setLocation(p);
            marker.setToolTipText(message);
            marker.setVisible(true);
            layers.repaint();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            update();
        }

        public void hierarchyChanged(HierarchyEvent e) {
            update();
        }

        public void ancestorMoved(HierarchyEvent e) {
            update();
        }

        public void ancestorResized(HierarchyEvent e) {
            update();
        }

        public void componentMoved(ComponentEvent e) {
            update();
        }

        public void componentResized(ComponentEvent e) {
            update();
        }

        public void componentShown(ComponentEvent e) {
            update();
        }

        public void componentHidden(ComponentEvent e) {
            update();
        }
    }
}
