<?xml version="1.0" encoding="UTF-8"?>
<!-- 个人余额导入: one Person_balanceVO per row; the person's and the account's code become their keys (sql "person", "account") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Person_balanceVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype>
					<balance_date><xsl:value-of select="balance_date"/></balance_date>
					<cash><xsl:value-of select="cash"/></cash>
					<xsl:if test="string(taxedcash)"><taxedcash><xsl:value-of select="taxedcash"/></taxedcash></xsl:if>
					<xsl:if test="string(untaxedcash)"><untaxedcash><xsl:value-of select="untaxedcash"/></untaxedcash></xsl:if>
					<xsl:if test="string(before2014cash)"><before2014cash><xsl:value-of select="before2014cash"/></before2014cash></xsl:if>
					<memo><xsl:value-of select="memo"/></memo>
				</Person_balanceVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
