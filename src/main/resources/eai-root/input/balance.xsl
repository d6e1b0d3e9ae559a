<?xml version="1.0" encoding="UTF-8"?>
<!-- 短溢缴余额导入: one BalanceVO per row; BalanceInputBO finds the person by 账务单位编号 and 员工工号 (checked here by sql "outcode"; BalanceVO has no field for the key) -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<BalanceVO>
					<xsl:value-of select="common:row()"/>
					<person><xsl:value-of select="uap:getSqlMappingWithCheck('outcode', concat(account_corp_no, '/', out_code))"/></person>
					<account_corp_no><xsl:value-of select="account_corp_no"/></account_corp_no>
					<out_code><xsl:value-of select="out_code"/></out_code>
					<plan_code><xsl:value-of select="plan_code"/></plan_code>
					<xsl:if test="string(per_amount)"><per_amount><xsl:value-of select="per_amount"/></per_amount></xsl:if>
					<xsl:if test="string(corp_amount)"><corp_amount><xsl:value-of select="corp_amount"/></corp_amount></xsl:if>
					<balance_date><xsl:value-of select="balance_date"/></balance_date>
					<memo><xsl:value-of select="memo"/></memo>
				</BalanceVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
