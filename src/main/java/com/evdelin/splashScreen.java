/*
 * Shows a splash screen with a looping, pulsing logo while it makes sure a sound data archive is
 * present and extracted in the app's private "themes" directory, then opens MainActivity. Two
 * flags gate the hand-off: loadingFinished is set by a 3-second timer, and downloadingFinished is
 * set right away when the data is already there, or after the download and unzip succeed. The
 * timer and the unzip completion both call openMainActivity, so whichever finishes second launches
 * the next screen. Download progress is posted to the UI thread, and a failed download shows a
 * dialog that offers a retry or closes the app.
 */
package com.evdelin;

import Data.AppData;

import Utils.Uscreen;

import android.animation.Animator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.builder.Builders;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import io.fabric.sdk.android.Fabric;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;

public class splashScreen extends AppCompatActivity {

    ImageView logo,shadow;
    TextView label,percent;
    ProgressBar progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting is set up before the layout is inflated, so failures during the rest of
        // onCreate are captured.
        Fabric.with(splashScreen.this, new Crashlytics());
        setContentView(R.layout.activity_splash_screen);

        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        AppsFlyerLib.getInstance().startTracking(this.getApplication(),"YOUR_APPSFLYER_DEV_KEY");

        Uscreen.Init(this);

        logo = findView(R.id.logo);
        shadow = findView(R.id.logoShadow);

        downloadingView = findView(R.id.downloading_layout);
        progress = findView(R.id.progressBar);
        label = findView(R.id.label1);
        percent = findView(R.id.percent);

        // The splash stays up for at least 3000 ms even when the content already exists, because
        // loadingFinished only turns true here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                openMainActivity();
            }
        },3000);

        // Only the extracted data.json counts as downloaded; a zip left over without its extracted
        // folder triggers a fresh download.
        if (checkIfAlreadyDownloaded() == false){
            Log.e("tag2","not downloaded, start download now");
            startDownloading();

        }else {
            label.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            // openMainActivity is not called here; the timer calls it later and finds both flags
            // true by then.
            downloadingFinished = true;
            Log.e("tag2","already downloaded");
        }

        startFlashing(0);


        // Posting to the view defers the read until layout has run, so getY returns the laid-out
        // position and not 0. shadowY is captured once and becomes the resting point that every
        // cycle returns to.
        shadow.post(new Runnable() {
            @Override
            public void run() {

                shadowY = (int) shadow.getY();
                startLogoAnimation();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // stops the self-restarting logo animation, which would otherwise outlive the screen
        logo.animate().setListener(null).cancel();
        shadow.animate().cancel();
        super.onDestroy();
    }

    int shadowY;
    /**
     * One cycle grows the logo to 1.3x over 1000 ms while the shadow grows to 1.45x, fades to 0.3
     * and drops by width/15, for example 72 px on a 1080 px wide screen. It then eases everything
     * back over 600 ms, and the end listener of that return calls this method again, so the loop
     * runs until onDestroy cancels it.
     */
    void startLogoAnimation(){
        logo.clearAnimation();
        shadow.clearAnimation();

        // Resetting to the resting values each cycle keeps small timing drift from building up
        // across repeats.
        shadow.setY(shadowY);
        shadow.setAlpha(0.7f);
        shadow.setScaleX(1f);
        shadow.setScaleY(1f);

        shadow.animate().scaleX(1.45f).scaleY(1.45f).alpha(0.3f).y(shadowY + Uscreen.width/15).setDuration(1000).start();
        logo.animate().scaleX(1.3f).scaleY(1.3f).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                shadow.animate().scaleX(1f).scaleY(1f).alpha(0.7f).y(shadowY).setDuration(600).start();
                logo.animate().scaleX(1f).scaleY(1f).setDuration(600).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        startLogoAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }


    /**
     * The body is empty, so the single call from onCreate with 0 has no effect.
     */
    void startFlashing(float progress) {

    }



    boolean loadingFinished = false;
    boolean downloadingFinished = false;
    View downloadingView;
    /**
     * Posts to the UI thread, so it can be called from the download's progress callback whatever
     * thread that runs on.
     */
    void updateProgress(final int value){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progress.setProgress(value);
                label.setText("Downloading content " + value + "%");

            }
        });
    }
    boolean cantGetSizeCalled = false;
    /**
     * Shows a fixed 50% with a wait message; the flag turns every later call into a no-op.
     */
    void cantGetFileSize(){
        if (cantGetSizeCalled == true) return;
        cantGetSizeCalled = true;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(50);
                label.setText("Downloading content : wait a moment please");
            }
        });
    }
    void startDownloading(){

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the directory when it does not exist, so the mkdir below is only a
        // fallback.
        File directory = cw.getDir("themes", Context.MODE_PRIVATE);

        if (!directory.exists()){
            directory.mkdir();
        }

        // The zip is written next to the sounds_data folder; unzip derives its target folder from
        // this path.
        final File newFile = new File(directory , "sound_data.zip");

        Builders.Any.B ionBuilder = Ion.with(this)
                .load(AppData.soundsDataUrl);

        ionBuilder.progress(new ProgressCallback() {
            @Override
            public void onProgress(long downloaded, long total) {


                // fall back to the known file size when the server reports no usable length
                int progressValue;
                // The multiplication is done in long before the cast. For example, with total
                // 4,000,000 and downloaded 1,000,000 the result is 25; with total 0, downloaded
                // 2,500,000 and a known size of 10,000,000 it is also 25.
                if ( total < 100){
                    progressValue = (int) ((downloaded * 100 ) / AppData.downloadingFileSize);

                }else {
                    progressValue = (int) ((downloaded * 100 ) / total);

                }
                updateProgress(progressValue);


            }
        });

        ionBuilder
                .write(newFile).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, final File file) {

                if(e == null) {

                    Log.e("tag1","download finished succusfully " + file.getPath());

                    // unpacks off the main thread; unzip hands the finish back to it
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            unzip(file);
                        }
                    }).start();

                }else{
                    Log.e("tag1","download faild " + e.getMessage());
                    e.printStackTrace();
                    failedDownloading();
                }
            }
        });




    }
    /**
     * "Try again" restarts the whole download into the same file. "Cancel" finishes the splash, so
     * downloadingFinished never becomes true and MainActivity is never opened.
     */
    void failedDownloading(){
        Log.e("tag2","faild download called");
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Download faild").setContentText("Something went wrong while downloading content, try again");
        pDialog.setCancelText("Cancel").setConfirmText("Try again");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

                startDownloading();
            }
        });
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        });
        pDialog.show();
    }


    /**
     * Both flags must be true. Whichever caller arrives first returns without doing anything, and
     * the later one starts MainActivity and closes the splash.
     */
    void openMainActivity(){

        if (loadingFinished && downloadingFinished){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }
    /**
     * The cast is unchecked: T is inferred from the assignment target, so a view of the wrong type
     * fails with a ClassCastException at the assignment, not here.
     */
    private <T> T findView(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }
    /**
     * Creates the themes and sounds_data directories as a side effect even when it returns false.
     */
    boolean checkIfAlreadyDownloaded(){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("themes", Context.MODE_PRIVATE);

        if (!directory.exists()){
            directory.mkdir();
        }


        String destination = "sounds_data";
        final File newFile = new File(directory , destination);


        if (!newFile.exists()){
            newFile.mkdir();
        }

        File dest = new File(newFile , "data.json");



        if (dest.exists()){
            return true;
        }else {
            return false;
        }

    }
    public void unzip(File path){
        String source = path.getPath();
        // For ".../app_themes/sound_data.zip" this yields ".../app_themes/sounds_data", the same
        // folder in which checkIfAlreadyDownloaded looks for data.json.
        String destination = source.substring(0,source.lastIndexOf("/")) + "/" + "sounds_data" ;

        Log.e("tag2","destination " + source + "/" + destination);

        ZipArchive.unzip(source,destination,"");

        Log.e("tag1","unzip finished");
        // Runs on the worker thread, so the flag and the launch are handed to the UI thread, where
        // the timer's callback also runs, and the two cannot interleave.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadingFinished = true;
                openMainActivity();
            }
        });

    }
}
