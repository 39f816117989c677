/*
 * Every nested level is an inner class that reads the one set of memoized providers held by this
 * component. UserSession, Gson, the schedulers and the preferences helpers are therefore shared by
 * activities, fragments, view models and services, while presenters, disposables, adapters and
 * view models are built anew at each injection or request. Hilt's managers walk down through the
 * entry points: retainedComponentBuilder gives ActivityRetainedCImpl, whose
 * activityComponentBuilder gives ActivityCImpl, whose fragmentComponentBuilder gives
 * FragmentCImpl. getHiltInternalFactoryFactory leads to ViewModelCImpl, and
 * serviceComponentBuilder to ServiceCImpl. Create the component with builder(),
 * applicationProvider and build.
 */
package ir.mimelin.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import com.google.gson.Gson;

import app.api.ApiHelperImpl;
import app.api.ApiService;
import app.base.BaseFieldSetters;
import app.base.BaseInjector;
import app.cache.CacheHelper;
import app.data.AppDataManager;
import app.data.UserSession;
import app.di.ApiHelperProvider;
import app.di.ApplicationModule;
import app.di.CacheHelperProvider;
import app.di.ClientStringProvider;
import app.di.ConfigStringProvider;
import app.di.ContextProvider;
import app.di.DataManagerProvider;
import app.di.DbHelperProvider;
import app.di.GsonProvider;
import app.di.HeadersProvider;
import app.di.NetworkHelperProvider;
import app.di.PreferencesHelperProvider;
import app.di.ServerStringProvider;
import app.di.identityverification.IdentityVerificationActivityInjection;
import app.di.identityverification.IdentityVerificationActivityInjector;
import app.flags.ContextChecks;
import app.information.InformationInjector;
import app.inject.base.BaseActivityInjection;
import app.inject.base.BaseActivityInjector;
import app.injection.splash.SplashActivityMembersInjector;
import app.injection.splash.SplashActivityProviderInjector;
import app.onboarding.injection.OnBoardingInjector;
import app.onboarding.injection.OnBoardingInjectorBinder;
import app.onboarding.injection.TogglePresenter;
import app.preferences.AppPreferenceHelper;
import app.feed.holders.MainShowcaseFragmentInjector;
import app.preferences.PreferenceHelper;
import app.register.RegisterPresenter;
import app.sheet2.SheetPresenter;
import app.shop2.ShopInjector;
import app.shop2.CategoryPresenter;
import category.CategoryFragmentComponent;
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment;
import app.startup.StartupPresenter;
import app.util.SchedulerProvider;
import app.verification2.IdentityVerificationPresenter;

import bimebazaar.BimeBazaarActivityInjector;

import channel.MainViewModelKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import debitcard.datasource.DebitCardDataSource;
import debitcard.datasource.DebitCardLocalDataSource;

import identifiercode.IdentifierCodeActivityInjector;

import internetpackageinjectors.InternetPackageActivity_GeneratedInjector;

import invite.InvitePresenterImpl;

import io.reactivex.disposables.CompositeDisposable;

import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.base.view.BaseActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivityComponent;
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivityComponent;
import ir.mimelin.android.ui.information.InformationActivity;
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.main.viewmodel.MainViewModel;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.shop.self.ShopViewModel;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivityInjector;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment;
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;

import mobilechargeinjectors.MobileChargeActivity_GeneratedInjector;
import directchargeinjectors.DirectChargeFragment_GeneratedInjector;
import ir.mimelin.android.ui.vitrin.bill.inquiry.SelnoRelFragment;
import internetinjectors.InternetPackagesFragment_GeneratedInjector;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackagesFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment;

import okhttp3.Headers;

import presenter.MobileNetPresenter;
import app.common.GenericPresenter;
import presenter.handshake.HandshakePresenter;

import registration.PreRegisterFragment_GeneratedInjector;

import shopshowcase.ShopShowcaseFragmentInjector;

import app.feature.shop.CharityViewModelKeyProvider;
import app.nav.charity.CharityShowcaseMembersInjector;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.charities.institutes.showcase.CharityShowcaseFragment;
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel;
import ui.charity.BaseCharityActivityInjector;
import ui.charity.CharityActivityFieldInjector;
import walletpresenter.WalletPresenter;
import ui.contract.AuthActivity_GeneratedInjector;
import ui.main.MainActivityFieldInjector;
import ui.main.MainActivityInjector;
import flights.FlightActivityInjector;
import planeticket.PlaneTicketActivityInjector;
import app.cities.binding.CitiesListCallback;
import selectinformation.SelectInformationActivityComponent;
import refundactivity.RefundActivityComponent;
import flightcities.FlightCitiesFragmentComponent;
import flightresult.FlightResultFragmentInjector;
import app.booking.PassengersInformationFragmentComponent;
import app.navigation.ticket.MyTicketFragmentMembersInjector;
import resultrefunddi.ResultRefundFragmentInjector;
import reasondi.ReasonFragmentInjector;
import refund.PayWayFragmentInjector;
import app.ui.flight.ListOfPersonFragmentMembersInjector;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;
import refundreason.ReasonPresenterImpl;
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import app.booking.BookingPresenterImpl;
import app.cities.binding.AirportSearchPresenter;
import app.transfer3.TransferPresenter;
import presenter.FlightResultPresenterImpl;
import ui.base.PresenterImpl;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

import app.deeplink.InquiryAdapter;
import app.inject.bill.AddBillInjector;
import app.nav.carservices.CarServicesActivityMembersInjector;
import app.nav.mycars.MyCarsFragmentInjector;
import app.nav.mycars.SaveLicenceCardFragmentInjector;
import app.nav.mycars.SaveVehicleCardFragmentInjector;
import ir.mimelin.android.ui.venesh.myCars.SaveLicenceCardFragment;
import ir.mimelin.android.ui.venesh.myCars.SaveVehicleCardFragment;
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment;
import app.userids.injection.AddUserIdInjector;
import app.userids.injection.AddUserIdInjectorBinder;
import billphone.BillPhoneActivityInjector;
import billself.BillActivityInjector;
import billutility.BillUtilityActivityInjector;
import chat.presenter.ChatPresenter;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.ui.venesh.view.CarServicesActivity;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.InquiryResultHandler;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import presenter.AddBillPresenterImpl;
import ir.mimelin.android.ui.venesh.fines.BillFinesActivity;
import ir.mimelin.android.ui.venesh.fines.BillFinesActivityInjector;
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment;
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment_GeneratedInjector;
import app.inject.moneytransfer.MoneyTransferInitiateFragment_GeneratedInjector;
import app.sellelio.args.NavigateToSelleLioFragment_GeneratedInjector;
import app.transfer.MoneyTransferFinalizeFragment_GeneratedInjector;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToSelleLio.NavigateToSelleLioFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ui.transfer.MoneyTransferPresenterImpl;
import xj.MoneyTransferActivity_GeneratedInjector;
import cards.CardsFragmentInjector;
import hi.CardsPresenter;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;
import addcard.AddCardActivityInjector;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import app.inject.mycards.MyCardsFragmentInjector;
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment;
import app.myitems.MyItemsPresenter;
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;
import myitemsinjectors.MyItemsFragment_GeneratedInjector;
import addsheba.AddShebaActivityInjector;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import sheba.ShebaPresenterImpl;
import app.injection.payment.RecentPaymentActivityProviderInjector;
import app.injection.payment.RecentPaymentActivity_GeneratedInjector;
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;
import banking.BankSelectionPresenterImpl;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import moneytransfer.bank.SelectSourceBankComponent;
import app.viewmodel.names.ViewModelNameProvider;
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel;
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel;
import app.ui.base.CardToCardActivityMembersInjector;
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;
import vehicle.info.VehicleInfoPresenterImpl;
import app.identity.VerificationStatusFragmentInjector;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import app.authentication.AuthenticationPresenter;

/**
 * The app's component, written by hand in place of the one Hilt generates: the singleton level
 * holds the app-wide objects of ApplicationModule (each built once, on first use), and builds the
 * activity-retained, activity, fragment and view-model levels that Hilt's component managers ask
 * for. Each level injects the screens installed in it through their field setters.
 */
public final class AppComponentImpl implements GeneratedComponent, BaseInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    ContextChecks.FlagProvider {
  /**
   * Kept for application(), which asks this module for the Application on every call.
   * Builder.build throws when it was never set, and the constructor is private, so this field is
   * never null.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * The receiver of every ApplicationModule provider call below, captured by the provider lambdas.
   * When the caller sets none, build passes a new ApplicationModule, so this is never null either.
   */
  private final ApplicationModule applicationModule;

  /**
   * Each provider field is wrapped by DoubleCheck: the first get runs the lambda and stores its
   * result, and later gets, from any level or thread, return that stored object for the life of
   * this component. The context, for example, is made once from the Application and then shared by
   * the preferences helper, ApiHelperImpl, AppDataManager and the card store.
   */
  private final Provider<Context> contextProvider;

  /**
   * The one Gson. The preferences helper is built with it, and the splash screen, the top-up
   * screen and the push service receive it.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * The concrete preferences helper. ApiHelperImpl receives this type directly, while activities,
   * AppDataManager and the ui.login presenter go through preferenceHelperProvider.
   */
  private final Provider<AppPreferenceHelper> appPreferenceHelperProvider;

  /**
   * The module builds this from the concrete helper above. BaseActivity fields, AppDataManager and
   * the ui.login LoginPresenter all receive this one cached object.
   */
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  /**
   * Made from the module's client string the first time it is needed. ApiHelperImpl is its only
   * reader in this component, so it is built along with the API service.
   */
  private final Provider<Headers> headersProvider;

  /**
   * Built by the module around the single ApiHelperImpl; only AppDataManager reads it here.
   */
  private final Provider<ApiService> apiServiceProvider;

  /**
   * Local bank card storage, made from the context and the module's config string and handed to
   * AppDataManager.
   */
  private final Provider<DebitCardDataSource> debitCardDataSourceProvider;

  /**
   * The one AppDataManager. UserSession is built from it, and the MyItems, AuthReferId and
   * ProfitDonation presenters take it directly, receiving this same cached object.
   */
  private final Provider<AppDataManager> appDataManagerProvider;

  /**
   * The UserSession that nearly every presenter, view model and service receives. Its first get
   * builds the whole data chain traced in the constructor.
   */
  private final Provider<UserSession> userSessionProvider;

  /**
   * The schedulers handed, with a new disposable, to every presenter that takes them.
   * CardsPresenter is built without them.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CacheHelper> cacheHelperProvider;

  private AppComponentImpl(ApplicationContextModule applicationContextModule,
      ApplicationModule applicationModule) {
    this.applicationContextModule = applicationContextModule;
    this.applicationModule = applicationModule;
    // No object is built in the constructor. Each lambda runs on its provider's first get, when
    // every field is already assigned, so a lambda may read providers assigned after it.
    this.contextProvider = DoubleCheck.provider(
        () -> ContextProvider.provide(applicationModule, application()));
    this.gsonProvider = DoubleCheck.provider(() -> GsonProvider.provide(applicationModule));
    // ServerStringProvider is called inside the memoized lambda, so it runs once, when the helper
    // is first needed, however often the helper is asked for later.
    this.appPreferenceHelperProvider = DoubleCheck.provider(() -> new AppPreferenceHelper(
        contextProvider.get(), ServerStringProvider.provide(applicationModule), gsonProvider.get()));
    // The module receives the concrete helper already built. Asking for PreferenceHelper therefore
    // also builds AppPreferenceHelper, with its context, server string and Gson, if nothing has
    // built it yet.
    this.preferenceHelperProvider = DoubleCheck.provider(() -> PreferencesHelperProvider.provide(
        applicationModule, appPreferenceHelperProvider.get()));
    // Like the server string, the client string is fetched once, when ApiHelperImpl first needs
    // the headers.
    this.headersProvider = DoubleCheck.provider(() -> HeadersProvider.provide(applicationModule,
        ClientStringProvider.provide(applicationModule)));
    // apiHelperImpl() runs inside this lambda, so its headers, context and preferences are fetched
    // when the API service is first asked for, and only once.
    this.apiServiceProvider = DoubleCheck.provider(() -> ApiHelperProvider.provide(
        applicationModule, apiHelperImpl()));
    // The local data source is built inside the lambda and passed to the module, so its context
    // and config string are read at the first request for the card store.
    this.debitCardDataSourceProvider = DoubleCheck.provider(() -> DbHelperProvider.provide(
        applicationModule, new DebitCardLocalDataSource(contextProvider.get(),
            ConfigStringProvider.provide(applicationModule))));
    // Java evaluates these arguments left to right. On a cold start where
    // userSessionProvider.get() comes first, the order is: the Application and context; the server
    // string, Gson, AppPreferenceHelper and then PreferenceHelper; the client string, headers,
    // ApiHelperImpl and the API service; the config string and the card store; then AppDataManager
    // and finally UserSession. Any piece already built by an earlier get is reused, not rebuilt.
    this.appDataManagerProvider = DoubleCheck.provider(() -> new AppDataManager(
        contextProvider.get(), preferenceHelperProvider.get(), apiServiceProvider.get(),
        debitCardDataSourceProvider.get()));
    // userSessionProvider.get() is the usual way into that chain. The first call builds
    // AppDataManager and everything it needs, and later calls return the cached UserSession at
    // once.
    this.userSessionProvider = DoubleCheck.provider(
        () -> DataManagerProvider.provide(applicationModule, appDataManagerProvider.get()));
    // One SchedulerProvider, from the module's NetworkHelperProvider, shared by every presenter
    // that takes one and by the application.
    this.schedulerProvider = DoubleCheck.provider(
        () -> NetworkHelperProvider.provide(applicationModule));
    this.cacheHelperProvider = DoubleCheck.provider(
        () -> CacheHelperProvider.provide(applicationModule));
  }

  /**
   * ApiHelperImpl takes its preferences through a field, read when the first authorised client is
   * built.
   */
  private ApiHelperImpl apiHelperImpl() {
    // Headers and context are fetched first. Both providers are cached, so these are the same
    // objects every other reader gets.
    ApiHelperImpl apiHelperImpl = new ApiHelperImpl(headersProvider.get(), contextProvider.get());
    // The field is set before the object is returned, so the API service never holds it without
    // preferences. apiHelperImpl() is called only from the API service lambda, so this runs once.
    apiHelperImpl.mPreferencesHelper = appPreferenceHelperProvider.get();
    return apiHelperImpl;
  }

  /**
   * Set applicationProvider, which build requires, optionally applicationModule, then call build.
   * Each build gives an independent component with its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  private Application application() {
    // Each call asks the module again. The context provider and both view-model factory builders
    // use it.
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(
        applicationContextModule);
  }

  /**
   * Presenters hold their own subscriptions, so each gets a new CompositeDisposable.
   */
  private CompositeDisposable compositeDisposable() {
    // Each call returns a new object: two activities injected one after the other get two
    // disposables, so clearing one screen's subscriptions leaves the other's running.
    return new CompositeDisposable();
  }

  /**
   * Keys of the view models that Hilt's view-model factory builds; others go to the default
   * factory.
   */
  private Set<String> viewModelKeys() {
    // Builds a new set on each call, naming the same seven view models as ViewModelCImpl's map.
    // The factory decides by a key here and builds from the map entry under that key.
    Set<String> keys = new HashSet<>();
    // Entries come from key providers or class names. Each must use exactly the expression its map
    // entry uses, or the key set and the map go out of step.
    keys.add(MainViewModelKey.getKey());
    keys.add(CharityViewModelKeyProvider.getKey());
    keys.add(ViewModelNameProvider.getViewModelName());
    keys.add(BatchPaymentViewModel.class.getName());
    keys.add(ShopViewModel.class.getName());
    keys.add(ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel.class.getName());
    keys.add(ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel.class.getName());
    // Read-only for callers. Adding a Hilt view model takes a line here and one in
    // getHiltViewModelMap.
    return Collections.unmodifiableSet(keys);
  }

  @Override
  public void inject(Base base) {
    // The application gets its own new disposable, plus the same data manager and schedulers that
    // presenters receive. If nothing has built the session chain yet, this call builds it.
    BaseFieldSetters.setCompositeDisposable(base, compositeDisposable());
    BaseFieldSetters.setDataManager(base, userSessionProvider.get());
    BaseFieldSetters.setSchedulerProvider(base, schedulerProvider.get());
  }

  /**
   * Nothing binds the fragment getContext() flag, so the fix stays disabled.
   */
  @Override
  public Set<Boolean> values() {
    // Collections.emptySet is immutable, so no caller can add a flag to the returned set.
    return Collections.emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // The constructor reference serves as the builder's build. Each call makes a new retained
    // component, an inner class that reads this component's providers.
    return ActivityRetainedCImpl::new;
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationProvider(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws at once on a null module, so the failure shows where the module was
      // set rather than at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public AppComponentImpl build() {
      // Throws if applicationProvider was never called. The application module has a default
      // instead, set below.
      Preconditions.checkBuilderRequirement(applicationContextModule,
          ApplicationContextModule.class);
      if (applicationModule == null) {
        // A default module, e.g. when a caller sets only applicationProvider.
        applicationModule = new ApplicationModule();
      }
      // The two modules are fixed into the component here; later calls on this Builder don't reach
      // it.
      return new AppComponentImpl(applicationContextModule, applicationModule);
    }
  }

  /**
   * Lives as long as an activity across configuration changes (kept by Hilt in a ViewModel).
   */
  private final class ActivityRetainedCImpl implements ActivityRetainedComponent,
      GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * DoubleCheck makes one ActivityRetainedLifecycle per retained component, returned by every
     * get. The Provider is raw, so the getter casts.
     */
    @SuppressWarnings("rawtypes")
    private final Provider lifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_Lifecycle_Factory.create());

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on each call; activity must be set before build.
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          // A null activity is refused here, before build.
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActivityComponent build() {
          // build without activity throws. Each build makes a new ActivityCImpl, and presenters
          // set through it aren't kept in the retained component, so a recreated activity gets new
          // ones.
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActivityCImpl(activity);
        }
      };
    }
  }

  /**
   * One per activity: injects the activities and builds their fragments' components.
   */
  private final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, BaseActivityInjector,
      app.wallet.transactions.UserIncomeInfoActivityComponent,
      phoneinjectors.MobileNetAndChargeActivity_GeneratedInjector,
      app.feature.referral.SubcategoriesActivityComponent,
      SplashActivityMembersInjector, OnBoardingInjector, AuthActivity_GeneratedInjector,
      MainActivityInjector, InviteActivityComponent, InformationInjector, ShopInjector,
      BimeBazaarActivityInjector, InternetPackageActivity_GeneratedInjector,
      MobileChargeActivity_GeneratedInjector, IdentityVerificationActivityInjector,
      IdentifierCodeActivityInjector, ShareVisitCardActivityComponent,
      BaseCharityActivityInjector, FlightActivityInjector, PlaneTicketActivityInjector,
      CitiesListCallback, SelectInformationActivityComponent, RefundActivityComponent,
      purchaseorder.PurchaseOrderDetailsActivityComponent,
      app.address2.AddressActivityComponent,
      cart.CartActivityComponent,
      AddUserIdInjector, CarServicesActivityMembersInjector, AddBillInjector,
      BillPhoneActivityInjector, BillUtilityActivityInjector, BillActivityInjector,
      WalletActivityInjector,
      app.di.landing.LandingActivityInjector,
      ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivityComponent,
      app.inject.channel.ChannelActivityInjector,
      ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivityComponent,
      CardToCardActivityMembersInjector, RecentPaymentActivity_GeneratedInjector,
      AddShebaActivityInjector,
      ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivityInjector,
      app.settings.AppSettingActivityInjector,
      app.transactions.result.TransactionResultActivityInjector,
      app.contact.ChangePasswordActivityInjector,
      callbacks.EditUserInfoActivityInjector,
      app.inject.numbers.NumbersActivityInjector,
      app.inject.addnumber.AddNumberActivityInjector,
      ui.shortcut.ShortcutsActivityInjector,
      profile.account.UserAccountActivityInjector,
      AddCardActivityInjector,
      MoneyTransferActivity_GeneratedInjector,
      BillFinesActivityInjector {
    private final Activity activity;

    ActivityCImpl(Activity activity) {
      this.activity = activity;
    }

    /**
     * Every activity's injection starts with the fields of BaseActivity.
     */
    private void injectBaseActivity(BaseActivity instance) {
      // Sets the shared PreferenceHelper on the base class. The activity inject methods below call
      // this before writing their screen's own fields.
      BaseActivityInjection.inject(instance, preferenceHelperProvider.get());
    }

    @Override
    public void inject(BaseActivity instance) {
      // The plain BaseActivity entry: base fields only, no presenter.
      injectBaseActivity(instance);
    }

    @Override
    public void injectMembers(SplashActivity activity) {
      injectBaseActivity(activity);
      // After the base fields comes a StartupPresenter, through the activity's provider injector,
      // with the session, the schedulers and a disposable of its own. Gson follows; it is the same
      // instance the preferences helper was built with.
      SplashActivityProviderInjector.injectProvider(activity, new StartupPresenter<>(
          userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
      SplashActivityProviderInjector.injectGson(activity, gsonProvider.get());
    }

    @Override
    public void injectOnBoardingActivity(OnBoardingActivity activity) {
      injectBaseActivity(activity);
      // TogglePresenter goes in through OnBoardingInjectorBinder rather than a direct field write.
      // Like every presenter here, it is new per injection and has its own disposable.
      OnBoardingInjectorBinder.bindInjector(activity, new TogglePresenter<>(
          userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    /**
     * No field setter exists for AuthActivity, so its presenter is set here directly.
     */
    @Override
    public void inject(AuthActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new SheetPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(MainActivity activity) {
      injectBaseActivity(activity);
      // A HandshakePresenter, through MainActivityFieldInjector. A new MainActivity instance is
      // injected again and so gets a new presenter.
      MainActivityFieldInjector.injectPresenter(activity, new HandshakePresenter<>(
          userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    @Override
    public void injectInviteActivity(InviteActivity activity) {
      // The invite, share card, information, flight, select information and contact result screens
      // get base fields only; nothing screen-specific is written.
      injectBaseActivity(activity);
    }

    @Override
    public void injectShareVisitCardActivity(ShareVisitCardActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(InformationActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(ShopActivity activity) {
      injectBaseActivity(activity);
      // ShopActivity's field is named presenter, not mPresenter; it gets a CategoryPresenter.
      activity.presenter = new CategoryPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void inject(BimeBazaarActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new GenericPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void injectInternetPackageActivity(InternetPackageActivity activity) {
      injectBaseActivity(activity);
      // MobileNetPresenter is the most widely shared presenter class here. This screen, the
      // charge, plane ticket, charity, bill, fines, receipt and top-up activities, and five
      // fragments each get their own new instance.
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectMobileChargeActivity(MobileChargeActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectIdentityVerificationActivity(IdentityVerificationActivity activity) {
      injectBaseActivity(activity);
      // app.verification2's IdentityVerificationPresenter, set through
      // IdentityVerificationActivityInjection. The form fragment gets another instance of it,
      // while IdentityVerificationFragment uses app.identity2's class of the same name.
      IdentityVerificationActivityInjection.setPresenter(activity,
          new IdentityVerificationPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /**
     * No field setter exists for WalletActivity, so its presenter is set here directly.
     */
    @Override
    public void injectWalletActivity(WalletActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new WalletPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * No field setter exists for IdentifierCodeActivity, so its presenter is set here directly.
     */
    @Override
    public void inject(IdentifierCodeActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new InvitePresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(FlightActivity activity) {
      injectBaseActivity(activity);
    }

    /**
     * No field setter exists for the flight screens, so their presenters are set here directly.
     */
    @Override
    public void inject(PlaneTicketActivity activity) {
      injectBaseActivity(activity);
      // The plane ticket activity gets the general MobileNetPresenter. The flight search, result,
      // passenger and refund fragments get their own presenters in FragmentCImpl.
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void onCitiesListReady(CitiesListActivity activity) {
      // CitiesListCallback names this onCitiesListReady, but it injects like the others: base
      // fields, then an AirportSearchPresenter in the presenter field.
      injectBaseActivity(activity);
      activity.presenter = new AirportSearchPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectSelectInformationActivity(SelectInformationActivity activity) {
      injectBaseActivity(activity);
    }

    /**
     * The field is a Presenter<Any>; PresenterImpl's view bound makes the raw type the only fit.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void injectRefundActivity(RefundActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new PresenterImpl(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void inject(BaseCharityActivity activity) {
      injectBaseActivity(activity);
      // The charity activity's presenter goes in through CharityActivityFieldInjector.
      CharityActivityFieldInjector.injectCharityField(activity, new MobileNetPresenter(
          userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    @Override
    public void injectAddUserIdActivity(AddUserIdActivity activity) {
      injectBaseActivity(activity);
      // A ChatPresenter, bound through AddUserIdInjectorBinder.bindProvider.
      AddUserIdInjectorBinder.bindProvider(activity, new ChatPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
    }

    /**
     * No field setter exists for CarServicesActivity, so its presenter is set here directly.
     */
    @Override
    public void injectMembers(CarServicesActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new VehicleInfoPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * No field setters exist for the bill screens, so their fields are set here directly.
     */
    @Override
    public void inject(AddBillActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new AddBillPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The inquiry adapter starts empty; the activity fills it from its view model's list, and a
     * row's pay goes to the activity's InquiryResultHandler.
     */
    @Override
    public void inject(BillPhoneActivity activity) {
      injectBaseActivity(activity);
      // The handler is built around the activity being injected, so the adapter's pay callbacks
      // come back to this same instance.
      activity.mAdapter = new InquiryAdapter(new ArrayList<>(), new InquiryResultHandler(activity));
      // app.ui.base.BasePresenter is the plain presenter, also given to the utility bill,
      // card-to-card, money transfer and refund result screens.
      activity.mPresenter = new app.ui.base.BasePresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(BillUtilityActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.ui.base.BasePresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectBillActivity(BillActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * CardToCardActivityInjector writes a field named presenter, which the activity lacks, so the
     * presenter is set here directly.
     */
    @Override
    public void injectCardToCardActivity(CardToCardActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.ui.base.BasePresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectMembers(RecentPaymentActivity activity) {
      injectBaseActivity(activity);
      // app.transactions2.TransactionsPresenter, a different class from the app.transactions one
      // that the ticket and transactions fragments get.
      RecentPaymentActivityProviderInjector.injectProvider(activity,
          new app.transactions2.TransactionsPresenter<>(userSessionProvider.get(),
              schedulerProvider.get(), compositeDisposable()));
    }

    @Override
    public void injectAddShebaActivity(AddShebaActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new ShebaPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectAddCardActivity(AddCardActivity activity) {
      injectBaseActivity(activity);
      // debitcard.DebitCardPresenter. MyCardsFragment gets ui.debitcard.DebitCardPresenter, a
      // different class with the same simple name.
      activity.mPresenter = new debitcard.DebitCardPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The transfer steps are fragments with presenters of their own; the activity's presenter is
     * the plain shared one.
     */
    @Override
    public void inject(MoneyTransferActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.ui.base.BasePresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectBillFinesActivity(BillFinesActivity activity) {
      injectBaseActivity(activity);
      // The activity itself gets a MobileNetPresenter. The inquiry fragment's
      // FinesInquiryPresenter is set by the callback registered next.
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
      // The inquiry tab is made in onCreate, after this: its presenter is set as it attaches.
      activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
          new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            // Registered with recursive set to true, so it also fires for fragments of child
            // fragment managers. PreAttached runs before the fragment's own onAttach, so the
            // presenter is in place when the fragment's code first runs.
            @Override
            public void onFragmentPreAttached(androidx.fragment.app.FragmentManager fm, Fragment f,
                android.content.Context context) {
              // Other fragments pass through untouched. Each attach of an inquiry fragment,
              // including one after the activity is recreated and injected again, gets a new
              // presenter and disposable.
              if (f instanceof ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment) {
                ((ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment) f).mPresenter =
                    new ir.mimelin.android.ui.venesh.fines.fines_inquiry.FinesInquiryPresenter<>(
                        userSessionProvider.get(), schedulerProvider.get(), compositeDisposable());
              }
            }
          }, true);
    }

    /** The presenter, through the activity's field injector. */
    @Override
    public void injectContactActivity(
        ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity activity) {
      injectBaseActivity(activity);
      // The lambda is a factory. Nothing is built at injection, and each call makes a new
      // InviteesPresenterImpl with its own disposable.
      ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivityFieldInjector.injectProvider(activity, () -> new ui.invitees.InviteesPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
    }

    @Override
    public void injectContactResultActivity(
        ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Hands Hilt the Application, a fresh key set and a new view-model component builder. The
      // view models themselves are built by ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application(),
          viewModelKeys(), new ViewModelCBuilder());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Follows the same pattern as the activity builder: a new builder per call, the fragment
      // required, a new FragmentCImpl per build. FragmentCImpl is a member of the outer component,
      // not of ActivityCImpl, so fragments reach only the shared providers.
      return new FragmentComponentBuilder() {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      };
    }

    /**
     * LandingActivity has no injected fields of its own.
     */
    @Override
    public void injectLandingActivity(ir.mimelin.android.ui.landing.LandingActivity activity) {
      injectBaseActivity(activity);
    }

    @Override
    public void inject(ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity activity) {
      injectBaseActivity(activity);
      // The settings, change-password and withdrawal screens each get a presenter written straight
      // into mPresenter, with no field-setter class in between.
      activity.mPresenter = new app.settings.AppSettingPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.password.SetPasswordPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The presenter, through the activity's field setter.
     */
    @Override
    public void inject(ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity activity) {
      injectBaseActivity(activity);
      callbacks.EditUserMembersInjector.injectPresenter(activity,
          new app.profile.EditProfilePresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** A finished payment's receipt screen: its presenter, through the activity's field setter. */
    @Override
    public void inject(ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity activity) {
      injectBaseActivity(activity);
      app.transactions.result.TransactionResultActivityInjection.inject(activity,
          new MobileNetPresenter(userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    /**
     * ChannelActivity has no injected fields of its own; its ChannelViewModel comes from the
     * Hilt view-model factory.
     */
    @Override
    public void inject(ir.mimelin.android.ui.messaging.channel.self.ChannelActivity activity) {
      injectBaseActivity(activity);
    }

    /** The purchase order details read the order through the shop view model; no fields of its own. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity activity) {
      injectBaseActivity(activity);
    }

    /** The saved and recent phone numbers: the favourite-number list presenter. */
    @Override
    public void inject(ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity activity) {
      injectBaseActivity(activity);
      // favorite.number.FavoriteNumberPresenterImpl. AddNumberActivity below gets
      // app.favorite.presenter.FavoriteNumberPresenter, a separate class.
      activity.mPresenter = new favorite.number.FavoriteNumberPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** Adding or editing a favourite number: its presenter. */
    @Override
    public void inject(ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.favorite.presenter.FavoriteNumberPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** The user's shortcuts: the shortcut presenter, through the activity's field injector. */
    @Override
    public void inject(ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity activity) {
      injectBaseActivity(activity);
      // transaction.presenter.TransactionPresenter, not the transaction.TransactionPresenter that
      // InternetFragment gets.
      ui.shortcut.ShortcutsActivityFieldInjector.injectPresenter(activity,
          new transaction.presenter.TransactionPresenter<>(userSessionProvider.get(),
              schedulerProvider.get(), compositeDisposable()));
    }

    /** The account rows: a plain screen presenter, through the activity's field setter. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void inject(ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity activity) {
      injectBaseActivity(activity);
      // The raw cast to ScreenPresenter is what the suppressed unchecked and rawtypes warnings on
      // this method cover.
      profile.account.UserAccountActivityFieldSetter.setActivityCallback(activity,
          (app.presenter2.ScreenPresenter) new app.presenter2.BaseScreenPresenter<>(userSessionProvider.get(),
              schedulerProvider.get(), compositeDisposable()));
    }

    /** Withdrawal to a bank account: its presenter. */
    @Override
    public void injectWithdrawalActivity(ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity activity) {
      injectBaseActivity(activity);
      activity.mPresenter = new app.presenter.TermsPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** The income details screen's presenter. */
    @Override
    public void injectUserIncomeInfoActivity(ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity activity) {
      injectBaseActivity(activity);
      // app.wallet.transactions.TransactionsPresenterImpl, yet another transactions presenter,
      // distinct from the two TransactionsPresenter classes used elsewhere here.
      activity.mPresenter = new app.wallet.transactions.TransactionsPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** The invitees lists' presenter, through its field setter. */
    @Override
    public void injectSubcategoriesActivity(ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity activity) {
      injectBaseActivity(activity);
      // app.history.PagedHistoryPresenter, set through
      // SubcategoriesActivityInjection.setPresenter.
      app.feature.referral.SubcategoriesActivityInjection.setPresenter(activity,
          new app.history.PagedHistoryPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The address screen's view model (AddressViewModel) comes from the Hilt view-model factory. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.cart.address.self.AddressActivity activity) {
      injectBaseActivity(activity);
    }

    /** A scratch screen of sample addresses: nothing to inject. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.cart.CartActivity activity) {
    }

    /** The top-up and internet screen: the general presenter gives its profit button. */
    @Override
    public void injectMobileNetAndChargeActivity(
        ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity activity) {
      // Base fields, a new MobileNetPresenter and the shared Gson. This activity and
      // SplashActivity are the ones here given Gson.
      injectBaseActivity(activity);
      activity.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
      activity.gson = gsonProvider.get();
    }
  }

  /**
   * One per fragment: injects the fragments.
   */
  private final class FragmentCImpl implements FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint, PreRegisterFragment_GeneratedInjector,
      app.feed.paging.LearnIncomeFragmentInjector,
      internetinjectors.InternetFragment_GeneratedInjector, chargecodeinjectors.ChargeCodeFragment_GeneratedInjector,
      app.inject.ids.MyIdsFragmentInjector,
      incomeinjection.IncomeFragmentComponent,
      app.income.EarnIncomeFragmentComponent,
      ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragmentComponent,
      MainShowcaseFragmentInjector, ShopShowcaseFragmentInjector,
      CategoryFragmentComponent,
      ui.shop.nav.PurchasesFragmentInjector, app.shop.WishListInjector,
      ui.shop.nav.CartFragmentInjector,
      app.address3.DeliverMethodInfoFragmentComponent, ui.shop.nav.PaymentFragmentInjector,
      app.list.AddressAddOrEditFragmentInjector,
      app.navigation.shop.MoreShopItemsFragmentInjector,
      app.inject.search.SearchFragmentInjector,
      app.feature.paging.StoreInjector,
      app.navigation.shop2.ProductSpecificationFragmentInjector,
      app.navigation.shop2.ProductFragmentInjector,
      app.nav.specialfield.SpecialFieldFragmentInjector,
      CharityShowcaseMembersInjector, FlightCitiesFragmentComponent, FlightResultFragmentInjector,
      PassengersInformationFragmentComponent, MyTicketFragmentMembersInjector, ResultRefundFragmentInjector, ReasonFragmentInjector,
      PayWayFragmentInjector, ListOfPersonFragmentMembersInjector, MyCarsFragmentInjector,
      SaveVehicleCardFragmentInjector, SaveLicenceCardFragmentInjector,
      SelectSourceBankComponent,
      app.learn.callback.EnterPasswordInjector,
      auth.password.reset.ResetPassFragmentInjector,
      app.feature.phone.AuthReferIdFragment_GeneratedInjector,
      MyItemsFragment_GeneratedInjector,
      app.injection.profile.ProfileFragmentMembersInjector,
      ui.transactions.TransactionsInjector,
      app.verification.IdentityVerificationFragmentInjector,
      app.info.VerifyIdentityInfoFragmentMembersInjector,
      app.navigation.identity.IdentityVerificationFormFragmentMembersInjector,
      app.listeners.MyBillsCallback,
      app.nav.batch.BatchPaymentListFragmentInjector,
      app.nav.batch.BatchInquiryFragmentInjector,
      app.nav.charity2.RecurrentCharityPaymentFragmentInjector,
      app.charity.nav2.MoreCharityItemsFragmentInjector,
      app.charity.nav.CharityStoreFragmentInjector,
      app.home.ProfitDonationFragmentInjector,
      app.solravia.args.SolraViaInjector,
      app.bill2.BillServiceFragmentInjector,
      MyCardsFragmentInjector,
      insuranceshowcasedi.InsuranceShowcaseFragmentInjector,
      ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragmentComponent,
      app.navigation.information.InformationListFragmentInjector,
      app.list.views.ChannelFragmentInjector,
      app.navigation.information.InformationListDetailsFragmentInjector,
      app.navigation.information.AddPhoneInfoFragmentInjector,
      CardsFragmentInjector,
      MoneyTransferInitiateFragment_GeneratedInjector,
      MoneyTransferFinalizeFragment_GeneratedInjector, NavigateToSelleLioFragment_GeneratedInjector,
      BillPayFinesFragment_GeneratedInjector, DirectChargeFragment_GeneratedInjector,
      InternetPackagesFragment_GeneratedInjector, selnorel.nav.SelnoRelFragmentInjector, app.injection.verify.VerifyFragmentMembersInjector,
      VerificationStatusFragmentInjector {
    private final Fragment fragment;

    FragmentCImpl(Fragment fragment) {
      this.fragment = fragment;
    }

    /**
     * VerificationStatusFragmentInjection names a field the fragment doesn't have, so its presenter
     * is set here directly.
     */
    @Override
    public void inject(VerificationStatusFragment fragment) {
      // Unlike ActivityCImpl, nothing here writes base fields first; each fragment method writes
      // only its own screen's fields.
      fragment.mPresenter = new AuthenticationPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * No field setter exists for PreRegisterFragment, so its presenter is set here directly.
     */
    @Override
    public void inject(PreRegisterFragment fragment) {
      fragment.mPresenter = new RegisterPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The sign-in code screen's presenter, through its field setter.
     */
    @Override
    public void injectMembers(ir.mimelin.android.ui.auth.verify.view.VerifyFragment fragment) {
      // ui.login's LoginPresenter, the only presenter built here that also takes the preferences
      // helper. EnterPasswordFragment gets app.auth.login's LoginPresenter, without it.
      app.injection.verify.VerifyFragmentProviderInjector.injectProvider(fragment,
          new ui.login.LoginPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable(), preferenceHelperProvider.get()));
    }

    /**
     * MainShowcaseFragment has no injected fields; its view model comes from the activity.
     */
    @Override
    public void inject(MainShowcaseFragment fragment) {
    }

    /**
     * ShopShowcaseFragment has no injected fields.
     */
    @Override
    public void inject(ShopShowcaseFragment fragment) {
    }

    /**
     * MyCarsFragment has no injected fields; its host CarServicesActivity loads the cards.
     */
    @Override
    public void injectMyCarsFragment(MyCarsFragment fragment) {
    }

    /**
     * The card forms have no injected fields; their MyInformationViewModel comes from the Hilt
     * view-model map.
     */
    @Override
    public void injectSaveVehicleCardFragment(SaveVehicleCardFragment fragment) {
    }

    @Override
    public void injectSaveLicenceCardFragment(SaveLicenceCardFragment fragment) {
    }

    /**
     * The field is a Presenter<Any>; TransferPresenter's view bound makes the raw type the only
     * fit.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void injectFlightCitiesFragment(FlightCitiesFragment fragment) {
      fragment.presenter = new TransferPresenter(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void inject(FlightResultFragment fragment) {
      // Each flight fragment gets its own presenter class. The field is named presenter here and
      // in the ticket and passenger fragments, and mPresenter in the refund ones.
      fragment.presenter = new FlightResultPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The field is a ReasonPresenter<Any>; the implementation's view bound makes the raw type the
     * only fit.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void inject(ReasonFragment fragment) {
      fragment.mPresenter = new ReasonPresenterImpl(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(PayWayFragment fragment) {
      // The pay-way step gets refund.RefundPresenter and the passenger list gets
      // app.ui.flight.RefundPresenterImpl. These are two classes within one refund flow, and each
      // fragment gets its own instance.
      fragment.mPresenter = new refund.RefundPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectListOfPersonFragment(ListOfPersonFragment fragment) {
      fragment.mPresenter = new app.ui.flight.RefundPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(ResultRefundFragment fragment) {
      fragment.mPresenter = new app.ui.base.BasePresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectMembers(MyTicketFragment fragment) {
      // The presenter field, not mPresenter. TransactionsFragment gets another instance of the
      // same class.
      fragment.presenter = new app.transactions.TransactionsPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectPassengersInformationFragment(PassengersInformationFragment fragment) {
      fragment.presenter = new BookingPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * CharityShowcaseFragment has no injected fields; its view model comes from the activity.
     */
    @Override
    public void injectMembers(CharityShowcaseFragment fragment) {
    }

    /**
     * SelectSourceBankBinder writes a field named presenter, which the fragment lacks, so the
     * presenter is set here directly.
     */
    @Override
    public void inject(SelectSourceBankFragment fragment) {
      fragment.mPresenter = new BankSelectionPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * MyItemsPresenter takes the AppDataManager itself, the object behind the UserSession binding.
     */
    @Override
    public void injectMyItemsFragment(MyItemsFragment fragment) {
      fragment.mPresenter = new MyItemsPresenter<>(appDataManagerProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectMyCardsFragment(MyCardsFragment fragment) {
      fragment.mPresenter = new ui.debitcard.DebitCardPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * CardsFragmentInjector names this inject while Hilt_CardsFragment calls injectCardsFragment:
     * both are here (without @Override), so either name reaches the same injection.
     */
    public void inject(CardsFragment fragment) {
      // CardsPresenter takes only the session, no schedulers or disposable. Its reads and deletes
      // happen inside the presenter call that asks for them.
      fragment.mPresenter = new CardsPresenter<>(userSessionProvider.get());
    }

    public void injectCardsFragment(CardsFragment fragment) {
      // Delegates, so the injection is written once, in inject.
      inject(fragment);
    }

    @Override
    public void inject(MoneyTransferInitiateFragment fragment) {
      // Initiate and finalize each get a separate MoneyTransferPresenterImpl with its own
      // disposable, so the two steps share no presenter instance.
      fragment.mPresenter = new MoneyTransferPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void inject(MoneyTransferFinalizeFragment fragment) {
      fragment.mPresenter = new MoneyTransferPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * NavigateToSelleLioFragment has no injected fields.
     */
    @Override
    public void inject(NavigateToSelleLioFragment fragment) {
    }

    /** The bills home uses only the shared transaction calls. */
    @Override
    public void inject(SelnoRelFragment fragment) {
      // A raw PresenterImpl, with no view type, as on the refund activity, bill service, charity
      // store, batch list and batch inquiry screens.
      fragment.mPresenter = new PresenterImpl(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void injectDirectChargeFragment(DirectChargeFragment fragment) {
      fragment.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectInternetPackagesFragment(InternetPackagesFragment fragment) {
      fragment.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * The fines fragment only uses the shared transaction calls, so it gets the general presenter.
     */
    @Override
    public void injectBillPayFinesFragment(BillPayFinesFragment fragment) {
      fragment.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** The presenter, through the fragment's field injector. */
    @Override
    public void injectSendInvitationFragment(
        ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragment fragment) {
      // As with ContactActivity, this is a factory: each call makes a new InviteeListPresenterImpl
      // with its own disposable.
      ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragmentFieldInjector.injectProvider(fragment, () -> new ui.invitees.InviteeListPresenterImpl<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
    }

    /**
     * InformationListFragment has no injected fields; its MyInformationViewModel comes from the
     * Hilt view-model map.
     */
    @Override
    public void inject(
        ir.mimelin.android.ui.information.fragments.InformationListFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments get the same view-model wiring as activities: the same keys and a new view-model
      // builder on each call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application(),
          viewModelKeys(), new ViewModelCBuilder());
    }

    /**
     * The profile tab's presenter (it reads the stored user), through its field setter.
     */
    @Override
    public void injectMembers(ir.mimelin.android.ui.main.sections.profile.ProfileFragment fragment) {
      // A MobileNetPresenter through ProfileFragmentProviderInjector, a new one on each injection.
      app.injection.profile.ProfileFragmentProviderInjector.injectProvider(fragment,
          new MobileNetPresenter(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /**
     * The identity form's presenter, through its field setter; the review page sends the form.
     */
    @Override
    public void injectMembers(
        ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment fragment) {
      // The same presenter class the identity verification activity gets, as a separate instance.
      app.navigation.identity.IdentityVerificationFormFragmentProviderInjector.injectProvider(fragment,
          new IdentityVerificationPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    @Override
    public void inject(
        ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment fragment) {
      // app.identity2's IdentityVerificationPresenter, a different class from the one the activity
      // and the form get.
      fragment.mPresenter = new app.identity2.IdentityVerificationPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /** The password sign-in screen's presenter, through its field setter. */
    @Override
    public void inject(ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment fragment) {
      // app.auth.login.LoginPresenter, built with the session, schedulers and disposable only.
      app.learn.callback.EnterPasswordFieldInjector.injectPresenter(fragment,
          new app.auth.login.LoginPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The password reset screen's presenter, through its field setter. */
    @Override
    public void inject(ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment fragment) {
      // auth.VerifyCodePresenter, set through ResetPassFragmentFieldSetter.setFragmentField.
      auth.password.reset.ResetPassFragmentFieldSetter.setFragmentField(fragment,
          new auth.VerifyCodePresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** ReferralPresenter takes the AppDataManager itself, the object behind UserSession. */
    @Override
    public void injectAuthReferIdFragment(
        ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment fragment) {
      app.feature.phone.AuthReferIdFragmentInjection.setPresenter(fragment,
          new app.referral.ReferralPresenter<>(appDataManagerProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The saved-bills screen has no injected fields. */
    @Override
    public void onFragmentReady(ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment fragment) {
    }

    /** The pay-with-ids screen uses only the shared transaction calls. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment fragment) {
      // BillServiceFragmentInjection.inject takes the fragment and a raw PresenterImpl.
      app.bill2.BillServiceFragmentInjection.inject(fragment, new PresenterImpl(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable()));
    }

    /** A charity's page pays its donations through the shared transaction calls. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment fragment) {
      // A raw PresenterImpl, through CharityStoreFragmentInjectorHelper.setInjector.
      app.charity.nav.CharityStoreFragmentInjectorHelper.setInjector(fragment, new PresenterImpl(
          userSessionProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    /** The batch payment list pays the batch through the shared transaction calls. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment fragment) {
      fragment.mPresenter = new PresenterImpl(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    @Override
    public void inject(CategoryFragment fragment) {
    }

    /**
     * InsuranceShowcaseFragment has no injected fields; it reads the server through its activity.
     */
    @Override
    public void inject(InsuranceShowcaseFragment fragment) {
    }

    /** The transactions tab's presenter: one page of the user's transactions at a time. */
    @Override
    public void inject(ir.mimelin.android.ui.transactions.view.TransactionsFragment fragment) {
      fragment.mPresenter = new app.transactions.TransactionsPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    /**
     * ChannelFragment has no injected fields; it shares the activity's MainViewModel.
     */
    @Override
    public void inject(ir.mimelin.android.ui.messaging.channel.ChannelFragment fragment) {
    }

    /** The purchases and their wish list tab read the shop view model; no injected fields. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.fragments.purchase.PurchasesFragment fragment) {
    }

    @Override
    public void inject(ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment fragment) {
    }

    /** The profit donation screen opens its help page through the shared presenter calls. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment fragment) {
      // HomePresenter, like the MyItems and AuthReferId presenters, gets the AppDataManager
      // instead of UserSession. It is the same cached object that userSessionProvider was built
      // from.
      app.home.ProfitDonationFragmentFieldSetter.setFragmentCallback(fragment, new app.home.HomePresenter(
          appDataManagerProvider.get(), schedulerProvider.get(), compositeDisposable()));
    }

    /** The recurrent donation form has no injected fields; it works through the charity view model. */
    @Override
    public void injectSolraViaFragment(ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.SolraViaFragment fragment) {
    }

    /**
     * InformationListDetailsFragment has no injected fields; its MyInformationViewModel comes from
     * the Hilt view-model factory.
     */
    @Override
    public void inject(ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment fragment) {
    }

    /** The cart screen reads the shop's view model and the server; it has no injected fields. */
    @Override
    public void injectCartFragment(ir.mimelin.android.ui.shop.fragments.purchase.CartFragment fragment) {
    }

    /** The product screen reads the shop's view model; it has no injected fields. */
    @Override
    public void injectProductFragment(ir.mimelin.android.ui.shop.fragments.product.ProductFragment fragment) {
    }

    /** The special-fields form reads the shop's view model; it has no injected fields. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.fragments.specialField.SpecialFieldFragment fragment) {
    }

    /** The batch inquiry adds inquired bills to the batch and pays a bill through the shared transaction calls. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment fragment) {
      fragment.mPresenter = new PresenterImpl(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    /** The product's specifications list has no injected fields. */
    @Override
    public void injectProductSpecificationFragment(ir.mimelin.android.ui.shop.fragments.product.ProductSpecificationFragment fragment) {
    }

    /** The learn tab has no injected fields; it shares the activity's MainViewModel. */
    @Override
    public void inject(ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment fragment) {
    }

    /** The invitees tab has no injected fields; it shares the activity's MainViewModel. */
    @Override
    public void injectInviteesFragment(ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment fragment) {
    }

    /** The income screen: its presenter has nothing of its own to load. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void injectIncomeFragment(ir.mimelin.android.ui.income.self.view.IncomeFragment fragment) {
      // ZenmeNoImpl is built raw, which is what the suppressed warnings cover.
      fragment.mPresenter = new zenmeno.ZenmeNoImpl(userSessionProvider.get(), schedulerProvider.get(),
          compositeDisposable());
    }

    /** The earn tab's guide presenter, through its field setter. */
    @Override
    public void inject(ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment fragment) {
      // app.cynofen.CynoFenPresenter, through EarnIncomeMembersInjector, new on each injection.
      app.income.EarnIncomeMembersInjector.injectPresenter(fragment,
          new app.cynofen.CynoFenPresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The ids tab's guide presenter, through its field setter. */
    @Override
    public void injectFragment(ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment fragment) {
      // guide.GuidePresenter, through MyIdsFragmentInjection.setFragmentInjector, new on each
      // injection.
      app.inject.ids.MyIdsFragmentInjection.setFragmentInjector(fragment,
          new guide.GuidePresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The checkout's delivery form reads the shop's view model; it has no injected fields. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.cart.deliver.DeliverMethodInfoFragment fragment) {
    }

    /** The checkout's payment reads the shop's view model; it has no injected fields. */
    @Override
    public void injectPaymentFragment(ir.mimelin.android.ui.shop.fragments.purchase.PaymentFragment fragment) {
    }

    /** The address form reads the address screen's view model; it has no injected fields. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment fragment) {
    }

    /** A tag's or category's "more" list reads the shop's view model; it has no injected fields. */
    @Override
    public void injectMoreShopItemsFragment(ir.mimelin.android.ui.shop.fragments.moreIShopItems.MoreShopItemsFragment fragment) {
    }

    /** The shop's search screen gets its result list's adapter. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.fragments.search.SearchFragment fragment) {
      // A new ItemAdapter per injection; this fragment gets no presenter, session or schedulers.
      fragment.mAdapter = new app.inject.search.ItemAdapter();
    }

    /** A store's page reads the shop's view model; it has no injected fields. */
    @Override
    public void inject(ir.mimelin.android.ui.shop.fragments.store.StoreFragment fragment) {
    }

    /** The list of recurrent donations has no injected fields; it works through the charity view model. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.charities.recurrent.view.RecurrentCharityPaymentFragment fragment) {
    }

    /** The charity list has no injected fields; it works through the charity view model. */
    @Override
    public void inject(ir.mimelin.android.ui.vitrin.charities.moreItems.MoreCharityItemsFragment fragment) {
    }

    /** The identity code screen: its presenter, through the fragment's injector. */
    @Override
    public void injectVerifyIdentityInfoFragment(
        ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment fragment) {
      // postalcode.PostalCodePresenter, handed over through
      // VerifyIdentityInfoFragmentInjector.inject.
      app.info.VerifyIdentityInfoFragmentInjector.inject(fragment,
          new postalcode.PostalCodePresenter<>(userSessionProvider.get(), schedulerProvider.get(),
              compositeDisposable()));
    }

    /** The number form of the information screen has no injected fields; its MyInformationViewModel comes from the Hilt view-model factory. */
    @Override
    public void inject(ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment fragment) {
    }

    @Override
    public void injectInternetFragment(
        ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment fragment) {
      // transaction.TransactionPresenter, written straight into mPresenter.
      fragment.mPresenter = new transaction.TransactionPresenter<>(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }

    @Override
    public void injectChargeCodeFragment(
        ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment fragment) {
      fragment.mPresenter = new MobileNetPresenter(userSessionProvider.get(),
          schedulerProvider.get(), compositeDisposable());
    }
  }

  /**
   * A new builder comes with each getHiltInternalFactoryFactory call. Hilt sets the
   * SavedStateHandle, then calls build.
   */
  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Calling build before savedStateHandle throws; each build gives a new ViewModelCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(savedStateHandle);
    }
  }

  /**
   * One per Hilt view model: its map says how each view model is built.
   */
  private final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final SavedStateHandle savedStateHandle;

    ViewModelCImpl(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on each call. Each entry is a provider lambda, so a view model is built
      // only when its key is asked for, and each takes the shared UserSession. For example, a
      // screen asking for ShopViewModel has its class name found in viewModelKeys(), then looked
      // up here, and the lambda makes the view model.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      // Each key must equal its entry in viewModelKeys(); e.g. ShopViewModel is keyed by its class
      // name in both places.
      map.put(MainViewModelKey.getKey(), () -> new MainViewModel(userSessionProvider.get()));
      map.put(CharityViewModelKeyProvider.getKey(),
          () -> new CharityViewModel(userSessionProvider.get()));
      map.put(ViewModelNameProvider.getViewModelName(),
          () -> new MyInformationViewModel(userSessionProvider.get()));
      map.put(BatchPaymentViewModel.class.getName(),
          () -> new BatchPaymentViewModel(userSessionProvider.get()));
      map.put(ShopViewModel.class.getName(), () -> new ShopViewModel(userSessionProvider.get()));
      map.put(ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel.class.getName(),
          () -> new ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel(userSessionProvider.get()));
      map.put(ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel.class.getName(),
          () -> new ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel(userSessionProvider.get()));
      // Read-only, like the key set.
      return Collections.unmodifiableMap(map);
    }
  }

  /**
   * Builds the component of a service that Hilt injects (ServiceComponentManager asks for it).
   */
  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    // A new builder on each call. The service is checked for null but not kept, since ServiceCImpl
    // reads only the shared providers.
    return new dagger.hilt.android.internal.builders.ServiceComponentBuilder() {
      private android.app.Service service;

      @Override
      public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(
          android.app.Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
      }

      @Override
      public dagger.hilt.android.components.ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, android.app.Service.class);
        // Each build makes a new ServiceCImpl, and all of them give out this component's one
        // UserSession.
        return new ServiceCImpl();
      }
    };
  }

  /**
   * One per service: injects the push service and the widgets' list services.
   */
  private final class ServiceCImpl implements dagger.hilt.android.components.ServiceComponent,
      GeneratedComponent,
      ir.mimelin.android.ui.widgets.StackWidgetOriginCardService_GeneratedInjector,
      ir.mimelin.android.ui.widgets.StackWidgetDestCardService_GeneratedInjector,
      ir.mimelin.android.ui.widgets.WidgetQuickAccessService_GeneratedInjector,
      app.inject.service.FirebaseServiceInjector {

    @Override
    public void inject(ir.mimelin.android.service.AppFirebaseMessagingService service) {
      // The push service is the only service here given Gson. It and the widget services get the
      // same UserSession the activities get.
      service.dataManager = userSessionProvider.get();
      service.gson = gsonProvider.get();
    }

    @Override
    public void injectStackWidgetOriginCardService(
        ir.mimelin.android.ui.widgets.StackWidgetOriginCardService service) {
      // The widget services take only the session, in a field named mDataManager rather than
      // dataManager.
      service.mDataManager = userSessionProvider.get();
    }

    @Override
    public void injectStackWidgetDestCardService(
        ir.mimelin.android.ui.widgets.StackWidgetDestCardService service) {
      service.mDataManager = userSessionProvider.get();
    }

    @Override
    public void injectWidgetQuickAccessService(
        ir.mimelin.android.ui.widgets.WidgetQuickAccessService service) {
      service.mDataManager = userSessionProvider.get();
    }
  }
}
