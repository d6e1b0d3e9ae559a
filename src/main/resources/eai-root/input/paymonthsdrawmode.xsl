<?xml version="1.0" encoding="UTF-8"?>
<!-- 待遇支付领取规则导入: one PayMonthsDrawModeVO per row; the person's code becomes its key (sql "person"); the account's code its account (sql "account") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PayMonthsDrawModeVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<pk_accounttype><xsl:value-of select="uap:getSqlMappingWithCheck('account', string(acc_code))"/></pk_accounttype>
					<draw_mode><xsl:value-of select="draw_mode"/></draw_mode>
					<draw_freq><xsl:value-of select="draw_freq"/></draw_freq>
					<xsl:if test="string(fix_draw_num)"><fix_draw_num><xsl:value-of select="fix_draw_num"/></fix_draw_num></xsl:if>
					<xsl:if test="string(once_draw_sum)"><once_draw_sum><xsl:value-of select="once_draw_sum"/></once_draw_sum></xsl:if>
				</PayMonthsDrawModeVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
