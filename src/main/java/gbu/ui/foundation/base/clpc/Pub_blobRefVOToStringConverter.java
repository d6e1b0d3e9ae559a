/*
 * Converts a Pub_blobRefVO into its name for display in a form. As a side effect, each conversion
 * writes the ref's temp file into the bytesField property of the form model's current object. A
 * null source returns null and writes nothing.
 */
package gbu.ui.foundation.base.clpc;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import org.springframework.binding.convert.support.AbstractConverter;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.convert.ConversionContext;

/**
 * 将Pub_blobRefVO转换为文件名,并把临时文件写入表单对象的字节字段
 */
public final class Pub_blobRefVOToStringConverter extends AbstractConverter {
	public FormModel formmodel;
	public String bytesField;

	public Pub_blobRefVOToStringConverter(FormModel formmodel,
			String bytesField) {
		this.formmodel = formmodel;
		this.bytesField = bytesField;
	}

	@SuppressWarnings("unchecked")
	protected Object doConvert(Object source, Class targetClass,
			ConversionContext context) throws Exception {
		Pub_blobRefVO blobRefvo = (Pub_blobRefVO) source;
		if (blobRefvo == null) {
			return null;
		}
		AbstractValueObject vo = (AbstractValueObject) formmodel
				.getFormObject();
		// The form model must already hold a form object, or this call fails.
		vo.set(bytesField, blobRefvo.getTempfile());

		return blobRefvo.getName();
	}

	public Class[] getSourceClasses() {
		return new Class[] { Pub_blobRefVO.class };
	}

	public Class[] getTargetClasses() {
		return new Class[] { String.class };
	}
}
