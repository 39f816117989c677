package app.di2;

import java.util.concurrent.Callable;

import z9.k_2;

public final class ProviderRegistry {

    /**
     * Each provider is wrapped by a different pa.a_2 method; which one is used must stay matched
     * to its provider.
     */
    public static final k_2 gateway = pa.a_2.h(new GatewayProvider());
    public static final k_2 repository = pa.a_2.e(new RepositoryProvider());
    public static final k_2 interactor = pa.a_2.f(new InteractorProvider());
    public static final k_2 dispatcher = ma.l_2.d();
    public static final k_2 store = pa.a_2.g(new StoreProvider());

    public static k_2 getInteractor() {
        // Callers get interactor passed through pa.a_2.r rather than the raw field.
        return pa.a_2.r(ProviderRegistry.interactor);
    }

    // Each holder creates its instance when first accessed.
    public static final class GatewayHolder {
        public static final k_2 instance = new ma.k_2();
    }

    public static final class RepositoryHolder {
        public static final k_2 instance = new ma.b_2();
    }

    public static final class StoreHolder {
        public static final k_2 instance = new ma.d_2();
    }

    public static final class InteractorHolder {
        public static final k_2 instance = new ma.c_2();
    }

    public static final class GatewayProvider implements Callable<k_2> {
        @Override
        public k_2 call() throws Exception {
            return GatewayHolder.instance;
        }
    }

    public static final class RepositoryProvider implements Callable<k_2> {
        @Override
        public k_2 call() throws Exception {
            return RepositoryHolder.instance;
        }
    }

    public static final class StoreProvider implements Callable<k_2> {
        @Override
        public k_2 call() throws Exception {
            return StoreHolder.instance;
        }
    }

    public static final class InteractorProvider implements Callable<k_2> {
        @Override
        public k_2 call() throws Exception {
            return InteractorHolder.instance;
        }
    }
}
