package com.example.bancadeltempo;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds a reference to MainViewModel so its type is kept
  static MainViewModel keepFieldType;

  /**
   * Same key string as the binds module; both must stay identical.
   */
  public static String lazyClassKeyName = "com.example.bancadeltempo.MainViewModel";
}
