/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form.support;

import javax.swing.Icon;

import org.springframework.binding.form.FieldFace;

/** A field face holding fixed values. */
public class DefaultFieldFace implements FieldFace {
    private final String displayName;

    private final String caption;

    private final String description;

    private final String labelInfo;

    private final Icon icon;

    public DefaultFieldFace(String displayName, String caption, String description, String labelInfo, Icon icon) {
        this.displayName = displayName;
        this.caption = caption;
        this.description = description;
        this.labelInfo = labelInfo;
        this.icon = icon;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    public Icon getIcon() {
        return icon;
    }
}
