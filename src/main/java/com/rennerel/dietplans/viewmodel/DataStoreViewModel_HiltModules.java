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
public final class DataStoreViewModel_HiltModules {
  // Only holds the nested modules and is never instantiated.
  private DataStoreViewModel_HiltModules() {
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

    // Keyed by the class's full name, the same string KeyModule returns. Renaming or moving the
    // view model means changing both.
    @Binds
    @IntoMap
    @StringKey("com.rennerel.dietplans.viewmodel.DataStoreViewModel")
    public abstract ViewModel binds(DataStoreViewModel vm);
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
      return "com.rennerel.dietplans.viewmodel.DataStoreViewModel";
    }
  }
}
