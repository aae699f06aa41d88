package app.module;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit instance of a NetworkModule.
 */
public final class ServiceProvider {

    private ServiceProvider() {
    }

    public static Retrofit provide(NetworkModule module) {
        return module.getRetrofit();
    }
}
