/*
 * Checks the wallpaper manager. It starts from a preference that holds one asset picture and adds
 * two pictures through the cropper, each saved with an icon in the private themes folder. It then
 * removes the middle picture and checks that the list, the grid, the wallpaperN preferences and a
 * new slideshow all agree. addPicture plays the whole cropper round trip by hand: it builds the
 * crop activity, answers its pick request and hands the crop result back to the manager.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.PrefLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class WallpaperManagerTest extends AppHost {

    /** Adds a picture as the user does: the cropper picks it, crops it and hands it back. */
    void addPicture(wallpaper_manager_activity manager, int color) throws Exception {
        click(manager.findViewById(R.id.addPicture));
        // The manager has to ask for a crop with CropImage's request code, and the captured intent
        // carries its crop options.
        ShadowActivity.IntentForResult cropRequest = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode);
        // Building the cropper from the captured intent gives it those options; its onCreate then
        // asks for an image.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A 1000×1000 square in a single colour; the colour also makes each file name unique, so
        // two adds don't overwrite each other.
        Bitmap picture = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = new File(context.getCacheDir(), "picked" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the picked file makes the cropper crop, set its result and finish.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Forwards the cropper's result code and intent, exactly as the system would deliver them
        // to the manager.
        shadowOf(manager).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle(100);
    }

    @Test
    public void addsTwoPicturesRemovesOneAndTheSlideshowFollows() throws Exception {
        String asset = "file:///android_asset/slidshow_images/image1.jpg";
        PrefLoader.SavePrefString("wallpaper0", asset, context);
        wallpaper_manager_activity manager = Robolectric.buildActivity(wallpaper_manager_activity.class).setup().get();
        addPicture(manager, Color.RED);
        addPicture(manager, Color.BLUE);

        // New pictures are named wallpaper1 and wallpaper2 after the one seeded entry, and they
        // follow it in the list.
        assertEquals(Arrays.asList(asset, "wallpaper1", "wallpaper2"), manager.list);
        File themes = context.getDir("themes", Context.MODE_PRIVATE);
        // Each added picture must leave both a full file and an _icon file, and neither may be
        // empty.
        for (String file : new String[]{"wallpaper1", "wallpaper1_icon", "wallpaper2", "wallpaper2_icon"})
            assertTrue(new File(themes, file).length() > 0);
        RecyclerView grid = manager.findViewById(R.id.recyclerView);
        idle(100);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++)
            assertPictureShows(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.icon));

        // Removing position 1 drops wallpaper1; the later entry shifts down.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove));
        assertEquals(Arrays.asList(asset, "wallpaper2"), manager.list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The preferences shift as well: key wallpaper1 now holds wallpaper2, and the freed key
        // wallpaper2 reads as an empty string.
        assertEquals("wallpaper2", PrefLoader.LoadPrefString("wallpaper1", context));
        assertEquals("", PrefLoader.LoadPrefString("wallpaper2", context));

        Slidshow_activity show = Robolectric.buildActivity(Slidshow_activity.class).setup().get();
        // A freshly built slideshow reads the same two entries from the preferences.
        assertEquals(Arrays.asList(asset, "wallpaper2"), show.wallpapers);
    }
}
