/*
 * Takes a picture and passes it on to the photo screen. The camera is opened and its preview
 * started in onResume, and it is released in onPause. The click handlers work only while the
 * camera field is non-null. A tap on capture disables the button and asks for a JPEG. The callback
 * writes that JPEG to a new cache file and starts PhotoActivity for a result. That result is then
 * forwarded to this screen's caller, and this screen closes.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the student's photo. The picture is saved to a file in the cache directory and handed to
 * PhotoActivity as its "photo" path; PhotoActivity's result is passed back to the caller.
 */
public class CameraExActivity extends AppCompatActivity {
    private static final String TAG = "CameraExActivity";
    /**
     * The only request code that onActivityResult acts on. Results that come back with any other
     * code are ignored there.
     */
    private static final int PHOTO_REQUEST_CODE = 2;
    SurfaceView preview;
    ImageView imgclose, imgflash;
    Button vcapture;
    Camera camera;
    /**
     * Flipped on each flash tap and starts as false.
     */
    boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captureex);
        preview = findViewById(R.id.capture_preview_view);
        imgclose = findViewById(R.id.imgclose);
        imgflash = findViewById(R.id.imgflash);
        vcapture = findViewById(R.id.vcapture);

        imgclose.setOnClickListener(v -> finish());
        imgflash.setOnClickListener(v -> {
            // camera is null before onResume, after onPause, or when opening failed, so a tap then
            // does nothing.
            if (camera == null) return;
            flashOn = !flashOn;
            Camera.Parameters parameters = camera.getParameters();
            // FLASH_MODE_TORCH keeps the light on for as long as it is selected, not just for the
            // moment of the shot.
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        });
        // The button stays off until a picture is saved, so one tap takes one picture.
        vcapture.setOnClickListener(v -> {
            if (camera == null) return;
            vcapture.setEnabled(false);
            // Only the JPEG callback is given, since the shutter and raw callbacks are null. data
            // holds the compressed image bytes.
            camera.takePicture(null, null, (data, cam) -> savePicture(data));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none. That null then causes a NullPointerException on the next line,
            // which the catch below handles.
            camera = Camera.open();
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Catches every exception and leaves camera null, so both click handlers turn into
            // no-ops until the next successful resume.
            Log.e(TAG, "Camera not available", e);
            Toast.makeText(this, "Camera not available", Toast.LENGTH_LONG).show();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void savePicture(byte[] data) {
        // Named after the current time in milliseconds, so each capture writes its own file
        // instead of overwriting an earlier one.
        File file = new File(getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "Could not save the picture", e);
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
            // Turned back on only when saving fails, so the user can try again. After a successful
            // save the button stays off until this screen finishes.
            vcapture.setEnabled(true);
            return;
        }
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("photo", file.getAbsolutePath());
        // The caller's "id" extra is passed on as "student_id". If the caller sent no id, 0 is
        // passed.
        intent.putExtra("student_id", getIntent().getIntExtra("id", 0));
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_CODE) {
            // PhotoActivity's result code and data are handed back unchanged, so the caller sees
            // them as if this screen had produced them.
            setResult(resultCode, data);
            finish();
        }
    }
}
