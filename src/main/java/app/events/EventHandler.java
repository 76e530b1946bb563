/*
 * Abstract callback base whose subclasses must handle both Event objects and plain text messages.
 */
package app.events;

import model.Event;

public abstract class EventHandler {

    public abstract void onEvent(Event event);
    public abstract void onMessage(String message);
}
