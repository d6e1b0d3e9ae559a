<?xml version="1.0" encoding="UTF-8"?>
<!-- 保留账户导入: one KeepInputVO per row; the person's code becomes its key (sql "person"); 账户N编号 and 归属比例N (0 to 1) give the belonging ratios -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<KeepInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<leave_date><xsl:value-of select="leave_date"/></leave_date>
					<vest_mode><xsl:value-of select="vest_mode"/></vest_mode>
					<belong_type><xsl:value-of select="belong_type"/></belong_type>
					<contr_mode><xsl:value-of select="contr_mode"/></contr_mode>
					<memo><xsl:value-of select="memo"/></memo>
					<account_code1><xsl:value-of select="account_code1"/></account_code1>
					<belong_rate1><xsl:value-of select="belong_rate1"/></belong_rate1>
					<account_code2><xsl:value-of select="account_code2"/></account_code2>
					<belong_rate2><xsl:value-of select="belong_rate2"/></belong_rate2>
					<account_code3><xsl:value-of select="account_code3"/></account_code3>
					<belong_rate3><xsl:value-of select="belong_rate3"/></belong_rate3>
					<account_code4><xsl:value-of select="account_code4"/></account_code4>
					<belong_rate4><xsl:value-of select="belong_rate4"/></belong_rate4>
				</KeepInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
