package pl.weldevo.lannono;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
