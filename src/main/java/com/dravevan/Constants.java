package com.dravevan;

public interface Constants {
    /**
     * One instance for the whole process, created when Constants is first initialized.
     */
    com.a.b.c_2<Boolean> booleanSubject = com.a.b.c_2.a();
}
