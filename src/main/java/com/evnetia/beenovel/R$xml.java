/*
 * Integer resource ids for two XML resource files, kept in a class that cannot be instantiated.
 */
package com.evnetia.beenovel;

public final class R$xml {
  public static final int file_provider_paths = 2132082689;
  
  public static final int network_security_config = 2132082693;
  
  private R$xml() {}
}
