package com.lanvevio.obretro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
