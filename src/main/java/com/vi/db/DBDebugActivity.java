/*
 * Builds a debug screen that loads test settings from Utils into text fields and two-item
 * spinners, writes every one of them back when save is pressed, and shows device, app and native
 * channel values. The debug area stays invisible behind a non-cancelable prompt until the shared
 * DBUtil.isInputPass flag is set. The prompt's expected input is built from the time the activity
 * was created, and a matching entry sets the flag and reveals the area. The rest of onCreate runs
 * whether or not the prompt is shown, so every widget is already filled before the user gets past
 * it. A separate button sends any typed key to the native value getter.
 */
package com.vi.db;

import StringDecoderA.StringDecoder;

import ConfigKeys.TextDecoder;

import app.text.TextUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brilavan.core.common.log.LogManager;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.api.DNConfig;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.MmChnlManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBDebugActivity extends Activity {
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);

        // The prompt's input view is inflated even when no prompt follows, and editText is
        // captured by the positive-button listener below.
        View textEntryView = getLayoutInflater().inflate(R.layout.dialog_dbpassword_view, null);
        EditText editText = textEntryView.findViewById(R.id.dialog_edit);
        // Once the flag is true, later launches skip the prompt, and debugView is then never
        // assigned in this instance.
        if (!DBUtil.isInputPass){
            debugView = findViewById(R.id.debug_view);
            debugView.setVisibility(View.INVISIBLE);
            // s is computed once here, so the expected input is fixed to this activity's creation
            // time, not to the moment the button is pressed.
            String s = new SimpleDateFormat(StringDecoder.decode(45,new byte[]{}), Locale.getDefault()).format(new Date());
            // The same formatted time is appended to decoded text and sent to the info log.
            String logMessage = TextUtil.appendDecodedText(73,new byte[]{}, new StringBuilder(), s);
            LogUtil.i(StringDecoder.decode(74,new byte[]{}), logMessage);
            // The negative button closes both the prompt and the activity, so cancelling never
            // reaches the settings.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(TextDecoder.decode(92,new byte[]{}))
                    .setView(textEntryView)
                    .setNegativeButton(TextDecoder.decode(61,new byte[]{}), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(TextDecoder.decode(22,new byte[]{}), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This runs on every press, before the input is checked, so a wrong
                            // entry leaves the field set to false; reflection failures are only
                            // printed.
                            try {
                                // Toggle a private flag of the dialog's superclass through reflection
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(TextDecoder.decode(127,new byte[]{}));
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String input = editText.getText().toString();
                            // The expected input is a decoded prefix followed by s, and equals
                            // compares it case-sensitively without trimming the typed text.
                            String pass = StringDecoder.decode(31,new byte[]{}) + s;
                            if (input.equals(pass)){
                                DBUtil.isInputPass = true;
                                debugView.setVisibility(View.VISIBLE);
                                // The field goes back to true only on the match path, just before
                                // dismiss.
                                try {
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(198,new byte[]{}));
                                    field.setAccessible(true);
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }else {
                                // On a mismatch, dismiss is not called and only a short toast is
                                // shown.
                                Toast.makeText(DBDebugActivity.this, TextDecoder.decode(106,new byte[]{}), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create();
            // Cancel is disabled, so back presses and outside touches do not close the prompt,
            // which leaves the two buttons as the exits set here.
            dialog.setCancelable(false);
            dialog.show();
        }

        cityInput = findViewById(R.id.debug_city);
        // The city and province fields are filled from the stored test values and saved back as
        // typed text.
        cityInput.setText(Utils.get_test_city());
        provinceInput = findViewById(R.id.debug_province);
        provinceInput.setText(Utils.get_test_province());

        ucSpinner = findViewById(R.id.debug_uc);
        // Each two-item spinner is mapped by string: position 0 when the stored value equals a
        // fixed decoded string, and position 1 for anything else. Because save stores the selected
        // item's text, the value only round-trips if item 0's text equals that string.
        if (Utils.getUC().equals(TextDecoder.decode(249,new byte[]{}))){
            ucSpinner.setSelection(0);
        }else {
            ucSpinner.setSelection(1);
        }

        usbdbSpinner = findViewById(R.id.debug_usbdb);
        // Same 0/1 string mapping as the spinner above.
        if (Utils.getUSBDB().equals(StringDecoder.decode(6,new byte[]{}))){
            usbdbSpinner.setSelection(0);
        }else {
            usbdbSpinner.setSelection(1);
        }

        mkInput = findViewById(R.id.debug_mk);
        mkInput.setText(Utils.getMK());

        vpSpinner = findViewById(R.id.debug_vp);
        // Same 0/1 string mapping, so any stored text other than the fixed string selects item 1.
        if (Utils.getvp().equals(StringDecoder.decode(159,new byte[]{}))){
            vpSpinner.setSelection(0);
        }else {
            vpSpinner.setSelection(1);
        }

        devSpinner = findViewById(R.id.debug_dev);
        if (Utils.getDEV().equals(TextDecoder.decode(212,new byte[]{}))){
            devSpinner.setSelection(0);
        }else {
            devSpinner.setSelection(1);
        }

        atSpinner = findViewById(R.id.debug_at);
        if (Utils.getAT().equals(StringDecoder.decode(14,new byte[]{}))){
            atSpinner.setSelection(0);
        }else {
            atSpinner.setSelection(1);
        }

        // The text field holds the stored value and is what save reads, while the spinner only
        // offers presets that overwrite the text when picked.
        buyIdInput =  findViewById(R.id.debug_buyid);
        buyIdInput.setText(Utils.getBuyID());
        buyIdSpinner = (Spinner) findViewById(R.id.debug_sp_buyid);
        buyIdSpinner.setSelection(0, false);//初始选中不回调，输入框保留已存的值
        buyIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  //选择监听
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked item is turned into text with String.valueOf, and the user can still
                // edit the field afterwards.
                buyIdInput.setText(String.valueOf(buyIdSpinner.getItemAtPosition(i)));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        buyActInput =  findViewById(R.id.debug_buyact);
        buyActInput.setText(Utils.getBuyAct());
        buyActSpinner = (Spinner) findViewById(R.id.debug_sp_buyact);
        // Same pattern as the buy-id pair: the initial selection fires no callback, so the stored
        // text survives opening the screen.
        buyActSpinner.setSelection(0, false);
        buyActSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  //选择监听
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                buyActInput.setText(String.valueOf(buyActSpinner.getItemAtPosition(i)));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Here the spinner position is the DB value itself. A stored 1 selects position 1,
        // anything else selects 0, and save writes the position back.
        dbSpinner = findViewById(R.id.debug_db);
        if (Utils.getDB() == 1){
            dbSpinner.setSelection(1);
            // When DB is 1, opening the screen also builds a config through these builder calls
            // with withLog(true), then passes its log flag to LogManager and CoreManager.
            DNConfig.Builder builder = new DNConfig.Builder();
            builder.disallowAutoUpdate();
            builder.withLog(true);
            builder.disAutoLiftcycle();
            DNConfig config = builder.build();
            if (config != null) {
                LogManager.getInstance().init(config.ismWithLog());
            }
            CoreManager.getInstance().setLogFlag(config.ismWithLog());
        }else {
            dbSpinner.setSelection(0);
        }

        // Save writes every setting in one pass without validation, so an empty field is stored as
        // an empty string. Spinner settings store the selected item's toString, except DB, which
        // stores the position.
        findViewById(R.id.debug_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setTestCity(cityInput.getText().toString());
                Utils.setTestProvince(provinceInput.getText().toString());
                Utils.setUC(ucSpinner.getSelectedItem().toString());
                Utils.setUSBDB(usbdbSpinner.getSelectedItem().toString());
                Utils.setMK(mkInput.getText().toString());
                Utils.setVP(vpSpinner.getSelectedItem().toString());
                Utils.setDEV(devSpinner.getSelectedItem().toString());
                Utils.setAT(atSpinner.getSelectedItem().toString());
                Utils.setBuyID(buyIdInput.getText().toString());
                Utils.setBuyAct(buyActInput.getText().toString());
                // Storing 1 enables the logging setup only on a later onCreate, because this
                // instance has already passed that branch.
                Utils.setDB(dbSpinner.getSelectedItemPosition());
                Toast.makeText(DBDebugActivity.this, StringDecoder.decode(37,new byte[]{}), Toast.LENGTH_SHORT).show();
            }
        });

        // Back finishes the activity without saving, discarding any unsaved edits.
        findViewById(R.id.debug_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        everythingInput = findViewById(R.id.debug_everything);
        valueView = findViewById(R.id.debug_value);
        findViewById(R.id.debug_getvalue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed unchanged as the key, and concatenating with an empty
                // string turns the result into text whatever type the getter returns.
                valueView.setText(""+ MmChnlManager.nativeGetValue(everythingInput.getText().toString()));
            }
        });


        ((TextView)findViewById(R.id.debug_androidid)).setText(Utils.get_androidid());
        ((TextView)findViewById(R.id.debug_lsn)).setText(Utils.get_lsn());
        ((TextView)findViewById(R.id.debug_imei)).setText(Utils.get_imei());
        ((TextView)findViewById(R.id.debug_oaid)).setText(Utils.get_oaid());
        ((TextView)findViewById(R.id.debug_mac)).setText(Utils.get_mac());
        ((TextView)findViewById(R.id.debug_pid)).setText(Utils.get_pid());
        ((TextView)findViewById(R.id.debug_appid)).setText(Utils.get_appid());
        ((TextView)findViewById(R.id.debug_channel)).setText(Utils.getChannel());
        ((TextView)findViewById(R.id.debug_version)).setText(Utils.get_app_ver() + TextDecoder.decode(65,new byte[]{}) +Utils.get_app_code());
        ((TextView)findViewById(R.id.debug_host)).setText(Utils.getHostUrl(TextDecoder.decode(45,new byte[]{}),StringDecoder.decode(248,new byte[]{})));
        ((TextView)findViewById(R.id.debug_adCfg)).setText(CoreManager.getInstance().getAdConfig()+"");
        ((TextView)findViewById(R.id.debug_mmCfg)).setText(CoreManager.getInstance().getMMConfig()+"");
        ((TextView)findViewById(R.id.debug_clogin)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(211,new byte[]{})));
        ((TextView)findViewById(R.id.debug_auth)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(243,new byte[]{})));
        ((TextView)findViewById(R.id.debug_more)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(35,new byte[]{})));
        ((TextView)findViewById(R.id.debug_indulge)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(224,new byte[]{})));
        ((TextView)findViewById(R.id.debug_healthFlag)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(51,new byte[]{})));
        ((TextView)findViewById(R.id.debug_atrs)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(215,new byte[]{})));
        ((TextView)findViewById(R.id.debug_atclick)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(199,new byte[]{})));
        ((TextView)findViewById(R.id.debug_atshow)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(116,new byte[]{})));
        ((TextView)findViewById(R.id.debug_atback)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(101,new byte[]{})));
        ((TextView)findViewById(R.id.debug_sid)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(205,new byte[]{})));
        ((TextView)findViewById(R.id.debug_audit)).setText(""+MmChnlManager.nativeGetValue(StringDecoder.decode(87,new byte[]{})));
        ((TextView)findViewById(R.id.debug_noncompliance)).setText(""+MmChnlManager.nativeGetValue(TextDecoder.decode(207,new byte[]{})));
    }

    /**
     * Widgets are looked up once in onCreate and kept in fields so the click listeners can read
     * them later.
     */
    private TextView valueView;
    private EditText everythingInput;
    /**
     * Assigned only on the prompt path, so it stays null once the flag was already true when the
     * activity started.
     */
    private View debugView;
    private EditText cityInput;
    private EditText provinceInput;
    private Spinner ucSpinner;
    private Spinner usbdbSpinner;
    private EditText mkInput;
    private Spinner vpSpinner;
    private Spinner devSpinner;
    private Spinner atSpinner;
    private EditText buyIdInput;
    private Spinner buyIdSpinner;
    /**
     * Its selected position, not its item text, is what save stores as the DB value.
     */
    private Spinner dbSpinner;
    private EditText buyActInput;
    private Spinner buyActSpinner;
}
