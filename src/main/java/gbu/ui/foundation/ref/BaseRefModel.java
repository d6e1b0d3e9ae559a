/*
 * Base for reference models that turn the current selection into a subclass-supplied value object
 * and take the organization from the session's client environment. When the session holds no
 * environment, the shared ClientENV instance is used instead.
 */
package gbu.ui.foundation.ref;

import gbu.bs.foundation.util.SessionContext;
import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 参照模型基类
 */

public abstract class BaseRefModel
        extends AbstractRefModel{

    
    /**
     * Subclasses return a new VO of their concrete type, which getVO then fills.
     */
    public abstract AbstractRefDataVO createRefDataVO();

	@Override
	public AbstractRefDataVO getVO() {
		// With no pk selected the result is null; otherwise pk, code and name are copied onto a VO
		// created for this call.
		if (this.getPkValue() != null)
        {
            AbstractRefDataVO vo = createRefDataVO();
            vo.setPk(this.getPkValue());
            vo.setCode(getRefCodeValue());
            vo.setName(this.getRefNameValue());
            return vo;
        }
        else
        {
            return null;
        }
	}

    @Override
    public String getPk_org()
    {
        return getClientENV().getPk_org();
    }

    @Override
    public ClientENV getClientENV()
    {
        // The session's environment is preferred; ClientENV.getInstance is only the fallback, so
        // getPk_org follows the session when one is set.
        ClientENV  clientenv = SessionContext.getSessionContext().getClientenv();
        if(clientenv == null)
            clientenv = ClientENV.getInstance();
        return clientenv;
    }
    
    
   
}
