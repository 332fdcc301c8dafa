/*
 * Wires a CitySelectActivity to its layout. The constructor looks up eight required views in
 * source: header, search input, clear button, letter overlay, side letter bar, search result list,
 * empty view and city RecyclerView. Each is stored in the matching activity field. unbind nulls
 * every one of them, so the fields hold views only between construction and unbind.
 */
package com.dji.store.biz.plus.city;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
  public CitySelectActivity target;

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and has the named type, failing with the quoted field
    // name otherwise, so a layout missing any of these views stops binding.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchInput'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.imv_search_clear, "field 'clearButton'", ImageView.class);
    target.letterOverlay = Utils.findRequiredViewAsType(source, R.id.txt_letter_overlay, "field 'letterOverlay'", TextView.class);
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'searchResultList'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_city, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity target = this.target;
    // Releasing twice throws; the target reference is cleared before the fields so the activity is
    // no longer held by this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.searchInput = null;
    target.clearButton = null;
    target.letterOverlay = null;
    target.sideLetterBar = null;
    target.searchResultList = null;
    target.emptyView = null;
    target.recyclerView = null;
  }
}
