<?xml version="1.0" encoding="UTF-8"?>
<!-- 账户变更导入: one Transfer_AlterVO per row; the person's code and the bank's name become their keys (sql "person", "bank") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Transfer_AlterVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_bank><xsl:value-of select="uap:getSqlMappingWithCheck('bank', string(bank))"/></pk_bank>
					<other_account_bank><xsl:value-of select="other_account_bank"/></other_account_bank>
					<branch_bank_name><xsl:value-of select="branch_bank_name"/></branch_bank_name>
					<account_name><xsl:value-of select="account_name"/></account_name>
					<account_code><xsl:value-of select="account_code"/></account_code>
					<province><xsl:value-of select="province"/></province>
					<city><xsl:value-of select="city"/></city>
					<draw_avenue><xsl:value-of select="draw_avenue"/></draw_avenue>
					<memo><xsl:value-of select="memo"/></memo>
				</Transfer_AlterVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
