/*
 * Supplies SplashViewModel instances for Dagger by resolving a DataStorePreferenceHelper from the
 * stored Provider inside get() and passing it to newInstance.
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
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<DataStorePreferenceHelper> dataStoreHelperProvider;

  public SplashViewModel_Factory(Provider<DataStorePreferenceHelper> dataStoreHelperProvider) {
    this.dataStoreHelperProvider = dataStoreHelperProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(dataStoreHelperProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<DataStorePreferenceHelper> dataStoreHelperProvider) {
    return new SplashViewModel_Factory(dataStoreHelperProvider);
  }

  // Constructs the view model directly from a helper, without a Provider; get() also ends here, so
  // both paths build it the same way.
  public static SplashViewModel newInstance(DataStorePreferenceHelper dataStoreHelper) {
    return new SplashViewModel(dataStoreHelper);
  }
}
