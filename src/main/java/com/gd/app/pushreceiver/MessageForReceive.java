/*
 * Read-only holder of a pushed message's title, type and content strings. It has no setters or
 * constructor arguments.
 */
package com.gd.app.pushreceiver;

/**
 * 推送消息：标题、类型（见MessageType）及内容（通知公告或广告图片的编号）
 */
public class MessageForReceive {
	private String title;
	private String type;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
