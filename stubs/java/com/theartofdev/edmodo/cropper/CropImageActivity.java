// Stand-in for the unserved image cropper library: lets the user pick an image, crops its centre
// to the requested aspect ratio, scales it to the requested size and writes it in the requested
// format; a picture that can't be read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library offers a chooser that can include the camera; this stub asks only for
        // ACTION_GET_CONTENT images.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri uri = crop(data.getData());
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, uri));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    Uri crop(Uri source) throws IOException {
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) throw new IOException("Can't read the picture " + source);

        Intent options = getIntent();
        int aspectX = options.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = options.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int width = picture.getWidth();
        int height = picture.getHeight();
        // The crop is always centred, with no window for the user to move as in the library. For
        // example, a 1000×800 picture with ratio 1:1 gives 1000×1 > 800×1, so the width becomes
        // 800.
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) width = height * aspectX / aspectY;
            else height = width * aspectY / aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        int requestedWidth = options.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int requestedHeight = options.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        // Scales to exactly the requested size, whereas the library's default for setRequestedSize
        // fits the picture inside that size and keeps its ratio.
        if (requestedWidth > 0 && requestedHeight > 0)
            cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);

        Bitmap.CompressFormat format = (Bitmap.CompressFormat) options.getSerializableExtra(CropImage.EXTRA_FORMAT);
        if (format == null) format = Bitmap.CompressFormat.JPEG;
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + "." + format.name().toLowerCase());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(format, 90, stream);
        }
        return Uri.fromFile(out);
    }
}
