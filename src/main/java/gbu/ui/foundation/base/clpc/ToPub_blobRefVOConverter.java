/*
 * Turns a file name typed into a form into a Pub_blobRefVO. The result takes its pk from the form
 * object's pk_fieldName property, its code from table_name and its name from the file name. A null
 * name yields null, so clearing the field clears the reference.
 */
package gbu.ui.foundation.base.clpc;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import org.springframework.binding.convert.support.AbstractConverter;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.convert.ConversionContext;

/**
 * 将表单中的FileName转化为BlobRefVO
 * 
 */
public final class ToPub_blobRefVOConverter extends AbstractConverter {
	public FormModel formmodel;
	public String pk_fieldName;
	public String table_name;
	public String blob_fieldName;

	public ToPub_blobRefVOConverter(FormModel formmodel, String table_name,
			String pk_fieldName, String blob_fieldName) {
		this.formmodel = formmodel;
		this.table_name = table_name;
		this.pk_fieldName = pk_fieldName;
		this.blob_fieldName = blob_fieldName;
	}

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object filename, Class targetClass,
			ConversionContext context) throws Exception {
		if (filename == null) {// 如果被刪除時，返回空
			return null;
		}
		Pub_blobRefVO vo = new Pub_blobRefVO();
		AbstractValueObject invo = (AbstractValueObject) formmodel
				.getFormObject();
		// The pk property must hold a String, or the cast fails.
		vo.setPk((String) invo.get(pk_fieldName));

		// filename is never null at this point, so the code is always set to table_name.
		if (filename != null) {
			vo.setCode(table_name);
		} else {
			vo.setCode(null);
		}
		vo.setName((String) filename);
		return vo;
	}

	public Class[] getSourceClasses() {
		return new Class[] { String.class };
	}

	public Class[] getTargetClasses() {
		return new Class[] { Pub_blobRefVO.class };
	}
}
