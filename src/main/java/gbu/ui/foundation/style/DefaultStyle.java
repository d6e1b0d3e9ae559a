/*
 * A Style whose initStyle hook does nothing with the organization value.
 */
package gbu.ui.foundation.style;

public class DefaultStyle extends Style {

    public DefaultStyle() {
    }

    public DefaultStyle(String org) {
        super(org);
    }

    @Override
    protected void initStyle(String pk_org) {

    }
}
