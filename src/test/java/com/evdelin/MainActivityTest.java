/*
 * Drives MainActivity under Robolectric: the four pager tabs and their fragment classes, first-run
 * wallpaper seeding, the rating dialog shown on back, the sleep timer dialog's minute values, and
 * MyEventObj listener replacement. Each test starts from AppHost's reset state. Preferences
 * written during one startMain carry over to the next startMain in the same test, which is how the
 * once-only behaviour is checked.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Data.AppData;

import Utils.PrefLoader;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import events.MyEventObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppHost {

    @Test
    public void showsFourTabsWithTheirFragments() {
        MainActivity main = startMain();
        // The tab strip's first child holds one view per tab, so four children means four tabs.
        assertEquals(4, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpagertab)).getChildAt(0)).getChildCount());
        String[] pages = {"mixerFragment", "songsListFragment", "chakerFragment", "simpleSoundsFragment"};
        for (int i = 0; i < 4; i++)
            assertEquals(pages[i], tab(main, i).getClass().getSimpleName());
        RecyclerView songs = tab(main, 1).getView().findViewById(R.id.recyclerView);
        // No downloaded content has been written, so the songs tab lists nothing.
        assertEquals(0, songs.getAdapter().getItemCount());
    }

    @Test
    public void firstRunSeedsTheWallpapersOnce() {
        startMain();
        // The first launch stores six asset image URLs under wallpaper0 to wallpaper5 and sets
        // firstTime to 1.
        for (int i = 0; i < 6; i++)
            assertEquals("file:///android_asset/slidshow_images/image" + (i + 1) + ".jpg", PrefLoader.LoadPrefString("wallpaper" + i, context));
        assertEquals(1, PrefLoader.LoadPref("firstTime", context));

        // Changing a wallpaper before the second launch shows that seeding is skipped once
        // firstTime is 1.
        PrefLoader.SavePrefString("wallpaper0", "wallpaper6", context);
        startMain();
        assertEquals("wallpaper6", PrefLoader.LoadPrefString("wallpaper0", context));
    }

    @Test
    public void backRatesWithTheLastTappedStarsThenOpensTheStoreOnceAndFinishes() {
        MainActivity main = startMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping five stars and then four shows that the last tap wins: stars fill up to r4 and
        // r5 goes back to empty.
        click(dialog.findViewById(R.id.r5));
        click(dialog.findViewById(R.id.r4));
        assertEquals(R.drawable.ic_star_full, shadowOf(((ImageView) dialog.findViewById(R.id.r4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_empty, shadowOf(((ImageView) dialog.findViewById(R.id.r5)).getDrawable()).getCreatedFromResId());
        // The store opens only after a delay, which idle(1000) lets pass.
        idle(1000);

        assertEquals(1, PrefLoader.LoadPref("rateClicked", context));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.evdelin", store.getData().toString());
        // Exactly one store intent is sent. On the next launch, back finishes without a dialog
        // because rateClicked is 1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        ShadowDialog.reset();
        main = startMain();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void lowRatingOpensNoStoreAndCloseOrCancelFinishesUnrated() {
        MainActivity main = startMain();
        main.onBackPressed();
        // Two stars open no store but still finish the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.r2));
        idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());

        // Resetting rateClicked to 0 makes the next launch show the dialog again.
        PrefLoader.SavePref("rateClicked", "0", context);
        main = startMain();
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        assertTrue(main.isFinishing());

        main = startMain();
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.r2));
        // Cancelling after tapping two stars leaves rateClicked at 0 and still finishes.
        ShadowDialog.getLatestDialog().cancel();
        idle(1000);
        assertEquals(0, PrefLoader.LoadPref("rateClicked", context));
        assertTrue(main.isFinishing());
    }

    @Test
    public void timerDialogReportsTheChosenMinutes() {
        MainActivity main = startMain();
        List<Object> chosen = new ArrayList<>();
        // The buttons are tapped in the same order as the expected values; both off and close
        // report 0.
        for (int id : new int[]{R.id._5mins, R.id._10mins, R.id._20min, R.id._30mins, R.id._1hour, R.id.off, R.id.close}) {
            MainActivity.showTimerDialog(main, event -> chosen.add(event.obj));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(id));
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(5, 10, 20, 30, 60, 0, 0), chosen);
    }

    @Test
    public void aListenerReplacesTheOneOfItsTypeAndDestroyDropsAll() {
        MyEventObj events = new MyEventObj();
        List<String> heard = new ArrayList<>();
        // Adding a second listener for the same type replaces the first, so only "second" hears
        // the event, and the "other" listener ignores it.
        events.addEventListner("chakerSelected", event -> heard.add("first"));
        events.addEventListner("chakerSelected", event -> heard.add("second"));
        events.addEventListner("other", event -> heard.add("other"));
        events.myCallback(null, "chakerSelected");
        assertEquals(Arrays.asList("second"), heard);

        MyEventObj global = AppData.GlobalEvent;
        global.addEventListner("chakerSelected", event -> heard.add("global"));
        // destroy drops every listener on the global object, so the callback after it adds nothing
        // and heard keeps its single entry.
        AppData.destroy();
        global.myCallback(null, "chakerSelected");
        assertEquals(1, heard.size());
    }
}
