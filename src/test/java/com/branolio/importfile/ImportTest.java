/*
 * Tests the two spreadsheet import flows in Robolectric. Before each test, a two-row .xls is
 * written with ExcelUtil and WRITE_CONTACTS is granted. The fast-import tests send a VIEW intent
 * that the manifest must route to FastImportActivity, then replay the intent it starts into
 * FastResultActivity, check the listed rows and click confirm. The folder-import test instead
 * feeds a content URI back through the ACTION_GET_CONTENT picker. Each confirm is checked through
 * the insert statements the shadow content resolver records, or through the latest toast when
 * inserts fail.
 */
package com.branolio.importfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branolio.importfile.activitys.FastImportActivity;
import com.branolio.importfile.activitys.FastResultActivity;
import com.branolio.importfile.activitys.FileImportActivity;
import com.branolio.importfile.bean.ContactBean;
import com.branolio.importfile.tools.ExcelUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/** Fast import (FastImportActivity, FastResultActivity) and folder import (FileImportActivity). */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    /**
     * Robolectric's application for this test; the helpers use it for permissions, the package
     * manager and the shadow content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by exportedFile before every test, so each test reads a freshly written sheet.
     */
    private File xls;

    /** An .xls as the export job writes it, in a folder whose path holds "storage" as a device's does. */
    @Before
    public void exportedFile() {
        File folder = new File(app.getFilesDir(), "storage");
        // The folder must exist before initExcel creates the workbook in it; the boolean from
        // mkdirs is not checked.
        folder.mkdirs();
        xls = new File(folder, "contacts.xls");
        // A header row of two columns comes first; assertRows expects 2 items, so the readers list
        // only the two data rows written next.
        ExcelUtil.initExcel(xls.getPath(), "contacts", new String[]{"姓名", "手机号"});
        ExcelUtil.writeObjListToExcel(Arrays.asList(new ContactBean("张三", "13800000001"),
                new ContactBean("李四", "13800000002")), xls.getPath(), app);
        // Granted for every test, so a confirm can reach the contacts provider;
        // failedInsertToastsImportFailed gets its failure from the provider instead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
    }

    private Uri fileProviderUri() throws Exception {
        // No provider exists for this authority here; the shadow content resolver serves the
        // stream registered on the next line.
        Uri uri = Uri.parse("content://com.tencent.mm.external.fileprovider/attachment/contacts.xls");
        // A FileInputStream can be read only once, so every call opens a new stream for the URI.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(xls));
        return uri;
    }

    /** Another app views the .xls: the manifest's filter picks FastImportActivity, which hands on the rows. */
    private FastResultActivity openWith(Uri uri) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.ms-excel");
        // Fails here if the manifest's filters send this MIME type to a different activity.
        assertEquals(FastImportActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup() runs create, start and resume, so the file is read and the next activity is
        // started during the build.
        Activity fast = Robolectric.buildActivity(FastImportActivity.class, view).setup().get();
        // Robolectric records started activities without launching them, so the recorded intent is
        // built into FastResultActivity by hand.
        Intent next = shadowOf(fast).getNextStartedActivity();
        return Robolectric.buildActivity(FastResultActivity.class, next).setup().get();
    }

    private static void assertRows(Activity activity, int listId) {
        // Runs work queued on the main looper before the list is read, so getChildAt sees bound
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second data row; the header row is not among the adapter's items.
        View second = list.getChildAt(1);
        assertEquals("李四", ((TextView) second.findViewById(R.id.tv_orc_name)).getText().toString());
        assertEquals("13800000002", ((TextView) second.findViewById(R.id.tv_orc_number)).getText().toString());
    }

    /** The inserts recorded by the content resolver: a raw contact, its name and its phone, per row. */
    private void assertContactsInserted() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Six inserts, three per row in row order. The second row's raw contact is therefore at
        // index 3, its name at 4 and its phone at 5.
        assertEquals(6, inserts.size());
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, inserts.get(3).getUri());
        ContentValues name = inserts.get(4).getContentValues();
        assertEquals("李四", name.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        ContentValues phone = inserts.get(5).getContentValues();
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone.getAsString(ContactsContract.Data.MIMETYPE));
        assertEquals("13800000002", phone.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        // Both data rows must carry the same raw contact id, which joins the name and the phone to
        // one contact.
        assertEquals(phone.getAsLong(ContactsContract.Data.RAW_CONTACT_ID), name.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
        assertEquals("导入成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fastImportByPathReadsRowsAndConfirmInsertsContacts() {
        FastResultActivity result = openWith(Uri.fromFile(xls));
        assertRows(result, R.id.rv_fast);
        result.findViewById(R.id.tv_fast).performClick();
        assertContactsInserted();
        // A successful confirm also closes the result page.
        assertTrue(result.isFinishing());
    }

    @Test
    public void fastImportByFileProviderUriReadsRows() throws Exception {
        assertRows(openWith(fileProviderUri()), R.id.rv_fast);
    }

    @Test
    public void folderImportListsPickedFileAndConfirmInsertsContacts() throws Exception {
        FileImportActivity activity = Robolectric.buildActivity(FileImportActivity.class).setup().get();
        activity.findViewById(R.id.tv_choose).performClick();
        // The picker is started for a result. Its intent is handed back with RESULT_OK and the
        // content URI, as a file manager would answer.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(fileProviderUri()));
        assertRows(activity, R.id.rv_file);
        activity.findViewById(R.id.tv_file).performClick();
        assertContactsInserted();
    }

    @Test
    public void failedInsertToastsImportFailed() {
        // Contacts inserts now go to this provider, which returns null for every insert.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        openWith(Uri.fromFile(xls)).findViewById(R.id.tv_fast).performClick();
        assertEquals("导入失败,请重新导入!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWeChatWithoutItToasts() {
        // Granted before the activity is built. Robolectric's package manager lists no other
        // installed app, which is the "without it" case in the test's name.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity fast = Robolectric.buildActivity(FastImportActivity.class).setup().get();
        fast.findViewById(R.id.tv_open_wixin).performClick();
        assertEquals("检查到您手机没有安装QQ客户端，请安装后使用该功能!", ShadowToast.getTextOfLatestToast());
    }
}
