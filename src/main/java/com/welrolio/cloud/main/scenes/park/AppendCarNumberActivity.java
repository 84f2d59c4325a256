/*
 * Lets the user type a vehicle plate into a GridPasswordView cell by cell with an on-screen
 * XKeyboardView, then passes it to MyCarActivity. Keys from the keyboard reach the grid as appends
 * and deletes; before a cell is filled the grid asks beforeInput, which swaps in the keyboard
 * layout for that cell's index or hides the keyboard past the last cell. The checkbox switches the
 * plate between 8 and 7 cells. The confirm button stays disabled until the grid reports a finished
 * input, and every text change or length switch disables it again.
 */
package com.welrolio.cloud.main.scenes.park;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.GridPasswordView;
import com.welrolio.cloud.main.scenes.park.customview.XKeyboardView;

public class AppendCarNumberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.base_title_name)
    TextView base_title_name;
    @BindView(R.id.backBtn_scenes_titleBar)
    RelativeLayout backBtn_scenes_titleBar;

    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.car_number_checkBox)
    CheckBox car_number_checkBox;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    @BindView(R.id.sure_append)
    Button sure_append;
    /**
     * True while the checkbox is checked, meaning the 8-cell length is in use; beforeInput reads
     * it to decide where the keyboard hides.
     */
    private boolean showed;
    /**
     * Cell counts for the two plate lengths; beforeInput compares the current index against
     * whichever one showed selects.
     */
    private int bigCount = 8;
    private int smallCount = 7;
    /**
     * Set only in onInputFinish and sent as the carNumber extra on confirm.
     */
    private String carNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_append_car_number);

        base_title_name.setText("添加车辆");
        // No plate has been completed yet, so confirm starts disabled.
        sure_append.setEnabled(false);
        setListener();
        testPlateNumberInput();
    }

    private void setListener() {
        backBtn_scenes_titleBar.setOnClickListener(this);
        sure_append.setOnClickListener(this);

        car_number_checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { //true
                    // Confirm is disabled on every toggle, so the plate has to be finished again
                    // at the new length before it can be sent.
                    sure_append.setEnabled(false);
                    showed = true;
                    gpvPlateNumber.setmPasswordLength(bigCount, AppendCarNumberActivity.this);
                } else {  //false
                    sure_append.setEnabled(false);
                    showed = false;
                    gpvPlateNumber.setmPasswordLength(smallCount, AppendCarNumberActivity.this);
                }
            }
        });
    }

    private void testPlateNumberInput() {
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {

                gpvPlateNumber.appendPassword(text);

            }

            @Override
            public void onDeleteKeyEvent() {
                gpvPlateNumber.deletePassword();

            }
        });
        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public boolean beforeInput(int currentIndex) {

                // Picks a keyboard for the cell about to be filled: index 0 gets the provice
                // layout, index 1 the english letters, 2 to 5 the layout without Chinese keys, and
                // from 6 the full qwerty layout until the index reaches the active length.
                // Unchecked, index 6 is below 7 and shows qwerty while index 7 hides the keyboard;
                // checked, index 7 is below 8 and still shows it. Only a negative index returns
                // false.
                boolean save = true;
                if (currentIndex == 0) {
                    // 切换省份键盘
                    viewKeyboard.setKeyboard(new Keyboard(AppendCarNumberActivity.this, R.xml.provice));
                    viewKeyboard.setVisibility(View.VISIBLE);

                } else if (currentIndex >= 1 && currentIndex < 2) {
                    // 切换ABC键盘
                    viewKeyboard.setKeyboard(new Keyboard(AppendCarNumberActivity.this, R.xml.english));
                    viewKeyboard.setVisibility(View.VISIBLE);

                } else if (currentIndex >= 2 && currentIndex < 6) {
                    // 切换不带有前面部分的数字键盘
                    viewKeyboard.setKeyboard(new Keyboard(AppendCarNumberActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);

                } else if (currentIndex >= 6) {
                    // 判断Checkbox是否被点击
                    if (showed && currentIndex < bigCount) {// 被点击
                        viewKeyboard.setKeyboard(new Keyboard(AppendCarNumberActivity.this, R.xml.qwerty));
                        viewKeyboard.setVisibility(View.VISIBLE);
                    } else if (!showed && currentIndex < smallCount) {// 没有被点击
                        viewKeyboard.setKeyboard(new Keyboard(AppendCarNumberActivity.this, R.xml.qwerty));
                        viewKeyboard.setVisibility(View.VISIBLE);
                    } else { // 隐藏键盘
                        viewKeyboard.setVisibility(View.GONE);
                    }
                } else {
                    save = false;
                }

                return save;
            }

            @Override
            public void onTextChanged(String psw) {

                Log.e("MainActivity", "onTextChanged：" + psw);
                // Any edit disables confirm until onInputFinish enables it again.
                sure_append.setEnabled(false);

            }

            @Override
            public void onInputFinish(String psw) {
                Toast.makeText(AppendCarNumberActivity.this, psw, Toast.LENGTH_SHORT).show();
                // The finished text is kept so the confirm click can send it.
                carNum = psw;
                Log.e("MainActivity", "onInputFinish：" + psw);
                sure_append.setEnabled(true);

            }


        });

    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the on-screen keyboard when it is shown and consumes the event; only a
        // later back press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sure_append:
                // This activity is not finished here, so pressing back in MyCarActivity returns to
                // this screen.
                Intent intentAppend = new Intent(this, MyCarActivity.class);
                intentAppend.putExtra("carNumber", carNum);
                startActivity(intentAppend);
                break;
            case R.id.backBtn_scenes_titleBar:
                finish();
                break;
        }

    }
}
