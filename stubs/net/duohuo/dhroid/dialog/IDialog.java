/*
 * Stand-in for dhroid's dialog service type (library not served); the app only binds it.
 */
package net.duohuo.dhroid.dialog;

public interface IDialog {
}
