<?xml version="1.0" encoding="UTF-8"?>
<!-- 人员激活注销导入: one PersonActivateInputVO per row; the person's code becomes its key (sql "person") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonActivateInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<person_status_alter><xsl:value-of select="person_status_alter"/></person_status_alter>
					<memo><xsl:value-of select="memo"/></memo>
				</PersonActivateInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
