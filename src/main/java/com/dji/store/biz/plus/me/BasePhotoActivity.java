/*
 * Base activity that gets a picture from the gallery or the camera, can send it through a system
 * crop activity, and passes the resulting File to onPhotoReady for subclasses to override. Dialogs
 * and permission checks start the flows, and onActivityResult dispatches on the three request
 * codes. cropEnabled, the aspect and output sizes, and croppedFile and cameraTempFile are shared
 * state: they must be set before a flow starts, because the result handler reads them when the
 * external activity returns. onCreate resets cropEnabled to false, so subclasses enable cropping
 * after calling super.
 */
package com.dji.store.biz.plus.me;

import com.dji.store.biz.plus.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dji.store.basic.ladder.base.activity.location.BaseLocationActivity;
import com.dji.store.hook.StartActivityInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.FileUriUtils;
import unnamed.Logger;
import unnamed.NameGenerator;
import unnamed.PermissionCallback;
import unnamed.PhotoPicker;
import unnamed.StorageDirs;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UriPathUtils;

/**
 * 添加图片基类，包括拍照，裁剪，获取图片来源设置
 **/
public abstract class BasePhotoActivity extends BaseLocationActivity {
    /**
     * Request codes matched in onActivityResult; the three must stay distinct.
     */
    public final static int REQUEST_CAMERA = 10;
    public final static int REQUEST_GALLERY = 11;
    public final static int REQUEST_CROP = 12;
    /**
     * When false, camera and gallery results skip cropping and go straight to onPhotoReady; it
     * also decides whether createCropIntent adds the crop extras.
     */
    public boolean cropEnabled;
    /**
     * Crop output size in pixels, sent as the outputX/outputY extras; showPhotoSourceDialog
     * overwrites it with 1080×660.
     */
    public int outputX = 400;
    public int outputY = 400;
    public boolean multiSelect;//选取多张照片
    /**
     * Crop frame ratio. showPhotoSourceDialog sets 18:11, which matches 1080:660 because 1080/60 =
     * 18 and 660/60 = 11.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    /**
     * Destination of the current crop, or the final file when cropping is off; the REQUEST_CROP
     * branch reads it.
     */
    public File croppedFile;
    /**
     * File the camera app writes into; it must still be set when REQUEST_CAMERA returns.
     */
    public File cameraTempFile;

    /**
     * Static entry that runs the permission-gated PhotoPicker flow on the given activity.
     */
    public static void pickGalleryImage(BasePhotoActivity activity, Bundle savedInstanceState) {
        activity.pickPhotoWithPermission(savedInstanceState);
    }

    /**
     * 获取存储权限
     */
    public static String[] getStoragePermissions() {
        // API 33 and above asks only for READ_MEDIA_IMAGES; older versions ask for storage read
        // and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    // android.permission.READ_EXTERNAL_STORAGE已废弃
                    // 替换为android.permission.READ_MEDIA_IMAGES
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a fixed upload/temp.jpg in the app's pictures
     * storage, so each call overwrites the previous file. Returns null if the folder can't be
     * created or the write fails.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        File file;
        try {
            //Compressed and converted to JPG format file
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "upload";
            File fileRoot = new File(path);
            // mkdir creates only the last folder level, so the parent pictures directory must
            // already exist.
            if (!fileRoot.exists() && !fileRoot.mkdir()) {
                return null;
            }
            file = new File(path + "/temp" + ".jpg");
            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            }
            //Compress complete
        } catch (Exception e) {
            new StringBuilder().append(e.getLocalizedMessage()).append(": private File bitmapToFile(Bitmap bitmap)");
            return null;
        }
        return file;
    }

    /**
     * Fixes the crop geometry at 1080×660 (18:11) and single selection, then offers the two
     * sources; item index 1 is the camera and any other index is the gallery.
     */
    public void showPhotoSourceDialog() {
        outputX = 1080;
        outputY = 660;
        aspectX = 18;
        aspectY = 11;
        multiSelect = false;
        CharSequence[] items = {getString(R.string.gallery), getString(R.string.camera)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_image)
                .setItems(items, (dialog, which) -> {
                    if (which == 1) {
                        checkCameraPermissionAndCapture();
                    } else {
                        // This gallery path uses a plain ACTION_PICK intent, and its result comes
                        // back as REQUEST_GALLERY with no storage permission check.
                        Intent pickPhotoIntent = createPickIntent();
                        StartActivityInterceptor.startActivityForResult(BasePhotoActivity.this, pickPhotoIntent, REQUEST_GALLERY);
                    }
                }).show();
    }

    public File getPicturesFile(String fileName) {
        File fileDir = StorageDirs.getDir(Environment.DIRECTORY_PICTURES, this);
        return new File(fileDir, fileName);
    }

    /**
     * Builds a NameGenerator name with a .jpg suffix in the same pictures directory that
     * getPicturesFile uses.
     */
    public File createTempPictureFile() {
        String fileName = NameGenerator.generate() + ".jpg";
        return new File(StorageDirs.getDir(Environment.DIRECTORY_PICTURES, this), fileName);
    }

    public Intent createCameraIntent(File outputFile) {
        // A null return from this method makes startCameraCapture stop without launching anything.
        if (outputFile == null) {
            return null;
        }

        Uri outputFileUri = FileUriUtils.getUri(this, outputFile);
        if (outputFileUri == null) {
            return null;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera writes its image to EXTRA_OUTPUT, so the result handler reads cameraTempFile
        // instead of the returned intent data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return intent;
    }

    /**
     * Builds a request for a system crop activity that reads uri and writes to mOutputFile; the
     * parameters shadow the fields of the same names, which startCrop passes in.
     */
    public Intent createCropIntent(Uri uri, Uri mOutputFile, int aspectX, int aspectY, int outputX, int outputY) {
        Logger.debug("getImageFromCrop outputX = " + outputX);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");// 设置数据源

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputFile); // 设置输出路径

        // Without cropEnabled the intent carries only the source, the output and the scale extras,
        // with no crop frame or output size.
        if (cropEnabled) {
            intent.putExtra("crop", "true");// 裁剪
            intent.putExtra("aspectX", aspectX);// 裁剪框比例
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX); // 输出图片大小
            intent.putExtra("outputY", outputY);
            Logger.debug("getImageFromCrop outputX = " + outputX + " outputY = " + outputY);
        }

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // return-data false asks the cropper to write to EXTRA_OUTPUT instead of returning a
        // bitmap, which is why REQUEST_CROP reads croppedFile.
        intent.putExtra("return-data", false);

        return intent;
    }

    public Intent createPickIntent() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoIntent.setType("image/*");
        return pickPhotoIntent;
    }

    /**
     * Sets multi-select and offers the same two sources. The gallery choice goes through the
     * storage-permission check and PhotoPicker instead of REQUEST_GALLERY, and the crop geometry
     * fields are left as they are.
     */
    public void showMultiPhotoDialog(Bundle savedInstanceState) {
        Logger.debug("getMultiPhoto");

        multiSelect = true;

        CharSequence[] items = {getString(R.string.gallery), getString(R.string.camera)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_image)
                .setItems(items, (dialog, which) -> {
                    if (which == 1) {
                        checkCameraPermissionAndCapture();
                    } else {
                        pickGalleryImage(BasePhotoActivity.this, savedInstanceState);
                    }
                }).show();
    }

    /**
     * Reads the DATA column from the first row of a media query, and managedQuery ties the cursor
     * to the activity's lifecycle. A missing column or an empty result makes this throw, and
     * startCrop turns that into a toast.
     */
    public final String queryDataPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(
                uri,
                proj,
                null,
                null,
                null);
        int colum_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(colum_index);
    }

    /**
     * 处理完图片（裁剪、拍摄、选取），被调用
     */
    public void onPhotoReady(File result) {

    }

    /**
     * Chooses by API level: up to Android 9 (API 28) the URI is resolved to a filesystem path, and
     * newer versions decode the stream and save it again through saveBitmapToFile, so the result
     * is the shared temp.jpg.
     */
    public final File resolveFileFromUri(Uri uri) {
        // android 9及以下使用图片路径
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return getFileFromPath(uri);
        }
        // android 9以上使用输入流转成bitmap，重新生成文件
        return getFileFromStream(uri);
    }

    /**
     * Returns null when no path can be resolved; the File is not checked for existence.
     */
    public final File getFileFromPath(Uri uri) {
        String strPath = UriPathUtils.getPath(this, uri);
        Logger.debug("onActivityResult strPath = " + strPath);
        if (StringUtils.isEmpty(strPath)) {
            return null;
        }
        return new File(strPath);
    }

    /**
     * Decodes the whole image into memory and encodes it again; returns null on undecodable data
     * or on any exception.
     */
    public final File getFileFromStream(Uri uri) {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            File file;
            if (bitmap != null && (file = saveBitmapToFile(bitmap)) != null) {
                return file;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Opens PhotoPicker only after storage permission is granted; a denial does nothing more here.
     */
    public final void pickPhotoWithPermission(Bundle savedInstanceState) {
        checkPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean havePermission) {
                if (havePermission) {
                    PhotoPicker.open(BasePhotoActivity.this, savedInstanceState);
                }
            }
        }, R.string.permission_storage, R.string.permission_storage, getStoragePermissions());
    }

    /**
     * Points the crop output at a fresh file, converts a file: source URI through FileUriUtils so
     * another app can read it, and launches the crop for REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        croppedFile = createTempPictureFile();

        if (croppedFile == null) {
            Logger.debug("startActionCrop mCroppedFile = null");
            return;
        }

        // The output stays a file: URI; only the source URI is converted.
        Uri contentUri = Uri.fromFile(croppedFile);
        Logger.debug("startActionCrop contentUri = " + contentUri.toString());

        if (uri.getScheme() != null && uri.getScheme().equals("file")) {
            uri = FileUriUtils.getUri(this, new File(uri.getPath()));
        }

        Intent intent = createCropIntent(uri, contentUri, aspectX, aspectY, outputX, outputY);
        // If no activity handles the crop action, a toast is shown and no result follows.
        if (intent.resolveActivity(getPackageManager()) != null) {

            try {
                StartActivityInterceptor.startActivityForResult(this, intent, REQUEST_CROP);
            } catch (SecurityException e) {
                String path;
                try {
                    path = queryDataPath(uri);
                } catch (Exception e1) {
                    ToastUtils.showToast("图片获取失败");
                    return;
                }

                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast("图片获取异常");
                    return;
                }

                File croppedImageFile = new File(path);
                // A missing file also gets the too-large message.
                if (!croppedImageFile.exists() || croppedImageFile.length() >= 1024 * 1024 * 2) {
                    ToastUtils.showToast("图片过大，请选择小尺寸图片");
                } else {
                    onPhotoReady(croppedImageFile);
                }
            }
        } else {
            ToastUtils.showToast("应用未找到");
        }
    }

    public void startCameraCapture() {
        // The fixed name means each capture reuses the same camera.temp file.
        cameraTempFile = getPicturesFile("camera.temp");
        if (cameraTempFile == null) {
            return;
        }

        Intent intent = createCameraIntent(cameraTempFile);
        if (intent == null) {
            return;
        }

        StartActivityInterceptor.startActivityForResult(this, intent, REQUEST_CAMERA);
    }

    public void checkCameraPermissionAndCapture() {
        String[] cameraPermissions = {Manifest.permission.CAMERA};
        // Uses a settings-guide message for the denial case; capture starts only when permission
        // is granted.
        checkPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Logger.debug("havePermission");
                    startCameraCapture();
                }
            }
        }, R.string.permission_camera, R.string.permission_camera_setting_guide, cameraPermissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Results other than RESULT_OK, such as a cancel, are ignored for all three request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // Guards against a camera result that arrives with no capture file recorded.
                    if (cameraTempFile == null) {
                        Logger.debug("onActivityResult mTempFile = null");
                        return;
                    }
                    if (cropEnabled) {
                        // The camera file is turned into a shareable URI before cropping, and
                        // startCrop then writes to a new croppedFile.
                        Uri uri = FileUriUtils.getUri(this, cameraTempFile);
                        startCrop(uri);
                    } else {
                        croppedFile = cameraTempFile;
                        onPhotoReady(croppedFile);
                    }
                    break;
                case REQUEST_CROP:
                    // The crop app wrote into the croppedFile that startCrop set.
                    onPhotoReady(croppedFile);
                    break;
                case REQUEST_GALLERY:
                    if (null == data) {
                        return;
                    }
                    Uri cutUri = data.getData();
                    if (null == cutUri) {
                        return;
                    }

                    Logger.debug("onActivityResult uri = " + cutUri.getPath());
                    if (cropEnabled) {
                        startCrop(cutUri);
                    } else {
                        // Without cropping, the picked URI is turned into a File according to API
                        // level, and a failure shows a read-error toast.
                        File photoResult = resolveFileFromUri(cutUri);
                        if (photoResult == null) {
                            showNotifyToast(R.string.data_read_error);
                            break;
                        }
                        croppedFile = photoResult;
                        onPhotoReady(croppedFile);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses that want cropping must set it after calling
        // super.
        cropEnabled = false;
    }
}
