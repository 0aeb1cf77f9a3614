package com.rennerel.dietplans.di;

import com.rennerel.dietplans.database.DietPlanDatabase;
import com.rennerel.dietplans.database.dao.WeightLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidesWeightLogDaoFactory implements Factory<WeightLogDao> {
  private final Provider<DietPlanDatabase> databaseProvider;

  public DatabaseModule_ProvidesWeightLogDaoFactory(Provider<DietPlanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WeightLogDao get() {
    // Fetches the database from its provider on each call. Whether the same DAO is reused is up to
    // the component's scope.
    return providesWeightLogDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidesWeightLogDaoFactory create(
      Provider<DietPlanDatabase> databaseProvider) {
    return new DatabaseModule_ProvidesWeightLogDaoFactory(databaseProvider);
  }

  public static WeightLogDao providesWeightLogDao(DietPlanDatabase database) {
    // Turns a null result from the module method into an exception before it can reach an
    // injection site.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesWeightLogDao(database));
  }
}
