/*
 * Row model for one drawer group, exposing bindable expanded, selected and title values. The title
 * is either fixed or set again on each emission of an Observable. Equality and hash use only the
 * current title text, which lets DrawerActivity treat separately created groups with the same
 * title as one map key.
 */
package com.dravevan.screens.base;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Observable;

public final class NavGroup {

    public final ObservableBoolean expanded = new ObservableBoolean(false);
    public final ObservableBoolean selected = new ObservableBoolean(false);
    public final ObservableField<String> title = new ObservableField<>("");

    public NavGroup(Observable<String> title, boolean expanded) {
        this.expanded.set(expanded);
        title.subscribe(this.title::set);
    }

    public NavGroup(String title, boolean expanded) {
        this.title.set(title);
        this.expanded.set(expanded);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavGroup navGroup = (NavGroup) o;

        return title.get().equals(navGroup.title.get());

    }

    @Override
    public int hashCode() {
        return title.get().hashCode();
    }
}
