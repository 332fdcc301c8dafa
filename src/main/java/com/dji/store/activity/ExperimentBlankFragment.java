/*
 * Shows a spinner while it fetches the experiment named in its arguments, and an error view that
 * retries the fetch when tapped. The fetch starts when the view is created, after the retry
 * listener is attached. A valid result is saved to the shared experiment store and announced with
 * an ExperimentsUpdateEvent on the default EventBus. The fragment does not change its own views on
 * success. The fragment lifecycle callbacks also report to the analytics fragment tracker after
 * calling super.
 */
package com.dji.store.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.event.ExperimentsUpdateEvent;
import com.dji.store.basic.ladder.model.Experiment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.RequestHelper;
import unnamed.ExperimentService;
import unnamed.ExperimentStore;

public class ExperimentBlankFragment extends Fragment {

    @BindView(R.id.iv_gray_circle)
    public ImageView mGrayCircle;

    @BindView(R.id.layout_network_error)
    public LinearLayout mErrorView;
    /**
     * Read from the "experimentName" argument; stays null when the fragment has no arguments, and
     * is passed to the fetch as it stands.
     */
    public String experimentName;
    /**
     * Created lazily by showLoadingState and set back to null by showErrorState, so every new
     * loading cycle after an error builds a fresh animation.
     */
    public RotateAnimation rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            experimentName = getArguments().getString("experimentName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experiment_blank, container, false);
        // Fills the @BindView fields, which onViewCreated and the state methods dereference, so it
        // must run before the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before the first load so the error view can retry as soon as it
        // appears.
        setRetryListener();

        loadExperiment();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void loadExperiment() {
        // The spinner is shown before the request is sent, so a fast failure still lands after the
        // loading state and hides it.
        showLoadingState();

        ExperimentService.fetchExperiment(experimentName, new RequestHelper.RequestCallback<Experiment>() {
            @Override
            public void onSuccess(Experiment entity) {
                // An entity that fails its own validity check is treated like a request failure,
                // so the user sees the retry view rather than an endless spinner.
                if (entity.isValid()) {
                    ExperimentStore.INSTANCE.saveExperiment(entity);
                    EventBus.getDefault().post(new ExperimentsUpdateEvent());
                } else {
                    onFailure(0, "");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showErrorState();
            }
        });
    }

    public final void showErrorState() {
        mGrayCircle.setVisibility(View.GONE);
        // Precondition: showLoadingState must have run first, because this dereferences the
        // animation it created.
        rotateAnimation.cancel();
        rotateAnimation = null;
        mErrorView.setVisibility(View.VISIBLE);
    }

    public final void showLoadingState() {
        mErrorView.setVisibility(View.GONE);
        mGrayCircle.setVisibility(View.VISIBLE);
        if (rotateAnimation == null) {
            // Pivots at half the view's own width and height, so the circle spins about its
            // centre.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One full turn every 800 ms, repeated until showErrorState cancels it.
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        mGrayCircle.startAnimation(rotateAnimation);
    }

    public final void setRetryListener() {
        mErrorView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A tap reruns the whole cycle, which hides this view again through
                        // showLoadingState.
                        loadExperiment();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
