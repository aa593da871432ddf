/*
 * Builds i from Component registrations and checks four things: lookups by type and by interface,
 * set contributions, a required Dependency with no provider, and events published while an eager
 * component is being created. The runtime helper hands i an executor that runs each task at once
 * on the calling thread, so delivery in these tests happens inside the call that triggers it.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Arrays;

import org.junit.Test;

public class ComponentRuntimeTest {

    private static i runtime(Component<?>... components) {
        return new i(Runnable::run, Collections.emptyList(), components);
    }

    @Test
    public void resolvesProvidersByInterfaceAndAsSets() {
        i runtime = runtime(
                Component.of("Harbour", String.class, CharSequence.class),
                Component.intoSet(1, Integer.class),
                Component.intoSet(2, Integer.class),
                Component.builder(Long.class).add(Dependency.required(String.class))
                        .factory(container -> (long) container.get(String.class).length()).build());
        // The String component is also registered under CharSequence, so looking up the interface
        // returns it.
        assertEquals("Harbour", runtime.get(CharSequence.class));
        assertEquals(Long.valueOf(7), runtime.getProvider(Long.class).get());
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), runtime.setOf(Integer.class));
        // A type that nothing contributes gives an empty set from setOf but null from getProvider.
        assertTrue(runtime.setOf(Double.class).isEmpty());
        assertNull(runtime.getProvider(Double.class));
    }

    @Test(expected = MissingDependencyException.class)
    public void refusesAnUnmetRequiredDependency() {
        // The exception is expected from building the runtime itself, before any lookup is made.
        runtime(Component.builder(Long.class).add(Dependency.required(String.class)).factory(container -> 1L).build());
    }

    @Test
    public void deliversEventsQueuedUntilTheEagerComponentsAreInitialised() {
        Component<String> eager = Component.builder(String.class).alwaysEager().publishes(Integer.class)
                .factory(container -> {
                    // This publish runs while the eager component is being created, before any
                    // subscriber exists.
                    container.get(Publisher.class).publish(new Event<>(Integer.class, 42));
                    return "ready";
                }).build();
        i runtime = runtime(eager);
        List<Integer> delivered = new ArrayList<>();
        runtime.get(Subscriber.class).subscribe(Integer.class, event -> delivered.add(event.getPayload()));
        // Nothing arrives before eager initialisation, even though a subscriber is now registered.
        assertTrue(delivered.isEmpty());

        runtime.initializeEagerComponents(true);
        // The held 42 reaches the subscriber that registered later, and 43, published afterwards,
        // is delivered at once.
        assertEquals(Collections.singletonList(42), delivered);
        runtime.get(Publisher.class).publish(new Event<>(Integer.class, 43));
        assertEquals(Arrays.asList(42, 43), delivered);
    }
}
