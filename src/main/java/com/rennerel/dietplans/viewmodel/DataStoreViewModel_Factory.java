/*
 * Supplies DataStoreViewModel instances for Dagger; get() obtains a DataStorePreferenceHelper from
 * the stored Provider and passes it to newInstance, which calls the view model constructor.
 */
package com.rennerel.dietplans.viewmodel;

import com.rennerel.dietplans.util.DataStorePreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataStoreViewModel_Factory implements Factory<DataStoreViewModel> {
  // Kept for the life of the factory and queried on each get(), so whether the helper is shared
  // between view models depends on how the provider is bound.
  private final Provider<DataStorePreferenceHelper> dataStoreHelperProvider;

  public DataStoreViewModel_Factory(Provider<DataStorePreferenceHelper> dataStoreHelperProvider) {
    this.dataStoreHelperProvider = dataStoreHelperProvider;
  }

  @Override
  public DataStoreViewModel get() {
    return newInstance(dataStoreHelperProvider.get());
  }

  public static DataStoreViewModel_Factory create(
      Provider<DataStorePreferenceHelper> dataStoreHelperProvider) {
    return new DataStoreViewModel_Factory(dataStoreHelperProvider);
  }

  public static DataStoreViewModel newInstance(DataStorePreferenceHelper dataStoreHelper) {
    return new DataStoreViewModel(dataStoreHelper);
  }
}
