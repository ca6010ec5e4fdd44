/*
 * Shows one event's details from the intent extras, choosing the Italian or English description by
 * the device language. It hides the booking button when no tickets remain. The share item sends a
 * text with the event's link, and the booking button hands the same extras to BookEvent and closes
 * this screen.
 */
package com.zenvavio.zenvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.Locale;

public class SingleEvent extends AppCompatActivity implements View.OnClickListener {
    String id, name, datePlace, image, ticket;
    /**
     * Slot 0 holds the Italian text, slot 1 the English one and slot 2 the one shown.
     */
    String[] description = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event);

        TextView txtSinExp = findViewById(R.id.titleSinExpBook);
        TextView txtDesSinExp = findViewById(R.id.desSinExp);
        TextView txtDateSinExp = findViewById(R.id.datePlaceSinExp);
        TextView txtSoldOutSinExp = findViewById(R.id.warnSoldOut);
        ImageView imgSinExp = findViewById(R.id.imgSinExp);
        Button btnBookExp = findViewById(R.id.btnBookExp);

        btnBookExp.setOnClickListener(this);

        final Intent i = getIntent();
        id = i.getStringExtra("id");
        name = i.getStringExtra("name");
        description[0] = i.getStringExtra("descriptionIT");
        description[1] = i.getStringExtra("descriptionEN");
        datePlace = i.getStringExtra("datePlace");
        image = i.getStringExtra("image");
        ticket = i.getStringExtra("ticket");

        String language = Locale.getDefault().getLanguage();

        // Any device language other than Italian gets the English description.
        if (!language.equals("it")) {
            description[2] = description[1];
        } else {
            description[2] = description[0];
        }

        // Line-break tags are dropped rather than turned into newlines, and escaped double quotes
        // are restored, since the text view shows the raw characters.
        description[2] = description[2].replace("<br />", "");
        description[2] = description[2].replace("&quot;", "\"");

        txtSinExp.setText(name);
        txtDateSinExp.setText(datePlace);
        txtDesSinExp.setText(description[2]);

        Picasso.get().load(image).into(imgSinExp);

        // The count arrives as text and is parsed as an int; zero or a negative count shows the
        // sold-out warning instead of the button.
        if (Integer.parseInt(ticket) < 1) {
            txtSoldOutSinExp.setVisibility(View.VISIBLE);
            btnBookExp.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // The event id is appended straight after the link string to form the shared address.
            String share = getString(R.string.app_name) + " • " + name + " • " + getString(R.string.findItHere) + " " + getString(R.string.link) + this.id;

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.event));
            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.shareVia)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent bookIntent = new Intent(SingleEvent.this, BookEvent.class);

        bookIntent.putExtra("id", id);
        bookIntent.putExtra("name", name);
        bookIntent.putExtra("image", image);
        bookIntent.putExtra("ticket", ticket);
        bookIntent.putExtra("datePlace", datePlace);
        startActivity(bookIntent);

        // Finishing here means that pressing back in BookEvent returns to the previous screen
        // rather than to this one.
        finish();
    }
}
