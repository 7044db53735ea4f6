/*
 * Robolectric tests that launch the main screen before each test and drive it through clicks. Each
 * home grid entry must open its screen, and the banner must show the test images. The mine page's
 * rows must open the agreement page or the chat client. The application's activity registry must
 * track open screens and finish them all.
 */
package com.branolio.importfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.activitys.ContactActivity;
import com.branolio.importfile.activitys.ExportActivity;
import com.branolio.importfile.activitys.FastImportActivity;
import com.branolio.importfile.activitys.FileImportActivity;
import com.branolio.importfile.activitys.MainActivity;
import com.branolio.importfile.activitys.PhotoImportActivity;
import com.branolio.importfile.activitys.WebViewActivity;
import com.branolio.importfile.bean.DataBean;
import com.branolio.importfile.common.ImportFileApplication;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home grid and banner, the mine page and the activity registry, from the launched MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeMineTest {
    /**
     * Rebuilt for each test by launch().
     */
    private MainActivity main;

    @Before
    public void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clickMineRow(int id) {
        // Switching tabs moves the ViewPager; idling the main looper lets the mine page settle
        // before its row is clicked.
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachGridEntryOpensItsScreenAndBannerShowsTestImages() {
        // Grid positions 0 to 4 in this order; each click must start the class at the same index.
        Class<?>[] screens = {FastImportActivity.class, FileImportActivity.class, PhotoImportActivity.class,
                ContactActivity.class, ExportActivity.class};
        RecyclerView grid = main.findViewById(R.id.rv_home);
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        BannerAdapter<DataBean, ?> banner = ((Banner) main.findViewById(R.id.banner)).getAdapter();
        // getRealCount is compared, the number of data items, which must match the three test
        // images.
        assertEquals(DataBean.getTestData().size(), banner.getRealCount());
        // Index 1 holds banner_2, so the order is kept.
        assertEquals(R.mipmap.banner_2, banner.getData(1).imageRes);
    }

    @Test
    public void userAgreementLoadsItsUrlInWebView() {
        Intent intent = clickMineRow(R.id.rl_user);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The URL the WebView last loaded must equal the extra passed in the intent.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        assertTrue(intent.getStringExtra("url").endsWith("user_sfagreement.html"));
    }

    @Test
    public void customerServiceToastsWithoutQqAndOpensChatWithIt() {
        // The chat client's package is not installed yet, so nothing starts and a toast explains
        // why.
        assertEquals(null, clickMineRow(R.id.rl_user_advice));
        assertEquals("检查到您手机没有安装QQ客户端，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Both the package and an activity resolving the chat intent are registered before the
        // second click.
        shadowOf(main.getPackageManager()).installPackage(qq);
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = qq.packageName;
        chat.activityInfo.name = "Chat";
        Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000000"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(qqIntent, chat);
        // The second click must start an intent whose data matches the chat URI.
        assertEquals(qqIntent.getData(), clickMineRow(R.id.rl_user_advice).getData());
    }

    @Test
    public void registryTracksScreensAndFinishAllFinishesThem() {
        ImportFileApplication app = (ImportFileApplication) RuntimeEnvironment.getApplication();
        // setup() runs through onResume, so this screen becomes the current activity.
        ActivityController<ExportActivity> export = Robolectric.buildActivity(ExportActivity.class).setup();
        assertSame(export.get(), app.getCurrentActivity());
        // Two entries: the main screen from launch() and this one, each added in
        // BaseActivity.onCreate.
        assertEquals(2, app.mActivitys.size());
        app.finishAll();
        // finishAll marks every registered screen as finishing without destroying it.
        assertTrue(main.isFinishing());
        assertTrue(export.get().isFinishing());
        export.destroy();
        // Destroying this screen removes its entry in onDestroy. The main screen is finishing but
        // not destroyed, so its entry stays.
        assertEquals(1, app.mActivitys.size());
    }
}
