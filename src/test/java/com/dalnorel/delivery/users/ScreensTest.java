/*
 * Opens two screens directly with hand-made inputs. The full image viewer gets three images and
 * starts at the middle one. The selection dialog is hosted by a plain Activity and shows the
 * search-type list.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalnorel.delivery.users.activity.FullViewImageActivity;
import com.dalnorel.delivery.users.dialog.SelectionDialog;
import com.dalnorel.delivery.users.model.ImageModel;
import com.dalnorel.delivery.users.model.SelectionModel;
import com.dalnorel.delivery.users.util.Dataset;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that no job of the home screen opens in this form. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void fullViewImageCountsPages() {
        ArrayList<ImageModel> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(new ImageModel());
            images.get(i).setImage("image" + i + ".png");
        }
        // position counts from 0 while the counter counts from 1: position 1 shows 2/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewImageActivity.class)
                .putExtra("image_list", images).putExtra("position", 1);
        FullViewImageActivity activity = Robolectric.buildActivity(FullViewImageActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("2/3", text(screen, R.id.txt_count));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Moving the pager to item 2 updates the counter to 3/3.
        assertEquals("3/3", text(screen, R.id.txt_count));
    }

    @Test
    public void selectionDialogHandsOnTappedEntry() {
        // A bare Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SelectionModel[] chosen = new SelectionModel[1];
        SelectionDialog dialog = new SelectionDialog(activity, "Search by", Dataset.getSearchTypeList(activity),
                new SelectionDialog.SelectionDialogInterface() {
                    @Override
                    public void onItemClick(SelectionModel model) {
                        chosen[0] = model;
                    }
                });
        dialog.show();
        View content = dialog.getWindow().getDecorView();
        // In the search types, entry 0 is Product and entry 1 is Shop.
        assertEquals("Product", text(row(content, R.id.recycler_view, 0), R.id.txt_name));
        // This list shows no search box.
        assertEquals(View.GONE, content.findViewById(R.id.rl_search).getVisibility());

        row(content, R.id.recycler_view, 1).performClick();
        // Tapping row 1 hands that row's model, Shop, to onItemClick.
        assertEquals("Shop", chosen[0].getName());
    }
}
