package gbu.util.foundation;

/**
 * Old name of gbu.ui.foundation.util.ComponentUtil (window helpers such as center(Component)).
 */
public class ComponentUtils extends gbu.ui.foundation.util.ComponentUtil {
}
