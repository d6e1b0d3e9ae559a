package gbu.ui.pub.beans.tree;

import gbu.vo.foundation.base.AbstractValueObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that carries a value object besides its display text (the user object). The node's
 * OID is the value object's primary key unless one is set; the tag is a free check mark, e.g. a
 * node ticked in a check-box tree.
 */
public class ExTreeNode extends DefaultMutableTreeNode {
	private AbstractValueObject m_vo = null;
	private String m_strOID = null;
	private boolean m_bTag = false;

	public ExTreeNode() {
		super();
	}

	/**
	 * @param text display text
	 */
	public ExTreeNode(String text) {
		super(text);
	}

	/**
	 * @param text display text
	 * @param vo value object the node stands for
	 */
	public ExTreeNode(String text, AbstractValueObject vo) {
		super(text);
		m_vo = vo;
	}

	public AbstractValueObject getVO() {
		return m_vo;
	}

	public void setVO(AbstractValueObject vo) {
		m_vo = vo;
	}

	/**
	 * The OID set with setOID, else the value object's primary key, else null.
	 */
	public String getOID() {
		if (m_strOID != null)
			return m_strOID;
		return m_vo == null ? null : m_vo.getPrimaryKey();
	}

	public void setOID(String oid) {
		m_strOID = oid;
	}

	public boolean isTag() {
		return m_bTag;
	}

	public void setTag(boolean tag) {
		m_bTag = tag;
	}
}
