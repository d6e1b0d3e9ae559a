<?xml version="1.0" encoding="UTF-8"?>
<!-- 新增人员导入: one PersonInputVO per row; the corporation's code becomes its key (sql "corp") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_corporation><xsl:value-of select="uap:getSqlMappingWithCheck('corp', string(corp_code))"/></pk_corporation>
					<code><xsl:value-of select="code"/></code>
					<name><xsl:value-of select="name"/></name>
					<gender><xsl:value-of select="gender"/></gender>
					<identity_no><xsl:value-of select="identity_no"/></identity_no>
					<birthday><xsl:value-of select="birthday"/></birthday>
					<person_type><xsl:value-of select="person_type"/></person_type>
					<employed_date><xsl:value-of select="employed_date"/></employed_date>
					<join_date><xsl:value-of select="join_date"/></join_date>
					<join_plan_date><xsl:value-of select="join_plan_date"/></join_plan_date>
					<retire_age><xsl:value-of select="retire_age"/></retire_age>
					<last_wage_sum><xsl:value-of select="last_wage_sum"/></last_wage_sum>
					<plan_code><xsl:value-of select="plan_code"/></plan_code>
					<telephone><xsl:value-of select="telephone"/></telephone>
					<email><xsl:value-of select="email"/></email>
					<address><xsl:value-of select="address"/></address>
					<postcode><xsl:value-of select="postcode"/></postcode>
					<memo><xsl:value-of select="memo"/></memo>
					<pk_org><xsl:value-of select="common:getContextPara('pk_org')"/></pk_org>
				</PersonInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
