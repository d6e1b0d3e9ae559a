<?xml version="1.0" encoding="UTF-8"?>
<!-- 归属管理导入: one Belong_magVO per row; the person's and the accounts' codes become their keys (sql "person", "belongaccount", "belongaccountyet", "belongaccountnotyet") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<Belong_magVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_acc_belong><xsl:value-of select="uap:getSqlMappingWithCheck('belongaccount', string(acc_belong))"/></pk_acc_belong>
					<pk_acc_belong_yet><xsl:value-of select="uap:getSqlMappingWithCheck('belongaccountyet', string(acc_belong_yet))"/></pk_acc_belong_yet>
					<pk_acc_belong_notyet><xsl:value-of select="uap:getSqlMappingWithCheck('belongaccountnotyet', string(acc_belong_notyet))"/></pk_acc_belong_notyet>
					<belong_rate><xsl:value-of select="belong_rate"/></belong_rate>
					<memo><xsl:value-of select="memo"/></memo>
				</Belong_magVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
