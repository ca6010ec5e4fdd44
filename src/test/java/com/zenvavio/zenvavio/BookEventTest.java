/*
 * Drives the booking form, reached through the list, the event page and its Book button. Each send
 * fills all five fields, taps the send button and idles the main looper, then the tests check the
 * latest toast, the recorded POSTs, view visibilities and the posted notification. The tests
 * expect the three invalid entries to send nothing, an empty server reply to count as accepted,
 * and a non-empty reply to leave the form as it was.
 */
package com.zenvavio.zenvavio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BookEventTest extends AppTest {

    private BookEvent openBooking() {
        SingleEvent page = openEventPage(EVENT);
        page.findViewById(R.id.btnBookExp).performClick();
        // The event page must be finishing once Book is tapped.
        assertTrue(page.isFinishing());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(BookEvent.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BookEvent.class, intent).setup().get();
    }

    /**
     * Every field is set on each call, so entries from an earlier send never carry over; the idle
     * lets the send task's result reach the screen before the checks.
     */
    private static void send(BookEvent form, String name, String mobile, String email, String tickets, String message) {
        ((EditText) form.findViewById(R.id.editNameBook)).setText(name);
        ((EditText) form.findViewById(R.id.editMobileBook)).setText(mobile);
        ((EditText) form.findViewById(R.id.editEmailBook)).setText(email);
        ((EditText) form.findViewById(R.id.editTicketsBook)).setText(tickets);
        ((EditText) form.findViewById(R.id.editMsgBook)).setText(message);
        form.findViewById(R.id.btnBookExp).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int visibility(BookEvent form, int id) {
        return form.findViewById(id).getVisibility();
    }

    @Test
    public void bookOpensTheFormWithTheEventAndClosesThePage() {
        BookEvent form = openBooking();
        assertEquals("Jazz night", text(form.findViewById(R.id.titleSinExpBook)));
        // The date arrives in Italian from the server and must show in English on a default-locale
        // device.
        assertEquals("12 August 2026 at 21:00 • Old harbour", text(form.findViewById(R.id.datePlaceSinExpBook)));
        assertEquals("Tickets available: 5", text(form.findViewById(R.id.ticketAvailable)));
    }

    @Test
    public void invalidEntriesWarnAndSendNothing() {
        BookEvent form = openBooking();
        // Clearing drops the list request POSTed while opening, so only form sends are counted.
        posts.clear();
        // An empty mobile number triggers the fill-in warning.
        send(form, "Anna", "", "anna@example.com", "2", "");
        assertEquals("Please fill in every field.", ShadowToast.getTextOfLatestToast());
        // Six tickets against the five available triggers the not-enough warning.
        send(form, "Anna", "333", "anna@example.com", "6", "");
        assertEquals("Not enough tickets left.", ShadowToast.getTextOfLatestToast());
        // Five tickets equals the available count and passes, so the address with no suffix after
        // its domain is what fails.
        send(form, "Anna", "333", "anna@example", "5", "");
        assertEquals("The e-mail address is not valid.", ShadowToast.getTextOfLatestToast());
        // None of the three attempts reached the server.
        assertEquals(List.of(), posts);
    }

    @Test
    public void acceptedBookingShowsTheConfirmationAndNotifies() {
        BookEvent form = openBooking();
        posts.clear();
        // An empty reply is served as 200 with no body.
        replies.put("/php/app/send.php", "");
        send(form, "Anna B", "+39 333", "anna@example.com", "5", "Ciao & grazie");
        // The body is form-URL-encoded: spaces become "+", "+" becomes %2B, "@" becomes %40 and
        // "&" becomes %26; the id 7 comes from the event, not from a field.
        assertEquals(List.of("/php/app/send.php id=7&name=Anna+B&mobile=%2B39+333&email=anna%40example.com&ticket=5&message=Ciao+%26+grazie"), posts);
        for (int id : new int[] {R.id.editNameBook, R.id.editMobileBook, R.id.editEmailBook, R.id.editTicketsBook,
                R.id.editMsgBook, R.id.btnBookExp, R.id.messageTitle, R.id.ticketAvailable}) {
            assertEquals(View.GONE, visibility(form, id));
        }
        assertEquals(View.VISIBLE, visibility(form, R.id.confirmBook));
        assertEquals(View.VISIBLE, visibility(form, R.id.tick));
        // A notification must be posted under id 9001 through the form's own notification manager.
        assertNotNull(shadowOf(form.getNotificationManager()).getNotification(9001));
    }

    @Test
    public void refusedBookingLeavesTheForm() {
        BookEvent form = openBooking();
        // Any non-empty text reply counts as a refusal.
        replies.put("/php/app/send.php", "Not enough tickets left");
        send(form, "Anna B", "333", "anna@example.com", "5", "");
        assertEquals(View.VISIBLE, visibility(form, R.id.btnBookExp));
        assertEquals(View.GONE, visibility(form, R.id.confirmBook));
    }
}
