/*
 * Robolectric tests for the contact export flow. Each test starts from a fake contacts provider
 * holding two phone rows, with the export folder under the test's external storage. Exporting from
 * the contacts screen must produce one .xls file there. The export list must then open and share
 * that file through the FileProvider. Other tests check that confirming with nothing selected only
 * toasts, and that the list is empty when no export ran.
 */
package com.branolio.importfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.activitys.ContactActivity;
import com.branolio.importfile.activitys.ExportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

/** Export contacts (ContactActivity) to .xls and the export list (ExportActivity). */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The export folder for every test; contactScreen points the activity at it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "ImportFile");

    @Before
    public void deviceContacts() {
        // FileProvider keeps its roots in a static cache, which outlives each test's own folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Granted before any activity starts, so the permission checks pass in every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        // Two contacts in this order; the tests rely on index 1 being 李四.
        cursor.setResults(new Object[][]{{"张三", "13800000001"}, {"李四", "13800000002"}});
        // Any query on Phone.CONTENT_URI through the shadow resolver returns this cursor.
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
    }

    private ContactActivity contactScreen() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // On a device /sdcard is the external storage directory; here that is a folder of the test's.
        ReflectionHelpers.setField(activity, "filePath", folder.getPath());
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void selectAllExportsEveryContactThenOpensAndSharesTheFile() throws Exception {
        ContactActivity activity = contactScreen();
        activity.findViewById(R.id.cb_all).performClick();
        activity.findViewById(R.id.tv_insure).performClick();

        File[] files = folder.listFiles();
        // Exactly one file means the single confirm wrote one workbook.
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet("contacts");
        String[][] expected = {{"姓名", "手机号"}, {"张三", "13800000001"}, {"李四", "13800000002"}};
        // Three rows: the header plus both contacts, in cursor order.
        assertEquals(expected.length, sheet.getRows());
        for (int row = 0; row < expected.length; row++) {
            assertEquals(expected[row][0], sheet.getCell(0, row).getContents());
            assertEquals(expected[row][1], sheet.getCell(1, row).getContents());
        }
        // A successful export closes the contacts screen.
        assertTrue(activity.isFinishing());

        // The intent the contacts screen started is replayed to build the export list.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ExportActivity list = Robolectric.buildActivity(ExportActivity.class, next).setup().get();
        // Row 0 stands for the only file in the folder.
        View row = ((RecyclerView) list.findViewById(R.id.rv_export)).getChildAt(0);
        assertEquals(files[0].getName(), text(row, R.id.tv_name));
        row.findViewById(R.id.tv_open).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The open intent carries the Excel MIME type and a content URI from the app's
        // FileProvider authority rather than a file path.
        assertEquals("application/vnd.ms-excel", open.getType());
        Uri uri = open.getData();
        assertEquals("com.branolio.importfile.fileProvider", uri.getAuthority());
        row.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser. The wrapped SEND intent sits in EXTRA_INTENT and must stream the
        // same URI as open.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void confirmWithNothingCheckedToastsThenOneCheckedRowIsExportedAlone() throws Exception {
        ContactActivity activity = contactScreen();
        activity.findViewById(R.id.tv_insure).performClick();
        // With no row checked: a toast, no folder created, and the screen stays open.
        assertEquals("请选择要导出的联系人!", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
        assertFalse(activity.isFinishing());

        // Child 1 is the second cursor row.
        View second = ((RecyclerView) activity.findViewById(R.id.rv_contact)).getChildAt(1);
        assertEquals("联系方式:13800000002", text(second, R.id.tv_number));
        second.findViewById(R.id.cb_contact).performClick();
        activity.findViewById(R.id.tv_insure).performClick();
        // The first confirm created nothing, so the folder's only file is the one this confirm
        // wrote.
        Sheet sheet = Workbook.getWorkbook(folder.listFiles()[0]).getSheet(0);
        // Two rows: the header and the single checked contact.
        assertEquals(2, sheet.getRows());
        assertEquals("李四", sheet.getCell(0, 1).getContents());
    }

    @Test
    public void missingFolderListsNothing() {
        ExportActivity list = Robolectric.buildActivity(ExportActivity.class).setup().get();
        // No export ran in this test, so the list has no rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_export)).getAdapter().getItemCount());
    }
}
