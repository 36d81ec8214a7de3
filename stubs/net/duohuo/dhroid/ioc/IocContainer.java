/*
 * Stand-in for dhroid's IoC container (library not served): builds services by their no-argument
 * constructors, the bound class where a type was bound, one shared instance per singleton.
 */
package net.duohuo.dhroid.ioc;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class IocContainer {
	private static final IocContainer SHARE = new IocContainer();

	final Map<Class<?>, Instance> bindings = new HashMap<Class<?>, Instance>();
	private final Map<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();

	public static IocContainer getShare() {
		return SHARE;
	}

	/** The services built here need nothing of the application. */
	public void initApplication(Application application) {
	}

	public Instance bind(Class<?> implementation) {
		return new Instance(implementation);
	}

	public synchronized <T> T get(Class<T> type) {
		Instance binding = bindings.get(type);
		Class<?> implementation = binding == null ? type : binding.implementation;
		boolean shared = binding == null || binding.scope == Instance.InstanceScope.SCOPE_SINGLETON;
		Object instance = shared ? singletons.get(type) : null;
		if (instance == null) {
			try {
				instance = implementation.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot build " + implementation, e);
			}
			if (shared) {
				singletons.put(type, instance);
			}
		}
		return type.cast(instance);
	}
}
