/*
 * Loads the bsdiffjni native library at class load and declares its two native file-path calls.
 */
package com.lib.bsdiff;

public class BsdiffJNI {
	static{
		System.loadLibrary("bsdiffjni");
	}
	
	public static native String bsdiff(String oldFile,String newFile,String patchFile);  
    public static native String bspatch(String oldFile,String newFile,String patchFile);
}
