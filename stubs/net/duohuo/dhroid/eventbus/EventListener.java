/*
 * Stand-in for dhroid's event listener type (library not served): what the EventBus calls with
 * the parameters an event was fired with.
 */
package net.duohuo.dhroid.eventbus;

public abstract class EventListener {
	public abstract void onEvent(Object... params);
}
