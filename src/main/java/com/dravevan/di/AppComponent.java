/*
 * Entry point for app-wide injection: it fills the App and both business item views, and opens a
 * ScreenComponent for each ActivityModule.
 */
package com.dravevan.di;

import com.dravevan.App;
import com.dravevan.di2.ActivityModule;
import com.dravevan.screens.views.BusinessItemNoImageView;
import com.dravevan.screens.views.BusinessItemWithImageView;

public interface AppComponent {

    void inject(App app);
    void inject(BusinessItemWithImageView businessItemWithImageView);
    void inject(BusinessItemNoImageView businessItemNoImageView);
    ScreenComponent screenComponent(ActivityModule module);

}
