/*
 * Declares string keys that name values such as the request result, the function, and per-upload
 * fields like id, status, percent, speed and URL; each constant holds its literal key text.
 */
package net.zalnemex.uploadquene.utils;

public class KeyStrings {
	public static final String REQUESTRESULT=  "requestresult";
	public static final String FUNCTION = "fun";
	
	public static final String UPLOADS = "uploads";
	public static final String UPLOAD_ITEM_ID = "upload_item_id";
	public static final String UPLOAD_NUMBER = "upload_number";
	/**
	 * The key text is spelled "upload_totoal", and any reader must use this exact string.
	 */
	public static final String UPLOAD_TOTOAL = "upload_totoal";
	/**
	 * Unlike the other keys, its text is upper case.
	 */
	public static final String UPLOAD_SPEED = "UPLOAD_SPEED";
	public static final String UPLOAD_STATUS = "upload_status";
	public static final String UPLOAD_ID = "upload_id";
	public static final String UPLOAD_PERCENT = "upload_percent";
	public static final String UPLOAD_URL = "upload_url";
	public static final String UPLOAD_FILE = "upload_file";
	public static final String RE_UPLOAD = "re_upload";
	
	public static final String UPLOAD_LOAD = "upload_load";
	public static final String UPLOAD_TYPE = "upload_type";
	
	public static final String UPLOAD_FILE_CONTENT_NO = "upload_file_content_no";
	
}
