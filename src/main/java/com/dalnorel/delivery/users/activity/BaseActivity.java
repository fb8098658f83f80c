/*
 * Base screen for activities that share one toolbar layout. Subclasses call setContentView first
 * and then one of the two title methods. Each title method looks up the toolbar views by id in the
 * current layout, sets the title text and shows or hides the icons. The home style shows the logo
 * and cart; the back style shows a back arrow that closes the screen.
 */
package com.dalnorel.delivery.users.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnorel.delivery.users.R;

public class BaseActivity extends AppCompatActivity {

    //Toolbar Views Start
    ImageView imageBack;
    ImageView imgMenu;
    ImageView imgLogo;
    ImageView imgPin;
    ImageView imgCart;
    ImageView imgNotification;
    TextView textView;
    RelativeLayout rlCart;
    //Toolbar Views End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Home style: hides the back and menu icons and shows the cart container and logo. Because
     * findViewById searches the current content view, call this after setContentView, and the
     * layout must hold the title, back, menu, logo and cart-container ids. The pin and
     * notification views are stored in fields but not changed here.
     */
    public void setTitleForHome(String title) {
        imageBack = findViewById(R.id.img_back);
        imgMenu = findViewById(R.id.img_menu);
        imgLogo = findViewById(R.id.img_logo);
        imgCart = findViewById(R.id.img_cart);
        imgPin = findViewById(R.id.img_pin);
        imgNotification = findViewById(R.id.img_notification);
        textView = findViewById(R.id.txt_title);
        rlCart = findViewById(R.id.rl_cart);

        textView.setText(title);
        imageBack.setVisibility(View.GONE);
        imgMenu.setVisibility(View.GONE);
        rlCart.setVisibility(View.VISIBLE);
        imgLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Back style: looks up only the title, back, menu and logo, so the cart views keep whatever
     * visibility the layout gives them. The arrow's click handler calls finish(), which closes
     * just this activity and returns to the previous screen.
     */
    public void setTitleWithBack(String title)
    {
        imageBack=findViewById(R.id.img_back);
        imgMenu=findViewById(R.id.img_menu);
        imgLogo=findViewById(R.id.img_logo);
        textView =findViewById(R.id.txt_title);

        textView.setText(title);
        imageBack.setVisibility(View.VISIBLE);
        imgMenu.setVisibility(View.GONE);
        imgLogo.setVisibility(View.GONE);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
}




}
