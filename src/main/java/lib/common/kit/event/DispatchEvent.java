/*
 * Immutable event. EventDispatcher picks listeners by the name, while source and data are passed
 * through untouched and may be any object.
 */
package lib.common.kit.event;

/**
 * An event sent through EventDispatcher: its name, the object that sent it and its data.
 */
public class DispatchEvent {

    private final String name;
    private final Object source;
    private final Object data;

    public DispatchEvent(String name, Object source, Object data) {
        this.name = name;
        this.source = source;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }
}
