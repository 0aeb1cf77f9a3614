package com.rennerel.dietplans.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DietPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DietPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one instance is shared. The holder class creates it lazily the first time it
    // is needed.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DietPlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DietPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DietPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
