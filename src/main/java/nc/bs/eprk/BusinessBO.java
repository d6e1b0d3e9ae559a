/*
 * Web service entry point. callService sets up a session context with the servlet context, a fresh
 * ClientENV and the design data source, then parses dataXML with parse. It runs the matching
 * confirmation inside one transaction: Plan and Corporation replies go to PlanBO and
 * CorporationBO, and every other type becomes a one-line reply for ApplayConfirmBO. The result is
 * 0 or 1:message.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.DataSourceUtils;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.servlet.ServletContext;
import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;

import nc.itf.eprk.Business;
import nc.vo.eprk.Business_sumVO;

import org.springframework.transaction.TransactionStatus;
import org.springframework.web.context.ServletContextAware;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 外部系统（受托人）调用的业务接口：dataXML 的根元素下每个子元素为一项参数。businessType 为 Plan、Corporation 时为
 * 计划、企业的回执（PlanBO.confirm、CorporationBO.confirm），其他为该业务类型的业务申请反馈（参数 business_apply_no、
 * result：成功|失败，经 ApplayConfirmBO）。成功返回 0，否则返回 1:提示。发布的只有 callService（接口 Business 的契约：
 * 名称空间、参数名同接口；BaseBusiness 的方法不发布）。
 */
@WebService(name = "Business", serviceName = "Business", targetNamespace = "http://eprk.itf.nc/")
public class BusinessBO extends BaseBusinessBO implements Business, ServletContextAware {

	/** 服务器的 ServletContext：调用在 JAX-WS 的线程上，由它找到数据源 */
	private ServletContext servletContext;

	/**
	 * Excluded from the published contract; the servlet context arrives through
	 * ServletContextAware and is kept for later callService calls.
	 */
	@WebMethod(exclude = true)
	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}


	public String callService(@WebParam(name = "businessType") final String businessType, @WebParam(name = "dataXML") final String dataXML) {
		// The servlet context and client environment go into the session context before
		// initDataSourceByName runs, and SessionContext.clear in finally removes them after every
		// call.
		SessionContext.getSessionContext().setServletContext(servletContext);
		final ClientENV env = ClientENV.newInstance();
		SessionContext.getSessionContext().setClientenv(env);
		SessionContext.getSessionContext().initDataSourceByName("design");
		try {
			final Map params = parse(dataXML);
			// The application is looked up before the transaction so the environment's org is
			// already set while confirming; with no or an unknown business_apply_no the org stays
			// as ClientENV.newInstance left it.
			Business_sumVO sum = new BusinessSumBO().getSumVOByApplyNo((String) params.get("business_apply_no"));
			if (sum != null)
				env.setCurOrg(sum.getPk_org()); // 反馈按申请的机构处理
			Object done = new TransactionTemplate(DataSourceUtils.getTransactionManager()).execute(new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					if ("Plan".equals(businessType))
						return Boolean.valueOf(new PlanBO().confirm(params, (String) params.get("apply_no")));
					if ("Corporation".equals(businessType))
						return Boolean.valueOf(new CorporationBO().confirm(params, (String) params.get("service_status_url")));
					try {
						// Example: business_apply_no A01 and result 失败 become the GBK bytes of
						// "A01,失败", which ApplayConfirmBO reads as one failed line; businessType
						// is also checked against the application's type.
						new ApplayConfirmBO().confirm(businessType, (params.get("business_apply_no") + "," + params.get("result")).getBytes("GBK"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new BusinessException(e.getMessage());
					}
					return Boolean.TRUE;
				}
			});
			// Only Plan and Corporation can yield FALSE, giving for instance "1:未找到回执对应的Plan"; the
			// generic path always returns TRUE or throws.
			return Boolean.TRUE.equals(done) ? "0" : "1:未找到回执对应的" + businessType;
		} catch (BusinessException e) {
			// Only BusinessException becomes a "1:" reply; other runtime exceptions are not caught
			// here.
			return "1:" + e.getMessage();
		} finally {
			SessionContext.clear();
		}
	}

	static Map parse(String dataXML) {
		Map params = new HashMap();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// DOCTYPE declarations are refused and entity references are not expanded, so dataXML
			// cannot pull in external entities.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			NodeList items = factory.newDocumentBuilder().parse(new InputSource(new StringReader(dataXML)))
					.getDocumentElement().getChildNodes();
			// Only element children of the root are read, as name to trimmed text; <result> 成功
			// </result> gives result=成功, and a repeated name keeps its last value.
			for (int i = 0; i < items.getLength(); i++) {
				Node item = items.item(i);
				if (item instanceof Element)
					params.put(item.getNodeName(), item.getTextContent().trim());
			}
		} catch (Exception e) {
			throw new BusinessException("业务数据不是正确的XML：" + e.getMessage());
		}
		return params;
	}
}
