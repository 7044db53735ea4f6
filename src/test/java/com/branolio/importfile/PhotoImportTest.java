/*
 * Tests photo import end to end against the local OcrServer. takePhoto clicks the take-photo
 * button and catches the ACTION_IMAGE_CAPTURE intent. It writes the bundled numbers.png into that
 * intent's EXTRA_OUTPUT URI, reports RESULT_OK, and then polls the main looper until rows or a
 * toast appear. The success test runs the server on port 8866 and checks the two recognised rows
 * and the six contact inserts made on confirm. The failure test starts no server and checks only
 * the toast.
 */
package com.branolio.importfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.activitys.PhotoImportActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import ocr.OcrServer;

/** Photo import: the camera's photo goes to the OCR stand-in, its lines become contacts. */
@RunWith(RobolectricTestRunner.class)
public class PhotoImportTest {

    /** FileProvider keeps its roots in a static cache, which outlives each test's own folders. */
    @Before
    public void forgetFileProviderRoots() {
        // Clearing the cache makes FileProvider rebuild its path roots from this test's files
        // directory the next time a URI is made or opened.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Takes the committed photo of two numbers as the camera's result and waits for the OCR answer. */
    private PhotoImportActivity takePhoto(boolean answered) throws Exception {
        PhotoImportActivity activity = Robolectric.buildActivity(PhotoImportActivity.class).setup().get();
        activity.findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Proves the output URI comes from the app's own FileProvider, which is the URI that
        // openOutputStream writes through.
        assertEquals("com.branolio.importfile.fileProvider", output.getAuthority());
        try (InputStream in = getClass().getResourceAsStream("/numbers.png");
             OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
        }
        // The result intent is null because the photo is already in the file behind EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView list = activity.findViewById(R.id.rv_photo);
        // Polls at most 300 times at 50 ms each, about 15 s. The loop ends when the list gets
        // rows. When answered is false, it also ends at the first toast; when true, toasts are
        // ignored and only rows or the time limit stop it.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0 && (answered || ShadowToast.shownToastCount() == 0); i++) {
            Thread.sleep(50);
            // Runs callbacks that the background request posts back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void recognisedNumbersAreListedAndConfirmInsertsThem() throws Exception {
        // The same port that OcrServer.main uses when no port is given.
        HttpServer server = OcrServer.start(8866);
        try {
            PhotoImportActivity activity = takePhoto(true);
            RecyclerView list = activity.findViewById(R.id.rv_photo);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("联系方式:13912345678", ((TextView) list.getChildAt(1).findViewById(R.id.tv_orc_number)).getText().toString());

            // Granted only now, after recognition, because only the insert step needs it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
            activity.findViewById(R.id.tv_photo).performClick();
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
            // Three inserts per recognised line (raw contact, name, phone). Index 1 is the first
            // line's name, 2 its phone and 5 the second line's phone.
            assertEquals(6, inserts.size());
            assertEquals("新联系人", inserts.get(1).getContentValues().getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            assertEquals("13800138000", inserts.get(2).getContentValues().getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
            assertEquals("13912345678", inserts.get(5).getContentValues().getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
            assertEquals("导入成功!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so
            // unreachableServiceToasts finds no server whatever the test order.
            server.stop(0);
        }
    }

    @Test
    public void unreachableServiceToasts() throws Exception {
        // Nothing listens on the OCR port in this test, so the request fails and polling stops at
        // the first toast.
        takePhoto(false);
        assertEquals("识别失败,请重新拍照!", ShadowToast.getTextOfLatestToast());
    }
}
