<?xml version="1.0" encoding="UTF-8"?>
<!-- 个人计划编号反馈导入: one ConfirmPersonOutcodeVO per row; the person by 账务单位编号/员工工号 (sql "outcode") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<ConfirmPersonOutcodeVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('outcode', concat(account_corp_no, '/', out_code))"/></pk_person>
					<account_corp_no><xsl:value-of select="account_corp_no"/></account_corp_no>
					<out_code><xsl:value-of select="out_code"/></out_code>
					<plan_code><xsl:value-of select="plan_code"/></plan_code>
					<customer_no><xsl:value-of select="customer_no"/></customer_no>
					<effect_date><xsl:value-of select="effect_date"/></effect_date>
				</ConfirmPersonOutcodeVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
