<?xml version="1.0" encoding="UTF-8"?>
<!-- 企业账户明细导入: one CorpAccountDetailVO per row; the account's code becomes its key (sql "account") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<CorpAccountDetailVO>
					<xsl:value-of select="common:row()"/>
					<pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype>
					<occur_date><xsl:value-of select="occur_date"/></occur_date>
					<cash><xsl:value-of select="cash"/></cash>
					<memo><xsl:value-of select="memo"/></memo>
				</CorpAccountDetailVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
