/* Stand-in for Spring Rich Client (spring-binding value models), written from this project's callers. */
package org.springframework.binding.value.support;

import java.util.List;

import org.springframework.binding.value.IndexAdapter;

/** A list whose elements can report in-place changes through an index adapter. */
public interface ObservableList extends List {
    IndexAdapter getIndexAdapter(int index);
}
