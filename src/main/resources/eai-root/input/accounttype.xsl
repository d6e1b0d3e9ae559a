<?xml version="1.0" encoding="UTF-8"?>
<!-- 账户类型导入: one AccounttypeVO per row; the org's and the plan's code become their keys (sql "suborg", "plan") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<AccounttypeVO>
					<xsl:value-of select="common:row()"/>
					<code><xsl:value-of select="code"/></code>
					<name><xsl:value-of select="name"/></name>
					<account_type><xsl:value-of select="account_type"/></account_type>
					<equity_subject><xsl:value-of select="equity_subject"/></equity_subject>
					<tax_type><xsl:value-of select="tax_type"/></tax_type>
					<vest_type><xsl:value-of select="vest_type"/></vest_type>
					<pk_org><xsl:value-of select="uap:getSqlMappingWithCheck('suborg', string(org_code))"/></pk_org>
					<pk_plan><xsl:value-of select="uap:getSqlMappingWithCheck('plan', string(plan_code))"/></pk_plan>
					<memo><xsl:value-of select="memo"/></memo>
				</AccounttypeVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
