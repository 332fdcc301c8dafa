/*
 * A Glide target that writes every load outcome into the nearby-store sheet's header image view,
 * reaching it through the dialog's view holder each time, so that holder must be set before Glide
 * calls back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dji.store.biz.plus.nearby.NearbyStoreDialog;

/** Puts the store's loaded picture (or the placeholder) into the sheet's round header. */
public class StoreHeaderLoadListener extends CustomTarget<Drawable> {
    private final NearbyStoreDialog dialog;

    public StoreHeaderLoadListener(NearbyStoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        dialog.viewHolder.imvUserHeader.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // With no error drawable set on the request, Glide passes null here and the header is left
        // empty.
        dialog.viewHolder.imvUserHeader.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide calls this when the request is cleared or the target reused; the old picture must
        // leave the view here, as Glide may recycle its bitmap.
        dialog.viewHolder.imvUserHeader.setImageDrawable(placeholder);
    }
}
