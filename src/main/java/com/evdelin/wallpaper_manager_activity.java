/*
 * Lets the user keep up to 21 cropped wallpaper images, shown in a three-column grid. File names
 * are stored in preferences under the keys wallpaper0 through wallpaper20, and an empty value
 * marks an unused slot. Adding goes through a 2:3 image cropper; the result is saved at full size
 * plus as a 300x450 icon, and its name is then appended to the list and to preferences. Removing
 * rewrites all slots so they stay packed from slot 0. The running instance is exposed through the
 * static main field, which is set in onCreate and cleared in onDestroy.
 */
package com.evdelin;

import Adapters.wallpaper_adapter;

import Utils.FileUtility;
import Utils.PrefLoader;
import Utils.Uscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class wallpaper_manager_activity extends AppCompatActivity {


    RecyclerView recyclerView;
    wallpaper_adapter adapter;

    /**
     * Holds the live instance, or null when none exists.
     */
    public static wallpaper_manager_activity main = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main = this;
        setContentView(R.layout.activity_wallpaper_manager_activity);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        initWallpapers();

        adapter = new wallpaper_adapter(list);
        recyclerView.setAdapter(adapter);

        // Fixes the grid at 60% of the screen height, for example 1152 px on a 1920 px tall
        // screen.
        recyclerView.getLayoutParams().height = (int) (Uscreen.height * 0.6);

        findViewById(R.id.addPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The 2:3 ratio matches the requested 700x1050 output. The cropped image comes
                // back through onActivityResult.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(2,3).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setRequestedSize(700, 1050).start(wallpaper_manager_activity.this)
                ;
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setFinishOnTouchOutside(false);



    }

    /**
     * The adapter is given the activity's current list reference before being told to redraw.
     */
    void updateItems(){

        adapter.list = list;
        adapter.notifyDataSetChanged();


    }


    /**
     * Rebuilds the list from all 21 preference slots, skipping empty ones, so the order follows
     * slot index.
     */
    private void initWallpapers() {

        list = new ArrayList<>();

        for (int i=0; i<21; i++){
            String fileName =  PrefLoader.LoadPrefString("wallpaper" + i ,this);
            if(fileName.length() > 0){
                list.add(fileName);

                Log.e("tag2", fileName + " found");
            }
        }

        Log.e("tag2", list.size() + " wallpapers found");


    }




    public List<String> list;

    @Override
    protected void onDestroy() {
        main = null;
        super.onDestroy();
    }

    /**
     * After filtering, all 21 slots are rewritten so the survivors fill slot 0 upward and the rest
     * are cleared. For example, slots [a, b, c] with b removed become [a, c, ""]. The list is then
     * reloaded from preferences.
     */
    public void removeItem(String fileName){

        List<String> rList = new ArrayList<>();

        for (int j=0; j<list.size(); j++){
            if (list.get(j) != fileName){
               rList.add(list.get(j));

            }
        }
        list = rList;

        for (int i=0;i<21;i++){

            String value = "";
            if (i < list.size()) value = list.get(i);

            PrefLoader.SavePrefString("wallpaper" + i ,value ,this);
        }

        initWallpapers();
        updateItems();
    }
    public void addItem(String fileName){
        list.add(fileName);
        // The name is stored under the key of its position; for example, a fourth item goes to
        // wallpaper3.
        PrefLoader.SavePrefString("wallpaper" + list.indexOf(fileName) ,fileName ,this);

        updateItems();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                    if(bitmap == null){

                        Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();


                    }else {


                        Log.e("tag2", "image size is " + bitmap.getWidth() + "/" + bitmap.getHeight());

                        String fileName = getNextFileName();
                        FileUtility.saveToInternalStorage(bitmap, fileName , this);

                        // 300x450 keeps the 2:3 ratio of the crop. The full bitmap is recycled
                        // only after both the save and the scaling are done with it.
                        final Bitmap icon = Bitmap.createScaledBitmap(bitmap, 300, 450, false);
                        bitmap.recycle();

                        FileUtility.saveToInternalStorage(icon, fileName + "_icon", this);

                        icon.recycle();
                        // The name is added only after both the full image and the icon have been
                        // written.
                        addItem(fileName);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
                Toast.makeText(this, "Something went wrong, try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    public String getNextFileName(){
        // skip names still in use, which can happen after an earlier item was removed
        int index = list.size();
        while (list.contains("wallpaper" + index)) index++;
        // For example, with list [wallpaper0, wallpaper2] the search starts at index 2, finds
        // wallpaper2 taken, and returns wallpaper3.
        return "wallpaper" + index;
    }
}
