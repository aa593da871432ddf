/*
 * Checks that the UserAgentPublisher resolved from i joins name/version pairs, separated by a
 * space. The pairs come from LibraryVersion set contributions and from the global registrar,
 * giving fire-core/18.0.0 and then kotlin/1.3.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.i;

import java.util.Collections;

import org.junit.Test;

public class UserAgentPublisherTest {

    @Test
    public void joinsNameVersionPairsOfTheComponentsAndTheRegistrar() {
        i runtime = new i(Runnable::run, Collections.emptyList(), b_2.component(),
                Component.intoSet(LibraryVersion.create("fire-core", "18.0.0"), LibraryVersion.class));
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        assertEquals("fire-core/18.0.0", publisher.getUserAgent());

        // The registrar is a process-wide singleton, so this version stays registered for later
        // tests. getUserAgent picks it up on the next call, as the second result shows.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("kotlin", "1.3");
        assertEquals("fire-core/18.0.0 kotlin/1.3", publisher.getUserAgent());
    }
}
