-- First data for a fresh start: the group organisation 0001, the administrator admin (password admin123,
-- stored in the form gbu.util.foundation.encode.Encode gives), its user group, bill types and business types.

INSERT INTO sm_org (pk_org, org_code, org_name, short_name, group_code, org_level, one_level_org, billstatus, datastatus, login_tag, locked_tag, if_sum_org, need_sum, org_status, ts) VALUES ('0001', '0001', '集团', '集团', '0001', 0, '0001', 5, 0, 'Y', 'N', 'N', 'N', 0, '2024-01-01 00:00:00');
-- the bank-org tree of the management centre: BankOrgUI roots it at the row keyed by the login org
INSERT INTO sm_bank_org (pk_bank_org, org_code, org_name, short_name, org_level, datastatus, ts) VALUES ('0001', '0001', '集团', '集团', 0, 0, '2024-01-01 00:00:00');
INSERT INTO sm_user (pk_user, user_code, user_name, password, user_role, is_admin, pk_org, locked_tag, login_tag, power_default, ts) VALUES ('0001AA00000000000001', 'admin', '系统管理员', '3B7613442B523C0D', 0, 'Y', '0001', 'N', 'Y', 'Y', '2024-01-01 00:00:00');
INSERT INTO sm_userorgration (pk_userorgration, pk_user, pk_group, pk_org, ts) VALUES ('0001AA00000000000002', '0001AA00000000000001', '0001AA00000000000003', '0001', '2024-01-01 00:00:00');
INSERT INTO sm_usergroup (pk_group, group_code, group_name, pk_org, ts) VALUES ('0001AA00000000000003', 'admin', '系统管理员组', '0001', '2024-01-01 00:00:00');
INSERT INTO sm_user_rela (pk_user_rela, pk_user, pk_group, pk_org, ts) VALUES ('0001AA00000000000004', '0001AA00000000000001', '0001AA00000000000003', '0001', '2024-01-01 00:00:00');
INSERT INTO pub_oid (pk_corp, oid) VALUES ('0001', '10000000000000');

INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PersoninfoAlter', 'PersoninfoAlter', '员工一般信息变更', 'nc.vo.eprk.Personinfo_alterVO', 'eprk_personinfo_alter', 'pk_personinfo_alter', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('IdentifyinfoAlter', 'IdentifyinfoAlter', '员工关键信息变更', 'nc.vo.eprk.Identifyinfo_alterVO', 'eprk_identifyinfo_alter', 'pk_identifyinfo_alter', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('BeneficiaryAlter', 'BeneficiaryAlter', '身故受益人信息变更', 'nc.vo.eprk.Beneficiary_alterVO', 'eprk_beneficiary_alter', 'pk_beneficiary_alter', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('Person', 'Person', '新增人员', 'nc.vo.eprk.PersonVO', 'eprk_person', 'pk_person', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('ContrList', 'ContrList', '续期缴费', 'nc.vo.eprk.Contr_listVO', 'eprk_contr_list', 'pk_contr_list', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('KeepContr', 'KeepContr', '保留账户缴费', 'nc.vo.eprk.Contr_listVO', 'eprk_contr_list', 'pk_contr_list', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PaySpecial', 'PaySpecial', '特殊缴费', 'nc.vo.eprk.Pay_specialVO', 'eprk_contr_list', 'pk_contr_list', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('RamDraw', 'RamDraw', '退休、出国、期领改趸领申请', 'nc.vo.eprk.Ram_drawVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PersonOut', 'PersonOut', '人员转出', 'nc.vo.eprk.Person_outVO', 'eprk_person_out', 'pk_person_out', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PersonIn', 'PersonIn', '人员转入', 'nc.vo.eprk.Person_inVO', 'eprk_person', 'pk_person', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('InnerMove', 'InnerMove', '人员内部调动', 'nc.vo.eprk.Inner_moveVO', 'eprk_inner_move', 'pk_inner_move', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('DeadDraw', 'DeadDraw', '死亡领取', 'nc.vo.eprk.Dead_drawVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('Keep', 'Keep', '人员保留', 'nc.vo.eprk.KeepVO', 'eprk_keep', 'pk_keep', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('CorpContr', 'CorpContr', '公共账户缴费', 'nc.vo.eprk.Corp_contrVO', 'eprk_corp_contr', 'pk_corp_contr', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('KeepReturn', 'KeepReturn', '保留人员回原计划', 'nc.vo.eprk.Keep_returnVO', 'eprk_keep_return', 'pk_keep_return', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('FreezeThaw', 'FreezeThaw', '员工续期冻结/解冻', 'nc.vo.eprk.Freeze_thawVO', 'eprk_freeze_thaw', 'pk_freeze_thaw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('Pay', 'Pay', '支付领取', 'nc.vo.eprk.PayVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('RetireManyDraw', 'RetireManyDraw', '退休领取', 'nc.vo.eprk.RetireManyDrawVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('TransferAlter', 'TransferAlter', '转账信息变更', 'nc.vo.eprk.Transfer_AlterVO', 'eprk_transfer_alter', 'pk_transfer_alter', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PayMonths', 'PayMonths', '待遇支付', 'nc.vo.eprk.PayMonthsVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('CorpAccountDetail', 'CorpAccountDetail', '公共账户流水', 'nc.vo.eprk.CorpAccountDetailVO', 'eprk_corp_account_detail', 'pk_corp_account_detail', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('InnerMoveBelong', 'InnerMoveBelong', '人员内部调动信息(归属)', NULL, NULL, NULL, '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('BasePay', 'BasePay', '支付', 'nc.vo.eprk.BasePayVO', 'eprk_draw', 'pk_draw', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('BasePayEdit', 'BasePayEdit', '支付信息修改', 'nc.vo.eprk.BasePayEditVO', 'eprk_base_pay_edit', 'pk_base_pay_edit', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('BelongMag', 'BelongMag', '归属管理', 'nc.vo.eprk.Belong_magVO', 'eprk_belong_mag', 'pk_belong_mag', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('Corporation', 'Corporation', '单位信息', 'nc.vo.eprk.CorporationVO', 'eprk_corporation', 'pk_corporation', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PlanInfo', 'PlanInfo', '计划信息', 'nc.vo.eprk.PlanVO', 'eprk_plan', 'pk_plan', '2024-01-01 00:00:00');

INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('AccountBook', 'AccountBook', 'eprk_account_book', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('AccountRule', 'AccountRule', 'eprk_account_rule', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Accounttype', 'Accounttype', 'eprk_accounttype', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('AccReport', 'AccReport', 'eprk_acc_report', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Alteratelog', 'Alteratelog', 'eprk_alteratelog', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Balance', 'Balance', 'eprk_balance', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BalanceContr', 'BalanceContr', 'eprk_balance_contr', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Bank', 'Bank', 'eprk_bank', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BankOrg', 'BankOrg', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BankUser', 'BankUser', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BasePay', 'BasePay', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BasePayEdit', 'BasePayEdit', 'eprk_base_pay_edit', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BelongMag', 'BelongMag', 'eprk_belong_mag', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BeneficiaryAlter', 'BeneficiaryAlter', 'eprk_beneficiary_alter', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BillstatusSet', 'BillstatusSet', 'eprk_billstatus_set', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Business_log', 'Business_log', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BusinessBatchconfirm', 'BusinessBatchconfirm', 'eprk_business_batchconfirm', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BusinessSet', 'BusinessSet', 'eprk_business_set', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BusinessSum', 'BusinessSum', 'eprk_business_sum', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Calculate', 'Calculate', 'eprk_calculate', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ClientTask', 'ClientTask', 'eprk_client_task', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Configfile', 'Configfile', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Contract', 'Contract', 'eprk_contract', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ContrCompare', 'ContrCompare', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ContrDetail', 'ContrDetail', 'eprk_contr_detail', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ContrDetailErr', 'ContrDetailErr', 'eprk_contr_detail_err', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ContrList', 'ContrList', 'eprk_contr_list', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ContrType', 'ContrType', 'eprk_contr_type', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CorpAccountDetail', 'CorpAccountDetail', 'eprk_corp_account_detail', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CorpContr', 'CorpContr', 'eprk_corp_contr', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CorpDept', 'CorpDept', 'eprk_corp_dept', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Corporation', 'Corporation', 'eprk_corporation', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('GroupCodeSet', 'GroupCodeSet', 'eprk_corporation', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Custom_field', 'Custom_field', 'eprk_custom_field', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Custom_field_setting', 'Custom_field_setting', 'eprk_custom_field_setting', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Custom_ref', 'Custom_ref', 'eprk_custom_ref', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Dbbakup', 'Dbbakup', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('DeadDraw', 'DeadDraw', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Draw', 'Draw', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('DrawB', 'DrawB', 'eprk_draw_b', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('DrawSum', 'DrawSum', 'eprk_draw_sum', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Email', 'Email', 'eprk_email', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('NoticeHistory', 'NoticeHistory', 'eprk_notice_history', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('System_status', 'System_status', 'eprk_system_status', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Encashorder', 'Encashorder', 'eprk_encashorder', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('File_up', 'File_up', 'eprk_file_up', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('File_up_result', 'File_up_result', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('FreezeThaw', 'FreezeThaw', 'eprk_freeze_thaw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Grant', 'Grant', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Grant_button', 'Grant_button', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('IdentifyinfoAlter', 'IdentifyinfoAlter', 'eprk_identifyinfo_alter', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('IdentityType', 'IdentityType', 'eprk_identity_type', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Industry', 'Industry', 'eprk_industry', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManage', 'InfoManage', 'eprk_info_manage', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageLog', 'InfoManageLog', 'eprk_info_manage_log', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageSum', 'InfoManageSum', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoProcess', 'InfoProcess', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoProcesSum', 'InfoProcesSum', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InnerMove', 'InnerMove', 'eprk_inner_move', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Interval', 'Interval', 'eprk_interval', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InvestAssign', 'InvestAssign', 'eprk_invest_assign', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InvestComb', 'InvestComb', 'eprk_invest_comb', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InvestMent', 'InvestMent', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Keep', 'Keep', 'eprk_keep', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('KeepContr', 'KeepContr', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('KeepPlan', 'KeepPlan', 'eprk_keep_plan', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('KeepReturn', 'KeepReturn', 'eprk_keep_return', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Level', 'Level', 'eprk_level', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Login', 'Login', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('NoteBook', 'NoteBook', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Notice', 'Notice', 'eprk_notice', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CallBoard', 'CallBoard', 'eprk_notice', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CallBoard2', 'CallBoard2', 'eprk_notice', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('QueryCallBoard', 'QueryCallBoard', 'eprk_notice', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('UserAlter', 'UserAlter', 'eprk_alteratelog', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('GroupAlter', 'GroupAlter', 'eprk_alteratelog', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Org', 'Org', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Org_2', 'Org_2', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Pay', 'Pay', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PaymentOrder', 'PaymentOrder', 'eprk_payment_order', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PayMonths', 'PayMonths', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Payorder', 'Payorder', 'eprk_payorder', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PaySpecial', 'PaySpecial', 'eprk_contr_list', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Person', 'Person', 'eprk_person', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersonActivate', 'PersonActivate', 'eprk_person_activate', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersonBalance', 'PersonBalance', 'eprk_balance', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersonIn', 'PersonIn', 'eprk_person', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersoninfoAlter', 'PersoninfoAlter', 'eprk_personinfo_alter', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersonOut', 'PersonOut', 'eprk_person_out', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PersonTax', 'PersonTax', 'eprk_person_tax', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Plan', 'Plan', 'eprk_plan', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PlanContract', 'PlanContract', 'eprk_plan_contract', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PlanInvest', 'PlanInvest', 'eprk_plan', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Power', 'Power', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PowerTemplate', 'PowerTemplate', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('RamDraw', 'RamDraw', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('ReportFile', 'ReportFile', 'eprk_report_file', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('RetireManyDraw', 'RetireManyDraw', 'eprk_draw', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('RuleParameter', 'RuleParameter', 'eprk_rule_parameter', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('RuleSet', 'RuleSet', 'eprk_rule_set', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('SystemTask', 'SystemTask', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('SystemUserManager', 'SystemUserManager', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('TemplateDownload', 'TemplateDownload', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('TradeCaclSet', 'TradeCaclSet', 'eprk_trade_cacl_set', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('Tradetype', 'Tradetype', 'eprk_tradetype', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('TransferAlter', 'TransferAlter', 'eprk_transfer_alter', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('User', 'User', NULL, 5, '2024-01-01 00:00:00');
-- bill types the business log names (BaseBusinessBO.log callers; Business_logVO.source_billtype)
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('UserManage', '用户管理', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PowerManage', '权限分配', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('OrgPowerManage', '机构权限分配', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('FunctionGrant', '功能授权', NULL, 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('System', '系统', NULL, 5, '2024-01-01 00:00:00');

-- ================= base data: code lists, corporations, plans, contracts, mail accounts =================

-- ================= base data: account types, rules, calculation, custom fields, settings, investments =================

-- ================= info packages and the business workflow =================
-- bill types of the info package screens (their buttons are registered as functions from these)
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageLogBlob', 'InfoManageLogBlob', 'eprk_info_manage_log', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('CommonAuditManager', 'CommonAuditManager', 'eprk_info_manage', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoAuditManager', 'InfoAuditManager', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('AuditBack', 'AuditBack', 'eprk_info_manage', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoAuditSumSubmit', 'InfoAuditSumSubmit', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageCheck', 'InfoManageCheck', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageSumNew', 'InfoManageSumNew', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InfoManageBag', 'InfoManageBag', 'eprk_info_process', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_trade_operate (pk_trade_operate, operate_code, operate_name, operate_order, ts) VALUES ('Save', 'Save', '录入提交', 1, '2024-01-01 00:00:00');
INSERT INTO eprk_trade_operate (pk_trade_operate, operate_code, operate_name, operate_order, ts) VALUES ('Audit', 'Audit', '审核', 2, '2024-01-01 00:00:00');
INSERT INTO eprk_trade_operate (pk_trade_operate, operate_code, operate_name, operate_order, ts) VALUES ('Sum', 'Sum', '汇总', 3, '2024-01-01 00:00:00');
INSERT INTO eprk_trade_operate (pk_trade_operate, operate_code, operate_name, operate_order, ts) VALUES ('InfoSum', 'InfoSum', '信息汇总', 4, '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoManageSave', 'InfoManage', 'Save', 'nc.itf.eprk.InfoManage', 'save', 'nc.itf.eprk.InfoManage', 'commit', 'Commit', 'eprk_info_manage', '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoManageAudit', 'InfoManage', 'Audit', 'nc.itf.eprk.InfoManage', 'save', 'nc.itf.eprk.InfoManage', 'audit', 'Audit', 'eprk_info_manage', '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoManageSum', 'InfoManage', 'Sum', 'nc.itf.eprk.InfoManage', 'save', 'nc.itf.eprk.InfoManageSum', 'sum', 'Sum', 'eprk_info_manage', '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoProcessInfoSum', 'InfoProcess', 'InfoSum', 'nc.itf.eprk.InfoProcess', 'sum', 'nc.itf.eprk.InfoProcess', 'sum', 'Sum', 'eprk_info_process', '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoProcessAudit', 'InfoProcess', 'Audit', 'nc.itf.eprk.InfoProcess', 'sum', 'nc.itf.eprk.InfoProcess', 'audit', 'Audit', 'eprk_info_process', '2024-01-01 00:00:00');
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, gen_interface, gen_method, execute_interface, execute_method, execute_button, table_name, ts) VALUES ('InfoProcessSum', 'InfoProcess', 'Sum', 'nc.itf.eprk.InfoProcess', 'sum', 'nc.itf.eprk.InfoProcess', 'sumtoBusiness', 'SumAll', 'eprk_info_process', '2024-01-01 00:00:00');
-- 信息审核 (CommonAuditManagerUI): its Audit button goes with the package's Audit step (getStepButtonMap / isStepMatch)
INSERT INTO eprk_workflow_source_bill_gen (pk_workflow_source_bill_gen, billdefname, operate_code, execute_interface, execute_method, execute_button, ts) VALUES ('CommonAuditManagerAudit', 'CommonAuditManager', 'Audit', 'nc.itf.eprk.InfoManage', 'audit', 'Audit', '2024-01-01 00:00:00');

-- ================= members: enrolment, moves, changes, kept accounts =================
-- bill types of 内部调动归属 and 内部调动应答 (their bill definitions' buttons are registered by bill type)
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InnerMoveBelong', 'InnerMoveBelong', 'eprk_inner_move', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('InnerMoveAnswer', 'InnerMoveAnswer', 'eprk_innermovelog', 5, '2024-01-01 00:00:00');
-- 内部调动归属 keeps its bills (Inner_moveVO with vesting) in eprk_inner_move like 内部调动
UPDATE eprk_businesstype SET vo_name = 'nc.vo.eprk.Inner_moveVO', table_name = 'eprk_inner_move', key_field = 'pk_inner_move' WHERE pk_businesstype = 'InnerMoveBelong';
-- a person is in one unfinished bill of each data change (and 待遇领取修改) at a time, and in one unfinished move, keep, keep return or transfer-out (checkMutex)
INSERT INTO eprk_client_mutex (business_operation, business_type, mutex_state) SELECT pk_businesstype, pk_businesstype, '1' FROM eprk_businesstype WHERE pk_businesstype IN ('PersoninfoAlter', 'IdentifyinfoAlter', 'TransferAlter', 'BeneficiaryAlter', 'BasePayEdit');
INSERT INTO eprk_client_mutex (business_operation, business_type, mutex_state) SELECT a.pk_businesstype, b.pk_businesstype, '1' FROM eprk_businesstype a, eprk_businesstype b WHERE a.pk_businesstype IN ('InnerMove', 'InnerMoveBelong', 'Keep', 'KeepReturn') AND b.pk_businesstype IN ('InnerMove', 'InnerMoveBelong', 'Keep', 'KeepReturn', 'PersonOut');
-- identity types the person screens name by key (身份证 checked as an ID card number, 无证件 needs no number); pk_org null: every group
INSERT INTO eprk_identity_type (pk_identity_type, identity_code, identity_name, identity_length1, identity_length2, datastatus, billstatus, ts) SELECT '0001AA1000000000IK7N', '0', '身份证', 15, 18, 1, 5, '2024-01-01 00:00:00' FROM dual WHERE NOT EXISTS (SELECT 1 FROM eprk_identity_type WHERE pk_identity_type = '0001AA1000000000IK7N');
INSERT INTO eprk_identity_type (pk_identity_type, identity_code, identity_name, datastatus, billstatus, ts) SELECT '0001AA1000000600IK7N', '6', '无证件', 1, 5, '2024-01-01 00:00:00' FROM dual WHERE NOT EXISTS (SELECT 1 FROM eprk_identity_type WHERE pk_identity_type = '0001AA1000000600IK7N');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PersonActivate', 'PersonActivate', '人员激活/注销', 'nc.vo.eprk.Person_activateVO', 'eprk_person_activate', 'pk_person_activate', '2024-01-01 00:00:00');
INSERT INTO eprk_businesstype (pk_businesstype, code, business_name, vo_name, table_name, key_field, ts) VALUES ('PersonTax', 'PersonTax', '缴税管理', 'nc.vo.eprk.Person_taxVO', 'eprk_person_tax', 'pk_person_tax', '2024-01-01 00:00:00');
-- a person is in one unfinished transfer-out, activation, freeze/thaw, vesting or tax bill at a time (checkMutex)
INSERT INTO eprk_client_mutex (business_operation, business_type, mutex_state) SELECT a.pk_businesstype, b.pk_businesstype, '1' FROM eprk_businesstype a, eprk_businesstype b WHERE a.pk_businesstype IN ('PersonOut', 'PersonActivate', 'FreezeThaw', 'BelongMag', 'PersonTax') AND b.pk_businesstype IN ('PersonOut', 'PersonActivate', 'FreezeThaw', 'BelongMag', 'PersonTax');

-- ================= file import and templates =================

-- ================= contributions =================

-- ================= queries =================

-- ================= benefit payments =================

-- ================= fund flows =================
-- bill type of 缴费通知书处理 (PayorderNewUI reads billdef/PayorderNew.xml; its buttons are registered by bill type)
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('PayorderNew', 'PayorderNew', 'eprk_payorder', 5, '2024-01-01 00:00:00');

-- ================= trustee exchange =================
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BusinessConfirm', 'BusinessConfirm', 'eprk_business_sum', 5, '2024-01-01 00:00:00');
INSERT INTO eprk_billtype (pk_billtype, bill_name, table_name, billstatus, ts) VALUES ('BusinessBatchconfirmQuery', 'BusinessBatchconfirmQuery', 'eprk_business_batchconfirm', 5, '2024-01-01 00:00:00');

-- ================= tools =================

-- ================= workflow editor =================
-- the business workflow of group 0001, as OrgBO.initWorkFlow makes it for each new group org (流程编码 0001: 流程图编辑)
INSERT INTO eprk_workflow_define (pk_workflow_define, flow_code, flow_name, pk_org, pk_businesstype, workflow_status, ts) VALUES ('0001WF00000000000001', '0001', '业务流程', '0001', NULL, 0, '2024-01-01 00:00:00');
-- and its business settings row, as OrgBO.initBusinessSet makes it (GraphAdaptorBO.save reads it)
INSERT INTO eprk_business_set (pk_business_set, pk_org, ts) VALUES ('0001BS00000000000001', '0001', '2024-01-01 00:00:00');
