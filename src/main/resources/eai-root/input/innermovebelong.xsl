<?xml version="1.0" encoding="UTF-8"?>
<!-- 内部调动归属导入: one InnerMoveBelongInputVO per row; the person's code and the group org's code become their keys (sql "person", "grouporg"); 账户N编号 and 归属比例N (0 to 1) give the belonging ratios -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<InnerMoveBelongInputVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_new_org><xsl:value-of select="uap:getSqlMappingWithCheck('grouporg', string(new_org_code))"/></pk_new_org>
					<apply_date><xsl:value-of select="apply_date"/></apply_date>
					<leave_date><xsl:value-of select="leave_date"/></leave_date>
					<vest_mode><xsl:value-of select="vest_mode"/></vest_mode>
					<acc_code1><xsl:value-of select="acc_code1"/></acc_code1>
					<vest_percent1><xsl:value-of select="vest_percent1"/></vest_percent1>
					<acc_code2><xsl:value-of select="acc_code2"/></acc_code2>
					<vest_percent2><xsl:value-of select="vest_percent2"/></vest_percent2>
					<acc_code3><xsl:value-of select="acc_code3"/></acc_code3>
					<vest_percent3><xsl:value-of select="vest_percent3"/></vest_percent3>
					<acc_code4><xsl:value-of select="acc_code4"/></acc_code4>
					<vest_percent4><xsl:value-of select="vest_percent4"/></vest_percent4>
				</InnerMoveBelongInputVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
