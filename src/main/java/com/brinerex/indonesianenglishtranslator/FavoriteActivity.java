/*
 * Shows the saved translations whose fav column is "1" as a tappable list, and opens
 * TranslateActivity for the tapped entry. getList queries the rows through SQLiteAdapter, stores
 * them in the static Global.favoritelist and binds a ListAdapter over that same list object.
 * Because of this, a row's position in the view is also an index into Global.favoritelist, which
 * the click listener relies on. The list is rebuilt on create and again on every resume, and each
 * rebuild toggles the empty-state label. Going back, by the key or the up arrow, notifies the ad
 * SDK before the activity finishes.
 */
package com.brinerex.indonesianenglishtranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

/**
 * Covers the deprecated Resources.getDrawable(int) and Html.fromHtml(String) calls used below.
 */
@SuppressWarnings("deprecation")
public class FavoriteActivity extends AppCompatActivity {

    private SQLiteAdapter sqliteAdapter;

    private ListView favoriteList;
    private TextView tvFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        setContentView(R.layout.activity_favorite);

        // getSupportActionBar returns null when the theme has no action bar, so every bar setting
        // sits inside this guard.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getColoredArrow());
            // The white title comes from an HTML font tag that Html.fromHtml turns into a styled
            // string, matching the white-tinted arrow.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Favorite List</font>"));
        }

        // Holds the application context only; the database is opened and closed inside each query,
        // not here.
        sqliteAdapter = new SQLiteAdapter(getApplicationContext());

        tvFavorite = findViewById(R.id.tvFavorite);

        favoriteList = findViewById(R.id.lvFavorite);

        // A failing query is only logged; the view may be left without an adapter, but the click
        // listener below is still attached.
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        favoriteList.setOnItemClickListener(new showDetail());

    }

    /**
     * Returns the support library back arrow tinted white. DrawableCompat.wrap lets the tint apply
     * on older API levels, and mutate() gives the drawable its own state so the tint stays out of
     * other uses of that resource.
     */
    private Drawable getColoredArrow() {
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        Drawable wrappedDrawable = DrawableCompat.wrap(upArrow);
        if (upArrow != null && wrappedDrawable != null) {
            upArrow.mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.WHITE);
        }
        return wrappedDrawable;
    }

    /**
     * Rebuilds Global.favoritelist from a fresh query and binds a new adapter to it. The empty
     * list set first is replaced by the query result.
     */
    private void getList() {
        Global.favoritelist = new ArrayList<>();
        Global.favoritelist = getfavoritelist("1");
        // A new adapter is made on each refresh instead of notifying an old one, so the view
        // always reads the list that was just assigned.
        ListAdapter adapter = new ListAdapter(
                getApplicationContext(),
                Global.favoritelist);
        favoriteList.setAdapter(adapter);
    }

    /**
     * Both onCreateView overrides pass straight through to AppCompatActivity; no view inflation is
     * customized.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(parent, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    /**
     * Reads every row whose fav column equals fav into Message objects, trimming each column. It
     * also sets the empty-state label: hidden when rows exist, shown with its text when none
     * match.
     */
    private ArrayList<Message> getfavoritelist(String fav) {
        ArrayList<Message> objlist_msg = new ArrayList<>();
        String ID, strLang1, strLang2, tagLang1, tagLang2, Fav;
        // The database must be opened before the query, and the cursor is read and closed before
        // sqliteAdapter.close() below.
        sqliteAdapter.openToRead();
        Cursor c = sqliteAdapter.Favoritelist(fav);
        // moveToFirst fails quietly on an empty cursor, so every column read sits under the count
        // check.
        c.moveToFirst();
        if (c.getCount() > 0) {
            tvFavorite.setVisibility(View.GONE);
            // Loops by count and advances with moveToNext at the end of each pass, e.g. 3 rows are
            // read at cursor positions 0, 1 and 2.
            for (int i = 0; i < c.getCount(); i++) {
                Message obj = new Message();
                // getString returns the integer _id as text, e.g. 7 becomes "7"; the schema
                // declares the other columns not null, so trim always has a value.
                ID = c.getString(c.getColumnIndex("_id")).trim();
                strLang1 = c.getString(c.getColumnIndex("strlang1")).trim();
                strLang2 = c.getString(c.getColumnIndex("strlang2")).trim();
                tagLang1 = c.getString(c.getColumnIndex("taglang1")).trim();
                tagLang2 = c.getString(c.getColumnIndex("taglang2")).trim();
                Fav = c.getString(c.getColumnIndex("fav")).trim();
                obj.setID(ID);
                obj.setStrLang1(strLang1);
                obj.setStrLang2(strLang2);
                obj.setTagLang1(tagLang1);
                obj.setTagLang2(tagLang2);
                obj.setFav(Fav);
                objlist_msg.add(obj);
                c.moveToNext();
            }
        } else {
            // The label text is set only in this branch, so the empty-state wording does not
            // depend on the layout.
            tvFavorite.setText("No Favorite Data Found");
            tvFavorite.setVisibility(View.VISIBLE);
        }
        c.close();
        sqliteAdapter.close();
        return objlist_msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through the same back handling as the hardware key, so the ad SDK
        // hears about both; the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK is told about the back press before the default handling, and finish is then
        // called explicitly.
        StartAppAd.onBackPressed(getApplicationContext());
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onRestart() {
        // onResume also runs right after this, so coming back from another screen rebuilds the
        // list twice, picking up rows changed while hidden.
        super.onRestart();
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs after both onCreate and onRestart, so the list reflects the table each time the
        // screen comes to the foreground.
        super.onResume();
        try {
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders each Message as its two texts and reports the size of the list it was given as its
     * count.
     */
    public class ListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Message> objlist;


        public ListAdapter(Context context, ArrayList<Message> objlist) {
            this.context = context;
            this.objlist = objlist;
        }

        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every call; convertView is not used.
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.row_list_item, null);
            TextView text = view.findViewById(R.id.tvText);
            // Builds strLang1, then a blank line, then strLang2 in #f50057; e.g. "hello" and
            // "halo" give "hello\n\nhalo" with only "halo" colored.
            SpannableStringBuilder ss = new SpannableStringBuilder();
            SpannableString ss1 = new SpannableString(objlist.get(position).getStrLang1()
            + "\n\n");
            ss.append(ss1);

            SpannableString ss2 = new SpannableString(objlist.get(position).getStrLang2());
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#f50057"));
            // The span covers all of ss2 and is kept when ss2 is appended to the builder.
            ss2.setSpan(fcs, 0, ss2.length(), 0);

            ss.append(ss2);

            // Size is read from the shared Global.fontsize in scaled pixels each time a row is
            // bound, so a changed value applies on the next bind.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Global.fontsize);
            text.setText(ss, TextView.BufferType.SPANNABLE);

            return view;
        }

        @Override
        public int getCount() {
            return objlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Copies every field of the tapped Message into extras for TranslateActivity. position indexes
     * Global.favoritelist directly, which matches the view because getList hands the adapter that
     * same list.
     */
    class showDetail implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            Intent Translate = new Intent(FavoriteActivity.this, TranslateActivity.class);
            Translate.putExtra("ID", Global.favoritelist.get(position).getID());
            Translate.putExtra("strLang1", Global.favoritelist.get(position).getStrLang1());
            Translate.putExtra("strLang2", Global.favoritelist.get(position).getStrLang2());
            Translate.putExtra("tagLang1", Global.favoritelist.get(position).getTagLang1());
            Translate.putExtra("tagLang2", Global.favoritelist.get(position).getTagLang2());
            Translate.putExtra("Fav", Global.favoritelist.get(position).getFav());
            // If a TranslateActivity is already in the task, CLEAR_TOP removes the activities
            // above it, so repeated taps do not stack translate screens.
            Translate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Translate);
        }
    }
}
