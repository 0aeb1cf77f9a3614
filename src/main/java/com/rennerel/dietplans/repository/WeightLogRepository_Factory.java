/*
 * Supplies WeightLogRepository instances for Dagger by resolving a WeightLogDao from the held
 * Provider inside get() and forwarding it to the static newInstance constructor wrapper.
 */
package com.rennerel.dietplans.repository;

import com.rennerel.dietplans.database.dao.WeightLogDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeightLogRepository_Factory implements Factory<WeightLogRepository> {
  private final Provider<WeightLogDao> weightLogDaoProvider;

  public WeightLogRepository_Factory(Provider<WeightLogDao> weightLogDaoProvider) {
    this.weightLogDaoProvider = weightLogDaoProvider;
  }

  @Override
  public WeightLogRepository get() {
    return newInstance(weightLogDaoProvider.get());
  }

  public static WeightLogRepository_Factory create(Provider<WeightLogDao> weightLogDaoProvider) {
    return new WeightLogRepository_Factory(weightLogDaoProvider);
  }

  // Builds the repository from a DAO already in hand, skipping the Provider; get() routes through
  // here too, so both paths construct it the same way.
  public static WeightLogRepository newInstance(WeightLogDao weightLogDao) {
    return new WeightLogRepository(weightLogDao);
  }
}
