package gbu.ui.foundation.query;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

/** The query condition grid showing only some of its columns through a display mapping. */
public class QueryTabModelTest {

	@Test
	public void editingAMappedColumnWritesThatColumn() {
		QueryTabModel model = new QueryTabModel();
		model.setMultiTableFlag(false);
		model.addRow();
		model.setValueAt("姓名", 0, model.COLFIELD);
		// shown: 项目名称, 条件, 值
		model.setColDisplay(new int[] { model.COLFIELD, model.COLOPERA, model.COLVALUE });
		model.setEditable(true);
		JTable table = new JTable(model);

		table.setValueAt("张三", 0, 2);

		assertEquals("张三", table.getValueAt(0, 2));
		assertEquals("张三", model.getData()[0][model.COLVALUE]);
		assertEquals("姓名", model.getData()[0][model.COLFIELD]);
	}
}
