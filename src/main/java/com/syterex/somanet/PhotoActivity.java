/*
 * Lets the user crop a photo to a square and upload it for a student. The activity gets a file
 * path in the "photo" extra and opens uCrop at once. A successful crop sets croppedUri and shows
 * the save button. Saving reads the cropped file, re-encodes it as JPEG, Base64-encodes it and
 * posts it with the "student_id" extra to save_student_photo. On a "success" response, the
 * server's value goes back to the caller as the "photo" result extra and the activity closes;
 * cancelling the crop also closes it.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends AppCompatActivity {
    String tag = PhotoActivity.class.getName();
    ProgressBar prb;
    Button btnCrop, btnSave;
    HttpRequest req;

    /**
     * Tags the uCrop launch so onActivityResult can pick out its result; results with any other
     * request code are ignored there.
     */
    private static final int UCROP_REQUEST_CODE = 100;

    /**
     * sourceUri is set once from the intent. croppedUri stays null until a crop succeeds, and the
     * save button checks it before uploading.
     */
    Uri sourceUri;
    Uri croppedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        populateView();
    }

    private void populateView() {
        btnCrop = findViewById(R.id.btnCrop);
        btnSave = findViewById(R.id.btnsave);
        prb = findViewById(R.id.prb);
        // Hidden until an upload runs; it is handed to the request in upload_image.
        prb.setVisibility(View.GONE);

        String photo = getIntent().getStringExtra("photo");
        sourceUri = Uri.fromFile(new File(photo));
        // Save stays hidden until a crop result arrives.
        btnSave.setVisibility(View.GONE);

        btnCrop.setOnClickListener(v -> startCropping());

        btnSave.setOnClickListener(v -> {
            if (croppedUri != null) {
                processCroppedImage();
            } else {
                Toast.makeText(this, "Please crop the image first", Toast.LENGTH_SHORT).show();
            }
        });

        // The cropper opens straight away, so the user sees it before this screen; cancelling it
        // ends the activity.
        startCropping();
    }

    private void startCropping() {
        // The millisecond timestamp gives each crop attempt, re-crops included, its own cache
        // file, such as cropped_<millis>.jpg.
        String destinationFileName = "cropped_" + System.currentTimeMillis() + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        // Freestyle cropping is off and the ratio is fixed at 1:1 with results capped at 800x800.
        // For example, a 2000x2000 square crop is scaled down to 800x800.
        options.setFreeStyleCropEnabled(false);
        options.setStatusBarColor(getResources().getColor(android.R.color.black));
        options.setToolbarColor(getResources().getColor(android.R.color.black));

        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800)
                .withOptions(options)
                .start(this, UCROP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCROP_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // A re-crop replaces croppedUri with the newer file, so save always uploads the
                // latest crop.
                croppedUri = UCrop.getOutput(data);
                if (croppedUri != null) {
                    btnSave.setVisibility(View.VISIBLE);
                    btnCrop.setText("Re-crop Image");
                    Toast.makeText(this, "Image cropped successfully! You can now save it.", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                Throwable error = UCrop.getError(data);
                Toast.makeText(this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling finishes with no result set, even after an earlier crop has
                // succeeded.
                finish();
            }
        }
    }

    private void processCroppedImage() {
        try {
            InputStream in = getContentResolver().openInputStream(croppedUri);
            // The cropped JPEG is decoded to a bitmap and compressed again at quality 90 before
            // encoding.
            Bitmap croppedBitmap = BitmapFactory.decodeStream(in);
            in.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            // Base64.DEFAULT wraps its output with line breaks every 76 characters.
            String b64image = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            upload_image(b64image);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error processing cropped image", Toast.LENGTH_LONG).show();
        }
    }

    private void upload_image(String b64image) {
        req = new HttpRequest(this);
        Map<String, Object> params = new HashMap<>();
        params.put("photo", b64image);
        // If no "student_id" extra was passed, 0 is sent.
        params.put("student", getIntent().getIntExtra("student_id", 0));
        req.progress(prb).hide(btnSave).post(MainActivity.SERVER + "save_student_photo", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int code, String message) {
                // A null response means the request itself failed, and message carries the reason.
                if (null == response) {
                    Toast.makeText(PhotoActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // "error" is checked before "success", so a response holding both is
                        // treated as an error.
                        if (response.has("error")) {
                            Toast.makeText(PhotoActivity.this, getString(R.string.lbl_error) + response.getString("error"), Toast.LENGTH_LONG).show();
                        } else if (response.has("success")) {
                            Toast.makeText(PhotoActivity.this, getString(R.string.photo_saved), Toast.LENGTH_LONG).show();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("photo", response.getString("success"));
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        } else {
                            Toast.makeText(PhotoActivity.this, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Save is shown again after every response, so the user can retry after any
                // failure.
                btnSave.setVisibility(View.VISIBLE);
            }
        });
    }
}
