/*
 * Plain bean for a server version: number, download URL, file name and save directory.
 * AsyncDownLoad reads the URL and save path.
 */
package com.gd.common.update;

/**
 * 服务器端版本：版本号、下载地址、下载文件名及保存目录
 */
public class Version {
	private int number;
	private String url;
	private String fileName;
	private String savePath;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * AsyncDownLoad uses this as the download directory and creates it if it is missing.
	 */
	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
