/*
 * The ePub archive is opened in onCreate and stays open until onDestroy. readTableOfContents fills
 * two parallel lists, titles for the list view and chapter paths, where index i in each is the
 * same chapter. showChapter streams the entry at a path out of the archive into the WebView. A tap
 * and the starting "pos" both go through showChapter.
 */
package com.rennobex.epub;

import android.os.Bundle;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.EpubModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the ePub at "filename": its chapters, from the table of contents (the .ncx file), are
 * listed and the chapter at "pos" is shown; tapping a chapter shows that one. Leaving records the
 * book ("id") as read, or queues it offline.
 */
public class MainActivity extends BaseActivty {
    private ZipFile book;
    /**
     * Chapter entries for the list adapter; the path of the same index is in chapterPaths.
     */
    private ArrayList<EpubModel> epubModels = new ArrayList<>();
    private ArrayList<String> chapterPaths = new ArrayList<>();
    private WebView chapterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));
        chapterView = (WebView) findViewById(R.id.chapter_webview);
        ListView topicsList = (ListView) findViewById(R.id.topics_listview);
        try {
            // Any failure to open the archive or parse the contents is only logged. The empty
            // check below then decides whether the screen can go on.
            book = new ZipFile(getIntent().getStringExtra("filename"));
            readTableOfContents();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse error part way through still leaves the chapters read before it listed.
        if (epubModels.isEmpty()) {
            Toast.makeText(this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        topicsList.setAdapter(new EpubTopicsListAdapter(this, epubModels));
        topicsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChapter(position);
            }
        });
        // "pos" comes as an int from the favourites and as a String from search
        Object pos = getIntent().getExtras().get("pos");
        // Parsing toString handles both Integer and String extras; with no "pos" the first chapter
        // opens.
        showChapter(pos == null ? 0 : Integer.parseInt(pos.toString()));
    }

    /** Fills the chapter titles and paths from the navPoints of the book's .ncx file. */
    private void readTableOfContents() throws Exception {
        Enumeration<? extends ZipEntry> entries = book.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (!entry.getName().endsWith(".ncx")) {
                continue;
            }
            // Keeps the folder of the .ncx entry with its slash, for example "OEBPS/toc.ncx" gives
            // "OEBPS/"; an .ncx at the root gives an empty prefix.
            String folder = entry.getName().substring(0, entry.getName().lastIndexOf('/') + 1);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(book.getInputStream(entry), "UTF-8");
            EpubModel epubModel = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("navPoint")) {
                    epubModel = new EpubModel();
                } else if (parser.getName().equals("text") && epubModel != null && epubModel.topicName == null) {
                    epubModel.topicName = parser.nextText().trim();
                } else if (parser.getName().equals("content") && epubModel != null) {
                    // The chapter file, without a #fragment, relative to the .ncx file
                    epubModels.add(epubModel);
                    // For example, "OEBPS/" plus "ch1.xhtml#s2" becomes "OEBPS/ch1.xhtml".
                    chapterPaths.add(folder + parser.getAttributeValue(null, "src").split("#")[0]);
                    // Resetting pairs each content tag with the latest navPoint only; a content
                    // tag with no navPoint before it is ignored.
                    epubModel = null;
                }
            }
            // Only the first .ncx in the archive is read.
            return;
        }
    }

    private void showChapter(int position) {
        try {
            // A path that has no entry in the archive fails here and ends in the catch, with the
            // toast.
            InputStream in = book.getInputStream(book.getEntry(chapterPaths.get(position)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the entry in 8 KB chunks into memory, then decodes it as UTF-8.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // The chapter path is given as the base URL, against which relative references in the
            // HTML are resolved.
            chapterView.loadDataWithBaseURL("file:///" + chapterPaths.get(position), out.toString("UTF-8"), "text/html", "utf-8", null);
        } catch (Exception e) {
            Toast.makeText(this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Records the book from the "id" and "title" extras, then closes the screen.
        E_Learning_Activity.submitRead(this, DataBase.getInstance(this), getIntent().getStringExtra("id"), getIntent().getStringExtra("title"));
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            // The book is null when opening the archive failed in onCreate.
            if (book != null) {
                book.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
