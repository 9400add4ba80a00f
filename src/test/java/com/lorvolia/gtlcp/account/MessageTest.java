/*
 * Drives the message list, the 更多 screen's 车辆检测 link, the recommender form and the 更多功能 editor as
 * the starting user. Each test reaches its screen from the mine page or the 更多 screen, then starts
 * each next activity from the intent the previous one fired. The referrer and function-order tests
 * open a screen twice under one login, so the second opening sees what the first one saved. The
 * message test relies on the newest message being listed first.
 */
package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.shared.WebPageTest;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MessageActivity;
import com.lorvolia.gtlcp.ui.activity.MessageDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MoreFunctionActivity;
import com.lorvolia.gtlcp.ui.activity.RecommendPersonActivity;
import com.lorvolia.gtlcp.waybill.WaybillTest;

import org.junit.Test;

/** Messages and their detail, recommending a person, the order of the functions, and 更多's 车辆检测 page. */
public class MessageTest extends AccountTest {

    @Test
    public void theMessagesOfTheUserListAndOpenTheirDetail() {
        MessageActivity messages = start(MessageActivity.class, opens(mine(logIn("13800000000"), "我的消息"), "我的消息"));
        await(() -> texts(messages.getWindow().getDecorView()).contains("实名认证通过"));
        ListView list = messages.findViewById(R.id.message_listView);
        // Header rows take the adapter's first positions, so the first message sits at index
        // getHeaderViewsCount(); with no header that index is 0.
        int first = list.getHeaderViewsCount();
        list.getAdapter().getView(first, null, list).performClick();
        MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted(messages));
        await(() -> texts(detail.findViewById(R.id.message_detail_title)).contains("服务公告")); // the newest first
        assertTrue(texts(detail.findViewById(R.id.message_detail_content)).contains("例行维护"));
    }

    @Test
    public void moresVehicleCheckOpensItsPage() throws Exception {
        // The 车辆检测 row is found on the 更多 screen, and the intent it fires starts the web view.
        CommWebViewActivity check = start(CommWebViewActivity.class, opens(row(WaybillTest.more(logIn("13800000000")), "车辆检测")));
        String page = WebPageTest.page(WebPageTest.loaded(check), null);
        // The loaded page's text must start with "200 " and hold the page's own h3 heading, so an
        // error page fails even if it loads.
        assertTrue(page, page.startsWith("200 ") && page.contains("<h3>车辆审验</h3>"));
    }

    @Test
    public void aReferrerIsTakenOnce() {
        MainActivity main = logIn("13800000000");
        RecommendPersonActivity recommend = start(RecommendPersonActivity.class, opens(mine(main, "推荐人"), "推荐人"));
        type(recommend, R.id.tv_person_account, "13500000101");
        recommend.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the form and moves on to MainActivity. The same login is
        // kept, so the second submit meets the referrer already stored.
        await(recommend::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(recommend).getComponent().getClassName());

        RecommendPersonActivity again = start(RecommendPersonActivity.class, opens(mine(main, "推荐人"), "推荐人"));
        type(again, R.id.tv_person_account, "13500000101");
        again.findViewById(R.id.btn_submit).performClick();
        // The second submit of a referrer must be refused with a toast instead of finishing the
        // form.
        await(() -> "您已填写过推荐人".equals(toast()));
    }

    @Test
    public void aFunctionTakenOutOfMyAppsStaysOut() {
        MainActivity main = logIn("13800000000");
        MoreFunctionActivity more = start(MoreFunctionActivity.class, opens(mine(main, "更多功能"), "更多功能"));
        android.widget.GridView mine = more.findViewById(R.id.more_function_my_gridView);
        // The grid must reach nine apps before its first cell is read.
        await(() -> mine.getAdapter().getCount() == 9);
        assertEquals("货物运输", texts(mine.getAdapter().getView(0, null, mine)).trim());
        more.findViewById(R.id.mTv_edit).performClick();
        // In edit mode each cell shows a handle icon; tapping the handle at position 0 takes 货物运输
        // out, and mTv_finish saves the change.
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.more_grid_item_handle_icon).performClick();
        more.findViewById(R.id.mTv_finish).performClick();

        MoreFunctionActivity again = start(MoreFunctionActivity.class, opens(mine(main, "更多功能"), "更多功能"));
        android.widget.GridView mineAgain = again.findViewById(R.id.more_function_my_gridView);
        await(() -> mineAgain.getAdapter().getCount() == 9);
        assertEquals("加油", texts(mineAgain.getAdapter().getView(0, null, mineAgain)).trim());
        // Reopening still shows nine apps, now led by 加油, so another function fills the gap;
        // checking all nine positions makes sure 货物运输 did not just move.
        for (int at = 0; at < 9; at++) {
            assertNotEquals("货物运输", texts(mineAgain.getAdapter().getView(at, null, mineAgain)).trim());
        }
    }
}
