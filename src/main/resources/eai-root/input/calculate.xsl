<?xml version="1.0" encoding="UTF-8"?>
<!-- 计算设置导入: one CalculateVO per row; the person's code becomes its key (sql "person"), 领取方式 by name -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:uap="java:nc.bs.eai.function.UapFunc" xmlns:common="java:nc.bs.eai.function.Common"
	exclude-result-prefixes="uap common">
	<xsl:template match="/">
		<__ABSTACT_ROOT>
			<xsl:for-each select="page/row">
				<CalculateVO>
					<xsl:value-of select="common:row()"/>
					<pk_person><xsl:value-of select="uap:getSqlMappingWithCheck('person', string(person_code))"/></pk_person>
					<join_age><xsl:value-of select="join_age"/></join_age>
					<retire_age><xsl:value-of select="retire_age"/></retire_age>
					<xsl:if test="string(curr_wage)"><curr_wage><xsl:value-of select="curr_wage"/></curr_wage></xsl:if>
					<xsl:if test="string(com_pay_percent)"><com_pay_percent><xsl:value-of select="com_pay_percent"/></com_pay_percent></xsl:if>
					<xsl:if test="string(person_pay_percent)"><person_pay_percent><xsl:value-of select="person_pay_percent"/></person_pay_percent></xsl:if>
					<xsl:if test="string(per_year_sum)"><per_year_sum><xsl:value-of select="per_year_sum"/></per_year_sum></xsl:if>
					<xsl:if test="string(curr_acc_overage)"><curr_acc_overage><xsl:value-of select="curr_acc_overage"/></curr_acc_overage></xsl:if>
					<xsl:if test="string(expect_increase_rate)"><expect_increase_rate><xsl:value-of select="expect_increase_rate"/></expect_increase_rate></xsl:if>
					<xsl:if test="string(expect_return_rate)"><expect_return_rate><xsl:value-of select="expect_return_rate"/></expect_return_rate></xsl:if>
					<receive_way><xsl:value-of select="receive_way"/></receive_way>
					<receive_limit><xsl:value-of select="receive_limit"/></receive_limit>
					<memo><xsl:value-of select="memo"/></memo>
				</CalculateVO>
			</xsl:for-each>
		</__ABSTACT_ROOT>
	</xsl:template>
</xsl:stylesheet>
