/*
 * Shared base for a nearby-stores map screen that runs on either AMap or Google Maps, with
 * subclasses doing the map-specific drawing through abstract methods. processCameraChange
 * throttles camera moves and, on a worker thread, records loaded regions and posts a
 * NearbyDataLoadEvent. setStoreList queues one marker task per store on the main handler and
 * schedules clustering a second later. processMarkerCluster hides spot markers that crowd each
 * other on screen; it computes off the main thread and posts each visibility change through
 * mainHandler. A compass sensor feeds onCompassRotated with throttled headings corrected for
 * screen rotation.
 */
package com.dji.store.biz.plus.nearby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import org.greenrobot.eventbus.EventBus;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dji.store.basic.ladder.model.CustomLatLng;
import com.dji.store.basic.ladder.model.CustomVisibleRegion;
import com.dji.store.basic.ladder.model.StoreModel;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;
import com.dji.store.biz.plus.event.NearbyDataLoadEvent;
import com.dji.store.biz.plus.model.MarkerModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.AMarkerVisibilityTask;
import unnamed.Analytics;
import unnamed.CollectionUtils;
import unnamed.BaseFragment;
import unnamed.ClusterRefreshTask;
import unnamed.GMarkerVisibilityTask;
import unnamed.LocationClient;
import unnamed.Logger;
import unnamed.LocationResult;
import unnamed.NearbyMapCallback;
import unnamed.StoreMarkerTask;

public abstract class BaseMapFragment extends BaseFragment implements SensorEventListener {
  public List<StoreModel> storeModelList;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that
   * constructs the fragment; marker creation and visibility tasks from worker threads are all
   * posted here.
   */
  public Handler mainHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };
  /**
   * Latest clustering job from processMarkerCluster; setStoreList cancels it before rebuilding the
   * markers.
   */
  public Future clusterFuture;

  @BindView(R2.id.mapview_amap)
  public MapView mapViewAmap;    //高德地图
  @BindView(R2.id.mapview_google)
  public com.google.android.gms.maps.MapView mapViewGoogle;     //谷歌地图

  @BindView(R2.id.layout_search)
  public LinearLayout layoutSearch;

  @BindView(R2.id.probar_search)
  public ProgressBar probarSearch;
  @BindView(R2.id.imv_location)
  public ImageView imvLocation;
  @BindView(R2.id.imv_satelite)
  public ImageView imvSatelite;

  public GoogleMap googleMap;    //谷歌地图对象
  public AMap aMap;       // 高德地图对象
  public NearbyStoreDialog storeDialog;
  /** The nearby page's side: where to centre, its stores. */
  public NearbyMapCallback mapCallback;

  public float zoomLevel;     //地图缩放级别

  public CustomLatLng center;  // 地图中心点
  /**
   * Regions already loaded, grown by processCameraChange; it stays null until the first camera
   * change, and that method uses the null to recognise its first call.
   */
  public List<CustomVisibleRegion> visibleRegions;   // 地图可视范围

  public Projection googleProjection;      // 经纬度与屏幕坐标的转换工具（谷歌地图）
  public com.amap.api.maps.Projection aProjection;          // 同上

  public List<MarkerModel> markerSpotList;   // 当前地图上的攻略标点（用于聚合）

  public LocationClient locationClient;
  public CustomVisibleRegion currentVisibleRegion;

  public boolean isSpot;
  /**
   * Each cache is capped at 4 MiB of bitmap bytes, since sizeOf reports getByteCount and not an
   * entry count; for example a 100x100 ARGB_8888 bitmap counts as 40000 bytes.
   */
  public final LruCache<Integer, Bitmap> bitmapCache = newBitmapCache(1024 * 1024 * 4);
  public final LruCache<Integer, Bitmap> bitmapCache2 = newBitmapCache(1024 * 1024 * 4);

  private static LruCache<Integer, Bitmap> newBitmapCache(int maxBytes) {
    return new LruCache<Integer, Bitmap>(maxBytes) {
      @Override
      protected int sizeOf(Integer key, Bitmap value) {
        return value.getByteCount();
      }
    };
  }
  /**
   * Three-thread pool for camera and clustering work, created in onCreate and shut down in
   * onDestroyView.
   */
  public ExecutorService executor;

  public SensorManager sensorManager;
  public Sensor compassSensor;
  public boolean isSensorReady;
  public long lastCameraTime;
  public long lastSensorTime;
  public float lastAzimuth;

  public static final int DEFAULT_FLAG = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // rootView holds the map layout and receives the ButterKnife bindings, while the view handed
    // back to the framework is the separate progress layout inflated on the return line.
    rootView = inflater.inflate(R.layout.biz_plus_fragment_nearby_map, null);
    ButterKnife.bind(this, rootView);
    // onDestroyView shuts the pool down, so a view recreated for the same fragment needs a new
    // pool; otherwise the pool from onCreate is kept.
    if (executor == null || executor.isShutdown()) {
      executor = Executors.newFixedThreadPool(3);
    }

    Logger.d("onCreateView");
    return inflater.inflate(com.dji.store.basic.ladder.R.layout.fragment_progress, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    isSpot = false;
    Bundle extra = getArguments();
    if (extra != null) {
      // Missing arguments or a missing key leave isSpot false, and the clustering job then does
      // nothing.
      isSpot = extra.getBoolean("spotMap");
    }

    Logger.d("onActivityCreated mIsSpot = " + isSpot);

    isSensorReady = false;

    sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    // values[0] of this sensor is the azimuth in degrees, which onSensorChanged reads;
    // getDefaultSensor returns null on a device without the sensor.
    compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Logger.d("onCreate");
    super.onCreate(savedInstanceState);

    // Each onCreate builds a fresh pool; onCreateView replaces it only when it is null or shut
    // down.
    executor = Executors.newFixedThreadPool(3);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    Logger.d("onDestroyView");

    clearMap();
    storeDialog = null;
    // shutdownNow interrupts running camera or clustering tasks, and any later execute or submit
    // throws RejectedExecutionException until onCreateView builds a new pool.
    executor.shutdownNow();
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {

    long time = System.currentTimeMillis();
    // Updates within 100 ms of the last forwarded heading are dropped; lastSensorTime moves only
    // when a heading is passed on.
    if (time - lastSensorTime < 100) {
      return;
    }

    if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
      float azimuth = sensorEvent.values[0];
      WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
      // The sensor reading follows the device's natural orientation, so the screen rotation is
      // added to match the drawn screen; ROTATION_270 adds -90, the same as +270 after wrapping.
      int rotation = manager.getDefaultDisplay().getRotation();
      int degree = 0;
      switch (rotation) {
        case Surface.ROTATION_0:
          degree = 0;
          break;
        case Surface.ROTATION_90:
          degree = 90;
          break;
        case Surface.ROTATION_180:
          degree = 180;
          break;
        case Surface.ROTATION_270:
          degree = -90;
          break;
      }

      // Wraps into the range -180 to 180: azimuth 350 at ROTATION_90 gives 440 % 360 = 80, and
      // azimuth 200 at ROTATION_0 gives 200, then 200 - 360 = -160.
      azimuth = (azimuth + degree) % 360;
      if (azimuth > 180) {
        azimuth -= 360;
      } else if (azimuth < -180) {
        azimuth += 360;
      }

      // Headings within 5 degrees of the last forwarded one are dropped, and lastAzimuth keeps
      // that earlier value.
      if (Math.abs(lastAzimuth - azimuth) < 5) {
        return;
      }
      lastAzimuth = azimuth;
      onCompassRotated(azimuth);
      lastSensorTime = System.currentTimeMillis();
    }
  }

  /**
   * Inflates the white marker layout, puts the bitmap in its round header image and returns the
   * view without attaching it to any parent.
   */
  public View createUserMarkerView(Bitmap bitmap) {
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    View view = layoutInflater.inflate(R.layout.biz_plus_include_map_marker_white, null);
    CircleImageView imvHeader = view.findViewById(R.id.imv_user_header);
    imvHeader.setImageBitmap(bitmap);
    return view;
  }

  public abstract void onCompassRotated(float azimuth);
  public abstract void onLocationUpdated(LatLng location, LocationResult direction);

  /**
   * Returns at once for a null region or center. Accepted calls run on the executor; a region is
   * recorded when the center is outside every recorded region or force is set.
   */
  public void processCameraChange(final CustomVisibleRegion visibleRegion, final CustomLatLng center, final boolean force) {
    Logger.d("processCameraChange");
    if (visibleRegion == null || center == null) {
      return;
    }

    long time = System.currentTimeMillis();
    // A call within 500 ms of the last accepted one is dropped, even with force set;
    // lastCameraTime changes only on accepted calls.
    if ((time - lastCameraTime) < 500) {
      Logger.d("processCameraChange  < 0.5s");
      return;
    }
    lastCameraTime = time;

    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Locking on the fragment makes runs on the three-thread pool take turns, so two camera
        // changes cannot both see visibleRegions as null or add to the list at the same time.
        synchronized (BaseMapFragment.this) {
        boolean isFirst = false;
        if (visibleRegions == null) {
          isFirst = true;
          visibleRegions = new ArrayList<>();
        }

        // With force set the region check is skipped and the region is always recorded.
        boolean checkInRegion = false;
        if (!force) {
          for (CustomVisibleRegion v : visibleRegions) {
            if (Analytics.isInRegion(center, v)) {
              Logger.d("processCameraChange checkInRegion");
              checkInRegion = true;
              break;
            }
          }
        }

        // 中心点已在加载过的范围内时跳过
        if (!checkInRegion || force) {
          // Each corner goes to Analytics.getCornerLatLng with its index, 1 to 4 for top-left,
          // top-right, bottom-left and bottom-right, and the four results form the region stored
          // for later in-region checks.
          CustomLatLng ltLatLng = Analytics.getCornerLatLng(1, visibleRegion.leftTop, visibleRegion);
          CustomLatLng rtLatLng = Analytics.getCornerLatLng(2, visibleRegion.rightTop, visibleRegion);
          CustomLatLng lbLatLng = Analytics.getCornerLatLng(3, visibleRegion.leftBottom, visibleRegion);
          CustomLatLng rbLatLng = Analytics.getCornerLatLng(4, visibleRegion.rightBottom, visibleRegion);
          CustomVisibleRegion newRegion = new CustomVisibleRegion(ltLatLng, lbLatLng, rtLatLng, rbLatLng);
          visibleRegions.add(newRegion);

          // Without force, the first call only records its region and posts no event.
          if (!isFirst || force) {
            CustomLatLng leftTop = visibleRegion.leftTop;
            float distance = (center == null || leftTop == null) ? 0
                : AMapUtils.calculateLineDistance(new LatLng(center.latitude, center.longitude),
                    new LatLng(leftTop.latitude, leftTop.longitude));
            // calculateLineDistance gives metres, so this is kilometres from the center to the
            // top-left corner, half the viewport diagonal; for example 12500 m becomes 12.5 and is
            // posted, while 25000 m becomes 25 and is not.
            distance = distance / 1000;
            Logger.d("processCameraChange distance = " + distance);
            if (distance <= 20) {
              EventBus.getDefault().post(new NearbyDataLoadEvent(center, distance));
            }
          }
        }
        }
      }
    });
  }

  public abstract void moveCamera(CustomLatLng point, int zoom);
  public abstract void moveCameraToLocation(LatLng latLng);
  public abstract void clearMarkers();
  public abstract void clearMap();
  public abstract void cancelMarkerCluster();
  public abstract void showStoreDetail(StoreModel storeModel);
  public abstract void setLoadingVisible(boolean isVisible);

  /**
   * Cancels any running clustering, then submits a new job and stores it in clusterFuture; nothing
   * is clustered unless isSpot is set.
   */
  public void processMarkerCluster(final float zoom) {
    cancelMarkerCluster();
    Logger.d("processMarkerCluster mNearbyTabType = null");
    clusterFuture = executor.submit(new Runnable() {
      @Override
      public void run() {
        if (isSpot) {
          processMarkerSpotCluster(zoom);
        }
      }
    });
  }

  /**
   * At zoom 15 or above every spot marker is shown. Below that, each marker i is compared in
   * screen pixels with each later marker j and is hidden as soon as one lies closer than 60 px, so
   * of a close pair the earlier one is hidden. The last marker is never compared and keeps its
   * current visibility.
   */
  private void processMarkerSpotCluster(final float zoomLevel) {
    Logger.d("processMarkerSpotCluster zoomLevel = " + zoomLevel);
    if (CollectionUtils.isEmpty(markerSpotList)) {
      return;
    }

    if (zoomLevel >= 15) {
      for (final MarkerModel markerModel : markerSpotList) {
        if (googleMap != null) {
          setGMarkerVisible(markerModel.getGMarker(), true);
        } else if (aMap != null) {
          setAMarkerVisible(markerModel.getAMarker(), true);
        }
      }
      return;
    }

    int count = markerSpotList.size();
    Logger.d("processMarkerSpotCluster mMarkerSpotList.size() = " + count);
    for (int i = 0; i < count; i++) {

      // count is read once, so the bound is checked again against the current size before each
      // get.
      if (markerSpotList != null && i >= markerSpotList.size()) {
        break;
      }

      final MarkerModel ma = markerSpotList.get(i);
      // A null model, or one missing the position or marker for the map that is set, ends the
      // whole pass and leaves later markers as they were.
      if (ma == null
              || googleMap != null && (ma.getGLatLng() == null || ma.getGMarker() == null)
              || aMap != null && (ma.getALatLng() == null || ma.getAMarker() == null)) {
        break;
      }
      if (i == count - 1) {
        Logger.d("processMarkerSpotCluster \u6700\u540e\u4e00\u4e2a index = " + i);
        break;
      }
      // The loop starts at 0 but compares only j > i, so each pair is checked once, from its
      // earlier marker.
      for (int j = 0; j < count; j++) {
        if (j > i) {

          if (markerSpotList == null || j >= markerSpotList.size()) {
            break;
          }
          final MarkerModel marker = markerSpotList.get(j);
          if (googleMap != null && googleProjection != null) {
            if (marker == null || marker.getGLatLng() == null || marker.getGMarker() == null) {
              break;
            }

            Point onePoint = googleProjection.toScreenLocation(ma.getGLatLng());
            Point twoPoint = googleProjection.toScreenLocation(marker.getGLatLng());

            int offsetX = Math.abs(onePoint.x - twoPoint.x);
            int offsetY = Math.abs(onePoint.y - twoPoint.y);

            // Straight-line pixel distance, truncated to int; offsets of 30 and 40 give 50, which
            // is under 60, so ma is hidden.
            int distance = (int) Math.sqrt((offsetY * offsetY) + (offsetX * offsetX));
            if (distance < 60) {
              setGMarkerVisible(ma.getGMarker(), false);
              break;
            } else {
              setGMarkerVisible(ma.getGMarker(), true);
            }
          } else {
            // When aMap or its projection is also missing, this pair is skipped and the inner loop
            // goes on.
            if (aMap == null || aProjection == null) {
              continue;
            }

            if (marker == null || marker.getALatLng() == null || marker.getAMarker() == null) {
              break;
            }

            Point onePoint = aProjection.toScreenLocation(ma.getALatLng());
            Point twoPoint = aProjection.toScreenLocation(marker.getALatLng());

            int offsetX = Math.abs(onePoint.x - twoPoint.x);
            int offsetY = Math.abs(onePoint.y - twoPoint.y);

            int distance = (int) Math.sqrt((offsetY * offsetY) + (offsetX * offsetX));
            if (distance < 60) {
              setAMarkerVisible(ma.getAMarker(), false);
              break;
            } else {
              setAMarkerVisible(ma.getAMarker(), true);
            }
          }
        }
      }
    }
    Logger.d("processMarkerSpotCluster end");
  }

  /**
   * Null markers are ignored; the change runs later on mainHandler because clustering calls this
   * from a worker thread.
   */
  public void setAMarkerVisible(Marker aMark, boolean isShow) {

    if (aMark == null) {
      return;
    }

    mainHandler.post(new AMarkerVisibilityTask(aMark, isShow));
  }

  public void setGMarkerVisible(com.google.android.gms.maps.model.Marker googleMark, boolean isShow) {
    if (googleMark == null) {
      return;
    }

    mainHandler.post(new GMarkerVisibilityTask(googleMark, isShow));
  }

  /**
   * Ignored when the fragment is not added or the list is null. Stores the list and cancels the
   * previous clustering job. Then, on the UI thread, it clears the old markers, shows loading,
   * posts one StoreMarkerTask per store and posts a ClusterRefreshTask 1000 ms later, after those
   * tasks are already queued.
   */
  public void setStoreList(List<StoreModel> storeModels){
    if (!isAdded() || storeModels == null) {
      return;
    }

    storeModelList = storeModels;
    Logger.d("setStoreList mStoreModelList.size() = " + storeModelList.size());
    if (clusterFuture != null) {
      try {
        // The previous clustering task is cancelled; get() is only reached once it has finished.
        clusterFuture.cancel(true);
        if (!clusterFuture.isCancelled()) {
          Logger.d("cancelFuture mFuture = " + clusterFuture.get());
        }
      } catch (InterruptedException | ExecutionException e) {
        e.printStackTrace();
      }
    }

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        clearMarkers();    //清空上次请求的标点
        setLoadingVisible(true); //显示loading小圈
        // The list is read from the field when this runs, so a newer setStoreList call made before
        // then has its list drawn instead.
        List<StoreModel> list = storeModelList;
        if (isAdded() && list != null) {   //解决检测Fragment.isAdd()
          Logger.d("addStoreMakers list.size() = " + list.size());
          for (final StoreModel storeModel : list) {
            mainHandler.post(new StoreMarkerTask(BaseMapFragment.this, storeModel));
          }
        }
        mainHandler.postDelayed(new ClusterRefreshTask(BaseMapFragment.this), 1000);  //适时做聚合
      }
    });
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {

  }

  /**
   * Linear search by id; returns the first match, or null when the list is unset, empty or has no
   * match.
   */
  public StoreModel findStoreById(int storeId){
    if(storeModelList == null || storeModelList.size() == 0){
      return null;
    }

    for(StoreModel storeModel : storeModelList){
      if(storeModel.getId() == storeId){
        return storeModel;
      }
    }

    return null;
  }
}
