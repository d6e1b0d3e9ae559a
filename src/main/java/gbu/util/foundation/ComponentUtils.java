package gbu.util.foundation;

/**
 * The window helpers of gbu.ui.foundation.util.ComponentUtil (such as center(Component)) under the
 * name the dialogs and desktop panels import.
 */
public class ComponentUtils extends gbu.ui.foundation.util.ComponentUtil {
}
