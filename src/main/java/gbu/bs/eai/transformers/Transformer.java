/*
 * Contract for converting one object into another; implementations may throw any exception.
 */
package gbu.bs.eai.transformers;

public interface Transformer {

    Object transformer(Object obj) throws Exception;
}
