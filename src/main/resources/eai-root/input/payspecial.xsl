<?xml version="1.0" encoding="UTF-8"?>
<!-- 特殊缴费导入: one Pay_specialVO per row; the person's and the account's code become their keys (sql "person", "account") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Pay_specialVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype>
					<period><xsl:value-of select="period"/></period>
					<cash><xsl:value-of select="cash"/></cash>
					<xsl:if test="string(cash_before)"><cash_before><xsl:value-of select="cash_before"/></cash_before></xsl:if>
					<xsl:if test="string(cash_tax)"><cash_tax><xsl:value-of select="cash_tax"/></cash_tax></xsl:if>
					<memo><xsl:value-of select="memo"/></memo>
				</Pay_specialVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
