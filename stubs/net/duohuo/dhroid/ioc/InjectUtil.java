/*
 * Stand-in for dhroid's injector (library not served): fills @InjectView fields from the views of
 * an Activity (its findViewById) or a Fragment (its view), binds their "click" methods, and fills
 * @Inject fields, superclasses' too, from the IocContainer.
 */
package net.duohuo.dhroid.ioc;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class InjectUtil {

	public static void inject(Object target) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				InjectView injectView = field.getAnnotation(InjectView.class);
				if (injectView != null) {
					View view = findView(target, injectView.id());
					if (view != null) {
						set(field, target, view);
						if (injectView.click().length() > 0) {
							bindClick(target, view, injectView.click());
						}
					}
				}
			}
		}
		injectServices(target);
	}

	/** Fills the @Inject fields of the target and its superclasses. */
	public static void injectServices(Object target) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getAnnotation(Inject.class) != null) {
					set(field, target, IocContainer.getShare().get(field.getType()));
				}
			}
		}
	}

	private static View findView(Object target, int id) {
		if (target instanceof Activity) {
			return ((Activity) target).findViewById(id);
		}
		if (target instanceof Fragment && ((Fragment) target).getView() != null) {
			return ((Fragment) target).getView().findViewById(id);
		}
		return null;
	}

	private static void bindClick(final Object target, View view, String methodName) {
		final Method method;
		try {
			method = target.getClass().getMethod(methodName, View.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(methodName + "(View) not found on " + target.getClass(), e);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(target, v);
				} catch (Exception e) {
					throw new RuntimeException(e.getCause() == null ? e : e.getCause());
				}
			}
		});
	}

	private static void set(Field field, Object target, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
