/*
 * Tests SearchActivity. Typing shows hot-word suggestions, and picking one or submitting from the
 * keyboard loads a results page into the WebView and saves the keyword as a KoSearch row. The
 * page's JavaScript interface opens the AllHtmlActivity detail. A fresh screen's history lists the
 * five newest keywords, newest first, and can be cleared. open builds the screen with the search
 * box focused. resultsUrl waits for the WebView's last loaded URL to change, so searchByIme
 * returns only once each search has loaded.
 */
package com.telsavo.dlcm.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.KoSearch;
import com.telsavo.dlcm.view.main.ui.AllHtmlActivity;
import com.telsavo.dlcm.view.search.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTestBase {

    /** The search screen as the home title bar (Mainfragment, shoute_right) opens it: an empty bundle. */
    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(new Bundle());
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The search box takes the window's first focus, as on a device.
        EditText ed = a.findViewById(R.id.search_ed);
        ed.requestFocus();
        // Setting the shadow's current focus makes getCurrentFocus return the search box, as it
        // would on a device.
        shadowOf(a).setCurrentFocus(ed);
        return a;
    }

    private static void searchByIme(SearchActivity a, String keyword) {
        EditText ed = a.findViewById(R.id.search_ed);
        ed.setText(keyword);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        resultsUrl(a);
    }

    private static String resultsUrl(SearchActivity a) {
        WebView web = a.findViewById(R.id.search_web);
        // Capturing the previous URL means the wait ends on a new load, not on a page left from an
        // earlier search.
        String before = shadowOf(web).getLastLoadedUrl();
        waitUntil("results page", () -> shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(before));
        return shadowOf(web).getLastLoadedUrl();
    }

    private static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView, so the texts do not depend on which rows
            // the ListView has laid out.
            out.addAll(visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void typingSuggestsWordsAndSuggestionShowsResultsThatOpenDetail() throws Exception {
        SearchActivity a = open();
        ((EditText) a.findViewById(R.id.search_ed)).setText("新");
        ListView suggestions = a.findViewById(R.id.search_result);
        waitUntil("hot words", () -> suggestions.getAdapter().getCount() > 0);
        // Typing 新 must give exactly these two suggestions, in this order.
        assertEquals(List.of("新能源", "新车"), texts(suggestions));

        suggestions.performItemClick(null, 0, 0);
        String url = resultsUrl(a);
        // The fetched page must list items that match the keyword and leave out an unrelated one.
        String page = fetch(url, null);
        assertTrue(page.contains("车展直播：新能源专场"));
        assertTrue(page.contains("新能源车冬季续航测试"));
        assertFalse(page.contains("夏季用车的五个小技巧"));
        List<KoSearch> saved = MyApplication.getInstances().getDaoSession().getKoSearchDao().loadAll();
        assertEquals("新能源", saved.get(saved.size() - 1).getTitle());

        // The item array is cut from the page script, between "var items=" (10 characters long)
        // and the openItem function. Item 0 is then passed to openImage, just as a click on the
        // page would pass it.
        String items = page.substring(page.indexOf("var items=") + 10, page.indexOf(";function openItem"));
        JsonArray payloads = JsonParser.parseString(items).getAsJsonArray();
        ((SearchActivity.JavascriptInterface) shadowOf((WebView) a.findViewById(R.id.search_web))
                .getJavascriptInterface("imagelistner")).openImage(payloads.get(0).toString());
        AllHtmlActivity detail = follow(a, AllHtmlActivity.class);
        assertEquals("10005", detail.getIntent().getStringExtra("news_id"));
    }

    @Test
    public void historyKeepsFiveNewestAndClearRemovesThem() {
        SearchActivity a = open();
        // Six searches against a limit of five, so the oldest keyword, SUV, must drop out.
        for (String kw : new String[]{"SUV", "自驾", "油耗", "改装", "保养", "车展"}) {
            searchByIme(a, kw);
        }
        SearchActivity again = open();
        ListView history = again.findViewById(R.id.search_ls);
        assertEquals(List.of("车展", "保养", "改装", "油耗", "自驾"), texts(history));

        // Position 4 is the oldest keyword kept. Its results URL must carry it URL-encoded as the
        // keyword parameter.
        history.performItemClick(null, 4, 4);
        assertTrue(resultsUrl(again).contains("keyword=" + URLEncoder.encode("自驾", StandardCharsets.UTF_8)));

        again.findViewById(R.id.search_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // A newly opened screen is empty too, which shows that clearing removes the stored rows
        // and not only the adapter contents.
        assertEquals(0, open().<ListView>findViewById(R.id.search_ls).getAdapter().getCount());
    }
}
