/*
 * Shows 100 skins whose ids are the strings "0" to "99", reusing MainAdapter. A tap opens
 * DetailSkinActivity with the tapped id as the "skins" extra, and each return to this screen
 * rebinds the grid.
 */
package com.dradevik.free.skins.mcpemaster.ui.top;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;
import com.dradevik.free.skins.mcpemaster.ui.main.MainAdapter;

import java.util.ArrayList;

/**
 * Top 100 screen: the first 100 skins in the main screen's two-column grid.
 */
public class Top100Activity extends AppCompatActivity {

    /**
     * Ids in display order: position i holds String.valueOf(i), so the click handler turns the id
     * the adapter reports straight back into its string.
     */
    ArrayList<String> listSkins;
    private MainAdapter mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar();
        setContentView(R.layout.activity_top100);
        initView();
    }

    private void statusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Android paints the status bar with this color only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flag is cleared, which is
        // why both flag calls come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }

    private void initView() {
        listSkins = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            listSkins.add(String.valueOf(i));
        }
        RecyclerView revTop = findViewById(R.id.revTop);
        mainAdapter = new MainAdapter(listSkins);
        // Declares that item changes never resize the RecyclerView itself, so adapter updates can
        // skip relayout of the list as a whole.
        revTop.setHasFixedSize(true);
        revTop.setLayoutManager(new GridLayoutManager(this, 2));
        revTop.setAdapter(mainAdapter);
        mainAdapter.setOnClickLisener(new MainAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int id) {
                Intent intent = new Intent(getApplicationContext(), DetailSkinActivity.class);
                // listSkins.get(id) throws if id falls outside 0 to 99; for id 5 the extra is "5".
                intent.putExtra("skins", listSkins.get(id));
                startActivity(intent);
            }
        });

        ImageView btnBackTop = findViewById(R.id.btnBackTop);
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts like the system back key, which finishes this screen when nothing else
                // handles back.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding makes each favorite icon re-read Common.listFavorite after the detail screen.
        mainAdapter.notifyDataSetChanged();
    }
}
