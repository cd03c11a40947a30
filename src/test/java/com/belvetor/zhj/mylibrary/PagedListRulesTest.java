/*
 * Checks, under Robolectric, three behaviours the paged list screens rely on, using the library's
 * adapters the way those screens do. setUp puts a 200-pixel-high RecyclerView into an activity,
 * wraps a one-text-line adapter over the shared data list in HeaderAndFooterRecyclerViewAdapter,
 * records item clicks, and installs an end-of-list listener that counts page requests and sets the
 * footer to Loading. addPage and scrollTo drive the list and run the queued main-looper work so
 * each assertion sees the finished layout. The tests cover click positions under a header, when
 * the next page is requested, and which EmptyLayout state passes taps through.
 */
package com.belvetor.zhj.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.*;
import com.belvetor.zhj.mylibrary.views.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the app's paged lists rest on, through the library as the list screens use it. */
@RunWith(RobolectricTestRunner.class)
public class PagedListRulesTest {
    private Activity activity;
    private RecyclerView rv;
    private List<String> data = new ArrayList<>();
    private EndlessRecyclerOnScrollListener endless;
    /**
     * Counts each onLoadNextPage call that gets past the guard, i.e. each page actually requested.
     */
    private int asked;
    private Object clickedItem;
    /**
     * Holds the position as the listener receives it, which counts the header rows.
     */
    private int clickedPosition;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A fixed 200-pixel height keeps only some of the rows on screen, so reaching the end
        // takes a real scroll.
        activity.setContentView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        CommonAdapter<String> adapter = new CommonAdapter<String>(rv, android.R.layout.simple_list_item_1, data) {
            @Override
            public void convert(ViewHolder holder, String item, int position, boolean isScrolling) {
                ((TextView) holder.getView(android.R.id.text1)).setText(item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                clickedItem = o;
                clickedPosition = position;
            }
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // The header/footer wrapper, not the plain adapter, is what the RecyclerView sees, so its
        // positions include header and footer rows.
        rv.setAdapter(new HeaderAndFooterRecyclerViewAdapter(adapter));
        // as SearchProductActivity and the list bases do
        endless = new EndlessRecyclerOnScrollListener() {
            public void onLoadNextPage(View view) {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv);
                // Skips the request while one is in flight or after the last page, so repeated
                // scroll events at the end ask only once.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Marks the footer Loading with a page size of 10, the same size addPage is called
                // with in the paging test.
                RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.Loading, null);
                asked++;
            }
        };
        rv.addOnScrollListener(endless);
    }

    private void addPage(int count) {
        for (int i = 0; i < count; i++) {
            // Labels continue from the current size, so after 10 items the next page starts at
            // "item10".
            data.add("item" + data.size());
        }
        rv.getAdapter().notifyDataSetChanged();
        // Runs the pending layout work so the new rows exist before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollTo(int position) {
        // scrollToPosition jumps without going through a scroll state change, so the idle state is
        // delivered by hand below to make the listener check whether the end was reached.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        endless.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void clickBelowAHeaderGivesTheLayoutPositionAndTheDataItem() {
        addPage(10);
        // Adding a header shifts every data row down by one in the wrapper's positions.
        RecyclerViewUtils.setHeaderView(rv, new TextView(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 3 is the header at 0 followed by item0, item1, item2, so this is the
        // row showing "item2".
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(3);
        holder.itemView.performClick();
        // The listener receives the data item itself, already offset for the header.
        assertEquals("item2", clickedItem);
        assertEquals("item2", data.get(clickedPosition - 1)); // FragmentCategoryWholesaleProduct reads position - 1
        // RecyclerViewUtils.getAdapterPosition removes the header offset, giving the data index 2
        // for wrapper position 3.
        assertEquals(2, RecyclerViewUtils.getAdapterPosition(rv, holder));
    }

    @Test
    public void nextPageIsAskedOnlyAtTheEndWhileNotLoadingNorEnded() {
        addPage(10);
        // At the top the end is not visible, so no page is requested.
        scrollTo(0);
        assertEquals(0, asked);
        scrollTo(9);
        scrollTo(10);
        // Scrolling to the last row and then the footer asks for exactly one page, not one per
        // scroll event.
        assertEquals(1, asked);
        assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(rv));
        addPage(10);
        // A caller must set the footer back to Normal after a page arrives, or the Loading guard
        // blocks the next request.
        RecyclerViewStateUtils.setFooterViewState(rv, LoadingFooter.State.Normal);
        scrollTo(20);
        // After 20 items the end is reached again and a second page is requested.
        assertEquals(2, asked);
        RecyclerViewStateUtils.setFooterViewState(activity, rv, 10, LoadingFooter.State.TheEnd, null);
        scrollTo(20);
        // With the footer at TheEnd, reaching the end asks for nothing more.
        assertEquals(2, asked);
        // a refresh brings a page shorter than the page size: the footer ends instead of loading
        data.clear();
        addPage(3);
        RecyclerViewStateUtils.setFooterViewState(rv, LoadingFooter.State.Normal);
        scrollTo(2);
        // The footer reads TheEnd rather than Loading once the list holds 3 items, fewer than the
        // page size of 10.
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(rv));
        scrollTo(3);
        // Across the refresh and both scrolls exactly one more request is counted, for a total of
        // 3.
        assertEquals(3, asked);
    }

    @Test
    public void onlyATapOnTheErrorStateReachesTheListener() {
        EmptyLayout empty = new EmptyLayout(activity);
        // An array so the anonymous listener can change the count.
        final int[] taps = {0};
        empty.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                taps[0]++;
            }
        });
        // This tap comes before any error type is set and must not reach the listener.
        empty.performClick();
        empty.setErrorType(1);
        empty.performClick();
        // Only the tap made after setErrorType(1) was counted.
        assertEquals(1, taps[0]);
        empty.dismiss();
        // dismiss hides the layout completely, so it no longer takes up room in the parent.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
