package uk.co.norralio.oslocate.android.support;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class provided to Dagger to instantiate AssetLauncher.
 */
public final class AssetLauncher$$InjectAdapter extends Binding<AssetLauncher> implements Provider<AssetLauncher>, MembersInjector<AssetLauncher> {
  private Binding<Context> mContext;

  /**
   * The provider key is set, so Dagger can create AssetLauncher. get() uses the no-arg constructor
   * and then fills mContext.
   */
  public AssetLauncher$$InjectAdapter() {
    super("uk.co.norralio.oslocate.android.support.AssetLauncher", "members/uk.co.norralio.oslocate.android.support.AssetLauncher", false, AssetLauncher.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", AssetLauncher.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // mContext is a members dependency, so it stays null until injectMembers runs.
    injectMembersBindings.add(mContext);
  }

  @Override
  public AssetLauncher get() {
    AssetLauncher result = new AssetLauncher();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AssetLauncher object) {
    object.mContext = mContext.get();
  }

}
