package com.dravevan.category;

import java.util.List;

import c.b.c_2;

/**
 * Categories only; notifications are reached through CategoryRepository itself, not this
 * interface.
 */
public interface CategoryListSource {
    c_2<List<Category>> fetchCategories();
}
