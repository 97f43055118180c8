/*
 * Shows one chapter of the password-protected asset ajeec.pdf, limited to a fixed page range
 * picked from the chapter number in the launching intent, and lets the reader switch night mode,
 * jump to a page, go fullscreen, bookmark pages and open the chapter's solutions. onCreate
 * resolves the chapter, restores the last page from this activity's preferences and builds
 * chapterPages before setPDF loads the view. onPageChanged keeps pageNumber current, so a reload
 * by setPDF stays on the page being read, and onStop saves book.getCurrentPage() for the next
 * visit. Bookmarks go to the BookmarkPage database under ids from a counter in the "mysession"
 * preferences; picking one in BookmarkPagesActivity returns here through onActivityResult.
 */
package com.qualetia.jeechemistry.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualetia.jeechemistry.Class.AdsUtils;
import com.qualetia.jeechemistry.Class.SmartUtils;
import com.qualetia.jeechemistry.R;
import com.qualetia.jeechemistry.database.BookmarkPage;
import com.qualetia.jeechemistry.model.BookmarkPageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PDFView_Activity extends AppCompatActivity implements OnPageChangeListener {

    PDFView book;
    SharedPreferences sharedPreferences;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor myEditor;
    /**
     * Chapter number from the "selectedChapterNo" extra; compared with Integer values in onCreate
     * and passed on to the solution screen and the bookmark database.
     */
    Serializable selectedChapter;
    Toolbar toolbar;
    CardView btn_hint;
    final Context c = this;
    /**
     * Same chapter number as an Integer, used as the suffix of the saved-page key, e.g. chapter 5
     * gives "retrievedPage5".
     */
    Integer pageTrack = 0;
    /**
     * Half-open range of PDF page indexes for the chapter: startPNo is included, endPNo is not.
     */
    int startPNo = 0;
    int endPNo = 0;
    /**
     * Write cursor for filling chapterPages; it starts at 0 and onCreate runs once per instance,
     * so the fill starts at slot 0.
     */
    int index = 0;
    /**
     * Index within chapterPages, not within the whole PDF, because the view is loaded with
     * pages(chapterPages).
     */
    private int pageNumber = 0;
    private int savedPage;
    int[] chapterPages;
    BookmarkPage db;
    /**
     * 1 when the last lookup found the page already bookmarked; addbookmarkQuestion puts it back
     * to 0 after reporting the duplicate.
     */
    int alreadyBookmarked;
    ArrayList<BookmarkPageModel> BPageList;
    LinearLayout llads;
    boolean isFullscreen;
    /**
     * Static, so PDFView_Solution_Activity reads the mode chosen here when it loads its own
     * document.
     */
    public static boolean is_night_mode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.grident);

        setContentView(R.layout.activity_pdfview);

        toolbar = findViewById(R.id.toolbar);
        book = findViewById(R.id.pdfBook);
        setSupportActionBar(toolbar);

        // Each new reader starts in day mode, whatever an earlier instance left in the static
        // flag.
        is_night_mode = false;

        // getPreferences is private to this activity class, so the solution screen's keys of the
        // same names live in a separate file.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        mySharedPreferences = getSharedPreferences("mysession", MODE_PRIVATE);
        myEditor = mySharedPreferences.edit();

        Intent intent = getIntent();
        selectedChapter = intent.getSerializableExtra("selectedChapterNo");
        // The extra must be an Integer; any other Serializable makes this cast throw
        // ClassCastException.
        pageTrack = (Integer) selectedChapter;

        // Falls back to 0, the chapter's first page, when this chapter was never saved.
        savedPage = sharedPreferences.getInt("retrievedPage" + pageTrack, 0);

        pageNumber = savedPage;
        llads = findViewById(R.id.llads);

        // Writes the counter back with its own value, or 0 when absent, so the key holds a value
        // before the first bookmark is added.
        myEditor.putInt("bookmarkid", mySharedPreferences.getInt("bookmarkid", 0));
        myEditor.apply();

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db = new BookmarkPage(this);
        BPageList = new ArrayList<>();


        // Page range of the selected chapter inside the asset PDF
        if (selectedChapter.equals(0)) {
            // Chapter 0 lies at the end of the file, after chapter 33, which ends at 212; chapters
            // 1 to 33 run on from page 0, each range starting where the one before ends.
            startPNo = 212;
            endPNo = 219;
        } else if (selectedChapter.equals(1)) {
            startPNo = 0;
            endPNo = 7;
        } else if (selectedChapter.equals(2)) {
            startPNo = 7;
            endPNo = 15;
        } else if (selectedChapter.equals(3)) {
            startPNo = 15;
            endPNo = 18;
        } else if (selectedChapter.equals(4)) {
            startPNo = 18;
            endPNo = 25;
        } else if (selectedChapter.equals(5)) {
            startPNo = 25;
            endPNo = 32;
        } else if (selectedChapter.equals(6)) {
            startPNo = 32;
            endPNo = 42;
        } else if (selectedChapter.equals(7)) {
            startPNo = 42;
            endPNo = 51;
        } else if (selectedChapter.equals(8)) {
            startPNo = 51;
            endPNo = 55;
        } else if (selectedChapter.equals(9)) {
            startPNo = 55;
            endPNo = 61;
        } else if (selectedChapter.equals(10)) {
            startPNo = 61;
            endPNo = 70;
        } else if (selectedChapter.equals(11)) {
            startPNo = 70;
            endPNo = 78;
        } else if (selectedChapter.equals(12)) {
            startPNo = 78;
            endPNo = 80;
        } else if (selectedChapter.equals(13)) {
            startPNo = 80;
            endPNo = 84;
        } else if (selectedChapter.equals(14)) {
            startPNo = 84;
            endPNo = 89;
        } else if (selectedChapter.equals(15)) {
            startPNo = 89;
            endPNo = 93;
        } else if (selectedChapter.equals(16)) {
            startPNo = 93;
            endPNo = 102;
        } else if (selectedChapter.equals(17)) {
            startPNo = 102;
            endPNo = 107;
        } else if (selectedChapter.equals(18)) {
            startPNo = 107;
            endPNo = 114;
        } else if (selectedChapter.equals(19)) {
            startPNo = 114;
            endPNo = 120;
        } else if (selectedChapter.equals(20)) {
            startPNo = 120;
            endPNo = 126;
        } else if (selectedChapter.equals(21)) {
            startPNo = 126;
            endPNo = 138;
        } else if (selectedChapter.equals(22)) {
            startPNo = 138;
            endPNo = 145;
        } else if (selectedChapter.equals(23)) {
            startPNo = 145;
            endPNo = 151;
        } else if (selectedChapter.equals(24)) {
            startPNo = 151;
            endPNo = 157;
        } else if (selectedChapter.equals(25)) {
            startPNo = 157;
            endPNo = 165;
        } else if (selectedChapter.equals(26)) {
            startPNo = 165;
            endPNo = 172;
        } else if (selectedChapter.equals(27)) {
            startPNo = 172;
            endPNo = 176;
        } else if (selectedChapter.equals(28)) {
            startPNo = 176;
            endPNo = 184;
        } else if (selectedChapter.equals(29)) {
            startPNo = 184;
            endPNo = 191;
        } else if (selectedChapter.equals(30)) {
            startPNo = 191;
            endPNo = 197;
        } else if (selectedChapter.equals(31)) {
            startPNo = 197;
            endPNo = 203;
        } else if (selectedChapter.equals(32)) {
            startPNo = 203;
            endPNo = 210;
        } else if (selectedChapter.equals(33)) {
            startPNo = 210;
            endPNo = 212;
        }


        // Length is the page count of the range, e.g. chapter 3 gives 18 - 15 = 3; a number
        // outside 0..33 leaves both bounds at 0 and the array at length 0.
        chapterPages = new int[endPNo - startPNo];

        // Fills consecutive page indexes, e.g. chapter 3 gives {15, 16, 17}.
        for (int j = startPNo; j < endPNo; j++) {
            chapterPages[index] = j;
            index++;
        }

        setPDF(is_night_mode);

        btn_hint = findViewById(R.id.hint);
        // The chapter is passed as "listItemId", the key PDFView_Solution_Activity reads.
        btn_hint.setOnClickListener(v -> {
            Intent intent1 = new Intent(PDFView_Activity.this, PDFView_Solution_Activity.class);
            intent1.putExtra("listItemId", selectedChapter);
            startActivity(intent1);
        });

        AdsUtils.showGoogleBannerAd(this,llads, getWindowManager());

    }

    /**
     * Loads the whole document again on each call, which is how the night mode switch takes
     * effect; defaultPage(pageNumber) reopens on the page last reported by onPageChanged, and a
     * long press bookmarks the page in view.
     */
    private void setPDF(boolean is_night) {
        book.fromAsset("ajeec.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(SmartUtils.getKey())
                .pages(chapterPages)
                .fitEachPage(true)
                .nightMode(is_night)
                .scrollHandle(new DefaultScrollHandle(this))
                .onLongPress(event -> addbookmarkQuestion(book.getCurrentPage()))
                .load();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is 0-based within the chapter, hence the + 1; e.g. chapter 4 at index 2 of 7 shows
        // "Ch_4, 3/7".
        setTitle(String.format("%s, %s/%s", "Ch_" + selectedChapter, page + 1, pageCount));
    }


    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saves the index within chapterPages, which onCreate passes back through pageNumber as
        // defaultPage.
        savedPage = book.getCurrentPage();
        editor.putInt("retrievedPage" + pageTrack, savedPage);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_pdfview, menu);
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
            case R.id.reading_mode:

                // Flips the static flag, sets the item title to the mode the next tap switches to,
                // and reloads the PDF at the current page.
                if (is_night_mode) {
                    is_night_mode = false;
                    item.setTitle("Night Mode");
                    setPDF(false);
                } else {
                    is_night_mode = true;
                    item.setTitle("Day Mode");
                    setPDF(true);
                }
                return true;
            case R.id.jump:
                LayoutInflater li = LayoutInflater.from(c);
                View mView = li.inflate(R.layout.jumpto_input_dialog_box, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

                alertDialogBuilder.setView(mView);

                alertDialogBuilder.setCancelable(false)

                        .setPositiveButton("JUMP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                EditText userInputDialog = mView.findViewById(R.id.userInputDialog);
                                String str = userInputDialog.getText().toString();
                                // Empty input does nothing and the dialog closes.
                                if (!str.equals("")) {
                                    int num;
                                    try {
                                        num = Integer.parseInt(str);
                                    } catch (NumberFormatException e) {
                                        // Text that is no int, such as a too large number, is
                                        // ignored too.
                                        return;
                                    }
                                    // The user types a 1-based page within the chapter; e.g. "3"
                                    // becomes index 2, which for chapter 2 is PDF page index 9 (7
                                    // + 2).
                                    num = num - 1;

                                    // true animates the scroll to the page.
                                    book.jumpTo(num, true);
                                }
                            }
                        })

                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

                AlertDialog alertDialogAndroid = alertDialogBuilder.create();
                alertDialogAndroid.show();
                break;
            case R.id.fullscreen_mode:
                // Only the action bar is hidden; onBackPressed shows it again before any back
                // navigation.
                Objects.requireNonNull(getSupportActionBar()).hide();
                isFullscreen = true;
                break;
            case R.id.bookmark_add:
                addbookmarkQuestion(book.getCurrentPage());
                break;
            case R.id.bookmark_show:
                getdata();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the first back press only leaves fullscreen; the next one goes back as
        // usual.
        if (isFullscreen) {
            isFullscreen = false;
            Objects.requireNonNull(getSupportActionBar()).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the database for this chapter and page, then either inserts a new bookmark or reports
     * a duplicate; called from the menu and from a long press on the PDF.
     */
    public void addbookmarkQuestion(int pageno) {
        Cursor cursor = db.view((Integer) selectedChapter, pageno);

        while (cursor.moveToNext()) {
            // Column index 3 of each returned row is compared with the page, so only an exact page
            // match counts as a duplicate.
            if (cursor.getInt(3) == pageno)
                alreadyBookmarked = 1;
        }
        cursor.close();
        if (alreadyBookmarked == 0) {
            // The new row takes the current counter as id and the counter then moves up, e.g.
            // counter 4 inserts id 4 and stores 5.
            db.insert(mySharedPreferences.getInt("bookmarkid", 0), (Integer) selectedChapter, pageno);
            myEditor.putInt("bookmarkid", mySharedPreferences.getInt("bookmarkid", 0) + 1);
            myEditor.apply();
            Toast.makeText(this, "Page Bookmarked", Toast.LENGTH_SHORT).show();
        } else if (alreadyBookmarked == 1) {
            Toast.makeText(this, "Already Bookmarked.", Toast.LENGTH_SHORT).show();
            // Reset here, since a set flag would block every later insert.
            alreadyBookmarked = 0;
        }
    }

    public void getdata() {
        // Cleared first so repeated menu taps don't stack up older rows.
        BPageList.clear();
        Cursor cursor = db.getdata((Integer) selectedChapter);
        while (cursor.moveToNext()) {
            BookmarkPageModel bookmarkPageModel = new BookmarkPageModel();
            // Columns 0, 1 and 2 of each row are read as id, chapter number and page number.
            bookmarkPageModel.setId(cursor.getInt(0));
            bookmarkPageModel.setChapterno(cursor.getInt(1));
            bookmarkPageModel.setPageno(cursor.getInt(2));
            BPageList.add(bookmarkPageModel);
        }
        cursor.close();

        if (!BPageList.isEmpty()) {
            Intent intent = new Intent(this, BookmarkPagesActivity.class);
            intent.putExtra("all", BPageList);
            intent.putExtra("chapter", selectedChapter);
            // Request code 99 is the one onActivityResult checks before jumping to the chosen
            // page.
            startActivityForResult(intent, 99);
        } else {
            Toast.makeText(c, "No Bookmarked Pages Available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // Runs only when a bookmark was chosen, so backing out of the list keeps the page. It
            // reads "prefpageno" from "mysession", and falls back to 0, the chapter's first page,
            // when the key is absent.
            book.jumpTo(mySharedPreferences.getInt("prefpageno", 0));
        }
    }


}
