/*
 * Builds the app's shared RxJava schedulers when the class is initialised. Four of the five fields
 * hand a Callable provider to the matching RxJavaPlugins init method, which either lets an
 * installed init handler supply the scheduler or calls the provider; each provider returns the
 * instance from its own holder class, so a scheduler object is created only when its provider is
 * called. The trampoline scheduler is taken directly and bypasses the plugin hooks.
 */
package app.di2;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class ProviderRegistry {

    /**
     * RxJava's scheduler registry: each provider is wrapped by the RxJavaPlugins init method of
     * its scheduler; which one is used must stay matched to its provider.
     */
    public static final Scheduler gateway = RxJavaPlugins.initSingleScheduler(new GatewayProvider());
    public static final Scheduler repository = RxJavaPlugins.initComputationScheduler(new RepositoryProvider());
    public static final Scheduler interactor = RxJavaPlugins.initIoScheduler(new InteractorProvider());
    /**
     * Not routed through any RxJavaPlugins init method, so no init handler can replace it.
     */
    public static final Scheduler dispatcher = TrampolineScheduler.instance();
    public static final Scheduler store = RxJavaPlugins.initNewThreadScheduler(new StoreProvider());

    /**
     * This is the only getter here; the other fields are read directly and so skip any
     * onXScheduler handler applied at use time.
     */
    public static Scheduler getInteractor() {
        // Callers get interactor passed through RxJavaPlugins.onIoScheduler rather than the raw field.
        return RxJavaPlugins.onIoScheduler(ProviderRegistry.interactor);
    }

    // Each holder creates its instance when first accessed.
    public static final class GatewayHolder {
        public static final Scheduler instance = new SingleScheduler();
    }

    public static final class RepositoryHolder {
        public static final Scheduler instance = new ComputationScheduler();
    }

    public static final class StoreHolder {
        public static final Scheduler instance = new NewThreadScheduler();
    }

    public static final class InteractorHolder {
        public static final Scheduler instance = new IoScheduler();
    }

    /**
     * Each provider only reads its holder's field, so repeated calls return the same scheduler
     * object.
     */
    public static final class GatewayProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return GatewayHolder.instance;
        }
    }

    public static final class RepositoryProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return RepositoryHolder.instance;
        }
    }

    public static final class StoreProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return StoreHolder.instance;
        }
    }

    public static final class InteractorProvider implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return InteractorHolder.instance;
        }
    }
}
