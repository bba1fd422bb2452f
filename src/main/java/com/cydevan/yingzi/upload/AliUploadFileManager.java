package com.cydevan.yingzi.upload;

import android.text.TextUtils;

import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.Md5Helper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the file storage: the bytes are POSTed to "<http host>upload/<file name>" and
 * the answer is the stored file's url. The file is named by the MD5 of its content, so the same
 * file is stored once. Runs on the calling thread (callers upload from worker threads) and reports
 * to the callback there.
 */
public class AliUploadFileManager {
    private static final int NO_ANSWER = -1;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static AliUploadFileManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private AliUploadFileManager() {
    }

    public static synchronized AliUploadFileManager getInstance() {
        if (instance == null) {
            instance = new AliUploadFileManager();
        }
        return instance;
    }

    /**
     * Uploads bytes (a picture or a voice message); the name's extension comes from the content.
     */
    public void uploadFile(byte[] bytes, UploadFileCallback callback) {
        if (bytes == null || bytes.length == 0) {
            callback.onUploadFail(NO_ANSWER, "没有获取到数据");
            return;
        }
        upload(Md5Helper.encode(bytes) + extensionOf(bytes), bytes, callback);
    }

    /**
     * Uploads a file (a video), keeping its extension.
     */
    public void uploadFile(String filePath, UploadFileCallback callback) {
        byte[] bytes = FileUtil.getFileContent(filePath);
        if (bytes == null || bytes.length == 0) {
            callback.onUploadFail(NO_ANSWER, "没有获取到数据");
            return;
        }
        String extension = FileUtil.getExtensionName(new File(filePath).getName());
        upload(Md5Helper.encode(bytes) + (TextUtils.isEmpty(extension) ? "" : "." + extension), bytes, callback);
    }

    private void upload(String fileName, byte[] bytes, UploadFileCallback callback) {
        Request request = new Request.Builder()
                .url(RoseBarApplication.getHttpHost() + "upload/" + fileName)
                .post(RequestBody.create(OCTET_STREAM, bytes))
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String url = response.body() == null ? "" : response.body().string().trim();
            if (!response.isSuccessful() || TextUtils.isEmpty(url)) {
                callback.onUploadFail(response.code(), "上传失败");
                return;
            }
            callback.onUploadOk(url, fileName);
        } catch (IOException e) {
            callback.onUploadFail(NO_ANSWER, "上传失败，请检查网络");
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * ".jpg", ".png", ".gif", ".amr" by the content's first bytes, else no extension.
     */
    private static String extensionOf(byte[] bytes) {
        if (startsWith(bytes, 0xFF, 0xD8, 0xFF)) {
            return ".jpg";
        } else if (startsWith(bytes, 0x89, 'P', 'N', 'G')) {
            return ".png";
        } else if (startsWith(bytes, 'G', 'I', 'F', '8')) {
            return ".gif";
        } else if (startsWith(bytes, '#', '!', 'A', 'M', 'R')) {
            return ".amr";
        }
        return "";
    }

    private static boolean startsWith(byte[] bytes, int... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((bytes[i] & 0xff) != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
