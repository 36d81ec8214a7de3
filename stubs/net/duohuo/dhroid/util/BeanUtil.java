/*
 * Stand-in for dhroid's bean helper (library not served).
 */
package net.duohuo.dhroid.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtil {

	/** Copies every non-null field of from, superclasses' too, onto to (same class). */
	public static void copyBeanWithOutNull(Object from, Object to) {
		for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(from);
					if (value != null) {
						field.set(to, value);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
