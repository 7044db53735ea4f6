/*
 * Immutable record of one file: its name, full path and modification time as text.
 * CodeUtils.getFilesAllName fills the time in the yyyy-MM-dd HH:mm:ss form.
 */
package com.branolio.importfile.bean;

public class FileBean {
    private String fileName;
    private String filePath;
    private String createTime;

    public FileBean(String fileName, String filePath, String createTime) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.createTime = createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCreateTime() {
        return createTime;
    }
}
