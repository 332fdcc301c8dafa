/*
 * Lets the user pick a limited number of photos from the device's external image store and returns
 * them to the caller. onCreate injects the routed bundle and binds the views. initData then works
 * out the limit and starts a background MediaStore query whose rows go to the grid adapter.
 * Checking a cell calls addPicture, which adds a thumbnail to the horizontal strip, while
 * unchecking a cell or tapping a thumbnail calls removePicture. selectedViewMap, keyed by file
 * path, and mSelectedList change together: the map drives the limit check and the counter, and the
 * list is what the finish button returns.
 */
package com.dji.store.biz.plus.me;

import com.dji.store.biz.plus.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.model.Picture;
import com.dji.store.basic.ladder.view.Header;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.PictureAdapter;

/**
 * 添加图片
 */
@Route(path = "/plus/PicturesSelectActivity")
public class PicturesSelectActivity extends BasePhotoActivity {

    /**
     * Set by ARouter.getInstance().inject(this) from the intent's "bundle" extra. It may carry
     * "picturesSize" (photos the caller already has) and "picturesMaxSize".
     */
    @Autowired
    Bundle bundle;

    private Header header;
    private Button finishButton;
    private LinearLayout selectLayout;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout bottomLayout;
    private GridView gridView;
    private TextView noContentText;

    private PictureAdapter mAdapter;
    private List<Picture> mResult;
    private ArrayList<Picture> mSelectedList;
    private int maxSize = 0;
    /**
     * File path mapped to its thumbnail in selectLayout. Its size is the selected count used for
     * the limit check and the finish button text.
     */
    private Map<String, ImageView> selectedViewMap = new HashMap<>();
    /**
     * How many more photos may be picked in this session. initData overwrites it before any view
     * shows it.
     */
    private int mLimitSize = 6;

    public final static String portraitPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DjiStore/Portrait";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which reads the injected bundle.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_photo_select);
        header = findViewById(R.id.header);
        finishButton = findViewById(R.id.btn_finish);
        selectLayout = findViewById(R.id.layout_select);
        horizontalScrollView = findViewById(R.id.horizontal_view);
        bottomLayout = findViewById(R.id.layout_bottom);
        gridView = findViewById(R.id.grid_view);
        noContentText = findViewById(R.id.txt_no_content);

        initHeader(header);
        // initData starts the async load before initView creates mAdapter. This works because
        // onPostExecute runs on the main thread, so it cannot run before onCreate returns.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.pageEnd(getName());
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.pageStart(getName());
        EventTracker.onResume(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (null != bundle) {
            int size = bundle.getInt("picturesSize", 0);
            // With no bundle the limit is 6. With picturesSize 2 and picturesMaxSize 9 it is 9 - 2
            // = 7. With picturesMaxSize 0 it is 6 - 2 = 4. When size is at or above the maximum
            // the limit is zero or negative, so every check is rejected.
            maxSize = bundle.getInt("picturesMaxSize", 6);
            if (maxSize > 0) {
                mLimitSize = maxSize - size;
            } else {
                mLimitSize = 6 - size;
            }
            Logger.debug("initData mLimitSize = " + mLimitSize + " size = " + size);
        } else {
            mLimitSize = 6;
        }
        mResult = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        loadPictures();
    }

    @Override
    public void initHeader(Header header) {
        super.initHeader(header);
        header.setCenterText(R.string.gallery, null);
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter starts with the empty mResult list; the loaded rows arrive later through
        // setPictures.
        mAdapter = new PictureAdapter(this, mResult);
        gridView.setAdapter(mAdapter);
        finishButton.setText(getString(R.string.finish_text, "0/" + mLimitSize));
        mAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton button, int position, Picture picture, boolean isCheck) {
                Logger.debug("onItemClick position = " + position + " isChecked = " + isCheck);
                if (isCheck) {
                    // The cell has already toggled on by the time this runs, so over the limit it
                    // is turned back off and a toast shows the limit.
                    if (selectedViewMap.size() >= mLimitSize) {
                        button.setChecked(false);
                        showNotifyToast(getString(R.string.picture_limit_count, mLimitSize));
                        return;
                    }
                    // Skips a path that is already in the map, so the same file cannot be added
                    // twice.
                    if (!selectedViewMap.containsKey(picture.getFilePath())) {
                        addPicture(picture, button);
                    }
                } else {
                    removePicture(picture, button);
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Nothing selected keeps the screen open with a prompt. Otherwise the selected
                // Picture list goes back under the "pictures" extra with RESULT_OK.
                if (CollectionUtils.isEmpty(mSelectedList)) {
                    showNotifyToast(R.string.select_please_image);
                } else {
                    Intent data = new Intent();
                    data.putExtra("pictures", mSelectedList);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhotoReady(File photoFile) {
    }

    /**
     * Returns false and does nothing if the path is already selected. Otherwise it creates a
     * thumbnail, marks the picture and its toggle as checked, records the thumbnail in both
     * collections, updates the "n/limit" counter and scrolls the strip to its end.
     */
    private boolean addPicture(Picture picture, ToggleButton button) {
        if (selectedViewMap.containsKey(picture.getFilePath())) {
            return false;
        }

        // Inflated with selectLayout as parent but not attached, so the layout params come from
        // the XML, and the view is added explicitly below.
        ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.biz_plus_include_imageview, selectLayout, false);
        Logger.debug("addPath getFilePath = " + picture.getFilePath());
        // Prefers the MediaStore content URI when the Picture can produce one, and otherwise loads
        // from the raw file path.
        if (picture.canGetFileUri()) {
            ImageLoader.display(this, picture.getFileUri(), view, false);
        } else {
            ImageLoader.display(this, picture.getFilePath(), view);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping a thumbnail in the strip deselects the picture, just as unchecking its
                // grid cell does.
                removePicture(picture, button);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        picture.setSelected(true);
        button.setChecked(true);
        selectLayout.addView(view);
        selectedViewMap.put(picture.getFilePath(), view);
        mSelectedList.add(picture);
        finishButton.setText(getString(R.string.finish_text, selectedViewMap.size() + "/" + mLimitSize));
        Logger.debug("addPath mMap.size() = " + selectedViewMap.size());
        // Delayed so the strip has been measured with the new child. For example, content 500px
        // wide in a 360px viewport scrolls by 140px, while content narrower than the viewport
        // gives a non-positive offset and no scroll.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int needScrollOffset = selectLayout.getMeasuredWidth() - horizontalScrollView.getWidth();
                if (needScrollOffset > 0) {
                    horizontalScrollView.smoothScrollTo(needScrollOffset, 0);
                }
            }
        }, 100);
        return true;
    }

    /**
     * Undoes addPicture for a selected path: it clears the flags, removes the thumbnail and both
     * collection entries, and refreshes the counter. It returns false when the path was not
     * selected.
     */
    private boolean removePicture(Picture picture, ToggleButton button) {
        if (selectedViewMap.containsKey(picture.getFilePath())) {
            picture.setSelected(false);
            button.setChecked(false);
            selectLayout.removeView(selectedViewMap.get(picture.getFilePath()));
            selectedViewMap.remove(picture.getFilePath());
            mSelectedList.remove(picture);
            finishButton.setText(getString(R.string.finish_text, selectedViewMap.size() + "/" + mLimitSize));
            Logger.debug("removePath mMap.size() = " + selectedViewMap.size());
            return true;
        }
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPictures() {
        Logger.debug("loadPhotoFromMediaStorage");
        showWaitingDialog(R.string.please_wait);
        new AsyncTask<String, Void, List<Picture>>() {
            @Override
            public List<Picture> doInBackground(String... strings) {
                Logger.debug("doInBackground");
                List<Picture> pictures = new ArrayList<>();
                ContentResolver cr = getContentResolver();
                // The column indexes read below follow this order: name, data path, width, height,
                // id.
                String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media._ID};
                String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " desc";
                // A LIKE filter with wildcards on both sides drops any image whose path contains
                // portraitPath, the folder of saved portrait images.
                String selection = " " + MediaStore.Images.Media.DATA + " not like '%" + portraitPath + "%'"; // 排除ladder头像
                // try-with-resources closes the cursor on every path. A null cursor makes the task
                // return null instead of a list.
                try (Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder)) {
                    if (null == cursor) return null;
                    while (cursor.moveToNext()) {
                        Picture picture = new Picture();
                        picture.setFilename(cursor.getString(cursor.getColumnIndex(projection[0])));
                        picture.setFilePath(cursor.getString(cursor.getColumnIndex(projection[1])));
                        picture.setWidth(cursor.getInt(cursor.getColumnIndex(projection[2])));
                        picture.setHeight(cursor.getInt(cursor.getColumnIndex(projection[3])));
                        int imageId = cursor.getInt(cursor.getColumnIndex(projection[4]));
                        // The content URI is the external images URI with the row's _ID appended
                        // as a path segment.
                        picture.setFileUriString(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(imageId)).build().toString());

                        // Marks a row as selected if an equal Picture is already in the selection.
                        // What counts as equal depends on Picture.equals.
                        if (null != mSelectedList && mSelectedList.contains(picture)) {
                            picture.setSelected(true);
                        }
                        File file = new File(picture.getFilePath());
                        // Rows whose file no longer exists on disk are left out of the grid.
                        if (file.exists()) {
                            pictures.add(picture);
                        }

                    }
                }
                return pictures;
            }

            @Override
            public void onPostExecute(List<Picture> pictures) {
                // When the activity is finishing, the method returns early and the dialog and
                // adapter are left alone.
                if (isFinishing()) return;
                hideWaitingDialog();
                if (null == pictures) {
                    Logger.debug("onPostExecute list == null");
                } else {
                    Logger.debug("onPostExecute list.size() == " + pictures.size());
                }
                // Receives null when the query returned no cursor.
                mAdapter.setPictures(pictures);
            }
        }.execute();
    }
}
