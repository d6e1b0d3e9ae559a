/*
 * Tree node describing a data structure: each entity is a RECORD, ELEMENT_FIELD or ATTRIBUTE_FIELD
 * with a name, display text, data type and flags, and only RECORDs accept children. It implements
 * Swing's TreeNode over its child Vector so that Swing tree code and TreePath can read it.
 * addChildDataEntity and insertChildDataEntity both go through prepareAddChild, which enforces the
 * child rules and reparents the child. setChildDataEntitys, the remove methods and swapChild
 * change the list without those checks.
 */
package gbu.bs.eai.model;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>
 * 数据实体对象<br>
 * 数据结构如下<br>
 * <li>对象类型：<br>
 * <ul>
 *  <li>RECORD --表示记录<br>
 *  <li>ELEMENT_FIELD --表示元素<br>
 *  <li>ATTRIBUTE_FIELD--表示属性<br>
 *  </ul>
 * <li> 名称，显示名称，类型<br>
 * <li> 子对象列表<br>
 * example:
 * <PRE>
 *    XStream xs=new XStream();
 *    DataEntity de=new DataEntity();
 *    de.setEntityType(DataEntity.RECORD);
 *    de.setName("abc");
 *
 *    for(int i=0;i<10;i++){
 *      DataEntity child=new DataEntity();
 *      child.setEntityType(DataEntity.ELEMENT_FIELD);
 *      child.setName("child" + i);
 *      de.addChildDataEntity(child);
 *    }
 *    String s=xs.toXML(de);
* </PRE>
*/

public class DataEntity implements TreeNode ,DataEntityConst{
	private String name;
	private String display;
	private String datadict;
	private String dataType;
	/**
	 * When true, SchemaUtils writes maxOccurs="unbounded" for this entity.
	 */
	private boolean repeatable;
	/**
	 * One of the DataEntityConst codes; a new entity defaults to 0, which is RECORD.
	 */
	private int entityType;
	private boolean allowNull;

	private int maxLength;
	private int digit;
	
	/**
	 * Set when the entity is added, cloned or passed to setChildDataEntitys; the remove methods
	 * leave it unchanged.
	 */
	private DataEntity parent;	
	private Vector childDataEntitys = new Vector();
	private Map attrs=new HashMap();

	public TreeNode getChildAt(int childIndex) {
		return (DataEntity)childDataEntitys.get(childIndex);
	}

	public int getChildCount() {
		return childDataEntitys.size();
	}
	public TreeNode getParent() {
		return parent;
	}
	public int getIndex(TreeNode node) {
		return childDataEntitys.indexOf(node);
	}
	/**
	 * The type alone decides this: an empty RECORD is still not a leaf, and a field never allows
	 * children.
	 */
	public boolean getAllowsChildren() {
		return entityType == RECORD;
	}
	public boolean isLeaf() {
		return entityType != RECORD;
	}
	public java.util.Enumeration children() {
		return childDataEntitys.elements();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public void setRepeatable(boolean repeatable) {
		this.repeatable = repeatable;
	}

	public int getEntityType() {
		return entityType;
	}

	public void setEntityType(int type) {
		entityType = type;
	}
	public boolean isAllowNull() {
		return allowNull;
	}

	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}

	/**
	 * Returns the first child in list order with that name, of any type, or null; a null name
	 * throws.
	 */
	public DataEntity getChildDataEntity(String name){
		Iterator iter=childDataEntitys.iterator();
		while(iter.hasNext()){
			DataEntity item=(DataEntity)iter.next();
			if(name.equals(item.getName()))return item;
		}
		return null;
	}
	
	public DataEntity getChildDataEntity(String name,int entitytype){
		Iterator iter=childDataEntitys.iterator();
		while(iter.hasNext()){
			DataEntity item=(DataEntity)iter.next();
			if(name.equals(item.getName()) && entitytype==item.entityType)
				return item;
		}
		return null;
	}
	
	/**
	 * insert child at index;
	 * @param child
	 * @param index
	 */
	public void insertChildDataEntity(DataEntity child,int index){
		// prepareAddChild detaches the child first, so an index beyond the list size throws after
		// the child has already left its old parent.
		prepareAddChild(child);
		childDataEntitys.insertElementAt(child,index);
	}

	public void addChildDataEntity(DataEntity child) {
		prepareAddChild(child);
		childDataEntitys.add(child);
	}
	private void prepareAddChild(DataEntity child) throws IllegalStateException, NullPointerException {
		if (child == null)
			throw new NullPointerException("child is null");
		// Rules in order: only a RECORD takes children; a RECORD with a dataType takes only
		// attributes, matching the simpleContent form SchemaUtils builds; attribute names must be
		// unique, while element names may repeat.
		if (entityType != RECORD)
			throw new IllegalStateException("only RECORD can add child!");
		if (entityType == RECORD && dataType != null && (child.entityType != ATTRIBUTE_FIELD))
			throw new IllegalStateException("Element with dataType can only add attribute child!");
		// The lookup matches both name and type, so any existing attribute with that name is
		// found.
		if (getChildDataEntity(child.getName(), child.getEntityType()) != null && (child.getEntityType() == ATTRIBUTE_FIELD))
			throw new IllegalStateException("attribute child exist!");
		// The child is removed from its old parent's list first, so adding moves it; re-adding a
		// child to the same parent moves it to the end or to the given index.
		if (child.parent != null)
			child.parent.removeChildDataEntity(child);
		child.parent = this;		
	}
	public void removeAllChildDataEntity() {
		childDataEntitys.clear();
	}

	public void removeChildDataEntity(DataEntity child) {
		childDataEntitys.remove(child);
	}
	public DataEntity[] getChildDataEntitys() {
		return (DataEntity[]) childDataEntitys.toArray(new DataEntity[childDataEntitys.size()]);
	}

	public String toString() {
		return this.name + ":" + this.dataType + ":" + this.entityType;

	}
	
	public int getMaxLength() {
		return maxLength;
	}
	public String getDisplay() {
		return display;
	}
	
	public String getDatadict() {
		return datadict;
	}

	public int getDigit() {
		return digit;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public void setDisplay(String display) {
		this.display = display;
	}

	public void setDatadict(String datadict) {
		this.datadict = datadict;
	}
	
	public void setDigit(int digit) {
		this.digit = digit;
	}
	
	public void setAttr(Object key,Object value){
		// For a null value the key is removed and then put again with null, so getAttr returns
		// null for it.
		if(value==null)
			attrs.remove(key);
		attrs.put(key,value);
	}
	
	public Object getAttr(Object key){
		return attrs.get(key);
	}
	public Enumeration preorderEnumeration(){
        return new PreorderEnumeration(this);		
	}
	  /**
	   * Collects nodes from this one up to the root, then reverses them so the path runs root
	   * first, e.g. root, order, amount.
	   */
	  public TreePath getTreePath(){
	    Vector v=new Vector();
	    TreeNode n=this;
	    v.add(this);	    
	    while(n.getParent()!=null){
	      n=n.getParent();
	      v.add(n);
	    }
	    int deep=v.size();
	    Object[] nodes=new Object[deep];
	    for(int i=0;i<deep;i++){
	      nodes[i]=v.elementAt(deep-i-1);
	    }
	    return new TreePath(nodes);
	  }	
	  public void swapChild(int index1,int index2){
	  	Object o=childDataEntitys.get(index1);
		childDataEntitys.set(index1, childDataEntitys.get(index2));
		childDataEntitys.set(index2, o);
	  }
	  /**
	   * Skips prepareAddChild: no RECORD, type or duplicate checks, and children are not removed
	   * from any previous parent's list; a null array throws.
	   */
	  public void setChildDataEntitys(DataEntity[] childs){
	  	childDataEntitys.clear();
		for(int i=0;i<childs.length;i++){
			childDataEntitys.addElement(childs[i]);
			childs[i].parent = this;			
		}
	  }
	  /**
	   * Returns the 1-based position of child among siblings with its name and type, e.g. 3 for
	   * the third "item" element, or -1 if it is not in this list.
	   */
	  public int getHomonymyChildIndex(DataEntity child){
	    int i=1;
		Iterator iter=childDataEntitys.iterator();
		while(iter.hasNext()){
			DataEntity item=(DataEntity)iter.next();
			if(item==child)return i;
			if(child.name.equals(item.name) && child.entityType==item.entityType)
				i++;
		}
		return -1; 			  	  	
	  }
	  /**
	   * Copies the fields and the whole child subtree; the copy has no parent, and digit and attrs
	   * are not copied.
	   */
	  public DataEntity cloneDataEntity(){
	  	 DataEntity de=new DataEntity();
		 de.name=this.name;
		 de.display=this.display;
		 de.datadict=this.datadict;
		 de.dataType=this.dataType;
		 de.repeatable=this.repeatable;
		 de.entityType=this.entityType;
		 de.allowNull=this.allowNull;
		 de.maxLength=this.maxLength;
		 de.childDataEntitys=new Vector(this.childDataEntitys.size());
		 Iterator iter=this.childDataEntitys.iterator();
		 while(iter.hasNext()){
		 	DataEntity item=(DataEntity)iter.next();
			DataEntity newchild=item.cloneDataEntity();
			newchild.parent=de;
			de.childDataEntitys.add(newchild);
		 }
		 return de;
	  }
	    /**
	     * Holds a stack of child enumerations: nextElement takes the next node from the top one,
	     * pops it once exhausted, then pushes that node's children so they come before its later
	     * siblings.
	     */
	    final class PreorderEnumeration implements Enumeration {
        protected Stack stack;
        public PreorderEnumeration(TreeNode rootNode) {
            Vector v = new Vector(1);
            v.addElement(rootNode);
            stack = new Stack();
            stack.push(v.elements());
        }

        public boolean hasMoreElements() {
            return (!stack.empty() && ((Enumeration)stack.peek()).hasMoreElements());
        }
        public Object nextElement() {
            Enumeration enumer = (Enumeration)stack.peek();
            TreeNode node = (TreeNode)enumer.nextElement();
            Enumeration children = node.children();
            if (!enumer.hasMoreElements()) {
                stack.pop();
            }
            if (children.hasMoreElements()) {
                stack.push(children);
            }
            return node;
        }
    } 		
}
