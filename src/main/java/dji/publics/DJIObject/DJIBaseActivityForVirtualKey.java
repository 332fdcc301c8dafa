package dji.publics.DJIObject;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;

import dji.thirdparty.afinal.FinalActivity;

public class DJIBaseActivityForVirtualKey extends FinalActivity {
    public Window window;

    public DJIBaseActivityForVirtualKey() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DJIBaseActivityForVirtualKey.this.setImmersiveMode(DJIBaseActivityForVirtualKey.this.window);
                        break;
                }
                return false;
            }
        });
    }

    // Hides the navigation bar in sticky immersive mode with a full-screen layout.
    public void setImmersiveMode(Window w) {
        w.getDecorView().setSystemUiVisibility(5634);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is a touch down, so each press re-applies the mode after the bars have been
        // shown.
        if (ev.getAction() == 0) {
            setImmersiveMode(this.window);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.window = getWindow();
        setImmersiveMode(this.window);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // window is set here, after the layout exists, and again on resume. The View overloads do
        // not set it, yet touch and resume handling both read it.
        this.window = getWindow();
    }
}
