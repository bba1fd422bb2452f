// Stand-in for the cjt2325 camera library's screen (com.cjt2325.cameralibrary.CameraActivity): not served by
// any registry. The camera is a device and is not rebuilt: this plain screen offers the takes that
// "video_type" allows (257 photo, 258 video, 259 both), writes a small file for the one chosen (a
// JPEG picture; for a video an MP4 header with a JPEG cover) and returns it as a TakeCamera under
// "camera_data", so that the callers' result handling runs.
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjt2325.cameralibrary.entity.TakeCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraActivity extends Activity {

    private static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    private static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    private static final int BUTTON_STATE_BOTH = 0x103;

    // An ISO media file's type box: major brand isom, and the brands it is compatible with.
    private static final byte[] MP4_FILE_TYPE = {
            0, 0, 0, 0x1c, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'i', 's', 'o', '2', 'm', 'p', '4', '1'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int videoType = getIntent().getIntExtra("video_type", BUTTON_STATE_BOTH);
        String tips = getIntent().getStringExtra("video_tips");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView tipsView = new TextView(this);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setText(tips == null || tips.isEmpty() ? "相机" : tips);
        root.addView(tipsView);
        if (videoType != BUTTON_STATE_ONLY_RECORDER) {
            root.addView(button("拍照", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            }));
        }
        if (videoType != BUTTON_STATE_ONLY_CAPTURE) {
            root.addView(button("录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeVideo();
                }
            }));
        }
        root.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void takePhoto() {
        try {
            File photo = writePicture("photo_");
            finishWith(new TakeCamera(TakeCamera.TYPE_PHOTO, photo.getAbsolutePath(), null));
        } catch (IOException e) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void takeVideo() {
        try {
            File cover = writePicture("cover_");
            File video = new File(outputFolder(), "video_" + System.currentTimeMillis() + ".mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(MP4_FILE_TYPE);
            }
            finishWith(new TakeCamera(TakeCamera.TYPE_VIDEO, cover.getAbsolutePath(), video.getAbsolutePath()));
        } catch (IOException e) {
            Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** A small JPEG picture showing when it was taken. */
    private File writePicture(String prefix) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 20, 130, paint);
        File file = new File(outputFolder(), prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG not written");
            }
        }
        return file;
    }

    private File outputFolder() {
        File folder = getExternalFilesDir(null);
        if (folder == null) {
            folder = getFilesDir();
        }
        folder.mkdirs();
        return folder;
    }

    private void finishWith(TakeCamera take) {
        Intent data = new Intent();
        data.putExtra("camera_data", take);
        setResult(RESULT_OK, data);
        finish();
    }
}
