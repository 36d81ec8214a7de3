/*
 * Stand-in for dhroid's dialog service (library not served); the app only binds it.
 */
package net.duohuo.dhroid.dialog;

public class DialogImpl implements IDialog {
}
