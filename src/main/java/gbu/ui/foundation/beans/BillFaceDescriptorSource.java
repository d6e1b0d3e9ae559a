/*
 * Field-face source that builds one DefaultFieldFace per field definition up front, keyed by field
 * name. Each face uses the label as display name, caption and encoded label, and the tooltip as
 * description. All three lookups ignore the form model and context and return null for an unknown
 * field, and the map is not rebuilt after construction.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;

import java.util.HashMap;
import java.util.Map;

import org.springframework.binding.form.FieldFace;
import org.springframework.binding.form.FieldFaceSource;
import org.springframework.binding.form.FormModel;
import org.springframework.binding.form.support.DefaultFieldFace;

public class BillFaceDescriptorSource implements FieldFaceSource {

	FieldDefSource fieldDefSource;

	HashMap map = new HashMap();

	public BillFaceDescriptorSource(FieldDefSource fieldDefSource) {
		this.fieldDefSource = fieldDefSource;
		for (int i = 0; i < fieldDefSource.getFieldDefs().length; i++) {
			FieldDef fd = fieldDefSource.getFieldDefs()[i];
			DefaultFieldFace face = new DefaultFieldFace(fd.getLabel(), fd
					.getLabel(), fd.getTooltip(), fd.getLabel(), null);
			map.put(fd.getField(), face);
		}
	}

	public FieldFace getFieldFace(FormModel formModel, String field) {
		return (FieldFace) map.get(field);
	}

	public FieldFace getFieldFace(String field, String contextId) {
		return (FieldFace) map.get(field);
	}

	public FieldFace getFieldFace(String field, String contextId, Map context) {
		return (FieldFace) map.get(field);
	}

}
