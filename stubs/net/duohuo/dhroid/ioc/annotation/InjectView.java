/*
 * Stand-in for dhroid's view-injection annotation (library not served): the view with this id is
 * put into the field, and "click" names a public method of the target taking a View.
 */
package net.duohuo.dhroid.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int id();

	String click() default "";
}
