/*
 * Shows the names of the parcelled packs it receives in a plain ListView built in code, with no
 * layout resource.
 */
package com.telrania.whatsapp.stickerappsmaker.Whatsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the packs handed in under "sticker_pack_list", one row with its name each.
 */
public class StickerPackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        // Precondition: the starting Intent must carry this extra, because onCreate cannot build
        // the list without it.
        for (StickerPack stickerPack : getIntent().<StickerPack>getParcelableArrayListExtra("sticker_pack_list")) {
            names.add(stickerPack.name);
        }
        ListView listView = new ListView(this);
        // simple_list_item_1 shows each name in one TextView, and the rows follow the order of the
        // extra.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(listView);
    }
}
