/*
 * Checks that notifications load a page at a time: the first request asks for page 1 with limit
 * 10, and scrolling to the last of the ten rows asks for page 2 and appends its rows.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Ids run from first to last inclusive; page(11, 12) builds two entries, ids 11 and 12, with
     * messages "Message 11" and "Message 12".
     */
    private static String page(int first, int last) {
        StringBuilder page = new StringBuilder("[");
        for (int i = first; i <= last; i++) {
            page.append(i > first ? "," : "").append("{\"id\":\"").append(i).append("\",\"message\":\"Message ").append(i)
                    .append("\",\"date\":\"2026-12-15\"}");
        }
        return page.append("]").toString();
    }

    @Test
    public void pagesThroughNotifications() {
        reset();
        answer("get-notification-list", page(1, 10));
        answer("read-notification", "null");
        HomeActivity home = home();
        home.findViewById(R.id.img_notification).performClick();
        NotificationActivity screen = follow(home, NotificationActivity.class);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Message 1", text(row(list, R.id.recycler_view, 0), R.id.txt_message));
        assertEquals(1, sent("get-notification-list").get(0).optInt("page"));
        assertEquals(10, sent("get-notification-list").get(0).optInt("limit"));
        // Opening the screen also marks the notifications read, for user 5.
        assertEquals("5", sent("read-notification").get(0).optString("user_id"));

        answer("get-notification-list", page(11, 12));
        // Row 9 is the tenth and last row of a full page; reaching it asks for the next page.
        list.scrollToPosition(9);
        settle();

        assertEquals(2, sent("get-notification-list").get(1).optInt("page"));
        assertEquals(12, list.getAdapter().getItemCount());
        // The short page of 2 rows brings the list to 12; scrolling to row 11 makes it bound
        // before its text is read.
        list.scrollToPosition(11);
        settle();
        assertEquals("Message 12", text(row(list, R.id.recycler_view, 11), R.id.txt_message));
    }
}
