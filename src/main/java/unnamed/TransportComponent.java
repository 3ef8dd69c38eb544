/*
 * Builds and holds the object graph behind a TransportRuntime from one application Context. The
 * Builder requires a non-null context, and the private constructor calls initialize. initialize
 * creates each Provider from ones made before it, so its statement order is the dependency order.
 * The executor, metadata backend registry, SQLite event store and transport runtime are wrapped in
 * DoubleCheck.provider, so each is created once per component; the rest are plain factories. The
 * two overridden getters return the event store and the runtime from those cached providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

final class TransportComponent extends TransportRuntimeComponent {

    private Provider<Context> applicationContext;
    private Provider creationContextFactory;
    private Provider metadataBackendRegistry;
    private Provider schemaManager;
    private Provider<Executor> executor;
    private Provider<SQLiteEventStore> eventStore;
    private Provider<WorkScheduler> workScheduler;
    private Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.e> schedulerConfig;
    private Provider<Scheduler> scheduler;
    private Provider<Uploader> uploader;
    private Provider<WorkInitializer> workInitializer;
    private Provider<TransportRuntime> transportRuntime;

    /**
     * Private, so instances come only from Builder.build.
     */
    private TransportComponent(Context applicationContext) {
        initialize(applicationContext);
    }

    public static TransportRuntimeComponent.Builder builder() {
        return new Builder();
    }

    private void initialize(final Context applicationContextParam) {
        this.executor = DoubleCheck.provider(ExecutorFactory.create());
        // Wraps the context as a provider that returns that same instance.
        this.applicationContext = InstanceFactory.create(applicationContextParam);
        CreationContextProvider creationContextProvider =
                CreationContextProvider.create(applicationContext, WallTimeClockFactory.create(), UptimeClockFactory.create());
        this.creationContextFactory = creationContextProvider;
        this.metadataBackendRegistry = DoubleCheck.provider(MetadataBackendRegistryFactory.create(applicationContext, creationContextProvider));
        this.schemaManager = SchemaManagerFactory.create(applicationContext, SchemaVersionFactory.create(), DatabaseNameFactory.create());
        this.eventStore = DoubleCheck.provider(SQLiteEventStoreFactory.create(WallTimeClockFactory.create(), UptimeClockFactory.create(), StoreConfigFactory.create(), schemaManager));
        SchedulerConfigFactory schedulerConfigFactory = SchedulerConfigFactory.create(WallTimeClockFactory.create());
        this.schedulerConfig = schedulerConfigFactory;
        WorkSchedulerFactory workSchedulerFactory =
                WorkSchedulerFactory.create(applicationContext, (Provider) eventStore, schedulerConfigFactory, UptimeClockFactory.create());
        this.workScheduler = workSchedulerFactory;
        // The same event-store provider, cast to a raw Provider, fills two parameters here, as it
        // does again in the uploader and the work initializer.
        this.scheduler =
                DefaultSchedulerFactory.create(
                        executor,
                        metadataBackendRegistry,
                        workSchedulerFactory,
                        (Provider) eventStore,
                        (Provider) eventStore);
        this.uploader =
                UploaderFactory.create(applicationContext, metadataBackendRegistry, (Provider) eventStore, workScheduler, executor, (Provider) eventStore, WallTimeClockFactory.create());
        this.workInitializer =
                WorkInitializerFactory.create(executor, (Provider) eventStore, workScheduler, (Provider) eventStore);
        // Built last because it needs the scheduler, uploader and work initializer created above.
        this.transportRuntime =
                DoubleCheck.provider(
                        TransportRuntimeFactory.create(WallTimeClockFactory.create(), UptimeClockFactory.create(), (Provider) scheduler, uploader, workInitializer));
    }

    @Override
    EventStore getSchedulerConfig() {
        // Returns the cached SQLiteEventStore instance.
        return eventStore.get();
    }

    @Override
    TransportRuntime getEventStore() {
        // Returns the cached TransportRuntime instance.
        return transportRuntime.get();
    }

    private static final class Builder implements TransportRuntimeComponent.Builder {
        private Context applicationContext;

        @Override
        public Builder setApplicationContext(Context applicationContext) {
            // Rejects null at once rather than at build time.
            this.applicationContext = Preconditions.checkNotNull(applicationContext);
            return this;
        }

        @Override
        public TransportRuntimeComponent build() {
            // Fails if setApplicationContext was never called.
            Preconditions.checkBuilderRequirement(applicationContext, Context.class);
            return new TransportComponent(applicationContext);
        }
    }
}
