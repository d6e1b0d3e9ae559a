/*
 * Holds one identity-information change record as a parent value object. It stores the person and
 * legal entity, the new name, identity type and number in the _sub fields, the values before the
 * change in the _before fields, an attachment as bytes, workflow users with date and time strings,
 * and the managing organisation. Detail rows sit in the raw Set identifyinfo_alter_bset, which
 * getChildren hands out wrapped in a one-element array, while getParentTableName returns a fixed
 * table string. getPrimaryKey and setPrimaryKey share pk_identifyinfo_alter with its named
 * accessors, and the plain getters and setters store and return fields with no checks.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class Identifyinfo_alterVO extends AbstractValueObject implements ParentValueObject
{

	/**
	 * Constructor
	 */
	public Identifyinfo_alterVO()
	{
		super();
	}
	/**
	 * Raw Set with no element type, so the compiler checks nothing about what is added. The detail
	 * class Identifyinfo_alter_bVO points back to this class through its own pk_identifyinfo_alter
	 * field.
	 */
	public Set identifyinfo_alter_bset;/**子表**/
	public String pk_identifyinfo_alter;/**主键**/
	public String serial_no;/**编号**/
	public CorporationRefVO pk_corporation;/**法人主体**/
	public PersonRefVO pk_person;/**人员**/
	/**
	 * The _sub fields hold the new name and identity number after the change. Their old values sit
	 * in the _before fields near the end of the class, and nothing here compares the two.
	 */
	public String name_sub;/**新姓名**/
	/**
	 * New identity type after the change; the old one is kept in pk_identity_type_before.
	 */
	public Identity_typeRefVO pk_identity_type;/**新证件类型**/
	public String identity_no_sub;/**新证件号码**/
	/**
	 * The setter stores the caller's array and the getter returns it, so edits to that array after
	 * setting show through this object.
	 */
	public byte[] attach_file;/**附件文件**/
	public Short datastatus;/**数据状态**/
	public Short billstatus;/**审批状态**/
	public UserRefVO pk_operator;/**制单人**/
	public String operate_date;/**制单日期**/
	public String operate_time;/**制单时间**/
	public UserRefVO pk_checker;/**审核人**/
	public String check_date;/**审核日期**/
	public String check_time;/**审核时间**/
	public UserRefVO pk_grantor;/**审批人**/
	public String grant_date;/**审批日期**/
	public String grant_time;/**审批时间**/
	/**
	 * Only an OrgRefVO setter exists here, unlike Freeze_thawVO, which also has a String overload
	 * that builds the reference.
	 */
	public OrgRefVO pk_org;/**管理单位**/
	public String memo;/**备注**/
	public Info_manageVO pk_info_manage;/**信息管理**/
	 
	public Set getIdentifyinfo_alter_bset() {
		return identifyinfo_alter_bset;
	}
	public void setIdentifyinfo_alter_bset(Set identifyinfo_alter_bset) {
		this.identifyinfo_alter_bset = identifyinfo_alter_bset;
	}
	/**
	 * Builds a new one-element array on each call from the current value of
	 * identifyinfo_alter_bset, so the set must be assigned before calling. If the set is null, the
	 * array still has length one, holding a null element.
	 */
	public Set[] getChildren() {
		return new Set[]{identifyinfo_alter_bset};
		}

		/**
		 * Returns the same string literal on every instance, whatever the field values are.
		 */
		public String getParentTableName() {
			return "eprk_identifyinfo_alter";
		}
    
		/**
		 * Reads the same field as getPk_identifyinfo_alter, so a key set through either setter is
		 * seen by both getters.
		 */
		public String getPrimaryKey() {
	 			return this.pk_identifyinfo_alter;
	 			}
 
	 			public void setChildren(Set[] childrens) {
	   			
	 			}
	public void setPrimaryKey(String pk_identifyinfo_alter) {
		this.pk_identifyinfo_alter = pk_identifyinfo_alter;
		}
		/**
		* 属性pk_identifyinfo_alter的Getter方法.属性名：主键
		*/
		public String getPk_identifyinfo_alter() {
			return pk_identifyinfo_alter;
			}
		/**
		* 属性pk_identifyinfo_alter的Setter方法.属性名：主键
		*/
		public void setPk_identifyinfo_alter(String pk_identifyinfo_alter) {
			this.pk_identifyinfo_alter = pk_identifyinfo_alter;
			}
		/**
		* 属性serial_no的Getter方法.属性名：编号
		*/
		public String getSerial_no() {
			return serial_no;
			}
		/**
		* 属性serial_no的Setter方法.属性名：编号
		*/
		public void setSerial_no(String serial_no) {
			this.serial_no = serial_no;
			}

		public CorporationRefVO getPk_corporation() {
			return pk_corporation;
			}
		public void setPk_corporation(CorporationRefVO pk_corporation) {
			this.pk_corporation = pk_corporation;
			}
		public PersonRefVO getPk_person() {
			return pk_person;
			}
		public void setPk_person(PersonRefVO pk_person) {
			this.pk_person = pk_person;
			}

		/**
		* 属性name_sub的Getter方法.属性名：新姓名
		*/
		public String getName_sub() {
			return name_sub;
			}
		/**
		* 属性name_sub的Setter方法.属性名：新姓名
		*/
		public void setName_sub(String name_sub) {
			this.name_sub = name_sub;
			}
		/**
		* 属性identity_no_sub的Getter方法.属性名：新证件号码
		*/
		public String getIdentity_no_sub() {
			return identity_no_sub;
			}
		/**
		* 属性identity_no_sub的Setter方法.属性名：新证件号码
		*/
		public void setIdentity_no_sub(String identity_no_sub) {
			this.identity_no_sub = identity_no_sub;
			}

		/**
		* 属性datastatus的Getter方法.属性名：数据状态
		*/
		public Short getDatastatus() {
			return datastatus;
			}
		/**
		* 属性datastatus的Setter方法.属性名：数据状态
		*/
		public void setDatastatus(Short datastatus) {
			this.datastatus = datastatus;
			}
		/**
		* 属性billstatus的Getter方法.属性名：审批状态
		*/
		public Short getBillstatus() {
			return billstatus;
			}
		/**
		* 属性billstatus的Setter方法.属性名：审批状态
		*/
		public void setBillstatus(Short billstatus) {
			this.billstatus = billstatus;
			}

		/**
		* 属性pk_operator的Getter方法.属性名：制单人
		*/
		public UserRefVO getPk_operator() {
			return pk_operator;
			}
		/**
		* 属性pk_operator的Setter方法.属性名：制单人
		*/
		public void setPk_operator(UserRefVO pk_operator) {
			this.pk_operator = pk_operator;
			}
		/**
		* 属性operate_date的Getter方法.属性名：制单日期
		*/
		public String getOperate_date() {
			return operate_date;
			}
		/**
		* 属性operate_date的Setter方法.属性名：制单日期
		*/
		public void setOperate_date(String operate_date) {
			this.operate_date = operate_date;
			}
		/**
		* 属性operate_time的Getter方法.属性名：制单时间
		*/
		public String getOperate_time() {
			return operate_time;
			}
		/**
		* 属性operate_time的Setter方法.属性名：制单时间
		*/
		public void setOperate_time(String operate_time) {
			this.operate_time = operate_time;
			}
		/**
		* 属性pk_checker的Getter方法.属性名：审核人
		*/
		public UserRefVO getPk_checker() {
			return pk_checker;
			}
		/**
		* 属性pk_checker的Setter方法.属性名：审核人
		*/
		public void setPk_checker(UserRefVO pk_checker) {
			this.pk_checker = pk_checker;
			}
		/**
		* 属性check_date的Getter方法.属性名：审核日期
		*/
		public String getCheck_date() {
			return check_date;
			}
		/**
		* 属性check_date的Setter方法.属性名：审核日期
		*/
		public void setCheck_date(String check_date) {
			this.check_date = check_date;
			}
		/**
		* 属性check_time的Getter方法.属性名：审核时间
		*/
		public String getCheck_time() {
			return check_time;
			}
		/**
		* 属性check_time的Setter方法.属性名：审核时间
		*/
		public void setCheck_time(String check_time) {
			this.check_time = check_time;
			}

		/**
		* 属性pk_grantor的Getter方法.属性名：审批人
		*/
		public UserRefVO getPk_grantor() {
			return pk_grantor;
			}
		/**
		* 属性pk_grantor的Setter方法.属性名：审批人
		*/
		public void setPk_grantor(UserRefVO pk_grantor) {
			this.pk_grantor = pk_grantor;
			}
		/**
		* 属性grant_date的Getter方法.属性名：审批日期
		*/
		public String getGrant_date() {
			return grant_date;
			}
		/**
		* 属性grant_date的Setter方法.属性名：审批日期
		*/
		public void setGrant_date(String grant_date) {
			this.grant_date = grant_date;
			}
		/**
		* 属性grant_time的Getter方法.属性名：审批时间
		*/
		public String getGrant_time() {
			return grant_time;
			}
		/**
		* 属性grant_time的Setter方法.属性名：审批时间
		*/
		public void setGrant_time(String grant_time) {
			this.grant_time = grant_time;
			}

		/**
		* 属性pk_org的Getter方法.属性名：管理单位
		*/
		public OrgRefVO getPk_org() {
			return pk_org;
			}
		/**
		* 属性pk_org的Setter方法.属性名：管理单位
		*/
		public void setPk_org(OrgRefVO pk_org) {
			this.pk_org = pk_org;
			}
		/**
		* 属性memo的Getter方法.属性名：备注
		*/
		public String getMemo() {
			return memo;
			}
		/**
		* 属性memo的Setter方法.属性名：备注
		*/
		public void setMemo(String memo) {
			this.memo = memo;
			}

		/**
		* 属性pk_info_manage的Getter方法.属性名：信息管理
		*/
		public Info_manageVO getPk_info_manage() {
			return pk_info_manage;
			}
		/**
		* 属性pk_info_manage的Setter方法.属性名：信息管理
		*/
		public void setPk_info_manage(Info_manageVO pk_info_manage) {
			this.pk_info_manage = pk_info_manage;
			}
		public Identity_typeRefVO getPk_identity_type() {
			return pk_identity_type;
		}
		public void setPk_identity_type(Identity_typeRefVO pk_identity_type) {
			this.pk_identity_type = pk_identity_type;
		}
		public byte[] getAttach_file() {
			return attach_file;
		}
		public void setAttach_file(byte[] attach_file) {
			this.attach_file = attach_file;
		}
		
		//变更前的名称，证件类型，证件号码
		public String name_before;
		/**
		 * Old identity type, paired with pk_identity_type for the new one. Both are
		 * Identity_typeRefVO objects held as given.
		 */
		public Identity_typeRefVO pk_identity_type_before;
		public String identity_no_before;
		
		/**
		 * Parameter names differ from the field names, so these setters assign without this and
		 * still reach the fields.
		 */
		public String getName_before() {
			return name_before;
		}
		public void setName_before(String nameBefore) {
			name_before = nameBefore;
		}
		public String getIdentity_no_before() {
			return identity_no_before;
		}
		public void setIdentity_no_before(String identityNoBefore) {
			identity_no_before = identityNoBefore;
		}
		public Identity_typeRefVO getPk_identity_type_before() {
			return pk_identity_type_before;
		}
		public void setPk_identity_type_before(Identity_typeRefVO pkIdentityTypeBefore) {
			pk_identity_type_before = pkIdentityTypeBefore;
		}
}
