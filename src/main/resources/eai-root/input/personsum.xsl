<?xml version="1.0" encoding="UTF-8"?>
<!-- 增减调汇总导入: one PersonVO per row; the identity type's name and the org's code become their keys (sql "idtype", "suborg") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonVO>
					<xsl:value-of select="common:row()"/>
					<name><xsl:value-of select="name"/></name>
					<gender><xsl:value-of select="gender"/></gender>
					<pk_identity_type><xsl:value-of select="uap:getSqlMappingWithCheck('idtype', string(identity_type))"/></pk_identity_type>
					<identity_no><xsl:value-of select="identity_no"/></identity_no>
					<birthday><xsl:value-of select="birthday"/></birthday>
					<pk_org><xsl:value-of select="uap:getSqlMappingWithCheck('suborg', string(org_code))"/></pk_org>
					<employed_date><xsl:value-of select="employed_date"/></employed_date>
					<join_date><xsl:value-of select="join_date"/></join_date>
					<join_plan_date><xsl:value-of select="join_plan_date"/></join_plan_date>
					<retire_age><xsl:value-of select="retire_age"/></retire_age>
					<xsl:if test="string(last_wage_sum)"><last_wage_sum><xsl:value-of select="last_wage_sum"/></last_wage_sum></xsl:if>
					<ajust_age><xsl:value-of select="ajust_age"/></ajust_age>
					<ajust_year><xsl:value-of select="ajust_year"/></ajust_year>
					<join_status><xsl:value-of select="join_status"/></join_status>
					<telephone><xsl:value-of select="telephone"/></telephone>
					<email><xsl:value-of select="email"/></email>
					<postcode><xsl:value-of select="postcode"/></postcode>
					<address><xsl:value-of select="address"/></address>
					<memo><xsl:value-of select="memo"/></memo>
				</PersonVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
