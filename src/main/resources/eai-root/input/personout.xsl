<?xml version="1.0" encoding="UTF-8"?>
<!-- 人员转出导入: one PersonOutInputVO per row; the person's code, the keep plan's and the bank's names become their keys (sql "person", "keepplan", "inbank"); 账户N编号 and 归属比例N (0 to 1) give the belonging ratios -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonOutInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<person_mode><xsl:value-of select="person_mode"/></person_mode>
					<leave_date><xsl:value-of select="leave_date"/></leave_date>
					<benefit_vest_mode><xsl:value-of select="benefit_vest_mode"/></benefit_vest_mode>
					<belong_type><xsl:value-of select="belong_type"/></belong_type>
					<xsl:if test="string(keep_plan)"><account_plan><xsl:value-of select="uap:getSqlMappingWithCheck('keepplan', string(keep_plan))"/></account_plan></xsl:if>
					<in_plan_code><xsl:value-of select="in_plan_code"/></in_plan_code>
					<in_plan_name><xsl:value-of select="in_plan_name"/></in_plan_name>
					<in_assignee_name><xsl:value-of select="in_assignee_name"/></in_assignee_name>
					<in_trustee_name><xsl:value-of select="in_trustee_name"/></in_trustee_name>
					<in_admin_name><xsl:value-of select="in_admin_name"/></in_admin_name>
					<in_org_name><xsl:value-of select="in_org_name"/></in_org_name>
					<in_acc_bank><xsl:value-of select="uap:getSqlMappingWithCheck('inbank', string(in_acc_bank))"/></in_acc_bank>
					<other_acc_bank><xsl:value-of select="other_acc_bank"/></other_acc_bank>
					<in_branch_bank><xsl:value-of select="in_branch_bank"/></in_branch_bank>
					<province><xsl:value-of select="province"/></province>
					<city><xsl:value-of select="city"/></city>
					<account_name><xsl:value-of select="account_name"/></account_name>
					<account_code><xsl:value-of select="account_code"/></account_code>
					<memo><xsl:value-of select="memo"/></memo>
					<acc_code1><xsl:value-of select="acc_code1"/></acc_code1>
					<vest_percent1><xsl:value-of select="vest_percent1"/></vest_percent1>
					<acc_code2><xsl:value-of select="acc_code2"/></acc_code2>
					<vest_percent2><xsl:value-of select="vest_percent2"/></vest_percent2>
					<acc_code3><xsl:value-of select="acc_code3"/></acc_code3>
					<vest_percent3><xsl:value-of select="vest_percent3"/></vest_percent3>
					<acc_code4><xsl:value-of select="acc_code4"/></acc_code4>
					<vest_percent4><xsl:value-of select="vest_percent4"/></vest_percent4>
				</PersonOutInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
