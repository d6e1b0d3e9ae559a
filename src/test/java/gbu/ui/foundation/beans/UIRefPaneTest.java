/*
 * Runs UIRefPane and reference models on in-memory rows, with no server. A flat model turns a pk
 * into code and name and resolves a typed code when focus leaves, a tree model with a coding rule
 * nests rows by code length, and a model class named in setRefNodeName is instantiated.
 */
package gbu.ui.foundation.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gbu.ui.bd.ref.DefaultRefModel;
import gbu.ui.bd.ref.DefaultRefTreeModel;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class UIRefPaneTest {

	/**
	 * Column order is code, name, pk: the field codes first, then the hidden pk code.
	 */
	private static Vector row(String code, String name, String pk) {
		return new Vector(Arrays.asList(new String[] { code, name, pk }));
	}

	@Test
	public void roundTripsChosenRecordAndFiresValueChanged() {
		DefaultRefModel model = new DefaultRefModel();
		model.setFieldCode(new String[] { "code", "name" });
		model.setFieldName(new String[] { "编码", "名称" });
		model.setHiddenFieldCode(new String[] { "pk" });
		model.setPkFieldCode("pk");
		model.setTableName("t");
		Vector data = new Vector();
		data.add(row("C1", "One", "p1"));
		data.add(row("C2", "Two", "p2"));
		model.setData(data); // rows as the server would return them

		UIRefPane pane = new UIRefPane();
		pane.setRefModel(model);
		final List events = new ArrayList();
		pane.addValueChangedListener(new ValueChangedListener() {
			public void valueChanged(ValueChangedEvent e) {
				events.add(e.getNewValue());
			}
		});

		pane.setPK("p2");
		assertEquals("p2", pane.getRefPK());
		assertEquals("C2", pane.getRefCode());
		assertEquals("Two", pane.getRefName());
		assertEquals("Two", pane.getText());
		// Setting the pk in code fires no ValueChanged event; only the typed entry below does.
		assertEquals(0, events.size());

		// the user types a code and leaves the field
		pane.getUITextField().setText("C1");
		// Sets the flags the pane's focus handling reads, then calls processFocusLost directly
		// rather than sending a focus event.
		pane.isKeyPressed = true;
		pane.setProcessFocusLost(false);
		pane.processFocusLost();
		assertEquals("p1", pane.getRefPK());
		assertEquals("C1", pane.getRefCode());
		assertEquals("One", pane.getRefName());
		// Exactly one event, carrying the new pk p1.
		assertEquals(Arrays.asList(new Object[] { "p1" }), events);

		// A null pk clears the reference and empties the text.
		pane.setPK(null);
		assertNull(pane.getRefPK());
		assertEquals("", pane.getText());
	}

	@Test
	public void codingRuleTreeKeepsRowAfterShortCode() {
		DefaultRefTreeModel model = new DefaultRefTreeModel();
		model.setFieldCode(new String[] { "code", "name" });
		model.setFieldName(new String[] { "编码", "名称" });
		model.setHiddenFieldCode(new String[] { "pk" });
		model.setPkFieldCode("pk");
		model.setTableName("t");
		// With this rule, the asserts show that a 6-character code is a top-level node and an
		// 8-character code starting with it is that node's child.
		model.setCodingRule("622");
		Vector data = new Vector();
		data.add(row("10", "财务", "p1")); // shorter than the first level
		data.add(row("100000", "总部", "p2"));
		data.add(row("10000001", "一部", "p3"));
		model.setData(data);
		javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode) model.getTreeModel().getRoot();
		// "10" is too short for any level yet is kept as the root's first child, so "100000" is
		// child 1 and holds "10000001".
		assertEquals(2, root.getChildCount());
		assertEquals("100000 总部", root.getChildAt(1).toString());
		assertEquals("10000001 一部", root.getChildAt(1).getChildAt(0).toString());
	}

	@Test
	public void queryFieldNamingAModelClassGetsThatModel() {
		UIRefPane pane = new UIRefPane();
		pane.setRefNodeName("nc.ui.eprk.ref.OrgRef"); // colType 5 query items name the model class
		assertTrue(pane.getRefModel() instanceof nc.ui.eprk.ref.OrgRef);
	}
}
