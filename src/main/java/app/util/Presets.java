/*
 * Singleton holder whose createDefault builds a new VersionInfo(1, 9, 10).
 */
package app.util;

final class Presets {
    public static final Presets INSTANCE = new Presets();

    private Presets() {
    }

    public static final VersionInfo createDefault(){
        return new VersionInfo(1,9,10);
    }
}
