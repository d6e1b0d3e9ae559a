<?xml version="1.0" encoding="UTF-8"?>
<!-- 身份信息变更导入: one Identifyinfo_alterVO per row; the person's code and the identity type's name become their keys (sql "person", "identitytype") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Identifyinfo_alterVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<name_sub><xsl:value-of select="name_sub"/></name_sub>
					<pk_identity_type><xsl:value-of select="uap:getSqlMappingWithCheck('identitytype', string(identity_type))"/></pk_identity_type>
					<identity_no_sub><xsl:value-of select="identity_no_sub"/></identity_no_sub>
					<memo><xsl:value-of select="memo"/></memo>
				</Identifyinfo_alterVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
