/*
 * Tests the app's Gson, built by GsonFactory from a NetworkModule. When a value cannot be read as
 * its field's type, that value becomes null or the field's default, and the rest of the document
 * still parses. This holds for object fields and list elements alike.
 */
package com.dravevan.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravevan.business.Business;
import com.dravevan.category.Category;
import com.dravevan.di2.GsonFactory;
import com.dravevan.di2.NetworkModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NullSafeTypeAdapterFactoryTest {
    private final Gson gson = GsonFactory.provideGson(new NetworkModule());

    @Test
    public void aFieldThatFailsToParseIsNullAndTheRestStillParses() {
        Category category = gson.fromJson("{\"tid\": {\"not\": \"a string\"}, \"name\": \"Dining\", \"Description\": \"Food\"}", Category.class);
        // tid gets an object where a string is expected, yet the fields after it still parse.
        assertNull(category.getTid());
        assertEquals("Dining", category.getName());
        assertEquals("Food", category.getDescription());

        Business business = gson.fromJson("{\"id\": 7, \"latitude\": \"north\", \"title\": \"Fort\", \"teaser\": \"Old\"}", Business.class);
        // latitude is a primitive double, so a failed read leaves 0.0 rather than null.
        assertEquals(0.0, business.getLatitude(), 0.0);
        assertEquals(7, business.getId());
        assertEquals("Fort", business.getTitle());

        List<BigDecimal> prices = gson.fromJson("[\"free\", 2.5, 3]", new TypeToken<List<BigDecimal>>() { }.getType());
        // "free" cannot be a BigDecimal, so that element is null. 3 parses with scale 0, which
        // BigDecimal.equals needs to match new BigDecimal("3").
        assertEquals(Arrays.asList(null, new BigDecimal("2.5"), new BigDecimal("3")), prices);
    }
}
