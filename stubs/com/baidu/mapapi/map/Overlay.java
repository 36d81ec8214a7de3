/*
 * Stand-in for the Baidu map SDK's overlay (map renderer, not served).
 */
package com.baidu.mapapi.map;

public class Overlay {
	int zIndex;
}
