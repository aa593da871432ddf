/*
 * Generic single-method consumer that receives one value of type T.
 */
package com.dravevan.commons.listeners;

public interface Callback<T> {
    void accept(T t);
}
