/*
 * Creates and appends to .xls files with the jxl library. initExcel makes a new workbook whose
 * first sheet has a header row. writeObjListToExcel later adds one row per contact below whatever
 * rows exist. The file must already exist as a workbook before appending; otherwise the exception
 * is printed and nothing is written.
 */
package com.branolio.importfile.tools;

import android.content.Context;

import com.branolio.importfile.bean.ContactBean;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelUtil {

    // 新建 .xls, 第一张表写入表头
    public static void initExcel(String filePath, String sheetName, String[] colName) {
        try {
            // The workbook created here is written over any file already at the path.
            WritableWorkbook workbook = Workbook.createWorkbook(new File(filePath));
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 每个联系人追加一行: 姓名, 手机号
    public static void writeObjListToExcel(List<ContactBean> objList, String fileName, Context c) {
        try {
            File file = new File(fileName);
            Workbook old = Workbook.getWorkbook(file);
            // jxl's read workbook cannot be modified, so a writable copy of it is made and written
            // back to the same file.
            WritableWorkbook workbook = Workbook.createWorkbook(file, old);
            WritableSheet sheet = workbook.getSheet(0);
            for (ContactBean bean : objList) {
                // getRows grows with each added cell, so each contact lands on the next free row.
                // After the header, contacts go to rows 1, 2 and so on.
                int row = sheet.getRows();
                sheet.addCell(new Label(0, row, bean.getName()));
                sheet.addCell(new Label(1, row, bean.getNumber()));
            }
            workbook.write();
            workbook.close();
            // The source workbook is closed only after the copy has been written.
            old.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
