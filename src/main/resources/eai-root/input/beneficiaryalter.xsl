<?xml version="1.0" encoding="UTF-8"?>
<!-- 受益人变更导入: one Beneficiary_subVO per row; one beneficiary after the change per row, the rows of a person form its bill; the person's code, the identity type's and the bank's names become their keys (sql "person", "beneidtype", "benebank") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Beneficiary_subVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<sequence><xsl:value-of select="sequence"/></sequence>
					<beneficiary_name><xsl:value-of select="beneficiary_name"/></beneficiary_name>
					<gender><xsl:value-of select="gender"/></gender>
					<xsl:if test="string(identity_type)"><pk_identity_type><xsl:value-of select="uap:getSqlMappingWithCheck('beneidtype', string(identity_type))"/></pk_identity_type></xsl:if>
					<identity_no><xsl:value-of select="identity_no"/></identity_no>
					<birthday><xsl:value-of select="birthday"/></birthday>
					<relation><xsl:value-of select="relation"/></relation>
					<beneficial_ratio><xsl:value-of select="beneficial_ratio"/></beneficial_ratio>
					<xsl:if test="string(bank)"><pk_bank><xsl:value-of select="uap:getSqlMappingWithCheck('benebank', string(bank))"/></pk_bank></xsl:if>
					<branch_bank_name><xsl:value-of select="branch_bank_name"/></branch_bank_name>
					<account_code><xsl:value-of select="account_code"/></account_code>
				</Beneficiary_subVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
