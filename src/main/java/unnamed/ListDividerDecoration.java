/*
 * Draws a one-pixel horizontal line under chosen rows of a vertical RecyclerView, starting
 * insetStart pixels from the left edge. getItemOffsets reserves one pixel below each chosen row
 * and onDraw paints into that gap, so both must choose rows by the same test. A null position list
 * chooses every row; an empty list chooses none.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-pixel line under the rows at the given positions of a vertical list, inset from the start.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private int insetStart;
    private List<Integer> positions = new ArrayList<>();

    /**
     * Keeps the empty position list and the Paint's default colour until setColor and
     * setDividerPositions are called.
     */
    public ListDividerDecoration(Context context, int orientation) {
    }

    /** A line under every row, in the colour of a colour drawable, inset from the start. */
    public ListDividerDecoration(Context context, int orientation, int drawableRes, int insetStart) {
        android.graphics.drawable.Drawable line = context.getDrawable(drawableRes);
        // A drawable that is null or not a plain ColorDrawable falls back to a fixed colour.
        paint.setColor(line instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) line).getColor() : 0xFFE0E0E0);
        this.insetStart = insetStart;
        // Null makes every row get a line.
        this.positions = null;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInsetStart(int insetStart) {
        this.insetStart = insetStart;
    }

    public void setDividerPositions(List<Integer> positions) {
        this.positions = positions;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (positions == null || positions.contains(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (positions == null || positions.contains(parent.getChildAdapterPosition(child))) {
                // The line spans from insetStart to the list's full width, filling the one pixel
                // reserved below the row.
                c.drawRect(insetStart, child.getBottom(), parent.getWidth(), child.getBottom() + 1, paint);
            }
        }
    }
}
