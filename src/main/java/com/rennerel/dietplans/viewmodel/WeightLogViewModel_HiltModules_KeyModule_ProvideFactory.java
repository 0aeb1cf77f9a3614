package com.rennerel.dietplans.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeightLogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WeightLogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holds no state, so a single instance serves all callers. The holder class creates it on
    // first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WeightLogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WeightLogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeightLogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
