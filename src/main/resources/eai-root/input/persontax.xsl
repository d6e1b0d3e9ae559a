<?xml version="1.0" encoding="UTF-8"?>
<!-- 个人缴税导入: one PersonTaxInputVO per row; the person's code becomes its key (sql "person"); 账户类型 is one account code or 3001|3002 -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonTaxInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_accounttype><xsl:value-of select="acc_codes"/></pk_accounttype>
					<cash_tax><xsl:value-of select="cash_tax"/></cash_tax>
					<memo><xsl:value-of select="memo"/></memo>
				</PersonTaxInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
