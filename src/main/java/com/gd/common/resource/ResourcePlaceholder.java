/*
 * Empty public class with no fields, methods or behavior.
 */
package com.gd.common.resource;

public class ResourcePlaceholder {
}
