/*
 * Assigns a supplied ApiService to the loginRepository field of a LoginActivity.
 */
package com.evnetia.beenovel.ui.activity;

import app.api.ApiService;

public final class LoginActivityInjector {
    public static void injectField(LoginActivity receiver, ApiService service) {
        receiver.loginRepository = service;
    }
}
