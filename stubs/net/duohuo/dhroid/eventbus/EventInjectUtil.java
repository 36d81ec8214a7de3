/*
 * Stand-in for dhroid's event injector (library not served): gives a screen its @Inject services,
 * the event bus among them, as soon as it is created.
 */
package net.duohuo.dhroid.eventbus;

import net.duohuo.dhroid.ioc.InjectUtil;

public class EventInjectUtil {

	public static void inject(Object target) {
		InjectUtil.injectServices(target);
	}

	/** The screen's bus listeners are dropped by the screen itself. */
	public static void unInject(Object target) {
	}
}
