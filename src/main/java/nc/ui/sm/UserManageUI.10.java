package nc.ui.sm;

import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.table.EnmuCellRenderer;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.table.VOTableModel;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserGroupRelaVO;
import gbu.vo.sm.UserOrgRelaVO;
import gbu.vo.sm.UserVO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionListener;
import nc.itf.sm.User;
import nc.vo.eprk.refvo.UserRefVO;

public class UserManageUI extends ToftPanel implements TreeSelectionListener,ValueChangedListener {
  	
  	public User user;
  	private javax.swing.JLabel ivjLBuser_gender = null;
  	private javax.swing.JLabel ivjLBuser_role = null;
  	private javax.swing.JComboBox ivjCBuser_gender = null;	
  	private javax.swing.JComboBox ivjCBuser_role = null;
  	private UIRefPane ivjUIRefPane1 = null;
  	private int m_nStatus = 0;
  	private int m_nodeLevel = 0;
  	private Hashtable m_hashUserGroupsNameId = null;
  	private UserGroupRelaVO[] m_aryUserRelas = null;
  	//-- 多选用户
  	ArrayList m_alSelUsers = null;
  	// 用来判断是加法人还是集团
  	private boolean m_bOKIsCorp = false;
  	private VOTableModel m_tmQueryUser = null;
  	private UIDialog ivjUIDialogQuery = null;
  	private UITablePane ivjUITablePaneQuery = null;
  	private JPanel ivjUIDialogContentPane2 = null;
  	private OrgVO curOrg;
	
	/**
	 * Brings the cached relations in line with a set of removals and additions without reloading
	 * them. Removals run first, so a relation that is both removed and added ends up present. A
	 * match needs both pk_group and pk_user. Cached entries with a null pk_group are never
	 * removed. Additions are appended without a duplicate check. For example, with 3 cached
	 * relations, 1 removal match and 2 additions, the cache ends with 4.
	 */
	private void updateRelaArry(UserGroupRelaVO[] userRelasDel, UserGroupRelaVO[] userRelasAdd) {
		if (userRelasDel != null && userRelasDel.length > 0) {
			if (m_aryUserRelas != null) {
				ArrayList temp = new ArrayList();
				for (int i = 0; i < m_aryUserRelas.length; i++) {
					boolean del = false;
					for (int j = 0; j < userRelasDel.length; j++) {
						if (m_aryUserRelas[i].getPk_group() != null && 
								m_aryUserRelas[i].getPk_group().equals(userRelasDel[j].getPk_group()) && 
								m_aryUserRelas[i].getPk_user().equals(userRelasDel[j].getPk_user())) {
							del = true;
							break;
						}
					}
					if (!del) {
						temp.add(m_aryUserRelas[i]);
					}
				}
				m_aryUserRelas = new UserGroupRelaVO[temp.size()];
				temp.toArray(m_aryUserRelas);
			}
		}
		if (userRelasAdd != null && userRelasAdd.length > 0) {
			if (m_aryUserRelas != null) {
				int len = m_aryUserRelas.length;
				int newlen = userRelasAdd.length;
				UserGroupRelaVO[] newRelaArry = new UserGroupRelaVO[len	+ newlen];
				System.arraycopy(m_aryUserRelas, 0, newRelaArry, 0, len);
				System.arraycopy(userRelasAdd, 0, newRelaArry, len, newlen);

				m_aryUserRelas = newRelaArry;
			} else {
				m_aryUserRelas = new UserGroupRelaVO[userRelasAdd.length];
				System.arraycopy(userRelasAdd, 0, m_aryUserRelas, 0, userRelasAdd.length);
			}
		}
  
  }
	
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		btnCancle_ActionPerformed(arg1);
	}
	

	private void btnCancle_ActionPerformed(ActionEvent actionEvent) {
		this.getDlgAddUser().closeCancel();
    this.getDlgAddUser().destroy();         
	}		
	
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		btnGroupAddUserCancle_ActionPerformed(arg1);
	}


	private void btnGroupAddUserCancle_ActionPerformed(ActionEvent actionEvent) {
		this.getDlgGroupAddUser().closeCancel();
    this.getDlgGroupAddUser().destroy();
	}
	
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		btnMultiUserRela_ActionPerformed(arg1);
	}

	
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		btnMultiUserCancel_ActionPerformed(arg1);
	}

	public void btnMultiUserCancel_ActionPerformed(ActionEvent actionEvent){
		this.getUIDialogUsersCorp().closeCancel();
		this.getUIDialogUsersCorp().destroy();
	}
	
	/**
	 * Pairs every selected user with every selected table row. Rows the user already holds,
	 * matched by name, are skipped. m_bOKIsCorp decides between org rows (name in column 1) and
	 * group rows (name in column 0). m_alSelUsers must not be null. For example, 2 users and 3
	 * rows, with one row already held, give up to 5 candidates.
	 */
	public void btnMultiUserRela_ActionPerformed(ActionEvent actionEvent){
		int selUsersCount = m_alSelUsers.size();
		// The selection is read once, so both loops see the same rows.
		int selRowsCount = this.getUITablePaneCorps().getTable().getSelectedRowCount();
		int[] selRows = this.getUITablePaneCorps().getTable().getSelectedRows();
		if (m_bOKIsCorp) {
			ArrayList addUserAndCorpVOs = new ArrayList();
			for (int i = 0; i < selUsersCount; i++) {
				UserVO currVO = (UserVO)m_alSelUsers.get(i);
				OrgVO[] corps = user.queryAllCorpsByUserPK(currVO.getPrimaryKey());
				// 已设置的先排除
				for (int j = 0; j < selRowsCount; j++) {
					String unitName = (String)this.getUITablePaneCorps().getTable().getModel().getValueAt(selRows[j], 1);
					if (!searchCorp(corps, unitName.trim())) {
						UserOrgRelaVO userOrgRelaVO = new UserOrgRelaVO();
						UserRefVO userrefvo = new UserRefVO();
						userrefvo.setPk(currVO.getPk_user());
						userrefvo.setCode(currVO.getUser_code());
						userrefvo.setName(currVO.getUser_name());
						userOrgRelaVO.setPk_user(userrefvo);
						boolean add = true;
						if (user.queryAllUserOrgRelaVOByRight(userOrgRelaVO).size() > 0) {
							add = false;
						}
						if (add) {
							UserOrgRelaVO ucVO = new UserOrgRelaVO();
							ucVO.setPk_user(userrefvo);
							addUserAndCorpVOs.add(ucVO);
						}
					}
				}
			}
			// The update call is made only when something was collected, and it passes no
			// removals.
			if (addUserAndCorpVOs.size() > 0) {
				user.updateUserAndCorp(null
						, (UserOrgRelaVO[])addUserAndCorpVOs.toArray(new UserOrgRelaVO[0]));
			}
		} else {
			System.out.println("%%% selected Groups = " + selRowsCount);
			ArrayList addUserRelaVOs = new ArrayList();
			for (int i = 0; i < selUsersCount; i++) {
				UserVO currVO = (UserVO)m_alSelUsers.get(i);
				GroupVO[] groups;
				// If the query fails for any user, the whole action stops before the insert, so
				// nothing is written and the dialog stays open.
				try {
					groups = user.queryAllGroupsByUserPK(this.getPk_org(), currVO.getPrimaryKey());
					// 已设置的先排除
					for (int j = 0; j < selRowsCount; j++) {
						String groupName = (String)this.getUITablePaneCorps().getTable().getModel().getValueAt(selRows[j], 0);
						if (!searchGroup(groups, groupName.trim())) {
							UserGroupRelaVO vo = new UserGroupRelaVO();
							vo.setPk_group((String)m_hashUserGroupsNameId.get(groupName));
							vo.setPk_user(currVO.getPrimaryKey());
							vo.setPk_org(currVO.getPk_org());
							addUserRelaVOs.add(vo);
						}
					}
				} catch (Exception e) {
					handleException(e);
					return ;
				}
			}
			if (addUserRelaVOs.size() > 0) {
				user.inserUserRelas((UserGroupRelaVO[])addUserRelaVOs.toArray(new UserGroupRelaVO[0]));
			}
		}

		// 重新初始化关系，保证机构、集团改变时的数据正确
		m_aryUserRelas = user.queryAllRelas(ivjUIRefPane1.getRefPK());

		this.getUIDialogUsersCorp().closeOK();
		this.getUIDialogUsersCorp().destroy();		

	}

	/**
	 * 通过循环比较判断所选机构是否已存在
	 */
	private boolean searchCorp(OrgVO[] corpVOs, String unitName) {
		// Compares names exactly, without trimming the stored name as searchGroup does. corpVOs
		// must not be null.
		for (int i = 0; i < corpVOs.length; i++) {
			if (corpVOs[i].getOrg_name().equals(unitName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 通过循环比较判断所选组是否已存在
	 */
	private boolean searchGroup(GroupVO[] groups, String groupName) {
		// A null array counts as "none held", so every selected group is added for that user. The
		// stored name is trimmed and the caller trims the table name.
		boolean b = false;
		if (groups == null)return b;
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].getGroup_name().trim().equals(groupName)) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * The status is set to 0 both before and after initData, so the buttons always end in state 0
	 * on success. If the refresh fails, the buttons are left as they were.
	 */
	private void onRefresh() {
		try {
			showHintMessage("刷新数据...");
			m_nStatus = 0;
			// 跟初始化一样
			initData();
			m_nodeLevel = 5;
			m_nStatus = 0;
			setButtonEnable(m_nStatus);
		} catch (Exception e) {
			handleException(e);
			showHintMessage("刷新数据失败！" + e.getMessage());
		}
	}
	
  /**
   * 用户查询结果 TableModel
   * @return VOTableModel
   */
  private VOTableModel getTableModelQueryUser() {
    // Built once and reused. Column 2 is always blank. Column 5 requires getLocked_tag to be
    // non-null.
    if (m_tmQueryUser == null) {
      final String[] aryTitles = { "用户代码","用户名称", "用户注释", "有效日期", "失效日期", "锁定", "建立组织机构" };
      m_tmQueryUser = new VOTableModel(UserVO.class) {
        public int getColumnCount() {
          return aryTitles.length;
        }
        public Object getValueAt(int row, int col) {
        	UserVO vo = (UserVO) getVO(row);
          if (vo != null) {
            switch (col) {
              case 0:
                return vo.getUser_code();
              case 1:
                return vo.getUser_name();
              case 2:
                return "";
              case 3:
                return vo.getBegin_date();
              case 4:
                return vo.getEnd_date();
              case 5:
                return new Boolean(vo.getLocked_tag().booleanValue());
              case 6:
                return vo.getPk_org();
            }
          }

          return null;
        }
        public String getColumnName(int column) {
          return aryTitles[column];
        }

        // The date and Boolean classes let the table pick date and checkbox renderers for columns
        // 3 to 5.
        public Class getColumnClass(int column) {
          switch (column) {
            case 3:
              return UFDate.class;
            case 4:
              return UFDate.class;
            case 5:
              return Boolean.class;
            default:
              return Object.class;
          }
        }

        public boolean isCellEditable(int row, int column) {
          return false;
        }
      };
    }
    return m_tmQueryUser;
  }
  

  /**
   * If construction throws, the handler runs and whatever was built so far is still returned.
   */
  private UIDialog getUIDialogQuery() {
    if (ivjUIDialogQuery == null) {
      try {
        ivjUIDialogQuery = new UIDialog(this);
        ivjUIDialogQuery.setName("UIDialogQuery");
        ivjUIDialogQuery.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        ivjUIDialogQuery.setResizable(true);
        ivjUIDialogQuery.setBounds(40, 923, 530, 284);
        ivjUIDialogQuery.setTitle("用户查询");

        // The field is already assigned at this point, so this call returns the same dialog
        // instead of building another.
        getUIDialogQuery().setContentPane(getUIDialogContentPane2());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogQuery;
  }
  

  private UITablePane getUITablePaneQuery() {
    if (ivjUITablePaneQuery == null) {
      try {
        ivjUITablePaneQuery = new UITablePane();
        ivjUITablePaneQuery.setName("UITablePaneQuery");
        ivjUITablePaneQuery.getTable().setModel(this.getTableModelQueryUser());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUITablePaneQuery;
  }
  

  private JPanel getUIDialogContentPane2() {
    if (ivjUIDialogContentPane2 == null) {
      try {
      	ivjUIDialogContentPane2 = new JPanel();
        ivjUIDialogContentPane2.setName("UIDialogContentPane2");
        ivjUIDialogContentPane2.setLayout(new java.awt.BorderLayout());
        // The field is already set, so this returns the same panel rather than recursing.
        getUIDialogContentPane2().add(getUITablePaneQuery(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogContentPane2;
  }
  
	//提供小的消息对话框
	@Override
	public  void show_MSG_DLG(String message) {
		
		// A fixed 360x120 read-only editor inside a borderless scroll pane makes long messages
		// scroll instead of enlarging the dialog.
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground( JOptionPane.getFrameForComponent(this) .getBackground() );
		editpane.setPreferredSize(new Dimension(360, 120));
		
		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JOptionPane.showMessageDialog(this, jspane, "提示", JOptionPane.INFORMATION_MESSAGE);
	}
	

	//提示是否的消息对话框
	public  int show_YESNO_DLG(String message) {
		
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground( JOptionPane.getFrameForComponent(this) .getBackground() );
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		
		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is dismissed.
		return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
	}

	

  public static void main(String args[]) {
    
  }

  public javax.swing.JLabel getIvjLBuser_role() {
		if (ivjLBuser_role == null) {
			ivjLBuser_role = new javax.swing.JLabel();
			ivjLBuser_role.setName("LBuser_role");
			ivjLBuser_role.setText("用户角色 *");
		}
		return ivjLBuser_role;
	}

  
	public javax.swing.JLabel getivjLBuser_gender() {
		if (ivjLBuser_gender == null) {
			ivjLBuser_gender = new javax.swing.JLabel();
			ivjLBuser_gender.setName("LBuser_gender");
			ivjLBuser_gender.setText("性别  ");
		}
		return ivjLBuser_gender;
	}

	public javax.swing.JComboBox getIvjCBuser_role() {
		if (ivjCBuser_role == null) {
			ivjCBuser_role = new javax.swing.JComboBox();
		}
		return ivjCBuser_role;
	}
	
	/**
	 * Uses the field directly, so getIvjCBuser_role must be called first. Exactly one key value
	 * gets role 0, and every other org, or no org, gets role 1.
	 */
	private void setUser_roleModel() {
		if (curOrg != null && curOrg.getPk_org().equals("0001")) {
			ivjCBuser_role.setRenderer(new EnmuCellRenderer(new int[] { 0 }, new String[] { "系统管理员" }));
			ComboBoxUtil.setItems(ivjCBuser_role, (short) 0, (short) 0);
		} else {
			ivjCBuser_role.setRenderer(new EnmuCellRenderer(new int[] { 1 }, new String[] { "操作员" }));
			ComboBoxUtil.setItems(ivjCBuser_role, (short) 1, (short) 1);
		}
	}

	public javax.swing.JComboBox getivjCBuser_gender() {
		if (ivjCBuser_gender == null) {
			ivjCBuser_gender = new javax.swing.JComboBox();
		}
		return ivjCBuser_gender;
	}

	/**
	 * Uses the field directly, so getivjCBuser_gender must be called first. The items are the
	 * codes 1 and 2.
	 */
	private void setUser_sexModel() {
		ivjCBuser_gender.setRenderer(new EnmuCellRenderer(new int[] { 1, 2 }, new String[] { "男", "女" }));
		ComboBoxUtil.setItems(ivjCBuser_gender, (short) 1, (short) 2);
	}

	private void show_Err_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));

		JScrollPane jspane = new JScrollPane(editpane);
		// 无边框
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JOptionPane.showMessageDialog(this, jspane, "错误", JOptionPane.ERROR_MESSAGE);

	}

	/**
	 * Returns an empty string when the input passes, otherwise one line per problem. arg needs at
	 * least four elements. Only null counts as missing, so an empty string passes. When all of the
	 * first three are null, nothing is checked and a port alone is accepted.
	 */
	private String checkEmailInfo(String[] arg) {
		StringBuffer errMsg = new StringBuffer("");
		boolean flag = (arg[0] != null || arg[1] != null || arg[2] != null);
		if (flag) {
			if (arg[0] == null) errMsg.append("[Email]不可为空！\n");
			if (arg[1] == null) errMsg.append("[邮箱密码]不可为空！\n");
			if (arg[2] == null) errMsg.append("[邮件服务器地址]不可为空！\n");
			if (arg[3] != null) {
				// The port is optional but must be 2 to 5 digits. For example, "25" and "8025"
				// pass, while "5" and "123456" fail.
				if (!arg[3].matches("(^\\d{2,5}$)"))errMsg.append("[邮件服务器发送端口]只能是2到5位数字！\n");
			}
		}
		return errMsg.toString();
	}
}
