/*
 * Declares shared constants as static finals: dotted string identifiers, two uploading type codes,
 * and request-type codes for HTTP and HTTPS.
 */
package net.zalnemex.uploadquene.utils;

public class ConstUtil {

	public static final String NET_ZALNEMEX_UPLOADQUENE_FILE = "net.zalnemex.uploadquene.file";
	public static final String NET_ZALNEMEX_UPLOADQUENE = "net.zalnemex.uploadquene";
	public static final String NET_ZALNEMEX_UPLOADQUENE_ALL = "net.zalnemex.uploadquene_all";
	public static final String NET_ZALNEMEX_UPLOADFILE = "net.zalnemex.uploadFile";
	public static final String NET_ZALNEMEX_UPLOAD_DELET = "net.zalnemex.upload.delet";
	public static final String NET_ZALNEMEX_UPLOAD_REPEAT = "net.zalnemex.upload.repeat";
	
	public static final int UPLOADING_INFO = 1;
	public static final int UPLOADING_FILE = 2;
	
	public static final int MY_REQUESTTYPE=101;
	/**
	 * Equal to MY_REQUESTTYPE (101), so a value compared against either constant matches both.
	 */
	public static final int HTTP=101;
	public static final int HTTPS=102;
	
	
	
}
