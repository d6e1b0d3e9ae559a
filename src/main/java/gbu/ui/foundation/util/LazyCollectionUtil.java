/*
 * Returns a value object with its child collections usable: when it is a ParentValueObject holding
 * any Hibernate collection that has not been initialized, the whole object is fetched again
 * through the remote simpleBusiness service; anything else comes back unchanged.
 */
package gbu.ui.foundation.util;

import gbu.itf.foundation.SimpleBusiness;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import org.hibernate.collection.PersistentCollection;

public class LazyCollectionUtil {
	/**
	 * Obtained once when the class is initialized, so the remote lookup runs before the first
	 * getVO call.
	 */
	private static SimpleBusiness simpleBusiness =  (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);
	public static AbstractValueObject getVO(AbstractValueObject laziedvo){
		
		if(!(laziedvo instanceof ParentValueObject)){
			return laziedvo;
		}
		ParentValueObject parenvo=(ParentValueObject)laziedvo;
		
		// Children that are not Hibernate persistent collections are ignored, and the loop stops
		// after the first reload, so at most one load is made per call.
		for(int i=0;i<parenvo.getChildren().length;i++){
			if(PersistentCollection.class.isAssignableFrom(((ParentValueObject)laziedvo).getChildren()[i].getClass())){
				if(! ((PersistentCollection)parenvo.getChildren()[i]).wasInitialized()){//只要有一个未初始化那么就整体查询一次
					parenvo = (ParentValueObject) simpleBusiness.loadObject(parenvo);
					break;
				}
			}
		}
		return (AbstractValueObject) parenvo;
	}
}
