/*
 * Drives the message screen, the message tab's web page and the standalone web screen under
 * Robolectric. Tests seed server data through route helpers, then check lists, titles and back
 * navigation through the views a user would see. The first two tests sign in before building their
 * activity and poll with waitFor until asynchronous answers reach the views. The two helpers below
 * do two jobs: one feeds a pull gesture to a swipe container, and the other digs the platform
 * WebView out of a view tree so its shadow's clients can be called directly.
 */
package com.mitavel.wallet;

import static com.mitavel.wallet.LockTest.click;
import static com.mitavel.wallet.LockTest.count;
import static com.mitavel.wallet.LockTest.loadMore;
import static com.mitavel.wallet.LockTest.row;
import static com.mitavel.wallet.LockTest.tab;
import static com.mitavel.wallet.LockTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.activity.MainActivity;
import com.mitavel.wallet.activity.MessageActivity;
import com.mitavel.wallet.activity.WebActivity;
import com.mitavel.wallet.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.LockRoutes;

public class MessageTest extends AppTest {

    /**
     * The account that signs in and the number the twelve notices are addressed to.
     */
    static final String MOBILE = "13800000021";
    /**
     * The page the message tab's web view must load first; back navigation ends on it, and there
     * the back icon hides.
     */
    static final String ARTICLES = "http://api.wallet.example/article/list";

    @Test
    public void messagesListNoticesAndSystemMessagesInPages() {
        LockRoutes messages = LockRoutes.of(server);
        // Twelve notices, so a first page of ten leaves exactly two for one load-more; they go in
        // with type 2, which the first tab shows.
        for (int i = 1; i <= 12; i++) {
            messages.message(MOBILE, 2, "N" + i, "notice " + i);
        }
        // Type 1 for another number: the second tab must still come up empty, so this checks that
        // messages are filtered by user.
        messages.message("13800000022", 1, "other", "not for this user");
        signIn(MOBILE, "pw");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View empty = screen.findViewById(R.id.iv_nodata);
        // N12 is the last notice seeded, yet it leads the first page, so the list shows newest
        // first.
        waitFor(() -> count(list) == 10);
        assertEquals("N12", text(row(list, 0), R.id.tv_title));
        assertEquals("notice 12", text(row(list, 0), R.id.tv_content));
        loadMore(list);
        waitFor(() -> count(list) == 12);

        // Switching to the second tab reloads the list for the other type; nothing matches yet, so
        // the no-data image shows.
        tab(screen, 1);
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A message with no mobile is meant for every user; it is seeded after the empty tab
        // loaded, so an explicit refresh is needed to fetch it.
        messages.message(null, 1, "S1", "for everyone");
        ((LRecyclerView) list).refresh();
        waitFor(() -> count(list) == 1);
        assertEquals("S1", text(row(list, 0), R.id.tv_title));
        assertEquals(View.GONE, empty.getVisibility());

        // Coming back to the first tab starts paging again from page one, 10 rows, rather than
        // keeping the 12 held before.
        tab(screen, 0);
        waitFor(() -> count(list) == 10);
        assertEquals("N12", text(row(list, 0), R.id.tv_title));
        loadMore(list);
        waitFor(() -> count(list) == 12);
    }

    @Test
    public void messageTabShowsTheArticlePage() {
        signIn(MOBILE, "pw");
        // Builds the whole main screen and opens the message tab, then finds the MessageFragment's
        // view among the attached fragments; the loop keeps the last match and leaves view null if
        // none matches.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_message));
        View view = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            view = fragment instanceof MessageFragment ? fragment.getView() : view;
        }
        WebView web = webView(view);
        ShadowWebView page = shadowOf(web);
        assertEquals(ARTICLES, page.getLastLoadedUrl());
        // Pushing the entry gives the shadow's back-forward list the page that the load alone did
        // not add.
        page.pushEntryToHistory(ARTICLES);
        // Until the chrome client reports a title, the title bar keeps the loading text.
        assertEquals("加载中...", text(view, R.id.titleBar_tv_title));
        page.getWebChromeClient().onReceivedTitle(web, "资讯");
        assertEquals("资讯", text(view, R.id.titleBar_tv_title));

        // A pull on the swipe container must reload the web view exactly once.
        pull(view.findViewById(R.id.swipe));
        assertEquals(1, page.getReloadInvocations());

        View back = view.findViewById(R.id.titleBar_iv_left);
        // Article links are left to the web view (the client returns false), and once a page sits
        // behind the current one the back icon shows.
        for (String article : new String[]{"http://api.wallet.example/article/1", "http://api.wallet.example/article/2"}) {
            assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, article));
            page.pushEntryToHistory(article);
            assertEquals(View.VISIBLE, back.getVisibility());
        }
        // The list page plus the two articles.
        assertEquals(3, web.copyBackForwardList().getSize());
        // Each back tap steps the web view back one page; the icon stays while history remains
        // behind and hides on the first page.
        click(back);
        assertEquals("http://api.wallet.example/article/1", web.getUrl());
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertEquals(ARTICLES, web.getUrl());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void webPageShowsItsTitleAndClosesOnTheAuthEnds() {
        // Runs the whole flow once per auth end path, each time on a fresh WebActivity whose url
        // extra is the auth start page.
        for (String end : new String[]{"cancel", "return"}) {
            String url = "https://api.wallet.example/auth/start";
            WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                    new Intent(application, WebActivity.class).putExtra("url", url)).setup().get();
            View root = screen.getWindow().getDecorView();
            WebView web = webView(root);
            ShadowWebView page = shadowOf(web);
            assertEquals(url, page.getLastLoadedUrl());
            // One received title is swapped for a fixed error text in the title bar; any other
            // title is shown as it came.
            page.getWebChromeClient().onReceivedTitle(web, "找不到网页");
            assertEquals("出错啦", text(root, R.id.titleBar_tv_title));
            page.getWebChromeClient().onReceivedTitle(web, "认证");
            assertEquals("认证", text(root, R.id.titleBar_tv_title));
            // Loading an ordinary resource leaves the screen open; only a resource under the auth
            // end path closes it, with the success toast.
            page.getWebViewClient().onLoadResource(web, "https://api.wallet.example/static/app.js");
            assertFalse(screen.isFinishing());
            page.getWebViewClient().onLoadResource(web, "https://api.wallet.example/auth/" + end);
            assertTrue(screen.isFinishing());
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Drags down from the top of the view and lets go, as a person pulls to refresh. */
    private static void pull(ViewGroup swipe) {
        // Events come 20 ms apart: down at y=10, moves to y=410 and y=810 (10 + min(i, 2) * 400),
        // and up also at y=810, a drag long enough that the release starts a refresh, as the
        // reload count checks.
        long time = SystemClock.uptimeMillis();
        int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < moves.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, moves[i], 100, 10 + Math.min(i, 2) * 400, 0);
            swipe.dispatchTouchEvent(event);
            // Each event obtained from the pool is handed back once dispatched.
            event.recycle();
        }
        // Robolectric's drawing clock stands still, so the spinner's move is given no length; the
        // frames drawn then end it, which starts the refresh.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                swipe.getChildAt(i).getAnimation().setDuration(0);
            }
        }
        Canvas screen = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        swipe.draw(screen);
        swipe.draw(screen);
    }

    /** The engine's view inside the X5 web view: it holds the clients the app set. */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first in child order: the first WebView met is returned, and a leaf that is not
        // one gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
