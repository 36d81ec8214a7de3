/*
 * Stand-in for the Baidu walking route (search server, not served).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine<Object> {
}
