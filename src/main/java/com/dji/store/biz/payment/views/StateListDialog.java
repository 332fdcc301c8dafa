/*
 * Wheel-style picker dialog over a list of StateModel rows that keeps the selected row in the
 * middle of a fixed window. show pads the data with showNum blank rows at each end into showData.
 * initView then sizes the list to 2·showNum+1 rows, wires the click and scroll listeners, and
 * builds a WheelAdapter that styles rows by their distance from the center. firstPosition tracks
 * the first visible row, so the centered row is showData[firstPosition + showNum], which is
 * data[firstPosition] because of the leading padding. showNum, the style arrays and the button
 * listener must be set before show, because show reads them.
 */
package com.dji.store.biz.payment.views;

import com.dji.store.biz.payment.R;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dji.store.basic.ladder.model.StateModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;


public class StateListDialog extends AlertDialog {

  private static final String TAG = "WheelListDialog";

  private Context mContext;

  private ListView mViewList;

  private List<StateModel> data;

  private View view;

  /**
   * Index into data of the row to center first.
   */
  private int defaultPosion;
  /**
   * Index of the first visible list row, which is also the index in data of the centered row.
   */
  private int firstPosition;
  /**
   * The value of firstPosition when scrolling last came to rest.
   */
  private int lastPosition;

  private WheelAdapter adapter;

  private List<StateModel> showData = new ArrayList<>();

  private View.OnClickListener listener;

  private int showNum = 3;
  private int itemHeight = dp2px(40);

  /**
   * Style levels by distance from the center: entry 0 is for the center row and entry i for rows i
   * away. refreshAround reads entries 0 to showNum, so each array needs at least showNum+1
   * entries.
   */
  private int[] textColor = { 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000 };
  private int[] textSize = { 15, 13, 12, 10 };
  private float[] textAlpha = { 1.0f, 0.8f, 0.7f, 0.5f };
  /**
   * Rounds half up by adding 0.5 before truncating: 40 dp at density 1.5 is 60.0, plus 0.5 gives
   * 60.5, which truncates to 60.
   */
  private int dp2px(float value) {
    final float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (value * scale + 0.5f);
  }

  public StateListDialog(Context context, List<StateModel> data, int defaultPosion) {
    super(context, R.style.biz_payment_style_dialog);
    mContext = context;
    this.data = data;
    this.defaultPosion = defaultPosion;
    view = LayoutInflater.from(context).inflate(R.layout.biz_payment_wheel_list, null);
  }

  private void initView() {

    View line1 = view.findViewById(R.id.line1);
    View line2 = view.findViewById(R.id.line2);

    ConstraintLayout mConstraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
    mViewList = (ListView) view.findViewById(R.id.list_view);

    ConstraintLayout.LayoutParams params =
        (ConstraintLayout.LayoutParams) mConstraintLayout.getLayoutParams();
    // Fits exactly 2·showNum+1 rows. With showNum 3 and 40 dp rows at density 2 (80 px), the
    // height is 7 × 80 − 2 = 558 px.
    params.height = itemHeight * (showNum * 2 + 1) - 2;

    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) line1.getLayoutParams();
    // The two divider lines mark the top and bottom of the center row, at 240 and 320 px for
    // showNum 3 and 80 px rows.
    params1.topMargin = itemHeight * showNum;

    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) line2.getLayoutParams();
    params2.topMargin = itemHeight * (showNum + 1);

    Button cancel = (Button) view.findViewById(R.id.btCancel);
    Button ok = (Button) view.findViewById(R.id.btOk);

    adapter = new WheelAdapter(mContext, showData);
    mViewList.setAdapter(adapter);
    // Putting showData[defaultPosion] at the top places data[defaultPosion], which is padded index
    // defaultPosion+showNum, in the center row.
    mViewList.setSelection(defaultPosion);
    refresh(adapter, defaultPosion + showNum);
    mViewList.smoothScrollToPosition(defaultPosion + showNum);
    mViewList.setOverScrollMode(View.OVER_SCROLL_NEVER);

    mViewList.setOnItemClickListener((parent, view, position, id) -> {
      // Only rows holding real data react; clicks on the blank padding rows are tracked and
      // nothing more.
      if (position - showNum >= 0 && position < showData.size() - showNum) {
        // The row just above center is moved by a fixed 40 dp scroll. After the 300 ms animation
        // it is selected at position − showNum, which puts it in the center.
        if (position + 1 == firstPosition + showNum) {
          mViewList.smoothScrollBy(-dp2px(40), 300);
          mViewList.postDelayed(() -> {
            mViewList.requestFocusFromTouch();
            mViewList.setSelection(position - showNum);
          }, 300);
        } else {
          if (position < firstPosition + showNum) {
            mViewList.smoothScrollByOffset(position - showNum - firstPosition + 1);
            firstPosition = position - showNum + 1;
          } else {
            // Rows below center: with showNum 3 and firstPosition 5 (center 8), a click on 10
            // scrolls by 2 and sets firstPosition to 7, making row 10 the center. A click on the
            // center itself scrolls by 0.
            mViewList.smoothScrollByOffset(position - showNum - firstPosition);
            firstPosition = position - showNum;
          }
        }
        // Restyles around the clicked row at once, without waiting for the scroll callbacks.
        refresh(adapter, position);
      }
      SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    });

    mViewList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        new StringBuilder().append("onItemClick: ").append(firstVisibleItem);
        // Restyles only when the first visible row changes, so the center styling follows the list
        // while it scrolls.
        if (firstVisibleItem < firstPosition) {
          firstPosition = firstVisibleItem;
          refresh(adapter, firstVisibleItem + showNum);
        } else {
          if (firstVisibleItem > firstPosition) {
            firstPosition = firstVisibleItem;
            refresh(adapter, firstVisibleItem + showNum);
          }
        }
      }

      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

        // When scrolling stops, asks the list to bring firstPosition into view and records the
        // center's data index in lastPosition.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          ListView m = mViewList;
          m.smoothScrollToPosition(firstPosition);
          lastPosition = firstPosition;
        }
      }
    });

    // Both buttons share one listener, which must tell them apart by the clicked view. It has to
    // be set before show, because initView attaches it.
    ok.setOnClickListener(listener);
    cancel.setOnClickListener(listener);
  }

  public int getLastPosition() {
    return lastPosition;
  }

  /**
   * Returns the data row now in the center; this is valid only after show has built showData.
   */
  public StateModel getPositionData() {
    return showData.get(firstPosition + showNum);
  }

  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  public void setShowNum(int showNum) {
    this.showNum = showNum;
  }

  public void setTextAlpha(float[] textAlpha) {
    this.textAlpha = textAlpha;
  }

  public void setTextColor(int[] textColor) {
    this.textColor = textColor;
  }

  public void setTextSize(int[] textSize) {
    this.textSize = textSize;
  }

  @Override public void show() {
    super.show();

    // Clearing first stops a repeated show from stacking extra padding rows.
    showData.clear();
    for (int i = 0; i < showNum; i++) {
      StateModel s = new StateModel();
      s.setText("");
      showData.add(s);
    }
    showData.addAll(data);
    for (int i = 0; i < showNum; i++) {
      StateModel s = new StateModel();
      s.setText("");
      showData.add(s);
    }
    initView();
    setContentView(view);
    Window win = getWindow();

    if (win != null) {
      // 屏幕居中
      win.setGravity(Gravity.CENTER);
    }
  }

  /**
   * Builds exactly showNum+1 entries from the current showNum, so setShowNum must be called first.
   */
  public void setTextColor(int color) {
    textColor = new int[showNum + 1];
    for (int i = 0; i < showNum + 1; i++) {
      textColor[i] = color;
    }
  }

  public void setTextSize(int size) {
    textSize = new int[showNum + 1];
    for (int i = 0; i < showNum + 1; i++) {
      textSize[i] = size;
    }
  }

  static void refresh(WheelAdapter adapter, int index) {
    adapter.refreshAround(index);
  }

  public class WheelAdapter extends BaseAdapter {

    public Context context;
    public List<StateModel> models;


    /**
     * Styles the rows 0 to showNum away from index with levels 0 to showNum, and the two rows
     * showNum+1 away with level showNum; rows farther away keep their previous style. For example,
     * with showNum 3 around row 8, row 8 gets size 15 and alpha 1.0, rows 7 and 9 get 13 and 0.8,
     * and rows 4 and 12 get 10 and 0.5.
     */
    public final void refreshAround(final int index) {
      for (int i = 0; i < showNum + 1; i++) {
        if (index + i < items.size()) {
          items.get(index + i).setAlphaAndSize(textAlpha[i], textSize[i]);
          items.get(index + i).setTextColor(textColor[i]);
        }

        if (index - i >= 0) {
          items.get(index - i).setAlphaAndSize(textAlpha[i], textSize[i]);
          items.get(index - i).setTextColor(textColor[i]);
        }
      }
      if (index + showNum + 1 < items.size()) {
        items.get(index + showNum + 1).setAlphaAndSize(textAlpha[showNum], textSize[showNum]);
        items.get(index + showNum + 1).setTextColor(textColor[showNum]);
      }

      if (index - showNum - 1 >= 0) {
        items.get(index - showNum - 1).setAlphaAndSize(textAlpha[showNum], textSize[showNum]);
        items.get(index - showNum - 1).setTextColor(textColor[showNum]);
      }
      notifyDataSetChanged();
    }

    public List<WheelItem> items = new ArrayList<>();

    /**
     * Initial styling centers on index showNum, the first real row. Indices 0 to 2·showNum+1 must
     * exist, so data needs at least two entries or the constructor throws
     * IndexOutOfBoundsException.
     */
    public WheelAdapter(Context context, List<StateModel> models) {
      this.models = models;
      this.context = context;
      for (StateModel model : models) {
        WheelItem item = new WheelItem(model.getText());
        items.add(item);
      }
      for (int i = 0; i < showNum + 1; i++) {
        items.get(i).setAlphaAndSize(textAlpha[showNum - i], textSize[showNum - i]);
        items.get(i).setTextColor(textColor[showNum - i]);
      }
      for (int i = showNum + 1; i < showNum * 2 + 1; i++) {
        items.get(i).setAlphaAndSize(textAlpha[i - showNum], textSize[i - showNum]);
        items.get(i).setTextColor(textColor[i - showNum]);
      }
      items.get(showNum * 2 + 1)
          .setAlphaAndSize(textAlpha[textAlpha.length - 1], textSize[textSize.length - 1]);
      items.get(showNum * 2 + 1).setTextColor(textColor[textColor.length - 1]);
    }

    @Override public StateModel getItem(int position) {
      return models.get(position);
    }

    @Override public int getCount() {
      return models.size();
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(context)
            .inflate(R.layout.biz_payment_wheel_list_item, parent, false);
      }
      TextView textView = (TextView) convertView.findViewById(R.id.text);
      WheelItem item = items.get(position);
      textView.setText(item.getText());
      textView.setAlpha(item.getAlpha());
      // The size is read in sp, the default unit of TextView.setTextSize.
      textView.setTextSize(item.getTextSize());
      textView.setTextColor(item.getTextColor());
      return convertView;
    }
  }

  public class WheelItem {
    public float alpha = 1.0f;
    public int textSize = 15;
    /**
     * Stays 0, which is fully transparent as an ARGB color, until the adapter constructor or a
     * refresh styles this row.
     */
    public int textColor;
    public String text;

    public WheelItem(String text) {
      this.text = text;
    }

    public float getAlpha() {
      return alpha;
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

    public void setAlphaAndSize(Float alpha, int size) {
      this.alpha = alpha;
      this.textSize = size;
    }

    public void setTextColor(int color) {
      this.textColor = color;
    }
  }
}
