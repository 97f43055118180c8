/*
 * Shows the bookmarks passed in the "all" extra as a plain list, one row per bookmark in the order
 * given, each labelled with its stored 0-based page plus one. A tap stores that row's page and
 * closes with RESULT_OK. Leaving by back sets no result, so the caller gets RESULT_CANCELED and
 * the preference keeps its old value.
 */
package com.qualetia.jeechemistry.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetia.jeechemistry.model.BookmarkPageModel;

import java.util.ArrayList;

/**
 * Lists one chapter's bookmarked pages, 1-based as the chapter screen's title counts them. The
 * chosen page is stored as "prefpageno" in "mysession", where PDFView_Activity reads it.
 */
public class BookmarkPagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<BookmarkPageModel> bookmarks = (ArrayList<BookmarkPageModel>) getIntent().getSerializableExtra("all");
        setTitle("Ch_" + getIntent().getSerializableExtra("chapter") + " Bookmarks");

        ArrayList<String> pages = new ArrayList<>();
        for (BookmarkPageModel bookmark : bookmarks) {
            // A stored page 4 shows as "Page 5".
            pages.add("Page " + (bookmark.getPageno() + 1));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pages));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Writes the 0-based page, so the row "Page 5" stores 4.
            getSharedPreferences("mysession", MODE_PRIVATE).edit()
                    .putInt("prefpageno", bookmarks.get(position).getPageno()).apply();
            setResult(RESULT_OK);
            finish();
        });
        setContentView(listView);
    }
}
