/*
 * Narrower contract that exposes only the category stream; CategoryRepository implements it.
 */
package com.dravevan.category;

import java.util.List;

import io.reactivex.Flowable;

public interface CategoryListSource {
    Flowable<List<Category>> fetchCategories();
}
