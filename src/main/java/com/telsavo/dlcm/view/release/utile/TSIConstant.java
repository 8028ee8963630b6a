/*
 * Holds static lists and values shared by the whole process: groups of photo paths, audio and
 * video paths, per-item delete and play flags, a message id and a base data string.
 * RecordVideoActivity reads recordvideos at index 0 when recording stops.
 */
package com.telsavo.dlcm.view.release.utile;

import java.util.ArrayList;
import java.util.List;

public class TSIConstant {

	// 图片存储管理器
	public static List<List<String>> photos = new ArrayList<List<String>>();

	// 录音链接存储器
	public static List<String> records = new ArrayList<String>();
	// 视频链接存储器
	public static List<String> recordvideos = new ArrayList<String>();

	// 存储判断语音是否已删除的集合
	public static List<Boolean> listDelete = new ArrayList<Boolean>();
	// 存储判断语音是否停止播放的集合
	public static List<Boolean> listPlayFlag = new ArrayList<Boolean>();

	private static String msgId = null;
	private static String baseData = null;
	public static int isTsiUpload = 0;
	// 图片名称
	public static String[] names = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10" };

	/**
	 * Adds ten empty groups each time fewer than ten exist. An empty list grows to 10 entries, and
	 * a list holding 3 grows to 13.
	 */
	public static List<List<String>> getPhotos() {
		if (photos.size() < 10) {
			setPhotos(photos);
		}
		return photos;
	}

	/**
	 * Appends to the list it is given and does not replace the static field, so passing photos
	 * grows the shared list in place.
	 */
	public static void setPhotos(List<List<String>> photos) {

		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
		photos.add(new ArrayList<String>());
	}

	public static String getMsgId() {
		return msgId;
	}

	public static void setMsgId(String msgId) {
		TSIConstant.msgId = msgId;
	}

	public static String getBaseData() {
		return baseData;
	}

	public static void setBaseData(String baseData) {
		TSIConstant.baseData = baseData;
	}

}
