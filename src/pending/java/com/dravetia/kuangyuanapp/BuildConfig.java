// Placeholder (signatures only) for the generated BuildConfig, made by the build (core part).
package com.dravetia.kuangyuanapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
