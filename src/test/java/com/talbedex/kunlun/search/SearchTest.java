/*
 * Runs the search flow end to end under Robolectric. A keyword typed on the search screen starts
 * the result screen. The result screen has three tabs, and each is selected and polled until its
 * expected text appears. A second keyword is then searched in place on the result screen.
 * resultsOfEveryTab collects every visible text of the three pages through the recursive texts
 * helper, so tests can check both what is listed and what must no longer be listed. openSearch
 * waits for the hot-word list before returning, and every test logs in with its own number first.
 */
package com.talbedex.kunlun.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.activity.SearchResultActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword, results in three tabs, search again in place, local history. */
public class SearchTest extends AppTestBase {

    @Test
    public void twoKeywordsListCoursesContentAndPeopleAndStayInHistory() {
        loginAs("13800002222");
        SearchActivity search = openSearch();
        // Clearing before any search means the history seen on reopening can only hold this test's
        // two keywords; with no entries the history block is hidden.
        search.findViewById(R.id.ll_clear_search).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_local_records).getVisibility());

        EditText et = search.findViewById(R.id.et_hot_search);
        et.setText("财务");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric only records started activities, so the recorded intent is passed to start
        // to get a live result screen that carries the same keyword extra.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = start(SearchResultActivity.class, next);

        // Expected texts are given in tab order 0, 1, 2: a course title, a content line and a
        // person's name.
        List<String> shown = resultsOfEveryTab(result, "老板必修的财务课", "用毛利率、周转率等财务指标支持定价和投资决策。", "陈志远");
        assertTrue(shown.toString(), shown.contains("郑琳"));
        ((RecyclerView) result.findViewById(R.id.rv_search_result_teacher)).getChildAt(0).performClick();
        assertEquals(TeacherDetailActivity.class.getName(), nextScreen(result));

        EditText again = result.findViewById(R.id.et_search_result);
        again.setText("沟通");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> second = resultsOfEveryTab(result, "管理者的沟通艺术", "结论先行的汇报方法，让领导快速抓住重点。", "赵敏");
        // Neither the first course title nor the second person may remain, so the in-place search
        // replaced every tab's results rather than adding to them.
        assertTrue(second.toString(), !second.contains("老板必修的财务课") && !second.contains("郑琳"));

        // A fresh search screen reads the stored history, so both keywords must survive the
        // activity change; their order is not checked.
        SearchActivity reopened = openSearch();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_local_records).getVisibility());
        List<String> history = texts(reopened.findViewById(R.id.rv_history_search));
        assertTrue(history.toString(), history.contains("财务") && history.contains("沟通"));

        reopened.findViewById(R.id.ll_clear_search).performClick();
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_local_records).getVisibility());
        // The adapter count is checked as well as visibility, so clearing must drop the entries
        // and not only hide the block.
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.rv_history_search)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownWordShowsTheEmptyViewInEveryTab() {
        loginAs("13800003333");
        // The result screen is started directly with the extra key "searchParmars" exactly as
        // spelled, skipping the search screen.
        SearchResultActivity result = start(SearchResultActivity.class, new Intent().putExtra("searchParmars", "zzz"));
        List<String> shown = resultsOfEveryTab(result, "暂无数据", "暂无数据", "暂无数据");
        // The empty view must not be accompanied by either of two other labels in the collected
        // texts.
        assertTrue(shown.toString(), !shown.contains("导师") && !shown.contains("学员"));
    }

    @Test
    public void aTabOpenedAfterSearchingAgainShowsTheNewKeyword() {
        loginAs("13800004444");
        SearchResultActivity result = start(SearchResultActivity.class, new Intent().putExtra("searchParmars", "时间"));
        EditText again = result.findViewById(R.id.et_search_result);
        again.setText("经理");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first two tabs expect the empty view for the new keyword and the third a match, so a
        // page must use the keyword in force when it is created, not the starting extra.
        resultsOfEveryTab(result, "暂无数据", "暂无数据", "张蕾"); // 师生 opens only now
    }

    private SearchActivity openSearch() {
        SearchActivity search = start(SearchActivity.class, null);
        // Hot words load asynchronously; a non-empty adapter shows the screen's first load is done
        // before the caller types or reads history.
        waitFor("the hot words", () -> ((RecyclerView) search.findViewById(R.id.rv_hot)).getAdapter().getItemCount() > 0);
        return search;
    }

    /** Visits the tabs 课程, 内容, 师生 until each shows its expected text; returns the texts of all three. */
    private List<String> resultsOfEveryTab(SearchResultActivity result, String... expected) {
        TabLayout tabs = result.findViewById(R.id.tablayout_search_result);
        List<String> out = new ArrayList<>();
        // Exactly three tabs are visited, so expected needs at least three values or expected[i]
        // throws.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            String tag = "f" + i, text = expected[i]; // FragmentStateAdapter's tag of page i
            // Pages of the pager are created on demand, so the page may be missing, or have no
            // view yet, until some time after its tab is selected.
            waitFor("tab " + i, () -> {
                Fragment page = result.getSupportFragmentManager().findFragmentByTag(tag);
                return page != null && page.getView() != null && texts(page.getView()).contains(text);
            });
            // The page is looked up again after the wait, and all its visible texts are appended,
            // so out mixes the three tabs in tab order.
            out.addAll(texts(result.getSupportFragmentManager().findFragmentByTag(tag).getView()));
        }
        return out;
    }

    /**
     * Depth-first walk that keeps a TextView's text only when isShown, which needs the view and
     * all its ancestors visible. A group holding a visible "a" and a GONE "b" yields ["a"];
     * EditText and Button count too, being TextView subclasses.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
