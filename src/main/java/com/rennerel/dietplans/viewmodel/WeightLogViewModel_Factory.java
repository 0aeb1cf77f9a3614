/*
 * Supplies WeightLogViewModel instances for Dagger; get() pulls a WeightLogRepository from the
 * held Provider and forwards it to newInstance, which calls the view model constructor.
 */
package com.rennerel.dietplans.viewmodel;

import com.rennerel.dietplans.repository.WeightLogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeightLogViewModel_Factory implements Factory<WeightLogViewModel> {
  private final Provider<WeightLogRepository> weightLogRepositoryProvider;

  public WeightLogViewModel_Factory(Provider<WeightLogRepository> weightLogRepositoryProvider) {
    this.weightLogRepositoryProvider = weightLogRepositoryProvider;
  }

  @Override
  public WeightLogViewModel get() {
    // Resolves the repository on each call and caches no result, so repeated get() calls on one
    // factory yield separate view model objects.
    return newInstance(weightLogRepositoryProvider.get());
  }

  public static WeightLogViewModel_Factory create(
      Provider<WeightLogRepository> weightLogRepositoryProvider) {
    return new WeightLogViewModel_Factory(weightLogRepositoryProvider);
  }

  public static WeightLogViewModel newInstance(WeightLogRepository weightLogRepository) {
    return new WeightLogViewModel(weightLogRepository);
  }
}
