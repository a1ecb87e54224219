package com.fenvofen.coleman.handandarmbodymassage;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
