/*
 * Adds gaps around the cells of a two-column RecyclerView grid and paints the whole list area in
 * one colour beneath them, so the gaps show that colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dji.store.biz.purchase.shopcart.fragment.ShopCartFragment;

/** Spacing between the cells of the cart's two-column grid, painted in the page's colour. */
public class CartItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public CartItemDecoration(ShopCartFragment fragment, int spacing, int color) {
        this.spacing = spacing;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Even positions are the left column: full spacing on the outer side and half on the
        // inner, so two neighbours add up to one full gap; e.g. spacing 16 gives 16 and 8 on the
        // left cell, 8 and 16 on the right.
        outRect.left = position % 2 == 0 ? spacing : spacing / 2;
        outRect.right = position % 2 == 0 ? spacing / 2 : spacing;
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so this rectangle stays behind the cells.
        c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), paint);
    }
}
