<?xml version="1.0" encoding="UTF-8"?>
<!-- 内部调动导入: one Inner_moveVO per row; the person's code and the group org's code become their keys (sql "person", "grouporg") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Inner_moveVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_new_org><xsl:value-of select="uap:getSqlMappingWithCheck('grouporg', string(new_org_code))"/></pk_new_org>
					<apply_date><xsl:value-of select="apply_date"/></apply_date>
					<leave_date><xsl:value-of select="leave_date"/></leave_date>
					<memo><xsl:value-of select="memo"/></memo>
				</Inner_moveVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
