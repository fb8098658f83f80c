/*
 * Shows a titled dialog listing SelectionModel entries and reports the entry the user taps. The
 * full list given to the constructor is kept as initialList, while list holds what the adapter
 * currently shows. Typing two or more characters filters list by a case-insensitive substring
 * match on the name, and shorter input restores the full list. The click callback reads list at
 * tap time, so a tapped position always maps to an entry in the list on screen. The search box is
 * shown only when there are more than 8 entries.
 */
package com.dalnorel.delivery.users.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.SelectionAdapter;
import com.dalnorel.delivery.users.model.SelectionModel;

import java.util.ArrayList;

public class SelectionDialog extends Dialog {

    SelectionDialogInterface listener;
    private String title;
    private Context context;
    private RecyclerView recyclerView;
    private SelectionAdapter mAdapter;
    /**
     * list is what the adapter displays and may be a filtered copy; initialList always refers to
     * the unfiltered list passed in.
     */
    private ArrayList<SelectionModel> list, initialList;
    private EditText edtSearch;
    private TextView txtTitle;
    private RelativeLayout rlSearch;


    public SelectionDialog(Context context, String title, ArrayList<SelectionModel> list, SelectionDialogInterface listener) {
        super(context);
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection);

        init();
        // Runs after setContentView so the window exists; it spans the full width and has a
        // transparent background, so only the layout's own background shows.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void init() {
        txtTitle = findViewById(R.id.txt_title);
        rlSearch = findViewById(R.id.rl_search);
        edtSearch = findViewById(R.id.edt_search);

        // Saved before any filtering replaces list, so clearing the search can restore the
        // original entries.
        initialList = list;
        setData();
        setListener();
        setRecyclerView();
    }

    private void setData() {
        txtTitle.setText(title);

        // Example: 9 entries show the search box, 8 or fewer hide it.
        if (list.size() > 8) {
            rlSearch.setVisibility(View.VISIBLE);
        } else {
            rlSearch.setVisibility(View.GONE);
        }
    }

    private void setListener() {

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A single character counts as no filter; for example "b" restores all entries,
                // while "ba" keeps only names containing it, and uppercasing both sides makes "ba"
                // match "Banana".
                if (charSequence.length() > 1) {
                    ArrayList<SelectionModel> filteredList = new ArrayList<>();
                    for (SelectionModel m : initialList) {
                        if (m.getName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            filteredList.add(m);
                        }
                    }
                    // list is reassigned rather than edited, so initialList keeps all entries and
                    // the click callback indexes into the filtered result.
                    list = filteredList;
                    mAdapter.updateAdapter(list);
                } else {
                    list = initialList;
                    mAdapter.updateAdapter(list);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);

        // The callback reads the list field when tapped, not the list passed here; onTextChanged
        // can use mAdapter because it is assigned right after setListener, before the user can
        // type.
        mAdapter = new SelectionAdapter(context, list, new SelectionAdapter.SelectionAdapterInterface() {
            @Override
            public void onItemClick(int position) {
                listener.onItemClick(list.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }


    public interface SelectionDialogInterface {
        void onItemClick(SelectionModel model);
    }

}
