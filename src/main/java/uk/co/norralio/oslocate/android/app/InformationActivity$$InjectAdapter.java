/*
 * Lets Dagger provide and inject InformationActivity. attach asks the Linker for the AssetLauncher
 * binding and for InjectionActivity's members binding, and getDependencies reports both as
 * member-injection dependencies. injectMembers sets mLauncher and then passes the object to the
 * superclass injector, while get builds a new activity and injects it in one step. attach must run
 * before get or injectMembers, since both read the bindings it fills.
 */
package uk.co.norralio.oslocate.android.app;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.support.AssetLauncher;

public final class InformationActivity$$InjectAdapter extends Binding<InformationActivity> implements Provider<InformationActivity>, MembersInjector<InformationActivity> {
  private Binding<AssetLauncher> mLauncher;
  private Binding<InjectionActivity> supertype;

  public InformationActivity$$InjectAdapter() {
    super("uk.co.norralio.oslocate.android.app.InformationActivity", "members/uk.co.norralio.oslocate.android.app.InformationActivity", false, InformationActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mLauncher = (Binding<AssetLauncher>) linker.requestBinding("uk.co.norralio.oslocate.android.support.AssetLauncher", InformationActivity.class, getClass().getClassLoader());
    supertype = (Binding<InjectionActivity>) linker.requestBinding("members/uk.co.norralio.oslocate.android.di.ui.InjectionActivity", InformationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mLauncher);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InformationActivity get() {
    // Construction uses the no-argument constructor, so the returned activity already has
    // mLauncher set.
    InformationActivity result = new InformationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InformationActivity object) {
    object.mLauncher = mLauncher.get();
    // The class's own field is set first and the supertype's members next, so that
    // InjectionActivity's injected fields are filled as well; without this call they would stay
    // unset.
    supertype.injectMembers(object);
  }

}
