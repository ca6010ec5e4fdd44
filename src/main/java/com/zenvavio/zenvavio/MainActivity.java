/*
 * Builds the home screen's event list. In onCreate it starts BackgroundTask, which fetches a JSON
 * object from the server's connection script off the main thread. Its onPostExecute reads the
 * server_response array into parallel lists, one per field, then adds one tappable card per event
 * to the feedExp table, or a single no-events text when nothing was read. Tapping a card opens
 * SingleEvent with that event's fields, with the date passed through dateCorrector and joined to
 * the place. The options menu opens About, and the website view opens the site in a browser.
 */
package com.zenvavio.zenvavio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    TableLayout feedExp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        feedExp = findViewById(R.id.feedExp);

        findViewById(R.id.website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the app: ACTION_VIEW with a web address is handled by whichever browser
                // the user has.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.island-events.example"));
                startActivity(browserIntent);
            }
        });

        @SuppressLint("StaticFieldLeak")
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // Started once per onCreate, so a recreated activity, for example after rotation, fetches
        // the data and builds the list anew.
        backgroundTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_main_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Opens the About screen and returns true to mark the item as handled; any other item
            // goes to the default handling.
            Intent i = new Intent(this, About.class);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the Italian month names in a server date into the matching localized strings, and the
     * word ore into the at string. Replacement is plain substring replacement over the whole text,
     * with month names first and ore last. Text without any of these words comes back unchanged.
     */
    public String dateCorrector(String date) {
        date = date.replace("gennaio", getString(R.string.january));
        date = date.replace("febbraio", getString(R.string.february));
        date = date.replace("marzo", getString(R.string.march));
        date = date.replace("aprile", getString(R.string.april));
        date = date.replace("maggio", getString(R.string.may));
        date = date.replace("giugno", getString(R.string.june));
        date = date.replace("luglio", getString(R.string.july));
        date = date.replace("agosto", getString(R.string.august));
        date = date.replace("settembre", getString(R.string.september));
        date = date.replace("ottobre", getString(R.string.october));
        date = date.replace("novembre", getString(R.string.november));
        date = date.replace("dicembre", getString(R.string.december));
        date = date.replace("ore", getString(R.string.at));
        return date;

    }

    /**
     * Its lists are parallel: index i in each one belongs to the i-th event. They fill only once
     * per instance, since each task instance can execute only once.
     */
    class BackgroundTask extends AsyncTask<Void, Void, JSONObject> {
        private String JSONUrl;
        private JSONObject jsonObject = null;
        private String result;
        private int newExperiences;

        private ArrayList<String> id = new ArrayList<>();
        private ArrayList<String> name = new ArrayList<>();
        private ArrayList<String> image = new ArrayList<>();
        private ArrayList<String> date = new ArrayList<>();
        private ArrayList<String> place = new ArrayList<>();
        private ArrayList<String> des = new ArrayList<>();
        private ArrayList<String> des_en = new ArrayList<>();
        private ArrayList<String> ticket = new ArrayList<>();

        private Context mContext;

        BackgroundTask(Context c) {
            mContext = c;
        }

        @Override
        protected void onPreExecute() {
            // Built here on the main thread, before doInBackground runs.
            JSONUrl = getString(R.string.server) + "php/app/conn.php";
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                URL url = new URL(JSONUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // The request sends no body; getInputStream opens the connection and reads the
                // reply.
                httpURLConnection.setRequestMethod("POST");

                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Each line is put back with a newline, which the JSON parser treats as
                    // whitespace.
                    stringBuilder.append(line + "\n");
                }
                result = stringBuilder.toString();

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();

                // A reply that is not a JSON object is logged and leaves jsonObject null, so
                // onPostExecute shows the no-events text.
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                }

                return jsonObject;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an exception; the null result also ends in the no-events text.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            try {
                if (jsonObject != null) {
                    // A JSON object without a server_response array throws here, before any list
                    // is filled, so newExperiences becomes 0 in the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("server_response");
                    // newExperiences is set before the loop runs. If an element fails partway
                    // through, it is cut back below to the elements read in full.
                    newExperiences = jsonArray.length();

                    int counter = 0;

                    while (counter < newExperiences) {
                        JSONObject jsonFile = jsonArray.getJSONObject(counter);

                        // Every field is read with getString, which throws for a missing key. For
                        // example, if the third element lacks place, then id, name and date hold
                        // three entries and the rest hold two, so the catch keeps two events.
                        id.add(jsonFile.getString("id"));
                        name.add(jsonFile.getString("title"));
                        date.add(jsonFile.getString("date"));
                        place.add(jsonFile.getString("place"));
                        des.add(jsonFile.getString("des"));
                        des_en.add(jsonFile.getString("des_en"));
                        ticket.add(jsonFile.getString("ticket"));
                        // The stored image value is a file name, turned here into a full address
                        // under the server's upload folder.
                        image.add(getString(R.string.server) + "img/uploaded/" + jsonFile.getString("image"));
                        counter++;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // image is filled last, so it holds one entry per element read in full.
                newExperiences = image.size();
            }

            // Also false when the request failed or no element was read in full, because
            // newExperiences is then 0.
            if (newExperiences > 0) {

                for (int i = 0; i < newExperiences; i++) {
                    // Computed once per card and captured by its click listener, so the list and
                    // the detail screen show the same text.
                    final String datePlace = dateCorrector(date.get(i)) + " • " + place.get(i);

                    LinearLayout vCard = new LinearLayout(mContext);
                    vCard.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams vCardParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    vCard.setBackgroundResource(R.drawable.shadow_feed);
                    vCard.setGravity(Gravity.CENTER);

                    TextView txtCardSinExp = new TextView(mContext);
                    txtCardSinExp.setGravity(Gravity.CENTER);
                    txtCardSinExp.setTypeface(null, Typeface.BOLD);
                    // Paddings and sizes come from dimension resources in pixels, cast down to int
                    // for the view calls.
                    txtCardSinExp.setPadding((int) getResources().getDimension(R.dimen.distance), (int) getResources().getDimension(R.dimen.half_distance), (int) getResources().getDimension(R.dimen.distance), (int) getResources().getDimension(R.dimen.half_distance));

                    ImageView imgCardSinExp = new ImageView(mContext);
                    imgCardSinExp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams parametersImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.image));
                    parametersImg.setMargins((int) getResources().getDimension(R.dimen.distance), 0, (int) getResources().getDimension(R.dimen.distance), 0);

                    TextView txtCardDateSinExp = new TextView(mContext);
                    txtCardDateSinExp.setGravity(Gravity.CENTER);
                    txtCardDateSinExp.setText(datePlace);
                    txtCardDateSinExp.setPadding((int) getResources().getDimension(R.dimen.distance), (int) getResources().getDimension(R.dimen.half_distance), (int) getResources().getDimension(R.dimen.distance), (int) getResources().getDimension(R.dimen.half_distance));
                    LinearLayout.LayoutParams parametersImgAddress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // The card is attached to the table first and then filled with title, image
                    // and date, in that top-to-bottom order.
                    feedExp.addView(vCard, vCardParam);
                    vCard.addView(txtCardSinExp);
                    vCard.addView(imgCardSinExp, parametersImg);
                    vCard.addView(txtCardDateSinExp, parametersImgAddress);

                    // A copy of i that the anonymous listener can capture, since Java lets inner
                    // classes read only effectively final locals.
                    final int finalI = i;
                    vCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes both descriptions; SingleEvent picks one by the device
                            // language.
                            Intent in = new Intent(mContext, SingleEvent.class);
                            in.putExtra("id", id.get(finalI));
                            in.putExtra("name", name.get(finalI));
                            in.putExtra("datePlace", datePlace);
                            in.putExtra("image", image.get(finalI));
                            in.putExtra("ticket", ticket.get(finalI));
                            in.putExtra("descriptionIT", des.get(finalI));
                            in.putExtra("descriptionEN", des_en.get(finalI));

                            startActivity(in);
                        }
                    });

                    txtCardSinExp.setText(name.get(i));
                    Picasso.get().load(image.get(i)).into(imgCardSinExp);
                }

            } else {
                // Shown when the request failed, the reply could not be parsed, or no element was
                // read in full.
                TextView noEv = new TextView(mContext);
                noEv.setGravity(Gravity.CENTER);
                noEv.setText(R.string.noEv);

                feedExp.addView(noEv);
            }
        }
    }
}
