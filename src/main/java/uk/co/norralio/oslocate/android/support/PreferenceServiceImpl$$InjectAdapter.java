package uk.co.norralio.oslocate.android.support;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class provided to Dagger to instantiate PreferenceServiceImpl.
 */
public final class PreferenceServiceImpl$$InjectAdapter extends Binding<PreferenceServiceImpl> implements Provider<PreferenceServiceImpl> {
  private Binding<Context> context;

  /**
   * Constructor injection: get() builds a new instance per call with the resolved Context, and no
   * members are injected.
   */
  public PreferenceServiceImpl$$InjectAdapter() {
    super("uk.co.norralio.oslocate.android.support.PreferenceServiceImpl", "members/uk.co.norralio.oslocate.android.support.PreferenceServiceImpl", false, PreferenceServiceImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PreferenceServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context goes in the get set because it is needed to construct the object, not to inject
    // members.
    getBindings.add(context);
  }

  @Override
  public PreferenceServiceImpl get() {
    return new PreferenceServiceImpl(context.get());
  }

}
