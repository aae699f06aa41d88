package app.auth;

import androidx.annotation.NonNull;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.internal.TokenAutoRefresh;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps a LineApiClient in a dynamic proxy. A call whose implementation carries TokenAutoRefresh and
 * whose result has getErrorData().getHttpResponseCode() equal to 401 may run a second time.
 */
public class AuthProxy {

    @NonNull
    public static LineApiClient createProxy(@NonNull LineApiClient api) {
        // The proxy implements only LineApiClient. The handler keeps the unwrapped instance, so a retried
        // call goes straight to api and does not go back through the proxy.
        return (LineApiClient) Proxy.newProxyInstance(
                api.getClass().getClassLoader(),
                new Class[]{LineApiClient.class},
                new AuthHandler(api));
    }

    private static class AuthHandler implements InvocationHandler {

        @NonNull
        private final LineApiClient api;

        @NonNull
        private final Map<Method, Boolean> requiresAuthCache;

        private AuthHandler(@NonNull LineApiClient api) {
            this.api = api;
            requiresAuthCache = new ConcurrentHashMap<>(0);
        }

        /**
         * Results are cached per Method, both true and false, so the reflection walk happens once
         * per interface method. Two threads racing here both compute and store the same value.
         */
        private boolean requiresAuth(@NonNull Method method) {
            Boolean requiresAuth = requiresAuthCache.get(method);

            if (requiresAuth != null) {
                return requiresAuth;
            }

            final String methodName = method.getName();
            final Class<?>[] parameterTypes = method.getParameterTypes();
            // The Method comes from the interface, so the search starts on the implementing class
            // and walks up through superclasses to find the annotation.
            Class<?> interfaceApiCls = api.getClass();
            do {
                try {
                    final TokenAutoRefresh methodAnnotation = interfaceApiCls
                            .getDeclaredMethod(methodName, parameterTypes) // Throws
                            .getAnnotation(TokenAutoRefresh.class);

                    if (methodAnnotation != null) {
                        requiresAuthCache.put(method, true);
                        return true;
                    }
                } catch (NoSuchMethodException exc) {
                    // Not declared on this class; try the superclass.
                }
            } while ((interfaceApiCls = interfaceApiCls.getSuperclass()) != null);

            requiresAuthCache.put(method, false);
            return false;
        }

        /**
         * A null result fails the instanceof test and counts as authorised.
         */
        private static boolean isUnauthorized(@NonNull Object result) {
            if (!(result instanceof LineApiResponse)) {
                return false;
            }

            final LineApiResponse<?> apiResult = (LineApiResponse<?>) result;
            return apiResult.getErrorData().getHttpResponseCode() == 401;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;
            try {
                result = method.invoke(api, args);
            } catch (InvocationTargetException e) {
                // Rethrows the method's own exception rather than the reflection wrapper.
                throw e.getTargetException();
            }

            // An annotated call answered with HTTP 401 refreshes the token and, if that works, runs once more.
            if (requiresAuth(method) && isUnauthorized(result)) {
                final LineApiResponse<LineAccessToken> apiResult = api.refreshAccessToken();

                if (apiResult.isSuccess()) {
                    try {
                        // The same args are reused. Whatever the second call returns is final,
                        // even another 401.
                        result = method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (apiResult.isNetworkError()) {
                    // This kind of failed refresh is returned in place of the original result.
                    result = apiResult;
                }
            }

            // If refreshAccessToken() reports neither isSuccess() nor isNetworkError(), the original 401 result is returned
            // unchanged.
            return result;
        }
    }
}
