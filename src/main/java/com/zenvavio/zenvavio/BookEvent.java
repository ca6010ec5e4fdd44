/*
 * Lets the user book tickets for the event whose id, name, date-and-place text, image address and
 * remaining ticket count arrive as intent extras. A tap on the button checks the form, disables
 * the button and starts postToServer, which posts the fields in the background to the server's
 * send script. On an empty reply the form and its labels are hidden, the confirmation and tick are
 * shown and a notification is raised. On any other reply, or when the request fails, the button is
 * re-enabled and a warning toast appears. From Android O on, notifications go through a channel
 * created in onCreate.
 */
package com.zenvavio.zenvavio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class BookEvent extends AppCompatActivity implements View.OnClickListener {
    TextView confirmBook, messageTitle, ticketAvailable;
    ImageView tick;
    Button btnBookExp;
    EditText editName, editMobile, editEmail, editTicket, editMessage;
    /**
     * The first five come from the intent in onCreate. The five ending in Book are read from the
     * form on each tap and later sent by postToServer from its background thread.
     */
    String id, name, datePlace, image, ticket, nameBook, mobileBook, emailBook, ticketBook, messageBook;
    private static final String CHANNEL_ID = "MyNotificationChannel";
    private static final String CHANNEL_NAME = "Main Notifications";
    private static final String CHANNEL_DESCRIPTION = "Notification description";
    /**
     * Static, so one manager reference is shared by every instance of this activity;
     * getNotificationManager fills it lazily.
     */
    private static NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_event);

        btnBookExp = findViewById(R.id.btnBookExp);

        // Channels exist only from Android O on; on older versions NotificationCompat ignores the
        // channel id passed in notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        final Intent i = getIntent();
        id = i.getStringExtra("id");
        name = i.getStringExtra("name");
        datePlace = i.getStringExtra("datePlace");
        image = i.getStringExtra("image");
        // ticket holds the remaining count as text, and the check in onClick parses it as a whole
        // number.
        ticket = i.getStringExtra("ticket");

        btnBookExp.setOnClickListener(this);

        TextView txtSinExpBook = findViewById(R.id.titleSinExpBook);
        TextView txtDateSinExpBook = findViewById(R.id.datePlaceSinExpBook);

        ticketAvailable = findViewById(R.id.ticketAvailable);
        messageTitle = findViewById(R.id.messageTitle);
        confirmBook = findViewById(R.id.confirmBook);
        tick = findViewById(R.id.tick);

        ImageView imgSinExpBook = findViewById(R.id.imgSinExpBook);

        txtSinExpBook.setText(name);
        txtDateSinExpBook.setText(datePlace);
        ticketAvailable.setText(getString(R.string.ticketAvailable) + " " + ticket);

        // Picasso fetches the image off the main thread and sets it into the view when it arrives.
        Picasso.get().load(image).into(imgSinExpBook);

        editName = findViewById(R.id.editNameBook);
        editMobile = findViewById(R.id.editMobileBook);
        editEmail = findViewById(R.id.editEmailBook);
        editTicket = findViewById(R.id.editTicketsBook);
        editMessage = findViewById(R.id.editMsgBook);
    }

    @Override
    public void onClick(View v) {
        // The values are read into fields on every tap, so a retry after a failed post sends
        // whatever the form holds at that moment.
        nameBook = editName.getText().toString();
        mobileBook = editMobile.getText().toString();
        emailBook = editEmail.getText().toString();
        ticketBook = editTicket.getText().toString();
        messageBook = editMessage.getText().toString();

        // The checks run in order: any empty required field, then a request above the remaining
        // count, then the e-mail format; the message may stay empty. The count test compares whole
        // numbers of any size, so asking for 10 with 9 left is refused, where comparing the
        // strings would put "10" before "9".
        if (nameBook.isEmpty() || mobileBook.isEmpty() || emailBook.isEmpty() || ticketBook.isEmpty()) {
            Toast.makeText(BookEvent.this, getString(R.string.warnFillGaps), Toast.LENGTH_SHORT).show();

        } else if (new BigInteger(ticketBook).compareTo(new BigInteger(ticket)) > 0) {
            Toast.makeText(BookEvent.this, getString(R.string.warnTooManyTickets), Toast.LENGTH_SHORT).show();

        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(emailBook).matches()) {
                // Disabled until the reply comes, so a second tap posts no second booking.
                btnBookExp.setEnabled(false);
                // The task keeps this activity as its context for the failure toast.
                new postToServer(this).execute();
            } else {
                Toast.makeText(BookEvent.this, getString(R.string.warnInvalidEmail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {

        // Creating a channel again with the same id does not add a second one, so running this on
        // each onCreate is harmless.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);

        notificationChannel.setDescription(CHANNEL_DESCRIPTION);
        notificationChannel.enableVibration(true);
        notificationChannel.enableLights(true);
        notificationChannel.canShowBadge();
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.setLightColor(getResources().getColor(R.color.colorAccent));

        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Looks up the system service on the first call only and returns the cached reference after
     * that.
     */
    public NotificationManager getNotificationManager() {

        if (notificationManager == null) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * Builds a notification on CHANNEL_ID with the default notification sound and a big-text
     * style, so a message longer than one line can be read in full when expanded.
     */
    public void notify(String notificationMessage, String notificationTitle) {

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        nBuilder.setContentTitle(notificationTitle);
        nBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
        nBuilder.setContentText(notificationMessage);
        nBuilder.setSound(notificationSound);

        nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));

        // Posting under a fixed id means a later confirmation replaces one that is still showing
        // instead of adding another.
        getNotificationManager().notify(9001, nBuilder.build());
    }

    /**
     * Runs the booking request. doInBackground returns the server's reply, or null when the
     * request throws, and onPostExecute acts on it on the main thread.
     */
    private class postToServer extends AsyncTask<Void, Void, String> {

        Context mContext;

        postToServer(Context c) {
            mContext = c;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // The base address comes from a string resource, with the send script path
                // appended.
                URL url = new URL(getString(R.string.server) + "php/app/send.php");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");

                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                // Form-encoded body: every key and value is URL-encoded, so an ampersand or equals
                // sign typed in the message stays inside its own field instead of starting a new
                // one.
                String data = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode(id, "UTF-8") + "&" +
                        URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(nameBook, "UTF-8") + "&" +
                        URLEncoder.encode("mobile", "UTF-8") + "=" + URLEncoder.encode(mobileBook, "UTF-8") + "&" +
                        URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(emailBook, "UTF-8") + "&" +
                        URLEncoder.encode("ticket", "UTF-8") + "=" + URLEncoder.encode(ticketBook, "UTF-8") + "&" +
                        URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(messageBook, "UTF-8");

                // The body must be written and the stream closed before getInputStream, which
                // sends the request and waits for the reply.
                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));

                String response = "";
                String line = "";

                // Lines are joined without their line breaks, so a reply made only of blank lines
                // still comes out empty.
                while ((line = bufferedReader.readLine()) != null) {
                    response += line;
                }

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();

                return response;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only when an exception was caught; onPostExecute treats null like a refusal.
            return null;
        }

        @Override
        protected void onPostExecute(String server_response) {
            super.onPostExecute(server_response);

            // An empty reply from the server means the booking was accepted
            if (server_response != null && server_response.isEmpty()) {
                editName.setVisibility(View.GONE);
                editMobile.setVisibility(View.GONE);
                editEmail.setVisibility(View.GONE);
                editTicket.setVisibility(View.GONE);
                editMessage.setVisibility(View.GONE);
                btnBookExp.setVisibility(View.GONE);
                messageTitle.setVisibility(View.GONE);
                ticketAvailable.setVisibility(View.GONE);
                confirmBook.setVisibility(View.VISIBLE);
                tick.setVisibility(View.VISIBLE);

                BookEvent.this.notify(getString(R.string.confirmBook), getString(R.string.app_name));
            } else {
                // Re-enabled so the user can correct the form and try again.
                btnBookExp.setEnabled(true);
                Toast.makeText(mContext, getString(R.string.warnNotAccepted), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
