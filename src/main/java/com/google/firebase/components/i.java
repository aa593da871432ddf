package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Creates components through their factories and hands out their providers, either by interface
 * or as sets of all providers registered for a type.
 */
public class i extends AbstractComponentContainer {
    /**
     * Returned by setOfProvider for any type no set component contributes to, so it never returns null.
     */
    private static final com.google.firebase.inject.Provider<Set<Object>> a =
            Collections::emptySet;

    /**
     * Each component keyed to a provider that calls its factory with a RestrictedComponentContainer bound to it and this
     * container.
     */
    private final Map<Component<?>, Lazy<?>> b;
    private final q e;
    private final Map<Class<?>, Lazy<?>> c = new HashMap<>();
    private final Map<Class<?>, Lazy<Set<?>>> d;

    public i(
            Executor defaultExecutor,
            Iterable<ComponentRegistrar> componentRegistrars,
            Component<?>... additionalComponents) {
        b = new HashMap<>();
        this.d = new HashMap<>();

        this.e = new q(defaultExecutor);

        List<Component<?>> unprocessedEagerComponents = new ArrayList<>();

        // Exposes q itself under its own class and both event interfaces it implements.
        unprocessedEagerComponents.add(
                Component.of(
                        this.e,
                        q.class,
                        com.google.firebase.events.Subscriber.class,
                        com.google.firebase.events.Publisher.class));

        for (ComponentRegistrar moduleInfo : componentRegistrars) {
            unprocessedEagerComponents.addAll(moduleInfo.getComponents());
        }

        Collections.addAll(unprocessedEagerComponents, additionalComponents);

        CycleDetector.detect(unprocessedEagerComponents);

        for (Component<?> component : unprocessedEagerComponents) {
            b.put(component, new Lazy<>(() -> component.getFactory().create(new RestrictedComponentContainer(component, this))));
        }

        // a() ends with the dependency check, so an unmet required dependency throws
        // MissingDependencyException before b() runs.
        a();
        b();
    }

    private void a() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
            Component<?> component = entry.getKey();

            if (component.isValue()) {
                Lazy<?> provider = entry.getValue();
                for (Class<?> iface : component.getProvidedInterfaces()) {
                    // When two components declare the same interface, the last one iterated wins,
                    // in HashMap order.
                    c.put(iface, provider);
                }
            }
        }

        c();
    }

    private void b() {
        Map<Class<?>, Set<Lazy<?>>> setMap = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
            Component<?> component = entry.getKey();

            if (!component.isValue()) {
                Lazy<?> provider = entry.getValue();
                for (Class<?> setClass : component.getProvidedInterfaces()) {
                    if (!setMap.containsKey(setClass)) {
                        setMap.put(setClass, new HashSet<>());
                    }
                    setMap.get(setClass).add(provider);
                }
            }
        }

        for (Map.Entry<Class<?>, Set<Lazy<?>>> entry : setMap.entrySet()) {
            Set<Lazy<?>> providers = entry.getValue();
            // Each call builds a fresh set; equal instances collapse into one element.
            d.put(entry.getKey(), new Lazy<>(() -> {
                Set<Object> instances = new HashSet<>();
                for (Lazy<?> provider : providers) {
                    instances.add(provider.get());
                }
                return Collections.unmodifiableSet(instances);
            }));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> com.google.firebase.inject.Provider<T> getProvider(Class<T> anInterface) {
        // A null type fails here; a type no component declares yields null.
        com.google.firebase.components.Preconditions.checkNotNull(anInterface, "Null interface requested.");
        return (com.google.firebase.inject.Provider<T>) c.get(anInterface);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> com.google.firebase.inject.Provider<Set<T>> setOfProvider(Class<T> anInterface) {
        Lazy<Set<?>> provider = d.get(anInterface);
        if (provider != null) {
            return (com.google.firebase.inject.Provider<Set<T>>) (com.google.firebase.inject.Provider) provider;
        }
        // No components registered for this type: hand out the shared empty-set provider.
        return (com.google.firebase.inject.Provider<Set<T>>) (com.google.firebase.inject.Provider) a;
    }

    /**
     * Initializes every component marked {@code isAlwaysEager()}, and those marked
     * {@code isEagerInDefaultApp()} when the flag
     * is set, then delivers the events queued until now.
     */
    public void a(boolean isDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : b.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> provider = entry.getValue();

            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
                provider.get();
            }
        }
        // Events that factories publish while initializing are queued, then delivered here.
        e.a();
    }

    /**
     * Only required dependencies are checked, and only against c; set providers in d never
     * satisfy them.
     */
    private void c() {
        for (Component<?> component : b.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !c.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.getInterface()));
                }
            }
        }
    }
}
