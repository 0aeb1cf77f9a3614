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
public final class ReminderViewModel_HiltModules {
  // Just a container for the nested modules and never instantiated.
  private ReminderViewModel_HiltModules() {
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

    // Uses the full class name as its key, matching the string KeyModule returns. Both must change
    // if the class is renamed or moved.
    @Binds
    @IntoMap
    @StringKey("com.rennerel.dietplans.viewmodel.ReminderViewModel")
    public abstract ViewModel binds(ReminderViewModel vm);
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
      return "com.rennerel.dietplans.viewmodel.ReminderViewModel";
    }
  }
}
