package com.cydevan.yingzi.upload;

/**
 * The outcome of an upload: the file's url and name, or an error code (the HTTP status, or -1 when
 * no answer came) and text.
 */
public interface UploadFileCallback {
    void onUploadOk(String uploadUrl, String fileName);

    void onUploadFail(int errorCode, String errorString);
}
