/*
 * A compound input row inflated from a layout and configured from styled attributes read by index.
 * Those attributes set the icon, padding, left label, alignment, clear icon, hint, initial text,
 * input mode, length limit and whether the clear button follows the text. The view is its own
 * click listener and text watcher: the clear button empties the field, the code button forwards to
 * onCodeClickListener, and each text change is passed to textChangeListener. As a
 * NetInterconnection, onNetStart disables the code button and runs a one-second countdown. The
 * countdown re-enables the button at the end and is disposed when the view leaves the window.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetInterconnection;
import com.dalbenor.app.integration.net.NetStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FromInputView extends RelativeLayout implements View.OnClickListener, TextWatcher, NetInterconnection {

    /**
     * The countdown length, in seconds, for re-requesting a code.
     */
    private final long countDownTime = 60;
    private RelativeLayout input_body;
    private ImageView input_phone_icon, input_close_btn;
    private TextView get_code_btn, left_text;
    private EditText input_edit;
    private View code_line;
    private Disposable countTime;
    private View.OnClickListener onCodeClickListener;
    private TextChangeListener textChangeListener;

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public String getText() {
        return input_edit.getText().toString();
    }

    public void setOnCodeClickListener(OnClickListener onCodeClickListener) {
        this.onCodeClickListener = onCodeClickListener;
    }

    public FromInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.weiget_from_input, this, true);
        input_phone_icon = findViewById(R.id.input_phone_icon);
        input_close_btn = findViewById(R.id.input_close_btn);
        get_code_btn = findViewById(R.id.get_code_btn);
        code_line = findViewById(R.id.code_line);
        input_edit = findViewById(R.id.input_edit);
        left_text = findViewById(R.id.left_text);
        input_body = findViewById(R.id.input_body);

        input_close_btn.setOnClickListener(this);
        get_code_btn.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FromInputView);
        if (null != typedArray.getDrawable(3))
            input_phone_icon.setImageDrawable(typedArray.getDrawable(3));
        // Attributes 0 and 1 are used as the left and right padding of the input body; both
        // default to 0.
        input_body.setPadding(typedArray.getInt(0, 0), 0, typedArray.getInt(1, 0), 0);
        if (!TextUtils.isEmpty(typedArray.getString(6)))
            left_text.setText(typedArray.getString(6));
        if (!TextUtils.isEmpty(typedArray.getString(4)) && typedArray.getString(4).equals("right"))
            input_edit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (null != typedArray.getDrawable(9))
            input_close_btn.setImageDrawable(typedArray.getDrawable(9));

        if (!TextUtils.isEmpty(typedArray.getString(2)))
            input_edit.setHint(typedArray.getString(2));

        if (!TextUtils.isEmpty(typedArray.getString(8)))
            input_edit.setText(typedArray.getString(8));

        // Mode "code" makes the field numeric and reveals the get-code button and its divider. The
        // other modes only change how input is accepted.
        if (!TextUtils.isEmpty(typedArray.getString(5))) {
            if (typedArray.getString(5).equals("password")) {
                input_edit.setKeyListener(DigitsKeyListener.getInstance(context.getResources().getString(R.string.register_name_digits)));
                input_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            if (typedArray.getString(5).equals("number")) {
                input_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (typedArray.getString(5).equals("code")) {
                input_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                get_code_btn.setVisibility(VISIBLE);
                code_line.setVisibility(VISIBLE);
            }
        }
        // A length limit is applied only when attribute 7 is present; -1 marks it as absent.
        if (typedArray.getInt(7, -1) != -1)
            input_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(typedArray.getInt(7, -1))});
        xShow = typedArray.getBoolean(10, false);
        typedArray.recycle();
        // The watcher is attached after the initial text is set, so that text does not trigger
        // onTextChanged or afterTextChanged.
        input_edit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_btn:
                if (null != onCodeClickListener)
                    onCodeClickListener.onClick(v);
                break;
            case R.id.input_close_btn:
                // Clearing goes through setText, so the watcher runs too: the listener receives ""
                // and, when xShow is set, the clear button is hidden.
                input_edit.setText("");
                break;
        }

    }

    private boolean xShow = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When xShow is false the clear button's visibility is never changed here and stays as the
        // layout defines it.
        if (xShow)
            if (TextUtils.isEmpty(s.toString()))
                input_close_btn.setVisibility(GONE);
            else
                input_close_btn.setVisibility(VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textChangeListener)
            textChangeListener.change(s.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops the countdown from updating views after the view has been detached.
        if (null != countTime && !countTime.isDisposed())
            countTime.dispose();
    }

    @Override
    public void onNetStart() {
        get_code_btn.setEnabled(false);
        get_code_btn.setTextColor(getContext().getResources().getColor(R.color.hint));
        // intervalRange emits 1 to 60: the first value immediately, then one each second. Values 1
        // to 59 show "59S" down to "1S", and the last value, 60, about 59 seconds in, restores the
        // button. Emissions are observed on the main thread because they change views.
        countTime = Observable.intervalRange(1, countDownTime, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The final emission equals countDownTime, which re-enables the button,
                        // sets the re-request text and restores the theme colour.
                        if (aLong == countDownTime) {
                            get_code_btn.setEnabled(true);
                            get_code_btn.setText(R.string.re_get_verification_code);
                            get_code_btn.setTextColor(getContext().getResources().getColor(R.color.theme));
                        } else {
                            get_code_btn.setText((countDownTime - aLong) + "S");
                        }
                    }
                });

    }

    @Override
    public void onNetEnd(NetStatus code) {

    }

    public interface TextChangeListener {
        void change(String value);
    }
}
