/*
 * Exposes the ApiService and Android Context that ActivityComponents builds its presenters from.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;

public interface AppComponent {
    ApiService getRepository();
    Context getContext();
}
