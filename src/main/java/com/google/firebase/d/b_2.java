package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins library names and versions into a single "name/version name/version ..." string.
 */
public class b_2 implements g_2 {

  private final String a;
  private final d_2 b;

  b_2(Set<e_2> libraryVersions, d_2 registrar) {
    // Own versions are joined once; the registrar's are joined again on every call, e.g. "a/1 b/2"
    // in set iteration order.
    this.a = a(libraryVersions);
    this.b = registrar;
  }

  @Override
  public String a() {
    // An empty registrar set avoids a trailing space.
    if (b.a().isEmpty()) {
      return a;
    }

    return a + ' ' + a(b.a());
  }

  private static String a(Set<e_2> deps) {
    StringBuilder builder = new StringBuilder();
    Iterator<e_2> iter = deps.iterator();
    while (iter.hasNext()) {
      e_2 dep = iter.next();
      builder.append(dep.a()).append('/').append(dep.b());
      if (iter.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  public static com.google.firebase.components.b_2<g_2> b() {
    return com.google.firebase.components.b_2.a(g_2.class)
        .a(n.b(e_2.class))
        .a(container -> new b_2(container.b(e_2.class), d_2.b()))
        .c();
  }
}
