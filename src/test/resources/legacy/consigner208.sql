-- A small legacy source schema for the migration data.MoveRun (source user consigner208, the
-- DB_USERS entry of MoveRun) and the bank company list consigner_boc.as_company that
-- CorporationMove joins. Tables and columns are those the data.*Move steps read.
-- Group 00 (测试集团) with the corporations 01 and 02; persons P001..P004 (P004 belongs to
-- corporation 09, which is not in the company tree, so it is not migrated); P002 moves from 01
-- to 02; P001 is frozen (pay state Y -> N); P003 changes salary and name; contribution lists
-- for 2013-11 and 2013-12; a lump-sum payment for P003. P005 is unfinished business (data.UMoveRun).
CREATE SCHEMA IF NOT EXISTS consigner208;
CREATE SCHEMA IF NOT EXISTS consigner_boc;

CREATE TABLE consigner_boc.as_company (co_code VARCHAR2(20), co_name VARCHAR2(100));

CREATE TABLE consigner208.as_company (co_code VARCHAR2(20), parent_co_code VARCHAR2(20), co_name VARCHAR2(100));
INSERT INTO consigner208.as_company VALUES ('00', NULL, 'LegacyGroup');
INSERT INTO consigner208.as_company VALUES ('01', '00', 'LegacyCorpA');
INSERT INTO consigner208.as_company VALUES ('02', '00', 'LegacyCorpB');

CREATE TABLE consigner208.as_emp (emp_code VARCHAR2(20), emp_name VARCHAR2(50), user_id VARCHAR2(20), sex VARCHAR2(1),
  phone VARCHAR2(30), identity_card VARCHAR2(30), email VARCHAR2(60));
INSERT INTO consigner208.as_emp VALUES ('lgadmin', 'Legacy Admin', 'lgadmin', '1', '010-1', '110101197001010011', 'lg@mail.example');
INSERT INTO consigner208.as_emp VALUES ('sa', 'sa', 'sa', '1', NULL, NULL, NULL);
CREATE TABLE consigner208.as_emp_position (emp_code VARCHAR2(20), co_code VARCHAR2(20));
INSERT INTO consigner208.as_emp_position VALUES ('lgadmin', '00');
INSERT INTO consigner208.as_emp_position VALUES ('lgadmin', '01');

CREATE TABLE consigner208.sg_client (co_code VARCHAR2(20), vprincipal VARCHAR2(50), vaddress VARCHAR2(100), vpost_code VARCHAR2(10),
  contact_person VARCHAR2(50), email VARCHAR2(60), vphone VARCHAR2(30), vfax VARCHAR2(30), vplan_code VARCHAR2(30),
  vexternal_corp_code VARCHAR2(30), branch_pay_sum NUMBER(16,2), branch_pay_rate NUMBER(16,4));
INSERT INTO consigner208.sg_client VALUES ('01', 'Zhang', 'Road 1', '100001', 'Li', 'a@mail.example', '010-11', '010-12', 'P208', 'C0001', NULL, NULL);
INSERT INTO consigner208.sg_client VALUES ('02', 'Wang', 'Road 2', '100002', 'Zhao', 'b@mail.example', '010-21', '010-22', 'P208', 'C0002', NULL, NULL);

CREATE TABLE consigner208.sg_plan (vplan_code VARCHAR2(30), vgroup_code VARCHAR2(30));
INSERT INTO consigner208.sg_plan VALUES ('P208', 'G208');

CREATE TABLE consigner208.sg_deptdoc (co_code VARCHAR2(20), vdeptcode VARCHAR2(20), vdeptname VARCHAR2(50));
INSERT INTO consigner208.sg_deptdoc VALUES ('01', 'D1', 'Finance');

CREATE TABLE consigner208.sg_person (vperson_id VARCHAR2(20), vperson_plan_code VARCHAR2(30), vperson_code VARCHAR2(20), vname VARCHAR2(50),
  igender NUMBER(1), co_code VARCHAR2(20), dept_code VARCHAR2(20), pk_certificate VARCHAR2(10), vcertificate_no VARCHAR2(30),
  dbirth_date DATE, dwork_date DATE, djoin_date DATE, ipay_state VARCHAR2(1), iaccount_state NUMBER(2), iexport_state NUMBER(2),
  vaddress VARCHAR2(100), cpostal_code VARCHAR2(10), vphone VARCHAR2(30), vemail VARCHAR2(60), vcustomer_code VARCHAR2(30),
  dcancel_date DATE, vnote VARCHAR2(200), djoin_group DATE, daudit_date_person DATE, fsalary NUMBER(16,2), vwork_length VARCHAR2(10),
  work_fashion VARCHAR2(10), vbeneficiary VARCHAR2(50), vbeneficiary_ce VARCHAR2(10), vbeneficiary_ce_code VARCHAR2(30),
  vbank VARCHAR2(50), vaccount_name VARCHAR2(50), vbank_account VARCHAR2(30));
INSERT INTO consigner208.sg_person VALUES ('E01', 'P208', 'P001', 'Zhou Yi', 1, '01', 'D1', 'SID', '110101198001010011', DATE '1980-01-01',
  DATE '2002-07-01', DATE '2005-03-01', 'Y', 0, 1, 'Road 9', '100009', '139001', 'p1@mail.example', 'K001', NULL, NULL, DATE '2010-01-01',
  DATE '2010-01-05', 90000, '8', NULL, 'Zhou Er', 'SID', '110101200501010022', NULL, 'Zhou Yi', '6222001');
INSERT INTO consigner208.sg_person VALUES ('E02', 'P208', 'P002', 'Wu Er', 0, '01', NULL, 'SID', '110101198502020022', DATE '1985-02-02',
  DATE '2007-07-01', DATE '2008-03-01', 'Y', 0, 1, NULL, NULL, NULL, NULL, 'K002', NULL, NULL, DATE '2010-01-01', DATE '2010-01-05',
  70000, '3', NULL, NULL, NULL, NULL, NULL, NULL, NULL);
INSERT INTO consigner208.sg_person VALUES ('E03', 'P208', 'P003', 'Zheng San', 1, '02', NULL, 'SID', '110101195503030033', DATE '1955-03-03',
  DATE '1975-07-01', DATE '1990-03-01', 'Y', 0, 1, NULL, NULL, NULL, NULL, 'K003', NULL, NULL, DATE '2010-01-01', DATE '2010-01-05',
  120000, '30', NULL, NULL, NULL, NULL, 'BOC', 'Zheng San', '6222003');
INSERT INTO consigner208.sg_person VALUES ('E04', 'P208', 'P004', 'Wang Si', 1, '09', NULL, 'SID', '110101199004040044', DATE '1990-04-04',
  DATE '2012-07-01', DATE '2012-07-01', 'Y', 0, 1, NULL, NULL, NULL, NULL, 'K004', NULL, NULL, DATE '2012-08-01', DATE '2012-08-05',
  50000, '1', NULL, NULL, NULL, NULL, NULL, NULL, NULL);
-- P005 is exported but not yet confirmed (no account state): unfinished business, taken by UMoveRun
INSERT INTO consigner208.sg_person VALUES ('E05', 'P208', 'P005', 'Qian Wu', 0, '02', NULL, 'SID', '110101199205050055', DATE '1992-05-05',
  DATE '2014-07-01', DATE '2014-07-01', 'Y', NULL, 1, NULL, NULL, NULL, NULL, 'K005', NULL, NULL, DATE '2014-08-01', NULL,
  60000, '1', NULL, NULL, NULL, NULL, NULL, NULL, NULL);

CREATE TABLE consigner208.sg_person_mod_export (vperson_mod_exp_code VARCHAR2(30), dcenter_mod DATE);
INSERT INTO consigner208.sg_person_mod_export VALUES ('M001', DATE '2013-12-10');
INSERT INTO consigner208.sg_person_mod_export VALUES ('M002', DATE '2013-12-12');
CREATE TABLE consigner208.sg_person_mod (vperson_mod_exp_code VARCHAR2(30), vperson_code VARCHAR2(20), vmodi_field VARCHAR2(30),
  vmodify_value VARCHAR2(100), vmodify_field VARCHAR2(100), ibillstatus NUMBER(2), dperson_mod_check_date DATE);
-- freeze of P001: pay state Y (paying) before, N after, reason 1 (离职)
INSERT INTO consigner208.sg_person_mod VALUES ('M001', 'P001', 'IPAY_STATE', 'Y', 'N', 1, DATE '2013-12-10');
INSERT INTO consigner208.sg_person_mod VALUES ('M001', 'P001', 'UNPAY_REASON', NULL, '1', 1, DATE '2013-12-10');
-- change of P003: salary and name (value before, value after)
INSERT INTO consigner208.sg_person_mod VALUES ('M002', 'P003', 'FSALARY', '120000', '130000', 1, DATE '2013-12-12');

CREATE TABLE consigner208.sg_pay_list (vpaycode VARCHAR2(30), co_code VARCHAR2(20), ibill_status NUMBER(2), dacc_confirm DATE);
INSERT INTO consigner208.sg_pay_list VALUES ('PAY1311', '01', 8, DATE '2013-11-20');
INSERT INTO consigner208.sg_pay_list VALUES ('PAY1312', '01', 8, DATE '2013-12-20');
CREATE TABLE consigner208.sg_pay_list_b (vpaycode VARCHAR2(30), vpay_list_code VARCHAR2(30), vperson_code VARCHAR2(20), ipaymothnum VARCHAR2(6),
  fpersonpay NUMBER(16,2), fcorppay NUMBER(16,2), cexplanation_code VARCHAR2(10));
INSERT INTO consigner208.sg_pay_list_b VALUES ('PAY1311', 'L1', 'P001', '201311', 100, 200, NULL);
INSERT INTO consigner208.sg_pay_list_b VALUES ('PAY1311', 'L2', 'P002', '201311', 80, 160, NULL);
INSERT INTO consigner208.sg_pay_list_b VALUES ('PAY1312', 'L3', 'P001', '201312', 100, 200, NULL);
INSERT INTO consigner208.sg_pay_list_b VALUES ('PAY1312', 'L4', 'P002', '201312', 80, 160, NULL);

CREATE TABLE consigner208.sg_encash_export (vencash_export_code VARCHAR2(30), dencash_export_date DATE);
INSERT INTO consigner208.sg_encash_export VALUES ('EX1312', DATE '2013-12-25');
CREATE TABLE consigner208.sg_encash_apply (vencash_export_code VARCHAR2(30), vperson_code VARCHAR2(20), co_code VARCHAR2(20),
  ibill_status VARCHAR2(2), iencash_reason NUMBER(2), iencash_mode NUMBER(2), iencash_period NUMBER(2), iperiod_num NUMBER(4),
  fbelong_money NUMBER(16,2), idefined_encash_rate VARCHAR2(1), fcorp_unbelong_rate NUMBER(8,4));
-- P003 retires (reason 1): lump sum (mode 2)
INSERT INTO consigner208.sg_encash_apply VALUES ('EX1312', 'P003', '02', '12', 1, 2, NULL, NULL, 5000, 'N', 0);

CREATE TABLE consigner208.sg_encash_apply_zh (pk_encash VARCHAR2(20), vperson_code VARCHAR2(20), encash_type NUMBER(2), encash_reason NUMBER(2),
  encash_rate NUMBER(8,4), encash_sum NUMBER(16,2), exp_date DATE, ibill_status NUMBER(2));
CREATE TABLE consigner208.sg_encash_apply_zh_b (pk_encash VARCHAR2(20), ben_name VARCHAR2(50), ben_gender NUMBER(1), ben_certificate VARCHAR2(10),
  ben_certificate_no VARCHAR2(30), ben_rate NUMBER(8,4), ben_bank VARCHAR2(50), ben_mesh_point VARCHAR2(50), ben_bank_account VARCHAR2(30),
  ben_bank_account_name VARCHAR2(50));

CREATE TABLE consigner208.sg_psn_displace_bill (vperson_code VARCHAR2(20), pk_now_corp VARCHAR2(20), pk_goto_corp VARCHAR2(20),
  displace_date DATE, doperate_date DATE, ibill_status NUMBER(2), iaffirm_state NUMBER(2), iexport_state NUMBER(2));
-- P002 moves from 01 to 02
INSERT INTO consigner208.sg_psn_displace_bill VALUES ('P002', '01', '02', DATE '2013-12-01', DATE '2013-12-02', 3, 1, 1);
CREATE TABLE consigner208.sg_psn_outdis_bill (vperson_code VARCHAR2(20), pk_now_corp VARCHAR2(20), vtype NUMBER(1), vgoto_corp_name VARCHAR2(100),
  vgoto_corp_bank VARCHAR2(50), vgoto_corp_account VARCHAR2(50), vgoto_corp_account_num VARCHAR2(30), idefined_out_rate NUMBER(1),
  vmemo VARCHAR2(200), displace_date DATE, doperate_date DATE, ibill_status NUMBER(2), iaffirm_state NUMBER(2), iexport_state NUMBER(2));
