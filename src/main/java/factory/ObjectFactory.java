package factory;

/**
 * Single-method factory returning an Object from each createInstance call.
 */
public interface ObjectFactory {

    Object createInstance();
}
