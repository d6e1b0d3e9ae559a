/* Stand-in for Spring Rich Client (spring-binding), written from this project's callers. */
package org.springframework.binding.value;

/** Points at one element of an observable list; lets a caller tell the list that element changed. */
public interface IndexAdapter {
    int getIndex();

    /** Tells the list's listeners that the element at this index changed in place. */
    void fireIndexedObjectChanged();
}
