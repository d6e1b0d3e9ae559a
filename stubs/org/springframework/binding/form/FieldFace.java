/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form;

import javax.swing.Icon;

/** How a field presents itself: label text, caption, description and icon. */
public interface FieldFace {
    String getDisplayName();

    String getCaption();

    String getDescription();

    String getLabelInfo();

    Icon getIcon();
}
