/*
 * Groups a named item with its array of ContentVO entries. setContent keeps the caller's array
 * itself, so later changes to that array show through getContent.
 */
package gbu.vo.bd.ref;

public class ItemVO {
	private String itemName = "";

	private ContentVO content[] = null;

	public ItemVO(String sName) {
		super();
		setEntityName(sName);
	}

	public ContentVO[] getContent() {
		return content;
	}

	public String getEntityName() {
		return itemName;
	}

	public void setContent(ContentVO cont[]) {
		content = cont;
	}

	public void setEntityName(String coname) {
		itemName = coname;
	}
}
