/*
 * Shows one checkbox per entry of the given map, named by the key and labelled by the value, and
 * records the user's choices when a button closes the dialog. The caller builds the dialog, shows
 * it, then reads isExe and getAttrMap. exe is true only after OK.
 */
package gbu.ui.eprk.dialog;

import gbu.ui.pub.beans.UIDialog;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public class CheckDialog extends UIDialog{
	public boolean exe = false;
	/**
	 * Only the button handlers fill this map. It stays empty until one is pressed and is never
	 * cleared, so a second press adds to the entries already there.
	 */
	private final Map attrMap = new HashMap();
	
	public CheckDialog(Container parent, Map map) {
		super(parent);
		init(map);
	}

	public boolean isExe() {
		return exe;
	}
	
	private void init(Map map){
		
		final List tempList = new ArrayList();
		this.getContentPane().setLayout(null);
		// i is the row number. With the null layout each box needs explicit bounds, and row i sits
		// at y = i * 20, so the first box is at 20 and the third at 60.
		int i = 1;
		
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {			
			Object key = iterator.next();			
			Checkbox ckb = new Checkbox();
			// toString is called on both the key and its value, so neither may be null.
			ckb.setName(key.toString());
			ckb.setLabel(map.get(key).toString());
			ckb.setBounds(new Rectangle(60, (i * 20), 200, 15));
			tempList.add(ckb);			
			this.getContentPane().add(ckb);
			i++;
		}
		
		ok.setBounds(new Rectangle(53, 130, 73, 26));
		ok.setText("确定");
		cancel.setBounds(new Rectangle(143, 130, 73, 26));
		cancel.setText("取消");
		// The final alias lets the anonymous listeners below capture the checkbox list.
		final List ck = tempList;
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = 1;
				for (Iterator iterator = ck.iterator(); iterator.hasNext();) {
					Checkbox ck = (Checkbox) iterator.next();
					// The map is keyed by the checkbox name, which is the original map key, so
					// callers look up each choice with the keys they passed in.
					attrMap.put(ck.getName(), new Boolean(ck.getState()));					
					i++;
				}
				// exe is set before the dialog is hidden, so code that reads it once the dialog
				// closes sees true.
				exe = true;
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = 1;
				for (Iterator iterator = ck.iterator(); iterator.hasNext();) {
					Checkbox ck = (Checkbox) iterator.next();
					attrMap.put("att"+i, new Boolean(false));
					i++;
				}			
				setVisible(false);
				exe = false;
			}
		});
		this.getContentPane().add(ok);
		this.getContentPane().add(cancel);
		this.setSize(300, 200);
	}
	JButton ok = new JButton();
	JButton cancel = new JButton();


	public Map getAttrMap() {
		return this.attrMap;
	}
	
	
}
