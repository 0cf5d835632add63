/*
 * Keeps the view model's class name as a string key, and a field that keeps its type referenced.
 */
package com.example.bancadeltempo.presentation.detail;

public final class SkillDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.detail.SkillDetailViewModel";

  static SkillDetailViewModel keepFieldType;
}
