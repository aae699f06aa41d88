/*
 * Builds the application-level component that supplies an ApiService and an Android Context to
 * ActivityComponents. AppComponentBuilder gathers a required MAppModule and an optional
 * NetworkModule. build() then creates AppComponentImpl, which keeps both modules and turns them
 * into an ApiService or a Context on each request through static provider classes.
 */
package app.di;

import android.content.Context;

import com.evnetia.beenovel.network.module.MAppModule;

import app.api.ApiService;
import app.internal.DaggerUtils;
import app.module.ContextModule;
import app.module.NetworkModule;
import app.module.RepositoryProvider;
import app.module.ServiceProvider;

public final class AppComponents {
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    private static final class AppComponentImpl implements AppComponent {

        private final MAppModule appModule;

        private final NetworkModule repositoryModule;

        private final AppComponentImpl self = this;

        private AppComponentImpl(
                MAppModule appModuleParam,
                NetworkModule repositoryModuleParam) {

            this.appModule = appModuleParam;
            this.repositoryModule = repositoryModuleParam;

        }

        @Override
        public ApiService getRepository() {
            // Asks ServiceProvider for a service built from the network module, then passes the
            // module and that service to RepositoryProvider. This runs on every call and nothing
            // is stored here.
            return RepositoryProvider.provide(repositoryModule, ServiceProvider.provide(repositoryModule));
        }

        @Override
        public Context getContext() {
            // The Context comes from ContextModule, reading the MAppModule given to the builder.
            return ContextModule.provide(appModule);
        }

    }

    public static final class AppComponentBuilder {

        private MAppModule appModule;

        private NetworkModule repositoryModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder appModule(MAppModule appModule) {
            this.appModule = DaggerUtils.checkNotNull(appModule);
            return this;
        }

        public AppComponentBuilder repositoryModule(NetworkModule repositoryModule) {
            this.repositoryModule = DaggerUtils.checkNotNull(repositoryModule);
            return this;
        }

        public AppComponent build() {
            // MAppModule has no fallback: it goes to DaggerUtils.checkBuilderRequirement before
            // the network module is looked at.
            DaggerUtils.checkBuilderRequirement(appModule, MAppModule.class);
            // The network module is optional and falls back to a default instance
            if(repositoryModule == null) {
                this.repositoryModule = new NetworkModule();
            }
            return new AppComponentImpl(appModule, repositoryModule);
        }
    }
}
