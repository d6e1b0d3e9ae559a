<?xml version="1.0" encoding="UTF-8"?>
<!-- 待遇支付受益人信息导入: one Beneficiary_paymonths_drawVO per row; its key holds the key of the person (sql "person") whose 待遇支付 row takes the beneficiary (PayMonthsInputBO) -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Beneficiary_paymonths_drawVO>
					<xsl:value-of select="common:row()"/>
					<pk_beneficiary_info><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_beneficiary_info>
					<beneficiary_name><xsl:value-of select="beneficiary_name"/></beneficiary_name>
					<xsl:if test="string(beneficiary_order)"><beneficiary_order><xsl:value-of select="beneficiary_order"/></beneficiary_order></xsl:if>
					<xsl:if test="string(beneficiary_percent)"><beneficiary_percent><xsl:value-of select="beneficiary_percent"/></beneficiary_percent></xsl:if>
					<branch_bank_name><xsl:value-of select="branch_bank_name"/></branch_bank_name>
					<account_name><xsl:value-of select="account_name"/></account_name>
					<account_code><xsl:value-of select="account_code"/></account_code>
				</Beneficiary_paymonths_drawVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
