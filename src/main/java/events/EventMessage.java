package events;

/**
 * A message on the event bus: code says what happened (1004 scan history changed, 1005 created
 * history changed, 1007 favourites changed, ...).
 */
public class EventMessage {
    public final int code;

    public EventMessage(int code) {
        this.code = code;
    }
}
