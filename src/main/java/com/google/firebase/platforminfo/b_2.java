/*
 * Produces a user-agent string from two sources. One is a set of library versions passed to the
 * constructor (the factory obtains it from the component container); the other is a global
 * registrar that is queried on each call. The constructor's set is formatted once; the registrar's
 * versions are appended when it has any.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins library names and versions into a single "name/version name/version ..." string.
 */
public class b_2 implements UserAgentPublisher {

  private final String joinedVersions;
  private final GlobalLibraryVersionRegistrar registrar;

  b_2(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    // Formatted once here, so later changes to the given set do not alter the result.
    this.joinedVersions = toUserAgent(libraryVersions);
    this.registrar = registrar;
  }

  @Override
  public String getUserAgent() {
    if (registrar.getRegisteredVersions().isEmpty()) {
      return joinedVersions;
    }

    // Example: joinedVersions "a/1 b/2" plus registered {c/3} gives "a/1 b/2 c/3".
    return joinedVersions + ' ' + toUserAgent(registrar.getRegisteredVersions());
  }

  /**
   * Entries appear in the set's iteration order. The space is added only between entries, so one
   * entry gives "a/1" and an empty set gives an empty string.
   */
  private static String toUserAgent(Set<LibraryVersion> deps) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iter = deps.iterator();
    while (iter.hasNext()) {
      LibraryVersion dep = iter.next();
      builder.append(dep.getLibraryName()).append('/').append(dep.getVersion());
      if (iter.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  public static Component<UserAgentPublisher> component() {
    return Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(container -> new b_2(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()))
        .build();
  }
}
