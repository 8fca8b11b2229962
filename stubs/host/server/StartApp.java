// Starts the app on Robolectric, its host here: the content server stand-in is started and
// AppData.soundsDataUrl pointed at it, the launcher splashScreen opens and goes on to MainActivity.
// Run it with the README's start command.
package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evdelin.MainActivity;
import com.evdelin.R;
import com.evdelin.splashScreen;

import Data.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames wait for the clock, so the splash's endless logo animation runs as time passes.
        ShadowChoreographer.setPaused(true);
        ContentServer server = new ContentServer(0);
        AppData.soundsDataUrl = server.url();
        System.out.println("Content server: " + server.url());
        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        System.out.println("splashScreen is open");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        server.stop();
        if (next == null) throw new AssertionError("splashScreen did not go on to MainActivity");
        System.out.println("splashScreen downloaded the content and started " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpagertab)).getChildAt(0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments())
                if (fragment.getUserVisibleHint() && fragment.getClass().getPackage().getName().equals("Fragments"))
                    System.out.println("MainActivity tab " + (i + 1) + " of " + tabs.getChildCount() + ": " + fragment.getClass().getSimpleName());
        }
    }
}
