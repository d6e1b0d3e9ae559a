package nc.bs.eprk.input;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.InputInterface;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 导入业务类的共同部分：整批与两文件的导入逐行交给 singleProcess
 */
public abstract class BaseInputBO extends BaseBusinessBO implements InputInterface {

	public void before(Object[] vos, Map parmas) {
	}

	public void batchProcess(List vos, Map param) {
		for (Iterator iterator = vos.iterator(); iterator.hasNext();) {
			singleProcess((AbstractValueObject) iterator.next(), param);
		}
	}

	public void specialProcess(List[] bizNoSuportLists, Map param) {
		batchProcess(bizNoSuportLists[0], param);
	}

	public void afterProcess(Map param) {
	}

	public Object[] mergeBeansVoBeforeValidate(Object[] oldvos, Object[] vos, Object[] srcvos, Map param) {
		return vos;
	}
}
