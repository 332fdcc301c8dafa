package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dji.store.basic.ladder.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: the host screen, the view a subclass inflates into rootView, view
 * binding, and event delivery to the subclass's @Subscribe methods while its view exists.
 * Subclasses set their views up in setupViews.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity activity;
    protected View rootView;
    /** The progress layout a subclass returned; its content view is shown in it. */
    protected ViewGroup mContainer;
    protected LocationHelper locationHelper = LocationHelper.getInstance();
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * Subclasses that inflate into rootView return it through here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view.getId() == com.dji.store.basic.ladder.R.id.progress_container && rootView != null && rootView != view) {
            // The subclass inflated its content into rootView and returned the progress layout.
            mContainer = (ViewGroup) view;
            mContainer.removeAllViews();
            mContainer.addView(rootView);
        } else {
            rootView = view;
        }
        unbinder = ButterKnife.bind(this, rootView);
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupViews(view);
        initViews(view);
    }

    /** Hook: sets the subclass's views up once its view exists. */
    public void initViews(View view) {
    }

    public void setupViews(View view) {
    }

    /** The page's name for tracking. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public BaseActivity getHostActivity() {
        return activity;
    }

    public Context hostContext() {
        return getContext();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private boolean hasSubscribers() {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hook: reads the fragment's arguments before its views are set up. */
    public void initArgs() {
    }

    /** Hook: sets the fragment's views up once its host exists. */
    public void initViews() {
    }
}
