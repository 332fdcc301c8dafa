package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dji.accountcenter.ApiService;
import com.dji.accountcenter.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account center reached through its Retrofit interface (ApiService), on the base address of
 * the setting (UrlConfig). Calls run on an I/O thread; createObserver hands the envelope's data,
 * or the error, to a callback on the main thread.
 */
public final class LoginPresenter {
    public final ApiService apiService;
    final String baseUrl;

    LoginPresenter(String baseUrl) {
        this.baseUrl = baseUrl;
        this.apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    /**
     * An observer of one account-center answer: code 0 gives the data, another code an
     * ApiErrorException, a failed request a NetworkErrorException (its HTTP status, or -1).
     */
    public <T> Observer<BaseResponse<T>> createObserver(final ResponseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new Observer<BaseResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final BaseResponse<T> response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getCode() == 0) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFailure(new ApiErrorException(response.getCode(), response.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable e) {
                final int status = e instanceof retrofit2.HttpException ? ((retrofit2.HttpException) e).code() : -1;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(new NetworkErrorException(status, String.valueOf(e)));
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
