/*
 * Stand-in for the Baidu map SDK's overlay description (map renderer, not served).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay toOverlay();
}
