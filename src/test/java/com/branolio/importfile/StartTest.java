/*
 * Starts the app as a launcher would and checks the home page. It asserts the Application class,
 * takes the launch intent from the package manager and builds whichever activity that intent
 * names. After letting queued work run, it checks the home list's five entries by their first and
 * last labels. It then draws the window into a bitmap and writes it as a PNG. NATIVE graphics make
 * that drawing produce real pixels, and the qualifiers fix the screen at 360 by 640 dp.
 */
package com.branolio.importfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.common.ImportFileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, as the README's start command runs it: the launcher from the manifest, the home
 * page with its five entries and the banner, saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Test
    public void launcherShowsHomePage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ImportFileApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.branolio.importfile");
        // The class is loaded by name from the manifest's launcher entry, so the test follows any
        // change to which activity is the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Ten rounds of idle plus a 50 ms sleep, about half a second. This lets work posted from
        // other threads reach the main looper before the list is read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView rv_home = activity.findViewById(R.id.rv_home);
        assertEquals(5, rv_home.getAdapter().getItemCount());
        assertEquals("极速导入", ((TextView) rv_home.getChildAt(0).findViewById(R.id.tv_content)).getText());
        assertEquals("导出列表", ((TextView) rv_home.getChildAt(4).findViewById(R.id.tv_content)).getText());

        View screen = activity.getWindow().getDecorView();
        // Uses the laid-out size of the decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
