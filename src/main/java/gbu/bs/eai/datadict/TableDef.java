/*
 * Describes a table as an ordered list of field definitions plus an ID, display name and note. It
 * offers lookups over the fields by ID, by primary-key flag and by industrial flag.
 */
package gbu.bs.eai.datadict;

import java.util.Vector;

public class TableDef {
	
	private FieldDefList FieldDefs = new FieldDefList();
	private static final long serialVersionUID = 1111L;
   
	private String ID;//标识
    private String displayName;    //名字
    private String note;                       //表的注释
    public void setNote(String note)
	{
		this.note=note;
	}
    public void setDisplayName(String displayName)
	{
		this.displayName=displayName;
	}
    public void setID(String ID)
	{
		this.ID=ID;
	}
    public String getNote()
    {
        return note;
    }
	
	public FieldDefList getFieldDefs() 
	{
        return FieldDefs;
    }
	
	
	public String[] getAllFieldIDs()
	{
		FieldDefList fdlist=this.getFieldDefs();
		String[] strFldIDs=new String[fdlist.getCount()];
		for(int i=0;i<fdlist.getCount();i++)
		{
			strFldIDs[i]=fdlist.get(i).getID();
		}
			
		return strFldIDs;
	}
	
	/**
	 * Returns null when FindObject finds no field with that ID.
	 */
	public FieldDef getFieldDef(String id)
	{
		int index=FieldDefs.FindObject(id);
		if(index==-1)
		   return null;
		else
		   return FieldDefs.get(index);
	}
	
	/**
	 * Returns the ID of the first primary field in list order, or null when none is marked
	 * primary.
	 */
	public String getPKID()
	{
		FieldDefList fdlist=this.getFieldDefs();
		String strPkID=null;
		for(int i=0;i<fdlist.getCount();i++)
		{
			if(fdlist.get(i).getIsPrimary()==true)
			{
				strPkID=fdlist.get(i).getID();
				break;
			}
		}
		
		return strPkID;
	}
	
	public FieldDef[] getIndustrialFields()
	{
		Vector v=new Vector();
		
		for(int i=0;i<FieldDefs.getCount();i++)
		{
			if(FieldDefs.get(i).isIndustrial())
			{
				v.add(FieldDefs.get(i));
			}
		}
		
		FieldDef[] fds=new FieldDef[v.size()];
		v.copyInto(fds);
		 
		
		return fds;
	}
	
	public String getDisplayName() 
	{
        return displayName;
    }
    public String getID()
    {
        return ID;
    }
	
	    /**
	     * Replaces the field list outright rather than appending to it, keeping the array's order.
	     */
	    public void setFileds(FieldDef[] fieldDefs)
    {
		this.FieldDefs = new FieldDefList();
		for(int i=0;i<fieldDefs.length;i++)
		{
			FieldDefs.add(fieldDefs[i]);
		}
    }
}
