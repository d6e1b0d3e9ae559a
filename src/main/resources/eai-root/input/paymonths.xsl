<?xml version="1.0" encoding="UTF-8"?>
<!-- 待遇支付导入: one PayMonthsVO per row; the person's code becomes its key (sql "person") -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<PayMonthsVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<draw_type><xsl:value-of select="draw_type"/></draw_type>
					<start_pay_date><xsl:value-of select="start_pay_date"/></start_pay_date>
					<draw_freq><xsl:value-of select="draw_freq"/></draw_freq>
					<xsl:if test="string(fix_draw_num)"><fix_draw_num><xsl:value-of select="fix_draw_num"/></fix_draw_num></xsl:if>
					<xsl:if test="string(once_draw_sum)"><once_draw_sum><xsl:value-of select="once_draw_sum"/></once_draw_sum></xsl:if>
					<branch_bank_name><xsl:value-of select="branch_bank_name"/></branch_bank_name>
					<account_name><xsl:value-of select="account_name"/></account_name>
					<account_code><xsl:value-of select="account_code"/></account_code>
					<memo><xsl:value-of select="memo"/></memo>
					<xsl:if test="string(compensation_mode)"><compensation_mode><xsl:value-of select="compensation_mode"/></compensation_mode></xsl:if>
				</PayMonthsVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
