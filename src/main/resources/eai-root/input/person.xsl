<?xml version="1.0" encoding="UTF-8"?>
<!-- 新增人员导入: one PersonInputVO per row; the 机构编号 (the corporation's org) becomes the person's org (sql "suborg"), the 证件类型 name is looked up on saving -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_org><xsl:value-of select="uap:getSqlMappingWithCheck('suborg', string(org_code))"/></pk_org>
					<code><xsl:value-of select="code"/></code>
					<name><xsl:value-of select="name"/></name>
					<pk_identity_type><xsl:value-of select="pk_identity_type"/></pk_identity_type>
					<identity_no><xsl:value-of select="identity_no"/></identity_no>
					<gender><xsl:value-of select="gender"/></gender>
					<birthday><xsl:value-of select="birthday"/></birthday>
					<person_type><xsl:value-of select="person_type"/></person_type>
					<retire_age><xsl:value-of select="retire_age"/></retire_age>
					<last_wage_sum><xsl:value-of select="last_wage_sum"/></last_wage_sum>
					<address><xsl:value-of select="address"/></address>
					<postcode><xsl:value-of select="postcode"/></postcode>
					<email><xsl:value-of select="email"/></email>
					<telephone><xsl:value-of select="telephone"/></telephone>
					<employed_date><xsl:value-of select="employed_date"/></employed_date>
					<join_date><xsl:value-of select="join_date"/></join_date>
					<join_plan_date><xsl:value-of select="join_plan_date"/></join_plan_date>
					<join_status><xsl:value-of select="join_status"/></join_status>
				</PersonInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
