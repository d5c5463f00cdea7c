package reflect;

/**
 * Names one property of a preferences class; the property's delegate stores it under this name.
 */
public final class PropertyRef {
    public final String name;

    public PropertyRef(String name) {
        this.name = name;
    }
}
