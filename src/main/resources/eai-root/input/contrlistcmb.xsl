<?xml version="1.0" encoding="UTF-8"?>
<!-- 招行清单导入: one Contr_listCMBVO per row; the person and the two accounts by code (sql "person", "account"; an empty account stays empty) -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Contr_listCMBVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<period><xsl:value-of select="period"/></period>
					<xsl:if test="string(org_acc_code)"><pk_accounttype_org><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(org_acc_code))"/></pk_accounttype_org></xsl:if>
					<xsl:if test="string(corp_contr)"><corp_contr><xsl:value-of select="corp_contr"/></corp_contr></xsl:if>
					<xsl:if test="string(acc_code)"><pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype></xsl:if>
					<xsl:if test="string(cash)"><cash><xsl:value-of select="cash"/></cash></xsl:if>
					<memo><xsl:value-of select="memo"/></memo>
				</Contr_listCMBVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
