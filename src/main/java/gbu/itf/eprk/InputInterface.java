/*
 * Extends BaseBusiness with hooks that share a parameter map: before takes an object array,
 * singleProcess takes one value, batchProcess a list, specialProcess a list array, plus
 * afterProcess, inputdiscard per org, and an array merge of old, new and source objects.
 */
package gbu.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;
import java.util.Map;

public interface InputInterface extends BaseBusiness{
		public void before(Object[] vos, Map params);
		public void singleProcess(AbstractValueObject vo, Map param);
		public void batchProcess(List vos, Map param);
		public void specialProcess(List[] bizNoSuportLists, Map param);
		public void afterProcess(Map param);
		
		public void inputdiscard(String pk_org);
		
		public Object[] mergeBeansVoBeforeValidate(Object[] oldvos,Object[] vos,Object[] srcvos,Map param);

}
