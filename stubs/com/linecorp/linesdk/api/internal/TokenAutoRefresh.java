// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): api.internal.TokenAutoRefresh, the marker
// on LineApiClient implementation methods whose 401 answers refresh the token and retry.
package com.linecorp.linesdk.api.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TokenAutoRefresh {
}
