package com.gd.ruaner.common.message;

/**
 * 推送消息类型
 */
public class MessageType {
	/** 通知公告 */
	public static final String announce = "001";
	/** 广告图片 */
	public static final String advertise = "002";
}
