/*
 * Checks the event page opened through openEventPage: its texts, which description and date
 * language the device locale selects, the sold-out notice that replaces Book at zero tickets, and
 * the share menu, whose chooser wraps a send Intent carrying the event link.
 */
package com.zenvavio.zenvavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SingleEventTest extends AppTest {

    @Test
    public void pageShowsTheEventWithItsEnglishDescription() {
        SingleEvent page = openEventPage(EVENT);
        assertEquals("Jazz night", text(page.findViewById(R.id.titleSinExpBook)));
        assertEquals("12 August 2026 at 21:00 • Old harbour", text(page.findViewById(R.id.datePlaceSinExp)));
        // Entities are decoded and the break tag is removed with nothing in its place, so the
        // words either side run together.
        assertEquals("Live \"music\"at the harbour", text(page.findViewById(R.id.desSinExp)));
        assertEquals(View.GONE, page.findViewById(R.id.warnSoldOut).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnBookExp).getVisibility());
    }

    @Test
    @Config(qualifiers = "it")
    public void italianDevicesGetTheItalianDescriptionAndDate() {
        SingleEvent page = openEventPage(EVENT);
        assertEquals("12 agosto 2026 ore 21:00 • Old harbour", text(page.findViewById(R.id.datePlaceSinExp)));
        assertEquals("Musica \"dal vivo\"al porto", text(page.findViewById(R.id.desSinExp)));
    }

    @Test
    public void soldOutNoticeReplacesBook() {
        // A ticket count of "0" marks the event sold out.
        SingleEvent page = openEventPage(event("9", "Theatre", "10 ottobre 2026 ore 20:45", "0"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.warnSoldOut).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnBookExp).getVisibility());
    }

    @Test
    public void shareSendsTheEventLinkThroughAChooser() {
        SingleEvent page = openEventPage(EVENT);
        shadowOf(page).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text joins the app name, the title and an event link ending in the id, 7.
        assertEquals("Zenvavio • Jazz night • Find it here: https://www.island-events.example/event.php?id=7",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Event", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
