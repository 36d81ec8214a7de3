/*
 * Stand-in for the settings class of the dhroid IoC/view-injection library, which no registry
 * serves: only the settings this app reads or writes.
 */
package net.duohuo.dhroid;

public class Const {
	/** Base screens inject views and services whenever they set their content. */
	public static boolean auto_inject = true;
	public static int DATABASE_VERSION = 1;
	/** Packages whose classes the container may build. */
	public static String[] ioc_instal_pkg;
}
