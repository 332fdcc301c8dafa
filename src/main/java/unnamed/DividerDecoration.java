package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under each row of a vertical list, starting `size` pixels from the left, but for the rows
 * at the skipped positions: `height` pixels in the paint's colour, or a drawable resource.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private Drawable drawable;
    private int size;
    private List<Integer> skipPositions = new ArrayList<>();

    public DividerDecoration(Context context, int height) {
        this.height = height;
    }

    /** A vertical list's divider drawn with a drawable resource, `inset` pixels from the left. */
    public DividerDecoration(Context context, int orientation, int drawableRes, int inset) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        height = drawable.getIntrinsicHeight();
        size = inset;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSkipPositions(List<Integer> skipPositions) {
        this.skipPositions = skipPositions;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!skipPositions.contains(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!skipPositions.contains(parent.getChildAdapterPosition(child))) {
                if (drawable != null) {
                    drawable.setBounds(size, child.getBottom(), parent.getWidth(), child.getBottom() + height);
                    drawable.draw(c);
                } else {
                    c.drawRect(size, child.getBottom(), parent.getWidth(), child.getBottom() + height, paint);
                }
            }
        }
    }
}
