/*
 * Describes one sheet layout as a RECORD DataEntity whose children are one WorksheetEntry and any
 * number of WorksheetHeadItems. It stores the sheet selector, the split separator and a CSV flag.
 * It also builds, on first request, tables of max lengths per head-item row and per entry column.
 */
package gbu.bs.eai.excel;

import gbu.bs.eai.model.DataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Worksheet extends DataEntity {
	public String getSheetIndex() {
		return sheetIndex;
	}

	public String getSplit() {
		return split;
	}

	String sheetIndex; 
	/**
	 * Defaults to ",". ExcelToXml applies digit scaling only when this is blank.
	 */
	String split=",";
	boolean isCsv=false;
	transient HashMap head_start; 
	transient ArrayList entry_start;
	transient boolean inited=false;
	/**
	 * When split is non-empty, both tables stay empty and inited is never set, so each getter call
	 * repeats this setup. Otherwise entry_start holds each entry child's max length in order, and
	 * head_start groups head-item max lengths by row.
	 */
	void init(){
		if(inited) return;
		head_start=new HashMap();
		entry_start=new ArrayList();
		if(split!=null&&split.length()>0) return;
		WorksheetEntry entry=getEntry();
		for (int i = 0; i < entry.getChildCount(); i++) {
			entry_start.add(new Integer(entry.getChildDataEntitys()[i].getMaxLength()));
		}
		HashMap head2start=new HashMap();
		WorksheetHeadItem[] items=getHeadItems();
		for (int i = 0; i < items.length; i++) {
			Integer row=new Integer(items[i].getRow());
			if(head_start.get(row)==null){
				head_start.put(row, new ArrayList());
				
			}
			ArrayList list=(ArrayList) head_start.get(row);
			list.add(new Integer(items[i].getMaxLength()));
		}
		inited=true;
	}
	
	/**
	 * Returns null when no head item sits on the given row.
	 */
	public  int[] getHeadItemStart(int index){
		if(!inited) init();
	    ArrayList list=(ArrayList) head_start.get(new Integer(index));
		if(list==null) return null;
		int[] temp=new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			temp[i]=((Integer)list.get(i)).intValue();
		}
		return temp;
	}
	
	
	public int[] getEntryItemStart(){
		if(!inited) init();
		if(entry_start==null) return null;
		int[] temp=new int[entry_start.size()];
		for (int i = 0; i < entry_start.size(); i++) {
			temp[i]=((Integer)entry_start.get(i)).intValue();
		}
		return temp;
	}
	
	public Worksheet() {
		super.setEntityType(RECORD);
	}
	@Override
	public void setEntityType(int entityType) {
		// The type is fixed to RECORD by the constructor; any other value is rejected.
		if(entityType!=RECORD) throw new IllegalStateException("Worksheet EntityType is RECORD");
	}
	/**
	 * Returns the first WorksheetEntry child, or null if there is none.
	 */
	public WorksheetEntry getEntry(){
		DataEntity[] des=this.getChildDataEntitys();
		for (int i = 0; i < des.length; i++) {
			if(des[i] instanceof WorksheetEntry) return (WorksheetEntry) des[i];
		}
		return null;
	}
	/**
	 * The result keeps the children's order.
	 */
	public WorksheetHeadItem[] getHeadItems(){
		Vector v=new Vector();
		DataEntity[] des=this.getChildDataEntitys();
		for (int i = 0; i < des.length; i++) {
			if(des[i] instanceof WorksheetHeadItem) v.add(des[i]);
		}
		return (WorksheetHeadItem[])v.toArray(new WorksheetHeadItem[v.size()]);
	}

	public boolean isIsCsv() {
		return isCsv;
	}

	public void setSheetIndex(String sheetIndex) {
		this.sheetIndex = sheetIndex;
	}

	public void setSplit(String split) {
		this.split = split;
	}

	public void setIsCsv(boolean isCsv) {
		this.isCsv = isCsv;
	}
}
