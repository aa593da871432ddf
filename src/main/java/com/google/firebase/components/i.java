package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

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
    private static final Provider<Set<Object>> EMPTY_PROVIDER =
            Collections::emptySet;

    /**
     * Each component keyed to a provider that calls its factory with a RestrictedComponentContainer bound to it and this
     * container.
     */
    private final Map<Component<?>, Lazy<?>> components;
    private final q eventBus;
    private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();
    private final Map<Class<?>, Lazy<Set<?>>> lazySetMap;

    public i(
            Executor defaultExecutor,
            Iterable<ComponentRegistrar> componentRegistrars,
            Component<?>... additionalComponents) {
        components = new HashMap<>();
        this.lazySetMap = new HashMap<>();

        this.eventBus = new q(defaultExecutor);

        List<Component<?>> unprocessedEagerComponents = new ArrayList<>();

        // Exposes q itself under its own class and both event interfaces it implements.
        unprocessedEagerComponents.add(
                Component.of(
                        this.eventBus,
                        q.class,
                        Subscriber.class,
                        Publisher.class));

        for (ComponentRegistrar moduleInfo : componentRegistrars) {
            unprocessedEagerComponents.addAll(moduleInfo.getComponents());
        }

        Collections.addAll(unprocessedEagerComponents, additionalComponents);

        CycleDetector.detect(unprocessedEagerComponents);

        for (Component<?> component : unprocessedEagerComponents) {
            components.put(component, new Lazy<>(() -> component.getFactory().create(new RestrictedComponentContainer(component, this))));
        }

        // processInstanceComponents() ends with the dependency check, so an unmet required
        // dependency throws MissingDependencyException before processSetComponents() runs.
        processInstanceComponents();
        processSetComponents();
    }

    private void processInstanceComponents() {
        for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
            Component<?> component = entry.getKey();

            if (component.isValue()) {
                Lazy<?> provider = entry.getValue();
                for (Class<?> iface : component.getProvidedInterfaces()) {
                    // When two components declare the same interface, the last one iterated wins,
                    // in HashMap order.
                    lazyInstanceMap.put(iface, provider);
                }
            }
        }

        validateDependencies();
    }

    private void processSetComponents() {
        Map<Class<?>, Set<Lazy<?>>> setMap = new HashMap<>();
        for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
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
            lazySetMap.put(entry.getKey(), new Lazy<>(() -> {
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
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        // A null type fails here; a type no component declares yields null.
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        return (Provider<T>) lazyInstanceMap.get(anInterface);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
        Lazy<Set<?>> provider = lazySetMap.get(anInterface);
        if (provider != null) {
            return (Provider<Set<T>>) (Provider) provider;
        }
        // No components registered for this type: hand out the shared empty-set provider.
        return (Provider<Set<T>>) (Provider) EMPTY_PROVIDER;
    }

    /**
     * Initializes every component marked {@code isAlwaysEager()}, and those marked
     * {@code isEagerInDefaultApp()} when the flag
     * is set, then delivers the events queued until now.
     */
    public void initializeEagerComponents(boolean isDefaultApp) {
        for (Map.Entry<Component<?>, Lazy<?>> entry : components.entrySet()) {
            Component<?> component = entry.getKey();
            Lazy<?> provider = entry.getValue();

            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && isDefaultApp)) {
                provider.get();
            }
        }
        // Events that factories publish while initializing are queued, then delivered here.
        eventBus.enablePublishingAndFlushPending();
    }

    /**
     * Only required dependencies are checked, and only against lazyInstanceMap; set providers in
     * lazySetMap never satisfy them.
     */
    private void validateDependencies() {
        for (Component<?> component : components.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !lazyInstanceMap.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.getInterface()));
                }
            }
        }
    }
}
