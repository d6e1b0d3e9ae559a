<?xml version="1.0" encoding="UTF-8"?>
<!-- 机构信息导入: one ImportOrgTempVO per row; the parent org's code becomes its key (sql "org") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<ImportOrgTempVO>
					<xsl:value-of select="common:row()"/>
					<org_code><xsl:value-of select="org_code"/></org_code>
					<org_name><xsl:value-of select="org_name"/></org_name>
					<parent_pk><xsl:value-of select="uap:getSqlMappingWithCheck('org', string(parent_code))"/></parent_pk>
					<corp_reg_code><xsl:value-of select="corp_reg_code"/></corp_reg_code>
					<industry_category><xsl:value-of select="industry_category"/></industry_category>
					<corp_property><xsl:value-of select="corp_property"/></corp_property>
					<legal_person><xsl:value-of select="legal_person"/></legal_person>
					<linkman><xsl:value-of select="linkman"/></linkman>
					<mobile><xsl:value-of select="mobile"/></mobile>
					<phone><xsl:value-of select="phone"/></phone>
					<address><xsl:value-of select="address"/></address>
					<postcode><xsl:value-of select="postcode"/></postcode>
					<email><xsl:value-of select="email"/></email>
					<fax><xsl:value-of select="fax"/></fax>
					<account_corp_no><xsl:value-of select="account_corp_no"/></account_corp_no>
				</ImportOrgTempVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
