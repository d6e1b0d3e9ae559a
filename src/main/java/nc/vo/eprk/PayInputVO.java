/*
 * Holds the data of one draw or offset application as a flat, mutable bean that extends
 * AbstractValueObject, with no logic beyond storing and returning values. Every field is public,
 * and the accessors only read or assign the same field, so nothing is checked, converted or
 * derived: dates, flags and many amounts stay exactly as the caller wrote them, and an unset field
 * stays null. The pk_ram_draw key is exposed twice, through the overridden getPrimaryKey and
 * setPrimaryKey and through getPk_ram_draw and setPk_ram_draw. The belong_proportion set is the
 * single child collection, and getChildren, setChildren and the fixed getParentTableName expose
 * it. Several blocks repeat with suffixes 1 to 4, and the similar names with and without an
 * underscore belong to separate fields.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.List;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.PersonRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * The class adds no constructor, so every field starts as null, or as the Java default for its
 * type, and no accessor needs to be called in any order. Because the fields are public, code may
 * assign them directly, which has the same effect as calling the matching setter, since no setter
 * does anything but assign. Apart from the getPrimaryKey and setPrimaryKey overrides, no method
 * here reads any state from AbstractValueObject.
 */
public class PayInputVO extends AbstractValueObject {
	/*** 主键 ***/
	public java.lang.String pk_ram_draw;
	/*** 数据流水号 ***/
	public java.lang.Long serial_no;
	/*** 参保人员 ***/
	public PersonRefVO pk_person;
	/*** 领取方式 ***/
	public java.lang.String vest_mode;
	/*** 权益百分之几 ***/
	public java.math.BigDecimal vest_percent;
	/*** 领取类型 ***/
	public java.lang.String draw_type;
	// 领取金额方式
	public java.lang.String draw_mode;
	// 领取时间周期
	public java.lang.String draw_freq;
	// 定期领取次数
	public java.lang.String fix_draw_num;
	// 是否首次领取
	public java.lang.String first_draw_flag;
	// 首次领取金额
	public java.math.BigDecimal first_draw_sum;
	// 每次领取额
	public java.math.BigDecimal once_draw_sum;
	// 领取途径
	public java.lang.String draw_avenue;
	// 账户开户行
	public BankRefVO pk_bank;
	// 账户开户行其他银行名称
	public java.lang.String other_account_bank;
	// 银行账户支行名称
	public java.lang.String branch_bank_name;
	// 银行账户户名
	public java.lang.String account_name;
	// 银行账户账号
	public java.lang.String account_code;
	// 银行账户开户行所在省
	public java.lang.String province;
	// 银行账户开户行所在市
	public java.lang.String city;
	// 截止付款时间
	public java.lang.String dead_date;
	// 申请人
	public java.lang.String proposer_name;
	// 申请人证件类型
	public java.lang.String proposer_id_type;
	// 申请人证件号码
	public java.lang.String proposer_id_no;
	// 申请人联系地址
	public java.lang.String proposer_address;
	// 申请人邮编
	public java.lang.String proposer_post;
	// 申请人联系电话
	public java.lang.String proposer_phone;
	// 数据状态
	public java.lang.Short datastatus;
	// 单据状态
	public java.lang.Short billstatus;
	// 录单人
	public UserRefVO pk_operator;
	// 录单日期
	public java.lang.String operate_date;
	// 录单时间
	public java.lang.String operate_time;
	// 审核人
	public UserRefVO pk_checker;
	// 审核日期
	public java.lang.String check_date;
	// 审核时间
	public java.lang.String check_time;
	// 签发人
	public UserRefVO pk_grantor;
	// 签发日期
	public java.lang.String grant_date;
	// 签发时间
	public java.lang.String grant_time;
	// 所属机构
	public OrgRefVO pk_org;
	// 备注
	public java.lang.String memo;
	// 流水号
	public Info_manageVO pk_info_manage;
	// 所属机构 除了身故年金的其他 领取类型
	public java.util.Set belong_proportion;
	// 计划代码
	public java.lang.String plan_code;
	// 每个月几号：领取时间 每个月 几号
	public java.lang.String draw_month;
	/*** 每个季度的第几个月 ***/
	public java.lang.String draw_day;
	// 其它个账问题 个账较出去多少钱的 字段
	public java.lang.String acc_code1;
	/**
	 * acc_code1 to acc_code4, acc_name1 to acc_name4 and vest_percent1 to vest_percent4 form four
	 * triples keyed by their trailing digit. They are not the fields acc_code_1 to acc_code_4
	 * declared further down, which have an underscore before the digit and their own accessors, so
	 * writing one never changes the other.
	 */
	public java.lang.String acc_name1;
	/**
	 * vest_percent1 is a String, while vest_percent above is a BigDecimal, so code that moves a
	 * value between the two must parse or format it itself. An empty or non-numeric string is
	 * stored as given.
	 */
	public java.lang.String vest_percent1;
	/**
	 * This begins the second triple, with the same layout and the same String types as the first,
	 * so each of these three fields is read and written only through its own accessor.
	 */
	public java.lang.String acc_code2;
	public java.lang.String acc_name2;
	public java.lang.String vest_percent2;
	/**
	 * This begins the third triple, which follows the same pattern as the first two.
	 */
	public java.lang.String acc_code3;
	public java.lang.String acc_name3;
	public java.lang.String vest_percent3;
	/**
	 * This begins the fourth and last triple of this block. No fifth slot exists, so data for a
	 * fifth account has nowhere to go in this bean.
	 */
	public java.lang.String acc_code4;
	public java.lang.String acc_name4;
	public java.lang.String vest_percent4;
	/********************** 第1组设置 **********************/
	// 姓名
	public java.lang.String bene_name1;
	// 性别
	public java.lang.String bene_gender1;
	// 证件类型
	public java.lang.String bene_id_type1;
	// 证件号码
	public java.lang.String bene_id_code1;
	// 出生日期
	public java.lang.String bene_birthday1;
	// 与受益人关系
	public java.lang.String bene_relation1;
	// 领取顺位
	public java.lang.String bene_order1;
	// 领取比例
	public java.lang.String bene_percent1;
	// 领取途径
	public java.lang.String bene_draw_avenue1;
	// 账户开户行
	public java.lang.String bene_acc_bank1;
	/**
	 * bene_acc_pk_bank1 holds the bank as a BankRefVO reference, beside the String bene_acc_bank1
	 * declared just above. The two are independent fields: setting one never fills or clears the
	 * other, so code that reads only one of them may miss a value stored in the other.
	 */
	public BankRefVO bene_acc_pk_bank1;
	// 账户开户行其他银行名称
	public java.lang.String bene_other_acc_bank1;
	// 银行账户支行名称
	public java.lang.String bene_branch_name1;
	// 银行账户户名
	public java.lang.String bene_acc_name1;
	// 银行账户账号
	public java.lang.String bene_acc_code1;
	// 银行账户开户行所在省
	public java.lang.String bene_province1;
	// 银行账户开户行所在市
	public java.lang.String bene_city1;
	/********************** 第2组设置 **********************/
	// 姓名
	public java.lang.String bene_name2;
	// 性别
	public java.lang.String bene_gender2;
	// 证件类型
	public java.lang.String bene_id_type2;
	// 证件号码
	public java.lang.String bene_id_code2;
	// 出生日期
	public java.lang.String bene_birthday2;
	// 与受益人关系
	public java.lang.String bene_relation2;
	// 领取顺位
	public java.lang.String bene_order2;
	// 领取比例
	public java.lang.String bene_percent2;
	// 领取途径
	public java.lang.String bene_draw_avenue2;
	// 账户开户行
	public java.lang.String bene_acc_bank2;
	/**
	 * Group 2 keeps the same pair, a String bene_acc_bank2 and a BankRefVO bene_acc_pk_bank2, and
	 * the two are written separately in the same way as in group 1.
	 */
	public BankRefVO bene_acc_pk_bank2;
	// 账户开户行其他银行名称
	public java.lang.String bene_other_acc_bank2;
	// 银行账户支行名称
	public java.lang.String bene_branch_name2;
	// 银行账户户名
	public java.lang.String bene_acc_name2;
	// 银行账户账号
	public java.lang.String bene_acc_code2;
	// 银行账户开户行所在省
	public java.lang.String bene_province2;
	// 银行账户开户行所在市
	public java.lang.String bene_city2;
	/********************** 第3组设置 **********************/
	// 姓名
	public java.lang.String bene_name3;
	// 性别
	public java.lang.String bene_gender3;
	// 证件类型
	public java.lang.String bene_id_type3;
	// 证件号码
	public java.lang.String bene_id_code3;
	// 出生日期
	public java.lang.String bene_birthday3;
	// 与受益人关系
	public java.lang.String bene_relation3;
	// 领取顺位
	public java.lang.String bene_order3;
	// 领取比例
	public java.lang.String bene_percent3;
	// 领取途径
	public java.lang.String bene_draw_avenue3;
	// 账户开户行
	public java.lang.String bene_acc_bank3;
	/**
	 * Group 3 keeps the same separate pair of a String field and a BankRefVO field for the bank.
	 */
	public BankRefVO bene_acc_pk_bank3;
	// 账户开户行其他银行名称
	public java.lang.String bene_other_acc_bank3;
	// 银行账户支行名称
	public java.lang.String bene_branch_name3;
	// 银行账户户名
	public java.lang.String bene_acc_name3;
	// 银行账户账号
	public java.lang.String bene_acc_code3;
	// 银行账户开户行所在省
	public java.lang.String bene_province3;
	// 银行账户开户行所在市
	public java.lang.String bene_city3;
	/********************** 第4组设置 **********************/
	// 姓名
	public java.lang.String bene_name4;
	// 性别
	public java.lang.String bene_gender4;
	// 证件类型
	public java.lang.String bene_id_type4;
	// 证件号码
	public java.lang.String bene_id_code4;
	// 出生日期
	public java.lang.String bene_birthday4;
	// 与受益人关系
	public java.lang.String bene_relation4;
	// 领取顺位
	public java.lang.String bene_order4;
	// 领取比例
	public java.lang.String bene_percent4;
	// 领取途径
	public java.lang.String bene_draw_avenue4;
	// 账户开户行
	public java.lang.String bene_acc_bank4;
	/**
	 * Group 4 closes the beneficiary blocks. There is no fifth group, so at most four
	 * beneficiaries fit in one bean, and bene_line_num below is a separate Integer that no
	 * accessor here ties to these groups.
	 */
	public BankRefVO bene_acc_pk_bank4;
	// 账户开户行其他银行名称
	public java.lang.String bene_other_acc_bank4;
	// 银行账户支行名称
	public java.lang.String bene_branch_name4;
	// 银行账户户名
	public java.lang.String bene_acc_name4;
	// 银行账户账号
	public java.lang.String bene_acc_code4;
	// 银行账户开户行所在省
	public java.lang.String bene_province4;
	// 银行账户开户行所在市
	public java.lang.String bene_city4;
	// 受益人初始表体行号
	public java.lang.Integer bene_line_num;
	// 自定义项1
	public Custom_refdataRefVO pk_define1;
	// 自定义项2
	public Custom_refdataRefVO pk_define2;
	// 自定义项3
	public Custom_refdataRefVO pk_define3;
	// 文本自定义项1
	public java.lang.String char_define1;
	// 文本自定义项2
	public java.lang.String char_define2;
	// 文本自定义项3
	public java.lang.String char_define3;
	// 数值自定义项1
	public java.math.BigDecimal num_define1;
	// 数值自定义项2
	public java.math.BigDecimal num_define2;
	// 数值自定义项3
	public java.math.BigDecimal num_define3;
	// 日期自定义项1
	public java.lang.String date_define1;
	// 日期自定义项2
	public java.lang.String date_define2;
	// 自定义项4
	public Custom_refdataRefVO pk_define4;
	// 自定义项5
	public Custom_refdataRefVO pk_define5;
	// 自定义项6
	public Custom_refdataRefVO pk_define6;
	// 文本自定义项4
	public java.lang.String char_define4;
	// 文本自定义项5
	public java.lang.String char_define5;
	// 文本自定义项6
	public java.lang.String char_define6;
	// 数值自定义项4
	public java.math.BigDecimal num_define4;
	// 数值自定义项5
	public java.math.BigDecimal num_define5;
	// 数值自定义项6
	public java.math.BigDecimal num_define6;
	// 日期自定义项3
	public java.lang.String date_define3;
	// 日期自定义项4
	public java.lang.String date_define4;

	// 退休时间
	public String retire_date;
	// 老人开始领取时间
	public String start_pay_date;
	// 是否替换
	public Short isReplacement;
	// 老人初次领取时间
	public String first_draw_date;
	// 是否机构调解
	public java.math.BigDecimal middle_Offset;
	// 是否中断
	public Short compensation_Mode;
	// 身故年金中断给付
	public String compensation_mode;
	// 领取金额方式1
	public String draw_mode1;
	// 领取时间周期1
	public String draw_freq1;
	// 每个月几号：领取时间 每个月 几号
	public Integer draw_month1;
	/*** 每个季度的第几个月 ***/
	public Integer draw_day1;
	// 首次个账抵扣金额1
	public java.math.BigDecimal first_draw_sum1;
	// 单次个账抵扣金额1
	public java.math.BigDecimal once_draw_sum1;
	// 个账抵扣单次限额1
	public java.math.BigDecimal max_draw_sum1;
	// 个账抵扣总次数1
	public Integer max_draw_num1;
	// 个账抵扣保险机构1
	public OrgRefVO offset_corp_no1;
	// 个账抵扣明细编号1
	public String offset_code1;
	// 个账抵扣单次金额1
	public BigDecimal once_offset_sum1;
	// 申请抵扣原因1
	public String reason_draw;
	// 调解机构名称1
	public String corp_name1;
	// 调解机构编码1
	public String corp_no1;
	// 领取金额方式2
	public String draw_mode2;
	// 领取时间周期2
	public String draw_freq2;
	// 每个月几号：领取时间 每个月 几号
	public Integer draw_month2;
	/*** 每个季度的第几个月 ***/
	public Integer draw_day2;
	// 单次领取金额2
	public java.math.BigDecimal once_draw_sum2;
	// 首次领取金额2
	public java.math.BigDecimal first_draw_sum2;
	// 个账抵扣单次限额2
	public java.math.BigDecimal max_draw_sum2;
	// 个账抵扣总次数2
	public Integer max_draw_num2;
	// 个账抵扣保险机构2
	public OrgRefVO offset_corp_no2;
	// 个账抵扣明细编号2
	public String offset_code2;
	// 个账抵扣单次金额2
	public BigDecimal once_offset_sum2;
	// 调解机构名称2
	public String corp_name2;
	// 调解机构编码2
	public String corp_no2;
	// 一张个账抵扣明细 个账科目的名字
	public String code1;
	// 造的假数据
	public List pk_accounttypes;
	// 个账抵扣首次金额
	public java.math.BigDecimal first_offset_sum1;
	/**
	 * first_offset_sum2 pairs with first_offset_sum1 above as the second slot of the same kind of
	 * amount, and it has its own getter and setter near the top of the method list.
	 */
	public java.math.BigDecimal first_offset_sum2;
	// 一的个账抵扣的 个账科目
	public AccounttypeRefVO offsetcodeacc;
	// 二的个账抵扣的 个账科目
	public String code2;
	/**
	 * offsetcodeacc2 pairs with offsetcodeacc, which has no digit suffix, so the first slot is
	 * named offsetcodeacc and not offsetcodeacc1 when it is accessed.
	 */
	public AccounttypeRefVO offsetcodeacc2;
	/**
	 * pk_accounttype1 and pk_accounttype2 are single AccounttypeRefVO references. They are kept
	 * apart from the raw list pk_accounttypes, and setting one never updates the list.
	 */
	public AccounttypeRefVO pk_accounttype1;
	public AccounttypeRefVO pk_accounttype2;
	// 项目一的最大限制次数
	public Integer max_sub_num1;
	// 项目一的最大限制金额
	public java.math.BigDecimal max_sub_sum1;
	/**
	 * max_sub_num2 and max_sub_sum2 are the second-slot counterparts of max_sub_num1 and
	 * max_sub_sum1: an Integer count and a BigDecimal amount.
	 */
	public Integer max_sub_num2;
	public java.math.BigDecimal max_sub_sum2;
	// 假数据
	public String belong_type;
	// 初始化离退休人员 离职日期
	public String leave_date;
	// 立即抛账，赋值“是”否则“否”
	public String if_drop;
	// 同项目抵扣一单次抵扣上限
	public BigDecimal once_offset_sum;
	// 部分提取柜面退费 个账抵扣详细 部分的 账户代码
	public String acc_code_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取时间周期
	public String acc_draw_freq_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 定期领取次数
	public Integer acc_fix_draw_num_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次领取额
	public java.math.BigDecimal acc_once_draw_sum_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取金额方式
	public String draw_mode_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否首次领取
	public String first_draw_flag_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次抵扣上限
	public BigDecimal once_offset_sum_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次领取额
	public java.math.BigDecimal first_draw_sum_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 从所属人比例
	public java.math.BigDecimal belong_rate_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否计算税款
	public Short if_calculate_tax_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次抵扣分割
	public Integer first_partition_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否单次抵扣并扣税
	public String if_once_draw_taxed_1;
	// 部分提取柜面退费 个账抵扣详细 部分的 账户代码
	public String acc_code_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取时间周期
	public String acc_draw_freq_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 定期领取次数
	public Integer acc_fix_draw_num_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次领取额
	public java.math.BigDecimal acc_once_draw_sum_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取金额方式
	public String draw_mode_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否首次领取
	public String first_draw_flag_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次抵扣上限
	public BigDecimal once_offset_sum_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次领取额
	public java.math.BigDecimal first_draw_sum_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 从所属人比例
	public java.math.BigDecimal belong_rate_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否计算税款
	public Short if_calculate_tax_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次抵扣分割
	public Integer first_partition_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否单次抵扣并扣税
	public String if_once_draw_taxed_2;
	// 部分提取柜面退费 个账抵扣详细 部分的 账户代码
	public String acc_code_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取时间周期
	public String acc_draw_freq_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 定期领取次数
	public Integer acc_fix_draw_num_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次领取额
	public java.math.BigDecimal acc_once_draw_sum_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取金额方式
	public String draw_mode_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否首次领取
	public String first_draw_flag_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次抵扣上限
	public BigDecimal once_offset_sum_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次领取额
	public java.math.BigDecimal first_draw_sum_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 从所属人比例
	public java.math.BigDecimal belong_rate_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否计算税款
	public Short if_calculate_tax_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次抵扣分割
	public Integer first_partition_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否单次抵扣并扣税
	public String if_once_draw_taxed_3;
	// 部分提取柜面退费 个账抵扣详细 部分的 账户代码
	public String acc_code_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取时间周期
	public String acc_draw_freq_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 定期领取次数
	public Integer acc_fix_draw_num_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次领取额
	public java.math.BigDecimal acc_once_draw_sum_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 领取金额方式
	public String draw_mode_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 是否首次领取
	public String first_draw_flag_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 单次抵扣上限
	public BigDecimal once_offset_sum_4;
	// 部分提取柜面退费 个账抵扣详细 部分的 首次领取额
	public java.math.BigDecimal first_draw_sum_4;
	/**
	 * The fourth underscore group ends with these four fields, the same types as in groups 1 to 3:
	 * a BigDecimal rate, a Short tax flag, an Integer partition and a String taxed flag.
	 */
	public java.math.BigDecimal belong_rate_4;
	public Short if_calculate_tax_4;
	public Integer first_partition_4;
	public String if_once_draw_taxed_4;
	// 老人抵扣标识，老人部分提取 赋值“是” 否则赋值“否”
	public String offset_code;
	// 老人给付总额
	public BigDecimal compensation_pay_sum;
	// 每个月几号：领取时间 每个月 几号
	public String pay_month;
	/*** 每个季度的第几个月 ***/
	public String pay_day;
	// 计算税款
	public String if_calculate_tax;

	/**
	 * The getter returns the stored reference itself, so changes made through the returned
	 * AccounttypeRefVO show up in this bean.
	 */
	public AccounttypeRefVO getPk_accounttype1() {
		return pk_accounttype1;
	}

	/**
	 * The setter keeps the caller's reference, so the caller and this bean share one
	 * AccounttypeRefVO instance after the call.
	 */
	public void setPk_accounttype1(AccounttypeRefVO pk_accounttype1) {
		this.pk_accounttype1 = pk_accounttype1;
	}

	public AccounttypeRefVO getPk_accounttype2() {
		return pk_accounttype2;
	}

	public void setPk_accounttype2(AccounttypeRefVO pk_accounttype2) {
		this.pk_accounttype2 = pk_accounttype2;
	}

	/**
	 * The accessors for offsetcodeacc2 work on the second-slot account type reference. The first
	 * slot is reached through getOffsetcodeacc and setOffsetcodeacc further down.
	 */
	public AccounttypeRefVO getOffsetcodeacc2() {
		return offsetcodeacc2;
	}

	public void setOffsetcodeacc2(AccounttypeRefVO offsetcodeacc2) {
		this.offsetcodeacc2 = offsetcodeacc2;
	}

	/**
	 * code2 is a plain String kept beside offsetcodeacc2, and setting either one leaves the other
	 * unchanged.
	 */
	public String getCode2() {
		return code2;
	}

	public void setCode2(String code2) {
		this.code2 = code2;
	}

	/**
	 * first_draw_sum2 is a different field from first_draw_sum_2, which has an underscore and its
	 * own accessors lower down.
	 */
	public java.math.BigDecimal getFirst_draw_sum2() {
		return first_draw_sum2;
	}

	public void setFirst_draw_sum2(java.math.BigDecimal first_draw_sum2) {
		this.first_draw_sum2 = first_draw_sum2;
	}

	public java.math.BigDecimal getFirst_offset_sum2() {
		return first_offset_sum2;
	}

	public void setFirst_offset_sum2(java.math.BigDecimal first_offset_sum2) {
		this.first_offset_sum2 = first_offset_sum2;
	}

	/**
	 * The getter returns null until setMax_draw_sum1 is called or the public field is assigned.
	 * Code that compares the result with another BigDecimal therefore has to handle null first.
	 */
	public BigDecimal getMax_draw_sum1() {
		return max_draw_sum1;
	}

	/**
	 * The parameter is named max_draw_sum, but the value goes into max_draw_sum1. No field named
	 * max_draw_sum exists, so this does not affect the second slot, max_draw_sum2.
	 */
	public void setMax_draw_sum1(BigDecimal max_draw_sum) {
		this.max_draw_sum1 = max_draw_sum;
	}

	public Integer getMax_draw_num1() {
		return max_draw_num1;
	}

	/**
	 * The Integer is stored boxed, so null stays null here. Unboxing it to an int elsewhere would
	 * throw a NullPointerException, as Java unboxing does.
	 */
	public void setMax_draw_num1(Integer max_draw_num) {
		this.max_draw_num1 = max_draw_num;
	}

	public OrgRefVO getOffset_corp_no1() {
		return offset_corp_no1;
	}

	/**
	 * The parameter offset_corp_no is stored in offset_corp_no1, and the OrgRefVO reference is
	 * kept as is, without copying.
	 */
	public void setOffset_corp_no1(OrgRefVO offset_corp_no) {
		this.offset_corp_no1 = offset_corp_no;
	}

	public String getOffset_code1() {
		return offset_code1;
	}

	/**
	 * The parameter offset_code hides the field of the same name inside this method, so the
	 * assignment writes only offset_code1. The separate field offset_code, set through
	 * setOffset_code, stays as it was.
	 */
	public void setOffset_code1(String offset_code) {
		this.offset_code1 = offset_code;
	}

	public BigDecimal getOnce_offset_sum1() {
		return once_offset_sum1;
	}

	/**
	 * The parameter once_offset_sum hides the field of the same name here, so only
	 * once_offset_sum1 is written. The fields once_offset_sum and once_offset_sum_1 keep their
	 * values.
	 */
	public void setOnce_offset_sum1(BigDecimal once_offset_sum) {
		this.once_offset_sum1 = once_offset_sum;
	}

	/**
	 * reason_draw has no digit suffix, even though it is declared among the first-slot fields, and
	 * there is no second-slot counterpart.
	 */
	public String getReason_draw() {
		return reason_draw;
	}

	public void setReason_draw(String reason_draw) {
		this.reason_draw = reason_draw;
	}

	public String getCorp_name1() {
		return corp_name1;
	}

	/**
	 * The parameter corp_name is stored in corp_name1. corp_name2 has its own setter, and this
	 * call leaves it unchanged.
	 */
	public void setCorp_name1(String corp_name) {
		this.corp_name1 = corp_name;
	}

	public String getCorp_no1() {
		return corp_no1;
	}

	/**
	 * The parameter corp_no is stored in corp_no1, and corp_no2 is left as it was.
	 */
	public void setCorp_no1(String corp_no) {
		this.corp_no1 = corp_no;
	}

	/**
	 * The second-slot accessors that follow, for draw_mode2 through corp_no2, mirror the first
	 * slot field by field, but each of them reads or writes only its own suffix-2 field.
	 */
	public String getDraw_mode2() {
		return draw_mode2;
	}

	public void setDraw_mode2(String draw_mode2) {
		this.draw_mode2 = draw_mode2;
	}

	public String getDraw_freq2() {
		return draw_freq2;
	}

	public void setDraw_freq2(String draw_freq2) {
		this.draw_freq2 = draw_freq2;
	}

	/**
	 * draw_month2 is an Integer, while draw_month is a String and pay_month is a String, so the
	 * same kind of day value has different types depending on which slot holds it.
	 */
	public Integer getDraw_month2() {
		return draw_month2;
	}

	public void setDraw_month2(Integer draw_month2) {
		this.draw_month2 = draw_month2;
	}

	public Integer getDraw_day2() {
		return draw_day2;
	}

	public void setDraw_day2(Integer draw_day2) {
		this.draw_day2 = draw_day2;
	}

	public java.math.BigDecimal getOnce_draw_sum2() {
		return once_draw_sum2;
	}

	public void setOnce_draw_sum2(java.math.BigDecimal once_draw_sum2) {
		this.once_draw_sum2 = once_draw_sum2;
	}

	/**
	 * max_draw_sum2 is set only here or by direct assignment; nothing copies max_draw_sum1 into
	 * it.
	 */
	public java.math.BigDecimal getMax_draw_sum2() {
		return max_draw_sum2;
	}

	public void setMax_draw_sum2(java.math.BigDecimal max_draw_sum2) {
		this.max_draw_sum2 = max_draw_sum2;
	}

	public Integer getMax_draw_num2() {
		return max_draw_num2;
	}

	public void setMax_draw_num2(Integer max_draw_num2) {
		this.max_draw_num2 = max_draw_num2;
	}

	/**
	 * offset_corp_no2 holds an OrgRefVO reference, the same type as pk_org and offset_corp_no1,
	 * yet all three are separate fields.
	 */
	public OrgRefVO getOffset_corp_no2() {
		return offset_corp_no2;
	}

	public void setOffset_corp_no2(OrgRefVO offset_corp_no2) {
		this.offset_corp_no2 = offset_corp_no2;
	}

	public String getOffset_code2() {
		return offset_code2;
	}

	public void setOffset_code2(String offset_code2) {
		this.offset_code2 = offset_code2;
	}

	public BigDecimal getOnce_offset_sum2() {
		return once_offset_sum2;
	}

	public void setOnce_offset_sum2(BigDecimal once_offset_sum2) {
		this.once_offset_sum2 = once_offset_sum2;
	}

	public String getCorp_name2() {
		return corp_name2;
	}

	public void setCorp_name2(String corp_name2) {
		this.corp_name2 = corp_name2;
	}

	public String getCorp_no2() {
		return corp_no2;
	}

	public void setCorp_no2(String corp_no2) {
		this.corp_no2 = corp_no2;
	}

	public String getCode1() {
		return code1;
	}

	/**
	 * The parameter code is stored in code1, and code2 has its own setter.
	 */
	public void setCode1(String code) {
		this.code1 = code;
	}

	/**
	 * pk_accounttypes is a raw List, so the compiler checks no element type. A caller that reads
	 * elements must cast them, and a wrong element type shows up only as a ClassCastException at
	 * that cast.
	 */
	public List getPk_accounttypes() {
		return pk_accounttypes;
	}

	/**
	 * The setter keeps the caller's List reference, so later changes the caller makes to that list
	 * are visible through getPk_accounttypes.
	 */
	public void setPk_accounttypes(List pk_accounttypes) {
		this.pk_accounttypes = pk_accounttypes;
	}

	public java.math.BigDecimal getFirst_offset_sum1() {
		return first_offset_sum1;
	}

	/**
	 * The parameter first_offset_sum is stored in first_offset_sum1. No field without a suffix
	 * exists, so nothing else is changed.
	 */
	public void setFirst_offset_sum1(java.math.BigDecimal first_offset_sum) {
		this.first_offset_sum1 = first_offset_sum;
	}

	/**
	 * offsetcodeacc acts as the first account type slot for the offset, paired with
	 * offsetcodeacc2, even though its name has no trailing 1.
	 */
	public AccounttypeRefVO getOffsetcodeacc() {
		return offsetcodeacc;
	}

	public void setOffsetcodeacc(AccounttypeRefVO offsetcodeacc) {
		this.offsetcodeacc = offsetcodeacc;
	}

	/**
	 * Dates such as retire_date are plain Strings and are never parsed here, so any format, an
	 * empty string or null is stored and returned unchanged.
	 */
	public String getRetire_date() {
		return retire_date;
	}

	public void setRetire_date(String retire_date) {
		this.retire_date = retire_date;
	}

	public String getStart_pay_date() {
		return start_pay_date;
	}

	public void setStart_pay_date(String start_pay_date) {
		this.start_pay_date = start_pay_date;
	}

	/**
	 * isReplacement is a boxed Short flag, so null and any short value pass through. Callers
	 * compare values themselves, and unboxing null throws a NullPointerException.
	 */
	public Short getIsReplacement() {
		return isReplacement;
	}

	public void setIsReplacement(Short isReplacement) {
		this.isReplacement = isReplacement;
	}

	public String getFirst_draw_date() {
		return first_draw_date;
	}

	public void setFirst_draw_date(String first_draw_date) {
		this.first_draw_date = first_draw_date;
	}

	/**
	 * middle_Offset holds a BigDecimal, and its accessors only store and return it without
	 * checking its scale or its sign.
	 */
	public java.math.BigDecimal getMiddle_Offset() {
		return middle_Offset;
	}

	public void setMiddle_Offset(java.math.BigDecimal middle_Offset) {
		this.middle_Offset = middle_Offset;
	}

	/**
	 * compensation_Mode, a Short, and compensation_mode, a String, are two separate fields,
	 * because Java names are case-sensitive. getCompensation_Mode and getCompensation_mode reach
	 * different values, and setting one never changes the other.
	 */
	public Short getCompensation_Mode() {
		return compensation_Mode;
	}

	public void setCompensation_Mode(Short compensation_Mode) {
		this.compensation_Mode = compensation_Mode;
	}

	/**
	 * 获取主键。
	 * 
	 * @return String
	 */
	@Override
	public String getPrimaryKey() {
		// This returns the same pk_ram_draw field that getPk_ram_draw returns, so both report null
		// until a key is set through either setter.
		return pk_ram_draw;
	}

	/**
	 * 设置主键。
	 * 
	 * @param pk
	 *            String
	 */
	@Override
	public void setPrimaryKey(String pk) {
		// This writes pk_ram_draw, the same field that setPk_ram_draw writes, so the most recent
		// call through either one wins.
		this.pk_ram_draw = pk;
	}

	/**
	 * 获取主键。
	 */
	public java.lang.String getPk_ram_draw() {
		// This is a second getter for the key field, and it always gives the same result as
		// getPrimaryKey.
		return pk_ram_draw;
	}

	/**
	 * 设置主键。
	 */
	public void setPk_ram_draw(java.lang.String pk_ram_draw) {
		// This is a second setter for the key field; a key set here is what getPrimaryKey returns
		// afterwards.
		this.pk_ram_draw = pk_ram_draw;
	}

	/**
	 * serial_no is a boxed Long. It returns null until it is set, and unboxing that null to a long
	 * throws a NullPointerException.
	 */
	public java.lang.Long getSerial_no() {

		return serial_no;
	}

	public void setSerial_no(java.lang.Long serial_no) {

		this.serial_no = serial_no;
	}

	/**
	 * pk_person holds a PersonRefVO object, not a key string, and the getter returns the shared
	 * reference.
	 */
	public PersonRefVO getPk_person() {

		return pk_person;
	}

	public void setPk_person(PersonRefVO pk_person) {

		this.pk_person = pk_person;
	}

	/**
	 * vest_percent is a BigDecimal, while vest_percent1 to vest_percent4 are Strings, so code that
	 * combines them has to convert one side.
	 */
	public java.math.BigDecimal getVest_percent() {

		return vest_percent;
	}

	public void setVest_percent(java.math.BigDecimal vest_percent) {

		this.vest_percent = vest_percent;
	}

	/**
	 * draw_type is a free String; the class checks no set of allowed values.
	 */
	public java.lang.String getDraw_type() {

		return draw_type;
	}

	public void setDraw_type(java.lang.String draw_type) {

		this.draw_type = draw_type;
	}

	public java.lang.String getDraw_mode() {

		return draw_mode;
	}

	public void setDraw_mode(java.lang.String draw_mode) {

		this.draw_mode = draw_mode;
	}

	/**
	 * draw_freq is a String, as are draw_freq1, draw_freq2 and acc_draw_freq_1 to acc_draw_freq_4,
	 * and each of them is a separate field with its own accessors.
	 */
	public java.lang.String getDraw_freq() {

		return draw_freq;
	}

	public void setDraw_freq(java.lang.String draw_freq) {

		this.draw_freq = draw_freq;
	}

	public java.lang.String getVest_mode() {

		return vest_mode;
	}

	public void setVest_mode(java.lang.String vest_mode) {

		this.vest_mode = vest_mode;
	}

	/**
	 * first_draw_flag is a String flag; the first_draw_flag_1 to first_draw_flag_4 fields are
	 * separate and are never derived from it.
	 */
	public java.lang.String getFirst_draw_flag() {

		return first_draw_flag;
	}

	public void setFirst_draw_flag(java.lang.String first_draw_flag) {

		this.first_draw_flag = first_draw_flag;
	}

	public java.lang.String getDraw_avenue() {

		return draw_avenue;
	}

	public void setDraw_avenue(java.lang.String draw_avenue) {

		this.draw_avenue = draw_avenue;
	}

	public java.lang.String getBranch_bank_name() {

		return branch_bank_name;
	}

	public void setBranch_bank_name(java.lang.String branch_bank_name) {

		this.branch_bank_name = branch_bank_name;
	}

	public java.lang.String getAccount_name() {

		return account_name;
	}

	public void setAccount_name(java.lang.String account_name) {

		this.account_name = account_name;
	}

	public java.lang.String getAccount_code() {

		return account_code;
	}

	public void setAccount_code(java.lang.String account_code) {

		this.account_code = account_code;
	}

	public java.lang.String getProvince() {

		return province;
	}

	public void setProvince(java.lang.String province) {

		this.province = province;
	}

	public java.lang.String getCity() {

		return city;
	}

	public void setCity(java.lang.String city) {

		this.city = city;
	}

	/**
	 * dead_date is a String, so comparing it with other dates depends on the format the caller
	 * used when it stored it.
	 */
	public java.lang.String getDead_date() {

		return dead_date;
	}

	public void setDead_date(java.lang.String dead_date) {

		this.dead_date = dead_date;
	}

	public java.lang.String getProposer_name() {

		return proposer_name;
	}

	public void setProposer_name(java.lang.String proposer_name) {

		this.proposer_name = proposer_name;
	}

	public java.lang.String getProposer_id_type() {

		return proposer_id_type;
	}

	public void setProposer_id_type(java.lang.String proposer_id_type) {

		this.proposer_id_type = proposer_id_type;
	}

	public java.lang.String getProposer_id_no() {

		return proposer_id_no;
	}

	public void setProposer_id_no(java.lang.String proposer_id_no) {

		this.proposer_id_no = proposer_id_no;
	}

	public java.lang.String getProposer_address() {

		return proposer_address;
	}

	public void setProposer_address(java.lang.String proposer_address) {

		this.proposer_address = proposer_address;
	}

	public java.lang.String getProposer_post() {

		return proposer_post;
	}

	public void setProposer_post(java.lang.String proposer_post) {

		this.proposer_post = proposer_post;
	}

	public java.lang.String getProposer_phone() {

		return proposer_phone;
	}

	public void setProposer_phone(java.lang.String proposer_phone) {

		this.proposer_phone = proposer_phone;
	}

	/**
	 * datastatus is a boxed Short. It returns null until it is set, and unboxing null throws a
	 * NullPointerException.
	 */
	public java.lang.Short getDatastatus() {

		return datastatus;
	}

	public void setDatastatus(java.lang.Short datastatus) {

		this.datastatus = datastatus;
	}

	/**
	 * billstatus is a boxed Short as well, kept apart from datastatus, and neither setter touches
	 * the other field.
	 */
	public java.lang.Short getBillstatus() {

		return billstatus;
	}

	public void setBillstatus(java.lang.Short billstatus) {

		this.billstatus = billstatus;
	}

	/**
	 * pk_operator, pk_checker and pk_grantor are three UserRefVO references, each with its own
	 * pair of date and time Strings. Setting the user does not fill in the date or the time.
	 */
	public UserRefVO getPk_operator() {

		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {

		this.pk_operator = pk_operator;
	}

	public java.lang.String getOperate_date() {

		return operate_date;
	}

	public void setOperate_date(java.lang.String operate_date) {

		this.operate_date = operate_date;
	}

	public java.lang.String getOperate_time() {

		return operate_time;
	}

	public void setOperate_time(java.lang.String operate_time) {

		this.operate_time = operate_time;
	}

	/**
	 * The pk_checker accessors, like those for the operator, store and return the reference
	 * without copying it.
	 */
	public UserRefVO getPk_checker() {

		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {

		this.pk_checker = pk_checker;
	}

	public java.lang.String getCheck_date() {

		return check_date;
	}

	public void setCheck_date(java.lang.String check_date) {

		this.check_date = check_date;
	}

	public java.lang.String getCheck_time() {

		return check_time;
	}

	public void setCheck_time(java.lang.String check_time) {

		this.check_time = check_time;
	}

	/**
	 * pk_grantor and its grant_date and grant_time Strings are set independently of one another.
	 */
	public UserRefVO getPk_grantor() {

		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {

		this.pk_grantor = pk_grantor;
	}

	public java.lang.String getGrant_date() {

		return grant_date;
	}

	public void setGrant_date(java.lang.String grant_date) {

		this.grant_date = grant_date;
	}

	public java.lang.String getGrant_time() {

		return grant_time;
	}

	public void setGrant_time(java.lang.String grant_time) {

		this.grant_time = grant_time;
	}

	/**
	 * pk_org is an OrgRefVO reference, shared with any caller that holds the same instance.
	 */
	public OrgRefVO getPk_org() {

		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {

		this.pk_org = pk_org;
	}

	public java.lang.String getMemo() {

		return memo;
	}

	public void setMemo(java.lang.String memo) {

		this.memo = memo;
	}

	/**
	 * pk_info_manage holds a whole Info_manageVO object rather than a key string, so the getter
	 * returns that object.
	 */
	public Info_manageVO getPk_info_manage() {

		return pk_info_manage;
	}

	public void setPk_info_manage(Info_manageVO pk_info_manage) {

		this.pk_info_manage = pk_info_manage;
	}

	public java.lang.String getOther_account_bank() {

		return other_account_bank;
	}

	/**
	 * other_account_bank is a String that sits beside the BankRefVO pk_bank; setting one does not
	 * clear or change the other.
	 */
	public void setOther_account_bank(
			java.lang.String other_account_bank) {

		this.other_account_bank = other_account_bank;
	}

	public BankRefVO getPk_bank() {

		return pk_bank;
	}

	public void setPk_bank(BankRefVO pk_bank) {

		this.pk_bank = pk_bank;
	}

	/**
	 * This returns the same Set reference that getChildren wraps at index 0, so adding to or
	 * removing from it changes the child data of this bean.
	 */
	public java.util.Set getBelong_proportion() {
		return belong_proportion;
	}

	/**
	 * Unlike setChildren, this setter assigns null as given. setBelong_proportion(null) clears the
	 * field, while setChildren with a one-element array holding null leaves it as it was.
	 */
	public void setBelong_proportion(java.util.Set belong_proportion) {
		this.belong_proportion = belong_proportion;
	}

	/**
	 * A new one-element array is built on each call, so replacing an element of the returned array
	 * does not change the field. The Set inside is the stored reference itself, and it may be
	 * null.
	 */
	public java.util.Set[] getChildren() {
		return new java.util.Set[] { belong_proportion };
	}

	/**
	 * The table name is a fixed literal with no link to any field, so every instance returns the
	 * same value.
	 */
	public String getParentTableName() {
		return "eprk_draw";
	}

	/**
	 * Only index 0 is read. For example, an array of two sets stores the first and ignores the
	 * second, a null array or an empty one clears belong_proportion, and a one-element array
	 * holding null keeps the previous set.
	 */
	public void setChildren(java.util.Set[] children) {
		// The check for null comes before the length test, so a null array never reaches
		// children.length and falls into the else branch instead.
		if (null != children && children.length > 0) {
			// When the first element is null, neither branch assigns anything, so the field keeps
			// the set it had before the call.
			if (null != children[0])
				this.belong_proportion = children[0];
		} else {
			// This branch runs only for a null array or one of length 0, and it clears the field.
			belong_proportion = null;
		}
	}

	public java.lang.String getAcc_code1() {
		return acc_code1;
	}

	/**
	 * The parameter acc_code is stored in acc_code1. acc_code_1, with an underscore, is a
	 * different field and is not changed.
	 */
	public void setAcc_code1(java.lang.String acc_code) {
		this.acc_code1 = acc_code;
	}

	public java.lang.String getAcc_name1() {
		return acc_name1;
	}

	/**
	 * The parameter acc_name is stored in acc_name1. No field named acc_name exists, so nothing
	 * else is affected.
	 */
	public void setAcc_name1(java.lang.String acc_name) {
		this.acc_name1 = acc_name;
	}

	public java.lang.String getAcc_code2() {
		return acc_code2;
	}

	public void setAcc_code2(java.lang.String acc_code2) {
		this.acc_code2 = acc_code2;
	}

	public java.lang.String getAcc_name2() {
		return acc_name2;
	}

	public void setAcc_name2(java.lang.String acc_name2) {
		this.acc_name2 = acc_name2;
	}

	public java.lang.String getAcc_code3() {
		return acc_code3;
	}

	public void setAcc_code3(java.lang.String acc_code3) {
		this.acc_code3 = acc_code3;
	}

	public java.lang.String getAcc_name3() {
		return acc_name3;
	}

	public void setAcc_name3(java.lang.String acc_name3) {
		this.acc_name3 = acc_name3;
	}

	public java.lang.String getAcc_code4() {
		return acc_code4;
	}

	public void setAcc_code4(java.lang.String acc_code4) {
		this.acc_code4 = acc_code4;
	}

	public java.lang.String getAcc_name4() {
		return acc_name4;
	}

	public void setAcc_name4(java.lang.String acc_name4) {
		this.acc_name4 = acc_name4;
	}

	/**
	 * The getters for vest_percent1 to vest_percent4 return Strings exactly as stored, so an empty
	 * string and null stay different values.
	 */
	public String getVest_percent1() {
		return vest_percent1;
	}

	public void setVest_percent1(String vest_percent1) {
		this.vest_percent1 = vest_percent1;
	}

	public String getVest_percent2() {
		return vest_percent2;
	}

	public void setVest_percent2(String vest_percent2) {
		this.vest_percent2 = vest_percent2;
	}

	public String getVest_percent3() {
		return vest_percent3;
	}

	public void setVest_percent3(String vest_percent3) {
		this.vest_percent3 = vest_percent3;
	}

	public String getVest_percent4() {
		return vest_percent4;
	}

	public void setVest_percent4(String vest_percent4) {
		this.vest_percent4 = vest_percent4;
	}

	/**
	 * fix_draw_num is a String, while acc_fix_draw_num_1 to acc_fix_draw_num_4 are Integers, so
	 * moving a count between them needs parsing or formatting.
	 */
	public java.lang.String getFix_draw_num() {
		return fix_draw_num;
	}

	public void setFix_draw_num(java.lang.String fix_draw_num) {
		this.fix_draw_num = fix_draw_num;
	}

	public java.math.BigDecimal getFirst_draw_sum() {
		return first_draw_sum;
	}

	public void setFirst_draw_sum(java.math.BigDecimal first_draw_sum) {
		this.first_draw_sum = first_draw_sum;
	}

	public java.math.BigDecimal getOnce_draw_sum() {
		return once_draw_sum;
	}

	public void setOnce_draw_sum(java.math.BigDecimal once_draw_sum) {
		this.once_draw_sum = once_draw_sum;
	}

	/**
	 * draw_month and draw_day are Strings, while draw_month1, draw_day1, draw_month2 and draw_day2
	 * are Integers.
	 */
	public java.lang.String getDraw_month() {
		return draw_month;
	}

	public void setDraw_month(java.lang.String draw_month) {
		this.draw_month = draw_month;
	}

	public java.lang.String getDraw_day() {
		return draw_day;
	}

	public void setDraw_day(java.lang.String draw_day) {
		this.draw_day = draw_day;
	}

	public java.lang.String getPlan_code() {
		return plan_code;
	}

	public void setPlan_code(java.lang.String plan_code) {
		this.plan_code = plan_code;
	}

	/**
	 * The group-1 beneficiary accessors that follow each store or return one String field.
	 * bene_acc_pk_bank1, the bank reference of this group, has its accessors much further down.
	 */
	public java.lang.String getBene_name1() {
		return bene_name1;
	}

	public void setBene_name1(java.lang.String bene_name1) {
		this.bene_name1 = bene_name1;
	}

	public java.lang.String getBene_gender1() {
		return bene_gender1;
	}

	public void setBene_gender1(java.lang.String bene_gender1) {
		this.bene_gender1 = bene_gender1;
	}

	public java.lang.String getBene_id_type1() {
		return bene_id_type1;
	}

	public void setBene_id_type1(java.lang.String bene_id_type1) {
		this.bene_id_type1 = bene_id_type1;
	}

	public java.lang.String getBene_id_code1() {
		return bene_id_code1;
	}

	public void setBene_id_code1(java.lang.String bene_id_code1) {
		this.bene_id_code1 = bene_id_code1;
	}

	public java.lang.String getBene_birthday1() {
		return bene_birthday1;
	}

	public void setBene_birthday1(java.lang.String bene_birthday1) {
		this.bene_birthday1 = bene_birthday1;
	}

	public java.lang.String getBene_relation1() {
		return bene_relation1;
	}

	public void setBene_relation1(java.lang.String bene_relation1) {
		this.bene_relation1 = bene_relation1;
	}

	public java.lang.String getBene_order1() {
		return bene_order1;
	}

	public void setBene_order1(java.lang.String bene_order1) {
		this.bene_order1 = bene_order1;
	}

	/**
	 * bene_percent1 is a String; the class does not check that the percentages of the four groups
	 * add up to any total.
	 */
	public java.lang.String getBene_percent1() {
		return bene_percent1;
	}

	public void setBene_percent1(java.lang.String bene_percent1) {
		this.bene_percent1 = bene_percent1;
	}

	public java.lang.String getBene_draw_avenue1() {
		return bene_draw_avenue1;
	}

	public void setBene_draw_avenue1(java.lang.String bene_draw_avenue1) {
		this.bene_draw_avenue1 = bene_draw_avenue1;
	}

	public java.lang.String getBene_acc_bank1() {
		return bene_acc_bank1;
	}

	public void setBene_acc_bank1(java.lang.String bene_acc_bank1) {
		this.bene_acc_bank1 = bene_acc_bank1;
	}

	public java.lang.String getBene_other_acc_bank1() {
		return bene_other_acc_bank1;
	}

	public void setBene_other_acc_bank1(
			java.lang.String bene_other_acc_bank1) {
		this.bene_other_acc_bank1 = bene_other_acc_bank1;
	}

	public java.lang.String getBene_branch_name1() {
		return bene_branch_name1;
	}

	public void setBene_branch_name1(java.lang.String bene_branch_name1) {
		this.bene_branch_name1 = bene_branch_name1;
	}

	public java.lang.String getBene_acc_name1() {
		return bene_acc_name1;
	}

	public void setBene_acc_name1(java.lang.String bene_acc_name1) {
		this.bene_acc_name1 = bene_acc_name1;
	}

	public java.lang.String getBene_acc_code1() {
		return bene_acc_code1;
	}

	public void setBene_acc_code1(java.lang.String bene_acc_code1) {
		this.bene_acc_code1 = bene_acc_code1;
	}

	public java.lang.String getBene_province1() {
		return bene_province1;
	}

	public void setBene_province1(java.lang.String bene_province1) {
		this.bene_province1 = bene_province1;
	}

	public java.lang.String getBene_city1() {
		return bene_city1;
	}

	public void setBene_city1(java.lang.String bene_city1) {
		this.bene_city1 = bene_city1;
	}

	/**
	 * bene_line_num is a boxed Integer, and no accessor here links it to any of the four
	 * beneficiary groups.
	 */
	public java.lang.Integer getBene_line_num() {
		return bene_line_num;
	}

	public void setBene_line_num(java.lang.Integer bene_line_num) {
		this.bene_line_num = bene_line_num;
	}

	/**
	 * pk_define1 to pk_define6 are Custom_refdataRefVO references, and their setters store the
	 * caller's objects without copying them.
	 */
	public Custom_refdataRefVO getPk_define1() {
		return pk_define1;
	}

	public void setPk_define1(Custom_refdataRefVO pk_define1) {
		this.pk_define1 = pk_define1;
	}

	public Custom_refdataRefVO getPk_define2() {
		return pk_define2;
	}

	public void setPk_define2(Custom_refdataRefVO pk_define2) {
		this.pk_define2 = pk_define2;
	}

	public Custom_refdataRefVO getPk_define3() {
		return pk_define3;
	}

	public void setPk_define3(Custom_refdataRefVO pk_define3) {
		this.pk_define3 = pk_define3;
	}

	public java.lang.String getChar_define1() {
		return char_define1;
	}

	public void setChar_define1(java.lang.String char_define1) {
		this.char_define1 = char_define1;
	}

	public java.lang.String getChar_define2() {
		return char_define2;
	}

	public void setChar_define2(java.lang.String char_define2) {
		this.char_define2 = char_define2;
	}

	public java.lang.String getChar_define3() {
		return char_define3;
	}

	public void setChar_define3(java.lang.String char_define3) {
		this.char_define3 = char_define3;
	}

	/**
	 * num_define1 to num_define6 are BigDecimal fields, stored as given, so their scale is
	 * whatever the caller passed.
	 */
	public java.math.BigDecimal getNum_define1() {
		return num_define1;
	}

	public void setNum_define1(java.math.BigDecimal num_define1) {
		this.num_define1 = num_define1;
	}

	public java.math.BigDecimal getNum_define2() {
		return num_define2;
	}

	public void setNum_define2(java.math.BigDecimal num_define2) {
		this.num_define2 = num_define2;
	}

	public java.math.BigDecimal getNum_define3() {
		return num_define3;
	}

	public void setNum_define3(java.math.BigDecimal num_define3) {
		this.num_define3 = num_define3;
	}

	/**
	 * date_define1 to date_define4 are Strings and are not parsed as dates.
	 */
	public java.lang.String getDate_define1() {
		return date_define1;
	}

	public void setDate_define1(java.lang.String date_define1) {
		this.date_define1 = date_define1;
	}

	public java.lang.String getDate_define2() {
		return date_define2;
	}

	public void setDate_define2(java.lang.String date_define2) {
		this.date_define2 = date_define2;
	}

	public Custom_refdataRefVO getPk_define4() {
		return pk_define4;
	}

	public void setPk_define4(Custom_refdataRefVO pk_define4) {
		this.pk_define4 = pk_define4;
	}

	public Custom_refdataRefVO getPk_define5() {
		return pk_define5;
	}

	public void setPk_define5(Custom_refdataRefVO pk_define5) {
		this.pk_define5 = pk_define5;
	}

	public Custom_refdataRefVO getPk_define6() {
		return pk_define6;
	}

	public void setPk_define6(Custom_refdataRefVO pk_define6) {
		this.pk_define6 = pk_define6;
	}

	public java.lang.String getChar_define4() {
		return char_define4;
	}

	public void setChar_define4(java.lang.String char_define4) {
		this.char_define4 = char_define4;
	}

	public java.lang.String getChar_define5() {
		return char_define5;
	}

	public void setChar_define5(java.lang.String char_define5) {
		this.char_define5 = char_define5;
	}

	public java.lang.String getChar_define6() {
		return char_define6;
	}

	public void setChar_define6(java.lang.String char_define6) {
		this.char_define6 = char_define6;
	}

	public java.math.BigDecimal getNum_define4() {
		return num_define4;
	}

	public void setNum_define4(java.math.BigDecimal num_define4) {
		this.num_define4 = num_define4;
	}

	public java.math.BigDecimal getNum_define5() {
		return num_define5;
	}

	public void setNum_define5(java.math.BigDecimal num_define5) {
		this.num_define5 = num_define5;
	}

	public java.math.BigDecimal getNum_define6() {
		return num_define6;
	}

	public void setNum_define6(java.math.BigDecimal num_define6) {
		this.num_define6 = num_define6;
	}

	public java.lang.String getDate_define3() {
		return date_define3;
	}

	public void setDate_define3(java.lang.String date_define3) {
		this.date_define3 = date_define3;
	}

	public java.lang.String getDate_define4() {
		return date_define4;
	}

	public void setDate_define4(java.lang.String date_define4) {
		this.date_define4 = date_define4;
	}

	/**
	 * draw_mode1 is a different field from draw_mode_1, which has an underscore, and from
	 * draw_mode, which has no suffix; each has its own accessors.
	 */
	public java.lang.String getDraw_mode1() {
		return draw_mode1;
	}

	public void setDraw_mode1(java.lang.String draw_mode1) {
		this.draw_mode1 = draw_mode1;
	}

	public java.lang.String getDraw_freq1() {
		return draw_freq1;
	}

	/**
	 * The parameter is named draw_freq2 and hides the field draw_freq2 inside this method, so only
	 * draw_freq1 is written and draw_freq2 keeps its value.
	 */
	public void setDraw_freq1(java.lang.String draw_freq2) {
		this.draw_freq1 = draw_freq2;
	}

	/**
	 * draw_month1 and draw_day1 are Integers, unlike the String draw_month and draw_day, so
	 * unboxing a null here throws a NullPointerException.
	 */
	public Integer getDraw_month1() {
		return draw_month1;
	}

	public void setDraw_month1(Integer draw_month1) {
		this.draw_month1 = draw_month1;
	}

	public Integer getDraw_day1() {
		return draw_day1;
	}

	public void setDraw_day1(Integer draw_day1) {
		this.draw_day1 = draw_day1;
	}

	public java.math.BigDecimal getFirst_draw_sum1() {
		return first_draw_sum1;
	}

	public void setFirst_draw_sum1(java.math.BigDecimal first_draw_sum1) {
		this.first_draw_sum1 = first_draw_sum1;
	}

	public java.math.BigDecimal getOnce_draw_sum1() {
		return once_draw_sum1;
	}

	public void setOnce_draw_sum1(java.math.BigDecimal once_draw_sum1) {
		this.once_draw_sum1 = once_draw_sum1;
	}

	/**
	 * max_sub_num1 and max_sub_sum1 are first-slot limits with no link to max_draw_num1 or
	 * max_draw_sum1 apart from their similar names.
	 */
	public Integer getMax_sub_num1() {
		return max_sub_num1;
	}

	public void setMax_sub_num1(Integer max_sub_num1) {
		this.max_sub_num1 = max_sub_num1;
	}

	public java.math.BigDecimal getMax_sub_sum1() {
		return max_sub_sum1;
	}

	public void setMax_sub_sum1(java.math.BigDecimal max_sub_sum1) {
		this.max_sub_sum1 = max_sub_sum1;
	}

	public Integer getMax_sub_num2() {
		return max_sub_num2;
	}

	public void setMax_sub_num2(Integer max_sub_num2) {
		this.max_sub_num2 = max_sub_num2;
	}

	public java.math.BigDecimal getMax_sub_sum2() {
		return max_sub_sum2;
	}

	public void setMax_sub_sum2(java.math.BigDecimal max_sub_sum2) {
		this.max_sub_sum2 = max_sub_sum2;
	}

	/**
	 * This String accessor pair is for compensation_mode in lower case; the Short field
	 * compensation_Mode uses getCompensation_Mode and setCompensation_Mode.
	 */
	public String getCompensation_mode() {
		return compensation_mode;
	}

	public void setCompensation_mode(String compensation_mode) {
		this.compensation_mode = compensation_mode;
	}

	/**
	 * The underscore group 1 accessors, for acc_code_1 through first_draw_sum_1, come first. Their
	 * belong_rate_1, if_calculate_tax_1, first_partition_1 and if_once_draw_taxed_1 accessors
	 * appear further down in the file.
	 */
	public String getAcc_code_1() {
		return acc_code_1;
	}

	public void setAcc_code_1(String acc_code_1) {
		this.acc_code_1 = acc_code_1;
	}

	public String getAcc_draw_freq_1() {
		return acc_draw_freq_1;
	}

	public void setAcc_draw_freq_1(String acc_draw_freq_1) {
		this.acc_draw_freq_1 = acc_draw_freq_1;
	}

	/**
	 * acc_fix_draw_num_1 is a boxed Integer, so null stays null, and unboxing it to an int throws
	 * a NullPointerException.
	 */
	public Integer getAcc_fix_draw_num_1() {
		return acc_fix_draw_num_1;
	}

	public void setAcc_fix_draw_num_1(Integer acc_fix_draw_num_1) {
		this.acc_fix_draw_num_1 = acc_fix_draw_num_1;
	}

	public java.math.BigDecimal getAcc_once_draw_sum_1() {
		return acc_once_draw_sum_1;
	}

	public void setAcc_once_draw_sum_1(java.math.BigDecimal acc_once_draw_sum_1) {
		this.acc_once_draw_sum_1 = acc_once_draw_sum_1;
	}

	public String getDraw_mode_1() {
		return draw_mode_1;
	}

	public void setDraw_mode_1(String draw_mode_1) {
		this.draw_mode_1 = draw_mode_1;
	}

	public String getFirst_draw_flag_1() {
		return first_draw_flag_1;
	}

	public void setFirst_draw_flag_1(String first_draw_flag_1) {
		this.first_draw_flag_1 = first_draw_flag_1;
	}

	public BigDecimal getOnce_offset_sum_1() {
		return once_offset_sum_1;
	}

	public void setOnce_offset_sum_1(BigDecimal once_offset_sum_1) {
		this.once_offset_sum_1 = once_offset_sum_1;
	}

	public java.math.BigDecimal getFirst_draw_sum_1() {
		return first_draw_sum_1;
	}

	public void setFirst_draw_sum_1(java.math.BigDecimal first_draw_sum_1) {
		this.first_draw_sum_1 = first_draw_sum_1;
	}

	/**
	 * The underscore group 2 accessors mirror group 1 field by field, but they write only
	 * suffix-_2 fields.
	 */
	public String getAcc_code_2() {
		return acc_code_2;
	}

	public void setAcc_code_2(String acc_code_2) {
		this.acc_code_2 = acc_code_2;
	}

	public String getAcc_draw_freq_2() {
		return acc_draw_freq_2;
	}

	public void setAcc_draw_freq_2(String acc_draw_freq_2) {
		this.acc_draw_freq_2 = acc_draw_freq_2;
	}

	public Integer getAcc_fix_draw_num_2() {
		return acc_fix_draw_num_2;
	}

	public void setAcc_fix_draw_num_2(Integer acc_fix_draw_num_2) {
		this.acc_fix_draw_num_2 = acc_fix_draw_num_2;
	}

	public java.math.BigDecimal getAcc_once_draw_sum_2() {
		return acc_once_draw_sum_2;
	}

	public void setAcc_once_draw_sum_2(java.math.BigDecimal acc_once_draw_sum_2) {
		this.acc_once_draw_sum_2 = acc_once_draw_sum_2;
	}

	public String getDraw_mode_2() {
		return draw_mode_2;
	}

	public void setDraw_mode_2(String draw_mode_2) {
		this.draw_mode_2 = draw_mode_2;
	}

	public String getFirst_draw_flag_2() {
		return first_draw_flag_2;
	}

	public void setFirst_draw_flag_2(String first_draw_flag_2) {
		this.first_draw_flag_2 = first_draw_flag_2;
	}

	public BigDecimal getOnce_offset_sum_2() {
		return once_offset_sum_2;
	}

	public void setOnce_offset_sum_2(BigDecimal once_offset_sum_2) {
		this.once_offset_sum_2 = once_offset_sum_2;
	}

	public java.math.BigDecimal getFirst_draw_sum_2() {
		return first_draw_sum_2;
	}

	public void setFirst_draw_sum_2(java.math.BigDecimal first_draw_sum_2) {
		this.first_draw_sum_2 = first_draw_sum_2;
	}

	/**
	 * The underscore group 3 accessors follow the same pattern, and each touches only its own
	 * suffix-_3 field.
	 */
	public String getAcc_code_3() {
		return acc_code_3;
	}

	public void setAcc_code_3(String acc_code_3) {
		this.acc_code_3 = acc_code_3;
	}

	public String getAcc_draw_freq_3() {
		return acc_draw_freq_3;
	}

	public void setAcc_draw_freq_3(String acc_draw_freq_3) {
		this.acc_draw_freq_3 = acc_draw_freq_3;
	}

	public Integer getAcc_fix_draw_num_3() {
		return acc_fix_draw_num_3;
	}

	public void setAcc_fix_draw_num_3(Integer acc_fix_draw_num_3) {
		this.acc_fix_draw_num_3 = acc_fix_draw_num_3;
	}

	public java.math.BigDecimal getAcc_once_draw_sum_3() {
		return acc_once_draw_sum_3;
	}

	public void setAcc_once_draw_sum_3(java.math.BigDecimal acc_once_draw_sum_3) {
		this.acc_once_draw_sum_3 = acc_once_draw_sum_3;
	}

	public String getDraw_mode_3() {
		return draw_mode_3;
	}

	public void setDraw_mode_3(String draw_mode_3) {
		this.draw_mode_3 = draw_mode_3;
	}

	public String getFirst_draw_flag_3() {
		return first_draw_flag_3;
	}

	public void setFirst_draw_flag_3(String first_draw_flag_3) {
		this.first_draw_flag_3 = first_draw_flag_3;
	}

	public BigDecimal getOnce_offset_sum_3() {
		return once_offset_sum_3;
	}

	public void setOnce_offset_sum_3(BigDecimal once_offset_sum_3) {
		this.once_offset_sum_3 = once_offset_sum_3;
	}

	public java.math.BigDecimal getFirst_draw_sum_3() {
		return first_draw_sum_3;
	}

	public void setFirst_draw_sum_3(java.math.BigDecimal first_draw_sum_3) {
		this.first_draw_sum_3 = first_draw_sum_3;
	}

	/**
	 * The underscore group 4 accessors are the last slot; there is no fifth slot.
	 */
	public String getAcc_code_4() {
		return acc_code_4;
	}

	public void setAcc_code_4(String acc_code_4) {
		this.acc_code_4 = acc_code_4;
	}

	public String getAcc_draw_freq_4() {
		return acc_draw_freq_4;
	}

	public void setAcc_draw_freq_4(String acc_draw_freq_4) {
		this.acc_draw_freq_4 = acc_draw_freq_4;
	}

	public Integer getAcc_fix_draw_num_4() {
		return acc_fix_draw_num_4;
	}

	public void setAcc_fix_draw_num_4(Integer acc_fix_draw_num_4) {
		this.acc_fix_draw_num_4 = acc_fix_draw_num_4;
	}

	public java.math.BigDecimal getAcc_once_draw_sum_4() {
		return acc_once_draw_sum_4;
	}

	public void setAcc_once_draw_sum_4(java.math.BigDecimal acc_once_draw_sum_4) {
		this.acc_once_draw_sum_4 = acc_once_draw_sum_4;
	}

	public String getDraw_mode_4() {
		return draw_mode_4;
	}

	public void setDraw_mode_4(String draw_mode_4) {
		this.draw_mode_4 = draw_mode_4;
	}

	public String getFirst_draw_flag_4() {
		return first_draw_flag_4;
	}

	public void setFirst_draw_flag_4(String first_draw_flag_4) {
		this.first_draw_flag_4 = first_draw_flag_4;
	}

	public BigDecimal getOnce_offset_sum_4() {
		return once_offset_sum_4;
	}

	public void setOnce_offset_sum_4(BigDecimal once_offset_sum_4) {
		this.once_offset_sum_4 = once_offset_sum_4;
	}

	public java.math.BigDecimal getFirst_draw_sum_4() {
		return first_draw_sum_4;
	}

	public void setFirst_draw_sum_4(java.math.BigDecimal first_draw_sum_4) {
		this.first_draw_sum_4 = first_draw_sum_4;
	}

	/**
	 * leave_date is a String, stored unparsed like the other dates.
	 */
	public String getLeave_date() {
		return leave_date;
	}

	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}

	/**
	 * if_drop is a String flag, so the class enforces no particular set of values.
	 */
	public String getIf_drop() {
		return if_drop;
	}

	public void setIf_drop(String if_drop) {
		this.if_drop = if_drop;
	}

	/**
	 * belong_type is a plain String and nothing else in this class reads it.
	 */
	public String getBelong_type() {
		return belong_type;
	}

	public void setBelong_type(String belong_type) {
		this.belong_type = belong_type;
	}

	/**
	 * once_offset_sum, with no suffix, is separate from once_offset_sum1 and once_offset_sum_1 to
	 * once_offset_sum_4, and setting it changes none of them.
	 */
	public BigDecimal getOnce_offset_sum() {
		return once_offset_sum;
	}

	public void setOnce_offset_sum(BigDecimal once_offset_sum) {
		this.once_offset_sum = once_offset_sum;
	}

	/**
	 * These accessors for bene_acc_pk_bank1 belong to beneficiary group 1 but are placed here,
	 * away from the rest of that group.
	 */
	public BankRefVO getBene_acc_pk_bank1() {
		return bene_acc_pk_bank1;
	}

	public void setBene_acc_pk_bank1(BankRefVO bene_acc_pk_bank1) {
		this.bene_acc_pk_bank1 = bene_acc_pk_bank1;
	}

	/**
	 * offset_code, with no suffix, is a String set only here or by direct assignment;
	 * setOffset_code1 never changes it.
	 */
	public String getOffset_code() {
		return offset_code;
	}

	public void setOffset_code(String offset_code) {
		this.offset_code = offset_code;
	}

	/**
	 * belong_rate_1 to belong_rate_4 are BigDecimals stored as given, with no range check, so
	 * values above 1 or below 0 pass through.
	 */
	public java.math.BigDecimal getBelong_rate_1() {
		return belong_rate_1;
	}

	public void setBelong_rate_1(java.math.BigDecimal belong_rate_1) {
		this.belong_rate_1 = belong_rate_1;
	}

	public java.math.BigDecimal getBelong_rate_2() {
		return belong_rate_2;
	}

	public void setBelong_rate_2(java.math.BigDecimal belong_rate_2) {
		this.belong_rate_2 = belong_rate_2;
	}

	public java.math.BigDecimal getBelong_rate_3() {
		return belong_rate_3;
	}

	public void setBelong_rate_3(java.math.BigDecimal belong_rate_3) {
		this.belong_rate_3 = belong_rate_3;
	}

	public java.math.BigDecimal getBelong_rate_4() {
		return belong_rate_4;
	}

	public void setBelong_rate_4(java.math.BigDecimal belong_rate_4) {
		this.belong_rate_4 = belong_rate_4;
	}

	/**
	 * compensation_pay_sum is a BigDecimal that is never computed from the other amounts here.
	 */
	public BigDecimal getCompensation_pay_sum() {
		return compensation_pay_sum;
	}

	public void setCompensation_pay_sum(BigDecimal compensation_pay_sum) {
		this.compensation_pay_sum = compensation_pay_sum;
	}

	/**
	 * pay_month and pay_day are Strings, unlike the Integer fields draw_month1 and draw_day1.
	 */
	public String getPay_month() {
		return pay_month;
	}

	public void setPay_month(String pay_month) {
		this.pay_month = pay_month;
	}

	public String getPay_day() {
		return pay_day;
	}

	public void setPay_day(String pay_day) {
		this.pay_day = pay_day;
	}

	/**
	 * The beneficiary group 2 accessors each touch one suffix-2 field; no setter copies values
	 * from group 1.
	 */
	public String getBene_name2() {
		return bene_name2;
	}

	public void setBene_name2(String bene_name2) {
		this.bene_name2 = bene_name2;
	}

	public String getBene_gender2() {
		return bene_gender2;
	}

	public void setBene_gender2(String bene_gender2) {
		this.bene_gender2 = bene_gender2;
	}

	public String getBene_id_type2() {
		return bene_id_type2;
	}

	public void setBene_id_type2(String bene_id_type2) {
		this.bene_id_type2 = bene_id_type2;
	}

	public String getBene_id_code2() {
		return bene_id_code2;
	}

	public void setBene_id_code2(String bene_id_code2) {
		this.bene_id_code2 = bene_id_code2;
	}

	public String getBene_birthday2() {
		return bene_birthday2;
	}

	public void setBene_birthday2(String bene_birthday2) {
		this.bene_birthday2 = bene_birthday2;
	}

	public String getBene_relation2() {
		return bene_relation2;
	}

	public void setBene_relation2(String bene_relation2) {
		this.bene_relation2 = bene_relation2;
	}

	public String getBene_order2() {
		return bene_order2;
	}

	public void setBene_order2(String bene_order2) {
		this.bene_order2 = bene_order2;
	}

	public String getBene_percent2() {
		return bene_percent2;
	}

	public void setBene_percent2(String bene_percent2) {
		this.bene_percent2 = bene_percent2;
	}

	public String getBene_draw_avenue2() {
		return bene_draw_avenue2;
	}

	public void setBene_draw_avenue2(String bene_draw_avenue2) {
		this.bene_draw_avenue2 = bene_draw_avenue2;
	}

	public String getBene_acc_bank2() {
		return bene_acc_bank2;
	}

	public void setBene_acc_bank2(String bene_acc_bank2) {
		this.bene_acc_bank2 = bene_acc_bank2;
	}

	public BankRefVO getBene_acc_pk_bank2() {
		return bene_acc_pk_bank2;
	}

	public void setBene_acc_pk_bank2(BankRefVO bene_acc_pk_bank2) {
		this.bene_acc_pk_bank2 = bene_acc_pk_bank2;
	}

	public String getBene_other_acc_bank2() {
		return bene_other_acc_bank2;
	}

	public void setBene_other_acc_bank2(String bene_other_acc_bank2) {
		this.bene_other_acc_bank2 = bene_other_acc_bank2;
	}

	public String getBene_branch_name2() {
		return bene_branch_name2;
	}

	public void setBene_branch_name2(String bene_branch_name2) {
		this.bene_branch_name2 = bene_branch_name2;
	}

	public String getBene_acc_name2() {
		return bene_acc_name2;
	}

	public void setBene_acc_name2(String bene_acc_name2) {
		this.bene_acc_name2 = bene_acc_name2;
	}

	public String getBene_acc_code2() {
		return bene_acc_code2;
	}

	public void setBene_acc_code2(String bene_acc_code2) {
		this.bene_acc_code2 = bene_acc_code2;
	}

	public String getBene_province2() {
		return bene_province2;
	}

	public void setBene_province2(String bene_province2) {
		this.bene_province2 = bene_province2;
	}

	public String getBene_city2() {
		return bene_city2;
	}

	public void setBene_city2(String bene_city2) {
		this.bene_city2 = bene_city2;
	}

	/**
	 * The beneficiary group 3 accessors follow the same pattern as groups 1 and 2.
	 */
	public String getBene_name3() {
		return bene_name3;
	}

	public void setBene_name3(String bene_name3) {
		this.bene_name3 = bene_name3;
	}

	public String getBene_gender3() {
		return bene_gender3;
	}

	public void setBene_gender3(String bene_gender3) {
		this.bene_gender3 = bene_gender3;
	}

	public String getBene_id_type3() {
		return bene_id_type3;
	}

	public void setBene_id_type3(String bene_id_type3) {
		this.bene_id_type3 = bene_id_type3;
	}

	public String getBene_id_code3() {
		return bene_id_code3;
	}

	public void setBene_id_code3(String bene_id_code3) {
		this.bene_id_code3 = bene_id_code3;
	}

	public String getBene_birthday3() {
		return bene_birthday3;
	}

	public void setBene_birthday3(String bene_birthday3) {
		this.bene_birthday3 = bene_birthday3;
	}

	public String getBene_relation3() {
		return bene_relation3;
	}

	public void setBene_relation3(String bene_relation3) {
		this.bene_relation3 = bene_relation3;
	}

	public String getBene_order3() {
		return bene_order3;
	}

	public void setBene_order3(String bene_order3) {
		this.bene_order3 = bene_order3;
	}

	public String getBene_percent3() {
		return bene_percent3;
	}

	public void setBene_percent3(String bene_percent3) {
		this.bene_percent3 = bene_percent3;
	}

	public String getBene_draw_avenue3() {
		return bene_draw_avenue3;
	}

	public void setBene_draw_avenue3(String bene_draw_avenue3) {
		this.bene_draw_avenue3 = bene_draw_avenue3;
	}

	public String getBene_acc_bank3() {
		return bene_acc_bank3;
	}

	public void setBene_acc_bank3(String bene_acc_bank3) {
		this.bene_acc_bank3 = bene_acc_bank3;
	}

	public BankRefVO getBene_acc_pk_bank3() {
		return bene_acc_pk_bank3;
	}

	public void setBene_acc_pk_bank3(BankRefVO bene_acc_pk_bank3) {
		this.bene_acc_pk_bank3 = bene_acc_pk_bank3;
	}

	public String getBene_other_acc_bank3() {
		return bene_other_acc_bank3;
	}

	public void setBene_other_acc_bank3(String bene_other_acc_bank3) {
		this.bene_other_acc_bank3 = bene_other_acc_bank3;
	}

	public String getBene_branch_name3() {
		return bene_branch_name3;
	}

	public void setBene_branch_name3(String bene_branch_name3) {
		this.bene_branch_name3 = bene_branch_name3;
	}

	public String getBene_acc_name3() {
		return bene_acc_name3;
	}

	public void setBene_acc_name3(String bene_acc_name3) {
		this.bene_acc_name3 = bene_acc_name3;
	}

	public String getBene_acc_code3() {
		return bene_acc_code3;
	}

	public void setBene_acc_code3(String bene_acc_code3) {
		this.bene_acc_code3 = bene_acc_code3;
	}

	public String getBene_province3() {
		return bene_province3;
	}

	public void setBene_province3(String bene_province3) {
		this.bene_province3 = bene_province3;
	}

	public String getBene_city3() {
		return bene_city3;
	}

	public void setBene_city3(String bene_city3) {
		this.bene_city3 = bene_city3;
	}

	/**
	 * The beneficiary group 4 accessors are the last beneficiary slot.
	 */
	public String getBene_name4() {
		return bene_name4;
	}

	public void setBene_name4(String bene_name4) {
		this.bene_name4 = bene_name4;
	}

	public String getBene_gender4() {
		return bene_gender4;
	}

	public void setBene_gender4(String bene_gender4) {
		this.bene_gender4 = bene_gender4;
	}

	public String getBene_id_type4() {
		return bene_id_type4;
	}

	public void setBene_id_type4(String bene_id_type4) {
		this.bene_id_type4 = bene_id_type4;
	}

	public String getBene_id_code4() {
		return bene_id_code4;
	}

	public void setBene_id_code4(String bene_id_code4) {
		this.bene_id_code4 = bene_id_code4;
	}

	public String getBene_birthday4() {
		return bene_birthday4;
	}

	public void setBene_birthday4(String bene_birthday4) {
		this.bene_birthday4 = bene_birthday4;
	}

	public String getBene_relation4() {
		return bene_relation4;
	}

	public void setBene_relation4(String bene_relation4) {
		this.bene_relation4 = bene_relation4;
	}

	public String getBene_order4() {
		return bene_order4;
	}

	public void setBene_order4(String bene_order4) {
		this.bene_order4 = bene_order4;
	}

	public String getBene_percent4() {
		return bene_percent4;
	}

	public void setBene_percent4(String bene_percent4) {
		this.bene_percent4 = bene_percent4;
	}

	public String getBene_draw_avenue4() {
		return bene_draw_avenue4;
	}

	public void setBene_draw_avenue4(String bene_draw_avenue4) {
		this.bene_draw_avenue4 = bene_draw_avenue4;
	}

	public String getBene_acc_bank4() {
		return bene_acc_bank4;
	}

	public void setBene_acc_bank4(String bene_acc_bank4) {
		this.bene_acc_bank4 = bene_acc_bank4;
	}

	public BankRefVO getBene_acc_pk_bank4() {
		return bene_acc_pk_bank4;
	}

	public void setBene_acc_pk_bank4(BankRefVO bene_acc_pk_bank4) {
		this.bene_acc_pk_bank4 = bene_acc_pk_bank4;
	}

	public String getBene_other_acc_bank4() {
		return bene_other_acc_bank4;
	}

	public void setBene_other_acc_bank4(String bene_other_acc_bank4) {
		this.bene_other_acc_bank4 = bene_other_acc_bank4;
	}

	public String getBene_branch_name4() {
		return bene_branch_name4;
	}

	public void setBene_branch_name4(String bene_branch_name4) {
		this.bene_branch_name4 = bene_branch_name4;
	}

	public String getBene_acc_name4() {
		return bene_acc_name4;
	}

	public void setBene_acc_name4(String bene_acc_name4) {
		this.bene_acc_name4 = bene_acc_name4;
	}

	public String getBene_acc_code4() {
		return bene_acc_code4;
	}

	public void setBene_acc_code4(String bene_acc_code4) {
		this.bene_acc_code4 = bene_acc_code4;
	}

	public String getBene_province4() {
		return bene_province4;
	}

	public void setBene_province4(String bene_province4) {
		this.bene_province4 = bene_province4;
	}

	public String getBene_city4() {
		return bene_city4;
	}

	public void setBene_city4(String bene_city4) {
		this.bene_city4 = bene_city4;
	}

	/**
	 * if_calculate_tax_1 to if_calculate_tax_4 are boxed Shorts, while if_calculate_tax, with no
	 * suffix, is a String, so the same kind of flag has two different types.
	 */
	public Short getIf_calculate_tax_1() {
		return if_calculate_tax_1;
	}

	public void setIf_calculate_tax_1(Short if_calculate_tax_1) {
		this.if_calculate_tax_1 = if_calculate_tax_1;
	}

	/**
	 * first_partition_1 to first_partition_4 are boxed Integers; null passes through unchanged.
	 */
	public Integer getFirst_partition_1() {
		return first_partition_1;
	}

	public void setFirst_partition_1(Integer first_partition_1) {
		this.first_partition_1 = first_partition_1;
	}

	/**
	 * if_once_draw_taxed_1 to if_once_draw_taxed_4 are Strings, unlike the Short if_calculate_tax
	 * flags of the same groups.
	 */
	public String getIf_once_draw_taxed_1() {
		return if_once_draw_taxed_1;
	}

	public void setIf_once_draw_taxed_1(String if_once_draw_taxed_1) {
		this.if_once_draw_taxed_1 = if_once_draw_taxed_1;
	}

	public Short getIf_calculate_tax_2() {
		return if_calculate_tax_2;
	}

	public void setIf_calculate_tax_2(Short if_calculate_tax_2) {
		this.if_calculate_tax_2 = if_calculate_tax_2;
	}

	public Integer getFirst_partition_2() {
		return first_partition_2;
	}

	public void setFirst_partition_2(Integer first_partition_2) {
		this.first_partition_2 = first_partition_2;
	}

	public String getIf_once_draw_taxed_2() {
		return if_once_draw_taxed_2;
	}

	public void setIf_once_draw_taxed_2(String if_once_draw_taxed_2) {
		this.if_once_draw_taxed_2 = if_once_draw_taxed_2;
	}

	public Short getIf_calculate_tax_3() {
		return if_calculate_tax_3;
	}

	public void setIf_calculate_tax_3(Short if_calculate_tax_3) {
		this.if_calculate_tax_3 = if_calculate_tax_3;
	}

	public Integer getFirst_partition_3() {
		return first_partition_3;
	}

	public void setFirst_partition_3(Integer first_partition_3) {
		this.first_partition_3 = first_partition_3;
	}

	public String getIf_once_draw_taxed_3() {
		return if_once_draw_taxed_3;
	}

	public void setIf_once_draw_taxed_3(String if_once_draw_taxed_3) {
		this.if_once_draw_taxed_3 = if_once_draw_taxed_3;
	}

	public Short getIf_calculate_tax_4() {
		return if_calculate_tax_4;
	}

	public void setIf_calculate_tax_4(Short if_calculate_tax_4) {
		this.if_calculate_tax_4 = if_calculate_tax_4;
	}

	public Integer getFirst_partition_4() {
		return first_partition_4;
	}

	public void setFirst_partition_4(Integer first_partition_4) {
		this.first_partition_4 = first_partition_4;
	}

	public String getIf_once_draw_taxed_4() {
		return if_once_draw_taxed_4;
	}

	public void setIf_once_draw_taxed_4(String if_once_draw_taxed_4) {
		this.if_once_draw_taxed_4 = if_once_draw_taxed_4;
	}

	/**
	 * This String flag without a suffix is separate from the four Short fields if_calculate_tax_1
	 * to if_calculate_tax_4, and setting it changes none of them.
	 */
	public String getIf_calculate_tax() {
		return if_calculate_tax;
	}

	public void setIf_calculate_tax(String if_calculate_tax) {
		this.if_calculate_tax = if_calculate_tax;
	}
}
