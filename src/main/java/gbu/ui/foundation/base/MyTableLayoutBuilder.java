package gbu.ui.foundation.base;

import javax.swing.JPanel;

import org.springframework.richclient.layout.TableLayoutBuilder;

import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

/**
 * Table layout builder of the bill forms and query cards; adds gap rows of a given size.
 */
public class MyTableLayoutBuilder extends TableLayoutBuilder {

	public MyTableLayoutBuilder(JPanel panel) {
		super(panel);
	}

	/**
	 * Adds a spacer row of the given FormLayout size, e.g. "4dlu", and continues in a new row.
	 */
	public TableLayoutBuilder row(String rowSpec) {
		return row(RowSpec.decode(rowSpec));
	}

	/**
	 * Adds a spacer row h pixels high and continues in a new row.
	 */
	public TableLayoutBuilder relatedGapRow(int h) {
		return row(RowSpec.createGap(Sizes.pixel(h)));
	}
}
