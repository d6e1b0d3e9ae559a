<?xml version="1.0" encoding="UTF-8"?>
<!-- 冻结解冻导入: one Freeze_thawVO per row; the person's code becomes its key (sql "person") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Freeze_thawVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<memo><xsl:value-of select="memo"/></memo>
				</Freeze_thawVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
