/*
 * Collects a name and a mobile number in a dialog and passes them to SignUpDialogInterface when
 * Continue is pressed. Continue runs the checks in order (name not blank, mobile not blank, mobile
 * exactly 10 characters), shows a toast for the first one that fails, and calls the listener only
 * if all pass.
 */
package com.dalnorel.delivery.users.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalnorel.delivery.users.R;

public class SignUpDialog extends Dialog {

    private Context context;
    private EditText edtName, edtMobile;
    private Button btnContinue;
    private SignUpDialogInterface listener;

    public SignUpDialog(Context context, SignUpDialogInterface listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_up);

        init();
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void init() {
        btnContinue = findViewById(R.id.btn_continue);
        edtName = findViewById(R.id.edt_name);
        edtMobile = findViewById(R.id.edt_mobile);
        setListeners();
    }

    private void setListeners() {

        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isValid()) {
                    // With no listener, a valid form is checked but nothing further happens.
                    if (listener != null) {
                        // The values are passed untrimmed; trimming is used only to test for blank
                        // input.
                        listener.onContinueClick(edtName.getText().toString(), edtMobile.getText().toString());
                    }
                }
            }
        });
    }

    private boolean isValid() {
        // Returns at the first failure, so only one error toast shows per press.
        if (edtName.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.err_enter_full_name), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (edtMobile.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.err_enter_mobile_number), Toast.LENGTH_SHORT).show();
            return false;
        }

        // The length is counted on the raw text, spaces included; for example 9 characters fail
        // and exactly 10 pass.
        if (edtMobile.getText().toString().length() != 10) {
            Toast.makeText(context, context.getResources().getString(R.string.err_enter_valid_mobile_number), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public interface SignUpDialogInterface {
        /**
         * Called only after all three checks in isValid have passed.
         */
        void onContinueClick(String name, String mobile);
    }

}
