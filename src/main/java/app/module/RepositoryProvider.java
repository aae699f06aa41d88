package app.module;

import app.api.ApiService;
import retrofit2.Retrofit;

/**
 * Supplies the ApiService built on a NetworkModule's Retrofit instance.
 */
public final class RepositoryProvider {

    private RepositoryProvider() {
    }

    public static ApiService provide(NetworkModule module, Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
