/*
 * Robolectric test that ItemAdapter picks each row's layout by the item's type, and that a click
 * on a bound row hands the listener the row view, the item, its type and its position.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {
    @Test
    public void viewTypePicksLayoutAndClickReportsItem() {
        AdItem first = new AdItem();
        AdItem second = new AdItem();
        // The first item keeps its default type and the second gets type 1, so position 1 should
        // map to the second layout, simple_list_item_2.
        second.setType(1);
        // Filled by the click listener, so its four arguments can be checked after performClick.
        Object[] clicked = new Object[4];
        ItemAdapter adapter = new ItemAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(first, second),
                (view, item, type, position) -> {
                    clicked[0] = view;
                    clicked[1] = item;
                    clicked[2] = type;
                    clicked[3] = position;
                }, android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2) {
            // An empty bindItem, so any click handling must come from the adapter itself and not
            // from this binding.
            @Override
            public void bindItem(ItemViewHolder holder, AdItem item, int position) {
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int type = adapter.getItemViewType(1);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
        // Only simple_list_item_2 has a text2 view, so finding it proves that type 1 chose the
        // second layout.
        assertNotNull(((ItemAdapter.ItemViewHolder) holder).findView(android.R.id.text2));
        // bindViewHolder, the public RecyclerView.Adapter entry point, sets the holder's position
        // to 1 before binding.
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertSame(holder.itemView, clicked[0]);
        assertSame(second, clicked[1]);
        // Type and position are both 1, because the second item sits at position 1 and was given
        // type 1.
        assertEquals(1, clicked[2]);
        assertEquals(1, clicked[3]);
    }
}
