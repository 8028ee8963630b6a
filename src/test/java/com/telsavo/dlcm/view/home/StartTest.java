/*
 * Launches the app to HomeActivity and requires every chn_name in the backend's channels array to
 * appear among the visible texts of its window, with the texts in the failure message.
 */
package com.telsavo.dlcm.view.home;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.view.home.ui.HomeActivity;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsHomeWithBackendChannels() {
        HomeActivity home = launch();
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        for (JsonElement channel : backend.state().getAsJsonArray("channels")) {
            String name = channel.getAsJsonObject().get("chn_name").getAsString();
            assertTrue(name + " in " + texts, texts.contains(name));
        }
    }
}
