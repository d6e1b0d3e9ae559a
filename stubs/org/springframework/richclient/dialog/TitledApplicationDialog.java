/* Stand-in for Spring Rich Client (dialogs), written from this project's callers. */
package org.springframework.richclient.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** An application dialog with a title pane (bold title and a description) above its content. */
public abstract class TitledApplicationDialog extends ApplicationDialog {
    private final JLabel titleLabel = new JLabel();

    private final JLabel descriptionLabel = new JLabel();

    protected TitledApplicationDialog() {
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
    }

    public void setTitlePaneTitle(String title) {
        titleLabel.setText(title);
    }

    public void setDescription(String description) {
        descriptionLabel.setText(description);
    }

    /**
     * The title pane here holds only two labels; the titled dialog of Spring Rich Client also
     * shows an image in its title pane and can display messages there.
     */
    protected JComponent createDialogContentPane() {
        JPanel titlePane = new JPanel(new BorderLayout(0, 2));
        titlePane.setBackground(Color.WHITE);
        titlePane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(6, 8, 6, 8)));
        titlePane.add(titleLabel, BorderLayout.NORTH);
        titlePane.add(descriptionLabel, BorderLayout.CENTER);
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(titlePane, BorderLayout.NORTH);
        pane.add(createTitledDialogContentPane(), BorderLayout.CENTER);
        return pane;
    }

    protected abstract JComponent createTitledDialogContentPane();
}
