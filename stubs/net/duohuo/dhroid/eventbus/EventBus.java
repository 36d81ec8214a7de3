/*
 * Stand-in for dhroid's event bus (library not served). Listeners register under an event name
 * and a listener name; an event is delivered to every listener of its name, and an event fired
 * while nobody listens waits until a listener registers under that name.
 */
package net.duohuo.dhroid.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
	private final Map<String, Map<String, EventListener>> listeners = new HashMap<String, Map<String, EventListener>>();
	private final Map<String, List<Object[]>> waiting = new HashMap<String, List<Object[]>>();

	public void registerListener(String event, String name, EventListener listener) {
		Map<String, EventListener> named = listeners.get(event);
		if (named == null) {
			named = new LinkedHashMap<String, EventListener>();
			listeners.put(event, named);
		}
		named.put(name, listener);
		List<Object[]> pending = waiting.remove(event);
		if (pending != null) {
			for (Object[] params : pending) {
				listener.onEvent(params);
			}
		}
	}

	public void unregisterListener(String event, String name) {
		Map<String, EventListener> named = listeners.get(event);
		if (named != null) {
			named.remove(name);
		}
	}

	public void fireEvent(String event, Object... params) {
		Map<String, EventListener> named = listeners.get(event);
		if (named == null || named.isEmpty()) {
			List<Object[]> pending = waiting.get(event);
			if (pending == null) {
				pending = new ArrayList<Object[]>();
				waiting.put(event, pending);
			}
			pending.add(params);
			return;
		}
		for (EventListener listener : new ArrayList<EventListener>(named.values())) {
			listener.onEvent(params);
		}
	}

	public void clearEvents(String event) {
		waiting.remove(event);
	}
}
