/*
 * One object can serve as any of five view listener types. Each callback passes its configured
 * method name, the exact parameter types of that callback and its arguments to invoke. invoke
 * finds a method with that signature on the handler's class or a superclass and calls it
 * reflectively. An unset or empty name makes the event do nothing, so both long-click callbacks
 * then return false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Hands a view's events to the handler's methods named in the fields, called with the
 * listener's own arguments. A long click is consumed when the method returns true.
 */
public class ViewEventListener implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener {

    public String clickMethod;
    public String longClickMethod;
    public String itemClickMethod;
    public String itemLongClickMethod;
    public String itemSelectMethod;
    public String noSelectMethod;
    private final Object handler;

    public ViewEventListener(Object handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        invoke(clickMethod, new Class<?>[]{View.class}, v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a method returning Boolean true consumes the long click. A void method yields null,
        // which counts as false.
        return Boolean.TRUE.equals(invoke(longClickMethod, new Class<?>[]{View.class}, v));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are boxed into Integer and Long here, and reflection unboxes them.
        // Because getDeclaredMethod matches types exactly, the handler must declare primitive int
        // and long, not Integer or Long.
        invoke(itemClickMethod, new Class<?>[]{AdapterView.class, View.class, int.class, long.class},
                parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return Boolean.TRUE.equals(invoke(itemLongClickMethod,
                new Class<?>[]{AdapterView.class, View.class, int.class, long.class}, parent, view, position, id));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        invoke(itemSelectMethod, new Class<?>[]{AdapterView.class, View.class, int.class, long.class},
                parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        invoke(noSelectMethod, new Class<?>[]{AdapterView.class}, parent);
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // getDeclaredMethod sees only methods declared on that exact class, private ones included,
        // so the loop climbs the hierarchy. For example, a private onSave(View) declared in a base
        // activity is found on the second step.
        for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                // Needed so private and package-private handler methods can be called.
                method.setAccessible(true);
                return method.invoke(handler, args);
            } catch (NoSuchMethodException e) {
                // declared further up
            } catch (Exception e) {
                // Any other reflection failure, including an exception thrown inside the handler
                // method itself, is rethrown unchecked, so the event callback fails instead of
                // being ignored.
                throw new RuntimeException(e);
            }
        }
        // This is reached only after every class up to Object has been searched without a match.
        throw new IllegalStateException("no method " + name + " on " + handler.getClass().getName());
    }
}
