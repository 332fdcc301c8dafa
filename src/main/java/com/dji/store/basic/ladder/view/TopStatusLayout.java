/*
 * A header bar view that inflates its layout into itself, takes optional title text from an XML
 * attribute, and exposes setters for the left and right icons and click handlers. The two toggle
 * methods share the tabWhite flag to switch between a grey and a white colour scheme. The other
 * two scheme methods apply white styling without touching that flag.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class TopStatusLayout extends FrameLayout {
    /**
     * Holds a single attribute, so index 0 of the obtained TypedArray is the title text.
     */
    public static final int[] ATTRS = {R.attr.top_status_layout_text};

    public int mode = 0;

    public ImageView leftIcon;

    public ImageView rightIcon;

    public TextView centerTitle;

    /**
     * Set only by setTabWhite and cleared only by setTabTransparent. Each of those returns early
     * when the flag already matches, so repeated calls do not restyle the views.
     */
    public boolean tabWhite = false;

    public View tabBackView;

    public LinearLayout headerLeft;

    public LinearLayout headerRight;

    public TopStatusLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Inflating with attachToRoot true returns this layout itself, so the lookups below search
     * this view's own children.
     */
    public final void init(Context context, AttributeSet attrs) {
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.basic_ladder_top_status_layout, this, true);
        String text = "";
        // The one-argument constructor passes null attrs, so its title stays an empty string.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            text = typedArray.getString(0);
            typedArray.recycle();
        }
        headerLeft = (LinearLayout) itemView.findViewById(R.id.header_left);
        headerRight = (LinearLayout) itemView.findViewById(R.id.header_right);

        tabBackView = itemView.findViewById(R.id.vTabBack);
        centerTitle = (TextView) itemView.findViewById(R.id.header_center);
        // If the attribute is absent, getString returns null and the title is shown empty.
        centerTitle.setText(text);
        leftIcon = (ImageView) itemView.findViewById(R.id.iv_left);
        rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
    }

    public void setLeftIcon(int id) {
        leftIcon.setImageResource(id);
    }

    public void setRightIcon(int id) {
        rightIcon.setImageResource(id);
    }

    /**
     * Handlers go on the whole header_left container rather than the icon, so taps anywhere in
     * that container fire them.
     */
    public void setLeftListener(OnClickListener listener) {
        headerLeft.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        headerRight.setOnClickListener(listener);
    }

    public TopStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setStatusBarCallback(StatusBarCallback callback) {
    }

    public void setTabTransparent() {
        if (!tabWhite)
            return;
        tabWhite = false;
        tabBackView.setBackgroundColor(Color.parseColor("#9FA3A6"));
        centerTitle.setTextColor(Color.parseColor("#FFFFFF"));
        leftIcon.setImageResource(R.drawable.header_back);
    }

    public void setTabWhite() {
        if (tabWhite)
            return;
        tabWhite = true;
        tabBackView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        leftIcon.setImageResource(R.drawable.header_back);
    }

    /**
     * Same styling as setTabWhite but leaves tabWhite as it was, so the toggle methods keep acting
     * on the state they last set.
     */
    public void setForWhiteBackground() {
        tabBackView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        leftIcon.setImageResource(R.drawable.header_back);
    }

    public void setForLeftIcon() {
        tabBackView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        // The white scheme again, but the left icon shows the delete drawable instead of the back
        // arrow.
        leftIcon.setImageResource(R.drawable.delete);
    }

    public interface StatusBarCallback {
    }
}
