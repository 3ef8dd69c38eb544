/*
 * Supplier that stores a component, a module and a config, and passes all three to
 * AppComponent.provide on every get(). Nothing is cached here, so each get() repeats that call.
 */
package unnamed;

final class SupplierFactoryImpl implements Suppliers.Supplier {
    private final AppComponent component;
    private final SourceModule module;
    private final ProviderConfig config;

    private SupplierFactoryImpl(AppComponent component, SourceModule module, ProviderConfig config) {
        this.component = component;
        this.module = module;
        this.config = config;
    }

    public static Suppliers.Supplier create(AppComponent component, SourceModule module, ProviderConfig config) {
        return new SupplierFactoryImpl(component, module, config);
    }

    // Defers the component call until the value is requested.
    @Override
    public Object get() {
        return AppComponent.provide(component, module, config);
    }
}
