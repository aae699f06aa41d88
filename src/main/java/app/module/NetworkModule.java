/*
 * Creates one Retrofit per NetworkModule on first use, guarded by the instance lock, and builds
 * ApiService proxies from it. Requests pass the token interceptor before the logging one, so the
 * logger sees the Authorization header.
 */
package app.module;

import com.evnetia.beenovel.network.support.HttpLogger;
import com.evnetia.beenovel.network.support.MLoggingInterceptor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import app.api.ApiService;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and the Retrofit instance for the backend. The base URL comes from the
 * system property "api.base.url". A signed-in Firebase user's ID token is sent as a Bearer token.
 */
public class NetworkModule {

    private Retrofit retrofit;

    /**
     * Builds a new client on each call; getRetrofit calls it only while creating its single
     * Retrofit.
     */
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        // The header is added only when a user is signed in; getIdToken may block
                        // this request's thread until Firebase returns the token.
                        request.header("Authorization", "Bearer " + getIdToken(user));
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(new MLoggingInterceptor(new HttpLogger()))
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8080/"))
                    .client(provideOkHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public ApiService provideApi() {
        return getRetrofit().create(ApiService.class);
    }

    private static String getIdToken(FirebaseUser user) throws IOException {
        // false means no forced refresh, so a still-valid cached token can be returned.
        Task<GetTokenResult> task = user.getIdToken(false);
        try {
            // An already successful task gives its result at once; otherwise Tasks.await blocks
            // until the task completes, and a failed task comes out as ExecutionException.
            return (task.isSuccessful() ? task.getResult() : Tasks.await(task)).getToken();
        } catch (ExecutionException | InterruptedException e) {
            // Rethrown as IOException because an OkHttp interceptor may throw only IOException, so
            // the call fails as an I/O error.
            throw new IOException(e);
        }
    }
}
