package com.rennerel.dietplans.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DietPlanViewModel_HiltModules {
  // Exists only to group the nested modules and is never instantiated.
  private DietPlanViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // The map key is the class's full name and must equal KeyModule's string. Rename or move the
    // class and both change together.
    @Binds
    @IntoMap
    @StringKey("com.rennerel.dietplans.viewmodel.DietPlanViewModel")
    public abstract ViewModel binds(DietPlanViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.rennerel.dietplans.viewmodel.DietPlanViewModel";
    }
  }
}
