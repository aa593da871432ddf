package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.screens.dashboard.DashboardActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashboardTest extends AppTestBase {
    @Test
    public void showsTopCategoriesThenTheMapTile() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> tiles.getChildCount() == 4);
        assertEquals(Arrays.asList("Things To Do", "Dining", "Events", "St Augustine Map"), texts(tiles));
    }
}
