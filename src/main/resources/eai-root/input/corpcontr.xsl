<?xml version="1.0" encoding="UTF-8"?>
<!-- 企业缴费导入: one Corp_contrVO per row; the public account's code becomes its key (sql "account") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Corp_contrVO>
					<xsl:value-of select="common:row()"/>
					<pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype>
					<corp_contr><xsl:value-of select="corp_contr"/></corp_contr>
					<period><xsl:value-of select="period"/></period>
					<memo><xsl:value-of select="memo"/></memo>
				</Corp_contrVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
