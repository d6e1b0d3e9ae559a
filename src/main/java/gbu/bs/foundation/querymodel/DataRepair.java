/*
 * Abstract base whose single method takes a list of query rows and returns a list.
 */
package gbu.bs.foundation.querymodel;

import java.util.List;

public abstract class DataRepair {

	abstract public List repair(List rqdata);

}
