/*
 * Checks the list screen: the cards built from the server reply, the extras a tap passes to
 * SingleEvent, the single fallback text when no card can be made, and the website and About exits.
 * Each test sets the reply through AppTest before launching, and the list request itself shows up
 * in posts.
 */
package com.zenvavio.zenvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void listShowsACardPerEventAndATapOpensItsPage() {
        MainActivity list = openList(EVENT, event("8", "Fish fair", "3 settembre 2026 ore 19:00", "40"));
        // The list is fetched with a POST of empty body, hence the trailing space.
        assertEquals(List.of("/php/app/conn.php "), posts);

        TableLayout feed = list.findViewById(R.id.feedExp);
        assertEquals(2, feed.getChildCount());
        // In each card, child 0 is the title and child 2 the date and place line, with the Italian
        // month rendered in English.
        assertEquals("Jazz night", text(((LinearLayout) feed.getChildAt(0)).getChildAt(0)));
        assertEquals("12 August 2026 at 21:00 • Old harbour", text(((LinearLayout) feed.getChildAt(0)).getChildAt(2)));
        assertEquals("Fish fair", text(((LinearLayout) feed.getChildAt(1)).getChildAt(0)));
        assertEquals("3 September 2026 at 19:00 • Old harbour", text(((LinearLayout) feed.getChildAt(1)).getChildAt(2)));

        feed.getChildAt(1).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleEvent.class.getName(), page.getComponent().getClassName());
        assertEquals("8", page.getStringExtra("id"));
        assertEquals("Fish fair", page.getStringExtra("name"));
        assertEquals("3 September 2026 at 19:00 • Old harbour", page.getStringExtra("datePlace"));
        // The image address joins the server address, the uploaded-images folder and the event's
        // image field, here "8.png".
        assertEquals("http://localhost:8080/img/uploaded/8.png", page.getStringExtra("image"));
        assertEquals("40", page.getStringExtra("ticket"));
        // Descriptions are passed on raw; the entities are only decoded on the event page.
        assertEquals("Musica &quot;dal vivo&quot;<br />al porto", page.getStringExtra("descriptionIT"));
        assertEquals("Live &quot;music&quot;<br />at the harbour", page.getStringExtra("descriptionEN"));
    }

    @Test
    public void anEventWithAMissingKeyEndsTheListWithTheCardsBeforeIt() {
        // The second event lacks date, place and the rest, so building stops there and the third
        // event is never shown either.
        MainActivity list = openList(EVENT, "{\"id\":\"8\",\"title\":\"Fish fair\"}", event("9", "Play", "1 ottobre 2026 ore 20:00", "9"));
        TableLayout feed = list.findViewById(R.id.feedExp);
        assertEquals(1, feed.getChildCount());
        assertEquals("Jazz night", text(((LinearLayout) feed.getChildAt(0)).getChildAt(0)));
    }

    @Test
    public void noEventsTextWhenTheReplyIsUnreadableEmptyOrMissing() {
        // Three cases: a non-JSON body, an empty array, and no server at all.
        for (String reply : new String[] {"<html>error</html>", "{\"server_response\":[]}", null}) {
            if (reply == null) {
                // With the server stopped, the request fails outright; the null put below just
                // keeps the loop uniform.
                server.stop(0);
            }
            replies.put("/php/app/conn.php", reply);
            MainActivity list = launchList();
            // The action bar must be set up even when the request fails.
            assertNotNull(list.getSupportActionBar());
            TableLayout feed = list.findViewById(R.id.feedExp);
            assertEquals(1, feed.getChildCount());
            assertEquals("No events at the moment.", text(feed.getChildAt(0)));
        }
    }

    @Test
    public void websiteButtonOpensTheWebsite() {
        // No events: an empty array is enough for the website button to exist.
        MainActivity list = openList();
        list.findViewById(R.id.website).performClick();
        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The website button starts a plain view Intent on the site's address.
        assertEquals("https://www.island-events.example", browser.getDataString());
    }

    @Test
    public void menuOpensAbout() {
        MainActivity list = openList();
        // The settings menu item is what opens About.
        shadowOf(list).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // One child in the content view shows About set its layout.
        assertEquals(1, ((ViewGroup) about.findViewById(android.R.id.content)).getChildCount());
    }
}
