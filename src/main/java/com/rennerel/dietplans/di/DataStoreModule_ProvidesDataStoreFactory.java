package com.rennerel.dietplans.di;

import android.content.Context;

import com.rennerel.dietplans.util.DataStorePreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataStoreModule_ProvidesDataStoreFactory implements Factory<DataStorePreferenceHelper> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvidesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStorePreferenceHelper get() {
    // Pulls a Context from the provider on every call. Whether the helper is reused is decided by
    // the component's scoping, not by this factory.
    return providesDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvidesDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvidesDataStoreFactory(contextProvider);
  }

  public static DataStorePreferenceHelper providesDataStore(Context context) {
    // Throws rather than passing null on if the module method returns null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesDataStore(context));
  }
}
