/*
 * Holds one message's data as a plain bean: bill identity, sender and checker, check and finish
 * flags, send and deal times, a note, a title and a mail address, each with a getter and setter
 * that store or return the value unchanged. A message is either an inbox message or a to-do item,
 * chosen by the inbox flag, which defaults to true. toString uses that flag to pick the sender or
 * the checker name and builds a fixed-width display line from it.
 */
package nc.vo.pub.msg;

import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.lang.UFDateTime;

/**
 * <p>
 * <strong>消息VO</strong>
 * </p>
 */

public class MessageVO {
	/**
	 * 非业务消息的单据类型码
	 */
	public static final String NOT_BUSINESS_MSG = "XX";

	/**
	 * 消息状态标志： 未处理
	 */
	public static final int MESSAGE_NOT_DEALED = 0;

	/**
	 * 消息状态标志：已处理
	 */
	public static final int MESSAGE_DEALED = 1;

	/**
	 * 消息状态标志：所有信息
	 */
	public static final int MESSAGE_ALL = 2;

	// 主键
	private String primaryKey = null;

	// 单据类型数据码
	private String billTypeCode = null;

	// 单据类型名称
	private String billTypeName = null;

	// 单据号码
	private String billNO = null;

	// 单据主键
	private String billPK = null;
	
	// 业务单据类型
	private String busiTypePK = null;

	private String corpPK = null;

	// 表头操作类型数据码
	private String actionTypeCode = null;

	private String actionTypeName = null;

	// 业务员数据码
	private String senderCode = null;

	private String senderName = null;

	// 审核人数据码
	private String checkerCode = null;

	private String checkerName = null;

	// 是否已审核标志
	private UFBoolean isCheck = null;

	// 处理意见
	private String checkNote = null;

	// 是否已完成结束标志
	private UFBoolean isFinish = null;

	// 发送时间
	private UFDateTime sendDateTime = null;

	// 处理时间
	private UFDateTime dealDateTime = null;

	// 操作描述
	private String messageNote = null;

	// 是否能批注
	private UFBoolean isWrite = null;

	// 审核action的全类名
	private String className = null;

	// 标题
	private String m_title = null;

	/**
	 * Defaults to true, so a message counts as an inbox message until setInboxMsg(false) marks it
	 * as a to-do item; toString reads it to choose which name to show.
	 */
	private boolean m_isInbox = true;

	/**
	 * Together with the bill type code, a non-null value lets toString show the fixed alert label
	 * when no name is set.
	 */
	private String m_mailAddress = null;
	

	public String getActionTypeCode() {
		return actionTypeCode;
	}

	public String getActionTypeName() {
		return actionTypeName;
	}

	public String getBillNO() {
		return billNO;
	}

	public String getBillPK() {
		return billPK;
	}

	public String getBillTypeCode() {
		return billTypeCode;
	}

	public String getBillTypeName() {
		return billTypeName;
	}

	public String getBusiTypePK() {
		return busiTypePK;
	}

	public String getCheckerCode() {
		return checkerCode;
	}

	public String getCheckerName() {
		return checkerName;
	}

	public String getCheckNote() {
		return checkNote;
	}
	
	/**
	 * Readable check text kept apart from the isCheck flag; setting one never changes the other.
	 */
	private String m_isCheckStr;
	
	/**
	 * 获取可读的审核信息
	 * 
	 * @return
	 */
	public String getCheckStr(){
		return m_isCheckStr;
	}
	
	/**
	 * 设置可读的审核信息
	 */
	public void setCheckStr(String newCheckStr){
		m_isCheckStr = newCheckStr;
	}

	public String getClassName() {
		return className;
	}

	public String getCorpPK() {
		return corpPK;
	}

	public UFDateTime getDealDateTime() {
		return dealDateTime;
	}

	/**
	 * 返回业务实体的名称
	 * 
	 * @return java.lang.String
	 */
	public String getEntityName() {
		// Always the same fixed label, whatever the fields hold.
		return "消息对象";
	}

	/**
	 * 获取邮件地址
	 * 
	 * @return
	 */
	public String getMailAddress() {
		return m_mailAddress;
	}

	public String getMessageNote() {
		return messageNote;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public UFDateTime getSendDateTime() {
		return sendDateTime;
	}

	public String getSenderCode() {
		return senderCode;
	}

	public String getSenderName() {
		return senderName;
	}

	/**
	 * 返回消息的描述名称(如果消息有描述名称,比如预警信息,则返回描述名称，否则返回null)
	 * 
	 * @return java.lang.String
	 */
	public String getTitle() {
		return m_title;
	}

	/**
	 * Returns the UFBoolean as stored, which is null until setIsCheck is called; the same holds
	 * for isFinish and isWrite.
	 */
	public UFBoolean isCheck() {
		return isCheck;
	}

	public UFBoolean isFinish() {
		return isFinish;
	}

	/**
	 * 是否收件箱消息,否则是待办事宜消息.
	 * 
	 * @return boolean
	 */
	public boolean isInboxMsg() {
		return m_isInbox;
	}

	public UFBoolean isWrite() {
		return isWrite;
	}

	public void setActionTypeCode(String newActionTypeCode) {
		actionTypeCode = newActionTypeCode;
	}

	public void setActionTypeName(String newActionTypeName) {
		actionTypeName = newActionTypeName;
	}

	public void setBillNO(String newBillNO) {
		billNO = newBillNO;
	}

	public void setBillPK(String newBillPK) {
		billPK = newBillPK;
	}

	public void setBillTypeCode(String newBillTypeCode) {
		billTypeCode = newBillTypeCode;
	}

	public void setBillTypeName(String newBillTypeName) {
		billTypeName = newBillTypeName;
	}

	public void setBusiTypePK(String newBusiTypePK) {
		busiTypePK = newBusiTypePK;
	}

	public void setCheckerCode(String newCheckerCode) {
		checkerCode = newCheckerCode;
	}

	public void setCheckerName(String newCheckerName) {
		checkerName = newCheckerName;
	}

	public void setCheckNote(String newCheckNote) {
		checkNote = newCheckNote;
	}

	public void setClassName(String newClassName) {
		className = newClassName;
	}

	public void setCorpPK(String newCorpPK) {
		corpPK = newCorpPK;
	}

	public void setDealDateTime(UFDateTime newDealDateTime) {
		dealDateTime = newDealDateTime;
	}

	/**
	 * 是否收件箱消息,否则是待办事宜消息.
	 * 
	 * @param isInbox
	 *            boolean
	 */
	public void setInboxMsg(boolean isInbox) {
		m_isInbox = isInbox;
	}

	public void setIsCheck(UFBoolean newIsCheck) {
		isCheck = newIsCheck;
	}

	public void setIsFinish(UFBoolean newIsFinish) {
		isFinish = newIsFinish;
	}

	public void setIsWrite(UFBoolean newIsWrite) {
		isWrite = newIsWrite;
	}

	/**
	 * 设置邮件地址
	 * 
	 * @param newMailAddress
	 *            java.lang.String
	 */
	public void setMailAddress(String newMailAddress) {
		m_mailAddress = newMailAddress;
	}

	public void setMessageNote(String newMessageNote) {
		messageNote = newMessageNote;
	}

	public void setPrimaryKey(String newPrimaryKey) {
		primaryKey = newPrimaryKey;
	}

	public void setSendDateTime(UFDateTime newSendDateTime) {
		sendDateTime = newSendDateTime;
	}

	public void setSenderCode(String newSenderCode) {
		senderCode = newSenderCode;
	}

	public void setSenderName(String newSenderName) {
		senderName = newSenderName;
	}

	/**
	 * 设置消息的描述名称.
	 * 
	 * @param newTitle
	 *            java.lang.String
	 */
	public void setTitle(String newTitle) {
		m_title = newTitle;
	}

	/**
	 * <p>
	 * 将当前消息进行字符化。
	 * </p>
	 * 
	 * @return java.lang.String
	 */
	@Override
	public String toString() {
		// 取出发送人或审核人
		String name = null;

		// Inbox messages show who sent them, to-do items show who must check them.
		if (isInboxMsg())
			name = getSenderName();
		else
			name = getCheckerName();

		// Without a name, a message whose bill type code equals NOT_BUSINESS_MSG ignoring case and
		// that has a mail address gets the alert label; any other message gets the literal text
		// "null", so the padding below always has a string to work on.
		if (name == null) {
			if (NOT_BUSINESS_MSG.equalsIgnoreCase(getBillTypeCode()) && getMailAddress() != null) {
				name = "预警信息";
			} else
				name = "null";
		}

		// Pads with dots until the name takes 15 bytes in the platform default charset; e.g.
		// "Wang" (4 bytes) gets 11 dots. Multibyte characters count as several bytes, and a name
		// of 15 bytes or more gets no dots.
		for (int i = name.getBytes().length; i < 15; i++)
			name += ".";

		// A null message note is appended as the text "null".
		return name + getMessageNote();
	}
}
