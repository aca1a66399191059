/*
 * Lets the user edit a single name and hand it back to the calling screen. The starting value
 * arrives in the "EditName" extra, and the confirmed, trimmed value returns under the same key
 * with RESULT_OK. Clearing empties the field, and back closes without a result.
 */
package com.zalvolin.code.ai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

public class EditNameActivity extends BaseRxActivity {

    public EditText nameInput;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_edit_name);
    }


    @Override
    public void initData() {
        // Views are looked up here rather than in initViews, which relies on the layout already
        // being set there.
        nameInput = findViewById(R.id.mEtName);
        nameInput.setText(getIntent().getStringExtra("EditName"));

        findViewById(R.id.mBtnBack).setOnClickListener(v -> onBackClicked(v));
        findViewById(R.id.mBtnClear).setOnClickListener(v -> clearText(v));
        findViewById(R.id.mBtnOk).setOnClickListener(v -> confirmName(v));
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and keeps its old name.
     */
    private void onBackClicked(View view){
        finish();
    }

    private void clearText(View view){
        nameInput.setText("");
    }

    private void confirmName(View view){
        // Whitespace-only input counts as empty: a toast asks for a name and the screen stays
        // open.
        if(TextUtils.isEmpty(nameInput.getText().toString().trim())){
            showToastMsg("请输入姓名");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("EditName", nameInput.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
    }
}
