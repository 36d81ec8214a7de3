/*
 * Stand-in for dhroid's container binding (library not served): which class is built for a type,
 * and whether one instance is shared.
 */
package net.duohuo.dhroid.ioc;

public class Instance {
	public enum InstanceScope {
		SCOPE_SINGLETON, SCOPE_PROTOTYPE
	}

	final Class<?> implementation;
	InstanceScope scope = InstanceScope.SCOPE_SINGLETON;

	Instance(Class<?> implementation) {
		this.implementation = implementation;
	}

	public Instance to(Class<?> type) {
		IocContainer.getShare().bindings.put(type, this);
		return this;
	}

	public Instance scope(InstanceScope scope) {
		this.scope = scope;
		return this;
	}
}
