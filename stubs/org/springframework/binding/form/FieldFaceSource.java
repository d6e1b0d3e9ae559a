/* Stand-in for Spring Rich Client (spring-binding forms), written from this project's callers. */
package org.springframework.binding.form;

import java.util.Map;

/** Supplies the face (label etc.) of a form field. */
public interface FieldFaceSource {
    FieldFace getFieldFace(FormModel formModel, String field);

    FieldFace getFieldFace(String field, String contextId);

    FieldFace getFieldFace(String field, String contextId, Map context);
}
