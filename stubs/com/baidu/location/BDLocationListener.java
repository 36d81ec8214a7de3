/*
 * Stand-in for the Baidu location SDK's listener (device SDK, not served).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
