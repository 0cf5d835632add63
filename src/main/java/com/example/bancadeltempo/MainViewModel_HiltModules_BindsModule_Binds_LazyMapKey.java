package com.example.bancadeltempo;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds a reference to MainViewModel so its type is kept
  static MainViewModel keepFieldType;

  /**
   * Must equal MainViewModel's fully qualified name; update it whenever that class moves.
   */
  public static String lazyClassKeyName = "com.example.bancadeltempo.MainViewModel";
}
