/*
 * Binds views and their event handlers to an activity's fields each time a layout is set. Each
 * setContentView overload lets the framework install the layout first and then runs injectViews.
 * injectViews reflects over the fields of the runtime class and its superclasses and fills every
 * still-null field carrying ViewInject with its view. It then passes the field to bindListener,
 * which installs a ViewEventListener holding the activity and a handler method name as a click,
 * long-click, item-click or item-long-click listener. Incoming intents are also forwarded to the
 * analytics push helper.
 */
package dji.thirdparty.afinal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Field;

import unnamed.ViewEventListener;
import unnamed.ViewInject;
import unnamed.Select;
import unnamed.EventType;

public abstract class FinalActivity extends Activity {
    public FinalActivity() {
        getClass().getSimpleName();
    }

    // Fills annotated view fields and binds their listeners, walking up the class hierarchy
    // until the framework classes are reached.
    public final void injectViews() {
        // The walk starts at the concrete subclass, so fields declared on every app-level ancestor
        // are injected too, not only those of the class that was instantiated.
        Class<?> sup = getClass();
        // Stopping at the first class whose name starts with "android." keeps reflection off the
        // framework's own private fields; null ends the walk if no such class is met.
        while (sup != null && !sup.getName().startsWith("android.")) {
            Field[] declaredFields = sup.getDeclaredFields();
            if (declaredFields != null && declaredFields.length > 0) {
                for (Field field : declaredFields) {
                    try {
                        field.setAccessible(true);
                        // Only null fields are touched, so a field filled earlier (for example by
                        // a previous setContentView call) keeps its view and does not get a second
                        // listener. Primitive fields box to a non-null value and are skipped.
                        if (field.get(this) == null) {
                            ViewInject viewInject = field.getAnnotation(ViewInject.class);
                            if (viewInject != null) {
                                int id = viewInject.id();
                                // An id of 0 means the annotation names the view instead. With
                                // name "title", the id becomes whatever getIdentifier reports for
                                // "title" of type "id" in this app's package.
                                if (id == 0) {
                                    String idStr = viewInject.name();
                                    if (!idStr.equals(null)) {
                                        id = getResources().getIdentifier(idStr, "id", getPackageName());
                                    }
                                }
                                field.set(this, findViewById(id));
                                // The type codes 1 to 4 select click, long-click, item-click and
                                // item-long-click. An annotation element left blank makes that
                                // call return without binding anything.
                                bindListener(field, viewInject.click(), 1);
                                bindListener(field, viewInject.longClick(), 2);
                                bindListener(field, viewInject.itemClick(), 3);
                                bindListener(field, viewInject.itemLongClick(), 4);
                                Select select = viewInject.select();
                                // Item selection is bound only when a selected-method name is
                                // given, and only if the injected view is an AdapterView; any
                                // other view type is passed over silently.
                                if (!TextUtils.isEmpty(select.selected())) {
                                    String selected = select.selected();
                                    String noSelected = select.noSelected();
                                    Object object = field.get(this);
                                    if (object instanceof AdapterView) {
                                        AdapterView<?> absListView = (AdapterView<?>) object;
                                        ViewEventListener selectListenerAdapter = new ViewEventListener(this);
                                        selectListenerAdapter.itemSelectMethod = selected;
                                        selectListenerAdapter.noSelectMethod = noSelected;
                                        absListView.setOnItemSelectedListener(selectListenerAdapter);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures are caught per field, so a lookup or binding error on one field
                        // is printed and the walk goes on with the next field.
                        e.printStackTrace();
                    }
                }
            }
            sup = sup.getSuperclass();
        }
    }

    public final void bindListener(Field field, String methodName, int type) throws Exception {
        // A null or whitespace-only method name means no handler was requested, so nothing is read
        // or installed.
        if (methodName != null && methodName.trim().length() != 0) {
            Object view = field.get(this);
            // The switch cases 0 to 3 install the click, long-click, item-click and
            // item-long-click listener; any other value falls to default and binds nothing.
            switch (EventType.ordinal(type)) {
                case 0:
                    // A view of the wrong type, including a null field when findViewById found
                    // nothing, is left without a listener and raises no error.
                    if (view instanceof View) {
                        ViewEventListener listener = new ViewEventListener(this);
                        listener.clickMethod = methodName;
                        ((View) view).setOnClickListener(listener);
                        return;
                    }
                    return;
                case 1:
                    if (view instanceof View) {
                        ViewEventListener listener = new ViewEventListener(this);
                        listener.longClickMethod = methodName;
                        ((View) view).setOnLongClickListener(listener);
                        return;
                    }
                    return;
                case 2:
                    if (view instanceof AbsListView) {
                        ViewEventListener listener = new ViewEventListener(this);
                        listener.itemClickMethod = methodName;
                        ((AbsListView) view).setOnItemClickListener(listener);
                        return;
                    }
                    return;
                case 3:
                    if (view instanceof AbsListView) {
                        ViewEventListener listener = new ViewEventListener(this);
                        listener.itemLongClickMethod = methodName;
                        ((AbsListView) view).setOnItemLongClickListener(listener);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be installed before injectViews runs, or findViewById would find none of
        // the annotated views.
        super.setContentView(layoutResID);
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
