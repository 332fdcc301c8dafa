/*
 * ButterKnife view binding for LocationSearchActivity. The constructor first lets the base binding
 * bind its views, then looks up the search field and delete icon by id, failing if either is
 * missing or has another type. unbind clears those two fields before unbinding the base, and
 * calling it a second time throws IllegalStateException because target is already null.
 */
package com.dji.store.basic.ladder.base.activity.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dji.store.basic.ladder.R;
import com.dji.store.basic.ladder.base.activity.BaseRecyclerActivity_ViewBinding;

public class LocationSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public LocationSearchActivity target;

    @UiThread
    public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.imvDelete = Utils.findRequiredViewAsType(source, R.id.imv_delete, "field 'imvDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocationSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.imvDelete = null;

        super.unbind();
    }
}
