/*
 * Tracks one image on the device: an in-memory bitmap, a file, a path, a filename, a URI kept as a
 * string, a remote URL, its dimensions, and selected and compressed flags. Identity rests on the
 * filename alone, because equals and hashCode compare only that field. The class is Serializable;
 * the bitmap is transient, and the URI is held as a String because android.net.Uri is Parcelable
 * rather than Serializable.
 */
package com.dji.store.basic.ladder.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.Serializable;

public class Picture implements Serializable {
    /**
     * transient, so after Java deserialization getBitmap returns null and the image must be
     * reloaded from the file or path.
     */
    private transient Bitmap mBitmap; // 图片bimap对象
    private File mFile;// 图片file对象
    private String filePath;// 图片路径
    private String filename;// 图片名字
    private String fileUriString;
    private String skypixelUrl; // skypixel的url地址

    public Picture() {

    }

    private int width;
    private int height;
    private boolean isSelected;
    private boolean isCompressed;

    /**
     * True only on API level 29 and above, and only when a URI string has been set. Example: on
     * API 28 it is false even when a URI is present.
     */
    public boolean canGetFileUri() {
        return Build.VERSION.SDK_INT > 28 && getFileUri() != null;
    }

    @Override
    public boolean equals(Object obj) {
        // Two pictures are equal exactly when both have the same non-null filename; the path,
        // file, size and flags are ignored.
        if (obj == null || getFilename() == null) {
            return false;
        } else {
            return getFilename().equals(((Picture) obj).getFilename());
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same filename always gives the same hash, and a null
        // filename gives 0.
        return getFilename() == null ? 0 : getFilename().hashCode();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public File getFile() {
        return mFile;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getFileUri() {
        // Parses the stored string on every call; returns null if setFileUriString was never
        // called or was given null.
        return fileUriString == null ? null : Uri.parse(fileUriString);
    }

    public String getFilename() {
        return filename;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 获取skypixel地址
     */
    public String getSkypixelUrl() {
        return skypixelUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setCompressed(boolean isCompressed) {
        this.isCompressed = isCompressed;
    }

    public void setFile(File file) {
        this.mFile = file;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUriString(String fileUriString) {
        this.fileUriString = fileUriString;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 设置skypixel图片地址
     */
    public void setSkypixelUrl(String url) {
        this.skypixelUrl = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Joins four fields with semicolons, e.g. "a.jpg;/sdcard/a.jpg;640;480"; a null name or
        // path prints as "null".
        return getFilename() + ";" + getFilePath() + ";" + getWidth() + ";" + getHeight();
    }
}
