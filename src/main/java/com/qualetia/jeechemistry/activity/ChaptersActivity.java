/*
 * Fills a list with the fixed labels Ch_0 to Ch_33 and, on a tap, starts PDFView_Activity with the
 * tapped position as the chapter number, so row and chapter number always match.
 */
package com.qualetia.jeechemistry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: lists the chapters PDFView_Activity knows and opens the chosen one.
 */
public class ChaptersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] chapters = new String[34];
        for (int i = 0; i < chapters.length; i++) {
            chapters[i] = "Ch_" + i;
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapters));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PDFView_Activity.class);
            // Boxing makes this call the Serializable overload, so the extra is read back with
            // getSerializableExtra.
            intent.putExtra("selectedChapterNo", Integer.valueOf(position));
            startActivity(intent);
        });
        setContentView(listView);
    }
}
