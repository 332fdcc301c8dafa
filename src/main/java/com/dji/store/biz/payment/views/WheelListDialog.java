/*
 * A dialog that shows a list as a scroll wheel with a highlighted centre row. `show()` pads the
 * data with `showNum` empty entries at each end. `initView` sizes the list to 2 * `showNum` + 1
 * rows, with two divider lines around the centre row. `WheelAdapter` styles each row by its
 * distance from the centre. Click and scroll listeners keep `firstPosition`, the top visible row,
 * so the centre is `firstPosition + showNum`; `getPositionData` and `getLastPosition` read from
 * this. `showNum`, the style arrays and the listener are read when `show()` runs, so set them
 * before it.
 */
package com.dji.store.biz.payment.views;

import com.dji.store.biz.payment.R;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelData;

public class WheelListDialog extends AlertDialog {


    private static final String TAG = "WheelListDialog";
    private WheelAdapter adapter;

    /**
     * Index in the padded list of the top visible row; the centred entry is at `firstPosition +
     * showNum`.
     */
    private int firstPosition;
    /**
     * Set only when scrolling comes to rest, to that moment's `firstPosition`.
     */
    private int lastPosition;


    private Context mContext;

    private List<WheelData> data;
    /**
     * Padded copy of `data`, rebuilt on every `show()`.
     */
    private List<WheelData> showData = new ArrayList<WheelData>();
    private ListView mViewList;
    /**
     * Number of rows shown above and below the centre row.
     */
    private int showNum = 3;
    private View.OnClickListener listener;

    /**
     * Style arrays are indexed by distance from the centre, with 0 the centre row; each needs at
     * least `showNum + 1` entries because `refreshAround` reads index `showNum`.
     */
    private int textColor[] = {Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK};
    private int textSize[] = {15, 13, 12, 10};
    private float textAlpha[] = {1.0F, 0.8F, 0.7F, 0.5F};
    /**
     * Row height used to size the list and place the divider lines; click scrolling also moves by
     * 40 dp.
     */
    private int itemHeight = dp2px(40);
    /**
     * Index into the unpadded list; after padding it lands on the centre row.
     */
    private int defaultPosion;

    private View view;


    /**
     * Keeps one `WheelItem` per padded entry holding its current style. Restyling mutates these
     * and calls `notifyDataSetChanged`, and `getView` only copies them onto rows.
     */
    private class WheelAdapter extends BaseAdapter {

        private List<WheelData> data;
        private Context context;
        private List<WheelItem> items = new ArrayList<WheelItem>();

        /**
         * Initial styles assume the center is at index showNum, the first real entry. With showNum
         * 3, indices 0..3 get sizes 10, 12, 13, 15, indices 4..6 get 13, 12, 10, and index 7 gets
         * the last entry. Indices past the end of a short list are skipped.
         */
        public WheelAdapter(Context context, List<WheelData> data) {
            this.data = data;
            this.context = context;
            for (WheelData item : data) {
                items.add(new WheelItem(item.getText()));
            }

            for (int i = 0; i < showNum + 1 && i < items.size(); i++) {
                items.get(i).setStyle(textAlpha[showNum - i], textSize[showNum - i]);
                items.get(i).setColor(textColor[showNum - i]);
            }
            for (int i = showNum + 1; i < showNum * 2 + 1 && i < items.size(); i++) {
                items.get(i).setStyle(textAlpha[i - showNum], textSize[i - showNum]);
                items.get(i).setColor(textColor[i - showNum]);
            }
            if (showNum * 2 + 1 < items.size()) {
                items.get(showNum * 2 + 1).setStyle(textAlpha[textAlpha.length - 1], textSize[textSize.length - 1]);
                items.get(showNum * 2 + 1).setColor(textColor[textColor.length - 1]);
            }
        }

        @Override
        public WheelData getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // All four properties are set below on every call, so a recycled row never keeps a
            // stale style.
            if (convertView == null) {

                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.biz_payment_wheel_list_item, parent, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.text);

            WheelItem item = items.get(position);
            title.setText(item.getText());
            title.setAlpha(item.getTextAlpha());
            title.setTextSize(item.getTextSize());
            title.setTextColor(item.getTextColor());

            return convertView;
        }

        private void refreshAt(int position) {
            refreshAround(position);
        }

        /**
         * Takes the centre index. With `showNum` 3 and position 5: row 5 gets size 15, rows 4 and
         * 6 get 13, rows 3 and 7 get 12, and rows 2 and 8 get 10. The two steps after the loop
         * give rows 1 and 9, just outside the window, the outermost style too, so they look right
         * as they scroll in; rows farther out keep their old style.
         */
        private void refreshAround(int position) {
            for (int i = 0; i < showNum + 1; i++) {
                if (position + i < items.size()) {
                    items.get(position + i).setStyle(textAlpha[i], textSize[i]);
                    items.get(position + i).setColor(textColor[i]);
                }
                if (position - i >= 0) {
                    items.get(position - i).setStyle(textAlpha[i], textSize[i]);
                    items.get(position - i).setColor(textColor[i]);
                }
            }
            if (showNum + position + 1 < items.size()) {
                items.get(showNum + position + 1).setStyle(textAlpha[showNum], textSize[showNum]);
                items.get(showNum + position + 1).setColor(textColor[showNum]);
            }
            if (position - showNum - 1 >= 0) {
                items.get(position - showNum - 1).setStyle(textAlpha[showNum], textSize[showNum]);
                items.get(position - showNum - 1).setColor(textColor[showNum]);
            }

            notifyDataSetChanged();
        }

    }

    /**
     * Text plus current style; alpha defaults to 1 and size to 15, and colour stays 0 until
     * `setColor` is called.
     */
    private class WheelItem {
        private float textAlpha = 1.0f;
        private int textSize = 15;
        private int textColor;
        private String text;

        public float getTextAlpha() {
            return textAlpha;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public String getText() {
            return text;
        }


        public WheelItem(String text) {
            this.text = text;
        }

        public void setStyle(Float alpha, int textSize) {
            this.textAlpha = alpha;
            this.textSize = textSize;
        }

        public void setColor(int color) {
            this.textColor = color;
        }
    }

    /**
     * The list is copied, so later changes by the caller do not reach the wheel. The view is
     * inflated once and set as content in `show()`.
     */
    public WheelListDialog(Context context, List<? extends WheelData> list, int defaultPosion) {

        super(context, R.style.biz_payment_style_dialog);
        this.mContext = context;
        this.data = new ArrayList<WheelData>(list);
        this.defaultPosion = defaultPosion;
        view = LayoutInflater.from(context).inflate(R.layout.biz_payment_wheel_list, null);
    }

    /**
     * Call before `show()` and before the single-value `setTextSize` and `setTextColor`, which
     * size their arrays from `showNum`.
     */
    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }


    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    public void setTextSize(int[] textSize) {
        this.textSize = textSize;
    }

    /**
     * Fills `showNum + 1` slots with one value; with `showNum` 3 that is 4 entries.
     */
    public void setTextSize(int textSize) {
        this.textSize = new int[showNum + 1];
        for (int i = 0; i < showNum + 1; i++) {
            this.textSize[i] = textSize;
        }
    }

    public void setTextColor(int[] textColor) {
        this.textColor = textColor;
    }


    public void setTextColor(int textColor) {
        this.textColor = new int[showNum + 1];
        for (int i = 0; i < showNum + 1; i++) {
            this.textColor[i] = textColor;
        }
    }

    /**
     * Needs at least `showNum + 1` entries, like the other style arrays.
     */
    public void setTextAlpha(float[] textAlpha) {
        this.textAlpha = textAlpha;
    }


    @Override
    public void show() {
        super.show();
        // Cleared first so repeated `show()` calls do not pile up padding. Example: 5 entries with
        // `showNum` 3 give 11 rows, with real entries at 3 to 7.
        showData.clear();
        // empty padding items so the first and last entries can reach the center row
        for (int i = 0; i < showNum; i++) {
            WheelData item = new WheelData();
            item.setText("");
            showData.add(item);
        }
        showData.addAll(data);
        for (int i = 0; i < showNum; i++) {
            WheelData item = new WheelData();
            item.setText("");
            showData.add(item);
        }

        // Builds a fresh adapter each time, restyled from the current arrays.
        initView();
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }


    private void initView() {
        View line1 = view.findViewById(R.id.line1);
        View line2 = view.findViewById(R.id.line2);
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout);
        mViewList = (ListView) view.findViewById(R.id.list_view);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        // With a 40 dp row at density 2 and `showNum` 3, the height is 80 * 7 - 2 = 558 px, and
        // the lines sit at 240 and 320 px, bracketing the centre row.
        layoutParams.height = itemHeight * (showNum * 2 + 1) - 2;
        ((ConstraintLayout.LayoutParams) line1.getLayoutParams()).topMargin = itemHeight * showNum;
        ((ConstraintLayout.LayoutParams) line2.getLayoutParams()).topMargin = itemHeight * (showNum + 1);

        Button cancel = (Button) view.findViewById(R.id.btCancel);
        Button ok = (Button) view.findViewById(R.id.btOk);

        adapter = new WheelAdapter(mContext, showData);
        mViewList.setAdapter(adapter);
        // Putting padded index `defaultPosion` at the top centres data entry `defaultPosion`.
        // `firstPosition` is not set here; `onScroll` updates it once the list reports its top
        // row.
        mViewList.setSelection(defaultPosion);
        adapter.refreshAt(defaultPosion + showNum);
        mViewList.smoothScrollToPosition(defaultPosion + showNum);
        mViewList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mViewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Clicks on padding rows do not move the wheel, but they are still passed to
                // analytics below.
                if (position - showNum >= 0 && position < showData.size() - showNum) {
                    // The clicked row is directly above the centre: scroll up one row over 300 ms,
                    // then select `position - showNum` as the top row so the clicked row ends at
                    // the centre.
                    if (position + 1 == firstPosition + showNum) {
                        mViewList.smoothScrollBy(-dp2px(40), 300);
                        mViewList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewList.requestFocusFromTouch();
                                mViewList.setSelection(position - showNum);
                            }
                        }, 300);
                    } else if (position < firstPosition + showNum) {
                        mViewList.smoothScrollByOffset(position - showNum - firstPosition + 1);
                        firstPosition = position - showNum + 1;
                    } else {
                        mViewList.smoothScrollByOffset(position - showNum - firstPosition);
                        firstPosition = position - showNum;
                    }
                    adapter.refreshAt(position);
                }
                // Reports every click, including padding rows, to the analytics helper.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mViewList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is `SCROLL_STATE_IDLE`; on rest the list snaps so `firstPosition` is the
                // top row, and that row is recorded.
                if (scrollState == 0) {
                    mViewList.smoothScrollToPosition(firstPosition);
                    lastPosition = firstPosition;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only when the top visible index changes, then restyles around the new
                // centre; both branches do the same.
                if (firstVisibleItem < firstPosition) {
                    firstPosition = firstVisibleItem;
                    adapter.refreshAt(firstVisibleItem + showNum);
                } else if (firstVisibleItem > firstPosition) {
                    firstPosition = firstVisibleItem;
                    adapter.refreshAt(firstVisibleItem + showNum);
                }

            }
        });

        // One listener serves both buttons; the caller tells them apart by the view passed in.
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    /**
     * This padded top-row index equals the data index of the centred entry, because the padding
     * shifts by exactly `showNum`.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Reads the centre row of the padded list; before `show()` that list is empty, so the index is
     * out of range and the call throws.
     */
    public WheelData getPositionData() {
        return showData.get(firstPosition + showNum);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5, and
     * 27.5 + 0.5 truncates to 28.
     */
    private int dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
