/*
 * A Provider2 that builds a new HistoryRepositoryImpl on each get call, from the Application
 * supplied by a wrapped provider. Nothing is cached, so two get calls return two separate
 * instances.
 */
package com.cyveria.qrcode.model;

import android.app.Application;

import ve.Provider2;

public final class HistoryRepositoryImpl_Factory implements Provider2 {
    private final Provider2 appProvider;

    private HistoryRepositoryImpl_Factory(Provider2 provider2) {
        this.appProvider = provider2;
    }

    public static HistoryRepositoryImpl_Factory create(Provider2 provider2) {
        return new HistoryRepositoryImpl_Factory(provider2);
    }

    public static HistoryRepositoryImpl newInstance(Application application) {
        return new HistoryRepositoryImpl(application);
    }

    @Override
    public HistoryRepositoryImpl get() {
        // The cast requires appProvider to yield an Application; any other object throws
        // ClassCastException here.
        return newInstance((Application) this.appProvider.get());
    }
}
