/*
 * A serializable record of one image's width and height, its local path and its uploaded URL.
 */
package com.cydevan.yingzi.model;

import java.io.Serializable;

public class BitmapUploadEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public int width;
	public int height;
	/**	 本地路径	 */
	public String locationPath;
	/**	 上传后获得的URL	 */
	public String uploadUrl;
}
