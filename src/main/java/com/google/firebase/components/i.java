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
public class i extends a_2 {
    /**
     * Returned by d() for any type no set component contributes to, so d() never returns null.
     */
    private static final com.google.firebase.b.a_2<Set<Object>> a =
            l.b();

    /**
     * Each component keyed to a provider that calls its factory with a u bound to it and this
     * container.
     */
    private final Map<b_2<?>, s<?>> b;
    private final q e;
    private final Map<Class<?>, s<?>> c = new HashMap<>();
    private final Map<Class<?>, s<Set<?>>> d;

    public i(
            Executor defaultExecutor,
            Iterable<h> componentRegistrars,
            b_2<?>... additionalComponents) {
        b = new HashMap<>();
        this.d = new HashMap<>();

        this.e = new q(defaultExecutor);

        List<b_2<?>> unprocessedEagerComponents = new ArrayList<>();

        // Exposes q itself under its own class and both event interfaces it implements.
        unprocessedEagerComponents.add(
                b_2.a(
                        this.e,
                        q.class,
                        com.google.firebase.a.d_2.class,
                        com.google.firebase.a.c_2.class));

        for (h moduleInfo : componentRegistrars) {
            unprocessedEagerComponents.addAll(moduleInfo.getComponents());
        }

        Collections.addAll(unprocessedEagerComponents, additionalComponents);

        m.a(unprocessedEagerComponents);

        for (b_2<?> component : unprocessedEagerComponents) {
            b.put(component, new s<>(() -> component.c().a(new u(component, this))));
        }

        // a() ends with the dependency check, so an unmet required dependency throws t before b()
        // runs.
        a();
        b();
    }

    private void a() {
        for (Map.Entry<b_2<?>, s<?>> entry : b.entrySet()) {
            b_2<?> component = entry.getKey();

            if (component.g()) {
                s<?> provider = entry.getValue();
                for (Class<?> iface : component.a()) {
                    // When two components declare the same interface, the last one iterated wins,
                    // in HashMap order.
                    c.put(iface, provider);
                }
            }
        }

        c();
    }

    private void b() {
        Map<Class<?>, Set<s<?>>> setMap = new HashMap<>();
        for (Map.Entry<b_2<?>, s<?>> entry : b.entrySet()) {
            b_2<?> component = entry.getKey();

            if (!component.g()) {
                s<?> provider = entry.getValue();
                for (Class<?> setClass : component.a()) {
                    if (!setMap.containsKey(setClass)) {
                        setMap.put(setClass, new HashSet<>());
                    }
                    setMap.get(setClass).add(provider);
                }
            }
        }

        for (Map.Entry<Class<?>, Set<s<?>>> entry : setMap.entrySet()) {
            Set<s<?>> providers = entry.getValue();
            // Each call builds a fresh set; equal instances collapse into one element.
            d.put(entry.getKey(), new s<>(() -> {
                Set<Object> instances = new HashSet<>();
                for (s<?> provider : providers) {
                    instances.add(provider.a());
                }
                return Collections.unmodifiableSet(instances);
            }));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> com.google.firebase.b.a_2<T> c(Class<T> anInterface) {
        // A null type fails here; a type no component declares yields null.
        com.google.android.gms.common.internal.q.a(anInterface, "Null interface requested.");
        return (com.google.firebase.b.a_2<T>) c.get(anInterface);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> com.google.firebase.b.a_2<Set<T>> d(Class<T> anInterface) {
        s<Set<?>> provider = d.get(anInterface);
        if (provider != null) {
            return (com.google.firebase.b.a_2<Set<T>>) (com.google.firebase.b.a_2) provider;
        }
        // No components registered for this type: hand out the shared empty-set provider.
        return (com.google.firebase.b.a_2<Set<T>>) (com.google.firebase.b.a_2) a;
    }

    /**
     * Initializes every component marked {@code e()}, and those marked {@code f()} when the flag
     * is set, then delivers the events queued until now.
     */
    public void a(boolean isDefaultApp) {
        for (Map.Entry<b_2<?>, s<?>> entry : b.entrySet()) {
            b_2<?> component = entry.getKey();
            s<?> provider = entry.getValue();

            if (component.e() || (component.f() && isDefaultApp)) {
                provider.a();
            }
        }
        // Events that factories publish while initializing are queued, then delivered here.
        e.a();
    }

    /**
     * Only dependencies with b() true are checked, and only against c; set providers in d never
     * satisfy them.
     */
    private void c() {
        for (b_2<?> component : b.keySet()) {
            for (n dependency : component.b()) {
                if (dependency.b() && !c.containsKey(dependency.a())) {
                    throw new t(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.a()));
                }
            }
        }
    }
}
