package com.pelronia;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
