<?xml version="1.0" encoding="UTF-8"?>
<!-- 个人信息变更导入: one PersonInfoInputVO per row; the person is named by 姓名, 证件类型 and 证件号码; a filled column is the new value, an empty one keeps the person's -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PersonInfoInputVO>
					<xsl:value-of select="common:row()"/>
					<name><xsl:value-of select="name"/></name>
					<pk_identity_type><xsl:value-of select="identity_type"/></pk_identity_type>
					<identity_no><xsl:value-of select="identity_no"/></identity_no>
					<birthday><xsl:value-of select="birthday"/></birthday>
					<gender><xsl:value-of select="gender"/></gender>
					<address><xsl:value-of select="address"/></address>
					<postcode><xsl:value-of select="postcode"/></postcode>
					<telephone><xsl:value-of select="telephone"/></telephone>
					<employed_date><xsl:value-of select="employed_date"/></employed_date>
					<join_date><xsl:value-of select="join_date"/></join_date>
					<join_plan_date><xsl:value-of select="join_plan_date"/></join_plan_date>
					<join_status><xsl:value-of select="join_status"/></join_status>
					<memo><xsl:value-of select="memo"/></memo>
				</PersonInfoInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
