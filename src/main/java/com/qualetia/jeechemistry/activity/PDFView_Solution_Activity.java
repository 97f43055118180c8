/*
 * Shows the solutions for one chapter from the password-protected asset ajeecs.pdf, limited to
 * that chapter's page range, with fullscreen and jump-to-page but no bookmarks or mode switch. The
 * chapter number arrives as the "listItemId" extra that PDFView_Activity's hint button sends.
 * onCreate maps it to a page range, restores the last page from this activity's own preferences
 * and loads the view in the mode currently held by PDFView_Activity.is_night_mode. onPageChanged
 * keeps pageNumber and the title current, and onStop saves book.getCurrentPage() under the
 * chapter's key for the next visit.
 */
package com.qualetia.jeechemistry.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualetia.jeechemistry.Class.AdsUtils;
import com.qualetia.jeechemistry.Class.SmartUtils;
import com.qualetia.jeechemistry.R;

import java.io.Serializable;
import java.util.Objects;

public class PDFView_Solution_Activity extends AppCompatActivity implements OnPageChangeListener {


    PDFView book;
    Toolbar toolbar;
    SharedPreferences sharedPreferences;
    SharedPreferences mySharedPreferences;

    /**
     * Chapter number from the "listItemId" extra; chooses the page range and names the title.
     */
    Serializable selectedChapter;
    Serializable selectedCard;
    final Context c = this;

    private final String TAG = PDFView_Activity.class.getSimpleName();

    /**
     * Suffix of the saved-page key, e.g. chapter 12 gives "retrievedPage12".
     */
    Integer pageTrack = 0;
    /**
     * Half-open range of PDF page indexes: startPNo is included, endPNo is not.
     */
    int startPNo = 0;
    int endPNo = 0;
    int index = 0;
    int[] chapterPages;
    LinearLayout llads;
    /**
     * Index within chapterPages, not within the whole PDF, since the view is loaded with
     * pages(chapterPages).
     */
    private int pageNumber = 0;
    private int savedPage;
    boolean isFullscreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.grident);
        setContentView(R.layout.activity_pdfview_solution);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Preferences private to this activity class, so its "retrievedPage" keys don't clash with
        // those PDFView_Activity stores under the same names.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);

        Intent intent = getIntent();
        selectedChapter = intent.getSerializableExtra("listItemId");
        selectedCard = intent.getSerializableExtra("cardId");
        // The extra must be an Integer; any other Serializable makes this cast throw
        // ClassCastException.
        pageTrack = (Integer) selectedChapter;
        // Falls back to 0, the chapter's first solution page, when nothing was saved yet.
        savedPage = sharedPreferences.getInt("retrievedPage" + pageTrack, 0);

        pageNumber = savedPage;
        llads = findViewById(R.id.llads);


        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Page range of the selected chapter's solutions inside the asset PDF
        if (selectedChapter.equals(0)) {
            // As in the chapter viewer, chapter 0 sits at the end of the file, after chapter 33,
            // which ends at 315; chapters 1 to 33 follow each other from page 0.
            startPNo = 315;
            endPNo = 324;
        } else if (selectedChapter.equals(1)) {
            startPNo = 0;
            endPNo = 16;
        } else if (selectedChapter.equals(2)) {
            startPNo = 16;
            endPNo = 26;
        } else if (selectedChapter.equals(3)) {
            startPNo = 26;
            endPNo = 30;
        } else if (selectedChapter.equals(4)) {
            startPNo = 30;
            endPNo = 42;
        } else if (selectedChapter.equals(5)) {
            startPNo = 42;
            endPNo = 52;
        } else if (selectedChapter.equals(6)) {
            startPNo = 52;
            endPNo = 67;
        } else if (selectedChapter.equals(7)) {
            startPNo = 67;
            endPNo = 79;
        } else if (selectedChapter.equals(8)) {
            startPNo = 79;
            endPNo = 86;
        } else if (selectedChapter.equals(9)) {
            startPNo = 86;
            endPNo = 96;
        } else if (selectedChapter.equals(10)) {
            startPNo = 96;
            endPNo = 110;
        } else if (selectedChapter.equals(11)) {
            startPNo = 110;
            endPNo = 121;
        } else if (selectedChapter.equals(12)) {
            startPNo = 121;
            endPNo = 124;
        } else if (selectedChapter.equals(13)) {
            startPNo = 124;
            endPNo = 128;
        } else if (selectedChapter.equals(14)) {
            startPNo = 128;
            endPNo = 135;
        } else if (selectedChapter.equals(15)) {
            startPNo = 135;
            endPNo = 142;
        } else if (selectedChapter.equals(16)) {
            startPNo = 142;
            endPNo = 155;
        } else if (selectedChapter.equals(17)) {
            startPNo = 155;
            endPNo = 161;
        } else if (selectedChapter.equals(18)) {
            startPNo = 161;
            endPNo = 178;
        } else if (selectedChapter.equals(19)) {
            startPNo = 178;
            endPNo = 185;
        } else if (selectedChapter.equals(20)) {
            startPNo = 185;
            endPNo = 193;
        } else if (selectedChapter.equals(21)) {
            startPNo = 193;
            endPNo = 207;
        } else if (selectedChapter.equals(22)) {
            startPNo = 207;
            endPNo = 218;
        } else if (selectedChapter.equals(23)) {
            startPNo = 218;
            endPNo = 226;
        } else if (selectedChapter.equals(24)) {
            startPNo = 226;
            endPNo = 235;
        } else if (selectedChapter.equals(25)) {
            startPNo = 235;
            endPNo = 246;
        } else if (selectedChapter.equals(26)) {
            startPNo = 246;
            endPNo = 256;
        } else if (selectedChapter.equals(27)) {
            startPNo = 256;
            endPNo = 263;
        } else if (selectedChapter.equals(28)) {
            startPNo = 263;
            endPNo = 274;
        } else if (selectedChapter.equals(29)) {
            startPNo = 274;
            endPNo = 285;
        } else if (selectedChapter.equals(30)) {
            startPNo = 285;
            endPNo = 293;
        } else if (selectedChapter.equals(31)) {
            startPNo = 293;
            endPNo = 302;
        } else if (selectedChapter.equals(32)) {
            startPNo = 302;
            endPNo = 313;
        } else if (selectedChapter.equals(33)) {
            startPNo = 313;
            endPNo = 315;
        }


        // Length is the page count, e.g. chapter 18 gives 178 - 161 = 17; a number outside 0..33
        // leaves both bounds at 0 and the array at length 0.
        chapterPages = new int[endPNo - startPNo];

        // Fills consecutive indexes, e.g. chapter 12 gives {121, 122, 123}.
        for (int j = startPNo; j < endPNo; j++) {
            chapterPages[index] = j;
            index++;
        }


        book = findViewById(R.id.pdfHint);
        // Loaded once in onCreate with no long-press handler; the night mode flag is read only
        // here, so a change made later in the chapter viewer shows only when this screen is opened
        // again.
        book.fromAsset("ajeecs.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(SmartUtils.getKey())
                .pages(chapterPages)
                .fitEachPage(true)
                .nightMode(PDFView_Activity.is_night_mode)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();


        AdsUtils.showGoogleBannerAd(this,llads, getWindowManager());
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is 0-based within the chapter, hence the + 1; e.g. chapter 12 at index 0 of 3 shows
        // "Sol_12, 1/3".
        setTitle(String.format("%s, %s/%s", "Sol_" + selectedChapter, page + 1, pageCount));
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saves the index within chapterPages that onCreate later restores through pageNumber.
        savedPage = book.getCurrentPage();
        editor.putInt("retrievedPage" + pageTrack, savedPage);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_pdfview_solution, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // finish() does not return; control still runs through the switch, which has no case
            // for home, and on to super.
            finish();
        }
        switch (item.getItemId()) {

            case R.id.fullscreen_mode:
                // Only the action bar is hidden; onBackPressed shows it again before any back
                // navigation.
                Objects.requireNonNull(getSupportActionBar()).hide();
                isFullscreen = true;
                break;
            case R.id.jump:
                LayoutInflater li = LayoutInflater.from(c);
                View mView = li.inflate(R.layout.jumpto_input_dialog_box, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

                alertDialogBuilder.setView(mView);

                alertDialogBuilder.setCancelable(false)

                        .setPositiveButton("JUMP", (dialogBox, id) -> {
                            EditText userInputDialog = mView.findViewById(R.id.userInputDialog);
                            String str = userInputDialog.getText().toString();
                            // Empty input does nothing and the dialog closes.
                            if (!str.equals("")) {
                                int num;
                                try {
                                    num = Integer.parseInt(str);
                                } catch (NumberFormatException e) {
                                    // Text that is no int, such as a too large number, is ignored
                                    // too.
                                    return;
                                }
                                // The user types a 1-based page within the chapter; e.g. "5" in
                                // chapter 18 becomes index 4, which is PDF page index 165 (161 +
                                // 4).
                                num = num - 1;

                                // true animates the scroll to the page.
                                book.jumpTo(num, true);
                            }
                        })

                        .setNegativeButton("CANCEL", (dialogBox, id) -> dialogBox.cancel());

                AlertDialog alertDialogAndroid = alertDialogBuilder.create();
                alertDialogAndroid.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the first back press only restores the action bar; the next one goes back
        // as usual.
        if (isFullscreen) {
            isFullscreen = false;
            Objects.requireNonNull(getSupportActionBar()).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            book.jumpTo(mySharedPreferences.getInt("prefpageno", 0));
        }
    }


}
