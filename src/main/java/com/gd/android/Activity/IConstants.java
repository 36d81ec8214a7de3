package com.gd.android.Activity;

/**
 * 窗口公用常量（标记接口）
 */
public interface IConstants {
}
