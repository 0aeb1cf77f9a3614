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
public final class WeightLogViewModel_HiltModules {
  // Holds only the nested modules and is never instantiated.
  private WeightLogViewModel_HiltModules() {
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

    // The key is the class's full name, the same string KeyModule returns. Renaming or moving the
    // view model requires updating both.
    @Binds
    @IntoMap
    @StringKey("com.rennerel.dietplans.viewmodel.WeightLogViewModel")
    public abstract ViewModel binds(WeightLogViewModel vm);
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
      return "com.rennerel.dietplans.viewmodel.WeightLogViewModel";
    }
  }
}
