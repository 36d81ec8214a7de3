/*
 * Stand-in for the Baidu map SDK's point of interest (map renderer, not served).
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
