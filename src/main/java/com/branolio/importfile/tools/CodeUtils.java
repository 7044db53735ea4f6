/*
 * Static helpers for the screens: time text, folder listing, MIME lookup, and package and intent
 * checks. They also hold the import path. getUriToPath copies a picked document into the cache,
 * and readExcel turns that file's first sheet into name and number pairs. addReadContact then
 * writes those pairs into the device contacts provider. readExcel and getUriToPath print and
 * swallow exceptions instead of throwing, so callers only ever see an empty or short result.
 */
package com.branolio.importfile.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.MimeTypeMap;

import com.branolio.importfile.bean.FileBean;
import com.branolio.importfile.bean.ReadExeclBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class CodeUtils {
    /**
     * Each method builds its own SimpleDateFormat with this pattern, so no formatter instance is
     * shared between threads.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    // 时间转时间戳
    public static String dateToStamp(String time) throws ParseException {
        // Parses in the default time zone and returns epoch milliseconds as decimal text; two
        // times one second apart differ by 1000. Text that does not match the pattern throws
        // ParseException to the caller.
        return String.valueOf(new SimpleDateFormat(TIME_FORMAT).parse(time).getTime());
    }

    // 文件夹下所有文件
    public static List<FileBean> getFilesAllName(String folder) {
        List<FileBean> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory, which gives an
        // empty list. Subfolders are listed just like files.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(new FileBean(file.getName(), file.getPath(),
                        new SimpleDateFormat(TIME_FORMAT).format(new Date(file.lastModified()))));
            }
        }
        return list;
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        // Unknown extensions fall back to the wildcard type.
        return type == null ? "*/*" : type;
    }

    // 是否安装了某个应用
    public static boolean isClientAvailable(Context context, String packageName) {
        try {
            // Flags 0 only asks whether the package exists. An absent package throws
            // NameNotFoundException, which is read as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidIntent(Context context, Intent intent) {
        // True when the package manager lists at least one activity for the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    // 读取 .xls 第一张表: 第0行是表头, 第0列姓名, 第1列手机号
    public static ArrayList<ReadExeclBean> readExcel(String path) {
        ArrayList<ReadExeclBean> list = new ArrayList<>();
        try {
            // This workbook API reads only the binary .xls format. A missing or unreadable file
            // throws and leaves the list empty.
            Workbook workbook = Workbook.getWorkbook(new File(path));
            Sheet sheet = workbook.getSheet(0);
            // Starting at 1 skips the header row, so a sheet holding only the header gives an
            // empty list. If a row fails partway, the rows read before it are still returned.
            for (int i = 1; i < sheet.getRows(); i++) {
                list.add(new ReadExeclBean(sheet.getCell(0, i).getContents(), sheet.getCell(1, i).getContents()));
            }
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // content uri 的内容复制到缓存文件, 返回其路径
    public static String getUriToPath(Context context, Uri uri) {
        // The cache file is named after the URI's last path segment, so a later document with the
        // same segment overwrites the earlier copy.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when the copy failed. readExcel then finds a missing, empty or
        // partial file and returns no rows.
        return file.getPath();
    }

    // 写入通讯录: 每行一个联系人(原始联系人, 姓名, 手机号); 全部写入才返回 true
    public static boolean addReadContact(Context context, List<ReadExeclBean> list) {
        ContentResolver resolver = context.getContentResolver();
        for (ReadExeclBean bean : list) {
            // An empty raw contact is inserted first. Its id, parsed from the returned URI, links
            // the name and phone data rows below.
            Uri rawUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
            if (rawUri == null) {
                return false;
            }
            long rawId = ContentUris.parseId(rawUri);
            ContentValues name = new ContentValues();
            name.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            name.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            name.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, bean.getName());
            ContentValues phone = new ContentValues();
            phone.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, bean.getNumber());
            phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            // The name row goes in before the phone row, and the || skips the phone insert when
            // the name insert fails.
            if (resolver.insert(ContactsContract.Data.CONTENT_URI, name) == null
                    || resolver.insert(ContactsContract.Data.CONTENT_URI, phone) == null) {
                // Returns at the first failure without undoing earlier inserts. For example, with
                // three beans and the second one's phone insert failing: the first contact is
                // complete, the second has only a raw contact and a name, and the third is never
                // written.
                return false;
            }
        }
        // An empty list reaches here at once and reports success.
        return true;
    }
}
